package cn.jj.mobile.games.lordhl.game.component;

/**
 * 发牌动画结束时回调
 */
public interface HLLordOwnPoker$OnDealCardAnimationEndListener
{
    /**
     * Takes no arguments, so implementers must read any needed state themselves.
     */
    void onDealCardAnimationEnd();
}
