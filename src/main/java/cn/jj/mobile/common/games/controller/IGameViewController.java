package cn.jj.mobile.common.games.controller;

import java.util.HashMap;

import cn.jj.service.d.a.GameData2;

/** What the game views ask of the view controller of the table they show. */
public interface IGameViewController {
	/** Taken by the draw loop of a table while it draws a frame. */
	Object lock = new Object();

	/** Does the action a_nType of the view (a button, a dialog choice). */
	boolean onFunction(int a_nType);

	/** Does the action a_nType with its parameters. */
	boolean onFunction(int a_nType, HashMap a_param);

	int getMatchId();

	int getProductId();

	int getTourneyID();

	void setSignupStartTime(long startTime);

	long getSignupStartTime();

	GameData2 getGameData();

	/** The text of the complaint page. */
	String getComplianContent();

	/** What leaving the island costs, for the leave question. */
	String getLeaveIslandPrompt();

	boolean isSendDailyStar();

	void setSendDailyStar(boolean bSendDailyStar);

	boolean isShowedHonor();

	void setShowedHonor(boolean bShowedHonor);

	/** When the revive offer came. */
	long getReviveStartTick();

	void askCharge();

	void askExitMatch();

	void askRegister(String name, String pw, String mobileNum);

	void askReturnLogin();

	void onReSignup();

	void setAllowBgSound(boolean a_bAllow);

	android.app.Activity getActivity();
}
