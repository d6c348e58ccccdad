/*
 * Parses XML from a file, location string, URL, stream, reader or input source using a SAX parser
 * with external entities turned off, and turns the SAX callbacks into element events for
 * subclasses. Open elements sit on a stack, and text between events collects in a buffer that each
 * start and end clears. On each end the element gets that text as its content, goes to
 * onElementEnd, and is then emptied and pushed onto a recycle stack. Parse failures surface
 * through LangUtils.fail, with line and column when the parser supplied a locator.
 */
package lorvario.util.xml;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds an ElementInfo for each element and passes it to the
 * subclass lifecycle methods. Attributes are copied into a new AttributesImpl.
 */
public class XmlReader extends DefaultHandler {

	/**
	 * Passed in for elements built without attributes; createElementInfo turns an empty set into
	 * null.
	 */
	public static final Attributes EMPTY_ATTRIBUTES = new AttributesImpl();
	
	private Stack<ElementInfo> elementStack = new Stack<ElementInfo>();
	protected URL location;
	private Locator locator;
	private StringBuilder text;
	private boolean namespaceAware = true;
	private boolean validating = false;
	/**
	 * TRUE after a start tag, FALSE after an end tag, null before the first element; endElement
	 * uses it to tell trailing text after a child apart from an element's own text.
	 */
	Boolean elementOpen;
			
	Stack<ElementInfo> recycledElements = new Stack<ElementInfo>();
	
	/**
	 * Create one-off element parsing object.
	 */
	protected static ElementInfo createElementInfo(String uri, String localName,
			String qName, Attributes attrs, String content) {
		
		ElementInfo result = new ElementInfo();
		result.uri = uri;
		result.localName = localName;
		result.qName = qName;
		result.content = content;
		result.attrs = attrs;
			
		// Fills a missing name from the other: without namespace processing the local name can be
		// blank, so a qName of ns:item also becomes the local name.
		if (StringUtils.isBlank(localName) && !StringUtils.isBlank(qName)) {
			result.localName = qName;
		} else if (!StringUtils.isBlank(localName) && StringUtils.isBlank(qName)) {
			result.qName = localName;
		}
		
		// Attributes are copied because SAX parsers may reuse the object after startElement
		// returns; attrs must not be null, and an empty set is stored as null.
		result.attrs = attrs.getLength() == 0 ? null : new AttributesImpl(attrs);
		return result;
	}
	
	/**
	 * Create one-off element parsing object using empty attribute data.
	 */
	protected static ElementInfo createSimpleElementInfo(String name,
			String content) {
		return createElementInfo(null, name, name, EMPTY_ATTRIBUTES, content);
	}
	
	/**
	 * @return the namespaceAware
	 */
	private boolean isNamespaceAware() {
		return namespaceAware;
	}

	/**
	 * true if will register namespace prefixes, false otherwise. True by default.
	 * 
	 * @param namespaceAware
	 *            {@link SAXParserFactory#setNamespaceAware(boolean)}
	 */
	private void setNamespaceAware(boolean namespaceAware) {
		this.namespaceAware = namespaceAware;
	}

	private boolean isValidating() {
		return validating;
	}

	/**
	 * Set the validating parser feature
	 */
	private void setValidating(boolean validating) {
		this.validating = validating;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attrs) throws org.xml.sax.SAXException {

		elementOpen = Boolean.TRUE;
		
		// Text read before a child starts is discarded, so only text after the last child, or
		// inside a leaf, survives.
		text = null;
		
		ElementInfo element = createElementInfo(uri, localName, qName, attrs, null);
					
		elementStack.push(element);
					
		onElementStart(element);
	}

	/**
	 * Lifecycle method for subclasses
	 */
	public void onElementStart(ElementInfo element) {
		
	}
	
	@Override
	public final void endElement(String uri, String localName, String qName)
			throws org.xml.sax.SAXException {
		// After a child has closed, whitespace-only text such as the newline in <a><b/>\n</a> is
		// dropped and a gets null content, while a leaf such as <a> </a> keeps its blank text.
		if (Boolean.FALSE.equals(elementOpen) && text != null) {
			final String value = text.toString();
			if (value.trim().length() == 0) {
				text = null;
			}
		}
		elementOpen =  Boolean.FALSE;
		
		final ElementInfo elememt = elementStack.pop();
		elememt.content = text == null ? null : text.toString();
			
		onElementEnd(elememt);
		
		// The element is emptied after onElementEnd returns, so subclasses must copy any field
		// they want to keep.
		recycle(elememt);
		text = null;

	}

	/**
	 * Lifecycle method for subclasses 
	 */
	public void onElementEnd(ElementInfo elementInfo) {

	}

	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one run of text in several calls, so each chunk is appended rather than
		// replacing the buffer.
		if (ch != null && ch.length != 0) {
			if (text == null) {
				text = new StringBuilder();
			}
			text.append(ch, start, length);
		}
	}
	
	private String getText() {
		return text == null ? null : text.toString();
	}
	
	public final void parseStream(InputStream is) {
		parseSource(new InputSource(is));
	}
	
	private void parseReader(Reader r) {
		parseSource(new InputSource(r));
	}

	/**
	 * Parse event-driven XML data.
	 */
	private void parseFile(File f) {
		// The stream is opened and closed here, while parseStream and parseReader leave closing to
		// their caller.
		InputStream is = FileUtils.openInputStreamQuietly(f);
		try {
			parseSource(new InputSource(is));
		} finally {
			FileUtils.closeQuietly((Closeable) is);
		}
	}

	private void parseSource(InputSource is) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(this.namespaceAware);
			spf.setValidating(this.validating);
			try {
				// External general and parameter entities are switched off where the parser
				// supports these features; a parser that rejects them still parses.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// parser does not support these features
			}
			SAXParser parser = spf.newSAXParser();
			parser.parse(is, this);
		} catch (Exception ex) {
			// The locator set by the parser gives the position it had reached when the failure
			// happened.
			if (locator != null) {
				LangUtils.fail("Document parse failed, line=" + locator.getLineNumber() + 
						", column=" + locator.getColumnNumber(), ex);
			} else {
				LangUtils.fail("Failed to parse source: " + is, ex);
			}
		}
	}
	
	/**
	 * Parse from file or url
	 */
	public final void parseLocation(String name) {
		try {
			this.location = FileUtils.resolveUrl(name);
			// An unresolved name fails with a NullPointerException rather than parsing nothing.
			if (this.location == null) {
				throw new NullPointerException("Location not resolved: " + name);
			}
		} catch (FileNotFoundException e) {
			LangUtils.rethrow(e);
		}
		
		parseUrl(this.location);
	}

	public final void parseUrl(URL location) {
		
		this.location = location;
		InputStream is = null;
		try {
			is = FileUtils.openUrlStream(location);
			parseStream(is);
		} catch (Exception e) {
			LangUtils.fail("Failed to parse url: " + location, e);
		} finally {
			FileUtils.closeQuietly((Closeable) is);
		}
		
	}
	/**
	 * Parse from source of guessed type
	 */
	public final void parseAny(Object source) {
		// A String is treated as a file name or URL to resolve, never as XML text.
		if (source instanceof File) {
			parseFile((File)source);
		} else if (source instanceof String) {
			parseLocation((String)source);
		} else if (source instanceof Reader) { 
			parseReader((Reader) source);
		} else if (source instanceof URL) {
			parseUrl((URL)source);
		} else if (source instanceof InputStream) { 
			parseStream((InputStream) source);
		} else if (source instanceof InputSource) {
			parseSource((InputSource) source);
		} else {
			throw new IllegalArgumentException("Unexpected source: " +source);
		}
		
	}

	private static boolean matchesLocalName(ElementInfo e, String localName) {
		return localName.equals(e.localName);
	}

	private void recycle(ElementInfo element) {
		element.uri = null;
		element.localName = null;
		element.qName = null;
		element.attrs = null;
		element.content = null;
		
		recycledElements.push(element);
	}

	
}
