/*
 * Maps a player's experience, master score and highest certificate flag to a title string. A
 * static list of LZLordCondition thresholds is filled once at class load, ordered from the top
 * title down. getTitle walks that list from the start and returns the first title whose thresholds
 * the player meets in full.
 */
package cn.jj.mobile.games.lord.util;

import java.util.LinkedList;
import java.util.List;

public class LZLordTitleUtil {

	/**
	 * List order is the ranking, because getTitle stops at the first match; an entry added ahead
	 * of a higher one hides it for players who meet both.
	 */
	public static List	lordCond = new LinkedList();

	static {
	    lordCond.add(new LZLordCondition(4000000, 10000, LZLordCondition.SHENNONGDING, "神农"));
        lordCond.add(new LZLordCondition(3500000, 9000, LZLordCondition.SHENNONGDING, "四级神农圣斗士"));
        lordCond.add(new LZLordCondition(3000000, 8000, LZLordCondition.SHENNONGDING, "三级神农圣斗士"));
        lordCond.add(new LZLordCondition(2500000, 7000, LZLordCondition.SHENNONGDING, "二级神农圣斗士"));
        lordCond.add(new LZLordCondition(2000000, 6000, LZLordCondition.SHENNONGDING, "一级神农圣斗士"));
        
	    lordCond.add(new LZLordCondition(1800000, 7000, LZLordCondition.BAIJINDING, "五级白金圣斗士"));
        lordCond.add(new LZLordCondition(1600000, 6000, LZLordCondition.BAIJINDING, "四级白金圣斗士"));
        lordCond.add(new LZLordCondition(1400000, 5000, LZLordCondition.BAIJINDING, "三级白金圣斗士"));
        lordCond.add(new LZLordCondition(1200000, 4000, LZLordCondition.BAIJINDING, "二级白金圣斗士"));
        lordCond.add(new LZLordCondition(1000000, 3000, LZLordCondition.BAIJINDING, "一级白金圣斗士"));

        lordCond.add(new LZLordCondition(750000, 4000, LZLordCondition.HUANGJINDING, "五级黄金圣斗士"));
        lordCond.add(new LZLordCondition(650000, 3000, LZLordCondition.HUANGJINDING, "四级黄金圣斗士"));
        lordCond.add(new LZLordCondition(550000, 2000, LZLordCondition.HUANGJINDING, "三级黄金圣斗士"));
        lordCond.add(new LZLordCondition(450000, 1000, LZLordCondition.HUANGJINDING, "二级黄金圣斗士"));
        lordCond.add(new LZLordCondition(350000, 700, LZLordCondition.HUANGJINDING, "一级黄金圣斗士"));

        lordCond.add(new LZLordCondition(300000, 900, 0, "五级圣斗士"));
        lordCond.add(new LZLordCondition(250000, 800, 0, "四级圣斗士"));
        lordCond.add(new LZLordCondition(200000, 700, 0, "三级圣斗士"));
        lordCond.add(new LZLordCondition(150000, 600, 0, "二级圣斗士"));
        lordCond.add(new LZLordCondition(120000, 500, 0, "一级圣斗士"));
        lordCond.add(new LZLordCondition(100000, 400, 0, "十级斗士"));
        lordCond.add(new LZLordCondition(80000,  300, 0, "九级斗士"));
        lordCond.add(new LZLordCondition(50000,  200, 0, "八级斗士"));
        lordCond.add(new LZLordCondition(20000,  100, 0, "七级斗士"));
        lordCond.add(new LZLordCondition(10000,  50, 0, "六级斗士"));
        lordCond.add(new LZLordCondition(5000,  0, 0, "五级斗士"));
        lordCond.add(new LZLordCondition(2500,  0, 0, "四级斗士"));
        lordCond.add(new LZLordCondition(1000,  0, 0, "三级斗士"));
        lordCond.add(new LZLordCondition(300,  0, 0, "二级斗士"));
        lordCond.add(new LZLordCondition(100,  0, 0, "一级斗士"));
        // Every threshold is zero, so any non-negative experience and score end the search here.
        lordCond.add(new LZLordCondition(0,   0, 0, "斗士"));
    }

	public static String getTitle(int experience, int score, boolean isHuangJinDing, boolean isBaiJinDing, boolean isShenNongDing) {
	    // The flags are checked from the highest value down, so the highest flag that is set
	    // wins.
	    int certType = 0;
	    if (isShenNongDing)
	        certType = LZLordCondition.SHENNONGDING;
	    else if (isBaiJinDing)
	        certType = LZLordCondition.BAIJINDING;
	    else if (isHuangJinDing)
            certType = LZLordCondition.HUANGJINDING;
	    
		// Example: experience 1,200,000, score 4,500 and only the platinum flag give certType 2.
		// The certType-3 entries fail, and the platinum ones at 1,800,000, 1,600,000 and 1,400,000
		// fail on experience. The 1,200,000/4,000 entry then matches, giving 二级白金圣斗士.
		LZLordCondition cond = new LZLordCondition(experience, score, certType, "");
		for (int i = 0; i < lordCond.size(); i++) {
			LZLordCondition tmp = (LZLordCondition) lordCond.get(i);
			// certType is compared with >=, so a higher certificate also passes lower-certificate
			// entries. A certType-3 player with experience 800,000 and score 5,000 fails every
			// level 3 and level 2 entry on experience and gets 五级黄金圣斗士.
			if (cond.compareTo(tmp) > 0) {
				return tmp.getTitle();
			}
		}
		// Reached only when even the all-zero entry fails, as with negative experience or score.
		return "斗士";
	}
}
