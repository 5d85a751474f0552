/*
 * Holds one prize band of a match: the rank range from high to low and the copper and experience
 * it pays. SingleMatchConfigManager fills it from an award element.
 */
package cn.jj.mobile.games.singlelord.service.matchconfig;

public class SingleMatchAward {
	
	private int m_Highrank = 0;
	private int m_Lowrank = 0;
	private int m_Copper = 0;
	private int m_Experience = 0;
	
	public int getM_Copper() {
		return m_Copper;
	}
	
	public int getM_Experience() {
		return m_Experience;
	}
	
	public int getM_Highrank() {
		return m_Highrank;
	}
	
	public int getM_Lowrank() {
		return m_Lowrank;
	}
	
	public void setM_Copper(int m_Copper) {
		this.m_Copper = m_Copper;
	}
	
	public void setM_Experience(int m_Experience) {
		this.m_Experience = m_Experience;
	}
	
	public void setM_Highrank(int m_Highrank) {
		this.m_Highrank = m_Highrank;
	}
	
	public void setM_Lowrank(int m_Lowrank) {
		this.m_Lowrank = m_Lowrank;
	}
	
	/**
	 * Copper is always shown; the experience part is added only when nonzero, so 100 and 0 give
	 * 100铜板, and 100 and 20 give 100铜板+20经验.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
			.append(m_Copper).append("铜板")
			.append(m_Experience==0?"":"+"+m_Experience+"经验")
			.toString();
	}
	
	/**
	 * Writes every value as its own child element named high_rank, low_rank, copper or experience.
	 * The awardinfo layout the config loader reads differs: there copper and experience are
	 * attributes of ware.
	 */
	public String toXML() {
		StringBuffer oBuffer = new StringBuffer();
		oBuffer.append("<award>");
		oBuffer.append("<high_rank>").append(m_Highrank).append("</high_rank>");
		oBuffer.append("<low_rank>").append(m_Lowrank).append("</low_rank>");
		oBuffer.append("<copper>").append(m_Copper).append("</copper>");
		oBuffer.append("<experience>").append(m_Experience).append("</experience>");
		oBuffer.append("</award>");
		return oBuffer.toString();
	}
}
