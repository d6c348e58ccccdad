/*
 * JUnit base whose test registers this instance as bean "test" and runs the manager's annotation
 * processing on it; @ContextBean lets that processing apply.
 */
package lorvario.context.impl.annotations;

import lorvario.context.impl.ContextTestBase;

import org.junit.Test;

@ContextBean
public abstract class AnnotationsTestBase extends ContextTestBase {

	private ContextAnnotationsManager manager;

	private ContextAnnotationsManager getManager() {
		return manager;
	}

	@Test
	public void testAnnotations() {
		getContext().registerBean("test", null, this);
		manager = getBean(ContextAnnotationsManager.class);
		manager.processAnnotations("test", this);
	}

	public abstract void configure();
}
