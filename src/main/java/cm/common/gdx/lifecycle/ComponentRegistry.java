/*
 * Holds the game's services and relays the application lifecycle to them. Objects enter through
 * addService, which keys them by class in classToService and then calls addObject. They can also
 * enter through addObject alone, which only sorts them into listeners (LifecycleListener or
 * Startable) and updatables by the interfaces they implement. The lifecycle methods walk those
 * lists between SnapshotArray begin and end, so a callback may add or remove objects without
 * disturbing the walk in progress. dispose notifies listeners and then empties all three
 * collections.
 */
package cm.common.gdx.lifecycle;

import cm.common.gdx.PlatformUtils;
import cm.common.util.debug.ErrorLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ComponentRegistry implements LifecycleListener, Updatable, Startable {
	// Keyed by the exact Class given at registration, so a lookup by a supertype or a subtype does
	// not find the entry.
	ObjectMap<Class<?>, Object> classToService = new ObjectMap<Class<?>, Object>(64);
	// Holds an object once per addObject call, even when it implements both LifecycleListener and
	// Startable. Adding the same object twice makes it receive every callback twice.
	SnapshotArray<Object> listeners;
	SnapshotArray<Updatable> updatables;

	public ComponentRegistry() {
		listeners = new SnapshotArray<Object>(0);
		// Built with the element type so that begin() returns a real Updatable[] that update can
		// index without casts.
		updatables = new SnapshotArray<Updatable>(Updatable.class);
	}

	private <T> T removeService(Class<T> serviceClass) {
		assert PlatformUtils.isGdxThread();

		Object service = classToService.remove(serviceClass);
		
		// Checks mirror addObject, so the object leaves the lists it joined. removeValue drops
		// only the first identical entry, so one copy of an object added twice remains.
		if ((service instanceof LifecycleListener) || (service instanceof Startable)) {
			listeners.removeValue(service, true);
		}
		
		if (service instanceof Updatable) {
			updatables.removeValue((Updatable) service, true);
		}
		
		return (T) service;
	}
	
	// Reusing a class key overwrites the map entry but does not take the old service out of the
	// listener lists, so the old and new instances both keep receiving callbacks.
	public final <T> void addService(Class<T> serviceClass, T service) {
		// With assertions enabled, this ends the process when called off the game thread. With
		// assertions disabled, no thread check happens.
		assert ensureRuntime();
		
		classToService.put(serviceClass, service);

		addObject(service);
	}
	
	private <T> void addListener(T service) {
		addService((Class<T>) service.getClass(), service);
	}
	
	private <T> T getService(Class<T> serviceClass) {
		return (T) classToService.get(serviceClass);
	}

	private <T> boolean hasService(Class<T> serviceClass) {
		return classToService.containsKey(serviceClass);
	}

	@Override
	public final void update(float deltaTime) {
		// N is read once. A callback that adds or removes an updatable changes size but not this
		// frame's snapshot, so a new entry is first updated next frame.
		final Updatable[] updatables = this.updatables.begin();
		final int N = this.updatables.size;
		for (int i = 0; i < N; i++) {
			updatables[i].update(deltaTime);
		}

		this.updatables.end();
	}

	@Override
	public void create() {
		final Object[] listeners = this.listeners.begin();
		final int N = this.listeners.size;
		for (int i = 0; i < N; i++) {
			// Each listener has its own try, so a failing create is printed and the remaining
			// listeners still run.
			try {
				Object listener = listeners[i];
				if (listener instanceof LifecycleListener) {
					((LifecycleListener) listener).create();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ErrorLog.rootCause(ex);
			}
		}
		this.listeners.end();
	}

	@Override
	public void resize(int width, int height) {
		final Object[] listeners = this.listeners.begin();
		final int N = this.listeners.size;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				( (LifecycleListener) listener ).resize(width, height);
			}
		}

		this.listeners.end();
	}

	@Override
	public void pause() {
		final Object[] listeners = this.listeners.begin();
		final int N = this.listeners.size;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).pause();
			}
		}

		this.listeners.end();
	}

	@Override
	public void resume() {
		final Object[] listeners = this.listeners.begin();
		final int N = this.listeners.size;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).resume();
			}
		}

		this.listeners.end();
	}

	@Override
	public final void start() {
		// Unlike create, one try wraps the whole loop. The first exception stops the remaining
		// start calls and asks the application to exit.
		try {
			final Object[] listeners = this.listeners.begin();
			final int N = this.listeners.size;
			
			for (int i = 0; i < N; i++) {
				Object listener = listeners[i];
				
				if (listener instanceof Startable) {
					((Startable) listener).start();
				}
			}
	
			this.listeners.end();
		} catch (Exception e) {
			e.printStackTrace();
			Gdx.app.exit();
		}
	}

	@Override
	public void dispose() {
		final Object[] listeners = this.listeners.begin();
		final int N = this.listeners.size;
		
		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				( (LifecycleListener) listener ).dispose();
			}
		}

		this.listeners.end();

		// Clearing happens only after every listener has been sent dispose, so none is dropped
		// before its call.
		classToService.clear();
		this.listeners.clear();
		updatables.clear();
	}
	
	private void clearAll() {
		classToService.clear();
		listeners.clear();
		updatables.clear();
	}

	// Returns true so it can sit inside an assert. Its real effect is System.exit(0) when the
	// caller is not on the thread that PlatformUtils reports as the game thread.
	private static boolean ensureRuntime() {
		if (!PlatformUtils.isGdxThread()) {
			System.exit(0);
		}

		return true;
	}

	// Objects that implement none of the three interfaces are ignored here, though addService
	// still stores them in the map.
	final <T> void addObject(T object) {
		if ((object instanceof LifecycleListener) || (object instanceof Startable)) {
			this.listeners.add(object);
		}

		if (object instanceof Updatable) {
			this.updatables.add((Updatable) object);
		}
	}

	private <T> void removeObject(T listener) {
		if ((listener instanceof LifecycleListener) || (listener instanceof Startable)) {
			listeners.removeValue(listener, true);
		}
		if (listener instanceof Updatable) {
			updatables.removeValue((Updatable) listener, true);
		}
	}
	
	private ObjectMap<Class<?>, Object> getServiceMap() {
		return classToService;
	}
}
