/*
 * Builds Java objects from SAX events. An element outside the handler's namespace becomes a
 * NodeInfo pushed on a stack, and its class and its relationship to the parent (property,
 * collection element, value or skip) are resolved when it starts. When it ends, the node's object
 * is created, filled from the already finished children and, for a top-level node, added to the
 * results. Elements and attributes in the handler's own namespace are directives instead: they
 * register aliases, converters and autobox rules or import further resources, all of which feed
 * the same maps and rule list. Results accumulate across parses until isValidating clears them.
 */
package lorvario.xstream;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lorvario.util.convert.ValueParser;
import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import lorvario.util.log.LogManager;
import lorvario.util.log.Logger2;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.xml.ElementInfo;
import lorvario.util.xml.XmlReader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XStreamSaxHandler extends XmlReader {

	/**
	 * Elements and attributes in this namespace are handled as directives by handleXStreamElement
	 * rather than built as nodes.
	 */
	static final String NAMESPACE_URI = "http://lorvario.eu/schema/xstream";
	static final String ROOT_ELEMENT = "xstream";

	/**
	 * Attribute name carrying a node's explicit type, read inside the directive namespace and, in
	 * strict mode, also unqualified.
	 */
	static final String CLASS_KEY = "class";

	static final String ALIAS_ELEMENT = "alias";
	static final String NAME_ATTRIBUTE = "name";
	static final String CLASS_ATTRIBUTE = "class";

	static final String CONVERTER_ELEMENT = "converter";
	static final String CLASS_ELEMENT = "class";

	/**
	 * Element names write the nested-class separator with this character; resolveObjectClass maps
	 * it back to DOLLAR before looking the class up.
	 */
	static final char UNDERSCORE = '_';
	static final char DOLLAR = '$';

	static final String AUTOBOX_ELEMENT = "autobox";

	static final String IMPORT_ELEMENT = "import";
	static final String RESOURCE_ATTRIBUTE = "resource";

	protected transient Logger2 log = LogManager.getLoggerByClass(getClass());

	/**
	 * Registered first in the constructor; applyAttributes also uses its parser directly to turn
	 * attribute strings into property values.
	 */
	protected TextConverter primaryConverters = new TextConverter();

	protected CollectionConverter fallbackConverters = new CollectionConverter();

	/**
	 * Maps a type to its converter; lookupConverter also stores the outcome for each class it
	 * resolves by subtype or by the List and Map fallbacks.
	 */
	protected Map<Class<?>, Converter> converterByType = new HashMap<Class<?>, Converter>();

	/**
	 * Filled from converter type names, alias directives and imports; resolveClass consults it
	 * after ValueParser's own type names.
	 */
	protected Map<String, Class<?>> classByAlias = new HashMap<String, Class<?>>();

	/**
	 * Open elements still waiting for their end event; the bottom entry is the current top-level
	 * node.
	 */
	protected Stack<NodeInfo> nodeStack = new Stack<NodeInfo>();

	/**
	 * Objects built from top-level elements, in document order.
	 */
	protected List<Object> results = new ArrayList<Object>();

	/**
	 * Locations of the imports being parsed, so a relative import path resolves against the
	 * resource that contains it rather than the outer document.
	 */
	protected Stack<URL> urlStack = new Stack<URL>();

	/**
	 * Applied in registration order to every node during type resolution.
	 */
	protected List<AutoboxRule> autoboxRules = new ArrayList<AutoboxRule>();

	/**
	 * Later registrations overwrite earlier map entries, so the fallback converter takes over any
	 * type or alias that both converters declare.
	 */
	public XStreamSaxHandler() {
		registerConverter(primaryConverters);
		registerConverter(fallbackConverters);
	}
	

	/**
	 * Returns the live result list, not a copy.
	 */
	public final List<Object> isNamespaceAware() {
		return results;
	}

	private interface SyncIface {
	}

	private SyncIface sink;

	private SyncIface getText() {
		return sink;
	}

	private void setSink(SyncIface sink) {
		this.sink = sink;
	}

	private boolean strictMode;

	private boolean isStrictMode() {
		return strictMode;
	}

	private void setNamespaceAware(boolean strictMode) {
		this.strictMode = strictMode;
	}

	
	/**
	 * Nesting depth inside an element dropped as SKIP; while above zero, start and end events only
	 * adjust the count, so the whole subtree is ignored.
	 */
	private int skipDepth;


	/**
	 * Directive elements are not pushed here; they are handled on their end event instead.
	 */
	@Override
	public final void onElementStart(ElementInfo info) {
		try {
			if (skipDepth > 0) {
				skipDepth++;
			} else {
				if (!recycle(info)) {
					NodeInfo parentInfo = peekNode();
					try {

						// createNodeInfo links the new node into the parent's children before
						// resolving it, so a skipped node has to be unlinked again here.
						NodeInfo node = createNodeInfo(parentInfo, info);
						if (node.isSkip()) {
							parentInfo.getChildren().remove(node);
							// Depth 1 counts this element itself; its end event brings the counter
							// back to zero without touching nodeStack.
							skipDepth = 1;
						} else {
							nodeStack.push(node);
						}

					} catch (Exception ex) {
						LangUtils.fail("Failed to create node info (" + parentInfo
								+ ") from element (" + info + ")", ex);
					}
				}
			}

		} catch (Exception ex) {
			LangUtils.rethrow(ex);
		}
	}

	/**
	 * Each pop here pairs with the push in onElementStart, and skipped subtrees are excluded on
	 * both sides.
	 */
	@Override
	public final void onElementEnd(ElementInfo info) {
		try {
			if (skipDepth > 0) {
				skipDepth--;
			} else {
				if (recycle(info)) {
					// Recognized directives return true; any other name in the namespace aborts
					// the parse.
					if (!handleXStreamElement(info)) {
						throw new RuntimeException(
								"Unexpected XStream element: " + info);
					}
				} else {
					NodeInfo currentInfo = peekNode();
					if (currentInfo != null) {
						// Replaces the text createNodeInfo stored when the element started with
						// the content reported at its end.
						currentInfo.setText(info.getContent());
						populateNode(currentInfo);

						// A stack of size one means this is a top-level element, so its finished
						// object becomes a result; nested objects reach the graph through their
						// parent's populateNode instead.
						if (nodeStack.size() == 1) {
							results.add(currentInfo.getObject());
						}

						nodeStack.pop();
					}
				}
			}

		} catch (Exception ex) {
			LangUtils.rethrow(ex);
		}
	}

	private static void logException(Exception ex) {
		LangUtils.rethrow(ex);

	}

	private static void logError(String message, Exception ex) {
		LangUtils.fail(message, ex);
	}

	/**
	 * Null when no element is open, which makes the next node a root.
	 */
	private NodeInfo peekNode() {
		return nodeStack.isEmpty() ? null : nodeStack.peek();
	}

	private static boolean recycle(ElementInfo info) {
		return NAMESPACE_URI.equals(info.getUri());
	}

	/**
	 * Lookup order is ValueParser's type names, then aliases, then the literal name class, then
	 * loading by class name. A null name or the word abstract yields null, and with silent set a
	 * load failure yields null instead of failing.
	 */
	private Class<?> resolveClass(String className, boolean silent) {
		Class<?> type = null;
		if (className != null && !"abstract".equals(className)) {
			type = ValueParser.getType(className);

			if (type == null) {
				type = classByAlias.get(className);
			}

			if (type == null) {

				if ("class".equals(className)) {
					type = Class.class;
				} else {
					try {
						type = ReflectionUtils.loadClass(className);

					} catch (Exception ex) {
						if (!silent)
							LangUtils.fail("Class not found: " + className, ex);
					}
				}
			}
		}
		return type;
	}

	private static boolean isContainerType(NodeInfo info) {
		return info.getObjectClass() != null
				&& (List.class.isAssignableFrom(info.getObjectClass())
						|| Map.class.isAssignableFrom(info.getObjectClass()) || info
						.getObjectClass().isArray());
	}

	private void importResourceAlias(String alias, String className) {

		putAlias(alias, resolveClass(className, false));
	}

	private void putAlias(String alias, Class<?> type) {
		classByAlias.put(alias, type);
	}

	/**
	 * Each type the converter declares maps to it, and each of its type names becomes an alias for
	 * the class it reports for that name.
	 */
	private void registerConverter(Converter converter) {

		for (Class aType : converter.getTypes()) {
			converterByType.put(aType, converter);
		}
		for (String alias : converter.getTypeNames()) {
			putAlias(alias, converter.getType(alias));
		}

	}

	/**
	 * Tries an exact match first, then the first registered type that is a subtype of objectClass
	 * in HashMap iteration order, then the List or Map converter for list or map classes. For
	 * example, if only ArrayList were registered, a request for List would return its converter
	 * through the subtype scan.
	 */
	private Converter lookupConverter(Class<?> objectClass) {
		if (objectClass == null)
			throw new NullPointerException("objectClass is null");
		Converter converter = converterByType.get(objectClass);
		if (converter == null) {
			for (Class aType : converterByType.keySet()) {
				if (objectClass.isAssignableFrom(aType)) {
					converter = converterByType.get(aType);
					// Caches the match under the requested class so later calls hit the exact
					// lookup.
					converterByType.put(objectClass, converter);
					return converter;
				}
			}

			if (converter == null && List.class.isAssignableFrom(objectClass)) {
				converter = converterByType.get(List.class);
			}

			if (converter == null && Map.class.isAssignableFrom(objectClass)) {
				converter = converterByType.get(Map.class);
			}

			// May store null when nothing matched; getConverter turns a null into an error, while
			// instantiateNode treats it as no converter.
			converterByType.put(objectClass, converter);
		}
		return converter;
	}

	private Converter getConverter(Class<?> objectClass) {
		Converter converter = lookupConverter(objectClass);
		if (converter == null)
			throw new RuntimeException("No converter registered for "
					+ objectClass);
		return converter;
	}

	private static PropertyAccessor findAccessor(NodeInfo info) {
		PropertyAccessor result = null;

		NodeInfo parentInfo = info.getParent();
		if (parentInfo != null && parentInfo.getObjectClass() != null) {

			String propertyName = info.getPropertyName();
			if (propertyName == null) {
				propertyName = info.getElementInfo() != null ? info
						.getElementInfo().getLocalName() : null;
			}

			PropertyAccessor accessor = PropertyAccessor.getAccessor(
					parentInfo.getObjectClass(), propertyName);
			if (accessor.isWritable()) {
				result = accessor;
			}
		}

		return result;
	}

	/**
	 * Each attribute must name a writable property of target; its string value is parsed into the
	 * property's type as resolved for target's class. A name without a writable property aborts
	 * rather than being ignored.
	 */
	private void applyAttributes(Object target, ElementInfo info) {
		Attributes attrs = info.getAttributes();
		if (attrs != null) {
			for (int i = 0, count = attrs.getLength(); i < count; i++) {
				String propName = info.getAttributes().getLocalName(i);
				String propValue = info.getAttributes().getValue(i);

				PropertyAccessor accessor = PropertyAccessor.getAccessor(
						target.getClass(), propName);

				if (accessor.isWritable()) {
					Class<?> propertyType = accessor.resolveClass(target
							.getClass());

					accessor.setValue(
							target,
							(Object) primaryConverters.converter.parse(
									propValue, propertyType));
				} else {
					throw new RuntimeException("Cannot resolve setter for property '"
							+ propName + "' on target " + target);
				}
			}
		}

	}

	private static String getNodeName(NodeInfo info) {
		String nodeName = info.getPropertyName();
		if (nodeName == null) {
			nodeName = null;
			if (info.getElementInfo() != null) {
				nodeName = info.getElementInfo().getLocalName();
			}
		}
		return nodeName;
	}

	private static String resolveNodeName(NodeInfo info) {
		String nodeName = info.getPropertyName();
		if (nodeName == null) {
			nodeName = null;
			if (info.getElementInfo() != null) {
				nodeName = info.getElementInfo().getLocalName();
			}
		}
		return nodeName;
	}

	/**
	 * Dispatches on the local name only; the root element is accepted as a plain wrapper, and
	 * unknown names return false so the caller decides how to react. createNodeInfo also calls it
	 * for namespaced attributes.
	 */
	private boolean handleXStreamElement(ElementInfo info) throws Exception {
		boolean result = false;

		if (ROOT_ELEMENT.equals(info.getLocalName())) {
			result = true;
		} else if (ALIAS_ELEMENT.equals(info.getLocalName())) {
			putAlias(info.getAttribute(NAME_ATTRIBUTE), resolveClass(
					info.getAttribute(CLASS_ATTRIBUTE), false));
			result = true;
		} else if (CONVERTER_ELEMENT.equals(info.getLocalName())) {
			String converterClass = info.getAttribute(CLASS_ATTRIBUTE);
			Class<?> type = resolveClass(converterClass, false);
			if (type == null)
				LangUtils.fail("Converter class not found: " + converterClass);
			// The converter class needs an accessible no-argument constructor; its types and
			// aliases then override any earlier registration.
			registerConverter((Converter) type.newInstance());
			result = true;
		} else if (AUTOBOX_ELEMENT.equals(info.getLocalName())) {

			AutoboxRule rule = new AutoboxRule();
			// Rule settings come from the directive's attributes, so each attribute has to match a
			// writable AutoboxRule property.
			applyAttributes(rule, info);

			autoboxRules.add(rule);

			result = true;
		} else if (IMPORT_ELEMENT.equals(info.getLocalName())) {
			importResource(info.getAttribute(RESOURCE_ATTRIBUTE));
			result = true;
		}
		return result;
	}

	/**
	 * Linking to the parent comes first because resolveNodeTypes reads the parent's class. Each
	 * ordinary attribute then becomes a child node that is built and populated at once, so
	 * attributes behave like child elements that hold only text.
	 */
	private NodeInfo createNodeInfo(NodeInfo parent, ElementInfo elementInfo)
			throws Exception {

		NodeInfo node = new NodeInfo();
		node.setElementInfo(elementInfo);
		if (parent != null) {
			parent.addChild(node);
		}

		// Blank content counts as no text, so for example an enum node holding only whitespace is
		// not passed to Enum.valueOf.
		node.setText(StringUtils.isBlank(elementInfo.getContent()) ? null : elementInfo.getContent());

		boolean resolved = resolveNodeTypes(node);
		if (resolved && node.getObjectClass() == null) {
			throw new RuntimeException("Object class not resolved for node: "
					+ node);
		}
		// A resolved child needs a relationship other than NONE, which only roots receive.
		if (resolved && node.getParent() != null
				&& (node.isNone() || node.getRelationship() == null)) {
			throw new RuntimeException("Relationship not resolved for node: "
					+ node);
		}

		// attributes
		Attributes localAttrs = elementInfo.getAttributes();
		if (localAttrs != null && localAttrs.getLength() > 0) {

			// property attributes
			for (int i = localAttrs.getLength() - 1; i >= 0; i--) {
				// Attributes are visited last to first, so the child nodes they produce are
				// appended in reverse attribute order.
				String localName = localAttrs.getLocalName(i);
				// Namespaced attributes act as directives rather than properties.
				if (NAMESPACE_URI.equals(localAttrs.getURI(i))) {
					handleXStreamElement(createElementInfo(null, localName,
							localAttrs.getQName(i), EMPTY_ATTRIBUTES,
							localAttrs.getValue(i)));
				} else if (!strictMode
						|| !CLASS_KEY.equals(localName)) {
					// Outside strict mode the class attribute also becomes a child node; in strict
					// mode it is left to resolveNodeTypes.
					String value = localAttrs.getValue(i);
					createChildNode(node, localName, value);
				}
			}

		}

		// Rejects a child node still lacking a usable relationship after its attribute children
		// were added, naming both element names in the message.
		if (parent != null
				&& (node.getRelationship() == null || node.isNone())) {
			if (node.getRelationship() == null || node.isNone()) {
				throw new RuntimeException(String.format("Unexpected node <%s>,\r\nparent: <%s>", node.getElementInfo().getName(), node.getParent().getElementInfo().getName()));
			}
		}
		return node;
	}

	/**
	 * Builds a synthetic element with the given name and text and completes it at once, so its
	 * object exists before the parent is populated.
	 */
	protected final NodeInfo createChildNode(NodeInfo parent, String el,
			String value) throws Exception {

		NodeInfo info = createNodeInfo(parent, createSimpleElementInfo(el, value));
		populateNode(info);

		return info;
	}

	/**
	 * Sets the node's class and relationship in sequence, with later steps able to replace earlier
	 * marks, and returns whether a class was found and the node reports itself resolved. When
	 * false, createNodeInfo skips its first two checks and a missing class surfaces later in
	 * instantiateNode.
	 */
	private boolean resolveNodeTypes(NodeInfo info) throws ClassNotFoundException {

		PropertyAccessor attributeProperty = null;
		String className = null;

		Attributes elementAttrs = info.getElementInfo().getAttributes();
		if (elementAttrs == null) {
			className = null;
		} else {
			className = elementAttrs
					.getValue(NAMESPACE_URI, CLASS_KEY);
		}

		// In strict mode an unqualified class attribute supplies the type and marks the node SKIP;
		// the relationship steps below can still overwrite that mark.
		if (strictMode && className == null) {
			className = info.getElementInfo().getAttribute(CLASS_KEY);
			if (className != null) {
				info.setRelationship(NodeInfo.Relationship.SKIP);
			}

		} else if (elementAttrs != null && className == null) {
			// Outside strict mode the shorthand value string maps to java.lang.String; any other
			// plain class value is ignored here and becomes a child node in createNodeInfo.
			if ("string".equals(elementAttrs.getValue("class"))) {
				className = String.class.getCanonicalName();
			}
		} else if (elementAttrs == null
				&& CLASS_ELEMENT.equals(info
						.getElementInfo().getQName())) {
			// An attribute-less element named class is marked SKIP, though later steps may still
			// replace the mark.
			info.setRelationship(NodeInfo.Relationship.SKIP);
		}

		if (className != null) {
			info.setObjectClass(resolveClass(className, false));
		}

		if (info.getParent() == null) {
			info.setRelationship(NodeInfo.Relationship.NONE);
			resolveObjectClass(info);
		} else {
			NodeInfo parentNode = info.getParent();
			// Lists, maps and arrays take their children as elements rather than as named
			// properties.
			boolean isList = parentNode.getObjectClass() != null
					&& (List.class.isAssignableFrom(parentNode.getObjectClass()) || Map.class
							.isAssignableFrom(parentNode.getObjectClass()) || parentNode
							.getObjectClass().isArray());

			if (isList) {
				info.setRelationship(NodeInfo.Relationship.ELEMENT);
				resolveObjectClass(info);
			} else {

				try {
					NodeInfo parent = info.getParent();
					if (parent != null && parent.getObjectClass() != null) {
						// The element's local name serves as the property name unless one was
						// already set.
						String propertyName = info.getPropertyName();
						if (propertyName == null) {
							propertyName = info.getElementInfo() != null ? info
									.getElementInfo().getLocalName() : null;
						}

						PropertyAccessor accessor = PropertyAccessor
								.getAccessor(parent.getObjectClass(),
										propertyName);
						if (accessor.isWritable()) {
							attributeProperty = accessor;
						}
					}

					if (attributeProperty != null) {
						info.setPropertyAccessor(attributeProperty);
						// Replaces the element name with the accessor's own path.
						info.setPropertyName(attributeProperty.getPath());
						info.setRelationship(NodeInfo.Relationship.PROPERTY);

						// An explicit class wins; otherwise the property's declared type, resolved
						// against the parent class, is used.
						if (info.getObjectClass() == null) {
							Class<?> type = attributeProperty
									.resolveClass(info.getParent()
											.getObjectClass());
							info.setObjectClass(type);
						}

					}
				} catch (PropertyAccessor.ResolutionException ex) {
					// A name the parent cannot resolve makes the node a VALUE, whose object
					// instantiateNode later adopts as the parent's own object.
					info.setRelationship(NodeInfo.Relationship.VALUE);
				}
			}
		}

		// Falls back to treating the element name itself as a class name or alias.
		if (info.getObjectClass() == null) {
			resolveObjectClass(info);
		}

		if (info.getParent() == null) {
			info.setRelationship(NodeInfo.Relationship.NONE);
			resolveObjectClass(info);
		}

		// Rules see the node after its class and relationship are settled, and a failing rule
		// aborts the parse.
		for (AutoboxRule rule : autoboxRules) {
			try {
				rule.applyRule(info);
			} catch (Exception ex) {
				LangUtils.fail("Failed to apply rule to a node\n" + rule + info, ex);
			}
		}

		return info.getObjectClass() != null && info.isResolved();
	}

	private void applyAutoboxRules(NodeInfo info) {
		if (info.getParent() == null) {
			info.setRelationship(NodeInfo.Relationship.NONE);
			resolveObjectClass(info);
		}

		for (AutoboxRule rule : autoboxRules) {
			try {
				rule.applyRule(info);
			} catch (Exception ex) {
				LangUtils.fail("Failed to apply rule to a node\n" + rule + info, ex);
			}
		}
	}

	/**
	 * Acts only when no class is set: tries the element name as a class name or alias, then the
	 * type of the parent's property with that name. For example, Outer_Inner is tried as
	 * Outer$Inner, while the property lookup uses the unchanged name Outer_Inner.
	 */
	private Class<?> resolveObjectClass(NodeInfo info) {

		Class<?> type = null;
		if (info.getObjectClass() == null && info.getElementInfo() != null) {

			String name = info.getElementInfo().getLocalName();

			// element names use '_' in place of '$' for nested classes
			if (name.indexOf(UNDERSCORE) != -1) {
				name = name.replace(UNDERSCORE, DOLLAR);
			}

			// Silent, so an unknown name falls through to the property lookup instead of failing.
			type = resolveClass(name, true);
			if (type == null && info.getParent() != null
					&& info.getParent().getObjectClass() != null) {

				type = PropertyAccessor.getAccessor(
						info.getParent().getObjectClass(),
						info.getElementInfo().getLocalName()).getPropertyClass();
			}

			if (type != null) {
				info.setObjectClass(type);
			}
		}

		return type;
	}

	private Class<?> resolveNodeClass(NodeInfo info) {
		return resolveObjectClass(info);
	}

	/**
	 * Runs when an element ends, after every child element has already ended and been populated,
	 * so child objects exist when they are assigned into the parent.
	 */
	private void populateNode(NodeInfo info) throws Exception {

		// apply AutoboxRule before create object
		if (info.getAutoboxBeforeCreateObject() != null) {
			// Autobox rules may add children before instantiation, which matters because a VALUE
			// child supplies the object itself.
			info.getAutoboxBeforeCreateObject().createMissingChild(info, this);
		}

		instantiateNode(info);

		if (!LangUtils.isEmpty(info.getChildren())) {

			// Arrays are filled by position; every other type receives children through
			// properties.
			if (info.getObjectClass().isArray()) {
				fillArray(info);
			} else {
				assignChildren(info);
			}
		}

	}

	/**
	 * LISTELEMENT children are appended to the list held in the named property, which is created
	 * first when null: a concrete declared list class is instantiated, and an interface, abstract
	 * or unresolved type gets an ArrayList. PROPERTY children are set through their accessor,
	 * VALUE and SKIP children are passed over, and any other relationship aborts the parse.
	 */
	private static void assignChildren(NodeInfo info)
			throws InstantiationException, IllegalAccessException {

		for (NodeInfo child : info.getChildren()) {

			switch (child.getRelationship()) {

			case LISTELEMENT:

				PropertyAccessor accessor = PropertyAccessor.getAccessor(
						info.getObjectClass(), child.getPropertyName());

				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) accessor.getValue(info
						.getObject());

				if (list == null) {
					Class<?> listClass = accessor.resolveClass(info
							.getObjectClass());
					if (listClass != null && !listClass.isInterface()
							&& !Modifier.isAbstract(listClass.getModifiers())) {
						list = (List<Object>) listClass.newInstance();
					}

					if (list == null) {
						list = new ArrayList<Object>();
					}
					accessor.setValue(info.getObject(), list);
				}

				list.add(child.getObject());
				break;

			case PROPERTY:
				// These assertions are checked only when the JVM enables them; otherwise a missing
				// accessor fails on the next line with a NullPointerException.
				assert child.getPropertyAccessor() != null : "getProperyAccessor() is null";
				assert child.getPropertyAccessor().isWritable() : "canSetProperty() failed";

				child.getPropertyAccessor().setValue(info.getObject(),
						child.getObject());
				break;

			case VALUE:
			case SKIP:
				break;

			default:
				throw new RuntimeException("Invalid node relationship: " + info);
			}
		}
	}

	/**
	 * Children go into the array in document order starting at index 0; instantiateNode sized it
	 * by child count, so every child must be an ELEMENT or the parse aborts.
	 */
	private static void fillArray(NodeInfo info) throws InstantiationException,
			IllegalAccessException {

		Object target = info.getObject();
		int index = 0;

		for (NodeInfo child : info.getChildren()) {
			if (child.getRelationship() == NodeInfo.Relationship.ELEMENT) {
				Array.set(target, index++, child.getObject());
			} else {
				throw new RuntimeException("Invalid array node relationship: "
						+ child);
			}
		}
	}

	/**
	 * Obtains the node's object in priority order: the last VALUE child's object, then a converter
	 * for the class, then Enum.valueOf on the text, then a new array sized by child count or a
	 * no-argument instance. A primitive type without a converter is left with no object.
	 */
	private boolean instantiateNode(NodeInfo info) {
		boolean result = true;

		boolean instanceCreated = false;

		// take the object of a value child
		for (int i = info.getChildCount() - 1; i >= 0; i--) {
			// Scanning from the end makes the last VALUE child win when there are several.
			NodeInfo child = info.getChild(i);
			if (child.isValue()) {
				info.setObject(child.getObject());
				instanceCreated = true;
				break;
			}

		}

		// try a converter
		if (!instanceCreated && info.getObject() == null
				&& info.getObjectClass() != null) {
			// lookupConverter may return null, leaving creation to the steps below, whereas
			// getConverter would throw.
			Converter converter = lookupConverter(info.getObjectClass());
			if (converter != null) {
				info.setObject(converter.convert(info, info.getObjectClass()));
				instanceCreated = true;
			}
		}

		if (instanceCreated) {
			// nothing to do
		} else {

			if (info.getObjectClass() == null) {
				// A property node gets a more specific message that names the parent class.
				if (info.isProperty()) {
					throw new RuntimeException("Property named '"
							+ info.getPropertyName() + "' not resolved for "
							+ info.getParent().getObjectClass() + ", node: "
							+ info + ", parent node: " + info.getParent());
				}

				throw new RuntimeException("objectClass not resolved for "
						+ info);

			}

			@SuppressWarnings({ "rawtypes", "unchecked" })
			Class<Enum> rawType = (Class<Enum>) info.getObjectClass();
			// Constants are matched by exact name from the element text; an enum without text
			// falls through to the generic creation below.
			if (rawType.isEnum() && info.getText() != null) {
				info.setObject(Enum.valueOf(rawType, info.getText()));
				return result;
			}

			try {

				Class<?> objectClass = info.getObjectClass();
				if (objectClass.isArray()) {

					// The length counts all children, including non-element ones, which fillArray
					// then rejects.
					info.setObject(Array.newInstance(
							objectClass.getComponentType(),
							info.getChildCount()));
				} else {

					if (!objectClass.isPrimitive()) {
						info.setObject(info.getObjectClass().newInstance());
					}
				}
			} catch (Exception ex) {
				LangUtils.fail("Failed to create instance of class: "
						+ info.getObjectClass(), ex);
				result = false;
			}
		}

		return result;
	}

	/**
	 * Absolute URIs are resolved directly, relative ones against the innermost import being parsed
	 * or, at the outermost level, the current location; for example, b.xml imported from a/x.xml
	 * resolves to a/b.xml. The location field is restored afterwards so the outer parse continues
	 * with its own base.
	 */
	private void importResource(String resName) {
		try {

			URL url;

			// A name that is not valid URI syntax throws here and is reported through
			// LangUtils.fail with the resource name.
			if (new URI(resName).isAbsolute()) {
				url = FileUtils.resolveUrl(resName);
			} else {
				URL baseUrl = urlStack.isEmpty() ? location : urlStack.peek();
				url = FileUtils.resolveUri(resName, baseUrl.toURI()).toURL();
			}

			URL prev = location;
			try {
				urlStack.push(url);
				if (log.isDebugEnabled())
					log.debug("Parsing import url: " + url);
				// Parsed with this same handler, so the import's aliases, converters, rules and
				// top-level objects join the current state.
				parseUrl(url);
			} finally {
				urlStack.pop();
				location = prev;
			}

		} catch (Exception ex) {
			LangUtils.fail("Failed to import resource from '" + resName + "'", ex);
		} finally {
			FileUtils.closeQuietly((Closeable) null);
		}
	}

	private URL currentBaseUrl() {
		return urlStack.isEmpty() ? location : urlStack.peek();
	}

	/**
	 * Empties the shared result list; a handler reused for several loads keeps earlier objects in
	 * its results unless this runs between them.
	 */
	public final void isValidating() {
		results.clear();
	}

	private <T> T parseString(String xml) {

		parseLocation(xml);

		return (T) results.get(0);
	}

	private static <T> T fromXml(String xml) {
		XStreamSaxHandler parser = new XStreamSaxHandler();
		parser.parseLocation(xml);

		return (T) parser.results.get(0);
	}

	private void addAutoboxRule(AutoboxRule rule) {
		autoboxRules.add(rule);
	}
	
	/**
	 * Processing instructions whose target does not start with xml, compared case-insensitively,
	 * import the resource named by their data.
	 */
	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {

		// Targets starting with "xml" are reserved by XML, e.g. xml-stylesheet; any other one imports.
		if (target.toLowerCase().startsWith("xml")) {
			super.processingInstruction(target, data);
			return;
		}
		// Bare data is expanded to a classpath resource, so data base becomes
		// classpath:xstream/xstream_base.xml; data already starting with classpath: is used
		// unchanged.
		if (!data.startsWith("classpath:")) {
			data = String.format("classpath:xstream/xstream_%s.xml", data);
		}
		importResource(data);

	}
}
