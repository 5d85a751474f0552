package cn.jj.mobile.games.pklord.controller;

import cn.jj.mobile.games.pklord.service.data.PKLordData;

/**
 * Implemented by the game view; components call back through it to read the shared game data and
 * to ask about seats.
 */
public interface IPKLordViewController {

	/*
	 * 获取游戏主数据
	 */
	PKLordData getPKLordData();

	/*
	 * 判断是否处于出牌状态
	 */
	boolean isPlayingStage();

	/*
	 * 更新计时器
	 */
	void displayCountDown(int nSeat, int nTimeCount);

	void setMatchConAutoShow(boolean b);

	boolean canMatchConAutoShow();

	/*
	 * 查找玩家 确定玩家的位置 return 0 //自己 1 //左边 2 //右边
	 */
	int findPositionOfPlayer(int uid);

	/*
	 * 播放激动人心的背景音乐
	 */
	void playExcitingBG();

}
