/*
 * Event carrying one dice value, which reads as -1 until setDice is called.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZDiceEvent extends JJEvent{
	public int getDice() {
		return m_Dice;
	}

	public void setDice( int dice ) {
		m_Dice = dice;
	}

	private int m_Dice = -1;
}
