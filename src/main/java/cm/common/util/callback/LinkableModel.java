/*
 * Combines Acceptor linking with ModelHolder access; LinkUtils sorts and searches these by model.
 */
package cm.common.util.callback;

public interface LinkableModel<T> extends Acceptor<T>, ModelHolder<T>
{
}
