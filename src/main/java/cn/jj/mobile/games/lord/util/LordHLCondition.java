/*
 * Stores the minimum experience, master score and mace level for one title, and checks whether
 * another set of values reaches all three. LordHLTitleUtil compares the player's instance against
 * each table entry.
 */
package cn.jj.mobile.games.lord.util;

/**
 * 玩家称号比较类
 *
 */
public class LordHLCondition implements Comparable {

	/**
	 * Mace levels rise from 0 to 3, and the >= test means a higher mace meets any lower mace's
	 * requirement.
	 */
	public static final int	NONE_MACE = 0;
	
	public static final int	WOOD_MACE = 1;

	public static final int JADE_MACE = 2;
	
	public static final int	GOLD_MACE = 3;
	
	private int				experience = 0;

	private int				masterScore = 0;
 
	private int				certType = 0;
	
	private String			title = "";

	/**
	 * 实例化一个称号比较类
	 *
	 */
	public LordHLCondition(int experience, int masterScore, int certType, String title) {
		this.experience = experience;
		this.masterScore = masterScore;
		this.certType = certType;
		this.title = title;
	}

	/**
	 * 判断一个玩家的信息是否比当前条件高
	 *
	 * @param cond
	 */
	public int compareTo(LordHLCondition cond) {
		// Returns 1 when every field reaches the argument's, and -1 otherwise.
		return this.experience >= cond.getExperience() && this.certType >= cond.getCertType()
				&& this.masterScore >= cond.getMasterScore() ? 1
						: -1;
	}

	public int compareTo(Object o) {
		LordHLCondition cond = (LordHLCondition)o;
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
