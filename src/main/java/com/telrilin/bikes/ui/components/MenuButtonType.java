/*
 * Catalogues menu buttons as enum constants, each fixing a background region, a width and height,
 * an optional icon region, a short text id and a font asset. Callers read the public final fields
 * directly, and nothing here changes them after construction. Either region may be null: some icon
 * buttons have no background, and many text buttons have no icon. Heights follow the background
 * region in every entry, so a new entry should copy the height of another entry on the same
 * region.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.api.assets.AssetDescriptor;
import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;

/**
 * Constants with identical arguments, such as INSTALL_UPGRADE and INSTALL_MODE, are still distinct
 * values, so code can tell them apart by identity or in a switch even though every field matches.
 */
public enum MenuButtonType {
	// Controls 
	BANK_SCREEN(Region.controls.add_cash, 59, 59, null, (short) 329, Fonts.nulshock_32), 
	/**
	 * bg is null only here and for FRIENDS, FACEBOOK and MORE_GAMES, so any code reading bg must
	 * allow null.
	 */
	SETTINGS_POPUP(null, 71, 71, Region.controls.icon_settings, (short) 329, Fonts.nulshock_32),
	FRIENDS(null, 71, 71, Region.controls.icon_friends, (short) 329, Fonts.nulshock_32), 
	FACEBOOK(null, 71, 71, Region.controls.icon_facebook, (short) 329, Fonts.nulshock_32), 
	MORE_GAMES(null, 71, 71, Region.controls.icon_more_games, (short) 329, Fonts.nulshock_32), 
	/**
	 * Every entry on the small_button region is 71 by 71, carries an icon, and uses text id 329
	 * with nulshock_32.
	 */
	RENAME_PLAYER(Region.controls.small_button, 71, 71, Region.controls.icon_edit, (short) 329, Fonts.nulshock_32),
	SELL_PLAYER_BIKE_POPUP(Region.controls.small_button, 71, 71, Region.controls.icon_sell, (short) 329, Fonts.nulshock_32),
	PROFILE_SCREEN(Region.controls.small_button, 71, 71, Region.controls.icon_profile, (short) 329, Fonts.nulshock_32),
	SHARE(Region.controls.small_button, 71, 71, Region.controls.icon_share, (short) 329, Fonts.nulshock_32),
    GOOGLE_LEADER_BOARD(Region.controls.small_button, 71, 71, Region.controls.games_leaderboards, (short) 329, Fonts.nulshock_32),
    GOOGLE_ARCHIVES(Region.controls.small_button, 71, 71, Region.controls.games_achievements, (short) 329, Fonts.nulshock_32),
    
    /**
     * Entries on menu_sub_button regions (common, attention or gold) all use height 65, while
     * menu_button regions all use height 82; widths vary per entry.
     */
    SUPPORT(Region.controls.menu_sub_button_common_tPATCH, 320, 65, null, (short) 55, Fonts.nulshock_32),
    PRIVACY_POLICY(Region.controls.menu_sub_button_common_tPATCH, 320, 65, null, (short) 384, Fonts.nulshock_32),
    TRANSFER(Region.controls.menu_sub_button_common_tPATCH, 320, 65, null, (short) 57, Fonts.nulshock_32),
    
    FB_LIKE(Region.controls.menu_button_common_tPATCH, 320, 82, Region.controls.fb_icon, (short) 58, Fonts.nulshock_32),
    FB_LOGIN(Region.controls.menu_button_common_tPATCH, 330, 82, Region.controls.google, (short) 318, Fonts.nulshock_32),
	TRADE_MARK_NOTICE(Region.controls.menu_button_common_tPATCH, 320, 82, null, (short) 431, Fonts.nulshock_32),
    
    /**
     * These three share one region and width 260; their text ids 2, 1 and 4 match UPGRADE, TUNE
     * and PAINT in TextMenuButtonType.
     */
    UPGRADE_PLAYER_BIKE_SCREEN(Region.controls.menu_button_common_tPATCH, 260, 82, null, (short) 2, Fonts.nulshock_32),
    TUNE_PLAYER_BIKE_SCREEN(Region.controls.menu_button_common_tPATCH, 260, 82, null, (short) 1, Fonts.nulshock_32),
    /**
     * Uses button_PATCH at 200 by 62 with serpentine_27, the same combination as RACE2; the other
     * button_PATCH entries are 300 by 82.
     */
    HRITHIK_TUNE_PLAYER_BIKE_SCREEN(Region.controls.button_PATCH, 200, 62, null, (short) 1, Fonts.serpentine_27),
    PAINT_PLAYER_BIKE_SCREEN(Region.controls.menu_button_common_tPATCH, 260, 82, null, (short) 4, Fonts.nulshock_32),
    
    GAME_MODES_SCREEN(Region.controls.menu_button_attention_tPATCH, 300, 82, null, (short) 161, Fonts.nulshock_32),
    GARAGE_PLAYER_BIKES_LIST(Region.controls.menu_sub_button_common_tPATCH, 200, 65, null, (short) 179, Fonts.nulshock_32), 
    GAME_MODES_PLAYER_BIKE_LIST(Region.controls.small_button, 71, 71, Region.controls.icon_list, (short) 329, Fonts.nulshock_32), 
    
    DEALER_SCREEN(Region.controls.menu_sub_button_common_tPATCH, 320, 65, null, (short) 3, Fonts.nulshock_32), 
    FREE_GOODIES(Region.controls.menu_sub_button_common_tPATCH, 380, 65, null, (short) 432, Fonts.nulshock_32),
    
    APPLY_PAINT(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 157, Fonts.nulshock_32), 
    RANDOM_PAINT(Region.controls.menu_button_common_tPATCH, 400, 82, null, (short) 156, Fonts.nulshock_32), 
    
    INSTALL_UPGRADE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 329, Fonts.nulshock_32), 
    INSTALL_MODE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 329, Fonts.nulshock_32), 
    ENABLE_UPGRADE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 86, Fonts.nulshock_32),
    DISABLE_UPGRADE(Region.controls.menu_sub_button_common_tPATCH, 350, 65, null, (short) 324, Fonts.nulshock_32),
    MOD_UPGRADE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 22, Fonts.nulshock_32), 
    
    TEST_DRIVE(Region.controls.menu_button_common_tPATCH, 300, 82, null, (short) 50, Fonts.nulshock_32), 
    BUY_BIKE_FOR_CREDITS(Region.controls.menu_button_attention_tPATCH, 300, 82, null, (short) 329, Fonts.nulshock_32), 
    COLLECT_FOR_GOLD(Region.controls.menu_button_gold_tPATCH, 300, 82, null, (short) 329, Fonts.nulshock_32), 
    COLLECT(Region.controls.menu_button_attention_tPATCH, 300, 82, null, (short) 378, Fonts.nulshock_32), 
    
    DEALER_BIKES_LIST(Region.controls.menu_sub_button_common_tPATCH, 200, 65, null, (short) 179, Fonts.nulshock_32), 
    
    /**
     * Every entry from here through MOD_INFO_BANK_SCREEN_MODES takes its icon from race_selection
     * and uses nulshock_27. GAME_MODES_GARAGE is the only entry whose background also comes from
     * race_selection.
     */
    GAME_MODES_GARAGE(Region.race_selection.pin_button, 350, 65, Region.race_selection.garage, (short) 158, Fonts.nulshock_27), 
    
    FACE_TO_FACE_LEADER_BOARD_SCREEN(Region.controls.menu_sub_button_common_tPATCH, 350, 65, Region.race_selection.ranking, (short) 159, Fonts.nulshock_27),
    TOURNAMENT_LEADER_BOARD_SCREEN(Region.controls.menu_sub_button_common_tPATCH, 350, 65, Region.race_selection.ranking, (short) 235, Fonts.nulshock_27),
    TOURNAMENT_LEADER_BOARD(Region.controls.menu_sub_button_common_tPATCH, 350, 65, Region.race_selection.ranking, (short) 235, Fonts.nulshock_27),
    
    BANK_SCREEN_MODES(Region.controls.menu_sub_button_common_tPATCH, 350, 65, Region.race_selection.mods_shop, (short) 5, Fonts.nulshock_27), 
    MOD_INFO_BANK_SCREEN_MODES(Region.controls.menu_sub_button_common_tPATCH, 350, 65, Region.race_selection.mods_shop, (short) 5, Fonts.nulshock_27), 
    
    /**
     * These two add buttons share btn_small_add at 41 by 41 with no icon, the smallest size in the
     * list.
     */
    BANK_SCREEN_SHIELDS(Region.controls.btn_small_add, 41, 41, null, (short) 329, Fonts.nulshock_27), 
    BANK_SCREEN_TICKETS(Region.controls.btn_small_add, 41, 41, null, (short) 329, Fonts.nulshock_27), 

    CHALLENGES_SCREEN(Region.controls.menu_button_common_tPATCH, 350, 82, null, (short) 44, Fonts.nulshock_32),
    COLLECTIBLE_SCREEN(Region.controls.menu_sub_button_common_tPATCH, 350, 65, null, (short) 326, Fonts.nulshock_27),
    ADD_RESOURCE(Region.controls.menu_sub_button_attention_tPATCH, 200, 65, Region.controls.icon_gold, (short) 92, Fonts.nulshock_27),
    WATCH_VIDEO_FOR_RESOURCE(Region.controls.menu_sub_button_attention_tPATCH, 250, 65, Region.controls.watch_button, (short) 60, Fonts.nulshock_27),
    
    
    // Tune screen 
    DELETE_TUNE(Region.controls.small_button, 71, 71, Region.controls.icon_delete, (short) 329, Fonts.nulshock_32),
    
    TOURNAMENT_REWARD_INFO(Region.controls.small_button, 71, 71, Region.controls.icon_rewards, (short) 329, Fonts.nulshock_32),
    TOURNAMENT_LEADER_BOARD_SCREEN_SMALL(Region.controls.small_button, 71, 71, Region.controls.icon_rating, (short) 329, Fonts.nulshock_32),
    
    NAZARA_COMPAIGN_LEADER_BOARD(Region.controls.small_button, 71, 71, Region.controls.icon_rating, (short) 329, Fonts.nulshock_32),
    
    /**
     * RACE matches GAME_MODES_SCREEN in background, size and text id 161; RACE2 keeps the id but
     * switches to button_PATCH at 200 by 62 with serpentine_27.
     */
    RACE(Region.controls.menu_button_attention_tPATCH, 300, 82, null, (short) 161, Fonts.nulshock_32),
    RACE2(Region.controls.button_PATCH, 200, 62, null, (short) 161, Fonts.serpentine_27),
    REGISTER_NOW(Region.controls.button_PATCH, 300, 82, null, (short) 440, Fonts.serpentine_27),
    HPLAY(Region.controls.button_PATCH, 300, 82, null, (short) 443, Fonts.serpentine_27),
    HSKIP(Region.controls.button_PATCH, 300, 82, null, (short) 444, Fonts.serpentine_27),
    WATCH_FOR_RACE(Region.controls.menu_button_attention_tPATCH, 300, 82, null, (short) 60, Fonts.nulshock_32), 
    
    DAILY_BONUS_INFO(Region.controls.small_button, 71, 71, Region.controls.info_icon, (short) 329, Fonts.nulshock_32), 
    AUTO_TUNE(Region.controls.menu_button_gold_tPATCH, 300, 82, null, (short) 275, Fonts.nulshock_32), 
    LOAD_TUNE(Region.controls.menu_sub_button_common_tPATCH, 300, 65, null, (short) 272, Fonts.nulshock_32), 
    SAVE_TUNE(Region.controls.menu_sub_button_attention_tPATCH, 300, 65, null, (short) 274, Fonts.nulshock_32), 
    /**
     * The AUTO_TUNE_ variants reuse the text ids of SAVE_TUNE (274) and TEST_DRIVE (50) but are
     * 350 wide; AUTO_TUNE_SAVE_TUNE also switches to the gold background.
     */
    AUTO_TUNE_SAVE_TUNE(Region.controls.menu_button_gold_tPATCH, 350, 82, null, (short) 274, Fonts.nulshock_32), 
    AUTO_TUNE_TEST_DRIVE(Region.controls.menu_button_common_tPATCH, 350, 82, null, (short) 50, Fonts.nulshock_32), 
    STOCK_TUNE(Region.controls.menu_sub_button_common_tPATCH, 300, 65, null, (short) 303, Fonts.nulshock_32), 
    EDIT_TUNE_NAME(Region.controls.small_button, 71, 71, Region.controls.icon_edit, (short) 329, Fonts.nulshock_32), 
    RENAME_TUNE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 153, Fonts.nulshock_32), 
    
    BUY_TUNE(Region.controls.menu_button_attention_tPATCH, 350, 82, null, (short) 329, Fonts.nulshock_32), 
    
    MY_STATUS(Region.controls.menu_button_common_tPATCH, 350, 82, null, (short) 327, Fonts.nulshock_32), 
    TROPHIES(Region.controls.menu_button_common_tPATCH, 350, 82, null, (short) 328, Fonts.nulshock_32), 
    
    GET_NOW(Region.controls.menu_button_attention_tPATCH, 300, 82, Region.controls.more_games_white_icon, (short) 331, Fonts.nulshock_32), 
    
    ANOTHER_CHALLENGE(Region.controls.menu_sub_button_gold_tPATCH, 250, 65, null, (short) 329, Fonts.nulshock_32),
	SHARE_POPUP(Region.controls.menu_sub_button_common_tPATCH, 250, 65, null, (short) 234, Fonts.nulshock_32),
 
	
    BUY_MODS_FOR_GOLD(Region.controls.menu_button_gold_tPATCH, 260, 82, null, (short) 329, Fonts.nulshock_32), 
    BUY_MODS_FOR_CREDITS(Region.controls.menu_button_attention_tPATCH, 260, 82, null, (short) 329, Fonts.nulshock_32), 
    ADD_FRIEND(Region.controls.menu_button_attention_tPATCH, 260, 82, null, (short) 92, Fonts.nulshock_32), 
    FIND_FRIEND(Region.controls.menu_button_attention_tPATCH, 260, 82, null, (short) 408, Fonts.nulshock_32), 
    REMOVE_FRIEND(Region.controls.menu_button_attention_tPATCH, 260, 82, null, (short) 407, Fonts.nulshock_32), 
    /**
     * The lone semicolon ends the constant list, so a new entry goes above it with a trailing
     * comma.
     */
    ;

	/**
	 * Each field is set once by the constructor and read directly; because each constant exists
	 * once, every user of a constant sees the same descriptors.
	 */
	public final RegionDescriptor bg;
	/**
	 * Declared as short, so every constant casts its literal with (short), and ids must stay
	 * within -32768 to 32767.
	 */
	public final short textId;
	public final int width, height;
	public final RegionDescriptor icon;
	/**
	 * Typed as the general AssetDescriptor, although every entry passes a Fonts value.
	 */
	public final AssetDescriptor style;

	/**
	 * The parameter order is bg, width, height, icon, textId, style, which differs from the field
	 * order. Swapping width and height still compiles, since both are int.
	 */
	MenuButtonType(RegionDescriptor bg, int width, int height, RegionDescriptor icon, short textId, AssetDescriptor style) {
		this.bg = bg;
		this.width = width;
		this.height = height;
		this.icon = icon;
		this.textId = textId;
		this.style = style;
	}

}
