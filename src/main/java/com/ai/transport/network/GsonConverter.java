/*
 * Implements Network.JsonCodec by handing every read and write to one Gson instance with default
 * settings.
 */
package com.ai.transport.network;

import com.google.gson.Gson;

import java.io.Reader;

public class GsonConverter implements Network.JsonCodec {

	private final Gson gson = new Gson();

	@Override
	public <T> T fromReader (Reader reader, Class<T> clazz) {
		// Gson reads from the reader but leaves closing it to the caller.
		return gson.fromJson(reader, clazz);
	}

	@Override
	public <T> T fromString (String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	@Override
	public String toJson (Object object) {
		return gson.toJson(object);
	}

}
