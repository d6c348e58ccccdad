package cm.common.gdx.api.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledPatchDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssetStyleFactoryTest {

	/**
	 * Every constant points into the same atlas file, loaded with the default parameters, and uses
	 * its constant name as its id and its own region name.
	 */
	enum Ui implements RegionDescriptor {
		icon("icon"), button_PATCH("button-9"), panel_tPATCH("panel-t9");

		final String region;

		Ui(String region) {
			this.region = region;
		}

		@Override
		public String get() {
			return "framework/ui.atlas";
		}

		@Override
		public Class type() {
			return TextureAtlas.class;
		}

		@Override
		public AssetLoaderParameters param() {
			return null;
		}

		@Override
		public String id() {
			return name();
		}

		@Override
		public String region() {
			return region;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameApp app;
	private StyleFactory styles;

	@Before
	public void startApp() {
		GdxTestSupport.install(tmp.getRoot());
		app = new GameApp(new Runnable() {
			@Override
			public void run() {
			}
		});
		app.create();
		styles = GameApp.getService(StyleFactory.class);
	}

	@After
	public void stopApp() {
		app.dispose();
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void drawableKindFollowsTheRegionNameAndIsCached() {
		Drawable icon = styles.getDrawable(Ui.icon);
		Drawable button = styles.getDrawable(Ui.button_PATCH);
		Drawable panel = styles.getDrawable(Ui.panel_tPATCH);

		assertTrue(icon instanceof TextureRegionDrawable);
		assertTrue(button instanceof NinePatchDrawable);
		assertTrue(panel instanceof TiledPatchDrawable);
		// The nine-patch's left width is exactly 1 (delta 0).
		assertEquals(1, ((NinePatchDrawable) button).getPatch().getLeftWidth(), 0);
		// Repeated requests return the cached instance.
		assertSame(button, styles.getDrawable(Ui.button_PATCH));
		assertSame(icon, styles.getDrawable(Ui.icon));
	}

	@Test
	public void unloadingTheAtlasDropsItsCachedDrawables() {
		Drawable before = styles.getDrawable(Ui.icon);

		// Unloads the atlas by its file path, which is what Ui.get returns.
		GameApp.getService(AssetApi.class).unload(Ui.icon.get());

		// Once the atlas is unloaded, the cached drawable is dropped and a new one is built.
		assertNotSame(before, styles.getDrawable(Ui.icon));
	}
}
