/*
 * Turns each MenuButtonType press into one action. The action is one of: showing a screen through
 * ScreenApi with alternating key/value arguments, building and showing a popup, firing a notice id
 * for other services to handle, opening an external URI, or calling another service. The four
 * service fields are fetched once, when the handler is constructed, and reused for every press.
 * Other services are fetched inside the case that needs them. Types listed in explicit empty cases
 * do nothing, while any type with no case at all falls to default and queues a "Not implemented"
 * text.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import com.telrilin.bikes.api.BaseApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.BankCategory;
import com.telrilin.bikes.screen.BankScreen;
import com.telrilin.bikes.screen.BikeDealerScreen;
import com.telrilin.bikes.screen.BikeTuneScreen;
import com.telrilin.bikes.screen.ChallengesScreen;
import com.telrilin.bikes.screen.AwardsScreen;
import com.telrilin.bikes.screen.CareerStatsScreen;
import com.telrilin.bikes.screen.CollectibleScreen;
import com.telrilin.bikes.screen.FriendsScreen;
import com.telrilin.bikes.screen.GarageScreen;
import com.telrilin.bikes.screen.PaintBikeScreen;
import com.telrilin.bikes.screen.RaceSelectScreen;
import com.telrilin.bikes.screen.StatsScreen;
import com.telrilin.bikes.screen.UpgradeScreen;
import com.telrilin.bikes.screen.leaderboard.LocalLeaderBoardScreen;
import com.telrilin.bikes.screen.leaderboard.TournamentLeaderBoardScreen;
import com.telrilin.bikes.screen.popup.ActionSelectPopup;
import com.telrilin.bikes.screen.popup.BikeListPopup;
import com.telrilin.bikes.screen.popup.CampaignLeaderboardPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.screen.popup.OffersScreen;
import com.telrilin.bikes.screen.popup.TrademarkPopup;
import com.telrilin.bikes.ui.components.MenuButtonType;

/** Routes menu button presses to screens, popups and notices. */
public class MenuNoticeHandler extends BaseApi {
    /**
     * These ids are built from PlayerApi's notice prefix, not this class's, so a listener must
     * compare against these exact constants.
     */
    public static final String RANDOM_COLOR_CLICKED = getNoticePrefix(PlayerApi.class) + "RANDOM_COLOR_CLICKED";
    public static final String APPLY_COLOR_CLICKED = getNoticePrefix(PlayerApi.class) + "APPLY_COLOR_CLICKED";
    public static final String INSTALL_UPGRADE_CLICKED = getNoticePrefix(PlayerApi.class) + "INSTALL_UPGRADE_CLICKED";
    public static final String ENABLE_UPGRADE_CLICKED = getNoticePrefix(PlayerApi.class) + "ENABLE_UPGRADE_CLICKED";
    public static final String DISABLE_UPGRADE_CLICKED = getNoticePrefix(PlayerApi.class) + "DISABLE_UPGRADE_CLICKED";

    private ScreenApi screenApi;
    private MessagePopupQueue modelApi;
    private PlayerApi garageApi;
    private TuneApi tuneApi;

    {
        // Runs at construction, before any constructor body, so GameApp must already hold these
        // four services when the handler is created.
        screenApi = GameApp.getService(ScreenApi.class);
        modelApi = GameApp.getService(MessagePopupQueue.class);
        garageApi = GameApp.getService(PlayerApi.class);
        tuneApi = GameApp.getService(TuneApi.class);
    }

    /**
     * Each case ends in break, so exactly one action runs per press; types covered by no case
     * reach default.
     */
    public final void handleMenuButton(MenuButtonType type) {
        switch (type) {
            case BANK_SCREEN: openScreen(BankScreen.class); break;
            case FREE_GOODIES: {
            	// Opens the same bank screen as BANK_SCREEN, but passes the OFFERS category under
            	// the "BANK_CATEGORY" key so that section is chosen.
            	openScreen(BankScreen.class, "BANK_CATEGORY", BankCategory.OFFERS);
            	break;
            }
            case PROFILE_SCREEN: openScreen(CareerStatsScreen.class); break;
            case UPGRADE_PLAYER_BIKE_SCREEN: {
                // The player bike is read at press time, so the screen always gets the bike
                // selected when the button is pressed.
                openScreen(UpgradeScreen.class, "KEY_UPGRADE_BIKE", garageApi.getPlayerBike());
                break;
            }
            case TUNE_PLAYER_BIKE_SCREEN: {
                openScreen(BikeTuneScreen.class, "KEY_TUNE_BIKE", garageApi.getPlayerBike());
                break;
            }
            case PAINT_PLAYER_BIKE_SCREEN: {
                openScreen(PaintBikeScreen.class, "KEY_PAINT_BIKE", garageApi.getPlayerBike());
                break;
            }
            case GAME_MODES_SCREEN: openScreen(RaceSelectScreen.class); break;
            case DEALER_SCREEN: openScreen(BikeDealerScreen.class); break;
            case FACE_TO_FACE_LEADER_BOARD_SCREEN: {
                // Both leaderboard screens open on Distance.HALF; the full and small tournament
                // buttons share one case.
                openScreen(LocalLeaderBoardScreen.class, "KEY_DISTANCE", Distance.HALF);
                break;
            }
            case TOURNAMENT_LEADER_BOARD_SCREEN:
            case TOURNAMENT_LEADER_BOARD_SCREEN_SMALL: {
                openScreen(TournamentLeaderBoardScreen.class, "KEY_DISTANCE", Distance.HALF);
                break;
            }
            case NAZARA_COMPAIGN_LEADER_BOARD: {
            	// This popup goes through PopupManager rather than openDialog, so no key/value
            	// data is passed to it.
            	GameApp.getService(PopupManager.class).showPopup(CampaignLeaderboardPopup.class);
            	break;
            }
            case BANK_SCREEN_MODES: {
                openScreen(BankScreen.class, "BANK_CATEGORY", BankCategory.MODS);
                break;
            }
            case BANK_SCREEN_SHIELDS: {
               openScreen(BankScreen.class, "BANK_CATEGORY", BankCategory.SHIELDS);
               break;
            }
            case BANK_SCREEN_TICKETS: {
               openScreen(BankScreen.class, "BANK_CATEGORY", BankCategory.TICKETS);
               break;
            }

            case GARAGE_PLAYER_BIKES_LIST:
            case GAME_MODES_PLAYER_BIKE_LIST: {
                openPlayerBikeList();
                break;
            }
            case GAME_MODES_GARAGE:
            	// Pauses all screens before unloading the garage screen; no new screen is shown by
            	// this case.
            	screenApi.pauseAll();
            	screenApi.unloadScreen(GarageScreen.class);
            	break;

            case EDIT_TUNE_NAME:
            	// Tune buttons only fire TuneApi notices; renaming, saving and loading are left to
            	// whatever consumes them.
            	fireNotice(TuneApi.RENAME_TUNE_NOTICE);
            	break;
            case RANDOM_PAINT: fireNotice(RANDOM_COLOR_CLICKED); break;
            case INSTALL_UPGRADE: fireNotice(INSTALL_UPGRADE_CLICKED); break;
            case ENABLE_UPGRADE: fireNotice(ENABLE_UPGRADE_CLICKED); break;
            case DISABLE_UPGRADE: fireNotice(DISABLE_UPGRADE_CLICKED); break;
            case SETTINGS_POPUP: openDialog(ActionSelectPopup.class); break;
            case SAVE_TUNE: fireNotice(TuneApi.SAVE_TUNE_NOTICE); break;
            case LOAD_TUNE: fireNotice(TuneApi.LOAD_TUNE_NOTICE); break;
            case STOCK_TUNE: fireNotice(TuneApi.LOAD_STOCK_TUNE_NOTICE); break;
            case TRADE_MARK_NOTICE: openDialog(TrademarkPopup.class); break;

            case MY_STATUS: openScreen(StatsScreen.class); break;
            case TROPHIES: openScreen(AwardsScreen.class); break;
            // Uses pushScreen instead of showScreen, unlike the other screen buttons, which go
            // through openScreen.
            case CHALLENGES_SCREEN: screenApi.pushScreen(ChallengesScreen.class); break;
            case COLLECTIBLE_SCREEN: openScreen(CollectibleScreen.class); break;
            case FRIENDS: openScreen(FriendsScreen.class); break;

            case PRIVACY_POLICY: Gdx.net.openURI("http://studio.example/about-us/privacy-policy/"); break;
            case SUPPORT: Gdx.net.openURI("https://support.studio.example/Knowledgebase/List/Index/4/drag-racing-bike-edition"); break;

            // These types break without acting, so pressing them does not reach default and queue
            // the "Not implemented" text.
            case TRANSFER:
            case MOD_UPGRADE:
                break;

            case WATCH_FOR_RACE: {
                // Asks AdManager for a video whose reward is a ResourceValue of one RACE resource.
                GameApp.getService(AdManager.class).showVideo(new ResourceValue(ResourceValue.ResourceType.RACE, 1));
                break;
            }

            case FACEBOOK: Gdx.net.openURI("https://www.facebook.com/examplegames"); break;

            case FB_LOGIN: {
                SocialApi socialApi = GameApp.getService(SocialApi.class);
                // Acts as a toggle: a signed-in user is signed out, otherwise sign-in starts with
                // no callback.
                if (socialApi.isLoggedIn()) {
                    socialApi.signOut();
                } else {
                    socialApi.signIn(null);
                }
                break;
            }

            case MORE_GAMES: {
            	// The offers list is read from MoreGamesOffers at press time and handed to the
            	// popup under "OFFERS_LIST".
            	openDialog(OffersScreen.class, "OFFERS_LIST", GameApp.getService(MoreGamesOffers.class).getOffers());
            	break;
            }

            // These types, like the longer group below, fall through to a bare break and so do
            // nothing.
            case DAILY_BONUS_INFO:
            case HRITHIK_TUNE_PLAYER_BIKE_SCREEN:
            case REGISTER_NOW:
            case HPLAY:
            case RACE2:

            case COLLECT_FOR_GOLD:
            case COLLECT:
            case ANOTHER_CHALLENGE:
            case ADD_RESOURCE:
            case GET_NOW:
            	break;

            case DEALER_BIKES_LIST:
            case MOD_INFO_BANK_SCREEN_MODES:
            case APPLY_PAINT:
            case RENAME_PLAYER:
            case BUY_MODS_FOR_CREDITS:
            case BUY_MODS_FOR_GOLD:
            case DELETE_TUNE:
            case RENAME_TUNE:
            case AUTO_TUNE_SAVE_TUNE:
            case AUTO_TUNE_TEST_DRIVE:
            case AUTO_TUNE:
            case BUY_TUNE:
            case SELL_PLAYER_BIKE_POPUP:
            case BUY_BIKE_FOR_CREDITS:
            case INSTALL_MODE:
            case SHARE_POPUP:
            case TOURNAMENT_REWARD_INFO:
            case RACE:
            case TEST_DRIVE:
            case ADD_FRIEND:
            case REMOVE_FRIEND:
            case FIND_FRIEND:
            case GOOGLE_LEADER_BOARD:
            case GOOGLE_ARCHIVES:
            case WATCH_VIDEO_FOR_RESOURCE:
                break;

            case SHARE: {
                GameApp.getService(ScreenshotApi.class).shareScreenshot();
                break;
            }

            default: {
            	// Reached only by types that have no case above; the message names the type via
            	// its toString.
            	modelApi.queueText("Not implemented: " + type);
            }
        }
    }

    /**
     * Passes the varargs unchanged to showScreen, so callers must give keys and values in
     * alternating order.
     */
    private void openScreen(Class<? extends Screen> clazz, Object... args) {
        screenApi.showScreen(clazz, args);
    }

    private FramedPopup openDialog(Class<? extends FramedPopup> clazz, Object... args) {
        // A new popup is built per call and filled with the key/value data before it is shown.
        FramedPopup popup = ReflectUtils2.newInstance2(clazz);
        popup.putData(args);
        screenApi.showPopup(popup);
        return popup;
    }

    private void openPlayerBikeList() {
        // The popup receives the owned bikes, the current one as the selection, and a listener run
        // when a bike is picked.
        openDialog(BikeListPopup.class,
                "BIKE_LIST", GameApp.getService(PlayerApi.class).getBikes(),
                "SELECTED_BIKE", GameApp.getService(PlayerApi.class).getPlayerBike(),
                "SELECTED_BIKE_LISTENER", new Callbacks.Callback<BikeSetup>() {
                    @Override
                    public void call(BikeSetup bikeSetup) {
                        // The picked bike becomes the player bike through PlayerApi, so later
                        // UPGRADE, TUNE and PAINT presses use it.
                        GameApp.getService(PlayerApi.class).setPlayerBike(bikeSetup);
                    }
                }
        );
    }
}
