package cn.jj.mobile.common.games.controller;

import java.util.HashMap;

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
}
