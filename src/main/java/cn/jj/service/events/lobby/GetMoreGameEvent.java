/*
 * Holds a list of recommended-game entries and a display flag under MSG_ID_GET_MORE_GAME. It does
 * not override the bundle methods, so a bundle carries only the id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

import java.util.LinkedList;
import java.util.List;

public class GetMoreGameEvent extends JJEvent {
	private List datas = new LinkedList();
	private boolean isDisplay = false;

	public GetMoreGameEvent() {
		super(MSG_ID_GET_MORE_GAME);
	}

	public List getDatas() {
		return datas;
	}

	public boolean getIsDisplay() {
		return isDisplay;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}

	public void setIsDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

}
