/*
 * Shows the saved time locks in a vertical list and lets the user add more. onCreate finds the
 * views, starts remote configuration and the Audience Network SDK, and hands the remote config
 * fetch result to TimerBannerConfigListener, which also gets this activity and so its banner
 * fields. loadTimeLocks reads every TimeLock row through a DatabaseHelper that is fetched on first
 * use, toggles the empty label and rebuilds the adapter. onDestroy releases the helper, and a
 * one-time showcase hint set up at the end of onCreate points at the add button.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.TimeLock;
import com.facebook.ads.AudienceNetworkAds;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import app.ads.FaceDownActivity;
import app.ads.TimeLockClickListener;
import app.ads.TimerBannerConfigListener;
import app.ads2.VaultUtils;
import app.lock.ui.TimeLockAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class AppLockTimerActivity extends FaceDownActivity {

    /**
     * The Constant default value.
     */
    public static final int defaultValue = 0;

    /**
     * The time lock list.
     */

    public RecyclerView timeLockList;

    /**
     * The empty text.
     */
    public TextView emptyText;

    /**
     * The fab add.
     */
    public ImageView fabAdd;
    /**
     * The layout manager.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * The time lock adapter.
     */
    public TimeLockAdapter timeLockAdapter;

    /**
     * The time lock dao.
     */
    public Dao<TimeLock, Integer> timeLockDao;

    /**
     * Remote configuration
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Banner containers
     */
    public LinearLayout bannerContainer;
    public FrameLayout bannerAdmob;
    public TextView adLabel;

    public AppLockTimerActivity() {
        getClass().getSimpleName();
    }

    /**
     * Database helper
     */
    public DatabaseHelper databaseHelper = null;

    /**
     * Gets the database helper.
     *
     * @return the database helper
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            // ORMLite's OpenHelperManager counts references to the shared helper, so it is fetched
            // once per activity here and balanced by the single releaseHelper call in onDestroy.
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * The time locks.
     */
    public List<TimeLock> timeLocks;

    public void loadTimeLocks() {
        try {
            // Needs emptyText and timeLockList bound first, which onCreate does before calling
            // this. The label shows only for an empty result, e.g. zero rows gives VISIBLE and
            // three rows gives GONE.
            this.timeLocks = getDatabaseHelper().getTimeLockDao().queryForAll();

            if (timeLocks.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // A new adapter is built over the loaded list on every call instead of refreshing the old
        // one, and the helper is passed along for the adapter's own use.
        timeLockAdapter = new TimeLockAdapter(this, timeLocks, getDatabaseHelper());
        timeLockList.setAdapter(timeLockAdapter);
        timeLockAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialises the activity.
     *
     * @param savedInstanceState the stored state
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_timer);
        remoteConfig = VaultUtils.initRemoteConfig();
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        /**
         * Banner Ad
         */
        adLabel = findViewById(R.id.layout_ad);
        bannerAdmob = findViewById(R.id.banner_admob);
        bannerContainer = findViewById(R.id.banner_container);
        // The listener is bound to this activity, so it is dropped if the activity stops first;
        // the banner fields are assigned just above, so they are set before any callback can reach
        // them.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new TimerBannerConfigListener(this));

        final List<TimeLock> timeLocks = new ArrayList<>();
        fabAdd = findViewById(R.id.fab_add);
        timeLockList = findViewById(R.id.rv_time_lock);
        emptyText = findViewById(R.id.txt_empty_time_lock);
        timeLockList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        timeLockList.setLayoutManager(layoutManager);
        // Runs only after the views and the layout manager are in place, which loadTimeLocks
        // depends on.
        loadTimeLocks();
        fabAdd.setOnClickListener(new TimeLockClickListener(this));

        // One-time hint pointing at the add button
        new MaterialShowcaseView.Builder(this).setTarget(fabAdd)
                .setContentText(getString(R.string.schedule_timelock)).setDismissOnTouch(true)
                .singleUse("sequence_05").setDelay(1000)
                .setMaskColour(getResources().getColor(R.color.color_light_black)).show();
    }


    /**
     * destructs the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only if getDatabaseHelper actually fetched a helper, keeping the ORMLite
        // reference count balanced; clearing the field lets a later call fetch a new reference.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
