package lorvario.util.messaging.impl;

import lorvario.util.messaging.Response;

/**
 * basic {@link Response} implementation
 * 
 */
public abstract class AbstractResponse extends AbstractIdMessage implements lorvario.util.messaging.Response {

	private static final long serialVersionUID = 6149233430786971920L;

	/**
	 * error if error occurs while processing request
	 */
	public Object error;
}
