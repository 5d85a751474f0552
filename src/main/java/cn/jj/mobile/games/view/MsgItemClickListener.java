package cn.jj.mobile.games.view;

import cn.jj.mobile.common.data.NoteItemData;

/**
 * A message row was tapped: the title opens or closes it (and marks it read), delete takes it off
 * the list, check hands its post on to the dialog's owner.
 */
class MsgItemClickListener implements MsgItemView.OnClickMsgItemViewListener {

	private final NoteAndMsgView.MsgListAdapter m_Adapter;

	MsgItemClickListener(NoteAndMsgView.MsgListAdapter adapter) {
		m_Adapter = adapter;
	}

	private NoteItemData find(int id) {
		for (int i = 0; i < m_Adapter.owner.m_Msg.size(); i++) {
			NoteItemData item = (NoteItemData) m_Adapter.owner.m_Msg.get(i);
			if (item.getId() == id) {
				return item;
			}
		}
		return null;
	}

	public void onClickMsgItemView(MsgItemView view, int type) {
		NoteAndMsgView owner = m_Adapter.owner;
		NoteItemData item = find(view.getNoteItemId());
		if (item == null) {
			return;
		}
		switch (type) {
		case MsgItemView.TYPE_TITLE:
			item.setOpen(!item.getOpen());
			item.setRead(true);
			owner.refresh();
			break;
		case MsgItemView.TYPE_DEL:
			owner.m_Msg.remove(item);
			owner.refresh();
			break;
		case MsgItemView.TYPE_CHECK:
			if (owner.m_Listener != null) {
				owner.m_Listener.onClickMsgCheck(item.getId());
			}
			break;
		default:
			break;
		}
	}
}
