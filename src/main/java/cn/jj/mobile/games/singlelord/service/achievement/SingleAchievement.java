/*
 * Holds one achievement's configuration and progress as plain mutable fields with getters and
 * setters. The config loader fills it from XML, and setState holds the only logic, linking the
 * state to the progress counters. The award and card maps are stored and returned by reference, so
 * a caller that edits a returned map changes this achievement directly.
 */
package cn.jj.mobile.games.singlelord.service.achievement;

import java.util.HashMap;

public class SingleAchievement {
    /**
     * The state constants are 0 for locked, 1 for unlocked and 2 for hidden, and setState reacts
     * only to 1.
     */
    public static final int STATE_HIDE = 2;
    public static final int STATE_LOCK = 0;
    public static final int STATE_UNLOCK = 1;
    private static final String TAG = "AchievementConfigItem";
    /**
     * Award amounts keyed by name; the loader puts Integer values under Copper and Exp.
     */
    private HashMap m_Award = new HashMap();
    private String m_BackImageUri = "";
    private String m_Content = "";
    private int m_Continuous = 0;
    /**
     * Target total for completion, with m_CurrentCount holding progress toward it.
     */
    private int m_Count = 0;
    private int m_CurrentCount = 0;
    private int m_Id = 0;
    private int m_Identity = 0;
    private String m_ImageUri = "";
    private String m_LockedImageUri = "";
    private int m_MatchPlayer = 0;
    private String m_Name = "";
    /**
     * Maps an Integer card-type code to a required count; the loader derives the codes from
     * element names.
     */
    private HashMap m_SpecialCards = new HashMap();
    private int m_State = 0;
    private int m_Victory = 0;

    public SingleAchievement() {
    }

    public HashMap getAward() {
        return this.m_Award;
    }

    public String getBackImageUri() {
        return this.m_BackImageUri;
    }

    public String getContent() {
        return this.m_Content;
    }

    public int getContinuous() {
        return this.m_Continuous;
    }

    public int getCount() {
        return this.m_Count;
    }

    public int getCurrentCount() {
        return this.m_CurrentCount;
    }

    public int getId() {
        return this.m_Id;
    }

    public int getIdentity() {
        return this.m_Identity;
    }

    public String getImageUri() {
        return this.m_ImageUri;
    }

    public String getLockedImageUri() {
        return this.m_LockedImageUri;
    }

    public int getMatchPlayer() {
        return this.m_MatchPlayer;
    }

    public String getName() {
        return this.m_Name;
    }

    public HashMap getSpecialCards() {
        return this.m_SpecialCards;
    }

    public int getState() {
        return this.m_State;
    }

    public int getVictory() {
        return this.m_Victory;
    }

    public void setAward(HashMap award) {
        this.m_Award = award;
    }

    public void setBackImageUri(String backImageUri) {
        this.m_BackImageUri = backImageUri;
    }

    public void setContent(String content) {
        this.m_Content = content;
    }

    public void setContinuous(int continuous) {
        this.m_Continuous = continuous;
    }

    public void setCount(int count) {
        this.m_Count = count;
    }

    public void setCurrentCount(int currentCount) {
        this.m_CurrentCount = currentCount;
    }

    public void setId(int id) {
        this.m_Id = id;
    }

    public void setIdentity(int identity) {
        this.m_Identity = identity;
    }

    public void setImageUri(String imageUri) {
        this.m_ImageUri = imageUri;
    }

    public void setLockedImageUri(String lockedImageUri) {
        this.m_LockedImageUri = lockedImageUri;
    }

    public void setMatchPlayer(int matchPlayer) {
        this.m_MatchPlayer = matchPlayer;
    }

    public void setName(String name) {
        this.m_Name = name;
    }

    public void setSpecialCards(HashMap specialCards) {
        this.m_SpecialCards = specialCards;
    }

    /**
     * Setting the unlocked state (1, STATE_UNLOCK) also copies Count into CurrentCount, so a
     * finished achievement reports full progress: Count 10 with CurrentCount 7 becomes 10. Other
     * states leave CurrentCount as it is. Count must already be set when this runs, or the copy
     * uses its old value.
     */
    public void setState(int state) {
        this.m_State = state;
        if(state == 1) {
            this.setCurrentCount(this.getCount());
        }

    }

    public void setVictory(int victory) {
        this.m_Victory = victory;
    }
}
