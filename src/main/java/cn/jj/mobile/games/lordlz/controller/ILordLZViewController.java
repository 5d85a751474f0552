/*
 * Declares what a game view offers its controller: countdown refresh, call-score and playing-stage
 * queries, a seat-to-position lookup, exciting background music, and the match-progress auto-show
 * flag.
 */
package cn.jj.mobile.games.lordlz.controller;

import cn.jj.mobile.games.lordlz.service.data.LordLZData;

/**
 * 界面控制接口
 * 
 */
public interface ILordLZViewController {
	/** 刷新倒计时 */
	public void displayCountDown(int nSitIndex);
	
	/**
	 * Returns the game data object the view reads from.
	 */
	public LordLZData getLordData();
	
	/** 判断是否可以显示比赛进度 */
	public boolean canMatchConAutoShow();
	
	/** 播放激烈背景音乐 */
	public void playExcitingBG();
	/** 是否正在抢地主 */
	public boolean isDisplayCallScore();
	/** 查找玩家的座位位置 */
	public int findPositionOfPlayer(int nSitIndex);
	/** 设置是否可以自动显示比赛进度 */
	public void setMatchConAutoShow(boolean b);
	/** 是否正处于游戏阶段 */
	public boolean isPlayingStage();
}
