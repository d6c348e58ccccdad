/*
 * Encodes and decodes values in a compact binary form where each value starts with one tag byte.
 * The tag is either a non-negative index into the stream's codec table or a negative marker for
 * null, a cached reference, an object array or an enum. writeObject and readObject send each value
 * to the codec at that index, and container codecs call back into them for their elements. An
 * instance wraps this in a record: writeTo and readFrom put an entry slot id and a version counter
 * before the entry's own data, optionally through XOR streams keyed by cryptKey. Both ends must
 * use codec tables in the same order.
 */
package cm.common.serial;

import cm.common.util.array.ArrayUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class SerializeHelper{
	/**
	 * The markers are negative so they never collide with codec indexes, which start at 0.
	 * readObject treats TAG_REF and TAG_REF_INDEX alike, while writeTyped only ever emits TAG_REF.
	 */
	private static final byte TAG_NULL = -1, TAG_REF = -2, TAG_REF_INDEX = -3, TAG_ARRAY = -4, TAG_ENUM = -5;
	/**
	 * Filler codec with a null type. findTypeIndex compares against a real class, which is never
	 * null, so writing never selects it. A tag that lands on one of its slots in readObject
	 * reports ErrorLog.notAllowed and yields null.
	 */
	public static final TypeCodec NO_OP_TYPE = new TypeCodec(null, false){
		@Override
		public final void write(Object obj, SerialWriter stream) throws IOException {
			cm.common.util.debug.ErrorLog.notAllowed();
		}
		@Override
		public final Object read(SerialReader input) throws IOException {
			cm.common.util.debug.ErrorLog.notAllowed();
			return null;
		}
	};
    /**
     * A codec's position in this array is the tag byte written for it, so reordering, inserting or
     * removing entries changes how stored data is read. Every codec here is built without a cache,
     * so none of them produces TAG_REF, and the NO_OP_TYPE run only occupies index positions. Tags
     * are read back as signed bytes, so a table index of 255 stored in one byte would read back as
     * -1, the null marker.
     */
    public static final TypeCodec[] TYPES = new TypeCodec[]{
        	new TypeCodec<Integer>(Integer.class) {
        		@Override
        		public final Integer read(SerialReader input) throws IOException {
        			return input.readInt();
        		}
        		
        		@Override
        		public final void write(Integer obj, SerialWriter stream) throws IOException {
        			stream.writeInt(obj);
        		}

				private static Integer readInteger(SerialReader input) throws IOException {
		    		return input.readInt();
				}

				private static void writeInteger(Integer obj, SerialWriter stream) throws IOException {
		    		stream.writeInt(obj);
				}
            },
        	
        	new TypeCodec<Boolean>(Boolean.class) {
        		@Override
        		public final Boolean read(SerialReader input) throws IOException {
        			return input.readBoolean();
        		}
        		
        		@Override
        		public final void write(Boolean obj, SerialWriter stream) throws IOException {
        			stream.writeBoolean(obj);
        		}
        		
        		private static void writeBoolean(Boolean obj, SerialWriter stream) throws IOException {
		    		stream.writeBoolean(obj);
        		}

				private static Boolean readBoolean(SerialReader input) throws IOException {
		    		return input.readBoolean();
				}
            },
        	new TypeCodec<Float>(Float.class) {
        		@Override
        		public final Float read(SerialReader input) throws IOException {
        			return input.readFloat();
        		}
        		
        		@Override
        		public final void write(Float obj, SerialWriter stream) throws IOException {
        			stream.writeFloat(obj);
        		}

        		private static void writeFloat(Float obj, SerialWriter stream) throws IOException {
		    		stream.writeFloat(obj);
				}

				private static Float readFloat(SerialReader input) throws IOException {
		    		return input.readFloat();
				}
            },
        	new TypeCodec<Double>(Double.class) {
        		@Override
        		public final Double read(SerialReader input) throws IOException {
        			return input.readDouble();
        		}
        		
        		@Override
        		public final void write(Double obj, SerialWriter stream) throws IOException {
        			stream.writeDouble(obj);
        		}

				private static void writeDouble(Double obj, SerialWriter stream) throws IOException {
		    		stream.writeDouble(obj);
				}

				private static Double readDouble(SerialReader input) throws IOException {
		    		return input.readDouble();
				}
            },
        	new TypeCodec<Short>(Short.class) {
        		@Override
        		public final Short read(SerialReader input) throws IOException {
        			return input.readShort();
        		}
        		
        		@Override
        		public final void write(Short obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj);
        		}

				private static void writeShort(Short obj, SerialWriter stream) throws IOException {
		    		stream.writeShort(obj);
				}

				private static Short readShort(SerialReader input) throws IOException {
		    		return input.readShort();
				}
            },
        	new TypeCodec<Long>(Long.class) {
        		@Override
        		public final Long read(SerialReader input) throws IOException {
        			return input.readLong();
        		}
        		
        		@Override
        		public final void write(Long obj, SerialWriter stream) throws IOException {
        			stream.writeLong(obj);
        		}
        		
				private static void writeLong(Long obj, SerialWriter stream) throws IOException {
		    		stream.writeLong(obj);
				}

				private static Long readLong(SerialReader input) throws IOException {
		    		return input.readLong();
				}
            },
        	new TypeCodec<String>(String.class) {
        		@Override
        		public final String read(SerialReader input) throws IOException {
        			return input.readUTF();
        		}
        		
        		@Override
        		public final void write(String obj, SerialWriter stream) throws IOException {
        			stream.writeUTF(obj);
        		}

				private static void writeString(String obj, SerialWriter stream) throws IOException {
		    		stream.writeUTF(obj);
				}

				private static String readString(SerialReader input) throws IOException {
		    		return input.readUTF();
				}
            },
        	new TypeCodec<Byte>(Byte.class) {
        		@Override
        		public final Byte read(SerialReader input) throws IOException {
        			return input.readByte();
        		}
        		
        		@Override
        		public final void write(Byte obj, SerialWriter stream) throws IOException {
        			stream.writeByte(obj);
        		}

				private static void writeByte(Byte obj, SerialWriter stream) throws IOException {
		    		stream.writeByte(obj);
				}

				private static Byte readByte(SerialReader input) throws IOException {
		    		return input.readByte();
				}
            },
        	new TypeCodec<java.util.ArrayList>(java.util.ArrayList.class) {
        		@Override
        		public final java.util.ArrayList read(SerialReader input) throws IOException {
        			return input.readList();
        		}
        		
        		@Override
        		public final void write(java.util.ArrayList obj, SerialWriter stream) throws IOException {
        			stream.writeList(obj);
        		}
        		
    			private static void writeList(java.util.ArrayList obj, SerialWriter stream) throws IOException {
		    		stream.writeList(obj);
				}

				private static java.util.ArrayList readList(SerialReader input) throws IOException {
		    		return input.readList();
				}
            },
        	new TypeCodec<cm.common.util.impl.ArrayMap>(cm.common.util.impl.ArrayMap.class) {
        		@Override
        		public final cm.common.util.impl.ArrayMap read(SerialReader stream) throws IOException {
        			// Masking reads the count as unsigned, so a stored short of -1 gives 65535
        			// entries rather than a negative size.
        			int length = stream.readShort() & 0xFFFF;
        			byte keyTypeIndex = stream.readByte();
        			byte valueTypeIndex = stream.readByte();
        			// The key and value classes come from the stream's own table through typeAt,
        			// so an index outside that table raises IOException before any entry is read.
        			cm.common.util.impl.ArrayMap map = new cm.common.util.impl.ArrayMap(typeAt(stream.types, keyTypeIndex).type, typeAt(stream.types, valueTypeIndex).type, false, length);
        			// Java evaluates arguments left to right, so the first readObject yields the
        			// key and the second the value, matching the write order below.
        			for(int i = 0; i < length; i++)
        				map.put(stream.readObject(), stream.readObject());
        			return map;
        		}

        		@Override
        		public final void write(cm.common.util.impl.ArrayMap map, SerialWriter stream) throws IOException {
        			// -1 means the class was not found. The loop has no break, so when a class
        			// appears at several indexes the last one is kept, the same preference that
        			// findTypeIndex gives.
        			int keyTypeIndex = -1, valueTypeIndex = -1;
        			TypeCodec[] types = stream.types;
        			for(int i = 0, length = types.length; i < length; i++){
        				Class type = types[i].type;
                		if(type == map.keysClass) keyTypeIndex = i;
                		if(type == map.valuesClass) valueTypeIndex = i;
            		}
        			// This is checked only when assertions are enabled. Otherwise an unmatched
        			// class writes index -1, and typeAt on the reading side rejects it with an
        			// IOException.
        			assert (keyTypeIndex>=0 && valueTypeIndex>=0) : "Not supperted serialization type";
        			stream.writeShort(map.size);
        			stream.writeByte(keyTypeIndex);
        			stream.writeByte(valueTypeIndex);
        			for(int i = 0, size = map.size; i<size; i++){
	        			// Each key and value carries its own tag, so null entries are allowed and
	        			// each value is written under its own runtime class. The boolean from
	        			// writeObject is not checked, so a value with no codec adds no bytes.
	        			writeObject(map.keys[i], stream);
	        			writeObject(map.values[i], stream);
        			}
        		}
        		
    			private static void writeMap(cm.common.util.impl.ArrayMap map, SerialWriter stream) throws IOException {
    				int keyTypeIndex = -1, valueTypeIndex = -1;
        			TypeCodec[] types = stream.types;
        			for(int i = 0, length = types.length; i < length; i++){
        				Class type = types[i].type;
                		if(type == map.keysClass) keyTypeIndex = i;
                		if(type == map.valuesClass) valueTypeIndex = i;
            		}
        			assert (keyTypeIndex>=0 && valueTypeIndex>=0) : "Not supperted serialization type";
        			stream.writeShort(map.size);
        			stream.writeByte(keyTypeIndex);
        			stream.writeByte(valueTypeIndex);
        			for(int i = 0, size = map.size; i<size; i++){
	        			writeObject(map.keys[i], stream);
	        			writeObject(map.values[i], stream);
        			}
				}

				private static cm.common.util.impl.ArrayMap readMap(SerialReader stream) throws IOException {
	    			int length = stream.readShort() & 0xFFFF;
	    			byte keyTypeIndex = stream.readByte();
	    			byte valueTypeIndex = stream.readByte();
	    			cm.common.util.impl.ArrayMap map = new cm.common.util.impl.ArrayMap(typeAt(stream.types, keyTypeIndex).type, typeAt(stream.types, valueTypeIndex).type, false, length);
	    			for(int i = 0; i < length; i++)
	    				map.put(stream.readObject(), stream.readObject());
	    			return map;
				}
            },
        	new TypeCodec<byte[]>(byte[].class) {
        		@Override
        		public final byte[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			byte[] array = new byte[size];
        			input.readFully(array);
        			return array;
        		}
        		
        		@Override
        		public final void write(byte[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			stream.write(obj);
        		}
        		
				private static void writeBytes(byte[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			stream.write(obj);
				}
				private static byte[] readBytes(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			byte[] array = new byte[size];
        			input.read(array);
        			return array;
				}
            },
        	new TypeCodec<boolean[]>(boolean[].class) {
        		@Override
        		public final boolean[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			boolean[] array = new boolean[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readBoolean();
        			return array;
        		}
        		@Override
        		public final void write(boolean[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(boolean element : obj)
        				stream.writeBoolean(element);
        		}
        		
				private static void writeBooleans(boolean[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(boolean element : obj)
        				stream.writeBoolean(element);
				}
				private static boolean[] readBooleans(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			boolean[] array = new boolean[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readBoolean();
        			return array;
				}
            },
        	new TypeCodec<char[]>(char[].class) {
        		@Override
        		public final char[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			char[] array = new char[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readChar();
        			return array;
        		}
        		
        		@Override
        		public final void write(char[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(char element : obj)
        				stream.writeChar(element);
        		}
        		
				private static void writeChars(char[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(char element : obj)
        				stream.writeChar(element);
				}
				private static char[] readChars(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			char[] array = new char[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readChar();
        			return array;
				}

            },
        	new TypeCodec<int[]>(int[].class) {
        		@Override
        		public final int[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			int[] array = new int[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readInt();
        			return array;
        		}
        		
        		@Override
        		public final void write(int[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(int element : obj)
        				stream.writeInt(element);
        		}
        		
				private static void writeInts(int[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(int element : obj)
        				stream.writeInt(element);
				}
				private static int[] readInts(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			int[] array = new int[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readInt();
        			return array;
				}
            },
        	new TypeCodec<short[]>(short[].class) {
        		@Override
        		public final short[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			short[] array = new short[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readShort();
        			return array;
        		}
        		
        		@Override
        		public final void write(short[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(short element : obj)
        				stream.writeShort(element);
        		}
        		
				private static void writeShorts(short[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(short element : obj)
        				stream.writeShort(element);
				}
				private static short[] readShorts(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			short[] array = new short[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readShort();
        			return array;
				}
            },
        	new TypeCodec<float[]>(float[].class) {
        		@Override
        		public final float[] read(SerialReader input) throws IOException {
	    			int size = input.readShort() & 0xFFFF;
	    			float[] array = new float[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readFloat();
        			return array;
        		}
        		
        		@Override
        		public final void write(float[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(float element : obj)
        				stream.writeFloat(element);
        		}
        		
				private static void writeFloats(float[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(float element : obj)
        				stream.writeFloat(element);
				}
				private static float[] readFloats(SerialReader input) throws IOException {
	    			int size = input.readShort() & 0xFFFF;
	    			float[] array = new float[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readFloat();
        			return array;
				}
            },
        	new TypeCodec<long[]>(long[].class) {
        		@Override
        		public final long[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			long[] array = new long[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readLong();
        			return array;
        		}
        		
        		@Override
        		public final void write(long[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(long element : obj)
        				stream.writeLong(element);
        		}
				private static void writeLongs(long[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(long element : obj)
        				stream.writeLong(element);
				}
				private static long[] readLongs(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			long[] array = new long[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readLong();
        			return array;
				}

            },
        	new TypeCodec<double[]>(double[].class) {
        		@Override
        		public final double[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			double[] array = new double[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readDouble();
        			return array;
        		}
        		
        		@Override
        		public final void write(double[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(double element : obj)
        				stream.writeDouble(element);
        		}
				private static void writeDoubles(double[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(double element : obj)
        				stream.writeDouble(element);
				}
				private static double[] readDoubles(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			double[] array = new double[size];
        			for(int i = 0; i < size; i++)
        				array[i] = input.readDouble();
        			return array;
				}

            },
        	new TypeCodec<String[]>(String[].class) {
        		@Override
        		public final String[] read(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			String[] array = new String[size];
        			// readObject returns whatever its tag names, so an element stored with any
        			// other codec fails this cast with ClassCastException.
        			for(int i = 0; i < size; i++)
        				array[i] = (String) readObject(input);
        			return array;
        		}
        		
        		@Override
        		public final void write(String[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(String element : obj)
        				writeObject(element, stream);
        		}
        		
				private static void writeStrings(String[] obj, SerialWriter stream) throws IOException {
        			stream.writeShort(obj.length);
        			for(String element : obj)
        				writeObject(element, stream);
				}
				private static String[] readStrings(SerialReader input) throws IOException {
        			int size = input.readShort() & 0xFFFF;
        			String[] array = new String[size];
        			for(int i = 0; i < size; i++)
        				array[i] = (String) readObject(input);
        			return array;
				}
            },
        	new TypeCodec<cm.common.util.impl.ProtectedInt>(cm.common.util.impl.ProtectedInt.class) {
        		@Override
        		public final cm.common.util.impl.ProtectedInt read(SerialReader input) throws IOException {
        			return new cm.common.util.impl.ProtectedInt(input.readInt());
        		}
        		@Override
        		public final void write(cm.common.util.impl.ProtectedInt obj, SerialWriter stream) throws IOException {
        			stream.writeInt(obj.getValue());
        		}
        		
    			private static void writeProtectedInt(cm.common.util.impl.ProtectedInt obj, SerialWriter stream) throws IOException {
		    		stream.writeInt(obj.getValue());
				}

				private static cm.common.util.impl.ProtectedInt readProtectedInt(SerialReader input) throws IOException {
		    		return new cm.common.util.impl.ProtectedInt(input.readInt());
				}

            },
        	new TypeCodec<Class>(Class.class) {
        		@Override
        		public final Class read(SerialReader input) throws IOException {
        			return readClass(input);
        		}

        		@Override
        		public final void write(Class obj, SerialWriter stream) throws IOException {
        			stream.writeUTF(obj.getName());
        		}
        		
    			private static void writeClass(Class obj, SerialWriter stream) throws IOException {
		    		stream.writeUTF(obj.getName());
				}

				private static Class readClass(SerialReader stream) throws IOException {
					Class res = null;
					try {
						// The name is consumed before the lookup, so a class that cannot be found
						// still leaves the stream at the next value. The failure is printed and
						// null is returned.
						res = Class.forName(stream.readUTF());
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					return res;
				}

            },
            
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            NO_OP_TYPE,
            };
    
    /**
     * Builds a codec table from TYPES plus the given codec through ArrayUtils.append4. When the
     * codec lands after the built-ins, findTypeIndex, which searches from the end, picks it over a
     * built-in for the same class.
     */
    public static TypeCodec[] withType(TypeCodec type){
    	return ArrayUtils.append4(TypeCodec.class, TYPES, type);
    }

    private static TypeCodec[] withTypes(TypeCodec ... types){
    	return ArrayUtils.concat(TypeCodec.class, TYPES, types);
    }

    /**
     * Counter stored in each record header. readFrom sets it from the data, and writeTo increments
     * it before writing.
     */
    protected int version;
	
	public boolean isCompressed(){
		return false;
	}
	
	public boolean isLazy(){
		return false;
	}
	
    /**
     * Slots for the records this helper writes or reads; a slot's index is the entity id in the
     * header.
     */
    private cm.common.serial.Persistable[] entries = new cm.common.serial.Persistable[3];
    
    protected String cryptKey;

    private SerializeHelper(String cryptKey){
    	this.cryptKey = cryptKey;
    }
    
    public SerializeHelper(){
    	this("");
    }
    
    public final void addEntry(cm.common.serial.Persistable entity){
    	// With the initial length of 3 this branch does not run. Either way the entity always goes
    	// to slot 0, replacing whatever was there.
    	if(entries.length <= 0){
    		cm.common.serial.Persistable[] temp = new cm.common.serial.Persistable[1];
    		ArrayUtils.copyInto(entries, temp);
    		entries = temp;
    	}
    	entries[0] = entity;
    }
    
    // Index of the last filled entry before the first empty one
    private int findFreeSlot(){
    	// For example, [a, null, null] gives 0, [a, b, c] gives 2, and [null, ...] gives -1, so
    	// writeTo needs slot 0 filled.
    	int index = 0;
    	for(int length = entries.length; index < length; index++){
    		if(entries[index] == null){
    			return index - 1;
    		}
    	}
    	return entries.length - 1;
    }
    
	public void reset() {
	}

    public final int getVersion(){
    	return version;
    }
     
    public final void setCryptKey(String key){
    	cryptKey = key;
    }
    
	public final void readFrom(java.io.InputStream input) throws java.io.IOException {
		try {
			// The raw stream is wrapped only when StringUtils.isEmpty reports the key as
			// non-empty. writeTo applies the same test, so the writing and reading sides must
			// share the key.
			if (!cm.common.util.debug.StringUtils.isEmpty(cryptKey)){
				input = new cm.common.util.xor.XorCryptInputStream(input, cryptKey);
			}
			
			SerialReader helper = new SerialReader(input);
			// The header order matches writeTo: the entity id int, then the version int, then the
			// entry's own data.
			int entityId = helper.readInt();
			version = helper.readInt();
			// Ids outside the slots, or pointing at an empty slot, are refused before any entry
			// data is read. For example, id 3 with three slots is rejected.
			if (entityId < 0 || entityId >= entries.length || entries[entityId] == null) {
				throw new IOException("Invalid entry id: " + entityId);
			}
			entries[entityId].readFrom(helper);
		} finally {
			// The stream is closed through IoUtils.closeQuietly whether or not reading succeeded.
			// When a key is set, the XOR wrapper is what gets closed.
			cm.common.util.io.IoUtils.closeQuietly(input);
		}
	}

    public final void writeTo(java.io.OutputStream output) throws java.io.IOException {
		try {
			if (!cm.common.util.debug.StringUtils.isEmpty(cryptKey)){
				output = new cm.common.util.xor.XorCryptOutputStream(output, cryptKey);
			}
			SerialWriter helper = new SerialWriter(output);
			// The chosen slot is written as the entity id so that readFrom can route the data back
			// to the same slot.
			int index = findFreeSlot();
			helper.writeInt(index);
			// Incremented before writing, so each call records a new number: a helper at version 4
			// writes 5 and then holds 5.
			version++;
			helper.writeInt(version);
			entries[index].writeTo(helper);
		} finally {
			cm.common.util.io.IoUtils.closeQuietly(output);
		}
    }
    
    private static TypeCodec identity(TypeCodec type){
    	return type;
    }

    /**
     * Turns a tag or stored index into a codec. An index outside the table, such as -128 or
     * anything at or past types.length, raises IOException instead of an array index error.
     */
    private static TypeCodec typeAt(TypeCodec[] types, int index) throws IOException {
    	if(index < 0 || index >= types.length){
    		throw new IOException("Invalid type index: " + index);
    	}
    	return types[index];
    }

    private static TypeCodec[] identityArray(TypeCodec[] types){
    	return types;
    }
    
    /**
     * Clears every cache in the table. TAG_REF data points at cache positions, so writer and
     * reader tables must be flushed at matching points or those positions stop lining up.
     */
    private static void flushCaches(TypeCodec[] types){
    	for(TypeCodec type : types){
    		if(type.cache!=null){
    			type.cache.clear();
    		}
    	}
    }
    
    /**
     * Matching is by exact class (getClass() with ==), so subclasses of a registered class are not
     * matched. Returns true for null, an exact codec match, or an array or enum it has written.
     * It returns false otherwise, and writes nothing then.
     */
    public static boolean writeObject(java.lang.Object obj, SerialWriter stream) throws IOException {
    	if(obj==null){
    		stream.writeByte(TAG_NULL);
    		
    	}else{
	        TypeCodec[] types = stream.types;
	        // Exact codec matches come first, so a registered array class such as int[] or
	        // String[] never reaches the TAG_ARRAY branch below.
	        int typeIndex = findTypeIndex(obj.getClass(), types);
			if (typeIndex>=0){
				writeTyped(obj, stream, types[typeIndex], typeIndex);
				
			}else{
		        Class<? extends Object> type = obj.getClass();
	        	// Only object arrays whose component class has a codec qualify. For example,
	        	// Integer[] uses the Integer codec at index 0 for each element.
	        	if(type.isArray()){
	        		int elementIndex = findTypeIndex(type.getComponentType(), types);
					if (elementIndex>=0){
						writeArrayElements(obj, stream, types, elementIndex);
						return true;
		        	}
		        }
				
				// Enums are written by class name and ordinal, so renaming the enum class or
				// reordering its constants changes what stored data decodes to.
				if(type.isEnum()){
					writeEnum(obj, stream);
					return true;
	        	}

				return false;
			}
    	}
		return true;
    }

	private static void writeEnum(java.lang.Object obj, SerialWriter stream) throws IOException {
		stream.writeByte(TAG_ENUM);
    	stream.writeUTF(obj.getClass().getName());
    	stream.writeShort(((Enum)obj).ordinal());
	}

	/**
	 * Searches from the last entry down, so the highest index with a matching class wins.
	 */
	private static int findTypeIndex(
			Class<? extends Object> type, TypeCodec[] types) {
		for(int i = types.length - 1; i>=0; i--){
        	TypeCodec codec = types[i];
        	if(codec.type == type){
        		return i;
        	}
		}
		return -1;
	}

	private static void writeTyped(Object obj, SerialWriter stream, TypeCodec typeCodec, int typeIndex) throws IOException {
    	// A codec with a cache writes a value already present as a back reference: TAG_REF, the
    	// codec index, then the cache position as a short. With no hit, or no cache, the codec
    	// index tag is followed by the codec's full payload.
    	if(typeCodec.cache!=null){
			int cacheIndex = typeCodec.cache.indexOf(obj);
			if(cacheIndex>=0){
				stream.writeByte(TAG_REF);
				stream.writeByte(typeIndex);
				stream.writeShort(cacheIndex);
			}else{
				stream.writeByte(typeIndex);
				typeCodec.write(obj, stream);
			}
    	}else{
			stream.writeByte(typeIndex);
			typeCodec.write(obj, stream);
		}	
	}

	private static void writeArrayElements(Object obj, SerialWriter stream, TypeCodec[] types, int typeIndex) throws IOException {
		// Every non-null element is written with the component's codec. For example, Integer[]{5,
		// null} becomes TAG_ARRAY, 0, length 2, then tag 0 with int 5, then TAG_NULL.
		stream.writeByte(TAG_ARRAY);
    	Object[] array = (Object[])obj;
    	stream.writeByte(typeIndex);
    	stream.writeShort(array.length);
    	TypeCodec typeCodec = types[typeIndex];
    	for(Object element : array){
    		if(element==null){
    			stream.writeByte(TAG_NULL);
    		}else{
    			writeTyped(element, stream, typeCodec, typeIndex);
    		}
    	}
	}

    public static java.lang.Object readObject(SerialReader input) throws IOException {
    	// The tag byte selects the branch. Non-negative tags fall to the default branch and name a
    	// codec index.
    	byte typeIndicator = input.readByte();
		TypeCodec[] types = input.types;
		Object res = null;
		switch (typeIndicator) {
			case TAG_REF :
			case TAG_REF_INDEX :
			{
				// A reference needs a codec with a cache, so a tag naming a codec without one
				// gives an IOException rather than a silent null.
				TypeCodec refType = typeAt(types, input.readByte());
				if (refType.cache == null) {
					throw new IOException("Type has no reference cache");
				}
				// The short is the position that writeTyped took from cache.indexOf on the writing
				// side.
				res = refType.cache.get(input.readShort());
				break;
			}
			case TAG_NULL:
				break;
			case TAG_ENUM:
				// The name and ordinal are both read before the class lookup, so an unknown class
				// or an out-of-range ordinal leaves the stream aligned. The exception is printed
				// and the value decodes as null.
				try {
					String typeName = input.readUTF();
					short ordinal = input.readShort();
					Class type = cm.common.util.reflect.ReflectUtils2.forName(typeName);
		        	Object[] values = type.getEnumConstants();
					res = values[ordinal];
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case TAG_ARRAY:
				// The element codec's type becomes the component type, so Integer elements give a
				// real Integer[]. Each element is then read with its own tag, which may be
				// TAG_NULL.
				int elementsTypeIndex = input.readByte();
				int length = input.readShort() & 0xFFFF;
				Object[] array = (Object[]) java.lang.reflect.Array.newInstance(typeAt(types, elementsTypeIndex).type, length);
				res = array;
				for(int i = 0; i<length; i++){
					array[i] = readObject(input);
				}
				break;
			default:
			{	
				TypeCodec type = typeAt(types, typeIndicator);
				res = type.read(input);
				// Mirrors writeTyped, which passes each value to cache.indexOf; the returned
				// position is not used here.
				if (type.cache!=null){
					type.cache.indexOf(res);
				}
				break;
				}
		}
		return res;
    }

	@Override
	public String toString(){
		return new StringBuilder().append("SerializeHelper cryptKeyEists=").append(!cm.common.util.debug.StringUtils.isEmpty(cryptKey)).append("]")
		.toString();
    }

	public String getDescription(){
		return null;
	}

	/**
	 * Pairs the exact class used for lookup with its read and write. The optional cache belongs to
	 * the codec instance, so every stream whose table holds the same instance shares it.
	 */
	public abstract static class TypeCodec<T> {
		public final Class<T> type;
        public final cm.common.cache.BaseIndex<T> cache;
        
        public TypeCodec(Class<T> type){
        	this(type, false);
        }
        
        public TypeCodec(Class<T> type, boolean cache){
        	this.type = type;
        	this.cache = cache ? new cm.common.cache.BaseIndex() : null;
        }
        
        public abstract T read(SerialReader stream) throws IOException;
    	public abstract void write(T obj, SerialWriter stream) throws IOException;
    }
    
    /**
     * Decodes a whole record from a byte array. I/O errors are printed and swallowed, so the
     * caller cannot tell a failed read from a successful one by the return.
     */
    public final void readBytes(byte[] values) {
		try {
			readFrom(new ByteArrayInputStream(values));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Each call runs writeTo and so increments version. An IOException is printed, and the bytes
     * written up to that point are still returned.
     */
    public final byte[] toBytes() {
    	cm.common.util.io.IoUtils.ByteArrayDataOutput output = cm.common.util.io.IoUtils.newByteArrayOutput();
		try {
			writeTo(output);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}
    
    /**
     * Returns null on any IOException, after printing it.
     */
    public static byte[] readFile(File file){
		try {
			return cm.common.util.io.IoUtils.readBytes(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
    }
    
    /**
     * A missing file gives false without serializing. Otherwise version is stepped back first, so
     * toBytes writes the version last written or read and leaves version unchanged.
     * A failed file read returns null, which never equals the serialized bytes.
     */
    protected final boolean matchesFile(File file){
    	if(!file.exists()) return false;
    	version--;
    	return Arrays.equals(toBytes(), readFile(file));
    }

    /**
     * Round-trips each value through an in-memory buffer with the delegate and compares the result
     * with equals, reporting a mismatch through ErrorLog.fail. It then writes the value to the
     * real stream, and reading passes straight to the delegate, so the stored format is the
     * delegate's.
     */
    public static final class VerifyingCodec<T> extends TypeCodec<T> {
	        
	        private TypeCodec<T> delegate;
	        
	        
	        private VerifyingCodec(TypeCodec<T> delegate){
	        	// Uses the one-argument constructor, so this wrapper has no cache even when the
	        	// delegate has one.
	        	super(delegate.type);
	        	this.delegate = delegate;
	        }
	        
	        @Override
	        public final void write(T obj, SerialWriter stream) throws IOException {
				ByteArrayOutput output = new ByteArrayOutput();
				delegate.write(obj, output);
				
				SerialReader input = new SerialReader(new ByteArrayInputStream(output.toByteArray2()));

				T result = delegate.read(input);
				if(!result.equals(obj)){
					cm.common.util.debug.ErrorLog.fail("Not equals \n"+result.toString() + " \n" + obj.toString());
				}
				cm.common.util.io.IoUtils.copyStreamsKeepOpen(input, output);
				
				// The verification bytes went to a separate buffer; only this call writes to the
				// caller's stream.
				delegate.write(obj, stream);
	    	}
	    	
	        @Override
	        public final T read(SerialReader input) throws IOException {
	        	return delegate.read(input);
	    	}
	    }

    /**
     * Keeps its delegate's class and whether it has a cache, but writes no payload and reads null.
     * Through writeTyped, a value is stored as its tag byte alone and decodes as null.
     */
    private static final class NullCodec<T> extends TypeCodec<T> {
        
        private TypeCodec<T> delegate;
        
        
        private NullCodec(TypeCodec<T> delegate){
        	// Gets a fresh cache of its own when the delegate has one, rather than sharing the
        	// delegate's cache.
        	super(delegate.type, delegate.cache!=null);
        	this.delegate = delegate;
        }
        
        @Override
        public final void write(T obj, SerialWriter stream){
    	}
    	
        @Override
        public final T read(SerialReader input){
        	return null;
    	}
    }

}
