/*
 * Shows a hidden-photo or hidden-movie vault, or that vault's trash, as album tiles grouped by
 * parent folder, and lets the user pick new media to hide. The movie flag comes from the intent or
 * from the last stored value, and together with the trash flag it picks the titles, the table
 * refreshList queries, and whether the add button is shown. Tapping add checks storage access. It
 * then calls showInterstitial, which shows a ready AdMob or Audience Network ad when online and
 * otherwise opens the picker at once. Picked entries are stored in selectedImages and confirmed,
 * and a dialog may first ask for SD card access. HideFilesTask then hides them while a progress
 * dialog and a notification track the shared progress counter. Afterwards the list is refreshed
 * and a backup is requested, as it also is in onDestroy.
 */
package com.calculator.vault.applock.photovideomanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.media.gallery.ui.AdsLoadCompleteListener;
import app.media.gallery.ui.AlbumAdapter;
import app.media.gallery.ui.ErrorToastClickListener;
import app.media.gallery.ui.InterstitialAdCallback;
import app.media.gallery.ui.OpenTreeClickListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

 /**
  * Registered with the picker as its listener, so picker results arrive in onPickedSuccessfully
  * and onCancel.
  */
 public class PhotoMovieActivity extends FaceDownActivity implements Picker.PickListener {
  public static final int defaultPosition = 0;
  /**
   * Every notify call uses this same id, so progress updates and the completion message replace
   * one notification instead of stacking.
   */
  public int notificationId = 1;
  public RecyclerView recyclerView;
  public GridLayoutManager gridLayoutManager;
  public TextView emptyView;
  public AlbumAdapter adapter;
  public DatabaseHelper databaseHelper;
  public ImageView fabAdd;
  public TextView adLayout;
  /**
   * Read from the "trash" intent extra. When true, the screen lists trashed items and the add
   * button is hidden.
   */
  public boolean isTrash;
  /**
   * Restored from the preference under R.string.uri, or null when nothing is stored. A non-null
   * value lets hiding start without asking for SD card access.
   */
  public Uri savedUri = null;
  /**
   * Count of items handled so far. HideFilesTask advances it on its worker thread, and the
   * progress dialog and notification read it.
   */
  public int progress;
  public ProgressDialog progressDialog;
  /**
   * Entries from the most recent successful pick. HideFilesTask loops over its size and uses it as
   * the dialog maximum.
   */
  public ArrayList<ImageEntry> selectedImages;
  public Dialog permissionDialog;
  /**
   * Set once any picked file lies on secondary storage. Nothing in this class clears it, so it
   * stays true for later picks while the activity lives.
   */
  public boolean needsSdcardAccess;
  public Uri selectedUri = null;
  public String alertMessage;
  public FirebaseRemoteConfig configFetcher;
  public InterstitialAd fbInterstitialAd;
  public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitialAd;
  public NotificationCompat.Builder notificationBuilder;
  public NotificationManager notificationManager;

  public InterstitialAd fbBackPressAd;
  /**
   * Chooses videos or images throughout: picker mode, screen titles, the database table queried
   * and the progress messages.
   */
  public boolean isMovie;
  public LinearLayout bannerContainer;
  public FrameLayout admobBannerContainer;

  /**
   * Builds a multi-select picker limited to videos when isMovie and to images otherwise, and
   * starts it with the face-down settings from preferences (defaults false and -1). It then
   * dismisses the progress dialog that showInterstitial opened.
   */
  public void openPicker() {
   Picker picker = new Picker.Builder(PhotoMovieActivity.this, this, R.style.AppTheme)
     .setPickMode(Picker.PickMode.MULTIPLE_IMAGES)
     .setVideosEnabled(isMovie)
     .setImagesEnabled(!isMovie)
     .setBackBtnInMainActivity(true)
     .build();
    picker.startActivity(prefs.getBoolean(R.string.pref_is_face_down_enable, false),
      prefs.getInt(R.string.pref_face_down_type, -1),
      prefs.getString(R.string.pref_face_down_string));
    VaultUtils.dismissProgressDialog();

  }

  /**
   * Creates an Audience Network interstitial with the unit id stored under "fb_interstitial" and
   * starts loading it. It returns before loading finishes, so callers check isAdLoaded before
   * showing.
   */
  public InterstitialAd loadFbInterstitial(Activity activity) {

   InterstitialAd interstitialAd = new InterstitialAd(activity, App.getPrefString("fb_interstitial")) ;

   InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
    @Override
    public void onInterstitialDisplayed(Ad ad) {
     // Interstitial ad displayed callback
     Log.e("TAG", "Interstitial ad displayed.");
    }

    // Closing the ad continues to the picker, the step the ad was shown in front of, and starts
    // loading another ad.
    @Override
    public void onInterstitialDismissed(Ad ad) {
     // Interstitial dismissed callback
     openPicker();
     loadFbInterstitial(PhotoMovieActivity.this);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
     // Ad error callback
     Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
     // Interstitial ad is loaded and ready to be displayed
     Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
     // Ad clicked callback
     Log.d("TAG", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
     // Ad impression logged callback
     Log.d("TAG", "Interstitial ad impression logged!");
    }
   };
   interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
   return  interstitialAd;
  }

  /**
   * Starts an asynchronous AdMob load with the unit id under "interstitial". The loaded ad reaches
   * admobInterstitialAd later through InterstitialLoadCallback, so the returned value is whatever
   * that field held when the call began, possibly null.
   */
  public com.google.android.gms.ads.interstitial.InterstitialAd loadAdmobInterstitial(Activity activity) {

   AdRequest adRequest = new AdRequest.Builder().build();

   com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, App.getPrefString("interstitial"), adRequest,
     new InterstitialLoadCallback(this));

   return admobInterstitialAd;
  }

  /**
   * Static nested callback holding an explicit activity reference. It stores a loaded ad in the
   * activity's field, or clears the field on failure so that showInterstitial falls back to
   * opening the picker.
   */
  public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
      public final PhotoMovieActivity activity;

      public InterstitialLoadCallback(PhotoMovieActivity activity) {
       this.activity = activity;
      }

      @Override
      public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
       activity.admobInterstitialAd = interstitialAd;

       activity.admobInterstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
      }

      @Override
      public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
       activity.admobInterstitialAd = null;
      }
  }

  /**
   * Opens a progress dialog, then either shows an interstitial or goes straight to the picker,
   * whose openPicker call dismisses that dialog. "ADMOB" and any unrecognized network name use the
   * AdMob ad if one is held, and "FB" uses the Audience Network ad only once it is loaded.
   */
  public void showInterstitial() {
   VaultUtils.showProgressDialog(PhotoMovieActivity.this);

   if (VaultUtils.isNetworkAvailable(PhotoMovieActivity.this)) {
    if (AdConfigUtil.getInterstitialAdNetwork(this).equals("ADMOB")) {
     if (admobInterstitialAd != null) {
      admobInterstitialAd.show(this);
     } else {
      openPicker();
     }
    } else if (AdConfigUtil.getInterstitialAdNetwork(this).equals("FB")) {
     // For example, with network "FB" and the ad still loading, isAdLoaded is false and the picker
     // opens immediately rather than waiting.
     if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
      fbInterstitialAd.show();
     } else {
      openPicker();
     }
    } else {
     if (admobInterstitialAd != null) {
      admobInterstitialAd.show(this);
     } else {
      openPicker();
     }
    }
   } else {
    openPicker();
   }
  }

  /**
   * Wires up the two-column grid, restores the saved URI and vault flags, sets titles by mode, and
   * installs the add-button handler that gates the picker on storage access.
   */
  @Override
  public void onCreate(Bundle bundle) {
   super.onCreate(bundle);
   setContentView(R.layout.activity_photo_video_list);
   getSupportActionBar().setDisplayShowHomeEnabled(false);
   getSupportActionBar().setDisplayHomeAsUpEnabled(false);

   VaultUtils.dismissProgressDialog();
   configFetcher=VaultUtils.initRemoteConfig();
   recyclerView = findViewById(R.id.recyclerview);
   emptyView = findViewById(R.id.gallery_empty);
   gridLayoutManager = new GridLayoutManager(this, 2);
   recyclerView.setLayoutManager(gridLayoutManager);
   fabAdd = findViewById(R.id.fab_add);
   adLayout = findViewById(R.id.layout_ad);
   databaseHelper = VaultUtils.getDatabaseHelper(this);

   // A URI saved from an earlier grant is restored so that hiding files on secondary storage can
   // skip the access dialog.
   String uriStr = prefs.getString(R.string.uri);
   savedUri = uriStr != null ? Uri.parse(uriStr) : null;
   isTrash = getIntent().getBooleanExtra("trash", false);

   // With extras present, the movie flag is read from the intent and also stored in
   // VaultUtils.lastVaultWasMovie; without extras, the last stored value is reused, so a plain relaunch
   // keeps the previous vault type.
   if (getIntent().getExtras() != null)
    isMovie = VaultUtils.lastVaultWasMovie = getIntent().getBooleanExtra(getString(R.string.is_media_type_Movie), false);
   else
    isMovie = VaultUtils.lastVaultWasMovie;

    // Audience Network is initialized here, before any of its ads are loaded on this screen.
    AudienceNetworkAds.initialize(this);
    bannerContainer = findViewById(R.id.banner_container);
   admobBannerContainer = findViewById(R.id.banner_admob);


   // Re-enables the up arrow turned off above. onOptionsItemSelected routes it to onBackPressed.
   getSupportActionBar().setDisplayHomeAsUpEnabled(true);

   if (isMovie) {
    // Both branches fetch and activate remote config and pass completion to
    // AdsLoadCompleteListener; only the titles and prompt differ. alertMessage stays null in trash
    // mode, where the add button is hidden.
    configFetcher.fetchAndActivate().addOnCompleteListener(this,  new AdsLoadCompleteListener(this));
    if (!isTrash) {
     getSupportActionBar().setTitle(R.string.movie_vault);
     alertMessage = getResources().getString(R.string.alert_hide_movies);

    } else
     getSupportActionBar().setTitle(R.string.trash_movie_vault);
   } else {
    configFetcher.fetchAndActivate().addOnCompleteListener(this,  new AdsLoadCompleteListener(this));
    if (!isTrash) {
     getSupportActionBar().setTitle(R.string.photo_vault);
     alertMessage = getResources().getString(R.string.alert_hide_photos);
    } else
     getSupportActionBar().setTitle(R.string.trash_photo_vault);
   }

   if (isTrash) {
    fabAdd.setVisibility(View.GONE);
   } else {
    fabAdd.setVisibility(View.VISIBLE);
   }
   fabAdd.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

     // On Android 11 and later, all-files access is required. Without it the user is sent to the
     // settings page for this package and must tap add again after granting.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (!Environment.isExternalStorageManager()) {
       Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
       Uri uri = Uri.fromParts("package", getPackageName(), null);
       intent.setData(uri);
       startActivity(intent);

      } else {
       showInterstitial();

      }
     } else {
      // On Android 6 to 10, the write permission is requested at runtime with code 8, which
      // onRequestPermissionsResult handles. On 5.1 and below it is granted at install, so the flow
      // continues straight to the ad step.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
       if (ContextCompat.checkSelfPermission(PhotoMovieActivity.this,
         Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
         requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
           8);
        }
       } else {
        showInterstitial();
       }

      } else {
       showInterstitial();
      }
     }
    }
   });
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

   return super.onCreateOptionsMenu(menu);
  }

  /**
   * The up arrow behaves like the back key, including its ad logic. The call still falls through
   * to the superclass afterwards.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

   switch (item.getItemId()) {
    case android.R.id.home:
     onBackPressed();

     break;

   }

   return super.onOptionsItemSelected(item);
  }


  /**
   * Hides selectedImages on a background thread while the dialog from onCreateDialog(0) and a
   * notification show progress. It resets and advances the activity's shared progress field, so
   * two runs at once would share one counter.
   */
  public class HideFilesTask extends AsyncTask<Void, Integer, Boolean> {
   @Override
   public void onPreExecute() {

    super.onPreExecute();
    // Resetting progress lets the task run again for a new pick. The dialog is only created when
    // there is something to hide; with an empty list the loop never runs and no progress is
    // published.
    progress = 0;
    if (selectedImages != null && selectedImages.size() > 0) {
     // Only the first showDialog(0) call runs onCreateDialog, which also builds
     // notificationManager and notificationBuilder. Later runs reuse the progressDialog field it
     // set.
     showDialog(0);
     progressDialog.setMax(selectedImages.size());
    }
   }

   @Override
   public void onProgressUpdate(Integer... values) {

    super.onProgressUpdate(values);
    progressDialog.setProgress(progress);
    // The notification exists only after onCreateDialog has run. With 3 items the text reads 1/3,
    // 2/3, then 3/3. At 3 the bar is cleared with setProgress(0, 0, false) and the completed
    // message is posted under the same id.
    if (notificationManager != null) {
     notificationBuilder.setProgress(selectedImages.size(), progress, false);
     notificationBuilder.setContentInfo(values[0] + "/" + selectedImages.size());
     notificationManager.notify(notificationId, notificationBuilder.build());
     if (progress == selectedImages.size()) {
      if (!isMovie) {
       notificationBuilder.setContentText(getString(R.string.hiding_photos_completed));
       notificationBuilder.setProgress(0, 0, false);
      } else {
       notificationBuilder.setContentText(getString(R.string.hiding_movies_completed));
       notificationBuilder.setProgress(0, 0, false);
      }
      notificationManager.notify(notificationId, notificationBuilder.build());
     }
    }
   }

   @Override
   public Boolean doInBackground(Void... params) {

    boolean success = true;
    // Each pass increments progress before hiding and publishes the new count. The counter
    // advances even when the call throws, so the loop ends after selectedImages.size() passes, and
    // any single exception marks the whole run as failed.
    while (progress < selectedImages.size()) {
     try {
      publishProgress(++progress);
      VaultUtils.hideImages(selectedImages, PhotoMovieActivity.this);
     } catch (Exception e) {
      e.printStackTrace();
      success = false;
     }
    }
    return success;
   }

   @Override
   public void onPostExecute(Boolean success) {

    super.onPostExecute(success);
    // The dialog is dismissed only while the activity is alive, to avoid touching a window that is
    // going away; the list and backup request run either way, as files before a failure may be
    // hidden, and a failure is shown.
    if (!isFinishing()) {
     if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
     }
    }
    refreshList();
    if (!success) {
     Toast.makeText(PhotoMovieActivity.this, "Error", Toast.LENGTH_SHORT).show();
    }
    BackupFilesIntentService.requestBackup(PhotoMovieActivity.this);
   }
  }

  /**
   * Lets the superclass handle back first. Outside trash mode it then shows a back-press
   * interstitial: "ADMOB" and unknown names go through VaultUtils.showInterstitial, while "FB"
   * shows fbBackPressAd only when it is loaded.
   */
  @Override
  public void onBackPressed() {
   super.onBackPressed();
   if (!isTrash) {

    if (AdConfigUtil.getBackPressAdNetwork(this).equals("ADMOB")) {
     if (isMovie)
      VaultUtils.showInterstitial(PhotoMovieActivity.this);
     else
      VaultUtils.showInterstitial(PhotoMovieActivity.this);
    } else if (AdConfigUtil.getBackPressAdNetwork(this).equals("FB")) {
     if (isMovie) {
      if (fbBackPressAd != null && fbBackPressAd.isAdLoaded())
       if (fbBackPressAd != null && fbBackPressAd.isAdLoaded())
        VaultUtils.showFacebookInterstitial(fbBackPressAd);
     } else {
      if (fbBackPressAd != null && fbBackPressAd.isAdLoaded())
       if (fbBackPressAd != null && fbBackPressAd.isAdLoaded())
        VaultUtils.showFacebookInterstitial(fbBackPressAd);
     }
    } else {
     if (isMovie)
      VaultUtils.showInterstitial(PhotoMovieActivity.this);
     else
      VaultUtils.showInterstitial(PhotoMovieActivity.this);
    }
   } else
    super.onBackPressed();
  }

  /**
   * Only id 0 is handled, and only HideFilesTask asks for it. The method prepares the notification
   * builder, with a channel on Android 8 and later, and then builds and shows the progress dialog
   * itself.
   */
  @Override
  public Dialog onCreateDialog(int id) {
   switch (id) {
    case 0:
     Intent i = new Intent(this, MainActivity.class);
     PendingIntent contentIntent;
     // From Android 12 a PendingIntent must declare whether it can be changed. Tapping the
     // notification opens MainActivity.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
     }else {
      contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
     }
     notificationManager =
       (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

     // Notification channels exist only from Android 8. The builder is bound to this channel id,
     // and the channel is registered with the manager before any notify call.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String NOTIFICATION_CHANNEL_ID = "primary_notification_channel";
      notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
      notificationBuilder.setContentIntent(contentIntent);
      notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
      notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
      int importance = NotificationManager.IMPORTANCE_HIGH;

      NotificationChannel notificationChannel = new NotificationChannel(
        NOTIFICATION_CHANNEL_ID, getResources().getString(R.string.app_name), importance);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);
      notificationChannel.enableVibration(true);
      notificationChannel.setVibrationPattern(
        new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

      notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);

      notificationManager.createNotificationChannel(notificationChannel);
     } else {
      // Below Android 8 the builder is created without a channel id.
      notificationBuilder = new NotificationCompat.Builder(this);
      notificationBuilder.setContentIntent(contentIntent);
      notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
      notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
     }

     progressDialog = new ProgressDialog(this);
     if (!isMovie)
      progressDialog.setMessage(getString(R.string.hide_photo));
     else
      progressDialog.setMessage(getString(R.string.hide_video));
     progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
     progressDialog.setProgressDrawable(getResources()
       .getDrawable(R.drawable.custom_progress_bar_horizontal));
     progressDialog.setIndeterminate(false);
     // Not cancelable, so the dialog closes only through its buttons or from onPostExecute.
     progressDialog.setCancelable(false);
     // Cancel only dismisses the dialog. The background task keeps hiding files.
     progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
       new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

         progressDialog.dismiss();
        }
       });
     // The hide button sends work to the background: it hides the dialog and posts an
     // indeterminate notification. onProgressUpdate then keeps that notification current.
     progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.hide),
       new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

         progressDialog.hide();
         if (!isMovie)
          notificationBuilder.setContentText(getString(R.string.hideing_photo_message));
         else
          notificationBuilder.setContentText(getString(R.string.hiding_video_progress));
         notificationBuilder.setProgress(100, progress, true);
         notificationManager.notify(notificationId, notificationBuilder.build());
        }
       });
     progressDialog.show();

     return progressDialog;
    default:
     return null;
   }
  }


  /**
   * Reloads the albums on every return to this screen so that changes made while away are shown.
   */
  @Override
  public void onResume() {

   super.onResume();
   refreshList();
  }

  /**
   * Reads the trash table filtered by whichVault ("Movie" or "Photo"), or the hidden-movies or
   * hidden-photos table. Each query is grouped by parentDir, giving one row per folder, and the
   * rows are bound to a new AlbumAdapter. A missing helper or a failed query leaves the list
   * empty, which shows the empty view with a mode-specific message.
   */
  public final void refreshList() {
   if (isTrash) {
    ArrayList trashFilesList = new ArrayList();
    if (isMovie) {
     trashFilesList = new ArrayList();
     if (databaseHelper != null) {
      try {
       trashFilesList = (ArrayList) databaseHelper.getTrashDao().queryBuilder().groupBy("parentDir").where().eq("whichVault", "Movie").query();
      } catch (SQLException e) {
       e.printStackTrace();
      } catch (IllegalStateException e){
       e.printStackTrace();
      }
     }
    } else {
     trashFilesList = new ArrayList();
     if (databaseHelper != null) {
      try {
       trashFilesList = (ArrayList) databaseHelper.getTrashDao().queryBuilder().groupBy("parentDir").where().eq("whichVault", "Photo").query();
      } catch (SQLException e) {
       e.printStackTrace();
      }catch (IllegalStateException e){
       e.printStackTrace();
      }
     }
    }
    if (trashFilesList.size() > 0) {
     recyclerView.setVisibility(View.VISIBLE);
     emptyView.setVisibility(View.GONE);
     // Each mode passes its list in its own argument slot of AlbumAdapter and null in the other
     // two.
     adapter = new AlbumAdapter(this, null, null, trashFilesList, recyclerView, databaseHelper);
     recyclerView.setAdapter(adapter);
    } else {
     recyclerView.setVisibility(View.GONE);
     emptyView.setVisibility(View.VISIBLE);
     if (isMovie)
      emptyView.setText(R.string.trash_empty_movie);
     else
      emptyView.setText(R.string.trash_empty_photo);
    }
   } else {
    if (isMovie) {
     ArrayList<HideMovies> hideMoviesList = new ArrayList<HideMovies>();
     try {
      if (databaseHelper != null) {
       hideMoviesList =
         (ArrayList<HideMovies>) databaseHelper.getHideMoviesDao()
           .queryBuilder()
           .groupBy("parentDir")
           .query();

      }

     } catch (SQLException e) {
      e.printStackTrace();
     } catch (IllegalStateException e) {
      e.printStackTrace();
     }
     if (hideMoviesList.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      adapter =
        new AlbumAdapter(this, null, hideMoviesList, null, recyclerView, databaseHelper);
      recyclerView.setAdapter(adapter);
     } else {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setText(R.string.gallery_empty_movie);
     }
    } else {
     ArrayList<HidePhotos> hidePhotosList = new ArrayList<HidePhotos>();
     try {
      if (databaseHelper != null) {
       hidePhotosList =
         (ArrayList<HidePhotos>) databaseHelper.getHidePicturesDao()
           .queryBuilder()
           .groupBy("parentDir")
           .query();
      }
     } catch (SQLException e) {
      e.printStackTrace();
     } catch (IllegalStateException e) {
      e.printStackTrace();
     }
     if (hidePhotosList.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      adapter = new AlbumAdapter(this, hidePhotosList, null, null, recyclerView, databaseHelper);
      recyclerView.setAdapter(adapter);
     } else {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      emptyView.setText(R.string.gallery_empty_photo);
     }
    }
   }
  }


  /**
   * For request code 15 with data present, a successful result stores the returned URI under
   * R.string.uri. Otherwise, if a URI was selected earlier, the previous savedUri is written back.
   * savedUri is then reloaded from preferences and hiding starts either way.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

   if (requestCode == 15) {
    if (data != null) {
     if (resultCode == RESULT_OK) {
      selectedUri = data.getData();
      if (selectedUri != null) {
       Editor editor = prefs.putString(R.string.uri, selectedUri.toString());
       editor.commit();
      }
     }
     if (resultCode != RESULT_OK) {
      if (selectedUri != null) {
       Editor editor = prefs.putString(R.string.uri, savedUri.toString());
       editor.commit();
      }
     }
     String uriStr = prefs.getString(R.string.uri);
     savedUri = uriStr != null ? Uri.parse(uriStr) : null;
     new HideFilesTask().execute();
    }
   }
   super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * Tells the user which volume needs write access. OK hands off to OpenTreeClickListener and
   * Cancel to ErrorToastClickListener.
   */
  private void showConfirmAccessDialog(String volumePath) {

   permissionDialog = new Dialog(PhotoMovieActivity.this);
   permissionDialog.setTitle(R.string.sdcard_permission);
   View view = ((LayoutInflater) getSystemService(
     Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.access_permission, null);
   permissionDialog.setContentView(view);
   TextView tx = (TextView) view.findViewById(R.id.description);
   tx.setText("Please choose the root directory of "
     + volumePath
     + " to grant write access to operate");
   ImageView im = (ImageView) view.findViewById(R.id.icon);
   im.setImageResource(R.drawable.sd_operate_step);
   Button okbtn = (Button) view.findViewById(R.id.okbtn);
   Button cancelbtn = (Button) view.findViewById(R.id.cancelbtn);
   okbtn.setOnClickListener(new OpenTreeClickListener(PhotoMovieActivity.this));
   cancelbtn.setOnClickListener(new ErrorToastClickListener(PhotoMovieActivity.this));

   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    permissionDialog.create();
   }

   permissionDialog.show();
  }

  /**
   * Stores the picked entries and, unless the activity is finishing, asks for confirmation with
   * alertMessage. On yes with no saved URI, any entry on secondary storage sends the user to the
   * access dialog instead. For example, two internal photos leave needsSdcardAccess false, so the
   * task starts. An empty pick does nothing.
   */
  @Override
  public void onPickedSuccessfully(ArrayList<ImageEntry> images) {

   selectedImages = images;
   if (!isFinishing()) {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(PhotoMovieActivity.this);
    alertBuilder.setTitle(R.string.app_name);
    alertBuilder.setMessage(alertMessage).setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton(android.R.string.yes,
      new DialogInterface.OnClickListener() {
       @Override
       public void onClick(DialogInterface dialog, int which) {
        if (savedUri == null) {
         if (selectedImages != null && selectedImages.size() > 0) {
          for (ImageEntry il : selectedImages) {
           boolean isOnExtSdCard = VaultUtils.isOnSecondaryStorage(new File(il.path));
           if (isOnExtSdCard) {
            needsSdcardAccess = true;
           }
          }
          if (needsSdcardAccess) {
           showConfirmAccessDialog(VaultUtils.getSecondaryStoragePath());
          } else {
           new HideFilesTask().execute();

          }
         }
        } else {
         if (selectedImages != null && selectedImages.size() > 0) {
          new HideFilesTask().execute();

         }
        }
       }
      })
      .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
       @Override
       public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
       }
      })
      .show();

   }
  }

  /**
   * Picker cancellation needs no action here; selectedImages keeps the previous pick.
   */
  @Override
  public void onCancel() {

  }

  /**
   * Asks for a backup as the screen closes, before the superclass teardown runs.
   */
  @Override
  public void onDestroy() {
   BackupFilesIntentService.requestBackup(PhotoMovieActivity.this);
   super.onDestroy();
  }

  /**
   * For code 8, showInterstitial runs whether or not the permission was granted; the result only
   * changes whether the log line is written.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
   super.onRequestPermissionsResult(requestCode, permissions, grantResults);

   switch (requestCode) {
    case 8: {
     // If request is cancelled, the result arrays are empty.
     if (grantResults.length > 0 && grantResults[0]
       == PackageManager.PERMISSION_GRANTED) {

      Log.i("TAG",
        "onRequestPermissionsResult: permissions==> "
          + grantResults[0]);
     }
      showInterstitial();

    }
   }
  }
 }
