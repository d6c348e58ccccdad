/*
 * Carries the remote method's return value; failures travel in the error field the proxy reads.
 */
package lorvario.util.messaging.rmi;

import lorvario.util.messaging.impl.AbstractResponse;

public class RmiResponse extends AbstractResponse {
    private static final long serialVersionUID = -6212173799803178787L;

    public Object result;

}
