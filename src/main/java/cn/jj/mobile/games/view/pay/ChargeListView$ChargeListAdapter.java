package cn.jj.mobile.games.view.pay;

import android.view.View;
import android.view.ViewGroup;

import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.service.data.db.PayItem;

// 充值点列表adapter
public class ChargeListView$ChargeListAdapter extends JJBaseAdapter {
    private ChargeListView listView;

    public ChargeListView$ChargeListAdapter(ChargeListView view) {
        listView = view;
    }

    public int getCount() {
        int count = 0;
        if (listView.data != null)
            count = listView.data.size();
        return count;
    }

    public Object getItem(int position) {
        // Rows are filled from data inside getView, not through getItem.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeItemView itemView;
        // The click listener is attached only when a row is created; recycled rows keep the one
        // they already have.
        if (convertView == null) {
            itemView = new ChargeItemView(listView.getContext());
            itemView.setChargeItemOnClickListener(new ChargeListItemClickListener(
                    this));
        } else {
            itemView = (ChargeItemView) convertView;
        }

        if (listView.data != null && listView.data.size() > 0) {
            // Elements must be PayItem. A null element leaves a recycled row showing its previous
            // values.
            PayItem item = (PayItem) listView.data.get(position);
            if (item != null) {
                itemView.setIcon(item.getIconId());
                itemView.setGold(item.getGold());
                itemView.setNote(item.getNote());
                itemView.setSchemeId(item.getSchemeId());
                itemView.setEndMid(item.getEndMid());
                itemView.setMoney(item.getCost());

            }
        }
        return itemView;
    }
}
