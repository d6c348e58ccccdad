/*
 * Draws a stage and its up to two follow-on stages as a column inside a hidden 140x540 layout
 * container. The main node is centred, the top and bottom nodes sit at the container's edges,
 * vertical connectors join them, and a horizontal connector sits right of the main node. refresh
 * relinks the three CareerStageViews from the model and its nextStages and shows or hides each
 * top/bottom node with its connector. It also rebuilds childNodes from the visible views, in main,
 * top, bottom order.
 */
package com.telrilin.bikes.model.career;

import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.telrilin.bikes.gen.Region;

import java.util.ArrayList;
import java.util.List;

public class CareerStageBranch extends SelectionLinkModelGroup<CareerStage> {
	private CCell container = ActorFactory.actor(this, new CCell()).color(-16777184).sizeInt(140, 540)
			.copyDimension().hide().done();

	private CareerStageView mainNode = ActorFactory.actor(this, new CareerStageView())
			.align(container, CreateHelper.Align.CENTER).done();

	private CareerStageView topNode = ActorFactory.actor(this, new CareerStageView())
			.align(container, CreateHelper.Align.CENTER_TOP).hide().done();

	private CareerStageView bottomNode = ActorFactory.actor(this, new CareerStageView())
			.align(container, CreateHelper.Align.CENTER_BOTTOM).hide().done();

	/**
	 * This is the live list, rebuilt on each refresh, so references obtained through getChildNodes
	 * change after the next refresh.
	 */
	private List<CareerStageView> childNodes = new ArrayList<CareerStageView>();

	/**
	 * The connectors are aligned to their nodes when the field is initialized, so they must be
	 * declared after the nodes.
	 */
	private CImage horizontalConnector = ActorFactory.image(this, Region.career.connect_hor)
			.align(mainNode, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 6, 0).done();

	private CImage topConnector = ActorFactory.image(this, Region.career.connect_vert)
			.align(topNode, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -6).hide().done();

	private CImage bottomConnector = ActorFactory.image(this, Region.career.connect_vert)
			.align(bottomNode, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 6).hide().done();

	private void linkStage(final CareerStage stage) {
		super.link(stage);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Cleared first, so repeated refreshes do not add the same views twice.
		childNodes.clear();
		mainNode.linkStage(model);
		childNodes.add(mainNode);
		if (model.nextStages[0] != null) {
			topNode.linkStage(model.nextStages[0]);
			ActorHelper.setVisible(true, topNode);
			childNodes.add(topNode);
			ActorHelper.setVisible(true, topConnector);
		} else {
			// A hidden node keeps its previous stage linked, and hiding it does not change its
			// selection state.
			ActorHelper.setVisible(false, topNode);
			ActorHelper.setVisible(false, topConnector);
		}
		if (model.nextStages[1] != null) {
			bottomNode.linkStage(model.nextStages[1]);
			ActorHelper.setVisible(true, bottomNode);
			childNodes.add(bottomNode);
			ActorHelper.setVisible(true, bottomConnector);
		} else {
			ActorHelper.setVisible(false, bottomNode);
			ActorHelper.setVisible(false, bottomConnector);
		}
		// Boss stages (id % 1000 == 100) get no horizontal connector.
		ActorHelper.setVisible(!model.isBossStage(), horizontalConnector);
	}

	public final List<CareerStageView> getChildNodes() {
		return childNodes;
	}

	@Override
	public boolean isSelected() {
		// Reads all three views whatever their visibility, so the branch counts as selected when
		// any one of them is.
		return mainNode.isSelected() || topNode.isSelected() || bottomNode.isSelected();
	}
}
