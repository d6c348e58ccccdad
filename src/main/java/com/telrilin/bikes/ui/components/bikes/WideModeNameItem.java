/*
 * Tag like ModeNameItem but with larger fonts and a width that follows its content. Showing a
 * number resizes the background and the whole group to fit the title, the value and 10 between
 * them, while the height stays at 32.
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

public final class WideModeNameItem extends SelectionLinkModelGroup {
	private final static int BACKGROUND_WIDTH = 110;
	private final static int BACKGROUND_HEIGHT = 32;
	private CImage background = ActorFactory.create(this, Region.race_selection.mode_name_bg_PATCH).sizeInt(BACKGROUND_WIDTH, BACKGROUND_HEIGHT).autoRegister().pack().build();
	private Label titleLabel = (Label) ActorFactory.create(this, Fonts.nulshock_27).translated((short) 7).build();
	private CLabel valueLabel = ActorFactory.create(this, Fonts.nulshock_27).color(0xff8a00ff).build();

	@Override
	public void link(Object o) {
        showNumber((Integer) o);
	}

	public void showNumber(Integer model) {
		super.link(model);
		valueLabel.setText(String.valueOf(model));
		// The value text is set first, so the measured width includes the new number; for example,
		// a longer number widens the tag by its extra text width.
		int width = (int) CreateHelper.sumTwoWidths(10.0F, titleLabel, valueLabel);
        background.setSize(width, BACKGROUND_HEIGHT);
		// The group bounds are matched to the resized background, so containers that lay out these
		// items see the new width.
		CreateHelper.sizeToMatch(this, background);
		CreateHelper.layoutRowCentered(0.0F, background.getHeight() / 2.0f, 10.0F, width, new Actor[]{titleLabel, valueLabel});
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		ActorHelper.setColor(selected ? Color.WHITE : Color.GRAY, titleLabel);
		// The value switches between the same two packed colours that ModeNameItem uses, and the
		// title between white and grey.
		ActorHelper.setColor(selected ? 0xff8a00ff : 0x888787ff, new CActor[]{valueLabel});
	}
}
