/*
 * Lets the user browse three fake-cover choices (force-close dialog, fingerprint, none) in a
 * ViewPager with a row of dot indicators. The starting page is the stored
 * pref_is_fake_cover_selected value minus one, and the stored default of 3 opens on "None". Each
 * page change rebuilds the dots through pageChangeListener. Returning from another activity
 * refreshes the adapter's pages. Leaving shows an interstitial chosen by the ad network.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import app.ads.FaceDownActivity;
import app.ads.LockCoverConfigListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.lock.ui.FakeCoverPagerAdapter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class LockFakeCoverPagerActivity extends FaceDownActivity {

    public static final int defaultPage;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    /**
     * icons, labels and titles are parallel arrays: index i of each describes page i, and
     * labels.length sets how many dots are drawn.
     */
    public int[] icons;
    public String[] labels;
    public String[] titles;
    public LinearLayout bannerContainer;
    public FrameLayout admobBanner;
    public InterstitialAd interstitialAd;
    public TextView adLayoutText;

    public FirebaseRemoteConfig adConfig;
    /**
     * Only onPageSelected acts; it redraws the dots for the page that was landed on.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    static {
        defaultPage = 0;
    }

    /**
     * Rebuilds every dot on each call. It clears the layout, adds one bullet per label, colours
     * them all with inactiveDots[currentPage], and then colours the current dot with
     * activeDots[currentPage]. For example, currentPage 1 gives three dots in inactiveDots[1] with
     * dot 1 in activeDots[1]. currentPage must be a valid index into labels and into both colour
     * arrays.
     */
    public final void updateDots(int currentPage) {
        dots = new TextView[labels.length];
        int[] activeDots = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDots = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveDots[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // With no labels the array is empty and dots[currentPage] would throw, so the highlight is
        // skipped.
        if (dots.length > 0)
            dots[currentPage].setTextColor(activeDots[currentPage]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lock_fake_cover_pager);

        adConfig = VaultUtils.initRemoteConfig();

        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        admobBanner = findViewById(R.id.banner_admob);
        adLayoutText = findViewById(R.id.layout_ad);

        // The fetch starts without a network check; LockCoverConfigListener receives the result
        // while this activity is active.
        adConfig.fetchAndActivate().addOnCompleteListener(LockFakeCoverPagerActivity.this, new LockCoverConfigListener(this));

        dotsLayout = findViewById(R.id.layoutDots);

        // Three pages are defined; each array below must keep the same length and order.
        titles = new String[]{"1", "2", "3"};
        labels = new String[]{"Force Close", "Finger Print", "None"};
        icons = new int[]{R.drawable.dialog, R.drawable.ic_fingerprint, R.drawable.image_none};


        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pagerAdapter = new FakeCoverPagerAdapter(this, titles, labels, icons);
        viewPager.setAdapter(pagerAdapter);
        // Stored values 1, 2 and 3 map to pages 0, 1 and 2. The dots are drawn here directly, so
        // they exist even if setCurrentItem does not change the page and no onPageSelected call
        // follows.
        updateDots(prefs.getInt(R.string.pref_is_fake_cover_selected, 3) -1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(prefs.getInt(R.string.pref_is_fake_cover_selected, 3) -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the pages after returning from a started activity, such as the cover demo.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; then "FB" shows only a loaded Facebook ad, and every
        // other network value shows the generic interstitial.
        super.onBackPressed();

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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != android.R.id.home){
            // Only the home arrow is handled, and it goes through onBackPressed so the same ad
            // logic runs.
            return super.onOptionsItemSelected(item);

        }else{
            onBackPressed();
            return true;
        }

    }

}
