/*
 * Shows promoted apps from an ads response. Each card has a name and a logo loaded with Glide, and
 * a tap opens the app's link with an ACTION_VIEW intent. layoutType selects both the row layout
 * and the count limit read from SplashActivity. A value of "Vertical" in any letter case uses the
 * ad_list_layout rows and welcomeMoreAppMax; any other value uses item_apps and moreAppListMax.
 */
package app.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calculator.vault.applock.R;
import com.calculator.vault.applock.SplashActivity;
import com.calculator.vault.applock.model.ResponseAds;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy.
     */
    public List<ResponseAds.MoreApp> apps = new ArrayList<>();
    /**
     * Compared with equalsIgnoreCase, so a null value throws in getItemCount and
     * onCreateViewHolder.
     */
    public String layoutType;

    public MoreAppsAdapter(Context context, List<ResponseAds.MoreApp> apps, String layoutType){
        this.context = context;
        this.apps = apps;
        this.layoutType = layoutType;
    }


    @Override
    public int getItemCount() {

        // the configured count applies only when it is within the list size
        if (layoutType.equalsIgnoreCase("Vertical")) {
            // "Vertical" is matched without regard to case and reads welcomeMoreAppMax; every other
            // type reads moreAppListMax.
            if (SplashActivity.welcomeMoreAppMax <= 0||SplashActivity.welcomeMoreAppMax>apps.size()){
                return apps.size();
            }else {
                return SplashActivity.welcomeMoreAppMax;
            }
        }else {
            if (SplashActivity.moreAppListMax <= 0||SplashActivity.moreAppListMax>apps.size()){
                return apps.size();
            }else {
                return SplashActivity.moreAppListMax;
            }
        }

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // This uses the same case-insensitive test as getItemCount, so the row layout and the
        // count limit always follow the same mode.
        if (layoutType.equalsIgnoreCase("Vertical")){
            v = LayoutInflater.from(context).inflate(R.layout.ad_list_layout, parent, false);
        }else {
            v = LayoutInflater.from(context).inflate(R.layout.item_apps, parent, false);
        }
        MoreAppViewHolder viewHolder = new MoreAppViewHolder(v);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position) {
        // Every view type gets the same holder class, so this cast holds for both layouts.
        final MoreAppViewHolder holder = (MoreAppViewHolder) holderBase;


        holder.nameText.setText(apps.get(position).getName());
   if (apps != null) {

           // The logo field is appended as a relative path to the host the system property "backend.logo_url" names.
           String url = System.getProperty("backend.logo_url", "http://ads.backend.example/") + apps.get(position).getLogo();

           // Glide loads the image asynchronously into the logo view, and the request is tied to
           // the context passed to with.
           Glide.with(context)
                   .load(url)
           .into(holder.logoImage);

        }

        // The click handler reads apps.get(position) when tapped, using the position bound here.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(apps!=null){
                    // The catch tries the link once more; with no app to open it, the tap does
                    // nothing.
                    try {
                        // Uri.parse accepts any string; when no activity can handle the intent,
                        // startActivity throws ActivityNotFoundException.
                        Uri uri = Uri.parse(apps.get(position).getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        try {
                            Uri uri = Uri.parse(apps.get(position).getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException again) {
                            again.printStackTrace();
                        }
                    }

                }

            }
        });
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView logoImage;
        public CardView cardView;

        /**
         * Both row layouts need txtAppName, imgLogo and linearLayout, since onBindViewHolder uses
         * all three of those views.
         */
        public MoreAppViewHolder(View itemView) {
            super(itemView);
            TextView appDetail;
            nameText = itemView.findViewById(R.id.txtAppName);
            appDetail = itemView.findViewById(R.id.txtPlayStore);
            RatingBar ratingBar = itemView.findViewById(R.id.review_rating);
            logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            TextView downloadButton = itemView.findViewById(R.id.txt_download);
            // The view with ID linearLayout is assigned to a CardView field, so it must be a
            // CardView in both layouts.
            cardView =  itemView.findViewById(R.id.linearLayout);

        }
    }

}
