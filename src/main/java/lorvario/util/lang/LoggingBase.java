/*
 * Base class that gives each subclass a logger looked up by its runtime class, with forwarding
 * helpers for each log level. It adds helpers that throw when a check fails, plus empty Lifecycle
 * and EventListener methods for subclasses to override.
 */
package lorvario.util.lang;

import lorvario.context.impl.annotations.ContextBean;
import lorvario.util.lang.event.Event;
import lorvario.util.lang.event.EventListener;
import lorvario.util.log.LogManager;
import lorvario.util.log.Logger2;

@ContextBean
public class LoggingBase implements EventListener, Lifecycle {

	/**
	 * Marked transient, so Java serialization of subclasses skips the logger.
	 */
	protected transient Logger2 log;

	public LoggingBase() {
		// getClass() returns the concrete subclass, so log entries are attributed to it rather
		// than to LoggingBase.
		log = LogManager.getLoggerByClass(getClass());
	}

	public final boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	private boolean isInfoEnabled() {
		return log.isInfoEnabled();
	}

	public final void debug(Object msg) {
		log.debug(msg);
	}

	private void debugWithCause(Object msg, Throwable exception) {
		log.debugWithThrowable(msg, exception);
	}

	private void info(Object msg) {
		log.info(msg);
	}

	private void infoWithCause(Object msg, Throwable exception) {
		log.infoWithThrowable(msg, exception);
	}

	private void warn(Object msg) {
		log.warn(msg);
	}

	private void warnWithCause(Object msg, Throwable exception) {
		log.warnWithThrowable(msg, exception);
	}

	private void error(Object msg) {
		log.error(msg);
	}

	private void errorWithCause(Object msg, Throwable exception) {
		log.errorWithThrowable(msg, exception);
	}

	private void fatal(Object msg) {
		log.fatal(msg);
	}

	private void fatalWithCause(Object msg, Throwable exception) {
		log.fatalWithThrowable(msg, exception);
	}

	private static void print(Object o) {
		System.out.println(o);
	}

	private static void printf(String format, Object... args) {
		String msg = String.format(format, args);
		System.out.println(msg);
	}

	/**
	 * Rethrows the given exception by default.
	 */
	protected void handleException(Exception exception) {
		// Subclasses can override this to log or swallow the exception instead of rethrowing it.
		LangUtils.rethrow(exception);
	}

	private static void fail(String msg) {
		LangUtils.fail(msg);
	}

	private static void failWithCause(String msg, Exception cause) {
		LangUtils.fail(msg, cause);
	}

	private static void throwCode(String code) {
		// The code also serves as the message.
		throw new CodeException(code, code);
	}

	private static void throwCodeWithMessage(String code, String message) {
		throw new CodeException(message, code);
	}

	private static void throwNullPointer(String msgFormat, Object... msgArgs) {
		throw new NullPointerException(String.format(msgFormat, msgArgs));
	}

	/**
	 * The message is formatted only on failure. For example, check(n > 0, "bad n: %d", n) with n =
	 * 0 throws RuntimeException "bad n: 0".
	 */
	protected static void check(boolean condition, String errMsgFormat, Object... msgArgs) {
		if (!condition) {
			throw new RuntimeException(String.format(errMsgFormat, msgArgs));
		}
	}

	/**
	 * Throws {@link RuntimeException} with "Validation failed" message if given
	 * condition is not satisfied
	 */
	private static void validate(boolean condition) {
		check(condition, "Validation failed");
	}

	private static <T> T cast(Object object) {
		return LangUtils.cast(object);
	}

	/**
	 * Empty lifecycle and event hooks, so subclasses override only what they need.
	 */
	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void onEvent(Event e) {
	}

	private static long currentTime() {
		return System.currentTimeMillis();
	}
}
