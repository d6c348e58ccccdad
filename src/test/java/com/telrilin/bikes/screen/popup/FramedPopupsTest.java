/*
 * Runs two framed popups over a blank screen and checks what their buttons do. Before each test
 * the game app starts with a headless Gdx whose internal files are the shipped assets, and after
 * each test it is torn down. The helpers find a popup's buttons among its direct children and
 * click them by calling their click listeners directly. Work a click posts to the render thread
 * only happens when GdxTestSupport.runPosted() is called, so each test checks state both before
 * and after that call.
 */
package com.telrilin.bikes.screen.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Framed popups shown through the screen service with the shipped placeholder art: the quit
 * question the garage's back key opens, the friends screen's add-friend name.
 */
public class FramedPopupsTest {

	public static class HomeScreen extends BaseScreen {
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;
	private ScreenApi screenApi;

	@Before
	public void startApp() {
		// The temporary folder gives this test's Gdx its own file root, so files written by one
		// test are not seen by the next.
		GdxTestSupport.install(tmp.getRoot());
		// The Files installed just above is kept so the proxy can pass every call except
		// internal() on to it.
		final Files files = Gdx.files;
		// internal files are the shipped assets
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] { Files.class }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("internal")) {
					// internal() paths resolve against src/main/assets under the working
					// directory, so the tests must run from the module root for the popup art to
					// load.
					return new FileHandle(new File("src/main/assets", (String) args[0]));
				}
				return method.invoke(files, args);
			}
		});
		// The app is given a runnable that does nothing; the screen service it creates is what the
		// tests use.
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
		screenApi = GameApp.getService(ScreenApi.class);
		// A blank screen is shown first, and the popups are then shown over it.
		screenApi.showScreen(HomeScreen.class);
	}

	@After
	public void stopApp() {
		app.dispose();
		// The render-thread reference is static, so it is cleared here to keep it from carrying
		// over into the next test.
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	/**
	 * Only direct children are checked, in child order, so a MenuButton nested inside a table
	 * would not be found; the tests rely on that order to tell the buttons apart.
	 */
	private static List<MenuButton> buttons(Popup popup) {
		List<MenuButton> buttons = new ArrayList<MenuButton>();
		for (Actor child : popup.getChildren()) {
			if (child instanceof MenuButton) {
				buttons.add((MenuButton) child);
			}
		}
		return buttons;
	}

	/**
	 * Calls onClick on every SimpleClickListener without sending touch events; listeners of other
	 * types are ignored.
	 */
	private static void click(Actor button) {
		for (EventListener listener : button.getListeners()) {
			if (listener instanceof SimpleClickListener) {
				((SimpleClickListener) listener).onClick();
			}
		}
	}

	@Test
	public void okQuitsTheApplicationAndCancelOnlyClosesTheQuestion() {
		ExitConfirmPopup popup = new ExitConfirmPopup();
		screenApi.showPopup(popup);
		assertEquals(Popup.PopupState.SHOW, popup.getState());
		List<MenuButton> buttons = buttons(popup);
		assertEquals(2, buttons.size());

		// Index 1 is cancel; it hides the popup once the posted work runs, and the app does not
		// exit.
		click(buttons.get(1));
		GdxTestSupport.runPosted();
		assertFalse(GdxTestSupport.exitCalled);
		assertFalse(screenApi.isPopupShowing(popup));

		ExitConfirmPopup again = new ExitConfirmPopup();
		screenApi.showPopup(again);
		click(buttons(again).get(0));
		// OK only posts the exit, so it has not happened until the posted work runs.
		assertFalse(GdxTestSupport.exitCalled);
		GdxTestSupport.runPosted();
		assertTrue(GdxTestSupport.exitCalled);
	}

	/** A text popup's send closes it (hide, not its own submit again) and hands on the typed name. */
	@Test
	public void addFriendSendsTheTypedNameAndCloses() {
		final List<String> sent = new ArrayList<String>();
		AddFriendPopup popup = new AddFriendPopup();
		popup.putData(AddFriendPopup.CALLBACK_KEY, new Callbacks.Callback<String>() {
			@Override
			public void call(String name) {
				sent.add(name);
			}
		});
		screenApi.showPopup(popup);
		// The text is set on the popup's input field directly rather than typed.
		popup.input.setText("Player2");
		click(buttons(popup).get(0));
		GdxTestSupport.runPosted();
		assertFalse(screenApi.isPopupShowing(popup));
		assertEquals(Popup.PopupState.HIDE, popup.getState());
		assertEquals("[Player2]", sent.toString());
	}
}
