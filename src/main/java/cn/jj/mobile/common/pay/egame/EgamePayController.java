/*
 * Places orders for the egame pay path and starts the payment once the order reply comes back.
 * askGetOrder builds and sends an order message whose pay type ID depends on the pay type set by
 * the view controllers. handleEvent receives the order reply, closes the progress dialog and hands
 * a successful reply to doPay. doPay then calls the com.egame.webfee.a_2 methods chosen by the pay
 * type ID that the reply carries.
 */
package cn.jj.mobile.common.pay.egame;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

public class EgamePayController extends PayController
{	
	private static final String TAG = "EgamePayController";
	private static EgamePayController m_self = null;

	private EgamePayController(final Context context)
	{
		super(context);
	}
	
	/**
	 * Lazily creates one shared instance; the context passed on later calls is ignored.
	 */
	public static EgamePayController getInstance(final Context context)
	{
		if (m_self == null)
		{
			m_self = new EgamePayController(context);
		}
		return m_self;
	}	
	
	@Override
	public void askGetOrder(int nMoney, int nGold, int cardIndex, int cardCost)
	{
		// Converts to cents and divides gold by 100 with integer division, e.g. nMoney 10 and
		// nGold 5000 give amount 1000 and coin 50.
		int a_nAmount = nMoney * 100;
		int coin = nGold / 100;
		
		Logger.debug(TAG, "askPay, amount=" + a_nAmount + ", coin=" + coin);
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null)
		{
			// Destroying before creating keeps only one dialog 7 on screen if an order is asked
			// twice.
			askDestroyDialog(7);
			askCreateDialog(7);
			
			// Pay type 256, set by EgameSMSViewController, selects type ID 1003; any other pay
			// type, such as 512 from EgameNormalViewController, selects 1002.
			final byte[] msg = MessageBuilder.buildPayOrderMessage(user.getUserID(),
					coin,
					(a_nAmount),
					1028,
					2002,
					getPayType() == 256 ? 1003 : 1002,
					1403,
					"",
					NetworkUtil.getNetworkType(MainController.getInstance().getContext()),
					getPayGameId(),
					cardIndex,
					cardCost);
			
			JJServiceInterface.getInstance().askSendMsg(msg);
		}
	}

	@Override
	public void doPay(PayCommonOrderEvent event)
	{
		// Runs before the switch, so it also happens for pay type IDs that match neither case.
		com.egame.webfee.a_2.a(MainController.getInstance().getActivity(), new EgamePayListener(this));
		switch (event.getPayTypeID())
		{
			case 1002:	
				// The event parameter must be a decimal integer string, otherwise Integer.valueOf
				// throws; the amount is divided by 100, e.g. 1000 becomes 10.
				com.egame.webfee.a_2.a(Integer.valueOf(event.getParam()).intValue(), event.getAmount() / 100);
				break;
			case 1003:
				// Type ID 1003 only proceeds when JJUtil.isCTSim() is true; otherwise the user
				// just gets a prompt.
				if(JJUtil.isCTSim())
				{
					com.egame.webfee.a_2.a(Integer.valueOf(
							event.getParam()).intValue(), event.getAmount() / 100,
							false);
				}
				else
				{
					JJUtil.prompt(m_Context, "当前无SIM卡或不是电信卡！");
				}
				break;
		}
	}	
	
	@Override
	public void handleEvent(IJJEvent event)
	{
		Logger.debug(TAG, "handleEvent IN");
		askDestroyDialog(4000);
		// The cast assumes every event delivered here is a PayCommonOrderEvent.
		PayCommonOrderEvent ev = (PayCommonOrderEvent) event;

		if (ev.getSuccess())
		{	
			doPay(ev);
		}
		else
		{
			JJUtil.chargePrompt(ev.getMsgParam());
		}
	}
}
