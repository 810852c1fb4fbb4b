/*
 * Shows a vertical, full-screen list of other apps taken from the static list on SplashActivity,
 * reshuffled each time the screen is created. Back and the toolbar home button both leave through
 * onBackPressed.
 */
package com.calculator.vault.applock;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.ui.MoreAppsAdapter;
import app.ads2.VaultUtils;

import java.util.Collections;

public class AdsListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public MoreAppsAdapter adapter;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VaultUtils.showProgressDialog(this);
        super.onBackPressed();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_list);

        // findViewById and recyclerView setup
        recyclerView = (RecyclerView) findViewById(R.id.rv_apps);
        // The shuffle reorders the shared static list in place, so any other screen that reads
        // SplashActivity.moreApps later sees this new order as well.
        Collections.shuffle(SplashActivity.moreApps);

        // Log the shuffled list
        Log.e("TAG", "onCrdgdfgheate: " + SplashActivity.moreApps);

        // Ensure RecyclerView is configured correctly
        recyclerView.setHasFixedSize(true);

        // Create layout manager with the correct orientation
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The layout manager must be attached before the adapter, or the RecyclerView has no way
        // to lay out its rows.
        recyclerView.setLayoutManager(mLayoutManager);

        // Create the adapter for your apps
        adapter = new MoreAppsAdapter(AdsListActivity.this, SplashActivity.moreApps, "Vertical");

        // Set the adapter to the RecyclerView
        recyclerView.setAdapter(adapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed so that it behaves exactly like the
            // hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
