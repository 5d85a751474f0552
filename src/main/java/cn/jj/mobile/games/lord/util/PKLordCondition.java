/*
 * Holds the minimum experience, master score and certificate level for one title, and tests
 * whether another instance reaches all three at once.
 */
package cn.jj.mobile.games.lord.util;

public class PKLordCondition implements Comparable {

	/**
	 * Levels are compared numerically, so a certType of JUBAOPEN (2) satisfies a RUYI (1)
	 * requirement.
	 */
	public static final int	JUBAOPEN = 0x02;

	public static final int	RUYI = 0x01;

	private int				experience = 0;

	//大师分
	private int				masterScore = 0;
	
	private int				certType = 0;
	
	private String			title = "";

	/**
	 * 实例化一个称号比较类
	 *
	 */
	public PKLordCondition(int experience, int masterScore, int certType, String title) {
		this.experience = experience;
		this.masterScore = masterScore;
		this.title = title;
		this.certType = certType;
	}

	/**
	 * 判断一个玩家的信息是否比当前条件高
	 *
	 * @param cond
	 */
	public int compareTo(PKLordCondition cond) {
		// Returns 1 only if each field is at least the argument's, otherwise -1. A null argument
		// throws NullPointerException.
		return this.experience >= cond.getExperience() && this.certType >= cond.getCertType()
				&& this.masterScore >= cond.getMasterScore() ? 1
						: -1;
	}

	public int compareTo(Object o) {
		PKLordCondition cond = (PKLordCondition)o;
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
