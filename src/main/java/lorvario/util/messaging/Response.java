/*
 * Marker for identified messages that are sent back in answer to requests.
 */
package lorvario.util.messaging;

public interface Response extends IdMessage {
}
