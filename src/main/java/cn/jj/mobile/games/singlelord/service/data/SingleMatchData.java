/*
 * Keeps the state of one single-player card match: the match id, the current stage, round and game
 * counters, chip deltas, relive data and landlord tallies. Players live in a shared
 * SinglePlayerStorage, and the match config is looked up by id through SingleMatchConfigManager.
 * startMatch resets progress, creates robots plus the human player, seats them and fills the user,
 * pre and next references. resetTable and randomTable reseat players, then re-derive those
 * references through initUserTablePlayer. toXML and fromXML save and restore the state; fromXML
 * finishes by rebuilding the table references, because they are never written.
 */
package cn.jj.mobile.games.singlelord.service.data;

import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchStage;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SingleMatchData {

	/**
	 * Log tag for the debug calls in this class; fromXML logs under SingleSaveManager's name
	 * instead.
	 */
	private final static String TAG = SingleMatchData.class.getSimpleName();
	/**
	 * Owns the full player list and the table layout; all seating and ranking goes through it.
	 */
	private SinglePlayerStorage m_MatchPlayerStorage;
	/**
	 * The human player at the user's table; null until a table is seated, and replaced on every
	 * call to initUserTablePlayer.
	 */
	private SinglePlayer m_UserPlayer;
	/**
	 * The first robot found at the user's table, in table list order.
	 */
	private SinglePlayer m_PrePlayer;
	/**
	 * The second robot found at the user's table; if the table holds more robots, the last one
	 * scanned wins.
	 */
	private SinglePlayer m_NextPlayer;
	/**
	 * Used by getCurMatchItem to find the config; reset() does not clear it, so it survives
	 * between matches.
	 */
	private int m_nMatchId;
	/**
	 * Index into the stage list of the current match config; getCurrentStage reads it and
	 * addCurStage advances it.
	 */
	private int m_nCurStage;         //当前阶段
	private int m_nRoundCount;		// 总局数
	private int m_nGameCount;		// 第几局
	/**
	 * The last chip delta applied to each seat; the setters also add it to that player's running
	 * score.
	 */
	private int m_nSelfChip;	
	private int m_nPreChip;		
	private int m_nNextChip;
	/**
	 * Saved by toXML as selfscore, prescore and nextscore.
	 */
	private int m_nLastHandSelfScore;
	private int m_nLastHandPreScore;
	private int m_nLastHandNextScore;
	private boolean m_bUserOut;		// 是否被淘汰
	private boolean m_bMatchOver;		// 比赛是否结束
	private boolean m_bPromotion;		// 是否是晋级
	/**
	 * Player id mapped to score, filled by backUpPlayersScore or fromXML; null until one of them
	 * runs.
	 */
	private Map m_RelivePlayersScore;// 复活时恢复用的玩家分数备份
	private int m_nReliveCount; // 重生次数
	/**
	 * -1 means no relive stage has been recorded.
	 */
	private int m_nReliveStage; // 重生时的阶段
	private boolean m_bHasLose; // 是否复活失败
	private int m_nDropPlayerCount;		// 用户断线情况
	
	private int m_nIsLandGameCount; // 地主局数
	private int m_nIsLandTotalCopper; // 地主总金钱
	private int m_nIsLandTotalEXP; // 地主总经验值
	
	
	/**
	 * Unlike reset(), this also zeroes the relive, drop and landlord fields and sets the relive
	 * stage to -1.
	 */
	public SingleMatchData() {
		m_MatchPlayerStorage = new SinglePlayerStorage();
		m_UserPlayer = null;
		m_PrePlayer = null;
		m_NextPlayer = null;

		m_nMatchId = 0;
		m_nCurStage = 0;
		m_nRoundCount = 0;
		m_nGameCount = 0;
		m_nSelfChip = 0;
		m_nPreChip = 0;
		m_nNextChip = 0;
		m_bUserOut = false;
		m_bMatchOver = false;
		m_bPromotion = false;
		m_nLastHandSelfScore = 0;
		m_nLastHandPreScore = 0;
		m_nLastHandNextScore = 0;
		m_RelivePlayersScore = null;
		m_nReliveCount = 0;
		m_nReliveStage = -1;
		m_bHasLose = false;
		m_nDropPlayerCount = 0;
		m_nIsLandGameCount = 0;
		m_nIsLandTotalCopper = 0;
		m_nIsLandTotalEXP = 0;
	}
	
	public int getDropPlayerCount() {
		return m_nDropPlayerCount;
	}
	
	public void setDropPlayerCount(int nCount) {
		m_nDropPlayerCount = nCount;
	}
	
	public int getIsLandGameCount() {
		return m_nIsLandGameCount;
	}
	
	public int getIsLandTotalCopper() {
		return m_nIsLandTotalCopper;
	}
	
	public int getIsLandTotalEXP() {
		return m_nIsLandTotalEXP;
	}
	
	public void setIsLandGameCount(int nIsLandCount) {
		m_nIsLandGameCount = nIsLandCount;
	}
	
	public void setIsLandTotalCopper(int nTotalCopper) {
		m_nIsLandTotalCopper = nTotalCopper;
	}
	
	public void setIsLandTotalEXP(int nTotalEXP) {
		m_nIsLandTotalEXP = nTotalEXP;
	}
	
	public boolean isPromotion() {
		return m_bPromotion;
	}
	
	public void setPromotion(boolean bPromotion) {
		m_bPromotion = bPromotion;
	}
	
	public int getReliveCount() {
		return m_nReliveCount;
	}
	
	public void setReliveCount(int nCount) {
		m_nReliveCount = nCount;
	}
	
	public int getReliveStage() {
		return m_nReliveStage;
	}
	
	public void setReliveStage(int nStage) {
		m_nReliveStage = nStage;
	}
	
	/**
	 * Clears the map first, so a player removed since the last backup leaves no stale entry; the
	 * map object is reused across calls.
	 */
	public void backUpPlayersScore() {
		if (m_RelivePlayersScore == null) {
			m_RelivePlayersScore = new HashMap();
		}
		m_RelivePlayersScore.clear();
		List players = m_MatchPlayerStorage.getPlayList();
		Iterator iter = players.iterator();
		SinglePlayer player;
		while (iter.hasNext()) {
			player = (SinglePlayer)iter.next();
			m_RelivePlayersScore.put(player.getPlayerId(), player.getPlayerScore());
		}
	}
	
	/**
	 * Returns 0 when no snapshot exists.
	 */
	public int getRelivePlayerScore(int nPlayerId) {
		int nScore = 0;
		if (m_RelivePlayersScore != null) {
			nScore = (Integer)m_RelivePlayersScore.get(nPlayerId);
		}
		return nScore;
	}
	
	/**
	 * Cost grows with the number of relives including this one, scaled by stage. With signup cost
	 * 500: the first relive in stage 0 costs 40*1*500/100 = 200. A second relive in stage 1 of a
	 * three-stage match costs 60*2*500/100 = 600, or 2*500 = 1000 when the match has two stages.
	 * Stages above 2, or a missing config, give 0.
	 */
	public int getReliveCost() {
		int nReliveCost = 0;
		int nReliveCount = getReliveCount() + 1;
		int nStageCount = 0;
		int nBaseSocre = 0;
		SingleMatchItemConfig matchItem = getCurMatchItem();
		if (matchItem != null) {
			nBaseSocre = matchItem.getSignupcost();
			nStageCount = matchItem.getStageList().size();
		}
		switch (m_nCurStage) {
		case 0:
			// Multiplying before dividing keeps small bases exact; base 25 gives 40*1*25/100 = 10,
			// not 0.
			nReliveCost = 40 * nReliveCount * nBaseSocre / 100;
			break;
		case 1:
			if (nStageCount > 2) {
				nReliveCost = 60 * nReliveCount * nBaseSocre / 100;
			}
			else {
				nReliveCost = nReliveCount * nBaseSocre;
			}
			break;
		case 2:
			nReliveCost = nReliveCount * nBaseSocre;
			break;
		default:
			break;
		}
		Logger.debug(TAG, "getReliveCost, nReliveCost=" + nReliveCost + ", nReliveCount=" + nReliveCount);
		return nReliveCost;
	}
	
	/**
	 * A free match (signup cost 0) costs a flat 30. Otherwise the cost is 20% of the first-place
	 * copper award, truncated; 1000 copper gives 200.
	 */
	public int getResetCost() { 
		int nResetCost = 0;

		SingleMatchItemConfig matchItem = getCurMatchItem(); 
		if (matchItem != null && matchItem.getSignupcost() == 0) {
			nResetCost = 30;
		}
		else {
			SingleMatchAward award = getAwardByRank(1); 
			nResetCost = award.getM_Copper() * 2 / 10;
		}
		
		Logger.debug(TAG, "getResetCost, nResetCost=" + nResetCost);
		return nResetCost;
	}
	
	/**
	 * Marking it non-robot is what lets initUserTablePlayer pick it out as the user.
	 */
	private SinglePlayer createSelfPlayer() {
		SinglePlayer player = new SinglePlayer();
		player.setRobot(false);
		player.setRobotLevel(2);
		player.setPlayerName(SingleUserInfo.getInstance().getNickName());
		
		return player;
	}
	
	/**
	 * Counts every player in storage, not only those at the user's table; getTotalPlayers returns
	 * the same value.
	 */
	public int getTotalPlayerCount() {
		return m_MatchPlayerStorage.getPlayList().size();
	}

	public int getTotalPlayers() {
		return m_MatchPlayerStorage.getPlayList().size();
	}
	
	/**
	 * Returns the live storage, so changes made through it apply to this match.
	 */
	public SinglePlayerStorage getMatchPlayerStorage() {
		return m_MatchPlayerStorage;
	}
	
	public boolean isMatchOver() {
		return m_bMatchOver;
	}
	
	public void setMatchOver(boolean b) {
		m_bMatchOver = b;
		if (m_bMatchOver) {
		}
	}
	
	public boolean hasLose() {
		return m_bHasLose;
	}
	
	/**
	 * Only sets the flag; within this class, only fromXML can clear it.
	 */
	public void setHasLose() {
		m_bHasLose = true;
	}
	
	public void pushAward() {
		SingleMatchItemConfig matchItem = getCurMatchItem();
		if (matchItem != null) {
			// Pays out only at match end, and not when the current stage's strategy is 4.
			if (isMatchOver() && getCurrentStage().getM_Strategy() != 4) {
				List rewards = matchItem.getAwardInfoList();
				// Ranking re-sorts the storage before the rank is read.
				int nUserRank = getUserPlayerRanking();
				for (int i = 0; i < rewards.size(); i++) { 
					// Highrank is the better (smaller) rank and lowrank the larger, so high 4 and
					// low 10 covers rank 7. The first test is a one-rank entry, which the second
					// test also matches. The loop does not stop, so every covering entry pays.
					if ((nUserRank == ((SingleMatchAward)rewards.get(i)).getM_Lowrank() && nUserRank == ((SingleMatchAward)rewards.get(i)).getM_Highrank())
							|| (nUserRank >= ((SingleMatchAward)rewards.get(i)).getM_Highrank() && nUserRank <= ((SingleMatchAward)rewards.get(i)).getM_Lowrank())) {
						// pay award
						SingleUserInfo.getInstance().addCopper(((SingleMatchAward)rewards.get(i)).getM_Copper());
						SingleUserInfo.getInstance().addExperience(((SingleMatchAward)rewards.get(i)).getM_Experience());
					}
				}
			}
		}
	}
	
	/**
	 * Returns the first award entry in config order whose rank range covers the rank; null when
	 * none matches or there is no config.
	 */
	private SingleMatchAward getAwardByRank(int rank) {
		SingleMatchAward award = null;
		SingleMatchItemConfig matchItem = getCurMatchItem();
		if (matchItem != null) {
			List awards = matchItem.getAwardInfoList();
			if (awards != null) {
				for (int i = 0; i < awards.size(); i++) {
					if ((rank == ((SingleMatchAward)awards.get(i)).getM_Lowrank() && rank == ((SingleMatchAward)awards.get(i)).getM_Highrank())
							|| (rank >= ((SingleMatchAward)awards.get(i)).getM_Highrank() && rank <= ((SingleMatchAward)awards.get(i)).getM_Lowrank())) {
						return (SingleMatchAward)awards.get(i);
					}
				}
			}
		}
		return award;
	}
	
	/**
	 * 初始化玩家状态
	 */
	private void initUserTablePlayer() {
		// Clearing all three first means a player who left the user's table is not kept; a table
		// with no human leaves the user reference null.
		m_PrePlayer = null;
		m_NextPlayer = null;
		m_UserPlayer = null;
		SinglePlayerStorage.GameTable gameTable = getUserTable(); 
		Logger.debug(TAG, "initUserTablePlayer Table=" + gameTable);
		if (gameTable != null) {
			List players = gameTable.getPlayerList();
			if (players != null) {
				Iterator iter = players.iterator();
				SinglePlayer player;
				while (iter.hasNext()) {
					player = (SinglePlayer)iter.next();
					Logger.debug(TAG, "initUserTablePlayer=" + player.getPlayerName());
					if (player.isRobot()) {
						if (m_PrePlayer == null) {
							m_PrePlayer = player;
						}
						else {
							m_NextPlayer = player;
						}
					}
					else {
						m_UserPlayer = player;
					}
				}
			}
		}
		Logger.debug(TAG, "initUserTablePlayer, m_UserPlayer=" + m_UserPlayer + ", m_PrePlayer=" + m_PrePlayer 
				+ ", m_NextPlayer=" + m_NextPlayer);
	}
	/**
	 * 获取玩家所在的桌子
	 */
	public SinglePlayerStorage.GameTable getUserTable() {
		// Which table counts as the user's is decided by the storage.
		return m_MatchPlayerStorage.getUserTable();
	}

	/**
	 * 获取比赛item数据
	 */
	public SingleMatchItemConfig getCurMatchItem() {
		// Looked up on every call, never cached, so changing the match id switches config at once.
		return SingleMatchConfigManager.getInstance().getMatch(m_nMatchId);
	}

	/**
	 * 获取当前比赛阶段
	 */
	public SingleMatchStage getCurrentStage() {
		SingleMatchStage stage = null;
		SingleMatchItemConfig matchItem = getCurMatchItem();
		if (matchItem != null) {
			List stagesList = matchItem.getStageList();
			if (stagesList != null) {
				// Null when there is no config or no stage list.
				stage = (SingleMatchStage) stagesList.get(m_nCurStage);
			}
		}
		return stage;
	}

	/**
	 * 获取当前比赛id
	 */
	public int getCurrMatchId() {
		return m_nMatchId;
	}

	// 获取当前阶段
	public int getCurStage() {
		return m_nCurStage;
	}



	// 获取总局数
	public int getRoundCount() {
		return m_nRoundCount;
	}

	public int getGameCount() {
		return m_nGameCount;
	}

	public int getSelfChip() {
		return m_nSelfChip;
	}

	public int getPreChip() {
		return m_nPreChip;
	}

	public int getNextChip() {
		return m_nNextChip;
	}

	public int getLastHandSelfScore() {
		return m_nLastHandSelfScore;
	}

	public int getLastHandPreScore() {
		return m_nLastHandPreScore;
	}

	public int getLastHandNextScore() {
		return m_nLastHandNextScore;
	}

	public SinglePlayer getUserPlayer() {
		return m_UserPlayer;
	}

	public SinglePlayer getPrePlayer() {
		return m_PrePlayer;
	}

	public SinglePlayer getNextPlayer() {
		return m_NextPlayer;
	}

	public List getAllPlayer() {
		return m_MatchPlayerStorage.getPlayList();
	}


	/**
	 * 先对所有玩家排序，再返回用户的名次
	 */
	public int getUserPlayerRanking() {
		// Ranking runs first so the rank reflects current scores. If no user is known, the table
		// players are re-derived; 1 is returned when the user still cannot be found.
		m_MatchPlayerStorage.ranking();
		int nRanking = 1;
		if (m_UserPlayer != null) {
			nRanking = m_UserPlayer.getPlayerRanking();
		}
		else {
			initUserTablePlayer();
			if (m_UserPlayer != null) {
				nRanking = m_UserPlayer.getPlayerRanking();
			}
		}
		return nRanking;
	}

	public boolean isUserOut() {
		return m_bUserOut;
	}

	public void setUserOut(boolean b) {
		m_bUserOut = b;
	}

	/**
	 * @param roundCount
	 *            the roundCount to set
	 */
	public void setRoundCount(int roundCount) {
		m_nRoundCount = roundCount;
	}

	public void setGameCount(int gameCount) {
		m_nGameCount = gameCount;
	}

	/**
	 * The chip is a delta: a score of 1000 with chip -200 becomes 800. Calling twice applies it
	 * twice; with no user, it is only stored.
	 */
	public void setSelfChip(int chip) {
		m_nSelfChip = chip;
		if (m_UserPlayer != null) {
			m_UserPlayer.setPlayerScore(m_UserPlayer.getPlayerScore() + chip);
		}
	}

	/**
	 * Same rule as setSelfChip, for the first robot.
	 */
	public void setPreChip(int chip) {
		m_nPreChip = chip;
		if (m_PrePlayer != null) {
			m_PrePlayer.setPlayerScore(m_PrePlayer.getPlayerScore() + chip);
		}
	}

	/**
	 * Same rule as setSelfChip, for the second robot.
	 */
	public void setNextChip(int chip) {
		m_nNextChip = chip;
		if (m_NextPlayer != null) {
			m_NextPlayer.setPlayerScore(m_NextPlayer.getPlayerScore() + chip);
		}
	}

	public void setLastHandSelfScore(int score) {
		m_nLastHandSelfScore = score;
	}

	public void setLastHandPreScore(int score) {
		m_nLastHandPreScore = score;
	}

	public void setLastHandNextScore(int score) {
		m_nLastHandNextScore = score;
	}

	/**
	 * Each player starts the stage with its initial chip plus 30% of their old score, truncated.
	 * Initial 1000 and old 2000 give 1600; old -500 gives 850. It needs a current stage, then
	 * ranks and reseats by rank.
	 */
	public void initRound() {
		int nCount = m_MatchPlayerStorage.getPlayList().size();
		SinglePlayer player;
		for (int i = 0; i < nCount; i++) {
			player = (SinglePlayer)m_MatchPlayerStorage.getPlayList().get(i);
			int initialScore = getCurrentStage().getM_Initialchip();
			player.setPlayerScore(initialScore + ((SinglePlayer)m_MatchPlayerStorage.getPlayList().get(i)).getPlayerScore() * 3 / 10);
		}
		m_MatchPlayerStorage.ranking();
		resetTable();
	}

	/**
	 * Seats players at random, then refreshes the user and robot references.
	 */
	public void randomTable() {
		m_MatchPlayerStorage.createTableRandom();
		initUserTablePlayer();
	}

	/**
	 * Sets every player to the stage's initial chip, with nothing carried over, unlike initRound.
	 */
	public void recoverAllScore() {
		for(int i=0;i<m_MatchPlayerStorage.getPlayList().size();++i){
			((SinglePlayer)m_MatchPlayerStorage.getPlayList().get(i)).setPlayerScore(getCurrentStage().getM_Initialchip());
		}
	}

	/**
	 * Seats players by rank, then refreshes the user and robot references.
	 */
	public void resetTable() {
		m_MatchPlayerStorage.createTableByRank();
		initUserTablePlayer();
	}


	public void resetAllPlayerScore(){
		for(int i=0;i<m_MatchPlayerStorage.getPlayList().size();++i){
			((SinglePlayer)m_MatchPlayerStorage.getPlayList().get(i)).setPlayerScore(0);
		}
	}

	/**
	 * Returns 0 when there is no current stage.
	 */
	public int getCurrentBaseScore() {
		return getCurrentStage()==null?0:getCurrentStage().getM_Scorebase();
	}

	/**
	 * Removes by list position, not player id, and leaves the table references unchanged.
	 */
	public void removePlayer(int index) {
		m_MatchPlayerStorage.getPlayList().remove(index);
	}
	/**
	 * Only increments; getCurrentStage then reads the next entry in the stage list.
	 */
	public void addCurStage() {
		++m_nCurStage;
	}
	
	/**
	 * Clears progress and table references, but keeps the match id, the stored players, relive
	 * data, drop count and landlord tallies.
	 */
	public void reset() {
		m_nCurStage = 0;
		m_nRoundCount = 0;
		m_nGameCount = 0;
		m_nSelfChip = 0;
		m_nPreChip = 0;
		m_nNextChip = 0;
		m_bUserOut = false;
		m_bMatchOver = false;
		m_PrePlayer = null;
		m_NextPlayer = null;
		m_UserPlayer = null;
	}
	
	/**
	 * 开始比赛
	 */
	public void startMatch(int nMatchId) {
		Logger.debug(TAG, "jdoe lordsingle startMatch matchId=" + nMatchId);
		reset();
		// An id of 0 keeps the stored match id. The config lookup below and getCurrentStage both
		// use the stored id.
		if (nMatchId != 0) {
			m_nMatchId = nMatchId;
		}
		SingleMatchItemConfig matchItem = SingleMatchConfigManager.getInstance().getMatch(m_nMatchId);
		if (matchItem != null) {
			int initialScore = getCurrentStage().getM_Initialchip();
			// Robots are created with the config's maximum sign-up count and the stage's initial
			// chip; the human player is added after them.
			m_MatchPlayerStorage.createRobotPlayer(matchItem.getMaxsignupteam(), initialScore);
			m_MatchPlayerStorage.addPlayer(createSelfPlayer());
			// Seating fills the three references that checkPlayerName and the score lines below
			// dereference.
			resetTable();
			checkPlayerName();
			// Sets each seat's score to the stage's initial chip after seating.
			m_UserPlayer.setPlayerScore(initialScore);
			m_PrePlayer.setPlayerScore(initialScore);
			m_NextPlayer.setPlayerScore(initialScore);
		}
	}
	
	/**
	 * Acts only when both robot seats are filled and the two robots share a name. It collects the
	 * names of all players at the second robot's level. It then gives that robot the first name
	 * from the level's list (level 0 list A, level 1 list B) that nobody uses. Other levels, or a
	 * list with every name taken, leave the name unchanged.
	 */
	public void checkPlayerName() {
		List robotNames = new ArrayList();
		if (m_PrePlayer == null || m_NextPlayer == null) {
			return;
		}
		String preName = m_PrePlayer.getPlayerName();
		String nextName = m_NextPlayer.getPlayerName();
		if (preName != null) {
			if (preName.equals(nextName)) {
				SinglePlayer player;
				for (int i = 0; m_MatchPlayerStorage.getPlayList() != null && i < m_MatchPlayerStorage.getPlayList().size(); i++) {
					player = (SinglePlayer)m_MatchPlayerStorage.getPlayList().get(i);
					if (player != null) {
						if (player.getRobotLevel() == m_NextPlayer.getRobotLevel()) {
							robotNames.add(player.getPlayerName());
						}
					}
				}
				String[] names = null;
				switch(m_NextPlayer.getRobotLevel()){
				case 0:
					names = SinglePlayer.LEVEL_A_ROBOT_NAME;
					break;
				case 1:
					names = SinglePlayer.LEVEL_B_ROBOT_NAME;
					break;
				default:
					break;
				}
				// 选出第一个同级机器人还未使用的名字
				boolean bNewName = true;
				for (int j = 0; names != null && j < names.length; j++) {
					for (int k = 0; k < robotNames.size(); k++) {
						if (names[j].equals(robotNames.get(k))) {
							bNewName = false;
							break;
						}
					}
					if (bNewName) {
						m_NextPlayer.setPlayerName(names[j]);
						break;
					}
					else {
						// Re-arms the flag so the next candidate starts out assumed unused.
						bNewName = true;
					}
				}
			}
		}
	}
	
	/**
	 * Emits sibling elements with no enclosing root, so the caller must wrap them. The scores
	 * element appears only when a snapshot exists. Promotion, user-out, match-over and the
	 * landlord tallies are not written.
	 */
	public String toXML() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<players>");
		buffer.append(m_MatchPlayerStorage.toXML());
		buffer.append("</players>");
		
		buffer.append("<matchId>");
		buffer.append(m_nMatchId);
		buffer.append("</matchId>");
		
		buffer.append("<curStage>");
		buffer.append(m_nCurStage);
		buffer.append("</curStage>");
		
		buffer.append("<roundCount>");
		buffer.append(m_nRoundCount);
		buffer.append("</roundCount>");
		
		buffer.append("<gameCount>");
		buffer.append(m_nGameCount);
		buffer.append("</gameCount>");
		
		buffer.append("<selfscore>");
		buffer.append(m_nLastHandSelfScore);
		buffer.append("</selfscore>");
		
		buffer.append("<prescore>");
		buffer.append(m_nLastHandPreScore);
		buffer.append("</prescore>");
		
		buffer.append("<nextscore>");
		buffer.append(m_nLastHandNextScore);
		buffer.append("</nextscore>");
		
		if (m_RelivePlayersScore != null) {
			buffer.append("<scores>");
			Integer key;
			Integer value;
			for (Iterator i = m_RelivePlayersScore.keySet().iterator(); i.hasNext(); ) {
				key = (Integer)i.next();
				value = (Integer)m_RelivePlayersScore.get(key);
				buffer.append("<player>");
				buffer.append("<id>");
				buffer.append(key.intValue());
				buffer.append("</id>");
				buffer.append("<score>");
				buffer.append(value.intValue());
				buffer.append("</score>");
				buffer.append("</player>");
			}
			buffer.append("</scores>");
		}
		
		buffer.append("<relive>");
		buffer.append(m_nReliveCount);
		buffer.append("</relive>");
		
		buffer.append("<reliveStage>");
		buffer.append(m_nReliveStage);
		buffer.append("</reliveStage>");
		
		buffer.append("<haslose>");
		buffer.append(m_bHasLose);
		buffer.append("</haslose>");
		
		buffer.append("<drop>");
		buffer.append(m_nDropPlayerCount);
		buffer.append("</drop>");
		
		return buffer.toString();
	}
	
	/**
	 * Dispatches on node name, so order does not matter and unknown nodes such as whitespace text
	 * are skipped. A missing tag keeps its current value. Non-numeric text makes Integer.valueOf
	 * throw NumberFormatException.
	 */
	public void fromXML(NodeList nodeList) {
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			String name = node.getNodeName();
			if ("players".equals(name)) {
				m_MatchPlayerStorage.fromXML(node.getChildNodes());
			}
			else if ("matchId".equals(name)) {
				m_nMatchId = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nMatchId=" + m_nMatchId);
				}
			}
			else if ("curStage".equals(name)) {
				m_nCurStage = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nCurStage=" + m_nCurStage);
				}
			}
			else if ("roundCount".equals(name)) {
				m_nRoundCount = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nRoundCount=" + m_nRoundCount);
				}
			}
			else if ("gameCount".equals(name)) {
				m_nGameCount = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nGameCount=" + m_nGameCount);
				}
			}
			else if ("selfscore".equals(name)) {
				m_nLastHandSelfScore = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nLastHandSelfScore=" + m_nLastHandSelfScore);
				}
			}
			else if ("prescore".equals(name)) {
				m_nLastHandPreScore = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nLastHandPreScore=" + m_nLastHandPreScore);
				}
			}
			else if ("nextscore".equals(name)) {
				m_nLastHandNextScore = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nLastHandNextScore=" + m_nLastHandNextScore);
				}
			}
			else if ("scores".equals(name)) {
				NodeList children = node.getChildNodes();
				// A fresh map, so a scores element with no player entries leaves an empty map
				// rather than null.
				m_RelivePlayersScore = new HashMap();
				int nId;
				int nScore;
				for (int j = 0; j < children.getLength(); j++) {
					Node childNode = children.item(j);
					String childName = childNode.getNodeName();
					if ("player".equals(childName)) {
						nId = 0;
						nScore = 0;
						NodeList nodes = childNode.getChildNodes();
						for (int k = 0; k < nodes.getLength(); k++) {
							node = nodes.item(k);
							String nodeName = node.getNodeName();
							if ("id".equals(nodeName)) {
								nId = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
							}
							else if ("score".equals(nodeName)) {
								nScore = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
							}
						}
						if (Logger.enabled) {
							Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, id=" + nId + ", score=" + nScore);
						}
						// Entries without an id tag keep id 0 and are dropped.
						if (nId != 0) {
							m_RelivePlayersScore.put(nId, nScore);
						}
					}
				}
			}
			else if ("relive".equals(name)) {
				m_nReliveCount = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nReliveCount=" + m_nReliveCount);
				}
			}
			else if ("reliveStage".equals(name)) {
				m_nReliveStage = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nReliveStage=" + m_nReliveStage);
				}
			}
			else if ("haslose".equals(name)) {
				String strHasLose = XmlNodeReader.readText(node); 
				// Any text other than exactly "true" reads as false.
				if ("true".equals(strHasLose)) {
					m_bHasLose = true;
				}
				else {
					m_bHasLose = false;
				}
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_bHasLose=" + m_bHasLose);
				}
			}
			else if ("drop".equals(name)) {
				m_nDropPlayerCount = Integer.valueOf(XmlNodeReader.readText(node)).intValue();
				if (Logger.enabled) {
					Logger.debug(SingleSaveManager.class.getSimpleName(), "fromXML, m_nDropPlayerCount=" + m_nDropPlayerCount);
				}
			}
		}
		// The table references are not saved, so they are rebuilt from the restored storage.
		initUserTablePlayer();
	}
}
