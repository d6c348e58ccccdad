/*
 * A view holding one replaceable component of type V, which can be disposed.
 */
package lorvario.common.api.view;

public interface View2<V> {

    void setComponent(V component);

    V getComponent();

    void dispose();
}
