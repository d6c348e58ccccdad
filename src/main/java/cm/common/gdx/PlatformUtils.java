/*
 * Reports which libGDX backend is running and whether the current thread is the one stored in
 * gdxThread.
 */
package cm.common.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class PlatformUtils {
	public static Thread gdxThread = null;

	public static boolean isGdxThread() {
		// While gdxThread is null, every thread counts as the gdx thread, so checkGdxThread passes
		// until gdxThread is assigned.
		return ( gdxThread == null) || (Thread.currentThread() == gdxThread);
	}

	private static void checkGdxThread() {
		if( ! isGdxThread()) {
			throw new RuntimeException("Not gdx thread");
		}
	}

	private static  boolean isAndroid() {
		return Application.ApplicationType.Android == Gdx.app.getType();
	}

	public static  final boolean isDesktop() {
		return Application.ApplicationType.Desktop == Gdx.app.getType();
	}

	private static  boolean isIos() {
		return Application.ApplicationType.iOS == Gdx.app.getType();
	}
}
