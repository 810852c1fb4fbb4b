/*
 * Shows an exit screen whose tvExit label either opens a thanks dialog or closes the whole task,
 * depending on SplashActivity.showExitScreen. onCreate first binds the screen's ad slot views,
 * then builds the dialog and binds a second set of ad views inside it. When a network is
 * available, both ad labels are shown and the remote-config fetch result goes to
 * ExitAdsConfigListener, which is given this activity. The dialog's llYes and llNo rows get
 * ExitFinishListener and ExitDismissListener, which are also given this activity.
 */
package com.calculator.vault.applock;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ExitAdsConfigListener;
import app.ads.ExitDismissListener;
import app.ads.ExitFinishListener;
import app.ads2.VaultUtils;

public class ExitActivity extends AppCompatActivity {
    /**
     * View and config fields are public and stay null until onCreate assigns them.
     */
    public TextView exitText;
    public FirebaseRemoteConfig remoteConfig;
    public Dialog thanksDialog;
    public NativeAdLayout nativeAdContainer;
    public CardView fbNativeCard;
    public LinearLayout fbBannerLayout;
    public CardView admobNativeCard;
    public FrameLayout admobBannerFrame;
    public FrameLayout commonFrame;
    public TextView adLayoutText;
    public NativeAdLayout dialogNativeAdContainer;
    public CardView dialogFbNativeCard;
    public TextView dialogAdText;
    public CardView dialogAdmobNativeCard;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        remoteConfig = VaultUtils.initRemoteConfig();
        // Resolve the database instance and prepare the "app_data" reference
        FirebaseDatabase.getInstance().getReference("app_data");
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerFrame = findViewById(R.id.banner_square_admob);
        fbBannerLayout = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        adLayoutText = findViewById(R.id.layout_ad);
        exitText = findViewById(R.id.tvExit);
        // The dialog is built once per onCreate and reused on every click. Its child views can
        // only be found after setContentView on the dialog; otherwise the lookups on the following
        // lines would return null.
        thanksDialog = new Dialog(this, R.style.UploadDialog);
        thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        thanksDialog.setContentView(R.layout.dialog_thanks);
        dialogAdText = thanksDialog.findViewById(R.id.layout_ad);
        dialogAdmobNativeCard = thanksDialog.findViewById(R.id.card_square_admob_native);
        dialogFbNativeCard = thanksDialog.findViewById(R.id.card_square_fb_native);
        dialogNativeAdContainer = thanksDialog.findViewById(R.id.native_ad_container);
        // When offline, the screen label becomes INVISIBLE and keeps its space, while the dialog
        // label becomes GONE and collapses. No fetch starts, so ExitAdsConfigListener never runs.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLayoutText.setVisibility(View.VISIBLE);
            dialogAdText.setVisibility(View.VISIBLE);
            // Passing the activity scopes the listener to it, so the Tasks API drops the listener
            // once the activity stops.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new ExitAdsConfigListener(this));
        } else {
            adLayoutText.setVisibility(View.INVISIBLE);
            dialogAdText.setVisibility(View.GONE);
        }
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read on each click, not once in onCreate, so a later change to it
                // still takes effect.
                if (SplashActivity.showExitScreen) {
                    thanksDialog.show();
                    // The Yes and No listeners are set again after every show, and each call
                    // replaces the one set before.
                    thanksDialog.findViewById(R.id.llYes).setOnClickListener(new ExitFinishListener(ExitActivity.this));
                    thanksDialog.findViewById(R.id.llNo).setOnClickListener(new ExitDismissListener(ExitActivity.this));
                } else {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity.
                    finishAffinity();
                }
            }
        });
    }
}
