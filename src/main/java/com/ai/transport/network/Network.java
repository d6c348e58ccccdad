package com.ai.transport.network;

import java.io.Reader;

/**
 * The network layer's parts that the transport classes plug into.
 */
public interface Network {

	/**
	 * Turns payloads into JSON text and back.
	 */
	public interface JsonCodec {

		public <T> T fromReader (Reader reader, Class<T> clazz);

		public <T> T fromString (String json, Class<T> clazz);

		public String toJson (Object object);
	}
}
