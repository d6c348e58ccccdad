/*
 * Resolves beans from three maps of BeanInfo records, keyed by id, by type and by bean instance,
 * all filled by registerInfo. Every record made here is a singleton, so its first instance is
 * cached and returned on later lookups. Instances come either from reflection on the record's
 * type, with context injection and property-set events, or from the subclass's newInstance. Each
 * creation is wrapped in before- and after-create events.
 */
package lorvario.context.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.context.BeanContext;
import lorvario.context.BeanNotFoundException;
import lorvario.context.ContextAware;
import lorvario.context.impl.annotations.ContextBean;
import lorvario.context.impl.def.BeanDef;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.Lifecycle;
import lorvario.util.lang.StringUtils;
import lorvario.util.reflect.ReflectionUtils;

/**
 * context with pre-registered class
 * */
public abstract class AbstractStaticContext extends AbstractContext implements BeanContext {

	Map<String, BeanInfo> beansById = new HashMap<String, BeanInfo>();
	Map<Class<?>, BeanInfo> beansByType = new HashMap<Class<?>, BeanInfo>();
	Map<Object, BeanInfo> beansByObject = new HashMap<Object, BeanInfo>();

	@Override
	public final <T> T getBeanById(String id) {
		BeanInfo i = beansById.get(id);
		if (i == null) {
			throw new BeanNotFoundException(id);
		}
		return resolveBean(i);
	}

	@Override
	public final <T> T getBean(Class<T> type) {
		// Lookup order: exact type entry, then the first id-registered bean whose type is a
		// subtype, cached under the requested type, then a new record for the type itself.
		BeanInfo i = beansByType.get(type);
		if (i == null) {
			log.error("Missing bean type: " + type);
			// HashMap iteration order decides which match wins when several registered types fit.
			for (BeanInfo j : beansById.values()) {
				if (j.type != null && type.isAssignableFrom(j.type)) {
					beansByType.put(type, i = j);
					break;
				}
			}
			if (i == null) {
				log.error("Missing bean info: " + type);
				// Hash 0 makes instantiateBean build this bean by reflection from the requested
				// type.
				i = registerInfo(null, null, type, 0);
				ContextBean ann = ReflectionUtils.findAnnotation(ContextBean.class, type);
				if (ann != null) {
					boolean singleton = !StringUtils.isBlank(ann.name());
					boolean lazy = !StringUtils.isBlank(ann.name());
				}
			}
		}
		return resolveBean(i);
	}

	@SuppressWarnings("unchecked")
	private <T> T resolveBean(BeanInfo i) {
		Object bean;
		if (i.singleton) {
			if (i.bean == null) {
				i.bean = instantiateBean(i);
			}
			bean = i.bean;
		} else {
			bean = instantiateBean(i);
		}
		return (T) bean;
	}

	@Override
	public final void registerBean(String id, Class<?> type, Object bean) {
		// The id's hash code is taken, so id must not be null. A nonzero hash sends any later
		// instantiation of this record to newInstance.
		registerInfo(bean, id, type, id.hashCode());
	}

	@Override
	public final boolean containsBean(String id) {
		return beansById.containsKey(id);
	}

	@Override
	public final boolean isSingleton(Object bean) {
		BeanInfo beanInfo = beansByObject.get(bean);
		return beanInfo == null ? false : beanInfo.singleton;
	}

	@Override
	public final List<BeanDef> getBeanDefs() {
		LangUtils.notImplemented();
		return null;
	}

	private BeanInfo registerInfo(Object bean, String id, Class<?> type, int hash) {
		BeanInfo i = new BeanInfo();
		i.id = id;
		i.type = type;
		i.singleton = true;
		i.bean = bean;
		i.hash = hash;

		if (id != null) {
			// Duplicate ids and beans are caught only with assertions enabled; otherwise the new
			// record replaces the old one. Types are never checked, so the latest record for a
			// type wins.
			assert !beansById.containsKey(id) : "Duplicate id " + id;
			beansById.put(id, i);
		}
		if (type != null) {
			beansByType.put(type, i);
		}
		if (bean != null) {
			assert !beansByObject.containsKey(bean) : "Duplicate bean " + bean;
			beansByObject.put(bean, i);
		}

		return i;
	}

	private BeanInfo createInfo(Class<?> type) {
		return registerInfo(null, null, type, 0);
	}

	protected abstract Object newInstance();

	private Object instantiateBean(BeanInfo info) {
		assert !info.singleton || info.bean == null : "Created another instance of singleton bean: " + info;
		printf(EVENT_BEFORE_BEAN_CREATE, new Object[] { info.id });
		// Hash 0 takes the reflective path: create the type, inject the context, cache singletons,
		// then fire the before- and after-properties events. Any other hash uses newInstance and
		// skips those steps.
		Object result = info.hash == 0 //
				? firePropertiesSet(info,
						initializeBean(info,
								ReflectionUtils.newInstance(info.type))) //
				: newInstance();
		// Lifecycle beans have stop() called right after creation and before the after-create
		// event.
		if (result instanceof Lifecycle) {
			((Lifecycle) result).stop();
		}
		printf(EVENT_AFTER_BEAN_CREATE, new Object[] { info.id, result });
		return result;
	}

	static public class BeanInfo extends AbstractEntity {

		private static final long serialVersionUID = -7211968256344525146L;
		public String id;
		public Class<?> type;
		public boolean singleton;
		public Object bean;
		public int hash;
	}

	private <T> T initializeBean(BeanInfo info, T result) {
		if (result instanceof ContextAware) {
			((ContextAware) result).setContext(this);
		}
		if (info.singleton) {
			info.bean = result;
		}
		printf(EVENT_BEFORE_BEAN_PROPERTIES_SET, new Object[] { info.id, result });
		return result;
	}

	private <T> T firePropertiesSet(BeanInfo info, T result) {
		printf(EVENT_AFTER_BEAN_PROPERTIES_SET, new Object[] { info.id, result });
		return result;
	}

	private static Object failCreate(BeanInfo info) {
		throw new RuntimeException("Failed to create bean: " + info);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> listOf(Object... e) {
		List<T> l = new ArrayList<T>(e.length);
		for (Object o : e) {
			l.add((T) o);
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private static <K, V> Map<K, V> mapOf(Object... e) {
		int l = e.length;
		HashMap<K, V> m = new HashMap<K, V>((int) (l * 0.75 + 1));
		for (int i = 0; i < l; i += 2) {
			m.put((K) e[i], (V) e[i + 1]);
		}
		return m;
	}
}
