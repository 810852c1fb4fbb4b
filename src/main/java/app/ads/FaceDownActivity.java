/*
 * Base activity that listens to the accelerometer between onResume and onPause while the face down
 * preference is on. When the phone lies face down, it launches the saved app or opens the saved
 * web address, depending on the stored type, and then closes the task. The prefs object made in
 * onCreate must exist before onResume, because both lifecycle methods and the listener read it.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdConfigUtil;

import com.calculator.vault.applock.R;

//Base activity that, when enabled, watches the accelerometer and on a face down phone opens the chosen app or web address and closes.
public class FaceDownActivity extends AppCompatActivity {
  public static String TAG = FaceDownActivity.class.getSimpleName();

  public SensorManager sensorManager;
  public AdConfigUtil prefs;
  public SensorEventListener faceDownListener;

  public FaceDownActivity() {
    faceDownListener = new SensorEventListener() {
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }

      public void onSensorChanged(SensorEvent event) {
      int prefFaceDown = prefs.getInt(R.string.pref_face_down_type, -1);
          // A z value below -5 means the screen faces the ground: lying flat face down reads about
          // -9.8 and face up about +9.8, so only face down fires.
          if (!(event.values[2] >= -5.0)) {
            Log.d(TAG, "onSensorChanged: Face DOWN");
            // Type 1 launches the stored package and 2 opens the stored address; the default -1 or
            // any other value goes straight to closing.
            switch (prefFaceDown) {
              case  1:
                //Selected App launch
                PackageManager pm = getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(prefs.getString(R.string.pref_face_down_string));
                if (launchIntent != null) {
                  startActivity(launchIntent);
                }
                break;
              case  2:
                //Selected Web URL
                String url = prefs.getString(R.string.pref_face_down_string);
                if (!url.startsWith("https://") && !url.startsWith("http://"))
                  url = "http://" + url;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                break;
            }
            try {
              // Ends every activity of the task after the face down action; if that throws, plain
              // finish still closes this one.
              finishAffinity();
            } catch (Exception e) {
              e.printStackTrace();
              finish();
            }
          }
      }
    };
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prefs = new AdConfigUtil(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (prefs.getBoolean(R.string.pref_is_face_down_enable, false)) {
      if (this.sensorManager != null) {
        this.sensorManager.unregisterListener(this.faceDownListener);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (prefs.getBoolean(R.string.pref_is_face_down_enable, false)) {
      this.sensorManager = (SensorManager) getSystemService("sensor");
      if (this.sensorManager != null) {
        if (this.sensorManager.getDefaultSensor(1) == null) {
          Log.d(TAG, "TYPE_ACCELEROMETER not available");
        }
        // Delay 3 is the normal sensor rate; the matching unregister happens in onPause under the
        // same preference check.
        this.sensorManager.registerListener(this.faceDownListener, this.sensorManager.getDefaultSensor(1), 3);
      }
    }
  }
}
