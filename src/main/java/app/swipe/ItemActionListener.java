/*
 * Reports a tap or long press on a list row, with its position.
 */
package app.swipe;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View view, int position, boolean isLongClick);
}
