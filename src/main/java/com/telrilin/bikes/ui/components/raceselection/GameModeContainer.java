/*
 * Shows one game-mode view at a time for the linked mode. Each view class is created by reflection
 * on first use and then cached per mode. Every view's mode listener forwards to the container's
 * current callback.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.util.Callbacks;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.model.race.GameMode;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

public final class GameModeContainer extends LinkModelGroup<GameMode> {

	protected CCell background = ActorFactory.create(this, new CCell()).color(
			-16777184).hide()
			.sizeInt(400, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).done();
	/**
	 * Holds one slot per GameMode constant, indexed by ordinal; for example, the mode with ordinal
	 * 2 reuses slot 2 on every later call.
	 */
	private BaseGameModeItem[] modeViews = new BaseGameModeItem[GameMode
			.values().length];

	private Callbacks.Callback<GameMode> callback;

	public final BaseGameModeItem getView(GameMode mode) {
		BaseGameModeItem res = modeViews[mode.ordinal()];
		if (res == null) {
			res = (BaseGameModeItem) ReflectUtils2.newInstance2(mode.clazz);
			// The callback field is read when the event fires, not when the view is built, so a
			// later setCallback still takes effect. With no callback set, the event is dropped.
			res.setModeListener(new Callbacks.Callback<GameMode>() {
				@Override
				public void call(GameMode mode) {
					if (callback != null) {
						callback.call(mode);
					}
				}
			});
			modeViews[mode.ordinal()] = res;
		}
		return res;
	}

	@Override
	public final void refresh() {
		final BaseGameModeItem mode = getView(model);
		mode.linkDistanceModel(GameApp.getService(PlayerApi.class).getPlayerBike());
		// Children are cleared first so that only the current mode's view stays attached;
		// switching modes swaps views instead of stacking them.
		clearChildren();
		mode.setGameMode(model);
		addActor(mode);
		mode.refresh();
	}

	public final void setCallback(Callbacks.Callback<GameMode> callback) {
		this.callback = callback;
	}

}
