/*
 * Stores player registration details in a preferences store and starts a special race against a
 * generated HRITHIK opponent. start must run first, because every preference accessor uses the
 * store it registers. addPlayerProfileDetails saves the details and sets the registered flag that
 * needsRegistration reads, and startHrithikRace checks sign-in and that flag before building race
 * options. Several listener and profile methods are empty or return fixed values.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.MathUtils;
import cm.common.gdx.ColorHelper;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.popup.RegisterPopup;

import java.util.ArrayList;
import java.util.List;

public class PlayerRegistration implements Startable {

    public interface ProfileListener {
        void onProfileStart();
        void onProfileEnd();
    }
    public interface AuthListener {
        void onAuthSuccess();
        void onAuthFailure();
    }
    public interface SyncListener {
        void onSyncDone();
    }
    public interface ProfileCallback {
        void onProfileLoaded();
        void onProfileFailed();
    }
    /**
     * Receives true only when addPlayerProfileDetails accepted a non-blank name.
     */
    public interface DetailsCallback {
        void onDetailsResult(boolean ok);
    }
    public interface SubmitListener {
        void onSubmitStart();
        void onSubmitEnd();
    }

    /**
     * Keys inside the prefs store registered by start.
     */
    protected static final String playerRegistered = "player_registered";
    protected static final String playerName = "player_name";
    protected static final String playerEmail = "player_email";
    protected static final String playerMobile = "player_mobile";
    protected static final String playerLastRegistration = "player_last_registration";

    protected StringKeyStorable prefs;
    /**
     * Holds seconds; getLastRegistrationMillis multiplies by 1000, so 90 reads as 90000 ms.
     */
    protected long registrationSeconds;
    protected com.badlogic.gdx.files.FileHandle detailsFile;
    protected com.badlogic.gdx.files.FileHandle profileFile;
    protected String userId;


    @Override
    public void start() {
        StorageManager storageManager = GameApp.getService(StorageManager.class);
        prefs = storageManager.register(new StringKeyStorable("f150.save", "SAVE_KEY_PLACEHOLDER_F150"));
    }

    private com.badlogic.gdx.files.FileHandle getDetailsFile() {
        return detailsFile;
    }

    public void submitScore(long score, GameMode mode) {
        Log2.debug(">>> submit score: " + score);
    }


    /**
     * Returns the saved registered flag, false until details are accepted; startHrithikRace treats
     * true as permission to race.
     */
    public boolean needsRegistration() {
        return prefs.getBoolean(playerRegistered, false);
    }

    /**
     * True once more than 86,400,000 ms (24 hours) have passed since the stored registration time.
     */
    private boolean isRegistrationDue() {
        return System.currentTimeMillis() - prefs.getLong(playerLastRegistration) > 86400000L;
    }

    /**
     * Stores the current time but does not flush the store itself.
     */
    public final void updateRegistrationTime() {
         prefs.put(playerLastRegistration, System.currentTimeMillis());
    }
    
    /**
     * Without sign-in it queues a message, and without the registered flag it shows RegisterPopup.
     * Otherwise it builds a HRITHIK opponent, tunes its upgrades against the player's
     * quarter-distance time and passes both bikes, the opponent mods and the opponent time to the
     * race loader.
     */
    public static void startHrithikRace(BikeSetup playerBike2) {
    	SocialApi socialApi = GameApp.getService(SocialApi.class);
    	if(socialApi.isLoggedIn() ) {
    		if (GameApp.getService(PlayerRegistration.class).needsRegistration()) {
    	    	RacingApi.RaceOptions raceOptions = new RacingApi.RaceOptions();
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, playerBike2);
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.USE_OPPONENT_BIKE_IN_RACE, true);
    	 		RaceTimeCalculator calculator = new RaceTimeCalculator();
    	 		Distance distance = Distance.QUARTER;
    	 		// The player's time over the quarter distance is the baseline the opponent is
    	 		// tuned against.
    	 		int playerTime = RaceTimeCalculator.calculateBikeTime(playerBike2, distance.value);
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, playerBike2);
    	 		
    	 		BikeApi api = GameApp.getService(BikeApi.class);
    	 		BikeModel model = api.findBikeById(BikeApi.BikeNameId.HRITHIK.id);
    	 		BikeSetup opponentBike = new BikeSetup(model);

    	 		/* upgrades to the bike */
    	 		List<Upgrade> upgrades = new ArrayList<Upgrade>();
    	 		UpgradeApi service = GameApp.getService(UpgradeApi.class);
    	 		// Unlocks the leaf nitrous and engine upgrades and activates their parent chains.
    	 		Upgrade u =UpgradeApi.getLeafUpgrade(opponentBike, UpgradeType.NITROUS);
    	 		UpgradeManager2.getInstance().unlock(opponentBike, u);
    	 		UpgradeManager2.getInstance().activateParents(opponentBike, u);
    	 	    u =UpgradeApi.getLeafUpgrade(opponentBike, UpgradeType.ENGINE);
    	 	    UpgradeManager2.getInstance().unlock(opponentBike, u);
    	 	    UpgradeManager2.getInstance().activateParents(opponentBike, u);

    	 		
    	 		int col = ColorHelper.randomColor();
    	 		opponentBike.setBaseLevel(col);
    	 		// Deactivation comes after the color is set and before the loop below activates
    	 		// upgrades again level by level.
    	 		UpgradeManager2.getInstance().deactivateAll(opponentBike);
    	 	    for (Upgrade au : opponentBike.upgrades)  {
    	            // Walks each upgrade's levels in list order, activating every level past the
    	            // first, and stops that upgrade once the player's time minus 200, plus a
    	            // random offset between -500 and 500, exceeds the opponent's. With player
    	            // 12000 and offset 100, 11900 > 11800 stops, while an opponent at 12100 keeps
    	            // upgrading.
    	            java.util.List<Upgrade> array = service.listUpgrades(au.info);
    	            for (Upgrade anUpgrade : array) {
    	                if (!anUpgrade.isFirstLevel()) {
    	   	                UpgradeManager2.getInstance().activateParents(opponentBike, anUpgrade);
    	                }
    	                int opponentLevelTime = RaceTimeCalculator.calculateBikeTime(opponentBike, distance.value);
    	                int playerTimeAdjusted = playerTime-200;
    	                int rand  = MathUtils.randomInt(-500, 500);
    	                // stop upgrading once the opponent is fast enough against the player's time
    	                if (playerTimeAdjusted + rand > opponentLevelTime) {
    	                	break;
    	                }
    	            }
    	            
    	        }
    	 		
    	 		ArrayList<ModAdjustment> tmods = new ArrayList<ModAdjustment>();
    	 		// Active upgrade mods and the bike's own mods are gathered into one list for the
    	 		// opponent.
    	 		UpgradeManager2.getInstance().collectActiveMods(opponentBike, tmods);
    	 		UpgradeManager2.getInstance().collectBikeMods(opponentBike, tmods);
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.OPPONENT_MODS, tmods);
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, opponentBike);
    	 		// The opponent time is computed again after tuning, so it reflects the final
    	 		// upgrades.
    	 		int opponentTime = RaceTimeCalculator.calculateBikeTime(opponentBike, distance.value);
    	 		raceOptions.put(RacingApi.RaceOptionsKeys.OPPONENT_TIME,opponentTime);
    	 		GameApp.getService(RaceLoaderApi.class).loadRace(distance, GameMode.HRITHIK_DRIVE, raceOptions);
    		} else {
    			GameApp.getService(PopupManager.class).showPopup(RegisterPopup.class);
    		}
    	} else {
    		GameApp.getService(MessagePopupQueue.class).queueText("Google sign in required");
    	}
    }

    /**
     * Builds the same HRITHIK setup as the opponent, with nitrous and engine unlocked and a random
     * color, but without deactivation or tuning.
     */
    private static BikeSetup createHrithikBike() {
   	 	BikeApi api = GameApp.getService(BikeApi.class);
		BikeModel model = api.findBikeById(BikeApi.BikeNameId.HRITHIK.id);
		BikeSetup playerBike = new BikeSetup(model);
		/* upgrades to the bike */
		List<Upgrade> upgrades = new ArrayList<Upgrade>();
		UpgradeApi service = GameApp.getService(UpgradeApi.class);
		Upgrade u =UpgradeApi.getLeafUpgrade(playerBike, UpgradeType.NITROUS);
		UpgradeManager2.getInstance().unlock(playerBike, u);
		UpgradeManager2.getInstance().activateParents(playerBike, u);
		u =UpgradeApi.getLeafUpgrade(playerBike, UpgradeType.ENGINE);
		UpgradeManager2.getInstance().unlock(playerBike, u);
		UpgradeManager2.getInstance().activateParents(playerBike, u);
		// change Color 
		int col = ColorHelper.randomColor();
		playerBike.setBaseLevel(col);
		
		return playerBike;
    }
    
    public String getEmail() {
        // Empty string when nothing has been saved.
        return prefs.getString(playerEmail, "");
    }

    public String getMobile() {
        return prefs.getString(playerMobile, "");
    }
    public void addAuthListener(AuthListener authListener) {
    }
    /**
     * Only a name that is non-blank after trimming is accepted; then all four values are stored
     * and flushed together. Email and mobile are not checked. The callback always receives the
     * result, and nothing is saved on false.
     */
    public void addPlayerProfileDetails(String fullname, String email, String mobile, DetailsCallback detailsCallback) {
        Log2.debug(">>> addPlayerProfileDetails: " + fullname + "; email: " + email + "; mobile: " + mobile);
        boolean ok = fullname.trim().length() > 0;
        if (ok) {
            prefs.put(playerRegistered, true);
            prefs.put(playerName, fullname);
            prefs.put(playerEmail, email);
            prefs.put(playerMobile, mobile);
            prefs.flush();
        }
        detailsCallback.onDetailsResult(ok);
    }

    public void onSync() {
    }

    public boolean isOnline() {
        return true;
    }

    public String getCampaignInfo() {
        return "all campaign information and data ";
    }

    public void addProfileListener(ProfileListener profileListener) {
    }

    public final long getLastRegistrationMillis() {
        return registrationSeconds * 1000;
    }


	public void getPlayerProfile(ProfileCallback profileCallback) {
		 Log2.debug(">>> get player profile");
	}
}
