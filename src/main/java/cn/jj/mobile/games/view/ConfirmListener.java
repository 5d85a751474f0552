/*
 * Runs when the exchange confirmation is accepted: it closes the dialog, fetches the current user
 * and sends the convert-award request built from the detail view's form fields and the
 * controller's code and order, then shows the loading indicator.
 */
package cn.jj.mobile.games.view;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;

/** "确认" on the exchange check: the exchange is sent with the form's fields. */
class ConfirmListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeDetailView m_View;

	ConfirmListener(ExchangePrizeDetailView view) {
		m_View = view;
	}

	public void onClick() {
		m_View.askDestroyDialog();
		UserInfoBean userinfo = JJServiceInterface.getInstance().askGetUserInfo();
		// With no user info the request is skipped, yet the loading indicator below is still
		// shown.
		if (userinfo != null) {
			JJServiceInterface.getInstance().askConvertAward(userinfo.getUserID(),
					m_View.m_WareInfo.getExchangePrizeType(), m_View.count,
					m_View.m_WareInfo.getWareId(), m_View.mobile, m_View.m_Controller.getCode(),
					m_View.verify, m_View.m_Controller.getOrder(), m_View.name, m_View.address,
					m_View.postcode, m_View.remarks, m_View.idcard, m_View.bankname,
					m_View.banknum, m_View.bankdes, m_View.qq, m_View.renren);
		}
		m_View.m_Controller.showLoading();
	}
}
