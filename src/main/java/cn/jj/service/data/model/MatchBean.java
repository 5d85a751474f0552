/*
 * Carries one match through sign-up, start and play as plain mutable fields: its ids, product,
 * start times, the user's standing and seat. MatchDataContainer keeps these beans under tourneyID
 * while signing up and under matchID once started. It also fills the product fields when
 * productName is empty and sets started. Nothing here validates or links the values.
 */
package cn.jj.service.data.model;

/**
 * A match the user signed up for or plays: its ids, start and standing.
 */
public class MatchBean {
    /**
     * This is the key of both sign-up maps in MatchDataContainer; changing it on a stored bean
     * does not move the bean, so lookups by the new id miss it.
     */
    private int tourneyID;
    private int productID;
    /**
     * This is the key of the started map; addStartedMatch reads it at insertion, so it must be set
     * before that call.
     */
    private int matchID;
    private int gameID;
    /**
     * Starts as ""; MatchDataContainer.addSignupedMatch treats both "" and null as missing and
     * looks the product up by tourney id.
     */
    private String productName = "";
    private int matchType;
    private long matchPoint;
    /**
     * A value of 0 or less counts as no fixed start, and getNearestTimedMatch skips such beans.
     */
    private long matchStartServerTime;
    /**
     * Set separately from matchStartServerTime; nothing here keeps the two in step.
     */
    private long matchStartTime;
    /**
     * Set true by MatchDataContainer.addStartedMatch.
     */
    private boolean started;
    private int myPosition;
    private int myScore;
    private int leavePlayer;
    private int tableRank;
    /**
     * ticket and matchName start as null, unlike productName.
     */
    private String ticket;
    private int userType;
    private int totalMatchPlayer;
    private int seat;
    private int scoreBase;
    private String matchName;

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getMatchID() {
        return matchID;
    }

    public void setMatchID(int matchID) {
        this.matchID = matchID;
    }

    public int getGameID() {
        return gameID;
    }

    public void setGameID(int gameID) {
        this.gameID = gameID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public long getMatchPoint() {
        return matchPoint;
    }

    public void setMatchPoint(long matchPoint) {
        this.matchPoint = matchPoint;
    }

    /** Server seconds of the start. */
    public long getMatchStartServerTime() {
        return matchStartServerTime;
    }

    public void setMatchStartServerTime(long matchStartServerTime) {
        this.matchStartServerTime = matchStartServerTime;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    public int getMyScore() {
        return myScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public int getLeavePlayer() {
        return leavePlayer;
    }

    public void setLeavePlayer(int leavePlayer) {
        this.leavePlayer = leavePlayer;
    }

    public int getTableRank() {
        return tableRank;
    }

    public void setTableRank(int tableRank) {
        this.tableRank = tableRank;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getTotalMatchPlayer() {
        return totalMatchPlayer;
    }

    public void setTotalMatchPlayer(int totalMatchPlayer) {
        this.totalMatchPlayer = totalMatchPlayer;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getScoreBase() {
        return scoreBase;
    }

    public void setScoreBase(int scoreBase) {
        this.scoreBase = scoreBase;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }
}
