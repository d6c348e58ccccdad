/*
 * Lists the types that can be written to and read from Data streams as single values. Each
 * primitive is paired with its wrapper in both orders, and String, Class and any enum are also
 * covered. find maps a class to its constant, and the static write and read switch on the constant
 * to pick the stream call. An enum value travels as one ordinal byte and is read back with
 * readEnum, which needs the enum class.
 */
package lorvario.util.lang;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import lorvario.util.reflect.ReflectionUtils;

public enum SimpleType {

	BOOLEAN(boolean.class, Boolean.class),
	BOOLEAN_OBJ(Boolean.class, boolean.class),

	BYTE(byte.class, Byte.class),
	BYTE_OBJ(Byte.class, byte.class),

	CHAR(char.class, Character.class),
	CHARACTER(Character.class, char.class),

	DOUBLE(double.class, Double.class),
	DOUBLE_OBJ(Double.class, double.class),

	FLOAT(float.class, Float.class),
	FLOAT_OBJ(Float.class, float.class),

	INT(int.class, Integer.class),
	INTEGER(Integer.class, int.class),

	LONG(long.class, Long.class),
	LONG_OBJ(Long.class, long.class),

	SHORT(short.class, Short.class),
	SHORT_OBJ(Short.class, short.class),

	STRING(String.class, null),

	CLASS(Class.class, null),

	ENUM(Enum.class, null),

	;

	/**
	 * type is the exact class this constant stands for. assignableType is the matching primitive
	 * or wrapper, and it is null for STRING, CLASS and ENUM.
	 */
	public final Class<?> type;

	public final Class<?> assignableType;

	private SimpleType(Class<?> type, Class<?> assignableType) {
		this.type = type;
		this.assignableType = assignableType;
	}

	public final boolean isAssignableFrom(Class<?> clazz) {
		// For example, INT.isAssignableFrom(Integer.class) is true through assignableType. ENUM
		// matches only Enum.class itself, not a concrete enum class.
		return type.equals(clazz) || assignableType != null && clazz.equals(assignableType);
	}

	public static boolean isSimpleType(Class<?> clazz) {
		return find(clazz) != null;
	}

	public static SimpleType find(Class<?> clazz) {
		// Enum classes map straight to ENUM. Any other class must equal a constant's type exactly,
		// found by scanning in declaration order, so subclasses and other types are not matched.
		if (!clazz.isEnum()) {
			for (SimpleType st : values()) {
				if (st.type.equals(clazz))
					return st;
			}
		}
		else
			return ENUM;
		return null;
	}

	/**
	 * Unlike find, get throws for unsupported classes instead of returning null.
	 */
	public static SimpleType get(Class<?> clazz) {
		SimpleType type = find(clazz);
		if (type == null)
			throw new IllegalArgumentException("Not simple type: " + clazz);
		return type;
	}

	public static void write(final SimpleType type, final Object value, final DataOutputStream out) throws IOException {
		switch (type) {
			case BOOLEAN:
			case BOOLEAN_OBJ:
				// The cast unboxes the value, so it must be the matching wrapper. A null value
				// throws NullPointerException, and a Long given as INT throws ClassCastException.
				out.writeBoolean((boolean) value);
				break;
			case BYTE:
			case BYTE_OBJ:
				out.writeByte(((Byte) value).byteValue());
				break;
			case CHAR:
			case CHARACTER:
				out.writeChar(((Character) value).charValue());
				break;
			case DOUBLE:
			case DOUBLE_OBJ:
				out.writeDouble((double) value);
				break;
			case FLOAT:
			case FLOAT_OBJ:
				out.writeFloat((float) value);
				break;
			case INT:
			case INTEGER:
				out.writeInt((int) value);
				break;
			case LONG:
			case LONG_OBJ:
				out.writeLong((long) value);
				break;
			case SHORT:
			case SHORT_OBJ:
				out.writeShort(((Short) value).shortValue());
				break;
			case STRING:
				// writeUTF writes modified UTF-8 after a two-byte length, so strings longer than
				// 65535 encoded bytes throw UTFDataFormatException.
				out.writeUTF((String) value);
				break;
			case ENUM:
				Enum e = (Enum) value;
				// The ordinal is written as one byte. The assertion keeps every ordinal within 0
				// to 126, so it stays non-negative as a signed byte.
				assert e.getClass().getEnumConstants().length <= 127;
				out.writeByte((byte) e.ordinal());
				break;
			case CLASS:
				// A class is stored by name and restored in read through
				// ReflectionUtils.loadClass.
				out.writeUTF(((Class) value).getName());
				break;
			default:
				assert false;
				throw new IllegalArgumentException("Unexpected type: " + type);
		}
	};

	public final void write(final Object value, final DataOutputStream out) throws IOException {
		write(this, value, out);
	}

	/**
	 * Returns the boxed wrapper for both primitive and wrapper constants. Values must be read back
	 * with the same sequence of types they were written with.
	 */
	public static Object read(final SimpleType type, final DataInputStream in) throws IOException {
		Object value;
		switch (type) {
			case BOOLEAN:
			case BOOLEAN_OBJ:
				value = Boolean.valueOf(in.readBoolean());
				break;
			case BYTE:
			case BYTE_OBJ:
				value = Byte.valueOf(in.readByte());
				break;
			case CHAR:
			case CHARACTER:
				value = Character.valueOf(in.readChar());
				break;
			case DOUBLE:
			case DOUBLE_OBJ:
				value = Double.valueOf(in.readDouble());
				break;
			case FLOAT:
			case FLOAT_OBJ:
				value = Float.valueOf(in.readFloat());
				break;
			case INT:
			case INTEGER:
				value = Integer.valueOf(in.readInt());
				break;
			case LONG:
			case LONG_OBJ:
				value = Long.valueOf(in.readLong());
				break;
			case SHORT:
			case SHORT_OBJ:
				value = Short.valueOf(in.readShort());
				break;
			case STRING:
				value = in.readUTF();
				break;
			case ENUM:
				// The enum class is not known here, so enum values cannot be decoded.
				throw new UnsupportedOperationException("Use readEnum()");
			case CLASS:
				value = ReflectionUtils.loadClass(in.readUTF());
				break;
			default:
				assert false;
				throw new IllegalArgumentException("Unexpected type: " + type);
		}
		return value;
	};

	public final Object read(final DataInputStream in) throws IOException {
		return read(this, in);
	}

	public static <E extends Enum<?>> E readEnum(Class<?> enumType, final DataInputStream in) throws IOException {
		// The byte read is used as an index into the constants. For example, byte 2 read with
		// Execution.State.class gives PAUSED.
		int ord = in.readByte();
		Object[] constants = enumType.getEnumConstants();
		return (E) constants[ord];
	};

	public final boolean isEnum() {
		return this == ENUM;
	}
}
