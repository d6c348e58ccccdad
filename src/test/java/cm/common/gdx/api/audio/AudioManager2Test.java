/*
 * Checks the looping-sound bookkeeping of the Audio2 service. A looping sound counts as looping
 * until it is stopped or its sound is unloaded, and at sound volume 0 nothing starts.
 */
package cm.common.gdx.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.audio.Sound;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioManager2Test {

	private static final String ENGINE = "sounds/engine.ogg";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;
	private Audio2 audio;

	@Before
	public void startApp() {
		GdxTestSupport.install(tmp.getRoot());
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
		audio = GameApp.getService(Audio2.class);
		// The engine sound is loaded before every test, so startLoopingSound finds it already
		// present.
		GameApp.getService(AssetApi.class).getAsset(ENGINE, Sound.class);
	}

	@After
	public void stopApp() {
		app.dispose();
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void loopingSoundIsTrackedUntilStoppedOrUnloaded() {
		audio.startLoopingSound(ENGINE);
		assertTrue(audio.isSoundLooping(ENGINE));
		audio.stopSound(ENGINE);
		assertFalse(audio.isSoundLooping(ENGINE));

		audio.startLoopingSound(ENGINE);
		// Unloading a sound that is still looping also removes it from the looping set.
		audio.unloadSound(ENGINE);
		assertFalse(audio.isSoundLooping(ENGINE));
	}

	@Test
	public void mutedSoundStartsNothing() {
		audio.getVolumeControl().setSoundVolume(0);

		// A muted start returns -1 and registers no looping sound.
		assertEquals(-1, audio.startLoopingSound(ENGINE));
		assertFalse(audio.isSoundLooping(ENGINE));
	}
}
