/*
 * A single-method callback that reports a compose button click with an id and a selected number.
 */
package cn.jj.mobile.common.lobby.common;

public interface WareComposeResultListener {
	/**
	 * 点击合成按钮
	 */
	void onClickComposeBtn(int id, int selectNum);
}
