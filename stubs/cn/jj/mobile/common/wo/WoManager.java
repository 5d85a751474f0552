/*
 * Stand-in for the manager over the China Unicom "Wo" game-centre SDK (a sign-in and ranking
 * service that is not rebuilt). Only the members the app calls. No Wo account exists here: login
 * and submitRank send nothing, and there is no play-view mask picture.
 */
package cn.jj.mobile.common.wo;

public class WoManager {

	private static WoManager s_Instance = null;

	public static synchronized WoManager getInstance() {
		if (s_Instance == null) {
			s_Instance = new WoManager();
		}
		return s_Instance;
	}

	/** The Wo sign-in is not there: nothing to sign in to. */
	public void login() {
	}

	/** The Wo ranking is not there: no score is sent. */
	public void submitRank() {
	}

	/** 0: no mask picture. */
	public int getPlayViewMaskResId() {
		return 0;
	}

	/** No Wo picture: the island-wait button keeps its own background. */
	public void setIslandWaitBtnBg(android.widget.Button button) {
	}

	/** The Wo ranking is not there: nothing to open. */
	public void openRank() {
	}
}
