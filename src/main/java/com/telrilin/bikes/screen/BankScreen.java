/*
 * A shop screen that shows a category menu above a paged list of bank pages, one page for each
 * BANK_CATEGORIES entry. Picking a category in the menu selects it in the list, and when a page
 * scroll finishes the menu is set to the page shown, so the two stay in step. Each show and each
 * closed popup re-applies the category and level passed in params, defaulting to GOLD and to the
 * player's bike level. Notices refresh the list when resources change or a video loads, and a
 * mod-pack notice opens a ModsPurchaseScreen popup built from its arguments.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.model.bank.ModsBankItem;
import com.telrilin.bikes.screen.popup.ModsPurchaseScreen;
import com.telrilin.bikes.ui.components.shop.CategoryList;
import com.telrilin.bikes.ui.components.shop.CategoryMenu;
import com.telrilin.bikes.ui.components.shop2.CreditsBankPage;
import com.telrilin.bikes.ui.components.shop2.GoldBankPage;
import com.telrilin.bikes.ui.components.shop2.ModsBankPage;
import com.telrilin.bikes.ui.components.shop2.NitroBankPage;
import com.telrilin.bikes.ui.components.shop2.OfferBankPage;
import com.telrilin.bikes.ui.components.shop2.ShieldBankPage;
import com.telrilin.bikes.ui.components.shop2.TicketBankPage;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

import java.util.List;

public class BankScreen extends BaseMenuScreen {
    /**
     * Params key whose BankCategory value picks the page shown; if it is absent, GOLD is used.
     */
    public static final String BANK_CATEGORY_KEY = "BANK_CATEGORY";
    /**
     * Params key for an Integer level handed to the pages; if it is absent, the player bike's
     * computed level is used.
     */
    public static final String UPGRADE_LEVEL_KEY = "UPGRADE_LEVEL";

    /**
     * The order of this array fixes the order of pages in the content list.
     */
    public static final BankCategory[] BANK_CATEGORIES = {BankCategory.GOLD, BankCategory.CREDITS
            , BankCategory.NITRO, BankCategory.MODS, BankCategory.OFFERS, BankCategory.TICKETS, BankCategory.SHIELDS};

    private CategoryMenu categoryPanel;
    private CCell headerCell;
    private CategoryList contentPanel;

    public BankScreen() {
        categoryPanel = ActorFactory.bind(this, new CategoryMenu()).align(CreateHelper.Align.CENTER_TOP, 0, -90).build();
        // Aligned outside the bottom edge of categoryPanel, so the menu must be built before this
        // cell.
        headerCell = ActorFactory.bind(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 800).color(127)
                .align(categoryPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).build();
        contentPanel = ActorFactory.bind(this, new CategoryList()).align(CreateHelper.Align.CENTER_BOTTOM, 0, 105).build();
        // Hides the inherited bottom bar and disables the bank button of the inherited menu panel.
        ActorHelper.setVisible(false, bottomBar);
        menuPanel.disableBankButton();

        // Builds one page per BANK_CATEGORIES entry, in the same order the list shows them.
        CGroup[] pages = new CGroup[BANK_CATEGORIES.length];
        for (int i = 0; i < pages.length; i++) {
            BankCategory category = BANK_CATEGORIES[i];
            pages[i] = createCategoryActor(category);
        }
        contentPanel.setItems(pages);

        // Moves the menu to the end of the draw order, so it draws above the header and list bound
        // after it.
        categoryPanel.toFront();
        categoryPanel.setCallback(new Callbacks.Callback<BankCategory>() {
            @Override
            public final void call(BankCategory category) {
                contentPanel.selectCategory(category);
            }
        });
        contentPanel.getItemList().setActionCompleteListener(new Runnable() {
            @Override
            public void run() {
                // Page numbers are treated as 1-based: page 1 maps to BankCategory.values()[0],
                // and a page of 0 would throw ArrayIndexOutOfBoundsException.
                BankCategory bankCategory = BankCategory.values()[contentPanel.getItemList().getPage() - 1];
                categoryPanel.showCategory(bankCategory);
            }
        });
        // Registers this screen for AdManager notices, which consumeNotice handles together with
        // player notices.
        NoticeConsumerBase.consumeEventsFor(this, AdManager.class);
    }

    @Override
    public final void show() {
        super.show();
        refreshState();
        // Runs after refreshState, so the params it reads are those set before this show.
        params.putParamA("CLOSED_SCREEN", this);
    }

    @Override
    public void consumeNotice(Notice notice) {
        // Base handling runs first for every notice, before the screen's own cases.
        super.consumeNotice(notice);
        if (notice.matchesId(PlayerApi.resourcesChanged)) {
            contentPanel.refresh();
        } else if (notice.matchesId(AdManager.EVENT_VIDEO_LOADED)) {
            System.out.println(">>>> EVENT_VIDEO_LOADED");
            contentPanel.refresh();
        } else if (notice.matchesId(PlayerApi.eventModPackAdded)) {
            // The mod-pack notice carries five arguments in a fixed order: price, level, mod list,
            // gold pack, mod pack. A different order fails at a cast, and a null level fails when
            // it is unboxed.
            ResourceValue price = (ResourceValue) notice.getArg(0);
            int level = (Integer) notice.getArg(1);
            List mods = (List) notice.getArg(2);
            GoldPack goldPack = (GoldPack) notice.getArg(3);
            ModsBankItem.ModsPack modsPack = (ModsBankItem.ModsPack) notice.getArg(4);
            ModsPurchaseScreen modsPurchase = new ModsPurchaseScreen();
            // Data is passed as alternating key and value pairs.
            modsPurchase.putData("price", price, "level", level, "mods", mods, "gold_pack", goldPack, "mod_pack", modsPack);
            screenApi.showPopup(modsPurchase);
        }
    }

    @Override
    public final void onPopupHidden() {
        // Re-applies params once a popup closes, for example the mods purchase popup opened from
        // consumeNotice.
        super.onPopupHidden();
        refreshState();
    }

    /**
     * Apply current arguments.
     */
    private void refreshState() {
        BankCategory category = (BankCategory) params.getParamA(BANK_CATEGORY_KEY);
        if (category == null) {
            category = BankCategory.GOLD;
        }
        categoryPanel.showCategory(category);
        // Menu and list are both set to the same category so they agree.
        contentPanel.scrollToCategory(category);

        Integer level = (Integer) params.getParamA(UPGRADE_LEVEL_KEY);
        if (level == null) {
            // The player service is queried only when no level was passed.
            PlayerApi playerApi = GameApp.getService(PlayerApi.class);
            level = playerApi.getPlayerBike().computeLevel();
        }
        contentPanel.setItemsState(level);
    }

    private void selectCategory(BankCategory category) {
        categoryPanel.showCategory(category);
        contentPanel.scrollToCategory(category);
    }

    /**
     * Maps each of the seven BANK_CATEGORIES values to a new page instance; any other BankCategory
     * leaves result null.
     */
    private static CGroup createCategoryActor(BankCategory category) {
        CGroup result = null;
        switch (category) {
            case GOLD:
                result = new GoldBankPage();
                break;
            case CREDITS:
                result = new CreditsBankPage();
                break;
            case NITRO:
                result = new NitroBankPage();
                break;
            case MODS:
                result = new ModsBankPage();
                break;
            case OFFERS:
                result = new OfferBankPage();
                break;
            case TICKETS:
                result = new TicketBankPage();
                break;
            case SHIELDS:
                result = new ShieldBankPage();
                break;
        }
        return result;
    }
}
