/*
 * Declares what a game view controller exposes here: background music, lord data, match-display
 * flags, stage queries, countdown display and player-position lookup.
 */
package cn.jj.mobile.games.lord.controller;

import cn.jj.mobile.games.lord.service.data.LordData;

public interface ILordViewController
{
    void playExcitingBG();

    LordData getLordData();

    void setMatchConAutoShow(boolean bAutoShow);

    boolean canMatchConAutoShow();

    boolean isPlayingStage();

    boolean isDisplayCallScore();

    void displayCountDown(int nSecond);
    
    int findPositionOfPlayer(int nPlayeID);
}
