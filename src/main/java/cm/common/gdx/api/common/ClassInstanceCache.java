package cm.common.gdx.api.common;

import cm.common.util.array.ArrayUtils;
import cm.common.util.impl.TrackingPool;

public class ClassInstanceCache
{
	/**
	 * Flat pairs [type, pool, type, pool, ...]. A lookup takes the element after the matching
	 * type.
	 */
	private Object[] instances;
	
	public ClassInstanceCache()
	{
		instances = ArrayUtils.EMPTY_OBJECTS;
	}
	
	/**
	 * Finds an instance of cache by type, if instance not found, creates a new one and returns it
	 */
	public final <T> TrackingPool<T> getInstance(Class<T> type)
	{
		@SuppressWarnings("unchecked")
		TrackingPool<T> module = (TrackingPool<T>) ArrayUtils.nextAfter(type, instances);
		
		if(module == null)
		{
			module = new TrackingPool<T>(type);
			assert module.getType() == type;
			
			// The array is copied to grow by one pair, so each type gets exactly one pool.
			instances = ArrayUtils.concatTwo(instances, new Object[] { type, module });
		}
		
		return module;
	}
}
