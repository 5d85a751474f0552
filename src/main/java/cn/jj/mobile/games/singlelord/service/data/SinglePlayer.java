/*
 * Holds one single-player landlord participant, robot or human, with an id, name, score, rank and
 * robot level, and converts it to and from a flat run of XML elements. compareTo orders players by
 * score, highest first, and then by robot level, highest first, which is the order
 * Collections.sort gives a player list. fromXML reads the same six element names that toXML
 * writes, so a player written by toXML can be read back through fromXML.
 */
package cn.jj.mobile.games.singlelord.service.data;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 单机斗地主数据结构
 *
 */
public class SinglePlayer implements Comparable {
	/**
	 * Robot level values. createRobotPlayer in the storage picks level 0 or 1 at random and draws
	 * the robot's name from the matching array below.
	 */
	public final static int ROBOT_LEVEL_A = 0;
	public final static int ROBOT_LEVEL_B = 1;
	
	// 日志标签
	private static final String TAG = SinglePlayer.class.getSimpleName();

	/**
	 * Name pool for level A robots. createRobotPlayer removes each entry from a working copy once
	 * it is used, so no entry is handed out twice in one run.
	 */
	public final static String[] LEVEL_A_ROBOT_NAME = {
		"赵云",  "曹操",  "魏延",  "典韦",  "黄忠",  "诸葛亮",  "孟获",
        "周瑜",  "吕布",  "甘宁",  "张辽",  "马超",  "袁绍",  "许褚",
        "张飞",  "太史慈",  "颜良",  "董卓",  "文丑",  "孙权",  "左慈",
        "司马懿",  "路人甲",  "刘备",  "于吉",  "郭嘉",  "庞统",  "孙策",
        "夏侯渊",  "徐晃",  "陆逊",  "庞德",  "贾诩",  "华雄",  "夏候霸",
        "严颜",  "姜维",  "于禁",  "凌统",  "袁术",  "黄盖",  "周泰",
        "文聘",  "张角",  "吕蒙",  "周仓",  "乐进",  "华佗",  "马谡",
        "荀攸",  "大乔",  "小乔",  "貂蝉",  "甄姬",  "孙尚香",  "黄月英"
	};
	
	/**
	 * Name pool for level B robots, used in the same way once a robot gets level 1.
	 */
	public final static String[] LEVEL_B_ROBOT_NAME = {
		"曹丕",  "张翼",  "曹仁",  "关平",  "马岱",  "马腾",  "廖化",
        "臧霸",  "张苞",  "关兴",  "孙坚",  "刘禅",  "张昭",  "高顺",
        "徐庶",  "陈宫",  "法正",  "祝融",  "曹植",  "杨修",  "公孙瓒",
        "韩福",  "徐盛",  "鲁肃",  "孔秀",  "孟坦",  "韩当",  "马忠",
        "卞喜",  "程普",  "沙摩柯",  "纪灵",  "王双",  "曹洪",  "武安国",
        "袁尚",  "邓艾",  "张绣",  "潘璋",  "管亥",  "路人丙",  "刘表",
        "刘璋",  "陶谦",  "张鲁",  "路人丁",  "杨瓒",  "张邈",  "王楷",
        "秦琪",  "阿会喃",  "伊籍",  "诸葛恪",  "钟会",  "沮授",  "李儒",
        "程昱",  "韩遂",  "司马师",  "郭淮",  "邓芝",  "文鸯",  "裴元绍",
        "孙仲",  "张宝",  "何进",  "区星",  "王修",  "王平",  "蒯越",
        "郭攸之",  "夏侯恩",  "夏侯尚",  "夏侯霸",  "简雍",  "李典",  "袁熙",
        "何晏",  "许靖",  "许攸",  "严白虎",  "黄祖",  "公孙越",  "候成",
        "公孙度",  "胡车儿",  "蔡和",  "蔡瑁",  "周昕",  "朱然",  "朱灵",
        "蒋干",  "诸葛诞",  "司马昭",  "司马炎",  "申仪",  "曹真",  "曹纯",
        "曹豹",  "南蛮士兵",  "乌丸士兵",  "匈奴士兵",  "山越士兵",  "氐羌士兵",
        "黄巾士兵",  "刘焉",  "卑弥呼",  "韩玄",  "赵范",  "刘虞",  "王朗",
        "丁原",  "张济",  "张杨",  "韩馥",  "刘繇",  "金旋",  "刘度",
        "孔丘",  "甘氏夫人",  "关银屏",  "蔡文姬",  "张春华",  "审配",  "田丰",
        "诸葛瑾",  "路人乙"
	};
	
	// 是否机器人
	private boolean m_bRobot = false;
	// 机器人级别
	private int m_nRobotLevel = -1;
	
	// 玩家id
	private int m_nPlayerId = 0;
	// 玩家名称，机器人或真实玩家
	private String m_strPlayerName = "";

	// 玩家分数
	private int m_nPlayerScore = 0;
	// 玩家排名
	private int m_nPlayerRanking = 0;
	
	
	@Override
	public int compareTo(Object another) {
		// Raw Comparable entry point used by Collections.sort. The cast throws ClassCastException
		// if the list holds anything other than SinglePlayer.
		return compareTo((SinglePlayer)another);
    }
	
	// 排序
	public int compareTo(SinglePlayer another) {
		// Subtracting this from another gives descending order: with this=100 and another=80 the
		// result is -20, so this sorts first. getPlayerScore writes a log line, so every
		// comparison also logs once.
		int comp = another.getPlayerScore() - this.m_nPlayerScore;
		if(comp == 0) {
			// Equal scores fall back to robot level, again descending, so level 2 precedes 1, 1
			// precedes 0, and the default -1 comes last.
			comp = another.getRobotLevel() - this.m_nRobotLevel;
		}
		return comp;
	}
	
	/**
	 * 从XML文本中提取游戏信息 
	 * @param nodeList xml信息
	*/
	public void fromXML(NodeList nodeList) {
		Node node;
		String nodeName;
		
		// 遍历所有节点
		for(int i = 0; i < nodeList.getLength(); i++) {
			node = (Node)nodeList.item(i);
			nodeName = node.getNodeName();
			
			if("is_robot".equals(nodeName)) {
				String strRobot = XmlNodeReader.getNodeText(node);
				// Any text other than exactly "true" clears the flag.
				if("true".equals(strRobot)) {
					m_bRobot = true;
				}
				else {
					m_bRobot = false;
				}
			}
			else if("player_id".equals(nodeName)) {
				String strPlayerId = XmlNodeReader.getNodeText(node);
				// Integer.valueOf throws NumberFormatException on empty or non-numeric text. That
				// aborts the parse, and any fields already read keep their new values.
				m_nPlayerId = Integer.valueOf(strPlayerId);
			}
			else if("player_name".equals(nodeName)) {
				m_strPlayerName = XmlNodeReader.getNodeText(node);
			}
			else if("player_ranking".equals(nodeName)) {
				String strPlayerRanking = XmlNodeReader.getNodeText(node);
				m_nPlayerRanking = Integer.valueOf(strPlayerRanking);
			}
			else if("player_score".equals(nodeName)) {
				String strPlayerScore = XmlNodeReader.getNodeText(node);
				m_nPlayerScore = Integer.valueOf(strPlayerScore);
			}
			else if("robot_level".equals(nodeName)) {
				String strRobotLevel = XmlNodeReader.getNodeText(node);
				m_nRobotLevel = Integer.valueOf(strRobotLevel);
			}
		} // end of for	
	}
	
	public int getPlayerId() {
		return m_nPlayerId;
	}
	
	public String getPlayerName() {
		return m_strPlayerName;
	}
	
	public int getPlayerRanking() {
		return m_nPlayerRanking;
	}
	
	public int getPlayerScore() {
		Logger.log(TAG, "getPlayerScore, this=" + this + ", Name=" + m_strPlayerName + ", Score=" + m_nPlayerScore);
		return m_nPlayerScore;
	}
	
	public int getRobotLevel() {
		return m_nRobotLevel;
	}
	
	public boolean isRobot() {
		return m_bRobot;
	}
	
	public void setPlayerId(int nPlayerId) {
		m_nPlayerId = nPlayerId;
	}
	
	public void setPlayerName(String strPlayerName) {
		m_strPlayerName = strPlayerName;
	}
	
	public void setPlayerRanking(int nPlayerRanking) {
		m_nPlayerRanking = nPlayerRanking;
	}
	
	public void setPlayerScore(int nPlayerScore) {
		Logger.log(TAG, "setPlayerScore, this=" + this + ", Name=" + m_strPlayerName + ", Score=" + nPlayerScore);
		m_nPlayerScore = nPlayerScore;
	}
	
	public void setRobot(boolean bRobot) {
		m_bRobot = bRobot;
	}
	
	public void setRobotLevel(int nRobotLevel) {
		m_nRobotLevel = nRobotLevel;
	}
	
	public String toXML() {
		// Writes the elements without an enclosing tag; the storage wraps each result in a player
		// element.
		StringBuffer xmlText = new StringBuffer();
		xmlText.append("<is_robot>");
		xmlText.append(m_bRobot);
		xmlText.append("</is_robot>");
		xmlText.append("<player_id>");
		xmlText.append(m_nPlayerId);
		xmlText.append("</player_id>");
		xmlText.append("<player_name>");
		// Only the name is escaped, since every other field is a number or a boolean.
		xmlText.append(escapeXmlText(m_strPlayerName));
		xmlText.append("</player_name>");
		xmlText.append("<player_ranking>");
		xmlText.append(m_nPlayerRanking);
		xmlText.append("</player_ranking>");
		xmlText.append("<player_score>");
		xmlText.append(m_nPlayerScore);
		xmlText.append("</player_score>");
		xmlText.append("<robot_level>");
		xmlText.append(m_nRobotLevel);
		xmlText.append("</robot_level>");
		return xmlText.toString();
	}
	
	// 转义XML文本中的特殊字符
	private static String escapeXmlText(String str) {
		if(str == null) {
			return null;
		}
		// Each source character is handled once, so an ampersand produced by an earlier
		// replacement is never escaped again: "A&B<" becomes "A&amp;B&lt;".
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch(c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
}
