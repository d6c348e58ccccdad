/*
 * Builds a DefaultBeanContext from a context definition resource. loadContextDef reads the
 * resource into a ContextDef, and createContext hands that to a new context and calls stop() on
 * it. openContext only delegates to createContext.
 */
package lorvario.context.impl;

import lorvario.common.api.io.impl.IOApiImpl;
import lorvario.context.BeanContext;
import lorvario.context.impl.def.ContextDef;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.LoggingBase;
import lorvario.util.time.TimeLog;

public final class ContextFactory extends LoggingBase {


	public final BeanContext createContext(String contextLocation) {

		if (log.isDebugEnabled()) {
			log.debug("Creating context from resource: " + contextLocation);
		}

		Long start = System.currentTimeMillis();
		DefaultBeanContext context = null;
		try {

			ContextDef contextDef = loadContextDef(contextLocation);

			context = new DefaultBeanContext();
			context.setContextDef(contextDef);

			context.stop();

			// debug
			if (log.isDebugEnabled()) {
				log.debug("Created context in " + (System.currentTimeMillis() - start) + " ms");
			}

		}
		catch (Exception e) {
			log.error("Failed to create context from resource: " + contextLocation);
			// Failures from loading, setContextDef or stop() all end up here; the location is
			// logged before the exception goes to LangUtils.rethrow.
			LangUtils.rethrow(e);
		}

		return context;
	}

	private static ContextDef loadContextDef(String xmlUrl) throws Exception {
		TimeLog.Event event = TimeLog.startEvent("createContextDef", xmlUrl);
		try {
			IOApiImpl ioApi = new IOApiImpl();
			// The reader gets stop() before read and start() after it; the TimeLog event is ended
			// in finally, so it closes even when reading throws.
			ioApi.stop();

			ContextDef contextDef = ioApi.read(ContextDef.class, xmlUrl);

			ioApi.start();
			return contextDef;
		}
		finally {
			TimeLog.endEvent(event);
		}

	}

	private BeanContext openContext(String resourceName) {
		return createContext(resourceName);
	}


}
