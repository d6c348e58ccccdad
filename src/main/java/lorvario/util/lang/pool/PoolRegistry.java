/*
 * Declares a registry that hands out pools by type or name, and acquires, releases and looks up
 * pooled instances through them.
 */
package lorvario.util.lang.pool;

import java.util.List;

public interface PoolRegistry {

	<T> T getByName(String name);

	List<Pool<?>> getPools();

	<T> Pool<T> getPool(Class<T> type);

	<T> void release(T instance);

	<T> void releaseNamed(T instance, String name);

	/**
	 * Clears all caches.
	 */
	void clear();

	<T> T take(Class<T> type);

	boolean isPooled(Object o);

    boolean contains(Object o);


}
