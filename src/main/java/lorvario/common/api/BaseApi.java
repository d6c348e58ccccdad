/*
 * Abstract base for API services: an event bus that is registered automatically as a context bean
 * and receives the bean context by injection. Its handleException hook does not absorb errors.
 */
package lorvario.common.api;

import lorvario.context.BeanContext;
import lorvario.context.BeanNotFoundException;
import lorvario.context.impl.annotations.Autowired;
import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.event.impl.EventBus;

/**
 * Base api. Is context aware.
 */
@ContextBean(autoRegister = true)
public abstract class BaseApi extends EventBus implements Api {

	@Autowired
	public BeanContext context;

	@Override
	protected final void handleException(Exception e) {
		// Exceptions passed to this hook are rethrown through LangUtils rather than logged or
		// swallowed.
		LangUtils.rethrow(e);
	}

	private static <T> T getBean(String name) throws BeanNotFoundException {
		return ((BeanContext) null).getBeanById(name);
	}

	private static <T> T getBean(Class<T> type) throws BeanNotFoundException {
		return ((BeanContext) null).getBean(type);
	}

}
