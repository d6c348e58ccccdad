/*
 * Runs a prize wheel screen. show() builds a list of sector items (the part items, plus nitro and
 * credit items repeated through fillItems), shuffles it and links it to the wheel. While the wheel
 * acts, it recolors a full-screen flash cell every 0.3 seconds. The wheel's boolean listener shows
 * or hides that cell and, on true, lowers the stored spin count. update() reaches the base class
 * only while the wheel is not spinning.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.utils.ListenerHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.bikes.api.CollectibleApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.collectible.CollectibleBike;
import com.telrilin.bikes.model.collectible.CollectibleButton;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.model.collectible.SectorItem;
import com.telrilin.bikes.ui.components.f.SpinWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SectorWheelScreen extends BaseMenuScreen {
    /**
     * Seconds of frame time since the last flash. It resets to 0 after each recolor and drops any
     * overshoot. At 0.016 s per frame it reaches 0.304 on frame 19, so one flash happens every 19
     * frames.
     */
    private float elapsed;
    /**
     * A filled cell whose color and alpha are overwritten on every flash. show() hides it until
     * the wheel's listener reports true.
     */
    private CCell flashCell = ActorFactory.attach(this, new CCell()).fill().autoRegister().color(267386885).get();

    private CImage background5 = ActorFactory.attach(this, Region.challenges.gl_text).align(CreateHelper.Align.CENTER, 0, -15).get();
    /**
     * Anonymous subclass that drives the flash timer from the wheel's own act(). The wheel itself
     * is untouchable, so it takes no input.
     */
    private SpinWheel wheel = ActorFactory.attach(this, new SpinWheel() {
        @Override
        public void act(float delta) {
            super.act(delta);
            elapsed += delta;
            if (elapsed >= 0.3f) {
                flashCell.setColor(ColorHelper.randomColor());
                // Alpha is applied after the new color, so the flash stays at 0.1 opacity whatever
                // alpha the random color carries.
                ActorHelper.setAlpha(0.1f, flashCell);
                elapsed = 0;
            }
        }
    }).align(background5, CreateHelper.Align.CENTER, 0, -25).untouchable().autoRegister().get();

    private CImage spinText = ActorFactory.attach(this, Region.challenges.spin_text).align(background5, CreateHelper.Align.OUTSIDE_RIGHT_TOP).get();
    private CImage wheelArrow = ActorFactory.attach(this, Region.challenges.wheel_arrow).align(background5, CreateHelper.Align.CENTER_RIGHT, -70, -31).get();

    /**
     * Pairs button i with collectibleBike.items[i], so items must be at least as long as buttons.
     * Each listener captures its own final item. A click adds that item through CollectibleApi,
     * then opens CollectibleScreen with the item under "COLLECTIBLE_ITEM".
     */
    private void bindItems(CollectibleButton[] buttons, CollectibleBike collectibleBike) {
        for (int i = 0; i < buttons.length; i++) {
            final CollectibleItem item = collectibleBike.items[i];
            buttons[i].setText(String.valueOf(item));
            buttons[i].addCaptureListener(ListenerHelper.CAPTURE_LISTENER);
            buttons[i].addListener(new SimpleClickListener() {
                @Override
                public void onClick() {
                    GameApp.getService(CollectibleApi.class).addItem(item);
                    screenApi.showScreen(CollectibleScreen.class, "COLLECTIBLE_ITEM", item);
                }
            });
        }
    }

    /**
     * Hides the bottom bar and both back controls, and marks the screen ready.
     */
    public SectorWheelScreen() {
        ActorHelper.setVisible(false, bottomBar);
        ActorHelper.setVisible(false, backButton, backCell);
        ready = true;

        wheel.setListener(new Callbacks.BooleanSetter() {
            @Override
            public void setFlag(boolean param) {
                ActorHelper.setVisible(param, flashCell);

                // On a true flag, "spin" is stored one below validateRegistered(), never below
                // 0. For example, 3 becomes 2 and 0 stays 0.
                if (param) {
                    ChallengeApi challengeApi = GameApp.getService(ChallengeApi.class);
                    challengeApi.storage.put(ChallengeApi.spinKey, MathUtils.maxOf(0, challengeApi.validateRegistered() - 1));
                }
            }
        });
    }

    @Override
    public final void show() {
        super.show();
        GameApp.getService(CollectibleApi.class);
        ArrayList<SectorItem> sectors = new ArrayList<SectorItem>();
        // unique items
        ArrayUtils.addAll(sectors, SectorItem.ENGINE);
        ArrayUtils.addAll(sectors, SectorItem.EXHAUST);
        ArrayUtils.addAll(sectors, SectorItem.SEAT);
        ArrayUtils.addAll(sectors, SectorItem.REAR_WHEEL);
        ArrayUtils.addAll(sectors, SectorItem.FRONT_WHEEL);
        ArrayUtils.addAll(sectors, SectorItem.TANK);
        ArrayUtils.addAll(sectors, SectorItem.STEERING);
        // duplicated items
        ArrayUtils.addAll(sectors, CollectibleApi.fillItems(2, SectorItem.NITRO_SMALL));
        ArrayUtils.addAll(sectors, CollectibleApi.fillItems(2, SectorItem.NITRO_LARGE));
        ArrayUtils.addAll(sectors, CollectibleApi.fillItems(3, SectorItem.CREDITS_SMALL));
        ArrayUtils.addAll(sectors, CollectibleApi.fillItems(2, SectorItem.CREDITS_LARGE));

        // Seeding from System.nanoTime() gives a new sector order on each show().
        Collections.shuffle(sectors, new Random(System.nanoTime()));

        wheel.linkSectors(sectors);

        ActorHelper.setVisible(false, flashCell);
    }

    @Override
    public final void update() {
        // Base update is skipped for every frame in which the wheel is spinning.
        if (!wheel.isSpinning()) super.update();
    }
}
