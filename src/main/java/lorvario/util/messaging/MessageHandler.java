package lorvario.util.messaging;

/**
 * local processor of remote message
 * 
 * 
 */
public interface MessageHandler<T> {

	public Class<T> getMessageClass();

	/**
	 * remote node message receive callback
	 * 
	 * @param connection
	 * @param message
	 */
	void handle(Connection connection, T message);
}
