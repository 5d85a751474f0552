/*
 * Holds one tourney product through plain getters and setters over private fields. Strings start
 * as empty text and the lists as empty ArrayLists, so their getters return null only after a
 * setter stores null. The start-time methods form a chain: getStartTimeString and getSignupTime
 * both go through getStartTime. getStartTime compares matchStartTime, in seconds, with the
 * caller's clock in milliseconds.
 */
package cn.jj.service.tourney.product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jj.service.model.product.IProductInfo;

/**
 * One product (match) of a tourney as the tourney list delivers it. Times are server seconds; 0 means the match starts when enough
 * players have signed up.
 */
public class TourneyProductInfo implements IProductInfo {
    private int productID;
    private int tourneyID;
    private int gameID;
    private String productName = "";
    private int matchType;
    private int status;
    private long matchStartTime;
    private int desk;
    private int runAmount;
    private int signUpAmount;
    private int minPlayers;
    private int minGoldCost;
    private String cannotSignReson = "";
    private ArrayList entryFee = new ArrayList();
    private ArrayList awardSchema = new ArrayList();
    private List signUpNeedList = new ArrayList();

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getTourneyID() {
        return tourneyID;
    }

    public void setTourneyID(int tourneyID) {
        this.tourneyID = tourneyID;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(long matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    /**
     * The start time in server seconds as seen at nowMillis: 0 when there is none or it has passed.
     */
    public long getStartTime(long nowMillis) {
        // Seconds are scaled by 1000 before the comparison. For example, a start of 1000 against
        // nowMillis 999999 gives 1000000 > 999999 and returns 1000, while nowMillis 1000000
        // returns 0. A start of 0 yields 0 for any nowMillis.
        return matchStartTime * 1000L > nowMillis ? matchStartTime : 0;
    }

    public long getSignupTime(long nowMillis) {
        // Returns the same value as getStartTime; the two are not told apart here.
        return getStartTime(nowMillis);
    }

    /**
     * The start as "MM-dd HH:mm", or "" when the match has no fixed start.
     */
    public String getStartTimeString(long nowMillis) {
        long start = getStartTime(nowMillis);
        // A zero covers both no fixed start and a start already past, so both show as empty text.
        if (start == 0) {
            return "";
        }
        // Converts back to milliseconds for Date. The pattern has no year, and the formatter uses
        // the device's default time zone.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(start * 1000L));
    }

    public int getDesk() {
        return desk;
    }

    public void setDesk(int desk) {
        this.desk = desk;
    }

    public int getRunAmount() {
        return runAmount;
    }

    public void setRunAmount(int runAmount) {
        this.runAmount = runAmount;
    }

    public int getSignUpAmount() {
        return signUpAmount;
    }

    public void setSignUpAmount(int signUpAmount) {
        this.signUpAmount = signUpAmount;
    }

    public int getMinPlayers() {
        return minPlayers;
    }

    public void setMinPlayers(int minPlayers) {
        this.minPlayers = minPlayers;
    }

    public int getMinGoldCost() {
        return minGoldCost;
    }

    public void setMinGoldCost(int minGoldCost) {
        this.minGoldCost = minGoldCost;
    }

    public String getCannotSignReson() {
        return cannotSignReson;
    }

    public void setCannotSignReson(String cannotSignReson) {
        this.cannotSignReson = cannotSignReson;
    }

    public ArrayList getEntryFee() {
        return entryFee;
    }

    /**
     * Stores the caller's list object itself, so later changes to it show here, and null makes
     * getEntryFee return null.
     */
    public void setEntryFee(ArrayList entryFee) {
        this.entryFee = entryFee;
    }

    public ArrayList getAwardSchema() {
        return awardSchema;
    }

    public void setAwardSchema(ArrayList awardSchema) {
        this.awardSchema = awardSchema;
    }

    public List getSignUpNeedList() {
        return signUpNeedList;
    }

    public void setSignUpNeedList(List signUpNeedList) {
        this.signUpNeedList = signUpNeedList;
    }
}
