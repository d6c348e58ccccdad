/*
 * Builds the top screen bar: a full-width background, a bank button at its right, credits and gold
 * rows stacked left of the button, and a nitro row left of credits. The constructor calls
 * refreshAll, which loads current amounts from PlayerApi into the three rows and then lines their
 * x positions up into columns. Call refreshAll again after amounts change, because widths change
 * with the text.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

/** Upper screen bar with resources and bank button */
public final class ResourceHeader extends CGroup {
    /**
     * Fetched once when the header is created and reused by every refresh.
     */
    private final PlayerApi api = GameApp.getService(PlayerApi.class);

    private Image topBar = ActorFactory.create(this, Region.controls.top_bar_tPATCH)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 89)
            .fill().build();

    private MenuButton bankButton = ActorFactory.create(this, new MenuButton())
            .align(topBar, Align.CENTER_RIGHT, -20, 7).bindType(MenuButtonType.BANK_SCREEN);

    private ResourceTextRow creditsRow = ActorFactory.create(this, new ResourceTextRow(ResourceType.CREDITS))
            .align(bankButton, Align.OUTSIDE_LEFT_TOP, -15, 0).build();

    private ResourceTextRow goldRow = ActorFactory.create(this, new ResourceTextRow(ResourceType.GOLD))
            .align(bankButton, Align.OUTSIDE_LEFT_BOTTOM, -15, 0).build();

    private ResourceTextRow nitroRow = ActorFactory.create(this, new ResourceTextRow(ResourceType.NITRO))
            .align(creditsRow, Align.OUTSIDE_CENTER_LEFT, -25, 0).pack().autoRegister().build();

    public ResourceHeader() {
        refreshAll();
    }

    public final void refreshAll() {
        updateValues();
        alignColumns();
    }

    /**
     * Must run before alignColumns, since the rows resize to their new text and x positions depend
     * on those widths.
     */
    private void updateValues() {
        creditsRow.setResource(api.getResourceValue(ResourceType.CREDITS));
        goldRow.setResource(api.getResourceValue(ResourceType.GOLD));
        nitroRow.setResource(api.getResourceValue(ResourceType.NITRO));
    }

    private void alignColumns() {
        // Credits and gold both sit to the left of the bank button; the smaller x gives them a
        // shared left edge. Nitro is set to the same x before applyAll runs.
        float columnX = Math.min(creditsRow.getX(), goldRow.getX());
        creditsRow.setX(columnX);
        nitroRow.setX(columnX);
        // applyAll runs between the two passes, and x is measured again afterwards, so the final
        // credits and gold column is taken from the positions it leaves.
        ActorFactory.applyAll(nitroRow, creditsRow);
        columnX = Math.min(creditsRow.getX(), goldRow.getX());
        creditsRow.setX(columnX);
        goldRow.setX(columnX);
    }

    /** Dims the bank button and switches it off. */
    public final void disableBankButton() {
        // Lowers alpha to 0.5 and then hides the button, so the dimming only shows if the button
        // is made visible again.
        ActorHelper.setAlpha(0.5f, bankButton);
        ActorHelper.setVisible(false, bankButton);
    }
}
