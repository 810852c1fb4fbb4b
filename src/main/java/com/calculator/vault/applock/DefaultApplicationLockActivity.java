/*
 * Lists installed apps with a button that switches on the default app-lock setup. This activity is
 * passed to AppListAdapter as its AppListLoadListener. onAppsLoading and onAppsLoaded switch the
 * display between the spinner and the list with its button. The adapter shares the ORMLite
 * DatabaseHelper that onCreate acquires and onDestroy releases. The button turns on four
 * preference flags, sets VaultUtils.enabledFlag, opens ApplicationListActivity, starts
 * SecureApplicationService and closes this screen.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import app.ads.FaceDownActivity;
import app.lock.ui.AppListAdapter;
import app.lock.ui.AppListLoadListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class DefaultApplicationLockActivity extends FaceDownActivity implements AppListLoadListener {
    public ProgressBar progressBar;
    public RecyclerView appListView;
    public Button lockAppButton;
    public DatabaseHelper dbHelper = null;
    public AdConfigUtil prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_application_lock);
        prefs = new AdConfigUtil(this);
        progressBar = findViewById(R.id.progressBar);
        appListView = findViewById(R.id.default_app_list_recycler_view);
        lockAppButton = findViewById(R.id.default_lock_app);
        appListView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appListView.setLayoutManager(layoutManager);

        // The helper is always null on a new instance, so it is acquired here. OpenHelperManager
        // counts references, so each getHelper needs exactly one matching releaseHelper.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }

        RecyclerView.Adapter adapter = new AppListAdapter(this, this, dbHelper);
        appListView.setAdapter(adapter);

        lockAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibration, intruder selfie, new-install notices and default apps are all set
                // true together, which overwrites any earlier values for these keys.
                prefs.putValue(R.string.pref_key_vibrate, Boolean.TRUE).apply();
                prefs.putValue(R.string.pref_key_intruder_selfie, Boolean.TRUE).apply();
                prefs.putValue(R.string.pref_key_notify_new_install, Boolean.TRUE).apply();
                prefs.putValue(R.string.pref_default_apps, Boolean.TRUE).apply();
                VaultUtils.enabledFlag = Boolean.TRUE;
                Intent intent = new Intent(DefaultApplicationLockActivity.this, ApplicationListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                SecureApplicationService.start(DefaultApplicationLockActivity.this);
                // Finishing after the next screen starts removes this screen from the back stack,
                // so back does not return to it.
                finish();
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing only while the field is set and then clearing it matches one release to the
        // single acquire in onCreate.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    @Override
    public void onAppsLoaded() {
        // Hides the spinner and reveals the list and button. onAppsLoading does the reverse.
        progressBar.setVisibility(View.GONE);
        appListView.setVisibility(View.VISIBLE);
        lockAppButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppsLoading() {
        progressBar.setVisibility(View.VISIBLE);
        appListView.setVisibility(View.GONE);
        lockAppButton.setVisibility(View.GONE);

    }

    @Override
    public void setChromeVisible(boolean visible) {

    }
}
