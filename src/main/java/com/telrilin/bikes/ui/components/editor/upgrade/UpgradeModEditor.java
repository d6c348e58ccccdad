/*
 * Edits one ModSlot. Two select boxes and a numeric text field write the slot's type, action and
 * value back as the user changes them, and a click anywhere on the group reports the slot to the
 * listener. bindModel fills the controls from the slot. The change handlers write to whichever
 * slot was bound last, so a slot must be bound before the controls are used.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.bikedata.ModSlot;
import com.telrilin.bikes.ui.components.editor.ModActionSelectBox;
import com.telrilin.bikes.ui.components.editor.ModTypeSelectBox;

public final class UpgradeModEditor extends LinkModelGroup {
	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

	private CCell cell = ActorFactory.create(this, new CCell()).color(0x4040BBFF).sizeInt(420, 130).fill().build();
	private ModTypeSelectBox typeSelector = ActorFactory.create(this, new ModTypeSelectBox()).align(cell, CreateHelper.Align.TOP_LEFT, 10, -5).build();
	private ModActionSelectBox actionSelector = ActorFactory.create(this, new ModActionSelectBox()).align(typeSelector, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -2).build();
	private TextField valueField = ActorFactory.create(this, new TextField("", skin)).align(actionSelector, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -2).build();
	private ModSlot model;
	private Callbacks.Callback<ModSlot> listener;

	{
		// Accepts only digits and minus signs, so text such as "-", "5-" or "3-4" can still be
		// typed; keyTyped checks it again.
		valueField.setTextFieldFilter(new TextField.TextFieldFilter() {
			@Override public boolean acceptChar(TextField textField, char c) {
				return Character.isDigit(c) || c == '-';
			}
		});

		//type changing
		typeSelector.addListener(new ChangeListener() {
			@Override public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				model.setType(typeSelector.getSelected());
			}
		});

		// action changing
		actionSelector.addListener(new ChangeListener() {
			@Override public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				model.setAction(actionSelector.getSelected());
			}
		});

		// value changing
		valueField.setTextFieldListener(new TextField.TextFieldListener() {
			@Override public void keyTyped(TextField textField, char c) {
				String value = textField.getText();
				// An empty field or a lone minus leaves the value untouched; "-12" is stored as
				// -12.
				if (!StringUtils.isEmpty(value) && !value.equals("-")) {
					try {
						// Integer.valueOf also throws for text outside the int range, such as
						// "3000000000", which likewise keeps the old value.
						model.value.setValue(Integer.valueOf(value));
					} catch (NumberFormatException e) {
						// text is not a whole number yet, keep the previous value
					}
				}
			}
		});

		// Listens on the whole group, so clicks on the selectors or the field also reach the
		// listener.
		addListener(new SimpleClickListener() {
			@Override public final void onClick() {
				if (listener != null) listener.call((ModSlot) UpgradeModEditor.this.getModel());
			}
		});
	}

	@Override
	public final void link(Object modelHandler) {
		bindModel((ModSlot) modelHandler);
	}

	public final void bindModel(ModSlot model) {
		super.link(model);
		// Set before the selectors are updated, so any change event they raise writes into this
		// slot rather than the previous one.
		this.model = model;

		typeSelector.setSelected(model.getType());
		actionSelector.setSelected(model.getAction());
		// Shows the stored int as plain text, e.g. -5 as "-5", which the filter lets the user type
		// back.
		valueField.setText(String.valueOf(model.value.getValue()));
	}

	private void setListener(Callbacks.Callback<ModSlot> listener) {
		this.listener = listener;
	}
}
