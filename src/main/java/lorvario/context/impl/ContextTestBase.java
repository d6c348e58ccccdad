package lorvario.context.impl;

import lorvario.context.BeanContext;
import lorvario.context.impl.def.ContextDef;

/**
 * Base of tests that need a bean context. Each test instance gets its own context, built on first
 * use from an empty definition, so beans come from their classes and annotations alone.
 */
public abstract class ContextTestBase {

	private DefaultBeanContext context;

	protected final BeanContext getContext() {
		if (context == null) {
			context = new DefaultBeanContext();
			context.setContextDef(new ContextDef());
			// initializes the context, see ContextFactory
			context.stop();
		}
		return context;
	}

	protected final <T> T getBean(Class<T> type) {
		return getContext().getBean(type);
	}
}
