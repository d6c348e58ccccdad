/*
 * Declares paired setters and getters for race settings: track name, lap count, player and
 * opponent names, player level, weather, entry fee and race type.
 */
package com.telrilin.bikes.race;

public interface RaceParams {
    void setTrackName(String trackName);

    void setLapCount(int lapCount);

    void setPlayerName(String playerName);

    void setOpponentName(String opponentName);

    void setPlayerLevel(int level);

    void setWeather(String weather);

    void setEntryFee(int entryFee);

    void setRaceType(String raceType);

    String getTrackName();

    String getPlayerName();

    String getOpponentName();

    String getWeather();

    String getRaceType();

    int getLapCount();

    int getPlayerLevel();

    int getEntryFee();
}
