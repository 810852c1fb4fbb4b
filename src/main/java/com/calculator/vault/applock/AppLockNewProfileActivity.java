/*
 * Creates a new app-lock profile or edits an existing one. Installed apps are shown through
 * ProfileAppsAdapter for selection, with search filtering, select-all and deselect-all menu items,
 * and a spinner while apps load. Edit mode starts only when the intent carries both the profile
 * and its app list; that list becomes selectedApps and serves as the baseline of what was already
 * saved. saveProfile compares this baseline with the new selection, deletes app rows that were
 * dropped and inserts only the new ones, then finishes with RESULT_OK. The database helper is
 * acquired lazily through getProfileDatabaseHelper and released in onDestroy.
 */
package com.calculator.vault.applock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import app.ads.FaceDownActivity;
import app.ads.NewProfileCancelListener;
import app.ads.NewProfileCreateListener;
import app.ads.NewProfileSaveListener;
import app.lock.ui.ProfileAppsAdapter;
import app.lock.ui.AppListLoadListener;
import app.ads2.VaultUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class AppLockNewProfileActivity extends FaceDownActivity implements AppListLoadListener, SearchView.OnQueryTextListener {
    private final String TAG = getClass().getSimpleName();
    public DatabaseHelper databaseHelper = null;
    public Dao<ApplockUserProfile, Integer> profileDao;
    public Dao<AppLockUserProfileApps, Integer> profileAppsDao;
    public EditText nameInput;
    public Button saveButton;
    public ProgressBar progressBar;
    public RecyclerView appListRecyclerView;

    public ProfileAppsAdapter profileAdapter;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Empty for a new profile. In edit mode it is replaced by the app list from the intent and
     * handed to the adapter, and saveProfile treats it as the set already stored.
     */
    public ArrayList<AppLockUserProfileApps> selectedApps = new ArrayList<>();

    /**
     * These are assigned in onCreateOptionsMenu and are null before the menu is built.
     */
    public MenuItem selectAllItem, deselectAllItem;

    public static final int initialIndex = 0;
    public ApplockUserProfile editingProfile;
    /**
     * True only when both edit extras were present in the intent.
     */
    public boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_new_profile);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        saveButton = (Button) findViewById(R.id.btn_save);
        nameInput = (EditText) findViewById(R.id.update_profile_name);
        appListRecyclerView = (RecyclerView) findViewById(R.id.appListRecyclerView);
        appListRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        appListRecyclerView.setLayoutManager(layoutManager);

        try {
            // Both extras are required. If only one is present, the screen opens as a new profile
            // with an empty selection.
            if (getIntent().getSerializableExtra("action_edit_profile") != null
                    && getIntent().getSerializableExtra("action_edit_profile_apps") != null) {
                editingProfile = (ApplockUserProfile) getIntent().getSerializableExtra("action_edit_profile");
                getSupportActionBar().setTitle(editingProfile.getProfileName());
                selectedApps = (ArrayList<AppLockUserProfileApps>) getIntent().getSerializableExtra("action_edit_profile_apps");
                editMode = true;
                profileAdapter = new ProfileAppsAdapter(AppLockNewProfileActivity.this, this, getProfileDatabaseHelper(), selectedApps);
                appListRecyclerView.setAdapter(profileAdapter);
                nameInput.setVisibility(View.VISIBLE);
                nameInput.setText(editingProfile.getProfileName());
                // The guest profile keeps its name: when the name equals the guest string, the
                // field is shown but disabled.
                if (editingProfile.getProfileName().equals(getString(R.string.guest))) {
                    nameInput.setEnabled(false);
                }
            } else {
                profileAdapter = new ProfileAppsAdapter(AppLockNewProfileActivity.this, this, getProfileDatabaseHelper(), selectedApps);
                appListRecyclerView.setAdapter(profileAdapter);
                editMode = false;
            }
        } catch (Exception exception) {
            // Any failure here, such as a bad cast of an extra, is only printed and the screen
            // stays open.
            exception.printStackTrace();
        }

        saveButton.setOnClickListener(new NewProfileSaveListener(this));

    }

    /**
     * Acquires the helper on first use and returns the same instance afterwards, so the one
     * release in onDestroy balances it.
     */
    public final DatabaseHelper getProfileDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void setChromeVisible(boolean value) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a non-cancelable dialog with a name field. The Add button passes that field and the
     * chosen apps to NewProfileCreateListener, and Cancel goes to NewProfileCancelListener.
     */
    public static void showAddProfileDialog(AppLockNewProfileActivity activity, ArrayList<AppLockUserProfileApps> selectedApps) {
        Objects.requireNonNull(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.add_new_profile_dialog, null);
        final EditText name = (EditText) view.findViewById(R.id.edit_profile_name);
        builder.setTitle(R.string.app_name);
        builder.setPositiveButton(R.string.add, new NewProfileCreateListener(activity, name, selectedApps));
        builder.setNegativeButton(R.string.cancel, new NewProfileCancelListener(activity, dialog));

        // With cancelable off, the back key and taps outside do not close the dialog, so it closes
        // only through its buttons.
        builder.setCancelable(false);
        builder.setView(view);
        builder.show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering on submit as well as on every change keeps the list in step with the query,
        // whichever event fires.
        profileAdapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        profileAdapter.filter(newText);
        return true;
    }

    /**
     * The inverse of onAppsLoading: shows the list and hides the spinner.
     */
    @Override
    public void onAppsLoaded() {
        progressBar.setVisibility(View.GONE);
        appListRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAppsLoading() {
        // Hides the list while the adapter loads apps so that a partial list is never shown.
        progressBar.setVisibility(View.VISIBLE);
        appListRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_all:
                // Showing only the opposite action keeps exactly one of the two items visible.
                // This relies on onCreateOptionsMenu having assigned both items.
                if (profileAdapter != null) {
                    profileAdapter.selectAll(true);
                    deselectAllItem.setVisible(true);
                    selectAllItem.setVisible(false);
                }
                break;
            case R.id.action_deselect_all:
                if (profileAdapter != null) {
                    profileAdapter.selectAll(false);
                    selectAllItem.setVisible(true);
                    deselectAllItem.setVisible(false);
                }
                break;

        }
        // Both handled cases still fall through to the superclass, which also handles the home
        // arrow.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.profile_menu, menu);

        // At the start nothing is selected in bulk, so only select-all is offered.
        selectAllItem = menu.findItem(R.id.action_select_all).setVisible(true);
        deselectAllItem = menu.findItem(R.id.action_deselect_all).setVisible(false);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(AppLockNewProfileActivity.this);
        // Posting defers the tutorial until menu creation has returned, so the search action view
        // exists when findViewById looks it up.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                ShowcaseConfig config = new ShowcaseConfig();
                config.setDelay(500L);

                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
                        AppLockNewProfileActivity.this, "sequence_03"
                );
                sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
                    @Override
                    public void onShow(MaterialShowcaseView showcaseHelper, int position) {
                    }
                });
                sequence.setConfig(config);


                // The first step points at the search action and the second at the save button,
                // shown in that order.
                sequence.addSequenceItem(new MaterialShowcaseView.Builder(AppLockNewProfileActivity.this)
                        .setTarget(findViewById(R.id.action_search))
                        .setContentText(getString(R.string.searching_app))
                        .setDismissOnTouch(true)
                        .setMaskColour(getResources().getColor(R.color.color_light_black)).build());

                sequence.addSequenceItem(new MaterialShowcaseView.Builder(AppLockNewProfileActivity.this)
                        .setTarget(saveButton)
                        .setContentText(getString(R.string.save_profile))
                        .setDismissOnTouch(true)
                        .setMaskColour(getResources().getColor(R.color.color_light_black))
                        .withRectangleShape().build());


                sequence.start();
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the name from the input, updates the existing profile row, and compares the stored
     * baseline (activity.selectedApps) with the new selection (selectedApps) using equals. For
     * example, with a baseline {A, B} and a selection {B, C}, A is deleted, the selection shrinks
     * to {C}, C is linked to the profile and inserted. The selection list passed in is changed in
     * place.
     */
    public static void saveProfile(AppLockNewProfileActivity activity, ApplockUserProfile profile, ArrayList<AppLockUserProfileApps> selectedApps) {
        Objects.requireNonNull(activity);
        try {
            profile.profileName = activity.nameInput.getText().toString();
            activity.profileDao = activity.getProfileDatabaseHelper().getUserProfilesDao();
            // update writes to the row with the profile's existing id, so this path is for a
            // profile that is already stored.
            activity.profileDao.update(profile);
            activity.profileAppsDao = activity.getProfileDatabaseHelper().getUserProfileAppsDao();

            try {
                ArrayList<AppLockUserProfileApps> appsToBeRemoved = new ArrayList<>();
                for (AppLockUserProfileApps selectedApp : activity.selectedApps) {
                    if (!selectedApps.contains(selectedApp)) {
                        appsToBeRemoved.add(selectedApp);
                    }
                }
                activity.profileAppsDao.delete(appsToBeRemoved);
            } catch (SQLException sqlException) {
                sqlException.printStackTrace();
            }

            // The iterator's remove drops apps that are already stored, so create inserts only new
            // rows, each linked to this profile.
            for (Iterator<AppLockUserProfileApps> it = selectedApps.iterator(); it.hasNext(); ) {
                AppLockUserProfileApps appLockUserProfileApps = it.next();
                if (activity.selectedApps.contains(appLockUserProfileApps)) {
                    it.remove();
                } else {
                    appLockUserProfileApps.setUserProfile(profile);
                }
            }

            activity.profileAppsDao.create(selectedApps);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // The caller reads update_profile to know that it should refresh.
            intent.putExtra("update_profile", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception exception) {
            // Any failure leaves the activity open and sets no result.
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            // This matches the single acquisition made in getProfileDatabaseHelper.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }
}
