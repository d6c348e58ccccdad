/*
 * Registry that lazily creates one ObjectPool per class and one per name, kept in two separate
 * ArrayMaps. A pool for a class takes its factory from the bean context when one is set. A pool
 * for a name always asks the context for a lazy bean by id. Instances are released to the pool of
 * their exact runtime class or to a named pool, and clear empties only idle lists.
 */
package lorvario.util.lang.pool.impl;

import java.util.ArrayList;
import java.util.List;

import lorvario.context.BeanContext;
import lorvario.context.ContextAware;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LoggingBase;
import cm.common.util.impl.ArrayMap;
import lorvario.util.lang.pool.Pool;
import lorvario.util.lang.pool.PoolRegistry;

public final class PoolManager extends LoggingBase implements ContextAware, PoolRegistry {

	private BeanContext context;

	/**
	 * Keyed by Class; these pools are separate from the named ones, even for the same type.
	 */
	ArrayMap<Class, ObjectPool> poolsByType = new ArrayMap<Class, ObjectPool>(Class.class,
		ObjectPool.class, false, 32);

	ArrayMap<String, ObjectPool> poolsByName = new ArrayMap<String, ObjectPool>(String.class,
		ObjectPool.class, false, 32);

	public PoolManager() {
	}

	@Override
	public final synchronized <T> Pool<T> getPool(Class<T> type) {
		return getOrCreatePool(poolsByType, type);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private synchronized <T> Pool<T> getOrCreatePool(ArrayMap map, Object key) { 
		Pool<T> pool = (Pool<T>) map.get(key);
		if (pool == null) {
			ObjectPool newPool = new ObjectPool();
			pool = newPool;

			Functions.Supplier factory = null; 
			if (key instanceof String) {
				newPool.name = (String) key;
				// Requires setContext to have been called; with a null context this throws
				// NullPointerException for named pools.
				factory = context.lazyBeanById(newPool.name); 
				newPool.factory = factory;
			}
			else if (key instanceof Class) {
				newPool.type = (Class) key;
				
				// Without a context the factory stays null, and ObjectPool falls back to
				// constructing the type through ReflectionUtils.
				if (context != null) {
					factory = context.lazyBean(newPool.type); 
				}
				newPool.factory = factory;
			}

			map.put(key, newPool);
		}
		return pool;
	}

	@Override
	public final <T> T getByName(String name) {
		@SuppressWarnings("unchecked")
		Pool<T> pool = (Pool<T>) getOrCreatePool(poolsByName, name);
		return pool.acquire();
	}

	@SuppressWarnings("unchecked")
    private <T> Pool<T> getNamedPool(String name) {
        return (Pool<T>) getOrCreatePool(poolsByName, name);
    }

	/**
	 * Uses the exact runtime class, so an instance whose class differs from the key it was taken
	 * under goes to a different pool, created here if absent.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final <T> void release(T val) {
		((Pool) getPool(val.getClass())).release(val);
	}
	
	@Override
	public final <T> void releaseNamed(T val, String poolName) {
		getOrCreatePool(poolsByName, poolName).release(val);
	}	

	@Override
	public final void clear() {
		// Only idle lists are cleared through clearer; active instances stay in their pools.
		for (ObjectPool pool : poolsByType.values()) {
			clearer.accept(pool);
		}
		for (ObjectPool pool : poolsByName.values()) {
			clearer.accept(pool);
		}
	}

	Functions.Consumer<ObjectPool> clearer = new Functions.Consumer<ObjectPool>() {
		@Override
		public void accept(ObjectPool pool) {
			pool.clearIdle();
		}
	};

	@Override
	public final <T> T take(Class<T> type) {
		return getPool(type).acquire();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public final boolean isPooled(Object o) {
		// Looking up a class with no pool creates an empty one, which owns nothing.
		return ((Pool) getPool(o.getClass())).owns(o);
	}

	@Override
	public final List<Pool<?>> getPools() {
		// Type pools come first in the returned list, then named pools.
		ArrayList<Pool<?>> list = new ArrayList<Pool<?>>(poolsByType.size + poolsByName.size);
		for (ObjectPool pool : poolsByType.values()) {
			list.add(pool);
		}
		for (ObjectPool pool : poolsByName.values()) {
			list.add(pool);
		}
		return list;
	}

	@Override
	public final void setContext(BeanContext context) {
		this.context = context;
	}

    @SuppressWarnings("rawtypes")
    @Override
    public final boolean contains(Object o) {
        // Walks the type-keyed pools' backing values directly and skips null slots; named pools
        // are not searched.
        for (ObjectPool pool : poolsByType.values) {
            if (pool != null) {
                boolean active = pool.active.indexOf(o) >= 0;
                boolean idle = pool.idle.indexOf(o) >= 0;
                if (active || idle) {
                    return true;
                }
            }
        }
        return false;
    }

}
