// Renderer stand-in (stubs/device): answers the GLES20 status queries that Robolectric's GLES20 leaves empty.
package com.telrilin.bikes.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * libGDX reads the GL version and extension strings and the IntBuffer forms of the shader and
 * program status; every compile, link and validation counts as done.
 */
@Implements(GLES20.class)
public class ShadowGLES20Status extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 (Robolectric stand-in)";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : GLES20.GL_FALSE);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        boolean status = pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS;
        params.put(params.position(), status ? GLES20.GL_TRUE : GLES20.GL_FALSE);
    }
}
