/*
 * Wraps one note or message for display, copied either from a stored NoteItem or from a
 * NoteAndMsgData record. It also carries an open flag that exists only in this object. Both
 * constructors start from zero, null and false defaults, so a null source yields an empty item.
 */
package cn.jj.mobile.common.data;

import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.lobby.NoteAndMsgData;

public class NoteItemData {
	private int m_nCreateTime;
	private int m_nId;
	private boolean m_bRead;
	private int m_nType;
	/**
	 * Not copied from either source; it starts false and changes only through setOpen.
	 */
	private boolean m_bOpen;
	private String m_strContent;
	private String m_strTitle;
	
	public NoteItemData(NoteItem item) {
		m_nId = 0;
		m_strTitle = null;
		m_strContent = null;
		m_nCreateTime = 0;
		m_bRead = false;
		m_bOpen = false;
		// m_nType is not reset explicitly, so with a null source it keeps the int default of 0.
		if (item != null) {
			m_nId = item.getId();
			m_strTitle = item.getTitle();
			m_strContent = item.getContent();
			m_nCreateTime = item.getCreateTime();
			m_bRead = item.getRead();
			m_nType = item.getType();
		}
	}
	
	/**
	 * This source gives no read flag, so m_bRead stays false, and its start time is stored as the
	 * create time.
	 */
	public NoteItemData(NoteAndMsgData noteAndMsgData) {
		m_nId = 0;
		m_strTitle = null;
		m_strContent = null;
		m_nCreateTime = 0;
		m_bRead = false;
		m_bOpen = false;
		if (noteAndMsgData != null) {
			m_nId = noteAndMsgData.getM_Id();
			m_strTitle = noteAndMsgData.getM_Title();
			m_strContent = noteAndMsgData.getM_Content();
			m_nCreateTime = noteAndMsgData.getM_StartTime();
			m_nType = noteAndMsgData.getM_Type();
		}
	}
	
	public String getContent() {
		return m_strContent;
	}
	
	public int getCreateTime() {
		return m_nCreateTime;
	}
	
	public int getId() {
		return m_nId;
	}
	
	public boolean getOpen() {
		return m_bOpen;
	}
	
	public boolean getRead() {
		return m_bRead;
	}
	
	public String getTitle() {
		return m_strTitle;
	}
	
	public int getType() {
		return m_nType;
	}
	
	public void setContent(String nContent) {
		m_strContent = nContent;
	}
	
	public void setCreateTime(int nCreateTime) {
		m_nCreateTime = nCreateTime;
	}
	
	public void setId(int nId) {
		m_nId = nId;
	}
	
	public void setOpen(boolean nOpen) {
		m_bOpen = nOpen;
	}
	
	public void setRead(boolean nMRead) {
		m_bRead = nMRead;
	}
	
	public void setTitle(String nTitle) {
		m_strTitle = nTitle;
	}
	
	public void setType(int nType) {
		m_nType = nType;
	}
}
