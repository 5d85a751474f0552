/*
 * Builds the prize rows for the exchange screen from its m_List, with one extra row after the
 * items. For that row getItem returns null, so getView marks it last and leaves its fields unset.
 * Row views are reused where possible, and each new one gets a click listener that reaches the
 * screen's controller through this adapter.
 */
package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;

import cn.jj.mobile.common.data.ExchangePrizeItem;
import cn.jj.mobile.common.util.JJBaseAdapter;

/**
 * "我的兑换" list: one row per prize the user holds, with its count, and one last row that
 * only shows its prompt.
 */
class ExchangePrizeListAdapter extends JJBaseAdapter {

	final ExchangePrizeView m_View;

	ExchangePrizeListAdapter(ExchangePrizeView view) {
		m_View = view;
	}

	public int getCount() {
		// An empty or null list gives no rows at all, not even the extra last one; three prizes
		// give four rows.
		return m_View.m_List == null || m_View.m_List.isEmpty() ? 0 : m_View.m_List.size() + 1;
	}

	public Object getItem(int position) {
		return position < m_View.m_List.size() ? m_View.m_List.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ExchangePrizeItemView itemView;
		if (convertView instanceof ExchangePrizeItemView) {
			itemView = (ExchangePrizeItemView) convertView;
		} else {
			itemView = new ExchangePrizeItemView(m_View.getContext());
			itemView.setOnClickItemViewListener(new ExchangePrizeItemClickListener(this));
		}
		ExchangePrizeItem item = (ExchangePrizeItem) getItem(position);
		itemView.setLast(item == null);
		if (item != null) {
			itemView.setWareId(item.m_nWareId);
			itemView.setName(item.m_strName);
			itemView.setNum(item.m_nCount);
			itemView.setCanExchange(item.m_bCanExchange);
			// The icon is loaded only when the item has an address and the row has an image view
			// to put it in.
			if (item.iconUrl != null && itemView.getImageView() != null) {
				m_View.loadImage(item.iconUrl, itemView.getImageView());
			}
		}
		return itemView;
	}
}
