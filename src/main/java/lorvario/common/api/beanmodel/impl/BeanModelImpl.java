/*
 * Node of a bean model tree built by BeanModelServiceImpl. Each node holds one value, its declared
 * type, a descriptor and the PropertyAccessor that writes the value into its parent object. All
 * nodes of one model share a single Tree, which stores parent links, child order and indices; the
 * node itself stores no links. setValue and getOriginalValue drop the node's children, write
 * through the accessor into the parent's value, update the observable value and fire a tree
 * change.
 */
package lorvario.common.api.beanmodel.impl;

import lorvario.common.api.beanmodel.model.BeanCollectionModel;
import lorvario.common.api.beanmodel.model.BeanDescriptor;
import lorvario.common.api.beanmodel.model.BeanModel;
import lorvario.common.api.beanmodel.model.BeanNamedModel;
import lorvario.common.api.beanmodel.model.BeanProperty;
import lorvario.common.api.beanmodel.model.BeanView;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.tree.Tree;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;

/**
 * Bean model is a recursive tree structure.
 */
class BeanModelImpl<T> extends AbstractEntity implements BeanModel<T> {

	private static final long serialVersionUID = -9102422642029654004L;

	/**
	 * Owning service; subclasses use it to build models for elements added later.
	 */
	BeanModelServiceImpl api;
	String description;

	BeanDescriptor descriptor;
	BeanView modelInfo;
	String name;
	/**
	 * Set only for nodes built from a field. It is null for the root and for collection elements,
	 * and setValue and getOriginalValue need it together with a parent.
	 */
	PropertyAccessor propertyAccessor;
	BeanProperty propertyInfo;
	/**
	 * Shared by every node of the same model; parent, index and children are all looked up here.
	 */
	Tree<BeanModelImpl<?>> tree;
	Class<T> type;

	/**
	 * Observable holder of the node's value; getProperty exposes it, so listeners see each update
	 * made by setValue.
	 */
	final MutableValue<T> value = new MutableValue.ValueBase<>();

	@Override
	public final Tree<BeanModel<?>> getTree() {
		return LangUtils.cast(tree);
	}

	@Override
	public final BeanModel<?> getParent() {
		return tree == null ? null : tree.getParent(this);
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final String getLabel() {
		return description;
	}

	@Override
	public final BeanDescriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * These three flags come from the descriptor alone: read-only means SIMPLE, visible means
	 * COMPOUND and nullable means COLLECTION.
	 */
	@Override
	public final boolean isReadOnly() {
		return BeanDescriptor.SIMPLE == descriptor;
	}

	@Override
	public final boolean isVisible() {
		return BeanDescriptor.COMPOUND == descriptor;
	}

	@Override
	public final boolean isNullable() {
		return BeanDescriptor.COLLECTION == descriptor;
	}

	@Override
	public final Class<T> getValueType() {
		return type;
	}

	@Override
	public final T getValue() {
		return value.getValue();
	}

	@Override
	public final BeanView getBeanAnnotation() {
		return modelInfo;
	}

	@Override
	public final int getIndex() {
		// Position among the parent's children as recorded in the tree; CollectionBeanModelImpl
		// relies on it matching the element's list position.
		return tree.indexOf(this);
	}

	@Override
	public final <C> BeanModel<C> getChildAt(int index) {
		return (BeanModel<C>) tree.getChild(this, index);
	}

	@Override
	public final <E> BeanCollectionModel<T, E> asCollection() {
		return (BeanCollectionModel<T, E>) this;
	}

	@Override
	public final BeanNamedModel<T> asNamedModel() {
		return (BeanNamedModel<T>) this;
	}

	@Override
	public final void setValue(T value) {
		// The old children describe the old value, so they are removed first; the new value is not
		// expanded into child nodes here.
		tree.removeChildren(this);
		// Needs a parent node, because getParent returns null for the root.
		Object parent = getParent().getValue();
		propertyAccessor.setValue(parent, value);
		this.value.update(value);
		tree.fireChanged(this);
	}

	@Override
	public final ObservableValue<T> getProperty() {
		return value;
	}

	@Override
	public final int getChildCount() {
		// -1 marks a node that is not attached to any tree, as distinct from a leaf with 0
		// children.
		return tree == null ? -1 : tree.getChildCount(this);
	}

	@Override
	public String toString() {
		return name + " (" + descriptor + ")";
	}

	@Override
	public final boolean isCollection() {
		return BeanDescriptor.COLLECTION == descriptor;
	}

	@Override
	public final boolean isModified() {
		// True only for a field-backed node that has a non-null value, a parent and a
		// non-primitive type.
		return (propertyAccessor != null && getValue() != null && getParent() != null && !type.isPrimitive());
	}

	@Override
	public final T getOriginalValue() {
		// Creates a fresh instance of the node's type through ReflectionUtils, installs it exactly
		// as setValue does, then returns it.
		T value = ReflectionUtils.newInstance(type);
		tree.removeChildren(this);
		Object parent = getParent().getValue();
		propertyAccessor.setValue(parent, value);
		this.value.update(value);
		tree.fireChanged(this);
		return value;
	}

	@Override
	public final boolean isOfType(Class<?> cls) {
		BeanModel<?> parent = getParent();
		// Compares the parent's value type, not this node's own type.
		return parent != null && cls.equals(parent.getValueType());
	}

	@Override
	public final boolean hasAttribute(Class<?> cls, String name) {
		// Matches only when this node's name equals name and its parent's value type equals cls.
		if (name.equals(this.name)) {
			BeanModel<?> parent = getParent();
			if (parent != null && cls.equals(parent.getValueType())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final <X> BeanModel<X> asType() {
		return LangUtils.cast(this);
	}

	@Override
	public final boolean hasAnnotation(Class<?> cls) {
		return LangUtils.isInstance(cls, type);
	}

	@Override
	public final <X> X getRawValue() {
		return LangUtils.cast(getValue());
	}

	@Override
	public final <X> X getAnnotation(Class<X> annotationType) {
		T ann = getValue();
		// Returns the value when it is null or assignable to annotationType, otherwise null.
		return ann == null || annotationType.isAssignableFrom(ann.getClass()) ? (X) ann : null;
	}

}
