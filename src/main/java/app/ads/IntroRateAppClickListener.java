/*
 * Opens this app's own store listing when tapped. It tries a market: URI first and, if no app
 * handles that, the Play Store web page.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.calculator.vault.applock.IntroActivity2;

public class IntroRateAppClickListener implements View.OnClickListener {
   public final IntroActivity2 activity;

   public IntroRateAppClickListener(IntroActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String packageName = activity.getApplicationContext().getPackageName();
      Uri parse = Uri.parse("market://details?id=" + packageName);
      Intent intent = new Intent(Intent.ACTION_VIEW, parse);
      // From API 21, FLAG_ACTIVITY_NEW_DOCUMENT is used. Before that, FLAG_ACTIVITY_NEW_TASK is
      // used instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // NO_HISTORY keeps the store screen from staying in the history stack once the user
         // leaves it; MULTIPLE_TASK with a new document or task opens it apart from this app's
         // task.
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
      } else {
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      }
      try {
         activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         // The fallback uses the http Play Store page for the same package id and adds no flags.
         activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
      }
   }
}
