/*
 * Chooses a player's title from experience, master score, feat and certificate status. The static
 * list holds LordCondition thresholds in search order: super-master titles first, then master
 * titles that also need feat, then master titles with no feat need, then experience-only ones.
 * getTitle builds a condition from the player's values and returns the first entry whose four
 * thresholds are all met.
 */
package cn.jj.mobile.games.lord.util;

import java.util.LinkedList;
import java.util.List;

/**
 * 玩家称号工具类
 * 存储对应的称号信息
 *
 */
public class LordTitleUtil {

	/**
	 * Order here is the ranking. A master who meets both a 大师 entry and a 圣手 entry gets the 大师
	 * title because it comes first.
	 */
	public static List	lordCond = new LinkedList();

	static {
		// 五星特级大师
		lordCond.add(new LordCondition(1000000, 5000, 10000, LordCondition.SUPER_MASTER,
				"五星特级大师"));
		// 四星特级大师
		lordCond.add(new LordCondition(1000000, 4000, 7500, LordCondition.SUPER_MASTER,
				"四星特级大师"));
		// 三星特级大师
		lordCond.add(new LordCondition(1000000, 3000, 5000, LordCondition.SUPER_MASTER,
				"三星特级大师"));
		// 二星特级大师
		lordCond.add(new LordCondition(1000000, 2000, 3000, LordCondition.SUPER_MASTER,
				"二星特级大师"));
		// 一星特级大师
		lordCond.add(new LordCondition(1000000, 1000, 1000, LordCondition.SUPER_MASTER,
				"一星特级大师"));
		// 五级终身大师
		lordCond.add(new LordCondition(500000, 5000, 10000, LordCondition.MASTER, "五级终身大师"));
		// 四级终身大师
		lordCond.add(new LordCondition(500000, 5000, 7500, LordCondition.MASTER, "四级终身大师"));
		// 三级终身大师
		lordCond.add(new LordCondition(500000, 4000, 5000, LordCondition.MASTER, "三级终身大师"));
		// 二级终身大师
		lordCond.add(new LordCondition(500000, 4000, 3000, LordCondition.MASTER, "二级终身大师"));
		// 一级终身大师
		lordCond.add(new LordCondition(500000, 3000, 1500, LordCondition.MASTER, "一级终身大师"));
		// 五级大师
		lordCond.add(new LordCondition(200000, 3000, 800, LordCondition.MASTER, "五级大师"));
		// 四级大师
		lordCond.add(new LordCondition(200000, 2000, 400, LordCondition.MASTER, "四级大师"));
		// 三级大师
		lordCond.add(new LordCondition(200000, 2000, 200, LordCondition.MASTER, "三级大师"));
		// 二级大师
		lordCond.add(new LordCondition(200000, 1000, 100, LordCondition.MASTER, "二级大师"));
		// 一级大师
		lordCond.add(new LordCondition(200000, 1000, 50, LordCondition.MASTER, "一级大师"));

		// 五级圣手
		lordCond.add(new LordCondition(500000, 5000, 0, LordCondition.MASTER, "五级圣手"));
		// 四级圣手
		lordCond.add(new LordCondition(500000, 3000, 0, LordCondition.MASTER, "四级圣手"));
		// 三级圣手
		lordCond.add(new LordCondition(500000, 2000, 0, LordCondition.MASTER, "三级圣手"));
		// 二级圣手
		lordCond.add(new LordCondition(500000, 1500, 0, LordCondition.MASTER, "二级圣手"));
		// 一级圣手
		lordCond.add(new LordCondition(500000, 1000, 0, LordCondition.MASTER, "一级圣手"));
		// 五级高手
		lordCond.add(new LordCondition(200000, 800, 0, LordCondition.MASTER, "五级高手"));
		// 四级高手
		lordCond.add(new LordCondition(200000, 600, 0, LordCondition.MASTER, "四级高手"));
		// 三级高手
		lordCond.add(new LordCondition(200000, 400, 0, LordCondition.MASTER, "三级高手"));
		// 二级高手
		lordCond.add(new LordCondition(200000, 200, 0, LordCondition.MASTER, "二级高手"));
		// 一级高手
		lordCond.add(new LordCondition(200000, 50, 0, LordCondition.MASTER, "一级高手"));

		// 十级老手
		lordCond.add(new LordCondition(1000000, 0, 0, 0, "十级老手"));
		// 九级老手
		lordCond.add(new LordCondition(700000, 0, 0, 0, "九级老手"));
		// 八级老手
		lordCond.add(new LordCondition(500000, 0, 0, 0, "八级老手"));
		// 七级老手
		lordCond.add(new LordCondition(320000, 0, 0, 0, "七级老手"));
		// 六级老手
		lordCond.add(new LordCondition(200000, 0, 0, 0, "六级老手"));
		// 五级老手
		lordCond.add(new LordCondition(120000, 0, 0, 0, "五级老手"));
		// 四级老手
		lordCond.add(new LordCondition(80000, 0, 0, 0, "四级老手"));
		// 三级老手
		lordCond.add(new LordCondition(50000, 0, 0, 0, "三级老手"));
		// 二级老手
		lordCond.add(new LordCondition(25000, 0, 0, 0, "二级老手"));
		// 一级老手
		lordCond.add(new LordCondition(10000, 0, 0, 0, "一级老手"));

		// 五级新手
		lordCond.add(new LordCondition(5000, 0, 0, 0, "五级新手"));
		// 四级新手
		lordCond.add(new LordCondition(2500, 0, 0, 0, "四级新手"));
		// 三级新手
		lordCond.add(new LordCondition(1000, 0, 0, 0, "三级新手"));
		// 二级新手
		lordCond.add(new LordCondition(300, 0, 0, 0, "二级新手"));
		// 一级新手
		lordCond.add(new LordCondition(100, 0, 0, 0, "一级新手"));
		// 新手
		lordCond.add(new LordCondition(0, 0, 0, 0, "新手"));

	}

	/**
	 * 根据传入的经验等信息获取玩家的称号
	 *
	 * @param experience
	 * @param score
	 * @param feat
	 * @param isMaster
	 * @param isSuper
	 */
	public static String getTitle(int experience, int score, int feat, boolean isMaster,
			boolean isSuper) {
		int certType = 0;
		// isSuper is checked first, so with both flags set the player ranks as SUPER_MASTER, which
		// also passes the MASTER entries under the >= test.
		if (isSuper)
			certType = LordCondition.SUPER_MASTER;
		else if (isMaster)
			certType = LordCondition.MASTER;
		// Example: experience 600,000, score 4,500, feat 2,000 and isMaster give certType 1. The
		// SUPER_MASTER entries fail on certType, and the four higher 终身大师 entries fail on score or
		// feat. 一级终身大师 (500,000/3,000/1,500) then matches.
		LordCondition cond = new LordCondition(experience, score, feat, certType, "");
		for (int i = 0; i < lordCond.size(); i++) {
			LordCondition tmp = (LordCondition) lordCond.get(i);
			// With neither flag set every MASTER entry fails. A player with experience 1,200,000
			// thus falls through to the first certType-0 entry and gets 十级老手.
			if (cond.compareTo(tmp) > 0) {
				return tmp.getTitle();
			}
		}
		// The last table entry needs only non-negative experience, score and feat. This line is
		// reached only for negative input and returns the same title.
		return "新手";
	}
}
