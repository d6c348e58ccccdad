package lorvario.util.messaging.impl;

import lorvario.util.lang.AbstractIdEntity;
import lorvario.util.messaging.IdMessage;

/**
 * identified network message
 * 
 * @see Request
 * @see Response
 */
public abstract class AbstractIdMessage extends AbstractIdEntity implements IdMessage {

	private static final long serialVersionUID = 7175202326130282260L;
}
