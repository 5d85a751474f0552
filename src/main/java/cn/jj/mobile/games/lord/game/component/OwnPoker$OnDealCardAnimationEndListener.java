package cn.jj.mobile.games.lord.game.component;

/**
 * 
 *发牌动画结束的监听接口
 */
public interface OwnPoker$OnDealCardAnimationEndListener {
	/**
	 * Takes no arguments, so no state is passed with the call.
	 */
	void onDealCardAnimationEnd();
}
