/*
 * Shows a storage chooser and opens a file picker on the chosen volume. onCreate binds the views
 * and starts a remote-config fetch whose completion goes to AdConfigCompleteListener. It then
 * fills the internal card and the optional secondary card with total, available and used-percent
 * figures from StatFs, and gives each card a click listener built with this activity.
 * openFilePicker starts ExFilePickerActivity with request code 102 and passes along the face-down
 * preference values. onActivityResult forwards the picker's result to OtherActivity and closes
 * this screen.
 */
package com.calculator.vault.applock.otherVault;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calculator.vault.applock.R;
import com.facebook.ads.NativeAdLayout;

import app.ads.FaceDownActivity;
import app.ads2.VaultUtils;
import app.storage.ui.AdConfigCompleteListener;
import app.storage.ui.ExternalStorageClickListener;
import app.storage.ui.SecondaryStorageClickListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;
import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

import java.io.File;

public class StorageOptionsActivity extends FaceDownActivity {
    public String storagePath;
    public ProgressBar internalProgressBar,externalProgressBar;
    public TextView totalInternal, availableInternal,totalExternal,availableExternal,layoutAd;
    public LinearLayout sdCardLayout,internalStorageLayout;
    public CardView fbNativeCard,admobNativeCard;
    public FrameLayout admobBannerFrame,commonFrame;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout fbBannerLayout;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Opens the picker in file-choice mode, sorted by name descending. The face-down values are
     * read from prefs with defaults false and -1 and are passed on as extras under the same key
     * names.
     */
    public void openFilePicker(String path) {
        ExFilePicker.ChoiceType choiceType = ExFilePicker.ChoiceType.FILES;
        ExFilePicker.SortingType sortingType = ExFilePicker.SortingType.NAME_DESC;
        boolean enableFld = prefs.getBoolean(R.string.pref_is_face_down_enable, Boolean.FALSE);
        int face_dn_type = prefs.getInt(R.string.pref_face_down_type, -1);
        String face_dn_str = prefs.getString(R.string.pref_face_down_string);
        // rootDirectory is a static field, so every picker instance in the process shares this
        // value until it is assigned again.
        ExFilePickerActivity.rootDirectory = path;
        Intent intent = new Intent(this, ExFilePickerActivity.class);
        intent.putExtra("IS_SORT_BUTTON_DISABLED",  false);
        intent.putExtra("IS_QUIT_BUTTON_ENABLED", true);
        intent.putExtra("CHOICE_TYPE", choiceType);
        intent.putExtra("SORTING_TYPE", sortingType);
        intent.putExtra("START_DIRECTORY", path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("pref_is_face_down_enable", enableFld);
        intent.putExtra("pref_face_down_type", face_dn_type);
        intent.putExtra("pref_face_down_string", face_dn_str);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // Request code 102 must match the value that onActivityResult tests. Changing only one of
        // them means the picker's result is dropped.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so this branch runs whenever data is non-null.
        if (requestCode == 102) {
            if (data != null) {
                // The picker's choice arrives as a Parcelable under "RESULT" and is forwarded
                // under "result". The finish() call that follows removes this screen, so pressing
                // Back in OtherActivity does not return here.
                ExFilePickerResult result = data.getParcelableExtra("RESULT");
                Intent i = new Intent(this, OtherActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                i.putExtra("result", result);
                startActivity(i);
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_options);
        getSupportActionBar().setTitle("Select Storage");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        remoteConfig= VaultUtils.initRemoteConfig();
        fbNativeCard= findViewById(R.id.card_square_fb_native);
        admobNativeCard= findViewById(R.id.card_square_admob_native);
        admobBannerFrame= findViewById(R.id.banner_square_admob);
        fbBannerLayout= findViewById(R.id.banner_square_fb);
        nativeAdContainer= findViewById(R.id.native_ad_container);
        commonFrame=findViewById(R.id.framcommon);
        layoutAd=findViewById(R.id.layout_ad);
        // Passing this as the first argument scopes the completion callback to the activity's
        // lifecycle. The ad containers are looked up above, before the fetch starts.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this,new AdConfigCompleteListener(this));

        LinearLayout relativeFileExplorerLayout = (LinearLayout) findViewById(R.id.relative_file_explorer);
        sdCardLayout = (LinearLayout) findViewById(R.id.linear_sd_card);
        LinearLayout sdCardInnerLayout = (LinearLayout) findViewById(R.id.linear_sd_card_inner);
        internalStorageLayout = (LinearLayout) findViewById(R.id.linear_internal_storage);
        internalProgressBar = (ProgressBar) findViewById(R.id.internal_progressbar);
        externalProgressBar = (ProgressBar) findViewById(R.id.external_progressBar);
        totalInternal = (TextView) findViewById(R.id.total_internal);
        availableInternal = (TextView) findViewById(R.id.available_internal);
        totalExternal = (TextView) findViewById(R.id.total_extrnal);
        availableExternal = (TextView) findViewById(R.id.available_extrnal);

        // With no secondary path the card is hidden. Otherwise the card is shown
        // before its stats are read, so a stats failure leaves it visible with the layout's
        // default text.
        if (VaultUtils.getSecondaryStoragePath() != null) {
            sdCardLayout.setVisibility(View.VISIBLE);
            try {
                // The StatFs getters used here return int. The casts widen each value to long
                // before the multiplication, so large volumes do not overflow int.
                StatFs secondaryStats = new StatFs(VaultUtils.getSecondaryStoragePath());
                long sdCardToatlBlocks = (long) secondaryStats.getBlockCount();
                long sdCardToatlFreeBlocks = (long) secondaryStats.getAvailableBlocks();
                long sdCardBlockSize = (long) secondaryStats.getBlockSize();
                long sdcardTotalStorage = sdCardToatlBlocks * sdCardBlockSize;
                long sdCardAvailableStorage = sdCardToatlFreeBlocks * sdCardBlockSize;
                // Worked example: 1,000 blocks of 4,096 bytes with 250 available gives a total of
                // 4,096,000 and 1,024,000 available. Then (3,072,000*100)/4,096,000 = 75.
                // Multiplying before dividing keeps integer precision. A zero total throws
                // ArithmeticException, which the catch absorbs, leaving the card's default text.
                long sdPer = ((sdcardTotalStorage - sdCardAvailableStorage) * 100) / sdcardTotalStorage;
                totalExternal.setText(("Total : " + VaultUtils.formatSize(sdcardTotalStorage)));
                availableExternal.setText(("Available : " + VaultUtils.formatSize(sdCardAvailableStorage)));
                externalProgressBar.setProgress((int) sdPer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            sdCardLayout.setVisibility(View.GONE);
        }

        // The internal card shows the primary shared storage returned by
        // getExternalStorageDirectory. It uses the same block arithmetic as the secondary card,
        // and a failure here likewise leaves the default text.
        File internalStoragePath = android.os.Environment.getExternalStorageDirectory();
        try {
            StatFs internalStats = new StatFs(internalStoragePath.getPath());
            long internalTotalBlocks = (long) internalStats.getBlockCount();
            long internalFreeBlocks = (long) internalStats.getAvailableBlocks();
            long internalBlockSize = (long) internalStats.getBlockSize();
            long internalTotal = internalTotalBlocks * internalBlockSize;
            long internalAvailable = internalFreeBlocks * internalBlockSize;
            long internalPer = ((internalTotal - internalAvailable) * 100) / internalTotal;
            totalInternal.setText(("Total : " + VaultUtils.formatSize(internalTotal)));
            availableInternal.setText(("Available : " + VaultUtils.formatSize(internalAvailable)));
            internalProgressBar.setProgress((int) internalPer);
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Both listeners receive this activity. The secondary listener is attached even when its
        // card is GONE, in which case it cannot be tapped.
        this.internalStorageLayout.setOnClickListener(new ExternalStorageClickListener(this));
        this.sdCardLayout.setOnClickListener(new SecondaryStorageClickListener(this));



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the Up arrow enabled in onCreate to onBackPressed, so Up closes this screen just
        // as Back does. The item is still passed on to the superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
