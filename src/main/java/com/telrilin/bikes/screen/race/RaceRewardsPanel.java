/*
 * Lays out a fixed-size reward table: a header title, four rows for race reward, launch and shift,
 * race bonus and daily bonus, and a footer with a combined value. showRace, also reached through
 * link, stores the rewards as the linked model and puts each reward into its row. It colors the
 * race label by the race reward's resource type, hides the bonus and daily rows when their amounts
 * are zero, and sets the footer from one ResourceValue built from all four rewards. Subclasses use
 * the protected rows to overlay or hide parts and call super.showRace first.
 */
package com.telrilin.bikes.screen.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.RaceRewards;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import com.telrilin.bikes.ui.components.ResourceTextRow;
import cm.common.gdx.builder.ActorFactory;

/**
 * Default panel to show info about rewards for player
 */
public class RaceRewardsPanel extends LinkModelGroup {

    /**
     * Built first because every row reads its width, so all rows are 500 wide to match.
     */
    protected CCell background = ActorFactory.create(this, new CCell())
            .sizeInt(500, 420).color(0xff000050).fill().autoRegister().build();

    protected CCell headerRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 60).color(0x888787ff).align(background, CreateHelper.Align.TOP_LEFT).build();
    protected CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_27)
            .align(headerRow, CreateHelper.Align.CENTER).translated((short) 280).build();

    // race
    protected CCell raceRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 40).color(0xff0020).align(headerRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();
    protected CCell launchRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 40).color(0xff0020).align(raceRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();
    protected CCell bonusRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 40).color(0xff0020).align(launchRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();
    protected CCell dailyRow = ActorFactory.create(this, new CCell())
            .sizeInt((int) background.getWidth(), 40).color(0xff0020).align(bonusRow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();
    // reward
    protected CLabel raceLabel = ActorFactory.create(this, Fonts.nulshock_24).text("Race").align(raceRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    protected ResourceTextRow raceValue = ActorFactory.create(this, new ResourceTextRow()).align(raceRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    // shift
    protected CLabel launchLabel = ActorFactory.create(this, Fonts.nulshock_24).text("launch and shift").align(launchRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    protected ResourceTextRow launchValue = ActorFactory.create(this, new ResourceTextRow()).align(launchRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    // bonus
    protected CLabel bonusLabel = ActorFactory.create(this, Fonts.nulshock_24).text("race bonus").align(bonusRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    protected ResourceTextRow bonusValue = ActorFactory.create(this, new ResourceTextRow()).align(bonusRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    // daily bonus
    protected CLabel dailyLabel = ActorFactory.create(this, Fonts.nulshock_24).text("Daily bonus").align(dailyRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    protected ResourceTextRow dailyValue = ActorFactory.create(this, new ResourceTextRow()).align(dailyRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();
    // footer with result
    protected CCell footerRow = ActorFactory.create(this, new CCell())
            .size(background.getWidth(), 60.0F).color(0x888787ff).align(background, CreateHelper.Align.CENTER_BOTTOM).build();
    protected CLabel footerLabel = ActorFactory.create(this, Fonts.nulshock_32)
            .translated((short) 277).align(footerRow, CreateHelper.Align.CENTER_LEFT, 10, 0).build();
    private ResourceValueRow2 resultView = ActorFactory.create(this, new ResourceValueRow2())
            .align(footerRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).build();

    private ResourceValueRow2 resultViewDetail = ActorFactory.create(this, new ResourceValueRow2())
            .align(footerRow, CreateHelper.Align.CENTER_RIGHT, -20, 0).autoRegister().build();

    @Override
    public void link(Object data) {
        RaceRewards rewards = (RaceRewards) data;
        showRace(rewards);
    }

    public void showRace(RaceRewards rewards) {
        // The rewards become the linked model before any row is filled.
        super.link(rewards);

        raceValue.setResource(rewards.raceReward);
        launchValue.setResource(rewards.shiftBonus);
        bonusValue.setResource(rewards.raceBonus);
        dailyValue.setResource(rewards.dailyBonus);

        // Only the race label takes a type color; the other labels keep their default.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setColor(rewards.raceReward.type.color, new CActor[]{raceLabel});

        // The flag for the bonus and daily rows is whether their amount is non-zero. This runs on
        // every showRace, after subclass initializers, so a subclass that hides the bonus row
        // hides it again after this call.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(rewards.raceBonus.amount.getValue() != 0, bonusValue, bonusLabel);
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(rewards.dailyBonus.amount.getValue() != 0, dailyValue, dailyLabel);

        // result view
        ResourceValue resourceValue = new ResourceValue(rewards.raceReward, rewards.shiftBonus, rewards.raceBonus, rewards.dailyBonus);
        resultView.setResource(resourceValue);
    }
}
