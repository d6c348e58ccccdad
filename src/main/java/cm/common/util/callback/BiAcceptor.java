/*
 * Callback that receives two values, of types T and M, in one link call.
 */
package cm.common.util.callback;

public interface BiAcceptor<T, M> {
    void link(T val0, M val1);
}
