/*
 * Pages through fake-cover choices, each showing an icon and an on/off switch labelled with its
 * description. A page's switch is checked when the stored preference equals its position plus one,
 * and the default of 3 selects the third page. Turning on the switch of the first or second page
 * starts LockFakeCoverEgActivity for a result. The third page stores its own value and refreshes
 * the pages. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page
 * and each switch shows the stored choice again.
 */
package app.lock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.viewpager.widget.PagerAdapter;

import app.ads2.AdConfigUtil;

import com.calculator.vault.applock.LockFakeCoverEgActivity;
import com.calculator.vault.applock.R;

public class FakeCoverPagerAdapter extends PagerAdapter {

    public AdConfigUtil prefs;
    /**
     * The length of titles sets the page count, so descriptions and icons must be at least as
     * long.
     */
    public String[] titles;
    public String[] descriptions;
    public int[] icons;
    public Context context;
    public LayoutInflater inflater;

    public FakeCoverPagerAdapter(Context context, String[] titles, String[] descriptions, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.descriptions = descriptions;
        this.icons = icons;
        this.prefs = new AdConfigUtil(this.context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The inflater is fetched again for each page.
        this.inflater = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View itemView = this.inflater.inflate(R.layout.view_pager_item_layout, container, false);

        ((ImageView) itemView.findViewById(R.id.image_fake_cover)).setImageResource(this.icons[position]);

        Switch fakeSwitch = itemView.findViewById(R.id.switch_on_off);
        fakeSwitch.setText(this.descriptions[position]);
        fakeSwitch.setTextColor(Color.WHITE);
        // With the default 3, only page index 2 is checked. A stored 1 checks page index 0.
        if (this.prefs.getInt(R.string.pref_is_fake_cover_selected, 3) == position + 1) {
            fakeSwitch.setChecked(true);
        } else {
            fakeSwitch.setChecked(false);
        }
        fakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only switch changes made by a touch act. setChecked during building is ignored,
                // and turning any switch off does nothing further.
                if (compoundButton.isPressed()) {
                    switch (position) {
                        case 0:
                            // This branch writes no preference, only starts the activity with the
                            // page index.
                            if (isChecked) {
                                Intent intent = new Intent(context, LockFakeCoverEgActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.putExtra("POSITION", position);
                                ((Activity) context).startActivityForResult(intent, 1200);
                            }
                            break;
                        case 1:
                            if (isChecked) {
                                Intent intent = new Intent(context, LockFakeCoverEgActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.putExtra("POSITION", position);
                                ((Activity) context).startActivityForResult(intent, 1200);
                            }
                            break;
                        case 2:
                            if (isChecked) {
                                // Stores 3, which is position + 1 for this page, then rebuilds all
                                // pages so the other switches uncheck.
                                prefs.putValue(R.string.pref_is_fake_cover_selected, 3).apply();
                                notifyDataSetChanged();
                            }
                            break;
                    }

                }
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of view_pager_item_layout is a RelativeLayout. Otherwise the cast
        // throws.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged destroys and rebuilds all pages
        // rather than keeping stale switch states.
        return POSITION_NONE;
    }
}
