/*
 * Broadcasts a new multiplier count, held as a plain int that defaults to 0.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 广播：倍数更新
 *
 */
public class UpdateMultiEvent extends JJEvent {
	private int multiCount;

	public int getMultiCount() {
		return multiCount;
	}

	public void setMultiCount(int count) {
		this.multiCount = count;
	}
}
