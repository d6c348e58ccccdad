/*
 * Checks ScreenApi screen changes through a live GameApp. Screens receive their parameters. A
 * popup aimed at another screen waits until that screen is shown. Routes can redirect a screen
 * change, and the back key returns to the screen that pushed another. A notice consumer registered
 * in startApp records the argument pairs of screen-shown notices in shown and the order of popup
 * shown and hidden notices in popupNotices. The later assertions read both lists.
 */
package cm.common.gdx.api.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;

import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScreenApiImplTest {

	/**
	 * Exposes the screen's "next_screen" parameter to the test.
	 */
	public static class SplashScreen extends BaseScreen {
		Object nextScreen() {
			return params.getParamA("next_screen");
		}
	}

	public static class GarageScreen extends BaseScreen {
	}

	public static class TutorialScreen extends BaseScreen {
	}

	/**
	 * Counts onHide calls; the test expects exactly one after a single show and hide.
	 */
	static class SetupPopup extends Popup {
		int setups;

		@Override
		protected void onHide() {
			setups++;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;
	private ScreenApi screenApi;
	/**
	 * Each entry holds arguments 0 and 1 of one screen-shown notice.
	 */
	private final List<Object[]> shown = new ArrayList<Object[]>();
	private final List<String> popupNotices = new ArrayList<String>();

	@Before
	public void startApp() {
		GdxTestSupport.install(tmp.getRoot());
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
		screenApi = GameApp.getService(ScreenApi.class);
		// Only notices from ScreenApi reach this consumer.
		NoticeConsumerBase.consumeEventsFor(new NoticeConsumer() {
			@Override
			public void consumeNotice(Notice notice) {
				if (notice.matchesId(ScreenApi.SCREEN_SHOWN_EVENT)) {
					shown.add(new Object[] { notice.getArg(0), notice.getArg(1) });
				} else if (notice.matchesAnyId(ScreenApi.POPUP_SHOWN_EVENT, ScreenApi.POPUP_HIDE_EVENT)) {
					popupNotices.add(notice.matchesId(ScreenApi.POPUP_SHOWN_EVENT) ? "shown" : "hidden");
				}
			}
		}, ScreenApi.class);
	}

	@After
	public void stopApp() {
		app.dispose();
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void screenIsShownWithItsParamsAndAPopupQueuedForAnotherScreenWaitsForIt() {
		screenApi.showScreen(SplashScreen.class, "next_screen", GarageScreen.class);
		// The render pass carries out the requested screen change.
		app.render();

		SplashScreen splash = (SplashScreen) screenApi.getCurrentScreen();
		assertSame(screenApi.getStage(), splash.getRootGroup().getStage());
		assertSame(GarageScreen.class, splash.nextScreen());
		// The first screen-shown notice carries SplashScreen in both arguments.
		assertArrayEquals(new Object[] { SplashScreen.class, SplashScreen.class }, shown.get(0));

		Popup popup = new Popup();
		screenApi.showPopupOn(popup, GarageScreen.class);
		app.render();
		// The current screen is not the target, so the popup stays PENDING and sits in the pending
		// list.
		assertEquals(Popup.PopupState.PENDING, popup.getState());
		assertTrue(screenApi.getPendingPopups().contains(popup, true));

		screenApi.showScreen(GarageScreen.class);
		app.render();

		Screen garage = screenApi.getCurrentScreen();
		// Second notice: arguments SplashScreen and then GarageScreen.
		assertArrayEquals(new Object[] { SplashScreen.class, GarageScreen.class }, shown.get(1));
		assertEquals(Popup.PopupState.SHOW, popup.getState());
		assertTrue(screenApi.isPopupShowing(popup));
		// The queued popup is attached to the garage's root group once that screen is shown, and
		// leaves the pending list.
		assertSame(garage.getRootGroup(), popup.getParent());
		assertFalse(screenApi.getPendingPopups().contains(popup, true));
		// The outgoing screen's root group is detached from the stage.
		assertFalse(splash.getRootGroup().hasParent());

		popup.hide();
		assertEquals(Popup.PopupState.HIDE, popup.getState());
		assertFalse(screenApi.isPopupShowing(popup));
		// One "shown" and one "hidden" notice for the single popup.
		assertEquals(2, popupNotices.size());
		assertEquals("hidden", popupNotices.get(1));
	}

	@Test
	public void popupSetsItselfUpOnceWhenShown() {
		screenApi.showScreen(GarageScreen.class);
		SetupPopup popup = new SetupPopup();

		screenApi.showPopup(popup);
		popup.hide();

		assertEquals(1, popup.setups);
	}

	@Test
	public void routeCanSendTheChangeToAnotherScreen() {
		screenApi.addRoute(new ScreenRoute() {
			@Override
			public void onRoute(ScreenApi api, ScreenApi.ScreenContext context) {
				// Redirects only the change from SplashScreen to GarageScreen; any other change
				// passes through unchanged.
				if (context.nextScreenType == GarageScreen.class && context.currentScreenType == SplashScreen.class) {
					context.nextScreenType = TutorialScreen.class;
				}
			}
		});

		screenApi.showScreen(SplashScreen.class);
		screenApi.showScreen(GarageScreen.class);

		assertSame(TutorialScreen.class, screenApi.getCurrentScreen().getClass());
		// The shown notice carries the redirected type, not the requested one.
		assertArrayEquals(new Object[] { SplashScreen.class, TutorialScreen.class }, shown.get(1));
	}

	@Test
	public void backKeyReturnsToThePushingScreen() {
		screenApi.showScreen(GarageScreen.class);
		screenApi.pushScreen(TutorialScreen.class);
		assertSame(TutorialScreen.class, screenApi.getCurrentScreen().getClass());

		// The back key goes through the app's input group, which leads to the pushing screen.
		GameApp.getService(InputProcessorGroup.class).keyDown(Input.Keys.BACK);

		assertSame(GarageScreen.class, screenApi.getCurrentScreen().getClass());
	}

	@Test
	public void screenReplacesAParamItWasOpenedWithAndAddsNoOther() {
		// The screen opens with a "CLOSED_SCREEN" parameter whose value is null.
		screenApi.showScreen(GarageScreen.class, "CLOSED_SCREEN", null);
		BaseScreen garage = (BaseScreen) screenApi.getCurrentScreen();

		garage.params.putParamA("CLOSED_SCREEN", garage);
		garage.params.putParamA("next_screen", TutorialScreen.class);

		assertSame(garage, garage.params.getParamA("CLOSED_SCREEN"));
		// putParamA replaced the value of the key the screen was opened with but added no
		// "next_screen" key, which reads back as null.
		assertEquals(null, garage.params.getParamA("next_screen"));
	}
}
