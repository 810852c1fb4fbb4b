package app.swipe;

/**
 * Empty type passed to SwipeCallback as its listener.
 */
public interface SwipeMarker {
}
