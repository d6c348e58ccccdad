/*
 * Checks how ComponentRegistry, reached through GameApp's static helpers, keys services and runs
 * their create and start phases. Before each test, GdxTestSupport is installed over a temporary
 * folder and a fresh registry is set up; both are removed afterwards. Service appends every create
 * and start call to the shared calls list, and throws from both when named broken. The tests cover
 * lookup by registered key, create going on past a failure while start exits the app, and a
 * StorageManager pending action.
 */
package cm.common.gdx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.GdxTestSupport;
import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.common.StorageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ComponentRegistryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static and shared by every Service instance; newRegistry clears it before each test.
	 */
	static final List<String> calls = new ArrayList<String>();

	static class Service extends GdxLifecycle implements Startable {
		final String name;

		Service(String name) {
			this.name = name;
		}

		@Override
		public void create() {
			calls.add("create " + name);
			if (name.equals("broken")) {
				throw new IllegalStateException("create failed");
			}
		}

		@Override
		public void start() {
			calls.add("start " + name);
			if (name.equals("broken")) {
				throw new IllegalStateException("start failed");
			}
		}
	}

	static class SpecialService extends Service {
		SpecialService() {
			super("special");
		}
	}

	@Before
	public void newRegistry() {
		GdxTestSupport.install(tmp.getRoot());
		calls.clear();
		GameApp.services = new ComponentRegistry();
	}

	@After
	public void clearRegistry() {
		GameApp.services = null;
		GdxTestSupport.uninstall();
	}

	@Test
	public void servicesAreFoundUnderTheirRegisteredKeyOnly() {
		Service service = new Service("typed");
		SpecialService special = new SpecialService();
		Service hidden = new Service("hidden");

		GameApp.registerService(Service.class, service);
		GameApp.registerInstanceOf(special);
		GameApp.registerInstance(hidden);

		assertSame(service, GameApp.getService(Service.class));
		assertSame(special, GameApp.getService(SpecialService.class));
		// Nothing is found under the GdxLifecycle base class. create still reaches every instance,
		// including the one registered without a type, in registration order.
		assertNull(GameApp.getService(GdxLifecycle.class));

		GameApp.services.create();
		assertEquals(Arrays.asList("create typed", "create special", "create hidden"), calls);
	}

	@Test
	public void createGoesOnPastAFailingServiceButStartExitsTheApp() {
		GameApp.registerInstance(new Service("first"));
		GameApp.registerInstance(new Service("broken"));
		GameApp.registerInstance(new Service("last"));

		GameApp.services.create();
		assertEquals(Arrays.asList("create first", "create broken", "create last"), calls);

		calls.clear();
		GameApp.startServices();
		// start stops at broken, so last never starts, and the exit hook that GdxTestSupport
		// records is reached.
		assertEquals(Arrays.asList("start first", "start broken"), calls);
		assertTrue(GdxTestSupport.exitCalled);
	}

	@Test
	public void pendingStorageActionRunsOnceEveryServiceHasStarted() {
		// Marks the test thread as the gdx thread for StorageManager; it is reset to null after
		// startServices.
		PlatformUtils.gdxThread = Thread.currentThread();
		StorageManager storage = new StorageManager();
		GameApp.registerInstanceOf(storage);
		GameApp.registerInstance(new Service("last"));
		GameApp.services.create();
		storage.setPendingAction(new Runnable() {
			@Override
			public void run() {
				calls.add("pending");
			}
		});
		// Drops the create-phase entries so that only start-phase calls remain. pending must come
		// after start last.
		calls.clear();

		GameApp.startServices();
		storage.dispose();
		PlatformUtils.gdxThread = null;

		assertEquals(Arrays.asList("start last", "pending"), calls);
	}
}
