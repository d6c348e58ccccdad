/*
 * Lays out a race-result panel around a hidden 700x200 cell that the other elements align to. It
 * holds a scaled bike view at the left, a title with a subtitle below it, and a points view at the
 * top right. Below them are three rows of paired value labels, with a hidden new-record icon
 * beside each right-hand value, and a patch background sized to the cell. Linking takes a
 * RaceSession, refresh hides the points view, and showValue shows it with a number. Subclasses
 * reach every element through protected fields.
 */
package com.telrilin.bikes.ui.components.race;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.RaceSession;
import com.telrilin.bikes.screen.race.RacePointsValueView;
import com.telrilin.bikes.ui.bike.BikeView;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;

/**
 * Panel showing the values of a race result.
 */
public class RaceResultPanel extends LinkModelGroup {
    /**
     * The cell stays hidden and only serves as the layout anchor; its width and height also size
     * the background below.
     */
    protected CCell panelCell = ActorFactory.actor(this, new CCell())
            .sizeInt(700, 200)
            .color(0xff0040)
            .copyDimension().hide().build();
    /**
     * The bike view is shrunk to 55% and sits 10 px in from the cell's left middle.
     */
    protected BikeView progressBar = ActorFactory.actor(this, new BikeView())
            .align(panelCell, CreateHelper.Align.CENTER_LEFT, 10, 0)
            .autoRegister()
            .scale(.55f)
            .build();
    /**
     * The title sits 300 px right of and 20 px below the cell's top left; the first value row is
     * at 90 down, 70 below the title.
     */
    protected CLabel titleLabel = ActorFactory.label(this, Fonts.leaguespartan_24).align(panelCell, CreateHelper.Align.TOP_LEFT, 300, -20).build();
    protected RacePointsValueView timerDisplay = ActorFactory.actor(this, new RacePointsValueView())
            .align(panelCell, CreateHelper.Align.TOP_RIGHT, -25, -20)
            .build();
    protected CLabel subtitleLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .color(0xffd68fff)
            .align(titleLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT)
            .build();
    /**
     * The left column of values lines up with the title's x; the right column is 70 px in from the
     * cell's right edge.
     */
    protected CLabel firstValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .align(panelCell, CreateHelper.Align.TOP_LEFT, 300, -90)
            .build();
    protected CLabel secondValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .align(panelCell, CreateHelper.Align.TOP_RIGHT, -70, -90)
            .build();
    /**
     * Each record icon starts hidden and sits 5 px right of the value it marks, so it moves when
     * that label's width changes.
     */
    protected CImage firstRecordIcon = ActorFactory.image(this, Region.controls.new_record)
            .align(secondValueLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0)
            .hide()
            .build();
    /**
     * The left labels of rows two and three get fixed translated text; each row stacks under the
     * one above through outside-bottom alignment.
     */
    protected CLabel thirdValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .translated((short) 250)
            .align(firstValueLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT)
            .build();
    protected CLabel fourthValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .align(secondValueLabel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT)
            .build();
    protected CImage secondRecordIcon = ActorFactory.image(this, Region.controls.new_record)
            .align(fourthValueLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0)
            .hide()
            .build();
    protected CLabel fifthValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .translated((short) 251)
            .align(thirdValueLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT)
            .build();
    protected CLabel sixthValueLabel = ActorFactory.label(this, Fonts.nulshock_21)
            .align(fourthValueLabel, CreateHelper.Align.OUTSIDE_BOTTOM_RIGHT)
            .build();
    protected CImage thirdRecordIcon = ActorFactory.image(this, Region.controls.new_record)
            .align(sixthValueLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 5, 0)
            .hide()
            .build();
    /**
     * Services are fetched once at construction and are available to subclasses.
     */
    protected RacingApi racingApi = GameApp.getService(RacingApi.class);
    protected PlayerApi resourceApi = GameApp.getService(PlayerApi.class);
    /**
     * Field initializers run in order, so panelCell already has its final size when the background
     * reads it here.
     */
    protected CImage resultBackground = ActorFactory.image(this, Region.controls.result_side_light_PATCH)
            .size(panelCell.getWidth(), panelCell.getHeight())
            .align(panelCell, CreateHelper.Align.CENTER, -10, 0)
            .build();

    @Override
    public void link(Object m) {
        // Any object that is not a RaceSession fails the cast with ClassCastException.
        bindResult((RaceSession) m);
    }

    /**
     * Links the given race session to this panel.
     */
    public void bindResult(RaceSession model) {
        super.link(model);
    }

    @Override
    public void refresh() {
        super.refresh();

        // After every refresh the points view stays hidden until showValue is called.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, timerDisplay);
    }

    /**
     * Shows the points view with the given value.
     */
    public final void showValue(int value) {
        // Shown before the value is set, so a later refresh hides it again.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(true, timerDisplay);
        timerDisplay.setPoints(value);
    }

    private void hideProgress() {
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, progressBar);
    }
}
