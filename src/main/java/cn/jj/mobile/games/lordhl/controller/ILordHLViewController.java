/*
 * Declares what a view manager exposes: whether play is in progress, an auto-show flag and its
 * setter, seat lookup by a player's global ID, countdown display, and the current LordHLData.
 */
package cn.jj.mobile.games.lordhl.controller;

import cn.jj.mobile.games.lordhl.service.data.LordHLData;

/**
 *
 *         View管理器
 */
public interface ILordHLViewController {
	public boolean isPlayingStage();

	public boolean canMatchConAutoShow();

	public int findPositionOfPlayer(int iPlayerGlbID);

	public void setMatchConAutoShow(boolean bAutoShow);

	public void displayCountDown(int req, int time);

	public LordHLData getLordData();
}
