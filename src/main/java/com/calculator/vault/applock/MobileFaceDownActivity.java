/*
 * Settings for the face-down lock. A switch stores pref_is_face_down_enable, mirrors it in the
 * static faceDownActive, and registers or unregisters the inherited faceDownListener on the
 * accelerometer through the inherited sensorManager. A row opens a single-choice dialog of
 * facedown_action options, preselected from pref_face_down_type. The dialog's button and item
 * handlers are separate listener classes that receive this activity. Leaving shows an interstitial
 * chosen by the ad network.
 */
package com.calculator.vault.applock;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import app.ads.EmptyFaceDownClickListener;
import app.ads.FaceDownActivity;
import app.ads.FaceDownConfigListener;
import app.ads.FaceDownTypeClickListener;
import app.ads.FaceDownTypeSelector;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class MobileFaceDownActivity extends FaceDownActivity {

    /**
     * Static, so its value is shared across instances; here it is set to the switch state on each
     * user toggle.
     */
    public static boolean faceDownActive;
    public SwitchCompat faceDownSwitch;
    public AdConfigUtil preferences;
    public LinearLayout fbBanner;
    public FrameLayout admobBanner;
    public CardView fbNativeCard;
    public CardView admobNativeCard;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout commonFrame;
    public LinearLayout faceDownAction;
    public InterstitialAd interstitialAd;
    public TextView adLayoutText;
    public FirebaseRemoteConfig adConfig;

    /**
     * Reloaded from R.array.facedown_action each time the action dialog opens.
     */
    public String[] actionOptions;

    /**
     * Index into actionOptions of the choice currently marked in the dialog.
     */
    public int selectedAction;

    @Override
    public void onBackPressed() {
        // The superclass handles back first; then "FB" shows only a loaded Facebook ad, and every
        // other value shows the generic interstitial.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_face_down);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adConfig = VaultUtils.initRemoteConfig();

        preferences =  new AdConfigUtil(this);

        faceDownAction = findViewById(R.id.faceDownAction);
        faceDownSwitch = findViewById(R.id.faceDownLock);
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBanner = findViewById(R.id.banner_square_admob);
        fbBanner = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        adLayoutText = findViewById(R.id.layout_ad);

        // The fetch starts without a network check, and FaceDownConfigListener receives the result
        // while this activity is active.
        adConfig.fetchAndActivate().addOnCompleteListener(MobileFaceDownActivity.this, new FaceDownConfigListener(this));

        faceDownAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                actionOptions = getResources().getStringArray(R.array.facedown_action);
                AlertDialog.Builder builder = new AlertDialog.Builder(MobileFaceDownActivity.this);
                builder.setTitle(R.string.facedownlock_action);
                // OK goes to FaceDownTypeClickListener and Cancel goes to
                // EmptyFaceDownClickListener; both are given this activity so they can read its
                // state.
                builder.setPositiveButton(R.string.ok, new FaceDownTypeClickListener(MobileFaceDownActivity.this));
                builder.setNegativeButton(R.string.cancel, new EmptyFaceDownClickListener(MobileFaceDownActivity.this));
                // Preselects the saved action index, defaulting to 0 when none is stored; OK
                // without a tap keeps it.
                selectedAction = preferences.getInt(R.string.pref_face_down_type, 0);
                // Taps on the list items go to FaceDownTypeSelector, with the saved index shown as
                // checked.
                builder.setSingleChoiceItems(actionOptions, preferences.getInt(R.string.pref_face_down_type, 0), new FaceDownTypeSelector(MobileFaceDownActivity.this));
                builder.show();

            }
        });

        // This must be assigned before the switch listener below can register or unregister
        // anything.
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // Only the switch position is restored from the saved value; no sensor registration
        // happens at this point.
        faceDownSwitch.setChecked(preferences.getBoolean(R.string.pref_is_face_down_enable,false));
        faceDownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (compoundButton.isPressed()) {
                    // The preference and the static flag are updated before the sensor is
                    // registered or unregistered.
                    preferences.put(R.string.pref_is_face_down_enable, isChecked).commit();
                    faceDownActive = isChecked;

                    if (isChecked) {
                        // A missing accelerometer is only logged. Registration is still attempted,
                        // and registerListener registers nothing for a null sensor and returns
                        // false.
                        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
                        {
                            Log.d("TAG", "TYPE_ACCELEROMETER not available");
                        }

                        // SENSOR_DELAY_NORMAL is the slowest standard rate, which is enough to
                        // detect orientation.
                        sensorManager.registerListener(faceDownListener,
                                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_NORMAL);
                    } else sensorManager.unregisterListener (faceDownListener);

                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != android.R.id.home){
            // Only the home arrow is handled, and it goes through onBackPressed so the
            // interstitial logic runs.
            return super.onOptionsItemSelected(item);

        }else{
            onBackPressed();
            return true;
        }

    }


}
