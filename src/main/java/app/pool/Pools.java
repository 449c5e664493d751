package app.pool;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {
    private static final Resetter noOpResetter = new Resetter() {
        @Override
        public void reset(Object object) {
        }
    };


    /**
     * Used for pools whose objects need no cleanup before they are reused.
     */
    private static Pool wrapWithNoOpResetter(Pool pool, Factory factory) {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static Pool wrapPool(Pool pool, Factory factory, Resetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }


    private static Resetter getNoOpResetter() {
        return noOpResetter;
    }

    /**
     * No resetter runs here, so released objects go back into the pool with their state unchanged.
     */
    public static Pool createPool(int size, Factory factory) {
        return wrapWithNoOpResetter(new SimplePool(size), factory);
    }

    /**
     * The default capacity is 20 pooled lists.
     */
    public static Pool createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Lists are cleared when released, so an acquired list is always empty.
     */
    public static Pool createListPool(int size) {
        return wrapPool(
                new SimplePool(size),
                new Factory() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                },
                new Resetter() {
                    @Override
                    public void reset(Object object) {
                        clearList((List) object);
                    }

                    public void clearList(List object) {
                        object.clear();
                    }
                });
    }

    /**
     * Hands out objects from the backing pool and creates new ones with the factory when that pool
     * returns null.
     */
    private static final class FactoryPool implements Pool {
        private final Factory factory;
        private final Pool pool;
        private final Resetter resetter;

        FactoryPool(Pool pool,
                    Factory factory,
                    Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object o) {
            // The recycled flag is set on release and cleared again on acquire.
            if (o instanceof Poolable) {
                ((Poolable) o).getStateHolder().setRecycled(true);
            }
            // The reset runs before the object is returned, even if the backing pool then turns it
            // down because it is full.
            resetter.reset(o);
            return pool.release(o);
        }

        @Override
        public Object acquire() {
            // A null result means the pool is empty, and only then is a new object created.
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setRecycled(false);
            }
            return result;
        }
    }

    /**
     * An interface that can be implemented to allow objects to be reset before reuse.
     *
     * @param <T> The type of object being reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the object to it's initial state before it is re-added to the pool.
         *
         * @param object The object to reset.
         */
        void reset(T object);
    }

    public interface Poolable {
        /**
         * Returns an {@link StateHolder} which is updated when this object enters or leaves
         * the pool.
         */
        StateHolder getStateHolder();
    }

    /**
     * A Factory interface for creating {@link Object} instances.
     *
     * @param <T> The type of {@link Object} that will be created.
     */
    public interface Factory<T> {
        /**
         * Create a new instance.
         */
        T create();
    }
}
