/*
 * Unchecked exception carrying the error object returned by the remote side; its message is
 * String.valueOf of that object.
 */
package lorvario.util.messaging.rmi;

public class RmiRemoteException extends RuntimeException {
    private static final long serialVersionUID = 3826560866205388424L;
    
    Object remoteObject;
    
    public RmiRemoteException(Object remote) {
        super(String.valueOf(remote));
        this.remoteObject = remote;
    }
    
    @SuppressWarnings("unchecked")
	private <T> T getRemoteObject() {
        return (T) remoteObject;
    }        
}
