/*
 * Message carrying a class hash code together with a byte array of data.
 */
package lorvario.common.api.datasync.messages;

import lorvario.util.messaging.Message;

public class DataSyncChangeMessage implements Message {
	private static final long serialVersionUID = 2864462932005255490L;

	public int classHash;
	public byte[] data;

}
