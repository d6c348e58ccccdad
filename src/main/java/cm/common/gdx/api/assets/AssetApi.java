/*
 * Declares the asset-loading contract: assets are queued by file name and type, singly or as
 * AssetBundles, and loading advances through repeated update() calls, which fire registered
 * callbacks once nothing is left to load. The synchronous paths getAsset, loadAsset and
 * loadBundleNow return loaded assets directly, and unload listeners hear about assets leaving the
 * manager.
 */
package cm.common.gdx.api.assets;

import com.badlogic.gdx.assets.NotifyingAssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.utils.Array;

public interface AssetApi {

	/**Contract:
	 * call finishLoading() or update () on active AssetApi until returns false*/
	static public class Settings {
		/**
		 * When true, AssetApiImpl hands its manager to Texture.setAssetManager at construction.
		 */
		public boolean asyncRestore = false;
		/**
		 * AssetApiImpl passes this class through ErrorLog.newInstance to build its manager.
		 */
		public Class<InternalFileHandleResolver> resolver = InternalFileHandleResolver.class;
	}
	
	public static interface Callback {
		void onFinished();
	}
	
	/**returns true while assets are still being loaded*/
	boolean update();
	/**DO NOT USE Callback in finishLoading() or update() methods of other AssetApi*/
	void addCallback(Callback callback);
	
	<T> void queueAsset(String assetFilename, Class<T> type);
	<T> void queueAssetWithLoader(String assetFilename, Class<T> type, AssetLoaderParameters<T> loader);
	<T> void queueAssetDeferred(String assetFilename, Class<T> type);
	
	float getProgress();
	void finishLoading();
	boolean isLoaded(String assetFilename);
	boolean isLoadedAs(String assetFilename, Class<?> type);
	<T> T getAsset(String assetFilename, Class<T> type);
	<T> T loadAsset(String assetFilename, Class<T> type, AssetLoaderParameters<T> loader);
	void unload(String assetFilename);
	void unloadAsset(String assetFilename, boolean removeFromSystem);
	<T> void unloadType(Class<T> type);
	<T> Array<T> getAll(Class<T> type, Array<T> out);
	
	void loadBundle(AssetBundle bundle);
	void loadBundleWithCallback(AssetBundle bundle, Callback callback);
	/**
	 * Loads every descriptor before returning the same bundle.
	 */
	AssetBundle loadBundleNow(AssetBundle bundle);
	/**
	 * In AssetApiImpl the flag is forwarded as removeFromSystem to each asset's unload.
	 */
	void unloadBundle(AssetBundle bundle, boolean softly);
	void releaseBundle(AssetBundle bundle);
	
	void addLoaderListener(NotifyingAssetManager.UnloadListener listener);
	
	void removeLoaderListener(NotifyingAssetManager.UnloadListener listener);
	
	boolean isDisposed();
	Settings getSettings();
	NotifyingAssetManager getAssetManager();
	
}
