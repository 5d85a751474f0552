package cn.jj.mobile.games.lordlz.game.component;

/**
 * Receives own poker events; type tells which one occurred.
 */
public interface LZLordOwnPoker$OwnPokerListen
{
	public void onOwnPokerListen(int type);
}
