/*
 * Holds the table rules for a round: turn times, starting and maximum multiples, spring and bomb
 * multiples, call-score modes and dice settings, each preset with a default. parseConfig builds an
 * instance from a comma-separated string, reading fields strictly by position and passing every
 * token through getValue, which turns empty or unparsable text into 0. For most fields a 0 keeps
 * the default, so a short string overrides only its leading fields. LordLZData.saveConfig parses
 * the string with it and seeds the game multiple from m_initMultiNum.
 */
package cn.jj.mobile.games.lordlz.service.data;

import cn.jj.service.log.Logger;

public class LZConfig {
	
	public static final int EFHLCSM_Random = 0;
	public static final int EFHLCSM_HighestScore = 1;
	public static final int ENHLCSM_Random = 0;
	public static final int ENHLCSM_Again = 1;
	public static final int ENHLCSM_Next = 2;
	public static final int ENHLCSM_NextToLord = 3;
	public static final int ENHLCSM_WIN = 4;
	public static final int ESC_Null = 0;
	public static final int ESC_ShuffleAgainWhenMissile = 1;
	public static final int EMNCM_Add = 0; // 加法
	public static final int EMNCM_Multi = 1;	// 乘法
	
	/**
	 * Kept unless the second field is nonzero; LordLZData.resetGame copies it into each player's
	 * hand time, falling back to the same 20 when no config has been parsed yet.
	 */
	public int m_thinkTime = 20;   // 默认操作时间
	
	public int m_normalThinkRemainTime = 5;	// 默认操作剩余时间
	
	public int m_firstThinkTime = 30;
	
	public int m_minThinkTime = 5;
	
	public boolean m_isReduceThinkTime = true;
	
	public int m_reduceStep = 5;
	
	public boolean m_bAllowAbort;	// 是否允许中途退出
	
	/**
	 * saveConfig in LordLZData passes this to setMultiple, so a value above m_mostMultiNum is cut
	 * down to that cap.
	 */
	public int m_initMultiNum = 1;
	
	/**
	 * 春天倍数
	 */
	public int m_lordSpringMulti = 2;
	public int m_farmerSpringMulti = 2;
	
	/*设置倍数的计算模式*/
	public int m_bombCalcMode = 1;
	public int m_bombMultMissile = 4;
	public int m_bombMultiSoft = 2;
	public int m_bombMultiHard = 4;
	public int m_bombMultiPureSoft = 64;
	
	public int m_shuffleControl = 0;
	
	/*首地主叫分的处理方式*/
	public int m_firstHandLeadCallScoreMode = 0;
		
	/*非首地主叫分的处理方式*/
	public int m_nextHandLeadCallScoreMode = 0;
	
	/*最大倍数*/
	public int m_mostMultiNum = 64;
	public int m_multAnimationLimit = 4;
	
	//是否有甩骰子
	public boolean m_isCastDice = false;
	
	//骰子编号
	public int m_diceNumber_1 ;
	public int m_diceNumber_2 ;
	public int m_diceNumber_3 ;
	public int m_diceNumber_4 ;
	public int m_diceNumber_5 ;
	public int m_diceNumber_6 ;
	
	/**
	 * Always returns an object, never null: a null or empty string yields all defaults, and fields
	 * beyond the end of the string keep theirs. Each block reads arr[i] and advances i only if the
	 * token exists, so field order is fixed. Example: "1,15" sets m_bAllowAbort to true and
	 * m_thinkTime to 15 and leaves everything else at default; "0,0,8" keeps m_thinkTime at 20 but
	 * sets m_normalThinkRemainTime to 8.
	 */
	public static LZConfig parseConfig(String configString) {
		LZConfig config = new LZConfig();
		if (configString != null && configString.length() >= 1) {
			// A trailing NUL character is dropped first, otherwise the last token would carry it
			// and fail to parse, falling back to 0.
			if (configString.codePointAt(configString.length() - 1) == 0) {
				configString = configString.substring(0, configString.length() - 1);
			}
			// String.split drops trailing empty tokens, so "1,15,," gives two fields. Spaces are
			// not trimmed, and " 15" fails to parse and counts as 0.
			String arr[] = configString.split(",");
			if (arr == null) {
				arr = configString.split(".");
			}
			if (arr != null) {
				int len = arr.length;
				int i = 0;
				if (i < len) {
					// Unlike most fields, this one is assigned even for 0, so "0" or a bad token
					// turns aborting off.
					config.m_bAllowAbort = getValue(arr[i]) == 0 ? false : true;
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_thinkTime = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_normalThinkRemainTime = getValue(arr[i]);
					}
					++i;
				}
				
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_firstThinkTime = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_minThinkTime = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					// Only empty text is skipped here, so an explicit 0 sets this flag to false.
					// Non-numeric text also becomes 0 through getValue.
					if (arr[i] != null && !"".equals(arr[i])) {
						config.m_isReduceThinkTime = getValue(arr[i]) == 0 ? false : true;
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_reduceStep = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_initMultiNum = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_lordSpringMulti = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_farmerSpringMulti = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					// An explicit 0 here replaces the default 1; only a missing or empty token
					// keeps it.
					if (arr[i] != null && !"".equals(arr[i])) {
						config.m_bombCalcMode = getValue(arr[i]);
					}
					++i;
				}
			
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_bombMultMissile = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_bombMultiSoft = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_bombMultiHard = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_bombMultiPureSoft = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
					 config.m_shuffleControl = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_firstHandLeadCallScoreMode = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_nextHandLeadCallScoreMode = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_mostMultiNum = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_multAnimationLimit = getValue(arr[i]);
					}
					++i;
				}
				
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						// Set only inside the nonzero check, so the string can switch dice on but
						// a 0 leaves the default false.
						config.m_isCastDice = getValue(arr[i]) == 0 ? false : true;
					}
					++i;
				}
				
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_1 = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_2 = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_3 = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_4 = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_5 = getValue(arr[i]);
					}
					++i;
				}
				if (i < len) {
					if (getValue(arr[i]) != 0) {
						config.m_diceNumber_6 = getValue(arr[i]);
					}
					++i;
				}
			}
		}
		return config;
	}
	
	/**
	 * Returns 0 for null, empty or non-numeric text; only the last case is logged, with the raw
	 * token appended to the message.
	 */
	private static int getValue(String str) {
		int ret = 0;
		try {
			if (str != null && str.length() > 0)
				ret = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			Logger.error("LordLZController", "get config value error" + str);
		}
		return ret;
	}
}
