/*
 * Describes one class registered in a DataImpl: its classifier, preset or creation-order index,
 * name hash, component info for arrays, ordered properties for complex types, and the encoder and
 * decoder whose key class matched it.
 */
package lorvario.common.api.datasync.impl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.Functions.BiAction;
import lorvario.util.lang.Functions.Function;

public class TypeInfo extends AbstractEntity {
	private static final long serialVersionUID = -1909790960951181478L;

	public Class<?> type;
	public TypeClassifier classifier;
	public SimpleType simpleType;

	public boolean runtime;

	/**
	 * The index is the type's position in typeList.
	 */
	public Byte index;
	public Integer hash;

	public TypeInfo componentTypeInfo;
	public List<PropertyInfo> properties;

	public BiAction<Object, OutputStream> encoder;
	public Function<Object, InputStream> decoder;

	private boolean isSimple() {
		return simpleType != null;
	}
}
