/*
 * Predicate that accepts an element when ArrayUtils.isOneOf reports it among the array stored at
 * construction.
 */
package cm.common.util.array;

final public class InArray<T> implements ElementPredicate<T>
{
	private T[] elements;

	private InArray(T... elements)
	{
		this.elements = elements;
	}

	@Override
	final public boolean accepts(T e)
	{
		return ArrayUtils.isOneOf(e, elements);
	}
}
