/*
 * Implements AssetApi over one NotifyingAssetManager, adding a loading flag and one-shot callbacks
 * that update() fires once the manager reports it is done. Synchronous loads requested off the Gdx
 * thread are posted to it through runOnMainThread while the caller blocks. pause() and resume()
 * bracket the manager's replacing mode, and the manager's unload events are relayed to every
 * registered loader listener.
 */
package cm.common.gdx.api.assets;

import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.gdx.lifecycle.Updatable;
import cm.common.gdx.GdxLog;
import cm.common.gdx.PlatformUtils;
import cm.common.util.Callbacks.Producer;
import cm.common.util.debug.ErrorLog;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.NotifyingAssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.utils.Array;

/**
 * The constructor registers this object with its manager, and onUnload(...) forwards every callback to
 * the loader listeners.
 */
public class AssetApiImpl extends GdxLifecycle implements Updatable, AssetApi, NotifyingAssetManager.UnloadListener
{
	Settings settings;
	NotifyingAssetManager assetManager;
	/**
	 * True from the first queue call until an update() sees the manager finish; while false,
	 * update() skips assetManager.update() entirely.
	 */
	boolean loading;
	/**
	 * One-shot callbacks in an unordered array, so removing from the end pops them in reverse
	 * order of addition.
	 */
	Array<Callback> callbacks;
	Array<NotifyingAssetManager.UnloadListener> loaderListeners;
	boolean disposed;
	
	public AssetApiImpl()
	{
		// Settings start from their defaults and pass through ReflectUtils2.injectSystemProperties
		// before the manager is built from them.
		settings = ReflectUtils2.injectSystemProperties(new Settings());
		assetManager = new NotifyingAssetManager(ErrorLog.newInstance(settings.resolver));
		assetManager.setUnloadListener(this);
		// Fonts are loaded under their own names with a FreeTypeFontLoaderParameter naming the .ttf.
		assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(assetManager.getFileHandleResolver()));
		assetManager.setLoader(BitmapFont.class, new FreetypeFontLoader(assetManager.getFileHandleResolver()));
		callbacks = new Array<Callback>(false, 4, Callback.class);
		loaderListeners = new Array<NotifyingAssetManager.UnloadListener>(false, 4, NotifyingAssetManager.UnloadListener.class);
		// With asyncRestore on, Texture is given this manager so managed textures can be reloaded
		// through it.
		if (settings.asyncRestore) 
			Texture.setAssetManager(assetManager);
	}
	
	@Override
	public final <T> T getAsset(final String assetFilename, final Class<T> type)
	{
		// Null parameters mean a first request loads the asset with its loader's defaults and
		// blocks until it is done.
		return loadAsset(assetFilename, type, null);
	}
	
	@Override
	public final <T> T loadAsset(final String assetFilename, final Class<T> type, final AssetLoaderParameters<T> loader)
	{
		if (!assetManager.isLoaded(assetFilename, type))
		{
			// Loading must happen on the Gdx thread; other threads hand the same call to it and
			// block, and the re-entered call then takes the synchronous branch below.
			if (!PlatformUtils.isGdxThread())
			{
				if (GdxLog.isDebugEnabled())
				{
					Object[] logArgs = { assetFilename };
				}
				
				return runOnMainThread(new Producer<T>()
					{
						@Override
						public T call()
						{
							return loadAsset(assetFilename, type, loader);
						}
					});
			}
			assetManager.load(assetFilename, type, loader);
			// finishLoadingAsset blocks until this one file is done, so the get() below finds it.
			assetManager.finishLoadingAsset(assetFilename);
		}
		return assetManager.get(assetFilename, type);
	}

	@Override
	public final AssetBundle loadBundleNow(final AssetBundle bundle)
	{
		// The assert forbids loading a bundle that is still flagged loaded; unloadBundle clears
		// the flag.
		assert !bundle.loaded;
		if (!PlatformUtils.isGdxThread())
		{
			if (GdxLog.isDebugEnabled())
			{
				Object[] logArgs = { bundle };
			}
			
			return runOnMainThread(new Producer<AssetBundle>()
				{
					@Override
					public AssetBundle call()
					{
						return loadBundleNow(bundle);
					}
				});
		}

		// Set before loading begins, so the bundle reads as loaded even if a descriptor throws
		// partway.
		bundle.loaded = true;
		for (AssetDescriptor desc: bundle.descriptors)
		{
			boolean isLoaded = assetManager.isLoaded(desc.get());
			// An asset already in the manager is requested again with null parameters, so a
			// descriptor's parameters only take effect on its first load.
			assetManager.load(desc.get(), desc.type(), isLoaded? null : desc.param());
			assetManager.finishLoadingAsset(desc.get());
		}
		if (GdxLog.isDebugEnabled())
		{
			Object[] logArgs = { bundle };
		}
		
		return bundle;
	}
	
	@Override
	public final void loadBundleWithCallback(AssetBundle bundle, Callback callback)
	{
		assert !bundle.loaded;
		loading = true;
		bundle.loaded = true;
		for (AssetDescriptor desc: bundle.descriptors)
		{
			boolean isLoaded = assetManager.isLoaded(desc.get());
			assetManager.load(desc.get(), desc.type(), isLoaded? null : desc.param());
		}
		if (GdxLog.isDebugEnabled())
		{
			Object[] logArgs = { bundle };
		}
		
		// A null callback is allowed here, unlike addCallback; loadBundle relies on it.
		if (callback != null) callbacks.add(callback);
	}

	@Override
	public final void loadBundle(AssetBundle bundle)
	{
		loadBundleWithCallback(bundle, null);
	}
	
	@Override
	public final <T> void queueAsset(String assetFilename, Class<T> type)
	{
		// Queuing only records the request; the asset arrives through later update() or
		// finishLoading() calls.
		loading = true;
		assetManager.load(assetFilename, type);
	}
	
	@Override
	public final <T> void queueAssetDeferred(String assetFilename, Class<T> type)
	{
		loading = true;
		assetManager.load(assetFilename, type);
	}
	
	@Override
	public final <T> void queueAssetWithLoader(String assetFilename, Class<T> type, AssetLoaderParameters<T> loader)
	{
		loading = true;
		assetManager.load(assetFilename, type, loader);
	}
	
	@Override
	public final boolean isLoaded(String assetFilename)
	{
		return assetManager.isLoaded(assetFilename);
	}
	
	@Override
	public final boolean isLoadedAs(String assetFilename, Class<?> type)
	{
		return assetManager.isLoaded(assetFilename, type);
	}
	
	@Override
	public final boolean update()
	{
		// Read before any callback runs; callbacks added while loading is already false fire on
		// the very next update, even with nothing queued.
		int	callbackCount = callbacks.size;
		// Once false it stays false without polling; otherwise it stays true while
		// assetManager.update() reports unfinished work. Example: queueAsset sets it true, the
		// manager needs three frames, so this returns true, true, then false.
		loading = !loading? loading : !assetManager.update();
		if (!loading && callbackCount > 0)
		{
			for (int i = callbackCount - 1; i >= 0; --i)
			{
				// Each callback is removed before it runs, so it fires once; any added from inside
				// onFinished stay for a later update.
				callbacks.removeIndex(i).onFinished();
			}
		}
		return loading;
	}
	
	@Override
	public final float getProgress()
	{
		return assetManager.getProgress();
	}
	
	@Override
	public final void finishLoading()
	{
		// Blocks until the manager's queue is empty but leaves loading and callbacks alone; they
		// settle on the next update().
		assetManager.finishLoading();
	}
	
	@Override
	public final void unload(String assetFilename)
	{
		unloadAsset(assetFilename, false);
	}
	
	@Override
	public final void unloadAsset(String assetFilename, boolean removeFromSystem)
	{
		assetManager.unload(assetFilename, removeFromSystem);
	}
	
	@Override
	public final void unloadBundle(AssetBundle bundle, boolean removeFromSystem)
	{
		// The flag drops first, then each descriptor is unloaded by file name with the same
		// removeFromSystem flag.
		bundle.loaded = false;
		for (AssetDescriptor desc: bundle.descriptors)
			unloadAsset(desc.get(), removeFromSystem);
	}
	
	@Override
	public final void releaseBundle(AssetBundle bundle) { unloadBundle(bundle, false); }
	
	@Override
	public final <T> void unloadType(Class<T> type)
	{
		assetManager.unloadAll(type);
	}
	
	@Override
	public final <T> Array<T> getAll(Class<T> type, Array<T> out)
	{
		return assetManager.getAll(type, out);
	}
	
	@Override
	public void dispose()
	{
		disposed = true;
		assetManager.dispose();
		loaderListeners.clear();
		// Clearing callbacks here means any still pending never fire.
		callbacks.clear();
	}
	
	@Override
	public void resume() 
	{
		// pause calls setReplacing(true). The matching setReplacing(false) is deferred until loading finishes after
		// resume.
		loading = true;
		// Setting loading true forces the next update() to poll the manager, which is what lets
		// this callback fire.
		addCallback(new Callback()
		{
			@Override
			public final void onFinished()
			{
				assetManager.setReplacing(false);
			}
		});
	}
	
	@Override
	public void pause() 
	{
		assetManager.setReplacing(true);
	}
	
	@Override
	public final void addLoaderListener(NotifyingAssetManager.UnloadListener listener)
	{
		loaderListeners.add(listener);
	}
	
	@Override
	public final void removeLoaderListener(NotifyingAssetManager.UnloadListener listener) 
	{
		loaderListeners.removeValue(listener, true);
	}
	
	@Override
	public final void addCallback(Callback callback) {
		assert callback != null : "callback cant be null";
		callbacks.add(callback);
	}
	
	private String getDiagnostics() {
		return assetManager.getDiagnostics();
	}
	
	@SuppressWarnings("unused")
	private void clearLoaded() {
		assetManager.clear();
	}

	@Override
	public final Settings getSettings() { return settings; }

	@Override
	public final void onUnload(String assetFilename, Class<?> type, boolean replaced)
	{
		for (int i = 0; i < loaderListeners.size; i++)
		{
			// The type forwarded is looked up by file name from the manager rather than taken from
			// the type argument.
			loaderListeners.items[i].onUnload(assetFilename, assetManager.getAssetType(assetFilename), replaced);
		}
	}
	
	/**
	 * Runs producer on the Gdx thread and blocks the caller until it finishes, returning its value
	 * or rethrowing its exception here. Called on the Gdx thread itself, that thread would wait on
	 * a runnable only it can run.
	 */
	private <T> T runOnMainThread(final Producer<T> producer)
	{
		assert !PlatformUtils.isGdxThread();
        final Object result[] = new Object[1];
        final boolean done[] = new boolean[1];
        boolean interrupted = false;
        Runnable runnable = new Runnable()
            {
            @Override
            public void run()
            {
                // Taking the lock makes the runnable wait until the caller is inside wait(), so
                // the notify cannot be missed.
                synchronized (result)
                {
                    try
                    {
                        result[0] = producer.call();
                    }
                    catch (Exception ex)
                    {
                        // The exception is stored in the result slot and rethrown on the caller's
                        // thread below.
                        result[0] = ex;
                    }
                    finally
                    {
                        // Set in finally so the waiting loop ends even when producer fails.
                        done[0] = true;
                        result.notify();
                    }
                }
            }
        };
        synchronized (result)
        {
             Gdx.app.postRunnable(runnable);
             // Looping on done rather than one wait() guards against spurious wakeups.
             while (!done[0])
             {
                 try
                 {
                     // An interrupt is remembered and restored once the producer has run.
                     result.wait();
                 }
                 catch (InterruptedException ex) 
                 {
                     interrupted = true;
                 }
             }
        }
        if (interrupted)
        {
        	Thread.currentThread().interrupt();
        }
        if (result[0] instanceof Exception)
        {
        	ErrorLog.rethrowException((Exception) result[0]);
        }
        return (T) result[0];
	}

	@Override
	public final void update(float delta) {
		// Same steps as update(), driven each frame by the lifecycle; both share the loading flag
		// and callback list.
		int	callbackCount = callbacks.size;
		loading = !loading? loading : !assetManager.update();
		if (!loading && callbackCount > 0)
		{
			for (int i = callbackCount - 1; i >= 0; --i)
			{
				callbacks.removeIndex(i).onFinished();
			}
		}
	}

	@Override
	public final NotifyingAssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	public final boolean isDisposed()
	{
		return disposed;
	}
}
