/*
 * Package-private holder that pairs a property definition with its accessor and a value.
 */
package lorvario.context.impl;

import lorvario.context.impl.def.PropertyDef;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.reflect.PropertyAccessor;

public class PreparedProperty extends AbstractEntity {
	private static final long serialVersionUID = 4957209115814896425L;
	PropertyDef propertyDef;
	PropertyAccessor propertyAccessor;
	Object value;
}
