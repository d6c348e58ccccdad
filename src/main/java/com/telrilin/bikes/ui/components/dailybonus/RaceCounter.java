/*
 * Shows how many races the player has left: a label with the count and a bar of toggleable ticks
 * or, when none remain, a countdown until races come back. The constructor builds the tick bar
 * once with RACE_LIMIT ticks. After that, setRaces selects the first N ticks, switches the label
 * text, and swaps which of the bar and the countdown is visible, reading the restore timer from
 * RaceLimitApi.
 */
package com.telrilin.bikes.ui.components.dailybonus;

import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import com.telrilin.bikes.api.RaceLimitApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.ui.components.CountdownTimer;
import com.telrilin.bikes.ui.components.tournament.ToggleImage;
import com.telrilin.dragracing.ui.selection.SelectionGroup;

public final class RaceCounter extends CGroup {
    private CCell cell = ActorFactory.add(this, new CCell()).sizeInt(220, 45).color(-16777184).copyDimension().hide().build();
    private CLabel label = ActorFactory.label(this, Fonts.nulshock_21).align(cell, CreateHelper.Align.CENTER_LEFT).build();
    private SelectionGroup<ToggleImage> tickBar = ActorFactory.add(this, new SelectionGroup<ToggleImage>()).align(cell, CreateHelper.Align.CENTER_RIGHT, 0, -1).build();
    private CountdownTimer hint = ActorFactory.add(this, new CountdownTimer()).hide().align(label, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, -10, 2).build();

    public RaceCounter() {
        // Builds tick images for a requested count: a left-end tick first, center ticks in the
        // slots between, and a right-end tick last. For count 3 that gives left, center, right;
        // for count 2 it gives just left and right.
        tickBar.setItemsProvider(new Callbacks.IndexedSupplier<ToggleImage[]>() {
            @Override
            public final ToggleImage[] getAt(int count) {
                final ToggleImage[] ticks = ArrayUtils.createArray(ToggleImage.class, count);
                ticks[0] = new ToggleImage(Region.race.tick_left_on_PATCH, Region.race.tick_left_off_PATCH);
                for (int i = 1; i < count - 1; i++) {
                    ticks[i] = new ToggleImage(Region.race.tick_center_on_PATCH, Region.race.tick_center_off_PATCH);
                }
                ticks[count - 1] = new ToggleImage(Region.race.tick_right_on_PATCH, Region.race.tick_right_off_PATCH);
                return ticks;
            }
        });
        // The bar always holds one tick per race of the limit, matching the clamp in setRaces.
        tickBar.showItem(RaceLimitApi.RACE_LIMIT);
    }

    public final void setRaces(int races) {
        // Clamped against RACE_LIMIT so the count given to tickBar stays within the ticks built in
        // the constructor.
        races = MathUtils.clampIndex(races, RaceLimitApi.RACE_LIMIT);
        if (races > 0) {
            label.setText("Races: [#ff8a00ff]" + races);
        } else {
            label.setText("3 Races in:");
        }
        // Turns on the first races ticks; at 0 races the bar is hidden anyway.
        tickBar.selectFirst(races);
        // Exactly one of the countdown and the bar is visible: the countdown at 0 races, the bar
        // otherwise.
        ActorHelper.setVisible(races == 0, hint);
        ActorHelper.setVisible(races > 0, tickBar);

        final RaceLimitApi limitApi = GameApp.getService(RaceLimitApi.class);
        // The timer is updated on every call, even while it is hidden, so it already holds the
        // restore time when races reach 0.
        hint.setTimeLeft(limitApi.getRestoreTimer());
    }
}
