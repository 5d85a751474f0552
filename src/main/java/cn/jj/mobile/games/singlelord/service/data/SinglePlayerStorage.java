/*
 * Keeps the roster of a single-player landlord run and splits it into three-seat tables.
 * createRobotPlayer fills the roster with named robots, ranking sorts the roster and numbers ranks
 * from 1, and createTableByRank or createTableRandom then rebuilds the table list from the roster.
 * Those build methods record the table holding the human user, recognised as a non-robot with
 * robot level 2. Tables hold the same SinglePlayer objects as the roster, so score changes show in
 * both. toXML and fromXML save and restore the roster, the tables and the user table, and link
 * table seats back to roster players by id.
 */
package cn.jj.mobile.games.singlelord.service.data;

import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 单机数据管理类，管理所有的玩家和排序
 *
 */
public class SinglePlayerStorage {
	// 日志标签
	private static final String TAG = SinglePlayerStorage.class.getSimpleName();;
	
	/**
	 * Roster of every player. getPlayList returns this live list, so callers that add or remove
	 * players change the storage directly.
	 */
	private List m_PlayList = new ArrayList();
	/**
	 * Tables built by the create methods or restored by fromXML, numbered from 1.
	 */
	private List m_TableList = new ArrayList();
	
	/**
	 * Table holding the human user, or null when the last rank-based build found no user.
	 */
	private GameTable m_UserTable = null;
	
	/**
	 * 根据玩家id获取玩家信息
	 * @param nPlayerId 玩家id
	 * @return 玩家信息，如果不存在，则返回null
	*/
	final SinglePlayer findPlayer(int nPlayerId) {
		SinglePlayer player;
		// Linear scan that returns the first player with this id. GameTable.fromXML relies on it
		// to map saved table seats back to roster objects.
		Iterator it = m_PlayList.iterator();
		while(it.hasNext()) {
			player = (SinglePlayer)it.next();
			if(player.getPlayerId() == nPlayerId) {
				return player;
			}
		}
		return null;
	}
	
	/**
	 * 添加一个玩家
	 * @param player 玩家 
	*/
	public void addPlayer(SinglePlayer player) {
		m_PlayList.add(player);
	}
	
	/**
	 * 新建机器人，初始化用
	 * @param nPlayerTotal 总共人数 
	 * @param nPlayerScore 初始化分数
	*/
	public void createRobotPlayer(int nPlayerTotal, int nPlayerScore) {
		Logger.log(TAG, "createRobotPlayer, max=" + nPlayerTotal + ", score=" + nPlayerScore);
		// Any existing roster, including a human player, is discarded first.
		m_PlayList.clear();
		
		Random rand = new Random();
		
		// 初始化a名字组
		List listNameA = new ArrayList();
		int i;
		for(i = 0; i < SinglePlayer.LEVEL_A_ROBOT_NAME.length; i++) {
			listNameA.add(SinglePlayer.LEVEL_A_ROBOT_NAME[i]);
		}
		// 初始化b名字组
		List listNameB = new ArrayList();
		for(i = 0; i < SinglePlayer.LEVEL_B_ROBOT_NAME.length; i++) {
			listNameB.add(SinglePlayer.LEVEL_B_ROBOT_NAME[i]);
		}
		
		// 创建总人数-1个机器人，id从1开始
		for(i = 1; i < nPlayerTotal; i++) {
			SinglePlayer mp = new SinglePlayer();
			mp.setPlayerId(i);
			mp.setRobot(true);
			// Once one name pool is empty, the level is forced to the other group. If both pools
			// run out, rand.nextInt(0) throws IllegalArgumentException, so nPlayerTotal-1 must not
			// exceed the two pools combined.
			if(listNameA.size() <= 0) {
				// a组名字已用完
				mp.setRobotLevel(SinglePlayer.ROBOT_LEVEL_B);
			}
			else if(listNameB.size() <= 0) {
				mp.setRobotLevel(SinglePlayer.ROBOT_LEVEL_A);
			}
			else {
				// 随机
				int nRobotLevel = rand.nextInt(2);
				mp.setRobotLevel(nRobotLevel);
			}
			
			// 从不同等级的名字组中随机
			if(mp.getRobotLevel() == SinglePlayer.ROBOT_LEVEL_A) {
				int nSelect = rand.nextInt(listNameA.size());
				mp.setPlayerName((String)listNameA.get(nSelect));
				// Removing the drawn name stops it from repeating within this run.
				listNameA.remove(nSelect);
			}
			else {
				int nSelect = rand.nextInt(listNameB.size());
				mp.setPlayerName((String)listNameB.get(nSelect));
				listNameB.remove(nSelect);
			}
			// Every robot starts with the same score, so the first ranking() orders robots only by
			// level.
			mp.setPlayerScore(nPlayerScore);
			
			m_PlayList.add(mp);
		}
	}
	
	/**
	 * 根据排名填入牌桌
	*/
	public void createTableByRank() {
		Logger.log(TAG, "createTableByRank");
		m_TableList.clear();
		m_UserTable = null;
		
		// Players are seated in roster order, normally after ranking(). Ranks 1 to 3 then share
		// table 1, ranks 4 to 6 share table 2, and so on.
		int i = 0, nTableNum = 1;
		SinglePlayer player;
		GameTable table = new GameTable(this);
		for(i = 0; i < m_PlayList.size(); i++) {
			player = (SinglePlayer)m_PlayList.get(i);
			// A null entry is not seated but still counts toward the index used for the seat count
			// below.
			if(player != null) {
				if(player.getRobotLevel() == 2 && !player.isRobot()) {
					// 有玩家
					table.setUserTable(true);
					m_UserTable = table;
				}
				table.addPlayer(player);
				// A table is closed and numbered at every third index. Players left after the last
				// multiple of three stay on a table that is never added: with 7 players, tables 1
				// and 2 are stored and the seventh player has no table.
				if((i + 1) % 3 == 0) {
					table.setTableNum(nTableNum);
					m_TableList.add(table);
					table = new GameTable(this);
					nTableNum++;
				}
			}
		}
	}
	
	/**
	 * 随机填入牌桌
	*/
	public void createTableRandom() {
		Logger.log(TAG, "createTableRandom");
		// With three or fewer players the method returns at once, leaving the previous tables and
		// user table as they were.
		if(m_PlayList.size() <= 3) {
			return;
		}
		
		GameTable table;
		SinglePlayer player;
		int i,nSelect;
		List listTmp = new ArrayList();
		
		// The copy serves as the draw pool, so the roster order is not changed.
		listTmp.addAll(m_PlayList);
		
		m_TableList.clear();
		
		// 随机
		table = new GameTable(this);
		Random rand = new Random();
		for(i = 0; i < m_PlayList.size(); i++) {
			player = (SinglePlayer)m_PlayList.get(i);
			// Only the first human found is seated. If there is none, table 1 gets three random
			// players but is still flagged as the user table below.
			if(player.getRobotLevel() == 2 && !player.isRobot()) {
				// 有玩家
				table.addPlayer(player);
				listTmp.remove(player);
				break;
			}
		}
		// Two more random players fill the user's table, which always becomes table 1.
		for(i = 0; i < 2; i++) {
			if(listTmp.size() == 0) {
				break;
			}
			nSelect = rand.nextInt(listTmp.size());
			player = (SinglePlayer)listTmp.get(nSelect);
			listTmp.remove(player);
			table.addPlayer(player);
		}
		table.setUserTable(true);
		m_UserTable = table;
		table.setTableNum(1);
		m_TableList.add(table);
		table = new GameTable(this);
		int nTableNum = 2;
		// The remaining players are drawn at random into tables numbered from 2. As in the rank
		// build, a final table with fewer than three players is not added; 9 players give tables
		// 1, 2 and 3 fully seated.
		while(true) {
			if(listTmp.size() <= 0) {
				break;
			}
			nSelect = rand.nextInt(listTmp.size());
			player = (SinglePlayer)listTmp.get(nSelect);
			listTmp.remove(player);
			table.addPlayer(player);
			if(table.getPlayerList().size() == 3) {
				// 一桌满了
				table.setTableNum(nTableNum);
				m_TableList.add(table);
				table = new GameTable(this);
				nTableNum++;
			}
		}
	}
	
	/**
	 * 从XML文本中提取游戏牌桌信息 
	 * @param nodeList xml信息
	*/
	public void fromXML(NodeList nodeList) {
		Node node;
		String nodeName;
		
		// 遍历所有节点
		for(int i = 0; i < nodeList.getLength(); i++) {
			node = (Node)nodeList.item(i);
			nodeName = node.getNodeName();
			if("players".equals(nodeName)) {
				// 参与玩家信息
				NodeList listChild = node.getChildNodes();
				Node childNode;
				for(int j = 0; j < listChild.getLength(); j++) {
					childNode = (Node)listChild.item(j);
					if("player".equals(childNode.getNodeName())) {
						SinglePlayer player = new SinglePlayer();
						player.fromXML(childNode.getChildNodes());
						if(Logger.enabled) {
							Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, player=" + player);
						}
						m_PlayList.add(player);
					}
				}
			}
			else if("tables".equals(nodeName)) {
				NodeList listChild = node.getChildNodes();
				Node childNode;
				for(int j = 0; j < listChild.getLength(); j++) {
					childNode = (Node)listChild.item(j);
					if("table".equals(childNode.getNodeName())) {
						GameTable table = new GameTable(this);
						table.fromXML(childNode.getChildNodes());
						if(Logger.enabled) {
							Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, table=" + table);
						}
						m_TableList.add(table);
					}
				}
			}
			else if("usertable".equals(nodeName)) {
				// The user table is rebuilt as its own object, separate from the matching entry in
				// m_TableList, though both point at the same roster players.
				m_UserTable = new GameTable(this);
				m_UserTable.fromXML(node.getChildNodes());
				if(Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_UserTable=" + m_UserTable);
				}
			}
		} // end of for	
	}
	
	public List getPlayList() {
		return m_PlayList;
	}
	
	public List getTableList() {
		return m_TableList;
	}
	
	public GameTable getUserTable() {
		return m_UserTable;
	}
	
	/**
	 * 排名
	*/
	public void ranking() {
		SinglePlayer player;
		// 先排序
		Collections.sort(m_PlayList);
		// 然后赋排名
		int nRanking = 1;
		Iterator it = m_PlayList.iterator();
		while(it.hasNext()) {
			player = (SinglePlayer)it.next();
			player.setPlayerRanking(nRanking);
			nRanking++;
		}
	}
	
	/**
	 * Writes the players, then the tables, then the user table if there is one. fromXML depends on
	 * the players coming before the tables. Each table seat repeats the full player data, but
	 * loading uses only the id.
	 */
	public String toXML() {
		StringBuffer xmlText = new StringBuffer();
		xmlText.append("<players>");
		Iterator it = m_PlayList.iterator();
		SinglePlayer player;
		GameTable table;
		while(it.hasNext()) {
			player = (SinglePlayer)it.next();
			xmlText.append("<player>");
			xmlText.append(player.toXML());
			xmlText.append("</player>");
		}
		xmlText.append("</players>");
		
		xmlText.append("<tables>");
		it = m_TableList.iterator();
		while(it.hasNext()) {
			table = (GameTable)it.next();
			xmlText.append("<table>");
			xmlText.append(table.toXML());
			xmlText.append("</table>");
		}
		xmlText.append("</tables>");
		
		if(m_UserTable != null) {
			xmlText.append("<usertable>");
			xmlText.append(m_UserTable.toXML());
			xmlText.append("</usertable>");
		}
		return xmlText.toString();
	}

	/**
	 * 单机斗地主牌桌数据结构
	 *
	 */
	public static class GameTable {
		/**
		 * Back reference used only by fromXML to look up seated players in the roster by id.
		 */
		final SinglePlayerStorage storage;
		// 牌桌编号
		private int m_nTableNum;
		// 玩家列表
		private List m_PlayerList;
		// 是否是我加入的牌桌
		private boolean m_bUserTable;
	
		public GameTable(SinglePlayerStorage storage) {
			this.storage = storage;
			m_nTableNum = 0;
			m_PlayerList = new ArrayList();
			m_bUserTable = false;
		}
	
		/**
		 * 加入一个玩家
		 * @param player 玩家 
		*/
		public void addPlayer(SinglePlayer player) {
			m_PlayerList.add(player);
		}
	
		/**
		 * 从XML中初始化
		 * @param nodeList xml信息
		*/
		public void fromXML(NodeList nodeList) {
			Node node;
			String nodeName;
		
			// 遍历所有节点
			for(int i = 0; i < nodeList.getLength(); i++) {
				node = (Node)nodeList.item(i);
				nodeName = node.getNodeName();
			
				if("table_num".equals(nodeName)) {
					String strTableNum = XmlNodeReader.getNodeText(node);
					m_nTableNum = Integer.valueOf(strTableNum);
				}
				else if("is_user_table".equals(nodeName)) {
					String strUserTable = XmlNodeReader.getNodeText(node);
					if("true".equals(strUserTable)) {
						m_bUserTable = true;
					}
					else {
						m_bUserTable = false;
					}
				}
				else if("players".equals(nodeName)) {
					// 参与玩家信息
					NodeList listChild = node.getChildNodes();
					Node childNode;
					for(int j = 0; j < listChild.getLength(); j++) {
						childNode = (Node)listChild.item(j);

						if("player".equals(childNode.getNodeName())) {
							SinglePlayer player = new SinglePlayer();
							player.fromXML(childNode.getChildNodes());
							// The parsed player is used only for its id. The seat gets the roster
							// object, or null if the roster lacks that id.
							addPlayer(storage.findPlayer(player.getPlayerId()));
						}
					}
				}
			} // end of for		
		}
	
	
		public List getPlayerList() {
			return m_PlayerList;
		}
	
		public boolean isUserTable() {
			return m_bUserTable;
		}
	
		public void setTableNum(int nTableNum) {
			m_nTableNum = nTableNum;
		}
	
		public void setUserTable(boolean bUserTable) {
			m_bUserTable = bUserTable;
		}
	
		/* (非 Javadoc) 
		 * @see java.lang.Object#toString() 
		 */
		@Override
		public String toString() {
			return "TableNum=" + m_nTableNum + ", UserTable=" + m_bUserTable + ", Players=" + m_PlayerList;
		}
	
		public String toXML() {
			// Writes the table elements without an enclosing tag; the storage wraps each result in
			// a table or usertable element.
			StringBuffer xmlText = new StringBuffer();
			xmlText.append("<table_num>");
			xmlText.append(m_nTableNum);
			xmlText.append("</table_num>");
			xmlText.append("<is_user_table>");
			xmlText.append(m_bUserTable);
			xmlText.append("</is_user_table>");
			xmlText.append("<players>");
			Iterator it = m_PlayerList.iterator();
			SinglePlayer player;
			while(it.hasNext()) {
				player = (SinglePlayer)it.next();
				xmlText.append("<player>");
				xmlText.append(player.toXML());
				xmlText.append("</player>");
			}
			xmlText.append("</players>");
			return xmlText.toString();
		}
	}
}
