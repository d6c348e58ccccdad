/*
 * Converts a node's child objects into a container, chosen by the requested class. The result is a
 * two-element key/value array for entry nodes, a Map, a List, an Object array, or a ByteBuffer
 * decoded from base64 element text. The children's objects must already be set, and convert
 * empties the node's children afterwards.
 */
package lorvario.xstream;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.dataio.Base64Codec;
import lorvario.util.lang.LangUtils;

public final class CollectionConverter extends AbstractTypeMapper {

	static String arrayName = "array";
	static Class<?> arrayClass = Object[].class;
	static String listName = "list";
	static Class<?> listClass = List.class;
	static String mapName = "map";
	static Class<?> mapClass = Map.class;
	static Class<?> byteBufferClass = ByteBuffer.class;

	static String entryName = "entry";
	static Class<?> entryClass = Object[].class;

	static String className = "class";

	/**
	 * Object[] appears twice here, as both arrayClass and entryClass. ByteBuffer is listed but has
	 * no name in typesByName.
	 */
	static Class<?>[] defaultTypes = { arrayClass, entryClass,
			listClass, mapClass, byteBufferClass};

	Base64Codec base64Codec = new Base64Codec();

	{
		types.addAll(Arrays.asList(defaultTypes));
		typesByName.put(entryName, entryClass);
		typesByName.put(arrayName, arrayClass);
		typesByName.put(listName, listClass);
		typesByName.put(mapName, mapClass);
	}

	public CollectionConverter() {
	}

	public final <T> T convert(NodeInfo info, Class<T> dataClass) {
		Object res = null;
		try {
			// An entry is recognized by its property name plus a requested Object[] class. It
			// needs exactly two children, the key and then the value.
			if (entryName.equals(info.getPropertyName())
					&& entryClass.equals(dataClass)) {
				if (info.getChildCount() != 2) {
					LangUtils.fail("Expected 2 nodes for '%s', got: %s", entryName, info.getChildCount());
				}
				res = new Object[] { info.getChild(0).getObject(), info.getChild(1).getObject() };
			} else if (Map.class.isAssignableFrom(dataClass)) {
				res = toMap(info);
			} else if (List.class.isAssignableFrom(dataClass)) {
				res = toList(info);
			} else if (Object[].class.isAssignableFrom(dataClass)) {
				res = toArray(info);
			} else if (byteBufferClass.isAssignableFrom(dataClass)){
				res = toByteBuffer (info);
			} else {
				throw new RuntimeException(
						"Failed to resolve value of type " + dataClass
							+ " for node " + info);
			}
		} catch (Exception e) {
			LangUtils.callFailed(e, this, info, dataClass);
		} finally {
			if (info.getChildren() != null) {
				info.getChildren().clear();
			}
		}
		return (T) res;
	}

	private ByteBuffer toByteBuffer(NodeInfo info) {
		ByteBuffer byteBuffer = null;
		// read bytes code string as base64
		String base64 = info.getElementInfo().getContent();
		// Missing element text gives a null buffer, not an empty one.
		if (base64 != null) {
			try {
				byte[] bytes = base64Codec.decodeString(base64);
				// and wrap them..
				byteBuffer =  ByteBuffer.wrap(bytes);
			} catch (IOException e) {
				LangUtils.fail("Failed to decode as base64: " + base64, e);
			}
		}
		return byteBuffer;
	}

	private static Object[] toArray (NodeInfo info) {
		int count = info.getChildCount();
		Object[] list = new Object[count];
		for (int i = 0; i < count; i++) {
			list[i] =  info.getChild(i).getObject();
		}
		return list;
	}

	private static Map<?, ?> toMap (NodeInfo info) throws Exception {
		int count = info.getChildCount();
		Map<Object, Object> map = null;
		// A concrete requested class is created through its no-argument constructor; interfaces
		// and abstract classes fall back to a HashMap.
		if (info.getObjectClass() != null && 
				!info.getObjectClass().isInterface() && !Modifier
					.isAbstract(info.getObjectClass().getModifiers())) {
			// create optimal map for concrete type
			map = (Map<Object, Object>) info.getObjectClass().newInstance();
		}
		if (map == null) {
			// Capacity is three times the entry count, so 4 entries give 12.
			map = new HashMap<Object, Object>(count * 3);
		}
		for (int i = 0; i < count; i++) {
			// Each child must already hold a two-element entry array; when a key repeats, the last
			// value wins.
			Object[] kv = (Object[]) info.getChild(i).getObject();
			map.put(kv[0], kv[1]);
		}
		return map;
	}

	private static List<?> toList(NodeInfo info) throws Exception {
		int count = info.getChildCount();
		List<Object> list = null;
		// Makes the same choice as toMap: a concrete list class is created, otherwise an ArrayList
		// sized to the child count.
		if (info.getObjectClass() != null && 
				!info.getObjectClass().isInterface() && !Modifier
					.isAbstract(info.getObjectClass().getModifiers())) {
			// create optimal list
			list = (List<Object>) info.getObjectClass().newInstance();
		}
		if (list == null) {
			list = new ArrayList<Object>(count);
		}
		for (int i = 0; i < count; i++) {
			list.add(info.getChild(i).getObject());
		}
		return list;
	}

}
