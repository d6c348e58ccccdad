/*
 * Scene2d listener that plays the click sound on every touch-down. Its constructor is private, so
 * the single CLICK instance is the one shared by every actor it is added to.
 */
package com.telrilin.bikes.effects;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.telrilin.bikes.gen.Audio;

/** plays a button sound when touched */
public final class ButtonClickListener extends InputListener {
	public static final ButtonClickListener CLICK = new ButtonClickListener(Audio.Sound.btn_click);

	final AssetDescriptor sound;
	private ButtonClickListener(AssetDescriptor sound) {this.sound = sound;}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		GameApp.getService(Audio2.class).playSoundAgain(sound.get());
		// InputListener.touchDown returns false by default, so this listener never claims the
		// touch and gets no touchUp or touchDragged for it.
		return super.touchDown(event, x, y, pointer, button);
	}

	private void playSound() {
		GameApp.getService(Audio2.class).playSoundAgain(sound.get());
	}
}
