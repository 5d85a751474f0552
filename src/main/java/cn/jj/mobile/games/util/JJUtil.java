/*
 * Static helpers for the Android landlord card-game client. They cover password strength,
 * game-type checks, controller creation per game ID, sound resource tables, the rows of the
 * title-requirement tables, and reading a user's experience, master score and feat from a growth
 * map keyed by integers. Four game IDs recur throughout (1001, 1019, 1035, 1010), each with its
 * own controller class, growth-map keys, title utility and ware IDs. The title, level and
 * experience methods chain together: the getTitle variants read values through the getExperience
 * and getMasterScore overloads, then pass them to the title utility for the matching game.
 */
package cn.jj.mobile.games.util;

import android.graphics.Typeface;

import cn.jj.mobile.common.controller.IGameController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.util.UserLevel;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.lord.service.LordController;
import cn.jj.mobile.games.lord.util.LZLordCondition;
import cn.jj.mobile.games.lord.util.LZLordTitleUtil;
import cn.jj.mobile.games.lord.util.LordCondition;
import cn.jj.mobile.games.lord.util.LordHLCondition;
import cn.jj.mobile.games.lord.util.LordHLTitleUtil;
import cn.jj.mobile.games.lord.util.LordTitleUtil;
import cn.jj.mobile.games.lord.util.PKLordCondition;
import cn.jj.mobile.games.lord.util.PKLordTitleUtil;
import cn.jj.mobile.games.lordhl.service.LordHLController;
import cn.jj.mobile.games.lordlz.service.LordLZController;
import cn.jj.mobile.games.pklord.service.PKLordController;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.LobbyAckMsg;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Pattern;

public class JJUtil extends CommonUtil
{
    /**
     * Starts at 7 and has no setter here, so isPoker, isFourMahjong and isTwoMahjong compare
     * against 7 unless something else assigns it.
     */
    private static int m_nGameID           = 7;
    /**
     * Holds -1 until setTitleGameId stores a value; it is only stored and returned here.
     */
    private static int m_TitleGameId      = -1;
    private static boolean m_bSupportWholeTheme = false;
    
    /**
     * Returned unchanged by getRemainMatchProductId.
     */
    private static final int REMAIN_MATCH_PRODUCTID = 90078;
    
    public static Typeface TF = null;
    
    public static int DYNAMIC_TIME_SET = 7;
    
	/**
	 * Header row for the 1001 table; its five entries match the five columns each row of
	 * getTitleDetailData adds, including the feat column.
	 */
	private static final String TITLE_DETAIL_TITLE[] = { "称号", "经验", "大师分", "战功", "其他要求" };
	/**
	 * Header rows for the other three tables have four entries, matching the four columns their
	 * rows add (no feat column).
	 */
	private static final String TITLE_PKLORD_DETAIL_TITLE[] = { "二斗称号", "经验", "大师分", "其他要求" };
    private static final String TITLE_LZLORD_DETAIL_TITLE[] = { "赖斗称号", "经验", "大师分", "其他要求" };
    private static final String TITLE_HLLORD_DETAIL_TITLE[] = { "欢斗称号", "经验", "大师分", "其他要求" };
    
    private static final String m_strBaidu_ApiKey = "YOUR_BAIDU_API_KEY";
	
    /**
     * Returns true exactly when the password has characters from at least two of three classes:
     * digits, ASCII letters, and anything else. Each alternative matches a leading run of one
     * class followed by a character of another class, and the [\s\S]* tail accepts whatever comes
     * after. So "12ab" and "ab!x" pass, while "abcdef", "123456" and the empty string fail.
     */
    public static boolean checkPassword(String strPassword)
    {
        // The pattern is compiled again on every call; matches() must cover the whole input, which
        // is why every branch ends with the catch-all tail.
        final Pattern pwdPtn = Pattern.compile("([\\d]+[a-zA-Z]+)[\\s\\S]*|([\\d]+[^a-zA-Z0-9]+)[\\s\\S]*|([a-zA-Z]+[\\d]+)[\\s\\S]*|([a-zA-Z]+[^a-zA-Z0-9]+)[\\s\\S]*|([^a-zA-Z0-9]+[\\d]+)[\\s\\S]*|([^a-zA-Z0-9]+[a-zA-Z]+)[\\s\\S]*");
        
        return pwdPtn.matcher(strPassword).matches();
    }
    
    public static boolean isLord()
    {
        return true;
    }

    public static boolean isPoker()
    {
        return (m_nGameID == 1009);
    }

    public static boolean isFourMahjong()
    {
        // Short-circuit evaluation means the config manager is only consulted when the ID is 1017;
        // in that case single mode decides between four-player and two-player, and isTwoMahjong is
        // its complement for 1017.
        return (m_nGameID == 1002)
                || (m_nGameID == 1017 && !MainController.getInstance().getConfigManage().getSingleMode());

    }
    
    public static boolean isTwoMahjong()
    {
        return (m_nGameID == 1017 && MainController.getInstance().getConfigManage().getSingleMode());
    }
    
	public static String get_Baidu_ApiKey() {
		return m_strBaidu_ApiKey;
	}

	public static boolean isLordHL() {
    	return true;
	}
	
	public static boolean isLordCollection() {
        return true;
    }
	
	public static boolean isPKLord(){
		return true;
	}
	
	public static boolean isLZLord(){
        return true;
    }
	
	public static int getTitleGameId()
	{
	    return m_TitleGameId;
	}
	public static void setTitleGameId(int titleGameId)
	{
	    m_TitleGameId = titleGameId;
	}
	
    public static int getGameID()
    {
        return m_nGameID;
    }
    
    /**
     * Maps a lobby reply to one of the four game IDs and returns 0 when none of the checks
     * matches. The checks run in order, so a message that satisfies more than one predicate gets
     * the earlier ID (1019 before 1001).
     */
    public static int getGameIdFromMsg(LobbyAckMsg msg)
    {
        if (msg.isLordHLMsg())
        {
            return 1019;
        }
        else if (msg.isLordMsg())
        {
            return 1001;
        }
        else if (msg.isPKLordMsg())
        {
            return 1035;
        }
        else if (msg.isLZLordMsg())
        {
            return 1010;
        }
        return 0;
    }
    
	/**
	 * Builds a fresh map from game ID to a new controller instance for each of the four games.
	 * Every lookup calls getGameControllerClass again, which builds a new class map each time.
	 * Class.newInstance needs an accessible no-argument constructor. If any instantiation throws,
	 * the stack trace is printed and null is returned, so controllers created before the failure
	 * are discarded.
	 */
	public static Map getGameController() {
        Map ctlMap = new HashMap();
        IGameController c;
        try {
            c = (IGameController) ((Class<?>) getGameControllerClass().get(1001)).newInstance();
            ctlMap.put(1001, c);

            c = (IGameController) ((Class<?>) getGameControllerClass().get(1019)).newInstance();
            ctlMap.put(1019, c);

            c = (IGameController) ((Class<?>) getGameControllerClass().get(1035)).newInstance();
            ctlMap.put(1035, c);
            
            c = (IGameController) ((Class<?>) getGameControllerClass().get(1010)).newInstance();
            ctlMap.put(1010, c);
            
            return ctlMap;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }     

        return null;
    }
	
	/**
	 * Game ID to controller class. getGameController relies on these four keys being present.
	 */
	public static Map getGameControllerClass() {
        Map gameMap = new HashMap();

        gameMap.put(1001, LordController.class);
        gameMap.put(1019, LordHLController.class);
        gameMap.put(1035, PKLordController.class);
        gameMap.put(1010, LordLZController.class);
        return gameMap;
    }
	
	/**
	 * Types 0 and 1 share the first background track, 2 selects the second, and any other type
	 * yields 0.
	 */
	public static int getBgSoundResId(int type) {
        int res = 0;
        switch (type) {
        case 0:
        case 1:
            res = R.raw.lord_play_bg1;
            break;
        case 2:
            res = R.raw.lord_play_bg2;
            break;
        }
        
        return res;
    }

	/**
	 * Builds a new array on each call. Entries are positional, so anything reading a sound by
	 * index depends on this exact order; inserting or removing an entry shifts every later index.
	 */
	public static int[] getSoundResId()
	{
		return new int[] {
				R.raw.lord_v_callscore_0,
				R.raw.lord_v_callscore_1,
				R.raw.lord_v_callscore_2,
				R.raw.lord_v_callscore_3,

				R.raw.lord_v_pass_1,
				R.raw.lord_v_pass_2,
				R.raw.lord_v_pass_3,

				R.raw.lord_v_discard_1,
				R.raw.lord_v_discard_2,
				R.raw.lord_v_discard_3,

				R.raw.lord_v_plane_1,
				R.raw.lord_v_plane_2,

				R.raw.lord_v_rocket,

				R.raw.lord_v_bomb_1,
				R.raw.lord_v_bomb_2,

				R.raw.lord_v_3with1,
				R.raw.lord_v_straight,
				R.raw.lord_v_chainpairs,
				R.raw.lord_s_shuff_card,
				R.raw.lord_s_discard,
				R.raw.lord_s_time,
				R.raw.lord_s_plane,
				R.raw.lord_s_rocket,

				R.raw.lord_s_bomb,
				R.raw.lord_s_trust,
				R.raw.lord_gamelose,
				R.raw.lord_gamewin,

				R.raw.lord_v_1card_2,
				R.raw.lord_v_1card_3,
				R.raw.lord_v_1card_4,
				R.raw.lord_v_1card_5,
				R.raw.lord_v_1card_6,
				R.raw.lord_v_1card_7,
				R.raw.lord_v_1card_8,
				R.raw.lord_v_1card_9,
				R.raw.lord_v_1card_10,
				R.raw.lord_v_1card_j,
				R.raw.lord_v_1card_q,
				R.raw.lord_v_1card_k,
				R.raw.lord_v_1card_a,
				R.raw.lord_v_1card_small_joker,
				R.raw.lord_v_1card_big_joker,

				R.raw.lord_v_2card_2,
				R.raw.lord_v_2card_3,
				R.raw.lord_v_2card_4,
				R.raw.lord_v_2card_5,
				R.raw.lord_v_2card_6,
				R.raw.lord_v_2card_7,
				R.raw.lord_v_2card_8,
				R.raw.lord_v_2card_9,
				R.raw.lord_v_2card_10,
				R.raw.lord_v_2card_j,
				R.raw.lord_v_2card_q,
				R.raw.lord_v_2card_k,
				R.raw.lord_v_2card_a,

				R.raw.lord_v_3with2,
				R.raw.lord_v_remain1,
				R.raw.lord_v_remain2 };

	}


	/**
	 * Same positional contract as getSoundResId, for the second sound set; a new array is built
	 * per call.
	 */
	public static int[] getSoundextResId()
	{
		return new int[] {
				R.raw.lordhl_v_call_lord,
				R.raw.lordhl_v_no_call,
				R.raw.lordhl_v_rob,
				R.raw.lordhl_v_no_rob,
				R.raw.lordhl_v_i_am_lord,
				R.raw.lordhl_v_show_cards,
				R.raw.lordhl_v_double,
				R.raw.lordhl_v_no_double, 
				R.raw.lordhl_s_chain_pairs,
				R.raw.lordhl_s_straight,
				R.raw.lordhl_s_top_straight,
				R.raw.lordhl_s_show_cards,
				R.raw.lordhl_s_spring, 
				R.raw.lordhl_abort, 
				R.raw.lordhl_key_click, 
				R.raw.hllord_s_shuff_card };

	}

	/**
	 * Returns a list of rows for the 1019 title table. Row 0 is the header; each following row
	 * holds a condition's title, experience, master score and cert text, and the conditions run
	 * from last to first in LordHLTitleUtil.lordCond. If lordCond is empty, only the header row is
	 * returned.
	 */
	public static List getHLLordTitleDetailData() {
        List data = new LinkedList();
        List titleData = new LinkedList();
        for (String s : TITLE_HLLORD_DETAIL_TITLE) {
            titleData.add(s);
        }
        data.add(titleData);

        // move to the end so the conditions are listed from last to first
        ListIterator lit = LordHLTitleUtil.lordCond.listIterator();
        // The iterator is walked forward to the end so the hasPrevious loop below can emit the
        // conditions in reverse.
        while (lit.hasNext()) {
        	lit.next();
        }
        
        while (lit.hasPrevious()) {
        	LordHLCondition cond = (LordHLCondition) lit.previous();
        	
            titleData = new LinkedList();
            titleData.add(cond.getTitle());

            int exp = cond.getExperience();
            // Experience of 30000 or more is shown in units of ten thousand with integer division,
            // so 35000 becomes "3万" and 29999 stays "29999".
            if (exp >= 30000)
                titleData.add((exp / 10000) + "万");
            else
                titleData.add(String.valueOf(exp));

            // A zero master score leaves the cell blank, keeping the row at four columns.
            if (cond.getMasterScore() == 0) {
                titleData.add("");
            } else {
                titleData.add(String.valueOf(cond.getMasterScore()));
            }

            // Cert types 1 to 3 map to one label each. Any other non-zero value still adds an
            // empty string, so the column count never changes.
            int certType = cond.getCertType();
            if (certType == 0) {
                titleData.add("");
            } else {
                String str = "";
                if (certType == 3)
                    str = "金质权杖";
                else if (certType == 2)
                    str = "翡翠权杖";
                else if (certType == 1)
                    str = "木质权杖";
                titleData.add(str);
            }

            data.add(titleData);
        }
        return data;
    }

	/**
	 * Same row layout as getHLLordTitleDetailData, built from LZLordTitleUtil.lordCond in reverse,
	 * with its own cert labels.
	 */
	public static List getLZLordTitleDetailData() {
        List data = new LinkedList();
        List titleData = new LinkedList();
        for (String s : TITLE_LZLORD_DETAIL_TITLE) {
            titleData.add(s);
        }
        data.add(titleData);

        // move to the end so the conditions are listed from last to first
        ListIterator lit = LZLordTitleUtil.lordCond.listIterator();
        while (lit.hasNext()) {
        	lit.next();
        }
        
        while (lit.hasPrevious()) {
        	LZLordCondition cond = (LZLordCondition) lit.previous();
            titleData = new LinkedList();
            titleData.add(cond.getTitle());

            int exp = cond.getExperience();
            // This table abbreviates from 10000 instead of 30000, so 15000 becomes "1万" and 9999
            // stays "9999".
            if (exp >= 10000)
                titleData.add((exp / 10000) + "万");
            else
                titleData.add(String.valueOf(exp));

            if (cond.getMasterScore() == 0) {
            	titleData.add("");
            } else {
            	titleData.add(String.valueOf(cond.getMasterScore()));
            }

            if (cond.getCertType() == 0)
            	titleData.add("");
            else {
                String str = "";
                // Only types 1 to 3 have labels; other non-zero types add an empty cell.
                switch ((int) cond.getCertType()) {
                case 1:
                    str = "需\"黄金鼎\"";
                    break;
                case 2:
                    str = "需\"白金鼎\"";
                    break;
                case 3:
                    str = "需\"神农鼎\"";
                    break;
                }
                titleData.add(str);
            }

            data.add(titleData);
        }
        return data;
    }
	
	/**
	 * Same layout again, built from PKLordTitleUtil.lordCond in reverse; only two cert types have
	 * labels here.
	 */
	public static List getPKLordTitleDetailData() {
        List data = new LinkedList();
        List titleData = new LinkedList();
        for (String s : TITLE_PKLORD_DETAIL_TITLE) {
            titleData.add(s);
        }
        data.add(titleData);

        // move to the end so the conditions are listed from last to first
        ListIterator lit = PKLordTitleUtil.lordCond.listIterator();
        while (lit.hasNext()) {
        	lit.next();
        }
        
        while (lit.hasPrevious()) {
            PKLordCondition cond = (PKLordCondition) lit.previous();
            titleData = new LinkedList();
            titleData.add(cond.getTitle());

            int exp = cond.getExperience();
            // Values of 30000 or more are shown truncated to ten-thousands, as in the 1019 table.
            if (exp >= 30000)
                titleData.add((exp / 10000) + "万");
            else
                titleData.add(String.valueOf(exp));

            if (cond.getMasterScore() == 0) {
                titleData.add("");
            } else {
                titleData.add(String.valueOf(cond.getMasterScore()));
            }

            if (cond.getCertType() == 0)
                titleData.add("");
            else {
                String str = "";
                // Cert types other than 1 and 2 (and non-zero) produce an empty cell.
                switch ((int) cond.getCertType()) {
                case 1:
                    str = "需\"如意\"";
                    break;
                case 2:
                    str = "需\"聚宝盆\"";
                    break;
                }
                titleData.add(str);
            }

            data.add(titleData);
        }
        return data;
    }
    
    /**
     * Rows for the 1001 table, built from LordTitleUtil.lordCond in reverse. Each row has five
     * cells (title, experience, master score, feat, cert text), matching TITLE_DETAIL_TITLE.
     */
    public static List getTitleDetailData() {
        List data = new LinkedList();
        List titleData = new LinkedList();
        for (String s : TITLE_DETAIL_TITLE) {
            titleData.add(s);
        }
        data.add(titleData);
        // move to the end so the conditions are listed from last to first
        ListIterator lit = LordTitleUtil.lordCond.listIterator();
        while (lit.hasNext()) {
        	lit.next();
        }
        while (lit.hasPrevious()) {
            LordCondition cond = (LordCondition) lit.previous();
            titleData = new LinkedList();
            titleData.add(cond.getTitle());

            int exp = cond.getExperience();
            if (exp >= 30000)
                titleData.add((exp / 10000) + "万");
            else
                titleData.add(String.valueOf(exp));

            if (cond.getMasterScore() == 0) {
                titleData.add("");
            } else {
                titleData.add(String.valueOf(cond.getMasterScore()));
            }

            // The feat column exists only in this table. A zero feat leaves a blank cell, so the
            // cell count stays aligned with the header.
            if (cond.getFeat() == 0)
                titleData.add("");
            else {
                titleData.add(String.valueOf(cond.getFeat()));
            }

            if (cond.getCertType() == 0)
                titleData.add("");
            else {
                String str = "";
                switch ((int) cond.getCertType()) {
                case 1:
                    str = "需\"斗地主高手区通行证\"";
                    break;
                case 2:
                    str = "需\"斗地主特级大师证\"";
                    break;
                }
                titleData.add(str);
            }

            data.add(titleData);
        }
        return data;
    }

    /**
     * Computes a 1001 title from the single-argument getters (keys 201, 202, 230). Each of the two
     * ware checks counts as true when the user holds at least one of that ware.
     */
    public static String getTile(Map data) {
        boolean normal = JJServiceInterface.getInstance().askGetUserWareCount(37) > 0;
        boolean supern = JJServiceInterface.getInstance().askGetUserWareCount(503) > 0;
        return LordTitleUtil.getTitle(getExperience(data), getMasterScore(data), getFeat(data), normal, supern);
    }
	
    /**
     * Picks the ware IDs, growth keys and title utility by game ID. Only the 1001 branch passes a
     * feat value, and only 1019 and 1010 check a third ware. Any other game ID leaves the result
     * as the empty string.
     */
    public static String getTitle(Map userGrowth, int nGameId) {
        String strTitle = "";
        boolean normal, supern;
        if (nGameId == 1019) {
            normal = JJServiceInterface.getInstance().askGetUserWareCount(1198) > 0;
            supern = JJServiceInterface.getInstance().askGetUserWareCount(1197) > 0;
            boolean ruler = JJServiceInterface.getInstance().askGetUserWareCount(1196) > 0;

            strTitle = LordHLTitleUtil.getTitle(getExperience(userGrowth, nGameId), getMasterScore(userGrowth, nGameId),
                    normal, supern, ruler);
        } else if (nGameId == 1010) {
            normal = JJServiceInterface.getInstance().askGetUserWareCount(1188) > 0;
            supern = JJServiceInterface.getInstance().askGetUserWareCount(1189) > 0;
            boolean ruler = JJServiceInterface.getInstance().askGetUserWareCount(1190) > 0;

            strTitle = LZLordTitleUtil.getTitle(getExperience(userGrowth, nGameId), getMasterScore(userGrowth, nGameId), normal, supern, ruler);
        } else if (nGameId == 1001) {
            normal = JJServiceInterface.getInstance().askGetUserWareCount(37) > 0;
            supern = JJServiceInterface.getInstance().askGetUserWareCount(503) > 0;
            strTitle = LordTitleUtil.getTitle(getExperience(userGrowth, nGameId), getMasterScore(userGrowth, nGameId), getFeat(userGrowth), normal,
                    supern);
        } else if (nGameId == 1035) {
            normal = JJServiceInterface.getInstance().askGetUserWareCount(2440) > 0;
            supern = JJServiceInterface.getInstance().askGetUserWareCount(2441) > 0;
            strTitle = PKLordTitleUtil.getTitle(getExperience(userGrowth, nGameId), getMasterScore(userGrowth, nGameId), normal, supern);
        }
        return strTitle;
    }

    /**
     * Checks that the game's experience key is present, then maps the experience to a level
     * through getUserLevel. It returns 0 for null data, a missing key, a null UserLevel or an
     * unrecognised game ID. For example, with game 1019 and a map lacking 1601, the case breaks
     * out and reaches the final return 0.
     */
    public static int getLevel(Map data, int nGameId) {
        Logger.debug("JJUtil getLevel game id is " + nGameId);
        switch (nGameId) {
        case 1001:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(201)) {
                Logger.debug("JJUtil getLevel exp is " + getExperience(data));
                // The 1001 case reads experience through the single-argument getter, which uses
                // the same key 201 as getExperience(data, 1001).
                UserLevel ul = getUserLevel(getExperience(data));
                if (ul != null) {
                    Logger.debug("JJUtil getLevel level is " + ul.getLevel());
                    return ul.getLevel();
                }
                return 0;
            }
            break;
        case 1019:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(1601)) {
                Logger.debug("JJUtil getLevel exp is " + getExperience(data, nGameId));
                UserLevel ul = getUserLevel(getExperience(data, nGameId));
                if (ul != null) {
                    Logger.debug("JJUtil getLevel level is " + ul.getLevel());
                    return ul.getLevel();
                }
                return 0;
            }
            break;
        case 1035:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(3501)) {
                Logger.debug("JJUtil getLevel exp is " + getExperience(data, nGameId));
                UserLevel ul = getUserLevel(getExperience(data, nGameId));
                if (ul != null) {
                    Logger.debug("JJUtil getLevel level is " + ul.getLevel());
                    return ul.getLevel();
                }
                return 0;
            }
            break;
        case 1010:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(901)) {
                Logger.debug("JJUtil getLevel exp is " + getExperience(data, nGameId));
                UserLevel ul = getUserLevel(getExperience(data, nGameId));
                if (ul != null) {
                    Logger.debug("JJUtil getLevel level is " + ul.getLevel());
                    return ul.getLevel();
                }
                return 0;
            }
            break;
        }
        return 0;
    }
    
    /**
     * A 1001-only shortcut: level from key 201, or 0 when the data is null, the key is absent, or
     * no UserLevel matches.
     */
    public static int getLevel(Map data) {
        if (data == null) {
            return 0;
        }
        if (data.containsKey(201)) {
            UserLevel ul = getUserLevel(getExperience(data));
            if (ul != null) {
                return ul.getLevel();
            }
            return 0;
        }
        return 0;
    }
    
    /**
     * Experience from key 201. Map values must be Integer or the cast throws ClassCastException; a
     * null map, a missing key or a null value each give 0.
     */
    public static int getExperience(Map data) {
        if (data == null) {
            return 0;
        }
        if (data.containsKey(201)) {
            Integer exp = (Integer) data.get(201);
            if (exp != null)
                return exp.intValue();
            else
                return 0;
        }
        return 0;
    }

    /**
     * Master score from key 202, with the same zero fallbacks and Integer requirement as
     * getExperience.
     */
    public static int getMasterScore(Map data) {
        if (data == null) {
            return 0;
        }
        if (data.containsKey(202)) {
            Integer ms = (Integer) data.get(202);
            if (ms != null)
                return ms.intValue();
            else
                return 0;
        }
        return 0;
    }

    /**
     * Feat from key 230; used only on the 1001 paths, so there is no per-game overload.
     */
    public static int getFeat(Map data) {
        if (data == null) {
            return 0;
        }
        if (data.containsKey(230)) {
            Integer ft = (Integer) data.get(230);
            if (ft != null)
                return ft.intValue();
            else
                return 0;
        }
        return 0;
    }

    /**
     * Experience keys by game: 1001 uses 201, 1019 uses 1601, 1035 uses 3501 and 1010 uses 901. An
     * unknown game ID, a null map, a missing key or a null value all return 0.
     */
    public static int getExperience(Map data, int nGameId) {
        switch (nGameId) {
        case 1001:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(201)) {
                Integer exp = (Integer) data.get(201);
                if (exp != null)
                    return exp.intValue();
                else
                    return 0;
            }
            break;
        case 1019:
            if (data == null) {
                return 0;
            }

            if (data.containsKey(1601)) {
                Integer exp = (Integer) data.get(1601);
                if (exp != null)
                    return exp.intValue();
                else
                    return 0;
            }
            break;
        case 1035:
            if (data == null) {
                return 0;
            }

            if (data.containsKey(3501)) {
                Integer exp = (Integer) data.get(3501);
                if (exp != null)
                    return exp.intValue();
                else
                    return 0;
            }
            break;
        case 1010:
            if (data == null) {
                return 0;
            }

            if (data.containsKey(901)) {
                Integer exp = (Integer) data.get(901);
                if (exp != null)
                    return exp.intValue();
                else
                    return 0;
            }
            break;
        }
        return 0;
    }

    /**
     * Master score keys by game: 202, 1602, 3502 and 902 in the same game order as getExperience.
     * The fallbacks to 0 are identical.
     */
    public static int getMasterScore(Map data, int nGameId) {
        switch (nGameId) {
        case 1001:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(202)) {
                Integer ms = (Integer) data.get(202);
                if (ms != null)
                    return ms.intValue();
                else
                    return 0;
            }
            break;
        case 1019:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(1602)) {
                Integer ms = (Integer) data.get(1602);
                if (ms != null)
                    return ms.intValue();
                else
                    return 0;
            }
            break;
        case 1035:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(3502)) {
                Integer ms = (Integer) data.get(3502);
                if (ms != null)
                    return ms.intValue();
                else
                    return 0;
            }
            break;
        case 1010:
            if (data == null) {
                return 0;
            }
            if (data.containsKey(902)) {
                Integer ms = (Integer) data.get(902);
                if (ms != null)
                    return ms.intValue();
                else
                    return 0;
            }
            break;
        }
        return 0;
    }
    
    /**
     * Fetches the user's growth map from the service and applies the 1001 rules through getTile,
     * whatever game is active.
     */
    public static String getTitle() {
        Map data = JJServiceInterface.getInstance().askGetUserGrows();
        return JJUtil.getTile(data);
    }
    
	/**
	 * True when the user holds at least one of ware 2362.
	 */
	public static boolean isPromptMatchRemain()
	{
		return (JJServiceInterface.getInstance().askGetUserWareCount(2362) > 0);
	}

	public static int getRemainMatchProductId()
	{
		return REMAIN_MATCH_PRODUCTID;
	}
	
    /**
     * Always asks the global config for the download URL of game 1001.
     */
    public static String getDownloadUrl()
    {
        return JJServiceInterface.getInstance().askGetGlobalConfigDownloadUrl(1001);
    }
	
    /**
     * Reads m_bSupportWholeTheme, which starts false and has no setter in this class.
     */
    public static boolean isSupportWholeTheme()
    {
        return m_bSupportWholeTheme;
    }
}
