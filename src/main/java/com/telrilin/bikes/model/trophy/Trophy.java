/*
 * Defines the game's fixed set of trophies. Each constant carries its on and off icons, title,
 * description, starting value, target condition, comparison mode, credit reward and an optional
 * platform achievement id. Progress and completion are not kept on the constants but in the
 * TrophyApi service's values and completions stores, keyed by the constant, so every read and
 * write goes through GameApp.getService. setValue records a new progress value and tests it
 * against the condition with Check.intCheck. On the first pass it marks the trophy completed,
 * queues a TrophyCompletedPopup, fires EVENT_TROPHY_COMPLETED and, where an id is set, unlocks the
 * matching achievement through SocialApi.
 */
package com.telrilin.bikes.model.trophy;

import static com.telrilin.bikes.gen.Region.awards.trophy_tier1;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier1_off;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier2;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier2_off;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier3;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier3_off;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier4;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier4_off;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier5;
import static com.telrilin.bikes.gen.Region.awards.trophy_tier5_off;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.common.AnalyticsEventMapper.Check;
import cm.common.gdx.api.common.NoticeValueProvider;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.geom.IntValueHolder;

import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.api.TrophyApi;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.ResourceValue.ResourceType;
import com.telrilin.bikes.ui.components.trophy.TrophyCompletedPopup;

/**
 * Each constant holds only unchanging configuration. Its changing progress is read through
 * getValue and written through setValue from the IntValueHolder and NoticeValueProvider contracts,
 * so two readers of the same constant always see the same stored state.
 */
public enum Trophy implements NoticeValueProvider, IntValueHolder {
	// career
	CLIMBER_I(trophy_tier1, trophy_tier1_off, "CLIMBER I", "Win 3 side races in Career", 0, 3, Check.EQUALS, CreditRewards.CREDITS_100),
	CLIMBER_II(trophy_tier2, trophy_tier2_off, "CLIMBER II", "Win 10 side races in Career", 0, 10, Check.EQUALS, CreditRewards.CREDITS_200),
	CLIMBER_III(trophy_tier3, trophy_tier3_off, "CLIMBER III", "Win 25 side races in Career", 0, 25, Check.EQUALS, CreditRewards.CREDITS_500),
	CLIMBER_IV(trophy_tier4, trophy_tier4_off, "CLIMBER IV", "Win 45 side races in Career", 0, 45, Check.EQUALS, CreditRewards.CREDITS_1000),
	CLIMBER_V(trophy_tier5, trophy_tier5_off, "CLIMBER V", "Win 90 side races in Career", 0, 90, Check.EQUALS, CreditRewards.CREDITS_2000),

	/**
	 * Each career cup builds its own ResourceValue rather than using CreditRewards, because the
	 * amounts step up by 1000 per stage (2000 for stage 1 up to 10000 for stage 9). Each cup also
	 * passes an achievement id, so its first completion is reported to SocialApi as well.
	 */
	NEW_YORK_CUP(trophy_tier5, trophy_tier5_off, "Mumbai Cup", "Complete Career Stage 1", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 2000), "ACHIEVEMENT_ID_NEW_YORK_CUP"),
	TOKYO_CUP(trophy_tier5, trophy_tier5_off, "Tokyo Cup", "Complete Career Stage 2", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 3000), "ACHIEVEMENT_ID_TOKYO_CUP"),
	RIO_CUP(trophy_tier5, trophy_tier5_off, "Rio Cup", "Complete Career Stage 3", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 4000), "ACHIEVEMENT_ID_RIO_CUP"),
	SYDNEY_CUP(trophy_tier5, trophy_tier5_off, "Sydney Cup", "Complete Career Stage 4", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 5000), "ACHIEVEMENT_ID_SYDNEY_CUP"),
	PARIS_CUP(trophy_tier5, trophy_tier5_off, "Paris Cup", "Complete Career Stage 5", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 6000), "ACHIEVEMENT_ID_PARIS_CUP"),
	MOSCOW_CUP(trophy_tier5, trophy_tier5_off, "Moscow Cup", "Complete Career Stage 6", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 7000), "ACHIEVEMENT_ID_MOSCOW_CUP"),
	LONDON_CUP(trophy_tier5, trophy_tier5_off, "London Cup", "Complete Career Stage 7", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 8000), "ACHIEVEMENT_ID_LONDON_CUP"),
	BANGKOK_CUP(trophy_tier5, trophy_tier5_off, "Bangkok Cup", "Complete Career Stage 8", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 9000), "ACHIEVEMENT_ID_BANGKOK_CUP"),
	SAN_FRANCISCO_CUP(trophy_tier5, trophy_tier5_off, "San Francisco Cup", "Complete career Stage 9", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 10000), "ACHIEVEMENT_ID_SAN_FRANCISCO_CUP"),
	/**
	 * This title is fetched through LocalizationManager while the enum is being initialized, so the lookup
	 * must work the first time Trophy is touched.
	 */
	JOHANNESBURG_CUP(trophy_tier5, trophy_tier5_off, LocalizationManager.translate((short) 343), "Complete Career", 0, 1, Check.EQUALS,
			new ResourceValue(ResourceType.CREDITS, 15000), "ACHIEVEMENT_ID_JOHANNESBURG_CUP"),

	AGGRESSOR_I(trophy_tier1, trophy_tier1_off, "Aggressor I", "Gain Novice Rank", 18, 16, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	AGGRESSOR_II(trophy_tier2, trophy_tier2_off, "Aggressor II", "Gain Professional Rank", 18, 10, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	AGGRESSOR_III(trophy_tier3, trophy_tier3_off, "Aggressor III", "Gain Top Class Rank", 18, 6, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_1000),
	AGGRESSOR_IV(trophy_tier4, trophy_tier4_off, "Aggressor IV", "Gain Champion Rank", 18, 3, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_2000),
	AGGRESSOR_V(trophy_tier5, trophy_tier5_off, "Aggressor V", "Gain Legend Rank", 18, 1, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_5000),

	// f2f
	COMPETITOR_I(trophy_tier1, trophy_tier1_off, "Competitor I", "Participate 10 Face to Face races", 0, 10, Check.EQUALS, CreditRewards.CREDITS_100),
	/**
	 * The Face to Face groups from here down use a default of 0 and the EQUALS check, so they
	 * differ only in target count and reward.
	 */
	COMPETITOR_II(trophy_tier2, trophy_tier2_off, "Competitor II", "Participate 50 Face to Face races", 0, 50, Check.EQUALS, CreditRewards.CREDITS_200),
	COMPETITOR_III(trophy_tier3, trophy_tier3_off, "Competitor III", "Participate 100 Face to Face races", 0, 100, Check.EQUALS,
			CreditRewards.CREDITS_500),
	COMPETITOR_IV(trophy_tier4, trophy_tier4_off, "Competitor IV", "Participate 250 Face to Face races", 0, 250, Check.EQUALS, CreditRewards.CREDITS_1000),
	COMPETITOR_V(trophy_tier5, trophy_tier5_off, "Competitor V", "Participate 1000 Face to Face races", 0, 1000, Check.EQUALS, CreditRewards.CREDITS_2000),

	HUMAN_FACTOR_I(trophy_tier1, trophy_tier1_off, "Human Factor I", "Win 2 Face to Face races", 0, 2, Check.EQUALS, CreditRewards.CREDITS_100),
	HUMAN_FACTOR_II(trophy_tier2, trophy_tier2_off, "Human Factor II", "Win 10 Face to Face races", 0, 10, Check.EQUALS, CreditRewards.CREDITS_200),
	HUMAN_FACTOR_III(trophy_tier3, trophy_tier3_off, "Human Factor III", "Win 50 Face to Face races", 0, 50, Check.EQUALS, CreditRewards.CREDITS_500),
	HUMAN_FACTOR_IV(trophy_tier4, trophy_tier4_off, "Human Factor IV", "Win 100 Face to Face races", 0, 100, Check.EQUALS, CreditRewards.CREDITS_1000),
	HUMAN_FACTOR_V(trophy_tier5, trophy_tier5_off, "Human Factor V", "Win 250 Face to Face races", 0, 250, Check.EQUALS, CreditRewards.CREDITS_2000),

	/**
	 * HOT_STREAK begins at the tier3 icon instead of tier1, so its three levels use the tier3,
	 * tier4 and tier5 artwork.
	 */
	HOT_STREAK_I(trophy_tier3, trophy_tier3_off, "Hot Streak I", "Win 2 Face to Face races in a row", 0, 2, Check.EQUALS, CreditRewards.CREDITS_200),
	HOT_STREAK_II(trophy_tier4, trophy_tier4_off, "Hot Streak II", "Win 5 Face to Face races in a row", 0, 5, Check.EQUALS, CreditRewards.CREDITS_500),
	HOT_STREAK_III(trophy_tier5, trophy_tier5_off, "Hot Streak III", "Win 10 Face to Face races in a row", 0, 10, Check.EQUALS, CreditRewards.CREDITS_1000),

	/**
	 * Timed trophies default to Integer.MAX_VALUE, so getValue returns that value before any time
	 * is stored. Each condition is the text's time scaled by 1000: "under 2.6 seconds" becomes
	 * 2600 here, and 1.55 seconds becomes 1550 for tier V.
	 */
	LAUNCH_CONTROL_I(trophy_tier1, trophy_tier1_off, "Launch Control I", "Accelerated to 60 MPH in under 2.6 seconds", Integer.MAX_VALUE, 2600,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_100),
	LAUNCH_CONTROL_II(trophy_tier2, trophy_tier2_off, "Launch Control II", "Accelerated to 60 MPH in under 2.25 seconds",
			Integer.MAX_VALUE, 2250, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	LAUNCH_CONTROL_III(trophy_tier3, trophy_tier3_off, "Launch Control III", "Accelerated to 60 MPH in under 1.9 seconds",
			Integer.MAX_VALUE, 1900, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_500),
	LAUNCH_CONTROL_IV(trophy_tier4, trophy_tier4_off, "Launch Control IV", "Accelerated to 60 MPH in under 1.7 seconds",
			Integer.MAX_VALUE, 1700, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_1000),
	LAUNCH_CONTROL_V(trophy_tier5, trophy_tier5_off, "Launch Control V", "Accelerated to 60 MPH in under 1.55 seconds",
			Integer.MAX_VALUE, 1550, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_2000),

	/**
	 * Same scaling as the launch trophies: 7.8 seconds in the text is stored as the condition
	 * 7800, and the default stays Integer.MAX_VALUE.
	 */
	SPRINTER_I(trophy_tier1, trophy_tier1_off, "Sprinter I", "Achieved a 1/8 mile time under 7.8 seconds", Integer.MAX_VALUE, 7800,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_100),
	SPRINTER_II(trophy_tier2, trophy_tier2_off, "Sprinter II", "Achieved a 1/8 mile time under 7.0 seconds", Integer.MAX_VALUE, 7000,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	SPRINTER_III(trophy_tier3, trophy_tier3_off, "Sprinter III", "Achieved a 1/8 mile time under 6.3 seconds", Integer.MAX_VALUE, 6300,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_500),
	SPRINTER_IV(trophy_tier4, trophy_tier4_off, "Sprinter IV", "Achieved a 1/8 mile time under 5.6 seconds", Integer.MAX_VALUE, 5600,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_1000),
	SPRINTER_V(trophy_tier5, trophy_tier5_off, "Sprinter V", "Achieved a 1/8 mile time under 4.9 seconds", Integer.MAX_VALUE, 4900,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_2000),

	/**
	 * Quarter-mile times follow the same rule: 12.0 seconds becomes 12000, down to 7.5 seconds
	 * becoming 7500 at tier V.
	 */
	QUARTER_MILE_I(trophy_tier1, trophy_tier1_off, "Quarter Mile I", "Achieved a 1/4 mile time under 12.0 seconds", Integer.MAX_VALUE, 12000,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_100),
	QUARTER_MILE_II(trophy_tier2, trophy_tier2_off, "Quarter Mile II", "Achieved a 1/4 mile time under 10.8 seconds", Integer.MAX_VALUE,
			10800, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	QUARTER_MILE_III(trophy_tier3, trophy_tier3_off, "Quarter Mile III", "Achieved a 1/4 mile time under 9.7 seconds", Integer.MAX_VALUE,
			9700, Check.MORE_OR_EQUALS, CreditRewards.CREDITS_500),
	QUARTER_MILE_IV(trophy_tier4, trophy_tier4_off, "Quarter Mile IV", "Achieved a 1/4 mile time under 8.6 seconds", Integer.MAX_VALUE, 8600,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_1000),
	QUARTER_MILE_V(trophy_tier5, trophy_tier5_off, "Quarter Mile V", "Achieved a 1/4 mile time under 7.5 seconds", Integer.MAX_VALUE, 7500,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_2000),

	HALF_MILE_I(trophy_tier1, trophy_tier1_off, "Half Mile I", "Achieved a 1/2 mile time under 18.7 seconds", Integer.MAX_VALUE, 18700,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_100),
	HALF_MILE_II(trophy_tier2, trophy_tier2_off, "Half Mile II", "Achieved a 1/2 mile time under 17.0 seconds", Integer.MAX_VALUE, 17000,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_200),
	HALF_MILE_III(trophy_tier3, trophy_tier3_off, "Half Mile III", "Achieved a 1/2 mile time under 15.3 seconds", Integer.MAX_VALUE, 15300,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_500),
	HALF_MILE_IV(trophy_tier4, trophy_tier4_off, "Half Mile IV", "Achieved a 1/2 mile time under 13.6 seconds", Integer.MAX_VALUE, 13600,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_1000),
	HALF_MILE_V(trophy_tier5, trophy_tier5_off, "Half Mile V", "Achieved a 1/2 mile time under 11.9 seconds", Integer.MAX_VALUE, 11900,
			Check.MORE_OR_EQUALS, CreditRewards.CREDITS_2000),

	/**
	 * These counters use LESS_OR_EQUALS where the earlier counters used EQUALS, so Check.intCheck
	 * is asked a different comparison for the same default of 0.
	 */
	PRECISE_SHIFTING_I(trophy_tier1, trophy_tier1_off, "Precise Shifting I", "Switch 25 gears at the perfect RPM", 0, 25, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_100),
	PRECISE_SHIFTING_II(trophy_tier2, trophy_tier2_off, "Precise Shifting II", "Switch 100 gears at the perfect RPM", 0, 100,
			Check.LESS_OR_EQUALS, CreditRewards.CREDITS_200),
	PRECISE_SHIFTING_III(trophy_tier3, trophy_tier3_off, "Precise Shifting III", "Switch 500 gears at the perfect RPM", 0, 500,
			Check.LESS_OR_EQUALS, CreditRewards.CREDITS_500),
	PRECISE_SHIFTING_IV(trophy_tier4, trophy_tier4_off, "Precise Shifting IV", "Switch 2000 gears at the perfect RPM", 0, 2000,
			Check.LESS_OR_EQUALS, CreditRewards.CREDITS_1000),
	PRECISE_SHIFTING_V(trophy_tier5, trophy_tier5_off, "Precise Shifting V", "Switch 5000 gears at the perfect RPM", 0, 5000,
			Check.LESS_OR_EQUALS, CreditRewards.CREDITS_2000),

	PERFECT_TIMING_I(trophy_tier1, trophy_tier1_off, "Perfect Timing I", "Launch 10 times at the right RPM", 0, 10, Check.EQUALS, CreditRewards.CREDITS_100),
	PERFECT_TIMING_II(trophy_tier2, trophy_tier2_off, "Perfect Timing II", "Launch 50 times at the right RPM", 0, 50, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_200),
	PERFECT_TIMING_III(trophy_tier3, trophy_tier3_off, "Perfect Timing III", "Launch 200 times at the right RPM", 0, 200,
			Check.LESS_OR_EQUALS, CreditRewards.CREDITS_500),
	PERFECT_TIMING_IV(trophy_tier4, trophy_tier4_off, "Perfect Timing IV", "Launch 500 times at the right RPM", 0, 500, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_1000),
	PERFECT_TIMING_V(trophy_tier5, trophy_tier5_off, "Perfect Timing V", "Launch 1000 times at the right RPM", 0, 1000, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_2000),

	/**
	 * The mileage condition is the text's distance scaled by 1000. "Drive 10 miles" becomes 10000,
	 * and tier V's 5000 miles becomes 5000000, which still fits in an int.
	 */
	MILEAGE_BONUS_I(trophy_tier1, trophy_tier1_off, "Mileage Bonus I", "Drive 10 miles", 0, 10000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_100),
	MILEAGE_BONUS_II(trophy_tier2, trophy_tier2_off, "Mileage Bonus II", "Drive 50 miles", 0, 50000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_200),
	MILEAGE_BONUS_III(trophy_tier3, trophy_tier3_off, "Mileage Bonus III", "Drive 250 miles", 0, 250000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_500),
	MILEAGE_BONUS_IV(trophy_tier4, trophy_tier4_off, "Mileage Bonus IV", "Drive 1000 miles", 0, 1000000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_1000),
	MILEAGE_BONUS_V(trophy_tier5, trophy_tier5_off, "Mileage Bonus V", "Drive 5000 miles", 0, 5000000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_2000),

	MAXED_OUT_I(trophy_tier4, trophy_tier4_off, "Maxed Out I", "Fully upgrade at least 1 bike", 0, 1, Check.EQUALS, CreditRewards.CREDITS_1000),
	MAXED_OUT_II(trophy_tier5, trophy_tier5_off, "Maxed Out II", "Fully upgrade at least 5 bikes", 0, 5, Check.EQUALS, CreditRewards.CREDITS_2000),
	/**
	 * DOMINATION and AMAZING_COMEBACK take a shared CreditRewards amount but still pass an
	 * achievement id, so setValue unlocks an achievement for them.
	 */
	DOMINATION(trophy_tier5, trophy_tier5_off, "Domination", "Stayed in the lead of the entire race", 0, 1, Check.EQUALS, CreditRewards.CREDITS_200,
			"ACHIEVEMENT_ID_DOMINATION"),
	AMAZING_COMEBACK(trophy_tier5, trophy_tier5_off, "Amazing Comeback", "Overtook your opponent right before finish line", 0, 1, Check.EQUALS,
			CreditRewards.CREDITS_200, "ACHIEVEMENT_ID_AMAZING_COMEBACK"),

	/**
	 * TILTER_V pays CREDITS_5000; only this constant and AGGRESSOR_V use that amount.
	 */
	TILTER_I(trophy_tier1, trophy_tier1_off, "Tilter I", "Participate 1 Tournament", 0, 1, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_200),
	TILTER_II(trophy_tier2, trophy_tier2_off, "Tilter II", "Participate 5 Tournaments", 0, 5, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_500),
	TILTER_III(trophy_tier3, trophy_tier3_off, "Tilter III", "Participate 25 Tournaments", 0, 25, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_1000),
	TILTER_IV(trophy_tier4, trophy_tier4_off, "Tilter IV", "Participate 100 Tournaments", 0, 100, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_2000),
	TILTER_V(trophy_tier5, trophy_tier5_off, "Tilter V", "Participate 200 Tournaments", 0, 200, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_5000),

	UNIVERSAL_RIDER_I(trophy_tier1, trophy_tier1_off, "Universal Rider I", "Win 10 Riders battles", 0, 10, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_100),
	UNIVERSAL_RIDER_II(trophy_tier2, trophy_tier2_off, "Universal Rider II", "Win 25 Riders battles", 0, 25, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_200),
	UNIVERSAL_RIDER_III(trophy_tier3, trophy_tier3_off, "Universal Rider III", "Win 100 Riders battles", 0, 100, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_500),
	UNIVERSAL_RIDER_IV(trophy_tier4, trophy_tier4_off, "Universal Rider IV", "Win 250 Riders battles", 0, 250, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_1000),
	UNIVERSAL_RIDER_V(trophy_tier5, trophy_tier5_off, "Universal Rider V", "Win 1000 Riders battles", 0, 1000, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_2000),

	PRO_TUNER_I(trophy_tier3, trophy_tier3_off, "Pro-Tuner I", "Custom tune 1 bike", 0, 1, Check.EQUALS, CreditRewards.CREDITS_100),
	PRO_TUNER_II(trophy_tier4, trophy_tier4_off, "Pro-Tuner II", "Custom tune 5 bikes", 0, 5, Check.EQUALS, CreditRewards.CREDITS_500),
	PRO_TUNER_III(trophy_tier5, trophy_tier5_off, "Pro-Tuner III", "Custom tune 10 bikes", 0, 10, Check.EQUALS, CreditRewards.CREDITS_1000),

	FIREWORKS_I(trophy_tier1, trophy_tier1_off, "Fireworks I", "Use 25 Nitrous to win Online races", 0, 25, Check.LESS_OR_EQUALS, CreditRewards.CREDITS_100),
	FIREWORKS_II(trophy_tier2, trophy_tier2_off, "Fireworks II", "Use 100 Nitrous to win Online races", 0, 100, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_200),
	FIREWORKS_III(trophy_tier3, trophy_tier3_off, "Fireworks III", "Use 100 Nitrous to win Online races", 0, 500, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_500),
	FIREWORKS_IV(trophy_tier4, trophy_tier4_off, "Fireworks IV", "Use 1000 Nitrous to win Online races", 0, 1000, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_1000),
	FIREWORKS_V(trophy_tier5, trophy_tier5_off, "Fireworks V", "Use 5000 Nitrous to win Online races", 0, 5000, Check.LESS_OR_EQUALS,
			CreditRewards.CREDITS_2000),

	// collectibles
	HD_XL1200(trophy_tier5, trophy_tier5_off, "HD-XL1200", "Get HD-XL1200 Collectible Bike", 0, 1, Check.EQUALS, new ResourceValue(
			ResourceType.CREDITS, 2500), "ACHIEVEMENT_ID_HD_XL1200"),
	TRIUMPHANT(trophy_tier5, trophy_tier5_off, "Triumphant", "Get 1949 Trophy Collectible Bike", 0, 1, Check.EQUALS, new ResourceValue(
			ResourceType.CREDITS, 1500), "ACHIEVEMENT_ID_TRIUMPHANT"),
	VICTORY(trophy_tier5, trophy_tier5_off, "Victory", "Get V92SC Collectible Bike", 0, 1, Check.EQUALS, CreditRewards.CREDITS_2000,
			"ACHIEVEMENT_ID_VICTORY"),
	/**
	 * The semicolon closes the constant list. values() and ordinal() follow this declared order,
	 * so inserting or moving a constant shifts the ordinal of every constant after it.
	 */
	;

	/**
	 * Artwork passed in as the first constructor argument; iconOff holds the second.
	 */
	public final RegionDescriptor icon;
	public final RegionDescriptor iconOff;
	public final String title;
	/**
	 * Target compared against the stored progress by Check.intCheck, using the comparison held in
	 * check.
	 */
	public final int condition;
	public final String text;
	/**
	 * Credit amount for the trophy. Constants that name the same CreditRewards field share one
	 * ResourceValue instance.
	 */
	public final ResourceValue reward;

	/**
	 * Returned by getValue while TrophyApi has no stored value for this constant, so it is the
	 * starting point of every counter or time.
	 */
	private final int defValue;
	private final Check check;
	/**
	 * Platform achievement id, or null for every constant built with the eight-argument
	 * constructor; setValue only calls SocialApi when it is non-null.
	 */
	private final String id;

	/**
	 * Delegates with a null id, so trophies built this way never reach the achievements service.
	 */
	Trophy(RegionDescriptor icon, RegionDescriptor iconOff, String title, String text, int defValue, int condition, Check check, ResourceValue reward) {
		this(icon, iconOff, title, text, defValue, condition, check, reward, null);
	}

	Trophy(RegionDescriptor icon, RegionDescriptor iconOff, String title, String text, int defValue, int condition, Check check, ResourceValue reward,
			String id) {
		this.icon = icon;
		this.iconOff = iconOff;
		this.title = title;
		this.condition = condition;
		this.text = text;
		this.reward = reward;
		this.defValue = defValue;
		this.check = check;
		this.id = id;
	}

	/**
	 * Every call overwrites the stored value, even when the new value is lower or the trophy is
	 * already completed. Completion is a one-way flag that a later value cannot clear.
	 */
	@Override
	public final void setValue(int value) {
		TrophyApi trophyApi = GameApp.getService(TrophyApi.class);
		// The value is stored before the check, so getValue returns the new number even when the
		// condition is not met.
		trophyApi.values.putInt(this, value);
		if (Check.intCheck(value, condition, check)) {
			// Guards against repeat rewards: once the completions entry is true, later passing
			// values update only the stored value and queue no popup, notice or achievement
			// unlock.
			if (!completed()) {
				// Set before the popup is queued and the notice fired, so code they run that calls
				// completed() already sees true.
				trophyApi.completions.put(this, Boolean.valueOf(true));
				GameApp.getService(MessagePopupQueue.class).queueMessage(new TrophyCompletedPopup(this));
				trophyApi.fireNotice(TrophyApi.EVENT_TROPHY_COMPLETED, this);
				// only trophies with a platform achievement id are reported to the achievements service
				if (id != null) {
					GameApp.getService(SocialApi.class).unlockAchievement(id);
				}
			}
		}
	}

	/**
	 * Reads the shared TrophyApi store and falls back to defValue. For example, LAUNCH_CONTROL_I
	 * reports Integer.MAX_VALUE until setValue has stored a time.
	 */
	@Override
	public final int getValue() {
		return GameApp.getService(TrophyApi.class).values.getInt(this, defValue);
	}

	/**
	 * The notice argument is ignored; every notice gets the same stored value that getValue
	 * returns.
	 */
	@Override
	public final int getValue(Notice notice) {
		return getValue();
	}

	/**
	 * A trophy with no completions entry counts as not completed, because the lookup defaults to
	 * false.
	 */
	public final boolean completed() {
		return GameApp.getService(TrophyApi.class).completions.getBoolean(this, false);
	}

	/**
	 * Returns false as soon as one given trophy is not completed, and true only when all of them
	 * are. With no arguments the loop never runs and the result is true.
	 */
	public static boolean isCompleted(Trophy... trophys) {
		boolean result = false;
		for (Trophy trophy : trophys) {
			if (!trophy.completed()) {
				return result;
			}
		}
		return true;
	}

	/**
	 * The shared reward amounts live in a nested class so they are initialized on first access,
	 * which happens while the constants above are being built. Static fields declared directly in
	 * Trophy are only initialized after all constants are created.
	 */
	private static final class CreditRewards {
		/**
		 * Each of these instances is shared by every constant that names it, so a change made
		 * through one trophy's reward would show on all of them.
		 */
		private static final ResourceValue CREDITS_100 = new ResourceValue(ResourceType.CREDITS, 100);
		private static final ResourceValue CREDITS_200 = new ResourceValue(ResourceType.CREDITS, 200);
		private static final ResourceValue CREDITS_500 = new ResourceValue(ResourceType.CREDITS, 500);
		private static final ResourceValue CREDITS_1000 = new ResourceValue(ResourceType.CREDITS, 1000);
		private static final ResourceValue CREDITS_2000 = new ResourceValue(ResourceType.CREDITS, 2000);
		private static final ResourceValue CREDITS_5000 = new ResourceValue(ResourceType.CREDITS, 5000);
	}

}
