/*
 * Keeps one shared, lazily created map of table records keyed by table id, plus a table count and
 * note. setProductInfo should come first, because addTable and setTableCount filter or adjust by
 * the stored game and product ids. reset clears everything, those ids included.
 */
package cn.jj.mobile.common.data;

import cn.jj.service.data.model.MatchTableItem;
import cn.jj.service.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class MatchTableInfo {
	private static MatchTableInfo instance = null;
	private int m_nGameId;
	private int m_nProductId;
	private int m_nTableCount;
	private String m_strTableNode;
	private Map m_Tables;

	private MatchTableInfo() {
		m_nTableCount = 0;
		m_strTableNode = null;
		m_Tables = new HashMap();
	}

	public static MatchTableInfo getInstance() {
		if (instance == null)
			instance = new MatchTableInfo();
		return instance;
	}

	public void addTable(MatchTableItem item) {
		Logger.debug("SelectTable", "addTable, id=" + item.getTableId());
		// A table is dropped only under game 1009, when the product is 8517 with id below 5, or
		// 8569 with id below 4. For example, table 3 of product 8517 is dropped and table 5 is
		// kept. A repeated id replaces the earlier entry.
		if ((m_nGameId != 1009)
				|| (((m_nProductId != 8517) || (item.getTableId() >= 5))
				&& ((m_nProductId != 8569) || (item.getTableId() >= 4))))
			m_Tables.put(Integer.valueOf(item.getTableId()), item);
	}

	public int getStartTableId()
	{
		if (m_nProductId == 8517)
			return 5;
		if (m_nProductId == 8569)
			return 4;
		return 1;
	}

	public MatchTableItem getTable(int id) {
		return (MatchTableItem) m_Tables.get(Integer.valueOf(id));
	}

	public int getTableCount() {
		return m_nTableCount;
	}

	public String getTableNote() {
		return m_strTableNode;
	}

	public void reset() {
		m_nTableCount = 0;
		m_strTableNode = null;
		m_nProductId = 0;
		m_nGameId = 0;
		m_Tables.clear();
	}

	public void setProductInfo(int nMnGameID, int nMnProductId) {
		m_nProductId = nMnProductId;
		m_nGameId = nMnGameID;
	}

	public void setTableCount(int count)
	{
		// Game 1009 leaves out the first tables of products 8517 and 8569
		if (m_nGameId == 1009) {
			if (m_nProductId == 8517)
				count -= 4;
			else if (m_nProductId == 8569)
				count -= 3;
		}
		// For example, a count of 10 becomes 6 for product 8517 and 7 for product 8569.
		m_nTableCount = count;
		
	}

	public void setTableNote(String note) {
		m_strTableNode = note;
	}
}
