/*
 * Pages through hidden photos in PhotosPagerActivity, giving each page a zoomable
 * SubsamplingScaleImageView loaded from the photo's stored path. Tapping a page shows the
 * activity's action layout and schedules its hide runnable, so the context must be that activity.
 * The created view is the page key, added to and removed from the container directly.
 */
package app.lock.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.photovideomanager.PhotosPagerActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

/**
 * Pager adapter to show images in PhotosPagerActivity
 *
 */

public class PhotoPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<HidePhotos> photos;


    public PhotoPagerAdapter(Context context, ArrayList<HidePhotos> photosList) {
        this.context = context;
        this.photos = photosList;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        ImageSource image = ImageSource.uri(photos.get(position).getNewPathUrl());
        imageView.setImage(image);

        // Platform defaults come first: 90 on KitKat and older, -1 on Lollipop MR1, nothing on
        // other versions; a nonzero orientation stored on the photo then overrides them, so for
        // example a stored 180 wins on every version.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion <= Build.VERSION_CODES.KITKAT) {
            imageView.setOrientation(90);
        } else if(currentapiVersion==Build.VERSION_CODES.LOLLIPOP_MR1) {
            imageView.setOrientation(-1);
        }
        if (photos.get(position).orientation != 0) {
            imageView.setOrientation(photos.get(position).orientation);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotosPagerActivity)context).actionLayout.setVisibility(View.VISIBLE);
                PhotosPagerActivity activity = (PhotosPagerActivity) context;
                if (activity.actionLayout.getVisibility() == View.VISIBLE) {
                    // The hide runnable runs 3000 ms after the tap through the activity's handler.
                    activity.handler.postDelayed(activity.hideActionsRunnable, 3000L);
                }
            }
        });
        // A tag built from the position, such as view_tag3 for position 3, so each page's view can
        // be told apart by its position.
        String tag = "view_tag" + position;
        imageView.setTag(tag);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((SubsamplingScaleImageView) object);
    }
}
