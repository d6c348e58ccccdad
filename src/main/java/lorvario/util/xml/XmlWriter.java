package lorvario.util.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;

import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;

/**
 * Fluent XML writer, the output counterpart of XmlReader. A start tag stays open for attr() until
 * anything else is written. Text and attribute values are escaped, raw() is not. Every element is
 * written with an end tag, never self-closed, so the output is valid HTML as well. Write errors
 * are rethrown unchecked.
 */
public class XmlWriter<T extends XmlWriter<T>> {

	private final Writer writer;
	private final ArrayDeque<String> openTags = new ArrayDeque<String>();
	private boolean startTagOpen;

	public XmlWriter(Writer writer) {
		this.writer = writer;
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	private void write(String s) {
		try {
			writer.write(s);
		} catch (IOException e) {
			LangUtils.rethrow(e);
		}
	}

	private void closeStartTag() {
		if (startTagOpen) {
			startTagOpen = false;
			write(">");
		}
	}

	public final T startTag(String name) {
		closeStartTag();
		write("<" + name);
		openTags.push(name);
		startTagOpen = true;
		return self();
	}

	/**
	 * Adds an attribute to the start tag just written; elsewhere it throws IllegalStateException.
	 * A null value is written as an empty one.
	 */
	public final T attr(String name, Object value) {
		if (!startTagOpen) {
			throw new IllegalStateException("No open start tag for attribute " + name);
		}
		write(" " + name + "=\"" + StringUtils.escapeXml(value == null ? null : value.toString()) + "\"");
		return self();
	}

	/**
	 * Closes the innermost open element, which must be the one named.
	 */
	public final T endTag(String name) {
		if (!name.equals(openTags.peek())) {
			throw new IllegalStateException("End tag " + name + " does not match open element " + openTags.peek());
		}
		return end();
	}

	/**
	 * Closes the innermost open element.
	 */
	public final T end() {
		String name = openTags.pop();
		closeStartTag();
		write("</" + name + ">");
		return self();
	}

	/**
	 * Writes s unescaped.
	 */
	public final T raw(String s) {
		closeStartTag();
		write(s);
		return self();
	}

	/**
	 * Writes s escaped; null writes nothing.
	 */
	public final T text(String s) {
		closeStartTag();
		write(StringUtils.escapeXml(s));
		return self();
	}

	/**
	 * Writes the value's text escaped; null writes nothing.
	 */
	public final T value(Object value) {
		return text(value == null ? null : value.toString());
	}

	/**
	 * Writes the element's content, escaped like text.
	 */
	public final T content(String s) {
		return text(s);
	}

	/**
	 * Writes a whole element holding the escaped text.
	 */
	public final T element(String name, String text) {
		return startTag(name).text(text).endTag(name);
	}
}
