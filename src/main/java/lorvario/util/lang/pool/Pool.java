/*
 * Declares an object pool that hands out instances with acquire, takes them back with release, and
 * counts idle and active instances separately. PoolSize pairs a type with a target count. Its
 * fillAll grows each registry pool to that count by acquiring instances, then releases them all so
 * they sit idle. PoolBinder ties an observable list to a pool so that items removed from the list
 * are released.
 */
package lorvario.util.lang.pool;

import java.util.ArrayList;
import java.util.List;

import lorvario.util.lang.CallStamp;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener.ListenerAdapter;

public interface Pool<T> {

	Class<T> getType();

	T getActive(int index);

	void release(T instance);

	void releaseAll(List<T> buildItems);

	void setTracking(boolean tracking);

	void releaseAll(T[] buildItems);

	T getIdle(int index);

	String getName();

	boolean owns(T instance);

	int getSize();

	CallStamp getStatus(Object object);

	T acquire();

	boolean contains(Object object);

	/**
	 * Clears idle collection
	 */
	void clearIdle();

	void destroy();
	
	int getIdleCount();
	int getActiveCount();

	/**
	 * @see #setTracking(boolean) and #getStatus(Object)
	 */
	boolean isTracking();

	void preload();

	public static final class PoolSize<T> {
		public int count;
		public Class<T> type;

		private PoolSize(Class<T> type) {
			super();
			this.type = type;
			// The count defaults to one instance.
			this.count = 1;
		}

		private static <T> PoolSize<T> of(Class<T> type) {
			return new PoolSize<T>(type);
		}

		private static <T> PoolSize<T> single(Class<T> type) {
			return new PoolSize<T>(type);
		}

		@SuppressWarnings("unchecked")
		private static void fillAll(PoolRegistry poolRegister, PoolSize<?>[] sizes) {
			List<Object> buff = new ArrayList<Object>();
			for (PoolSize<?> size : sizes) {
				Pool<?> pool = poolRegister.getPool(size.type);
				// Acquiring an idle instance leaves the total size unchanged; only creation raises
				// it. For count 3 and one idle instance, the first acquire keeps the size at 1,
				// and two creations bring it to 3.
				while (pool.getSize() < size.count) {
					buff.add(pool.acquire());
				}
				((Pool<Object>) pool).releaseAll(buff);
			}
		}
	}

	public static final class PoolBinder<T> {
		private PoolBinder(EditableObservableList<T> set, final Pool<T> pool) {
			set.addListener(new ListenerAdapter<T>() {
				@Override
				public final void onRemoved(ObservableList<T> set, T item, int hashIndex) {
					// Each item removed from the bound list is handed back to the pool.
					pool.release(item);
				}
			});
		}

		private static <T> PoolBinder<T> bind(EditableObservableList<T> set, Pool<T> pool) {
			return new PoolBinder<T>(set, pool);
		}
	}
}
