/*
 * Builds a menu entry from a TextMenuButtonType. Each bind adds a MenuButton with the translated
 * text and a listener that opens the type's screen with its params. The constructor installs the
 * press capture listeners once.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ShowScreenClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public final class TextMenuButton extends LinkModelGroup {
	@Override
	public final void link(Object model) {
		// Any model that is not a TextMenuButtonType fails the cast.
		bindType((TextMenuButtonType) model);
	}

	private void bindType(TextMenuButtonType type) {
		super.link(type);
		// Each bind adds a new 300-wide MenuButton with translated text. Rebinding keeps the
		// earlier buttons and listeners.
		ActorFactory.add(this, new MenuButton(type.bg)).sizeInt(300, 0).copyDimension().build().setText(LocalizationManager.translate(type.text));
		// The listener is on this group, so a click anywhere on it opens the screen.
		addListener(new ShowScreenClickListener(type.screen, type.params));
	}

	public TextMenuButton() {
		addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
		addCaptureListener(ButtonClickListener.CLICK);
	}
}
