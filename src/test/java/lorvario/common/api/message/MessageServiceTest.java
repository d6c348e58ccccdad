/*
 * Tests message lookup in MessageServiceImpl with a loader that gives English and German
 * properties, German holding only "hello", and null for any other language, with English as the
 * default. A key missing from the current language is taken from the default, a key missing from
 * both gives null, and a language with no properties falls back to the default messages.
 */
package lorvario.common.api.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import lorvario.common.api.message.impl.MessageServiceImpl;
import lorvario.util.lang.Functions;

import org.junit.Test;

public class MessageServiceTest {

	private static MessageService service() {
		MessageService service = new MessageServiceImpl();
		service.getPropertiesLoaderRef().setValue(new Functions.Function<Properties, String>() {
			@Override
			public Properties apply(String language) {
				Properties messages = new Properties();
				if (language.equals("en")) {
					messages.setProperty("hello", "Hello");
					messages.setProperty("bye", "Bye");
				} else if (language.equals("de")) {
					messages.setProperty("hello", "Hallo");
				} else {
					// Null tells the service there are no messages for this language.
					return null;
				}
				return messages;
			}
		});
		service.setDefaultLanguage("en");
		return service;
	}

	@Test
	public void messagesComeFromTheCurrentLanguageThenTheDefault() {
		MessageService service = service();
		service.setLanguage("de");
		assertEquals("de", service.getLanguageRef().getValue());
		assertEquals("Hallo", service.formatMessage("hello"));
		assertEquals("Bye", service.formatMessage("bye"));
		assertNull(service.formatMessage("unknown"));
	}

	@Test
	public void languageWithoutMessagesUsesTheDefaultOnes() {
		MessageService service = service();
		service.setLanguage("fr");
		assertEquals("Hello", service.formatMessage("hello"));
	}
}
