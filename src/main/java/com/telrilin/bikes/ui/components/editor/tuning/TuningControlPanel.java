/*
 * Builds the bike tuning editor: a header cell, one TuningRow per TuningType laid out below it,
 * four buttons, and a BikeStats object (tuning) whose fields mirror the rows. bindBike must run
 * first, because it creates tuning and the buttons and then calls applyTuning. applyTuning loads a
 * stats object into the rows and installs per-row listeners. Each listener writes the slider value
 * into tuning and passes tuning to changeCallback without a null check, so setChangeCallback must
 * be called before any slider moves or button is pressed.
 */
package com.telrilin.bikes.ui.components.editor.tuning;

import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.Distance;

public final class TuningControlPanel extends LinkModelGroup {

	private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();
	/**
	 * The constant order fixes the row order, and applyTuning depends on it: rows 0 and 1 are the
	 * nitro values, 2 and 3 the sprockets, and 4 onward the gears. Each constant holds its slider
	 * range, step and label text. Gear1 has no link, and each later gear links to the gear before
	 * it.
	 */
	public enum TuningType {
		NitroDuration(2, 5, 0.01f, null, "nitro duration"),

		NitroPower(0.60f, 1.5f, 0.01f, null, "nitro power"),

		FrontSprocket(10, 19, 1, null, "front sprocket"),

		RearSprocket(35, 55, 1, null, "rear sprocket"),

		Gear1(0.4f, 5, 0.001f, null, "1st"),
		Gear2(0.4f, 5, 0.001f, Gear1, "2nd"),
		Gear3(0.4f, 5, 0.001f, Gear2, "3rd"),
		Gear4(0.4f, 5, 0.001f, Gear3, "4th"),
		Gear5(0.4f, 5, 0.001f, Gear4, "5th"),
		Gear6(0.4f, 5, 0.001f, Gear5, "6th"),
		Gear7(0.4f, 5, 0.001f, Gear6, "7th");

		public final float min, max, step;
		public final String name;
		public TuningType link;

		TuningType(float min, float max, float step, TuningType link, String name) {
			this.min = min;
			this.max = max;
			this.step = step;
			this.link = link;
			this.name = name;
		}

		/**
		 * Offsets from Gear1's ordinal, so idx 0 gives Gear1 and idx 6 gives Gear7. idx must be 0
		 * to 6, because other values land on non-gear constants or past the end of values().
		 */
		public static TuningType getGear(int idx) {
			return values()[Gear1.ordinal() + idx];
		}
	}

	private CCell header = ActorFactory.add(this, new CCell()).color(1084899328).sizeInt(400, 500).copyDimension().build();
	/**
	 * Creates one row per TuningType value, in the order of values(), placed below the header.
	 */
	private TuningRow[] rows = ActorFactory.addAll(this, TuningRow.class, TuningType.values())
	.layoutRowCentered(150, 0, 2, header.getHeight()).actors();
	private TuneApi tuneApi = GameApp.getService(TuneApi.class);

	private BikeStats tuning;

	private Callbacks.Callback<BikeStats> changeCallback;

	private BikeModel bike;

	@Override
	public void link(Object model) {
		BikeModel bm = (BikeModel) model;
		bindBike(bm);
	}

	public void bindBike(BikeModel model) {
		super.link(model);
		// The copy is kept so the stock button can rebuild stats from its body later.
		bike = model.copy();
		tuning = new BikeStats(model.body);

		TextButton quarter = ActorFactory.add(this, new TextButton("1/8", skin))
		.align(header, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -10).build();
		quarter.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// Each distance button asks TuneApi to optimize tuning for that distance, then
				// reapplies tuning so the rows show whatever tuning holds after the call.
				tuneApi.optimizeTunes(model, tuning, Distance.FURLONG, null);
				applyTuning(tuning);
			}
		});

		TextButton half = ActorFactory.add(this, new TextButton("1/4", skin)).align(quarter, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).build();
		half.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				tuneApi.optimizeTunes(model, tuning, Distance.QUARTER, null);
				applyTuning(tuning);
			}
		});

		TextButton full = ActorFactory.add(this, new TextButton("1/2", skin)).align(half, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).build();
		full.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				tuneApi.optimizeTunes(model, tuning, Distance.HALF, null);
				applyTuning(tuning);
			}
		});

		TextButton rset = ActorFactory.add(this, new TextButton("stock", skin))
		.align(header, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT, 0, -10).build();
		rset.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// Builds fresh stats from the copied bike. Setting the rows fires the listeners
				// left by the earlier applyTuning, and those copy each value into tuning, so
				// tuning keeps its identity.
				applyTuning(new BikeStats(bike.body));
			}
		});

		applyTuning(tuning);
	}

	/**
	 * Sets each row from stats, but the new listeners write into tuning, not stats. On any call
	 * after the first, a row's setValue first fires the listener from the previous call, which
	 * stores the value in tuning and notifies changeCallback.
	 */
	private void applyTuning(BikeStats stats) {
		// the first two rows are coupled: moving one adjusts the other without re-notifying
		rows[0].setValue(stats.ceiling);
		rows[0].setChangeListener(new Callbacks.FloatSetter() {
			@Override
			public void setValue(float v) {
				tuning.ceiling = v;
				// Maps the row-0 range 2..5 inversely onto 1.5..0.6: for example, v = 2 gives 2.1
				// - 0.6 = 1.5, and v = 5 gives 0.6.
				rows[1].setValueSilently(2.1f - 1.5f * v / 5);
				changeCallback.call(tuning);
			}
		});

		rows[1].setValue(stats.floor);
		rows[1].setChangeListener(new Callbacks.FloatSetter() {
			@Override
			public void setValue(float v) {
				tuning.floor = v;
				// Inverse of the mapping above: v = 1.5 gives 7 - 5 = 2, and v = 0.6 gives 5.
				// Because the update is silent, the two listeners do not trigger each other.
				rows[0].setValueSilently(7 - 5 * v / 1.5f);
				changeCallback.call(tuning);
			}
		});

		rows[2].setValue(stats.endValue);
		rows[2].setChangeListener(new Callbacks.FloatSetter() {
			@Override
			public void setValue(float v) {
				tuning.endValue = v;
				changeCallback.call(tuning);
			}
		});

		rows[3].setValue(stats.startValue);
		rows[3].setChangeListener(new Callbacks.FloatSetter() {
			@Override
			public void setValue(float v) {
				tuning.startValue = v;
				changeCallback.call(tuning);
			}
		});

		// All gear rows are hidden first, then only curve.length of them are shown. The curve must
		// have at most seven entries, since there are seven gear rows.
		for (int i = 4; i < TuningType.values().length; i++) {
			rows[i].setVisible(false);
		}

		for (int i = 0; i < stats.curve.length; i++) {
			// j is a final copy of i so each listener writes to its own curve slot.
			final int j = i;
			rows[i + 4].setValue(stats.curve[j]);
			rows[i + 4].setVisible(true);
			rows[i + 4].setChangeListener(new Callbacks.FloatSetter() {
				@Override
				public void setValue(float v) {
					tuning.curve[j] = v;
					changeCallback.call(tuning);
				}
			});
		}
	}

	public void setChangeCallback(Callbacks.Callback<BikeStats> callback) {
		this.changeCallback = callback;
	}

	public BikeStats getTuning() {
		return tuning;
	}

}
