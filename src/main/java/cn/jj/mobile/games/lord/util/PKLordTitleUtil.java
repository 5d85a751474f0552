/*
 * Picks a player's rank title from money, score and VIP status. A static table of conditions is
 * built once, in priority order, and ends with a zero-threshold catch-all entry. getTitle wraps
 * its inputs in a probe condition and walks the table from the top. It returns the title of the
 * first entry that the probe compares greater than, using the compareTo rule of PKLordCondition.
 * The order of the table therefore decides which title wins.
 */
package cn.jj.mobile.games.lord.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 称号计算工具
 *
 */
public class PKLordTitleUtil {

	/**
	 * 称号的条件
	 */
	public static List lordCond = new LinkedList();
	static {
		// ----财神
		lordCond.add(new PKLordCondition(15000000, 10000, 2, "财神爷"));
		// Constructor arguments are money threshold, score threshold and VIP level, in the same
		// order getTitle uses for its probe. These VIP-level-2 entries come first, so they are
		// checked before every other tier.
		lordCond.add(new PKLordCondition(10000000, 5000, 2, "大财神"));
		lordCond.add(new PKLordCondition(7500000, 4000, 2, "小财神"));

		// ----大亨
		lordCond.add(new PKLordCondition(10000000, 5000, 1, "五级大亨"));
		lordCond.add(new PKLordCondition(7500000, 4000, 1, "四级大亨"));
		lordCond.add(new PKLordCondition(6000000, 2500, 1, "三级大亨"));
		lordCond.add(new PKLordCondition(5000000, 1500, 1, "二级大亨"));
		lordCond.add(new PKLordCondition(4500000, 1300, 1, "一级大亨"));

		// ----富商
		lordCond.add(new PKLordCondition(10000000, 5000, 0, "五级富商"));
		lordCond.add(new PKLordCondition(7500000, 4000, 0, "四级富商"));
		lordCond.add(new PKLordCondition(6000000, 2500, 0, "三级富商"));
		lordCond.add(new PKLordCondition(5000000, 1500, 0, "二级富商"));
		lordCond.add(new PKLordCondition(4500000, 1300, 0, "一级富商"));
		// ----财主
		lordCond.add(new PKLordCondition(4000000, 1100, 0, "五级财主"));
		lordCond.add(new PKLordCondition(3800000, 900, 0, "四级财主"));
		lordCond.add(new PKLordCondition(3500000, 750, 0, "三级财主"));
		lordCond.add(new PKLordCondition(3200000, 600, 0, "二级财主"));
		lordCond.add(new PKLordCondition(3000000, 500, 0, "一级财主"));
		// ----富农
		lordCond.add(new PKLordCondition(2800000, 400, 0, "五级富农"));
		lordCond.add(new PKLordCondition(2500000, 250, 0, "四级富农"));
		lordCond.add(new PKLordCondition(2200000, 150, 0, "三级富农"));
		lordCond.add(new PKLordCondition(2000000, 100, 0, "二级富农"));
		lordCond.add(new PKLordCondition(1800000, 50, 0, "一级富农"));
		// ----中农
		lordCond.add(new PKLordCondition(1500000, 25, 0, "五级中农"));
		lordCond.add(new PKLordCondition(3500000, 0, 0, "四级中农"));
		lordCond.add(new PKLordCondition(2800000, 0, 0, "三级中农"));
		lordCond.add(new PKLordCondition(2000000, 0, 0, "二级中农"));
		lordCond.add(new PKLordCondition(1500000, 0, 0, "一级中农"));
		// ----小农
		lordCond.add(new PKLordCondition(1000000, 0, 0, "五级小农"));
		lordCond.add(new PKLordCondition(750000, 0, 0, "四级小农"));
		lordCond.add(new PKLordCondition(500000, 0, 0, "三级小农"));
		lordCond.add(new PKLordCondition(380000, 0, 0, "二级小农"));
		lordCond.add(new PKLordCondition(180000, 0, 0, "一级小农"));

		// ----贫农
		lordCond.add(new PKLordCondition(75000, 0, 0, "五级贫农"));
		lordCond.add(new PKLordCondition(38000, 0, 0, "四级贫农"));
		lordCond.add(new PKLordCondition(18000, 0, 0, "三级贫农"));
		lordCond.add(new PKLordCondition(7500, 0, 0, "二级贫农"));
		lordCond.add(new PKLordCondition(2250, 0, 0, "一级贫农"));

		// 其他：临时工
		lordCond.add(new PKLordCondition(0, 0, 0, "临时工"));
	}

	/**
	 * 计算当前称号
	 * 
	 * @return 第一个被超过的条件的称号，否则为临时工
	 */
	public static String getTitle(int money, int score,boolean hasVip, boolean hasSuperVip) {

		String title;
		
		// Super VIP takes precedence over plain VIP. Both flags true gives 2, only hasVip gives 1,
		// and neither gives 0.
		int vipLevel = 0;
		if(hasSuperVip){
			vipLevel = 2;
		}else if( hasVip){
			vipLevel = 1;
		}
		
		// The probe's empty title is never read; only its money, score and level take part in
		// compareTo.
		PKLordCondition condition = new PKLordCondition(money, score, vipLevel, "");
		Iterator iter = lordCond.iterator();
		while (iter.hasNext()) {
			PKLordCondition cond = (PKLordCondition) iter.next();
			// The loop stops at the first positive comparison, so when several entries would
			// match, the earliest one in the list is chosen.
			if (condition.compareTo(cond) > 0) {
				title = cond.getTitle();
				return title;
			}
		}
		// Reached only if no entry, including the final catch-all, compares below the probe. It
		// returns the same text as that catch-all entry.
		title = "临时工";
		return title;
	}

}
