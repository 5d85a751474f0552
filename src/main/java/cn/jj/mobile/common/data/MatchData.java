package cn.jj.mobile.common.data;

import cn.jj.service.data.model.ProductInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The lobby's match lists of the active game, one list a zone, built from LobbyTourneyData.
 * Zone 0 holds the matches that start once enough players are in, zone 1 those at a fixed time,
 * zone 2 the island (free table) matches, zone 3 the matches the user is signed up for.
 */
public class MatchData {

	public static final int ZONE_COUNT = 4;

	private static MatchData s_Instance = null;

	private int m_nGameId = 0;
	private final List[] m_Zones = new List[ZONE_COUNT];
	private boolean m_bMatchNotifyProcessed = false;

	private MatchData() {
		for (int i = 0; i < ZONE_COUNT; i++) {
			m_Zones[i] = new ArrayList();
		}
	}

	public static synchronized MatchData getInstance() {
		if (s_Instance == null) {
			s_Instance = new MatchData();
		}
		return s_Instance;
	}

	/** Starts the lists of a game. */
	public synchronized void init(int gameId) {
		m_nGameId = gameId;
		update(gameId);
	}

	/** Builds every zone of the game anew. */
	public synchronized void update(int gameId) {
		m_nGameId = gameId;
		for (int i = 0; i < ZONE_COUNT; i++) {
			m_Zones[i].clear();
		}
		LobbyTourneyData ltd = LobbyTourneyData.getInstance();
		for (Iterator it = ltd.getProductInfoListByGameId(gameId).iterator(); it.hasNext();) {
			ProductInfo info = (ProductInfo) it.next();
			addItem(toItem(ltd.getCheckedProductInfoByTourneyId(info.getTourneyID())));
		}
	}

	/** The zone a match belongs to. */
	static int getZone(MatchItemData item) {
		if (item.getSignUpType() == MatchItemData.TYPE_UNSIGN_UP) {
			return 3;
		}
		if (item.isIsland()) {
			return 2;
		}
		return item.isIsFixed() ? 1 : 0;
	}

	private void addItem(MatchItemData item) {
		m_Zones[getZone(item)].add(item);
	}

	/** A match as the list shows it. */
	static MatchItemData toItem(ProductInfo info) {
		MatchItemData item = new MatchItemData();
		item.setTourneyID(info.getTourneyID());
		item.setProductId(info.getProductID());
		item.setName(info.getProductName());
		item.setAmount(info.getSignUpAmount());
		item.setMinPlayer(info.getMinPlayers());
		item.setMatchType(info.getMatchType());
		if (info.getMatchType() == 1 && info.getMatchStartTime() > 0) {
			item.setTime(new SimpleDateFormat("HH:mm", Locale.US)
					.format(new Date(info.getMatchStartTime() * 1000L)));
		}
		boolean signedUp = info.getStatus() == LobbyTourneyData.STATUS_SIGNED_UP;
		item.setSignUpType(signedUp ? MatchItemData.TYPE_UNSIGN_UP : MatchItemData.TYPE_SIGN_UP);
		item.setBrand(signedUp ? "已报名" : "报名");
		item.setSignupState(signedUp ? "已报名" : "可报名");
		item.setEntryFeeList(info.getEntryFee());
		item.setSignUpNeedList(info.getSignUpNeedList());
		String reason = info.getCannotSignReson();
		item.setIsQualifiedToSignUp(reason == null || reason.length() == 0);
		return item;
	}

	/** The matches of one zone of the game; an empty list for another game or zone. */
	public synchronized List getMatchData(int gameId, int zone) {
		if (gameId != m_nGameId || zone < 0 || zone >= ZONE_COUNT) {
			return new ArrayList();
		}
		return new ArrayList(m_Zones[zone]);
	}

	/** Reads one match again; returns its new entry, null if the lobby does not know it. */
	public synchronized MatchItemData updateTourneyData(int tourneyId) {
		int zone = -1;
		int at = -1;
		for (int i = 0; i < ZONE_COUNT && at < 0; i++) {
			for (int j = 0; j < m_Zones[i].size() && at < 0; j++) {
				if (((MatchItemData) m_Zones[i].get(j)).getTourneyID() == tourneyId) {
					zone = i;
					at = j;
				}
			}
		}
		delMatchItem(tourneyId);
		LobbyTourneyData ltd = LobbyTourneyData.getInstance();
		ltd.checkProductInfoByTourneyId(tourneyId);
		ProductInfo info = ltd.getProductInfoByTourneyId(tourneyId);
		if (info == null || info.getGameID() != m_nGameId) {
			return null;
		}
		MatchItemData item = toItem(info);
		// it keeps its place in the list unless it moves to another zone
		if (getZone(item) == zone) {
			m_Zones[zone].add(at, item);
		} else {
			addItem(item);
		}
		return item;
	}

	/** A product's settings changed: its matches are read again. */
	public synchronized void updateMatchConfig(int productId) {
		for (Iterator it = LobbyTourneyData.getInstance().getProductInfoListByProductId(productId)
				.iterator(); it.hasNext();) {
			updateTourneyData(((ProductInfo) it.next()).getTourneyID());
		}
	}

	/** Takes a match off the lists; false if it was not there. */
	public synchronized boolean delMatchItem(int tourneyId) {
		boolean found = false;
		for (int i = 0; i < ZONE_COUNT; i++) {
			for (Iterator it = m_Zones[i].iterator(); it.hasNext();) {
				if (((MatchItemData) it.next()).getTourneyID() == tourneyId) {
					it.remove();
					found = true;
				}
			}
		}
		return found;
	}

	public synchronized void setMatchNotifyProcessed(boolean processed) {
		m_bMatchNotifyProcessed = processed;
	}
}
