/*
 * Inverse of InArray: accepts an element only when ArrayUtils.isOneOf rejects it for the stored
 * array.
 */
package cm.common.util.array;

final public class NotInArray<T> implements ElementPredicate<T>
{
	private T[] elements;

	private NotInArray(T... elements)
	{
		this.elements = elements;
	}

	@Override
	final public boolean accepts(T e)
	{
		return !ArrayUtils.isOneOf(e, elements);
	}
}
