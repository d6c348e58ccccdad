/*
 * Shop tile for one ModsPack. A background patch is laid out with a title, a top title, a
 * description and a ribbon image around it. The labels and ribbon are filled from the linked model
 * on refresh, and the whole tile is dimmed when disabled.
 */
package com.telrilin.bikes.model;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.bank.ModsBankItem;
import cm.common.gdx.builder.ActorFactory;

/**
 * Shop item view of a mods pack.
 */
public class ModsPackView extends LinkModelGroup<ModsBankItem.ModsPack> implements Disableable {
	private Image shopImage;
	private Label titleLabel;
	private Label topTitleLabel;
	private Label descriptionLabel;
	private CImage ribbonImage;
	
	public ModsPackView() {
		// shopImage is built first because every later actor aligns to it: the title at (0, -16)
		// inside its top, the top title at (0, 5) outside its top, the description at (0, 30) from
		// its centre and the ribbon at (0, 15) from its bottom.
		shopImage = (Image) ActorFactory.image(this, Region.bank.shop_item_PATCH)
				.sizeInt(263, 370).copyDimension().build();
		
		titleLabel = (Label) ActorFactory.label(this, Fonts.nulshock_32)
				.contentAlign(CreateHelper.CAlign.TOP).sizeInt(250, 40)
				.align(shopImage, CreateHelper.Align.CENTER_TOP, 0, - 16).build();
		
		topTitleLabel = (Label) ActorFactory.label(this, Fonts.nulshock_27)
				.contentAlign(CreateHelper.CAlign.TOP).sizeInt(250, 40)
				.align(shopImage, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 5).build();
		
		descriptionLabel = (Label) ActorFactory.label(this, Fonts.nulshock_24)
				.color(0xFF8A00FF).contentAlign(CreateHelper.CAlign.CENTER)
				.align(shopImage, CreateHelper.Align.CENTER, 0, 30).build();
		
		ribbonImage = ActorFactory.cImage(this)
				.align(shopImage, CreateHelper.Align.CENTER_BOTTOM, 0, 15).build();
	}

	@Override
	public void refresh() {
		super.refresh();
		// super.refresh runs before the model is read; topTitle is a public field read directly,
		// and it is empty for the four purchasable packs.
		ribbonImage.setImage(model.getImage());
		titleLabel.setText(model.getTitle());
		descriptionLabel.setText(model.getDescription());
		topTitleLabel.setText(model.topTitle);
	}

	@Override
	public void setDisabled(boolean disabled) {
		ActorHelper.setAlpha(disabled ? 0.7f : 1, this);
	}

	@Override
	public boolean isDisabled() {
		// Reports disabled for any alpha below 1, not only the 0.7 that setDisabled applies.
		return getColor().a < 1;
	}
}
