package lorvario.common.api.message;

import java.util.Properties;

import lorvario.common.api.Api;
import lorvario.util.lang.Functions;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.ObservableValue;

public interface MessageService extends Api {

	/**
	 * Same as {@link #formatMessage(String)}.
	 */
	String getList(String key);

	/**
	 * Returns message in current language, falling back to default language.
	 */
	String formatMessage(String key);

	/**
	 * Default language.
	 */
	ObservableValue<String> getDefaultLanguageRef();

	ObservableValue<String> getLanguageRef();

	void setDefaultLanguage(String lang);

	void setLanguage(String lang);

	MutableValue<Functions.Function<Properties, String>> getPropertiesLoaderRef();

	/**
	 * Returns language which is defined by the system.
	 */
	String getSystemLanguage();

}
