/*
 * Lists the stored app-lock user profiles from the ORMLite database, with an add button that opens
 * profile creation through NewProfileOpenListener. loadProfiles removes any profile row whose name
 * is null before returning the list. When a child screen returns with request code 1200 or 101,
 * onActivityResult reloads that list into the adapter. The database helper is acquired lazily and
 * released in onDestroy. A showcase step highlights the add button, and remote config is fetched
 * with its result handled by EditProfileRemoteConfigListener.
 */
package com.calculator.vault.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import app.ads.EditProfileNoOpCallback;
import app.ads.EditProfileRemoteConfigListener;
import app.ads.FaceDownActivity;
import app.ads.NewProfileOpenListener;
import app.lock.ui.ProfileAdapter;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import java.sql.SQLException;
import java.util.List;

public class AppLockEditProfileActivity extends FaceDownActivity {
    public RecyclerView recyclerView;
    public LinearLayout bannerContainer;

    public TextView adLabel;
    public ImageView fabAdd;
    public ProfileAdapter profileAdapter;
    public RecyclerView.LayoutManager layoutManager;


    /**
     * The tag is the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    public List<ApplockUserProfile> profiles;

    public FrameLayout bannerAdmobContainer;

    /**
     * Queries every profile, deletes those with a null name, then queries again, so the list
     * returned never holds the deleted rows. On a SQLException the error is only printed, and the
     * field keeps its previous value, which is null before the first successful load.
     */
    public List<ApplockUserProfile> loadProfiles() {
        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            Dao<ApplockUserProfile, Integer> dao = databaseHelper.getUserProfilesDao();
            profiles = dao.queryForAll();

            for (ApplockUserProfile profile : profiles) {
                if (profile.getProfileName() == null) {
                    dao.delete(profile);
                }
            }

            // Re-querying is needed because the first list still holds the rows that were just
            // deleted.
            profiles = dao.queryForAll();
        } catch (SQLException sqlException) {
            sqlException.printStackTrace();
        }
        return profiles;
    }

    /**
     * The helper is obtained through OpenHelperManager, which counts references. Each acquisition
     * has to be matched by the single release in onDestroy.
     */
    public DatabaseHelper databaseHelper = null;

    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1200 and 101 reach the reload. Any other result returns without
        // touching the list.
        if (requestCode != 1200) {
            if (requestCode != 101) {
                return;
            }
        }
        // This relies on profileAdapter, which onCreate has already built.
        profileAdapter.profiles = loadProfiles();
        profileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with profile_update set to true, so the caller refreshes
        // whether or not anything changed.
        Intent intent = new Intent();
        intent.putExtra("profile_update", true);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_edit_profile);

        {
            remoteConfig = VaultUtils.initRemoteConfig();

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        fabAdd = (ImageView) findViewById(R.id.fab_add);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        List<ApplockUserProfile> profileList = loadProfiles();

        // loadProfiles normally acquires the helper already. This check ensures the adapter never
        // receives a null helper.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        profileAdapter = new ProfileAdapter(this, profileList, databaseHelper);
        recyclerView.setAdapter(profileAdapter);

        fabAdd.setOnClickListener(new NewProfileOpenListener(this));

        // Showcase
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
                this, "sequence_04"
        );
        sequence.setOnItemShownListener(new EditProfileNoOpCallback(this));
        sequence.setConfig(config);


        // The sequence has one step, which points at the add button. The id sequence_04 keeps it
        // separate from the new-profile screen's sequence.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(AppLockEditProfileActivity.this)
                .setTarget(fabAdd)
                .setContentText(getString(R.string.add_edit_profile_message))
                .setDismissOnTouch(true)
                .setMaskColour(getResources().getColor(R.color.color_light_black)).build());
        sequence.start();


        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        bannerAdmobContainer = findViewById(R.id.banner_admob);


        adLabel = findViewById(R.id.layout_ad);

        // Passing the activity scopes the listener to this screen's lifecycle, so it is dropped
        // once the activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new EditProfileRemoteConfigListener(this));


    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            // Setting the field to null afterwards prevents a second release if onDestroy logic
            // runs again.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }
}
