// Stand-in for android-all's JNI EGL (renderer stand-in, stubs/device): every call succeeds, no pixels are made.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Loaded before android-all's class of the same name (test classes come first on the class path),
 * so that libGDX's AndroidGraphics finds a GLES 2.0 display with RGBA8888, RGB888 and RGB565 configs.
 */
public class EGLImpl implements EGL10 {

    private static final int EGL_OPENGL_ES2_BIT = 4;

    static final class Config extends EGLConfig {
        final int r, g, b, a;

        Config(int r, int g, int b, int a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        int get(int attribute) {
            switch (attribute) {
                case EGL_RED_SIZE: return r;
                case EGL_GREEN_SIZE: return g;
                case EGL_BLUE_SIZE: return b;
                case EGL_ALPHA_SIZE: return a;
                // Depth and stencil are fixed at 24 and 8 for every config, and any other
                // attribute gives 0, where a driver's EGL reports each config's own values.
                case EGL_DEPTH_SIZE: return 24;
                case EGL_STENCIL_SIZE: return 8;
                case EGL_RENDERABLE_TYPE: return EGL_OPENGL_ES2_BIT;
                default: return 0;
            }
        }
    }

    private static final Config[] CONFIGS = {new Config(8, 8, 8, 8), new Config(8, 8, 8, 0), new Config(5, 6, 5, 0)};
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLSurface SURFACE = new EGLSurface() { };

    private EGLContext current = EGL_NO_CONTEXT;

    /**
     * attribs is ignored, so no config is filtered out or sorted as EGL's config choice does; the
     * first size of the three fixed configs are handed back.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        int n = configs == null ? CONFIGS.length : Math.min(size, CONFIGS.length);
        for (int i = 0; configs != null && i < n; i++) {
            configs[i] = CONFIGS[i];
        }
        if (count != null) {
            count[0] = n;
        }
        return true;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = ((Config) config).get(attribute);
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        return eglChooseConfig(display, null, configs, size, count);
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new EGLContextImpl(1);
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        return current;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return SURFACE;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return DISPLAY;
    }

    /**
     * Always EGL_SUCCESS, unlike EGL, which returns the last call's error.
     */
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        current = context;
        return true;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    /**
     * An empty string for every name, where EGL returns vendor, version or extension text.
     */
    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
