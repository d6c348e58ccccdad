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
     * cancel opens code entry (no submit before a code), its confirm the transfer, whose OK shows
     * once the word is typed; the back key there asks to quit, and OK uploads the profile to the
     * server, which answers with the code to enter on the other device; its OK asks to quit.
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
            assertFalse(code, code.contains("MenuButton text="));
            String garage = player.pressChild("CodeEntryScreen", IMAGE, 1, 30);
            assertTrue(garage, garage.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && !garage.contains("CodeEntryScreen"));

            player.pressChild("SettingsMenuPanel", MENU_BUTTON, 0, 30);
            player.pressText("TRANSFER PROFILE", 30);
            String transfer = player.pressText("Confirm", 30);
            assertTrue(transfer, transfer.contains("TransferScreen") && !transfer.contains("MenuButton text="));
            player.pressChild("TransferScreen", "EditableTextField2", 0, 10);
            String typed = player.send("type transfer\nwait 10\n");
            assertOnScreen(typed, "OK");
            String quit = player.send("back\nwait 30\n");
            assertTrue(quit, quit.contains("TransferScreen") && quit.contains("ExitConfirmPopup"));
            String stay = player.pressText("Cancel", 30);
            assertTrue(stay, stay.contains("TransferScreen") && !stay.contains("ExitConfirmPopup"));

            String message = player.pressText("OK", 120);
            assertTrue(message, message.contains("MessageScreen") && !message.contains("TransferScreen"));
            Matcher shown = Pattern.compile("text=\"Your code\".*\n.*CLabel text=\"(\\d{4}-\\d{4}-\\d{5})\"").matcher(message);
            assertTrue(message, shown.find());
            assertOnScreen(message, "OK");
            String exit = player.pressText("OK", 30);
            assertTrue(exit, exit.contains("MessageScreen") && exit.contains("ExitConfirmPopup"));
        });
    }
}
