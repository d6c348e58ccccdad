package lorvario.util.lang.load.base;

import lorvario.util.lang.LangUtils;

/**
 * Loads a T from an input of type K. Subclasses implement load; callers use loadObject, which
 * rethrows any failure unchecked.
 */
public abstract class AbstractLoader<T, K> {

	protected abstract T load(K input) throws Exception;

	public T loadObject(K input) {
		try {
			return load(input);
		} catch (Exception e) {
			LangUtils.rethrow(e);
			return null;
		}
	}
}
