/*
 * Controls the prepaid-card entry screen and holds the card number and password the view stores
 * through the setters. When a PurchaseCardOrderEvent arrives, it calls onDestroy on the shared
 * card pay controller to close the progress dialog that doPay opened. It then passes the event's
 * result code and note to the view.
 */
package cn.jj.mobile.common.pay.szf;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.ISZFChargeView;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.view.pay.SZFChargeView;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PurchaseCardOrderEvent;

public class SZFChargeViewController extends ViewController {
	private String m_strCardNo;// 充值卡卡号
	private String m_strPassword;// 充值卡密码

	public SZFChargeViewController(Context a_context, MainController a_parent, int a_identifier) {
		super(a_context, a_parent, a_identifier);
		// The bind guide dialog appears only when the no-reg charge prompt setting is off and the
		// last login mode is 2.
		if (!MainController.getInstance().getConfigManage().getNoRegChargePrompt())
			if (JJServiceInterface.getInstance().askGetLastLoginMode() == 2)
				m_Parent.askCreateDialog(MainController.DIALOG_ID_GUIDE_TO_BIND_NO_REG);
	}

	@Override
	protected void createView() {
		// The view is created once and reused on later createView calls.
		if (m_View == null)
			m_View = new SZFChargeView(m_Context, this);
	}

	@Override
	public void handleEvent(IJJEvent a_event) {
		// Base handling runs first, and events of other types get no further handling here.
		super.handleEvent(a_event);
		if (a_event != null && a_event instanceof PurchaseCardOrderEvent) {
			PayManager.getInstance().getSZFCardPayController().onDestroy();
			if (m_View != null) {
				PurchaseCardOrderEvent a_cardOrder = (PurchaseCardOrderEvent) a_event;
				((ISZFChargeView) m_View).updatePrompt(a_cardOrder.getRet(), a_cardOrder.getNote());
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// The view gets the first chance at the back key, and only an unconsumed press reaches the
		// base class.
		if (m_View instanceof ISZFChargeView)
			if (((ISZFChargeView) m_View).onBackPressed())
				return true;

		return super.onBackPressed();
	}

	public void setCardNo(String a_strCardNo) {
		this.m_strCardNo = a_strCardNo;
	}

	public String getCardNo() {
		return m_strCardNo;
	};

	public void setPassword(String a_strPassword) {
		this.m_strPassword = a_strPassword;
	};

	public String getPassword() {
		return m_strPassword;
	};
}
