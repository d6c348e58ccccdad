/*
 * Holds one recorded UI event: its type, a delay, four int arguments and a label. A codec writes
 * and reads these fields in a fixed binary order. equals and hashCode cover the same seven fields,
 * so records compare by value. toString prints the label for screen and popup events, and the
 * delay and arguments for all other events.
 */
package cm.common.gdx.uitesting;

import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.TextBuilder;

import java.io.IOException;

public class UIEventRecord {
	/**
	 * Serialized by ordinal as one byte, so reordering or inserting constants changes how stored
	 * records decode; appending a constant keeps old data readable.
	 */
	public enum UIEventRecordType {
		TOUCH_UP,
		TOUCH_DRAGGED,
		TOUCH_DOWN,
		KEY_DOWN,
		KEY_UP,
		KEY_TYPED,
		MOUSE_MOVED,
		SCROLLED,
		EVENT_SCREEN_SHOWN,
		EVENT_POPUP_SHOWN,
		EVENT_POPUP_HIDE
	}

	public static final SerializeHelper.TypeCodec<UIEventRecord> serializer =
			new SerializeHelper.TypeCodec<UIEventRecord>(
					UIEventRecord.class
			) {
				@Override
				public void write(UIEventRecord instance, SerialWriter out) throws IOException {
					writeFields(instance, out);
				}

				@Override
				public UIEventRecord read(SerialReader in) throws IOException {
					return readFields(in);
				}

				private void writeFields(UIEventRecord obj, SerialWriter out) throws IOException {
					// The field order here must match readFields exactly: type byte, delay long,
					// four ints, then label as an object.
					out.writeByte((byte) obj.type.ordinal());
					out.writeLong(obj.delay);
					out.writeInt(obj.arg1);
					out.writeInt(obj.arg2);
					out.writeInt(obj.arg3);
					out.writeInt(obj.arg4);
					SerializeHelper.writeObject(obj.label, out);
				}

				private UIEventRecord readFields(SerialReader in) throws IOException {
					UIEventRecord result = new UIEventRecord();
					// Maps the stored byte back to the constant at that position, the inverse of
					// ordinal() in writeFields.
					result.type = ArrayUtils.constantAt(UIEventRecordType.class, in.readByte());
					result.delay = in.readLong();
					result.arg1 = in.readInt();
					result.arg2 = in.readInt();
					result.arg3 = in.readInt();
					result.arg4 = in.readInt();
					// Read back as a generic object and cast, mirroring
					// SerializeHelper.writeObject on the write side.
					result.label = (String) in.readObject();
					return result;
				}

			};

	public UIEventRecordType type;
	public long delay;
	public int
			arg1,
			arg2,
			arg3,
			arg4;
	public String label;

	public UIEventRecord() {
	}

	/**
	 * Sets every field except label, which stays null.
	 */
	private UIEventRecord(UIEventRecordType type, long delay, int arg1, int arg2, int arg3, int arg4) {
		this.type = type;
		this.delay = delay;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + arg1;
		result = prime * result + arg2;
		result = prime * result + arg3;
		result = prime * result + arg4;
		// Folds the 64-bit delay into an int by XORing its high and low halves: a delay of 1 gives
		// 1, and a delay of 2^32 also gives 1.
		result = prime * result + (int) (delay ^ (delay >>> 32));
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UIEventRecord other = (UIEventRecord) obj;
		if (arg1 != other.arg1)
			return false;
		if (arg2 != other.arg2)
			return false;
		if (arg3 != other.arg3)
			return false;
		if (arg4 != other.arg4)
			return false;
		if (delay != other.delay)
			return false;
		if (type != other.type)
			return false;
		// A null label equals only a null label; otherwise String.equals decides.
		if (label == null && other.label != null)
			return false;
		if (label != null && !label.equals(other.label))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Screen and popup events carry their meaning in label; every other type carries it in
		// delay and the four arguments.
		if (
				type == UIEventRecordType.EVENT_POPUP_HIDE ||
						type == UIEventRecordType.EVENT_POPUP_SHOWN ||
						type == UIEventRecordType.EVENT_SCREEN_SHOWN
				)
			return TextBuilder.getInstance().concatThree(
					type.name(), " ", label
			);
		else
			return TextBuilder.getInstance().concatAll(
					type.name(),
					"\tDelay: ", delay,
					"\tArgs: ", arg1, " ", arg2, " ", arg3, " ", arg4
			);
	}
}
