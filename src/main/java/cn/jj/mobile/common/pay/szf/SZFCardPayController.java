/*
 * Keeps one shared instance that records the amount, scheme and merchant ids in askGetOrder
 * without contacting the server. doPay later checks the card input against those ids and sends a
 * card purchase order. askGetOrder must run first, because otherwise m_amount stays 0 and doPay
 * only prompts and returns. doPay opens a cancelable progress dialog, and onDestroy closes it.
 */
package cn.jj.mobile.common.pay.szf;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.util.NetworkUtil;

public class SZFCardPayController extends PayController {

	private static final String TAG = "SZFCardPayController";
	private int m_amount;
	private int m_schemeId;
	private int m_endMid;

	private SZFCardPayController(Context a_context) {
		super(a_context);
	}

	private static SZFCardPayController m_self = null;

	/**
	 * Builds the instance lazily, so the context from the first call is kept and later contexts
	 * are ignored.
	 */
	public static SZFCardPayController getInstance(Context a_context) {
		if (m_self == null)
			m_self = new SZFCardPayController(a_context);
		return m_self;
	}

	/**
	 * 获取订单
	 * 
	 * @param a_nGold
	 *            获取到的金币
	 * @param a_nAmount
	 *            充值金额, 单位： 元
	 */
	@Override
	public void askGetOrder(int a_nAmount, int a_nGold, int a_nPayMark, int a_nMerchantId) {
		m_amount = a_nAmount;
		m_schemeId = a_nPayMark;
		m_endMid = a_nMerchantId;
	}

	public void doPay(String a_strCardNo, String a_strCardPassword) {
		// Card type is 0 only for pay type 64 and 1 for every other pay type.
		int a_nCardType = 0;
		if (getPayType() != 64)
			a_nCardType = 1;
		if (m_amount <= 0) {
			JJUtil.prompt(MainController.getInstance().getContext(), "请输入正确的充值金额！");
			return;
		}
		// A card number needs at least 10 characters and a password at least 8; each failure shows
		// its own prompt and sends nothing.
		if (a_strCardNo == null || a_strCardNo.length() < 10) {
			JJUtil.prompt(MainController.getInstance().getContext(), "请输入正确的充值卡卡号！");
			return;
		}
		if (a_strCardPassword == null || a_strCardPassword.length() < 8) {
			JJUtil.prompt(MainController.getInstance().getContext(), "请输入正确的充值卡密码！");
			return;
		}
		UserInfoBean me = JJServiceInterface.getInstance().askGetUserInfo();
		// Without user info nothing is sent, and no prompt or dialog appears.
		if (me != null) {
			MainController.getInstance().askCreateDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);

			int clientIP = NetworkUtil.getIpAddress(MainController.getInstance().getContext());
			Logger.log(TAG, "sureCharge IN, a_nCardType=" + a_nCardType + ", a_nCardAmount=" + m_amount
					+ ", a_strCardNo=" + a_strCardNo + ", a_strCardPassword=******");
			// The amount is in yuan and is converted to fen for both amount fields; for example,
			// 50 yuan becomes 5000.
			JJServiceInterface.getInstance().askPurchaseCardOrder(me.getUserID(), "", clientIP, a_nCardType,
					m_amount * 100, m_amount * 100, 0, a_strCardNo, a_strCardPassword, m_schemeId, m_endMid);
		}

	}

	@Override
	public void onDestroy() {
		MainController.getInstance().askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
		super.onDestroy();
	}

	public int getAmount() {
		return m_amount;
	}
}
