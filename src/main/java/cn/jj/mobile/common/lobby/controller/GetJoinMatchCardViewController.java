package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;

import java.util.ArrayList;

/**
 * 领取参赛卡 (view 48): a card number is sent as common web request
 * {@link #WEB_REQ_JOIN_MATCH_CARD}; the CommonWebAckEvent of that type tells whether the card
 * was taken.
 */
public class GetJoinMatchCardViewController extends ViewController {

	/** Common web request type of a match card; params: user id, card number. */
	public static final int WEB_REQ_JOIN_MATCH_CARD = 8;

	private String m_strCard = "";
	private String m_strEdit = null;

	public GetJoinMatchCardViewController(Context context, MainController parent) {
		super(context, parent, 48);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createGetJoinMatchCardView(m_Context, this);
		}
	}

	public void askGetJoinMatchCard(String card) {
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		if (info == null) {
			JJUtil.prompt(m_Context, "请先登录！");
			return;
		}
		m_strCard = card;
		ArrayList params = new ArrayList();
		params.add(String.valueOf(info.getUserID()));
		params.add(card);
		m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_JOIN_MATCH_CARD, params);
	}

	/** The card number last sent. */
	public String getCard() {
		return m_strCard;
	}

	/** The text the card box held when the screen was left, null if none. */
	public String getEditData() {
		return m_strEdit;
	}

	public void saveEdit(String edit) {
		m_strEdit = edit;
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (e instanceof CommonWebAckEvent
				&& ((CommonWebAckEvent) e).getType() == WEB_REQ_JOIN_MATCH_CARD) {
			CommonWebAckEvent ack = (CommonWebAckEvent) e;
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (ack.isSuccess()) {
				JJUtil.prompt(m_Context, ack.getMsg() != null ? ack.getMsg() : "参赛卡领取成功！");
				m_strCard = "";
				m_strEdit = "";
				m_Parent.askReturnUpper();
			} else {
				JJUtil.prompt(m_Context, ack.getMsg() != null ? ack.getMsg() : "卡号不正确，请重新输入！");
			}
		}
	}
}
