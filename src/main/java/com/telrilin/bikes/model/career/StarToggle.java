/*
 * Star that swaps its image between filled and empty when selected or cleared, starting empty.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.Builders;
import com.badlogic.gdx.scenes.scene2d.SelectableGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.telrilin.bikes.gen.Region;

public class StarToggle extends SelectableGroup {
    private CImage starImage = Builders.image(this, Region.career.star_empty).pack().done();

    @Override
    public void setSelected(boolean value) {
        // let the base group record the state before the image follows it
        super.setSelected(value);

        starImage.setImage(value ? Region.career.star : Region.career.star_empty);
    }
}
