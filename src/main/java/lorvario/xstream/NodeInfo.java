/*
 * Represents one parsed XML element in a tree. It carries the element data, the object built for
 * it and that object's class, plus how it attaches to its parent: a Relationship and an optional
 * property accessor. Children are added only through addChild, which sets the child's link back to
 * its parent. Lookups by property name, element name or relationship search only the direct
 * children.
 */
package lorvario.xstream;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.reflect.PropertyAccessor;
import lorvario.util.xml.ElementInfo;

public class NodeInfo extends AbstractEntity {
	
	public enum Relationship {
		/**
		 * Undefined
		 */
		NONE,
		/**
		 * bean property, both property name, property accessor and parent should be not null
		 */
		PROPERTY,
		VALUE,
		/**
		 * element of list or array of parent
		 */
		LISTELEMENT,
		/**
		 * simply child element
		 */
		ELEMENT,
		SKIP
	}

	private static final long serialVersionUID = -4175225667039957884L;

	/**
	 * Being transient, the parent link is dropped on serialization while the children are kept.
	 */
	private transient NodeInfo parent;

	private AutoboxRule autoboxBeforeCreateObject;

	private List<NodeInfo> children;

	private ElementInfo elementInfo;

	private Object object;

	private Class<?> objectClass;

	private PropertyAccessor propertyAccessor;

	private String propertyName;

	private String text;

	/**
	 * Starts as NONE, which isResolved treats as unresolved for any node that has a parent.
	 */
	private NodeInfo.Relationship relationship = NodeInfo.Relationship.NONE;

	public final ElementInfo getElementInfo() {
		return elementInfo;
	}

	public final void setElementInfo(ElementInfo elementInfo) {
		this.elementInfo = elementInfo;
	}

	public final Class<?> getObjectClass() {
		return objectClass;
	}

	public final void setObjectClass(Class<?> objectClass) {
		this.objectClass = objectClass;
	}

	public final NodeInfo getParent() {
		return parent;
	}

	private void setParent(NodeInfo parent) {
		this.parent = parent;
	}

	public final NodeInfo.Relationship getRelationship() {
		return relationship;
	}

	public final void setRelationship(NodeInfo.Relationship relationship) {
		this.relationship = relationship;
	}

	public final String getPropertyName() {
		return propertyName;
	}

	public final void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public final PropertyAccessor getPropertyAccessor() {
		return propertyAccessor;
	}

	public final void setPropertyAccessor(PropertyAccessor propertyAccessor) {
		this.propertyAccessor = propertyAccessor;
	}

	public final List<NodeInfo> getChildren() {
		return children;
	}

	private void setChildren(List<NodeInfo> children) {
		this.children = children;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final Object getObject() {
		return object;
	}

	public final void setObject(Object object) {
		this.object = object;
	}

	public final AutoboxRule getAutoboxBeforeCreateObject() {
		return autoboxBeforeCreateObject;
	}

	public final void setAutoboxBeforeCreateObject(
			AutoboxRule autoboxBeforeCreateObject) {
		this.autoboxBeforeCreateObject = autoboxBeforeCreateObject;
	}

	/**
	 * A null child list counts as zero, but getChild then throws NullPointerException because it
	 * indexes the list directly.
	 */
	public final int getChildCount() {
		return children == null ? 0 : children.size();
	}

	private boolean hasChildren() {
		return children != null && children.size() > 0;
	}

	public final NodeInfo getChild(int index) {
		return children.get(index);
	}

	private boolean isWritableProperty() {
		return parent != null && propertyName != null 
				&& propertyAccessor != null
				&& propertyAccessor.isWritable();
	}

	private boolean isReadableProperty() {
		return parent != null && propertyName != null 
			&& propertyAccessor != null
				&& propertyAccessor.isReadable();
	}

	/**
	 * AutoboxRule skips its linking cases for nodes that pass this test.
	 */
	public final boolean isPropertyNode() {
		return parent != null && propertyName != null 
			&& propertyAccessor != null
			 && (propertyAccessor.isWritable() 
				|| propertyAccessor.isReadable());
	}

	/**
	 * Rejects a child that is already in the list or already has a parent, so each node has at
	 * most one parent. The parent link is set before the child is appended.
	 */
	public final void addChild(NodeInfo child) {
		if (children == null) {
			children = new ArrayList<NodeInfo>();
		}
		if (children.contains(child)) {
			throw new RuntimeException("Duplicate child: " + child);
		}
		if (child.parent != null) {
			throw new RuntimeException("Child's parent already set: " + child);
		}
		child.setParent(this);
		children.add(child);
	}

	/**
	 * A null elementName or null relationship means no filter on that field. Element names are
	 * compared with the qualified name.
	 */
	private List<NodeInfo> findChildren(String elementName,
			NodeInfo.Relationship relationship) {
		List<NodeInfo> res = new LinkedList<NodeInfo>();
		if (children != null) {
			for (NodeInfo child : children) {
				boolean matches;
				if (elementName != null) {
					matches = child.elementInfo != null
							&& elementName.equals(child.elementInfo.getQName());
				} else {
					matches = true;
				}
				if (matches && relationship != null) {
					matches = relationship.equals(child.relationship);
				}
				if (matches) {
					res.add(child);
				}
			}
		}
		return res;
	}

	public final boolean isNone() {
		return NodeInfo.Relationship.NONE.equals(relationship);
	}

	public final boolean isValue() {
		return NodeInfo.Relationship.VALUE.equals(relationship);
	}

	public final boolean isProperty() {
		return NodeInfo.Relationship.PROPERTY.equals(relationship);
	}

	private boolean isListElement() {
		return NodeInfo.Relationship.LISTELEMENT.equals(relationship);
	}

	private boolean isElement() {
		return NodeInfo.Relationship.ELEMENT.equals(relationship);
	}

	public final boolean isSkip() {
		return NodeInfo.Relationship.SKIP.equals(relationship);
	}

	/**
	 * Returns the first matching property child, or null. propertyName must be non-null whenever
	 * there are children.
	 */
	public final NodeInfo findPropertyChild(String propertyName) {
		if (children != null && children.size() > 0) {
			for (NodeInfo info : children) {
				if (info.isPropertyNode() && propertyName.equals(info.propertyName)) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * A root node counts as resolved; any other node is resolved only once its relationship is
	 * something other than NONE.
	 */
	public final boolean isResolved() {
		return parent == null || parent != null
				&& relationship != null
				&& !relationship.equals(NodeInfo.Relationship.NONE);
	}
}
