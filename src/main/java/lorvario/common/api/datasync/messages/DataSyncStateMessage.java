/*
 * Message pairing a class name with a byte array of data, versioned by its fixed serialVersionUID.
 */
package lorvario.common.api.datasync.messages;

import lorvario.util.messaging.Message;

public class DataSyncStateMessage implements Message {
	private static final long serialVersionUID = -156804578563108576L;

	public String className;
	public byte[] data;

}
