package app.swipe;

/**
 * Passed to SwipeCallback as its listener: told which row was swiped away.
 */
public interface ItemSwipeListener {
    void onItemSwiped(int position);
}
