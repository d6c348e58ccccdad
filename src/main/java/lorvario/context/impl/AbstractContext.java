/*
 * Event-bus context that keeps a map from target class to value converter. stop registers the
 * context itself under "context", installs a default ValueParser and then calls the initialize
 * hook. parseValue picks a converter by class, and enum classes always go to the default parser.
 * Lazy suppliers put off getBean or getBeanById until get() is called.
 */
package lorvario.context.impl;

import java.util.HashMap;
import java.util.Map;

import lorvario.context.BeanContext;
import lorvario.util.convert.ValueConverter;
import lorvario.util.convert.ValueParser;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import lorvario.util.lang.event.impl.EventBus;

public abstract class AbstractContext extends EventBus implements BeanContext {

	protected String name;
	private ValueParser defaultParser;

	protected Map<Class<?>, ValueConverter> parsers = new HashMap<Class<?>, ValueConverter>();

	@Override
	public final void stop() {
		super.stop();
		if (log.isDebugEnabled()) {
			log.resetTimer();
			log.debug("Initializing context: " + this);
		}

		registerBean(BeanContext.CONTEXT_NAME, BeanContext.class, this);

		// Installed before initialize, so converters that subclasses register there replace the
		// default for the same types.
		registerParser(defaultParser = new ValueParser());
		initialize();

		if (log.isDebugEnabled()) {
			log.debug("Initialized context in %s ms", log.elapsedMillis());
		}
	}

	protected void initialize() {

	}

	@Override
	public final void registerParser(ValueConverter parser) {
		// Each listed type maps to this converter, replacing any converter already mapped to that
		// type.
		for (Class<?> k : parser.getTypes()) {
			parsers.put(k, parser);
		}
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public final <T> T parseValue(Class<T> toClass, String s) {
		return getParser(toClass).parse(s, toClass);
	}

	@Override
	public final ValueConverter getParser(Class<?> class1) {
		ValueConverter parser;
		// Enums bypass the map; defaultParser is assigned only in stop, so it is null until stop
		// has run.
		if (class1.isEnum()) {
			parser = defaultParser;
		} else {
			parser = parsers.get(class1);
			if (parser == null) {
				LangUtils.fail("No value parser available for " + class1);
			}
		}
		return parser;
	}

	@Override
	public final <T> Functions.Supplier<T> lazyBeanById(final String id) {
		return new Functions.Supplier<T>() {
			@Override
			public T get() {
				return AbstractContext.this.<T> getBeanById(id);
			}
		};
	}

	@Override
	public final <T> Functions.Supplier<T> lazyBean(final Class<T> type) {
		return new Functions.Supplier<T>() {
			@Override
			public T get() {
				return AbstractContext.this.<T> getBean(type);
			}
		};
	}

	/** replaces a "${system:name(default)}" placeholder with the system property value */
	protected static String setLanguage(String string) {
		String result = null;
		int j = string.indexOf(SYSTEM_PROPERTY_PREFIX);
		if (j >= 0) {
			int l = string.indexOf('}', j);
			String enclosedString = string.substring(j + SYSTEM_PROPERTY_PREFIX.length(), l);
			String defValue = null;
			int k = enclosedString.indexOf('(');
			if (k != -1) {
				defValue = enclosedString.substring(k + 1, enclosedString.indexOf(')', k));
				enclosedString = enclosedString.substring(0, k);
			}
			String value = System.getProperty(enclosedString, defValue);
			// Only the first placeholder is replaced. For "a${system:x(d)}b" with x unset, value
			// is "d" and the result is "adb"; an unset property with no default that leaves a
			// blank string returns null.
			string = string.substring(0, j) + (String) LangUtils.firstNonNull(value, "") + string.substring(l + 1);
			if (value == null && StringUtils.isBlank(string)) {
				return result;
			}
		}
		result = string;
		return result;
	}
}
