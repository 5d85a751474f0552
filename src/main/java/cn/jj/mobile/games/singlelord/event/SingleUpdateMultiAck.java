/*
 * Multiplier update event with no data beyond its acknowledgement base.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.SingleAckEvent;

/**
 * 倍数更新
 */
public class SingleUpdateMultiAck extends SingleAckEvent {

	public SingleUpdateMultiAck() {
		super();
	}
}
