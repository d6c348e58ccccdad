/*
 * Builds bean model trees by reflection. createModel starts buildModel at the root, and buildModel
 * classifies each type as collection, simple or compound, creates the matching node class,
 * attaches it to the parent's shared tree and recurses into it. Collection elements become
 * children in iteration order, and compound objects get one child per public instance field, in
 * the order ReflectionUtils.getSortedFields returns.
 */
package lorvario.common.api.beanmodel.impl;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import lorvario.common.api.BaseApi;
import lorvario.common.api.beanmodel.BeanModelService;
import lorvario.common.api.beanmodel.model.BeanDescriptor;
import lorvario.common.api.beanmodel.model.BeanModel;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.tree.TreeImpl;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;

/**
 * 
 * Bean model service.
 */
public final class BeanModelServiceImpl extends BaseApi implements BeanModelService {

	/**
	 * Either element or property must be non-null. When a property is given, the field's declared
	 * type is used instead of the runtime class, so a null field value still gets a typed node.
	 */
	final <T> BeanModelImpl<T> buildModel(T element, BeanModelImpl<?> parent, PropertyAccessor property) {

		BeanModelImpl<T> def;
		Class<T> type;
		BeanDescriptor descriptor;

		if (element == null && property == null) {
			throw new NullPointerException("value either PropertyAccessor required to construct BeanModel");
		}

		// Example: a field declared as List<String> that holds an ArrayList gets type List and
		// therefore the COLLECTION descriptor.
		if (property == null) {
			type = (Class<T>) element.getClass();
		} else {
			type = (Class<T>) property.getField().getType();
		}

		// Collection is tested first and simple second, and compound is whatever is neither. So a
		// type that counts as simple but is also an array or Iterable is modelled as a collection.
		if (isCollectionType(type)) {
			descriptor = BeanDescriptor.COLLECTION;
		} else if (isSimpleType(type)) {
			descriptor = BeanDescriptor.SIMPLE;
		} else if (isCompoundType(type)) {
			descriptor = BeanDescriptor.COMPOUND;
		} else {
			throw new RuntimeException("Unexpected type: " + type);
		}

		switch (descriptor) {
		case SIMPLE:
			def = new BeanModelImpl<>();
			break;

		case COMPOUND:
			def = new CompoundBeanModelImpl<>();
			break;

		case COLLECTION:
			CollectionBeanModelImpl<T, Object> collectionDef = new CollectionBeanModelImpl<>();
			// The element type is the field's generic type argument. The root and nested
			// collections have no field, so for them it stays null.
			collectionDef.elementType = (property == null) ? null : ReflectionUtils.getFieldTypeArgument(property.getField());
			def = collectionDef;
			break;

		default:
			def = null;
			break;
		}

		def.api = this;
		// The root creates the tree and every descendant reuses it, so one model has exactly one
		// tree.
		def.tree = parent == null ? new TreeImpl<BeanModelImpl<?>>() : parent.tree;

		def.type = LangUtils.cast(type);
		def.value.update(element);
		def.propertyAccessor = property;
		// The root and collection elements are named after the type's simple name; field nodes are
		// named after the field.
		def.name = (property == null) ? type.getSimpleName() : property.getField().getName();

		def.descriptor = descriptor;

		// The node is added before recursing so that its children can be attached under it.
		def.tree.addChild(def, parent);

		// A null value yields a leaf; no children are built beneath it.
		if (element != null) {

			switch (def.descriptor) {

			case SIMPLE:
				break;

			case COLLECTION:

				if (element.getClass().isArray()) {
					for (int i = 0; i < Array.getLength(element); i++) {
						// Elements are built without an accessor; CollectionBeanModelImpl edits
						// them through the backing list instead.
						buildModel(Array.get(element, i), def, null);
					}
				} else {
					for (Object item : (Iterable<?>) element) {
						buildModel(item, def, null);
					}
				}

				break;

			case COMPOUND:

				for (Field field : ReflectionUtils.getSortedFields(def.type)) {
					// skips static fields
					if (ReflectionUtils.isPublicInstanceField(field)) {
						PropertyAccessor accessor = PropertyAccessor.getAccessor(def.type, field.getName());
						// The accessor reads the current field value and is stored on the child
						// for later writes.
						buildModel(accessor.getValue(element), def, accessor);
					}
				}

				break;
			}
		}

		return def;
	}

	/**
	 * 
	 * @return Descriptor to a given type
	 */
	private static BeanDescriptor get2(Class<?> type) {
		BeanDescriptor descriptor = null;
		if (isCollectionType(type)) {
			descriptor = BeanDescriptor.COLLECTION;
		} else if (isSimpleType(type)) {
			descriptor = BeanDescriptor.SIMPLE;
		} else if (isCompoundType(type)) {
			descriptor = BeanDescriptor.COMPOUND;
		} else {
			throw new RuntimeException("Unexpected type: " + type);
		}
		return descriptor;
	}

	private static boolean isCollectionType(Class<?> cls) {
		// Array classes and any Iterable count as collections; a java.util.Map does not, since Map
		// is not Iterable.
		return cls.isArray() || Iterable.class.isAssignableFrom(cls);
	}

	private static boolean isSimpleType(Class<?> cls) {
		if (cls == null) {
			throw new NullPointerException("Null type");
		}
		return SimpleType.isSimpleType(cls);
	}

	private static boolean isCompoundType(Class<?> cls) {
		return !isSimpleType(cls) && !isCollectionType(cls);
	}

	@Override
	public final <T> BeanModel<T> createModel(T obj) {
		return buildModel(obj, null, null);
	}

}
