/*
 * Reads values from a data stream, passing each object to SerializeHelper.readObject. That call
 * decodes through this reader's current codec table. Methods given their own table install it for
 * the call and then restore the previous one, so nested reads made by codecs use the same table.
 * Lists use a short count and maps an int count followed by alternating key and value objects.
 * Enums are stored as a short ordinal.
 */
package cm.common.serial;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SerialReader extends DataInputStream {

	/**
	 * The active codec table. The initializer runs before constructor bodies, so the private
	 * constructor's table replaces the default.
	 */
	SerializeHelper.TypeCodec[] types;

	{
		types = SerializeHelper.TYPES;
	}

	public SerialReader(InputStream in) {
		super(in);
	}

	private SerialReader(InputStream in, SerializeHelper.TypeCodec[] types) {
		this(in);
		this.types = types;
	}

	private void readMap(Map map) throws IOException {
		readMap(map, types);
	}

	public final <T extends Enum<T>> T readEnum(Class<T> clazz) throws IOException {
		int key = readShort();
		// -1, as the writer emits for null, yields null. Otherwise the value indexes
		// getEnumConstants, so enum order must match between writer and reader.
		return key >= 0 ? clazz.getEnumConstants()[key] : null;
	}

	public final void readMap(Map map, SerializeHelper.TypeCodec[] types) throws IOException {
		// Existing contents are dropped. Java evaluates the put arguments left to right, so the
		// key is read before its value.
		map.clear();
		int count = readInt();
		for (int i = 0; i < count; i++) {
			map.put(readObject(types), readObject(types));
		}
	}

	public final Object readObject() throws IOException {
		return readObject(types);
	}

	public final Object readObject(SerializeHelper.TypeCodec[] types) throws IOException {
		// The given table is installed for the duration of the read so codecs reached from
		// SerializeHelper see it, then the previous table is put back.
		SerializeHelper.TypeCodec[] old = this.types;
		this.types = types;
		Object result = SerializeHelper.readObject(this);
		this.types = old;
		return result;
	}

	private <T> T readValue() throws IOException {
		return (T) SerializeHelper.readObject(this);
	}

	public final ArrayList readList() throws IOException {
		// The count is a short, matching the writer's limit of Short.MAX_VALUE items. A negative
		// count makes the ArrayList constructor throw.
		int count = readShort();
		ArrayList list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			list.add(readObject());
		}
		return list;
	}

	private void readListInto(List list) throws IOException {
		int count = readShort();
		for (int i = 0; i < count; i++) {
			list.add(readObject());
		}
	}

	private List readList(SerializeHelper.TypeCodec[] types) throws IOException {
		int count = readShort();
		ArrayList list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			list.add(readObject(types));
		}
		return list;
	}

	private boolean hasType(Class<?> type) {
		// Only an exact codec class counts; subclasses do not match.
		for (SerializeHelper.TypeCodec codec : types) {
			if (codec.getClass() == type) {
				return true;
			}
		}
		return false;
	}

}
