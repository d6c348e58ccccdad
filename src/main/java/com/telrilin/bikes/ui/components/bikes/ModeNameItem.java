/*
 * Fixed-size 90 by 28 tag that shows a title next to a linked number. Both labels are dimmed while
 * it is not selected and brightened while it is selected.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import cm.common.gdx.builder.ActorFactory;

public final class ModeNameItem extends SelectionLinkModelGroup {
	private final static int BACKGROUND_WIDTH = 90;
	private final static int BACKGROUND_HEIGHT = 28;
	private CImage background = ActorFactory.create(this, Region.race_selection.mode_name_bg_PATCH).sizeInt(BACKGROUND_WIDTH, BACKGROUND_HEIGHT).pack().build();
	private Label titleLabel = (Label) ActorFactory.create(this, Fonts.nulshock_18).translated((short) 7).build();
	private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_18).color(0xff8a00ff).build();

	@Override
	public void link(Object o) {
		// Only Integer models are accepted; anything else throws ClassCastException.
		showNumber((Integer) o);
	}

	public void showNumber(Integer model) {
		super.link(model);
		valueLabel.setText(String.valueOf(model));
        int padding = 10;
        float width = BACKGROUND_WIDTH;

        // The title and value are centred as one row across the fixed 90 width with 10 between
        // them, at a y of 28 / 2 + 2 = 16. The background keeps its size whatever the text length.
        CreateHelper.layoutRowCentered(0.0F, BACKGROUND_HEIGHT / 2.0f + 2, padding, width, new Actor[]{titleLabel, valueLabel});
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Selection changes only colours: the title turns white or grey, and the value switches
		// between the same two packed colours that WideModeNameItem uses.
		ActorHelper.setColor(selected ? Color.WHITE : Color.GRAY, titleLabel);
		ActorHelper.setColor(selected ? 0xff8a00ff : 0x888787ff, new CActor[]{valueLabel});
	}
}
