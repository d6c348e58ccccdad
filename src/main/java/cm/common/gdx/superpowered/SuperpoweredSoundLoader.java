/*
 * Asynchronous libGDX loader that builds a Sound through the SuperpoweredAudio service and can
 * trim it with the start and length from an AudioParameter. loadAsync creates the Sound and stores
 * it in pendingSound, and loadSync returns it and clears the slot. One asset's two calls must run
 * in that order before the next asset's loadAsync.
 */
package cm.common.gdx.superpowered;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.AudioParameter;
import com.badlogic.gdx.assets.AssetManager;

public final class SuperpoweredSoundLoader extends com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader {
    /**
     * One-slot handoff between loadAsync and loadSync; it is overwritten if another loadAsync runs
     * first.
     */
    private com.badlogic.gdx.audio.Sound pendingSound;

    private void prepareSound(com.badlogic.gdx.files.FileHandle file, AudioParameter p) {
        // The cast to SuperpoweredSound below holds because createSound always returns that type.
        pendingSound = GameApp.getService(SuperpoweredAudio.class).createSound(file);
        // Offsets are applied only when a parameter is given. A parameter of any type other than AudioParameter
        // throws ClassCastException in loadAsync.
        if (p != null)
            ((SuperpoweredSound) pendingSound).setOffsets(p.start, p.length);
    }

    private com.badlogic.gdx.audio.Sound takePendingSound() {
        final com.badlogic.gdx.audio.Sound m = pendingSound;
        // Cleared so that the next asset cannot receive this Sound.
        pendingSound = null;
        return m;
    }

    private static com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> emptyDependencies() {
        // A null result tells the asset manager that the asset has no dependencies.
        return null;
    }

    public SuperpoweredSoundLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.Array getDependencies(String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        return emptyDependencies();
    }

    @Override
    public void loadAsync(AssetManager manager, String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        prepareSound(file, parameter != null ? ((AudioParameter) parameter) : null);
    }

    @Override
    public com.badlogic.gdx.audio.Sound loadSync(AssetManager manager, String assetName, com.badlogic.gdx.files.FileHandle file, com.badlogic.gdx.assets.AssetLoaderParameters parameter) {
        return takePendingSound();
    }

}
