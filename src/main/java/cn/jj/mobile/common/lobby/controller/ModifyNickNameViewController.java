package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ModifyNickNameView;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.ModifyNickNameAckEvent;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 修改昵称 (view 14). A system-given nickname (mjj, 新手 or 来宾 followed by digits) is changed
 * for free once; any other costs 20000 gold. The request goes out as common web request
 * {@link #WEB_REQ_MODIFY_NICKNAME}; the answer is a ModifyNickNameAckEvent, after which the
 * user's data carry the name the server kept.
 */
public class ModifyNickNameViewController extends ViewController {

	/** Common web request type of a nickname change; params: user id, new nickname. */
	public static final int WEB_REQ_MODIFY_NICKNAME = 7;

	private static final Pattern SYSTEM_NICKNAME = Pattern.compile("^(mjj|新手|来宾)\\d+$");

	private String m_strSubmitted = null;

	public ModifyNickNameViewController(Context context, MainController parent) {
		super(context, parent, 14);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createModifyNickNameView(m_Context, this);
			if (m_View instanceof ModifyNickNameView) {
				((ModifyNickNameView) m_View).setCost(getCost(getNickName()));
			}
		}
	}

	/** The nickname the user has now, "" when unknown. */
	public String getNickName() {
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		return info == null || info.getNickname() == null ? "" : info.getNickname();
	}

	/** What changing away from the given nickname costs. */
	public static String getCost(String nickname) {
		return nickname != null && SYSTEM_NICKNAME.matcher(nickname).matches() ? "免费" : "20000金币";
	}

	public void submit(String nickname) {
		String legal = JJUtil.isLegalNickName(nickname);
		if (!"ok".equals(legal)) {
			JJUtil.prompt(m_Context, legal);
			return;
		}
		if (nickname.equals(getNickName())) {
			JJUtil.prompt(m_Context, "新昵称与当前昵称相同！");
			return;
		}
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		if (info == null) {
			JJUtil.prompt(m_Context, "请先登录！");
			return;
		}
		m_strSubmitted = nickname;
		ArrayList params = new ArrayList();
		params.add(String.valueOf(info.getUserID()));
		params.add(nickname);
		m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_MODIFY_NICKNAME, params);
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (e instanceof ModifyNickNameAckEvent) {
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (m_strSubmitted != null && m_strSubmitted.equals(getNickName())) {
				JJUtil.prompt(m_Context, "昵称修改成功！");
				m_Parent.askReturnUpper();
			} else {
				String msg = ((ModifyNickNameAckEvent) e).getMsg();
				JJUtil.prompt(m_Context, msg != null && msg.length() > 0 ? msg : "昵称修改失败，请稍后再试！");
				if (m_View instanceof ModifyNickNameView) {
					((ModifyNickNameView) m_View).updateUserInfo();
				}
			}
			m_strSubmitted = null;
		}
	}
}
