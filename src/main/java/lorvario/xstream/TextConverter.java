/*
 * Converts a node's text into the requested class through a ValueParser. The supported types come
 * from the parser, and this class never fills the inherited name map, so getType returns null for
 * every name.
 */
package lorvario.xstream;

import java.util.List;

import lorvario.util.convert.ValueParser;
import lorvario.util.lang.LangUtils;

public final class TextConverter extends AbstractTypeMapper {

	ValueParser converter = new ValueParser();

	public TextConverter() {
	}

	@Override
	public final List<Class<?>> getTypes() {
		return converter.getTypes();
	}

	public final <T> T convert(NodeInfo o, Class<T> dataClass) {
		Object res = null;
		try {
			String text = o.getText();
			res = converter.parse(text, dataClass);
		} catch (Exception e) {
			LangUtils.callFailed(e, this, o, dataClass);
		}
		return (T) res;
	}

	private ValueParser getConverter() {
		return converter;
	}
}
