package cm.common.gdx.superpowered;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.a.a.f;
import com.badlogic.gdx.a.a.s;
import com.badlogic.gdx.a.e;

/**
 * Uses the same single-field handoff as the music loader: each loadAsync must be matched by its
 * loadSync before the next loadAsync.
 */
public final class SuperpoweredSoundLoader extends com.badlogic.gdx.a.a.b {
    private com.badlogic.gdx.b.d pendingSound;

    private void prepareSound(com.badlogic.gdx.c.a_2 file, s p) {
        pendingSound = GameApp.getService(SuperpoweredAudio.class).createSound(file);
        // Offsets are applied only when a parameter is given. A parameter of any type other than s
        // throws ClassCastException in loadAsync.
        if (p != null)
            ((SuperpoweredSound) pendingSound).setOffsets(p.a, p.b);
    }

    /**
     * Clears the field so the sound is returned once; without a preceding loadAsync this returns
     * null.
     */
    private com.badlogic.gdx.b.d takePendingSound() {
        final com.badlogic.gdx.b.d m = pendingSound;
        pendingSound = null;
        return m;
    }

    private static com.badlogic.gdx.utils.a_2<com.badlogic.gdx.a.a_2> emptyDependencies() {
        return null;
    }

    public SuperpoweredSoundLoader(f resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.a_2 getDependencies(String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return emptyDependencies();
    }

    @Override
    public void loadAsync(e manager, String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        prepareSound(file, parameter != null ? ((s) parameter) : null);
    }

    @Override
    public com.badlogic.gdx.b.d loadSync(e manager, String assetName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter) {
        return takePendingSound();
    }

}
