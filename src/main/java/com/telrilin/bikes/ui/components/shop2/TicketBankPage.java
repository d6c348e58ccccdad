/*
 * Bank page that offers four ticket packs with a fixed title. It adds a second 1200×440 body cell
 * in another colour, a translated header label and a resource row showing the player's ticket
 * count. refresh reads the ticket value from PlayerApi again. It then centres the header and the
 * count in one row across the second cell's width. The count on screen is only as current as the
 * last refresh.
 */
package com.telrilin.bikes.ui.components.shop2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.BankItem;
import com.telrilin.bikes.model.bank.TicketBankItem;
import com.telrilin.bikes.ui.components.ResourceValueRow2;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class TicketBankPage extends BankGroup {
    /**
     * Same size as the base body cell, so laying out across its width gives the same 1200 as
     * bodyCell.
     */
    private CCell bodyCell2 = ActorFactory.create(this, new CCell()).sizeInt(1200, 440).color(0xFFFF20).autoRegister().fill().build();
    /**
     * Separate from BankGroup's private title label, which setTitle writes to; this one keeps its
     * translated text.
     */
    private CLabel titleLabel11 = ActorFactory.create(this, Fonts.nulshock_32).translated((short) 252).build();
    private ResourceValueRow2 resourceView = ActorFactory.create(this, new ResourceValueRow2()).build();


    public TicketBankPage() {
        List<BankItem> items = new ArrayList<>();

        items.add(new TicketBankItem(TicketBankItem.TicketPurchasePack.PACK_TICKET_1));
        items.add(new TicketBankItem(TicketBankItem.TicketPurchasePack.PACK_TICKET_2));
        items.add(new TicketBankItem(TicketBankItem.TicketPurchasePack.PACK_TICKET_3));
        items.add(new TicketBankItem(TicketBankItem.TicketPurchasePack.PACK_TICKET_4));

        setItems(items);
        setTitle("Tickets allow you to participate in Tournament");
    }

    @Override
    public final void refresh() {
        super.refresh();
        resourceView.setResource(GameApp.getService(PlayerApi.class).getResourceValue(ResourceValue.ResourceType.TICKET));
        // Header and count are placed 40 below the row origin with 20 between them.
        CreateHelper.layoutRowCentered(0.0F, -40.0F, 20.0F, bodyCell2.getWidth(), new Actor[]{titleLabel11, resourceView});
    }
}
