/*
 * Player career profile screen showing a biker preview, the player's name with a rename button, a
 * career-progress bar, best-rating and top-speed figures, and three best-time rows. Bottom buttons
 * cover menu items, sharing and the social achievements view. Actors are created and aligned as
 * field initializers, many of them relative to the hidden centerAnchor cell, so moving that cell
 * moves the whole block around it. The constructor wires the one-off data and click handlers. show
 * reloads every statistic from StatisticsApi, PlayerApi and CareerManager each time the screen
 * appears, and the PLAYER_NAME_CHANGED notice keeps the name label current.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.notice.Notice;
import cm.common.util.Callbacks;
import cm.common.util.Refreshable.Refreshables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.CareerManager;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.SettingsApi;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.api.StatisticsApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.career.CareerStage;
import com.telrilin.bikes.screen.popup.FilteredTextPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.UnitConverter;
import com.telrilin.bikes.ui.components.bikes.LevelBadge;
import com.telrilin.bikes.ui.components.bikes.IconLabel;
import com.telrilin.bikes.ui.components.garage.BikerPreview;
import com.telrilin.bikes.ui.components.raceselection.LeaderBoardRankItem;
import com.telrilin.bikes.ui.components.panels.BikeCounter;
import com.telrilin.bikes.ui.components.panels.TotalStatsRow;

public class CareerStatsScreen extends BaseMenuScreen implements ActorsProvider {
    /**
     * Full-width backdrop, 570 high, centered with a 10 offset.
     */
    private CCell topPanel = ActorFactory.add(this, new CCell()).color(127)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 570).align(CreateHelper.Align.CENTER, 0, 10).done();
    /**
     * Second full-width band, 190 high, placed above the bottom bar with a 150 offset.
     */
    private CCell backgroundPanel = ActorFactory.add(this, new CCell()).color(-2004383745)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 190).align(bottomBar, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 150).done();

    private BikerPreview bikerPreview = ActorFactory.add(this, new BikerPreview()).pack()
            .align(bottomBar, CreateHelper.Align.OUTSIDE_TOP_LEFT, 120, 45).done();

    /**
     * Invisible layout anchor: it is hidden and translucent, and serves as the shared reference
     * point for the best-time column, the progress bar and the arrow.
     */
    private CCell centerAnchor = ActorFactory.add(this, new CCell()).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 200)
            .align(CreateHelper.Align.CENTER, 0, -35).hide().alpha(0.4f).done();
    /**
     * One row per best-time distance, stacked in a column centered inside centerAnchor; show
     * reloads their values through Refreshables.refreshAll.
     */
    private TotalStatsRow[] bestTimeItems = ActorFactory.addArray(this, TotalStatsRow.class,
            new StatisticsApi.TotalStatsItem[]{StatisticsApi.TotalStatsItem.BEST_TIME_1_2_MILE,
            StatisticsApi.TotalStatsItem.BEST_TIME_1_4_MILE, StatisticsApi.TotalStatsItem.BEST_TIME_1_8_MILE})
            .column().within(centerAnchor).center().actors();

    /**
     * show sets the bar's maximum and value from CareerManager stage counts.
     */
    private BikeCounter progressBar = ActorFactory.add(this, new BikeCounter()).text("Career progress")
            .align(centerAnchor, CreateHelper.Align.OUTSIDE_CENTER_TOP, 60, 10).sizeInt(600, 50).done();
    private CLabel progressLabel = ActorFactory.addLabel(this, Fonts.nulshock_27).color(-7732993).translated((short) 342)
            .align(progressBar, CreateHelper.Align.OUTSIDE_TOP_LEFT, 0, 30).done();
    private LevelBadge bikeLevelView = ActorFactory.add(this, new LevelBadge())
            .align(progressLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).done();
    /**
     * The label, level badge and rank item are chained left to right, each aligned outside the
     * right edge of the one before.
     */
    private LeaderBoardRankItem ratingBar = ActorFactory.add(this, new LeaderBoardRankItem())
            .align(bikeLevelView, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).done();

    private CImage profileArrow = ActorFactory.addImage(this, Region.controls.profile_arrow)
            .align(centerAnchor, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, -220, -20).done();
    private CLabel nitrousLabel = ActorFactory.addLabel(this, Fonts.nulshock_24).translated((short) 341).color(-7732993)
            .align(profileArrow, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).done();
    private CLabel bikeSpeedLabel = ActorFactory.addLabel(this, Fonts.nulshock_24)
            .align(profileArrow, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT, 0, -10).done();
    private IconLabel bikeNameLabel = ActorFactory.add(this, new IconLabel())
            .align(bikeSpeedLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).style(Fonts.nulshock_24).done();

    /**
     * Sits 40 above progressLabel, with the rename button chained to its right.
     */
    private CLabel playerNameLabel = ActorFactory.addLabel(this, Fonts.leaguespartan_24)
            .align(progressLabel, CreateHelper.Align.OUTSIDE_TOP_LEFT, 0, 40).done();
    private MenuButton renameButton = ActorFactory.add(this, new MenuButton())
            .align(playerNameLabel, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 10, 0).type(MenuButtonType.RENAME_PLAYER);

    /**
     * Holds two buttons, MY_STATUS and TROPHIES; the constructor switches them to a horizontal row
     * spaced by 20.
     */
    private ViewItemsMenu<MenuButtonType, ?> buttonMenu = ActorFactory.add(this, new ViewItemsMenu(MenuButton.class))
            .align(background, CreateHelper.Align.CENTER_BOTTOM, 0, 10)
            .items(new MenuButtonType[]{MenuButtonType.MY_STATUS, MenuButtonType.TROPHIES});

    /**
     * googleArchivesButton is declared below this constructor, but as a field initializer it is
     * already built when this body runs.
     */
    public CareerStatsScreen() {
        buttonMenu.setMode(ViewItemsMenu.AlignMode.HORIZONTAL);
        buttonMenu.setItemsOffset(20);

        // The name is read once here; later changes arrive as PLAYER_NAME_CHANGED notices in
        // consumeNotice.
        playerNameLabel.setText(GameApp.getService(PlayerApi.class).getPlayerName());

        SimpleClickListener.showPopupOnClick(FilteredTextPopup.class, renameButton);

        googleArchivesButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // When the player is not logged in, sign-in runs first and achievements open only
                // if its callback reports success; a failed sign-in leaves the screen unchanged.
                if (GameApp.getService(SocialApi.class).isLoggedIn()) {
                    GameApp.getService(SocialApi.class).displayAchievements();
                } else {
                    GameApp.getService(SocialApi.class).signIn(new Callbacks.BooleanSetter() {
                        @Override
                        public void setFlag(boolean on) {
                            if (on) {
                                GameApp.getService(SocialApi.class).displayAchievements();
                            }
                        }
                    });
                }
            }
        });
    }
    protected MenuButton shareButton = ActorFactory.add(this, new MenuButton()).align(background, CreateHelper.Align.BOTTOM_RIGHT, -15, 15)
            .type(MenuButtonType.SHARE);
    protected MenuButton googleArchivesButton = ActorFactory.add(this, new MenuButton()).align(background, CreateHelper.Align.BOTTOM_RIGHT, -90, 15)
            .type(MenuButtonType.GOOGLE_ARCHIVES);

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
        if (notice.matchesId(BikesServerApi.PLAYER_NAME_CHANGED)) {
            // The notice's first argument is taken as the new name text.
            playerNameLabel.setText((CharSequence) notice.getArg(0));
        }
    }

    @Override
    public void show() {
        super.show();

        // scene2d draws children in order, so the panels this screen adds later would otherwise
        // cover the back controls.
        backCell.toFront();
        backButton.toFront();

        bikerPreview.playIdle();
        bikerPreview.setSelected(false);
        // The preview is tinted from the pending level of the player's current bike.
        ColorHelper.setActorColor(bikerPreview, GameApp.getService(PlayerApi.class).getPlayerBike().getPendingLevel());

        bikeLevelView.accept(StatisticsApi.TotalStatsItem.MAX_RATING.getBikeLevel());
        ratingBar.setRank(StatisticsApi.TotalStatsItem.MAX_RATING.getValue());
        int value = StatisticsApi.TotalStatsItem.MAX_SPEED.getValue();
        // km/h to mph when metric units are off
        int displaySpeed = SettingsApi.GameSettings.METRIC_UNITS.isEnabled() ? value : Math.round(value * 0.6213712f);
        // With a stored 100 and metric units off, 100 × 0.6213712 = 62.137 rounds to 62, which is
        // followed by the distance unit and a dash before the bike name.
        bikeSpeedLabel.setText(displaySpeed, " ", UnitConverter.getDistanceUnit(), " - ");
        bikeNameLabel.setText(StatisticsApi.TotalStatsItem.MAX_SPEED.getBikeName());
        bikeNameLabel.accept(StatisticsApi.TotalStatsItem.MAX_SPEED.getBikeLevel());

        // update career progress
        int totalStages = GameApp.getService(CareerManager.class).countStages((CareerStage.CareerStageState) null);
        // The count for a null state, cast to pick the right overload, becomes the bar's maximum
        // and the DONE count becomes its value, e.g. a maximum of 40 with 12 done.
        progressBar.setMax(totalStages);
        int doneStages = GameApp.getService(CareerManager.class).countStages(CareerStage.CareerStageState.DONE);
        progressBar.setValue(doneStages);

        Refreshables.refreshAll(bestTimeItems);
    }

    @Override
    public Actor[] getActors() {
        // Reports the rename button, menu panel, share button and button menu, passed through
        // CreateHelper.visibleOnly.
        return CreateHelper.visibleOnly(renameButton, menuPanel, shareButton, buttonMenu);
    }

}
