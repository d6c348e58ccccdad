/*
 * Shows a badge image with a caption and a credits amount placed side by side across it. The badge
 * field is built first because the label and the amount are aligned to it. Linking a ResourceValue
 * passes it to the amount row and re-centers the pair, while setText replaces the caption and
 * refreshes.
 */
package com.telrilin.bikes.ui.components.upgrades.pages;

import static cm.common.gdx.builder.ActorFactory.create;
import static com.badlogic.gdx.scenes.scene2d.CreateHelper.Align.CENTER;

import cm.common.gdx.builder.TextTarget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.ui.components.ResourceValueRow2;

/**
 * Badge with a caption and a credits amount
 */
public final class ResourceValueGroup extends LinkModelGroup<ResourceValue> implements TextTarget {
	private CImage badge = create(this, Region.controls.menu_sub_button_attention_tPATCH).sizeInt(450, 0).fill().build();
	private Label label = create(this, Fonts.nulshock_32).align(badge, CENTER, 0, 2).build();
	private ResourceValueRow2 resourceView = create(this, new ResourceValueRow2(ResourceValue.ResourceType.CREDITS)).align(badge, CENTER,
			0, 1).build();

	@Override
	public void link(ResourceValue model) {
		super.link(model);
		resourceView.setResource(model);
		// Centers label then resourceView as one row across the badge width, at half the badge
		// height plus 2. It runs after setResource so the row is laid out with the amount already
		// set.
		CreateHelper.layoutRowCentered(0f, badge.getHeight() / 2 + 2f, 15f, badge.getWidth(), new Actor[]{label, resourceView});
		// Lowers only the amount by 1 relative to the row.
		CreateHelper.shiftY(-1f, new Actor[]{resourceView});
	}

	private void layoutValue(ResourceValue value) {
		super.link(value);
		resourceView.setResource(value);
		CreateHelper.layoutRowCentered(0f, badge.getHeight() / 2 + 2f, 15f, badge.getWidth(), new Actor[]{label, resourceView});
		CreateHelper.shiftY(-1f, new Actor[]{resourceView});
	}

	@Override public void setText(CharSequence text) {
		label.setText(text);
		refresh();
	}
}
