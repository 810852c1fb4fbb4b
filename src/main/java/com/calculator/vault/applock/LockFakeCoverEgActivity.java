/*
 * Demonstrates one fake cover, chosen by the "POSITION" extra: 0 shows a fake dialog with a
 * force-close button, and any other value shows a fingerprint image. A long press on the visible
 * control stores that cover in pref_is_fake_cover_selected, 1 for the dialog and 2 for the
 * fingerprint, and closes the screen. The pager screen reads the same key to choose its starting
 * page.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class LockFakeCoverEgActivity extends FaceDownActivity {
    public RelativeLayout fingerLayout;
    public RelativeLayout dialogLayout;
    public Button forceCloseButton;
    public ImageView fingerImage;
    public TextView fakeCoverText;

    @Override
    public void onBackPressed() {
        // This only delegates to the superclass, so unlike the other screens no interstitial is
        // shown on back.
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stop_lock_fake_cover);

        fingerLayout = findViewById(R.id.layout_finger);
        dialogLayout = findViewById(R.id.layout_dialog);

        forceCloseButton = findViewById(R.id.btn_force_close);

        fingerImage = findViewById(R.id.img_finger);
        fakeCoverText = findViewById(R.id.text_fake_cover_text);
        Intent intent = getIntent();
        // A missing extra gives 0, which shows the dialog demo.
        int coverPosition = intent.getIntExtra("POSITION", 0);
        if(coverPosition == 0){
            fakeCoverText.setText("How to use? Long press on \"OK\" will apply cover and will open before lock screen.Let's try and apply this cover.");
            dialogLayout.setVisibility(View.VISIBLE);
            fingerLayout.setVisibility(View.GONE);

        }else {
            // Any non-zero value, for example 1 or 2, shows the fingerprint demo instead.
            fakeCoverText.setText("How to use? Long press on scanner will apply cover and will open before lock screen.Let's try and apply this cover.");
            dialogLayout.setVisibility(View.GONE);
            fingerLayout.setVisibility(View.VISIBLE);
        }


        forceCloseButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // This stores 1. The pager screen subtracts 1 from the stored value, so this maps
                // to its page 0, "Force Close".
                new AdConfigUtil(LockFakeCoverEgActivity.this).put(R.string.pref_is_fake_cover_selected, 1).apply();
                finish();
                return true;
            }
        });

        fingerImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // This stores 2, which maps to page 1, "Finger Print", on the pager screen.
                new AdConfigUtil(LockFakeCoverEgActivity.this).put(R.string.pref_is_fake_cover_selected, 2).apply();
                finish();
                return true;
            }
        });

    }
}
