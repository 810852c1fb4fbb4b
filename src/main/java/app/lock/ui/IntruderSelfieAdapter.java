/*
 * Binds intruder selfie records to rows of a RecyclerView: each row shows the photo through Glide,
 * the locked app's name and icon, and the capture date and time. Tapping a row hands it to
 * SelfieClickListener, which opens the detail screen; swiping opens a dialog whose Delete and
 * Cancel buttons are handled by DeleteSelfieClickListener and DataSetRefreshListener. Those
 * listeners reach straight into the public fields here, mutating selfies and using the DAOs and
 * context, so the list instance is state shared by all of them.
 */
package app.lock.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.swipe.ItemSwipeListener;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.IntruderSelfie;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderSelfieAdapter extends RecyclerView.Adapter implements ItemSwipeListener {
    /**
     * Written by SelfieClickListener just before it starts the detail screen.
     */
    public int selectedPosition;
    public ArrayList<IntruderSelfie> selfies = new ArrayList();
    public Context context;
    /**
     * Pixel size of the gallery item dimension, used as both width and height when Glide decodes
     * thumbnails.
     */
    public int itemHeight;
    public DatabaseHelper databaseHelper;
    /**
     * Left null if getting the DAO throws SQLException, which the constructor only prints.
     */
    public Dao<IntruderSelfie, Integer> selfieDao;
    public PackageManager packageManager;

    public IntruderSelfieAdapter(Context context, ArrayList<IntruderSelfie> selfies, DatabaseHelper databaseHelper) {
        this.context = context;
        this.selfies = selfies;
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.gallery_item_height);
        this.databaseHelper = databaseHelper;
        try {
            this.selfieDao = databaseHelper.getIntruderSelfieDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        packageManager = context.getPackageManager();
    }

    public int getItemCount() {
        return this.selfies.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntruderSelfieViewHolder intruderSelfieViewHolder = (IntruderSelfieViewHolder) holder;
        // Thumbnails are decoded at itemHeight by itemHeight with no animation, and the launcher
        // icon shows until the file loads.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.selfies.get(position)
                .getFilePath()).apply(new RequestOptions()
                .override(this.itemHeight, this.itemHeight)
                .dontAnimate()
                .placeholder(R.mipmap.ic_launcher));
        // replace the request's listeners with the load listener
        ImageLoadListener loadListener = new ImageLoadListener(this);
        request.listener(loadListener);
        request.into(intruderSelfieViewHolder.imageView);
        intruderSelfieViewHolder.appNameView.setText("This person attempted to unlock your " +
                this.selfies.get(position).getAppName() + ".");
        // getTime is epoch milliseconds; both fields are formatted in the device's default time
        // zone, so a value of 0 read in UTC gives 00:00:00 for the time.
        Date date = new Date(this.selfies.get(position).getTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        intruderSelfieViewHolder.dateView.setText(simpleDateFormat.format(date));
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        intruderSelfieViewHolder.timeView.setText(timeFormat.format(date));
        try {
            // The package saved with the selfie is looked up on each bind; when it is not
            // installed the catch clears the icon drawable but leaves the view's visibility as it
            // was.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(selfies.get(position).getAppPackageName(), 0);
            applicationInfo.loadIcon(packageManager);
            Drawable drawable = applicationInfo.loadIcon(packageManager);
            // Hidden when there is no icon; an uninstalled package shows none.
            if (drawable == null) {
                intruderSelfieViewHolder.appIconView.setVisibility(View.GONE);
            } else {
                intruderSelfieViewHolder.appIconView.setVisibility(View.VISIBLE);
                intruderSelfieViewHolder.appIconView.setImageDrawable(drawable);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            intruderSelfieViewHolder.appIconView.setImageDrawable(null);
        }
        // A new click listener is attached on every bind so it carries the row's current position.
        intruderSelfieViewHolder.layout.setOnClickListener(new SelfieClickListener(this, position));
    }

    /** A swiped row asks before its selfie goes to the trash; Cancel puts the row back. */
    @Override
    public void onItemSwiped(int position) {
        // setCancelable(false) means back or an outside tap cannot close it, so one of the two
        // buttons always runs and the swiped row is either redrawn or removed.
        new AlertDialog.Builder(context)
                .setMessage(R.string.intruder_delete_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.lk_delete, new DeleteSelfieClickListener(this, position))
                .setNegativeButton(R.string.cancel, new DataSetRefreshListener(this))
                .show();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntruderSelfieViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.intuderselfie_list_item, parent, false));
    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding only sets content.
     */
    public class IntruderSelfieViewHolder extends RecyclerView.ViewHolder {
        public TextView appNameView;
        public ImageView appIconView;
        public TextView dateView;
        public ImageView imageView;
        public RelativeLayout layout;
        public TextView timeView;

        public IntruderSelfieViewHolder(View paramView) {
            super(paramView);
            this.dateView = (TextView) paramView.findViewById(R.id.intruderSelfie_date);
            this.imageView = (ImageView) paramView.findViewById(R.id.intruderSelfie_imageView);
            this.appNameView = (TextView) paramView.findViewById(R.id.intruderSelfie_appName);
            this.timeView = (TextView) paramView.findViewById(R.id.intruderSelfie_timeTextView);
            this.layout = (RelativeLayout) paramView.findViewById(R.id.intruderSelfie_layout);
            this.appIconView = (ImageView) paramView.findViewById(R.id.intruderSelfie_appIcon);
        }
    }
}
