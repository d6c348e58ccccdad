package com.telrilin.bikes.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.GameScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The garage's own popups, the profile card with the statistics, and the trophies, reached as a
 * new player reaches them, in one game run.
 */
@RunWith(RobolectricTestRunner.class)
public class TrophiesAndStatsScreensTest {

    private static final String MENU_BUTTON = "com.telrilin.bikes.ui.components.MenuButton";

    /** Clears a name field wherever its cursor stands (backspaces, then deletes), then types the name. */
    private static String retype(String name) {
        return "type " + new String(new char[20]).replace('\0', '\b') + new String(new char[20]).replace('\0', '\u007f') + name + "\n";
    }

    private static void assertScreen(String name, String screen) {
        assertTrue(screen, screen.startsWith("screen com.telrilin.bikes.screen." + name + "\n"));
    }

    /**
     * After the tutorial the garage shows its info; Sell keeps a new player's only bike; the bike
     * and the player are renamed through their name popups (cancel keeps the name). The profile
     * card opens the statistics with the renamed bike. The race menu lists the player's bikes; a
     * quick race offers to quit on the back key and, its quarter mile done, shows the trophy won,
     * which opens the trophies.
     */
    @Test
    public void garagePopupsStatisticsAndTrophiesAsANewPlayerReachesThem() throws Exception {
        ScreenPlayer.run(player -> {
            String toGarage = GameScript.TO_GARAGE;
            String info = player.send(toGarage.substring(0, toGarage.lastIndexOf("tap 400 387")));
            assertTrue(info, info.contains("InfoPopup") && info.contains("text=\"Race to earn credits, upgrade your bike and climb the ranks.\"")
                    && info.contains("text=\"OK\""));
            String garage = player.pressText("OK", 30);
            assertScreen("GarageScreen", garage);
            assertFalse(garage, garage.contains("InfoPopup"));

            String sell = player.pressChild("MainMenuBar", MENU_BUTTON, 0, 30);
            assertTrue(sell, sell.contains("text=\"You can't sell your only bike.\"") && !sell.contains("SellBikePopup"));

            String bikeName = player.pressChild("BikeNameGroup", "IconLabel", 0, 30);
            assertTrue(bikeName, bikeName.contains("TextPromptPopup") && bikeName.contains("text=\"Enter a name\"")
                    && bikeName.contains("text=\"Cancel\""));
            // the name as it stands can't be sent again: OK is greyed and takes no tap
            String unsent = player.tapText(bikeName, "OK", 10);
            assertTrue(unsent, unsent.contains("TextPromptPopup"));
            player.pressChild("TextPromptPopup", "CTextField", 0, 5);
            assertTrue(player.send(retype("Rocket")).contains("text=\"OK\""));
            String renamed = player.pressText("OK", 30);
            assertFalse(renamed, renamed.contains("TextPromptPopup"));
            assertTrue(renamed, renamed.contains("text=\"Rocket\""));

            String stats = player.pressChild("ProfileHeader", MENU_BUTTON, 0, 60);
            assertScreen("CareerStatsScreen", stats);
            assertTrue(stats, stats.contains("text=\"Player1\"") && stats.contains("text=\"0/110\"")
                    && stats.contains("text=\"MY STATUS\"") && stats.contains("text=\"TROPHIES\""));
            String playerName = player.pressChild("CGroup", MENU_BUTTON, 1, 30);
            assertTrue(playerName, playerName.contains("FilteredTextPopup") && playerName.contains("EditableTextField2 text=\"Player1\""));
            String cancelled = player.pressText("Cancel", 30);
            assertFalse(cancelled, cancelled.contains("FilteredTextPopup"));
            player.pressChild("CGroup", MENU_BUTTON, 1, 30);
            player.pressChild("FilteredTextPopup", "CTextField", 0, 5);
            player.send(retype("Rider42"));
            String named = player.pressText("OK", 60);
            assertFalse(named, named.contains("FilteredTextPopup") || named.contains("text=\"Player1\""));
            assertTrue(named, named.contains("text=\"Rider42\""));

            String status = player.pressText("MY STATUS", 60);
            assertScreen("StatsScreen", status);
            assertTrue(status, status.contains("text=\"Total races\"") && status.contains("text=\"Bikes in garage\"")
                    && status.contains("text=\"General\""));
            String bikes = player.pressText("Bikes", 30);
            assertTrue(bikes, bikes.contains("ItemGroupPanel") && bikes.contains("text=\"Rocket\"") && !bikes.contains("StatsPanel"));
            // the bike's records lie inside their panel, not over the General and Bikes tabs above it
            Matcher records = Pattern.compile("ItemGroupPanel \\[\\d+,(\\d+) \\d+x(\\d+)\\]\\n(?:.*\\n)*?.*BikeBestTimesRow \\[\\d+,(\\d+) \\d+x(\\d+)\\]").matcher(bikes);
            assertTrue(bikes, records.find() && Integer.parseInt(records.group(3)) >= Integer.parseInt(records.group(1))
                    && Integer.parseInt(records.group(3)) + Integer.parseInt(records.group(4)) <= Integer.parseInt(records.group(1)) + Integer.parseInt(records.group(2)));

            assertScreen("GarageScreen", player.send("back\nwait 60\n"));
            player.pressText("RACE AGAINST A RIVAL", 60);
            player.pressText("Quick race", 30);
            String list = player.pressChild("GameModeSelectionPanel", MENU_BUTTON, 0, 30);
            assertTrue(list, list.contains("BikeListPopup") && list.contains("BikeItem "));
            String picked = player.pressChild("BikeListPopup", "BikeItem", 0, 30);
            assertScreen("RaceSelectScreen", picked);
            assertFalse(picked, picked.contains("BikeListPopup"));
            assertScreen("race.RaceScreen", player.pressText("Race against a rival", 200));
            String quit = player.send("back\nwait 30\n");
            assertTrue(quit, quit.contains("RaceExitPopup") && quit.contains("text=\"Are you sure?\"")
                    && quit.contains("text=\"If you quit now, the race counts as lost.\"") && quit.contains("text=\"OK\""));
            String racing = player.pressText("Cancel", 30);
            assertScreen("race.RaceScreen", racing);
            assertFalse(racing, racing.contains("RaceExitPopup"));
            String shift = "tap 495 380\ntap 530 440\nwait 60\n";
            player.send("tap 708 252\nwait 240\n" + shift + shift + shift + shift);

            // the quarter mile under 12 s wins the first quarter mile trophy: its toast opens the trophies
            String awards = player.pressText("Quarter Mile I", 60);
            assertScreen("AwardsScreen", awards);
            Matcher unlocked = Pattern.compile("text=\"(\\d+)/93\"").matcher(awards);
            assertTrue(awards, unlocked.find() && Integer.parseInt(unlocked.group(1)) > 0);
            assertTrue(awards, awards.contains("text=\"All Awards\"") && awards.contains("text=\"Quarter mile\""));
        });
    }
}
