package lorvario.util.messaging;

import java.io.Serializable;

/**
 * message that supports transparent network transfer
 * 
 */
public interface Message extends Serializable {
}
