/*
 * Builds and shows the app-lock list: category headers, the stored lock-table rows grouped under
 * them, and one ad row. The constructor creates four headers and starts LoadAppsTask. On a
 * background thread the task seeds the Bluetooth and Wi-Fi rows, reads every stored row and groups
 * the rows under the headers. On the UI thread it then swaps the new list in and copies it to
 * allApps. filter narrows displayedApps from allApps and sets searchActive, which decides whether
 * the ad row exists and how adapter positions map to list indexes. Tapping a row's switch writes
 * the islocked column and refreshes SecureApplicationService.
 */
package app.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.receiver.SecureApplicationService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows the RecyclerView shows; onPostExecute replaces this list outright, while filter
     * clears and refills it in place.
     */
    public ArrayList<ApplicationListInfo> displayedApps;
    /**
     * The unfiltered list that filter always reads from; it stays empty until the first load
     * finishes.
     */
    public ArrayList<ApplicationListInfo> allApps = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * Every row of the lock table as returned by queryForAll, locked or not.
     */
    public List<ApplicationListInfo> lockedApps;
    public Dao<ApplicationListInfo, Integer> lockDao;
    /**
     * The four header rows, whose priorities 8, 6, 4 and 2 sit one above the priority of the apps
     * grouped under each.
     */
    public ArrayList<ApplicationListInfo> categories;
    public PackageManager packageManager;
    public DatabaseHelper dbHelper = null;
    public AppListLoadListener listener;
    /**
     * True while a non-empty query is applied; it removes the ad row and turns off the position
     * shift.
     */
    public boolean searchActive;
    /**
     * The index the important header had while the list was built; the ad row is shown just before
     * the list entry at this index.
     */
    public int importantIndex;
    /**
     * When true as a load finishes, the listener's setChromeVisible(false) runs once and the flag
     * is cleared.
     */
    public boolean pendingRefresh;

    public AppLockListAdapter(Context context, AppListLoadListener listener, DatabaseHelper databaseHelper) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = context.getPackageManager();
        lockedApps = new ArrayList<>();
        displayedApps = new ArrayList<>();
        categories = new ArrayList<>();
        dbHelper = databaseHelper;
        // A header with priority p collects stored rows with priority p - 1. So 8 takes 7 (the
        // seeded Bluetooth and Wi-Fi rows), 6 takes 5, 4 takes 3 and 2 takes 1.
        this.categories.add(new ApplicationListInfo(this.context.getString(R.string.switch_lock), 8, false));
        this.categories.add(new ApplicationListInfo(this.context.getString(R.string.systemlist_important), 6, false));
        this.categories.add(new ApplicationListInfo(this.context.getString(R.string.systemlist_system), 4, false));
        this.categories.add(new ApplicationListInfo(this.context.getString(R.string.systemlist_apps), 2, false));
        this.listener = listener;
        // Loading starts as soon as the adapter exists; the context must be an Activity, since the
        // task casts it to one.
        new LoadAppsTask().execute();
    }


    /**
     * Matching is a case-insensitive substring test on the package name or the app name, e.g.
     * "cal" matches an app named "Calculator". Rows where either name is null never match.
     */
    public void filter(String text){
        displayedApps.clear();
        // An empty query restores the full list, headers included, and brings the ad row back.
        if (text.isEmpty()){
            displayedApps.addAll(allApps);
            searchActive = false;
        } else{
            searchActive = true;
            text = text.toLowerCase();
            for(ApplicationListInfo item : allApps){
                if (item.getPackageName() != null && item.getAppName() != null &&
                        (item.getPackageName().toLowerCase().contains(text) || item.getAppName().toLowerCase().contains(text))){
                    // contains uses ApplicationListInfo's equality, so equal entries in allApps
                    // appear only once in the results.
                    if (!displayedApps.contains(item)) {
                        displayedApps.add(item);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    // Positions after the ad row are shifted by one when not searching
    public final int toListPosition(int position){
        // With importantIndex 3, adapter positions 0 to 2 map to list indexes 0 to 2, position 3
        // is the ad, and position 4 maps to list index 3.
        return searchActive ? position : position <= importantIndex ? position : position - 1;
    }

    /**
     * Both branches set the drawable as the view's background: API 21 and above calls
     * Context.getDrawable directly, older versions go through ContextCompat.
     */
    public final void setBackgroundResource(View view, int drawableStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(context.getDrawable(drawableStyle));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, drawableStyle));
        }
        view.invalidate();
    }

    @Override
    public int getItemCount() {
        // While searching there is no ad row. Otherwise the count is one more than the list size,
        // so an empty list with no search gives 1, the ad row alone.
        if (searchActive){
            return displayedApps.size();
        } else{
            return displayedApps.size() + 1; //+1 for Ad banner
        }
    }

    // View types: 0 = app, 1 = category header, 2 = ad banner
    @Override
    public int getItemViewType(int position) {
        if (searchActive){
            return 0;
        } else{
            // The ad check comes first because position importantIndex has no list entry of its
            // own.
            if (position == importantIndex){
                return 2;
            } else if (displayedApps.get(toListPosition(position)).isApp()){
                return 0;
            } else{
                return 1;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only view types 0, 1 and 2 get a holder; any other type returns null.
        if (i == 0) {
            View v = inflater.inflate(R.layout.application_list_item, viewGroup, false);
            AppViewHolder vh = new AppViewHolder(v);
            return vh;
        } else if (i == 1) {
            View v  = inflater.inflate(R.layout.application_list_item_category, viewGroup, false);
            CategoryViewHolder categoryViewHolder = new CategoryViewHolder(v);
            return categoryViewHolder;
        } else if(i == 2){
            View v = inflater.inflate(R.layout.applist_ad, viewGroup, false);
            return new AdViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position) {
        // Nothing is bound while the list is empty, and the ad type is never bound, so those rows
        // stay as they were inflated.
        if (displayedApps.size() > 0) {
            int type = getItemViewType(position);
            // Any exception thrown while binding is swallowed by the outer catch, and the row
            // keeps whatever it showed before.
            try {
                if (type == 0) {
                    final ApplicationListInfo app = displayedApps.get(toListPosition(position));
                    final AppViewHolder holder = (AppViewHolder) holderBase;
                    holder.lockSwitch.setText(app.getAppName());
                    if (displayedApps.get(toListPosition(position)).isLocked) {
                        holder.lockSwitch.setChecked(true);
                    } else {
                        holder.lockSwitch.setChecked(false);
                    }
                    // The two seeded settings rows have no installed package behind them, so they
                    // take fixed drawables instead of a PackageManager lookup.
                    if (!app.getPackageName().equals("setting.bluetooth") && !app.getPackageName().equals("setting.wifi")) {
                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(app.getPackageName(), 0);
                            applicationInfo.loadIcon(packageManager);
                            Drawable icon = applicationInfo.loadIcon(packageManager);
                            // When loadIcon returns null, the icon view is hidden.
                            if (icon == null) {
                                holder.appIcon.setVisibility(View.GONE);
                            } else {
                                holder.appIcon.setBackground(icon);
                                holder.appIcon.invalidate();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // An uninstalled app shows no icon, and its switch still gets its listener.
                            holder.appIcon.setBackground(null);
                        }
                    } else {
                        if (app.getPackageName().equals("setting.bluetooth")) {
                            setBackgroundResource(holder.appIcon, R.drawable.ic_bluetooth_grey);
                        }
                        if (app.getPackageName().equals("setting.wifi")) {
                            setBackgroundResource(holder.appIcon, R.drawable.ic_wifi);
                        }
                    }
                    // Each bind replaces the switch's listener. The listener keeps the position
                    // from bind time and looks the row up again in displayedApps on every click.
                    holder.lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                            // isPressed limits database writes to real taps. setChecked during
                            // binding also fires this listener, but the switch isn't pressed then,
                            // so reused rows don't rewrite the table.
                            if (buttonView.isPressed()) {
                                if (checked) {
                                    try {
                                        // The in-memory flag is set before the database update, so
                                        // if the update fails the row still shows as locked until
                                        // the next load.
                                        displayedApps.get(toListPosition(position)).isLocked = true;
                                        UpdateBuilder<ApplicationListInfo, Integer> b = dbHelper.getLockApplicationListInfosDao().updateBuilder();
                                        // The update matches on package_name, so every stored row
                                        // with that package name is changed.
                                        b.where().eq("package_name", displayedApps.get(toListPosition(position)).packageName);
                                        b.updateColumnValue("islocked", true);
                                        b.update();
                                        Log.v("TAG", "Locked-->" + displayedApps.get(toListPosition(position)).packageName);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        displayedApps.get(toListPosition(position)).isLocked = false;
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        UpdateBuilder<ApplicationListInfo, Integer> b = dbHelper.getLockApplicationListInfosDao().updateBuilder();
                                        b.where().eq("package_name", displayedApps.get(toListPosition(position)).packageName);
                                        b.updateColumnValue("islocked", false);
                                        b.update();
                                        Log.v("TAG", "UnLocked-->" + displayedApps.get(toListPosition(position)).packageName);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The service is refreshed after every tap, whether or not the
                                // write succeeded.
                                SecureApplicationService.refresh(context);
                            }
                        }
                    });
                } else if (type == 1) {
                    // A header row shows its label, which is the header name stored as its app
                    // name.
                    ApplicationListInfo applicationInfo = displayedApps.get(toListPosition(position));
                    CategoryViewHolder holder = (CategoryViewHolder) holderBase;
                    holder.titleText.setText(applicationInfo.appName);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs the load off the UI thread; onPreExecute and onPostExecute call the listener on the UI
     * thread before and after the load.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        ArrayList<ApplicationListInfo> loadedApps = new ArrayList<>();
        int loadedImportantIndex;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            listener.onAppsLoading();
        }


        @Override
        public Void doInBackground(Void... params) {
            try {
                if(dbHelper != null) {
                    lockDao = dbHelper.getLockApplicationListInfosDao();
                    try {
                        // Seeding is skipped while the activity is finishing, but the stored rows
                        // are still read below.
                        if (!((Activity) context).isFinishing()) {
                            // Each seeded row is created only when no row with its package name
                            // exists, so repeated loads don't add duplicates. Priority 7 places
                            // both rows under the lock header.
                            int bt = lockDao.query(lockDao.queryBuilder()
                                    .where().eq("package_name", "setting.bluetooth")
                                    .prepare()).size();
                            if (bt == 0) {
                                ApplicationListInfo bluetooth = new ApplicationListInfo("setting.bluetooth", "Bluetooth", false, "1", "1", 7);
                                lockDao.create(bluetooth);
                            }
                            int wifi = lockDao.query(lockDao.queryBuilder()
                                    .where().eq("package_name", "setting.wifi")
                                    .prepare()).size();
                            if (wifi == 0) {
                                ApplicationListInfo wifiInfo = new ApplicationListInfo("setting.wifi", "Wifi", false, "1", "1", 7);
                                lockDao.create(wifiInfo);
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    // lockedApps is replaced only when the DAO was obtained; otherwise it keeps
                    // its earlier contents, which are empty on the first load.
                    if (lockDao != null) {
                        lockedApps = lockDao.queryForAll();
                    }

                }
            } catch (SQLException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // The new list is built apart; onPostExecute hands it to the list on the UI thread.
            for (ApplicationListInfo item : categories) {
                // The index is found by the header's localized name.
                if(item.getAppName().equals(context.getString(R.string.systemlist_important))){
                    // The index is taken before the header is added, so it equals the header's own
                    // index. With the lock header and the two seeded rows ahead of it, the index
                    // is 3.
                    loadedImportantIndex = loadedApps.size();
                }
                loadedApps.add(item);
                // Each header is followed by the rows whose priority is exactly one lower. A row
                // whose priority matches no header, such as 0 or 6, is left out.
                for(ApplicationListInfo lockApp: lockedApps){
                    if(lockApp.getPriority() == (item.getPriority() - 1)){
                        loadedApps.add(lockApp);
                    }
                }

            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The list reference and importantIndex are swapped on the UI thread, so the adapter
            // never reads a list that is still being built.
            displayedApps = loadedApps;
            importantIndex = loadedImportantIndex;
            try {
                // Sorting uses ApplicationListInfo's natural order; importantIndex keeps the value
                // taken before the sort.
                Collections.sort(displayedApps);
                notifyDataSetChanged();
                if(pendingRefresh){
                    pendingRefresh = false;
                    if(listener != null) {
                        listener.setChromeVisible(false);
                    }
                }
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
            // allApps is a separate copy, so filter clearing displayedApps leaves it intact.
            allApps = new ArrayList<>(displayedApps);
            if(listener != null) {
                listener.onAppsLoaded();
            }
        }
    }
    /**
     * Holds the switch, which also shows the app's name, and the icon view.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat lockSwitch;
        public ImageView appIcon;

        public AppViewHolder(View itemView) {
            super(itemView);
            lockSwitch = (SwitchCompat) itemView.findViewById(R.id.lockAppSwitch);
            appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.listName);
        }
    }

    /**
     * Holds no views; the ad layout is shown exactly as inflated.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
