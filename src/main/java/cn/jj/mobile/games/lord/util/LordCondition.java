/*
 * Stores the minimum experience, master score, feat and certificate level for one title, and
 * checks whether another set of values reaches all four. LordTitleUtil calls compareTo on the
 * player's own instance against each table entry.
 */
package cn.jj.mobile.games.lord.util;

/**
 * 玩家称号比较类
 *
 */
public class LordCondition implements Comparable {

	/**
	 * Certificate levels are compared as numbers, so SUPER_MASTER meets any MASTER requirement.
	 */
	public static final int	MASTER = 0x01;

	public static final int	SUPER_MASTER = 0x02;

	private int				experience = 0;

	private int				masterScore = 0;

	private int				feat = 0;

	private int				certType = 0;

	private String			title = "";

	/**
	 * 实例化一个称号比较类
	 *
	 */
	public LordCondition(int experience, int masterScore, int feat, int certType, String title) {
		this.experience = experience;
		this.masterScore = masterScore;
		this.feat = feat;
		this.title = title;
		this.certType = certType;
	}

	/**
	 * 判断一个玩家的信息是否比当前条件高
	 *
	 * @param cond
	 */
	public int compareTo(LordCondition cond) {
		// Gives 1 only when all four fields are at least the argument's, otherwise -1, and never
		// 0. A null argument throws NullPointerException.
		return this.experience >= cond.getExperience() && this.certType >= cond.getCertType()
				&& this.feat >= cond.getFeat() && this.masterScore >= cond.getMasterScore() ? 1
						: -1;
	}

	public int compareTo(Object o) {
		LordCondition cond = (LordCondition)o;
		return compareTo(cond);
	}

	public int getCertType() {
		return this.certType;
	}

	public int getExperience() {
		return experience;
	}

	public int getFeat()
	{
		return this.feat;
	}

	public int getMasterScore() {
		return this.masterScore;
	}

	public String getTitle() {
		return this.title;
	}
}
