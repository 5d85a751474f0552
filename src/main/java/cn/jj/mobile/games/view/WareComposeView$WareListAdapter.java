package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.log.Logger;

/**
 * Holds no data of its own. Count and rows come from owner.m_WareComposeItemList each time they
 * are asked for.
 */
public class WareComposeView$WareListAdapter extends JJBaseAdapter {
    final WareComposeView owner;
    
    public WareComposeView$WareListAdapter(WareComposeView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (owner.m_WareComposeItemList != null) {
            count = owner.m_WareComposeItemList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        // Items are not exposed here. Callers index the owner's list by position, which is also
        // the item id.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end of the list, or a null entry, yields no row view.
        if (owner.m_WareComposeItemList == null
                || owner.m_WareComposeItemList.size() <= position) {
            return null;
        }
        WareComposeItem item = owner.m_WareComposeItemList
                .get(position);
        if (item == null) {
            return null;
        }
        cn.jj.mobile.games.view.WareComposeItemView WareComposeItemView;
        // The click listener is attached only when a row is first created. Recycled rows keep it
        // and only have their item and icon rebound.
        if (convertView == null) {
            WareComposeItemView = new cn.jj.mobile.games.view.WareComposeItemView(owner.getContext());
            WareComposeItemView
                    .setOnClickWareItemViewListener(new WareComposeItemClickListener(
                            this));
        } else {
            WareComposeItemView = (cn.jj.mobile.games.view.WareComposeItemView) convertView;
        }
        WareComposeItemView.setWareComposeItem(item);
        // 非金币类型才加载图标
        if (!item.containType(0)) {
            final ImageView iconImg = WareComposeItemView.getIconImg();
            iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Logger.debug("WareComposeView", "position=" + position + " URL = "
                    + WareComposeItemView.getImageUrl());
            owner
                    .loadImage(WareComposeItemView.getImageUrl(), iconImg);
        }
        return WareComposeItemView;
    }

}
