/*
 * Binary serializer in which every value is written as a 16-bit header followed by a payload: the
 * header's top bit marks null and its low 15 bits carry a type code handed out in registration
 * order. writeObject calls writeHeader, which stores flags, isNull and typeCode in shared fields
 * and then lets the subclass's writeValue switch on typeCode. readObject mirrors this with
 * readHeader and readValue. The output and input fields are set around one top-level read or write
 * and cleared afterwards, so an instance serves one operation at a time. Lists recurse through
 * writeObject for each item.
 */
package lorvario.util.dataio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.lang.value.MixedInt;
import lorvario.util.reflect.ReflectionUtils;

/**
 * Fast and light Java serialization/de-serialization.
 */
public abstract class AbstractDataIo {

	public static final String FORMAT_NAME = "dataio";

	/**
	 * Bit 15 is the sign bit of the short written by writeHeader, so a null header is 0x8000 on
	 * the wire.
	 */
	static final int NULL_FLAG = 1 << 15;
	/**
	 * Keeps the low 15 bits of a header, so codes 0 to 32767 fit next to the null bit.
	 */
	static final int TYPE_MASK = 32767;

	// 12
	public static final Class<?>[] SUPPORTED_TYPES =
	{
			// primitive-backed
			Boolean.class, Byte.class, Character.class, Double.class, Float.class, Integer.class, Long.class, Short.class, String.class,
			// Collection
			ArrayList.class,
			// others
			MixedInt.class, Date.class };

	/**
	 * Twelve entries, matching the codes 0 to 11 that StandardDataIo registers.
	 */
	public static final int BUILTIN_TYPE_COUNT = SUPPORTED_TYPES.length;

	/**
	 * Current stream for writes; set by writeToStream or writeToBytes and nulled when they finish.
	 */
	DataOutput output;
	DataInput input;

	/**
	 * Results of the most recent writeHeader or readHeader; writeValue and readValue depend on
	 * typeCode being set just before they run.
	 */
	short flags;
	boolean isNull;
	int typeCode;

	/**
	 * The index in types is the code, and typeCodes is the reverse lookup; both registration
	 * methods update the two together so they stay in step.
	 */
	List<Class<?>> types = new ArrayList<Class<?>>();
	Map<Class<?>, Integer> typeCodes = new HashMap<Class<?>, Integer>();

	// PRIVATE

	private int registerType(Class<?> type) {
		if (ReflectionUtils.isAbstractClass(type)) {
			throw new RuntimeException("Abstract type: " + type);
		}
		if (types.contains(type)) {
			throw new RuntimeException("Duplicate type: " + type);
		}
		// Codes are dense from 0 in registration order, so the nth registered class always gets
		// code n.
		int code = types.size();

		typeCodes.put(type, code);
		types.add(type);
		return code;
	}

	/**
	 * The type is added before the expected code is compared, so callers must register in
	 * ascending order starting at 0, as StandardDataIo does with Boolean at 0 first.
	 */
	protected final int registerTypeAt(Class<?> type, int code) {
		if (ReflectionUtils.isAbstractClass(type)) {
			throw new RuntimeException("Abstract type: " + type);
		}
		if (types.contains(type)) {
			throw new RuntimeException("Duplicate type: " + type);
		}
		int actualCode = types.size();

		typeCodes.put(type, actualCode);
		types.add(type);
		if (actualCode != code) {
			throw new RuntimeException("Expected code for added type " + type + " was " + code + ", actual: " + actualCode);
		}
		return actualCode;
	}

	private <T> T readFromBytes(final Object source) throws Exception {
		T result;

		// The stream is closed in the finally block whether or not readObject throws.
		BufferedInputStream in = FileUtils.buffered(FileUtils.openSource(source));
		try {
			// open
			input = new DataInputStream(in);
			// read
			result = (T)readObject();
			// close
			input = null;
		} finally {
			FileUtils.closeQuietly(in);
		}
		return result;
	}

	/**
	 * Unlike readFromBytes, the caller's stream is left open; the caller owns it.
	 */
	private <T> T readFromStream(final InputStream stream) throws Exception {
		T result = null;
		input = new DataInputStream(stream);

		result = (T)readObject();

		input = null;
		return result;
	}

	/**
	 * Flushes but does not close the caller's stream.
	 */
	private <T> void writeToStream(T obj, OutputStream stream) throws Exception {
		// open
		DataOutputStream dos = new DataOutputStream(stream);
		output = dos;

		// write
		writeObject(obj);

		// close
		dos.flush();
		output = null;
	}

	private <T> byte[] writeToBytes(T obj) throws Exception {
		byte[] bytes;

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

		// open
		DataOutputStream dos = new DataOutputStream(byteStream);
		output = dos;

		// write
		writeObject(obj);

		// close
		dos.flush();
		output = null;

		// Closing a ByteArrayOutputStream has no effect; the bytes are taken after the flush so
		// nothing is still pending in the data stream.
		byteStream.close();
		bytes = byteStream.toByteArray();

		return bytes;
	}

	/**
	 * Returns true for null so callers skip the payload. Example: an Integer registered at code 5
	 * writes 0x0005, while null writes 0x8000 and sets typeCode to -1.
	 */
	private final <T> boolean writeHeader(T obj) throws Exception {
		flags = 0;

		isNull = (obj == null);
		if (isNull) {
			// write NULL flag

			flags |= NULL_FLAG;
			typeCode = -1;
		}
		else {
			// else, write type code
			Class<?> type = obj.getClass();
			Integer code = typeCodes.get(type);

			if (code == null) {
				// Lookup is by exact class, so a subclass of a registered type, such as a subclass
				// of ArrayList, is rejected here.
				throw new NullPointerException("Type not supported: " + type);
			}
			typeCode = code;
			flags |= typeCode;
		}

		output.writeShort(flags);

		return obj == null;
	}

	private final int typeCodeOf(Class<?> objType) {
		final Integer code = typeCodes.get(objType);

		if (code == null) {
			throw new NullPointerException("Type not supported: " + objType);
		}
		return code;
	}

	private final boolean readHeader() throws Exception {
		// readShort sign-extends, so a null header 0x8000 becomes 0xFFFF8000 as an int and still
		// has bit 15 set in the test below.
		flags = input.readShort();

		isNull = (flags & NULL_FLAG) != 0;
		if (isNull) {
			typeCode = -1;
		} else {
			typeCode = flags & TYPE_MASK;
		}
		return isNull;
	}

	// NULLABLE OBJECTS

	private void writeObject(Object object) throws Exception {
		// This local shadows the field of the same name; both hold the same value after
		// writeHeader.
		boolean isNull = writeHeader(object);

		if (!isNull) {
			writeValue(object);
		}
	}

	private <T> T readObject() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : this.<T> readValue();
	}

	// PRIMITIVES

	private void writeBoolean(boolean value) throws Exception {
		output.writeBoolean(value);
	}

	private boolean readBoolean() throws Exception {
		return input.readBoolean();
	}

	private void writeByte(byte value) throws Exception {
		output.writeByte(value);
	}

	private byte readByte() throws Exception {
		return input.readByte();
	}

	private void writeChar(char value) throws Exception {
		output.writeChar(value);
	}

	private char readChar() throws Exception {
		return input.readChar();
	}

	private void writeDouble(double value) throws Exception {
		output.writeDouble(value);
	}

	private double readDouble() throws Exception {
		return input.readDouble();
	}

	private void writeFloat(float value) throws Exception {
		output.writeFloat(value);
	}

	private float readFloat() throws Exception {
		return input.readFloat();
	}

	public final void writeInt(int value) throws Exception {
		output.writeInt(value);
	}

	public final int readInt() throws Exception {
		return input.readInt();
	}

	public final void writeLong(long value) throws Exception {
		output.writeLong(value);
	}

	public final long readLong() throws Exception {
		return input.readLong();
	}

	public final void writeShort(short value) throws Exception {
		output.writeShort(value);
	}

	public final short readShort() throws Exception {
		return input.readShort();
	}

	// STRING

	private void writeString(String obj) throws Exception {
		// writeUTF emits a two-byte length and modified UTF-8, so a string longer than 65535
		// encoded bytes fails with UTFDataFormatException.
		output.writeUTF(obj);
	}

	private String readString() throws Exception {
		return input.readUTF();
	}

	private void writeNullableString(String obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeUTF(obj);
		}
	}

	private String readNullableString() throws Exception {
		boolean isNull = readHeader();
		String value = null;

		if (!isNull) {
			value = input.readUTF();
		}
		return value;
	}

	// BOXED

	private void writeBoxedBoolean(Boolean obj) throws Exception {
		// Each boxed writer emits its own header and then the raw value; for example,
		// writeBoxedInt(7) yields 00 05 00 00 00 07, six bytes in all.
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeBoolean(obj);
		}
	}

	private Boolean readBoxedBoolean() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readBoolean();
	}

	private void writeBoxedByte(Byte obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeByte(obj);
		}
	}

	private Byte readBoxedByte() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readByte();
	}

	private void writeBoxedChar(Character obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeChar(obj);
		}
	}

	private Character readBoxedChar() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readChar();
	}

	private void writeBoxedDouble(Double obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeDouble(obj);
		}
	}

	private Double readBoxedDouble() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readDouble();
	}

	private void writeBoxedFloat(Float obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeFloat(obj);
		}
	}

	private Float readBoxedFloat() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readFloat();
	}

	private void writeBoxedInt(Integer obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeInt(obj);
		}
	}

	private Integer readBoxedInt() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readInt();
	}

	private void writeBoxedLong(Long obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeLong(obj);
		}
	}

	private Long readBoxedLong() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readLong();
	}

	private void writeBoxedShort(Short obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			output.writeShort(obj);
		}
	}

	private Short readBoxedShort() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : input.readShort();
	}

	// ArrayList

	private void writeArrayList(ArrayList<?> obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			writeList(obj);
		}
	}

	/**
	 * A fresh list is created only for a non-null header; the items are appended by readList.
	 */
	private <T> ArrayList<T> readArrayList() throws Exception {
		boolean isNull = readHeader();
		ArrayList<T> list = null;

		if (!isNull) {
			list = new ArrayList<T>();
			readList(list);
		}
		return list;
	}

	// LIST

	protected final <T> List<T> writeList(List<T> list) throws Exception {
		if (list == null) {
			throw new NullPointerException("Can't write null list");
		}
		// The count goes out as a signed short and is read back with readShort, so a count of
		// 40000 would read back as -25536 and load no items; hence the cap of 32767.
		if (list.size() > Short.MAX_VALUE) {
			throw new IllegalArgumentException("Lists with more than " + Short.MAX_VALUE + " items not supported");
		}
		writeShort((short)list.size());

		for (T item : list) {
			writeObject(item);
		}
		return list;
	}

	protected final <T> List<T> readList(List<T> list) throws Exception {
		// Each item comes back through readObject with its own header, so null items and nested
		// lists are restored in order.
		short size = readShort();

		for (int i = 0; i < size; i++) {
			list.add(this.<T> readObject());
		}
		return list;
	}

	private void writeEnum(Enum<?> obj) throws Exception {
		int ord = obj.ordinal();

		// The ordinal is written as a single byte with no header; readEnum reads it unsigned (0 to
		// 255) and indexes getEnumConstants, so an ordinal the target enum lacks throws
		// ArrayIndexOutOfBoundsException.
		if (ord > 255) {
			throw new IllegalArgumentException("Enum values with ordinal > FF not supported");
		}

		output.writeByte(ord);
	}

	private <T extends Enum<?>> T readEnum(Class<T> enumType) throws Exception {
		int ord = input.readUnsignedByte();
		return enumType.getEnumConstants()[ord];
	}

	/**
	 * When reached from StandardDataIo.writeValue, this writes a second header after the one from
	 * writeObject; readValue calls readMixedInt, which consumes that second header, so both sides
	 * stay aligned.
	 */
	public final void writeMixedInt(MixedInt obj) throws Exception {
		boolean isNull = writeHeader(obj);

		if (!isNull) {
			writeInt(obj.getValue());
		}
	}

	public final MixedInt readMixedInt() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : new MixedInt(readInt());
	}

	public final void writeDate(Date date) throws Exception {
		boolean isNull = writeHeader(date);

		if (!isNull) {
			// A Date is stored as its epoch milliseconds, so only that value survives the round
			// trip.
			writeLong(date.getTime());
		}
	}

	public final Date readDate() throws Exception {
		boolean isNull = readHeader();

		return isNull ? null : new Date(readLong());
	}

	// CALLBACK

	// object

	abstract <T> T readValue() throws Exception;

	/**
	 * Called only after a non-null header, with typeCode already set to the object's registered
	 * code.
	 */
	abstract void writeValue(Object object) throws Exception;

}
