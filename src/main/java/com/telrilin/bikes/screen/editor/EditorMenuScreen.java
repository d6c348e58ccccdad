/*
 * Builds an editor menu screen: a filled background cell with a row of six text buttons, each
 * button positioned relative to the one declared before it. The field initializers run in
 * declaration order, and each align call reads the previous field, so reordering them would pass
 * null anchors. The constructor only wires click handlers. The first two buttons switch to other
 * screens and are shown only on desktop. The other four look up a game service from GameApp at
 * click time and call one method on it.
 */
package com.telrilin.bikes.screen.editor;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ShowScreenClickListener;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.screen.upgrade.BikeEditorScreen;
import com.telrilin.bikes.screen.upgrade.CareerLocationScreen;

public final class EditorMenuScreen extends BaseScreen {
    public static final String CURRENT_WEEK_LABEL = "current week is: ";

    /**
     * Background cell that anchors the button row; the first button sits 100 units in from its
     * bottom-left corner.
     */
    private CCell titleCell = ActorFactory.add(this, new CCell()).color(808464639).fill().build();
    private TextButton bikeEditorButton = ActorFactory.add(this, new TextButton("bike editor", GameApp.getService(StyleFactory.class).getSkin()))
            .align(titleCell, CreateHelper.Align.BOTTOM_LEFT, 100, 100).build();
    /**
     * Placed 20 units to the right of the bike editor button; every later button chains the same
     * way off its predecessor.
     */
    private TextButton careerEditorButton = ActorFactory.add(this, new TextButton("career editor", GameApp.getService(StyleFactory.class).getSkin()))
            .align(bikeEditorButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
    private TextButton resetResourcesButton = ActorFactory.add(this, new TextButton("reset resources", GameApp.getService(StyleFactory.class).getSkin()))
            .align(careerEditorButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
    private TextButton addAllBikesButton = ActorFactory.add(this, new TextButton("add all bikes", GameApp.getService(StyleFactory.class).getSkin()))
            .align(resetResourcesButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
    private TextButton unlockCareerButton = ActorFactory.add(this, new TextButton("unlock career", GameApp.getService(StyleFactory.class).getSkin()))
            .align(addAllBikesButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();
    private TextButton addCreditsButton = ActorFactory.add(this, new TextButton("add credits", GameApp.getService(StyleFactory.class).getSkin()))
            .align(unlockCareerButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).build();


    public EditorMenuScreen() {
        // ShowScreenClickListener is given a screen class rather than an instance, so the target
        // screen is looked up or built by the screen system when clicked.
        bikeEditorButton.addListener(new ShowScreenClickListener(BikeEditorScreen.class));
        careerEditorButton.addListener(new ShowScreenClickListener(CareerLocationScreen.class));
        // toggle the editor buttons by platform
        ActorHelper.setVisible(PlatformUtils.isDesktop(), bikeEditorButton, careerEditorButton);
        // Each handler fetches its service on every click instead of caching it, so it uses
        // whatever instance GameApp holds at that moment.
        resetResourcesButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(PlayerApi.class).resetResources();
            }
        });

        addAllBikesButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(PlayerApi.class).addAllBikes();
            }
        });

        unlockCareerButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                GameApp.getService(CareerManager.class).updateStates();
            }
        });

        addCreditsButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Grants the CREDITS_2 item through PaymentApi.grantItem directly; no purchase
                // step runs in this screen.
                GameApp.getService(PaymentApi.class).grantItem(PaymentApi.PaymentItem.CREDITS_2);
            }
        });


    }

}
