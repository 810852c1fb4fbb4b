package app.pool;

/**
 * A class that allows tracking of recycled state to verify correctness for pooled objects.
 */
public abstract class StateVerifier {
  /**
   * Package-private constructor, so subclasses can only be declared in this package.
   */
  StateVerifier() {
  }

  /** Throws an exception if our state indicates we've been recycled. */
  public abstract void throwIfRecycled();

  /** Default implementation of {@link StateVerifier}. */
  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * Volatile so that a release on one thread is seen by throwIfRecycled on another.
     */
    public volatile boolean isReleased;

    public DefaultStateVerifier() {
      super();
    }

    @Override
    public void throwIfRecycled() {
      // True from the time the object is returned to the pool until it is taken again.
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
