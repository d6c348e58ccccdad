/*
 * Persists two colours, white and opaque black by default, each written as one int and read back
 * in the same order.
 */
package com.telrilin.bikes.model.colors;

import cm.common.gdx.ColorHelper;
import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import com.badlogic.gdx.graphics.Color;

import java.io.IOException;

public final class ColorPair implements Persistable {
	public Color primary = new Color(0xFFFFFFFF);

	public Color secondary = new Color(0x000000FF);

	@Override
	public final void writeTo(SerialWriter writer) throws IOException {
		writer.writeInt(ColorHelper.toArgb(primary));
		writer.writeInt(ColorHelper.toArgb(secondary));
	}

	@Override
	public final void readFrom(SerialReader reader) throws IOException {
		// Reads fill the existing Color objects in place, so references already held to primary or
		// secondary see the loaded values.
		Color.rgba8888ToColor(primary, reader.readInt());
		Color.rgba8888ToColor(secondary, reader.readInt());
	}
}
