/*
 * Starts selection on a long press. allSelected is set first, so later plain taps reach
 * ItemClickListener's toggle, and then this item is toggled.
 */
package app.trash.ads;

import android.view.View;

/** Activates selection and toggles the item's selection on long-press */
public class ItemLongClickListener implements View.OnLongClickListener {
    private final TrashImageAdapter adapter;
    private final TrashImageAdapter.ImageViewHolder holder;
    private final int position;

    public ItemLongClickListener(TrashImageAdapter adapter,
                                 TrashImageAdapter.ImageViewHolder holder,
                                 int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.allSelected = Boolean.TRUE;
        TrashImageAdapter.toggleSelection(adapter, holder, position);
        // Returning true consumes the press, so no click fires for the same touch.
        return true;
    }
}
