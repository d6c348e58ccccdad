/*
 * Model node for an object with fields; its children are one node per public instance field,
 * looked up by name.
 */
package lorvario.common.api.beanmodel.impl;

import lorvario.common.api.beanmodel.model.BeanModel;
import lorvario.common.api.beanmodel.model.BeanNamedModel;

class CompoundBeanModelImpl<T> extends BeanModelImpl<T> implements BeanNamedModel<T> {

	private static final long serialVersionUID = 1990221845432535592L;

	@Override
	public final <P> BeanModel<P> getChildByName(String name) {
		// Scans the children in tree order, and the first name match wins; a missing name raises
		// NullPointerException instead of returning null.
		int childCount = tree.getChildCount(this);
		BeanModel<?> propertyDef = null;
		for (int i = 0; i < childCount; i++) {
			BeanModel<?> child = getChildAt(i);
			if (name.equals(child.getName())) {
				propertyDef = child;
				break;
			}
		}
		if (propertyDef == null) {
			throw new NullPointerException("Property model not found for name: " + name);
		}
		return (BeanModel<P>) propertyDef;
	}

}
