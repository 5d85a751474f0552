/*
 * Runs the payment path built on com.unicom.dcLoader.Utils. The singleton constructor sets pay
 * type 32 and initialises the Utils SDK once. askGetOrder sends an order message to the server and
 * shows progress dialog 4000. When the reply arrives, handleEvent passes it to doPay, which closes
 * that dialog and looks up the charge item whose consume code equals the reply's parameter.
 * callWoVacPay then sets the sync URL and calls Utils.pay with that item, the order ID and the
 * current user ID.
 */
package cn.jj.mobile.common.pay.g10010.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.WoVACView;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import com.unicom.dcLoader.Utils;
import com.unicom.dcLoader.Utils.VacMode;

public class WoVacPayController extends PayController
{
	private static final String TAG = "WoVacPayController";
	private static WoVacPayController m_self = null;

	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String CP_ID = "YOUR_CP_ID";

	private static final String CORPORATION = "示例网络科技有限公司";
	private static final String LINK = "000 00000000";
	
	/**
	 * Construction happens once, through getInstance, so the SDK init call below also runs only
	 * once.
	 */
	private WoVacPayController(Context context)
	{
		super(context);
		// Pay type 32 is fixed here rather than by the view controller.
		setPayType(32);

		// 支付初始化
		Utils.getInstances().init(context,
				APP_KEY,
				APP_ID,
				CP_ID,
				CORPORATION,
				LINK,
				JJUtil.getGameName(JJUtil.getGameID()), new WoVacPayCallback(this));
	}
	
	/**
	 * Lazily creates the shared instance; the context from the first call is the one the SDK is
	 * initialised with.
	 */
	public static WoVacPayController getInstance(Context context)
	{
		if (m_self == null)
		{
			m_self = new WoVacPayController(context);
		}
		return m_self;
	}
	
	/**
	 * Linear scan of WoVACView.CHARGE_PARAM for an exact mConsumeCode match; returns the first
	 * match, or null when the code is null or nothing matches.
	 */
	private WoVacItem getPayItemByCode(String code)
	{
		if (code != null)
		{
			for (int i = 0; i < WoVACView.CHARGE_PARAM.length; i++)
			{
				if (WoVACView.CHARGE_PARAM[i].mConsumeCode.compareTo(code) 
						== 0)
				{
					return WoVACView.CHARGE_PARAM[i];
				}
			}
		}
		return null;
	}

	private void callWoVacPay(WoVacItem item, String syncURL,
			String orderID)
	{
		Logger.debug(TAG, "call pay, order=" + orderID + ", url=" + syncURL);
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		// Without user info nothing is sent to the SDK and no prompt is shown.
		if (user != null)
		{
			String userid = String.valueOf(user.getUserID());
			// 设置参数生效
			boolean bSyncSuportedInCm = true;
			boolean bSyncSuportedInCu = false;
			// Base info, including the sync URL from this order's reply, is set right before each
			// pay call so the URL matches the order being paid.
			Utils.getInstances().setBaseInfo(m_Context,
					bSyncSuportedInCm,
					bSyncSuportedInCu,
					syncURL);
			Utils.getInstances().pay(m_Context,
					item.mConsumeCode,
					item.mCustomeCode,
					item.mDescription,
					String.valueOf(item.getMoneyYuan()),
					orderID,
					userid,
					VacMode.single,
					new WoVacPayCallback(this));
		}
	}

	private void sendOrderReq(int nMoney, int nGold, int schemeId, int cardCost)
	{
		Logger.debug(TAG, "nMoney = " + nMoney + ", gold = " + nGold
				+ ",schemeId = " + schemeId);
		// Same unit conversion as the other controllers: nMoney 10 and nGold 5000 give amount 1000
		// cents and coin 50.
		int coin = nGold / 100;
		int a_nAmount = nMoney * 100;

		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null)
		{
			// Dialog 4000 stays up until doPay destroys it when the order reply arrives.
			askCreateDialog(4000);
			
			final byte[] msg = MessageBuilder.buildPayOrderMessage(user.getUserID(),
					coin, a_nAmount, 1032,
					2002,
					1002,
					1402,
					"", NetworkUtil.getNetworkType(MainController.getInstance()
							.getContext()),
					getPayGameId(),
					schemeId, 
					cardCost);

			JJServiceInterface.getInstance().askSendMsg(msg);
		}
	}
	
	@Override
	public void askGetOrder(int nMoney, int nGold, int cardIndex, int cardCost)
	{
		sendOrderReq(nMoney, nGold, cardIndex, cardCost);
	}

	@Override
	public void doPay(PayCommonOrderEvent event)
	{
		Logger.debug(TAG, "doPay IN suc = " + event.getSuccess());
		// Closed first so the dialog also goes away on failed replies.
		askDestroyDialog(4000);		
		
		if (event.getSuccess())
		{
			// The reply's parameter is expected to be one of the consume codes in
			// WoVACView.CHARGE_PARAM; an unknown code ends in the failure prompt below.
			WoVacItem item = getPayItemByCode(event.getParam());
			if (item != null)
			{
				callWoVacPay(item, event.getSyncURL(), event.getOrderID());
			}
			else
			{
				Logger.debug(TAG, "pay order return failed: " + event.getParam());
				JJUtil.prompt(m_Context, "亲，订单获取失败，绿色游戏，健康生活，过会儿再来试试吧。");
			}
		}
		else
		{
			JJUtil.chargePrompt(event.getMsgParam());
		}
	}
	
	@Override
	public void handleEvent(IJJEvent event)
	{
		Logger.debug(TAG, "handleEvent IN");
		// The cast assumes every event delivered here is a PayCommonOrderEvent.
		PayCommonOrderEvent ev = (PayCommonOrderEvent) event;
		doPay(ev);
	}
}
