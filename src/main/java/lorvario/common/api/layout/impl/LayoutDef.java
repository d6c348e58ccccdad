/*
 * Serializable entity whose ref names a bean property or bean id.
 */
package lorvario.common.api.layout.impl;

import lorvario.util.lang.AbstractEntity;

public class LayoutDef extends AbstractEntity {
    private static final long serialVersionUID = -842866790509585077L;
    public String ref;
}
