/*
 * Account list view: takes a date string and redraws on update.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IAccountListView {
	void setDate(String date);
	void update();
}
