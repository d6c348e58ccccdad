/*
 * Turns the bean definitions of a ContextDef tree into live objects and hands them out by id or by
 * class. initialize() collects the definitions, resolves their classes, registers value parsers,
 * links createAfter dependents and builds the beans marked not lazy. Lookups go through
 * getBeanById and getBean, which fall back to createBean. createBean checks for cycles on a
 * per-thread stack, prepares property values with parent definitions first, instantiates, applies
 * the properties and caches singletons in beans. start() takes the beans down one by one and
 * clears the class indexes that lookups fill as they go.
 */
package lorvario.context.impl;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lorvario.context.BeanContext;
import lorvario.context.BeanNotFoundException;
import lorvario.context.ContextAware;
import lorvario.context.impl.annotations.ContextBean;
import lorvario.context.impl.def.ArgDef;
import lorvario.context.impl.def.ArrayDef;
import lorvario.context.impl.def.BeanDef;
import lorvario.context.impl.def.ContextDef;
import lorvario.context.impl.def.InvocableDef;
import lorvario.context.impl.def.ListDef;
import lorvario.context.impl.def.MapDef;
import lorvario.context.impl.def.MapEntry;
import lorvario.context.impl.def.ParserDef;
import lorvario.context.impl.def.PropertyDef;
import lorvario.context.impl.def.ValueDef;
import lorvario.util.convert.ValueConverter;
import lorvario.util.convert.ValueParser;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.Lifecycle;
import lorvario.util.lang.StringUtils;
import cm.common.util.impl.ArrayMap;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.time.TimeLog;

public class DefaultBeanContext extends AbstractContext implements BeanContext,
		Functions.Function<Object, Object> {
	/**
	 * Must be set through setContextDef before initialize() runs; initialize() and getName()
	 * dereference it without a null check.
	 */
	protected ContextDef contextDef;

	/**
	 * Definitions from the whole context tree keyed by id, filled by collectBeanDefs; containsBean
	 * answers only from this map, so a bean added through registerBean alone is not reported.
	 */
	protected Map<String, BeanDef> beanDefs = new HashMap<String, BeanDef>();

	/**
	 * Live instances by id in insertion order; start() reads keys[size - 1] to remove the most
	 * recently added bean each pass. Holds registered beans and the singletons with an id that
	 * createBean caches.
	 */
	protected ArrayMap<String, Object> beans = new ArrayMap<String, Object>(String.class, Object.class, true, 64);

	/**
	 * Definitions currently being created on this thread, pushed and popped by createBean to
	 * detect cycles; other threads never see these entries.
	 */
	private final ThreadLocal<Stack<BeanDef>> creationStack = new ThreadLocal<Stack<BeanDef>>();

	@SuppressWarnings({ "MismatchedQueryAndUpdateOfCollection" })
	private ClassLoader classLoader = getClass().getClassLoader();

	private ContextDef getContextDef() {
		return contextDef;
	}

	public final void setContextDef(ContextDef contextDef) {
		this.contextDef = contextDef;
	}

	private ClassLoader getClassLoader() {
		return classLoader;
	}

	private void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	protected Map<Class<?>, ValueConverter> convertersByClass = new HashMap<Class<?>, ValueConverter>();

	/**
	 * Class-to-instance cache filled by registerBean and by getBean's scan over live beans;
	 * getBean and findBean consult it first.
	 */
	protected Map<Class<?>, Object> beansByClass = new HashMap<Class<?>, Object>();

	/**
	 * Class-to-definition index: initialize() keeps one definition per resolved class, and getBean
	 * adds the matches it finds and the definitions it synthesizes.
	 */
	protected Map<Class<?>, BeanDef> beanDefsByClass = new HashMap<Class<?>, BeanDef>();

	@Override
	protected final void initialize() {

		// Fills beanDefs, which every later step here iterates, so it has to run first.
		contextDef.collectBeanDefs(beanDefs, null);

		TimeLog.Event event = TimeLog.startEvent("resolveTypes");
		try {
			// evaluate bean types
			for (BeanDef beanDef : beanDefs.values()) {
				Class<?> beanClass = resolveBeanClass(beanDef);
				// When several definitions resolve to the same class, the first one reached in
				// HashMap iteration keeps the slot, and getBean(Class) uses that one.
				if (beanClass != null && !beanDefsByClass.containsKey(beanClass)) {
					beanDefsByClass.put(beanClass, beanDef);
				}
			}
		} finally {
			TimeLog.endEvent(event);
		}

		registerParsers(contextDef);

		event = TimeLog.startEvent("resolveCreateAfter");
		try {
			// resolve createAfter references
			Map<BeanDef, List<BeanDef>> createAfterMap = new HashMap<BeanDef, List<BeanDef>>();
			for (BeanDef beanDef : beanDefs.values()) {
				// A definition naming X in createAfter becomes a dependent of X. For example, if B
				// names A, A.dependencies becomes [B] and createBean builds B right after it
				// finishes A. An unknown X throws BeanNotFoundException from requireBeanDef.
				if (beanDef.getCreateAfterBeanId() != null) {
					BeanDef parent = requireBeanDef(beanDef.getCreateAfterBeanId());
					List<BeanDef> dependencies = createAfterMap.get(parent);
					if (dependencies == null) {
						dependencies = new ArrayList<BeanDef>(4);
						createAfterMap.put(parent, dependencies);
					}
					dependencies.add(beanDef);
				}
			}

			for (Map.Entry<BeanDef, List<BeanDef>> e : createAfterMap.entrySet()) {
				e.getKey().dependencies = LangUtils.toTypedArray(BeanDef.class, e.getValue());
			}

		} finally {
			TimeLog.endEvent(event);
		}

		// provide self bean injection
		registerBean("contextBeanFactory", Functions.Function.class, this);

		event = TimeLog.startEvent("initEagerBeans");
		try {
			// intialize eager beans
			for (BeanDef beanDef : beanDefs.values()) {
				// isLazy returns true only when the nearest lazy flag in the parent chain is
				// false. Beans marked lazy=false are built here, and beans with no flag anywhere
				// wait for their first lookup. Abstract definitions are skipped because
				// instantiateBean rejects them.
				if (isLazy(beanDef) && !Boolean.TRUE.equals(beanDef.getAbstractBean())) {
					getBeanById(beanDef.getId());
				}
			}
		} finally {
			TimeLog.endEvent(event);
		}

	}

	/**
	 * Instantiates each ParserDef, by bean ref or by loading its type and calling its no-arg
	 * constructor, and registers it. It then recurses into child context definitions. Any
	 * exception in the try, including the NullPointerException for a missing parser, is reported
	 * through LangUtils.fail together with the ParserDef.
	 */
	private void registerParsers(ContextDef contextDef) {
		if (contextDef.parserDefs != null) {
			for (ParserDef parserDef : contextDef.parserDefs) {
				if (isDebugEnabled()) {
					debug("About to instantiate value parser: " + parserDef);
				}

				Object parser = null;
				try {
					if (parserDef.getRef() != null) {
						parser = getBeanById(parserDef.getRef());
					}
					else if (parserDef.getType() != null) {
						parser = ReflectionUtils.loadClass(parserDef.getType()).newInstance();
					}

					if (parser == null) {
						throw new NullPointerException("Unable to instantiate parser");
					}

					if (!(parser instanceof ValueConverter)) {
						LangUtils.fail("Given parser does not implement TextParser: " + parser);
					}

					registerParser((ValueConverter) parser);
				}
				catch (Exception e) {
					LangUtils.fail("Failed to instantiate value parser: " + parserDef, e);
				}
			}
		}

		if (!LangUtils.isEmpty(contextDef.contextDefs)) {
			for (ContextDef childContextDef : contextDef.contextDefs) {
				registerParsers(childContextDef);
			}
		}
	}

	/**
	 * Walks the parent chain up to the first definition that sets the lazy
	 * flag and returns true when that definition marks the bean as not lazy.
	 */
	private boolean isLazy(BeanDef beanDef) {
		boolean result = false;
		while (true) {
			Boolean lazy = beanDef.getLazy();
			if (lazy != null) {
				result = !lazy;
				break;
			}

			// For example, a child with no flag whose parent has lazy=false returns true; a parent
			// id with no definition throws BeanNotFoundException.
			if (beanDef.getParent() != null) {
				// traverse hierarchy
				beanDef = requireBeanDef(beanDef.getParent());
			}
			else {
				break;
			}
		}

		return result;
	}

	@Override
	public final void start() {
		// destroy all beans starting from last registered
		while (beans.size > 0) {
			String beanId = beans.keys[beans.size - 1];
			if (log.isDebugEnabled()) {
				log.debug("Destroying bean: " + beanId);
			}

			if (!beans.containsKey(beanId)) {
				throw new NullPointerException("No bean with such id: " + beanId);
			}

			// removeByKey shrinks beans.size, which is what ends the loop. Each removed bean loses
			// its class-cache entries, Lifecycle beans get start(), and the bean's definition
			// leaves beanDefsByClass.
			Object bean = beans.removeByKey(beanId);
			// remove indexes
			if (bean != null) {
				LangUtils.removeValue(beansByClass, bean);
			}

			if (bean instanceof Lifecycle) {
				Lifecycle lifecycle = (Lifecycle) bean;
				lifecycle.start();
			}

			BeanDef beanDef = throwCode(beanId);
			if (beanDef != null) {
				LangUtils.removeValue(beanDefsByClass, beanDef);
			}
		}

		// Clears entries the per-bean removals did not reach, such as classes indexed to
		// definitions whose bean was never created.
		beansByClass.clear();
		beanDefsByClass.clear();

		super.start();
	}

	/**
	 * Plain lookup in beanDefs that returns null for an unknown id; requireBeanDef is the variant
	 * that throws.
	 */
	private BeanDef throwCode(String beanId) {
		return beanDefs.get(beanId);
	}

	@SuppressWarnings({ "unchecked" })
	private Object createBean(BeanDef beanDef) {
		// Locks the definition so that two threads cannot build it at once; getBeanById takes the
		// same lock before its second cache check. The lock is re-entrant, so a nested request for
		// the same definition on this thread reaches the cycle check instead of blocking.
		synchronized (beanDef) {
			if (log.isDebugEnabled()) {
				log.debug("Creating bean from " + beanDef);
			}

			Stack<BeanDef> creationStack = this.creationStack.get();
			if (creationStack == null) {
				creationStack = new Stack<BeanDef>();
				this.creationStack.set(creationStack);
			}

			// Being on the stack already means creation re-entered itself. For example, if A has a
			// property ref to B and B one to A, the stack is [A, B] when A is asked for again, and
			// the message lists that chain.
			if (creationStack.contains(beanDef)) {
				LangUtils.fail("Circular dependency on " + beanDef + ": " + LangUtils.toIndexedString(creationStack, "-->"));
			}

			creationStack.push(beanDef);

			String activityName = beanDef.getId();
			TimeLog.Event event = TimeLog
					.startEvent("createBean",
							activityName == null && beanDef.getType() != null ? beanDef.getType().getSimpleName() : activityName);
			Object bean;
			try {

				// A ref definition returns the referenced bean from inside the try, so finally
				// still pops the stack, but the dependents loop below is skipped.
				if (beanDef.getRef() != null) {
					return getBeanById(beanDef.getRef());
				}

				printf(EVENT_BEFORE_BEAN_CREATE, new Object[] { beanDef.getId() });

				resolveBeanClass(beanDef);

				// Property values are resolved before the instance exists, so every referenced
				// bean is fully built before this bean's constructor or factory runs.
				List<PreparedProperty> props = collectProperties(beanDef, (List<PreparedProperty>) null);

				bean = instantiateBean(beanDef);

				printf(EVENT_BEFORE_BEAN_PROPERTIES_SET, new Object[] { beanDef.getId(), bean });
				applyProperties(bean, props);

				if (bean instanceof ContextAware) {
					((ContextAware) bean).setContext(this);
				}

				printf(EVENT_AFTER_BEAN_PROPERTIES_SET, new Object[] { beanDef.getId(), bean });

				// Only singletons that have an id are cached; others come back new on every
				// request. The cache entry is made before the Lifecycle call, so lookups made
				// during that call find this instance.
				if (beanDef.getId() != null && beanDef.isSingleton()) {
					beans.put(beanDef.getId(), bean);
				}

				// initialize newly added bean
				if (bean instanceof Lifecycle) {
					((Lifecycle) bean).stop();
				}

				printf(EVENT_AFTER_BEAN_CREATE, new Object[] { beanDef.getId(), bean });

				// Counts completed creations of this definition; it is not incremented when
				// creation throws.
				beanDef.depth++;

			} finally {
				TimeLog.endEvent(event);

				// Popped in finally so that a failed creation does not leave the definition behind
				// and make the next attempt look circular.
				creationStack.pop();
			}

			// create dependent beans if any
			if (beanDef.dependencies != null) {
				for (BeanDef dependencyBeanDef : beanDef.dependencies) {
					if (!creationStack.contains(dependencyBeanDef)) {
						createBean(dependencyBeanDef);
					}
				}
			}
			return bean;
		}
	}

	/**
	 * Resolve class for a given bean definition.
	 *
	 * @param beanDef
	 */
	private Class<?> resolveBeanClass(BeanDef beanDef) {
		// Sources are tried in this order: a given object's class, the class name (through
		// setLanguage and loadClass), the factory method's return type, the parent's class,
		// Class.class when a type is set, and the ref target's class. The result is stored on the
		// definition, so later calls return it directly.
		Class<?> beanClass = null;
		if (beanDef.getBeanClass() == null) {
			try {
				if (beanDef.object != null) {
					beanDef.setBeanClass(beanDef.object.getClass());
				}
				else if (beanDef.getClassName() != null) {
					beanDef.setBeanClass(loadClass(setLanguage(beanDef.getClassName())));
				}
				else if (beanDef.getFactoryMethodDef() != null) {
					beanDef.setBeanClass(resolveFactoryMethod(beanDef).getReturnType());
				}
				else if (beanDef.getParent() != null) {
					BeanDef parentDef = throwCode(beanDef.getParent());
					// A parent or ref id with no definition returns null without storing anything,
					// so the lookup is repeated on the next call.
					if (parentDef == null) {
						return beanClass;
					}
					beanDef.setBeanClass(resolveBeanClass(parentDef));
				}
				else if (beanDef.getType() != null) {
					beanDef.setBeanClass(Class.class);
				}
				else if (beanDef.getRef() != null) {
					BeanDef refBeanDef = throwCode(beanDef.getRef());
					if (refBeanDef == null) {
						return beanClass;
					}
					beanDef.setBeanClass(resolveBeanClass(refBeanDef));
				}
				else {
					throw new RuntimeException("No way to resolve bean class for " + beanDef);
				}
			}
			catch (Exception e) {
				LangUtils.fail("Cannot resolve class for bean: " + beanDef, e);
			}
		}

		beanClass = beanDef.getBeanClass();
		return beanClass;
	}

	private static Class<?> loadClass(String className) {
		// falls back to reflection when the name is not a known value type
		Class<?> result = ValueParser.getType(className);
		if (result == null) {
			try {
				result = ReflectionUtils.loadClass(className);
			}
			catch (Exception e) {
				LangUtils.fail("Failed to retrieve class from name: " + className, e);
			}
		}
		return result;
	}

	/**
	 * The factory class comes from factoryClassName, or else from the class of the factory bean's
	 * definition. The method is matched by name and argument count only, so overloads of equal
	 * arity are not told apart here. The Method is cached on the definition.
	 */
	private Method resolveFactoryMethod(BeanDef beanDef) {
		if (beanDef.getFactoryMethod() == null && beanDef.getFactoryMethodDef() != null) {
			if (beanDef.getFactoryClass() == null) {
				if (beanDef.getFactoryClassName() != null) {
					beanDef.setFactoryClass(loadClass(beanDef.getFactoryClassName()));
				}
				else if (beanDef.getFactoryBeanId() != null) {
					BeanDef factoryBeanDef = requireBeanDef(beanDef.getFactoryBeanId());
					beanDef.setFactoryClass(resolveBeanClass(factoryBeanDef));
				}
			}

			Class<?> factoryClass = beanDef.getFactoryClass();
			InvocableDef factoryMethodDef = beanDef.getFactoryMethodDef();
			int k = factoryMethodDef.getArgCount();
			Method method = ReflectionUtils.findMethod(factoryClass, factoryMethodDef.getName(), k);
			if (method == null) {

				LangUtils.fail("Not method found with name '" + factoryMethodDef.getName()
						+ "' and " + factoryMethodDef.getArgCount()
						+ " arguments for target class: " + factoryClass);
			}
			beanDef.setFactoryMethod(method);
		}
		return beanDef.getFactoryMethod();
	}

	/**
	 * Same name-and-arity lookup for any invocable, failing when nothing matches; findMethodOrNull
	 * returns null instead.
	 */
	private static Method findMethod(InvocableDef methodDef, Class<?> clazz) {
		int k = methodDef.getArgCount();
		Method method = ReflectionUtils.findMethod(clazz, methodDef.getName(), k);
		if (method == null) {
			LangUtils.fail("Not method found with name '" + methodDef.getName()
					+ "' and " + methodDef.getArgCount()
					+ " arguments for target class: " + clazz);
		}

		return method;

	}

	private static Method findMethodOrNull(InvocableDef methodDef, Class<?> clazz) {
		int k = methodDef.getArgCount();
		return ReflectionUtils.findMethod(clazz, methodDef.getName(), k);
	}

	/**
	 * Same factory class resolution as in resolveFactoryMethod, cached on the definition; null
	 * when neither a class name nor a factory bean id is set.
	 */
	private Class<?> resolveFactoryClass(BeanDef beanDef) {
		if (beanDef.getFactoryClass() == null) {
			if (beanDef.getFactoryClassName() != null) {
				beanDef.setFactoryClass(loadClass(beanDef.getFactoryClassName()));
			}
			else if (beanDef.getFactoryBeanId() != null) {
				BeanDef factoryBeanDef = requireBeanDef(beanDef.getFactoryBeanId());
				beanDef.setFactoryClass(resolveBeanClass(factoryBeanDef));
			}
		}
		return beanDef.getFactoryClass();
	}

	/**
	 * Fetches the factory bean by id on first use and caches it on the definition, the same steps
	 * instantiateBean performs inline.
	 */
	private Object getFactoryBean(BeanDef beanDef) {
		if (beanDef.getFactoryBean() == null && beanDef.getFactoryBeanId() != null) {
			Object factoryBean = getBeanById(beanDef.getFactoryBeanId());
			beanDef.setFactoryBean(factoryBean);
		}
		return beanDef.getFactoryBean();
	}

	private Object instantiateBean(BeanDef beanDef) {
		Object result = null;
		// Abstract definitions are refused first. After that the first available route wins: a
		// ready object, a factory method, a constructor definition, or else the no-arg
		// constructor. Any exception is reported with the definition through LangUtils.fail.
		if (Boolean.TRUE.equals(beanDef.getAbstractBean())) {
			LangUtils.fail("Cannot instantiate abstract bean: " + beanDef);
		}
		try {
			if (beanDef.object != null) {
				result = beanDef.object;
			}

			else if (beanDef.getFactoryMethodDef() != null) {
				Method factoryMethod = resolveFactoryMethod(beanDef);
				Object[] args = resolveArgs(beanDef.getFactoryMethodDef());
				Object target;
				// An instance factory method is invoked on the factory bean, which is fetched on
				// first use and kept on the definition; a static one is invoked with a null
				// target.
				if (!Modifier.isStatic(factoryMethod.getModifiers())) {
					if (beanDef.getFactoryBean() == null && beanDef.getFactoryBeanId() != null) {
						Object factoryBean = getBeanById(beanDef.getFactoryBeanId());
						beanDef.setFactoryBean(factoryBean);
					}
					target = beanDef.getFactoryBean();
				}
				else {
					target = null;
				}

				result = factoryMethod.invoke(target, args);
			}

			else if (beanDef.getConstructorDef() != null) {
				Constructor<?> constructor = resolveConstructor(beanDef);
				Object[] args = resolveConstructorArgs(beanDef);
				try {
					//noinspection ConstantConditions
					result = constructor.newInstance(args);
				}
				catch (Exception e) {
					StringBuilder message = new StringBuilder();
					// Lists each argument as index.value with its class, for example "0.foo
					// (java.lang.String), 1.null", so the rejected argument can be spotted.
					for (int i = 0; i < args.length; i++) {
						if (i > 0) {
							message.append(", ");
						}
						message.append(i).append('.').append(args[i]);
						if (args[i] != null) {
							message.append(" (").append(args[i].getClass().getName()).append(")");
						}
					}
					LangUtils.fail("Failed to invoke constructor " + constructor + " with args: " + message, e);
				}
			}
			else {
				try {
					result = beanDef.getBeanClass().newInstance();
				}
				catch (InstantiationException e) {
					LangUtils.fail("Failed to instantiate " + beanDef.getBeanClass(), e);
				}
			}
		}
		catch (Exception e) {
			LangUtils.fail("Failed to create instance of a bean: " + beanDef, e);
		}

		return result;
	}

	/**
	 * With zero arguments this returns null, which Method.invoke accepts for a parameterless
	 * method.
	 */
	private Object[] resolveArgs(InvocableDef factoryMethodDef) {
		Object[] result;
		int k = factoryMethodDef.getArgCount();
		if (k == 0) {
			result = null;
		}
		else {
			result = new Object[k];
			for (int i = 0; i < k; i++) {
				ArgDef arg = factoryMethodDef.getArgDefs().get(i);
				result[i] = resolveArg(arg);
			}
		}
		return result;
	}

	/**
	 * Expects resolveConstructor to have run; the array is sized from the argument definitions, so
	 * a mismatch with the chosen constructor surfaces in newInstance.
	 */
	private Object[] resolveConstructorArgs(BeanDef beanDef) {
		Object[] result;
		assert beanDef.getConstructor() != null;
		assert beanDef.getConstructorDef() != null;
		assert beanDef.getConstructorDef().getArgDefs() != null;

		int k = beanDef.getConstructorDef().getArgDefs().size();
		result = new Object[k];
		for (int i = 0; i < k; i++) {
			ArgDef arg = beanDef.getConstructorDef().getArgDefs().get(i);
			result[i] = resolveArg(arg);
		}
		return result;
	}

	private Object resolveValue(ValueDef valueDef, ArgDef argDef) {
		Object result = null;
		// A nested bean definition goes straight to createBean without checking beans, so every
		// resolution builds a new instance. A list or map definition with no content yields null,
		// not an empty collection.
		if (valueDef instanceof BeanDef) {
			result = createBean((BeanDef) valueDef);
		}
		else if (valueDef instanceof ListDef) {
			ListDef listDef = (ListDef) valueDef;
			if (listDef.getValues() != null) {
				List<Object> elements = new ArrayList<Object>(listDef.getValues().size());
				for (ValueDef elementDef : listDef.getValues()) {
					elements.add(resolveValue(elementDef, argDef));
				}

				// An ArrayDef is a ListDef, so its elements are already resolved here; by then
				// each nested bean definition has its class set, which the component type search
				// below relies on.
				if (valueDef instanceof ArrayDef) {
					// make array
					ArrayDef arrayDef = (ArrayDef) valueDef;
					// Without a declared component type, the first bean element's class decides
					// it: [bean of Foo, bean of Bar] gives Foo[]. Plain values alone cannot decide
					// it and fail.
					if (arrayDef.componentType == null) {
						Class<?> resolvedComponent = null;
						if (arrayDef.getValues() != null) {
							for (ValueDef elementDef : arrayDef.getValues()) {
								if (elementDef instanceof BeanDef) {
									resolvedComponent = ((BeanDef) elementDef).getBeanClass();
								}
								if (resolvedComponent != null) {
									arrayDef.componentType = resolvedComponent;
									break;
								}
								else {
									result = resolvedComponent;
								}
							}
						}

						if (arrayDef.componentType == null) {
							LangUtils.fail("Unable to resolve component type for " + arrayDef);
						}
					}

					int k = elements.size();
					result = Array.newInstance(arrayDef.componentType, k);
					for (int i = 0; i < k; i++) {
						Array.set(result, i, elements.get(i));
					}
				}
				else {
					result = elements;
				}
			}
		}
		else if (valueDef instanceof MapDef) {
			MapDef mapDef = (MapDef) valueDef;
			if (mapDef.getEntries() != null) {
				// Keys are resolved like values, so a key may itself be a bean or a collection.
				Map<Object, Object> map = new HashMap<Object, Object>(mapDef.getEntries().size() * 3);

				for (MapEntry entry : mapDef.getEntries()) {
					map.put(resolveValue(entry.getKey(), null), resolveValue(entry.getValue(), null));
				}

				result = map;
			}
		}
		else if (valueDef instanceof ValueDef) {
			// simple value, just return its content
			result = valueDef.object;
		}

		return result;
	}

	/**
	 * Tries a ref, then a nested value definition, then a literal parsed to the argument class, or
	 * to String when no class is given; the class is loaded from its name once and cached. With
	 * none of these set the argument is null.
	 */
	private Object resolveArg(ArgDef argDef) {
		Object result = null;
		try {
			if (argDef.getRef() != null) {
				result = getBeanById(argDef.getRef());
			}
			else if (argDef.getValueDef() != null) {
				result = resolveValue(argDef.getValueDef(), argDef);
			}
			else if (argDef.getValue() != null) {

				if (argDef.getArgClass() == null && argDef.getClassName() != null) {
					argDef.setArgClass(loadClass(argDef.getClassName()));
				}

				Class<?> type = argDef.getArgClass();
				result = parseValue((Class<?>) (type == null ? String.class : type), argDef.getValue());
			}
		}
		catch (Exception e) {
			LangUtils.fail("Failed to retrieve value object from " + argDef, e);
		}

		return result;
	}

	/**
	 * Loads and caches the argument class from its name, the same step resolveArg does inline.
	 */
	private static Class<?> resolveArgType(ArgDef argDef) {
		if (argDef.getArgClass() == null && argDef.getClassName() != null) {
			argDef.setArgClass(loadClass(argDef.getClassName()));
		}
		return argDef.getArgClass();
	}

	private static Constructor<?> resolveConstructor(BeanDef beanDef) {
		assert beanDef.getBeanClass() != null;
		// resolve now !
		if (beanDef.getConstructor() == null && beanDef.getConstructorDef() != null) {
			assert beanDef.getBeanClass() != null;
			Constructor<?>[] constructors = beanDef.getBeanClass().getConstructors();
			if (LangUtils.isEmpty(constructors)) {
				LangUtils.fail("Not constructors found for beanDef: " + beanDef);
			}

			int n = beanDef.getConstructorDef().getArgDefs() == null ? 0 : beanDef.getConstructorDef().getArgDefs().size();

			List<Constructor<?>> candidates = new LinkedList<Constructor<?>>();

			for (Constructor<?> constructor : constructors) {
				if (constructor.getParameterTypes().length == n) {
					candidates.add(constructor);
				}
			}
			if (candidates.size() == 0) {
				LangUtils.fail("Not constructor found with " + n + " arguments for beanDef: " + beanDef);
			}

			if (candidates.size() > 1) {

				// With several candidates, the first whose parameters accept each argument's
				// declared class wins, and arguments without a class name match anything. For
				// example, with (String) and (Integer) and an argument declaring
				// java.lang.Integer, the Integer constructor is chosen. Candidate order follows
				// getConstructors, which has none defined. If no candidate passes, nothing is
				// stored and null is returned.
				for (Constructor<?> constructor : candidates) {
					Class<?>[] parameterTypes = constructor.getParameterTypes();
					boolean allMatch = true;
					for (int i = 0; i < parameterTypes.length; i++) {
						Class<?> type = parameterTypes[i];
						ArgDef def = beanDef.getConstructorDef().getArgDefs().get(i);
						if (def.getClassName() != null) {
							//noinspection unchecked
							allMatch &= type.isAssignableFrom(loadClass(def.getClassName()));
						}
					}

					if (allMatch) {
						beanDef.setConstructor(constructor);
						break;
					}
				}
			}
			else {
				beanDef.setConstructor(candidates.get(0));
			}
		}

		return beanDef.getConstructor();
	}

	/**
	 * Recurses to the parent first, so the parent's properties come earlier in the list;
	 * applyProperties writes them in order, so a property defined in both ends up with the child's
	 * value.
	 */
	private List<PreparedProperty> collectProperties(BeanDef beanDef, List<PreparedProperty> props) {
		if (props == null) {
			props = new ArrayList<PreparedProperty>();
		}

		// first assign values from base beanDef if any
		if (beanDef.getParent() != null) {
			BeanDef parentBeanDef = requireBeanDef(beanDef.getParent());
			collectProperties(parentBeanDef, props);
		}

		if (beanDef.propertyDefs != null) {
			for (PropertyDef propertyDef : beanDef.propertyDefs) {
				PreparedProperty prop = prepareProperty(beanDef, propertyDef);
				props.add(prop);
			}
		}

		return props;
	}

	/**
	 * The accessor must be writable. The value then comes from a ref bean, a literal parsed to the
	 * property type, a nested value definition or a ready object, in that order; with none set it
	 * stays null and null is written.
	 */
	private PreparedProperty prepareProperty(BeanDef beanDef, PropertyDef propertyDef) {
		PreparedProperty prop = new PreparedProperty();
		try {
			prop.propertyDef = propertyDef;

			Class<?> beanClass = resolveBeanClass(beanDef);

			prop.propertyAccessor = PropertyAccessor.getAccessor(beanClass, propertyDef.getName());
			if (!prop.propertyAccessor.isWritable()) {
				LangUtils.fail("Can't set property '" + propertyDef.getName() + "' for " + beanClass);
			}

			if (propertyDef.getRef() != null) {
				String ref = setLanguage(propertyDef.getRef());
				prop.value = getBeanById(ref);
			}
			else if (propertyDef.getValue() != null) {
				String v = setLanguage(propertyDef.getValue());
				Class<?> type = prop.propertyAccessor.resolveClass(beanDef.getBeanClass());
				prop.value = parseValue(type, v);
			}
			else if (propertyDef.getValueDef() != null) {
				prop.value = resolveValue(propertyDef.getValueDef(), propertyDef);
			}
			else if (propertyDef.getObject() != null) {
				prop.value = propertyDef.getObject();
			}

		}
		catch (Exception e) {
			LangUtils.fail("Failed to prepare property for a bean\n" + beanDef + "\n" + propertyDef, e);
		}

		return prop;
	}


	private static void applyProperties(Object newTarget, List<PreparedProperty> props) {
		for (PreparedProperty prop : props) {
			prop.propertyAccessor.setValue(newTarget, prop.value);
		}

	}

	private BeanDef requireBeanDef(String id) {
		BeanDef beanDef = throwCode(id);
		if (beanDef == null) {
			throw new BeanNotFoundException(id);
		}
		return beanDef;
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public final <T> T getBeanById(String id) {
		Object result;

		// a dotted id refers to a property of a bean

		int n = id.indexOf('.');
		// The bean named before the first dot is resolved and the rest of the id is read as a
		// property of it, e.g. "ds.url" reads url from bean ds; such results are never cached.
		if (n != -1) {
			// resolve property
			Object parentTarget = getBeanById(id.substring(0, n));
			PropertyAccessor accessor = PropertyAccessor.getAccessor(parentTarget, id.substring(n + 1));
			result = accessor.getValue(parentTarget);
		}
		else {
			// An unlocked check comes first. On a miss the definition's lock is taken and the
			// cache is checked again, so only one thread creates a given singleton. An id in
			// neither beans nor beanDefs throws BeanNotFoundException.
			result = beans.get(id);
			if (result == null) {
				BeanDef beanDef = requireBeanDef(id);
				synchronized (beanDef) {
					result = beans.get(id);
					if (result == null) {
						result = createBean(beanDef);
					}
				}
			}
		}
		return (T) result;
	}

	@Override
	public final String getName() {
		return contextDef.id;
	}

	// PUBLIC API

	@Override
	public final void registerBean(String id, Class<?> type, Object object) {
		// Replaces any bean under the same id; a given type becomes the class-cache answer for
		// exactly that class.
		beans.put(id, object);
		if (type != null) {
			beansByClass.put(type, object);
		}
		if (object instanceof ContextAware) {
			((ContextAware) object).setContext(this);
		}
	}

	/**
	 * Removes one bean with the same steps as each pass of start(); an id not in beans throws
	 * NullPointerException.
	 */
	private void destroyBean(String beanId) {
		if (log.isDebugEnabled()) {
			log.debug("Destroying bean: " + beanId);
		}

		if (!beans.containsKey(beanId)) {
			throw new NullPointerException("No bean with such id: " + beanId);
		}

		Object bean = beans.removeByKey(beanId);
		// remove indexes
		if (bean != null) {
			LangUtils.removeValue(beansByClass, bean);
		}

		if (bean instanceof Lifecycle) {
			Lifecycle lifecycle = (Lifecycle) bean;
			lifecycle.start();
		}

		BeanDef beanDef = throwCode(beanId);
		if (beanDef != null) {
			LangUtils.removeValue(beanDefsByClass, beanDef);
		}
	}

	@Override
	public final boolean containsBean(String beanId) {
		return beanDefs.containsKey(beanId);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public final <T> T getBean(Class<T> clazz) {
		Object bean = beansByClass.get(clazz);
		if (bean == null) {
			// try local beanDef by class
			BeanDef beanDef = beanDefsByClass.get(clazz);
			if (beanDef != null) {
				// A non-singleton definition yields a new instance on every call, even though the
				// definition stays indexed.
				if (!beanDef.isSingleton()) {
					// create from bean def
					bean = createBean(beanDef);
				}
				else {
					bean = beans.get(beanDef.getId());
					if (bean == null) {
						// create bean now from def
						bean = createBean(beanDef);
					}
				}
			}
			else {

				// scan over all by type
				for (Object other : beans.values) {
					// The first assignable live bean in insertion order wins and is cached for
					// this class.
					if (other != null && clazz.isAssignableFrom(other.getClass())) {
						beansByClass.put(clazz, other);
						bean = other;
						break;
					}
				}

				if (bean == null) {
					// An exact class match returns at once; otherwise the last assignable
					// definition seen is remembered, so with several subtypes the choice follows
					// HashMap iteration order. A class name that fails to load only logs a
					// warning.
					for (BeanDef otherDef : beanDefs.values()) {
						Class<?> otherClazz = otherDef.getBeanClass();
						String otherClazzName = otherDef.getClassName();
						if (otherClazz == null && otherClazzName != null) {
							try {
								otherClazz = ReflectionUtils.loadClass(otherClazzName);

							}
							catch (Exception e) {
								log.warn("Class not found: " + otherClazzName);
							}
						}
						if (otherClazz != null) {
							if (clazz.equals(otherClazz)) {
								beanDefsByClass.put(clazz, otherDef);
								return getBeanById(otherDef.getId());
							}
							if (clazz.isAssignableFrom(otherClazz)) {
								// match !!
								beanDef = otherDef;
							}
						}
					}
				}

				if (bean == null && beanDef != null) {
					beanDefsByClass.put(clazz, beanDef);
					// beanDef found candidate
					bean = getBeanById(beanDef.getId());
				}

				if (bean == null && !clazz.isInterface()) {
					// find auto create context bean annotation
					ContextBean contextBean = (ContextBean) ReflectionUtils.findAnnotation(ContextBean.class, clazz);
					// The synthesized definition uses the class name as id, autoRegister as the
					// singleton flag, and a non-blank name as parent to inherit properties from.
					// It is indexed by class but not added to beanDefs, so later calls reach it
					// through beanDefsByClass and, for singletons, the instance cached under its
					// id.
					if (contextBean != null) {
						// construct beanDef from annotation and clazz
						BeanDef newBeanDef = new BeanDef();
						newBeanDef.setBeanClass(clazz);
						newBeanDef.setId(clazz.getName());
						newBeanDef.setSingleton(contextBean.autoRegister());

						beanDefsByClass.put(clazz, newBeanDef);

						// create given bean
						if (!StringUtils.isBlank(contextBean.name())) {
							// parent bean name here
							newBeanDef.setParent(contextBean.name());
						}
						bean = createBean(newBeanDef);
					}
				}

				// Any other concrete class gets a definition with only its class, so it is built
				// with its no-arg constructor; an interface with no match ends in
				// BeanNotFoundException.
				if (bean == null && !clazz.isInterface()) {
					// create a bean definition for the class itself
					BeanDef newBeanDef = new BeanDef();
					newBeanDef.setBeanClass(clazz);
					newBeanDef.setId(clazz.getName());

					ContextBean contextBean = (ContextBean) ReflectionUtils.findAnnotation(ContextBean.class, clazz);
					newBeanDef.setSingleton(contextBean == null ? true : contextBean.autoRegister());

					beanDefsByClass.put(clazz, newBeanDef);

					// create given bean

					bean = createBean(newBeanDef);
				}
				if (bean == null) {
					throw new BeanNotFoundException(clazz);
				}
			}
		}

		return (T) bean;
	}

	@Override
	public final boolean isSingleton(Object object) {
		// True for any instance held in beans, that is, registered objects and cached singletons.
		return beans.containsValue(object);
	}

	@Override
	public final List<BeanDef> getBeanDefs() {
		//noinspection CollectionWithoutInitialCapacity
		return new ArrayList<BeanDef>(beanDefs.values());
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public final <T> T createBean(Class<T> type) {
		// Always builds a new instance from a definition of the class alone; nothing is cached.
		BeanDef beanDef = new BeanDef();
		// Without an id, ref, parent or properties, the definition falls through to the no-arg
		// constructor, and only the ContextAware and Lifecycle steps apply.
		beanDef.setBeanClass(type);
		beanDef.setSingleton(false);
		return (T) createBean(beanDef);
	}

	@SuppressWarnings({ "unchecked" })
	public final <T> T findBean(Class<T> beanClass) {
		Object result = beansByClass.get(beanClass);

		if (result == null) {
			BeanDef beanDef = beanDefsByClass.get(beanClass);

			if (beanDef != null) {
				result = beans.get(beanDef.getId());
				if (result != null) {
					return (T) result;
				}
			}

			for (Object o : beans.values()) {
				if (beanClass.isAssignableFrom(o.getClass())) {
					return (T) o;
				}
			}
		}

		return (T) result;
	}

	@Override
	public final Object apply(Object key) {
		Object result;
		if (key instanceof String) {
			result = getBeanById((String) key);
		}
		else if (key instanceof Class) {
			result = getBean((Class<?>) key);
		}
		else {
			throw new IllegalArgumentException(String.valueOf(key));
		}
		return result;
	}

}
