/*
 * Single-method test deciding whether one element of type T is accepted.
 */
package cm.common.util.array;

public interface ElementPredicate<T>
{
	public boolean accepts(T element);
}
