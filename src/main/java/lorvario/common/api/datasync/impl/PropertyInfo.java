package lorvario.common.api.datasync.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import lorvario.util.lang.AbstractEntity;

public class PropertyInfo extends AbstractEntity {
	private static final long serialVersionUID = 6496534142892539592L;

	public String name;

	public Field field;
	public Method getter;

	/**
	 * True for final fields, which can be read but not reassigned.
	 */
	public boolean fieldFinal;

	/**
	 * Position in the owning type's property list, taken from propertyIndexMap or from insertion
	 * order.
	 */
	public Byte index;

	/**
	 * <code>(parent.typeName + ':' + propertyName).hashCode</code>
	 */
	public Integer hash;

	public TypeInfo typeInfo;

	/**
	 * Type info of the first generic type argument of the property type
	 */
	public TypeInfo genericTypeInfo;

}
