package lorvario.util.array;

import java.util.List;

import lorvario.util.lang.Bindable;

/**
 * Binds each holder of an array to the value at the same index. Every holder must be a
 * {@link Bindable}; holders past the last value stay unbound.
 */
final class Holders {

	@SuppressWarnings("unchecked")
	static <T, V> T[] bind(final T[] holders, final V... values) {
		for (int i = 0; i < values.length; i++) {
			((Bindable<V>) holders[i]).bind(values[i]);
		}
		return holders;
	}

	@SuppressWarnings("unchecked")
	static <T, V> T[] bind(final T[] holders, final List<V> values) {
		for (int i = 0, size = values.size(); i < size; i++) {
			((Bindable<V>) holders[i]).bind(values.get(i));
		}
		return holders;
	}
}
