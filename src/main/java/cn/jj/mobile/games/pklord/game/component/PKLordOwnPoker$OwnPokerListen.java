package cn.jj.mobile.games.pklord.game.component;

/**
 * Listener receiving message ids from the own-poker component.
 */
public interface PKLordOwnPoker$OwnPokerListen {

	public void onOwnPokerListen(int msgId);
}
