package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;

/** Result screen when player lose a race */
public final class RaceLoseScreen extends RaceResultScreen {

	
	@Override
	public void show() {
		super.show();
		
		// Runs after super.show(), so for these five actors the call here comes last and wins.
		ActorHelper.hide(resultColor, resultColorRight, resultImage, upgradeButton, shareButton);
	}
}
