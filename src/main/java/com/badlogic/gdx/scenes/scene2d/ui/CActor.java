package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b_2;

/**
 * Lets images and labels be colored with an int color and placed at another actor's position.
 */
public interface CActor {
	void setColor(int color);

	void setPosition(b_2 from);
}
