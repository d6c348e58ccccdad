/*
 * Contract for a bean container that finds beans by type or id, registers beans and value
 * converters, and turns strings into typed values through those converters. It is also an event
 * source, and its constants name the events fired around bean creation and property setting, each
 * built on a prefix derived from this interface.
 */
package lorvario.context;

import java.util.List;

import lorvario.context.impl.def.BeanDef;
import lorvario.util.convert.ValueConverter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.Lifecycle;
import lorvario.util.lang.event.EventNames;
import lorvario.util.lang.event.EventSource;

public interface BeanContext extends EventSource, Lifecycle {
	String CONTEXT_NAME = "context";
	/**
	 * Start of a placeholder of the form ${system:name(default)}, which
	 * AbstractContext.setLanguage expands.
	 */
	String SYSTEM_PROPERTY_PREFIX = "${system:";
	String EVENT_PREFIX = EventNames.getPrefix(BeanContext.class);
	String EVENT_BEFORE_BEAN_CREATE = EVENT_PREFIX + "EVENT_BEFORE_BEAN_CREATE";
	String EVENT_BEFORE_BEAN_PROPERTIES_SET = EVENT_PREFIX + "EVENT_BEFORE_BEAN_PROPERTIES_SET";
	String EVENT_AFTER_BEAN_PROPERTIES_SET = EVENT_PREFIX + "EVENT_AFTER_BEAN_PROPERTIES_SET";
	String EVENT_AFTER_BEAN_CREATE = EVENT_PREFIX + "EVENT_AFTER_BEAN_CREATE";

	@Override
	void start(); 

	/**
	 * may return new instance every time is called for a non-singleton bean
	 */
	<T> T getBean(Class<T> type) throws BeanNotFoundException;

	/**
	 * may return new instance every time is called for a non-singleton bean
	 */
	<T> T getBeanById(String id) throws BeanNotFoundException;

	boolean containsBean(String id);

	void registerBean(String id, Class<?> type, Object bean);

	/**
	 * not thread safe!
	 */
	void registerParser(ValueConverter parser);

	List<BeanDef> getBeanDefs();

	ValueConverter getParser(Class<?> class1);

	boolean isSingleton(Object okToClean);

	String getName();

	<T> Functions.Supplier<T> lazyBean(Class<T> beanClass);

	<T> Functions.Supplier<T> lazyBeanById(String id);

	<T> T createBean(Class<T> type);

	<T> T parseValue(Class<T> toClass, String s);
}
