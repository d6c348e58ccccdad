/*
 * A sixteen-sector prize wheel that spins on a fling and grants the prize of the sector it stops
 * on. linkSectors resets the spin state and binds the first sixteen sector items to wedge views
 * arranged around the wheel. A fling calls start, and act then advances the rotation each frame
 * until the wheel would turn back. It then reads the sector under the resting angle and grants a
 * resource or a collectible. After a short pulse on that wedge it leaves the screen or opens the
 * collectible screen. The optional listener is told when a spin begins.
 */
package com.telrilin.bikes.ui.components.f;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.debug.ErrorLog;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.telrilin.bikes.api.CollectibleApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.model.collectible.SectorItem;
import com.telrilin.bikes.screen.CollectibleScreen;

import java.util.List;

public class SpinWheel extends LinkModelGroup {
    private CImage wheelImage = ActorFactory.image(this, Region.challenges.wheel).autoRegister().copyDimension().done();
    /**
     * Sixteen wedges of 22.5 degrees cover the full 360.
     */
    private SectorItemView[] sectorViews = ActorFactory.actors(this, SectorItemView.class, 16).actors();
    /**
     * start makes velocity negative and acceleration positive, so the wheel turns in the negative
     * direction while slowing down.
     */
    private float velocity = 0, acceleration;
    private float elapsed;
    private float angle;
    private boolean spinning;
    private boolean stopped;
    private Callbacks.BooleanSetter listener;
	
    @Override
    public void link(Object model) {
        linkSectors((List<SectorItem>) model);
    }
	
    public SpinWheel() {
        setTransform(true);
        addListener(new ActorGestureListener() {
            @Override
            public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
                // The larger fling component decides; it must exceed 1000 and is quartered and
                // negated, so a fling of 2000 starts the wheel at -500.
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    if (Math.abs(velocityY) > 1000) {
                        start(Math.abs(velocityY) / -4);
                    }
                } else {
                    if (Math.abs(velocityX) > 1000) {
                        start(Math.abs(velocityX) / -4);
                    }
                }
            }
        });
    }

    
	private void start(float velocity) {
        // Deceleration is a random value between 50 and 70, so equal flings can stop on different
        // sectors.
        acceleration = MathUtils.randomInt(50, 70);
        this.velocity = velocity;
        spinning = true;
        stopped = false;
        // Further flings are ignored until linkSectors enables touch again.
        setTouchable(Touchable.disabled);
        if (listener != null) listener.setFlag(true);
    }

    
    public final boolean isSpinning() {
        // Also true after linking and before any fling, since only a finished spin sets stopped.
        return !stopped;
    }

    
    public final void linkSectors(List<SectorItem> model) {
        super.link(model);
        elapsed = 0;
        velocity = 0;
        spinning = false;
        stopped = false;
        angle = 0;
        setTouchable(Touchable.enabled);
        // The model needs at least sixteen items. Each wedge is offset from the wheel centre by
        // half its width, turned about its (0, 40) origin, and rotated to the middle of its
        // 22.5-degree slot, so wedge 0 sits at 11.25 and wedge 1 at 33.75.
        for (int i = 0; i < sectorViews.length; i++) {
            ActorHelper.setOrigin(sectorViews[i], 0f, 40f);
            CreateHelper.alignToOffset(sectorViews[i], wheelImage, CreateHelper.Align.CENTER, sectorViews[i].getWidth() / 2, 0f);
            sectorViews[i].setRotation(11.25f + i * 22.5f);
            sectorViews[i].setText(String.valueOf(i));
            sectorViews[i].setItem(model.get(i));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (spinning && !stopped) {
            elapsed += delta;
            // The angle follows v*t + a*t*t/2. With v = -500 and a = 60 it keeps decreasing until
            // t = 500/60, about 8.33 s, where it reaches about -2083 degrees.
            float rotation = velocity * elapsed + acceleration * elapsed * elapsed / 2;
            float step = angle - rotation;
            angle = rotation;
            // step stays positive while the angle still decreases; once it would grow, the wheel
            // has passed its turning point and stops without applying that frame's rotation.
            if (step / delta > 0) {
                setRotation(rotation);
            } else {
                stopped = true;
                // get sector index
                int pos = (int) (-angle % 360 / 22.5f);
                // resource reward of the sector
                final ResourceValue reward = ((SectorItem) sectorViews[pos].getModel()).resourceValue;
                final CollectibleItem rewardItem;
                // random collectible of the sector, granted when there is no resource reward
                {
                    CollectibleItem[] colect = CollectibleItem.get((SectorItem) sectorViews[pos].getModel());
                    // Picked before the branch so that the deferred screen change can use it; it
                    // is null when the sector has no collectibles.
                    rewardItem = colect.length > 0 ? ErrorLog.pickRandom(colect) : null;
                }
                if (reward.type != ResourceValue.ResourceType.NONE) {
                    GameApp.getService(PlayerApi.class).addResource(((SectorItem) sectorViews[pos].getModel()).resourceValue);
                } else {
                    GameApp.getService(CollectibleApi.class).addItem(rewardItem);
                }
                // The winning wedge stretches in height to 1.3 and back. After 0.4 s more, the
                // screen is popped for a resource prize, or the collectible screen opens with the
                // item under the COLLECTIBLE_ITEM key.
                SequenceAction action = Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1f, 1.3f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.delay(0.4f), 
                        Actions.run(new Runnable() {
                            @Override
                            public final void run() {
                                if (reward.type != ResourceValue.ResourceType.NONE) {
                                    GameApp.getService(ScreenApi.class).popScreen();
                                } else {
                                    GameApp.getService(ScreenApi.class).showScreen(CollectibleScreen.class, "COLLECTIBLE_ITEM", rewardItem);
                                }
                            }
                        })
                );
                // Brought to the front so its pulse draws over the neighbouring wedges.
                sectorViews[pos].toFront();
                sectorViews[pos].addAction(action);
            }
        }
    }

    
    /**
     * The listener receives true each time a spin starts.
     */
    public final void setListener(Callbacks.BooleanSetter listener) {
        this.listener = listener;
    }

}
