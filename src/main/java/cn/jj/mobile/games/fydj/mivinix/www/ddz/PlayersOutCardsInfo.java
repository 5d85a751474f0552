/*
 * Holds a player's play plan: pass thresholds for singles and pairs, and codes for handling
 * singles, pairs and suppression. The code groups share values (PASS and NO_BOTH are both 0), so
 * read each field against its own group.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

public class PlayersOutCardsInfo {
	
	public static final int PASS = 0;
	
	/**
	 * 有一手或两手选择型必控或争控牌
	 */
	public static final int HAS_BOTH = 3;
	/**
	 * 只有一手必控或争控牌,且为小牌
	 */
	public static final int HAS_XIAO = 1;
	/**
	 * 只有一手必控或争控牌,且为大牌
	 */
	public static final int HAS_BIG = 2;
	/**
	 * 没有必控或争控牌
	 */
	public static final int NO_BOTH = 0;
	
	/**
	 * 致命控
	 */
	public static final int SUPPRESS_LANDOWNER = 2;
	/**
	 * 侧面控
	 */
	public static final int SUPPRESS_PEASANT = 3;	
	/**
	 * 控制等待
	 */
	public static final int WAITING = 4;
	
	/**
	 * 首出
	 */
	public static final int FIRST_ONE = 1;
	
	/** 能过单的最小牌权重 */
	public int smallestDanPass;
	/** 能过对的最小牌权重 */
	public int smallestDuiPass;
	
	/**
	 * 单牌的处理思路
	 */
	public int danInfo;
	/**
	 * 对子的处理思路
	 */
	public int duiInfo;
	
	/**
	 * 是否压制和如何压制对方牌
	 */
	public int suppressCardsInfo;	
	
	/**
	 * Player.setOtherPlayersInfo lowers these starting thresholds with Math.min and never raises
	 * them.
	 */
	public PlayersOutCardsInfo() {
		smallestDanPass = 17;
		smallestDuiPass = 15;
		danInfo = HAS_BOTH;
		duiInfo = HAS_BOTH;
		suppressCardsInfo = NO_BOTH;
	}

}
