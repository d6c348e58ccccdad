/*
 * Base page for a bank section: a 1200×440 body cell with a title label above it and a centred row
 * of item views rebuilt from a list of bank items. setItems, also reached through link, removes
 * the previous views and creates one view per item from the class given by the item's category. It
 * then links each view to its item and lays out the row. Subclasses call setItems from their
 * constructors and may call it again to swap the row. onItemSelected does nothing here and is
 * there to be overridden. The title can be set directly or to a translated default.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.ui.components.shop.items.BankItemView;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.callback.LinkUtils;
import cm.common.util.reflect.ReflectUtils2;

import java.util.List;

public class BankGroup extends LinkModelGroup {
    protected static final boolean ENABLED = false;
    protected static final int WIDTH = 1200, HEIGHT = 440;
    // components
    protected CCell bodyCell = ActorFactory.create(this, new CCell()).sizeInt(WIDTH, HEIGHT).color(0x7F).fill().autoRegister().build();
    /**
     * The title sits centred just outside the body cell's top edge, raised by 17.
     */
    private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_24).align(bodyCell, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 17).build();
    // data
    private BankItemView[] items;

    @Override
    public void link(Object model) {
        setItems((List<BankItem>) model);
    }

    public final void setItems(List<BankItem> items) {
        super.link(items);

        // The old views are removed before the array is replaced, so a repeated call leaves no
        // stale views in the group.
        ActorHelper.remove(this.items);
        this.items = LinkUtils.createEmptyArray(BankItemView.class, items.size());
        for (int i = 0; i < items.size(); i++) {
            BankItem bankItem = items.get(i);
            // each item view class is given by the item's category
            this.items[i] = (BankItemView) ActorFactory.create(this, (Actor) ReflectUtils2.newInstance2(bankItem.category.clazz)).build();
            this.items[i].link(bankItem);
        }

        // The row is centred over a width of 1200, the same as WIDTH. Both that width and the 220
        // offset are scaled by ActorHelper.scaleByMaxRatio, with 15 between views.
        CreateHelper.layoutRowCentered(0.0F, ActorHelper.scaleByMaxRatio(220.0F), 15.0F, ActorHelper.scaleByMaxRatio(1200.0F), this.items);
    }

    public final void setDefaultTitle() {
        setTitle(LocalizationManager.translate((short) 254));
    }

    public void onItemSelected(int index) {
    }

    public final void setTitle(String title) {
        titleLabel.setText(title);
    }

}
