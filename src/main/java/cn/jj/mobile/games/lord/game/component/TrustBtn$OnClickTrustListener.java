package cn.jj.mobile.games.lord.game.component;

/**
 * 托管点击事件
 *
 */
public interface TrustBtn$OnClickTrustListener {
    /**
     * 托管点击事件
     *
     * @param nResult
     *            托管结果
     */
    void onClickTrust(int nResult);
}
