/*
 * Shows a career stage's rating as three star toggles laid out in a row, centred in a small 80x26
 * container. Each star is lit when the rating is above its index.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.Builders;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;

public final class StarRating extends LinkModelGroup<CareerStage> {
    private CCell container = Builders.add(this, new CCell()).color(270545136).sizeInt(80, 26).fill().pack().done();
    private StarToggle[] stars = Builders.array(this, StarToggle.class, 3).actors();

    public StarRating() {
        // row at the container's vertical middle with 3 px gaps, spread over its width
        CreateHelper.layoutRowCentered(0f, container.getHeight() / 2, 3f, container.getWidth(), stars);
    }

    private void setRating(int rating) {
        for (int i = 0; i < stars.length; i++) {
            // rating 2 lights stars 0 and 1 only; 0 or less lights none, 3 or more all
            stars[i].setSelected(rating > i);
        }
    }
}
