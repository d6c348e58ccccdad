/*
 * Checks the bean context that ContextFactory builds from the test-context definition on the
 * classpath. Before each test, createContext resets Clock.created and builds a new context.
 * Clock.created is a static count of Clock constructions, and it tells eager, lazy and repeated
 * creation apart. The nested classes serve as bean types: some are fetched by id from the
 * definition, others only by class, where their annotation decides whether one instance is shared.
 */
package lorvario.context.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import lorvario.common.api.system.impl.SystemApiImpl;
import lorvario.context.BeanContext;
import lorvario.context.BeanNotFoundException;
import lorvario.context.ContextAware;
import lorvario.context.impl.annotations.Autowired;
import lorvario.context.impl.annotations.ContextBean;

import org.junit.Before;
import org.junit.Test;

/**
 * Beans defined in an XML context definition, read through the XML-to-bean loader.
 */
public class ContextFactoryTest {

	/**
	 * Counts every construction in the static created field and keeps the context handed to
	 * setContext, so tests can see both when a clock was made and what it was given.
	 */
	public static class Clock implements ContextAware {
		static int created;
		BeanContext context;

		public Clock() {
			created++;
		}

		@Override
		public void setContext(BeanContext c) {
			context = c;
		}
	}

	public static class Stamp {
	}

	/**
	 * Marked autoRegister = false; fetched by class it yields a new instance on each getBean call,
	 * unlike the unannotated Shelf.
	 */
	@ContextBean(autoRegister = false)
	public static class Ticket {
	}

	/**
	 * Filled from the definition's properties: width from a plain value (120), clock from a
	 * reference to the clock bean.
	 */
	public static class Desk {
		int width;
		Clock clock;
	}

	public static class Shelf {
	}

	@ContextBean
	public static class Lamp {
		@Autowired
		Desk desk;

		@Autowired(beanName = "clock")
		Clock clock;
	}

	private BeanContext context;

	@Before
	public void createContext() {
		// Reset before the context is built, because the eager clock is counted while
		// createContext runs.
		Clock.created = 0;
		context = new ContextFactory().createContext("classpath:lorvario/context/impl/test-context");
	}

	@Test
	public void definedBeansAreWiredAndLookedUp() {
		// the eager bean exists before anyone asks for it
		assertEquals(1, Clock.created);
		assertEquals("test", context.getName());

		Clock clock = context.getBeanById("clock");
		assertSame(context, clock.context);
		assertSame(context.getBeanById("desk"), context.getBean(Desk.class));
		// The context itself can be fetched as a bean under CONTEXT_NAME.
		assertSame(context, context.getBeanById(BeanContext.CONTEXT_NAME));
		assertTrue(context.containsBean("stamp"));
		assertTrue(context.isSingleton(clock));
	}

	@Test
	public void definitionPropertiesSetValuesAndRefs() {
		Desk desk = context.getBeanById("desk");
		assertEquals(120, desk.width);
		assertSame(context.getBeanById("clock"), desk.clock);
	}

	@Test
	public void autowiredFieldsAreInjectedByTypeAndById() {
		Lamp lamp = context.getBean(Lamp.class);
		assertSame(context.getBeanById("desk"), lamp.desk);
		assertSame(context.getBeanById("clock"), lamp.clock);
	}

	@Test
	public void systemApiKeepsItsSchedulerUntilTheContextIsDestroyed() {
		SystemApiImpl system = context.getBean(SystemApiImpl.class);
		// The scheduler has to be running right after the context is built.
		assertFalse(system.getScheduler().isShutdown());
		((DefaultBeanContext) context).start();
		assertTrue(system.getScheduler().isShutdown());
	}

	@Test
	public void lazyChildDefinitionTakesItsParentsClassOnFirstUse() {
		// Only the eager clock exists here; the first fetch of spareClock builds a second Clock,
		// and a second fetch returns that same instance.
		assertEquals(1, Clock.created);
		Clock spare = context.getBeanById("spareClock");
		assertEquals(2, Clock.created);
		assertNotSame(context.getBeanById("clock"), spare);
		assertSame(spare, context.getBeanById("spareClock"));
	}

	@Test
	public void nonSingletonDefinitionGivesNewInstances() {
		// The stamp definition is not a singleton: each getBeanById builds a new object, and
		// isSingleton reports false.
		Stamp stamp = context.getBeanById("stamp");
		assertNotSame(stamp, context.getBeanById("stamp"));
		assertFalse(context.isSingleton(stamp));
	}

	@Test
	public void undefinedClassesBecomeBeansByTheirAnnotation() {
		// Shelf fetched by class is one cached instance and Ticket is not, while createBean builds
		// a new object on each call, even for Shelf.
		assertSame(context.getBean(Shelf.class), context.getBean(Shelf.class));
		assertNotSame(context.getBean(Ticket.class), context.getBean(Ticket.class));
		assertNotSame(context.createBean(Shelf.class), context.createBean(Shelf.class));
	}

	@Test
	public void missingBeansThrowBeanNotFound() {
		// An unknown id and a type with no bean both fail with BeanNotFoundException rather than
		// returning null.
		try {
			context.getBeanById("nothing");
			fail();
		} catch (BeanNotFoundException expected) {
		}
		try {
			context.getBean(Runnable.class);
			fail();
		} catch (BeanNotFoundException expected) {
		}
	}
}
