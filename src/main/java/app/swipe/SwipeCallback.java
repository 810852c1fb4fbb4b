/*
 * Lets the rows of a RecyclerView be swiped sideways but never dragged, and reports each finished
 * swipe to an ItemSwipeListener by adapter position. During a swipe the row fades as it moves. In
 * other drawing states it is translated and, while active, raised above its siblings, with its
 * earlier elevation kept in a view tag. clearView undoes all of this on the same view and then
 * tells a SwipeStateHandler view holder to reset, so a reused row comes back opaque, unshifted and
 * at its original elevation.
 */
package app.swipe;

import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.R;

public class SwipeCallback extends ItemTouchHelper.Callback {

    public final ItemSwipeListener listener;

    public SwipeCallback(ItemSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0 and the swipe flags cover start and end, so rows can be swiped either
        // way but not reordered.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false leaves the adapter unchanged; with dragging off there is no move to
        // apply.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) if the row left the adapter before
        // the swipe ended; the listener gets that value as is.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in step with distance: on a 400 px wide row, a dX of -100 gives 0.75 and
            // a full swipe gives 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            View itemView = viewHolder.itemView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCurrentlyActive) {
                // The tag also serves as a flag: it is set only once, so the original elevation is
                // saved once per gesture and never overwritten by the raised value.
                Object originalElevationTag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevationTag == null) {
                    originalElevationTag = ViewCompat.getElevation(itemView);
                    float maxElevation = 0;
                    int childCount = recyclerView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != itemView) {
                            float elevation = ViewCompat.getElevation(child);
                            if (elevation > maxElevation) {
                                maxElevation = elevation;
                            }
                        }
                    }
                    // One unit above the highest other child, so this row draws over all of them.
                    ViewCompat.setElevation(itemView, maxElevation + 1);
                    itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevationTag);
                }
            }
            itemView.setTranslationX(dX);
            itemView.setTranslationY(dY);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final View itemView = viewHolder.itemView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restores the elevation saved while drawing, then clears the tag so that the next
            // gesture on a reused view saves it again.
            Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag instanceof Float) {
                ViewCompat.setElevation(itemView, (Float) tag);
            }
            itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
        }

        // ItemTouchHelper reuses views, so without this reset a recycled row would appear shifted
        // or faded.
        itemView.setTranslationX(0f);
        itemView.setTranslationY(0f);
        viewHolder.itemView.setAlpha(1.0f);

        // Let the view holder reset its swipe state
        if (viewHolder instanceof SwipeStateHandler) {
            ((SwipeStateHandler) viewHolder).onSwipeReset();
        }
    }
}
