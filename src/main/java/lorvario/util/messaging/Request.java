/*
 * Marker for identified messages that are sent expecting a response.
 */
package lorvario.util.messaging;

public interface Request extends IdMessage {
}
