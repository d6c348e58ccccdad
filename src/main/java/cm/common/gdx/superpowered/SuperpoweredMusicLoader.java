package cm.common.gdx.superpowered;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.a.a.f;
import com.badlogic.gdx.a.e;

/**
 * The music is created in loadAsync and handed over in loadSync through a single field. Each
 * loadAsync on this loader must be followed by its own loadSync before the next loadAsync, or the
 * earlier result is overwritten.
 */
public final class SuperpoweredMusicLoader extends com.badlogic.gdx.a.a.b {
    private com.badlogic.gdx.b.c pendingMusic;

    private void prepareMusic(com.badlogic.gdx.c.a_2 file) {
        pendingMusic = GameApp.getService(SuperpoweredAudio.class).createMusic(file);
    }

    private com.badlogic.gdx.b.c takePendingMusic() {
        final com.badlogic.gdx.b.c m = pendingMusic;
        pendingMusic = null;
        return m;
    }

    /**
     * Null is returned as the dependency list.
     */
    private static com.badlogic.gdx.utils.a_2<com.badlogic.gdx.a.a_2> emptyDependencies() {
        return null;
    }

    public SuperpoweredMusicLoader(f resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.a_2 getDependencies(String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return emptyDependencies();
    }

    @Override
    public void loadAsync(e manager, String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        prepareMusic(file);
    }

    @Override
    public com.badlogic.gdx.b.c loadSync(e manager, String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        // Clears the field so the same object is never handed out twice. Without a preceding
        // loadAsync it returns null.
        return takePendingMusic();
    }

}
