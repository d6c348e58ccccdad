/*
 * Awards screen laid out beneath the shared menu panel. A header strip holds a title and a
 * progress counter, the trophy group list sits below it, and a share button sits on the bottom
 * bar. The actors are built and positioned as field initializers, so the layout exists once the
 * instance is constructed. show then fills the counter from TrophyApi's total and unlocked counts
 * and links every TrophyGroup value into the list. getActors reports the share button and menu
 * panel to callers of ActorsProvider.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.TrophyApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.model.trophy.TrophyGroup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.q.TrophyGroupList;
import com.telrilin.bikes.ui.components.q.TrophyProgress;

public class AwardsScreen extends BaseMenuScreen implements ActorsProvider {
    /**
     * The header strip spans the landscape viewport width and is placed behind menuPanel, so the
     * menu draws over any overlap.
     */
    private CCell headerPanel = ActorFactory.add(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 70)
            .align(menuPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, 20).placeBehind(menuPanel).color(1296911871).done();
    private CLabel titleLabel = ActorFactory.addLabel(this, Fonts.nulshock_21, "All Awards").color(-7732993)
            .align(headerPanel, CreateHelper.Align.CENTER_LEFT, 30, 0).done();
    private TrophyProgress awardCounter = ActorFactory.add(this, new TrophyProgress())
            .align(titleLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).sizeInt(900, 25).done();


    private TrophyGroupList trophyList = ActorFactory.add(this, new TrophyGroupList())
            .align(headerPanel, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM).done();
    protected MenuButton shareButton = ActorFactory.add(this, new MenuButton()).align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -40, 0)
            .type(MenuButtonType.SHARE);

    @Override
    public void show() {
        super.show();

        GameApp.getService(TrophyApi.class);
        int total = TrophyApi.getTotalCount();
        awardCounter.setTotal(total);
        GameApp.getService(TrophyApi.class);
        int progress = TrophyApi.getUnlockedCount();
        awardCounter.setProgress(progress);
        // All TrophyGroup constants are linked again each time the screen is shown.
        trophyList.linkGroups(TrophyGroup.values());
    }

    @Override
    public Actor[] getActors() {
        return CreateHelper.visibleOnly(shareButton, menuPanel);
    }

}
