/*
 * Lists app lock profiles, each row showing a type icon, the name, an optional description and up
 * to five icons of the apps stored for that profile. A tap on a row goes from ProfileViewHolder to
 * the activationListener set during binding, which asks whether to activate the profile. The row's
 * menu edits the profile in AppLockNewProfileActivity, or sets deleteMode and opens a confirm
 * dialog whose Ok button, ProfileConfirmListener, reads deleteMode to choose between deleting the
 * profile and adding a home screen shortcut. Profiles and their apps come from DAOs of the shared
 * DatabaseHelper.
 */
package app.lock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.ItemActionListener;

import com.calculator.vault.applock.AppLockNewProfileActivity;
import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.AppLockUserProfileApps;
import com.calculator.vault.applock.data.ApplicationListInfo;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import androidx.appcompat.widget.PopupMenu;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Dao<AppLockUserProfileApps, Integer> profileAppsDao;
    public List<ApplockUserProfile> profiles;
    public PackageManager packageManager;
    /**
     * Flag shared between the menu and ProfileConfirmListener: true for delete, false for
     * shortcut. It must be set before showProfileDialog, because the Ok handler reads it when
     * clicked rather than when the dialog is built.
     */
    public boolean deleteMode;
    public DatabaseHelper databaseHelper = null;

    public ProfileAdapter(Context context, List<ApplockUserProfile> lockProfiles, DatabaseHelper databaseHelper) {
        this.context = context;
        this.profiles = lockProfiles;
        this.packageManager = context.getPackageManager();
        this.databaseHelper = databaseHelper;
    }

    // marks every application in the lock list as unlocked
    public static void unlockAllApps(ProfileAdapter adapter) {
        try {
            // One update is issued per stored entry, matched by package name; any exception ends
            // the loop and is only printed, so entries already updated stay unlocked.
            for (ApplicationListInfo info : adapter.databaseHelper.getLockApplicationListInfosDao().queryForAll()) {
                UpdateBuilder<ApplicationListInfo, Integer> builder = adapter.databaseHelper.getLockApplicationListInfosDao()
                        .updateBuilder();
                builder.where().eq("package_name", info.getPackageName());
                builder.updateColumnValue("islocked", Boolean.FALSE);
                builder.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the confirm dialog used for both delete and shortcut; the title doubles as the
     * profile name handed to ProfileConfirmListener, and position is the adapter position read
     * when the menu item was clicked.
     */
    public static void showProfileDialog(ProfileAdapter adapter, Context context, String message, String title, int position) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("Ok", new ProfileConfirmListener(adapter, position, title))
                .setNegativeButton("cancel", new ProfileCancelListener(adapter)).create().show();
    }

    // asks the launcher to add a home screen shortcut that opens the given profile
    public static void addShortcut(ProfileAdapter adapter, String name, int position) {
        // The shortcut starts MainActivity with the profile's id in the PROFILE_ID extra.
        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("PROFILE_ID", adapter.profiles.get(position).getProfileId());
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(adapter.context, R.mipmap.ic_launcher));
        // Sent as a broadcast with the launcher's install action, so whether a shortcut appears is
        // up to the launcher that receives it.
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        adapter.context.sendBroadcast(shortcutIntent);
    }

    @Override
    public int getItemCount() {
        return this.profiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ApplockUserProfile profile = this.profiles.get(position);
        // A profile with a null name is skipped entirely, so its row gets no content or listeners
        // from this bind.
        if (profile.getProfileName() != null) {
            final ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
            // The two built-in names pick their own icon; only Unlock All shows the description
            // line.
            if (profile.profileName.equals("Unlock All")) {
                profileHolder.iconView.setImageResource(R.drawable.ic_unlock);
                profileHolder.descView.setVisibility(View.VISIBLE);
                profileHolder.descView.setText(R.string.unlock_all_apps);
            } else if (profile.profileName.equals("Guest")) {
                profileHolder.iconView.setImageResource(R.drawable.ic_guest);
                profileHolder.descView.setVisibility(View.GONE);
            } else {
                profileHolder.iconView.setImageResource(R.drawable.ic_profile2);
                profileHolder.descView.setVisibility(View.GONE);
            }
            profileHolder.titleView.setText(profile.getProfileName());
            List<AppLockUserProfileApps> appList = new ArrayList<>();
            try {
                // Apps are queried by matching userProfile_id against the profile object; a
                // failing query leaves appList empty, so no icons are added and the edit screen
                // later gets an empty list.
                this.profileAppsDao = this.databaseHelper.getUserProfileAppsDao();
                appList = this.profileAppsDao.queryBuilder().
                        where().eq("userProfile_id", profile).query();
                // A recycled holder still holds the icons of the row it last showed, so they are
                // cleared before new ones are added.
                if (profileHolder.appIconLayout.getChildCount() > 0) {
                    profileHolder.appIconLayout.removeAllViews();
                }
                int numChild;
                // At most five icons: 3 apps give 3, 5 give 5, 8 give 5. An entry with an empty
                // package name still uses up one of the five slots but adds no icon.
                if (appList.size() < 6) {
                    numChild = appList.size();
                } else {
                    numChild = 5;
                }
                for (int i = 0; i < numChild; i++) {
                    if (!TextUtils.isEmpty(appList.get(i).getPackageName())) {
                        String packageName = appList.get(i).getPackageName();
                        ImageView imageView = new ImageView(context);
                        // Size is given in raw pixels, 50 wide by 40 high.
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(50, 40));
                        imageView.setMaxHeight(15);
                        imageView.setMaxWidth(15);
                        // The Bluetooth and Wi-Fi settings locks are stored under these pseudo
                        // package names and get bundled drawables instead of a PackageManager
                        // lookup.
                        if (packageName.equals("setting.bluetooth") || packageName.equals("setting.wifi")) {

                            if (packageName.equals("setting.bluetooth")) {
                                imageView.setImageResource(R.drawable.ic_bluetooth);
                            }

                            if (packageName.equals("setting.wifi")) {
                                imageView.setImageResource(R.drawable.ic_wifi);
                            }
                            profileHolder.appIconLayout.addView(imageView);
                        } else {
                            try {
                                // A package that is no longer installed throws here and simply
                                // gets no icon, so fewer than numChild icons may appear.
                                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
                                applicationInfo.loadIcon(this.packageManager);
                                Drawable mDrawable = applicationInfo.loadIcon(this.packageManager);
                                imageView.setImageDrawable(mDrawable);
                                profileHolder.appIconLayout.addView(imageView);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Effectively final copy so the menu's inner listener can capture the query result for
            // the edit intent.
            final List<AppLockUserProfileApps> appsList = appList;
            // Set on every bind; the dialog reads the name from the title view and the position
            // from the holder at tap time.
            profileHolder.activationListener = new ItemActionListener() {
                @Override
                public void onItemAction(View v, int pos, boolean isLongClick) {
                    // Only a tap asks to activate. A long press passes true and does
                    // nothing here.
                    if (!isLongClick) {
                        ProfileAdapter adapter = ProfileAdapter.this;
                        String name = profileHolder.titleView.getText().toString();
                        new AlertDialog.Builder(adapter.context).setMessage("Do you want to activate " + name + "?")
                                .setPositiveButton("Ok", new ProfileActivateListener(adapter, pos, name))
                                .setNegativeButton(R.string.cancel, new ProfileDismissListener(adapter)).create().show();
                    }
                }
            };
            profileHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, profileHolder.menuButton);
                    popup.getMenuInflater().inflate(R.menu.menu_item, popup.getMenu());
                    Menu menu = popup.getMenu();
                    // Unlock All loses edit and delete, Guest loses delete, and other profiles
                    // keep the full menu.
                    if (profile.profileName.equals("Unlock All")) {
                        menu.removeItem(menu.findItem(R.id.menu_edit).getItemId());
                        menu.removeItem(menu.findItem(R.id.menu_delete).getItemId());
                    } else if (profile.profileName.equals("Guest")) {
                        menu.removeItem(menu.findItem(R.id.menu_delete).getItemId());
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The position is read when the item is clicked rather than captured
                            // at bind, so removals since binding are taken into account.
                            int pos = profileHolder.getAdapterPosition();
                            if (item.getItemId() == R.id.menu_edit) {
                                Intent intent = new Intent(context, AppLockNewProfileActivity.class);
                                intent.putExtra("action_edit_profile", profile);
                                // Copied into an ArrayList because putExtra takes a Serializable
                                // and List is not one; the result returns to the activity under
                                // request code 101.
                                intent.putExtra("action_edit_profile_apps", new ArrayList<AppLockUserProfileApps>(appsList));
                                ((Activity) context).startActivityForResult(intent, 101);
                            } else if (item.getItemId() == R.id.menu_delete) {
                                deleteMode = true;
                                showProfileDialog(ProfileAdapter.this, context, "Do you want to delete " + profile.getProfileName() + "?", profile.getProfileName(), pos);
                            } else if (item.getItemId() == R.id.menu_shortcut) {
                                deleteMode = false;
                                showProfileDialog(ProfileAdapter.this, context, "Do you want to add a shortcut for " + profile.getProfileName() + "?", profile.getProfileName(), pos);
                            }
                            // Returns true for every item, marking the click as handled.
                            return true;
                        }
                    });
                    popup.show();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProfileViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.profilelist_item, parent, false));
    }

    /**
     * Forwards taps and long presses to activationListener with the holder's position and a flag
     * telling which of the two it was.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public LinearLayout appIconLayout;
        public ItemActionListener activationListener;
        public ImageView iconView;
        public TextView descView;
        public ImageView menuButton;
        public TextView titleView;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txt_profile_title);
            this.menuButton = itemView.findViewById(R.id.img_menu);
            this.iconView = itemView.findViewById(R.id.img_profile);
            this.descView = itemView.findViewById(R.id.txt_profile_desc);
            this.appIconLayout = itemView.findViewById(R.id.layout_app_icon);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void onClick(View v) {
            this.activationListener.onItemAction(v, getPosition(), false);
        }

        public boolean onLongClick(View v) {
            this.activationListener.onItemAction(v, getPosition(), true);
            // Returning true consumes the long press, so no tap is delivered after it.
            return true;
        }
    }


}
