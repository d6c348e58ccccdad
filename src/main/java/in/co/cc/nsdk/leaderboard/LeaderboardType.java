/*
 * Holds a leaderboard's id, name and title, with string constants naming the two kinds: one within
 * a match and one for all time.
 */
package in.co.cc.nsdk.leaderboard;

public class LeaderboardType {
    public String id;

    public String name;

    public String title;
 
    public static class Name{

        /**
         * Leaderboard within a match
         */
        public static final String MATCH = "MATCH";

        /**
         * LIfe time Leaderboard
         */
        public static final String ALL_TIME = "ALL_TIME";
    }

}
