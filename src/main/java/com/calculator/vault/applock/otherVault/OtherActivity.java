/*
 * Shows the hidden "other" files vault, or its trashed entries when opened in trash mode, as a
 * list built from database rows, and runs hiding, unhiding, trashing, restoring and permanent
 * deletion. onCreate picks the mode from the intent, loads rows through DatabaseHelper and passes
 * them to populateList, which builds a new OtherFilesAdapter. The menu and both AsyncTasks read
 * the selection lists held by that adapter. Adding files goes through a permission check, then
 * showInterstitialAd, then openStorageOptions. HideFilesTask shows its progress in the dialog from
 * onCreateDialog(0) and in a notification. Shared public flags such as trashMode, unhideMode,
 * restoreRequested and progress must be set before a task is executed.
 */
package com.calculator.vault.applock.otherVault;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.App;
import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.FaceDownActivity;
import app.ads2.AdConfigUtil;
import app.ads2.VaultUtils;
import app.storage.ui.AdFullScreenCallback;
import app.storage.ui.BannerConfigListener;
import app.storage.ui.DismissClickListener;
import app.storage.ui.ImportClickListener;
import app.storage.ui.OtherFilesAdapter;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;

/**
 * One activity serves two modes, and trashMode is fixed in onCreate from the "trash" extra. In
 * trash mode the adapter holds Trash rows and the add/done buttons are hidden; otherwise it holds
 * HideOthers rows.
 */
public class OtherActivity extends FaceDownActivity  {

    /**
     * Stays null until onCreate gets it from VaultUtils, so nothing may query the DAOs before
     * onCreate has run.
     */
    public DatabaseHelper databaseHelper = null;
    /**
     * The list HideFilesTask works through when unhideMode is false. HideFilesTask's onPostExecute
     * replaces it with a fresh query of all HideOthers rows.
     */
    public ArrayList<HideOthers> hideOthersList = new ArrayList<>();
    /**
     * Holds the same object as adapter.selectedOthers from the moment the unhide dialog is
     * confirmed. Clearing the adapter selection therefore also empties this list.
     */
    public ArrayList<HideOthers> unhideList = new ArrayList<>();
    /**
     * Decides which list, dialog message and notification text HideFilesTask uses. The unhide
     * confirmation sets it to true, and confirming a picker import sets it to false.
     */
    public boolean unhideMode = false;
    public RecyclerView recyclerView;
    public Dialog dialog = null;
    public ImageView fabAdd;
    public FloatingActionButton fabDone;
    public FrameLayout admobBannerContainer;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public String logTag = getClass().getSimpleName();
    public GridLayoutManager gridLayoutManager;
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Built from the URI string kept in AdConfigUtil prefs, and parsed again after a
     * document-folder result in onActivityResult.
     */
    public Uri folderUri = null;
    public Uri pickedUri = null;
    public ProgressDialog progressDialog;
    /**
     * Counter shared between HideFilesTask's background loop and its UI callbacks. onPreExecute
     * resets it to 0, and the notification and progress dialog read it directly.
     */
    public int progress;
    /**
     * A fixed id, so each notify call replaces the same notification instead of stacking new ones.
     */
    public int notificationId = 1;
    /**
     * Flipped by the editable_mode menu item. Before the flip its old value is copied into
     * adapter.allSelected, and it also picks that item's icon.
     */
    public boolean editableMode = true;
    public AdConfigUtil uriPrefs;
    public boolean trashMode = false;
    /**
     * Tells TrashOperationTask whether to restore (true) or delete/trash (false). The confirming
     * dialog button sets it just before the task is started.
     */
    public boolean restoreRequested;
    public TextView adLabel;
    public LinearLayout bannerContainer;
    /**
     * showInterstitialAd checks it for null and isAdLoaded before showing it, and otherwise goes
     * straight to the storage options.
     */
    public InterstitialAd fbInterstitialAd;
    /**
     * Read only in onBackPressed, where it is shown only when it is non-null and already loaded.
     */
    public InterstitialAd fbBackInterstitialAd;
    /**
     * Set when an AdMob load succeeds and cleared when a load fails, so a null value sends
     * showInterstitialAd straight to the storage options.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitialAd;
    public FirebaseRemoteConfig remoteConfig;
    public MenuItem editModeItem;
    public MenuItem deleteSelectedItem;
    public MenuItem restoreItem;
    public MenuItem deselectAllItem;
    public MenuItem selectAllItem;
    /**
     * Holds the confirmation text for delete_selected, picked by trashMode: permanent deletion in
     * trash mode, moving to trash otherwise.
     */
    public String dialogMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        // Closes any progress dialog VaultUtils may still be showing before this screen is built.
        // openStorageOptions does the same for the dialog opened in showInterstitialAd.
        VaultUtils.dismissProgressDialog();
        remoteConfig = VaultUtils.initRemoteConfig();

        // check if this vault is opened from the trash
        trashMode = getIntent().getBooleanExtra("trash", false);
        if (trashMode) {
            // The title is the only visible sign of the mode, since both modes use the same
            // layout.
            getSupportActionBar().setTitle(R.string.trash_other_vault);
        } else {
            getSupportActionBar().setTitle(R.string.other_vault);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AudienceNetworkAds.initialize(this);

        bannerContainer = findViewById(R.id.banner_container);
        admobBannerContainer = findViewById(R.id.banner_admob);
        adLabel = findViewById(R.id.layout_ad);
        // The ad label shows only when a network is available. Only then is remote config fetched,
        // with BannerConfigListener handling the result once fetch-and-activate completes.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLabel.setVisibility(View.VISIBLE);
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new BannerConfigListener(this));
        } else {
            adLabel.setVisibility(View.INVISIBLE);
        }


        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.gallery_empty);
        // This grid layout applies only until the first populateList call, which installs a
        // LinearLayoutManager in its place.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        fabAdd = findViewById(R.id.fab_add);
        fabDone = findViewById(R.id.fabdone);
        progressBar = findViewById(R.id.otherProgressBar);
        // this is the entry point required to start working with your database
        databaseHelper = VaultUtils.getDatabaseHelper(OtherActivity.this);


        uriPrefs = new AdConfigUtil(this);
        // A missing stored URI leaves folderUri null rather than passing null to Uri.parse.
        String uri = uriPrefs.getString(R.string.uri);
        if (uri != null) {
            folderUri = Uri.parse(uri);
        }
        // check if this activity opened by a file picker
        ExFilePickerResult result = getIntent().getParcelableExtra("result");
        // A file-picker result arrives as a parcelable extra. The import prompt appears only when
        // at least one file was picked, and ImportClickListener does the import if the user
        // accepts.
        if (result != null) {
            if (result.getCount() > 0) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(R.string.get_pickerfile_message);
                builder.setPositiveButton(getResources().getString(android.R.string.yes), new ImportClickListener(OtherActivity.this, result));
                builder.setNegativeButton(android.R.string.cancel, new DismissClickListener(OtherActivity.this));
                builder.show();

            }
        }


        // populate the list on first screen
        if (trashMode) {
            // In trash mode the rows come from the "trashOthersList" serializable extra, not from
            // the database. Only the HideOthers argument is null, which is the shape populateList
            // expects.
            populateList(null, (ArrayList<Trash>) getIntent().getSerializableExtra("trashOthersList"));

        } else {
            try {
                // The unfiltered query loads every HideOthers row. The ArrayList cast relies on
                // the concrete type the DAO returns.
                List<HideOthers> list = databaseHelper.getHideOthersDao().queryBuilder().query();
                ArrayList<HideOthers> hideOthersArrayList = (ArrayList<HideOthers>) list;
                populateList(hideOthersArrayList, null);

            } catch (java.sql.SQLException e1) {
                // If the query fails, populateList is never called and adapter stays null, so
                // later adapter uses would fail.
                e1.printStackTrace();
            }
        }

        // Trash mode cannot add or unhide files, so both buttons are removed.
        if (trashMode) {
            fabAdd.setVisibility(View.GONE);
            fabDone.hide();
        }

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 30 and above, file access needs the all-files-access grant. Without it
                // the user is sent to the settings screen, and after granting must tap the button
                // again, because showInterstitialAd is not called on that path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);

                    } else {
                        showInterstitialAd();
                    }

                } else {
                    // Marshmallow+
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // API 23 to 29 use the runtime WRITE_EXTERNAL_STORAGE permission with
                        // request code 8. onRequestPermissionsResult answers it and continues to
                        // showInterstitialAd only if the permission is granted.
                        if (ContextCompat.checkSelfPermission(OtherActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        8);
                            }

                        } else {
                            showInterstitialAd();

                        }

                    } else {
                        // Below API 23 the permission is granted at install time, so the flow goes
                        // straight on.
                        showInterstitialAd();
                    }
                }

            }
        });

        // unhide the selected files
        fabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(OtherActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(R.string.unhide_other_message);
                builder.setPositiveButton(getResources().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        // An empty selection does nothing after the dialog closes. Otherwise the
                        // selection is handed over by reference and the task runs in unhide mode.
                        if (adapter.selectedOthers.size() > 0) {
                            unhideList = adapter.selectedOthers;
                            unhideMode = true;
                            new HideFilesTask().execute();
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Shows a progress dialog and then an interstitial of the configured type. Every path where no
     * ad is ready calls openStorageOptions, which closes that dialog and opens the next screen.
     * For example, type "FB" with fbInterstitialAd not yet loaded skips the ad at once. When the
     * FB ad does show, its dismissal listener in loadFbInterstitialAd continues to
     * openStorageOptions. Any type other than "ADMOB" or "FB" is handled like "ADMOB".
     */
    public void showInterstitialAd() {
        VaultUtils.showProgressDialog(this);
        if (VaultUtils.isNetworkAvailable(this)) {
            String adType = AdConfigUtil.getWelcomeAdType(this);
            if (adType.equals("ADMOB")) {
                if (adMobInterstitialAd != null) {
                    adMobInterstitialAd.show(this);

                } else {
                    openStorageOptions();

                }
            } else if (adType.equals("FB")) {
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    fbInterstitialAd.show();

                } else {
                    openStorageOptions();

                }
            } else {
                if (adMobInterstitialAd != null) {
                    adMobInterstitialAd.show(this);

                } else {
                    openStorageOptions();

                }
            }
        } else {
            openStorageOptions();
        }

    }

    /**
     * Creates an Audience Network interstitial with the placement id stored under
     * "fb_interstitial", attaches the listener and starts loading. The object is returned before
     * loading finishes, so callers must check isAdLoaded before showing it.
     */
    public InterstitialAd loadFbInterstitialAd(Activity context) {
        InterstitialAd interstitialAd = new InterstitialAd(context, App.getPrefString("fb_interstitial"));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                openStorageOptions();
                loadFbInterstitialAd(OtherActivity.this);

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
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAd.loadAd(loadAdConfig);
        return interstitialAd;
    }

    /**
     * Loading is asynchronous, and the loaded ad reaches the adMobInterstitialAd field in
     * onAdLoaded. The returned value is whatever the field held when this method was called, which
     * can be null or an older ad.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd loadAdMobInterstitialAd(Activity context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, App.getPrefString("interstitial"), adRequest,
                new AdHolder() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Storing the ad in the field is what lets showInterstitialAd show it
                        // later.
                        adMobInterstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(this));

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        adMobInterstitialAd = null;

                    }
                });
        return adMobInterstitialAd;
    }

    public abstract class AdHolder extends InterstitialAdLoadCallback {
        public final OtherActivity activity = OtherActivity.this;
    }

    // adapter
    public OtherFilesAdapter adapter;

    /**
     * Exactly one argument is expected to be non-null. The HideOthers list wins if both are given,
     * and passing null for both throws NullPointerException at size(). The adapter receives both
     * lists, and the menu uses its otherList field to tell the two modes apart.
     */
    public void populateList(ArrayList<HideOthers> otherArrayList, ArrayList<Trash> otherTrashList) {
        int size;
        if (otherArrayList != null) {
            size = otherArrayList.size();
        } else {
            size = otherTrashList.size();
        }
        // For example, an empty trash list gives size 0, which shows the empty view and hides the
        // RecyclerView.
        if (size > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter = new OtherFilesAdapter(otherArrayList, otherTrashList, recyclerView, this);
        // A single-column linear layout replaces the two-column grid set in onCreate, every time
        // the list is rebuilt.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Called after the adapter is attached to the RecyclerView, so the adapter can update
        // views that depend on it.
        adapter.updateViews();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Request code 101 with data clears the vault's .temp folder. Files directly inside are
        // deleted first, because File.delete does not remove a non-empty directory, and then the
        // folder itself.
        if (requestCode == 101 && resultData != null) {
            // The separator is followed by a path that starts with "/". The doubled slash is
            // collapsed when java.io.File normalizes the path.
            String pathToDelete = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "/.CalculatorVault/.temp";
            File directory = new File(pathToDelete);
            if (directory.exists()) {
                if (directory.listFiles().length > 0) {
                    for (File temp : directory.listFiles()) {
                        temp.delete();
                    }
                }
                directory.delete();
            }
        }
        // get the uri of the document folder
        if (requestCode == 8 && resultData != null) {
            if (resultCode == Activity.RESULT_OK) {
                pickedUri = resultData.getData();
                if (pickedUri != null) {
                    uriPrefs.putString(R.string.uri, pickedUri.toString()).commit();
                }
            }
            if (resultCode != Activity.RESULT_OK) {
                if (pickedUri != null) {
                    uriPrefs.putString(R.string.uri, folderUri.toString()).commit();
                }
            }
            folderUri = Uri.parse(uriPrefs.getString(R.string.uri));
            // Runs the hide task over the current hideOthersList, with unhideMode still holding
            // its current value.
            new HideFilesTask().execute();
        }
    }

    /**
     * Shared end point of every ad path. It closes the progress dialog opened by
     * showInterstitialAd before leaving this screen.
     */
    public void openStorageOptions(){
        VaultUtils.dismissProgressDialog();
        Intent intent = new Intent(OtherActivity.this, StorageOptionsActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from triggering onUserLeaveHint on the
        // current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
    }

    // hide or unhide the selected files
    public class HideFilesTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Shows dialog id 0, whose onCreateDialog builds progressDialog and the notification
         * builder, and sets its maximum to the list size. Activity.showDialog calls onCreateDialog
         * only the first time for an id and reshows the cached dialog after that. With an empty
         * list no dialog is shown and the background loop never runs, so progressDialog is never
         * touched.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress = 0;
            if (unhideMode) {
                if (unhideList.size() > 0) {
                    showDialog(0);
                    progressDialog.setMax(unhideList.size());
                }
            } else {
                if (hideOthersList.size() > 0) {
                    showDialog(0);
                    progressDialog.setMax(hideOthersList.size());

                }
            }


        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Each pass adds one to progress, publishes it and calls moveHiddenItems with the
            // whole list and the current mode. For example, three items give passes with progress
            // 1, 2 and 3. Progress rises before the call, so an exception is printed and the loop
            // still ends after size passes.
            if (unhideMode) {
                while (progress < unhideList.size()) {
                    try {
                        progress += 1;
                        publishProgress(progress);
                        VaultUtils.moveHiddenItems(unhideList, OtherActivity.this, unhideMode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                while (progress < hideOthersList.size()) {
                    try {
                        progress += 1;
                        publishProgress(progress);
                        VaultUtils.moveHiddenItems(hideOthersList, OtherActivity.this, unhideMode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return true;
        }

        @Override
        public void onProgressUpdate(Integer... counter) {
            super.onProgressUpdate(counter);
            // Sets the dialog from the shared progress field, not from counter[0]. Both usually
            // match, because each pass publishes the value it just set.
            progressDialog.setProgress(progress);

            // notificationManager exists only after onCreateDialog has run, so updates are skipped
            // until the dialog has been created once.
            if (notificationManager != null) {
                if (unhideMode) {
                    notificationBuilder.setProgress(unhideList.size(), progress, false);
                    notificationBuilder.setContentInfo((counter[0] + "/" + unhideList.size()));
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    // On the last step, for example progress 3 of 3, the text changes to the
                    // completed message, and setProgress(0, 0, false) removes the progress bar
                    // from the notification.
                    if (progress == unhideList.size()) {
                        notificationBuilder.setContentText(getString(R.string.hiding_files_completed));
                        notificationBuilder.setProgress(0, 0, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }

                } else {
                    notificationBuilder.setProgress(hideOthersList.size(), progress, false);
                    notificationBuilder.setContentInfo((counter[0] + "/" + hideOthersList.size()));
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    if (progress == hideOthersList.size()) {
                        notificationBuilder.setContentText(getString(R.string.hiding_files_completed));
                        notificationBuilder.setProgress(0, 0, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                }
            }
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Clearing the selection also empties unhideList when it holds the same object, which
            // it does after an unhide.
            adapter.selectedOthers.clear();
            adapter.notifyDataSetChanged();

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            try {
                // Rebuilds the list from a fresh query whatever the mode, so the screen always
                // shows unhidden rows after this task. Then a backup of the changed vault is
                // requested.
                hideOthersList = (ArrayList<HideOthers>) databaseHelper.getHideOthersDao().queryBuilder().query();
                populateList(hideOthersList, null);

            } catch (SQLException e1) {
                e1.printStackTrace();
            }

            BackupFilesIntentService.requestBackup(OtherActivity.this);

        }
    }


    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 is handled. HideFilesTask always asks for that id.
        switch (id) {
            case 0:
                Intent intent = new Intent(this, MainActivity.class);
                PendingIntent pendingIntent;
                // PendingIntent creation on API 31 and above requires a mutability flag, so
                // FLAG_IMMUTABLE is used there. Older versions update any existing intent instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                }
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 26 a notification must name a channel, so the channel is created here
                // before the builder posts anything. The builder and channel use the same id
                // string.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationBuilder = new NotificationCompat.Builder(OtherActivity.this, "primary_notification_channel");
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    String channelName = "Calculator Vault";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel("primary_notification_channel", channelName, importance);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]
                            {100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationBuilder.setChannelId("primary_notification_channel");
                    notificationManager.createNotificationChannel(notificationChannel);

                } else {
                    notificationBuilder = new NotificationCompat.Builder(OtherActivity.this);
                    notificationBuilder.setContentIntent(pendingIntent);
                    notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                }

                // The message is chosen from unhideMode at creation time. Because showDialog
                // caches the dialog, later runs keep the first message.
                progressDialog = new ProgressDialog(this);
                if (unhideMode) {
                    progressDialog.setMessage(getString(R.string.unhide_files));
                } else {
                    progressDialog.setMessage(getString(R.string.hide_files));
                }
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
                progressDialog.setIndeterminate(false);
                // Not cancelable by back press or outside touch, so it closes only through its own
                // buttons or onPostExecute.
                progressDialog.setCancelable(false);
                // The negative button closes only the dialog. The background task keeps running
                // and still updates the notification if one exists.
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                    }
                });
                // The positive button moves progress to the notification. The dialog is hidden
                // rather than dismissed, and the notification is posted with an indeterminate bar
                // until onProgressUpdate sets a determinate one.
                progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.hide), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.hide();
                        if (unhideMode) {
                            notificationBuilder.setContentText(getString(R.string.unhide_progress_message));
                        } else {
                            notificationBuilder.setContentText(getString(R.string.hide_progress_message));
                        }
                        notificationBuilder.setProgress(100, progress, true);
                        notificationManager.notify(notificationId, notificationBuilder.build());

                    }
                });
                // Shown here and also returned, so the activity manages this dialog under id 0.
                progressDialog.show();
                return progressDialog;

            default:
                return null;
        }
    }

    /**
     * Works on the adapter's current selection, in one of three modes. With restoreRequested it
     * restores Trash rows, in trash mode without it it deletes them permanently, and otherwise it
     * moves HideOthers files into the trash. When it finishes, it reloads the list for the current
     * mode.
     */
    public class TrashOperationTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            // The inline progress bar marks the operation as busy until onPostExecute hides it
            // again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (restoreRequested) {
                for (Trash trash : adapter.selectedTrash) {
                    // Restoring moves the trash file back to its hidden path, newPathUrl. Only
                    // after the file is there is a new HideOthers row created, with the current
                    // time, and the Trash row deleted.
                    File source = new File(trash.getTrashPath());
                    File target = new File(trash.getNewPathUrl());
                    // A rename is tried first, unless it would replace a file at the hidden path.
                    // File.renameTo returns false, for example across file systems, and then
                    // VaultUtils.moveFile copies the file instead.
                    if (!target.exists() && source.renameTo(target)) {
                        source.delete();
                        try {
                            HideOthers hideOthers = new HideOthers(trash.getTitle(), trash.getDisplayName(), trash.getMimeType(),
                                    trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(), new Date().getTime(), trash.getParentDir());
                            databaseHelper.getHideOthersDao().create(hideOthers);
                            databaseHelper.getTrashDao().deleteById(trash.trashId);


                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // if rename fails
                        try {
                            VaultUtils.moveFile(source, target, OtherActivity.this);
                            // if the copy succeeded, update the database
                            if (target.exists()) {
                                try {
                                    HideOthers hideOthers = new HideOthers(trash.getTitle(), trash.getDisplayName(), trash.getMimeType(),
                                            trash.getOldPathUrl(), trash.getNewPathUrl(), trash.getSize(), new Date().getTime(), trash.getParentDir());
                                    databaseHelper.getHideOthersDao().create(hideOthers);
                                    databaseHelper.getTrashDao().deleteById(trash.trashId);


                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                }
            } else if (trashMode) {
                // Permanent deletion removes the Trash row once File.delete succeeds or the file is
                // already gone. A file that cannot be deleted stays listed.
                for (Trash trash : adapter.selectedTrash) {
                    File file = new File(trash.getTrashPath());
                    Log.i(logTag, "deleteOthers: ===>" + trash.getTrashPath());
                    boolean status = file.delete();
                    if (status || !file.exists()) {
                        try {
                            databaseHelper.getTrashDao().deleteById(trash.trashId);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                try {
                    for (HideOthers others : adapter.selectedOthers) {
                        File file = new File(others.getNewPathUrl());
                        // Trashed files go under a trash folder for the item's parent directory
                        // and keep their file name. If that folder cannot be got or made, the item
                        // is skipped.
                        File hiddenFolder = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/others" + File.separator + others.getParentDir());
                        if (hiddenFolder != null && hiddenFolder.exists()) {
                            File target = new File(hiddenFolder.getPath() + File.separator + file.getName());
                            if (file.exists()) {
                                try {
                                    VaultUtils.moveFile(file, target, OtherActivity.this);
                                    // if the copy succeeded, record it in the trash
                                    if (target.exists()) {
                                        Trash trash = new Trash();
                                        trash.setNewPathUrl(others.getNewPathUrl());
                                        trash.setTrashPath(target.getPath());
                                        trash.setOldPathUrl(others.getOldPathUrl());
                                        trash.setParentDir(others.getParentDir());
                                        trash.setMimeType(others.getMimeType());
                                        trash.setSize(others.getSize());
                                        trash.setTitle(others.getTitle());
                                        trash.setDisplayName(others.getDisplayName());
                                        trash.setWhichVault("Other");
                                        trash.setMoveDate(new Date().getTime());
                                        VaultUtils.addToTrash(trash);
                                        databaseHelper.getHideOthersDao().deleteById(others.otherId);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any other exception ends the whole loop, leaving the remaining selected
                    // items untouched.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            progressBar.setVisibility(View.GONE);
            // Both selection lists are cleared whatever the mode, so the next menu build shows no
            // selection actions.
            adapter.selectedOthers.clear();
            adapter.selectedTrash.clear();
            adapter.notifyDataSetChanged();
            try {
                if (trashMode) {
                    // Trash rows are filtered by whichVault "Other", the same value written when
                    // items are trashed. The other vaults' trash is not shown here.
                    List<Trash> trashList = databaseHelper.getTrashDao().queryBuilder().where().eq("whichVault", "Other").query();
                    ArrayList<Trash> otherTrashList = (ArrayList<Trash>) trashList;
                    populateList(null, otherTrashList);

                } else {
                    List<HideOthers> others = databaseHelper.getHideOthersDao().queryBuilder().query();
                    ArrayList<HideOthers> hideOthersArrayList = (ArrayList<HideOthers>) others;
                    populateList(hideOthersArrayList, null);
                }
            } catch (java.sql.SQLException e1) {
                e1.printStackTrace();
            }

            // Each finished operation asks for a backup, as HideFilesTask and onDestroy also do.
            BackupFilesIntentService.requestBackup(OtherActivity.this);

        }
    }

    /**
     * Visibility follows the selection held by the current adapter. If the adapter is null, the
     * else branch runs with a selected count of 0, so only select_all is visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.other_vault_menu, menu);
        editModeItem = menu.findItem(R.id.editable_mode);
        deleteSelectedItem = menu.findItem(R.id.delete_selected);
        restoreItem = menu.findItem(R.id.restore);
        deselectAllItem = menu.findItem(R.id.deselect_all);
        selectAllItem = menu.findItem(R.id.select_all);

        // An empty list hides every action, including edit mode.
        if (adapter != null && adapter.getItemCount() == 0) {
            editModeItem.setVisible(false);
            deleteSelectedItem.setVisible(false);
            restoreItem.setVisible(false);
            deselectAllItem.setVisible(false);
            selectAllItem.setVisible(false);

        } else {
            // The edit-mode item is always hidden in the non-empty case. Its icon is still set
            // below.
            editModeItem.setVisible(false);
            try {
                int selectedSize = 0;
                if (adapter != null) {
                    // A non-null otherList marks a HideOthers adapter, so HideOthers selections
                    // are counted. Otherwise Trash selections are counted.
                    if (adapter.otherList != null) {
                        selectedSize = adapter.selectedOthers.size();
                    } else {
                        selectedSize = adapter.selectedTrash.size();
                    }
                }
                if (selectedSize > 0) {
                    deselectAllItem.setVisible(true);
                    deleteSelectedItem.setVisible(true);

                    // Restore only makes sense for trashed items, so restore appears only in trash
                    // mode.
                    if (trashMode) {
                        restoreItem.setVisible(true);
                    } else {
                        restoreItem.setVisible(false);

                    }
                    int itemCount = adapter.getItemCount();
                    int selectedItems = 0;
                    if (adapter.otherList != null) {
                        selectedItems = adapter.selectedOthers.size();

                    } else {
                        selectedItems = adapter.selectedTrash.size();

                    }
                    // For example, 5 items with 3 selected keep select_all visible, while 5 of 5
                    // selected hide it.
                    if (itemCount != selectedItems) {
                        selectAllItem.setVisible(true);
                    } else {
                        selectAllItem.setVisible(false);

                    }
                } else {
                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);
                    deleteSelectedItem.setVisible(false);
                    restoreItem.setVisible(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!editableMode) {
            editModeItem.setIcon(R.drawable.icon_not_edit);
        } else {
            editModeItem.setIcon(R.drawable.icon_action_edit);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // respond to menu item selection
            case R.id.editable_mode:
                // Passes the value from before the toggle: the first tap sends true, then the mode
                // flips to false.
                adapter.allSelected = editableMode;
                adapter.selectAll = false;
                adapter.notifyDataSetChanged();
                editableMode = !editableMode;
                break;

            case R.id.select_all:
                adapter.allSelected = true;
                adapter.selectAll = true;
                // Selecting all also turns on the adapter's selection mode, so its items behave as
                // selectable.
                adapter.selectionMode = true;
                adapter.notifyDataSetChanged();
                break;

            case R.id.restore:
                AlertDialog.Builder alert = new AlertDialog.Builder(OtherActivity.this);
                alert.setTitle(R.string.app_name);
                alert.setMessage(R.string.restore_file_message);
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Restore mode is set before the task starts, because doInBackground
                        // checks restoreRequested first.
                        restoreRequested = true;
                        new TrashOperationTask().execute();
                    }
                });
                alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Cancelling clears the trash selection and reloads the trash list from
                        // the database, rebuilding the adapter.
                        adapter.selectedTrash.clear();
                        adapter.notifyDataSetChanged();

                        try {
                            List<Trash> trashList = databaseHelper.getTrashDao().queryBuilder().where().eq("whichVault", "Other").query();
                            ArrayList<Trash> otherTrashList = (ArrayList<Trash>) trashList;
                            populateList(null, otherTrashList);

                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                AlertDialog dialog = alert.create();
                dialog.setTitle(R.string.app_name);
                dialog.show();
                break;

            case R.id.delete_selected:

                // The same delete action means permanent deletion in trash mode and a move to the
                // trash otherwise.
                if (trashMode) {
                    dialogMessage = getString(R.string.delete_file_message);
                } else {
                    dialogMessage = getString(R.string.trash_file_message);
                }

                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(OtherActivity.this);
                deleteDialog.setTitle(R.string.app_name);
                deleteDialog.setMessage(dialogMessage);
                deleteDialog.setIcon(R.mipmap.ic_launcher);
                deleteDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clearing restoreRequested makes the task use trashMode to choose between
                        // permanent deletion and moving to the trash.
                        restoreRequested = false;
                        new TrashOperationTask().execute();
                    }
                });
                deleteDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Only the HideOthers selection is cleared here. The reload below builds a
                        // new adapter in either mode, which resets both selections.
                        adapter.selectedOthers.clear();
                        adapter.notifyDataSetChanged();


                        try {
                            if (trashMode) {
                                List<Trash> trashList = databaseHelper.getTrashDao().queryBuilder().where().eq("whichVault", "Other").query();
                                ArrayList<Trash> otherTrashList = (ArrayList<Trash>) trashList;
                                populateList(null, otherTrashList);
                            } else {
                                List<HideOthers> others = databaseHelper.getHideOthersDao().queryBuilder().query();
                                ArrayList<HideOthers> hideOthersArrayList = (ArrayList<HideOthers>) others;
                                populateList(hideOthersArrayList, null);
                            }
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }

                    }
                });
                AlertDialog deleteAlertDialog = deleteDialog.create();
                deleteAlertDialog.setTitle(R.string.app_name);
                deleteAlertDialog.show();

                break;
            case R.id.deselect_all:
                // Both flags go false, so the adapter redraws with nothing selected.
                adapter.allSelected = false;
                adapter.selectAll = false;
                adapter.notifyDataSetChanged();
                break;


            case android.R.id.home:
                // There is no break, but this is the last case, so control simply reaches the
                // shared return.
                onBackPressed();

        }
        // Every handled item still passes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // A backup is requested whenever the screen is destroyed, on top of the one after each
        // task.
        BackupFilesIntentService.requestBackup(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass call comes first and finishes the activity. Any interstitial shown after
        // it appears over the next screen.
        super.onBackPressed();
        if (!trashMode) {
            String adType = AdConfigUtil.getBackAdType(this);
            if (adType.equals("ADMOB")) {
                VaultUtils.showInterstitial(this);

            } else if (adType.equals("FB")) {
                // The FB back ad is shown only when it is non-null and loaded. Otherwise leaving
                // happens without an ad.
                if (fbBackInterstitialAd != null && fbBackInterstitialAd.isAdLoaded()) {
                    VaultUtils.showFacebookInterstitial(fbBackInterstitialAd);

                }
            } else {
                VaultUtils.showInterstitial(this);

            }
        } else{
            super.onBackPressed();

        }
    }

    // Called after user taps either Deny or Allow from system dialog
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 8 matches the request made from the add button on API 23 to 29. Only a granted
        // first result continues to the ad and storage options, and a denial does nothing.
        if (requestCode == 8) {
            // the arrays are empty when the request was interrupted
            Log.i("TAG", "onRequestPermissionsResult: permissions==> " + (permissions.length > 0 ? permissions[0] : ""));

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showInterstitialAd();
            }
        }
    }
}
