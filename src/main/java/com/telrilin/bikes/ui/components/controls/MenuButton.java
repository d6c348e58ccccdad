/*
 * A text button drawn with one stretchable region for all its states. Disabling dims it and makes
 * it ignore touches while its label stays opaque. Its CharSequence setText routes to the inherited
 * String version.
 */
package com.telrilin.bikes.ui.components.controls;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CTextButton;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

public final class MenuButton extends CTextButton implements TextTarget {
    public MenuButton() {
        this(Region.controls.menu_button_common_tPATCH);
    }
    public MenuButton(RegionDescriptor descriptor) {
        // The same region is passed for all three state drawables, so states differ only through
        // colour or alpha changes.
        super(descriptor, descriptor, descriptor, Fonts.nulshock_32);
    }
    public MenuButton(RegionDescriptor descriptor, AssetDescriptor font) {
        super(descriptor, descriptor, descriptor, font);
    }

    @Override
    public final void setText(CharSequence text) {
        // This calls the String overload rather than itself, because the argument is converted
        // with toString first.
        setText(text.toString());
    }

    @Override
    public final void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // change colors
        ActorHelper.setAlpha(disabled ? 0.7f : 1f, this);
        // Touch is switched off while disabled, so listeners receive no input.
        setTouchable(disabled ? Touchable.disabled : Touchable.enabled);
        // The label colour is reset and its alpha forced to 1 after the dimming, so the text stays
        // fully opaque while the button is at 0.7.
        getLabel().setColor(255);
        getLabel().getColor().a = 1f;
    }
}
