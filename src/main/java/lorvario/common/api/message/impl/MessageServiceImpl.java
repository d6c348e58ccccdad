/*
 * Resolves message keys to text for the current language, falling back to a default language.
 * setLanguage and setDefaultLanguage each build a Locale, load a Properties table through the
 * function held in propertiesLoader, and publish the language code. formatMessage looks the key up
 * in the current table and falls back to the default table when the current table is missing or
 * lacks the key. The loader must be set before either setter is called, or the tables stay null.
 */
package lorvario.common.api.message.impl;

import java.util.Locale;
import java.util.Properties;

import lorvario.common.api.BaseApi;
import lorvario.common.api.io.IOApi;
import lorvario.common.api.message.MessageService;
import lorvario.context.impl.annotations.Autowired;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;

/**
 * Locale messages.
 * <p>
 * Properties are loaded with the loader from {@link #getPropertiesLoaderRef()}.
 */
public final class MessageServiceImpl extends BaseApi implements MessageService {

	/**
	 * System property that getSystemLanguage reads.
	 */
	static final String LANGUAGE_PROPERTY = "user.language";

	Locale defaultLocale;
	Properties defaultMessages;

	// locale state

	Locale locale;

	/**
	 * Table for the current language; it is null until setLanguage runs with a loader that returns
	 * one.
	 */
	Properties messages;

	// end: locale state.

	final MutableValue<Functions.Function<Properties, String>> propertiesLoader = new MutableValue.ValueBase<>();

	final MutableValue<String> defaultLanguage = new MutableValue.ValueBase<>();
	final MutableValue<String> language = new MutableValue.ValueBase<>();

	@Autowired
	IOApi resourceLoader;

	private Properties loadMessages(String lang) {
		Functions.Function<Properties, String> loader = propertiesLoader.getValue();
		// Without a loader the result is null, which formatMessage treats as a missing table.
		return loader == null ? null : loader.apply(lang);
	}

	@Override
	public final String getList(String key) {
		return formatMessage(key);
	}

	@Override
	public final String formatMessage(String key) {
		String format = null;
		Properties props = messages;
		Locale loc = locale;

		// Example: when only setDefaultLanguage("en") has been called, messages is null, so the
		// English table is used after an error is logged.
		if (props == null) {
			log.error("Messages not set for current language %s, using default", language.getValue());
			props = defaultMessages;
			if (props == null) {
				log.error("Default messages not set for default language %s", defaultLanguage.getValue());
			}
		}

		if (props != null) {
			format = props.getProperty(key);

			if (format == null) {
				log.error("Key '%s' not found for language '%s'", key, language.getValue());
				// A key that is missing from both tables yields null, after two errors are logged.
				format = defaultMessages == null ? null : defaultMessages.getProperty(key);
				if (format == null) {
					log.error("Key '%s' not found for default language", key);
				}
			}

			if (!LangUtils.isEmpty((Object[]) null)) {
				try {
					format = String.format(loc, format, (Object[]) null);
				} catch (Exception e) {
					log.warn("Failed to format message, locale=%s, key=%s, format=%s, args=%s", loc, key, format,
							null);
					LangUtils.rethrow(e);
				}
			}
		}
		return format;
	}

	@Override
	public final String getSystemLanguage() {
		return System.getProperty(LANGUAGE_PROPERTY);
	}

	@Override
	public final ObservableValue<String> getLanguageRef() {
		return language;
	}

	@Override
	public final void setLanguage(String lang) {
		locale = new Locale(lang);
		messages = loadMessages(lang);
		language.update(lang);
	}

	@Override
	public final MutableValue<Functions.Function<Properties, String>> getPropertiesLoaderRef() {
		return propertiesLoader;
	}

	@Override
	public final ObservableValue<String> getDefaultLanguageRef() {
		return defaultLanguage;
	}

	@Override
	public final void setDefaultLanguage(String lang) {
		defaultLocale = new Locale(lang);
		defaultMessages = loadMessages(lang);
		defaultLanguage.update(lang);
	}

}
