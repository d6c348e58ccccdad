package cm.common.gdx.android;

/**
 * Flags holders for libgdx client needs
 */
public final class GdxFlags {
	public static final boolean enabled = true;
}
