/*
 * Writes values to a data stream in the layout SerialReader expects. Each object goes to
 * SerializeHelper.writeObject, which encodes with this writer's current codec table. The table can
 * be swapped for a single call and is restored afterwards. Lists carry a short count and maps an
 * int count followed by key and value pairs. Enums are written as a short ordinal.
 */
package cm.common.serial;

import cm.common.util.impl.ArrayMap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class SerialWriter extends DataOutputStream {

	/**
	 * Active codec table, defaulting to SerializeHelper.TYPES.
	 */
	SerializeHelper.TypeCodec[] types = SerializeHelper.TYPES;

	public SerialWriter(OutputStream out) {
		super(out);
	}

	public SerialWriter(OutputStream out, SerializeHelper.TypeCodec[] types) {
		this(out);
		this.types = types;
	}

	private void writeMap(ArrayMap map) throws IOException {
		writeMap(map, types);
	}

	public final void writeEnum(Enum typed) throws IOException {
		// Null becomes -1. Reordering enum constants changes what stored ordinals mean.
		writeShort(typed == null ? -1 : typed.ordinal());
	}

	public final void writeMap(ArrayMap map, SerializeHelper.TypeCodec[] types) throws IOException {
		// Only the first size slots of the parallel keys and values arrays are written.
		// SerialReader.readMap reads the same int count and then alternating objects.
		writeInt(map.size);
		for (int i = 0, n = map.size; i < n; i++) {
			writeObject(map.keys[i], types);
			writeObject(map.values[i], types);
		}
	}

	public final void writeObject(Object instance, SerializeHelper.TypeCodec[] types) throws IOException {
		SerializeHelper.TypeCodec[] old = this.types;
		// The table is swapped only for this call so codecs reached from SerializeHelper use it,
		// then the previous one is restored.
		this.types = types;
		SerializeHelper.writeObject(instance, this);
		this.types = old;
	}

	public final void writeList(List<?> instance) throws IOException {
		final int size = instance.size();
		// The count is written as a short, so 32768 items would wrap to a negative number.
		if (size > Short.MAX_VALUE) {
			throw new IllegalArgumentException("Lists with more than " + Short.MAX_VALUE + " items not supported");
		}
		writeShort(size);
		for (int i = 0; i < size; i++) {
			// A false result from SerializeHelper means the element type has no codec and is
			// reported as an IOException. The overload taking a codec table does not check this
			// result.
			if (!SerializeHelper.writeObject(instance.get(i), this)) {
				throw new IOException("Unsupported element type: " + instance.get(i).getClass());
			}
		}
	}

	public final void writeList(List<?> instance, SerializeHelper.TypeCodec[] types) throws IOException {
		final int size = instance.size();
		if (size > Short.MAX_VALUE) {
			throw new IllegalArgumentException("Lists with more than " + Short.MAX_VALUE + " items not supported");
		}
		writeShort(size);
		for (int i = 0; i < size; i++) {
			writeObject(instance.get(i), types);
		}
	}

	private void writeObject(Object instance) throws IOException {
		SerializeHelper.writeObject(instance, this);
	}

	private boolean hasType(Class<?> type) {
		for (SerializeHelper.TypeCodec codec : types) {
			// Matches exact codec classes only.
			if (codec.getClass() == type) {
				return true;
			}
		}
		return false;
	}
}
