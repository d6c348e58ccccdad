/*
 * Two-argument test deciding whether a value of type T matches one of type S.
 */
package cm.common.util.array;

public interface PairMatcher<T, S>
{
	public boolean matches(T a, S b);
}
