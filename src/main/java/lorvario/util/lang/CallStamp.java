package lorvario.util.lang;

import java.util.Date;

/**
 * Captures the stack trace, thread name and time of its creation.
 * Instances are created only when assertions are enabled.
 */
public class CallStamp {
	/**
	 * Fixed once at class initialization. create returns null when assertions are off, so callers
	 * must accept null.
	 */
	private static final boolean assertionsOff;

	static {
		assertionsOff = !CallStamp.class.desiredAssertionStatus();
	}

	public static CallStamp create() {
		return !assertionsOff ? new CallStamp() : null;
	}

	/**
	 * Field initializers run in the constructor, so these capture the creating call.
	 */
	public final String stack = StringUtils.currentStackTrace();

	public final String thread = Thread.currentThread().getName();

	public final long time = System.currentTimeMillis();

	@Override
	public String toString() {
		return getClass().getSimpleName() + ", time=" + new Date(time) + ", stack=" + stack;
	}
}
