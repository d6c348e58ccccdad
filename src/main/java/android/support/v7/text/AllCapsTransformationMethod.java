/*
 * Text transformation that shows a view's text in upper case, using the locale read from the
 * context when the object is built.
 */
package android.support.v7.text;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

@RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
public final class AllCapsTransformationMethod
        implements TransformationMethod {

    private Locale mLocale;

    public AllCapsTransformationMethod(Context context) {
        // The locale is fixed here, so a later configuration change does not affect an existing
        // instance.
        mLocale = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // Null passes through; otherwise the text is flattened to a String, which drops any spans,
        // and upper-cased with the stored locale.
        return source != null ? source.toString().toUpperCase(mLocale) : null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
