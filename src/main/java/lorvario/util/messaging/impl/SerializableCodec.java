/*
 * Implements both the reader and the writer for Serializable messages. Each object is handed to a
 * Serializer, which deserializes it from the data stream or serializes it into the stream. The
 * no-argument constructor leaves the serializer null, so it must be set before read or write is
 * called.
 */
package lorvario.util.messaging.impl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

import lorvario.common.api.io.Serializer;
import lorvario.util.lang.LoggingBase;
import lorvario.util.messaging.MessageReader;
import lorvario.util.messaging.MessageWriter;

/**
 * {@link Serializable} based network message codec using {@link Serializer}.
 */
public final class SerializableCodec<T extends Serializable> extends LoggingBase implements MessageReader, MessageWriter {

	Serializer serializer;

	public SerializableCodec() {
	}

	public SerializableCodec(Serializer ser) {

		serializer = ser;
	}

	@Override
	public Object read(DataInputStream input, Class clazz) throws IOException {
		@SuppressWarnings("unchecked")
		Object messageObject = (T) serializer.deserialize(clazz, input);

		return messageObject;
	}

	@Override
	public void write(DataOutputStream output, Object value) throws IOException {
		// A value that is not Serializable fails here with a ClassCastException.
		Serializable serializable = (Serializable) value;
		serializer.serialize(serializable, output);
	}

}
