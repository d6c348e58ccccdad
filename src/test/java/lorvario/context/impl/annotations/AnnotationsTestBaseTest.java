package lorvario.context.impl.annotations;

import static org.junit.Assert.assertTrue;

import lorvario.context.BeanContext;

import org.junit.Test;

/**
 * A test built on the test bases in the main code: the inherited testAnnotations registers this
 * test as a bean and has the annotations manager process it.
 */
public class AnnotationsTestBaseTest extends AnnotationsTestBase {

	@Override
	public void configure() {
	}

	@Test
	public void managerListensToTheContextItCameFrom() {
		ContextAnnotationsManager manager = getBean(ContextAnnotationsManager.class);
		BeanContext context = getContext();
		assertTrue(context.getListeners().contains(manager));
	}
}
