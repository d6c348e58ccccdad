package com.telrilin.bikes.api;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.StringKeyStorable;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.upgrade.ModifierRarity;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;

/**
 * The riders battle daily bonus: the first battle won on a day pays that day's bonus. Winning on
 * following days climbs the five-day ladder, which starts over after day 5 or after a day
 * without a claim.
 */
public class DailyBonusApi extends NoticeConsumerBase implements Startable {
    public static final String dailyBonusAddedNotice = getNoticePrefix(DailyBonusApi.class) + "EVENT_DAILY_BONUS_ADDED";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String KEY_LAST_DAY = "last_claim_day";
    private static final String KEY_LAST_BONUS = "last_claim_bonus";

    private StringKeyStorable storage;

    @Override
    public final void start() {
        storage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("f16.save", "SAVE_KEY_PLACEHOLDER_F16"));
    }

    private static long today() {
        return System.currentTimeMillis() / DAY_MILLIS;
    }

    public final boolean isTodayClaimed() {
        return storage.getLong(KEY_LAST_DAY) == today();
    }

    /**
     * The bonus claimed last while the ladder still runs (claimed today or yesterday), else null.
     */
    public final RiderBattleDailyBonus getLastClaimedBonus() {
        if (!storage.containsKey(KEY_LAST_DAY) || today() - storage.getLong(KEY_LAST_DAY) > 1) {
            return null;
        }
        return RiderBattleDailyBonus.values()[storage.getInt(KEY_LAST_BONUS, 0)];
    }

    /**
     * Today's bonus, whether claimed yet or not.
     */
    public final RiderBattleDailyBonus getCurrentBonus() {
        RiderBattleDailyBonus last = getLastClaimedBonus();
        if (last == null) {
            return RiderBattleDailyBonus.DAY_1;
        }
        return isTodayClaimed() ? last : last.next();
    }

    /**
     * Tomorrow's bonus, if the ladder is kept.
     */
    public final RiderBattleDailyBonus getNextBonus() {
        return getCurrentBonus().next();
    }

    /**
     * Pays the bonus, a mod bonus as a mod for the given bike level, and fires
     * dailyBonusAddedNotice. Does nothing when today's bonus is already claimed.
     */
    public final void claimBonus(RiderBattleDailyBonus bonus, int level) {
        if (isTodayClaimed()) {
            return;
        }
        PlayerApi player = GameApp.getService(PlayerApi.class);
        if (bonus.rarity != null) {
            player.addRandomMod(bonus.rarity, level);
        } else {
            player.addResource(bonus.reward);
        }
        storage.put(KEY_LAST_DAY, today());
        storage.put(KEY_LAST_BONUS, bonus.ordinal());
        fireNotice(dailyBonusAddedNotice, bonus);
    }

    public enum RiderBattleDailyBonus {
        DAY_1(new ResourceValue(ResourceType.CREDITS, 500), null, Region.bonus.bonus1, Region.bonus.bg_arrow),
        DAY_2(new ResourceValue(ResourceType.CREDITS, 1000), null, Region.bonus.bonus2, Region.bonus.bg_arrow),
        DAY_3(new ResourceValue(ResourceType.STREET_MOD, 1), ModifierRarity.STREET, Region.bonus.bonus3, Region.bonus.bg_arrow),
        DAY_4(new ResourceValue(ResourceType.CREDITS, 2000), null, Region.bonus.bonus4, Region.bonus.bg_arrow),
        DAY_5(new ResourceValue(ResourceType.PRO_MOD, 1), ModifierRarity.PRO, Region.bonus.bonus5, Region.bonus.bg_end);

        /**
         * Zero-based: DAY_1 is day 0.
         */
        public final int day;
        public final ResourceValue reward;
        public final RegionDescriptor img;
        public final RegionDescriptor bg;
        public final RegionDescriptor bgSelected;
        private final ModifierRarity rarity;

        RiderBattleDailyBonus(ResourceValue reward, ModifierRarity rarity, RegionDescriptor img, RegionDescriptor bg) {
            this.day = ordinal();
            this.reward = reward;
            this.rarity = rarity;
            this.img = img;
            this.bg = bg;
            this.bgSelected = Region.bonus.arrow_highlight;
        }

        final RiderBattleDailyBonus next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public enum RiderBattleBubble {
        TODAY(Region.bonus.bubble_today, Region.bonus.bubble_today_glow, "Today"),
        TOMORROW(Region.bonus.bubble_tomorrow, Region.bonus.bubble_tomorrow_glow, "Tomorrow");

        public final RegionDescriptor bubble;
        public final RegionDescriptor glow;
        public final String text;

        RiderBattleBubble(RegionDescriptor bubble, RegionDescriptor glow, String text) {
            this.bubble = bubble;
            this.glow = glow;
            this.text = text;
        }
    }
}
