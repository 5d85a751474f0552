/*
 * Loads a list of MoreGameDataItem records from an XML document and parses each child element of
 * the root into one item. It reads moregamedata.xml in the app's files directory when that file
 * exists, and the bundled asset otherwise. The list lives in a static field shared by all callers:
 * initOldDatas fills it, setData replaces it with the caller's own list, and getData logs every
 * item and hands back that same list. getData therefore returns null until one of the other two
 * has run.
 */
package cn.jj.mobile.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.service.data.db.MoreGameDataItem;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MoreGameDataManager {
	private static final String TAG = "MoreGameDataManager";
	
	private static MoreGameDataManager instance = null;
	
	private static List oldDatas = null;

	private MoreGameDataManager() {
		
	}
	
	public static MoreGameDataManager getInstance() {
		if (null == instance) {
			instance = new MoreGameDataManager();
		}
		
		return instance;
	}
	
	/**
	 * Replaces the list with one item per child element of the root. Whitespace text between elements
	 * and other non-element children are skipped.
	 */
	private void initData(NodeList list2) {
		// The new list replaces the old one before any parsing. If Integer.parseInt throws on a
		// non-numeric id, state or order, the exception reaches the catch in initOldDatas, and the
		// list keeps only the items added before the bad one.
		oldDatas = new ArrayList();
		if (null != list2) {
			for (int j=0; j<list2.getLength(); j++) {
				if (list2.item(j).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				MoreGameDataItem data = new MoreGameDataItem();
				NodeList list3 = list2.item(j).getChildNodes();
				for (int i=0; i<list3.getLength(); i++) {
					Node node2 = list3.item(i);
					String nodeName = node2.getNodeName();
					// 子节点不为空
					if (null != nodeName && nodeName.length() > 0) {
						if ("id".equals(nodeName)) {
							data.id = Integer.parseInt(XmlNodeReader.getText(node2));
						} else if ("jumpUrl".equals(nodeName)) {
							data.jumpUrl = XmlNodeReader.getText(node2);
						} else if ("jumpName".equals(nodeName)) {
							data.jumpName = XmlNodeReader.getText(node2);
						} else if ("state".equals(nodeName)) {
							data.state = Integer.parseInt(XmlNodeReader.getText(node2));
						} else if ("order".equals(nodeName)) {
							data.order = Integer.parseInt(XmlNodeReader.getText(node2));
						} else if ("imageUrl".equals(nodeName)) {
							data.imageUrl = XmlNodeReader.getText(node2);
						} else if ("uptime".equals(nodeName)) {
							data.uptime = XmlNodeReader.getText(node2);
						} else if ("imgpre".equals(nodeName)) {
							data.imgpre = XmlNodeReader.getText(node2);
						} else if ("bootparam".equals(nodeName)) {
							data.bootparam = XmlNodeReader.getText(node2);
						}
					}
				}
				
				oldDatas.add(data);
			}
		}
	}
	
	public List getData() {
		for (int i=0; null != oldDatas 
						&& i < oldDatas.size(); ++i) {
			MoreGameDataItem item = (MoreGameDataItem)oldDatas.get(i);
			if (null != item) {
				Logger.debug(TAG, "getData data is " + item.toString());
			}
		}
		return oldDatas;
	}
	
	public void initOldDatas(Context cx) {
		AssetManager assetManager = cx.getAssets();
		InputStream in = null;
		File file = new File(cx.getFilesDir(), "moregamedata.xml");
		// When the stored file exists but cannot be opened, the method returns without falling
		// back to the asset, leaving the current list unchanged.
		if (file.exists()) {
			try {
				in = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				return;
			}
		} else {
			Logger.debug(TAG, "file not exists,open in assets!");
			try {
				in = assetManager.open("moregame//moregamedata.xml");
			} catch (IOException e) {
				Logger.error(TAG, "init OUT, Read asset Error");
				return;
			}
		}
		
		// A parse error is printed, and the list stays as before unless initData had already
		// started. in is never null in the finally block, because both failed opens return early.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
			DocumentBuilder builder = factory.newDocumentBuilder(); 
			Document doc = builder.parse(in); 
			Element root = doc.getDocumentElement(); 
			NodeList moreGameInfo = root.getChildNodes();
			initData(moreGameInfo);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// 关闭失败不影响已读取的数据
			}
		}
	}
	
	public void setData(List datas) {
		oldDatas = datas;
	}
	
}
