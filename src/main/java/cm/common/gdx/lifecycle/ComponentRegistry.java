package cm.common.gdx.lifecycle;

import cm.common.gdx.PlatformUtils;
import cm.common.util.debug.ErrorLog;

import com.badlogic.gdx.e_2;
import com.badlogic.gdx.utils.ak;
import com.badlogic.gdx.utils.bc;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ComponentRegistry implements LifecycleListener, Updatable, Startable {
	ak<Class<?>, Object> classToService = new ak<Class<?>, Object>(64);
	bc<Object> listeners;
	bc<Updatable> updatables;

	public ComponentRegistry() {
		listeners = new bc<Object>((byte) 0);
		updatables = new bc<Updatable>(Updatable.class);
	}

	private <T> T removeService(Class<T> serviceClass) {
		assert PlatformUtils.isGdxThread();

		Object service = classToService.b(serviceClass);
		
		if ((service instanceof LifecycleListener) || (service instanceof Startable)) {
			listeners.c(service, true);
		}
		
		if (service instanceof Updatable) {
			updatables.c((Updatable) service, true);
		}
		
		return (T) service;
	}
	
	public final <T> void addService(Class<T> serviceClass, T service) {
		// Wrapped in assert, so the thread check runs only with assertions enabled.
		assert ensureRuntime();
		
		classToService.a(serviceClass, service);

		addObject(service);
	}
	
	private <T> void addListener(T service) {
		addService((Class<T>) service.getClass(), service);
	}
	
	private <T> T getService(Class<T> serviceClass) {
		return (T) classToService.a(serviceClass);
	}

	private <T> boolean hasService(Class<T> serviceClass) {
		return classToService.d(serviceClass);
	}

	@Override
	public final void update(float deltaTime) {
		final Updatable[] updatables = this.updatables.j();
		final int N = this.updatables.b;
		for (int i = 0; i < N; i++) {
			updatables[i].update(deltaTime);
		}

		this.updatables.k();
	}

	@Override
	public void create() {
		final Object[] listeners = this.listeners.j();
		final int N = this.listeners.b;
		for (int i = 0; i < N; i++) {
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
		this.listeners.k();
	}

	@Override
	public void resize(int width, int height) {
		final Object[] listeners = this.listeners.j();
		final int N = this.listeners.b;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				( (LifecycleListener) listener ).resize(width, height);
			}
		}

		this.listeners.k();
	}

	@Override
	public void pause() {
		final Object[] listeners = this.listeners.j();
		final int N = this.listeners.b;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).pause();
			}
		}

		this.listeners.k();
	}

	@Override
	public void resume() {
		final Object[] listeners = this.listeners.j();
		final int N = this.listeners.b;

		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				((LifecycleListener) listener).resume();
			}
		}

		this.listeners.k();
	}

	@Override
	public final void start() {
		try {
			final Object[] listeners = this.listeners.j();
			final int N = this.listeners.b;
			
			for (int i = 0; i < N; i++) {
				Object listener = listeners[i];
				
				if (listener instanceof Startable) {
					((Startable) listener).start();
				}
			}
	
			this.listeners.k();
		} catch (Exception e) {
			e.printStackTrace();
			e_2.a.n();
		}
	}

	@Override
	public void dispose() {
		final Object[] listeners = this.listeners.j();
		final int N = this.listeners.b;
		
		for (int i = 0; i < N; i++) {
			Object listener = listeners[i];
			if (listener instanceof LifecycleListener) {
				( (LifecycleListener) listener ).dispose();
			}
		}

		this.listeners.k();

		classToService.a();
		this.listeners.d();
		updatables.d();
	}
	
	private void clearAll() {
		classToService.a();
		listeners.d();
		updatables.d();
	}

	// Never returns false. Off the gdx thread it ends the process with status 0.
	private static boolean ensureRuntime() {
		if (!PlatformUtils.isGdxThread()) {
			System.exit(0);
		}

		return true;
	}

	final <T> void addObject(T object) {
		// Objects implementing none of the three interfaces go into neither list. Only addService
		// keeps them, in the class map.
		if ((object instanceof LifecycleListener) || (object instanceof Startable)) {
			this.listeners.a(object);
		}

		if (object instanceof Updatable) {
			this.updatables.a((Updatable) object);
		}
	}

	private <T> void removeObject(T listener) {
		if ((listener instanceof LifecycleListener) || (listener instanceof Startable)) {
			listeners.c(listener, true);
		}
		if (listener instanceof Updatable) {
			updatables.c((Updatable) listener, true);
		}
	}
	
	private ak<Class<?>, Object> getServiceMap() {
		return classToService;
	}
}
