/*
 * Level filter bar: nine checkbox number items for levels 1 to 9 laid out horizontally, with a
 * select-all checkbox to their left. Every change reports an Integer array to the callback, either
 * the levels currently ticked or, when none are ticked, all nine from LEVELS. Select-all and the
 * number items exclude each other, so ticking select-all clears all numbers and ticking a number
 * clears select-all.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.ui.components.controls.CheckboxLabel;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;

/**
 * menu for selection badge/levels
 */
public final class LevelSelectMenu extends CGroup {
    private final static Integer[] LEVELS = {1,2,3,4,5,6,7,8,9};

    private CCell topCell = ActorFactory.create(this, new CCell()).sizeInt(960, 60).color(0x44ff3320).autoRegister().pack().build();
    private ViewItemsMenu<Integer, ?> levelMenu = (ViewItemsMenu<Integer, ?>) ActorFactory.create(this, new ViewItemsMenu(NumberItem.class)).align(topCell, CreateHelper.Align.CENTER_RIGHT).items(new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9});
    private CheckboxLabel selectAllButton = ActorFactory.create(this, new CheckboxLabel(Fonts.nulshock_27)).align(levelMenu, CreateHelper.Align.OUTSIDE_CENTER_LEFT, -90, 0).text(LocalizationManager.translate((short) 53)).build();

    public LevelSelectMenu() {
        levelMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(15.0F));
        levelMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);

        // select all action
        selectAllButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // This handler only ever ticks the checkbox, never unticks it. It then clears all
                // number items and reports all nine levels.
                if (!selectAllButton.isSelected()) {
                    selectAllButton.setSelected(true);
                }
                Selectable.Selectables.setAllSelected(false, (NumberItem[]) levelMenu.getViewItems());
                callback.call(LEVELS);
            }
        });
        // select number action
        levelMenu.setCallback(new Callback<Integer>() {
            @Override
            public void call(Integer index) {
                Selectable.Selectables.toggle((NumberItem) levelMenu.getViewItem(index));
                Integer[] levels = Selectable.Selectables.getSelectedModels(Integer.class, (NumberItem[]) levelMenu.getViewItems());
                // Example: ticking 3 and then 5 reports [3, 5] with select-all off. Unticking both
                // leaves none ticked, so select-all is ticked again and [1..9] is reported.
                Selectable.Selectables.setAllSelected(levels.length == 0, new Selectable[]{selectAllButton});
                callback.call(levels.length == 0 ? LEVELS : levels);
            }
        });
    }

    private Callback<Integer[]> callback;

    /**
     * Both click handlers and selectAll call the callback without a null check, so it must be set
     * before any of them runs.
     */
    public void setCallback(Callback<Integer[]> callback) {
        this.callback = callback;
    }

    public void selectAll() {
        selectAllButton.setSelected(true);
        Selectable.Selectables.setAllSelected(false, (NumberItem[]) levelMenu.getViewItems());
        callback.call(LEVELS);
    }
}
