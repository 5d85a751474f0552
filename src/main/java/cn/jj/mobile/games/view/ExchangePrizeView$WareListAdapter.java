package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.log.Logger;

/**
 * 物品合成列表
 * 
 */
public class ExchangePrizeView$WareListAdapter extends JJBaseAdapter {
	/**
	 * Reads m_WareComposeItemList from the view on every call, so the view can swap the list and
	 * notify without touching the adapter.
	 */
	final ExchangePrizeView exchangePrizeView;
	
	/**
	 * 构造函数
	 * 
	 */
	public ExchangePrizeView$WareListAdapter(ExchangePrizeView exchangePrizeView) {
		super();
		this.exchangePrizeView = exchangePrizeView;
	}
	
	/**
	 * 获得列表项大小
	 * 
	 */
	@Override
	public int getCount() {
		int nCount = 0;
		if(exchangePrizeView.m_WareComposeItemList != null){
			nCount = exchangePrizeView.m_WareComposeItemList.size();
		}
		return nCount;
	}
	
	/**
	 * 获取列表项
	 * 
	 */
	@Override
	public Object getItem(int position) {
		// Items are taken straight from the list by position in getView, not through getItem.
		return null;
	}
	
	/**
	 * 获取项编号
	 * 
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取列表项布局
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A row is built only while position falls within the current list.
		if(exchangePrizeView.m_WareComposeItemList != null && exchangePrizeView.m_WareComposeItemList.size() > position)
		{
			WareComposeItem m_UserInfo = (WareComposeItem) exchangePrizeView.m_WareComposeItemList.get(position);
			if (m_UserInfo == null) {
				return null;
			}
			
			WareComposeItemView view = null;
			if (convertView == null) { //生成新的布局
				view = new WareComposeItemView(exchangePrizeView.getContext());
				// The click listener is attached only when a row is created. Recycled rows keep
				// the one they already have.
				view.setOnClickWareItemViewListener(new WareComposeItemClickListener2(this));
			} else { //重用Convert布局
				view = (WareComposeItemView) convertView;
			}
			// Item data is rebound on every call, because convertView may still hold an earlier
			// row.
			view.setWareComposeItem(m_UserInfo);
			ImageView image = view.getIconImg();
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Logger.info("ExchangePrizeView", "position=" + position + " URL = " + view.getImageUrl());
			
			// An image is requested only when the item supplies a URL.
			if (view.getImageUrl() != null && image != null) {
				exchangePrizeView.loadImage(view.getImageUrl(), image);
			}
			
			return view;
		}else
		{
			return null;
		}
		
		
	}
}
