/*
 * Encodes an object field by field for the SerializeHelper codec framework. Writing emits a 16-bit
 * count, then each non-static, non-transient field's name and value; reading creates an instance
 * of the codec's type and assigns the values back to fields matched by name. Values are handled by
 * kind in a fixed order (enum, List, simple or array, URI), and any other type is a nested object
 * encoded recursively with its own count and fields. readFields must test the kinds in the same
 * order as writeFields, since the branch is chosen from the field's declared type, not from the
 * stream.
 */
package cm.common.util.reflect;

import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;
import cm.common.util.debug.ErrorLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public final class ReflectiveSerializer<T> extends SerializeHelper.TypeCodec<T> {

    /**
     * Counts the fields writeFields will emit; its test must stay identical to the skip test in
     * writeFields, or the written count will not match the entries that follow. The field name
     * argument is ignored.
     */
    static PairMatcher<Field, String> FIELD_FILTER = new PairMatcher<Field, String>() {

        @Override
        public final boolean matches(Field field, String fieldName) {
            final int modifiers = field.getModifiers();
            return !Modifier.isTransient(modifiers) && !Modifier.isStatic(modifiers);
        }

        private static boolean isSerializable(Field field) {
            final int modifiers = field.getModifiers();
            return !Modifier.isTransient(modifiers) && !Modifier.isStatic(modifiers);
        }

    };

    private ReflectiveSerializer(Class<T> type) {
        super(type);
    }

    private ReflectiveSerializer(Class<T> type, boolean shared) {
        super(type, shared);
    }

    /**
     * Fields come from the value's runtime class, while read builds the codec's declared type, so
     * the two must share the written field names.
     */
    @Override
    public final void write(T value, SerialWriter swriter) throws IOException {
        writeFields(value, swriter, value.getClass());
    }

    /**
     * Looks up MemberMarker on the class through ReflectUtils2 and discards the result.
     */
    private static void register(Class<? extends Object> class1) {
        ReflectUtils2.findAnnotation(MemberMarker.class, class1);
    }

    private void writeFields(Object value, SerialWriter swriter, Class<? extends Object> valueClass) throws IOException {
        register(valueClass);
        Field[] fields = ReflectUtils.getAllFields(valueClass);
        // writeShort keeps only the low 16 bits of the count.
        swriter.writeShort(ArrayUtils.countMatches(fields, FIELD_FILTER));
        for (Field field : fields) {
            final int modifiers = field.getModifiers();
            if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                continue;
            }
            Class<?> fieldClass = field.getType();
            Object fieldValue = ReflectUtils2.getFieldValue(field, value);
            swriter.writeUTF(field.getName());
            // An enum value is preceded by its field's declared class so the reader can pass that
            // class to readEnum.
            if (fieldClass.isEnum()) {
                SerializeHelper.writeObject(fieldClass, swriter);
                swriter.writeEnum((Enum<?>) fieldValue);
            } else if (List.class.isAssignableFrom(fieldClass)) {
                swriter.writeList((List<?>) fieldValue);
            } else if (isSimpleValue(field)) {
                SerializeHelper.writeObject(fieldValue, swriter);
            } else if (java.net.URI.class.isAssignableFrom(fieldClass)) {
                java.net.URI uri = (java.net.URI) fieldValue;
                SerializeHelper.writeObject(uri == null ? null : uri.toString(), swriter);
            } else {
                // Any other type is written inline as a nested field list, based on the field's
                // declared type rather than the value's runtime class.
                writeFields(fieldValue, swriter, fieldClass);
            }
        }
    }

    @Override
    public final T read(SerialReader sreader) throws IOException {
        Field[] fields = ReflectUtils.getAllFields(type);
        T object = ErrorLog.newInstance(type);
        readFields(sreader, object, fields);
        return object;
    }

    /**
     * Reads the count, then finds each field by its written name, so stream order need not match
     * the order of fields; every written name must exist in fields.
     */
    private void readFields(SerialReader sreader, Object value, Field[] fields) throws IOException {
        register(value.getClass());
        short fieldCount = sreader.readShort();
        for (int i = 0; i < fieldCount; i++) {
            String fieldName = sreader.readUTF();
            Field field = ArrayUtils.find(fields, fieldName, ReflectUtils.FIELD_NAME_MATCHER);
            Class<?> fieldClass = field.getType();
            Object fieldValue;
            if (fieldClass.isEnum()) {
                @SuppressWarnings("rawtypes")
                final Class<? extends Enum> clazz = (Class)sreader.readObject();
                fieldValue = sreader.readEnum(clazz);
            } else if (List.class.isAssignableFrom(fieldClass)) {
                fieldValue = sreader.readList();
            } else if (isSimpleValue(field)) {
                fieldValue = sreader.readObject();
            } else if (java.net.URI.class.isAssignableFrom(fieldClass)) {
                Object uriText = sreader.readObject();
                fieldValue = uriText == null ? null : java.net.URI.create((String) uriText);
            } else {
                // Nested objects are created through ErrorLog.newInstance from the field's
                // declared type and filled recursively before assignment.
                fieldValue = ErrorLog.newInstance(fieldClass);
                readFields(sreader, fieldValue, ReflectUtils.getAllFields(fieldClass));
            }
            ReflectUtils2.setFieldValue(field, fieldValue, value);
        }
    }

    /**
     * Arrays count as simple values and go through writeObject/readObject whole.
     */
    private static boolean isSimpleValue(Field field) {
        return ReflectUtils.isSimpleField(field) || field.getType().isArray();
    }

}
