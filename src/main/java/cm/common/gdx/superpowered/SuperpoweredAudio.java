/*
 * Bridges libGDX audio to a native library loaded in a static block. The constructor registers
 * lifecycle hooks, installs asynchronous Sound and Music loaders on the shared asset manager, and
 * starts the native engine with the device's output sample rate and buffer size. Each audio file
 * is resolved to a byte range inside the installed package and handed to native code, which
 * returns an int id. SuperpoweredSound and SuperpoweredMusic keep that id and forward their calls
 * through the public native methods. Native resume is gated through focusState and resumePending:
 * it runs once the activity is resumed and either has window focus or has never reported focus.
 */
package cm.common.gdx.superpowered;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Build;

import cm.common.gdx.GdxLog;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.android.GdxAppActivity;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.assets.NotifyingAssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;

public class SuperpoweredAudio extends GdxAppActivity.LifecycleListener.NoOpListener implements LifecycleListener {
    /**
     * Written by onWindowFocusChanged2 and read by onResume2; the initial -1 lets the first resume
     * proceed before any focus event arrives.
     */
    int focusState = -1; // -1 = not tried Yet, 0 = no focus, 1 = focus.
    /**
     * Set by onResume2 when resume must wait for focus, and cleared once resume actually runs.
     */
    boolean resumePending = false;
    Activity activity;

    static {
        // Runs once at class initialization; every native method below needs this library.
        try {
            System.loadLibrary("SuperpoweredAudio");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SuperpoweredAudio(GdxAppActivity app) {
        this.activity = app;
        // Registers for onResume2 and onWindowFocusChanged2, which drive the focus-gated resume.
        app.getListeners().add(this);
        final SuperpoweredAudio audio = this;
        app.addLifecycleListener(new LifecycleListener() {
            @Override
            public void pause() {
                audio.pause();
            }

            @Override
            public void dispose() {
                audio.dispose();
            }

            // Left empty because resume goes through onResume2, which waits for window focus;
            // pause and dispose are forwarded directly.
            @Override
            public void resume() {
            }
        });

        NotifyingAssetManager assets = GameApp.getService(AssetApi.class)
                .getAssetManager();
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // From here on, every Sound and Music asset loaded by this asset manager is created
        // through this class; the loaders obtain it via GameApp.getService.
        assets.setLoader(
                com.badlogic.gdx.audio.Sound.class,
                new SuperpoweredSoundLoader(resolver));
        assets.setLoader(
                com.badlogic.gdx.audio.Music.class,
                new SuperpoweredMusicLoader(resolver));

        //force debugOn
        if (!SystemProperties.hasVersionCounter() && SystemProperties.isDebug()) {
            enableDebug();
        }

        // Get the device's sample rate and buffer size to enable low-latency Android audio output, if available.
        String samplerateString = null, buffersizeString = null;
        // The output properties are queried only on API 17 and later; below that, or when a
        // property comes back null, the defaults 44100 and 512 are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            samplerateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            buffersizeString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        }
        if (samplerateString == null) samplerateString = "44100";
        if (buffersizeString == null) buffersizeString = "512";
        init(Integer.parseInt(samplerateString), Integer.parseInt(buffersizeString));
    }

    private native void init(int sampleRate, int bufferSize);

    @Override
    public native void dispose();

    private native int newSound(String packagePath, int packageOffset, int packageLength);

    public native void disposeSound(int soundId);

    public native void setSoundOffsets(int soundId, double start, double end);

    private native void setSoundTempo(int soundId, float pitch);

    public native void playSound(int soundId);

    public native void pauseSound(int soundId);

    public native void resumeSound(int soundId);

    public native boolean isSoundPlaying(int soundId);

    public native void stopSound(int soundId);

    public native void loopSound(int soundId, boolean loop);

    public native boolean isSoundLooping(int soundId);

    public native void setSoundVolume(int soundId, float f);

    public native float getSoundVolume(int soundId);


    @Override
    public native void resume();

    @Override
    public native void pause();

    private native void enableDebug();

    public final com.badlogic.gdx.audio.Sound createSound(com.badlogic.gdx.files.FileHandle file) {
        return new SuperpoweredSound(this, loadSound(file));
    }

    public final com.badlogic.gdx.audio.Music createMusic(com.badlogic.gdx.files.FileHandle file) {
        return new SuperpoweredMusic(this, loadSound(file));
    }

    private int loadSound(com.badlogic.gdx.files.FileHandle file) {
        // Only internal files are accepted, because native code reads each one as a byte range of
        // the package file.
        if (file.type() != Files.FileType.Internal)
            throw new GdxRuntimeException("External file loading not implemented");

        AssetFileDescriptor afd = null;
        try {
            int soundId;
            try {
                // openFd throws an IOException for an asset that cannot be opened as a descriptor,
                // which lands in the catch below.
                afd = activity.getAssets().openFd(file.path());
                // Passes the package path plus the asset's start offset and length, so native code
                // reads that range itself; an asset at offset 1000 with length 2000 is read as
                // bytes 1000 to 2999 of the package.
                soundId = newSound(activity.getPackageResourcePath(), (int) afd.getStartOffset(), (int) afd.getLength());
                if (GdxLog.isDebugEnabled())
                    Gdx.app.debug("SuperpoweredAudio", "created " + soundId + " " + file.path());
            } finally {
                // Closes the descriptor whether or not newSound throws; only the offset and length
                // were needed from it.
                if (afd != null)
                    afd.close();
            }
            return soundId;
        } catch (IOException ex) {
            ex.printStackTrace();
            // Wraps the IOException so callers see a GdxRuntimeException that keeps the original
            // as its cause.
            throw new GdxRuntimeException("Error loading audio file: " + file + "\nNote: Internal audio files must be placed in the assets directory.", ex);
        }
    }

    @Override
    public final void onWindowFocusChanged2(boolean focused) {
        // Gaining focus runs any resume that onResume2 deferred; losing focus only records 0, so
        // the next onResume2 waits.
        if (focused) {
            focusState = 1;
            if (resumePending) {
                resume();
                resumePending = false;
            }
        } else {
            focusState = 0;
        }
    }

    @Override
    public final void onResume2() {
        resumePending = true;
        // Example: an onResume2 while focusState is 0 leaves resumePending true, and the later
        // onWindowFocusChanged2(true) calls resume; with 1 or -1, resume happens here at once.
        if (focusState == 1 || focusState == -1) {
            resume();
            resumePending = false;
        }
    }

    public static void noOp() {
    }

    /**
     * Public entry to the private native tempo setter; SuperpoweredSound routes both setPitch and
     * its fixed 1.01 rate through it.
     */
    public final void setTempo(int soundId, float rate) {
        setSoundTempo(soundId, rate);
    }
}
