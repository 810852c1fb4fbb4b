package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Tools for pools that create a new object whenever the backing pool has none to give.
 */
public final class FactoryPools {
  /**
   * Shared resetter that leaves pooled objects untouched. It is typed to Object so that createPool
   * can cast it to any element type.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Implemented by pooled objects whose recycled state is tracked by a {@link StateVerifier}.
   */
  public interface Poolable {
    /**
     * Returns the {@link StateVerifier} for this object.
     */
    StateVerifier getVerifier();
  }

  /**
   * A factory for returning instances of the class to be pooled.
   *
   * @param <T> The type of the class to instantiate.
   */
  public interface Factory<T> {
    /**
     * Return a new instance of the object to be used in the pool.
     */
    T create();
  }

  /**
   * A class that can reset instances of an object so they can be re-used.
   *
   * @param <T> The type of the pooled class.
   */
  public interface Resetter<T> {
    /**
     * Resets the given instance before it goes back into the pool.
     */
    void reset(T resource);
  }

  /**
   * Wraps a backing Pools.Pool. It fills misses from the factory and flips the
   * verifier flag of Poolable objects on take and return.
   */
  public static final class CreatingPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Resetter<T> resetter;
    public final Pools.Pool<T> pool;

    public CreatingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    // Takes an instance from the pool, creating a new one when the pool is empty.
    @Override
    public T acquire() {
      // A null result from the backing pool means it is empty, so a fresh instance is built below
      // instead.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // The verbose check runs before the message is built, so the string concatenation costs
        // nothing when logging is off.
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // This cast assumes every Poolable hands back a DefaultStateVerifier. Any other
      // StateVerifier subclass makes it throw ClassCastException.
      if (result instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
      }
      return result;
    }

    // Marks the instance as released, resets it and hands it back to the pool.
    @Override
    public boolean release(T instance) {
      // The instance is marked released before it is reset, so throwIfRecycled fails for any
      // caller still holding it once it is back in the pool.
      if (instance instanceof Poolable) {
          ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
      }
      resetter.reset(instance);
      // Reports whatever the backing pool reports. When it is full, the instance is already marked
      // released and reset, yet it is dropped.
      return pool.release(instance);
    }
  }

  /**
   * Creates a synchronized {@link Pools.Pool} of the given desired size using a
   * {@link Pools.SynchronizedPool}, the given {@link Factory} and a resetter that does nothing.
   *
   * @param <T> The type of object to pool.
   */
  public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
    // The size limits how many instances are kept for reuse, not how many can be taken. Takes
    // beyond it are served by the factory.
    Pools.Pool<T> pool = new Pools.SynchronizedPool<>(size);
    // The double cast is needed because Resetter<Object> cannot be cast straight to Resetter<T>.
    // It is sound only because the resetter ignores its argument.
    return new CreatingPool<>(pool, factory, (Resetter<T>) (Resetter<?>) FactoryPools.NO_OP_RESETTER);
  }
}
