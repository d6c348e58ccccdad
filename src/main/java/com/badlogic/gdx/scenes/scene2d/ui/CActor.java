/*
 * Lets custom actors take an int color and copy another actor's position.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface CActor {
	void setColor(int color);

	void setPosition(Actor from);
}
