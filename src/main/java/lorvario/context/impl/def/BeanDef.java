/*
 * Describes one bean: its id, type or class, parent and reference ids, singleton, lazy and
 * abstract flags, and how to create it, through a constructor definition or a factory bean or
 * class plus a factory method definition. The textual fields sit beside reflection objects
 * (beanClass, constructor, factoryMethod, factoryClass, factoryBean) that other code sets through
 * the public setters. The ensure helpers create InvocableDefs on demand, so argument lists and
 * names can be stored before any invocable exists.
 */
package lorvario.context.impl.def;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class BeanDef extends ValueDef {

	private static final long serialVersionUID = 4997716990269561191L;

	String id;

	Class<?> type;

	String ref;

	String parent;

	String className;

	/**
	 * beanClass holds a resolved Class, while className keeps the textual form; both can be
	 * present at once.
	 */
	Class<?> beanClass;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getClassName() {
		return className;
	}

	private void setClassName(String className) {
		this.className = className;
	}

	public final String getRef() {
		return ref;
	}

	private void setRef(String ref) {
		this.ref = ref;
	}

	public final String getParent() {
		return parent;
	}

	public final void setParent(String parentId) {
		this.parent = parentId;
	}

	Boolean abstractBean;

	public final Boolean getAbstractBean() {
		return abstractBean;
	}

	private void setAbstractBean(Boolean abstractBean) {
		this.abstractBean = abstractBean;
	}

	/**
	 * Defaults to true, so a bean is a singleton unless something explicitly sets false.
	 */
	Boolean singleton = true;

	private Boolean getSingleton() {
		return singleton;
	}

	public final void setSingleton(Boolean singleton) {
		this.singleton = singleton;
	}

	Boolean lazy;

	public final Boolean getLazy() {
		return lazy;
	}

	private void setLazy(Boolean lazy) {
		this.lazy = lazy;
	}

	InvocableDef constructorDef;

	public final InvocableDef getConstructorDef() {
		return constructorDef;
	}

	private void setConstructorDef(InvocableDef constructorDef) {
		this.constructorDef = constructorDef;
	}

	String factoryBeanId;

	public final String getFactoryBeanId() {
		return factoryBeanId;
	}

	private void setFactoryBeanId(String factoryBeanId) {
		this.factoryBeanId = factoryBeanId;
	}

	String factoryClassName;

	public final String getFactoryClassName() {
		return factoryClassName;
	}

	private void setFactoryClassName(String factoryClassName) {
		this.factoryClassName = factoryClassName;
	}

	InvocableDef factoryMethodDef;

	public final InvocableDef getFactoryMethodDef() {
		return factoryMethodDef;
	}

	private void setFactoryMethodDef(InvocableDef factoryMethodDef) {
		this.factoryMethodDef = factoryMethodDef;
	}

	String createAfterBeanId;

	public final String getCreateAfterBeanId() {
		return createAfterBeanId;
	}

	private void setCreateAfterBeanId(String createAfterBeanId) {
		this.createAfterBeanId = createAfterBeanId;
	}

	public final Class<?> getBeanClass() {
		return beanClass;
	}

	public final void setBeanClass(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	Method factoryMethod;

	public final Method getFactoryMethod() {
		return factoryMethod;
	}

	public final void setFactoryMethod(Method factoryMethod) {
		this.factoryMethod = factoryMethod;
	}

	Class<?> factoryClass;

	public final Class<?> getFactoryClass() {
		return factoryClass;
	}

	public final void setFactoryClass(Class<?> factoryClass) {
		this.factoryClass = factoryClass;
	}

	Constructor<?> constructor;

	public final Constructor<?> getConstructor() {
		return constructor;
	}

	public final void setConstructor(Constructor<?> constructor) {
		this.constructor = constructor;
	}

	Object factoryBean;

	public final Object getFactoryBean() {
		return factoryBean;
	}

	public final void setFactoryBean(Object factoryBean) {
		this.factoryBean = factoryBean;
	}

	/**
	 * depth and sequence are transient, so Java serialization leaves them out and they come back
	 * as 0 after deserializing.
	 */
	transient public int depth;

	transient public long sequence;

	/**
	 * A null value counts as singleton: null gives true, TRUE gives true, and only FALSE gives
	 * false.
	 */
	public final boolean isSingleton() {
		return singleton == null || singleton;
	}

	private List<ArgDef> getConstructorArgs() {
		// Creates an empty constructor definition if needed, but can still return null when no
		// argument list was ever set on it.
		return ensureConstructorDef().argDefs;
	}

	private void setConstructorArgs(List<ArgDef> argDefs) {
		ensureConstructorDef().argDefs = argDefs;
	}

	/**
	 * Creates the constructor InvocableDef on first use, so the constructor-argument accessors
	 * never dereference a null definition.
	 */
	private InvocableDef ensureConstructorDef() {
		if (constructorDef == null) {
			constructorDef = new InvocableDef();
		}
		return constructorDef;
	}

	private String getFactoryMethodName() {
		return ensureFactoryMethodDef().name;
	}

	private void setFactoryMethodName(String name) {
		ensureFactoryMethodDef().name = name;
	}

	/**
	 * Creates the factory method InvocableDef on first use; the factory method's name and its
	 * arguments are kept in this one shared instance.
	 */
	private InvocableDef ensureFactoryMethodDef() {
		if (factoryMethodDef == null) {
			factoryMethodDef = new InvocableDef();
		}
		return factoryMethodDef;
	}

	private List<ArgDef> getFactoryArgs() {
		return ensureFactoryMethodDef().argDefs;
	}

	private void setFactoryArgs(List<ArgDef> argDefs) {
		ensureFactoryMethodDef().argDefs = argDefs;
	}

	// dependencies
	transient public BeanDef[] dependencies;

	public final Class<?> getType() {
		return type;
	}

	/**
	 * Stores the type in the inherited object field as well, so after this setter object holds the
	 * same Class as type.
	 */
	private void setType(Class<?> type) {
		this.type = type;
		this.object = type;
	}

	@Override
	public String toString() {
		// With id "a" and type java.lang.String this gives "BeanDef, id=a, type=java.lang.String";
		// null fields are left out, and a subclass prints its own simple name.
		StringBuilder builder = new StringBuilder(getClass().getSimpleName());
		if (id != null) {
			builder.append(", id=");
			builder.append(id);
		}
		if (type != null) {
			builder.append(", type=");
			builder.append(type.getName());
		}

		return builder.toString();
	}
}
