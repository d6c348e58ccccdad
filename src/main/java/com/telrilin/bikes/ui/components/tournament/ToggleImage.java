package com.telrilin.bikes.ui.components.tournament;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.creation.Create;

import com.badlogic.gdx.scenes.scene2d.SelectableGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;

/** Image that switches between two regions depending on its selection state. */
public class ToggleImage extends SelectableGroup {

	CImage image = Create.emptyImage(this).copyDimension().build();
	RegionDescriptor selectedImage;
	RegionDescriptor unselectedImage;

	/**
	 * Constructs a new toggle image, initially unselected.
	 * 
	 * @param selectedImage
	 *            region shown while selected
	 * @param unselectedImage
	 *            region shown while not selected
	 */
	public ToggleImage(RegionDescriptor selectedImage, RegionDescriptor unselectedImage) {
		super();
		this.selectedImage = selectedImage;
		this.unselectedImage = unselectedImage;
		// Both regions must be assigned first, since setSelected picks one of them to show.
		setSelected(false);
	}

	@Override
	public void setSelected(boolean selection) {
		super.setSelected(selection);
		image.setImage(selection ? selectedImage : unselectedImage);
		// Realigned after each swap so the layout follows the newly set region.
		realign();
	}

}
