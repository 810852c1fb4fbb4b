/*
 * Pages through intruder selfies full screen in a ViewPager: each page is inflated from the detail
 * layout and shows the photo, the app name, a combined date and time, and the locked app's icon.
 * The inflated view is itself the page key, so instantiateItem adds and returns it,
 * isViewFromObject compares by identity and destroyItem removes that same view. The selfie list is
 * only read here.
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
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.IntruderSelfie;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderSelfiePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<IntruderSelfie> selfies;
    public PackageManager packageManager;

    public IntruderSelfiePagerAdapter(Context context, ArrayList<IntruderSelfie> selfies) {
        this.context = context;
        this.selfies = selfies;
        this.packageManager = context.getPackageManager();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return this.selfies.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.intruderselfie_detail_item, container, false);
        // No size override is set, so Glide sizes the full image to the image view rather than to
        // the list's square thumbnail size.
        Glide.with(this.context).load(this.selfies.get(position).getFilePath())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_launcher))
                .into((ImageView) viewGroup.findViewById(R.id.intruderSelfie_imageView));
        ((TextView) viewGroup.findViewById(R.id.intruderSelfie_appText)).
                setText(this.selfies.get(position).getAppName());
        Date date = new Date(this.selfies.get(position).getTime());
        // One pattern holds both the date and the time, joined by a space, in the device's default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ((TextView) viewGroup.findViewById(R.id.intruderSelfie_time)).
                setText(simpleDateFormat.format(date));
        try {
            ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(
                    this.selfies.get(position).getAppPackageName(), 0);
            applicationInfo.loadIcon(this.packageManager);
            Drawable drawable = applicationInfo.loadIcon(this.packageManager);
            // A missing drawable hides the icon; an uninstalled package goes to the catch instead,
            // and the icon view keeps its layout default.
            if (drawable == null) {
                viewGroup.findViewById(R.id.intruderSelfie_appIcon).setVisibility(View.GONE);
            } else {
                ((ImageView) viewGroup.findViewById(R.id.intruderSelfie_appIcon))
                        .setImageDrawable(drawable);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The page is attached to the container before it is returned, since ViewPager matches the
        // returned key against the container's attached views.
        container.addView(viewGroup);
        return viewGroup;
    }

    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
