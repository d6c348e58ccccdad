/*
 * Declares loading a named layout resource and a shared mutable slot holding one layout action.
 */
package lorvario.common.api.layout;

import lorvario.common.api.Api;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.MutableValue;

public interface LayoutApi extends Api {
    void getList(String name);

    MutableValue<BiAction<Object, Object>> getLayouts();
}
