package cn.jj.mobile.games.pklord.game.component;

/**
 * Callback invoked when the deal-card animation ends.
 */
public interface PKLordOwnPoker$OnDealCardAnimationEndListener
{

	public abstract void onDealCardAnimationEnd();
}
