/*
 * Mirrors a typed object graph on the server as a tree of DataNodes and encodes it for clients,
 * either as a binary full state or as a queue of incremental changes. create checks the root,
 * installs the listeners, builds the tree with buildNode and primes a private change client, while
 * buildNode subscribes those listeners to every observable value and list it reaches. When a
 * listener fires, it updates the tree under the server lock and encodes one change into the shared
 * buffer; publishChange then queues the bytes on each client that has already received a full
 * state. wrap registers a client, write sends it the full state, and writeTo or encode drain its
 * queued changes.
 */
package lorvario.common.api.datasync.impl.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import lorvario.common.api.http.HttpApi;
import lorvario.common.api.datasync.encoding.DataEncoder;
import lorvario.common.api.datasync.encoding.EncodedHolder;
import lorvario.common.api.datasync.encoding.TypedData;
import lorvario.common.api.datasync.impl.ChangeType;
import lorvario.common.api.datasync.impl.DataImpl;
import lorvario.common.api.datasync.impl.DataTypeBuilder;
import lorvario.common.api.datasync.impl.PropertyInfo;
import lorvario.common.api.datasync.impl.TypeClassifier;
import lorvario.common.api.datasync.impl.TypeInfo;
import lorvario.context.BeanContext;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.SimpleType;
import lorvario.util.lang.registry.ObservableList;
import lorvario.util.lang.registry.ObservableListener;
import lorvario.util.net.http.HttpServer;

public class ServerDataWriter extends DataTypeBuilder implements DataEncoder {

	@Override
	public final <T> void parse(TypedData<T> data, String servletPath) {
		HttpServer server = ((HttpApi) null).getServer();
		if (server != null) {
			ServerDataDumper dumper = ((BeanContext)null).getBean(ServerDataDumper.class);
			dumper.bind((ServerDataImpl<T>) data);
			server.addHandler(dumper, servletPath);
		}
	}

	@Override
	public final <T> void encodeWith(TypedData<?> data, Class<T> type,
			Functions.BiAction<T, OutputStream> encoder) {
		assert encoder != null;
		DataImpl<?> dataImpl = LangUtils.cast(data);
		// The encoder is stored per type and also copied onto every already known TypeInfo whose
		// type is this type or a subtype. writeNode then calls it instead of the classifier-based
		// encoding, after the type index and ref.
		dataImpl.encoders.put(type, LangUtils.cast(encoder));
		for (TypeInfo typeInfo : dataImpl.typeList) {
			if (type.isAssignableFrom(typeInfo.type)) {
				typeInfo.encoder = LangUtils.cast(encoder);
			}
		}
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final <T> TypedData<T> create(Class<T> type, final T target) {
		final ServerDataImpl<T> server = new ServerDataImpl();
		server.target = target;
		server.typeInfo = getTypeInfo(server, type);
		// Only COMPLEX roots are accepted, and the target must be an instance of type; otherwise
		// IllegalArgumentException is thrown.
		if (server.typeInfo.classifier != TypeClassifier.COMPLEX) {
			throw new IllegalArgumentException(String
					.format("Complex type required, actual %s for %s",
							server.typeInfo.classifier, type));
		}
		if (!type.isAssignableFrom(target.getClass())) {
			throw new IllegalArgumentException(String.format(
					"%s is not assignable from %s", type, target));
		}

		// Listeners are assigned before the tree is built, because buildNode subscribes these
		// exact objects to each holder and list it meets.
		server.holderListener = new ObservableValue.ChangeListener.ChangeAdapter<Object>() {
			@Override
			public final void onChanged(ObservableValue<Object> state,
					Object newValue, Object oldValue) {
				// Tree edits and the shared change buffer are guarded by the server lock, so only
				// one change is encoded at a time.
				synchronized (server) {
					DataNode node = server.holderMap.get(state);
					// The list is cleared in place. Nodes that met the same holder later share
					// this list, so they see the new value too.
					node.children.clear();
					if (newValue != null) {
						PropertyInfo propertyInfo = new PropertyInfo();
						propertyInfo.typeInfo = node.propertyInfo.genericTypeInfo;
						// A fresh stack means cycle detection for the new value starts from that
						// value, not from the holder's ancestors.
						Stack<DataNode> stack = new Stack<>();
						DataNode childNode = buildNode(server, propertyInfo,
								newValue, stack);
						node.children.add(childNode);
					}

					try {
						Change change = createChange(server, node,
								ChangeType.HOLDER);
						// Written with changeClient so objects it already wrote go out as refs. A
						// HOLDER change is the header, a holder size byte, then the optional value
						// node.
						writeHolder(server.changeClient, node,
								server.changeDos);
						publishChange(server, change);
					} catch (Exception e) {
						LangUtils.rethrow(e);
					}
				}
			}
		};

		server.registryListener = new ObservableListener.ListenerAdapter<Object>() {

			@Override
			public final void onAdded(ObservableList<Object> list, Object target,
					int index) {
				synchronized (server) {
					DataNode node = server.registryMap.get(list);
					// Without a generic element type, propertyInfo stays null and buildNode takes
					// the type from the element's runtime class.
					PropertyInfo propertyInfo = null;
					if (node.propertyInfo.genericTypeInfo != null) {
						propertyInfo = new PropertyInfo();
						propertyInfo.typeInfo = node.propertyInfo.genericTypeInfo;
					}
					Stack<DataNode> stack = new Stack<>();
					DataNode childNode = buildNode(server, propertyInfo, target,
							stack);
					// The child is inserted at the list's own index so node positions keep
					// matching the list.
					node.children.add(index, childNode);

					try {
						Change change = createChange(server, node,
								ChangeType.REGISTRY_ADD);
						// A REGISTRY_ADD change is the header, the insert index as a short, then
						// the new element's node.
						server.changeDos.writeShort(index);
						writeNode(server.changeClient, childNode, server.changeDos);
						publishChange(server, change);
					} catch (Exception e) {
						LangUtils.rethrow(e);
					}
				}

			}

			@Override
			public final void onRemoved(ObservableList<Object> list, Object target,
					int index) {
				synchronized (server) {
					DataNode node = server.registryMap.get(list);
					node.children.remove(index);
					try {
						Change change = createChange(server, node,
								ChangeType.REGISTRY_REMOVE);
						// A REGISTRY_REMOVE change carries only the header and the removed index
						// as a short.
						server.changeDos.writeShort(index);
						publishChange(server, change);
					} catch (Exception e) {
						LangUtils.rethrow(e);
					}
				}
			}
		};

		/* build root data node */
		server.runtime = true;
		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.typeInfo = server.typeInfo;
		Stack<DataNode> stack = new Stack<>();
		// The root is built only after the listeners exist and starts with an empty ancestor
		// stack.
		server.rootNode = buildNode(server, propertyInfo, server.target, stack);

		// The change client is not added to clients, so publishChange never queues on it. Writing
		// the full state once into a discarded buffer fills its writtenObjects and sets
		// stateWritten.
		ClientStateImpl<T> changeHolder = new ClientStateImpl<>();
		server.changeClient = changeHolder;
		changeHolder.server = server;
		try {
			write(changeHolder, new ByteArrayOutputStream());
		} catch (IOException e) {
			LangUtils.rethrow(e);
		}

		return server;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private DataNode buildNode(ServerDataImpl<?> server, PropertyInfo propertyInfo, Object target, Stack<DataNode> stack /*parent-first*/) {
		DataNode node;

		// check cyclic dependency
		for (int i = stack.size() - 1; i >= 0; i--) {
			node = stack.get(i);
			// A match needs the identical target and the identical PropertyInfo instance. The
			// ancestor node itself is then returned, so a cycle becomes a shared node instead of
			// endless recursion.
			if (node.target == target && node.propertyInfo == propertyInfo) {
				return node;
			}
		}

		// Null arrives from lists without a generic element type. The type is then looked up from
		// the target's runtime class, so a null target here throws NullPointerException.
		if (propertyInfo == null) {
			propertyInfo = new PropertyInfo();
			propertyInfo.typeInfo = getTypeInfo(server, target.getClass());
		}

		node = new DataNode();
		// The node is pushed before recursing so descendants see it as an ancestor. The finally
		// block pops it even when a child throws, keeping the stack balanced.
		stack.push(node);
		try {
			node.target = target;
			node.propertyInfo = propertyInfo;

			TypeInfo typeInfo = propertyInfo.typeInfo;

			switch (typeInfo.classifier) {
			case COMPLEX: {
				node.children = new ArrayList<DataNode>(
						typeInfo.properties.size());
				for (PropertyInfo childPropertyInfo : typeInfo.properties) {
					Object childTarget = getPropertyValue(childPropertyInfo,
							target);
					// Null property values get no node, so a complex node may have fewer children
					// than its type has properties. writeNode sends each child's property index to
					// tell them apart.
					if (childTarget != null) {
						DataNode childNode = buildNode(server,
								childPropertyInfo, childTarget, stack);
						node.children.add(childNode);
					}
				}
				break;
			}
			case ARRAY: {
				Class<?> childType = typeInfo.type.getComponentType();
				// One PropertyInfo, built from the component type, is shared by all elements; each
				// element gets a node in array order.
				PropertyInfo childPropertyInfo = new PropertyInfo();
				childPropertyInfo.typeInfo = getTypeInfo(server, childType);
				int size = Array.getLength(target);
				node.children = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					Object childTarget = Array.get(target, i);
					DataNode childNode = buildNode(server, childPropertyInfo,
							childTarget, stack);
					node.children.add(childNode);
				}
				break;
			}
			case HOLDER: {
				ObservableValue holder = (ObservableValue) target;
				checkPropertyNotNull(holder, propertyInfo, typeInfo);
				// Each holder is registered and mapped once. On later encounters this node shares
				// the mapped node's children.
				if (!server.holderMap.containsKey(holder)) {
					holder.getListeners().add(server.holderListener);
					server.holderMap.put(holder, node);
					node.children = new ArrayList<DataNode>(1);
					Object value = holder.getValue();
					if (value != null) {
						PropertyInfo childPropertyInfo = new PropertyInfo();
						childPropertyInfo.typeInfo = propertyInfo.genericTypeInfo;
						DataNode childNode = buildNode(server,
								childPropertyInfo, value, stack);
						node.children.add(childNode);
					}
				} else {
					node.children = server.holderMap.get(holder).children;
				}
				break;
			}
			case REGISTRY: {
				ObservableList registry = (ObservableList) target;
				checkPropertyNotNull(registry, propertyInfo, typeInfo);
				// As with holders, each list is subscribed and mapped once, and later occurrences
				// share the first node's children list.
				if (!server.registryMap.containsKey(registry)) {
					registry.addListener(server.registryListener);
					server.registryMap.put(registry, node);
					node.children = new ArrayList<DataNode>(registry.size());
					PropertyInfo childPropertyInfo;
					if (propertyInfo.genericTypeInfo != null) {
						childPropertyInfo = new PropertyInfo();
						childPropertyInfo.typeInfo = propertyInfo.genericTypeInfo;
					} else {
						childPropertyInfo = null;
					}
					for (Object item : registry) {
						DataNode childNode = buildNode(server,
								childPropertyInfo, item, stack);
						node.children.add(childNode);
					}
				} else {
					node.children = server.registryMap.get(registry).children;
				}
				break;
			}
			}
		} finally {
			stack.pop();
		}
		return node;
	}

	private static void checkPropertyNotNull(Object value,
			PropertyInfo propertyInfo, TypeInfo typeInfo) {
		// Throws NullPointerException naming the property and its declaring type.
		if (value == null) {
			throw new NullPointerException(String.format(
					"Property '%s' of '%s' must not be null",
					propertyInfo.name, typeInfo.type));
		}
	}

	@Override
	public final <T> EncodedHolder<T> wrap(TypedData<T> data) {
		ServerDataImpl<T> server = (ServerDataImpl<T>) data;
		// The new client starts with stateWritten false, so no changes are queued for it until
		// write sends the full state. Its change count still rises with each change.
		ClientStateImpl<T> holder = new ClientStateImpl<>();
		holder.server = server;
		server.clients.add(holder);
		return holder;
	}

	@SuppressWarnings("unchecked")
	private void writeNode(ClientStateImpl<?> holder, DataNode node,
			DataOutputStream dos) throws IOException {
		TypeInfo typeInfo = node.propertyInfo.typeInfo;
		if (node.target == null) {
			// null value marker
			dos.writeByte(NULL_CODE);
			assert traceValue(byte.class, "NULL_VALUE", NULL_CODE,
					typeInfo.type);
		} else {
			// The target's hashCode is the wire ref. It is sent after the type index and in
			// reference markers, so objects with equal hash codes send the same ref.
			int ref = node.target.hashCode();
			boolean simpleType = typeInfo.simpleType != null;
			// handle references
			if (!simpleType) {
				// writtenObjects is a WeakHashMap, which matches keys by equals and hashCode. An
				// object equal to one already sent is written as VALUE_CODE plus its ref, with no
				// type index or contents.
				if (holder.writtenObjects.containsKey(node.target)) {
					// reference marker
					dos.writeByte(VALUE_CODE);
					assert traceValueBrief(byte.class, "REF_VALUE",
							VALUE_CODE);
					dos.writeInt(ref);
					assert traceValueBrief(int.class, "ref", ref);
					return;
				}
				holder.writtenObjects.put(node.target, node.target);
			}

			// One byte holds the type index, followed by the ref for any non-SIMPLE classifier.
			// For example, a COMPLEX object with two non-null properties is written as typeIndex,
			// ref, 2, then a property index and value node for each property.
			dos.writeByte(typeInfo.index);
			assert traceValue(byte.class, "typeIndex", typeInfo.index,
					typeInfo.type);
			if (typeInfo.classifier != TypeClassifier.SIMPLE) {
				// simple types are written without ref
				dos.writeInt(ref);
				assert traceValueBrief(int.class, "ref", ref);
			}

			if (typeInfo.encoder != null) {
				typeInfo.encoder.accept(node.target, dos);
			} else {
				switch (typeInfo.classifier) {
				case SIMPLE: {
					assert SimpleType.isSimpleType(node.target.getClass());
					SimpleType simpleType2 = typeInfo.simpleType;
					assert simpleType2 != null;
					simpleType2.write(node.target, dos);
					assert traceValueBrief(simpleType2.type, "simple",
							node.target);
					break;
				}
				case COMPLEX: {
					int size = node.children.size();
					// The child count must fit in one signed byte, so a complex node may have at
					// most 126 children.
					assert size < Byte.MAX_VALUE;
					dos.writeByte(size);
					assert traceValue(byte.class, "childrenSize",
							node.children.size(), typeInfo.type);
					for (int i = 0; i < size; i++) {
						DataNode childNode = node.children.get(i);
						PropertyInfo propertyInfo = childNode.propertyInfo;
						dos.writeByte(propertyInfo.index);
						assert traceValue(byte.class, "propertyIndex",
								propertyInfo.index, propertyInfo.name);
						writeNode(holder, childNode, dos);
					}
					break;
				}
				case ARRAY:
				case REGISTRY: {
					int size = node.children.size();
					assert size < Short.MAX_VALUE;
					// Arrays and lists use a short count, and their elements are written in order
					// without property indexes.
					dos.writeShort(size);
					assert traceValue(short.class, "childrenSize",
							node.children.size(), typeInfo.type);
					for (int i = 0; i < size; i++) {
						DataNode childNode = node.children.get(i);
						writeNode(holder, childNode, dos);
					}
					break;
				}
				case HOLDER: {
					writeHolder(holder, node, dos);
					break;
				}
				}
			}
		}
	}

	final void writeHolder(ClientStateImpl<?> holder, DataNode node,
			DataOutputStream dos) throws IOException {
		// One size byte is written: 0 for an empty holder, or 1 followed by the value node. The
		// same layout is used in the full state and as the HOLDER change payload.
		int size = node.children.size();
		assert size <= 1;
		dos.writeByte(size);
		assert traceValueBrief(byte.class, "holderSize", size);
		if (size == 1) {
			DataNode childNode = node.children.get(0);
			writeNode(holder, childNode, dos);
		}
	}

	@Override
	public final <T> void write(EncodedHolder<T> targetState, OutputStream os)
			throws IOException {

		@SuppressWarnings("unchecked")
		ClientStateImpl<T> holder = (ClientStateImpl<T>) targetState;

		ServerDataImpl<T> server = holder.server;
		// Locking the client keeps a full write from interleaving with writeTo or with
		// publishChange adding to this client.
		synchronized (holder) {

			DataOutputStream dos = new DataOutputStream(os);
			List<TypeInfo> runtimeTypes = new ArrayList<>();
			List<TypeInfo> typeList = server.typeList;
			// The header is a type count byte, then for each type its hash, a property count byte
			// and each property hash. Runtime types come next, then the root node.
			int typeCount = typeList.size();
			assert typeCount < Byte.MAX_VALUE;
			dos.writeByte(typeCount);
			assert traceValueBrief(byte.class, "typeCount", typeCount);
			for (TypeInfo typeInfo : typeList) {
				// Types flagged runtime are gathered here and sent after the loop as a count byte
				// plus each class name, written with writeUTF.
				if (typeInfo.runtime) {
					runtimeTypes.add(typeInfo);
				}
				dos.writeInt(typeInfo.hash);
				assert traceValue(int.class, "typeHash", typeInfo.hash,
						typeInfo.type);

				int propCount = 0;
				if (typeInfo.properties != null) {
					propCount = typeInfo.properties.size();
				}
				assert propCount < Byte.MAX_VALUE;
				dos.writeByte(propCount);
				assert traceValueBrief(byte.class, "propCount", propCount);

				if (propCount > 0) {
					for (PropertyInfo propInfo : typeInfo.properties) {
						dos.writeInt(propInfo.hash);
						assert traceValue(int.class, "propHash", propInfo.hash,
								propInfo.name);
					}
				}
			}

			// runtime types
			int runtimeTypeCount = runtimeTypes.size();
			dos.writeByte(runtimeTypeCount);
			assert traceValueBrief(byte.class, "runtimeTypeCount",
					runtimeTypeCount);
			for (TypeInfo typeInfo : runtimeTypes) {
				dos.writeUTF(typeInfo.type.getName());
			}

			// Clearing first makes the full state write every object in full once, before any ref
			// to it.
			holder.writtenObjects.clear();

			assert traceValueBrief(null, "-------------------", "");

			writeNode(holder, server.rootNode, dos);

			assert traceValueBrief(null, "-------------------", "EOF");

			dos.flush();
			// From now on publishChange queues changes for this client. Changes queued earlier are
			// dropped because the full state already contains them.
			holder.stateWritten = true;

			holder.changes.clear();
			holder.changeCount.update(0);
		}
	}

	private boolean traceValue(Class<?> type, String name, Object value,
			Object type2) {
		// Always returns true so it can sit inside assert. Logging then happens only when
		// assertions are enabled, and the assertion never fails.
		if (isDebugEnabled()) {
			log.debug("> %s=%s (%s) [%s]", name, value, type, type2);
		}
		return true;
	}

	private boolean traceValueBrief(Class<?> type, String name, Object value) {
		return traceValue(type, name, value, "");
	}

	@Override
	public final <T> int writeTo(EncodedHolder<T> targetState, OutputStream os)
			throws IOException {
		@SuppressWarnings("unchecked")
		ClientStateImpl<T> holder = (ClientStateImpl<T>) targetState;
		int changeCount = 0;
		synchronized (holder) {
			// With nothing pending, no bytes are written and 0 is returned.
			if (holder.changes.size() == 0) {
				return 0;
			}
			DataOutputStream dos = new DataOutputStream(os);
			changeCount = holder.changes.size();
			// The layout is a short change count, then each change's stored bytes back to back.
			dos.writeShort(changeCount);
			assert traceValueBrief(short.class, "changeCount", changeCount);
			for (int i = 0; i < changeCount; i++) {
				Change changeData = holder.changes.get(i);
				if (holder.lastWrittenChangeIndex != -1) {
					// Indexes must rise by one across calls; for example, after change 4 was
					// written, the next must be 5.
					assert holder.lastWrittenChangeIndex + 1 == changeData.index;
				}
				holder.lastWrittenChangeIndex = changeData.index;
				dos.write(changeData.data);
				assert traceValueBrief(byte[].class, "changeData",
						changeData.data.length);
			}
			dos.flush();
			// Draining also resets the version to 0.
			holder.changes.clear();
			holder.changeCount.update(0);
		}
		return changeCount;
	}

	@Override
	public final <T> byte[] toBytes(EncodedHolder<T> targetState) {
		// Produces a full state snapshot via write, so it also marks the client as written and
		// drops its pending changes.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			write(targetState, bos);
		} catch (IOException e) {
			LangUtils.rethrow(e);
		}
		return bos.toByteArray();
	}

	@Override
	public final <T> byte[] encode(EncodedHolder<T> targetState) {
		ClientStateImpl<T> holder = (ClientStateImpl<T>) targetState;
		synchronized (holder) {
			// Returns null when nothing is pending. If another thread drains the changes before
			// writeTo takes the lock again, an empty array is returned instead.
			if (holder.changes.size() == 0) {
				// nothing to send
				return null;
			}
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			writeTo(targetState, bos);
		} catch (IOException e) {
			LangUtils.rethrow(e);
		}
		return bos.toByteArray();
	}

	@Override
	public final <T> byte[] encodeRaw(EncodedHolder<T> targetState) {
		// Produces the same bytes as encode.
		return encode(targetState);
	}

	final Change createChange(ServerDataImpl<?> server, final DataNode targetNode,
			ChangeType changeType) throws IOException {
		// No other change may be half built in the shared buffer. Callers hold the server lock and
		// call publishChange after appending the payload.
		assert server.changeBuffer.size() == 0;

		Change change = new Change();
		change.index = server.changeIndexSeq.getAndIncrement();
		// The header is the change index as an int, the change type ordinal as a byte, then the
		// ref of the changed holder or list as an int.
		server.changeDos.writeInt(change.index);

		server.changeDos.writeByte(changeType.ordinal());
		assert traceValueBrief(byte.class, "changeType", changeType);

		int ref = targetNode.target.hashCode();
		server.changeDos.writeInt(ref);
		assert traceValueBrief(int.class, "ref", ref);

		return change;
	}

	static <T> void publishChange(ServerDataImpl<T> server, Change change)
			throws IOException {
		assert server.changeBuffer.size() > 0;
		// Flushing moves every header and payload byte into the buffer before it is copied; the
		// reset then leaves the buffer empty for the next change.
		server.changeDos.flush();

		change.data = server.changeBuffer.toByteArray();
		server.changeBuffer.reset();

		List<ClientStateImpl<T>> clients = server.clients;
		// The same Change object, with one shared byte array, is queued on each client.
		for (int i = clients.size() - 1; i >= 0; i--) {
			ClientStateImpl<T> clientState = clients.get(i);
			synchronized (clientState) {
				if (clientState.stateWritten) {
					clientState.changes.add(change);
				}

				// The version rises for every client, including those with no full state that
				// received no queued change.
				int newCounter = clientState.changeCount.getValue() + 1;
				clientState.changeCount.update(newCounter);
			}
		}
	}

}
