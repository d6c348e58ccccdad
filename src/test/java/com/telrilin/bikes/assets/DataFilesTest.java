package com.telrilin.bikes.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.api.UpgradeApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.career.CareerLocationStage.MapLocation;
import com.telrilin.dragracingtrucks.game.UpgradedRaceVariables;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The shipped bike catalogue and career load through BikeApi and CareerManager, offline, as at the
 * splash: the catalogue first, then the services start.
 */
public class DataFilesTest {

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
		}) {
			{
				registerInstanceOf(new StorageManager());
				registerInstanceOf(new BikesServerApi());
				registerInstanceOf(new BikeApi());
				registerInstanceOf(new UpgradeApi());
				registerInstanceOf(new CareerManager());
				// no network: both readers take the shipped files
				registerService(ClassFinder.class, new ClassFinder() {
					@Override
					public boolean isEnabled() {
						return false;
					}
				});
			}
		};
		app.create();
	}

	@After
	public void stopApp() {
		app.dispose();
		PlatformUtils.gdxThread = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void shippedCatalogueAndCareerLoadWithTheirCounts() {
		final boolean[] loaded = new boolean[1];
		GameApp.getService(BikeApi.class).refreshBikeInfo(new Callbacks.Callback<Boolean>() {
			@Override
			public void call(Boolean ok) {
				loaded[0] = ok;
				GameApp.startServices();
			}
		});
		assertTrue(loaded[0]);
		List<BikeModel> bikes = GameApp.getService(BikeApi.class).getBikeInfos();
		assertEquals(21, bikes.size());
		// in id order each bike costs 4000 credits and 10 gold more, and is painted an opaque colour of its own (RGBA8888)
		Set<Integer> colours = new HashSet<Integer>();
		for (int id = 0; id < 21; id++) {
			BikeModel model = GameApp.getService(BikeApi.class).findBikeById(id);
			assertEquals(10, model.parts.length);
			assertTrue(model.name, model.creditsPrice.getValue() == 5000 + 4000 * id && model.goldPrice.getValue() == 20 + 10 * id);
			assertTrue(model.name, (model.layout.color & 0xFF) == 0xFF && colours.add(model.layout.color));
		}
		// the names as the reader reads them (modified UTF-8), the sign encoded once
		assertEquals("Ninja\u00ae 650", GameApp.getService(BikeApi.class).findBikeById(BikeApi.BikeNameId.NINJA_650.id).name);
		// every level the dealer's level row offers (1 to 9) has bikes for sale
		for (int level = 1; level <= 9; level++) {
			int forSale = 0;
			for (BikeSetup bike : GameApp.getService(BikeApi.class).getLockedEntries()) {
				forSale += bike.computeLevel() == level ? 1 : 0;
			}
			assertTrue("level " + level, forSale > 0);
		}
		// a bike's nitrous part makes nitro available in its race
		for (BikeModel model : bikes) {
			BikeSetup bike = new BikeSetup(model);
			UpgradeManager2.getInstance().activateParents(bike, UpgradeApi.getLeafUpgrade(bike, UpgradeType.NITROUS));
			List<ModAdjustment> mods = new ArrayList<ModAdjustment>();
			UpgradeManager2.getInstance().collectActiveMods(bike, mods);
			assertTrue(model.name, new UpgradedRaceVariables(model, mods).isNitroAvailable());
		}

		CareerManager career = GameApp.getService(CareerManager.class);
		assertEquals(10, MapLocation.values().length);
		for (MapLocation location : MapLocation.values()) {
			assertEquals(location.name, 11, career.getLocationStage(location).stages.length);
		}
	}
}
