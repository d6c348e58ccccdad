/*
 * Callback a view bean implements to be told its layout component changed.
 */
package lorvario.common.api.layout;

import lorvario.common.api.layout.impl.LayoutDef;

public interface LayoutListener<C, L extends LayoutDef> {

    void onLayoutChanged();

}
