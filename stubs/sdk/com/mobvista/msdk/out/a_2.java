// Stand-in for the MobVista SDK: only the members this project calls.
package com.mobvista.msdk.out;

import android.graphics.drawable.Drawable;

public interface a_2 {
    void a(Drawable drawable, int status);
}
