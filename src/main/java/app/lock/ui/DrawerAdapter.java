/*
 * Binds a fixed array of drawer models, each with a name, an icon and optional version text, to
 * rows built from a layout the caller supplies, and turns row taps into actions on the
 * MainActivity reached through the click listener. Tap handling is chosen by position: 0 shares
 * the app, 1 opens the rating dialog, 2 writes a feedback email, 3 shows the FAQ dialog, 4 opens
 * more apps, 5 opens the privacy policy and 6 only closes the drawer. The meaning of a row
 * therefore depends on the order of the models array matching these positions.
 */
package app.lock.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads2.VaultUtils;

import com.calculator.vault.applock.AdsListActivity;
import com.calculator.vault.applock.MainActivity;
import com.calculator.vault.applock.PrivacyPolicyActivity;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SplashActivity;
import com.calculator.vault.applock.data.DrawerModel;

import app.text.TextBuilders;

public class DrawerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The index of each model must match the position its tap is handled under.
     */
    public DrawerModel[] models = null;
    /**
     * The layout must contain the imageViewIcon, textViewName and versionInfoText views that the
     * holder looks up.
     */
    public int layoutResId;
    public MainActivity.DrawerClickListener listener;

    public DrawerAdapter(Context context, int layoutResId, DrawerModel[] models, MainActivity.DrawerClickListener listener) {
        this.layoutResId = layoutResId;
        this.context = context;
        this.models = models;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DrawerViewHolder) holder).nameView.setText(models[position].name);
        ((DrawerViewHolder) holder).iconView.setImageResource(models[position].icon);
        // Rows without version text leave the version view as the layout defines it.
        if (models[position].versionInfo != null) {
            ((DrawerViewHolder) holder).versionView.setVisibility(View.VISIBLE);
            ((DrawerViewHolder) holder).versionView.setText(models[position].versionInfo);
        }
    }

    @Override
    public int getItemCount() {
        return models.length;
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView versionView;

        public DrawerViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imageViewIcon);
            nameView = itemView.findViewById(R.id.textViewName);
            versionView = itemView.findViewById(R.id.versionInfoText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The absolute position maps the tap to the model index. NO_POSITION (-1),
                    // which is returned while a layout update is pending, falls to default and
                    // does nothing.
                    int position = getAbsoluteAdapterPosition();
                    // Each tap needs a non-null listener that carries the activity.
                    MainActivity activity = listener.activity;
                    // Reads the white color for every drawer row; the value is not used
                    for (int i = 0; i < activity.drawerList.getChildCount(); i++) {
                        activity.drawerList.getChildAt(i).getResources().getColor(android.R.color.white);
                    }
                    switch (position) {
                        case 0: {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            // The message and the store URL are joined with no separator, so any
                            // space must be part of the string resource.
                            intent.putExtra(Intent.EXTRA_TEXT,
                                    activity.getString(R.string.share_app_message)
                                            + Uri.parse("http://play.google.com/store/apps/details?id="
                                            + activity.getPackageName()));
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            activity.startActivity(intent);
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        }
                        case 1:
                            activity.ratingShown = false;
                            activity.showRatingDialog();
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        case 2: {
                            Intent intent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.parse(TextBuilders.newBuilder("mailto:")
                                            .append(activity.getResources().getString(R.string.contact_gmail)).toString()));
                            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                            // The body begins with blank lines for the user's text, then adds
                            // device model, SDK level, app version and package name.
                            intent.putExtra(Intent.EXTRA_TEXT,
                                    "\n\n\n\n----------------\nMODEL: " + Build.MODEL + "\nSDK: "
                                            + Build.VERSION.SDK_INT + "\nVERSION: " + activity.versionName + "\nPKG:"
                                            + activity.getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            // If no app can handle the mailto intent, nothing starts, but the
                            // drawer still closes.
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            }
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        }
                        case 3:
                            VaultUtils.showFaqDialog(activity, R.string.basic_que_ans);
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        case 4:
                            // The in-app list opens only when the splash step loaded at least one
                            // entry and turned the screen on. Otherwise the developer page URL
                            // opens.
                            if (SplashActivity.moreApps.size() > 0 && SplashActivity.showMoreAppScreen) {
                                Intent intent = new Intent(activity, AdsListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                activity.startActivity(intent);
                            } else {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // These flags open the page as a separate document and task, with
                                // no history entry.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                                }
                            }
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        case 5: {
                            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            activity.startActivity(intent);
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        }
                        case 6:
                            // Position 6 only closes the drawer.
                            activity.drawerLayout.closeDrawer(Gravity.START);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }
}
