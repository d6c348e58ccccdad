/*
 * Checks that LocalizationManager translates from the locale file chosen by the device locale, and
 * that a language saved in the local user.lang file wins over the device locale. The locale
 * settings come from system properties that each test sets and clears.
 */
package cm.common.gdx.api.excel;

import static org.junit.Assert.assertEquals;

import cm.common.gdx.GdxTestSupport;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalizationManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final LocalizationManager manager = new LocalizationManager();

	@Before
	public void setLocales() {
		GdxTestSupport.install(tmp.getRoot());
		// Two locale entries separated by ';'. The device code "de" selects the German one in the
		// first test.
		System.setProperty("valid.locales", "FWEN,EN;FWDE,DE");
		System.setProperty("localeCode", "de");
	}

	@After
	public void clearLocales() {
		manager.dispose();
		System.clearProperty("valid.locales");
		System.clearProperty("localeCode");
		GdxTestSupport.uninstall();
	}

	@Test
	public void translationsComeFromTheDeviceLocalesFile() {
		manager.create();

		assertEquals("Rennen", LocalizationManager.translate((short) 1));
	}

	@Test
	public void languageChosenInTheAppOverridesTheDeviceLocale() {
		// user.lang is written under the temporary local root, before create reads it.
		Gdx.files.local("user.lang").writeString("en_US", false, "UTF-8");

		manager.create();

		assertEquals("Race", LocalizationManager.translate((short) 1));
	}
}
