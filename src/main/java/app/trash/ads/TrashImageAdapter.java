/*
 * Shows trashed images as a grid of Glide-loaded thumbnails and tracks which Trash items are
 * picked. Its state sits in public fields shared with the two click listeners: selectedItems holds
 * the picks, selectionMode is edit mode, selectedFlag asks binds to select everything, and
 * allSelected decides whether taps toggle. Each bind recomputes the row's marked look and
 * allSelected from that state, and each change ends in updateSelectionState, which refreshes the
 * owning activity's options menu.
 */
package app.trash.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.trash.TrashIntruderSelfieActivity;

import java.util.ArrayList;

/**
 * Grid adapter for trashed intruder selfie images with multi-selection.
 */
public class TrashImageAdapter extends RecyclerView.Adapter<TrashImageAdapter.ImageViewHolder> {

    /**
     * Static, so the icon set by the most recently built adapter is the one every instance shows;
     * it stays null when the drawable cannot be found.
     */
    public static Drawable checkedIcon;
    public final RecyclerView recyclerView;
    public ArrayList<Trash> trashItems;
    public Context context;
    /**
     * True makes binds select every item; only toggleSelection clears it, because onBindViewHolder
     * puts back the value it read.
     */
    public Boolean selectedFlag;
    public Boolean allSelected;

    public ArrayList<Trash> selectedItems = new ArrayList<>();
    public boolean selectionMode = false;

    public TrashImageAdapter(Context context, ArrayList<Trash> trashItems, RecyclerView recyclerView) {
        this.selectedFlag = Boolean.FALSE;
        this.allSelected = Boolean.FALSE;
        this.context = context;
        this.trashItems = trashItems;
        this.recyclerView = recyclerView;

        final Drawable d = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_action_check_green);
        checkedIcon = d != null ? DrawableCompat.wrap(d) : d;
        // A redraw the screen asks for (edit, select or deselect all) starts the selection afresh;
        // a row bound while scrolling keeps the user's picks.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                selectedItems.clear();
            }
        });
    }

    /**
     * Adds the item at position if absent and removes it if present, updating the holder's look to
     * match. A toggle ends select all, so the next binds keep the user's picks.
     */
    public static void toggleSelection(TrashImageAdapter adapter, ImageViewHolder holder, int position) {
        adapter.selectedFlag = Boolean.FALSE;
        // Membership goes through Trash.equals via ArrayList.contains and remove, and remove drops
        // only the first equal entry.
        if (adapter.selectedItems.contains(adapter.trashItems.get(position))) {
            adapter.selectedItems.remove(adapter.trashItems.get(position));
            adapter.unmarkItem(holder);
        } else {
            adapter.selectedItems.add(adapter.trashItems.get(position));
            adapter.markItem(holder);
        }
        adapter.updateSelectionState();
    }

    public final void unmarkItem(ImageViewHolder holder) {
        // A color filter of 0, which is fully transparent, leaves the thumbnail unshaded, undoing
        // markItem's tint.
        holder.thumbnail.setColorFilter(0);
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
    }

    public final void markItem(ImageViewHolder holder) {
        int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.thumbnail.setColorFilter(context.getResources().getColor(R.color.color_overlay));
    }

    public final void updateSelectionState() {
        // Only an empty selection changes allSelected: it becomes true in edit mode so taps keep
        // toggling, and false otherwise. A non-empty selection leaves it as it is. The context
        // must be a TrashIntruderSelfieActivity or the cast below fails.
        if (selectedItems.size() == 0) {
            if (selectionMode) {
                allSelected = Boolean.TRUE;
            } else {
                allSelected = Boolean.FALSE;
            }
        }
        ((TrashIntruderSelfieActivity) context).invalidateOptionsMenu();
    }

    @Override
    public int getItemCount() {
        return trashItems.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        View view = holder.itemView;
        // Row height is the grid's measured width divided by the column count, e.g. 1080 px over 3
        // columns gives 360 px; before the first layout the width is 0, so rows are 0 px high.
        int size = recyclerView.getMeasuredWidth() / recyclerView.getResources().getInteger(R.integer.num_columns_images);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        String path = trashItems.get(position).getTrashPath();
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .asDrawable();
        requestBuilder = requestBuilder.load(path);

        requestBuilder.apply(new RequestOptions()
                .centerCrop())
                .into(holder.thumbnail);
        holder.videoIcon.setVisibility(View.GONE);

        // The request is saved here because the non-edit branch below clears selectedFlag, and the
        // test further down restores the saved value.
        boolean selectAllRequested = selectedFlag;
        if (selectionMode) {
            allSelected = Boolean.TRUE;
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageDrawable(checkedIcon);
        } else {
            // Outside edit mode, taps go on toggling while picks remain.
            selectedFlag = Boolean.FALSE;
            allSelected = selectedItems.size() > 0;
            holder.checkView.setVisibility(View.GONE);
        }

        holder.videoIcon.setVisibility(View.GONE);
        // This assigns rather than compares: selectedFlag gets its saved value back, and the
        // branch runs when that value is true.
        if (selectedFlag = selectAllRequested) {
            allSelected = selectedFlag;
            selectedItems.clear();
            // Every bound row refills the list with all items, so after select all it equals
            // trashItems in adapter order and no duplicates build up.
            selectedItems.addAll(trashItems);
            holder.checkView.setImageDrawable(checkedIcon);
            markItem(holder);
        } else if (selectedItems.contains(trashItems.get(position))) {
            markItem(holder);
        } else {
            unmarkItem(holder);
        }
        updateSelectionState();

        // New listeners are set on each bind, capturing this holder and the bound position.
        holder.thumbnail.setOnClickListener(new ItemClickListener(this, holder, position));
        holder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, holder, position));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.element_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Inner holder that finds the check, thumbnail and video icon views in element_image; the
     * video icon starts hidden, and each bind hides it again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final ImageView thumbnail;
        public final ImageView videoIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            this.checkView = (ImageView) itemView.findViewById(R.id.image_check);
            this.videoIcon = (ImageView) itemView.findViewById(R.id.image_video_icon);
            videoIcon.setVisibility(View.GONE);
        }
    }
}
