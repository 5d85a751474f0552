package cn.jj.mobile.games.lordhl.game.component;

public interface HLLordOwnPoker$HLLordOwnPokerListen
{
	/**
	 * Called with a single count reported by the own-poker component.
	 */
	public void onOwnPokerListen(int count);
}
