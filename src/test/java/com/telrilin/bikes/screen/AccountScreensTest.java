package com.telrilin.bikes.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.GameScript;
import com.telrilin.bikes.api.PlayerRegistration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings popup and what it opens (trademarks, the profile transfer choice, code entry and
 * the transfer itself), from the garage's settings button as a new player goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static final String MENU_BUTTON = "com.telrilin.bikes.ui.components.MenuButton";
    private static final String IMAGE = "com.badlogic.gdx.scenes.scene2d.ui.CImage";

    /** The shown button with the text lies on the 800x480 screen. */
    private static void assertOnScreen(String screen, String text) {
        Matcher m = Pattern.compile("MenuButton text=\"" + text + "\" \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(screen);
        assertTrue(text + "\n" + screen, m.find());
        int x = Integer.parseInt(m.group(1)), y = Integer.parseInt(m.group(2));
        assertTrue(m.group(), x >= 0 && y >= 0 && x + Integer.parseInt(m.group(3)) <= 800 && y + Integer.parseInt(m.group(4)) <= 480);
    }

    /**
     * Settings offer the game's toggles and the account buttons; the trademark notice closes by
     * its cross; connect asks the sign-in service and closes the settings. The transfer choice's
     * cancel opens code entry (its prompt above its submit, which is greyed before a code), which the back key closes; back again, with
     * no popup, asks to quit. The choice's confirm opens the transfer, whose OK takes a tap once the word
     * is typed and uploads the profile to the server, which answers with the code to enter on the
     * other device; its OK asks to quit.
     */
    @Test
    public void settingsTrademarkAndProfileTransferOpenFromTheGarage() throws Exception {
        ScreenPlayer.run(player -> {
            player.send(GameScript.TO_GARAGE);
            String settings = player.pressChild("SettingsMenuPanel", MENU_BUTTON, 0, 30);
            assertTrue(settings, settings.contains("ActionSelectPopup"));
            for (String text : new String[] {"Sounds", "Music", "Vibration", "Tire smoke", "Metric units",
                    "TRANSFER PROFILE", "SUPPORT", "PRIVACY POLICY", "TRADEMARKS", "connect"}) {
                assertTrue(text, settings.contains("text=\"" + text + "\""));
            }

            String trademark = player.pressText("TRADEMARKS", 30);
            assertTrue(trademark, trademark.contains("TrademarkPopup") && trademark.contains("text=\"Trademarks\""));
            String closed = player.pressChild("TrademarkPopup", IMAGE, 1, 30);
            assertTrue(closed, closed.contains("ActionSelectPopup") && !closed.contains("TrademarkPopup"));

            String login = player.pressText("connect", 30);
            assertTrue(login, login.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && !login.contains("ActionSelectPopup"));

            player.pressChild("SettingsMenuPanel", MENU_BUTTON, 0, 30);
            String choice = player.pressText("TRANSFER PROFILE", 30);
            assertTrue(choice, choice.contains("ProfileSetupScreen") && !choice.contains("ActionSelectPopup"));
            assertOnScreen(choice, "Confirm");
            assertOnScreen(choice, "Cancel");
            String code = player.pressText("Cancel", 30);
            assertTrue(code, code.contains("CodeEntryScreen") && code.contains("text=\"Enter the code\""));
            // the prompt, written from the top of its box, ends a line (the title's height) above Apply
            assertTrue(code, ScreenPlayer.bounds(code, "Enter the code from your other device.")[1] + ScreenPlayer.bounds(code, "Enter the code")[3]
                    <= ScreenPlayer.bounds(code, "Apply")[1]);
            // Apply is greyed and takes no tap before a code
            assertTrue(code, player.tapText(code, "Apply", 10).contains("CodeEntryScreen"));
            String garage = player.send("back\nwait 30\n");
            assertTrue(garage, garage.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && !garage.contains("CodeEntryScreen"));
            String quit = player.send("back\nwait 30\n");
            assertTrue(quit, quit.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && quit.contains("ExitConfirmPopup"));
            String stay = player.pressText("Cancel", 30);
            assertTrue(stay, stay.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && !stay.contains("ExitConfirmPopup"));

            player.pressChild("SettingsMenuPanel", MENU_BUTTON, 0, 30);
            player.pressText("TRANSFER PROFILE", 30);
            String transfer = player.pressText("Confirm", 30);
            assertTrue(transfer, transfer.contains("TransferScreen"));
            // OK is greyed and takes no tap before the word
            String untyped = player.tapText(transfer, "OK", 30);
            assertTrue(untyped, untyped.contains("TransferScreen") && !untyped.contains("MessageScreen"));
            player.pressChild("TransferScreen", "EditableTextField2", 0, 10);
            String typed = player.send("type transfer\nwait 10\n");
            assertOnScreen(typed, "OK");

            String message = player.pressText("OK", 120);
            assertTrue(message, message.contains("MessageScreen") && !message.contains("TransferScreen"));
            Matcher shown = Pattern.compile("text=\"Your code\".*\n.*CLabel text=\"(\\d{4}-\\d{4}-\\d{5})\"").matcher(message);
            assertTrue(message, shown.find());
            assertOnScreen(message, "OK");
            String exit = player.pressText("OK", 30);
            assertTrue(exit, exit.contains("MessageScreen") && exit.contains("ExitConfirmPopup"));
        });
    }

    /** The part of the run's text from the first dump that shows the popup on. */
    private static String shown(String run, String popup) {
        int at = run.indexOf("screen.popup." + popup + " ");
        assertTrue(popup + "\n" + run, at >= 0);
        return run.substring(run.lastIndexOf("\nscreen ", at) + 1);
    }

    /**
     * Connect in the settings signs the player in to Play Games, and the garage's arena banner
     * then opens the arena: the campaign from PlayerRegistration, its leaderboard button the
     * campaign standings; its play button asks an unregistered player to register, whose button
     * opens the form. The form asks again for an empty name and closes on a typed one. The settings
     * then offer disconnect, which signs out (connect again), and the banner signs in again by
     * itself before it opens the arena, whose play button now races the registered player.
     */
    @Test
    public void signingInOpensTheArenaAndRegistration() throws Exception {
        String campaign = "text=\"" + new PlayerRegistration().getCampaignInfo() + "\"";
        String run = GameScript.run(GameScript.TO_GARAGE
                + "tap 605 87\nuntil ActionSelectPopup\npress connect\nwait 60\n"
                + "tap 575 393\nuntil ArenaPopup\nwait 30\ndump\n"
                + "tap 759 439\nuntil CampaignLeaderboardPopup\nwait 30\ndump\ntap 786 14\nwait 60\n"
                + "tap 575 393\nuntil ArenaPopup\npress PLAY in ArenaPopup\nuntil RegisterPopup\nwait 30\ndump\n"
                + "press REGISTER NOW in RegisterPopup\nuntil RegisterFormPopup\nwait 30\ndump\n"
                + "press Register now in RegisterFormPopup\nwait 30\ndump\ntap 400 165\ntype Rider\npress Register now in RegisterFormPopup\nwait 60\n"
                + "tap 605 87\nuntil ActionSelectPopup\nwait 30\ndump\npress disconnect\nwait 60\n"
                + "tap 605 87\nuntil ActionSelectPopup\nwait 30\ndump\ntap 661 72\nwait 60\n"
                + "tap 575 393\nuntil ArenaPopup\nwait 30\ndump\npress PLAY in ArenaPopup\nuntil RaceScreen\nwait 30\ndump\n");
        String[] dumps = run.split("(?=\nscreen )");
        assertTrue(run, dumps.length == 9);

        String arena = shown(dumps[0], "ArenaPopup");
        assertTrue(arena, arena.contains(campaign) && arena.contains("text=\"PLAY\""));
        String standings = shown(dumps[1], "CampaignLeaderboardPopup");
        assertTrue(standings, standings.contains(campaign) && !standings.contains("ArenaPopup"));
        String register = shown(dumps[2], "RegisterPopup");
        assertTrue(register, register.contains("text=\"REGISTER NOW\"") && !register.contains("ArenaPopup"));
        String form = shown(dumps[3], "RegisterFormPopup");
        for (String text : new String[] {"Name", "Email", "Mobile", "Register now"}) {
            assertTrue(text + "\n" + form, form.contains("text=\"" + text + "\""));
        }
        String empty = shown(dumps[4], "RegisterFormPopup");
        assertTrue(empty, empty.contains("text=\"Please check your details\""));

        assertTrue(dumps[5], dumps[5].contains("text=\"disconnect\"") && !dumps[5].contains("Popup [0,0"));
        assertTrue(dumps[6], dumps[6].contains("text=\"connect\"") && !dumps[6].contains("text=\"disconnect\""));
        String again = shown(dumps[7], "ArenaPopup");
        assertTrue(again, again.contains(campaign) && !again.contains("ActionSelectPopup"));
        assertTrue(dumps[8], dumps[8].startsWith("\nscreen com.telrilin.bikes.screen.race.RaceScreen") && !dumps[8].contains("RegisterPopup"));
    }
}
