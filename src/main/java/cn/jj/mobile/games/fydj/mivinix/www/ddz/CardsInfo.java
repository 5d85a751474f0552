package cn.jj.mobile.games.fydj.mivinix.www.ddz;

/**
 * Tally of one hand's card groups by type and size, plus its value and step count. Every field
 * starts at 0 or false.
 */
public class CardsInfo
{	
	public int smallDanCount = 0;					// 小单张数量
	public int bigDanCount = 0;						// 大单张数量
	
	public int smallDuiCount = 0;					// 小对子数量
	public int bigDuiCount = 0;						// 大对子数量
	
	public int smallSanCount = 0;					// 小3条数量
	public int bigSanCount = 0;						// 大3条数量
	
	public int smallSanWithDanCount = 0;			// 小3带一数量
	public int bigSanWithDanCount = 0;				// 大3带一数量
	
	public int smallSanWithDuiCount = 0;			// 小3带二数量
	public int bigSanWithDuiCount = 0;				// 大3带二数量
	
	public int smallShunCount = 0;					// 小5连顺子数量
	public int bigShunCount = 0;					// 大5连顺子数量
	
	public int smallShun2Count = 0;					// 小3连对子数量
	public int bigShun2Count = 0;					// 大3连对子数量
	
	public int smallShun3Count = 0;					// 小2连3条数量
	public int bigShun3Count = 0;					// 大2连3条数量
	
	public int smallFeijiWithDanCount = 0;			// 小飞机带单数量
	public int bigFeijiWithDanCount = 0;			// 大飞机带单数量
	
	public int smallFeijiWithDuiCount = 0;			// 小飞机带对子数量
	public int bigFeijiWithDuiCount = 0;			// 大飞机带对子数量
	
	public int zhaCount = 0;						// 4条数量
	
	public int zhaWithDanCount = 0;					// 4条带2数量
	
	public int zhaWithDuiCount = 0;					// 4条带2对数量

	public int value = 0;							// 价值
	
	public int step = 0;							// 手数

	public int smallCardTypeCount = 0;				// 小牌型数量
	
	/**
	 * These flags default to false, which means normal play unless an evaluation sets them.
	 */
	public boolean definitelyWinOutCards = false;	// 压倒性优势赢出牌，不要去抢着出牌
	
	public boolean definitelyWinSuppressCards = false;	// 压倒性优势赢压牌，不要尝试去压对方的牌
	
	public boolean nextStepNoDan = false;			// 下一手没有单
}
