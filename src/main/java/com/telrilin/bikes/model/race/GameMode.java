/*
 * Defines each race mode and what is needed to show and run it. That covers an online flag, the
 * image on the selection screen, translated title, description and button text, and the component
 * class for its entry. It also names the screen opened to play it and the screen or popup shown
 * afterwards. Components and screens are held as Class objects, not instances. Every text is
 * translated once, when the enum loads, through LocalizationManager.
 */
package com.telrilin.bikes.model.race;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.BaseScreen;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.BaseMenuScreen;
import com.telrilin.bikes.screen.BestRacesScreen;
import com.telrilin.bikes.screen.CareerMapScreen;
import com.telrilin.bikes.screen.CareerMapScreen2;
import com.telrilin.bikes.screen.FriendsScreen;
import com.telrilin.bikes.screen.RaceResultScreen;
import com.telrilin.bikes.screen.race.BonusRewardPopup;
import com.telrilin.bikes.screen.race.RaceCountdownScreen;
import com.telrilin.bikes.screen.race.RaceLoseScreen;
import com.telrilin.bikes.screen.race.RaceResultEloScreen;
import com.telrilin.bikes.screen.race.RaceResultRewardScreen;
import com.telrilin.bikes.screen.race.RaceResultSimpleScreen;
import com.telrilin.bikes.screen.race.RaceRewardPopup;
import com.telrilin.bikes.screen.race.RaceRewardScreen;
import com.telrilin.bikes.screen.race.RaceScreen;
import com.telrilin.bikes.screen.race.SummaryRewardPopup;
import com.telrilin.bikes.screen.race.TournamentResultScreen;
import com.telrilin.bikes.ui.components.raceselection.BaseGameModeItem;
import com.telrilin.bikes.ui.components.raceselection.BetGameModeItem;
import com.telrilin.bikes.ui.components.raceselection.CareerGameModeItem;
import com.telrilin.bikes.ui.components.raceselection.FriendInvitePanel;
import com.telrilin.bikes.ui.components.raceselection.GameModeItem;
import com.telrilin.bikes.ui.components.raceselection.SimpleGameModeItem;
import com.telrilin.bikes.ui.components.raceselection.RaceLimitGameModeItem;
import com.telrilin.bikes.ui.components.raceselection.RivalsPanel;
import com.telrilin.bikes.ui.components.raceselection.TicketGameModeItem;

public enum GameMode {
    /**
     * Only the first eight modes have an image, and each has its own title id.
     */
    QUICK_RACE(false, Region.race_selection.quick_race, (short) 36, SimpleGameModeItem.class, (short) 163, (short) 161, RaceScreen.class, RaceResultSimpleScreen.class),
    CAREER(false, Region.race_selection.career, (short) 37, CareerGameModeItem.class, (short) 164, (short) 162, CareerMapScreen.class, SummaryRewardPopup.class),
    BEST_RACES(true, Region.race_selection.best_races, (short) 39, GameModeItem.class, (short) 165, (short) 162, BestRacesScreen.class, RaceRewardPopup.class),
    FRIENDS(true, Region.race_selection.friends, (short) 43, FriendInvitePanel.class, (short) 166, (short) 162, FriendsScreen.class, RaceResultRewardScreen.class),
    FACE_TO_FACE(true, Region.race_selection.face2face, (short) 40, RivalsPanel.class, (short) 167, (short) 161, RaceScreen.class, RaceResultEloScreen.class),
    TOURNAMENT(true, Region.race_selection.tournament, (short) 45, TicketGameModeItem.class, (short) 168, (short) 162, CareerMapScreen2.class, TournamentResultScreen.class),
    RIDERS_BATTLE(true, Region.race_selection.riders_battle, (short) 42, RaceLimitGameModeItem.class, (short) 169, (short) 161, RaceScreen.class, RaceRewardScreen.class),
    BET_AND_RACE(true, Region.race_selection.betnrace, (short) 41, BetGameModeItem.class, (short) 170, (short) 161, RaceScreen.class, BonusRewardPopup.class),
    /**
     * The last three modes have a null image and share text id 50 and BetGameModeItem, so they
     * show the same title; check image before drawing it.
     */
    TEST_DRIVE(false, null, (short) 50, BetGameModeItem.class, (short) 170, (short) 161, RaceScreen.class, RaceLoseScreen.class),
    HRITHIK_DRIVE(false, null, (short) 50, BetGameModeItem.class, (short) 170, (short) 161, RaceScreen.class, RaceResultScreen.class),
    TUTORIAL_RACE(false, null, (short) 50, BetGameModeItem.class, (short) 170, (short) 161, RaceCountdownScreen.class, RaceResultSimpleScreen.class);

    /**
     * Six modes set this, from BEST_RACES to BET_AND_RACE; QUICK_RACE, CAREER and the last three
     * are false.
     */
    public final boolean online;
    public final RegionDescriptor image;
    /** display title */
    public final String text;
    /** short description of mode */
    public final String description;
    /** display button text */
    public final String buttonText;
    /** display game item component */
    public final Class<? extends BaseGameModeItem> clazz;
    /** screen opened for the mode */
    public final Class<? extends BaseScreen> screen;
    /**
     * Result classes, popups included, must extend BaseMenuScreen, a narrower bound than screen
     * has.
     */
    public final Class<? extends BaseMenuScreen> resultScreen;

    /**
     * Text ids arrive as shorts and go straight to translate. The resulting final strings never
     * change after the enum loads, even if the language does.
     */
    GameMode(boolean online, RegionDescriptor image, short textId, Class<? extends BaseGameModeItem> clazz, short descriptionId,
             short buttonTextId, Class<? extends BaseScreen> screen, Class<? extends BaseMenuScreen> resultScreen) {
        this.online = online;
        this.image = image;
        this.text = LocalizationManager.translate(textId);
        this.description = LocalizationManager.translate(descriptionId);
        this.buttonText = LocalizationManager.translate(buttonTextId);
        this.clazz = clazz;
        this.screen = screen;
        this.resultScreen = resultScreen;
    }

}
