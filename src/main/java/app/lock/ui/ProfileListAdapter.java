/*
 * Shows each profile's name as a single-choice row inside a dialog. A tap records that row's
 * profile and closes the dialog, so selectedProfile stays null until some row is tapped. The
 * adapter keeps the caller's list as given and doesn't change it, so the item count follows that
 * list.
 */
package app.lock.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;

import java.util.List;

/**
 * The profiles offered in a time lock's profile picker. A tap stores the profile in
 * selectedProfile and dismisses the dialog.
 */
public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ApplockUserProfile> profiles;
    public DatabaseHelper databaseHelper;
    public Dialog dialog;
    public ApplockUserProfile selectedProfile;

    public ProfileListAdapter(Context context, List<ApplockUserProfile> profiles, DatabaseHelper databaseHelper, Dialog dialog) {
        this.context = context;
        this.profiles = profiles;
        this.databaseHelper = databaseHelper;
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profilelist_item, parent, false);
        // The item layout's menu icon is hidden once for each created view, so picker rows show
        // only the title.
        view.findViewById(R.id.img_menu).setVisibility(View.GONE);
        // An anonymous holder is enough because binding finds the title view with findViewById on
        // every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ApplockUserProfile profile = profiles.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_profile_title)).setText(profile.getProfileName());
        // The click listener is replaced on every bind, so a recycled row always selects the
        // profile at its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before dismiss, so anything run on dismissal already sees
                // it.
                selectedProfile = profile;
                dialog.dismiss();
            }
        });
    }
}
