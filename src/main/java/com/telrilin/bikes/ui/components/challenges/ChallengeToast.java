/*
 * A toast that shows a message on a stretchable background sized to fit the text. One constructor
 * builds a "challenge completed" message from a Challenge, with its title in orange markup; the
 * other shows a plain string. Both set the actor's name to the title or message and size the
 * background from the label width. Tapping the toast in either form unloads the ChallengesScreen.
 */
package com.telrilin.bikes.ui.components.challenges;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.challenges.Challenge;
import com.telrilin.bikes.screen.ChallengesScreen;

public final class ChallengeToast extends LinkModelGroup<Challenge> {

    private final CImage background = ActorBuilder.add(this, Region.controls.toast_tPATCH).sizeInt(100, 100).fill().build();
    private final Label messageLabel = (Label) ActorBuilder.add(this, Fonts.nulshock_24).color(0xFF8A00FF).align(background, CreateHelper.Align.CENTER).build();

    public ChallengeToast(final Challenge model) {
        super();
        // The actor's name is the challenge title, which lets the toast be found by name.
        setName(model.title);
        // The markup colours the title orange and the rest white; the label's own orange colour
        // applies before any tag.
        messageLabel.setText("[#ff8a00]" + model.title + "[#ffffff] challenge completed");
        // The width is the label's width plus ActorHelper.scaleByMaxRatio(80.0F). The height stays at the 100 set by the
        // builder.
        background.setSize((int) (messageLabel.getWidth() + ActorHelper.scaleByMaxRatio(80.0F)), background.getHeight());
        addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // A tap anywhere on the toast unloads the challenges screen.
                GameApp.getService(ScreenApi.class).unloadScreen(ChallengesScreen.class);
            }
        });
    }

    public ChallengeToast(String message) {
        super();
        // The message becomes the name here too, so two toasts with the same text share a name.
        setName(message);
        messageLabel.setText(message);
        // The width rule is the same as in the other constructor: a label 300 wide with an 80
        // scaled to 80 gives 380.
        background.setSize((int) (messageLabel.getWidth() + ActorHelper.scaleByMaxRatio(80.0F)), background.getHeight());
        addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(ScreenApi.class).unloadScreen(ChallengesScreen.class);
            }
        });
    }
}
