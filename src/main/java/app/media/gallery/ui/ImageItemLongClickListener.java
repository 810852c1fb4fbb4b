/*
 * A long press puts the adapter into selection state, then toggles the pressed item.
 */
package app.media.gallery.ui;

import android.view.View;

public class ImageItemLongClickListener implements View.OnLongClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageViewHolder holder;
    public final int position;

    public ImageItemLongClickListener(ImageAdapter adapter, ImageAdapter.ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectionState = true;
        ImageAdapter.toggleSelection(adapter, holder, position);
        // Returning true consumes the long press, so the click listener does not also run.
        return true;
    }
}
