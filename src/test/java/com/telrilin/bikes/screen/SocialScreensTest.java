package com.telrilin.bikes.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.GameScript;
import com.telrilin.bikes.api.ChallengeApi;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TFriendsService;
import com.telrilin.drbikes.server.protocol.user.TUser;
import com.telrilin.drbikes.server.protocol.user.TUsersService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The social screens as a player reaches them from the garage, one game run per screen group.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

    private static final String MENU_BUTTON = "com.telrilin.bikes.ui.components.MenuButton";

    private static void assertScreen(String name, String screen) {
        assertTrue(screen, screen.startsWith("screen com.telrilin.bikes.screen." + name + "\n"));
    }

    /**
     * The garage's settings button's transfer entry opens the profile transfer choice, which its
     * cross closes. The friends button opens the friends screen on the players met (none for a new
     * player, so nothing to add from them); the friends tab offers to add a friend by name. A
     * friend known to the server, added by name, shows the friend's record, and racing it ends on
     * the friend race's reward, whose double-reward offer takes a tap.
     */
    @Test
    public void profileTransferAndFriendsOpenFromTheGarage() throws Exception {
        ScreenPlayer.run(player -> {
            assertScreen("GarageScreen", player.send(GameScript.TO_GARAGE));
            String settings = player.pressChild("SettingsMenuPanel", MENU_BUTTON, 0, 30);
            assertTrue(settings, settings.contains("ActionSelectPopup"));
            String transfer = player.pressText("TRANSFER PROFILE", 30);
            assertTrue(transfer, transfer.contains("ProfileSetupScreen") && transfer.contains("text=\"Confirm\"")
                    && transfer.contains("text=\"Cancel\""));
            assertFalse(transfer, transfer.contains("ActionSelectPopup"));
            String closed = player.pressChild("ProfileSetupScreen", "com.badlogic.gdx.scenes.scene2d.ui.CImage", 1, 30);
            assertScreen("GarageScreen", closed);
            assertFalse(closed, closed.contains("ProfileSetupScreen"));

            String friends = player.pressChild("SettingsMenuPanel", MENU_BUTTON, 1, 60);
            assertScreen("FriendsScreen", friends);
            assertTrue(friends, friends.contains("text=\"Players met\"") && friends.contains("FriendsListPanel"));
            assertTrue(friends, friends.contains("text=\"5000\""));
            assertFalse(friends, friends.contains("text=\"ADD\""));
            String tab = player.pressText("Friends", 60);
            assertTrue(tab, tab.contains("text=\"ADD\""));
            String popup = player.pressText("ADD", 30);
            assertTrue(popup, popup.contains("AddFriendPopup"));

            // a friend on another phone: known to the server, with a quarter mile at the level of the player's bike
            TUser friend = new TUsersService.Client(ScreenPlayer.server("users/")).registerUser(OsType.ANDROID, "");
            TRaceData race = ScreenPlayer.quarterMileOnPlayersBike();
            new TFriendsService.Client(ScreenPlayer.server("friends/")).saveRace(friend.getUserId(), race, 30000);
            int level = ((TBikeLevel) race.getBike().getFieldValue(race.getBike().fieldForId(3))).getValue();
            // the player types the friend's name, as on a keyboard, and sends it
            player.pressChild("AddFriendPopup", "EditableTextField2", 0, 5);
            player.send("type " + friend.getName() + "\n");
            String added = player.pressChild("AddFriendPopup", "com.telrilin.bikes.ui.components.controls.MenuButton", 0, 60);
            assertScreen("FriendsScreen", added);
            assertTrue(added, added.contains("text=\"" + friend.getName() + " added\"")
                    && added.substring(added.indexOf("FriendsListPanel ")).contains("text=\"" + friend.getName() + "\""));
            // the friend's level 1 quarter mile, and a bike of that level to race it with
            assertTrue(added, Pattern.compile("text=\"Lvl \\[#ff8a00ff\\]" + level + "\"[^\\n]*\\n[^\\n]*text=\"30.000 s\"").matcher(added).find());
            assertTrue(added, added.contains("text=\"RACE AGAINST A RIVAL\""));
            // five more friends, added the same way: the six friends' rows lie inside their list, which they fit, so it keeps its panel's height, and stand from its top; the first friend's records inside their panel
            TUser last = null;
            for (int i = 0; i < 5; i++) {
                last = new TUsersService.Client(ScreenPlayer.server("users/")).registerUser(OsType.ANDROID, "");
                player.pressText("ADD", 30);
                player.pressChild("AddFriendPopup", "EditableTextField2", 0, 5);
                player.send("type " + last.getName() + "\n");
                added = player.pressChild("AddFriendPopup", "com.telrilin.bikes.ui.components.controls.MenuButton", 0, 60);
            }
            // toasts show one after another, four seconds each: the last one's comes later than its add
            for (int i = 0; i < 30 && !added.contains("text=\"" + last.getName() + " added\""); i++) {
                added = player.send("wait 60\n");
            }
            assertTrue(added, added.contains("text=\"" + last.getName() + " added\"") && added.split("FriendRow ").length == 7
                    && added.contains("text=\"30.000 s\""));
            assertInside(added, "ModelItemList", "FriendRow");
            Matcher list = Pattern.compile("FriendsListPanel \\[\\d+,\\d+ \\d+x(\\d+)\\]\\n.*\\n.*ModelItemList \\[\\d+,(\\d+) \\d+x(\\d+)\\]\\n.*\\n.*\\n.*ViewItemsMenu \\[\\d+,(\\d+) ").matcher(added);
            assertTrue(added, list.find() && list.group(1).equals(list.group(3)) && list.group(2).equals(list.group(4)));
            assertInside(added, "DistanceRecordsPanel", "RecordRow");
            String racing = player.pressText("RACE AGAINST A RIVAL", 100);
            for (int i = 0; i < 20 && racing.startsWith("screen com.telrilin.bikes.screen.race.RaceLoadingScreen\n"); i++) {
                racing = player.send("wait 60\n");
            }
            assertScreen("race.RaceScreen", racing);
            String shift = "tap 495 380\ntap 530 440\nwait 60\n";
            String result = player.send("tap 708 252\nwait 240\n" + shift + shift + shift + shift + "wait 600\n");
            for (int i = 0; i < 30 && result.startsWith("screen com.telrilin.bikes.screen.race.RaceScreen\n"); i++) {
                result = player.send("wait 60\n");
            }
            // won against the friend's 30 s, and paid
            assertScreen("race.RaceResultRewardScreen", result);
            String lost = result.substring(result.indexOf("LoseResultPanel "), result.indexOf("RaceRewardsFullPanel "));
            assertTrue(result, lost.contains("text=\"" + friend.getName() + "\"") && lost.contains("text=\"30.0 s\""));
            int reward = resources(result)[0] - resources(added)[0];
            assertTrue(result, reward > 0 && result.substring(result.indexOf("RaceRewardsFullPanel ")).contains("text=\"" + reward + "\""));
            // the win's double-reward offer has its icon's size, on the screen, and a tap there takes it (it leaves the result)
            Matcher offer = Pattern.compile("VideoAdButton \\[(\\d+),(\\d+) (\\d+)x(\\d+)\\]").matcher(result);
            assertTrue(result, offer.find());
            int x = Integer.parseInt(offer.group(1)), width = Integer.parseInt(offer.group(3));
            assertTrue(result, width > 0 && x + width <= 800);
            String taken = player.send("tap " + (x + width / 2) + " " + (Integer.parseInt(offer.group(2)) + Integer.parseInt(offer.group(4)) / 2) + "\nwait 60\n");
            assertFalse(taken, taken.startsWith("screen com.telrilin.bikes.screen.race.RaceResultRewardScreen\n"));
        });
    }

    /** The profile header's button opens the player's statistics: no best times yet. */
    @Test
    public void careerStatsOpenFromTheProfileHeader() throws Exception {
        ScreenPlayer.run(player -> {
            assertScreen("GarageScreen", player.send(GameScript.TO_GARAGE));
            String stats = player.pressChild("ProfileHeader", MENU_BUTTON, 0, 60);
            assertScreen("CareerStatsScreen", stats);
            assertTrue(stats, stats.split("TotalStatsRow ").length == 4 && stats.contains("text=\"Player1\""));
            // its MY STATUS and TROPHIES buttons within the screen
            Matcher menu = Pattern.compile("ViewItemsMenu \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(stats);
            assertTrue(stats, menu.find() && Integer.parseInt(menu.group(1)) >= 0 && Integer.parseInt(menu.group(2)) >= 0
                    && Integer.parseInt(menu.group(1)) + Integer.parseInt(menu.group(3)) <= 800
                    && Integer.parseInt(menu.group(2)) + Integer.parseInt(menu.group(4)) <= 480);
            // the three best-time rows apart from each other, on screen and above that menu
            Matcher row = Pattern.compile("TotalStatsRow \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(stats);
            ArrayList<int[]> rows = new ArrayList<>();
            while (row.find())
                rows.add(new int[]{Integer.parseInt(row.group(1)), Integer.parseInt(row.group(2)),
                        Integer.parseInt(row.group(3)), Integer.parseInt(row.group(4))});
            rows.sort((a, b) -> a[1] - b[1]);
            int bottom = 0;
            for (int[] r : rows) {
                assertTrue(stats, r[1] >= bottom && r[0] >= 0 && r[0] + r[2] <= 800);
                bottom = r[1] + r[3];
            }
            assertTrue(stats, bottom > 0 && bottom <= Integer.parseInt(menu.group(2)));
        });
    }

    /**
     * From the race menu: the riders battle's daily bonus button shows the five days and today's
     * reward; the challenges badge shows the six challenges of the day, the completions left
     * before a spin and no spins, so the wheel stays shut; six completions earn a spin, and a fling
     * spins the wheel, which pays the sector it stops on.
     */
    @Test
    public void dailyBonusAndChallengesOpenFromTheRaceMenu() throws Exception {
        ScreenPlayer.run(player -> {
            assertScreen("GarageScreen", player.send(GameScript.TO_GARAGE));
            String modes = player.pressText("RACE AGAINST A RIVAL", 60);
            assertScreen("RaceSelectScreen", modes);
            // a press on a mode that slides off it and is let go elsewhere picks no mode: the career stays
            int[] rivals = ScreenPlayer.bounds(modes, "Face to face");
            int middle = rivals[1] + rivals[3] / 2;
            String slid = player.send("drag " + (rivals[0] + rivals[2] / 2) + " " + middle + " 790 " + middle + "\nwait 30\n");
            assertTrue(slid, slid.contains("CareerGameModeItem") && !slid.contains("RivalsPanel"));
            String battle = player.pressText("Riders battle", 30);
            assertTrue(battle, battle.contains("NextBonusGroup") && battle.contains("text=\"Daily bonus:\""));
            String bonus = player.pressChild("NextBonusGroup", MENU_BUTTON, 0, 30);
            assertTrue(bonus, bonus.contains("DailyBonusPopup") && bonus.contains("Day 1: [#ffffffff]Today you can win")
                    && bonus.contains("text=\"Day 5\"") && bonus.contains("text=\"500\""));
            String closed = player.pressChild("DailyBonusPopup", "com.badlogic.gdx.scenes.scene2d.ui.CImage", 1, 30);
            assertFalse(closed, closed.contains("DailyBonusPopup"));

            String challenges = player.pressText("Challenges", 60);
            assertScreen("ChallengesScreen", challenges);
            assertTrue(challenges, challenges.split("ChallengeItem ").length == 7);
            // only a wealthy rider's row shows a reward row besides its two prizes (the others show their value there)
            Matcher row = Pattern.compile("\\n( *)\\S*\\.ChallengeItem \\[[^\\n]*((?:\\n\\1 .*)*)").matcher(challenges);
            while (row.find()) {
                assertTrue(row.group(2), row.group(2).contains("Wealthy Rider") || row.group(2).split("\\.ResourceTextRow \\[").length <= 3);
            }
            // the tutorial race may have completed one of the day's challenges, which are drawn at random
            int[] left = new int[1];
            CountDownLatch read = new CountDownLatch(1);
            Gdx.app.postRunnable(() -> {
                left[0] = ChallengeApi.spinThreshold - GameApp.getService(ChallengeApi.class).getCompleted();
                read.countDown();
            });
            read.await();
            assertTrue(challenges, challenges.contains("complete [#ff8a00]" + left[0] + " [#ffffff]challenges to spin"));
            assertTrue(challenges, challenges.contains("text=\"COLLECTIBLES\""));
            assertScreen("ChallengesScreen", player.pressAfter("COLLECTIBLES", "com.badlogic.gdx.scenes.scene2d.ui.CImage", 0, 30));

            // six challenges completed (as each completion counts them) earn a spin: the wheel opens
            Gdx.app.postRunnable(() -> {
                for (int i = 0; i < ChallengeApi.spinThreshold; i++) {
                    GameApp.getService(ChallengeApi.class).advanceCompleted();
                }
            });
            int[] before = resources(player.send("wait 10\n"));
            String wheel = player.pressAfter("COLLECTIBLES", "com.badlogic.gdx.scenes.scene2d.ui.CImage", 0, 60);
            assertScreen("SectorWheelScreen", wheel);
            assertTrue(wheel, wheel.split("SectorItemView ").length == 17);
            // a finger's fling from the wheel's left across the screen spins it; where it stops pays its
            // sector. The fling's speed comes from the moves' clock, so a pause on a busy machine may
            // slow it: while the wheel stands (its first sector where it was) the finger flings again
            Matcher bounds = Pattern.compile("SectorWheelScreen\\$1 \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(wheel);
            Matcher sector = Pattern.compile("SectorItemView \\[[^\\]]*\\]").matcher(wheel);
            assertTrue(wheel, bounds.find() && sector.find());
            int y = Integer.parseInt(bounds.group(2)) + Integer.parseInt(bounds.group(4)) / 2;
            String fling = "drag " + (Integer.parseInt(bounds.group(1)) + 10) + " " + y + " 799 " + y + "\n";
            String spun = player.send(fling);
            for (int i = 0; i < 3 && spun.contains(sector.group()); i++) {
                spun = player.send(fling);
            }
            for (int i = 0; i < 40 && spun.startsWith("screen com.telrilin.bikes.screen.SectorWheelScreen\n"); i++) {
                spun = player.send("wait 60\n");
            }
            int[] after = resources(spun);
            if (spun.startsWith("screen com.telrilin.bikes.screen.CollectibleScreen\n")) {
                // a part: shown on its bike, the only part held
                assertTrue(spun, spun.split("CollectibleItemView ").length == 2 && Arrays.equals(before, after));
            } else {
                // credits (10000, 20000) or nitro (50, 100) added, back on the challenges
                assertScreen("ChallengesScreen", spun);
                boolean paid = after[1] == before[1] && (after[0] - before[0] == 10000 && after[2] == before[2]
                        || after[0] - before[0] == 20000 && after[2] == before[2]
                        || after[0] == before[0] && (after[2] - before[2] == 50 || after[2] - before[2] == 100));
                assertTrue(spun, paid);
            }
        });
    }

    /** Every shown row of the class lies inside the first shown panel of the other class. */
    private static void assertInside(String screen, String panelClass, String rowClass) {
        Matcher panel = Pattern.compile("\\." + panelClass + " \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(screen);
        Matcher row = Pattern.compile("\\." + rowClass + " \\[(-?\\d+),(-?\\d+) (\\d+)x(\\d+)\\]").matcher(screen);
        assertTrue(screen, panel.find() && row.find());
        do {
            int[] p = new int[4], r = new int[4];
            for (int i = 0; i < 4; i++) {
                p[i] = Integer.parseInt(panel.group(i + 1));
                r[i] = Integer.parseInt(row.group(i + 1));
            }
            assertTrue(screen, r[0] >= p[0] && r[0] + r[2] <= p[0] + p[2] && r[1] >= p[1] && r[1] + r[3] <= p[1] + p[3]);
        } while (row.find());
    }

    /** The credits, gold and nitro the resource header shows. */
    private static int[] resources(String screen) {
        Matcher header = Pattern.compile("\\n( *)\\S*\\.ResourceHeader [^\\n]*((?:\\n\\1 .*)*)").matcher(screen);
        assertTrue(screen, header.find());
        Matcher amount = Pattern.compile("text=\"(\\d+)\"").matcher(header.group(2));
        int[] amounts = new int[3];
        for (int i = 0; i < 3; i++) {
            assertTrue(screen, amount.find());
            amounts[i] = Integer.parseInt(amount.group(1));
        }
        return amounts;
    }

    /**
     * The challenges screen's collectibles button shows the first collectible bike with no parts
     * yet, so it offers the parts for gold, not to collect it.
     */
    @Test
    public void collectiblesOpenFromTheChallenges() throws Exception {
        ScreenPlayer.run(player -> {
            assertScreen("GarageScreen", player.send(GameScript.TO_GARAGE));
            assertScreen("RaceSelectScreen", player.pressText("RACE AGAINST A RIVAL", 60));
            assertScreen("ChallengesScreen", player.pressText("Challenges", 60));
            String collectibles = player.pressText("COLLECTIBLES", 60);
            assertScreen("CollectibleScreen", collectibles);
            assertTrue(collectibles, collectibles.contains("text=\"1949 Trophy\"")
                    && collectibles.contains("text=\"No collectibles yet. Win races to collect bike parts.\""));
            assertTrue(collectibles, collectibles.contains("text=\"CHALLENGES\""));
            assertFalse(collectibles, collectibles.contains("text=\"COLLECT\""));
            // another challenge is paid in gold through the server, which a new player has none of
            assertScreen("ChallengesScreen", player.pressText("CHALLENGES", 60));
            String spend = player.pressChild("ChallengeItem", "com.telrilin.bikes.ui.components.MenuButton", 0, 60);
            assertTrue(spend, spend.contains("ResourceDetailsPopup") && spend.contains("text=\"Not enough Gold\""));
        });
    }
}
