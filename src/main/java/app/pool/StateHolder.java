package app.pool;

/**
 * Told by the pool when a {@link Pools.Poolable} object is released into it (recycled) and when it
 * is acquired from it again.
 */
public abstract class StateHolder {

    /**
     * true when the object is released into the pool, false when it is acquired again.
     */
    public abstract void setRecycled(boolean isRecycled);
}
