/*
 * Keeps an in-progress race in race_save_data.xml in the app's private files directory. save wraps
 * the XML of SingleMatchData under <md> and the XML of SingleLordData under <ld>, both inside a
 * <data> root. load parses that file and hands the child nodes of each section to the matching
 * fromXML. hasRaceSave and delete only test for the file and remove it. All methods go through one
 * lazily created instance and share only the file name.
 */
package cn.jj.mobile.games.singlelord.service.save;

import android.content.Context;

import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SingleSaveManager {

	private static final String RACE_SAVE_FILE_NAME = "race_save_data.xml";
	private static final String TAG = SingleSaveManager.class.getSimpleName();
	
	private static SingleSaveManager instance = null;
	
	private SingleSaveManager() {}
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static SingleSaveManager getInstance() {
		if (instance == null) {
			instance = new SingleSaveManager();
		}
		return instance;
	}
	
	public void delete(Context context) {
		Logger.log(TAG, "delete");

		File target = new File(context.getFilesDir(), RACE_SAVE_FILE_NAME);

		if (target != null && target.exists()) {
			target.delete();
		}
	}
	
	/**
	 * Builds the same path by joining strings instead of using File(dir, name); it points to the
	 * file that load and delete use.
	 */
	public boolean hasRaceSave(Context context) {
		String path = context.getFilesDir() + "/" + RACE_SAVE_FILE_NAME;
		File target = new File(path);
		return target.exists();
	}
	
	/**
	 * Returns false if the file is missing or if anything throws while parsing or filling data. It
	 * returns true once the loop ends, even when neither <md> nor <ld> was found. If <ld> fails
	 * after <md> was read, data is left partly filled while the method returns false.
	 */
	public boolean load(Context context, SingleMatchData data, SingleLordData lordData) {
		Logger.log(TAG, "load");

		File target = new File(context.getFilesDir(), RACE_SAVE_FILE_NAME);

		if (target != null && target.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(target);

				Document doc = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(fis);

				Element e = doc.getDocumentElement();
				NodeList list = e.getChildNodes();

				for (int i = 0; i < list.getLength(); i++) {
					Node node = list.item(i);
					// Only the root's direct children are checked, by name; text nodes fall
					// through both tests, order does not matter, and a repeated <md> calls fromXML
					// again on the same object.
					if ("md".equals(node.getNodeName())) {
						data.fromXML(node.getChildNodes());
					} else if ("ld".equals(node.getNodeName())) {
						lordData.fromXML(node.getChildNodes());
					}
				}

				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			} finally {
				// Runs on the true, false and exception paths, so the stream is always closed; a
				// failure while closing is swallowed.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return false;

	}

	/**
	 * The <data>/<md>/<ld> nesting written here must match the names that load looks for, or load
	 * will skip the sections.
	 */
	public void save(Context context, SingleMatchData data, SingleLordData lordData) {
		StringBuffer sBuf = new StringBuffer();

		sBuf.append("<data>");

		sBuf.append("<md>");
		sBuf.append(data.toXML());
		sBuf.append("</md>");

		sBuf.append("<ld>");
		sBuf.append(lordData.toXML());
		sBuf.append("</ld>");

		sBuf.append("</data>");

		Logger.log(TAG, "save IN str is " + sBuf.toString());

		FileUtil.writeFile(context, null, RACE_SAVE_FILE_NAME, sBuf.toString());

		if (Logger.isDebug) {
			// log the saved data in chunks of 1000 characters
			String str = sBuf.toString();
			int length = str.length();
			int start = 0;
			int end = 0;
			while (true) {
				// Each pass logs at most 1000 characters. A 2500-character string is logged as
				// 0–1000, 1000–2000 and 2000–2500. An empty string logs one empty piece and then
				// stops, because end equals length at once.
				end = start + 1000 >= length ? length : start + 1000;
				Logger.log(TAG, str.substring(start, end));
				if (end == length) {
					break;
				} else {
					start = end;
				}
			}
		}
	}
}
