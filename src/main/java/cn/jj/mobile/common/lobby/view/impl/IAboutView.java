/*
 * Receives the about page's texts: build time, home page, version, weibo, weixin.
 */
package cn.jj.mobile.common.lobby.view.impl;

public interface IAboutView {
	void setCompileTime(String time);
	void setHomePage(String homePage);
	void setVersion(String version);
	void setWeibo(String weibo);
	void setWeixin(String weixin);
}
