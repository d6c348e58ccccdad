/*
 * Holds an element name, its parent element name and a list property name.
 */
package lorvario.xstream;

public final class CollectionElementInfo {

	String elementName;
	
	String parentElementName;
	
	String listPropertyName;

	@Override
	public final String toString() {
		return "elementName=" + elementName + 
			 	", parentElementName=" + parentElementName + 
			 	", listPropertyName=" + listPropertyName;
	}
	
}
