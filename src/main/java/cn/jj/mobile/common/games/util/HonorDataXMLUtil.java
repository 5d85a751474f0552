/*
 * Parses an honor XML string into a HonorData object: root attributes fill the match, nickname,
 * comment and rank fields, then each child element adds a history note or an award. Growth and
 * ware names come from JJServiceInterface. The private helpers drop any award whose name or value
 * is null. If an exception is thrown, parsing stops, but the same object is still returned, filled
 * as far as parsing got.
 */
package cn.jj.mobile.common.games.util;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.HonorData;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class HonorDataXMLUtil {
	private static final String TAG = "HonorDataXMLUtil";
	
	private static void addAwards(int goodsId, String name, String value, HonorData honor) {
		addAwards(goodsId, name, value, honor, null);
	}
	private static void addAwards(int goodsId, String name, String value, HonorData honor, String merit) {
		if (name != null && value != null) {
			honor.addAwards(goodsId, name, value, merit);
		}
	}
	private static void addAwards(int goodsId, int index, String name, String value, HonorData honor, String merit) {
		if (name != null && value != null) {
			honor.addAwards(goodsId, index, name, value, merit);
		}
	}
	/**
	 * Records a ware award a second time through HonorData.wAwards; in that call the value is
	 * passed before the name.
	 */
	private static void wAwards(int goodsId, String name, String value, HonorData honor) {
		if (name != null && value != null) {
			honor.wAwards(goodsId, value, name);
		}
	}
	
	public static HonorData paraserHon(String sXml) {
		String nickname;
		String comment;
		String matchName;
		String honorNote;
		String maxPlayer;
		String gameId;
		String rank;
		
		int matchId = 0;

		HonorData honor = new HonorData();
		if (Logger.isDebug) {
			Logger.log(TAG, "parserHonorData IN");
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// 禁止DOCTYPE，防止外部实体注入
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(sXml)));
			Element root = doc.getDocumentElement();
			if (root != null) {
				maxPlayer = root.getAttribute("MaxPlayer");
				gameId = root.getAttribute("GameId");
				
				// MatchID and Rank are parsed without a guard. If MatchID is missing or not a
				// number, nothing on the root is stored. A bad Rank fails after the match id,
				// nickname, comment and match name are already set.
				matchId = Integer.parseInt(root.getAttribute("MatchID"));
				nickname = root.getAttribute("NickName");   
				comment = root.getAttribute("Comment"); 
				matchName = root.getAttribute("MatchName"); 		
				rank = root.getAttribute("Rank");

				honor.setM_nMatchID(matchId);
				honor.setM_strNickName(nickname);
				honor.setM_strHonorComment(comment);
				honor.setM_strMatchName(matchName);			
				honor.setM_nRank(Integer.parseInt(rank));
				
				if(maxPlayer != null && maxPlayer.length() > 0){
					honor.setM_nMaxPlayer(Integer.parseInt(maxPlayer));
				}
				
				// Only ids of four or more characters are parsed: "1001" is stored, while "12" or
				// an absent attribute leaves the game id unset.
				if(gameId != null && gameId.length() >= 4){
					honor.setM_nGameId(Integer.parseInt(gameId));
				}

				// The children include text nodes between elements; their names match none of the
				// branches, so they are skipped.
				NodeList errorList = root.getChildNodes();
				int iLength = errorList.getLength();
				// 物品奖励的顺序编号
				int waIndex = 0;
				for (int i = 0; i < iLength; i++) {
					Node errorNode = errorList.item(i);
					String strName = errorNode.getNodeName();
					if (strName.equals("H")) {
						honorNote = XmlNodeReader.getAttributeValue(errorNode,"Note");
						honor.setM_strHistoryNote(honorNote);
					}
					else if (strName.equals("M")) {
						// M and S children are handled alike, as plain awards with goods id 0.
						addAwards(0, XmlNodeReader.getAttributeValue(errorNode,"ID")
								, XmlNodeReader.getAttributeValue(errorNode,"V"), honor);
					}
					else if (strName.equals("S")) {
						addAwards(0, XmlNodeReader.getAttributeValue(errorNode,"ID")
								, XmlNodeReader.getAttributeValue(errorNode,"V"), honor);
					}
					else if (strName.equals("G")) {
						// 成长值奖励
						int nGoID = Integer.parseInt(XmlNodeReader.getAttributeValue(errorNode,"ID"));
						// A growth entry with ID 209 is skipped, as is any id the service gives no
						// name for. A non-numeric ID throws and ends the loop, but awards added so
						// far are kept.
						if (nGoID != 209) {
							String goName = JJServiceInterface.getInstance().askGetGrowName(nGoID);
							if (goName != null && goName.length() > 0) {
								addAwards(nGoID, goName, XmlNodeReader.getAttributeValue(errorNode,"V"), honor);
							}
						}
					}
					else if (strName.equals("W")) {
						// 游戏物品
						int nGoID = Integer.parseInt(XmlNodeReader.getAttributeValue(errorNode,"ID"));
						String goName = JJServiceInterface.getInstance().askGetWareName(nGoID);
						WareInfo wareInfo = JJServiceInterface.getInstance().askGetWareInfo(nGoID);
						String merit=null;
						if(wareInfo!=null){
							merit=wareInfo.getMerit();
						}
						if (goName != null && goName.length() > 0) {
							// waIndex only advances when a ware is added, so the indexes run 0, 1,
							// 2 over named wares even when unnamed ones sit between them. merit
							// stays null when no WareInfo is found.
							addAwards(nGoID, waIndex, goName, XmlNodeReader.getAttributeValue(errorNode,"V"), honor, merit);
							wAwards(nGoID, goName, XmlNodeReader.getAttributeValue(errorNode,"V"), honor);
							waIndex++;
						}
					}
				}
			}
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return honor;
	}
}
