package cn.jj.mobile.games.lordlz.game.component;

/**
 * Notified once the deal card animation has ended.
 */
public interface LZLordOwnPoker$OnDealCardAnimationEndListener
{
	public void onDealCardAnimationEnd();
}
