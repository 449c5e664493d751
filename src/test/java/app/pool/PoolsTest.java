/*
 * Exercises three pools built by Pools: a list pool that hands released lists back cleared; a
 * factory pool of capacity one that creates when empty and refuses releases beyond capacity; and a
 * pool that sets a Poolable's StateHolder recycled flag as the item leaves and re-enters it.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    @Test
    public void listPoolHandsBackReleasedListsEmpty() {
        Pool pool = Pools.createDefaultListPool();
        List list = (List) pool.acquire();
        list.add("x");
        assertTrue(pool.release(list));
        List again = (List) pool.acquire();
        // The same instance proves reuse, and isEmpty proves the "x" added before release was
        // cleared.
        assertSame(list, again);
        assertTrue(again.isEmpty());
    }

    @Test
    public void factoryPoolCreatesWhenEmptyAndDropsTheExtraWhenFull() {
        // Capacity is 1 and the pool starts empty, so both of the next acquires come from the
        // factory.
        Pool pool = Pools.createPool(1, Object::new);
        Object a = pool.acquire();
        Object b = pool.acquire();
        assertNotSame(a, b);
        assertTrue(pool.release(a));
        // Returns false because the single slot already holds a.
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        // Taking a emptied the pool again, so this acquire builds a fresh object.
        assertNotSame(b, pool.acquire());
    }

    @Test
    public void aPoolableIsMarkedRecycledWhileInThePoolAndNotWhileHandedOut() {
        // Starts as true, so the first assertion passes only if acquire actively sets the flag to
        // false.
        boolean[] recycled = {true};
        StateHolder holder = new StateHolder() {
            @Override
            public void setRecycled(boolean isRecycled) {
                recycled[0] = isRecycled;
            }
        };
        Pool pool = Pools.createPool(1, () -> (Pools.Poolable) () -> holder);
        Object item = pool.acquire();
        assertFalse(recycled[0]);
        pool.release(item);
        assertTrue(recycled[0]);
    }
}
