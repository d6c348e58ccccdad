/*
 * Holds the outcome of a finished race: a result, both scores, a reward and a bonus. One
 * constructor derives the result by comparing two scores. The other copies the result, reward and
 * bonus from a face-to-face save response and reads the times from RacingApi. MyRaceResult maps
 * the protocol's RaceResult to a label and color.
 */
package com.telrilin.bikes.model.race;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.debug.ErrorLog;

import com.telrilin.bikes.api.RacingApi;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.RaceResult;

public final class RaceResultData {
    /**
     * Looked up in the field initializer, before either constructor body runs, so the service must
     * be registered before any instance is built.
     */
    private RacingApi racingApi = GameApp.getService(RacingApi.class);

    public MyRaceResult result;

    public int playerScore;
    public int opponentScore;
    public int reward;
    public int bonus;

    /** result from the two scores, the lower one wins */
    private RaceResultData(int playerScore, int opponentScore) {
        // Lower score wins. For example, 900 against 1000 gives WIN, 1000 against 900 gives LOSE,
        // and equal gives TIE. Reward and bonus stay 0 here.
        this.result = playerScore == opponentScore ? MyRaceResult.TIE : (playerScore < opponentScore ? MyRaceResult.WIN : MyRaceResult.LOSE);
        this.playerScore = playerScore;
        this.opponentScore = opponentScore;
    }

    /** result from the face-to-face save response */
    private RaceResultData(TFaceToFaceSaveRaceResponse response) {
        // Stays null if the response holds a result with no match.
        this.result = MyRaceResult.findByRaceResult(response.getResult());
        this.reward = response.getRating().getPoints();
        this.bonus = response.getOpponentPoints();
        // Both scores come from RacingApi's current state, not from the response.
        playerScore = racingApi.getPlayerPhysics().getElapsedTime();
        opponentScore = racingApi.getOpponentTime();
    }

    /** race outcome with its label and color */
    public enum MyRaceResult {
        WIN("win", 0xC6FFFF, RaceResult.WIN), LOSE("lose", 0xEF040FFF, RaceResult.LOSE), TIE("tie", 0x888787FF, RaceResult.TIE);

        public final String text;
        public final int color;

        private final RaceResult result;

        MyRaceResult(String text, int color, RaceResult result) {
            this.text = text;
            this.color = color;
            this.result = result;
        }

        /**
         * Identity scan over the three constants. An unmatched value is reported through
         * ErrorLog.notImplemented, then null is returned.
         */
        public static MyRaceResult findByRaceResult(RaceResult result) {
            for (MyRaceResult r : MyRaceResult.values()) {
                if (r.result == result) {
                    return r;
                }
            }
            ErrorLog.notImplemented();
            return null;
        }
    }

}
