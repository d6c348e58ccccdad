/*
 * Holds a target value with its root TypeInfo and a per-instance type registry that
 * DataTypeBuilder fills: typeMap finds a TypeInfo by class and typeList by index. Encoders and
 * decoders are keyed by class and matched by assignability when each type is registered. The
 * runtime flag is copied into every TypeInfo created for this instance.
 */
package lorvario.common.api.datasync.impl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.common.api.datasync.DataHolder;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.Functions.Function;

public abstract class DataImpl<T> extends AbstractEntity implements DataHolder<T> {
	private static final long serialVersionUID = -6816570501879086113L;

	public T target;

	public TypeInfo typeInfo;

	/**
	 * When non-null, these map name hashes to preset indexes; the builder removes each entry as it
	 * uses it, and when they are null it assigns indexes in creation order.
	 */
	public Map<Integer, Byte> typeIndexMap;
	public Map<Integer, Byte> propertyIndexMap;

	public boolean runtime;

	public final Map<Class<?>, TypeInfo> typeMap = new HashMap<Class<?>, TypeInfo>();
	public final List<TypeInfo> typeList = new ArrayList<TypeInfo>();

	public final Map<Class<?>, BiAction<Object, OutputStream>> encoders = new HashMap<Class<?>, BiAction<Object, OutputStream>>();
	public final Map<Class<?>, Function<Object, InputStream>> decoders = new HashMap<Class<?>, Function<Object, InputStream>>();

	/**
	 * Both getId and getType read the root typeInfo, so typeInfo must be set before either is
	 * called.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Class<T> getId() {
		return (Class<T>) typeInfo.type;
	}

	@SuppressWarnings("unchecked")
	public final Class<T> getType() {
		return (Class<T>) typeInfo.type;
	}

	public final T getValue() {
		return target;
	}

	@SuppressWarnings("unchecked")
	private Class<T> getTypeClass() {
		return (Class<T>) typeInfo.type;
	}

	private boolean hasType(Class<?> type) {
		return typeMap.containsKey(type);
	}

	private TypeInfo findTypeInfo(Class<?> type) {
		return typeMap.get(type);
	}

}
