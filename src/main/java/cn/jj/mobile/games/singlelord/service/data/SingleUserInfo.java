/*
 * Keeps the single-player profile (nickname, copper, experience) in one lazily created shared
 * instance, loads it from XML and writes it back after each addCopper or addExperience. init must
 * run first: it stores the Context that save later passes to FileUtil. It reads Users.xml from the
 * app's files directory if that file exists, or else from the bundled asset. Loading goes through
 * initData and the public setters, so the loaded copper and level are also sent to
 * JJServiceInterface. Level, title and next-level threshold are not stored; each call works them
 * out from the current experience.
 */
package cn.jj.mobile.games.singlelord.service.data;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;
import cn.jj.service.util.UserUtil;
import cn.jj.service.util.XmlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SingleUserInfo {

	private static final String TAG = SingleUserInfo.class.getSimpleName();
	/**
	 * One file name serves three uses: the copy looked for in the files directory, the bundled
	 * default under singlelord/userinfo/, and the name handed to FileUtil.saveFile.
	 */
	private static final String USERINFO = "Users.xml";
	
	private static SingleUserInfo instance = null;
	/**
	 * Kept when the loaded XML has no NickName element.
	 */
	private String m_NickName = "关羽";
	private int m_nCopper = 0;
	private int m_nExperience = 0;
	
	/**
	 * Set by init and needed by save; it stays null until init runs.
	 */
	private Context m_Context = null;
	
	private SingleUserInfo() {
	}
	
	
	/**
	 * Maps experience to a level from 1 to 16 by checking ascending upper bounds, each exclusive:
	 * 199 gives 1, 200 gives 2, 1500 gives 3, and anything from 462200 up gives 16. Negative
	 * experience falls in level 1. getNextLevelExp repeats the same bounds, so the two must be
	 * changed together.
	 */
	private int calcuLevel(int nExperience) {
		if (nExperience < 200) {
			return 1;
		} else if (nExperience < 1500) {
			return 2;
		} else if (nExperience < 4200) {
			return 3;
		} else if (nExperience < 9000) {
			return 4;
		} else if (nExperience < 16600) {
			return 5;
		} else if (nExperience < 27800) {
			return 6;
		} else if (nExperience < 43500) {
			return 7;
		} else if (nExperience < 64600) {
			return 8;
		} else if (nExperience < 92200) {
			return 9;
		} else if (nExperience < 127400) {
			return 10;
		} else if (nExperience < 171400) {
			return 11;
		} else if (nExperience < 233300) {
			return 12;
		} else if (nExperience < 291000) {
			return 13;
		} else if (nExperience < 369400) {
			return 14;
		} else if (nExperience < 462200) {
			return 15;
		}
		
		return 16;
	}
	
	
	/**
	 * Any level outside 1 to 16 keeps the initial value, which is the same string as level 1.
	 */
	private String calcuTitle(int nLevel) {
		
		String strTitle = "白丁";
		switch (nLevel) {
		case 1:
			strTitle = "白丁";
			break;
		case 2:
			strTitle = "民兵";
			break;
		case 3:
			strTitle = "伍长";
			break;
		case 4:
			strTitle = "什长";
			break;
		case 5:
			strTitle = "百夫长";
			break;
		case 6:
			strTitle = "小都统";
			break;
		case 7:
			strTitle = "大都统";
			break;
		case 8:
			strTitle = "偏将";
			break;
		case 9:
			strTitle = "正将";
			break;
		case 10:
			strTitle = "偏牙将";
			break;
		case 11:
			strTitle = "正牙将";
			break;
		case 12:
			strTitle = "副将军";
			break;
		case 13:
			strTitle = "镇东将军";
			break;
		case 14:
			strTitle = "镇北将军";
			break;
		case 15:
			strTitle = "镇南将军";
			break;
		case 16:
			strTitle = "镇西将军";
			break;
		}
		
		return strTitle;
	}
	
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards; it holds
	 * only defaults until init loads data.
	 */
	public static SingleUserInfo getInstance() {
		if (instance == null) {
			instance = new SingleUserInfo();
		}
		
		return instance;
	}
	
	/**
	 * Walks every child of the root and, inside each, the children named NickName, Copper and
	 * Experience; other names, text nodes included, are ignored. A later user element overwrites
	 * values from an earlier one. A non-numeric Copper or Experience throws NumberFormatException,
	 * caught below, so loading stops and fields already set keep their values.
	 */
	private void initData(NodeList oNodeList) {
		if (oNodeList != null) {
			try {
				for(int i = 0; i < oNodeList.getLength(); i++) {
					Node oUserNode = oNodeList.item(i);
					
					NodeList oSubNodeList = oUserNode.getChildNodes();
					for(int j = 0; j< oSubNodeList.getLength(); j ++) {
						Node oChildNode = oSubNodeList.item(j);
						
						String strName = oChildNode.getNodeName();
						if (strName != null && strName.length() > 0) {
							if (strName.equals("NickName")) {
								setNickName(XmlUtil.getNodeValue(oChildNode));
							} else if (strName.equals("Copper")) {
								// Going through setCopper and setExperience also pushes the loaded
								// values to JJServiceInterface, but neither setter saves the file.
								setCopper(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("Experience")) {
								setExperience(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							}
						}
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds a signed amount and clamps the result at zero: with 50 copper, nWare -80 gives 0 and
	 * nWare 30 gives 80.
	 */
	public void addCopper(int nWare) {
		if (m_nCopper + nWare < 0) {
			m_nCopper = 0;
		} else {
			m_nCopper += nWare;
		}
		
		Logger.debug(TAG, "addCopper, copper=" + nWare + ", m_nCopper=" + m_nCopper);

		// The new total is sent and saved on every call, even for nWare 0.
		JJServiceInterface.getInstance().askSetSingleLordCopper(UserUtil.getUserId(), getInstance().getCopper());
		save();
		
		// Only gains trigger the achievement check, which is given the new total.
		if (nWare > 0) {
			SingleAchievementManager.getInstance().checkCoppersAchievement(m_nCopper);
		}
	}
	
	/**
	 * Experience is not clamped, so a negative amount can take it below zero; the derived level,
	 * not the raw experience, is what gets sent.
	 */
	public void addExperience(int nExperience) {
		m_nExperience += nExperience;

		Logger.debug(TAG, "addExperience, experience=" + nExperience + ", m_nExperience=" + m_nExperience);
		
		JJServiceInterface.getInstance().askSetSingleLordLevel(UserUtil.getUserId(), getInstance().getLevel());
		save();
	}
	
	public int getCopper() {
		return m_nCopper;
	}
	
	public int getExperience() {
		return m_nExperience;
	}
	
	public int getLevel() {
		
		return calcuLevel(m_nExperience);
	}
	
	/**
	 * Returns the exclusive upper bound of the current level from the same table as calcuLevel:
	 * 1500 experience is level 3, so 4200 is returned. Past the last bound, at level 16, a fixed
	 * large value is returned instead.
	 */
	public int getNextLevelExp() {
		if (m_nExperience < 200) {
			return 200;
		} else if (m_nExperience < 1500) {
			return 1500;
		} else if (m_nExperience < 4200) {
			return 4200;
		} else if (m_nExperience < 9000) {
			return 9000;
		} else if (m_nExperience < 16600) {
			return 16600;
		} else if (m_nExperience < 27800) {
			return 27800;
		} else if (m_nExperience < 43500) {
			return 43500;
		} else if (m_nExperience < 64600) {
			return 64600;
		} else if (m_nExperience < 92200) {
			return 92200;
		} else if (m_nExperience < 127400) {
			return 127400;
		} else if (m_nExperience < 171400) {
			return 171400;
		} else if (m_nExperience < 233300) {
			return 233300;
		} else if (m_nExperience < 291000) {
			return 291000;
		} else if (m_nExperience < 369400) {
			return 369400;
		} else if (m_nExperience < 462200) {
			return 462200;
		}
		return 999999999;
	}
	
	public String getNickName() {
		return m_NickName;
	}
	
	public String getTitle() {
		return calcuTitle(getLevel());
	}
	
	/**
	 * Stores the context, then opens the saved profile if present, else the bundled asset. If
	 * neither opens, the method returns before parsing and the fields keep their current values.
	 */
	public void init(Context oContext) {
		m_Context = oContext;
		
		String strDirectory = oContext.getFilesDir()+"/";
		
		String strFilePath = strDirectory + USERINFO;
		
		File file = new File(strFilePath);
		
		AssetManager oAssetManager = oContext.getAssets();
		
		InputStream inputXML = null;
		try {
			if (file.exists()) {
				inputXML = new FileInputStream(file);
			} else {
				inputXML = oAssetManager.open("singlelord/userinfo/" + USERINFO);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(inputXML);
			Element root = doc.getDocumentElement();
			NodeList childNodes = root.getChildNodes();
			
			initData(childNodes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputXML.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Serialises the current state with toXML; relies on m_Context having been set by init.
	 */
	private void save() {
		FileUtil.saveFile(m_Context, null, USERINFO, toXML());
	}
	
	/**
	 * Sets the value and reports it to JJServiceInterface without writing the file.
	 */
	public void setCopper(int nCopper) {
		m_nCopper = nCopper;
		JJServiceInterface.getInstance().askSetSingleLordCopper(UserUtil.getUserId(), getInstance().getCopper());
	}
	
	/**
	 * Reports the level derived from the new experience, not the experience itself.
	 */
	public void setExperience(int nExperience) {
		m_nExperience = nExperience;
		JJServiceInterface.getInstance().askSetSingleLordLevel(UserUtil.getUserId(), getInstance().getLevel());
	}
	
	public void setNickName(String strNickName) {
		m_NickName = strNickName;
	}
	
	/**
	 * Uses the same root, user and child element names that initData reads, so a saved file
	 * reloads. Only the nickname is escaped, since the numbers contain no markup characters.
	 */
	private String toXML() {
		StringBuffer oBuffer = new StringBuffer("<UserInfos>");
		oBuffer.append("<User>");
		oBuffer.append("<NickName>").append(escapeXml(getNickName())).append("</NickName>");
		oBuffer.append("<Copper>").append(getCopper()).append("</Copper>");
		oBuffer.append("<Experience>").append(getExperience()).append("</Experience>");
		oBuffer.append("</User>");
		oBuffer.append("</UserInfos>");
		return oBuffer.toString();
	}
	
	/**
	 * Replaces & first: were it done last, the &lt; produced for "a<b" would become &amp;lt;. A
	 * null nickname comes back as null, which StringBuffer.append writes as the text null.
	 */
	private static String escapeXml(String strText) {
		if (strText == null) {
			return null;
		}
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
