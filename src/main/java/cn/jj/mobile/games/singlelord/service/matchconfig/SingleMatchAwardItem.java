/*
 * Pairs a position label and a description with a serial number that sets the sort order, so
 * sorting items puts them in ascending serial order.
 */
package cn.jj.mobile.games.singlelord.service.matchconfig;

public class SingleMatchAwardItem implements Comparable<SingleMatchAwardItem>{
	
	private String m_strPosition = null;
	private String m_strDescription = null;
	private int m_nSerial = 0;
	
	/**
	 * itemname is stored as the position label that getPosiString returns.
	 */
	public SingleMatchAwardItem(String itemname, String description, int serial) {
		m_strPosition = itemname;
		m_strDescription = description;
		m_nSerial = serial;
	}
	
	/**
	 * Compares by serial only; equal serials, or a null argument, give 0.
	 */
	@Override
	public int compareTo(SingleMatchAwardItem another) {
		if (another != null) {
			if (m_nSerial > another.getSerial()) {
				return 1;
			} else if (m_nSerial < another.getSerial()) {
				return -1;
			}
		}
		return 0;
	}
	
	public String getDescription() {
		return m_strDescription;
	}
	
	public String getPosiString() {
		return m_strPosition;
	}
	
	public int getSerial() {
		return m_nSerial;
	}
	
	public void setDescription(String m_strDescription) {
		this.m_strDescription = m_strDescription;
	}
	
	public void setPosition(String m_strPosition) {
		this.m_strPosition = m_strPosition;
	}
	
	public void setSerial(int m_nSerial) {
		this.m_nSerial = m_nSerial;
	}
}
