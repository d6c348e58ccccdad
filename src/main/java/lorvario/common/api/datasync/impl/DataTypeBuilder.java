/*
 * Builds reflective type metadata for a DataImpl. getTypeInfo returns the cached TypeInfo for a
 * class or creates one, which classifies it, attaches matching encoders and decoders, assigns an
 * index, and recurses into component, property and generic argument types. Properties come from
 * the public methods of interfaces or from the public non-static, non-transient fields of classes.
 * When the DataImpl carries index maps, indexes are taken from them by hash; otherwise they follow
 * creation order.
 */
package lorvario.common.api.datasync.impl;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import lorvario.common.api.BaseApi;
import lorvario.common.api.http.HttpApi;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.Functions.Function;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.reflect.ReflectionUtils;

public abstract class DataTypeBuilder extends BaseApi {
	protected static final byte NULL_CODE = -128;
	protected static final byte VALUE_CODE = -127;

	@Autowired
	protected HttpApi httpApi;

	/**
	 * Enums count as simple regardless of what SimpleType reports.
	 */
	private static boolean isSimple(Class<?> cls) {
		if (cls.isEnum()) {
			return true;
		}
		return SimpleType.isSimpleType(cls);
	}

	private static TypeClassifier classify(Class<?> cls) {
		if (cls.isArray()) {
			return TypeClassifier.ARRAY;
		}
		if (isSimple(cls)) {
			return TypeClassifier.SIMPLE;
		}
		if (ObservableValue.class.isAssignableFrom(cls)) {
			return TypeClassifier.HOLDER;
		}
		else if (ObservableList.class.isAssignableFrom(cls)) {
			return TypeClassifier.REGISTRY;
		}
		return TypeClassifier.COMPLEX;
	}

	private static Class<?> getRawClass(Type type) {
		return ReflectionUtils.resolveTypeArgument(type, 0);
	}

	/**
	 * Prefers the getter over the field; with neither set the result is null.
	 */
	protected final Object getPropertyValue(PropertyInfo p, Object o) {
		assert o != null;

		Object value = null;

		try {
			if (p.getter != null) {
				value = p.getter.invoke(o);
			}
			else if (p.field != null) {
				value = p.field.get(o);
			}
		}
		catch (Exception e) {
			LangUtils.callFailed(e, this, p, o);
		}
		return value;
	}

	private TypeInfo createTypeInfo(DataImpl<?> v, Class<?> cls) {
		assert cls != Object.class;
		assert Modifier.isPublic(cls.getModifiers());
		assert !v.typeMap.containsKey(cls);

		TypeInfo t = new TypeInfo();

		t.type = cls;
		t.runtime = v.runtime;

		// Checks run in this order, so a class that fits several categories gets the first one
		// that matches.
		t.classifier = t.type.isArray() ? TypeClassifier.ARRAY : isSimple(t.type) ? TypeClassifier.SIMPLE
				: ObservableValue.class.isAssignableFrom(t.type) ? TypeClassifier.HOLDER
						: ObservableList.class.isAssignableFrom(t.type) ? TypeClassifier.REGISTRY
						: TypeClassifier.COMPLEX;

		t.hash = cls.getName().hashCode();

		boolean idef = v.encoders != null && !v.encoders.isEmpty();
		if (idef) {
			// Every encoder whose key is the type or one of its supertypes matches; the asserts
			// allow only one, so with assertions off the last match iterated wins.
			for (Map.Entry<Class<?>, BiAction<Object, OutputStream>> e : v.encoders.entrySet()) {
				if (e.getKey().isAssignableFrom(cls)) {
					assert t.encoder == null;
					t.encoder = e.getValue();
				}
			}
		}

		idef = v.decoders != null && !v.decoders.isEmpty();
		if (idef) {
			for (Map.Entry<Class<?>, Function<Object, InputStream>> e : v.decoders.entrySet()) {
				if (e.getKey().isAssignableFrom(cls)) {
					assert t.decoder == null;
					t.decoder = e.getValue();
				}
			}
		}

		assert !v.typeMap.containsKey(t.type);
		assert !v.typeMap.containsValue(t);
		assert !v.typeList.contains(t);

		// Registering before the switch lets recursive getTypeInfo calls on self-referencing types
		// find this entry instead of creating it again.
		v.typeMap.put(t.type, t);
		if (v.typeIndexMap != null) {
			// The preset index is removed once used, and the type is inserted at that position in
			// typeList.
			t.index = v.typeIndexMap.remove(t.hash);
			assert t.index != null;

			v.typeList.add(t.index, t);
		}
		else {
			// The byte cast wraps past 127, so a list size of 128 gives index -128.
			t.index = (byte) v.typeList.size();
			v.typeList.add(t);
		}

		switch (t.classifier) {

		case ARRAY:
			Class<?> componentType = cls.getComponentType();
			assert componentType != null;

			// The component's type info is resolved, and may be created, before this type's own
			// property list.
			t.componentTypeInfo = getTypeInfo(v, componentType);
			// falls through, so array types get an empty property list

		case COMPLEX:
			if (cls.isInterface()) {
				// getMethods includes inherited public methods and is not sorted; each method
				// becomes a getter-backed property.
				Method[] methods = cls.getMethods();
				t.properties = new ArrayList<PropertyInfo>(methods.length);

				for (Method m : methods) {
					addProperty(v, t, null, m);
				}
			}
			else {
				Field[] fields = cls.getFields();
				// Sorting by name makes append-order property indexes independent of reflection
				// order.
				Arrays.sort(fields, ReflectionUtils.fieldNameComparator);
				t.properties = new ArrayList<PropertyInfo>(fields.length);

				for (Field f : fields) {
					int mod = f.getModifiers();
					if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
						addProperty(v, t, f, null);
					}
				}
			}
			break;

		case SIMPLE:
			t.simpleType = SimpleType.get(cls);
			break;

		// HOLDER and REGISTRY types keep a null property list.
		default:
			break;
		}

		return t;
	}

	private void addProperty(DataImpl<?> v, TypeInfo t, Field f, Method m) {
		PropertyInfo p = new PropertyInfo();
		p.getter = m;
		p.field = f;

		Type genericType = null;
		Class<?> propertyClass = null;

		if (f != null) {
			p.fieldFinal = Modifier.isFinal(f.getModifiers());

			propertyClass = f.getType();
			genericType = f.getGenericType();
			p.name = f.getName();
		}

		if (m != null) {
			propertyClass = m.getReturnType();
			genericType = m.getGenericReturnType();

			p.name = m.getName();
		}

		// Resolving the property type can register further types before this property gets its
		// index.
		p.typeInfo = getTypeInfo(v, propertyClass);
		// For example, property x of class a.B hashes the string "a.B:x".
		p.hash = new Integer((t.type.getName() + ':' + p.name).hashCode());

		if (v.propertyIndexMap != null) {
			p.index = v.propertyIndexMap.remove(p.hash);

			// If the hash is not in the map, the property is left out of the list, although its
			// type info has already been created.
			if (p.index == null) {
				log.error("Unindexed property, most likely server side class is missing it: %s", p);
			}
			else {
				try {
					// A null padding slot inside the list is filled in place; otherwise the
					// property is inserted and later entries shift.
					if (p.index < t.properties.size() && t.properties.get(p.index) == null) {
						t.properties.set(p.index, p);
					}
					else {
						t.properties.add(p.index, p);
					}
				}
				catch (IndexOutOfBoundsException exc) {
					// error diagnostics
					while (t.properties.size() < p.index) {
						log.error("Unknown property at index %d for type %s, most likely this exists on server, but missing on client",
								t.properties.size(), t.type.getName());
						t.properties.add(null);
					}

					// Padding stops when the size equals the index, so this insert succeeds: with
					// two properties listed and index 4, slots 2 and 3 are filled with null first.
					t.properties.add(p.index, p);
				}
			}
		}
		else {
			p.index = (byte) t.properties.size();
			t.properties.add(p);
		}

		if (genericType != null) {
			// Only the first type argument is recorded, and only when it resolves to a class.
			Class<?> genericClass = ReflectionUtils.resolveTypeArgument(genericType, 0);

			if (genericClass != null) {
				p.genericTypeInfo = getTypeInfo(v, genericClass);
			}
		}
	}

	/**
	 * Gives each class one TypeInfo per DataImpl; on a miss, creation also registers the result.
	 */
	protected final <T> TypeInfo getTypeInfo(DataImpl<T> impl, Class<?> type) {
		assert type != null;

		TypeInfo typeInfo = impl.typeMap.get(type);
		return typeInfo == null ? createTypeInfo(impl, type) : typeInfo;
	}

}
