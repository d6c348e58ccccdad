/*
 * An identified message: it carries a string id and is serializable.
 */
package lorvario.util.messaging;

import lorvario.util.lang.Identifiable;

public interface IdMessage extends Identifiable<String>, Message {
}
