package cn.jj.mobile.common.lobby.view;

import cn.jj.mobile.common.data.TopicItem;

/** A topic in the list was tapped: it is marked read and shown in the detail pane. */
class TopicListClickListener implements OnClickTopicListItemViewListener {

	private final TopicListListAdapter m_Adapter;

	TopicListClickListener(TopicListListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickTopicListItemView(int nPos, String strTitle, String strContent,
			String strSmallImgUrl, String strDur) {
		TopicView view = m_Adapter.topicView;
		String imgUrl = strSmallImgUrl;
		if (view.data != null && nPos < view.data.size()) {
			TopicItem item = (TopicItem) view.data.get(nPos);
			item.setNewMsgFlag(false);
			if (item.getImgUrl() != null) {
				imgUrl = item.getImgUrl();
			}
		}
		view.dispSelectTopic(nPos, strContent, strTitle, imgUrl, strDur);
	}
}
