/*
 * Exposes two models of independent types T and M through separate getters.
 */
package cm.common.util.callback;

public interface PairModelHolder<T, M>
{
	T getModel1();

	M getModel2();
}
