/*
 * Spinner overlay that ties its animation to its visibility: after construction it is hidden and
 * idle, show starts the animation and reveals it, and hide stops it and hides it again.
 */
package com.telrilin.bikes.screen;

import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.AnimatedImage;
import cm.common.gdx.builder.ActorFactory;

public final class LoadingOverlay extends CGroup {
	private AnimatedImage loadingSheet = ActorFactory.create(this,
			new AnimatedImage(Region.progress_loading.loading_sheet))
			.untouchable().build();
	
	public LoadingOverlay() {
		loadingSheet.setGrid(6, 6);
		ActorHelper.setVisible(false, this);
	}

	public void show() {
		loadingSheet.startDefault();
		ActorHelper.setVisible(true, this);
	}
	
	public void hide() {
		loadingSheet.stop();
		ActorHelper.setVisible(false, this);
	}
}
