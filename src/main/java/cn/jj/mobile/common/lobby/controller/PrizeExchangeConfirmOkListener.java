package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** "OK" on the change-into-gold question: asks the server to change the ware into gold. */
class PrizeExchangeConfirmOkListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeExchangeConfirmOkListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user == null) {
			return;
		}
		// The answer comes back as an ExchangeMoneyActionEvent with the result to show.
		m_Controller.showLoading();
		JJServiceInterface.getInstance().askSendMsg(new LobbyReqMsg("exchangeGold", JJUtil.getGameID(),
				"userId", user.getUserID(), "wareId", m_Controller.m_WareId).toByteArray());
	}
}
