/*
 * Model node for a collection value that keeps the backing java.util.List and the node's child
 * models in step. Additions append to the list and build a child model through the service;
 * removals drop the child from the shared tree and the list entry at the same index. Edits and
 * reads support only List values: other values raise RuntimeException, and a null collection
 * raises NullPointerException.
 */
package lorvario.common.api.beanmodel.impl;

import java.util.List;

import lorvario.common.api.beanmodel.model.BeanCollectionModel;
import lorvario.common.api.beanmodel.model.BeanModel;
import lorvario.util.reflect.ReflectionUtils;

/**
 * Collection bean model.
 */
class CollectionBeanModelImpl<T, E> extends BeanModelImpl<T> implements BeanCollectionModel<T, E> {

	private static final long serialVersionUID = -219868107527277047L;

	/**
	 * Generic type argument of the backing field; it is null for a root or nested collection, and
	 * getElement needs it to be non-null.
	 */
	public Class<E> elementType;

	@Override
	public final Class<E> getElementType() {
		return elementType;
	}

	@Override
	public final void addElement(E value) {
		T coll = this.getValue();
		if (coll == null) {
			throw new NullPointerException("Collection is null");
		}
		if (coll instanceof List) {
			List<E> l = (List<E>) coll;
			l.size();
			l.add(value);
			// The new child goes last in the tree, which matches its new last index in the list.
			api.buildModel(value, this, null);
		} else {
			throw new RuntimeException("Unsupported collection type: " + coll);
		}
	}

	@Override
	public final void removeElement(E value) {
		T coll = this.getValue();
		if (coll == null) {
			throw new NullPointerException("Collection is null");
		}
		if (coll instanceof List) {
			List<E> l = (List<E>) coll;
			// indexOf compares with equals, so the first equal element is removed, together with
			// the child model at that same index.
			int index = l.indexOf(value);
			if (index >= 0) {
				BeanModelImpl<E> elementModel = (BeanModelImpl<E>) getChildAt(index);
				tree.remove(elementModel);
				l.remove(index);
			}
		} else {
			throw new RuntimeException("Unsupported collection type: " + coll);
		}
	}

	@Override
	public final E getElementAt(int index) {
		T coll = this.getValue();
		if (coll == null) {
			throw new NullPointerException("Collection is null");
		}
		if (coll instanceof List) {
			List<E> l = (List<E>) coll;
			return l.get(index);
		} else {
			throw new RuntimeException("Unsupported collection type: " + coll);
		}
	}

	@Override
	public final E getElement() {
		// Creates a default instance of the element type, appends it as addElement does, and
		// returns it for the caller to fill in.
		E value = ReflectionUtils.newInstance(elementType);
		T coll = this.getValue();
		if (coll == null) {
			throw new NullPointerException("Collection is null");
		}
		if (coll instanceof List) {
			List<E> l = (List<E>) coll;
			l.size();
			l.add(value);
			api.buildModel(value, this, null);
		} else {
			throw new RuntimeException("Unsupported collection type: " + coll);
		}

		return value;
	}

	@Override
	public final void setChild(BeanModel<E> value) {
		// The index comes from value's tree position, so value must be a child of this node; both
		// that child and the list entry at that index are removed.
		int index = value.getIndex();

		T coll = this.getValue();
		if (coll == null) {
			throw new NullPointerException("Collection is null");
		}

		BeanModelImpl<E> elementModel = (BeanModelImpl<E>) getChildAt(index);
		tree.remove(elementModel);

		if (coll instanceof List) {
			List<E> l = (List<E>) coll;
			l.remove(index);
		} else {
			throw new RuntimeException("Unsupported collection type: " + coll);
		}
	}

	@Override
	public final void clear() {
	}

	@Override
	public final void reset() {
	}

}
