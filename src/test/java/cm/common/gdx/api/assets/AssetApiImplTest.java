package cm.common.gdx.api.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetApiImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;
	private AssetApi assets;

	@Before
	public void startApp() {
		GdxTestSupport.install(tmp.getRoot());
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
		assets = GameApp.getService(AssetApi.class);
	}

	@After
	public void stopApp() {
		app.dispose();
		// Cleared so the next test does not inherit a libGDX thread left over from this app.
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void assetLoadsOnDemandAndIsKeptLoaded() {
		// The first request loads the file on demand; no load call comes before it.
		Pixmap dot = assets.getAsset("framework/dot.png", Pixmap.class);

		assertEquals(3, dot.getWidth());
		assertEquals(2, dot.getHeight());
		assertEquals(0xff0000ff, dot.getPixel(1, 1));
		assertTrue(assets.isLoadedAs("framework/dot.png", Pixmap.class));
		// A second request returns the same loaded instance, not a reload.
		assertSame(dot, assets.getAsset("framework/dot.png", Pixmap.class));

		assets.unload("framework/dot.png");
		assertFalse(assets.isLoaded("framework/dot.png"));
	}

	@Test
	public void loadOffTheGdxThreadRunsOnItAndBlocksTheCaller() throws InterruptedException {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		// The worker is not the libGDX thread, so its getAsset posts the load and waits.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				result.set(assets.getAsset("framework/dot.png", Pixmap.class));
			}
		});
		worker.start();
		long end = System.currentTimeMillis() + 5000;
		// The test thread plays the render loop and drains posted runnables until the worker
		// returns, for at most 5 s.
		while (worker.isAlive() && System.currentTimeMillis() < end) {
			GdxTestSupport.runPosted();
			Thread.sleep(5);
		}

		assertTrue(result.get() instanceof Pixmap);
		assertTrue(assets.isLoaded("framework/dot.png"));
	}

	@Test
	public void trueTypeFontLoadsUnderItsOwnNameFromTheTtfItsParameterNames() {
		FreeTypeFontLoaderParameter param = new FreeTypeFontLoaderParameter();
		// The path is relative to the working directory, not to the asset root.
		param.fontFileName = "src/main/assets/skins/consola.ttf";
		param.fontParameters.size = 20;

		// The asset name "consola_20" differs from the ttf file, which comes only from the
		// parameter.
		BitmapFont font = assets.loadAsset("consola_20", BitmapFont.class, param);

		assertTrue(font.getData().hasGlyph('A'));
		assertTrue(assets.isLoadedAs("consola_20", BitmapFont.class));
	}
}
