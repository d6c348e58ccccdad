/*
 * Bike view that overlays a rider skeleton with three coloured drag handles. Dragging a handle
 * moves the arm, hip or foot bone. Dragging the skeleton moves the whole rider and makes the
 * handles follow. bindModel must run before any handle is dragged, since the handle listeners read
 * the skeleton it creates. Each bind replaces the previous skeleton and places the bones and
 * handles from the bike's layout. Optional callbacks report bone positions in skeleton-local units
 * and the skeleton position in view units.
 */
package com.telrilin.bikes.ui.bike;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.events.ActorMoveEventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.screen.upgrade.DragHandleActor;
import com.telrilin.bikes.skeleton.RiderSkeletonActor;
import com.telrilin.bikes.skeleton.SkeletonLoader;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;

public final class SkeletonBikeView extends BikeView {
    public RiderSkeletonActor skeleton;
    /**
     * Remain null until their setters run; each use is guarded by a null check.
     */
    private Callbacks.BiCallback<Float, Float> onMoveA, onMoveB, onMoveC, onDragged;
    /**
     * Translucent handles (alpha 0x90) so the bones stay visible beneath them.
     */
    private DragHandleActor handleA = ActorFactory.add(this, new DragHandleActor()).color(0x0000FF90).build();
    private DragHandleActor handleB = ActorFactory.add(this, new DragHandleActor()).color(0xFF00FF90).build();
    private DragHandleActor handleC = ActorFactory.add(this, new DragHandleActor()).color(0x00FFFF90).build();

    {
        handleA.setPositionListener(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                moveHandle(x, y);
            }
            // Converts the handle position into the skeleton-local position of the handle's center
            private void moveHandle(Float x, Float y) {
                // Turns the handle's corner into its centre relative to the skeleton; a handle at
                // x 100 with width 20 over a skeleton at x 40 gives bx = 70.
                final float bx = x - skeleton.getX() + handleA.getWidth() / 2; final float by = y - skeleton.getY() + handleA.getHeight() / 2;
                if (onMoveA != null) onMoveA.call(bx, by);
                // The callback receives the new position before the bone is moved.
                skeleton.getArmPaint().setPosition(bx, by);
            }
        });
        handleB.setPositionListener(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                moveHandle(x, y);
            }
            private void moveHandle(Float x, Float y) {
                final float bx = x - skeleton.getX() + handleB.getWidth() / 2; final float by = y - skeleton.getY() + handleB.getHeight() / 2;
                if (onMoveB != null) onMoveB.call(bx, by);
                skeleton.getHipPaint().setPosition(bx, by);
            }
        });
        handleC.setPositionListener(new Callbacks.BiCallback<Float, Float>() {
            @Override
            public void call(Float x, Float y) {
                moveHandle(x, y);
            }
            private void moveHandle(Float x, Float y) {
                final float bx = x - skeleton.getX() + handleC.getWidth() / 2; final float by = y - skeleton.getY() + handleC.getHeight() / 2;
                if (onMoveC != null) onMoveC.call(bx, by);
                skeleton.getFootPaint().setPosition(bx, by);
            }
        });
    }

    @Override
    public void link(Object o1, Object o2) {
        // o1 must be a BikeSetup and o2 a Boolean, or the casts throw ClassCastException.
        bindModel((BikeSetup) o1, (Boolean) o2);
    }

    @Override
    public void bindModel(BikeSetup bikeMod, Boolean flip) {
        super.bindModel(bikeMod, flip);
        // Drops the skeleton from any earlier bind so rebinding does not stack riders.
        removeActor(skeleton);
        SkeletonLoader.SkeletonParameter skeletonParameter = new SkeletonLoader.SkeletonParameter(0.68f);
        BikeApi.BikeNameId bike = BikeApi.BikeNameId.get(bikeMod.model.id);
        SkeletonData data = GameApp.getService(AssetApi.class).loadAsset(bike.skeleton, SkeletonData.class, skeletonParameter);
        // Placed behind handleA, the first handle added, so the handles draw over the rider and
        // receive its touches first.
        skeleton = ActorFactory.add(this, new RiderSkeletonActor(data)).placeBehind(handleA).build();
        // The skeleton position is set before the handles are placed, because positionHandle adds
        // it back in.
        skeleton.setPosition(bikeMod.model.layout.dragX, bikeMod.model.layout.dragY);

        skeleton.getArmPaint().setPosition(bikeMod.model.layout.moveAX, bikeMod.model.layout.moveAY);
        skeleton.getFootPaint().setPosition(bikeMod.model.layout.moveCX, bikeMod.model.layout.moveCY);
        skeleton.getHipPaint().setPosition(bikeMod.model.layout.moveBX, bikeMod.model.layout.moveBY);
        // Aligns each handle with the bone it drives, using the layout values just applied.
        positionHandle(handleA, skeleton.getArmPaint());
        positionHandle(handleC, skeleton.getFootPaint());
        positionHandle(handleB, skeleton.getHipPaint());

        // A fresh listener is attached to each new skeleton; earlier ones leave with the skeleton
        // they were added to.
        DragListener dragListener = new DragListener();
        skeleton.addListener(dragListener);
        dragListener.setActor(skeleton);
    }

    private void positionHandle(DragHandleActor handle, Bone bone) {
        // Inverse of the handle listeners' conversion: bone world x 70, width 20 and skeleton x 40
        // put the handle at 100.
        handle.setPosition(bone.getWorldX() - handle.getWidth() / 2 + skeleton.getX(), bone.getWorldY() - handle.getHeight() / 2 + skeleton.getY());
    }

    private final class DragListener extends ActorMoveEventListener {
        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Base handling moves the skeleton first, so the position reported below is already
            // updated.
            super.touchDragged(event, x, y, pointer);
            if (onDragged != null) {
                onDragged.call(skeleton.getX(), skeleton.getY());
            }

            // Bones move with the skeleton, so the handles are re-placed to stay on them.
            positionHandle(handleA, skeleton.getArmPaint());
            positionHandle(handleC, skeleton.getFootPaint());
            positionHandle(handleB, skeleton.getHipPaint());
        }
    }

    public void setOnMoveA(Callbacks.BiCallback<Float, Float> onMoveA) {
        this.onMoveA = onMoveA;
    }

    public void setOnMoveB(Callbacks.BiCallback<Float, Float> onMoveB) {
        this.onMoveB = onMoveB;
    }

    public void setOnMoveC(Callbacks.BiCallback<Float, Float> onMoveC) {
        this.onMoveC = onMoveC;
    }

    public void setOnDragged(Callbacks.BiCallback<Float, Float> onDragged) {
        this.onDragged = onDragged;
    }

    private void setFlipped(boolean flip) {
        // Valid only after bindModel has created the skeleton.
        skeleton.setFlipped(flip);
    }
}
