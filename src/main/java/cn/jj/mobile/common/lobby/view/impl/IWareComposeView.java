/*
 * Ware compose view: redraws its contents when refresh is called.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IWareComposeView {
	void refresh();
}
