// Stand-in for android-all's JNI EGL context (renderer stand-in, stubs/device): it carries no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * EGL10's static initializer makes {@code new EGLContextImpl(0)}; android-all's constructor would load JNI.
 */
public class EGLContextImpl extends EGLContext {

    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
