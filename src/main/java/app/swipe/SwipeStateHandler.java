/*
 * Implemented by view holders; SwipeCallback.clearView calls onSwipeReset when a swipe ends.
 */
package app.swipe;

public interface SwipeStateHandler {
    void onSwipeReset();

    void onSwipeStart();
}
