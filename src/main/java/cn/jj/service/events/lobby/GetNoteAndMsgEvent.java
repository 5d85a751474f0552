/*
 * Holds a raw list for MSG_ID_GET_NOTE_AND_MSG. Only the id goes through toBundle, and getDatas
 * returns the stored list itself.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

import java.util.LinkedList;
import java.util.List;

public class GetNoteAndMsgEvent extends JJEvent{
	private List datas = new LinkedList();

	public GetNoteAndMsgEvent() {
		super(MSG_ID_GET_NOTE_AND_MSG);
	}

	public List getDatas() {
		return datas;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}
	
	
}
