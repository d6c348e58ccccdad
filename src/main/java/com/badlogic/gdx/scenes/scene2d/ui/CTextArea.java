package com.badlogic.gdx.scenes.scene2d.ui;

/**
 * CTextField made by the builder for text areas.
 */
public class CTextArea extends CTextField {

	public CTextArea(String text, TextFieldStyle style) {
		super(text, style);
	}
}
