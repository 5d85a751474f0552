package cn.jj.mobile.games.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.games.util.JJUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The heads to choose from: the built-in ones first (head id = their index), then every head
 * whose picture address the server has given; an item's id is its head id.
 */
class HeadChooseAdapter extends BaseAdapter {

	/** Head ids are below this. */
	private static final int MAX_HEAD_ID = 100;

	private final PCenerHeadChooseView m_View;
	private final List m_HeadIds = new ArrayList();

	HeadChooseAdapter(PCenerHeadChooseView view) {
		m_View = view;
		readHeads();
	}

	private void readHeads() {
		m_HeadIds.clear();
		for (int id = 0; id < MAX_HEAD_ID; id++) {
			if (id < m_View.DEFAULT_HEAD_NUM || HeadImgData.getInstance().getHeadImgUrl(id) != null) {
				m_HeadIds.add(Integer.valueOf(id));
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		readHeads();
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return m_HeadIds.size();
	}

	public Object getItem(int position) {
		return m_HeadIds.get(position);
	}

	public long getItemId(int position) {
		return ((Integer) m_HeadIds.get(position)).intValue();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PCenterHeadImgItemView item = convertView instanceof PCenterHeadImgItemView
				? (PCenterHeadImgItemView) convertView : new PCenterHeadImgItemView(m_View.getContext());
		ImageView img = item.getHeadImg();
		int headId = (int) getItemId(position);
		if (img != null) {
			if (headId < m_View.DEFAULT_HEAD_NUM) {
				img.setImageResource(JJUtil.FIGURE_ICON[headId]);
			} else {
				m_View.loadImage(HeadImgData.getInstance().getHeadImgUrl(headId), img);
			}
		}
		return item;
	}
}
