/*
 * Holds one autobox rule that decides how a parsed node links to its parent, matched by element
 * names or by classes: as a bean property, a list element or a named relationship. applyRule tests
 * its cases in a fixed order and stops at the first that fits. createMissingChild uses the same
 * tests as the self-matching cases to build a missing property child from the node's text.
 */
package lorvario.xstream;

import java.util.List;
import java.util.Locale;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.xml.ElementInfo;

public class AutoboxRule extends AbstractEntity {

	private static final long serialVersionUID = 7724004870278031476L;

	/**
	 * The accessors below are private, so code in the package reads and writes these fields
	 * directly. Any of them may be null, and which ones are set decides which case of applyRule
	 * can match.
	 */
	String child;
	Class<?> childClass;
	String id;
	String parent;
	Class<?> parentClass;
	String property;
	String relationship;

	private String getProperty() {
		return property;
	}

	private String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	private void setProperty(String property) {
		this.property = property;
	}

	private Class<?> getParentClass() {
		return parentClass;
	}

	private void setParentClass(Class<?> parentClass) {
		this.parentClass = parentClass;
	}

	private Class<?> getChildClass() {
		return childClass;
	}

	private void setChildClass(Class<?> childClass) {
		this.childClass = childClass;
	}

	private String getParent() {
		return parent;
	}

	private void setParent(String parent) {
		this.parent = parent;
	}

	private String getChild() {
		return child;
	}

	private void setChild(String child) {
		this.child = child;
	}

	private String getRelationship() {
		return relationship;
	}

	private void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	/**
	 * Matches this rule against the node and sets up its relationship; returns true if the rule was applied.
	 */
	protected final boolean applyRule(NodeInfo node)
			throws Exception {
		String parentElementName = null;
		boolean applied = false;
		String childElementName = node.getElementInfo().getName();
		// A root node has no parent, so the parent values stay null and only the last two
		// self-matching cases can apply.
		NodeInfo parentNode = node.getParent();
		Class<?> parentNodeObjectClass = parentNode == null ? null : parentNode
				.getObjectClass();
		ElementInfo parentElementInfo = parentNode == null ? null : parentNode
				.getElementInfo();
		if (parentElementInfo != null) {
			parentElementName = parentElementInfo.getName();
		}
		Class<?> objectClass =  node.getObjectClass();
		// The linking cases run only while the node is not yet a property node, meaning it has no
		// property name with a readable or writable accessor.
		if (!node.isPropertyNode()) {
			// Case 1 matches when the rule names both elements and a property, and the parent's
			// class is known; the accessor is then resolved against that actual class.
			if (parent != null 
					&& child != null 
					&& property != null 
					&& parent.equals(parentElementName) 
					&& child.equals(childElementName)
					&& parentNodeObjectClass != null) {
				applyParentProperty (node, parentNode, objectClass);
				applied = true;
			}
			// Case 2 is like case 1, but the parent is matched by class, so a rule for a base
			// class also covers its subclasses.
			if (!applied 
					&&  parentClass != null
					&& child != null 
					&& property != null 
					&& parentNodeObjectClass != null 
					&& parentClass .isAssignableFrom(parentNodeObjectClass)
					&& objectClass  != null
					&& child.equals(childElementName)) {
				applyParentProperty (node, parentNode, objectClass);
				applied = true;
			}
			// Case 3 matches both sides by class. The accessor is resolved against the rule's
			// parentClass, and the property type must accept childClass unless it is a List: a
			// List property with a String child class gives LISTELEMENT.
			if (!applied 
					&& parentClass != null 
					&& childClass != null 
					&& property != null
					&& parentNodeObjectClass != null 
					&& parentClass.isAssignableFrom(parentNodeObjectClass) 
					&& objectClass !=null
					&& childClass.isAssignableFrom(objectClass)) {
				// set object class
				node.setObjectClass(objectClass);
				node.setRelationship(NodeInfo.Relationship.PROPERTY);
				node.setPropertyName(property);
				PropertyAccessor accessor = PropertyAccessor.getAccessor(
						parentClass, property);
				Class<?> _class = accessor.resolveClass(parentClass);
				if (!_class.isAssignableFrom(childClass)) {
					if (List.class.isAssignableFrom(_class)) {
						node.setRelationship(NodeInfo.Relationship.LISTELEMENT);
					} else {
						throw new RuntimeException("Property named '" + property
								+ "' of type '" + _class
								+ "' is not assignable from '" + childClass
								+ "', parent node: " + parent);
					}
				}
				node.setPropertyAccessor(accessor);
				applied = true;
			}
			// Cases 4 to 6 set a named relationship without a property. The name is upper-cased in
			// the English locale, so listelement maps to LISTELEMENT under any default locale. A
			// name that is no Relationship constant makes valueOf throw IllegalArgumentException.
			if (!applied
					&& parentClass != null
					&& childClass != null
					&& relationship != null
					&& parentNodeObjectClass != null
					&& parentClass.isAssignableFrom(parentNodeObjectClass)
					&& objectClass !=null
					&& childClass.isAssignableFrom(objectClass)) {
				node.setRelationship(NodeInfo.Relationship.valueOf(relationship
						.toUpperCase(Locale.ENGLISH)));
				applied = true;
			}
			// Case 5 matches both sides by element name.
			if (!applied 
					&& parent != null 
					&& child != null
					&& relationship != null 
					&& parent.equals(parentElementName)
					&& child.equals(childElementName)) {
				node.setRelationship(NodeInfo.Relationship.valueOf(relationship
						.toUpperCase(Locale.ENGLISH)));
				applied = true;
			}
			// Case 6 matches the parent by name and the child by class.
			if (!applied 
					&& parent != null
					&& childClass != null
					&& relationship != null
					&& parent.equals(parentElementName)
					&& objectClass !=null
					&& childClass.isAssignableFrom(objectClass)) {
				node.setRelationship(NodeInfo.Relationship.valueOf(relationship
						.toUpperCase(Locale.ENGLISH)));
				applied = true;
			}
		}
		// Rules with no child side treat the node itself as the parent. When matched by element
		// name, the node is marked so that a property child can be autoboxed from its content.
		if (!applied 
				&& childClass == null && child == null && parent != null && property != null 
				&& parent.equals(childElementName)) {
			node.setAutoboxBeforeCreateObject(this);
			applied = true;
		}
		// This is the same self-match by class; these last two cases run for property nodes too.
		if (!applied 
				&& childClass == null && child == null && parentClass != null && property != null 
				&& (node.getObjectClass() != null || objectClass != null)
				&& parentClass .isAssignableFrom(objectClass)) {
			node.setAutoboxBeforeCreateObject(this);
			applied = true;
		}
		return applied;
	}

	private void applyParentProperty(NodeInfo node, NodeInfo parentNode,
			Class<?> objectClass) {
		// setup property reader/setter
		node.setPropertyName(property);
		PropertyAccessor accessor = PropertyAccessor.getAccessor(
				parentNode.getObjectClass(), property);
		Class<?> _class = accessor
				.resolveClass(parentNode.getObjectClass());
		// A property that cannot be resolved on the parent's class is reported together with this
		// rule and the parent node.
		if (_class == null) {
			throw new RuntimeException("Property '"
					+ property + "' was not resolved for "
					+ parentNode.getObjectClass()
					+ " (required by " + this + " in context of "
					+ parentNode);
		}
		node.setPropertyAccessor(accessor);
		// A node with no class of its own takes the property type, which then always passes the
		// test below.
		if (objectClass == null) {
			objectClass = _class;
		}
		// There are three outcomes. A property type that accepts the class gives PROPERTY with
		// that class; a List property gives LISTELEMENT and keeps the element's class; otherwise
		// the class is replaced by the property type.
		if (!_class.isAssignableFrom(objectClass)) {
			if (List.class.isAssignableFrom(_class)) {
				node
						.setRelationship(NodeInfo.Relationship.LISTELEMENT);
				node.setObjectClass(objectClass);
			} else {
				// replace object class with the property's type
				node.setObjectClass(_class);
				node.setRelationship(NodeInfo.Relationship.PROPERTY);
			}
		} else {
			node.setObjectClass(objectClass);
			node.setRelationship(NodeInfo.Relationship.PROPERTY);
		}
	}

	/**
	 * Creates the node's property child from the element text if that child is missing.
	 */
	protected final void createMissingChild(NodeInfo node, XStreamSaxHandler xStreamSaxHandler)
			throws Exception {
		// Matches the parent by element name, or matches parentClass against the node's class.
		if (parent != null && property != null && childClass == null && child == null
				&& parent.equals(node.getElementInfo().getName())) {
			createChildNode(node, xStreamSaxHandler);
		} else if (parentClass != null && property != null && childClass == null
				&& child == null && node.getObjectClass() != null
				&& parentClass.isAssignableFrom(node.getObjectClass())) {
			createChildNode(node, xStreamSaxHandler);
		}
	}

	private NodeInfo createChildNode(NodeInfo parentNode, XStreamSaxHandler xStreamSaxHandler)
			throws Exception {
		// Builds the child only when no property child of this name exists and the element has
		// text. Otherwise it returns null, and createMissingChild ignores the result either way.
		NodeInfo child = parentNode.findPropertyChild(property);
		String text = parentNode.getElementInfo().getContent();
		if (child == null && text != null) {
			return xStreamSaxHandler.createChildNode(parentNode, property, text);
		}
		return null;
	}

}
