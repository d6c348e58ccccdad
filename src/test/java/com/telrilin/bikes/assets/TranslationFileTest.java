package com.telrilin.bikes.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The start reads the shipped system.properties, the English translation loads through the game's
 * localisation, and every text id the code hands to a translating call has a text.
 */
public class TranslationFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;

	@Before
	public void startApp() {
		GdxTestSupport.install(tmp.getRoot());
		// internal files are the shipped assets, as on the device
		final com.badlogic.gdx.Files files = Gdx.files;
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { com.badlogic.gdx.Files.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("internal")) {
							return new FileHandle(new File(AtlasRegionsTest.ASSETS, (String) args[0]));
						}
						return method.invoke(files, args);
					}
				});
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
	}

	@After
	public void stopApp() {
		app.dispose();
		PlatformUtils.gdxThread = null;
	}

	@Test
	public void everyTextIdTheCodeUsesHasAnEnglishText() throws IOException {
		Pattern call = Pattern.compile("(?:translated|translate|translateUpper|getText|get|text|textId|localized|textKey|withId|setTextKey"
				+ "|queueMessageByKey|showMessage)\\(\\s*\\(short\\)\\s*(\\d+)\\s*\\)");
		TreeSet<Integer> ids = new TreeSet<Integer>();
		try (Stream<Path> paths = Files.walk(Paths.get("src/main/java/com/telrilin/bikes"))) {
			Iterator<Path> it = paths.filter(p -> p.toString().endsWith(".java")).iterator();
			while (it.hasNext()) {
				Matcher m = call.matcher(new String(Files.readAllBytes(it.next()), "UTF-8"));
				while (m.find()) {
					ids.add(Integer.valueOf(m.group(1)));
				}
			}
		}
		assertTrue(ids.size() > 100);
		for (int id : ids) {
			String text = LocalizationManager.translate((short) id);
			assertFalse("text " + id, text == null || text.trim().isEmpty());
		}
		assertEquals("Tune", LocalizationManager.translate((short) 1));
		assertEquals("Win %s to unlock %s.", LocalizationManager.translate((short) 193));
		// the dealer's labels before its buy for credits and its buy for gold buttons
		assertEquals("Credits", LocalizationManager.translate((short) 51));
		assertEquals("Gold", LocalizationManager.translate((short) 52));
		// the race result's row that shows the top speed
		assertEquals("Top speed", LocalizationManager.translate((short) 250));
		// the notice a transfer code the server does not know brings up (ConfirmScreen)
		assertEquals("This code is not valid.", LocalizationManager.translate((short) 429));
		assertEquals(445, ids.last().intValue());
	}

	@Test
	public void startReadsTheShippedSystemProperties() {
		// GameApp copies classpath:system.properties into the System properties
		assertEquals("EN,EN;", System.getProperty("valid.locales"));
		assertEquals("GOOGLE", System.getProperty("marketName"));
	}
}
