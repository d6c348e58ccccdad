/*
 * Names the type and method to call remotely, plus the arguments; the receiving handler picks the
 * overload from the arguments' runtime classes.
 */
package lorvario.util.messaging.rmi;

import lorvario.util.messaging.impl.AbstractRequest;

public class RmiRequest extends AbstractRequest {
	private static final long serialVersionUID = 4737844718346353417L;
	
	public String typeName;
	public String methodName;
	public Object[] parameters;
	
}
