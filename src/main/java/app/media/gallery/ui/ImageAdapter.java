/*
 * Shows one folder's photos, movies or trash items as a grid and manages multi-selection over
 * them. Each list kind has its own selection list. toggleSelection adds or removes one item and
 * restyles its cell, and binding restyles each cell from those lists. updateSelectionUi then shows
 * or hides PhotoActivity's done button and rebuilds its options menu. The context must be a
 * PhotoActivity, since it is cast to one for the button and the menu.
 */
package app.media.gallery.ui;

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
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * checkDrawable is static, so each new adapter replaces the drawable that every instance uses.
     */
    public static Drawable checkDrawable;
    public final Drawable videoBadge;
    public Context context;
    public ArrayList<Trash> trash;
    /**
     * selectedFlag asks the next binds to select every item. toggleSelection and
     * setSelectionMode(false) clear it.
     */
    public Boolean selectedFlag = false;
    public boolean allSelected;
    /**
     * selectionState true makes a tap toggle the item instead of opening it.
     * ImageItemClickListener reads it, and a long press sets it.
     */
    public Boolean selectionState = false;
    /**
     * selectionEnabled is edit mode: it shows the check mark, and it is what selectionState falls
     * back to when the selection empties.
     */
    public boolean selectionEnabled = false;
    public ArrayList<HidePhotos> photos = null;
    /**
     * The selection lists hold item objects, matched through contains and remove, so two equal
     * items count as the same pick.
     */
    public ArrayList<HidePhotos> selectedPhotos = new ArrayList<>();
    public ArrayList<HideMovies> movies = null;
    public ArrayList<HideMovies> selectedMovies = new ArrayList<>();
    public ArrayList<Trash> selectedTrash = new ArrayList<>();
    public final RecyclerView recyclerView;

    public ImageAdapter(Context context, ArrayList<HidePhotos> photos, ArrayList<HideMovies> movies, ArrayList<Trash> trash, RecyclerView recyclerView) {
        this.context = context;
        this.photos = photos;
        this.movies = movies;
        this.trash = trash;
        this.recyclerView = recyclerView;
        Drawable d = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_action_check_green);
        // The drawable is wrapped with DrawableCompat when the lookup finds it; a null lookup is
        // stored as null.
        checkDrawable = d != null ? DrawableCompat.wrap(d) : d;
        Drawable badge = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.media_video_badge);
        this.videoBadge = badge != null ? DrawableCompat.wrap(badge) : badge;
        // A redraw the screen asks for (edit, select or deselect all, after a task) starts the
        // selection afresh; a cell bound while scrolling keeps the user's picks.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                selectedTrash.clear();
                selectedMovies.clear();
                selectedPhotos.clear();
            }
        });
    }

    /**
     * Adds the item at position to the selection list for the current mode, or removes it, and
     * restyles the cell. Out-of-range positions are ignored, but the UI update still runs. A toggle
     * ends select all, so the next binds keep the user's picks.
     */
    public static void toggleSelection(ImageAdapter adapter, ImageViewHolder holder, int position) {
        adapter.selectedFlag = false;
        try {
            // The active list is chosen in the order movies, photos, trash, which decides which
            // selection list changes.
            if (adapter.movies != null) {
                if (adapter.selectedMovies.contains(adapter.movies.get(position))) {
                    adapter.selectedMovies.remove(adapter.movies.get(position));
                    adapter.setUncheckedStyle(holder);
                } else {
                    adapter.selectedMovies.add(adapter.movies.get(position));
                    adapter.setCheckedStyle(holder);
                }
            } else {
                if (adapter.photos != null) {
                    if (adapter.selectedPhotos.contains(adapter.photos.get(position))) {
                        adapter.selectedPhotos.remove(adapter.photos.get(position));
                        adapter.setUncheckedStyle(holder);
                    } else {
                        adapter.selectedPhotos.add(adapter.photos.get(position));
                        adapter.setCheckedStyle(holder);
                    }
                } else if (adapter.selectedTrash.contains(adapter.trash.get(position))) {
                    adapter.selectedTrash.remove(adapter.trash.get(position));
                    adapter.setUncheckedStyle(holder);
                } else {
                    adapter.selectedTrash.add(adapter.trash.get(position));
                    adapter.setCheckedStyle(holder);
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        adapter.updateSelectionUi();
    }

    /**
     * Like the album thumbnail, the image is center-cropped into the holder's thumbnail view.
     */
    public void loadThumbnail(final ImageViewHolder holder, String url) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).asDrawable();
        requestBuilder = requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().centerCrop()).into(holder.thumbnail);
    }

    /**
     * Returns the selection count of the first non-null list, in the order photos, movies, trash,
     * or 0 when none is set. In photo mode with 3 picks it returns 3, whatever selectedMovies
     * holds.
     */
    public int getDataSize() {
        if (this.photos != null) {
            return this.selectedPhotos.size();
        }
        if (this.movies != null) {
            return this.selectedMovies.size();
        }
        if (this.trash != null) {
            return this.selectedTrash.size();
        }
        return 0;
    }

    /**
     * A color filter of 0 is fully transparent, so it leaves the image untinted. The unchecked
     * padding then restores the cell's normal inset.
     */
    public final void setUncheckedStyle(ImageViewHolder holder) {
        holder.thumbnail.setColorFilter(0);
        int padding = this.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_unChecked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Shows or hides the check mark. Outside edit mode, taps go on toggling while picks remain.
     */
    public void setSelectionMode(boolean selectionEnabled, ImageViewHolder holder) {
        // Edit mode forces selectionState true, so taps toggle.
        if (selectionEnabled) {
            this.selectionState = true;
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageDrawable(checkDrawable);
        } else {
            // This clears selectedFlag, which is why onBindViewHolder saves the flag before
            // calling here and restores it after.
            this.selectedFlag = false;
            this.selectionState = getDataSize() > 0;
            holder.checkView.setVisibility(View.GONE);
        }
    }

    /**
     * The checked look uses a separate padding and the overlay tint. Because a style change
     * touches only padding and filter, a cell can flip without rebinding.
     */
    public final void setCheckedStyle(ImageViewHolder holder) {
        int padding = this.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
        holder.itemView.setPadding(padding, padding, padding, padding);
        holder.thumbnail.setColorFilter(this.context.getResources().getColor(R.color.color_overlay));
    }

    /**
     * In trash mode the done button is always hidden. In photo or movie mode it shows only while
     * that mode's selection is non-empty. An empty active selection makes selectionState fall back
     * to selectionEnabled, while a non-empty one leaves it unchanged. The options menu is rebuilt
     * every time.
     */
    public final void updateSelectionUi() {
        int count = 0;
        if (this.trash != null) {
            ((PhotoActivity) this.context).doneButton.setVisibility(View.GONE);
            if (this.selectedTrash.size() == 0) {
                if (this.selectionEnabled) {
                    this.selectionState = true;
                } else {
                    this.selectionState = false;
                }
            }
        } else {
            // Movies are checked before photos here too, so the count comes from the same list
            // that toggling changes.
            if (this.movies != null) {
                if (this.selectedMovies.size() > 0) {
                    count = this.selectedMovies.size();
                }
            } else if (this.selectedPhotos.size() > 0) {
                count = this.selectedPhotos.size();
            }
            if (count > 0) {
                ((PhotoActivity) this.context).doneButton.setVisibility(View.VISIBLE);
            } else {
                ((PhotoActivity) this.context).doneButton.setVisibility(View.GONE);
                if (this.selectionEnabled) {
                    this.selectionState = true;
                } else {
                    this.selectionState = false;
                }
            }
        }
        ((PhotoActivity) this.context).invalidateOptionsMenu();
    }

    /**
     * Checks photos, then movies, then trash, and returns 0 when no list is set.
     */
    @Override
    public int getItemCount() {
        if (this.photos != null) {
            return this.photos.size();
        }
        if (this.movies != null) {
            return this.movies.size();
        }
        if (this.trash != null) {
            return this.trash.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        try {
            View view = viewHolder.itemView;
            // The same square-cell rule as the albums, using the image column count. For example,
            // a width of 1080 with 4 columns gives cells 270 pixels tall.
            int width = this.recyclerView.getMeasuredWidth() / this.recyclerView.getResources().getInteger(R.integer.num_columns_images);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
            if (this.movies != null) {
                loadThumbnail(viewHolder, this.movies.get(position).getNewPathUrl());
                viewHolder.iconView.setImageDrawable(this.videoBadge);
                viewHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                if (this.photos != null) {
                    loadThumbnail(viewHolder, this.photos.get(position).getNewPathUrl());
                    viewHolder.iconView.setVisibility(View.GONE);
                } else {
                    loadThumbnail(viewHolder, this.trash.get(position).getTrashPath());
                    // The badge follows the vault of the list's first entry, so every trash cell
                    // in one list shows the same badge.
                    if (this.trash.size() > 0) {
                        String whichVault = this.trash.get(0).getWhichVault();
                        if (whichVault.equals("Photo")) {
                            viewHolder.iconView.setVisibility(View.GONE);
                        } else {
                            viewHolder.iconView.setImageDrawable(this.videoBadge);
                            viewHolder.iconView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Without the save and restore, a select all outside edit mode would end at the first
            // cell bound.
            boolean selectAllRequested = this.selectedFlag;
            setSelectionMode(this.selectionEnabled, viewHolder);
            this.selectedFlag = selectAllRequested;
            // When selectedFlag is set, the bind selects every item in the active list. When it is
            // not, the cell shows whether the user picked it.
            if (this.selectedFlag.booleanValue()) {
                // While the flag is set, every bind refills the whole active selection from its
                // list. For example, with 20 photos, selectedPhotos holds all 20 after any such
                // bind.
                this.selectionState = this.selectedFlag;
                if (this.movies != null) {
                    this.selectedMovies.clear();
                    this.selectedMovies.addAll(this.movies);
                } else if (this.photos != null) {
                    this.selectedPhotos.clear();
                    this.selectedPhotos.addAll(this.photos);
                } else {
                    this.selectedTrash.clear();
                    this.selectedTrash.addAll(this.trash);
                }
                viewHolder.checkView.setImageDrawable(checkDrawable);
                setCheckedStyle(viewHolder);
            } else {
                // The item is taken from the active list, but a match in any of the three
                // selection lists makes the cell look checked.
                Object item = this.movies != null ? this.movies.get(position) : this.photos != null ? this.photos.get(position) : this.trash.get(position);
                if (this.selectedMovies.contains(item) || this.selectedPhotos.contains(item) || this.selectedTrash.contains(item)) {
                    setCheckedStyle(viewHolder);
                } else {
                    setUncheckedStyle(viewHolder);
                }
            }
            // Running this on every bind keeps the done button and the menu in step with
            // selections restored during scrolling.
            updateSelectionUi();
            // The listeners are rebuilt on each bind, so they capture this bind's position and
            // holder.
            viewHolder.thumbnail.setOnClickListener(new ImageItemClickListener(this, position, viewHolder));
            viewHolder.thumbnail.setOnLongClickListener(new ImageItemLongClickListener(this, viewHolder, position));
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are inflated with the RecyclerView's context and attached by the RecyclerView, not
        // here.
        View itemView = LayoutInflater.from(this.recyclerView.getContext()).inflate(R.layout.element_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final ImageView iconView;
        public final ImageView thumbnail;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.image_thumbnail);
            this.checkView = itemView.findViewById(R.id.image_check);
            this.iconView = itemView.findViewById(R.id.image_video_icon);
        }
    }
}
