/*
 * One wedge of the spin wheel: a 250 by 80 tinted cell and an index label, both created hidden,
 * plus a resource-value row and the sector picture aligned to the cell's right centre. link or
 * setItem stores the SectorItem and shows its resource value and picture, while setText writes
 * into the hidden label. Transform is enabled so the rotation and scale pulses set on each wedge
 * carry to all its children.
 */
package com.telrilin.bikes.ui.components.f;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.collectible.SectorItem;
import com.telrilin.bikes.ui.components.ResourceTextRow;

public class SectorItemView extends LinkModelGroup implements TextTarget {
    /**
     * The cell stays hidden and serves as the layout reference that the other children align to.
     */
    private CCell ccell = ActorFactory.actor(this, new CCell()).sizeInt(250, 80).color(0xff000020).hide().copyDimension().done();
    private CLabel label = ActorFactory.label(this, Fonts.nulshock_18).scale(0.5f).align(ccell, CreateHelper.Align.CENTER_RIGHT).hide().pack().done();
    private ResourceTextRow valueView = ActorFactory.actor(this, new ResourceTextRow()).align(ccell, CreateHelper.Align.CENTER_RIGHT).done();

    private CImage image = ActorFactory.image(this).align(ccell, CreateHelper.Align.CENTER_RIGHT).alpha(0.8f).done();

    @Override
    public void link(Object model) {
        setItem((SectorItem) model);
    }

    public SectorItemView() {
        setTransform(true);
    }

    public final void setItem(SectorItem item) {
        super.link(item);
        valueView.setResource(item.resourceValue);
        image.setImage(item.regionData);
    }

    @Override
    public void setText(CharSequence text) {
        label.setText(text);
    }

}
