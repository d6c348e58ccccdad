/*
 * Abstract class with three private static methods, each with an empty body.
 */
package com.telrilin.bikes.ui.components;

public abstract class AnimationHelper {
	private static void setupFrames() {}

	private static void resetFrames() {}

	private static void clearFrames() {}
}
