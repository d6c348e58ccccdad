/*
 * Shows one tuning value as a numeric text field, a slider with the TuningType's min, max and
 * step, and a name label, all built when link receives the type. Typing a parsable in-range value
 * moves the slider. Every slider.setValue call rewrites the field text in a per-type format, then
 * reports the slider's value to changeListener if one is set. setValueSilently drops the listener
 * for a single update so the panel can couple two rows.
 */
package com.telrilin.bikes.ui.components.editor.tuning;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class TuningRow extends LinkModelGroup {
	private CCell cell = ActorFactory.add(this, new CCell()).color(808508672).sizeInt(500, 43).copyDimension().build();
	private Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	Slider slider;
	Callbacks.FloatSetter changeListener;

	@Override
	public void link(Object model) {
		TuningControlPanel.TuningType type = (TuningControlPanel.TuningType) model;
		super.link(type);

		final TextField field = ActorFactory.add(this, new TextField(String.valueOf(type.min), skin)).align(cell, CreateHelper.Align.CENTER_LEFT).build();
		field.setWidth(50);
		field.setTextFieldFilter(new TextField.TextFieldFilter() {
			@Override
			public boolean acceptChar(TextField textField, char c) {
				// Only digits and '.' are accepted, so no sign or exponent can be typed, though
				// several dots can and the parse below rejects them.
				return (c == '.') || Character.isDigit(c);
			}
		});
		field.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char c) {
				String text = textField.getText();
				// Empty text and a lone "." are skipped before parsing.
				if (!StringUtils.isEmpty((CharSequence) text) && !text.equals(".")) {
					float i;
					try {
						i = Float.valueOf(text);
					} catch (NumberFormatException e) {
						return;
					}
					// Nitro power is typed as a percent, as the field shows it.
					if (type == TuningControlPanel.TuningType.NitroPower) {
						// For example, typing 120 gives 1.2, which is inside 0.6..1.5 and moves
						// the slider; typing 2 gives 0.02 and is ignored.
						i /= 100;
					}
					// An out-of-range value leaves the slider unchanged and the typed text in
					// place.
					if (MathUtils.inRangeFloat(i, type.min, type.max)) {
						slider.setValue(i);
					}
				}

			}
		});

		// setValue is overridden so that every value change, whatever its source, refreshes the
		// field text and notifies the listener.
		slider = ActorFactory.add(this, new Slider(type.min, type.max, type.step, false, skin) {
			@Override
			public boolean setValue(float value) {
				boolean b = super.setValue(value);
				switch ((TuningControlPanel.TuningType) TuningRow.this.model) {
				case Gear1:
				case Gear2:
				case Gear3:
				case Gear4:
				case Gear5:
				case Gear6:
				case Gear7:
					// Gears show three decimals, so 2.5 appears as 2.500.
					field.setText(String.format("%.3f", getValue()));
					break;
				case NitroDuration:
					String format = String.format("%.2f", MathUtils.clampFloatRange(value, 2, 5));
					field.setText(format);
					break;
				case NitroPower:
					format = String
					.format("%.0f", MathUtils.clampFloatRange(value, 0.6f, 1.5f) * 100);
					field.setText(format);
					break;
				case FrontSprocket:
				case RearSprocket:
					field.setText(String.valueOf((int) getValue()));
					break;
				}

				if (changeListener != null) {
					// The listener receives the value the slider holds after super.setValue, not
					// the raw argument.
					changeListener.setValue(getValue());
				}

				return b;
			}
		}).align(field, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).build();

		ActorFactory.addLabel(this, skin.get(Label.LabelStyle.class), type.name).align(slider, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0)
		.build();
	}

	public final void setChangeListener(Callbacks.FloatSetter setter) {
		this.changeListener = setter;
	}

	private float getValue() {
		return slider.getValue();
	}

	public final void setValue(float v) {
		slider.setValue(v);
	}

	// updates the slider without notifying the change listener
	public final void setValueSilently(float v) {
		// The old listener is restored afterwards, so later slider moves still notify.
		Callbacks.FloatSetter listener = changeListener;
		this.changeListener = null;
		slider.setValue(v);
		this.changeListener = listener;
	}

}
