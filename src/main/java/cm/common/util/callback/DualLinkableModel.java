/*
 * Combines BiAcceptor, which links two values, with PairModelHolder getters returning both models.
 */
package cm.common.util.callback;

public interface DualLinkableModel<T, M> extends BiAcceptor<T, M>, PairModelHolder<T, M>
{
}
