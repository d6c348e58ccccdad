/*
 * Draws one challenge card: title, description, result display, target rewards and a paid action
 * button. On binding, every widget is reset and then filled from the Challenge and its difficulty,
 * and the result display is chosen by which challenge constant is linked. A completed challenge
 * hides the details and changes the button into an add-extra offer. An uncompleted one offers to
 * reload the challenge instead. Clicking buys the matching gold pack through the server API, and
 * replaces the challenge only when the purchase reports success.
 */
package com.telrilin.bikes.ui.components.challenges;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.challenges.Challenge;
import com.telrilin.bikes.model.challenges.ChallengeDifficulty;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.ResourceTextRow;

public class ChallengeItem extends LinkModelGroup {

    private CCell cell = ActorBuilder.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 130).fill().build();
    private CLabel titleLabel = ActorBuilder.add(this, Fonts.nulshock_24).color(0xFF8A00FF).align(cell, CreateHelper.Align.TOP_LEFT, 20, -5).build();
    private CLabel descriptionLabel = ActorBuilder.add(this, Fonts.nulshock_21).contentAlign(CreateHelper.CAlign.TOP, CreateHelper.CAlign.LEFT).sizeInt(400, 80).align(cell, CreateHelper.Align.TOP_LEFT, 20, -45).build();

    private CLabel progressLabel = ActorBuilder.add(this, Fonts.nulshock_21).text("Progress:").align(cell, CreateHelper.Align.CENTER_TOP, -70, -10).build();
    private ChallengeProgress progressBar = ActorBuilder.add(this, new ChallengeProgress()).sizeInt(150, 30).align(progressLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, 0).build();
    private ResourceTextRow rewardView = ActorBuilder.add(this, new ResourceTextRow()).align(progressLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -8).autoRegister().build();
    private CLabel valueLabel = ActorBuilder.add(this, Fonts.nulshock_21).align(progressLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -5).autoRegister().build();

    /**
     * The label text is a localized string with a colon appended, and it heads the credits and
     * nitro reward rows below it.
     */
    private CLabel targetLabel = ActorBuilder.add(this, Fonts.nulshock_21).color(0xFF8A00FF).text(LocalizationManager.translate((short) 280) + ":").align(cell, CreateHelper.Align.CENTER_TOP, 110, -10).build();
    private ResourceTextRow creditsView = ActorBuilder.add(this, new ResourceTextRow()).align(targetLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -8).build();
    private ResourceTextRow nitroView = ActorBuilder.add(this, new ResourceTextRow()).align(targetLabel, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -35).build();

    private MenuButton actionButton = ActorBuilder.add(this, new MenuButton()).align(cell, CreateHelper.Align.BOTTOM_RIGHT, -20, 10).withType(MenuButtonType.ANOTHER_CHALLENGE);
    private CLabel tryLabel = ActorBuilder.add(this, Fonts.nulshock_18).align(cell, CreateHelper.Align.TOP_RIGHT, -20, -10).build();
    /**
     * The icon is placed to the left of the action button, and binding switches it between the
     * refresh and add images.
     */
    private CImage refreshIcon = ActorBuilder.add(this, Region.challenges.icon_refresh).align(actionButton, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -20, 0).build();

    @Override
    public void link(Object o) {
        // The model must be a Challenge; any other type makes the cast throw.
        bindChallenge((Challenge) o);
    }

    private void bindChallenge(final Challenge model) {
        super.link(model);

        // The card background takes its colour from the challenge's difficulty.
        ActorHelper.setColor(model.difficulty.bgColor, new CActor[]{cell});
        titleLabel.setText(model.title);
        descriptionLabel.setText(model.description);
        creditsView.setResource(model.difficulty.creditsReward);
        nitroView.setResource(model.difficulty.nitroReward);
        // Items can be rebound, and a completed binding hides these widgets, so every bind first
        // makes them visible again and hides the credits reward view.
        ActorHelper.setVisible(true, new Actor[]{titleLabel, progressLabel, creditsView, nitroView, targetLabel});
        ActorHelper.setVisible(false, rewardView);
        // This resets the icon, because a completed binding swaps it to the add icon.
        refreshIcon.setImage(Region.challenges.icon_refresh);

        // show progress text
        switch (model) {
            case SPRINT_60_EASY:
            case SPRINT_60_NORMAL:
            case SPRINT_60_HARD:
            case SPRINT_100_EASY:
            case SPRINT_100_NORMAL:
            case SPRINT_100_HARD:
            case SPRINT_HALF_EASY:
            case SPRINT_HALF_NORMAL:
            case SPRINT_HALF_HARD:
            case SPRINT_FURLONG_EASY:
            case SPRINT_FURLONG_NORMAL:
            case SPRINT_FURLONG_HARD:
            case SPRINT_QUARTER_EASY:
            case SPRINT_QUARTER_NORMAL:
            case SPRINT_QUARTER_HARD:
            case FEEL_THE_DIFFERENCE_EASY:
            case FEEL_THE_DIFFERENCE_NORMAL: {
                ActorHelper.setVisible(true, valueLabel);
                ActorHelper.setVisible(false, progressBar);
                // A value equal to the default means no result yet and shows "-". Otherwise the
                // stored value is divided by 1000, so 5230 shows as "5.23 sec".
                valueLabel.setText(model.getValue() == model.defaultValue ? "-" : ((float) model.getValue() / 1000) + " sec");
                break;
            }
            case DEEP_FOR_SPEED_FURLONG_EASY:
            case DEEP_FOR_SPEED_FURLONG_NORMAL:
            case DEEP_FOR_SPEED_FURLONG_HARD:
            case DEEP_FOR_SPEED_QUARTER_EASY:
            case DEEP_FOR_SPEED_QUARTER_NORMAL:
            case DEEP_FOR_SPEED_QUARTER_HARD:
            case DEEP_FOR_SPEED_HALF_EASY:
            case DEEP_FOR_SPEED_HALF_NORMAL:
            case DEEP_FOR_SPEED_HALF_HARD: {
                ActorHelper.setVisible(true, valueLabel);
                ActorHelper.setVisible(false, progressBar);
                // The speed is shown as the raw value plus " mph", for example 87 gives "87 mph".
                valueLabel.setText(model.getValue() == model.defaultValue ? "-" : model.getValue() + " mph");
                break;
            }
            case WEALTHY_RIDER_EASY:
            case WEALTHY_RIDER_NORMAL:
            case WEALTHY_RIDER_HARD: {
                ActorHelper.setVisible(false, valueLabel, progressBar);
                ActorHelper.setVisible(true, rewardView);

                // For these challenges the value is an amount of credits, shown with the resource
                // row instead of a text label.
                rewardView.setResource(new ResourceValue(ResourceValue.ResourceType.CREDITS, model.getValue()));
                break;
            }
            case VICTOR_1_3:
            case VICTOR_4_7:
            case VICTOR_8_10:
            case WINNER_1_3:
            case WINNER_4_7:
            case WINNER_8_10:
            case COMPETITION_1_3:
            case COMPETITION_4_7:
            case COMPETITION_8_10: {
                ActorHelper.setVisible(true, valueLabel);
                ActorHelper.setVisible(false, progressBar);
                valueLabel.setText(model.getValue() == model.defaultValue ? "-" : model.getValue() + " points");
                break;
            }
            case MILES_AND_MILES_AWAY: {
                ActorHelper.setVisible(true, valueLabel);
                ActorHelper.setVisible(false, progressBar);
                // This case has no default check, so a fresh value is still printed; for example
                // 12500 gives "12.5 miles".
                valueLabel.setText(((float) model.getValue() / 1000) + " miles");
                break;
            }
            default: {
                ActorHelper.setVisible(true, progressBar);
                ActorHelper.setVisible(false, valueLabel);
                // The maximum is set before the progress, because ChallengeProgress writes its
                // "value/max" text using the maximum stored at the time setProgress is called.
                progressBar.setMax(model.conditionValue);
                progressBar.setProgress(model.getValue());
                break;
            }
        }

        ResourceValue price;
        // A completed challenge offers the add pack and an uncompleted one offers the reload pack.
        // The PriceManager price is used when there is one, and the difficulty's own price when it
        // returns null.
        if (model.completed()) {
            price = GameApp.getService(PriceManager.class).getGoldPackPrice(model.difficulty.add);
            if (price == null) {
                price = model.difficulty.addChallenge;
            }
        } else {
            price = GameApp.getService(PriceManager.class).getGoldPackPrice(model.difficulty.reload);
            if (price == null) {
                price = model.difficulty.reloadChallenge;
            }
        }
        actionButton.setResource(price);

        // This colour-markup string defaults to green "easy", so any difficulty other than NORMAL
        // or HARD is shown as easy.
        String diffColor = "[#00ff00]easy ";
        if (model.difficulty == ChallengeDifficulty.NORMAL) {
            diffColor = "[#00c6ff]medium ";
        } else if (model.difficulty == ChallengeDifficulty.HARD) {
            diffColor = "[#ff0000]hard ";
        }
        tryLabel.setText("Try another ", diffColor, "[#ffffff]challenge");


        // This runs after the switch so that it overrides the visibility chosen there, leaving
        // only the description, the try label and the button.
        if (model.completed()) {
            refreshIcon.setImage(Region.challenges.icon_add);
            ActorHelper.setVisible(false, new Actor[]{titleLabel, progressLabel, creditsView, nitroView, targetLabel, progressBar, valueLabel, rewardView});

            tryLabel.setText("Add extra ", diffColor, "[#ffffff]challenge");
            descriptionLabel.setText("[#ff8a00]challenge completed");
        }
    }

    {
        actionButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // The completed state is read at click time rather than at bind time, so it uses
                // the model's current state.
                if (((Challenge) ChallengeItem.this.model).completed()) {
                    GameApp.getService(BikesServerApi.class).buyGold(((Challenge) ChallengeItem.this.model).addGoldPack, new Callbacks.BooleanSetter() {
						@Override
						public final void setFlag(boolean flag) {
							// The challenge is replaced only when the purchase callback reports
							// true; a false result leaves the card unchanged.
							if (flag) {
								GameApp.getService(ChallengeApi.class).replaceChallenge((Challenge) ChallengeItem.this.model);
							}
						}
					});
                } else {
                    GameApp.getService(BikesServerApi.class).buyGold(((Challenge) ChallengeItem.this.model).reloadGoldPack, new Callbacks.BooleanSetter() {
						@Override
						public final void setFlag(boolean flag) {
							if (flag) {
								GameApp.getService(ChallengeApi.class).replaceChallenge((Challenge) ChallengeItem.this.model);
							}
						}
					});
                }
            }
        });
    }
}
