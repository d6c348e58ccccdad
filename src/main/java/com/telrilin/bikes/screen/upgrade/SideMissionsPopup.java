/*
 * A popup with two buttons that add or remove the side stages of one career stage. The top button
 * toggles nextStages[0] and the bottom button nextStages[1]. An empty slot gets a new stage from
 * CareerManager, a filled slot is cleared, and the popup then closes. Button texts are set once in
 * the constructor from the state of the slots at that time.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

public final class SideMissionsPopup extends FramedPopup {
    private MenuButton sideMissionTopButton = ActorFactory.create(this, new MenuButton()).sizeInt(400, 0).pack().align(CreateHelper.Align.CENTER, -250, -70).build();
    private MenuButton sideMissionBottomButton = ActorFactory.create(this, new MenuButton()).sizeInt(400, 0).pack().align(sideMissionTopButton, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -55).build();
    private CareerManager api = GameApp.getService(CareerManager.class);
    private CareerStage stage;

    public SideMissionsPopup(CareerStage stage) {
        super("side missions", 734, 500);
        this.stage = stage;

        sideMissionTopButton.setText(stage.nextStages[0] == null ? "ADD TOP": "REMOVE TOP");
        sideMissionTopButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (stage.nextStages[0] == null) {
                    // The top stage gets id stage.id + 1 and the bottom one stage.id + 2, so stage
                    // 10 gives 11 and 12.
                    stage.nextStages[0] = api.createStage(stage.id + 1);
                } else {
                    stage.nextStages[0] = null;
                }
                // Closing right after the change means the button texts, which are set only at
                // construction, are never shown out of date.
                closeListener.onClick();
            }
        });

        sideMissionBottomButton.setText(stage.nextStages[1] == null ? "ADD BOTTOM": "REMOVE BOTTOM");
        sideMissionBottomButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                if (stage.nextStages[1] == null) {
                    stage.nextStages[1] = api.createStage(stage.id + 2);
                } else {
                    stage.nextStages[1] = null;
                }
                closeListener.onClick();
            }
        });
    }

    private CareerStage getCareerStage() {
        return stage;
    }
}
