/*
 * Lists installed packages, each row showing the label and icon that the PackageManager loads from
 * the package's application info. getView inflates a new row on every call and loads both label
 * and icon again each time a row is shown.
 */
package app.lock.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calculator.vault.applock.R;

import java.util.List;

public class AppInfoAdapter extends ArrayAdapter<PackageInfo> {
    public AppInfoAdapter(Context context, List<PackageInfo> installedApps) {
        super(context, R.layout.select_application_list_item, installedApps);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated even when convertView holds one that could be reused, so every
        // bind pays for inflation.
        convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.select_application_list_item, parent,
                        false);
        TextView textView = convertView.findViewById(R.id.text_app_name);
        // Each PackageInfo must carry an applicationInfo, or this line throws a
        // NullPointerException.
        textView.setText(getItem(position).applicationInfo.loadLabel(getContext().getPackageManager()).toString());
        Drawable packageIcon = getItem(position).applicationInfo.loadIcon(getContext().getPackageManager());
        ImageView imageView = convertView.findViewById(R.id.image_app_icon);
        imageView.setImageDrawable(packageIcon);
        // Converts 12 dp to pixels with the screen density, e.g. 24 px at density 2.0.
        textView.setCompoundDrawablePadding(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getContext().getResources().getDisplayMetrics()));
        return convertView;
    }

}
