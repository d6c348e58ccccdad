/*
 * Runs one drag race on screen. Field initializers build the road, the player and opponent racer
 * views, the start lights, dashboard, shift handle, progress bar and overlays. show() binds them
 * to the race RacingApi currently holds and subscribes to racing and result notices; pause()
 * undoes both. The start button drives the launch: PowerDown holds the throttle and starts the
 * light sequence, whose callback begins the race, and PowerUp begins staging. Gear clicks go to
 * RacingApi.shiftUp, consumeNotice turns launch, shift and result notices into a sliding message,
 * and the frozen flag stops the views, racing and audio together.
 */
package com.telrilin.bikes.screen.race;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.Popup;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.ColorHelper;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.audio.Audio2;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.IndexConsumer.IndexConsumers;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceResultManager;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.TournamentApi;
import com.telrilin.bikes.api.TutorialApi;
import com.telrilin.bikes.gen.Audio;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.bikes.model.race.RaceTimingWindows;
import com.telrilin.bikes.screen.popup.RaceExitPopup;
import com.telrilin.bikes.ui.components.race.FinishLineActor;
import com.telrilin.bikes.ui.components.race.NitroPanel;
import com.telrilin.bikes.ui.components.race.RaceNotificationMessageComponent;
import com.telrilin.bikes.ui.components.race.RaceProgressActor;
import com.telrilin.bikes.ui.components.race.RaceProgressBar;
import com.telrilin.bikes.ui.components.race.RacerView;
import com.telrilin.bikes.ui.components.race.RoadView;
import com.telrilin.bikes.ui.components.race.StartButton;
import com.telrilin.bikes.ui.components.race.StartLights;
import com.telrilin.bikes.ui.components.race.dashboard.CounterLabel;
import com.telrilin.bikes.ui.components.race.dashboard.Dashboard;
import com.telrilin.bikes.ui.components.race.dashboard.ShiftHandle;
import com.telrilin.dragracingtrucks.game.RacingPhysics;

public class RaceScreen extends BaseScreen {
    /**
     * Passed to bikeView.scaleBy in show(), which adds it to the opponent view's scale; from a
     * scale of 1 that gives 0.8.
     */
    protected static final float JOINT_SCALE = -0.2f;

    /**
     * Both services are looked up once, at construction. show() subscribes this screen to each of
     * them and pause() unsubscribes it.
     */
    protected final RacingApi racingApi = GameApp.getService(RacingApi.class);
    protected final RaceResultManager profileApi = GameApp.getService(RaceResultManager.class);

    /**
     * The override skips per-frame updates while setFrozen(true) is in effect, so the road stops
     * without being removed.
     */
    protected final RoadView roadView = ActorFactory.create(this, new RoadView() {
        @Override
        public final void act(float delta) {
            if (!isFrozen()) super.act(delta);
        }
    }).build();

    /**
     * Attached to the player's view in show(). Its y is 200 scaled by the screen height ratio.
     */
    protected final FinishLineActor speedometer = ActorFactory.create(this, new FinishLineActor())
            .position(612, ActorHelper.scaleByHeightRatio(200)).build();
    /**
     * Opponent view: show() starts it with the opponent bike and physics. While the screen is
     * frozen, both act and setPosition are ignored, so neither its own update nor outside code can
     * move it.
     */
    protected final RacerView bikeView = ActorFactory.create(this, new RacerView() {
        @Override
        public final void act(float delta) {
            if (!isFrozen()) super.act(delta);
        }

        @Override
        public final void setPosition(float x, float y) {
            if (!isFrozen()) super.setPosition(x, y);
        }
    }).build();

    /**
     * Placed at roadView's track y, so roadView must stay declared above this field, because field
     * initializers run in declaration order.
     */
    protected final StartLights lightsPanel = ActorFactory.create(this, new StartLights())
            .positionRaw(StartLights.offscreenX, roadView.getTrackY()).build();

    /**
     * Player view, started in show() with the player's bike and physics. It has the same freeze
     * guards as bikeView.
     */
    protected final RacerView launchView = ActorFactory.create(this, new RacerView() {
        @Override
        public final void act(float delta) {
            if (!isFrozen()) super.act(delta);
        }

        @Override
        public final void setPosition(float x, float y) {
            if (!isFrozen()) super.setPosition(x, y);
        }
    }).build();
    protected final Dashboard dashboard = ActorFactory.create(this, new Dashboard()).align(CreateHelper.Align.CENTER_BOTTOM).build();

    /**
     * Aligned to dashboard, which therefore has to be initialized first.
     */
    protected final ShiftHandle gearShiftButton = ActorFactory.create(this, new ShiftHandle()).align(dashboard, CreateHelper.Align.BOTTOM_RIGHT)
            .shiftX(211).build();
    protected final RaceProgressBar distanceBar = ActorFactory.create(this, new RaceProgressBar()).align(CreateHelper.Align.CENTER_TOP, -30, -5).build();
    /**
     * Null until the first show(), which replaces it on every call.
     */
    protected RaceProgressActor infoPanel;
    protected RaceNotificationMessageComponent notificationMessage =
            ActorFactory.create(this, new RaceNotificationMessageComponent()).align(CreateHelper.Align.CENTER).build();
    protected StartButton startButton = ActorFactory.create(this, new StartButton())
            .align(CreateHelper.Align.CENTER_RIGHT, -20, -20).build();
    protected NitroPanel speedPanel = ActorFactory.create(this, new NitroPanel()).align(CreateHelper.Align.BOTTOM_LEFT, 40, 90).build();

	/**
	 * Untouchable, so it never takes input. show() links it to one entry per race segment only
	 * while it is visible.
	 */
	private ModelItemList itemList = ActorFactory.create(this, new ModelItemList())
        .autoRegister().align(CreateHelper.Align.CENTER_LEFT).untouchable().build();

    /**
     * Reset to false in show() and set by the first PowerDown. As a result the light sequence
     * starts at most once per show(), however often the button is pressed.
     */
    protected boolean finishQueued;
    /**
     * Read through isFrozen() by the road and racer views. Change it only through setFrozen, so
     * that racing and audio follow it.
     */
    private boolean frozen;

    public RaceScreen() {
        ready = true;
        // react to the start button being pressed and released
        startButton.setPressCallback(new Callbacks.Callback<StartButton.PressState>() {
            @Override
            public final void call(StartButton.PressState data) {
                handlePress(data);
            }

            private void handlePress(StartButton.PressState data) {
                switch (data) {
                    case PowerDown:
                        launchRace();
                        break;
                    case PowerUp:
                        releaseClutch();
                        break;
                }
            }
        });

        gearShiftButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public final void onClick() {
                // A shift is only requested while the player's drive force is below the race
                // distance value. The sound and the press effect follow only if, after shiftUp,
                // the physics still reports canShiftUp and its elapsed time is above zero.
                if (racingApi.getPlayerPhysics().computeDriveForce() < racingApi.getDistance().value) {
                    racingApi.shiftUp();
                    if (racingApi.getPlayerPhysics().canShiftUp() && racingApi.getPlayerPhysics().getElapsedTime() > 0) {
                        GameApp.getService(Audio2.class).playSoundAgain(Audio.Sound.gearchange.get());
                        // Snaps the handle to 95% scale, waits 0.1 s, then snaps it back to full
                        // size.
                        gearShiftButton.addAction(
                                Actions.sequence(Actions.scaleTo(.95F, .95F, 0), Actions.delay(.1f), Actions.scaleTo(1f, 1f, 0))
                        );
                    }
                }
            }
        });
    }

    /**
     * Every PowerDown plays the power-down animation and holds the throttle. Only the first one
     * per show() starts the light sequence, whose callback begins the race, hides the start button
     * and refreshes the nitro button.
     */
    private void launchRace() {
        launchView.playPowerDown();
        racingApi.holdThrottle();
        if (!finishQueued) {
            finishQueued = true;
            lightsPanel.startSequence(new Runnable() {
                @Override
                public void run() {
                    // activate throttle
                    racingApi.beginRace();

                    // remove the start button
                    startButton.hideButton();
                    speedPanel.refreshNitroButton();
                }
            });
        }
    }

    /**
     * Starts staging in RacingApi and plays the power-up animation with no delay. consumeNotice
     * plays the same animation with a 0.2 s delay after a shift.
     */
    protected final void releaseClutch() {
        racingApi.beginStaging();
        launchView.playPowerUp(0);
    }

    /**
     * Gives startSequence the same callback as launchRace, but without checking or setting
     * finishQueued, so every call reaches startSequence.
     */
    private void runRaceEnd() {
        lightsPanel.startSequence(new Runnable() {
            @Override
            public void run() {
                // activate throttle
                racingApi.beginRace();

                // remove the start button
                startButton.hideButton();
                speedPanel.refreshNitroButton();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The assertion is only evaluated when the JVM runs with assertions enabled; otherwise a
        // player who is not ready passes this point.
        assert racingApi.isPlayerReady();

        params.putParamA("CLOSED_SCREEN", this);
        // Storage stays paused for the whole race and is unpaused in pause().
        GameApp.getService(StorageManager.class).setPaused(true);
        racingApi.addNoticeConsumer(this);
        profileApi.addNoticeConsumer(this);

        finishQueued = false;

        lightsPanel.setVisible(true);
        // LOCATION_BG must hold a CareerLocationStage.MapLocation. If the key is absent, the cast
        // yields null and reading roadType throws NullPointerException.
        RoadType roadType = ((CareerLocationStage.MapLocation) params.getParamA("LOCATION_BG")).roadType;

        // Clears the light state left over from any earlier race before the new road is set.
        lightsPanel.reset();
        roadView.setRoad(roadType);

        Distance distance = racingApi.getDistance();
        distanceBar.setDistance(distance);

        // init player
        launchView.startRace(racingApi.getPlayerBike(), racingApi.getPlayerPhysics(), true, false);
        // The player's rider uses the bike's pending level as its paint alpha, while the
        // opponent's rider takes the opponent costume color.
        launchView.racerActor.bikeGroup.riderSkeleton.setPaintAlpha(racingApi.getPlayerBike().getPendingLevel());

        // init opponent
        bikeView.startRace(racingApi.getOpponentBike(), racingApi.getOpponentPhysics(), false, true);
        bikeView.scaleBy(JOINT_SCALE);
        bikeView.racerActor.bikeGroup.riderSkeleton.setPaintAlpha(racingApi.getOpponentCostumeColor());

        // The opponent view stays hidden when the race has no opponent bike, even though it was
        // started above.
        ActorHelper.setVisible(racingApi.isUseOpponentBike(), bikeView);

        // Racing is activated only after both views are started. pause() and setFrozen(true)
        // deactivate it again.
        racingApi.setActive(true);
        speedometer.attachBike(launchView);

        // recreate the progress overlay
        if (infoPanel != null) infoPanel.remove();
        infoPanel = ActorFactory.create(this, new RaceProgressActor(launchView, bikeView, roadView)).build();

        // reinit button to initial state
        startButton.startBlinking();
        startButton.setVisible(true);

        // progress markers in the racers' colors
        distanceBar.setMarkers(
                ColorHelper.toArgb(launchView.racerActor.bikeGroup.frame.getColor()),
                racingApi.isUseOpponentBike() ? ColorHelper.toArgb(bikeView.racerActor.bikeGroup.frame.getColor()) : 0x80000000);

        dashboard.refresh();
        speedPanel.bindPhysics(launchView.getPhysics());
        notificationMessage.setVisible(false);

        if (itemList.isVisible()) {
            // Links one CounterLabel per segment of the player's stats and hands the resulting
            // array to IndexConsumers.acceptAll.
            int segments = racingApi.getPlayerRaceStats().getSegmentCount();
            IndexConsumers.acceptAll(linkItems(segments, itemList));
        }
    }

    @Override
    public final void pause() {
        super.pause();
        // close the exit dialog
		for (Popup popup : screenApi.getPopups()) {
            if (popup instanceof RaceExitPopup) {
                popup.hide();
            }
        }

        racingApi.setActive(false);
        launchView.stopTelemetry();

        racingApi.removeNoticeConsumer(this);
        profileApi.removeNoticeConsumer(this);
        GameApp.getService(StorageManager.class).setPaused(false);
        launchView.getPhysics().setMoveListener(null);
    }

    @Override
    public final void resume() {
        super.resume();
        System.out.println(">>> pause");

        if (GameApp.getService(TutorialApi.class).isEnabled()) {
            if (racingApi.getGameMode() == GameMode.TOURNAMENT) {
                GameApp.getService(TournamentApi.class).clearStages();
            }

            racingApi.endRace();
        }
    }

    /**
     * Performs the same unsubscription that pause() does inline.
     */
    private void unregisterNotices() {
        racingApi.removeNoticeConsumer(this);
        profileApi.removeNoticeConsumer(this);
    }

    @Override
    public final void update() {
        if (GameApp.getService(TutorialApi.class).isEnabled()) {
            RaceExitPopup exitPopup = new RaceExitPopup();
            int profileLevel = GameApp.getService(PlayerApi.class).getStage();

            // Receives the choice made in the popup. True clears tournament stages in tournament
            // mode and then ends the race; false leaves the race running.
            Callbacks.BooleanSetter runnable = new Callbacks.BooleanSetter() {

                @Override
                public final void setFlag(boolean data) {
                    if (data) {
                        if (racingApi.getGameMode() == GameMode.TOURNAMENT) {
                            GameApp.getService(TournamentApi.class).clearStages();
                        }

                        racingApi.endRace();
                    }
                }
            };
            // The player's stage goes in as F2F_LOSE_POINTS only in face-to-face races with a
            // nonzero stage. For example, stage 3 in such a race gives "3"; every other case gives
            // an empty string.
            if (0 != profileLevel && racingApi.getGameMode() == GameMode.FACE_TO_FACE) {
                exitPopup.putData("F2F_LOSE_POINTS", "" + profileLevel, "EXIT_RACE_CALL", runnable);
            } else {
                exitPopup.putData("F2F_LOSE_POINTS", "", "EXIT_RACE_CALL", runnable);
            }
            // Tournament races additionally put TOURNAMENT_LOSE_STAGE with the same callback.
            if (racingApi.getGameMode() == GameMode.TOURNAMENT) {
                exitPopup.putData("TOURNAMENT_LOSE_STAGE", "", "EXIT_RACE_CALL", runnable);
            }
            screenApi.showPopup(exitPopup);
        }
    }

    @Override
	public void consumeNotice(final Notice notice) {
        super.consumeNotice(notice);

        if (notice.matchesId(RacingApi.START_BONUS_NOTICE)) {
            // The first argument must be a RacingPhysics.Bonus. LATE, GOOD and PERFECT map to the
            // three launch messages, and any other value shows nothing.
            RacingPhysics.Bonus bonusResult = (RacingPhysics.Bonus) notice.getArg(0);
            switch (bonusResult) {
                case LATE:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.LAUNCH_OVER);
                    break;
                case GOOD:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.LAUNCH_GOOD);
                    break;
                case PERFECT:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.LAUNCH_PERFECT);
                    break;
            }
        } else if (notice.matchesId(RacingApi.SHIFT_BONUS_NOTICE)) {
            // A shift bonus replays the power-down animation, then the power-up animation with a
            // 0.2 s delay, before showing its message.
            launchView.playPowerDown();
            launchView.playPowerUp(.2f);

            RacingPhysics.Bonus bonusResult = (RacingPhysics.Bonus) notice.getArg(0);
            switch (bonusResult) {
                case LATE:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.SHIFT_LATE);
                    break;
                case GOOD:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.SHIFT_GOOD);
                    break;
                case PERFECT:
                    showMessage(RaceNotificationMessageComponent.RaceNotificationMessage.SHIFT_PERFECT);
                    break;
            }
        } else if (notice.matchesId(RacingApi.RACE_STARTED_NOTICE)) {
            // Releases the progress overlay that show() created, once the race has started.
            infoPanel.release();
        } else if (notice.matchesId(RaceResultManager.eventRewardCalculated) && racingApi.isUseOpponentBike()) {
            RaceSession results = (RaceSession) notice.getArg(0);
            showMessage(results.topSpeed > results.speed ? RaceNotificationMessageComponent.RaceNotificationMessage.YOU_WIN
                    : RaceNotificationMessageComponent.RaceNotificationMessage.YOU_LOOSE);
        }
    }

    /**
     * Sets the message, places it 40 units (scaled by the max ratio) off the center of rootGroup,
     * then moves it to rootGroup's height over 1.5 s and hides it.
     */
    private void showMessage(RaceNotificationMessageComponent.RaceNotificationMessage message) {
        notificationMessage.showMessage(message);

        final Actor actor = notificationMessage;
        final float startingY = ActorHelper.scaleByMaxRatio(40);
        CreateHelper.alignToOffset(actor, rootGroup, CreateHelper.Align.CENTER, 0f, startingY);

        // Clearing actions first stops an earlier slide that is still running from moving the
        // actor against the new one or hiding it early.
        actor.clearActions();
        actor.setVisible(true);
        actor.addAction(Actions.sequence(Actions.moveTo(actor.getX(), rootGroup.getHeight(), 1.5f, null),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						actor.setVisible(false);
					}
				})));
    }

    /**
     * Runs the same steps as showMessage, with the same 1.5 s slide.
     */
    private void showMessageAgain(RaceNotificationMessageComponent.RaceNotificationMessage message) {
        notificationMessage.showMessage(message);

        final Actor actor = notificationMessage;
        final float startingY = ActorHelper.scaleByMaxRatio(40);
        CreateHelper.alignToOffset(actor, rootGroup, CreateHelper.Align.CENTER, 0f, startingY);

        actor.clearActions();
        actor.setVisible(true);
        actor.addAction(Actions.sequence(Actions.moveTo(actor.getX(), rootGroup.getHeight(), 1.5f, null),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						actor.setVisible(false);
					}
				})));
    }

	/**
	 * Gives any actor the same slide as showMessage, with the slide time taken from duration. The
	 * actor ends hidden.
	 */
	private void slideInActor(final Actor actor, float duration) {
		final float startingY = ActorHelper.scaleByMaxRatio(40);
		CreateHelper.alignToOffset(actor, rootGroup, CreateHelper.Align.CENTER, 0f, startingY);

        actor.clearActions();
        actor.setVisible(true);
        actor.addAction(Actions.sequence(Actions.moveTo(actor.getX(), rootGroup.getHeight(), duration, null),
				Actions.run(new Runnable() {
					@Override public void run() {
						actor.setVisible(false);
					}
				})));
	}

    /**
     * Performs the same subscription that show() does inline; it pairs with unregisterNotices.
     */
    private void registerNotices() {
        racingApi.addNoticeConsumer(this);
        profileApi.addNoticeConsumer(this);
    }

	/**
	 * Fills one entry per segment with the player's stats and links each entry to a CounterLabel.
	 * Zero segments gives an empty array.
	 */
	private CounterLabel[] linkItems(int segments, ModelItemList itemList) {
		RaceTimingWindows[] timingWindow = ArrayUtils.createArray(RaceTimingWindows.class, segments);
		ArrayUtils.fillWith(racingApi.getPlayerRaceStats(), timingWindow);

		// Links the segment-sized array to itemList with CounterLabel as the item class. The array
		// passed to toArray has one slot per segment.
		itemList.link(CounterLabel.class, timingWindow);
		return itemList.getItems().toArray(new CounterLabel[segments]);
	}

    /**
     * Every constant uses the same fence, track and start regions and differs only in its sky;
     * DEFAULT and NEW_YORK_ROAD are identical. show() takes the stage's road type and passes it to
     * roadView.setRoad.
     */
    public enum RoadType {
        DEFAULT(Region.race_bg.sky_ny, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        NEW_YORK_ROAD(Region.race_bg.sky_ny, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        TOKYO_ROAD(Region.race_bg.sky_tokyo, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        RIO_ROAD(Region.race_bg.sky_rio, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        SYDNEY_ROAD(Region.race_bg.sky_sydney, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        PARIS_ROAD(Region.race_bg.sky_paris, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        MOSCOW_ROAD(Region.race_bg.sky_moscow, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        LONDON_ROAD(Region.race_bg.sky_london, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        BANGKOK_ROAD(Region.race_bg.sky_bangkok, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        SAN_FRANCISCO_ROAD(Region.race_bg.sky_sf, Region.race.fence, Region.race_bg.track, Region.race_bg.start),
        JOHANNESBURG_ROAD(Region.race_bg.sky_johanesburg, Region.race.fence, Region.race_bg.track, Region.race_bg.start);

        public RegionDescriptor sky, fence, track, start;

        RoadType(RegionDescriptor sky, Region.race fence, Region.race_bg track, Region.race_bg start) {
            this.sky = sky;
            this.fence = fence;
            this.track = track;
            this.start = start;
        }
    }

    protected void setFrozen(boolean value) {
        // Acts only when the value changes, so repeated calls with the same value don't toggle
        // racing or audio again. Freezing deactivates racingApi and pauses the audio volume
        // control; unfreezing reverses both.
        if (frozen != value) {
            frozen = value;
            racingApi.setActive(!value);
            GameApp.getService(Audio2.class).getVolumeControl().setPaused(value);
        }
    }

    private boolean isFrozen() {
        return frozen;
    }
}
