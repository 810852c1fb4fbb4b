/*
 * Backs the profile app picker. The constructor copies the preselected rows and starts
 * LoadAppsTask, which runs the query between the listener's onAppsLoading and onAppsLoaded and
 * fills allApps. filter narrows displayedApps, the list the RecyclerView shows. selectedApps is
 * kept apart from filtering, so checked apps hidden by a filter stay selected. Selection checks
 * build a probe row holding only the package name and look it up with contains and remove, so they
 * depend on how AppLockUserProfileApps defines equality.
 */
package app.lock.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps of the lock list with a checkbox each, for choosing the apps of a profile.
 * selectedApps starts as a copy of the preselected rows and follows the checkboxes.
 */
public class ProfileAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public AppListLoadListener listener;
    public DatabaseHelper databaseHelper;
    public PackageManager packageManager;
    public ArrayList<AppLockUserProfileApps> selectedApps;
    public List<ApplicationListInfo> allApps = new ArrayList<>();
    public List<ApplicationListInfo> displayedApps = new ArrayList<>();

    public ProfileAppsAdapter(Context context, AppListLoadListener listener, DatabaseHelper databaseHelper, ArrayList<AppLockUserProfileApps> preselected) {
        this.context = context;
        this.listener = listener;
        this.databaseHelper = databaseHelper;
        this.packageManager = context.getPackageManager();
        // This is a copy, so ticking boxes never changes the caller's list.
        this.selectedApps = new ArrayList<>(preselected);
        // The load starts here, so getItemCount is 0 until onPostExecute runs on the main thread.
        new LoadAppsTask().execute();
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, List<ApplicationListInfo>> {
        @Override
        public void onPreExecute() {
            listener.onAppsLoading();
        }

        @Override
        public List<ApplicationListInfo> doInBackground(Void... params) {
            try {
                // This runs off the main thread, and rows come back sorted ascending by the
                // app_name column.
                return databaseHelper.getLockApplicationListInfosDao().queryBuilder().orderBy("app_name", true).query();
            } catch (SQLException e) {
                e.printStackTrace();
                // A failed query yields an empty list, so the load still completes and
                // onAppsLoaded is still called.
                return new ArrayList<>();
            }
        }

        @Override
        public void onPostExecute(List<ApplicationListInfo> apps) {
            allApps = apps;
            // displayedApps gets its own copy so that filter never changes allApps.
            displayedApps = new ArrayList<>(apps);
            notifyDataSetChanged();
            listener.onAppsLoaded();
        }
    }

    /**
     * Shows the apps whose name or package contains the text, ignoring case; empty text shows all.
     */
    public void filter(String text) {
        // Both sides are lower-cased, so the match ignores case. For example, "Cam" matches an app
        // named "Camera" or a package containing "cam".
        text = text.toLowerCase();
        displayedApps = new ArrayList<>();
        for (ApplicationListInfo app : allApps) {
            if (app.getAppName().toLowerCase().contains(text) || app.getPackageName().toLowerCase().contains(text)) {
                displayedApps.add(app);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selecting adds every loaded app, not only the filtered ones, and skips any already present.
     * Clearing empties the whole selection, preselected rows included.
     */
    public void selectAll(boolean select) {
        if (select) {
            for (ApplicationListInfo app : allApps) {
                setSelected(app.getPackageName(), true);
            }
        } else {
            selectedApps.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removing a package that isn't selected does nothing. Adding is skipped when an equal row
     * exists, so the list never gets duplicates.
     */
    public final void setSelected(String packageName, boolean select) {
        AppLockUserProfileApps app = new AppLockUserProfileApps();
        app.setPackageName(packageName);
        if (!select) {
            selectedApps.remove(app);
        } else if (!selectedApps.contains(app)) {
            selectedApps.add(app);
        }
    }

    @Override
    public int getItemCount() {
        return displayedApps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.default_application_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ApplicationListInfo app = displayedApps.get(position);
        AppViewHolder appHolder = (AppViewHolder) holder;
        AppLockUserProfileApps probe = new AppLockUserProfileApps();
        probe.setPackageName(app.getPackageName());
        // The old listener is detached before setChecked. Otherwise a recycled holder's listener
        // would fire and change the selection of the app it showed before.
        appHolder.checkBox.setOnCheckedChangeListener(null);
        appHolder.checkBox.setText(app.getAppName());
        appHolder.checkBox.setChecked(selectedApps.contains(probe));
        // These two entries are not installed packages, so they get built-in icons instead of a
        // package manager lookup.
        if (app.getPackageName().equals("setting.bluetooth")) {
            appHolder.iconView.setImageResource(R.drawable.ic_bluetooth);
        } else if (app.getPackageName().equals("setting.wifi")) {
            appHolder.iconView.setImageResource(R.drawable.ic_wifi);
        } else {
            try {
                Drawable icon = packageManager.getApplicationIcon(app.getPackageName());
                appHolder.iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can't be found clears the icon, so a recycled row doesn't keep
                // the previous app's icon.
                appHolder.iconView.setImageDrawable(null);
            }
        }
        // The listener is attached after the checked state is set, so only user taps update
        // selectedApps.
        appHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelected(app.getPackageName(), isChecked);
            }
        });
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.lockAppCheckbox);
            iconView = itemView.findViewById(R.id.app_icon);
        }
    }
}
