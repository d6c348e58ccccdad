/*
 * Bank page that offers four shield packs under a fixed title. Below that title it adds a
 * translated header label and a resource row showing the player's shield count. refresh reads the
 * shield value from PlayerApi again. It then lays out the header and the count as one centred row
 * across the body width, so the count shown changes only when refresh runs.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.ShieldBankItem;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class ShieldBankPage extends BankGroup {

    /**
     * Separate actor from BankGroup's private titleLabel; setTitle changes only the base label,
     * never this one.
     */
    private CLabel titleLabel = ActorFactory.create(this, Fonts.nulshock_32).translated((short) 252).build();
    private ResourceValueRow2 resourceView = ActorFactory.create(this, new ResourceValueRow2()).build();

    public ShieldBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new ShieldBankItem(ShieldBankItem.ShieldPurchasePack.PACK_SHIELD_1));
        items.add(new ShieldBankItem(ShieldBankItem.ShieldPurchasePack.PACK_SHIELD_2));
        items.add(new ShieldBankItem(ShieldBankItem.ShieldPurchasePack.PACK_SHIELD_3));
        items.add(new ShieldBankItem(ShieldBankItem.ShieldPurchasePack.PACK_SHIELD_4));

        setItems(items);
        setTitle("Shield prevents you from losing your progress in Tournament");
    }

    @Override
    public final void refresh() {
        super.refresh();
        resourceView.setResource(GameApp.getService(PlayerApi.class).getResourceValue(ResourceValue.ResourceType.SHIELD));
        // Placed 40 below the row origin, with 20 between the label and the count, over the base
        // body cell's 1200 width.
        CreateHelper.layoutRowCentered(0.0F, -40.0F, 20.0F, bodyCell.getWidth(), new Actor[]{titleLabel, resourceView});
    }

}
