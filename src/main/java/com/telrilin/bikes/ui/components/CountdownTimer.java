/*
 * Displays the time left on a linked Countdown as its two most significant units (days and hours,
 * hours and minutes, or minutes and seconds), one on each side of a thin bar. act polls GameClock
 * and calls refresh once more than 1000 ms of elapsed time has passed since the last refresh.
 * refresh reads model.getRemaining as milliseconds, splits it into units, writes all four labels,
 * and then shows and places just the pair chosen for the current magnitude.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.Countdown;

public final class CountdownTimer extends LinkModelGroup<Countdown> {

    /**
     * Background cell that sets the row width used to centre the bar.
     */
    private CCell container = ActorFactory.create(this, new CCell()).sizeInt(140, 40).color(0xff000030).untouchable().fill().build();
    private CCell bar = ActorFactory.create(this, new CCell()).sizeInt(6, 40).color(0xffff40).align(container, Align.CENTER, 15, 0).untouchable().build();

    private CLabel daysLabel = ActorFactory.create(this, Fonts.leaguespartan_24).color(0xff8a00ff).build();
    private CLabel hoursLabel = ActorFactory.create(this, Fonts.leaguespartan_24).color(0xff8a00ff).build();
    private CLabel minutesLabel = ActorFactory.create(this, Fonts.leaguespartan_24).color(0xff8a00ff).build();
    private CLabel secondsLabel = ActorFactory.create(this, Fonts.leaguespartan_24).color(0xff8a00ff).build();

    private GameClock clock = GameApp.getService(GameClock.class);
    /**
     * Starts at 0, so the first refresh from act happens once elapsed time exceeds 1000.
     */
    private long lastUpdate;

    public final void setTimeLeft(Countdown time) {
        // Linking stores the countdown as the model that refresh reads.
        link(time);
    }

    @Override
    public final void refresh() {
        super.refresh();

        if (model != null) {
            long timeLeft = model.getRemaining();

            // Integer division splits milliseconds into units. Example: 93,784,000 ms gives 1 day,
            // 2 hours, 3 minutes and 4 seconds.
            long days = timeLeft / (1000 * 60 * 60 * 24);
            long hours = (timeLeft % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (timeLeft % (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (timeLeft % (1000 * 60)) / 1000;

            // Each count is followed by a localized suffix looked up by numeric id.
            daysLabel.setText(days + LocalizationManager.translate((short) 242));
            hoursLabel.setText(hours + LocalizationManager.translate((short) 244));
            minutesLabel.setText(minutes + LocalizationManager.translate((short) 243));
            secondsLabel.setText(seconds + LocalizationManager.translate((short) 245));

            // Picks the pair of units to show. Remaining time under one hour falls through to
            // minutes and seconds, including 0 minutes.
            if (days > 0) {
                ActorHelper.setVisible(true, daysLabel, hoursLabel);
                ActorHelper.setVisible(false, minutesLabel, secondsLabel);
                CreateHelper.layoutRowCentered(0, 20, 0, container.getWidth(), bar);
                CreateHelper.alignRelative(daysLabel, bar, Align.OUTSIDE_CENTER_LEFT);
                CreateHelper.alignRelative(hoursLabel, bar, Align.OUTSIDE_CENTER_RIGHT);
            } else if (hours > 0) {
                ActorHelper.setVisible(true, hoursLabel, minutesLabel);
                ActorHelper.setVisible(false, daysLabel, secondsLabel);
                CreateHelper.layoutRowCentered(0, 20, 0, container.getWidth(), bar);
                CreateHelper.alignRelative(hoursLabel, bar, Align.OUTSIDE_CENTER_LEFT);
                CreateHelper.alignRelative(minutesLabel, bar, Align.OUTSIDE_CENTER_RIGHT);
            } else if (minutes >= 0) {
                ActorHelper.setVisible(true, minutesLabel, secondsLabel);
                ActorHelper.setVisible(false, daysLabel, hoursLabel);
                CreateHelper.layoutRowCentered(0, 20, 0, container.getWidth(), bar);
                CreateHelper.alignRelative(minutesLabel, bar, Align.OUTSIDE_CENTER_LEFT);
                CreateHelper.alignRelative(secondsLabel, bar, Align.OUTSIDE_CENTER_RIGHT);
            }
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        long realTime = clock.getElapsed();
        // Uses a strict comparison, so refreshes come more than 1000 ms apart. A negative elapsed
        // value skips the update.
        if (realTime >= 0 && (realTime - lastUpdate > 1000)) {
            lastUpdate = realTime;
            refresh();
        }
    }
}
