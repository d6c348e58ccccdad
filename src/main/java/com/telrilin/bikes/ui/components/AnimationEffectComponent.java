/*
 * Group that plays a copy of a loaded particle effect, advancing it in act and drawing it after
 * its children under the group's transform. The effect is loaded as
 * "animation-effects/<fileName>.particle", so every AnimationType maps to one file. The group is
 * scaled by the screen width and height ratios. Emitters start released to finish their current
 * cycle. resetCompleteEmitters restarts finished emitters, and the static helpers apply either
 * operation to several components at once.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;

public final class AnimationEffectComponent extends CGroup {
    public ParticleEffect particleEffect;

    /**
     * A 100 by 50 cell spanning x −100 to 0 and y −25 to 25, left of and vertically centred on the
     * origin.
     */
    private CCell cell = ActorFactory.add(this, new CCell()).color(0xFF000000).sizeInt(100, 50).position(-100.0F, -25.0F).build();

    public AnimationEffectComponent(AnimationType animationType) {
        super();
        String path = "animation-effects/" + animationType.fileName + ".particle";
        AssetApi assetApi = GameApp.getService(AssetApi.class);
        // Copies the shared asset so this component's emitter state does not affect other users of
        // the same effect.
        particleEffect = new ParticleEffect(assetApi.getAsset(path, ParticleEffect.class));
        // Running emitters stop after their current cycle instead of looping.
        allowEmitterCompletion();
        setScale(ScreenHelper.widthRatio, ScreenHelper.heightRatio);
        setTransform(true);
    }

    public static void allowEmitterCompletion(AnimationEffectComponent... effects) {
        for (AnimationEffectComponent effect : effects) effect.allowEmitterCompletion();
    }

    private static void resetCompleteEmitters(AnimationEffectComponent... effects) {
        for (AnimationEffectComponent effect : effects) effect.resetCompleteEmitters();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Particle positions are group-local, so the group's scale and position must wrap only the
        // particle draw.
        if (isTransform()) applyTransform(batch, computeTransform());
        particleEffect.draw(batch);
        if (isTransform()) resetTransform(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        particleEffect.update(delta);
    }

    public void resetCompleteEmitters() {
        // Only finished emitters restart; running ones keep their progress.
        for (ParticleEmitter emitter : particleEffect.getEmitters()) if (emitter.isComplete()) emitter.reset();
    }

    public void allowEmitterCompletion() {
        for (ParticleEmitter emitter : particleEffect.getEmitters()) if (!emitter.isComplete()) emitter.allowCompletion();
    }

    public enum AnimationType {
        /**
         * Each name forms the asset path, e.g. SMOKE loads "animation-effects/smoke.particle".
         */
        NITRO("nitro"),
        SMOKE("smoke"),
        GOLD_GLIDTTER("gold_glitter"),
        CREDITS_GLITTER("credits_glitter"),
        DOTS_GLITTER("dots"),
        NITRO_GLITTER("nitro_glitter"),
        ;

        public final String fileName;

        AnimationType(String fileName) {
            this.fileName = fileName;
        }
    }
}
