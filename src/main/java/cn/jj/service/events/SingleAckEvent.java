/*
 * Unlike the other events shown, its constructor passes no message id to JJEvent.
 */
package cn.jj.service.events;

/**
 * 单机斗地主回包事件基类，SingleServer 产生，MainController.onEvent 转给视图 301
 */
public class SingleAckEvent extends JJEvent {

	public SingleAckEvent() {
		super();
	}
}
