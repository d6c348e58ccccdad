/*
 * Lazily builds a bean context from one fixed classpath location and caches it in the instance.
 * Bean lookups by id or by type go through that cache. Reloading builds a fresh context and
 * replaces the cached one.
 */
package lorvario.util.context;

import lorvario.Log2;
import lorvario.context.BeanContext;
import lorvario.context.impl.ContextFactory;

public abstract class AbstractContextHolder extends Log2 {

	private BeanContext context;
	
	/**
	 * Only the first call creates the context; later calls return the cached one until
	 * reloadContext replaces it.
	 */
	private BeanContext getContext() {
		if (context == null) {
			ContextFactory factory = new ContextFactory();
			BeanContext tmpContext = factory.createContext(getContextPath());
			context = tmpContext;
		}
		return context;
	}
	
	/**
	 * Always creates a new context and overwrites the cache, so later lookups see the new one.
	 */
	private BeanContext reloadContext() {
		ContextFactory factory = new ContextFactory();
		BeanContext tmpContext = factory.createContext(getContextPath());
		context = tmpContext;
		return context;
	}
	
	private static String getContextPath() {
		return "classpath:context/lorvario-common";
	}
	
	private Object getBeanById(String id) {
		return getContext().getBeanById(id); 
	}
	
	private <T> T getBeanByType(Class<T> clazz) {
		return getContext().getBean(clazz); 
	}
	
	private static void print(Object msg) {
		System.out.println(String.valueOf(msg));
	}
}
