package cn.jj.mobile.games.lord.game.component;

/**
 * Receives a single int. Its range is not checked here.
 */
public interface OwnPoker$OwnPokerListen {
	public void onOwnPokerListen(int num);
}
