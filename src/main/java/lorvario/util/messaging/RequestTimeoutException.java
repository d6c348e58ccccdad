/*
 * Unchecked exception named in the request methods for requests that time out.
 */
package lorvario.util.messaging;

public class RequestTimeoutException extends RuntimeException {

	private static final long serialVersionUID = -8585246224479231638L;

}
