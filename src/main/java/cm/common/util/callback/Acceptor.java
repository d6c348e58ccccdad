/*
 * Callback that receives a single value of type T through link.
 */
package cm.common.util.callback;

public interface Acceptor<T> {
    void link(T val);
}
