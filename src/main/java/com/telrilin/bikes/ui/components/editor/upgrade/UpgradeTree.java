/*
 * Draws a tree of PartNode entries for a bike as UpgradeLevelGroup actors, each child level 150
 * units to the right of its parent. A change reported by any node group clears and rebuilds the
 * whole tree through refresh, then passes that node to the listener.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModel2Group;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.PartNode;

import lorvario.util.lang.Functions;

/**
 * show tree of part nodes
 */
public final class UpgradeTree extends LinkModel2Group<PartNode, BikeModel> {

	private Functions.Consumer<PartNode> listener;
	private CCell cell = ActorFactory.create(this, new CCell()).sizeInt(1270, 200).tag("0").fill().build();

	@Override
	public final void refresh() {
		clear();
		addNodes(getModel1(), getModel2(), 0, 0);
	}

	private void addNodes(PartNode node, BikeModel bike, int x, int y) {
		// A null node adds nothing, which also ends the recursion at missing children.
		if (node != null) {
			UpgradeLevelGroup levelGroup = new UpgradeLevelGroup();
			levelGroup.setChangeListener(new Callbacks.Callback<PartNode>() {
				@Override public final void call(PartNode node) {
					notifyChanged(node);
				}

				private void notifyChanged(PartNode node) {
					refresh();
					if (listener != null) listener.accept(node);
				}
			});
			levelGroup.bindEntry(node, bike);
			ActorFactory.create(this, levelGroup).align(cell, CreateHelper.Align.CENTER_LEFT, x, y).build();
			x += 150;
			if (node.children != null) {
				for (int index = 0; index < node.children.length; index++) {
					// children alternate above and below the parent row
					y += node.children.length == 1 ? 0 : index % 2 == 0 ? 80 : -80 * 2;
					addNodes(node.children[index], bike, x, y);
				}
			}
		}
	}

	public final void setListener(Functions.Consumer<PartNode> listener) {
		this.listener = listener;
	}
}
