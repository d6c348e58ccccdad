/*
 * Stores attributes in a single HashMap, so class-keyed and object-keyed entries share one key
 * space: setByType(Foo.class, v) and get(Foo.class) reach the same entry.
 */
package lorvario.util.lang.attributes.impl;

import java.util.HashMap;
import java.util.Map;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.attributes.Attributes2;

public class DefaultAttributes extends AbstractEntity implements Attributes2 {

	private static final long serialVersionUID = 4613176091981082220L;
	
	final Map<Object, Object> map;

	public DefaultAttributes() {
		map = new HashMap<Object, Object>();
	}

	private static <T> T cast(Object o) {
		return LangUtils.cast(o);
	}

	@Override
	public final <T> T get(Object key) {
		return LangUtils.cast(map.get(key));
	}

	@Override
	public final <T> void set(Object key, T value) {
		map.put(key, value);
	}

	@Override
	public final <T> T remove(Object key) {
		return LangUtils.cast(map.remove(key));
	}

	@Override
	public final void clear() {
		map.clear();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final <T> T getByType(Class<T> key) {
		// The cast is unchecked, so a value stored under a Class key with a different type only
		// fails where the caller uses the result.
		return (T) map.get(key);
	}

	@Override
	public final <T> void addByClass(T value) {
		// Keys by the value's runtime class, so a subclass instance stored here is not found by
		// getByType with its supertype; a null value throws NullPointerException.
		map.put(value.getClass(), value);
	}

	@Override
	public final <T> void setByType(Class<T> key, T value) {
		map.put(key, value);
	}

}
