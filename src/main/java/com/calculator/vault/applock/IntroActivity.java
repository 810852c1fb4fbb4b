/*
 * Runs the first intro screen and sends the user onward when they tap lin_menu. onCreate binds the
 * ad slot views and, when online, hands the shared App.remoteConfig fetch result to
 * IntroWelcomeAdConfigListener. The tap handler chooses the next screen in a fixed order. If
 * showWelcomeScreen2 is set, it opens intro screen 2. Otherwise, if showWelcomeScreen3 is set, it
 * opens screen 3. Failing both, it opens PIN creation when no PIN is stored, the calculator unlock
 * screen when the caller did not report a match, and MainActivity otherwise.
 */
package com.calculator.vault.applock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calculator.vault.applock.calculator.activities.CalculatorActivity;
import com.facebook.ads.NativeAdLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.IntroWelcomeAdConfigListener;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;

public class IntroActivity extends AppCompatActivity {
    public LinearLayout menuLayout;
    public AdConfigUtil prefs;
    public TextView adLayoutText;

    public static final int DEFAULT_MODE = 0;
    /**
     * This is false unless the launching intent carries Password_match=true. It decides between
     * the unlock path and the direct vault path.
     */
    public boolean passwordMatched = false;

    public NativeAdLayout nativeAdContainer;
    public CardView fbNativeCard;
    public LinearLayout fbBannerLayout;
    public CardView admobNativeCard;
    public FrameLayout admobBannerFrame;
    public FrameLayout commonFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // prefs supplies the stored PIN under R.string.pin_code_lock. That value decides whether a
        // PIN has to be created first.
        prefs = new AdConfigUtil(this);
        passwordMatched = getIntent().getBooleanExtra("Password_match", false);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerFrame = findViewById(R.id.banner_square_admob);
        fbBannerLayout = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        menuLayout = findViewById(R.id.lin_menu);
        adLayoutText = (TextView) findViewById(R.id.layout_ad);

        // When offline, the ad label turns INVISIBLE and keeps its space, and no remote-config
        // fetch is made.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLayoutText.setVisibility(View.VISIBLE);
            // This screen uses the app-wide App.remoteConfig instance rather than creating its
            // own, unlike the other intro screens.
            App.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new IntroWelcomeAdConfigListener(this));
        } else {
            adLayoutText.setVisibility(View.INVISIBLE);
        }

        menuLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The two screen flags are read at tap time, and screen 2 wins if both are true.
                // Neither branch calls finish, so this screen stays on the back stack beneath the
                // next intro screen.
                if (SplashActivity.showWelcomeScreen2) {
                    Log.e("TAG", "onResponseListCheck2=== ");
                    Intent intent = new Intent(IntroActivity.this, IntroActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                } else if (SplashActivity.showWelcomeScreen3) {
                    Log.e("TAG", "onResponseListCheck3=== ");
                    Intent intent = new Intent(IntroActivity.this, IntroActivity3.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                } else {
                    // TextUtils.isEmpty is true for both null and "", so a missing preference and
                    // an empty one both send the user to PIN creation.
                    if (TextUtils.isEmpty(prefs.getString(R.string.pin_code_lock))) {
                        Intent intent = new Intent(IntroActivity.this, ConfigurePasswordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("ACTION", "ACTION_CREATE");
                        startActivity(intent);
                    } else if (!passwordMatched) {
                        // The calculator receives the stored PIN to check against. It also
                        // receives the reset_applock_password flag from this screen's own intent,
                        // which defaults to false when absent.
                        Intent intent = new Intent(IntroActivity.this, CalculatorActivity.class);
                        intent.putExtra("FIRST_VERIFY", false);
                        intent.putExtra("PASSWORD", prefs.getString(R.string.pin_code_lock));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.putExtra("reset_applock_password", getIntent().getBooleanExtra("reset_applock_password", false));
                        startActivity(intent);
                        // The unlock and vault paths finish this screen; the create path leaves it
                        // on the back stack.
                        finish();
                    } else {
                        // Password_match=true is forwarded so the vault screen can tell the check
                        // has already passed.
                        Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                        intent.putExtra("Password_match", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

    }

}
