/*
 * Binds each Theme to a grid cell. A tap saves the tapped theme as JSON under pref_theme, where
 * LockConfig reads it back to locate the theme's files. The selected marks live on the Theme
 * objects in the shared list, and this click path is what keeps them in step with the stored
 * preference.
 */
package app.vault.lock.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.Theme;
import com.google.gson.Gson;

import app.ads2.AdConfigUtil;

import java.util.ArrayList;

//Lock themes grid: shows each theme's background and name, marks the selected one and stores a tapped theme as the lock theme.
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {
    public Context context;
    public ArrayList<Theme> themes;

    public ThemeAdapter(Context context, ArrayList<Theme> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        final Theme theme = themes.get(position);
        holder.name.setText(theme.getName());
        // The preview is looked up by resource name, the prefix plus "_bg"; for a prefix "night"
        // this would be drawable night_bg.
        holder.preview.setImageResource(context.getResources().getIdentifier(theme.getPrefix() + "_bg", "drawable", context.getPackageName()));
        holder.selected.setVisibility(theme.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfigUtil prefs = new AdConfigUtil(context);
                prefs.putString(R.string.pref_theme, new Gson().toJson(theme));
                prefs.commit();
                for (Theme t : themes) {
                    // Every theme's mark is rewritten, so a previously selected theme loses its
                    // mark. The tapped theme is always marked as long as equals is reflexive.
                    t.setSelected(t.equals(theme));
                }
                // A full refresh is needed because any cell's mark may have changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public ImageView preview;
        public ImageView selected;
        public TextView name;

        public ThemeHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.themeImage);
            selected = itemView.findViewById(R.id.themeSelected);
            name = itemView.findViewById(R.id.themeName);
        }
    }
}
