/*
 * A 231-wide shop button that shows a resource amount and a text caption over a nine-patch
 * background. setResource stores the resource as the model, shows its value, and picks a yellow
 * background for gold and green for every other type. Disabling dims the button and blocks
 * touches, and isDisabled reads the state back from touchability alone.
 */
package com.telrilin.bikes.ui.components.shop;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceValueRow2;

public final class ResourceButton extends LinkModelGroup implements Disableable {
    /**
     * Green is the default background until setResource chooses one.
     */
    private CImage buttonImage = ActorFactory.create(this, Region.controls.btn_shop_green_PATCH)
            .sizeInt(231, 0).copyDimension().done();

    private ResourceValueRow2 valueView = ActorFactory.create(this, new ResourceValueRow2())
            .align(buttonImage, Align.CENTER, 0, 1).done();

    private Label captionLabel = ActorFactory.create(this, Fonts.nulshock_32)
            .align(buttonImage, Align.CENTER, 0, 2).done();

    @Override
    public void link(Object model) {
        // The cast assumes the model is a ResourceValue; any other type throws ClassCastException.
        setResource((ResourceValue) model);
    }

    public void setResource(ResourceValue resource) {
        super.link(resource);
        valueView.setResource(resource);
        // resource must not be null, because its type is read here.
        buttonImage.setImage(resource.type == ResourceValue.ResourceType.GOLD ? Region.controls.btn_shop_yellow_PATCH : Region.controls.btn_shop_green_PATCH);
    }

    public void setCaption(String caption) {
        captionLabel.setText(caption);
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        // Alpha is 0.7 when disabled and 1 when enabled.
        ActorHelper.setAlpha(isDisabled ? 0.7f : 1f, this);
        setTouchable(isDisabled ? Touchable.disabled : Touchable.enabled);
    }

    @Override
    public boolean isDisabled() {
        // The result depends only on touchability, so calling setTouchable elsewhere also changes
        // what this returns.
        return getTouchable() == Touchable.disabled;
    }
}
