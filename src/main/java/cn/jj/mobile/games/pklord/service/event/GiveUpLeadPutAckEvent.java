/*
 * Event carrying only a seat number, set and read through its accessor pair.
 */
package cn.jj.mobile.games.pklord.service.event;

import cn.jj.service.events.JJEvent;

public class GiveUpLeadPutAckEvent extends JJEvent
{
	private int nSeat;

	public int getnSeat()
	{
		return nSeat;
	}

	public void setnSeat(int nSeat)
	{
		this.nSeat = nSeat;
	}
}
