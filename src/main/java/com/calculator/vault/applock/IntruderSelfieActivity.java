/*
 * Shows the stored intruder selfies, newest first, in a swipeable list, and lets the user turn the
 * intruder-selfie preference on or off. onCreate restores the switch from preferences and starts
 * the remote ad config fetch only when a network is available. It then takes the shared ORMLite
 * helper, queries the selfies by time descending, and hands both the list and the helper to the
 * adapter, with a swipe callback attached. onDestroy requests a backup and then releases that
 * helper. Leaving by back or by the home arrow shows an interstitial chosen by the configured ad
 * network.
 */
package com.calculator.vault.applock;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ads.FaceDownActivity;
import app.ads.IntruderAdConfigListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.lock.ui.IntruderSelfieAdapter;
import app.swipe.SwipeCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;
import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class IntruderSelfieActivity extends FaceDownActivity {

    public RecyclerView recyclerView;
    public TextView emptyText;
    public ArrayList<IntruderSelfie> intruderSelfies;
    public DatabaseHelper databaseHelper = null;
    public SwitchCompat intruderSwitch;
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public InterstitialAd interstitialAd;
    public TextView adLayoutText;

    public FirebaseRemoteConfig adConfig;

    public AdConfigUtil preferences;

    /**
     * Chooses between the list and the empty message by the size of intruderSelfies, so it must
     * run only after that list has been assigned; a null list would throw here.
     */
    public void updateEmptyState(){
        if(intruderSelfies.size() == 0 ){
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Highlights the intruder on/off switch once, as a showcase overlay shown after the given delay
     * in milliseconds; onCreate uses 130.
     */
    public final void showShowcase(int delay) {
        // The showcase targets the same switch view that onCreate binds to intruderSwitch.
        View intruderconfigview = findViewById(R.id.intruderselfie_switchCompact);

        MaterialShowcaseView.Builder showcaseConfig = new MaterialShowcaseView.Builder(this);
        showcaseConfig.setTarget(intruderconfigview);
        showcaseConfig.setMaskColour(getResources().getColor(R.color.color_light_black));
        String onOffText = getString(R.string.intruder_on_off);
        showcaseConfig.setContentText(onOffText);
        showcaseConfig.setDismissOnTouch(true);
        showcaseConfig.withRectangleShape();
        showcaseConfig.setDelay(delay);
        // This ID identifies the showcase to the showcase library; reusing it on another screen would
        // tie the two showcases together.
        showcaseConfig.singleUse("Showcase_003");
        showcaseConfig.show();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, so the activity is already finishing when the
        // interstitial is requested.
        super.onBackPressed();

        // The network name is looked up for each comparison. "ADMOB" and any unrecognised value
        // both get the generic interstitial, while "FB" shows only a Facebook ad that is non-null
        // and already loaded.
        if (AdConfigUtil.getAdNetwork(this).equals("ADMOB")) {
            VaultUtils.showInterstitial(this);
        } else if (AdConfigUtil.getAdNetwork(this).equals("FB")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                VaultUtils.showFacebookInterstitial(interstitialAd);
            }
        } else {
            VaultUtils.showInterstitial(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruder_selfie);

        preferences =  new AdConfigUtil(this);
        intruderSwitch = findViewById(R.id.intruderselfie_switchCompact);

        // The default of false means intruder selfies stay off until the user turns them on.
        intruderSwitch.setChecked(preferences.getBoolean(R.string.pref_key_intruder_selfie, false));

        adConfig = VaultUtils.initRemoteConfig();
        intruderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
                // isPressed() is true only for a user touch, so a programmatic setChecked never
                // rewrites the preference.
                if (compoundButton.isPressed()) {
                    preferences.put(R.string.pref_key_intruder_selfie, enable);
                    preferences.save();
                }
            }
        });

        // InitializeAudiance Class
        AudienceNetworkAds.initialize(IntruderSelfieActivity.this);

        //Initialize Banner Container
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        adLayoutText = findViewById(R.id.layout_ad);


        // When offline, the ad label is hidden but keeps its space, and no fetch starts. When
        // online, IntruderAdConfigListener receives the fetch result; the listener is registered
        // against this activity, so it is dropped when the activity stops.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLayoutText.setVisibility(View.VISIBLE);
            adConfig.fetchAndActivate().addOnCompleteListener(IntruderSelfieActivity.this, new IntruderAdConfigListener(this));
        } else {
            adLayoutText.setVisibility(View.INVISIBLE);

        }

        recyclerView = findViewById(R.id.intruderSelfie_recyclerView);
        emptyText = findViewById(R.id.intruderSelfie_empty);

        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            // Each getHelper call must be matched by one releaseHelper; onDestroy makes that
            // release and clears the field.
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }

            // Ordering by the "time" column descending puts the newest selfie at index 0, the same
            // order the detail screen uses.
            intruderSelfies = (ArrayList<IntruderSelfie>)databaseHelper.getIntruderSelfieDao().queryBuilder().orderBy("time", false ).query();
            updateEmptyState();
            // The adapter, the swipe handling and the showcase are set up only when at least one
            // selfie exists; with none, the list stays hidden and has no adapter.
            if(intruderSelfies != null && intruderSelfies.size()>0){
                IntruderSelfieAdapter adapter = new IntruderSelfieAdapter(this, intruderSelfies, databaseHelper);
                recyclerView.setAdapter(adapter);
                // The swipe callback wraps the same adapter instance that the recycler view
                // displays, so swipe gestures act on that adapter.
                SwipeCallback swipeCallback = new SwipeCallback(adapter);
                ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeCallback);
                itemTouchhelper.attachToRecyclerView(recyclerView);
                // The showcase appears 130 ms after being requested and, because it is single-use,
                // only once.
                showShowcase(130);
            }

        } catch (SQLException e) {
            // If the query fails, the trace is printed and neither the adapter nor the empty state
            // is set.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // The backup is requested before the database helper is released.
        BackupFilesIntentService.requestBackup(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            // Clearing the field stops a second release of the same helper.
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != android.R.id.home){
            // Only the home arrow is handled; it goes through onBackPressed so it shows the same
            // interstitial as the back key.
            return super.onOptionsItemSelected(item);

        }else{
            onBackPressed();
            return true;
        }

    }

}
