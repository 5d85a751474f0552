package cn.jj.mobile.common.data;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.db.MatchConfigItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.protocol.message.MatchPoint;
import cn.jj.service.protocol.message.MatchPointItem;
import cn.jj.service.protocol.message.PlayerAmountItem;
import cn.jj.service.protocol.message.TourneyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tourneys the lobby knows, by tourney id, as the server's tourney list gave them, with the
 * player amounts and start times that came later, and which of them the user has signed up for.
 * They are kept as ProductInfo, which callers also read as TourneyProductInfo.
 * A "checked" tourney has its status worked out for this user: 4 signed up, 1 open for sign-up.
 */
public class LobbyTourneyData {

	/** Status of a tourney open for sign-up. */
	public static final int STATUS_CAN_SIGNUP = 1;
	/** Status of a tourney the user has signed up for. */
	public static final int STATUS_SIGNED_UP = 4;

	private static LobbyTourneyData s_Instance = null;

	private final Map m_Tourneys = new LinkedHashMap(); // tourney id -> ProductInfo
	private final Map m_TourneyGame = new HashMap(); // tourney id -> game id of the app
	private final Map m_MatchGame = new HashMap(); // match id -> game id of the app
	private final Set m_Checked = new HashSet();
	private final Set m_SignedUp = new HashSet();
	private final Map m_GoldFees = new HashMap(); // tourney id -> gold fee item the check added
	private List m_Interfixed = new ArrayList();

	public static synchronized LobbyTourneyData getInstance() {
		if (s_Instance == null) {
			s_Instance = new LobbyTourneyData();
		}
		return s_Instance;
	}

	public synchronized boolean isHasTourney() {
		return !m_Tourneys.isEmpty();
	}

	private synchronized boolean hasGameTourney(int gameId) {
		for (Iterator it = m_Tourneys.values().iterator(); it.hasNext();) {
			if (((ProductInfo) it.next()).getGameID() == gameId) {
				return true;
			}
		}
		return false;
	}

	public boolean isLordSignupRequireReady() {
		return hasGameTourney(1001);
	}

	public boolean isLordLZSignupRequireReady() {
		return hasGameTourney(1010);
	}

	public boolean isLordHLSignupRequireReady() {
		return hasGameTourney(1019);
	}

	public boolean isLordPKSignupRequireReady() {
		return hasGameTourney(1035);
	}

	private static ProductInfo toProduct(TourneyItem item, ProductInfo info) {
		if (info == null) {
			info = new ProductInfo();
		}
		info.setTourneyID(item.getTourneyId());
		info.setProductID(item.getProductId());
		info.setGameID(item.getGameId());
		info.setProductName(item.getProductName());
		info.setMatchType(item.getMatchType());
		info.setMatchStartTime(item.getStartTime());
		info.setMinGoldCost(item.getSignupCost());
		info.setMinPlayers(item.getPlayerCount());
		if (item.getProductConfig() != null) {
			info.setAwardSchema(new MatchConfigItem(item.getProductConfig()).getAwardList());
		}
		info.setStatus(STATUS_CAN_SIGNUP);
		return info;
	}

	/** The whole tourney list of one game: it replaces what the game had. */
	public synchronized void setTourneyList(List items, int gameId) {
		for (Iterator it = m_Tourneys.values().iterator(); it.hasNext();) {
			if (((ProductInfo) it.next()).getGameID() == gameId) {
				it.remove();
			}
		}
		if (items != null) {
			for (Iterator it = items.iterator(); it.hasNext();) {
				setTourneyDataToProductList((TourneyItem) it.next(), gameId);
			}
		}
	}

	/** One tourney, new or changed. */
	public synchronized void setTourneyDataToProductList(TourneyItem item, int gameId) {
		Integer key = Integer.valueOf(item.getTourneyId());
		m_Tourneys.put(key, toProduct(item, (ProductInfo) m_Tourneys.get(key)));
		m_Checked.remove(key);
	}

	/** How many have signed up for each tourney. */
	public synchronized void setTourneyPlayerAmount(List items) {
		if (items == null) {
			return;
		}
		for (Iterator it = items.iterator(); it.hasNext();) {
			PlayerAmountItem item = (PlayerAmountItem) it.next();
			ProductInfo info = getProductInfoByTourneyId(item.getTourneyId());
			if (info != null && item.isValid()) {
				info.setSignUpAmount(item.getPlayerAmount());
			}
		}
	}

	/** The next start time of each fixed-time tourney. */
	public synchronized void addMatchPointList(List items) {
		if (items == null) {
			return;
		}
		for (Iterator it = items.iterator(); it.hasNext();) {
			MatchPointItem item = (MatchPointItem) it.next();
			ProductInfo info = getProductInfoByTourneyId(item.getTourneyId());
			List points = item.getMatchPoints();
			if (info != null && item.isValid() && points != null && !points.isEmpty()) {
				info.setMatchStartTime(((MatchPoint) points.get(0)).getTime());
			}
		}
	}

	/** Sign-up data: the ids of the tourneys the user is in. */
	public synchronized void setSignupDataList(List items) {
		if (items == null) {
			return;
		}
		for (Iterator it = items.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Integer) {
				m_SignedUp.add(o);
				m_Checked.remove(o);
			}
		}
	}

	/** The tourneys meant for this user; returns those of them the lobby knows. */
	public synchronized List setUserInterfixedTourneys(List tourneyIds) {
		m_Interfixed = known(tourneyIds);
		return m_Interfixed;
	}

	/** The tourneys the user has signed up for; returns those the lobby knows, and those no longer signed up. */
	public synchronized List setUserMatchPointTourneys(List tourneyIds) {
		List left = new ArrayList(m_SignedUp);
		m_SignedUp.clear();
		List ret = known(tourneyIds);
		m_SignedUp.addAll(ret);
		left.removeAll(ret);
		ret.addAll(left);
		m_Checked.clear();
		return ret;
	}

	private List known(List tourneyIds) {
		List ret = new ArrayList();
		if (tourneyIds != null) {
			for (Iterator it = tourneyIds.iterator(); it.hasNext();) {
				Object id = it.next();
				if (m_Tourneys.containsKey(id)) {
					ret.add(id);
				}
			}
		}
		return ret;
	}

	/** A product's settings changed on the server: its tourneys take the new ones. */
	public synchronized void modifyProductList(int productId) {
		ProductInfo p = JJServiceInterface.getInstance().askGetProductInfo(productId);
		if (p == null) {
			return;
		}
		for (Iterator it = getProductInfoListByProductId(productId).iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			info.setProductName(p.getProductName());
			info.setMinPlayers(p.getMinPlayers());
			info.setMinGoldCost(p.getMinGoldCost());
			info.setEntryFee(p.getEntryFee());
			info.setAwardSchema(p.getAwardSchema());
			m_Checked.remove(Integer.valueOf(info.getTourneyID()));
		}
	}

	public synchronized ProductInfo getProductInfoByTourneyId(int tourneyId) {
		return (ProductInfo) m_Tourneys.get(Integer.valueOf(tourneyId));
	}

	/** The tourneys of one product, in the order the list gave them. */
	public synchronized List getProductInfoListByProductId(int productId) {
		List ret = new ArrayList();
		for (Iterator it = m_Tourneys.values().iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			if (info.getProductID() == productId) {
				ret.add(info);
			}
		}
		return ret;
	}

	/** All known tourneys of one game. */
	public synchronized List getProductInfoListByGameId(int gameId) {
		List ret = new ArrayList();
		for (Iterator it = m_Tourneys.values().iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			if (info.getGameID() == gameId) {
				ret.add(info);
			}
		}
		return ret;
	}

	/** Works out the tourney's status for this user. */
	public synchronized void checkProductInfoByTourneyId(int tourneyId) {
		ProductInfo info = getProductInfoByTourneyId(tourneyId);
		if (info == null) {
			return;
		}
		Integer key = Integer.valueOf(tourneyId);
		// the sign-up fee in gold: unusable while the user has less, and the tourney is then closed (2) to the user
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		boolean poor = user != null && user.getGold() < info.getMinGoldCost();
		info.setStatus(m_SignedUp.contains(key) ? STATUS_SIGNED_UP : poor ? 2 : STATUS_CAN_SIGNUP);
		if (info.getMinGoldCost() > 0) {
			EntryFeeItem fee = new EntryFeeItem();
			fee.setNote(info.getMinGoldCost() + "金币");
			fee.setUseable(!poor);
			fee.setReason(poor ? "金币数量大于等于" + info.getMinGoldCost() + "才能报名" : "");
			ArrayList fees = new ArrayList();
			if (info.getEntryFee() != null) {
				fees.addAll(info.getEntryFee());
			}
			fees.remove(m_GoldFees.get(key));
			fees.add(fee);
			m_GoldFees.put(key, fee);
			info.setEntryFee(fees);
		}
		m_Checked.add(key);
	}

	public synchronized ProductInfo getCheckedProductInfoByTourneyId(int tourneyId) {
		if (!m_Checked.contains(Integer.valueOf(tourneyId))) {
			checkProductInfoByTourneyId(tourneyId);
		}
		return getProductInfoByTourneyId(tourneyId);
	}

	public synchronized void clearCheckedProductInfo() {
		m_Checked.clear();
		m_SignedUp.clear();
	}

	/**
	 * The first tourney of a product that is open for sign-up, while now (server seconds) is
	 * before the offer's end (0: no end); null if none.
	 */
	public synchronized ProductInfo canSignupProductInfo(int productId, int overTick, int now) {
		if (overTick != 0 && now >= overTick) {
			return null;
		}
		for (Iterator it = getProductInfoListByProductId(productId).iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			if (getCheckedProductInfoByTourneyId(info.getTourneyID()).getStatus() == STATUS_CAN_SIGNUP) {
				return info;
			}
		}
		return null;
	}

	/**
	 * The match to recommend to the user: of the fixed-time tourneys of the active game that are
	 * still to start and open to this user, the one starting soonest; null if none.
	 */
	public synchronized ProductInfo getMatchPromptProductInfo() {
		long now = JJServiceInterface.getInstance().askGetJJTime();
		int gameId = JJServiceInterface.getInstance().askGetActiveGameId();
		ProductInfo best = null;
		for (Iterator it = getProductInfoListByGameId(gameId).iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			long start = info.getStartTime(now);
			if (info.getMatchType() == 1 && start > 0
					&& getCheckedProductInfoByTourneyId(info.getTourneyID()).getStatus() == STATUS_CAN_SIGNUP
					&& (best == null || start < best.getStartTime(now))) {
				best = info;
			}
		}
		return best;
	}

	/**
	 * Tourneys whose entry fee can be paid with the given ware (an entry fee whose type is the
	 * ware's id): tourney id -> product id. Null when there is none.
	 */
	public synchronized Map getTouneyIDListByWareID(int wareId) {
		Map ret = new LinkedHashMap();
		for (Iterator it = m_Tourneys.values().iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			List fees = info.getEntryFee();
			if (fees == null) {
				continue;
			}
			for (Iterator f = fees.iterator(); f.hasNext();) {
				if (((EntryFeeItem) f.next()).getType() == wareId) {
					ret.put(Integer.valueOf(info.getTourneyID()), Integer.valueOf(info.getProductID()));
					break;
				}
			}
		}
		return ret.isEmpty() ? null : ret;
	}

	/** Game id 0 means: the game the tourney list names. */
	public synchronized void addAppTourneyIdToGameId(int tourneyId, int gameId) {
		m_TourneyGame.put(Integer.valueOf(tourneyId), Integer.valueOf(gameId));
	}

	public synchronized void addAppMatchIdToGameId(int matchId, int gameId) {
		m_MatchGame.put(Integer.valueOf(matchId), Integer.valueOf(gameId));
	}

	/** The game of a tourney, 0 if unknown. */
	public synchronized int getAppGameIdByTourneyId(int tourneyId) {
		Integer gameId = (Integer) m_TourneyGame.get(Integer.valueOf(tourneyId));
		if (gameId != null && gameId.intValue() != 0) {
			return gameId.intValue();
		}
		ProductInfo info = getProductInfoByTourneyId(tourneyId);
		return info == null ? 0 : info.getGameID();
	}

	/** The game of a running match, 0 if unknown. */
	public synchronized int getAppGameIdByMatchId(int matchId) {
		Integer gameId = (Integer) m_MatchGame.get(Integer.valueOf(matchId));
		return gameId == null ? 0 : gameId.intValue();
	}
}
