/*
 * Lazily created singleton: enable records a public key and a header flag, and init records an
 * Activity and a production flag. The two query methods return fixed values, and each observer
 * method returns at once without touching its arguments.
 */
package in.co.cc.nsdk.rewardmerchandise;

import android.app.Activity;

import com.nazara.rewardsmodule.AddPlayerProfileDetailsObserver;
import com.nazara.rewardsmodule.CheckIfWinnerObserver;
import com.nazara.rewardsmodule.CheckWinnerDetailsSubmitted;
import com.nazara.rewardsmodule.GetPlayerProfileObserver;
import com.nazara.rewardsmodule.IsWinnerObserver;
import com.nazara.rewardsmodule.LeaderboardRewardsObserver;
import com.nazara.rewardsmodule.LevelBaseRewardsObserver;
import com.nazara.rewardsmodule.LevelBaseWinnerObserver;
import com.nazara.rewardsmodule.ScorePostObserver;

/**
 * The SDK's side of the rewards module: keeps its settings and passes the calls on. This build
 * has no rewards module, so no campaign is ever available and no call gets an answer.
 */
public class RewardMerchandiseManager {
    private static RewardMerchandiseManager instance;
    private String publicKey;
    private boolean headerRequired;
    private boolean production;
    private Activity activity;

    /**
     * Synchronized on the class, so concurrent first calls get the same instance and the settings
     * stored through it.
     */
    public static synchronized RewardMerchandiseManager getInstance() {
        if (instance == null) {
            instance = new RewardMerchandiseManager();
        }
        return instance;
    }

    /**
     * Overwrites the key and flag on each call; nothing here checks for a null or empty key.
     */
    public void enable(String publicKey, boolean headerRequired) {
        this.publicKey = publicKey;
        this.headerRequired = headerRequired;
    }

    /**
     * Keeps the Activity and the production flag; a later call replaces both.
     */
    public void init(Activity activity, boolean production) {
        this.activity = activity;
        this.production = production;
    }

    /**
     * Returns false whatever enable or init stored, so callers that branch on it always take the
     * no-campaign path.
     */
    public boolean isCampaignsAvailable() {
        return false;
    }

    /**
     * Callers must handle null here.
     */
    public String getCampaignsResponse() {
        return null;
    }

    /**
     * Like every observer method below, it returns without invoking or keeping the observer, so a
     * caller must not wait on its callback.
     */
    public void checkIsUserWinner(CheckIfWinnerObserver observer) {
    }

    public void submitWinnerDetails(CheckWinnerDetailsSubmitted observer) {
    }

    public void isUserWinner(String campaignId, IsWinnerObserver observer) {
    }

    public void checkIfUserIsLevelBaseWinner(String levelId, String campaignId, String userId, LevelBaseWinnerObserver observer) {
    }

    public void getLeaderboardRewards(String campaignId, LeaderboardRewardsObserver observer) {
    }

    public void getLevelBaseRewards(String campaignId, LevelBaseRewardsObserver observer) {
    }

    public void submitWinnerRewardsDetails(String campaignId, String userId, String name, String phone, String address, CheckWinnerDetailsSubmitted observer) {
    }

    public void submitScore(String campaignId, String userId, String score, String level, ScorePostObserver observer) {
    }

    public void getPlayerProfile(GetPlayerProfileObserver observer) {
    }

    public void addPlayerProfileDetails(String playerName, String playerHandle, String image, AddPlayerProfileDetailsObserver observer) {
    }
}
