/*
 * Base for concrete requests; identity handling comes from the identified-message base class.
 */
package lorvario.util.messaging.impl;

import lorvario.util.messaging.Request;

public abstract class AbstractRequest extends AbstractIdMessage implements Request {

	private static final long serialVersionUID = -8094823997467413352L;

}
