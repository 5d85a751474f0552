package cn.jj.mobile.games.singlelord.service.data;

import cn.jj.service.xml.XmlNodeReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 单机斗地主牌桌数据结构
 *
 */
public class SinglePlayerStorage$GameTable {
	/**
	 * Owning storage, used to resolve player ids into shared instances while loading.
	 */
	final SinglePlayerStorage storage;
	// 牌桌编号
	private int m_nTableNum;
	// 玩家列表
	private List m_PlayerList;
	// 是否是我加入的牌桌
	private boolean m_bUserTable;
	
	/**
	 * A new table has number 0, no players and is not the user table until set.
	 */
	public SinglePlayerStorage$GameTable(SinglePlayerStorage storage) {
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
	
	/**
	 * Writes each player's full data, although fromXML reads back only the id. The caller supplies
	 * the enclosing <table> or <usertable> element.
	 */
	public String toXML() {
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
