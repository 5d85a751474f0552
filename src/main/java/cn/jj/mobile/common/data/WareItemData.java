package cn.jj.mobile.common.data;

/** One ware in the user's bag: its place in the list, the ware, how many, and what it can do. */
public class WareItemData {

	private int m_nItemDataId;
	private int m_nWareId;
	private int m_nWareCount;
	private String m_strWareName;
	private boolean m_bCanExchange = false;
	private boolean m_bCanComposable = false;

	public WareItemData() {
	}

	public WareItemData(int itemDataId, int wareId, int wareCount, String wareName) {
		m_nItemDataId = itemDataId;
		m_nWareId = wareId;
		m_nWareCount = wareCount;
		m_strWareName = wareName;
	}

	public int getItemDataId() {
		return m_nItemDataId;
	}

	public void setItemDataId(int itemDataId) {
		m_nItemDataId = itemDataId;
	}

	public int getWareId() {
		return m_nWareId;
	}

	public void setWareId(int wareId) {
		m_nWareId = wareId;
	}

	public int getWareCount() {
		return m_nWareCount;
	}

	public void setWareCount(int wareCount) {
		m_nWareCount = wareCount;
	}

	public String getWareName() {
		return m_strWareName;
	}

	public void setWareName(String wareName) {
		m_strWareName = wareName;
	}

	/** Whether the ware can be exchanged for a prize. */
	public boolean isCanExchange() {
		return m_bCanExchange;
	}

	public void setCanExchange(boolean canExchange) {
		m_bCanExchange = canExchange;
	}

	/** Whether the ware can go into the compose furnace. */
	public boolean isCanComposable() {
		return m_bCanComposable;
	}

	public void setCanComposable(boolean canComposable) {
		m_bCanComposable = canComposable;
	}
}
