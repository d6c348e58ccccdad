/*
 * Two-value callback; LinkUtils calls it with each created element and its matching input.
 */
package cm.common.util.callback;

public interface PairAcceptor<V, T>
{
	void acceptPair(V data1, T data2);
}
