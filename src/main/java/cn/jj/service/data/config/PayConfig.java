/*
 * Holds the app's payment settings in one shared instance: a pay-type bitmask, an update time, a
 * notice text and a list of PayConfigItem entries. init loads them from pay_config.xml in the
 * files directory, or from the bundled asset config/payconfig.xml when no such file exists. Both
 * paths feed the root's children to initFromNodeList, which dispatches on element names.
 * saveConfigFile applies a node list from elsewhere and then either saves the result or, if
 * parsing failed, reloads the stored copy. The isDisplay* methods each test one bit of the type,
 * and updatePayConfig merges items by id in memory until saveFile writes them.
 */
package cn.jj.service.data.config;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.service.JJService;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.data.db.PayItem;
import cn.jj.service.log.Logger;
import cn.jj.service.util.PayTypeSource;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PayConfig {
	private static final String TAG = "PayConfig";
	private static PayConfig m_Instance = null;
	private static final String FILE_NAME = "pay_config.xml";

	/**
	 * Bitmask read by the isDisplay* methods; e.g. 0x06 sets bits 0x02 and 0x04, so isDisplaySZF
	 * and isDisplayAlipay are true and the rest false.
	 */
	private int type = 0; // 支付类型
	private int uptime = 0; // 最新更新时间
	private String payNotice = "";
	/**
	 * Live list of PayConfigItem: parseConfigNodeList replaces its contents, updatePayConfig
	 * merges into it, and getPayConfigItemList hands out this same list.
	 */
	private List configList = new ArrayList();

	private PayConfig() {
	}

	public static PayConfig getInstance() {
		if (m_Instance == null) {
			m_Instance = new PayConfig();
		}
		return m_Instance;
	}

	/**
	 * Matches children by node name, so unknown elements and text nodes are skipped. The first
	 * exception, e.g. a NumberFormatException from non-numeric text, ends the loop and returns
	 * false, but fields set before it keep their new values.
	 */
	private boolean initFromNodeList(Context context, NodeList nl) {
		boolean bRet = true;

		int count = nl.getLength();
		Node node = null;
		for (int i = 0; i < count; i++) {
			node = nl.item(i);
			if (null == node) {
				continue;
			}
			try {
				String eleName = node.getNodeName();
				if ("type".equals(eleName)) {
					String strType = XmlNodeReader.getText(node);
					type = Integer.valueOf(strType);
					Logger.info(TAG, "initFromNodeList, type=" + type);
				} else if ("config".equals(eleName)) {
					// Replaces the whole item list with the items under <config>.
					parseConfigNodeList(node.getChildNodes());
				} else if ("uptime".equals(eleName)) {
					String strUpTime = XmlNodeReader.getText(node);
					String temp = strUpTime;
					uptime = Integer.valueOf(temp);
					Logger.info(TAG, "initFromNodeList, uptime=" + uptime);
				} else if ("paynotice".equals(eleName)) {
					payNotice = XmlNodeReader.getText(node);
				}

			} catch (Exception e) {
				bRet = false;
				Logger.error(TAG, "initFromNodeList, msg=" + e.getMessage());
				e.printStackTrace();
				break;
			}
		}

		Logger.info(TAG, "initFromNodeList bRet=" + bRet);
		return bRet;
	}

	/**
	 * Clearing first means an empty <config> empties the list. A bad item stops the loop and keeps
	 * the items parsed before it, and the exception is swallowed, so the caller still reports
	 * success.
	 */
	private void parseConfigNodeList(NodeList nl) {
		configList.clear();

		int count = nl.getLength();
		for (int i = 0; i < count; i++) {
			Node node = nl.item(i);
			if (null == node) {
				continue;
			}

			try {
				String eleName = node.getNodeName();
				if ("PayConfigItem".equals(eleName)) {
					int id = Integer.valueOf(XmlNodeReader.getAttribute(node, "payid"));
					String note = XmlNodeReader.getAttribute(node, "note");
					Logger.info(TAG, "parseConfigNodeList, payId=" + id + ",note=" + note);

					LinkedList payList = parsePayItem(node.getChildNodes());
					PayConfigItem item = new PayConfigItem();
					item.setId(id);
					item.setNote(note);
					item.setPayItemlist(payList);

					configList.add(item);
				}
			} catch (Exception e) {
				Logger.error(TAG, "parseConfigNodeList, msg=" + e.getMessage());
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * Collects PayItem entries in document order; all five numeric attributes must parse, and the
	 * first failure ends the loop, returning the items parsed so far.
	 */
	private LinkedList parsePayItem(NodeList nl) {
		LinkedList payList = new LinkedList();

		int count = nl.getLength();
		for (int i = 0; i < count; i++) {
			Node node = nl.item(i);
			if (node == null) {
				continue;
			}

			try {
				String eleName = node.getNodeName();
				if ("PayItem".equals(eleName)) {
					int gold = Integer.valueOf(XmlNodeReader.getAttribute(node, "gold"));
					int cost = Integer.valueOf(XmlNodeReader.getAttribute(node, "cost"));
					int iconId = Integer.valueOf(XmlNodeReader.getAttribute(node, "iconId"));
					int schemeId = Integer.valueOf(XmlNodeReader.getAttribute(node, "schemeId"));
					int endMID = Integer.valueOf(XmlNodeReader.getAttribute(node, "dwEndMID"));
					String note = XmlNodeReader.getAttribute(node, "note");
					Logger.info(TAG, "parseConfigNodeList, gold=" + gold + ",cost=" + cost
							+ ",iconId = " + iconId + ",schemeId=" + schemeId + ",note=" + note);

					PayItem pi = new PayItem();
					pi.setGold(gold);
					pi.setCost(cost);
					pi.setIconId(iconId);
					pi.setSchemeId(schemeId);
					pi.setNote(note);
					pi.setEndMid(endMID);
					payList.add(pi);
				}
			} catch (Exception e) {
				Logger.error(TAG, "parseConfigNodeList, msg=" + e.getMessage());
				e.printStackTrace();
				break;
			}
		}

		return payList;
	}

	/**
	 * Restores only the type, from PayTypeSource; uptime, payNotice and the item list are left as
	 * they are.
	 */
	private void reset() {
		type = PayTypeSource.getInstance().getPayType();
	}

	/**
	 * Writes the same element layout that initFromNodeList reads, so a saved file loads back
	 * through init. String.valueOf turns a null notice into the text "null".
	 */
	private void saveToXML(Context context) {
		// 生成XML文件
		String xml = "<pay_config>";
		xml += "<type>";
		{
			xml += type;
		}
		xml += "</type>";

		xml += "<config>";
		Iterator iter = configList.iterator();
		while (iter != null && iter.hasNext()) {
			xml += ((PayConfigItem) iter.next()).toXML();
		}
		xml += "</config>";

		xml += "<uptime>";
		xml += uptime;
		xml += "</uptime>";
		
		xml += "<paynotice>";
		// "&" is escaped first so the "&" inside the later "&lt;" and "&gt;" is not escaped again;
		// e.g. "a<b&c" becomes "a&lt;b&amp;c".
		xml += String.valueOf(payNotice).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		xml += "</paynotice>";

		xml += "</pay_config>";

		Logger.info(TAG, "saveToXML IN, xml=" + xml);
		// The old file is deleted and recreated, and bytes use the platform default charset; an
		// IOException is only printed, so callers cannot tell whether saving failed.
		File f = new File(context.getFilesDir(), FILE_NAME);
		if (f.exists()) {
			f.delete();
		}

		try {
			f.createNewFile();
			FileOutputStream fs = new FileOutputStream(f);
			try {
				fs.write(xml.getBytes());
			} finally {
				fs.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan that returns the first item with this id, or null if none matches.
	 */
	public PayConfigItem getPayConfigItem(int a_nPayID) {
		Iterator iter = configList.iterator();
		PayConfigItem item = null;
		while (iter != null && iter.hasNext()) {
			item = (PayConfigItem) iter.next();
			if (item.getId() == a_nPayID) {
				return item;
			}
		}

		return null;
	}

	public List getPayConfigItemList() {
		return configList;
	}

	public int getPayConfigUptime() {
		return uptime;
	}

	public String getPayNotice() {
		return payNotice;
	}
	
	public int getType() {
		return type;
	}

	/**
	 * Resets the type, then reads the saved file if present or the bundled asset otherwise; if
	 * neither opens, it returns with the other fields unchanged. Parse errors are printed, not
	 * thrown.
	 */
	public void init(Context context) {
		reset();

		File f = new File(context.getFilesDir(), FILE_NAME);
		InputStream in = null;
		if (f.exists()) {
			try {
				in = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				return;
			}
		} else {
			Logger.info(TAG, "file not exists,open in assets!");
			// 从assets读取
			AssetManager am = context.getAssets();
			try {
				in = am.open("config/payconfig.xml");
			} catch (IOException e) {
				Logger.error(TAG, "init OUT, Read asset Error");
				return;
			}
		}

		try {
			// 读取配置
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			Document doc = docBuilder.parse(in);
			if (doc != null) {
				Element root = doc.getDocumentElement();
				if (null != root) {
					NodeList nl = root.getChildNodes();
					// Its success flag is ignored here.
					initFromNodeList(context, nl);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			try {
				// in cannot be null here: each path that fails to open it has already returned.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each isDisplay* method tests a single bit of type; e.g. type 0x0C makes isDisplayAlipay
	 * (0x04) and isDisplayEgame (0x08) true.
	 */
	public boolean isDisplayAlipay() {
		return (type & 0x04) == 0x04;
	}

	public boolean isDisplayEgame() {
		return (type & 0x08) == 0x08;
	}
	
	public boolean isDisplayEgameNormal(){
		return (type & 0x200) == 0x200;
	}
	
	public boolean isDisplayEgameSMS(){
		return (type & 0x100) == 0x100;
	}
	
	public boolean isDisplayG10086SMS(){
		return (type & 0x4000) == 0x4000;
	}
	
	public boolean isDisplayOther(){
		return (type & 0x2000) == 0x2000;
	}
	
	public boolean isDisplaySZF(){
		return (type & 0x02) == 0x02;
	}
	
	public boolean isDisplaySZFCMCC(){
		return (type & 0x40) == 0x40;
	}
	
	public boolean isDisplaySZFUnicom(){
		return (type & 0x80) == 0x80;
	}
	
	public boolean isDisplayTeleCom(){
		return (type & 0x1000) == 0x1000;
	}
	
	public boolean isDisplayUMPayEBank(){
		return (type & 0x800) == 0x800;
	}
	
	public boolean isDisplayUmPaySMS(){
		return (type & 0x400) == 0x400;
	}
	
	public boolean isDisplayWoVACSMS(){
		return (type & 0x20) == 0x20;
	}

	public void saveConfigFile(Context context, NodeList nl) {
		if (context == null){
			return;
		}
		
		// The type falls back to the PayTypeSource value when the nodes carry no <type>.
		reset();
		if (!initFromNodeList(context, nl)) {
			// 失败 读取原来本地文件
			init(context);
		} else {
			saveToXML(context);
		}
	}

	public void saveFile() {
		// Saves with the service's application context, for callers that have no Context of their
		// own.
		saveToXML(JJService.getInstance().getApplicationContext());
	}

	public void setNote(String a_strNote) {
		Logger.info(TAG, "setNote, a_strNote = " + a_strNote);
		payNotice = a_strNote;
	}

	public void setPayType(int a_nPayType) {
		Logger.info(TAG, "setPayType, a_nPayType = " + a_nPayType);
		type = a_nPayType; // 支付类型
	}

	public void setUpTime(int lut) {
		Logger.info(TAG, "setUpTime, lut = " + lut);
		uptime = lut;
	}

	/**
	 * Merges by id: an existing item gets the new note and pay item list, and an unknown id is
	 * appended. The cast requires getPayItemlist to return a LinkedList. Nothing is saved until
	 * saveFile.
	 */
	public void updatePayConfig(List a_newlist) {
		Logger.info(TAG, "updatePayConfig IN");
		Iterator p = a_newlist.iterator();
		while (p != null && p.hasNext()) {
			PayConfigItem newItem = (PayConfigItem) p.next();
			Logger.info(TAG, "updatePayConfig,newItem ID = " + newItem.getId());
			boolean isFound = false;
			Iterator it = configList.iterator();
			while (it != null && it.hasNext()) {
				PayConfigItem oldItem = (PayConfigItem) it.next();
				if (oldItem.getId() == newItem.getId()) { // 更新已存在的配置项
					Logger.info(TAG, "updatePayConfig,update, ID = " + oldItem.getId());
					oldItem.setNote(newItem.getNote());
					oldItem.setPayItemlist((LinkedList) newItem.getPayItemlist());
					isFound = true;
					break;
				}
			}

			if (!isFound) { // 不存在，添加配置项
				configList.add(newItem);
			}
		}
	}

	public void updatePayTypeFromHTTP(Context context, NodeList nl) {
		// Applies the nodes without resetting the type or saving, and the success flag is dropped.
		initFromNodeList(context, nl);
	}
}
