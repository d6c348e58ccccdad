/*
 * Builds a bike-tuning panel of sliders and wires each slider so that moving it writes straight
 * into a BikeStats model. The four basic sliders are created once in the constructor. bindModel
 * (or rebuildGears) creates one gear slider per curve entry and reattaches every slider's listener
 * to the new model. Gear listeners keep the curve ordered by pushing neighbouring sliders, and the
 * two nitro sliders share floor, with duration shown as 3 divided by power. showCategory switches
 * which group is visible.
 */
package com.telrilin.bikes.ui.components.tune;

import static cm.common.gdx.builder.ActorFactory.add;

import cm.common.util.Callbacks;
import cm.common.util.Callbacks.FloatSetter;
import cm.common.util.array.ArrayUtils;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.api.TuneApi.TuningType;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.tune.TuneCategory;

public final class TuningPanel extends LinkModelGroup {
	/**
	 * Shared by every slider this panel creates, including the gear sliders recreated on each
	 * bind.
	 */
	private  Slider.SliderStyle sliderStyle;

	/**
	 * Replaced on each bind and null until the first one.
	 */
	TuneSlider[] gearSliders;

	private TuneSlider nitroDurationSlider, nitroPowerSlider, frontSprocketSlider, rearSprocketSlider;

	/**
	 * Background cell that every slider aligns against; as a field initialiser it runs before the
	 * constructor body adds the sliders that refer to it.
	 */
	private CCell panelCell = //
	add(this, new CCell()).sizeInt(930, 508).color(127).copyDimension().build();

	/**
	 * Entry from the generic link path; the cast requires the model to be a BikeStats.
	 */
	@Override
	public final void link(Object model) {
		bindModel((BikeStats) model);
	}

	/**
	 * Basic sliders sit 75 units apart below the panel top, at -50, -125, -200 and -275, and get
	 * no range, value or listener until bindModel runs.
	 */
	public TuningPanel() {
		sliderStyle = createSliderStyle();

		nitroDurationSlider = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
		.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -50).model(TuningType.NitroDuration);
		nitroPowerSlider = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
		.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -125).model(TuningType.NitroPower);


		frontSprocketSlider = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
		.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -200).model(TuningType.FrontSprocket);

		rearSprocketSlider = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
		.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -275).model(TuningType.RearSprocket);


	}

	/**
	 * Each call discards the previous gear sliders and rewires all listeners to the given model,
	 * so an earlier model stops receiving edits.
	 */
	public void bindModel(final BikeStats model) {
		super.link(model);

		// The old gear sliders leave the group before the array is replaced, otherwise they would
		// stay on screen.
		ActorHelper.remove(gearSliders);
		// One slider per curve entry, offset by the ordinal of Gear1 within TuningType.
		gearSliders = new TuneSlider[TuningType.Gear1.ordinal() + model.curve.length];

		// Gear slider idx is placed at -50 - 75 * idx, so idx 2 lands at -200, and starts at
		// curve[idx].
		for (int idx = gearSliders.length - 1; idx >= 0; --idx) {
			gearSliders[idx] = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
			.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -50 + idx * -75).model(TuningType.getGear(idx));
			// configureSlider clears the listener before setting the value, so seeding the start
			// value writes nothing back to any model.
			configureSlider(gearSliders[idx], gearSliders[idx].getModel(), model.curve[idx]);
		}

        // Gears
		for (int idx = 0, indxUp = 0, slidersTail = gearSliders.length - 1; idx < gearSliders.length; ++idx, ++indxUp, --slidersTail) {
			// idx and indxUp advance together, so the first range holds sliders idx..last and the
			// second holds 0..idx. The first RangeListener lowers any later slider that is above
			// the new value, and the second raises any earlier slider that is below it, which
			// keeps the curve non-increasing by index. For example, values 0.9, 0.7, 0.5 with
			// slider 1 moved to 0.95 become 0.95, 0.95, 0.5. Listeners are attached only after
			// every slider has been seeded.
			final int lambdaIdx = idx;

			// set listener for each
			gearSliders[idx].setListener(new CompositeListener(
					new RangeListener(false, ArrayUtils.copyOfRange(gearSliders, idx, slidersTail + 1)),
					new RangeListener(true, ArrayUtils.copyOfRange(gearSliders, 0, indxUp + 1)),
					new FloatSetter() {
						@Override
						public void setValue(float value) {
							// Runs after both range listeners; the curve index is the gear
							// slider's TuningType ordinal.
							model.curve[gearSliders[lambdaIdx].getModel().ordinal()] = value;
						}
					}));
		}

		// special case: NitroDuration vs NitroPower
		configureSlider(nitroDurationSlider, TuningType.NitroDuration, 3 / model.floor);
		// Power shows floor itself and duration shows 3 / floor, so floor 1.5 shows power 1.5 and
		// duration 2.
		configureSlider(nitroPowerSlider, TuningType.NitroPower, model.floor);
		// Moving duration first sets power silently to 3 / value and then stores floor as 3 /
		// value, so both sliders and the model agree. The silent set keeps the power slider's own
		// listener from firing back into this one.
		nitroDurationSlider.setListener(new CompositeListener(new RatioListener(nitroPowerSlider), new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.floor = 3 / value;
			}
		}));
		nitroPowerSlider.setListener(new CompositeListener(new RatioListener(nitroDurationSlider), new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.floor = value;
			}
		}));

		// FrontSprocket and RearSprocket
		configureSlider(frontSprocketSlider, TuningType.FrontSprocket, model.endValue);
		// The front sprocket writes endValue and the rear sprocket writes startValue.
		frontSprocketSlider.setListener(new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.endValue = value;
			}
		});
		configureSlider(rearSprocketSlider, TuningType.RearSprocket, model.startValue);
		rearSprocketSlider.setListener(new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.startValue = value;
			}
		});


	}

	/**
	 * Same slider creation and wiring as bindModel, but without super.link or ActorHelper.remove on the previous
	 * gear sliders.
	 */
	private void rebuildGears(final BikeStats model) {
		gearSliders = new TuneSlider[TuningType.Gear1.ordinal() + model.curve.length];

		for (int idx = gearSliders.length - 1; idx >= 0; --idx) {
			gearSliders[idx] = add(this, new TuneSlider(sliderStyle)).sizeInt(780, 30) //
			.align(panelCell, CreateHelper.Align.CENTER_TOP, -30, -50 + idx * -75).model(TuningType.getGear(idx));
			configureSlider(gearSliders[idx], gearSliders[idx].getModel(), model.curve[idx]);
		}

		for (int idx = 0, indxUp = 0, slidersTail = gearSliders.length - 1; idx < gearSliders.length; ++idx, ++indxUp, --slidersTail) {
			final int lambdaIdx = idx;

			// set listener for each
			gearSliders[idx].setListener(new CompositeListener(
					new RangeListener(false, ArrayUtils.copyOfRange(gearSliders, idx, slidersTail + 1)),
					new RangeListener(true, ArrayUtils.copyOfRange(gearSliders, 0, indxUp + 1)),
					new FloatSetter() {
						@Override
						public void setValue(float value) {
							model.curve[gearSliders[lambdaIdx].getModel().ordinal()] = value;
						}
					}));
		}

		// special: NitroDuration vs NitroPower
		configureSlider(nitroDurationSlider, TuningType.NitroDuration, 3 / model.floor);
		configureSlider(nitroPowerSlider, TuningType.NitroPower, model.floor);
		nitroDurationSlider.setListener(new CompositeListener(new RatioListener(nitroPowerSlider), new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.floor = 3 / value;
			}
		}));
		nitroPowerSlider.setListener(new CompositeListener(new RatioListener(nitroDurationSlider), new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.floor = value;
			}
		}));

		// FrontSprocket and RearSprocket
		configureSlider(frontSprocketSlider, TuningType.FrontSprocket, model.endValue);
		frontSprocketSlider.setListener(new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.endValue = value;
			}
		});
		configureSlider(rearSprocketSlider, TuningType.RearSprocket, model.startValue);
		rearSprocketSlider.setListener(new FloatSetter() {
			@Override
			public void setValue(float value) {
				model.startValue = value;
			}
		});

	}

	/**
	 * The track is a nine-patch, the knob is a single drawable, and the filled part before the
	 * knob is tiled.
	 */
	private static Slider.SliderStyle createSliderStyle() {
		StyleFactory styles = GameApp.getService(StyleFactory.class);
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle(
				styles.getNinePatchDrawable(Region.controls.tune_scale_PATCH),
				styles.getDrawable(Region.controls.handler));
		sliderStyle.knobBefore = styles.getTiledDrawable(Region.controls.scale_piece_tPATCH);
		return sliderStyle;
	}

	private static void configureSliderRange(TuneSlider slider, TuningType tuningType, float value, float min, float max) {
		slider.setListener(null);
		slider.link(tuningType);
		slider.slider.setRange(max, min);
		slider.setSliderValue(value);
	}

	/**
	 * The range comes from the type: min from TuneApi.getMinValue and max from its max field. The
	 * listener is cleared first, so setting the start value cannot reach a listener bound to a
	 * previous model; callers attach the new listener afterwards.
	 */
	private static void configureSlider(TuneSlider slider, TuningType tuningType, float value) {
		float max = tuningType.max, min = TuneApi.getMinValue(tuningType);
		slider.setListener(null);
		slider.link(tuningType);
		slider.slider.setRange(min, max);
		slider.setSliderValue(value);
	}


	/**
	 * BASIC shows only the four basic sliders and GEARBOX only the gear sliders; any other
	 * category hides both groups.
	 */
	public void showCategory(TuneCategory category) {
		ActorHelper.setVisible(category == TuneCategory.BASIC, nitroDurationSlider, nitroPowerSlider, rearSprocketSlider, frontSprocketSlider);
		ActorHelper.setVisible(category == TuneCategory.GEARBOX, gearSliders);
	}

	private Callbacks.FloatSetter noOpListener() {
		return new FloatSetter() {
			@Override
			public void setValue(float value) {
			}
		};
	}

	/**
	 * With below set, the listed sliders under the new value are raised to it; otherwise those
	 * above it are lowered. The moving slider is in its own list but already holds the value, so
	 * it is left unchanged.
	 */
	private final class RangeListener implements FloatSetter {
		private boolean below;
		private TuningSlider[] sliders;

		public RangeListener(boolean below, TuningSlider... slider) {
			this.below = below;
			this.sliders = slider;
		}

		@Override
		public void setValue(float newValue) {
			if (below) {
				for (TuningSlider slider : sliders) {
					if (slider.slider.getValue() < newValue) {
						slider.setSliderValue(newValue);
					}
				}
			} else {
				for (TuningSlider slider : sliders) {
					if (slider.slider.getValue() > newValue) {
						slider.setSliderValue(newValue);
					}
				}
			}
		}
	}

	/**
	 * Keeps the product of two slider values at the numerator 3 by setting the other slider
	 * silently to 3 / newValue, so 0.5 gives 6.
	 */
	private final class RatioListener implements FloatSetter {

		TuningSlider slider;
		float numerator;

		public RatioListener(TuningSlider slider) {
			this.slider = slider;
			this.numerator = 3f;
		}

		@Override
		public void setValue(float newValue) {
			float newOpposite = numerator / newValue;
			slider.setValueSilently(newOpposite);
		}
	}

	/**
	 * Calls the listeners in the order given, so earlier ones adjust other sliders before later
	 * ones store the value.
	 */
	public static final class CompositeListener implements FloatSetter {
		private Callbacks.FloatSetter[] listeners;

		public CompositeListener(FloatSetter... noOpListener) {
			this.listeners = noOpListener;
		}

		@Override
		public void setValue(float newValue) {
			for (FloatSetter listener : listeners) {
				listener.setValue(newValue);
			}
		}
	}
}
