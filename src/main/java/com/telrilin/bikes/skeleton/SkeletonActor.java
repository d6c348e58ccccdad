/*
 * Wraps a Spine skeleton in a scene2d actor so it animates and draws as part of the stage. The
 * actor owns the skeleton and an animation state driven on track 0; act() advances the state and
 * applies it to the skeleton's pose, positionChanged() keeps the skeleton at the actor's position,
 * and draw() computes world transforms and renders through a SkeletonRenderer.
 */
package com.telrilin.bikes.skeleton;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SkeletonActor extends Actor {
    private boolean flipped;
    protected Skeleton skeleton;
    private String animationName;
    private SkeletonRenderer tmpBuffer = new SkeletonRenderer();
    private AnimationStateData stateData;
    private AnimationState animationState;

    public SkeletonActor(SkeletonData data) {
        this.skeleton = new Skeleton(data);
        this.stateData = new AnimationStateData(data);
        this.animationState = new AnimationState(this.stateData);
        this.stateData.getSkeletonData();
        // The actor's bounds start at the skeleton data's own width and height.
        setSize(data.getWidth(), data.getHeight());
    }

    public final Skeleton getSkeleton() {
        return this.skeleton;
    }

    public final void setAnimation(String animation, boolean loop) {
        this.animationName = animation;
        // Replaces whatever runs on track 0; getAnimationName keeps reporting this name even after
        // addAnimation has queued others.
        this.animationState.setAnimation(0, animation, loop);
    }

    public final void addAnimation(String animation, boolean loop, float spacing) {
        this.animationState.addAnimation(0, animation, loop, spacing);
    }

    public final void setTimeScale(float speed) {
        this.animationState.setTimeScale(speed);
    }

    private void setMix(String fromAnimation, String toAnimation, float durationS) {
        this.stateData.setMix(fromAnimation, toAnimation, durationS);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.animationState.update(delta);
        // Update must run before apply so the pose uses the time advanced by this frame's delta.
        this.animationState.apply(this.skeleton);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        this.skeleton.setPosition(getX(), getY());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.skeleton.updateWorldTransform();
        // The cast means the stage must draw with a PolygonSpriteBatch; any other Batch throws
        // ClassCastException.
        this.tmpBuffer.draw((PolygonSpriteBatch) batch, this.skeleton);
    }

    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
        this.skeleton.setFlipX(flipped);
    }

    public final String getAnimationName() {
        return this.animationName;
    }
}
