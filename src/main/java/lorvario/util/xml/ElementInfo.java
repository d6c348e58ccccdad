/*
 * Holds the data of one parsed XML element: namespace URI, local and qualified names, attributes
 * and text content. The parsing handler in the same package fills the package-private fields
 * directly, and getName returns the local name.
 */
package lorvario.util.xml;

import lorvario.util.lang.AbstractEntity;

import org.xml.sax.Attributes;

/**
 * XML element parsed data. 
 */
public class ElementInfo extends AbstractEntity {

	private static final long serialVersionUID = 7200975412538749132L;
	Attributes attrs;
	String content;
	String localName;
	String qName;
	String uri;
	
	protected ElementInfo() {
		super();
	}

	public String getUri() {
		return uri;
	}

	private void setUri(String uri) {
		this.uri = uri;
	}

	public String getLocalName() {
		return localName;
	}

	private void setLocalName(String localName) {
		this.localName = localName;
	}

	public String getQName() {
		return qName;
	}

	private void setQName(String name) {
		this.qName = name;
	}

	public Attributes getAttributes() {
		return attrs;
	}

	private void setAttributes(Attributes attributes) {
		this.attrs = attributes;
	}

	public String getContent() {
		return content;
	}

	private void setContent(String content) {
		this.content = content;
	}
	
	public String getName() {
		return localName;
	}
	
	/**
	 * Looks the attribute up by local name with an empty namespace URI; returns null when the
	 * element has no attributes or no attribute matches.
	 */
	public String getAttribute(String name) {
		String result = null;
		if (attrs != null) {
			final int idx = attrs.getIndex("", name);
			if (idx != -1) {
				result = attrs.getValue(idx);
			}
		}
		return result;
	}
	
	private void clear() {
		uri = null;
		localName = null;
		qName = null;
		attrs = null;
		content = null;
	}
	
}
