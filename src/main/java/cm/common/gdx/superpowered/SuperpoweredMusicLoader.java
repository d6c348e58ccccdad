/*
 * Asynchronous libGDX loader that builds Music through the SuperpoweredAudio service. loadAsync
 * creates the Music and parks it in pendingMusic, and loadSync hands it to the asset manager and
 * clears the slot. The two calls for one asset must therefore run in that order, with no other
 * asset's loadAsync between them.
 */
package cm.common.gdx.superpowered;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.AssetManager;

public final class SuperpoweredMusicLoader extends com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader {
    /**
     * Single slot shared by loadAsync and loadSync; a second loadAsync before the matching
     * loadSync overwrites it.
     */
    private com.badlogic.gdx.audio.Music pendingMusic;

    private void prepareMusic(com.badlogic.gdx.files.FileHandle file) {
        pendingMusic = GameApp.getService(SuperpoweredAudio.class).createMusic(file);
    }

    private com.badlogic.gdx.audio.Music takePendingMusic() {
        final com.badlogic.gdx.audio.Music m = pendingMusic;
        // Cleared so that a loadSync with no preceding loadAsync returns null instead of the
        // previous Music.
        pendingMusic = null;
        return m;
    }

    private static com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> emptyDependencies() {
        // A null result tells the asset manager that the asset has no dependencies.
        return null;
    }

    public SuperpoweredMusicLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.Array getDependencies(String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        return emptyDependencies();
    }

    @Override
    public void loadAsync(AssetManager manager, String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        prepareMusic(file);
    }

    @Override
    public com.badlogic.gdx.audio.Music loadSync(AssetManager manager, String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        return takePendingMusic();
    }

}
