package lorvario.util.dataio;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lorvario.util.lang.value.MixedInt;

/**
 * Concrete codec that registers the twelve built-in types at fixed codes 0 to 11, in the same
 * order as SUPPORTED_TYPES. writeValue and readValue switch on the typeCode left by the base class
 * header methods, writing or reading only the payload. These codes form the wire format, so
 * changing a constant or the registration order changes how stored data is read.
 */
public final class StandardDataIo extends AbstractDataIo {

	// TYPE CODES

	// base

	public static final int TYPE_BOOLEAN = 0;
	public static final int TYPE_BYTE = 1;
	public static final int TYPE_CHAR = 2;
	public static final int TYPE_DOUBLE = 3;
	public static final int TYPE_FLOAT = 4;
	public static final int TYPE_INT = 5;
	public static final int TYPE_LONG = 6;
	public static final int TYPE_SHORT = 7;
	public static final int TYPE_STRING = 8;
	public static final int TYPE_LIST = 9;
	public static final int TYPE_MIXED_INT = 10;
	public static final int TYPE_DATE = 11;
	/**
	 * Equal to the highest code, TYPE_DATE.
	 */
	public static final int TYPE_LAST = 11;

	/**
	 * registerTypeAt throws unless each call lands on its declared code, which ties these
	 * constants to the registration order.
	 */
	public StandardDataIo() {
		registerTypeAt(Boolean.class, TYPE_BOOLEAN);
		registerTypeAt(Byte.class, TYPE_BYTE);
		registerTypeAt(Character.class, TYPE_CHAR);
		registerTypeAt(Double.class, TYPE_DOUBLE);
		registerTypeAt(Float.class, TYPE_FLOAT);
		registerTypeAt(Integer.class, TYPE_INT);
		registerTypeAt(Long.class, TYPE_LONG);
		registerTypeAt(Short.class, TYPE_SHORT);
		registerTypeAt(String.class, TYPE_STRING);
		registerTypeAt(ArrayList.class, TYPE_LIST);
		registerTypeAt(MixedInt.class, TYPE_MIXED_INT);
		registerTypeAt(Date.class, TYPE_DATE);
	}

	@Override
	final void writeValue(Object obj) throws Exception {

		// base

		boolean recognized;

		// typeCode came from writeHeader's exact-class lookup for this object, so each cast below
		// matches the object's real class.
		switch (typeCode) {

			case TYPE_BOOLEAN:
				boolean booleanValue = (Boolean)obj;
				output.writeBoolean(booleanValue);
				recognized = true;
				break;
			case TYPE_BYTE:
				byte byteValue = (Byte)obj;
				output.writeByte((int)(byteValue));
				recognized = true;
				break;
			case TYPE_CHAR:
				char charValue = (Character)obj;
				output.writeChar((int)(charValue));
				recognized = true;
				break;
			case TYPE_DOUBLE:
				double doubleValue = (Double)obj;
				output.writeDouble(doubleValue);
				recognized = true;
				break;
			case TYPE_FLOAT:
				float floatValue = (Float)obj;
				output.writeFloat(floatValue);
				recognized = true;
				break;
			case TYPE_INT:
				writeInt((int)((Integer)obj));
				recognized = true;
				break;
			case TYPE_LONG:
				writeLong((long)((Long)obj));
				recognized = true;
				break;
			case TYPE_SHORT:
				writeShort((short)((Short)obj));
				recognized = true;
				break;
			case TYPE_STRING:
				String stringValue = (String)obj;
				output.writeUTF(stringValue);
				recognized = true;
				break;
			case TYPE_LIST:
				// Writes a short count and then each item with its own header, via writeObject.
				writeList((List)obj);
				recognized = true;
				break;
			case TYPE_MIXED_INT:
				// writeMixedInt and writeDate write their own header before the payload, which
				// readMixedInt and readDate expect.
				writeMixedInt((MixedInt)obj);
				recognized = true;
				break;
			case TYPE_DATE:
				writeDate((Date)obj);
				recognized = true;
				break;

			default: {
				recognized = false;
				break;
			}
		}

		if (!recognized) {
			// Reached only for a registered code with no case above.
			throw new RuntimeException("Failed to write object, unsupported type: " + obj);
		}
	}

	/**
	 * Same dispatch as writeValue, but the code is given by the caller and an unknown code returns
	 * false instead of throwing.
	 */
	private boolean writeByCode(Object value, int typeCode) throws Exception {

		// base

		boolean recognized = true;

		switch (typeCode) {

			case TYPE_BOOLEAN:
				boolean booleanValue = (Boolean)value;
				output.writeBoolean(booleanValue);
				break;
			case TYPE_BYTE:
				byte byteValue = (Byte)value;
				output.writeByte((int)(byteValue));
				break;
			case TYPE_CHAR:
				char charValue = (Character)value;
				output.writeChar((int)(charValue));
				break;
			case TYPE_DOUBLE:
				double doubleValue = (Double)value;
				output.writeDouble(doubleValue);
				break;
			case TYPE_FLOAT:
				float floatValue = (Float)value;
				output.writeFloat(floatValue);
				break;
			case TYPE_INT:
				writeInt((int)((Integer)value));
				break;
			case TYPE_LONG:
				writeLong((long)((Long)value));
				break;
			case TYPE_SHORT:
				writeShort((short)((Short)value));
				break;
			case TYPE_STRING:
				String stringValue = (String)value;
				output.writeUTF(stringValue);
				break;
			case TYPE_LIST:
				writeList((List)value);
				break;
			case TYPE_MIXED_INT:
				writeMixedInt((MixedInt)value);
				break;
			case TYPE_DATE:
				writeDate((Date)value);
				break;

			default: {
				recognized = false;
				break;
			}
		}

		return recognized;
	}

	/**
	 * Private and static, so it does not replace AbstractDataIo's private readHeader; the base
	 * class's readObject still calls its own.
	 */
	private static boolean readHeader() throws Exception {

		return false;
	}

	@Override
	final <T> T readValue() throws Exception {
		T value = null;

		// base

		switch (typeCode) {
			case TYPE_BOOLEAN:
				value = (T)(Boolean)input.readBoolean();
				break;
			case TYPE_BYTE:
				value = (T)(Byte)input.readByte();
				break;
			case TYPE_CHAR:
				value = (T)(Character)input.readChar();
				break;
			case TYPE_DOUBLE:
				value = (T)(Double)input.readDouble();
				break;
			case TYPE_FLOAT:
				value = (T)(Float)input.readFloat();
				break;
			case TYPE_INT:
				value = (T)(Integer)readInt();
				break;
			case TYPE_LONG:
				value = (T)(Long)readLong();
				break;
			case TYPE_SHORT:
				value = (T)(Short)readShort();
				break;
			case TYPE_STRING:
				value = (T)input.readUTF();
				break;
			case TYPE_LIST:
				value = (T)readList(new ArrayList<Object>());
				break;
			case TYPE_MIXED_INT:
				value = (T)readMixedInt();
				break;
			case TYPE_DATE:
				value = (T)readDate();
				break;

		}
		// For data written by writeValue every case yields a non-null value, so null here means
		// typeCode matched no case.
		if (value == null) {
			throw new RuntimeException("Failed to read object, unsupported type, code=" + typeCode);
		}
		return value;
	}

	/**
	 * Same switch as readValue, but it neither checks the header nor throws; an unknown code
	 * returns null. It does not replace the base class's private readObject.
	 */
	private Object readObject() throws Exception {
		Object value = null;

		// base

		switch (typeCode) {

			case TYPE_BOOLEAN:
				value = (Boolean)input.readBoolean();
				break;
			case TYPE_BYTE:
				value = (Byte)input.readByte();
				break;
			case TYPE_CHAR:
				value = (Character)input.readChar();
				break;
			case TYPE_DOUBLE:
				value = (Double)input.readDouble();
				break;
			case TYPE_FLOAT:
				value = (Float)input.readFloat();
				break;
			case TYPE_INT:
				value = (Integer)readInt();
				break;
			case TYPE_LONG:
				value = (Long)readLong();
				break;
			case TYPE_SHORT:
				value = (Short)readShort();
				break;
			case TYPE_STRING:
				value = input.readUTF();
				break;
			case TYPE_LIST:
				value = readList(new ArrayList());
				break;
			case TYPE_MIXED_INT:
				value = readMixedInt();
				break;
			case TYPE_DATE:
				value = readDate();
				break;

		}
		return value;
	}

	private static Object readBoolean() throws Exception {

		return null;
	}
}
