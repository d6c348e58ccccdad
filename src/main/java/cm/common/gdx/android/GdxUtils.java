/*
 * Final class with no members, so it offers nothing to call.
 */
package cm.common.gdx.android;

public final class GdxUtils {
}
