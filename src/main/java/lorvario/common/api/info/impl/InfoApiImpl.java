/*
 * Loads info objects through an ordered list of loaders, naming each resource as the configured
 * prefix plus a class simple name or a given file name. getCached and register share one map keyed
 * by class, while get and getList always go to the loaders and never touch that map. Each load is
 * timed through TimeLog, and failures are reported through LangUtils.callFailed instead of being
 * thrown.
 */
package lorvario.common.api.info.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.common.api.BaseApi;
import lorvario.common.api.info.InfoApi;
import lorvario.common.api.io.IOApi;
import lorvario.context.impl.annotations.Autowired;
import lorvario.context.impl.annotations.InjectSettings;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.registry.EditableObservableList;
import lorvario.util.lang.registry.impl.EditableListImpl;
import lorvario.util.system.GenericSettings;
import lorvario.util.time.TimeLog;

public final class InfoApiImpl extends BaseApi implements InfoApi {

	public static final String CLASSPATH_INFO_PREFIX = "classpath:info/";

	public static class Settings extends GenericSettings {
		private static final long serialVersionUID = -5596780244150117216L;

		String resourceLocationPrefix = CLASSPATH_INFO_PREFIX;

	}

	@InjectSettings
	Settings settings;

	@Autowired
	public IOApi ioApi;

	private final Map<Class<?>, Object> cache = new HashMap<Class<?>, Object>();

	final EditableObservableList<Loader> loaders = new EditableListImpl<Loader>();

	/**
	 * Loader that hands the resource name to IOApi.read; in IOApiImpl that call appends the
	 * default format extension before reading.
	 */
	final Loader loader = new Loader() {
		@Override
		public final <T> T load(Class<T> clazz, String infoId) {
			return ioApi.read(clazz, infoId);
		}
	};

	@Override
	public void stop() {
		super.stop();

		loaders.add(loader);
	}

	@Override
	public <T> T getCached(Class<T> clazz) {
		@SuppressWarnings("unchecked")
		T result = (T) cache.get(clazz);
		if (result == null) {
			// With the default prefix, class Foo loads from "classpath:info/Foo"; a null result is
			// stored too, but since get then returns null it is loaded again on the next call.
			result = loadInfo(clazz, settings.resourceLocationPrefix + clazz.getSimpleName());
			cache.put(clazz, result);
		}
		return result;
	}

	@Override
	public <T> void register(T info) {
		// Keyed by the runtime class, so getCached on that class then returns this object without
		// loading.
		cache.put(info.getClass(), info);
	}

	@Override
	public <T> T get(Class<T> infoClass) {
		return loadInfo(infoClass, settings.resourceLocationPrefix + infoClass.getSimpleName());
	}

	@Override
	public <T> T get(Class<T> infoClass, String infoFile) {

		return loadInfo(infoClass, settings.resourceLocationPrefix + infoFile);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> List<T> getList(String infoFilename) {
		return (List<T>) loadInfo(List.class, settings.resourceLocationPrefix + infoFilename);
	}

	// asks each loader in turn until one returns a non-null result
	@SuppressWarnings("unchecked")
	private <T> T loadInfo(Class<T> clazz, String infoFile) {
		T result = null;

		TimeLog.Event loadEvent = TimeLog.startEvent("InfoApi.loadInfo", infoFile);
		try {
			if (isDebugEnabled()) {
				debug("Loading data from " + infoFile);
			}

			// An empty loader list leaves the result null; if a loader throws, all earlier ones
			// returned null, so the catch returns null as well.
			for (int i = 0, size = loaders.size(); i < size; i++) {
				Loader loader = loaders.get(i);
				result = loader.load(clazz, infoFile);
				if (result != null) {
					break;
				}
			}

			return result;

		} catch (Exception e) {
			LangUtils.callFailed(e, this, clazz, infoFile);
			return result;
		} finally {
			TimeLog.endEvent(loadEvent);
		}
	}

	@Override
	public EditableObservableList<Loader> getLoaders() {
		return loaders;
	}

	@Override
	public Map<Class<?>, Object> getCache() {
		return cache;
	}

}
