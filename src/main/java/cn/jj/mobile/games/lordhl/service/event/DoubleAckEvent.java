/*
 * Holds one seat's doubling answer; the double flag starts false explicitly and the seat stays 0
 * until set.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class DoubleAckEvent extends JJEvent
{

	private boolean bDouble = false;
	private int nSeat;

	public int getSeat()
	{
		return nSeat;
	}

	public boolean isDouble()
	{
		return bDouble;
	}

	public void setIsDouble(boolean bDouble)
	{
		this.bDouble = bDouble;
	}

	public void setSeat(int nSeat)
	{
		this.nSeat = nSeat;
	}

}
