/*
 * Decodes a binary snapshot of an object graph into a client data entry, then applies batches of
 * changes to it. readInto first reads the writer's type and property hash tables, builds type info
 * for the root class and for each runtime class name sent, and then calls readValue recursively
 * for the root object. Each non-simple value carries a reference id that registerRef stores in the
 * entry's map before the value's children are read. Later back-reference markers and the change
 * records read by load find objects through resolveRef. For that reason load needs an entry
 * already filled by readInto, and it expects change indexes to follow one another without gaps.
 */
package lorvario.common.api.datasync.impl.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import lorvario.common.api.http.HttpApi;
import lorvario.common.api.datasync.impl.ChangeType;
import lorvario.common.api.datasync.impl.DataImpl;
import lorvario.common.api.datasync.impl.DataTypeBuilder;
import lorvario.common.api.datasync.impl.PropertyInfo;
import lorvario.common.api.datasync.impl.TypeClassifier;
import lorvario.common.api.datasync.impl.TypeInfo;
import lorvario.common.api.datasync.store.DataEntry;
import lorvario.common.api.datasync.store.DataStore;
import lorvario.context.BeanContext;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.KeyedLookup;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.lang.registry.impl.KeyedRegistryImpl;
import lorvario.util.net.http.HttpServer;
import lorvario.util.reflect.ReflectionUtils;

public class ClientDataReader extends DataTypeBuilder implements DataStore {

    /**
     * Always returns true so the call can sit inside an assert: the log call then runs only when
     * assertions are enabled, and costs nothing otherwise.
     */
    private boolean traceValue(Class<?> type, String field, Object value, Object refTarget) {
        if (isDebugEnabled()) {
            log.debug("< %s=%s (%s) [%s]", field, value, type, refTarget);
        }
        return true;
    }

    /**
     * Same log line as the four-argument form, with an empty refTarget slot.
     */
    private boolean traceValue(Class<?> type, String field, Object value) {
        if (isDebugEnabled()) {
            log.debug("< %s=%s (%s) [%s]", field, value, type, "");
        }
        return true;
    }

    /**
     * Only records the requested class, leaving the entry empty until readInto, which needs this
     * class to build the root type info.
     */
    @Override
    public final <T> DataEntry<T> create(Class<T> type) {
        ClientDataImpl<T> data = new ClientDataImpl<>();
        data.type = type;
        return data;
    }

    /**
     * Reads a full snapshot: type table, root type info, runtime types, then the root object. The
     * entry must come from create here because it is cast to ClientDataImpl. Any exception is
     * handed to LangUtils.rethrow.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> void readInto(DataEntry<T> dataEntry, InputStream in) {
        try {
            ClientDataImpl<T> data = (ClientDataImpl<T>) dataEntry;

            DataInputStream dis = new DataInputStream(in);

            // Fresh maps on every call, so reading another snapshot into the same entry drops the
            // earlier type tables.
            data.typeIndexMap = new HashMap<>();
            data.propertyIndexMap = new HashMap<>();
            // Counts are signed single bytes: values above 127 arrive negative, and then the loop
            // body never runs. Each type hash maps to its read position, so the third hash read
            // gets index 2.
            byte typeListSize = dis.readByte();
            assert traceValue(byte.class, "typeCount", typeListSize);
            for (int i = 0; i < typeListSize; i++) {
                Integer hash = dis.readInt();
                assert traceValue(int.class, "typeHash", hash);
                data.typeIndexMap.put(hash, (byte) i);

                byte propertiesSize = dis.readByte();
                assert traceValue(byte.class, "propertyCount", propertiesSize);

                // Property hashes go into one map shared by all types and keyed by hash. The
                // stored index is local to the property's own type, so the first property of every
                // type maps to 0.
                for (int j = 0; j < propertiesSize; j++) {
                    Integer propId = dis.readInt();
                    assert traceValue(int.class, "propertyHash", propId);
                    data.propertyIndexMap.put(propId, (byte) j);
                }
            }

            // initialize root type info
            data.typeInfo = getTypeInfo(data, data.type);

            // runtime created types
            data.runtime = true;
            // Each runtime type arrives as a UTF class name that must be loadable here. Its type
            // info is built while runtime is true, and the returned info is discarded, so the call
            // is made only for its effect on the entry.
            byte runtimeTypeCount = dis.readByte();
            assert traceValue(byte.class, "runtimeTypeCount", runtimeTypeCount);
            for (int i = 0; i < runtimeTypeCount; i++) {
                getTypeInfo(data, ReflectionUtils.loadClass(dis.readUTF()));
            }


            // read main object
            assert traceValue(null, "-------------------", "");
            // The root is read with its known type info, but the stream still carries its type
            // index, which readValue checks against that info.
            data.target = (T) readValue(data, data.typeInfo, dis, null);
            assert traceValue(null, "-------------------", "EOF");

        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
    }

    /**
     * Creates an entry for the class and fills it from the stream in one step.
     */
    @Override
    public final <T> DataEntry<T> read(Class<T> type, InputStream in) {
        DataEntry<T> data = create(type);
        readInto(data, in);
        return data;
    }

    /**
     * Same as read, with the bytes wrapped in a stream.
     */
    @Override
    public final <T> DataEntry<T> fromBytes(Class<T> type, byte[] data) {
        DataEntry<T> d = create(type);
        readInto(d, new ByteArrayInputStream(data));
        return d;
    }

    /**
     * Reads one value in wire form: a type index byte, then an int reference id for non-simple
     * types, then the content. owner is the current value of a final field, if there is one;
     * holders and registries reuse it and are filled in place instead of being replaced. A null
     * typeInfo makes the value take its type from its own index, as collection items and holder
     * contents do.
     */
    @SuppressWarnings("unchecked")
    private <T> Object readValue(final ClientDataImpl<T> data, TypeInfo typeInfo, final DataInputStream dis,
                                 final Object owner) {
        Object target = null;
        try {

            // Two reserved codes are checked before any type lookup: NULL_CODE for a null value
            // and VALUE_CODE for a back-reference to an object decoded earlier.
            byte typeIndex = dis.readByte();
            assert traceValue(byte.class, "typeIndex", typeIndex);

            // null marker
            if (typeIndex == NULL_CODE) {
                return null;
            }

            // ref marker
            if (typeIndex == VALUE_CODE) {

                // A back-reference holds only the id, with no content after it. Because objects
                // are registered before their children, this also lets a child point back to a
                // parent that is still being read.
                int id = dis.readInt();
                assert traceValue(int.class, "ref", id);
                return resolveRef(data, id);
            }

            // With no expected type, the type index selects a slot in the entry's type list, so
            // index 3 picks typeList.get(3).
            if (typeInfo == null) {
                typeInfo = data.typeList.get(typeIndex);
            }

            // The expected type and the written index must agree. With assertions off, a mismatch
            // goes unnoticed and the content is read as the expected type.
            assert typeIndex == typeInfo.index;

            // assigned reference index, none for SIMPLE types
            Integer ref = null;
            // Simple values are never shared, so they carry no id and are never registered.
            if (typeInfo.classifier != TypeClassifier.SIMPLE) {
                ref = dis.readInt();
                assert traceValue(int.class, "ref", ref);
            }

            // Assigned only for COMPLEX types; the property loop below calls it to store each
            // property value.
            Functions.BiAction<PropertyInfo, Object> propSetter = null;

            boolean readProps = true;

            // custom decoder
            if (typeInfo.decoder != null) {
                // A custom decoder consumes the whole content itself, so no property block
                // follows.
                target = registerRef(data, typeInfo.decoder.apply(dis), ref);
                readProps = false;
            } else {

                switch (typeInfo.classifier) {
                    case SIMPLE:
                        // Enums and other simple types read their own bytes, and no property block
                        // follows.
                        target = typeInfo.type.isEnum()
                                ? SimpleType.readEnum(typeInfo.type, dis)
                                : typeInfo.simpleType.read(dis);
                        readProps = false;
                        break;

                    case HOLDER: // MutableValue<>
                        // Reuses the holder already in a final field, so code that holds that
                        // instance sees the new value.
                        MutableValue<Object> holder = (MutableValue.ValueBase<Object>) owner;
                        if (holder == null) {
                            holder = new MutableValue.ValueBase<>();
                        }
                        // Registered before its content is read, so a nested back-reference to
                        // this holder resolves.
                        holder = (MutableValue<Object>) registerRef(data, holder, ref);
                        target = holder;
                        readHolder(data, holder, dis);
                        readProps = false;
                        break;

                    case REGISTRY:
                        EditableObservableList registry = (EditableObservableList) owner;
                        if (registry == null) {
                            // Classes assignable to KeyedLookup get a keyed registry; all others
                            // get a plain editable list.
                            if (KeyedLookup.class.isAssignableFrom(typeInfo.type)) {
                                target = registry = new KeyedRegistryImpl<>();
                            } else {
                                target = registry = new EditableListImpl<>();
                            }
                        } else {
                            target = registry;
                        }

                        // Registered before the items are read, for the same back-reference reason
                        // as holders. Items are appended after any already present in a reused
                        // registry.
                        registerRef(data, registry, ref);

                        // Size is a signed short, so at most 32767 items; a negative size reads
                        // none.
                        short regSize = dis.readShort();
                        assert traceValue(short.class, "registrySize", regSize);
                        for (int i = 0; i < regSize; i++) {
                            // Each item carries its own type index, since null is passed as the
                            // expected type.
                            Object item = readValue(data, null, dis, null);
                            registry.add(item);
                        }
                        readProps = false;
                        break;

                    case ARRAY:
                        short arrSize = dis.readShort();
                        assert traceValue(short.class, "arraySize", arrSize);
                        // Built from the component class in the type info and registered before
                        // its items. A negative size makes Array.newInstance throw.
                        target = Array.newInstance(typeInfo.componentTypeInfo.type, arrSize);
                        registerRef(data, target, ref);
                        for (int i = 0; i < arrSize; i++) {
                            Object item = readValue(data, null, dis, null);
                            Array.set(target, i, item);
                        }
                        readProps = false;
                        break;

                    case COMPLEX:

                        // Interfaces cannot be instantiated, so a proxy answers each getter from a
                        // map that the property loop fills.
                        if (typeInfo.type.isInterface()) {
                            final Map<String, Object> props = new HashMap<>();
                            propSetter = new Functions.BiAction<PropertyInfo, Object>() {
                                @Override
                                public void accept(PropertyInfo propInfo, Object propValue) {
                                    assert !props.containsKey(propInfo.name);
                                    props.put(propInfo.name, propValue);
                                }
                            };

                            InvocationHandler handler = new InvocationHandler() {

                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    String name = method.getName();

                                    // Only equals and hashCode from Object get special handling,
                                    // both by identity. Every other call, toString included, falls
                                    // through to a map lookup by method name.
                                    if (method.getDeclaringClass() == Object.class) {
                                        if ("equals".equals(name)) {
                                            return proxy == args[0];
                                        }
                                        if ("hashCode".equals(name)) {
                                            return System.identityHashCode(proxy);
                                        }
                                    }

                                    // Getters take no arguments and are looked up by method name,
                                    // so an interface method foo() returns the property named foo.
                                    assert args == null;

                                    assert props.containsKey(name);
                                    return props.get(name);
                                }

                            };

                            // The proxy is registered before its properties are read. The handler
                            // shares the same map, so it sees the values filled in afterwards.
                            target = registerRef(data, ReflectionUtils.newProxy(
                                    (Class<Object>) typeInfo.type, handler), ref);

                        } else {

                            // instantiate type and set fields directly
                            try {
                                // Concrete classes are created through ReflectionUtils.newInstance
                                // and then filled field by field through reflection.
                                target = ReflectionUtils.newInstance(typeInfo.type);

                                target = registerRef(data, target, ref);
                                final Object target2 = target;
                                propSetter = new Functions.BiAction<PropertyInfo, Object>() {

                                    @Override
                                    public void accept(PropertyInfo propInfo, Object propValue) {
                                        ReflectionUtils.setFieldValue(propInfo.field, propValue, target2);
                                    }
                                };
                            } catch (Exception e) {
                                LangUtils.callFailed(e, this, typeInfo.type);
                                propSetter = null;
                            }
                        }
                        break;

                    default:
                        readProps = false;
                        break;
                }
            }


            // Property block: a signed byte count, then for each property a byte index into the
            // type's properties, followed by its value.
            if (readProps) {
                // read properties
                byte propertyCount2 = dis.readByte();
                assert traceValue(byte.class, "propertyCount", propertyCount2);
                for (int i = 0; i < propertyCount2; i++) {

                    byte propIndex = dis.readByte();
                    assert traceValue(byte.class, "propertyIndex", propIndex);

                    PropertyInfo propInfo = typeInfo.properties.get(propIndex);
                    // An index that the client type lacks stops the whole read with a
                    // RuntimeException naming that index and type.
                    if (propInfo == null) {
                        throw new RuntimeException(String.format("Property with index %d not found for type %s, most likely this exists on server, but missing on client",
                                propIndex, typeInfo.type));
                    }

                    // For a final field the current value is read first and passed down as owner,
                    // so a holder or registry stored there is updated in place.
                    Object propCurrentVal = propInfo.fieldFinal
                            ? ReflectionUtils.getFieldValue(propInfo.field, target) : null;

                    Object propValue = readValue(data, propInfo.typeInfo, dis,
                            propCurrentVal);

                    // only set when there is no current value of a final field
                    // that was filled in place
                    if (propCurrentVal == null) {

                        propSetter.accept(propInfo, propValue);
                    }
                }
            }

        } catch (Exception e) {
            LangUtils.rethrow(e);
        }
        assert target != null;
        return target;
    }

    /**
     * A holder's content is one state byte: 1 means a value with its own type index follows, and 0
     * sets the holder to null. Used both by snapshots and by HOLDER change records.
     */
    private void readHolder(ClientDataImpl<?> data, MutableValue<Object> holder, DataInputStream dis) {
        try {
            byte holderState = dis.readByte();
            assert traceValue(byte.class, "holderSize", holderState);
            assert holderState == 0 || holderState == 1;

            if (holderState == 1) {
                holder.update(readValue(data, null, dis, null));
            } else {
                holder.update(null);
            }
        } catch (Exception e) {
            LangUtils.rethrow(e);
        }

    }

    /**
     * Register reference to object, put object as target to lookup map.
     */
    @SuppressWarnings("unchecked")
    private static <T> T registerRef(final ClientDataImpl<?> data, final T target, final Integer ref) {
        // A null ref, as for simple values, registers nothing. Each id may be registered only once
        // per entry, which the assertion checks.
        if (ref != null) {
            assert target != null;
            assert !data.refTargetMap.containsKey(ref);
            data.refTargetMap.put(ref, target);
        }
        // just pass through
        return target;
    }

    /**
     * Resolve and return target object by reference ID.
     */
    @SuppressWarnings("unchecked")
    private static <T> T resolveRef(final ClientDataImpl<?> data, final Integer id) {
        // Ids come from registerRef, during readInto or during earlier change records. An unknown
        // id gives a null map lookup, which the assertion catches when enabled.
        Object target = LangUtils.cast(data.refTargetMap.get(id));
        assert target != null;
        return (T) target;
    }

    @Override
    public final <T> void parse(final DataEntry<T> data, final String servletPath) {
        HttpServer server = ((HttpApi) null).getServer();

        if (server != null) {
            ClientDataUpdater dataRenderer = ((BeanContext) null).getBean(ClientDataUpdater.class);
            dataRenderer.bind((ClientDataImpl<?>) data);
            server.addHandler(dataRenderer, servletPath);
        }
    }

    /**
     * Records the decoder on the entry under the given class, then attaches it to every existing
     * type info whose class is that class or a subtype. For example, a decoder for Number also
     * lands on a type info for Integer, replacing any decoder set there before.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> void decodeWith(DataEntry<?> data, Class<T> type, Functions.Function<T, InputStream> decoder) {
        DataImpl<T> dataImpl = (DataImpl<T>) LangUtils.cast(data);
        dataImpl.decoders.put(type, LangUtils.cast(decoder));

        // if type already registered with decoder assign it to type info
        for (TypeInfo typeInfo : dataImpl.typeList) {
            if (type.isAssignableFrom(typeInfo.type)) {
                typeInfo.decoder = (Functions.Function<Object, InputStream>) LangUtils.cast(decoder);
            }
        }

    }

    /**
     * Applies a batch of changes to an entry already filled by readInto. The batch is a signed
     * short count, then for each change an int change index, a byte ChangeType ordinal, an int ref
     * id of the target object and a payload.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T> void load(final DataEntry<T> data, InputStream in) {
        assert data != null;

        try {
            ClientDataImpl<T> datum = (ClientDataImpl<T>) data;
            DataInputStream dis = new DataInputStream(in);
            short count = dis.readShort();
            assert traceValue(short.class, "changeCount", count);
            for (int i = 0; i < count; i++) {
                int index = dis.readInt();
                // The first change ever read sets the baseline, since the field starts at -1.
                // After that, each index must be the previous one plus one, so 5 must be followed
                // by 6.
                if (datum.lastReadChangeIndex != -1) {
                    assert (datum.lastReadChangeIndex + 1) == index;
                }

                datum.lastReadChangeIndex = index;

                byte changeTypeIndex = dis.readByte();
                // The byte is an ordinal into ChangeType.values(), so the enum order must match
                // the writer; a byte outside that range throws ArrayIndexOutOfBoundsException.
                ChangeType changeType = ChangeType.values()[changeTypeIndex];
                assert traceValue(byte.class, "changeType", changeType);

                int ref = dis.readInt();
                assert traceValue(int.class, "ref", ref);

                switch (changeType) {
                    case HOLDER:
                        // The ref must name a holder decoded earlier, and its new content is read
                        // just as in a snapshot.
                        readHolder(datum, (MutableValue<Object>) resolveRef(datum, ref), dis);
                        break;

                    case REGISTRY_ADD:
                    case REGISTRY_REMOVE:
                        EditableObservableList holder = (EditableObservableList) resolveRef(
                                datum, ref);

                        // A short position in the list. REGISTRY_ADD reads the new item after it
                        // and inserts the item there; REGISTRY_REMOVE has no further payload.
                        short index2 = dis.readShort();
                        assert traceValue(short.class, "index", index2);

                        if (changeType == ChangeType.REGISTRY_ADD) {
                            holder.insert(readValue(datum, null, dis, null), index2);
                        } else {
                            holder.removeAt(index2);
                        }
                        break;

                    // Other change types read nothing after the ref id.
                    default:
                        break;
                }
            }
        } catch (Exception x) {
            LangUtils.rethrow(x);
        }
    }

    /**
     * Wraps the bytes and applies them as a change batch through load.
     */
    @Override
    public final <T> void setBytes(DataEntry<T> data, byte[] bytes) {
        load(data, new ByteArrayInputStream(bytes));
    }

}
