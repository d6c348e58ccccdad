/*
 * Editor screen for a bike's upgrade parts, with a type selector, a tree of part nodes and an
 * entry editor, all laid out against one full-view root cell. show reads the bike model and an
 * optional upgrade from the screen params and selects the starting part. Three listeners wired in
 * the constructor keep the editor and tree bound to the part picked in the selector, picked in the
 * tree, or just edited. These listeners read bikeInfo, so they depend on show having run first.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.PartNode;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeEntryEditor;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeTree;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeTypeSelector;

import lorvario.util.lang.Functions;

public class UpgradesEditorScreen extends BaseScreen {
    /**
     * Declared first because the field initializers below run in textual order and align against
     * rootCell; declared lower, it would still be null for them.
     */
    private CCell rootCell = ActorFactory.create(this, new CCell()).color(1345335551).sizeInt(
            ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).fill().build();
    private Label titleLabel = ActorFactory.create(this, Fonts.nulshock_32).text("UPGRADES EDITOR").align(rootCell, CreateHelper.Align.CENTER_TOP).color(-1).build();
    private UpgradeTypeSelector upgradeTypeList = ActorFactory.create(this, new UpgradeTypeSelector()).align(rootCell, CreateHelper.Align.CENTER_TOP, 0, -60).build();
    private UpgradeTree upgradeSelector = ActorFactory.create(this, new UpgradeTree()).align(rootCell, CreateHelper.Align.CENTER, 0, 100).build();
    private BikeModel bikeInfo;
    private UpgradeEntryEditor upgradeDetails = ActorFactory.create(this, new UpgradeEntryEditor()).align(rootCell, CreateHelper.Align.BOTTOM_LEFT).build();

    public UpgradesEditorScreen() {
        NoticeConsumerBase.consumeEventsFor(this, BikeApi.class);

        upgradeSelector.setListener(new Functions.Consumer<PartNode>() {
            @Override
            public void accept(PartNode part) {
                upgradeDetails.bindModel(part);
            }
        });

        upgradeTypeList.setListener(new Callbacks.Callback<UpgradeType>() {
            @Override
            public void call(UpgradeType type) {
                // parts is indexed by UpgradeType ordinal, so each type maps to its own slot, for
                // example ENGINE to parts[UpgradeType.ENGINE.ordinal()].
                PartNode part = bikeInfo.parts[type.ordinal()];
                upgradeDetails.bindModel(part);
                upgradeSelector.link(part, bikeInfo);
            }
        });

        upgradeDetails.setChangeListener(new Callbacks.Callback<PartNode>() {
            @Override
            public void call(PartNode partNode) {
                UpgradeType type = UpgradeType.get(partNode.partId);
                // A partId that maps to no UpgradeType leaves the tree as it is; otherwise the
                // tree is relinked to the part stored for that type, so it reflects the edit.
                if (type != null) {
                    PartNode part = bikeInfo.parts[type.ordinal()];
                    upgradeSelector.link(part, bikeInfo);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        bikeInfo = (BikeModel) params.getParamA("KEY_BIKE_INFO");
        titleLabel.setText(bikeInfo.name);
        Upgrade upgrade = (Upgrade) params.getParamA("upgrade");

        // Without an "upgrade" param the screen opens on ENGINE; KEY_BIKE_INFO has no such
        // fallback, and its name is already read above.
        PartNode part = bikeInfo.parts[upgrade == null ? UpgradeType.ENGINE.ordinal() : upgrade.type.ordinal()];
        upgradeDetails.bindModel(part);
        upgradeSelector.link(part, bikeInfo);
        upgradeTypeList.select(upgrade == null ? UpgradeType.ENGINE : upgrade.type);
    }
}
