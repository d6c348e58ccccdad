/*
 * Popup for editing a stage's reward as one of three resource rows, credits, nitro and gold, each
 * linked to its own ResourceValue. The row matching the current reward's type is linked to the
 * stage's reward itself, and the other rows hold zero. Editing any row resets the other two to
 * zero. OK stores the first nonzero row as the stage reward and hides the popup.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

@Deprecated
public final class RewardBonusScreen extends FramedPopup {
    private MenuButton okButton = ActorFactory.add(this, new MenuButton()).text("OK").align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(250, 0).autoRegister()
            .listener(ButtonClickListener.CLICK).build();
    /**
     * The rows stack downward: nitro under credits, gold under nitro.
     */
    private ResourceValueRow creditsRow = ActorFactory.add(this, new ResourceValueRow())
            .align(background2, CreateHelper.Align.CENTER_LEFT, 100, 90)
            .build();
    private ResourceValueRow nitroRow = ActorFactory.add(this, new ResourceValueRow())
            .align(creditsRow, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM)
            .build();
    private ResourceValueRow goldRow = ActorFactory.add(this, new ResourceValueRow())
            .align(nitroRow, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM)
            .build();

    private static ResourceValue defaultReward() {
        return null;
    }

    private RewardBonusScreen(CareerStage stage) {
        super("REWARD BONUS", 737, 550);
        // config
        creditsRow.setValue(new ResourceValue(ResourceValue.ResourceType.CREDITS, 0));
        nitroRow.setValue(new ResourceValue(ResourceValue.ResourceType.NITRO, 0));
        goldRow.setValue(new ResourceValue(ResourceValue.ResourceType.GOLD, 0));
        // Editing one row resets the other two, so only the edited row keeps a nonzero amount.
        creditsRow.setChangeListener(new Callbacks.Callback<ResourceValue>() {

            @Override
            public void call(ResourceValue value) {
                reset();
            }

            private void reset() {
                nitroRow.reset();
                goldRow.reset();
            }
        });
        nitroRow.setChangeListener(new Callbacks.Callback<ResourceValue>() {

            @Override
            public void call(ResourceValue value) {
                reset();
            }

            private void reset() {
                creditsRow.reset();
                goldRow.reset();
            }
        });
        goldRow.setChangeListener(new Callbacks.Callback<ResourceValue>() {

            @Override
            public void call(ResourceValue value) {
                reset();
            }

            private void reset() {
                creditsRow.reset();
                nitroRow.reset();
            }
        });
        // fill from data
        switch (stage.reward.type) {
            case CREDITS:
                // Relinks this row to the stage's own ResourceValue, so edits in it change
                // stage.reward in place. A null reward makes the switch throw
                // NullPointerException.
                creditsRow.setValue(stage.reward);
                break;
            case NITRO:
                nitroRow.setValue(stage.reward);
                break;
            case GOLD:
                goldRow.setValue(stage.reward);
                break;

            default:
                break;
        }
        okButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // Rows are checked in the order credits, nitro, gold, and the first nonzero one
                // wins; for example, credits 0, nitro 50 and gold 10 store nitro. If all three are
                // zero, stage.reward is left unchanged.
                if (creditsRow.getModel().amount.getValue() != 0) {
                    stage.reward = creditsRow.getModel();
                } else if (nitroRow.getModel().amount.getValue() != 0) {
                    stage.reward = nitroRow.getModel();
                } else if (goldRow.getModel().amount.getValue() != 0) {
                    stage.reward = goldRow.getModel();
                }
                hideNow();
            }
        });
    }
}
