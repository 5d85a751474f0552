/*
 * Holds the logged-in user's details as reported: ids, names, two flags, several scores and
 * counts, and hand totals. Each field is stored as given with no checks, strings start as "", ints
 * at 0 and booleans at false.
 */
package cn.jj.service.data.model;

/**
 * The logged-in user as the server reports it.
 */
public class UserInfoBean {
    private int userID;
    private String username = "";
    private String nickname = "";
    /**
     * Spelled anonymouse, with the isAnonymouse and setAnonymouse accessors using the same
     * spelling.
     */
    private boolean anonymouse;
    /**
     * score, gold, cert and masterScore are separate ints; none is computed from another.
     */
    private int score;
    private int figureID;
    private int gold;
    private int cert;
    private int masterScore;
    private boolean bindMobile;
    /**
     * totalhand and winhand are stored as two counts with nothing derived from them; both start at
     * 0, and no code here checks that winhand is at most totalhand.
     */
    private int totalhand;
    private int winhand;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isAnonymouse() {
        return anonymouse;
    }

    public void setAnonymouse(boolean anonymouse) {
        this.anonymouse = anonymouse;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFigureID() {
        return figureID;
    }

    public void setFigureID(int figureID) {
        this.figureID = figureID;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCert() {
        return cert;
    }

    public void setCert(int cert) {
        this.cert = cert;
    }

    public int getMasterScore() {
        return masterScore;
    }

    public void setMasterScore(int masterScore) {
        this.masterScore = masterScore;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public int getTotalhand() {
        return totalhand;
    }

    public void setTotalhand(int totalhand) {
        this.totalhand = totalhand;
    }

    public int getWinhand() {
        return winhand;
    }

    public void setWinhand(int winhand) {
        this.winhand = winhand;
    }
}
