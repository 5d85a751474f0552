/*
 * Holds eight win and total hand counters for several play modes in one lazily created shared
 * instance, read and written through plain getters and setters.
 */
package cn.jj.mobile.common.util;

/**
 * 个人中心使用到的数据存放
 * */
public class PcenterUserData {
	
	/**
	 * 用于存储个人中心所需要显示的数据
	 * */
	private static PcenterUserData instance = null;
	
	private PcenterUserData() {
		
	}
	
	/**
	 * The first call creates the instance and every later call returns it, so values set anywhere
	 * are seen by every reader.
	 */
	public static PcenterUserData getInstance() {
		if (null == instance) {
			instance = new PcenterUserData();
		}
		return instance;
	}
	/**
	 * 地主获胜次数
	 * **/
	private int LordWinHand = 0;
	/**
	 * 地主总共进行的局数
	 * **/
	private int LordTotalHand = 0;
	/**
	 * 欢乐玩法获胜的局数
	 * **/
	private int LordHLWinHand = 0;
	/**
	 * 欢乐玩法的总局数
	 * **/
	private int LordHLTotalHand = 0;
	/**
	 * PK玩法获胜的局数
	 * **/
	private int LordPKWinHand = 0;
	/**
	 * PK玩法的总局数
	 * **/
	private int LordPKTotalHand = 0;
	/**
	 * 癞子玩法获胜的局数
	 * **/
	private int LordLZWinHand = 0;
	/**
	 * 癞子玩法的总局数
	 * **/
	private int LordLZTotalHand = 0;

	public int getLordHLTotalHand() {
		return LordHLTotalHand;
	}

	public int getLordHLWinHand() {
		return LordHLWinHand;
	}

	public int getLordLZTotalHand() {
		return LordLZTotalHand;
	}

	public int getLordLZWinHand() {
		return LordLZWinHand;
	}

	public int getLordPKTotalHand() {
		return LordPKTotalHand;
	}

	public int getLordPKWinHand() {
		return LordPKWinHand;
	}

	public int getLordTotalHand() {
		return LordTotalHand;
	}

	public int getLordWinHand() {
		return LordWinHand;
	}

	/**
	 * Each setter accepts any int, negatives included, and replaces the old value.
	 */
	public void setLordHLTotalHand(int lordHLTotalHand) {
		LordHLTotalHand = lordHLTotalHand;
	}

	public void setLordHLWinHand(int lordHLWinHand) {
		LordHLWinHand = lordHLWinHand;
	}

	public void setLordLZTotalHand(int lordLZTotalHand) {
		LordLZTotalHand = lordLZTotalHand;
	}

	public void setLordLZWinHand(int lordLZWinHand) {
		LordLZWinHand = lordLZWinHand;
	}

	public void setLordPKTotalHand(int lordPKTotalHand) {
		LordPKTotalHand = lordPKTotalHand;
	}

	public void setLordPKWinHand(int lordPKWinHand) {
		LordPKWinHand = lordPKWinHand;
	}

	public void setLordTotalHand(int lordTotalHand) {
		LordTotalHand = lordTotalHand;
	}

	public void setLordWinHand(int lordWinHand) {
		LordWinHand = lordWinHand;
	}

	
}
