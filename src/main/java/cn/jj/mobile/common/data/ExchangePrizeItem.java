package cn.jj.mobile.common.data;

/** One prize ware the user holds, as the prize exchange list shows it. */
public class ExchangePrizeItem {

	public int m_nWareId;
	public String m_strName;
	public int m_nCount;
	public boolean m_bCanExchange;
	/** Address of the ware's picture, null for none. */
	public String iconUrl;
}
