/*
 * Picks a title from experience, master score and the best mace held. The static list is filled
 * once at class load from the top title down. getTitle returns the first entry whose experience,
 * score and mace thresholds the player all meets.
 */
package cn.jj.mobile.games.lord.util;

import java.util.LinkedList;
import java.util.List;

public class LordHLTitleUtil {

	/**
	 * Entry order decides the result, since the search stops at the first match.
	 */
	public static List	lordCond = new LinkedList();

	static {
	    lordCond.add(new LordHLCondition(6000001,	5000, LordHLCondition.GOLD_MACE, "JJ欢乐斗帝王"));
	    lordCond.add(new LordHLCondition(5100001,	4500, LordHLCondition.GOLD_MACE, "JJ欢乐斗丞相"));
	    lordCond.add(new LordHLCondition(4400001,	4001, LordHLCondition.GOLD_MACE, "JJ欢乐斗巡抚"));
	    lordCond.add(new LordHLCondition(3750001,	3001, LordHLCondition.GOLD_MACE, "JJ欢乐斗总督"));
	    lordCond.add(new LordHLCondition(3150001,	3001, LordHLCondition.GOLD_MACE, "JJ欢乐斗知县"));
	    
	    lordCond.add(new LordHLCondition(2600001,	2601, LordHLCondition.JADE_MACE, "富可敌国大地主"));
	    lordCond.add(new LordHLCondition(2200001,	2201, LordHLCondition.JADE_MACE, "三级大地主"));
        lordCond.add(new LordHLCondition(1800001,	1801, LordHLCondition.JADE_MACE, "二级大地主"));
        lordCond.add(new LordHLCondition(1400001,	1401, LordHLCondition.JADE_MACE, "一级大地主"));

        lordCond.add(new LordHLCondition(1100001,	1101, LordHLCondition.WOOD_MACE, "腰缠万贯小地主"));
        lordCond.add(new LordHLCondition(900001,	901, LordHLCondition.WOOD_MACE, "三级小地主"));
        lordCond.add(new LordHLCondition(700001,	701, LordHLCondition.WOOD_MACE, "二级小地主"));
        lordCond.add(new LordHLCondition(550001,	551, LordHLCondition.WOOD_MACE, "一级小地主"));
        
        lordCond.add(new LordHLCondition(400001,	401, LordHLCondition.WOOD_MACE, "富甲一方大财主"));
        lordCond.add(new LordHLCondition(320001,	321, LordHLCondition.WOOD_MACE, "三级大财主"));
        lordCond.add(new LordHLCondition(240001,	241, LordHLCondition.WOOD_MACE, "二级大财主"));
        lordCond.add(new LordHLCondition(170001,	171, LordHLCondition.WOOD_MACE, "一级大财主"));

        lordCond.add(new LordHLCondition(120001,	121, 0, "锦衣玉食小财主"));
        lordCond.add(new LordHLCondition(85001,		86, 0, "三级小财主"));
        lordCond.add(new LordHLCondition(60001,		61, 0, "二级小财主"));
        // This entry requires a score of at least 1. A player with score 0 and experience 50,000
        // therefore skips it and gets 富农.
        lordCond.add(new LordHLCondition(40001,		1,   0, "一级小财主"));

        lordCond.add(new LordHLCondition(24001,		0, 0, "富农"));
        lordCond.add(new LordHLCondition(14001,		0, 0, "中农"));
        lordCond.add(new LordHLCondition(8001,		0, 0, "猎人"));
        lordCond.add(new LordHLCondition(4001,		0, 0, "渔夫"));
        lordCond.add(new LordHLCondition(2001,		0, 0, "贫民"));
        lordCond.add(new LordHLCondition(901,		0, 0, "佃户"));
        lordCond.add(new LordHLCondition(301,		0, 0, "长工"));
        lordCond.add(new LordHLCondition(101,		0, 0, "短工"));
        // All thresholds are zero, so any non-negative values match here.
        lordCond.add(new LordHLCondition(0,		0, 0, "包身工"));
    }

	public static String getTitle(int experience, int score, boolean hasWood, boolean hasJade, boolean hasGold) {
	    int certType = 0;
	    //按拥有的最高级锤子确定证书类型
		if (hasGold)
			certType = LordHLCondition.GOLD_MACE;
		else if (hasJade)
			certType = LordHLCondition.JADE_MACE;
		else if (hasWood)
			certType = LordHLCondition.WOOD_MACE;
	    
	    
		// Example: experience 1,500,000, score 2,000 and hasJade give certType 2. The mace-3
		// entries fail, and the jade entries from 2,600,001 down to 1,800,001 fail on experience.
		// The 1,400,001/1,401 entry then matches, returning 一级大地主.
		LordHLCondition cond = new LordHLCondition(experience, score, certType, "");
		for (int i = 0; i < lordCond.size(); i++) {
			LordHLCondition tmp = (LordHLCondition) lordCond.get(i);
			if (cond.compareTo(tmp) > 0) {
				return tmp.getTitle();
			}
		}
		// Hit only when no entry matches, such as for negative experience or score.
		return "新手";
	}
}
