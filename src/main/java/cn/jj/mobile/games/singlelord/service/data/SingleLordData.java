/*
 * Holds the state of one single-player round: seats, bids, multiple, bombs, the spring flag, each
 * seat's current and previous play and how many plays each seat has made, alongside the card
 * manager. The constructor calls resetGame, which fills the per-seat arrays and puts the round
 * fields back to their start values. Seats run 0 to 2 and wrap with modulo arithmetic in
 * getNextSeat and getPreSeat. getNeedBiggerCards and canPass read the card manager's last play to
 * decide whether a seat must beat something. toXML writes every field as a tag, with lists and
 * arrays joined by "|", and fromXML reads the tags back by name in any order.
 */
package cn.jj.mobile.games.singlelord.service.data;

import cn.jj.mobile.games.singlelord.service.SingleCardManager;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 单机斗地主每一局的数据：座位、叫分、倍数、出牌状态和三家的牌（SingleCardManager）。
 * 状态：1 发牌，2 叫分，3 确定地主，4 出牌，5 奖状，7 晋级等待，8 结算，9 复活。
 * 座位：0 上家，1 自己，2 下家。
 */
public class SingleLordData {

	/**
	 * Sizes every per-seat array and is the modulus of the seat arithmetic.
	 */
	private static final int PLAYER_COUNT = 3;
	// 自己的座位，与 SingleServer.PLAYER_SELF 相同
	private static final int SELF_SEAT = 1;

	private int m_nMatchId;
	/**
	 * Created once per object; resetGame does not replace it.
	 */
	private SingleCardManager m_CardData = new SingleCardManager();

	private int m_nState = 1;
	/**
	 * -1 means no lord yet; checkSpring treats any seat outside 0..2 as no spring.
	 */
	private int m_nLordSeat = -1;
	private int m_nCurrentOperaterSeat = SELF_SEAT;
	private int m_nNextOperaterSeat = SELF_SEAT;
	private int m_nWinSeat = -1;

	// 每家叫的分，-1 表示还没叫
	private int[] m_CallScores = new int[PLAYER_COUNT];
	// 确定地主时的叫分
	private int m_nCallScore = 0;
	/**
	 * resetGame leaves this alone, so it carries over from round to round until setBaseScore is
	 * called.
	 */
	private int m_nBaseScore = 0;
	private int m_nMultiple = 1;
	private int m_nBomb = 0;
	private boolean m_bTakeOutBomb = false;
	private boolean m_bSpring = false;

	// 每家本轮出的牌和上一轮出的牌
	private List[] m_CurHand = new List[PLAYER_COUNT];
	private List[] m_LastHand = new List[PLAYER_COUNT];
	// 每家出牌的手数（不含不出）
	private int[] m_HandCount = new int[PLAYER_COUNT];
	private boolean m_bLastIsPass = false;
	private boolean m_bSetAutoTakeOut = false;

	private String m_strPrePlayerName = "";
	private String m_strNextPlayerName = "";

	public SingleLordData(int matchId) {
		m_nMatchId = matchId;
		// Without this call the per-seat list slots would be null and the bids would read 0
		// instead of -1, which would make isAllCall true at once.
		resetGame();
	}

	/**
	 * 一局重新开始：状态回到发牌，自己先叫分，倍数为 1
	 */
	public void resetGame() {
		m_nState = 1;
		m_nLordSeat = -1;
		m_nCurrentOperaterSeat = getSelfSeat();
		m_nNextOperaterSeat = getSelfSeat();
		m_nWinSeat = -1;
		m_nCallScore = 0;
		m_nMultiple = 1;
		m_nBomb = 0;
		m_bTakeOutBomb = false;
		m_bSpring = false;
		m_bLastIsPass = false;
		m_bSetAutoTakeOut = false;
		// Each seat gets new lists rather than cleared ones, so a list handed out by getCurHand
		// before the reset keeps its old cards.
		for (int i = 0; i < PLAYER_COUNT; i++) {
			m_CallScores[i] = -1;
			m_CurHand[i] = new ArrayList();
			m_LastHand[i] = new ArrayList();
			m_HandCount[i] = 0;
		}
	}

	public SingleCardManager getCardData() {
		return m_CardData;
	}

	public int getSelfSeat() {
		return SELF_SEAT;
	}

	public int getNextSeat(int seat) {
		// Wraps the last seat to the first: seat 2 gives (2+1)%3 = 0.
		return (seat + 1) % PLAYER_COUNT;
	}

	public int getPreSeat(int seat) {
		// Adding PLAYER_COUNT before subtracting keeps the value non-negative: seat 0 gives
		// (0+3-1)%3 = 2, not -1.
		return (seat + PLAYER_COUNT - 1) % PLAYER_COUNT;
	}

	public int getState() {
		return m_nState;
	}

	public void setState(int state) {
		m_nState = state;
	}

	public int getLordSeat() {
		return m_nLordSeat;
	}

	public void setLordSeat(int seat) {
		m_nLordSeat = seat;
	}

	public int getCurrentOperaterSeat() {
		return m_nCurrentOperaterSeat;
	}

	public void setCurrentOperaterSeat(int seat) {
		m_nCurrentOperaterSeat = seat;
	}

	public int getNextOperaterSeat() {
		return m_nNextOperaterSeat;
	}

	public void setNextOperaterSeat(int seat) {
		m_nNextOperaterSeat = seat;
	}

	public int getWinSeat() {
		return m_nWinSeat;
	}

	public void setWinSeat(int seat) {
		m_nWinSeat = seat;
	}

	/**
	 * 记录一家叫的分
	 */
	public void setCallScore(int pos, int score) {
		// A seat outside 0..2 is ignored without any error.
		if (pos >= 0 && pos < PLAYER_COUNT) {
			m_CallScores[pos] = score;
		}
	}

	/**
	 * 确定地主时的叫分
	 */
	public void setCallScore(int score) {
		m_nCallScore = score;
	}

	public int getCallScore() {
		return m_nCallScore;
	}

	/**
	 * 已叫的最高分，没人叫过时为 0
	 */
	public int getMaxCallScore() {
		// Starting at 0 means unbid seats, still at -1, can never be the maximum.
		int max = 0;
		for (int i = 0; i < PLAYER_COUNT; i++) {
			if (m_CallScores[i] > max) {
				max = m_CallScores[i];
			}
		}
		return max;
	}

	/**
	 * 叫分最高的座位；都不叫时为先叫分的自己
	 */
	public int getMaxCallSeat() {
		// Ties keep the seat already held, since only a strictly higher bid replaces it: bids
		// [3,1,3] start at seat 1, move to seat 0 on 3>1, and stay there because 3 is not greater
		// than 3.
		int seat = getSelfSeat();
		for (int i = 0; i < PLAYER_COUNT; i++) {
			if (m_CallScores[i] > m_CallScores[seat]) {
				seat = i;
			}
		}
		return seat;
	}

	public boolean isAllCall() {
		for (int i = 0; i < PLAYER_COUNT; i++) {
			// Any value of 0 or more counts as a bid; only -1 means the seat has not bid yet.
			if (m_CallScores[i] < 0) {
				return false;
			}
		}
		return true;
	}

	public int getBaseScore() {
		return m_nBaseScore;
	}

	public void setBaseScore(int score) {
		m_nBaseScore = score;
	}

	public int getMultiple() {
		return m_nMultiple;
	}

	public void setMultiple(int multiple) {
		m_nMultiple = multiple;
	}

	public int getBomp() {
		return m_nBomb;
	}

	public void setBomp(int bomb) {
		m_nBomb = bomb;
	}

	public void setTakeOutBomb() {
		m_bTakeOutBomb = true;
	}

	public boolean isTakeOutBomb() {
		return m_bTakeOutBomb;
	}

	/**
	 * 春天：地主赢且两家农民一手未出；反春：农民赢且地主只出过一手
	 */
	public void checkSpring(int lordSeat, int winSeat) {
		// Guards the array lookups below against an unset lord (-1).
		if (lordSeat < 0 || lordSeat >= PLAYER_COUNT) {
			m_bSpring = false;
			return;
		}
		if (winSeat == lordSeat) {
			// The lord won: spring only if both other seats have a play count of zero.
			m_bSpring = m_HandCount[getNextSeat(lordSeat)] == 0 && m_HandCount[getPreSeat(lordSeat)] == 0;
		} else {
			// The farmers won: spring only if the lord made exactly one play; the counts come
			// solely from addHandCount.
			m_bSpring = m_HandCount[lordSeat] == 1;
		}
	}

	public boolean isSpring() {
		return m_bSpring;
	}

	public void addHandCount(int seat) {
		// No bounds check: the seat must be 0..2 or the array access throws.
		m_HandCount[seat]++;
	}

	public List getCurHand(int seat) {
		return m_CurHand[seat];
	}

	public void setCurHand(int seat, List cards) {
		// Null becomes an empty list, so getCurHand hands back an empty list rather than null.
		m_CurHand[seat] = cards == null ? new ArrayList() : cards;
	}

	public List getLastHand(int seat) {
		return m_LastHand[seat];
	}

	public void setLastHand(int seat, List cards) {
		m_LastHand[seat] = cards == null ? new ArrayList() : cards;
	}

	/**
	 * 这一家要压的牌；自由出牌（没人出过，或最后出牌的就是自己）时为 null
	 */
	public List getNeedBiggerCards(int seat) {
		// Free play when nobody has played yet (negative seat), when the seat itself made the last
		// play, or when the last play holds no cards.
		int lastSeat = m_CardData.getLastTakeOutCardSeat();
		List last = m_CardData.getLastTakeOutCards();
		if (lastSeat < 0 || lastSeat == seat || last == null || last.size() == 0) {
			return null;
		}
		return last;
	}

	/**
	 * 当前出牌的一家有牌要压时才能不出
	 */
	public boolean canPass() {
		// Asked for the seat whose turn it is, so leading a free play cannot be skipped.
		return getNeedBiggerCards(m_nCurrentOperaterSeat) != null;
	}

	public boolean isLastIsPass() {
		return m_bLastIsPass;
	}

	public void setLastIsPass(boolean pass) {
		m_bLastIsPass = pass;
	}

	public boolean isSetAutoTakeOut() {
		return m_bSetAutoTakeOut;
	}

	public void setSetAutoTakeOut(boolean auto) {
		m_bSetAutoTakeOut = auto;
	}

	public void setPrePlayerName(String name) {
		m_strPrePlayerName = name;
	}

	public void setNextPlayerName(String name) {
		m_strNextPlayerName = name;
	}

	/**
	 * 单机没有任务
	 */
	public boolean isTask() {
		return false;
	}

	public int getTaskState() {
		return 0;
	}

	private static String join(List list) {
		StringBuffer buf = new StringBuffer();
		// A null list yields an empty string; [3, 5] yields "3|5".
		for (int i = 0; list != null && i < list.size(); i++) {
			if (i != 0) {
				buf.append("|");
			}
			buf.append(list.get(i));
		}
		return buf.toString();
	}

	private static String join(int[] values) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i != 0) {
				buf.append("|");
			}
			buf.append(values[i]);
		}
		return buf.toString();
	}

	private static List split(String text) {
		List list = new ArrayList();
		// The pipe is escaped because split takes a regex; empty pieces are skipped, so blank text
		// gives an empty list, and a non-numeric piece throws NumberFormatException.
		for (String s : text.trim().split("\\|")) {
			if (s.length() > 0) {
				list.add(Integer.valueOf(s));
			}
		}
		return list;
	}

	private static void append(StringBuffer buf, String tag, Object value) {
		// The value goes in through its string form, e.g. state 4 becomes <state>4</state>.
		buf.append("<").append(tag).append(">").append(value).append("</").append(tag).append(">");
	}

	public String toXML() {
		StringBuffer buf = new StringBuffer();
		append(buf, "matchId", m_nMatchId);
		append(buf, "state", m_nState);
		append(buf, "lordSeat", m_nLordSeat);
		append(buf, "curSeat", m_nCurrentOperaterSeat);
		append(buf, "nextSeat", m_nNextOperaterSeat);
		append(buf, "winSeat", m_nWinSeat);
		append(buf, "callScores", join(m_CallScores));
		append(buf, "callScore", m_nCallScore);
		append(buf, "baseScore", m_nBaseScore);
		append(buf, "multiple", m_nMultiple);
		append(buf, "bomb", m_nBomb);
		append(buf, "takeOutBomb", m_bTakeOutBomb);
		append(buf, "spring", m_bSpring);
		append(buf, "handCount", join(m_HandCount));
		append(buf, "lastIsPass", m_bLastIsPass);
		append(buf, "autoTakeOut", m_bSetAutoTakeOut);
		for (int i = 0; i < PLAYER_COUNT; i++) {
			append(buf, "curHand" + i, join(m_CurHand[i]));
			append(buf, "lastHand" + i, join(m_LastHand[i]));
		}
		// The card manager's own XML is wrapped in <cards> so fromXML can hand that element's
		// children back to it.
		buf.append("<cards>").append(m_CardData.toXML()).append("</cards>");
		return buf.toString();
	}

	public void fromXML(NodeList nodeList) {
		// Tags may come in any order; unknown tags are skipped and any field whose tag is absent
		// keeps its current value.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			String name = node.getNodeName();
			String text = node.getTextContent();
			if ("cards".equals(name)) {
				m_CardData.fromXML(node.getChildNodes());
			} else if ("matchId".equals(name)) {
				m_nMatchId = Integer.parseInt(text.trim());
			} else if ("state".equals(name)) {
				m_nState = Integer.parseInt(text.trim());
			} else if ("lordSeat".equals(name)) {
				m_nLordSeat = Integer.parseInt(text.trim());
			} else if ("curSeat".equals(name)) {
				m_nCurrentOperaterSeat = Integer.parseInt(text.trim());
			} else if ("nextSeat".equals(name)) {
				m_nNextOperaterSeat = Integer.parseInt(text.trim());
			} else if ("winSeat".equals(name)) {
				m_nWinSeat = Integer.parseInt(text.trim());
			} else if ("callScores".equals(name)) {
				List list = split(text);
				// Stops at the shorter of three seats and the list, so a short list leaves the
				// remaining seats unchanged.
				for (int k = 0; k < PLAYER_COUNT && k < list.size(); k++) {
					m_CallScores[k] = (Integer) list.get(k);
				}
			} else if ("callScore".equals(name)) {
				m_nCallScore = Integer.parseInt(text.trim());
			} else if ("baseScore".equals(name)) {
				m_nBaseScore = Integer.parseInt(text.trim());
			} else if ("multiple".equals(name)) {
				m_nMultiple = Integer.parseInt(text.trim());
			} else if ("bomb".equals(name)) {
				m_nBomb = Integer.parseInt(text.trim());
			} else if ("takeOutBomb".equals(name)) {
				m_bTakeOutBomb = Boolean.parseBoolean(text.trim());
			} else if ("spring".equals(name)) {
				m_bSpring = Boolean.parseBoolean(text.trim());
			} else if ("handCount".equals(name)) {
				List list = split(text);
				for (int k = 0; k < PLAYER_COUNT && k < list.size(); k++) {
					m_HandCount[k] = (Integer) list.get(k);
				}
			} else if ("lastIsPass".equals(name)) {
				m_bLastIsPass = Boolean.parseBoolean(text.trim());
			} else if ("autoTakeOut".equals(name)) {
				m_bSetAutoTakeOut = Boolean.parseBoolean(text.trim());
			} else if (name.startsWith("curHand")) {
				// "curHand" is seven characters, so "curHand2" gives seat 2; "lastHand" below is
				// eight characters.
				m_CurHand[Integer.parseInt(name.substring(7))] = split(text);
			} else if (name.startsWith("lastHand")) {
				m_LastHand[Integer.parseInt(name.substring(8))] = split(text);
			}
		}
	}
}
