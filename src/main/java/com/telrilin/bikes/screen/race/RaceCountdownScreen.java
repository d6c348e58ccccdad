package com.telrilin.bikes.screen.race;

import cm.common.gdx.api.screen.ScreenHelper;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.ColorPalette;
import com.telrilin.dragracingtrucks.game.FrameListener;
import com.telrilin.dragracingtrucks.game.MoveCaluclationStage;
import com.telrilin.dragracingtrucks.game.RaceFrame;
import com.telrilin.dragracingtrucks.game.RaceStats;
import com.telrilin.dragracingtrucks.game.RaceVariables;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

/**
 * Guided countdown race. The race freezes twice with prompts: once for the speed panel above speed
 * 35, and once for the gear shift above speed 60 once the rpm passes the middle of the next
 * shift's perfect window.
 */
public class RaceCountdownScreen extends RaceScreen {

	/**
	 * Once a dismiss flag is true, that prompt is never raised again. show() resets nDismissed and
	 * alertShown but not sDismissed, so the speed prompt appears once per screen instance.
	 */
	private boolean nDismissed, sDismissed, alertShown;
	
	private CCell topCell = ActorFactory.addActor(this, new CCell()).fullScreen().color(ColorPalette.COLOR_D).hide().build();

	/** semi-transparent strip behind the message label */
	private CCell bottomCell = ActorFactory.addActor(this, new CCell()).
			sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 100).color(ColorPalette.COLOR_D).align(CreateHelper.Align.CENTER_BOTTOM).build();
	
	/** cell to display text message to user */
	private CLabel messageLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).align(bottomCell, CreateHelper.Align.CENTER).sizeInt(1000, 100)
			.contentAlign(CreateHelper.CAlign.CENTER).build();
	
	{
		setOverlayVisible(false);
		
		startButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// hide top cell
				ActorHelper.setVisible(false, topCell);
				showMessage((short) 434);
			}
		});
		
		gearShiftButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				// After the first tap the flag makes further taps no-ops.
				if (!nDismissed) {
					setFrozen(false);
					gearShiftButton.setActive(false);
					nDismissed = true;	// prevent showing button again
					setOverlayVisible(false);
				}
			}
		});
		
		speedPanel.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				if (!sDismissed) {
					setFrozen(false);
					speedPanel.setNitroHighlight(false);
					sDismissed = true;
					topCell.toFront();
					setOverlayVisible(false);
				}
			}
		});
	}
	
	
	@Override
	public void show() {
		super.show();
		
		startButton.toFront();	// bring it to front from message label and bottom cell
		nDismissed = false;
		alertShown = false;
		
		showMessage((short) 433);
		
		// hide gear shift & speed buttons, they are shown by the frame listener when conditions are met
		ActorHelper.setVisible(false, gearShiftButton, speedPanel);
		
		// A new listener is added on every show(), and its checks run on each frame.
		launchView.getPhysics().setMoveListener(new FrameListener() {
			@Override
			public void onFrame(RaceFrame frame, RaceVariables render, RaceStats stats, MoveCaluclationStage loop) {
				// Reads the perfect window after the current section, so the race stats must have one at
				// sectionIndex + 1.
				int start = racingApi.getPlayerRaceStats().getPerfectWindow(frame.sectionIndex + 1).min;
				int end = racingApi.getPlayerRaceStats().getPerfectWindow(frame.sectionIndex + 1).max;
				float speed = racingApi.getPlayerPhysics().getShiftThreshold();
				
				// alertShown limits this to the first frame with speed above 3 in each show().
				if (!alertShown && speed > 3) {
					setOverlayVisible(false);		// hide message prompt
					alertShown = true;
				}
				
				if (!nDismissed) {
					// Integer midpoint: a window from 100 to 300 rpm triggers at 200 rpm or
					// more. Until dismissed, every qualifying frame freezes again and restarts the
					// message.
					if (speed > 60 && frame.rpm >= (start + end)/2) {
						ActorHelper.setVisible(true, gearShiftButton);
						setFrozen(true);
						gearShiftButton.setActive(true);
						gearShiftButton.toFront();
						
						showMessage((short) 436);
					}
				}
				
				if (!sDismissed) {
					// If both prompts qualify on the same frame, this message is set last and is
					// the one shown.
					if (speed > 35) {
						ActorHelper.setVisible(true, speedPanel);
						setFrozen(true);
						speedPanel.setNitroHighlight(true);
						speedPanel.toFront();
						
						showMessage((short) 435);
					}
				}
			}
			
		});
	}

	/**
	 * Utility method to show message to the user on screen
	 * @param messageKey message keys to show
	 */
	private void showMessage(short messageKey) {
		setOverlayVisible(true);			// show hidden element
		messageLabel.setText(LocalizationManager.translate(messageKey));		// setup message
		bottomCell.toFront();				// bring cell to front
		messageLabel.toFront();				// bring message to front from cell

		// Dropping earlier actions lets a new message restart its sequence instead of stacking on
		// the previous one.
		messageLabel.clearActions();
		// configure message animation sequence
		SequenceAction sequence = Actions.sequence(Actions.alpha(1.0F, 0.1F), Actions.delay(0.7F), Actions.alpha(0.0F, 0.1F), Actions.delay(0.2F));
		RepeatAction action = Actions.action(RepeatAction.class);
		action.setCount(RepeatAction.FOREVER);
		action.setAction(sequence);
		messageLabel.addAction(action);
	}
	
	/**
	 * Shows or hides the message label and its background cell.
	 * Does not affect buttons that are being controlled from here.
	 * @param visible setting
	 */
	private void setOverlayVisible(boolean visible) {
		// Clearing first stops a running message sequence from continuing after this call.
		messageLabel.clearActions();
		ActorHelper.setVisible(visible, messageLabel, bottomCell);
	}

	@Override
	protected void setFrozen(boolean frozen) {
		super.setFrozen(frozen);
		// topCell follows the frozen state, so any override of setFrozen must keep this call.
		ActorHelper.setVisible(frozen, topCell);
	}
}
