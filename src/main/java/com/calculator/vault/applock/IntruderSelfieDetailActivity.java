/*
 * Pages through the intruder selfies full-screen, opening at the index given in the "position"
 * extra. The selfies are queried in the same time-descending order as the list screen, so a list
 * index selects the same selfie here. The ORMLite helper taken in onCreate is released in
 * onDestroy.
 */
package com.calculator.vault.applock;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import app.ads.FaceDownActivity;
import app.ads2.VaultUtils;
import app.lock.ui.IntruderSelfiePagerAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class IntruderSelfieDetailActivity extends FaceDownActivity {

    public ViewPager viewPager;
    public DatabaseHelper databaseHelper = null;
    public ArrayList<IntruderSelfie> intruderSelfies = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intruder_selfie_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Closes any progress dialog still held open through VaultUtils.
        VaultUtils.dismissProgressDialog();

        int position = 0;
        if (getIntent() != null) {
            // A missing extra gives 0, the newest selfie.
            position = getIntent().getIntExtra("position", 0);
        }

        viewPager = findViewById(R.id.intruderSelfie_viewPager);

        try {
            if (databaseHelper == null) {
                databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
            }
            // If this throws, the field keeps its empty initial list, so the pager adapter gets an
            // empty list rather than null.
            intruderSelfies = (ArrayList<IntruderSelfie>)databaseHelper.getIntruderSelfieDao().queryBuilder().orderBy("time", false ).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        IntruderSelfiePagerAdapter pagerAdapter = new IntruderSelfiePagerAdapter(this, intruderSelfies);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(position);

    }

    @Override
    public void onDestroy() {
        if (databaseHelper != null) {
            // This balances the getHelper call in onCreate; clearing the field stops a second
            // release.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

}
