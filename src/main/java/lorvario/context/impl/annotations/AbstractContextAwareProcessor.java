/*
 * Base for bean processors that are handed a bean context, look up a PoolRegistry from it as soon
 * as the context arrives, and fetch a scheduled executor only on first need; subclasses do their
 * work in process().
 */
package lorvario.context.impl.annotations;

import java.util.concurrent.ScheduledExecutorService;

import lorvario.context.BeanContext;
import lorvario.context.BeanNotFoundException;
import lorvario.context.ContextAware;
import lorvario.util.lang.pool.PoolRegistry;
import lorvario.util.log.LogManager;
import lorvario.util.log.Logger2;

public abstract class AbstractContextAwareProcessor implements ContextAware, ContextAnnotationsManager.BeanProcessor {

	protected BeanContext context;

	protected PoolRegistry converter;

	protected ScheduledExecutorService executor;

	protected transient Logger2 log = LogManager.getLoggerByClass(getClass());

	@Override
	public final boolean accept() {
		return false;
	}

	@Override
	public final void setContext(BeanContext context) {
		this.context = context;
		// The registry lookup runs inside setContext, so a context without a PoolRegistry bean
		// fails here, not later in process().
		converter = context.getBean(PoolRegistry.class);
	}

	private <T> T getBean(Class<T> beanClass) {
		return context.getBean(beanClass);
	}

	private <T> T findBean(Class<T> beanClass) {
		T bean = null;
		try {
			// Returns null instead of passing on BeanNotFoundException when the context holds no
			// bean of that class.
			bean = context.getBean(beanClass);
		} catch (BeanNotFoundException ex) {
		}
		return bean;
	}

	private ScheduledExecutorService getExecutor() {
		// The first call fetches the executor from the context and stores it in the field, and
		// later calls reuse the stored one.
		if (executor == null) {
			executor = context.getBean(ScheduledExecutorService.class);
		}
		return executor;
	}

	public abstract void process();
}
