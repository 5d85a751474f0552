/*
 * Empty base class that game requests extend, such as score and card requests.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.JJEvent;

/**
 * 游戏请求事件基类 所有的游戏请求都应从此继承
 * */
public class SingleReqEvent extends JJEvent {

	public SingleReqEvent() {

	}
}
