/*
 * Carries the seat that starts playing, 0 until setnSeat is called.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 斗地主开始出牌的event
 * 
 **/
public class StartPlayEvent extends JJEvent {
	private int nSeat = 0;

	public int getnSeat() {
		return nSeat;
	}

	public void setnSeat(int nSeat) {
		this.nSeat = nSeat;
	}

}
