package lorvario.common.api.datasync;

import lorvario.util.lang.Identifiable;

/**
 * Holds provided value, bound to provided concrete type
 */
public interface DataHolder<T> extends Identifiable<Class<T>> {
	/**
	 * @return data value type
	 */
	Class<T> getType();

	/**
	 * @return encapsulated holder value
	 */
	T getValue();
}
