package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.calculator.vault.applock.IntroActivity2;

import java.util.Objects;

/**
 * Opens this app's store listing for rating, falling back to the web page.
 */
public class IntroRateAppClickListener implements View.OnClickListener {
   public final IntroActivity2 activity;

   public IntroRateAppClickListener(IntroActivity2 introActivity2) {
      this.activity = introActivity2;
   }

   @Override
   public void onClick(View view) {
      Activity activity = this.activity;
      Objects.requireNonNull(activity);
      String packageName = activity.getApplicationContext().getPackageName();
      Uri parse = Uri.parse("market://details?id=" + packageName);
      Intent intent = new Intent("android.intent.action.VIEW", parse);
      // From API 21, FLAG_ACTIVITY_NEW_DOCUMENT is used. Before that, the older document flag is
      // used instead.
      if (Build.VERSION.SDK_INT >= 21) {
         intent.addFlags(1208483840);
      } else {
         intent.addFlags(1476395008);
      }
      try {
         activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         // Without a market handler, the https/http listing URL opens in a browser instead.
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
      }
   }
}
