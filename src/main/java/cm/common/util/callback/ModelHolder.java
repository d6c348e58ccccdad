package cm.common.util.callback;

/**
 * Holds a model.
 *
 * @see LinkableModel
 */
public interface ModelHolder<T>
{
	/**
	 * LinkUtils sorts, filters and searches by this value; it may be null.
	 */
	T getModel();
}
