/*
 * Controller for view 45. It asks the service for the logged-in user's drawable amounts and sends
 * draw requests by user ID. The results come back as events. An InquiryDrawMoneyEvent fills the
 * view, a DrawMoneyEvent reports success or failure, and a UserAccountChangedEvent starts a new
 * inquiry.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.IDrawMoneyView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.DrawMoneyEvent;
import cn.jj.service.events.lobby.InquiryDrawMoneyEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;

/**
 * 提现: asks the server what the user may draw (gold, achievement and online parts), and draws
 * it all on request.
 */
public class DrawMoneyViewController extends ViewController {

	public DrawMoneyViewController(Context context, MainController parent) {
		super(context, parent, 45);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			// The first inquiry is sent only when the view is built; after that, fresh amounts
			// come through account-change events.
			m_View = JJGameSpcAPI.createDrawMoneyView(m_Context, this);
			reqInquiry();
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		// The base class gets every event before the type checks below.
		super.handleEvent(e);
		// If the view is not an IDrawMoneyView, every result is dropped here.
		if (!(m_View instanceof IDrawMoneyView)) {
			return;
		}
		IDrawMoneyView view = (IDrawMoneyView) m_View;
		if (e instanceof InquiryDrawMoneyEvent) {
			InquiryDrawMoneyEvent inquiry = (InquiryDrawMoneyEvent) e;
			if (inquiry.isSuccess()) {
				view.onInquirySuccess(inquiry.getGold(), inquiry.getAchieve(), inquiry.getOnline(),
						inquiry.getAll());
			} else {
				view.onInquiryFailed();
			}
		} else if (e instanceof DrawMoneyEvent) {
			DrawMoneyEvent draw = (DrawMoneyEvent) e;
			if (draw.isSuccess()) {
				view.onDrawMoneySuccess(draw.getAll());
				// The prompt quotes the total from the event; for example, a total of 500 reads
				// "提现成功，500金币已到账！".
				JJUtil.prompt(m_Context, "提现成功，" + draw.getAll() + "金币已到账！");
			} else {
				view.onDrawMoneyFailed();
				JJUtil.prompt(m_Context, "提现失败，请稍候重试！");
			}
		} else if (e instanceof UserAccountChangedEvent) {
			// The balance changed, so the drawable amounts are asked for again.
			reqInquiry();
		}
	}

	private void reqInquiry() {
		// With no user info, no request is sent and the view is told the inquiry failed.
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null) {
			JJServiceInterface.getInstance().askInquiryDrawMoney(user.getUserID());
		} else if (m_View instanceof IDrawMoneyView) {
			((IDrawMoneyView) m_View).onInquiryFailed();
		}
	}

	public void reqDrawMoney() {
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null) {
			// Only the user ID is sent, with no amount.
			JJServiceInterface.getInstance().askDrawMoney(user.getUserID());
		} else if (m_View instanceof IDrawMoneyView) {
			((IDrawMoneyView) m_View).onDrawMoneyFailed();
		}
	}
}
