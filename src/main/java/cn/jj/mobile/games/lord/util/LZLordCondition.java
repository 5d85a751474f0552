/*
 * Holds the minimum experience, master score and certificate level for one title, and tests
 * whether another set of values reaches all three. LZLordTitleUtil builds one instance from a
 * player's values and calls compareTo on it against each table entry.
 */
package cn.jj.mobile.games.lord.util;

public class LZLordCondition implements Comparable {

	public static final int	HUANGJINDING = 0x01;

	public static final int	BAIJINDING = 0x02;
	
	public static final int	SHENNONGDING = 0x03;
	
	private int				experience = 0;

	//大师分
	private int				masterScore = 0;
	
	private int				certType = 0;
	
	private String			title = "";

	public LZLordCondition(int experience, int masterScore, int certType, String title) {
		this.experience = experience;
		this.masterScore = masterScore;
		this.title = title;
		this.certType = certType;
	}

	/**
	 * Returns 1 only when every field of this instance is at least the argument's, and -1
	 * otherwise, so 0 never comes back.
	 */
	public int compareTo(LZLordCondition cond) {
		return this.experience >= cond.getExperience() && this.certType >= cond.getCertType()
				&& this.masterScore >= cond.getMasterScore() ? 1 : -1;
	}

	@Override
	public int compareTo(Object o) {
		// An argument of any other class throws ClassCastException here.
		LZLordCondition cond = (LZLordCondition)o;
		return compareTo(cond);
	}

	public int getCertType() {
		return this.certType;
	}
	
	public int getExperience() {
		return experience;
	}

	public int getMasterScore() {
		return this.masterScore;
	}
	
	public String getTitle() {
		return this.title;
	}
}
