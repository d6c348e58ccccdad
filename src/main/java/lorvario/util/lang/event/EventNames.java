/*
 * Builds an event-name prefix from a class name followed by a colon.
 */
package lorvario.util.lang.event;

public final class EventNames {

	public static String getPrefix(Class<?> type) {
		StringBuilder sb = new StringBuilder();
		sb.append(type.getName()).append(":");
		return sb.toString();
	}

}
