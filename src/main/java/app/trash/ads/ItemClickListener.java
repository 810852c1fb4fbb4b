/*
 * Handles a plain tap on one grid thumbnail, using the adapter, holder and position it was created
 * with at bind time.
 */
package app.trash.ads;

import android.view.View;

/** Toggles selection on tap for TrashImageAdapter */
public class ItemClickListener implements View.OnClickListener {
    private final TrashImageAdapter adapter;
    private final TrashImageAdapter.ImageViewHolder holder;
    private final int position;

    public ItemClickListener(TrashImageAdapter adapter,
                             TrashImageAdapter.ImageViewHolder holder,
                             int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps toggle only while allSelected is true, as after a long press, in edit mode or while
        // picks remain; otherwise this tap does nothing.
        if (adapter.allSelected) {
            TrashImageAdapter.toggleSelection(adapter, holder, position);
        }
    }
}
