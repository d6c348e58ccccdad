/*
 * The GDX thread shares one field filled by initialValue() at construction; other threads get
 * normal per-thread ThreadLocal values.
 */
package cm.common.gdx.builder;

import cm.common.gdx.PlatformUtils;

public class ThreadLocalValue<T> extends ThreadLocal<T> {
    T value = initialValue();

    @Override public T get() {
        return PlatformUtils.isGdxThread() ? value : super.get();
    }
}
