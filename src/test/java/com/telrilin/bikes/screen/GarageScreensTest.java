package com.telrilin.bikes.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrilin.bikes.GameScript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The garage and the screens its buttons open, each reached by a tap as a new player goes, with
 * the player's data on them. Tap positions are read from the garage's dump.
 */
@RunWith(RobolectricTestRunner.class)
public class GarageScreensTest {

    private static final String UPGRADE = "tap 94 440\n", TUNE = "tap 268 440\n", PAINT = "tap 443 440\n",
            DEALER = "press DEALER\n", BANK = "tap 769 23\n", MORE_GAMES = "tap 747 87\n", OPEN = "wait 100\ndump\n",
            // a new paint job may complete a "True color" challenge, whose toast covers the bottom buttons for 4.5 s
            TOAST_GONE = "wait 300\n";

    /** The screens of a run's dumps, in order. */
    private static String[] screens(String text) {
        return text.substring(text.indexOf("screen ")).split("\n(?=screen )");
    }

    /** The text of the label that follows the player's level badge: the player bike's name. */
    private static String bikeName(String screen) {
        Matcher m = Pattern.compile("LevelBadge [^\n]*\n(?:[^\n]*\n)*?[^\n]*CLabel text=\"1\"[^\n]*\n[^\n]*CLabel text=\"([^\"]+)\"").matcher(screen);
        assertTrue(screen, m.find());
        return m.group(1);
    }

    /** The bounds (x, y, width, height) of the first shown actor of the class (simple name) in the dump text. */
    private static int[] bounds(String screen, String className) {
        Matcher m = Pattern.compile("\\." + className + " \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(screen);
        assertTrue(className + " in " + screen, m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4))};
    }

    /** The colour pickers' knob positions in the dump text. */
    private static String knobs(String screen) {
        Matcher m = Pattern.compile("CImage \\[(-?\\d+,-?\\d+) 13x13\\]").matcher(screen);
        StringBuilder positions = new StringBuilder();
        while (m.find()) {
            positions.append(m.group(1)).append(' ');
        }
        return positions.toString();
    }

    /** Whether the box (x, y, width, height) lies inside the other. */
    private static boolean inside(int[] box, int[] other) {
        return box[0] >= other[0] && box[1] >= other[1] && box[0] + box[2] <= other[0] + other[2] && box[1] + box[3] <= other[1] + other[3];
    }

    @Test
    public void garageShowsThePlayersBikeCreditsAndItsButtonsAndPaintTheBike() throws Exception {
        String[] s = screens(GameScript.run(GameScript.TO_GARAGE + "dump\n" + MORE_GAMES + OPEN + "tap 736 57\nwait 60\n" + PAINT + OPEN
                + "drag 100 160 250 160\nwait 30\ndrag 600 250 700 170\nwait 60\ndump\ntap 660 465\n" + OPEN + TOAST_GONE + PAINT + OPEN));
        String garage = s[0], offers = s[1], paint = s[2];

        assertTrue(garage, garage.startsWith("screen com.telrilin.bikes.screen.GarageScreen\n"));
        assertTrue(garage, garage.contains("text=\"5000\""));
        for (String button : new String[] {"UPGRADE", "TUNE", "PAINT", "DEALER", "FREE GOODIES", "RACE AGAINST A RIVAL"}) {
            assertTrue(button, garage.contains("MenuButton") && garage.contains("text=\"" + button + "\""));
        }
        // icon-only buttons carry no word
        assertFalse(garage, garage.contains("text=\"BANK\""));
        // the screen's root is the screen, and its panels sit on it
        assertTrue(garage, garage.contains("scene2d.CGroup [0,0 800x480]\n      com.badlogic.gdx.scenes.scene2d.ui.CImage"));
        assertTrue(garage, garage.contains("menu.SettingsMenuPanel [550,56 250x63]"));
        assertFalse(bikeName(garage).isEmpty());
        // the bike has its art's size and sits in its panel; the logo (the frame's last image) is placed by its bottom left corner on the bike
        int[] bike = bounds(garage, "GarageBikeGroup");
        assertTrue(garage, bike[2] > 0 && bike[3] > 0 && inside(bike, bounds(garage, "BikeDetailPanel")));
        String frame = garage.substring(garage.indexOf(".BikeLogoGroup ["), garage.indexOf("AnimationEffectComponent", garage.indexOf(".BikeLogoGroup [")));
        int[] logo = bounds(frame.substring(frame.lastIndexOf(".CImage [")), "CImage");
        assertTrue(garage, inside(new int[] {logo[0], logo[1] + logo[3], 0, 0}, bike));
        // more games lists the server's two offers, the first at the list's top
        assertTrue(offers, offers.contains(".OffersScreen ") && offers.split("\\.PromoItem ").length == 3 && offers.contains("text=\"Stand-in offer 2\""));
        String promos = offers.substring(offers.indexOf(".PromoList ["));
        assertEquals(promos, bounds(promos, "ModelItemList")[1], bounds(promos, "PromoItem")[1]);

        assertTrue(paint, paint.startsWith("screen com.telrilin.bikes.screen.PaintBikeScreen\n"));
        assertTrue(paint, paint.contains("text=\"" + bikeName(garage) + "\"") && paint.contains("text=\"RANDOM\""));
        // a new hue and shade: APPLY shows its price, which is paid, and the bike keeps the paint (the pickers open on it)
        Matcher price = Pattern.compile("text=\"APPLY\".*\n.*ResourceValueRow2.*\n.*\n.*\n.*text=\"(\\d+)\"").matcher(s[3]);
        assertTrue(s[3], price.find() && s[4].contains("text=\"" + (5000 - Integer.parseInt(price.group(1))) + "\""));
        assertEquals(s[5], knobs(s[3]), knobs(s[5]));
    }

    @Test
    public void dealerOffersBikesAndATestDrive() throws Exception {
        // then buys the first bike for credits, taps buy for gold with no gold, presses back, picks level 9 in the level row and presses back
        String[] s = screens(GameScript.run(GameScript.TO_GARAGE + DEALER + OPEN
                + "tap 470 447\nwait 30\ndump\ntap 739 447\nwait 60\ndump\nback\nwait 60\ndump\ntap 748 80\nwait 60\ndump\nback\nwait 60\ndump\n"));
        String dealer = s[0];

        assertTrue(dealer, dealer.startsWith("screen com.telrilin.bikes.screen.BikeDealerScreen\n"));
        assertTrue(dealer, dealer.contains("text=\"BIKES\""));
        assertTrue(dealer, dealer.contains("text=\"TEST DRIVE\""));
        assertTrue(dealer, dealer.contains("text=\"Credits\"") && dealer.contains("text=\"5000\""));
        // both buy buttons show their price
        assertEquals(dealer, 3, dealer.split("\\.ResourceValueRow2 ").length);
        // each buy button pays in its own currency: the 5000 credit bike takes the credits (the header's first row), and gold runs short
        Matcher credits = Pattern.compile("ResourceTextRow [^\n]*\n[^\n]*\n[^\n]*\n[^\n]*text=\"(\\d+)\"").matcher(s[1]);
        assertTrue(s[1], credits.find() && credits.group(1).equals("0") && s[2].contains("text=\"Not enough Gold\""));
        // back closes the popup and stays on the dealer
        assertTrue(s[3], s[3].startsWith("screen com.telrilin.bikes.screen.BikeDealerScreen\n") && !s[3].contains("ResourceDetailsPopup"));
        // level 9 shows a level 9 bike for sale, with its prices
        assertTrue(s[4], Pattern.compile("LevelBadge [^\n]*\n[^\n]*\n[^\n]*CLabel text=\"9\"").matcher(s[4]).find() && s[4].split("\\.ResourceValueRow2 ").length == 3);
        // back with no popup goes to the garage, where the bought bike is the player's
        assertTrue(s[5], s[5].startsWith("screen com.telrilin.bikes.screen.GarageScreen\n") && bikeName(s[5]).equals(bikeName(dealer)));
    }

    @Test
    public void upgradeAndTuneShowThePlayersBike() throws Exception {
        String[] s = screens(GameScript.run(GameScript.TO_GARAGE + "dump\n" + UPGRADE + OPEN + "back\n" + OPEN + TUNE + OPEN
                + "press SAVE\nwait 30\ndump\ntap 400 199\nwait 30\ntap 370 113\ntype Mine\nwait 10\ntap 400 199\n" + OPEN));
        String garage = s[0], upgrade = s[1], tune = s[3];

        assertTrue(upgrade, upgrade.startsWith("screen com.telrilin.bikes.screen.UpgradeScreen\n"));
        assertEquals(bikeName(garage), bikeName(upgrade));
        // the category tabs stay on the screen
        Matcher tab = Pattern.compile("\\.UpgradeCategoryTab \\[(-?\\d+),\\d+ (\\d+)x").matcher(upgrade);
        assertTrue(upgrade, tab.find());
        do {
            assertTrue(upgrade, Integer.parseInt(tab.group(1)) >= 0 && Integer.parseInt(tab.group(1)) + Integer.parseInt(tab.group(2)) <= 800);
        } while (tab.find());
        for (String text : new String[] {"Engine", "Exhaust", "Nitro", "Turbo", "Wheels", "Weight", "Lvl 1", "Lvl 3"}) {
            assertTrue(text, upgrade.contains("text=\"" + text + "\""));
        }
        // the install button shows its price
        assertTrue(upgrade, upgrade.contains(".UpgradeInfoPanel ") && upgrade.contains(".ResourceValueRow2 "));
        assertTrue(s[2], s[2].startsWith("screen com.telrilin.bikes.screen.GarageScreen\n"));

        assertTrue(tune, tune.startsWith("screen com.telrilin.bikes.screen.BikeTuneScreen\n"));
        for (String text : new String[] {"AUTO TUNE", "TEST DRIVE", "SAVE", "LOAD", "STOCK TUNE", "Gearbox", "Nitro power"}) {
            assertTrue(text, tune.contains("text=\"" + text + "\""));
        }
        // the tuning sliders lie on the screen
        Matcher slider = Pattern.compile("\\.TuneSlider \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(tune);
        assertTrue(tune, slider.find());
        do {
            int[] box = {Integer.parseInt(slider.group(1)), Integer.parseInt(slider.group(2)), Integer.parseInt(slider.group(3)), Integer.parseInt(slider.group(4))};
            assertTrue(tune, inside(box, new int[] {0, 0, 800, 480}));
        } while (slider.find());
        // the distance items, spaced in scaled design units, stay within their selector's width
        String distances = tune.substring(tune.indexOf(".DistanceSelector ["));
        int[] selector = bounds(distances, "DistanceSelector"), items = bounds(distances, "ViewItemsMenu");
        assertTrue(distances, items[0] >= selector[0] && items[0] + items[2] <= selector[0] + selector[2]);
        // SAVE's slot popup shows its buy button with the price, greyed and taking no tap until the name is changed; bought, the tune has the typed name
        assertTrue(s[4], s[4].contains("BuyTuneScreen") && s[4].contains("ResourceValueRow2") && !s[5].contains("BuyTuneScreen") && s[5].contains("Mine\""));
    }

    @Test
    public void bankOffersItsCategories() throws Exception {
        // then opens the Tickets page, and on the Mods page picks level 2 and buys its street mods
        String[] s = screens(GameScript.run(GameScript.TO_GARAGE + BANK + OPEN + "tap 570 78\n" + OPEN + "tap 380 78\nwait 100\ntap 137 444\nwait 60\ndump\n"
                + "tap 131 389\nwait 120\ndump\n"));
        String bank = s[0];

        assertTrue(bank, bank.startsWith("screen com.telrilin.bikes.screen.BankScreen\n"));
        for (String text : new String[] {"Bank", "Credits", "Gold", "Mods", "Shields", "Tickets", "Offers", "5000"}) {
            assertTrue(text, bank.contains("text=\"" + text + "\""));
        }
        // the category tabs stay on the screen
        Matcher tab = Pattern.compile("\\.CategoryTab \\[(-?\\d+),\\d+ (\\d+)x").matcher(bank);
        assertTrue(bank, tab.find());
        do {
            assertTrue(bank, Integer.parseInt(tab.group(1)) >= 0 && Integer.parseInt(tab.group(1)) + Integer.parseInt(tab.group(2)) <= 800);
        } while (tab.find());
        // the pages lie across the list's middle: the tickets balance row and the mods level bookmarks on the screen
        int[] balance = ScreenPlayer.bounds(s[1].substring(s[1].indexOf(".TicketBankPage [")), "Tickets");
        assertTrue(s[1], balance[1] + balance[3] <= 480);
        String mods = s[2].substring(s[2].indexOf(".ModsBankPage ["), s[2].indexOf(".OfferBankPage ["));
        Matcher bookmark = Pattern.compile("\\.BookmarkItem \\[\\d+,(\\d+) \\d+x(\\d+)\\]").matcher(mods);
        for (int i = 0; i < 10; i++) {
            assertTrue(mods, bookmark.find() && Integer.parseInt(bookmark.group(1)) + Integer.parseInt(bookmark.group(2)) <= 480);
        }
        // level 2's street mods cost 3000, which their purchase takes, and the popup shows level 2 mods
        assertTrue(mods, mods.contains("text=\"3000\""));
        assertTrue(s[3], s[3].contains("text=\"2000\"") && s[3].contains("text=\"Buy mods\"") && s[3].contains("text=\"Lvl 2\""));
    }
}
