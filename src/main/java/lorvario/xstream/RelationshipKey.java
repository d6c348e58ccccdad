/*
 * Plain holder for a parent, element name, child, relationship and property, all strings. The
 * accessors are private, so code in the package sets the fields directly. toString shows only
 * parent, child and property.
 */
package lorvario.xstream;

public final class RelationshipKey {

	String parent;
	
	String elementName;
	
	String child;

	String relationship;
	
	String property;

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

	private String getProperty() {
		return property;
	}

	private void setProperty(String property) {
		this.property = property;
	}

	private String getElementName() {
		return elementName;
	}

	private void setElementName(String elementName) {
		this.elementName = elementName;
	}

	private String getRelationship() {
		return relationship;
	}

	private void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	@Override
	public final String toString() {
		return "parent=" + parent + ", child=" + child + ", property=" + property;
	}
	
	
}
