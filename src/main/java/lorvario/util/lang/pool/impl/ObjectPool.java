/*
 * Pool that keeps released instances in an idle list and handed-out ones in an active list. It
 * makes new instances with a supplier or, when none is set, through ReflectionUtils from the type.
 * acquire reuses the last idle instance before creating one. release clears Clearable instances
 * and moves them back to idle. When tracking is on, each acquire records a CallStamp per instance,
 * which release drops.
 */
package lorvario.util.lang.pool.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.CallStamp;
import lorvario.util.lang.Functions;
import lorvario.util.lang.pool.Clearable;
import lorvario.util.lang.pool.Pool;
import lorvario.util.reflect.ReflectionUtils;

public class ObjectPool<T> implements Pool<T> {

	// true when assertions are disabled for this class
	private static final boolean assertionsOff = !ObjectPool.class.desiredAssertionStatus();

	private static final boolean ENABLE_TRACKING = true;

	String name;

	Class<T> type;
	/**
	 * Factory producing new instances
	 */
	Functions.Supplier<T> factory;

	ArrayList<T> idle;
	/**
	 * Each instance belongs in at most one of the two lists; acquire and release assert this when
	 * assertions are enabled.
	 */
	ArrayList<T> active;

	/**
	 * Created lazily on the first tracked acquire and null until then.
	 */
	Map<T, CallStamp> statuses;

	public int maxSize = 0;

	Boolean flag = null;

	public ObjectPool() {
		idle = new ArrayList<T>();
		active = new ArrayList<T>();

		// Tracking starts on only when assertions are enabled for this class.
		if (assertionsOff) {
			tracking = false;
		}
		else {
			tracking = ENABLE_TRACKING;
		}
	}

	private ObjectPool(Class<T> type) {
		this();
		this.type = type;
	}

	public ObjectPool(Functions.Supplier<T> factory) {
		this();
		this.factory = factory;
	}

	@Override
	public synchronized final int getSize() {
		return idle.size() + active.size();
	}

	@Override
	public synchronized final T acquire() {
		T result;
		if (!idle.isEmpty()) {
			// Takes from the end of idle so that no elements shift.
			result = idle.remove(idle.size() - 1);
		}
		else {
			result = create();
		}

		// be tolerant for not explicitly released instances
		if (!active.contains(result)) {
			active.add(result);
		}

		assert result != null;
		assert active.contains(result);
		assert !idle.contains(result);

		if (tracking) {
			if (statuses == null) {
				statuses = new HashMap<T, CallStamp>();
			}
			// A new stamp replaces any earlier stamp for the same instance.
			statuses.put(result, new CallStamp());
		}

		assert checkSize();

		return result;
	}

	private boolean checkSize() {
		if (!assertionsOff && getSize() < 0) {
			throw new AssertionError("Pool size assertion failed, max=0, actual="
				+ getSize());
		}

		return true;
	}

	private T create() {
		// The supplier wins when set; otherwise type must be set for reflective creation.
		return factory != null ? factory.get() : ReflectionUtils.<T> newInstance(type);
	}

	@Override
	public synchronized final void release(T instance) {
		assert active.contains(instance);
		assert !idle.contains(instance);

		// Removes the first active element that is equal to the instance.
		active.remove(instance);

		// Clearing happens before the instance becomes idle, so the next acquire gets a reset
		// object.
		if (instance instanceof Clearable) {
			((Clearable) instance).clear();
		}

		idle.add(instance);

		if (statuses != null) {
			statuses.remove(instance);
		}
	}

	@Override
	public synchronized final void releaseAll(List<T> buildItems) {
		// Walks backward releasing each item, then empties the caller's list.
		for (int index = buildItems.size() - 1; index >= 0; --index) {
			T t = buildItems.get(index);
			release(t);
		}
		buildItems.clear();
	}

	@Override
	public synchronized final void releaseAll(T[] buildItems) {
		// A null array is ignored; unlike the list version, the array is left unchanged.
		if (buildItems != null) {
			for (T t : buildItems) {
				release(t);
			}
		}
	}

	@Override
	public final Class<T> getType() {
		return type;
	}

	@Override
	public synchronized final void clearIdle() {
		// Drops idle instances only; active ones and tracking stamps are unaffected.
		idle.clear();
	}

	@Override
	public final int getIdleCount() {
		return idle.size();
	}

	@Override
	public final int getActiveCount() {
		return active.size();
	}

	@Override
	public synchronized final boolean owns(T instance) {
		return idle.contains(instance) || active.contains(instance);
	}

	@Override
	public final String getName() {
		return name;
	}

	boolean tracking = false;

	/**
	 * If Tracking is on, provides creation stamp for taken instances
	 */
	@Override
	public final boolean isTracking() {
		return tracking;
	}

	/**
	 * @see #isTracking()
	 */
	@Override
	public final void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	@Override
	public final CallStamp getStatus(Object object) {
		return statuses == null ? null : statuses.get(object);
	}

	/**
	 * 
	 * @param index
	 *          must be valid
	 */
	@Override
	public synchronized final T getActive(int index) {
		return active.get(index);
	}

	/**
	 * 
	 * @param index
	 *          must be valid
	 */
	@Override
	public synchronized final T getIdle(int index) {
		return idle.get(index);
	}

	@Override
	public synchronized final void destroy() {
		// After destroy, both lists are null, so any later list operation throws
		// NullPointerException.
		active.clear();
		active = null;

		idle.clear();
		idle = null;

		if (statuses != null) {
			statuses.clear();
			statuses = null;
		}

		factory = null;
		type = null;
		name = null;
	}

	@Override
	public synchronized final boolean contains(Object o) {
		return active.indexOf(o) >= 0 || idle.indexOf(o) >= 0;
	}

	@Override
	public synchronized final void preload() {
		// Adds a new instance straight to idle, raising the size by one without a tracking stamp.
		T instance = create();
		idle.add(instance);
	}

}
