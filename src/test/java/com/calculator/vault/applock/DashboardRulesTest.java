/*
 * Checks two rules that no dashboard tap triggers: a phone laid face down on a screen runs the
 * stored face-down action, and an outgoing call to the stored dial-launch number opens the vault.
 * setUp registers a shadow accelerometer with the SensorManager, so a screen that listens for it
 * gets events. faceDown stores the three face-down preferences, builds a PrivacyPolicyActivity as
 * the host screen and sends it one accelerometer reading with the given z. dial sends the
 * outgoing-call broadcast ordered, with the number as the initial result data, and reads back what
 * the app's receivers left.
 */
package com.calculator.vault.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.ads2.AdConfigUtil;

/** The rules the dashboard jobs rest on: the face-down action on every screen, and the dial launch. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {
    App app;
    AdConfigUtil prefs;
    Sensor accelerometer;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = new AdConfigUtil(app);
        // ShadowSensor.newInstance makes the sensor object, and addSensor lets the SensorManager
        // hand it out to screens that ask for an accelerometer.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    /** Starts a screen with face-down on and the given action, lays the phone at z, returns the screen. */
    Activity faceDown(int type, String target, float z) {
        prefs.put(R.string.pref_is_face_down_enable, true);
        prefs.put(R.string.pref_face_down_type, type);
        prefs.put(R.string.pref_face_down_string, target).commit();
        Activity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        // z is the third accelerometer axis, pointing out of the screen. A value near -9.8 means
        // gravity pulls out through the screen, that is, the phone lies face down.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 0f, z}).build());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void faceDownType1OpensTheChosenApp() {
        // Type 1 with this app's own package as the target. The started intent may name the
        // package either directly or through its component, so both forms are accepted.
        Activity screen = faceDown(1, app.getPackageName(), -9.8f);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(app.getPackageName(), started.getPackage() != null ? started.getPackage() : started.getComponent().getPackageName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceDownType2OpensTheUrlOnlyBelowMinus5() {
        // A reading of -4.9 stays above the -5 limit, so nothing starts.
        Activity tilted = faceDown(2, "example.com", -4.9f);
        assertNull(shadowOf(tilted).getNextStartedActivity());

        // -7.2 is past the limit, so the screen starts a VIEW intent.
        Activity screen = faceDown(2, "example.com", -7.2f);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com", started.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceDownWithNoActionOnlyCloses() {
        // Type 0 with a null target starts nothing but still finishes the screen.
        Activity screen = faceDown(0, null, -9.8f);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /** Sends the outgoing-call broadcast as the system does and returns the number the call goes on with. */
    String dial(String number) {
        // The "unset" value tells a final receiver that never ran apart from one that read null.
        final String[] result = {"unset"};
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // Ordered delivery runs the app's receivers first and this final receiver last.
        // getResultData therefore returns whatever those receivers left in place of the number.
        app.sendOrderedBroadcast(call, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = getResultData();
            }
        }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void dialLaunchOpensTheVaultOnlyForThePin() {
        prefs.put(R.string.pref_key_dial_launch, true);
        prefs.put(R.string.pref_key_dial_launch_number, "5678").commit();

        // A number other than the stored "5678" passes through unchanged and starts nothing.
        assertEquals("9999", dial("9999"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // For the dial-launch number the result data is cleared to null, and MainActivity is
        // started from the application context.
        assertNull(dial("5678"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
