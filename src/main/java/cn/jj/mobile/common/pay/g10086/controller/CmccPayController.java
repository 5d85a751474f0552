/*
 * Drives the SMS charge path for this channel through a login check before any order goes out.
 * askGetOrder stores money, gold, scheme ID and card cost in fields, then either shows the
 * "verifying channel" dialog or sends the order at once, depending on m_nG10086LoginState. Login
 * results arrive through handleEvent as CmccSmsLoginResultEvent and may trigger sendOrderReq,
 * which reads the stored fields and then resets them. Order replies arrive as PayCommonOrderEvent;
 * all progress dialogs are closed before doPay checks the reply and splits its parameter string.
 */
package cn.jj.mobile.common.pay.g10086.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.g10086.event.CmccSmsLoginResultEvent;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

public class CmccPayController extends PayController
{
	private static final String TAG = "CmccPayController";
	private static CmccPayController m_self = null;

	/**
	 * mMoney, mGold, mSchemeId and m_nEndMid carry the pending order from askGetOrder to
	 * sendOrderReq across the asynchronous login step.
	 */
	private int mMoney = 0;
	private int mGold = 0;
	private int mSchemeId = 0;
	private int m_nEndMid = 2;
	
	// 加载登陆弹窗
	private CommonProgressDialog mLoginDialog = null;
	/**
	 * Login state, read by askGetOrder: -1 and 1 restart init, 0 shows the login dialog again, 2
	 * sends the order directly.
	 */
	private int m_nG10086LoginState = -1; // 未初始化
	public static final int DIALOG_ID_CMCC_CHARGE_LOGIN = 4101;
	
	/**
	 * Pay type 16384 is fixed when the singleton is built.
	 */
	private CmccPayController(final Context context)
	{
		super(context);
		setPayType(16384);
	}
	
	public static CmccPayController getInstance(final Context context)
	{
		if (m_self == null)
		{
			m_self = new CmccPayController(context);
		}
		return m_self;
	}
	
	private void onCmSdkLogin(CmccSmsLoginResultEvent event)
	{
		int loginState = event.getLoginState();
		Logger.debug(TAG, "handleEvent in,loginState=" + loginState);
		// The login dialog is always closed first; state 0 reopens it, so it stays visible while
		// the login is still pending.
		askDestroyDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
		switch (loginState)
		{
		case 0:
			askCreateDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
			break;
			
		case 1:
			JJUtil.prompt(m_Context, "充值通道验证失败，请您稍后重试");
			break;
			
		case 2:
			// State 2 sends the order with the values stored by the last askGetOrder.
			sendOrderReq();
			break;
		}
	}

	private void sendOrderReq()
	{
		// 金额以分为单位
		int a_nAmount = mMoney * 100;
		// Integer division, e.g. mMoney 10 and mGold 5000 give amount 1000 cents and coin 50.
		int coin = mGold / 100;
		Logger.debug(TAG, "paySMS, a_nAmount=" + a_nAmount + ", coin=" + coin);
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null)
		{
			// Destroy-then-create keeps a single dialog 4000 if orders overlap.
			askDestroyDialog(4000);
			askCreateDialog(4000);			
			
			final byte[] msg = MessageBuilder.buildPayOrderMessage(user.getUserID(),
					coin, (a_nAmount), 10270,
					2002,
					1003,
					1401, "", 
					NetworkUtil.getNetworkType(m_Context),
					getPayGameId(),
					mSchemeId,
					m_nEndMid);

			JJServiceInterface.getInstance().askSendMsg(msg);
			Logger.debug(TAG, "askPay,userId=" + user.getUserID() + ",coin="
					+ coin + ",a_nAmount=" + a_nAmount
					+ ",agentid=10270,zoneid=2002,typeid=1003,bankid=1401");
		}
		// The fields are reset even when no user info was found, so a later login result cannot
		// resend the same order; m_nEndMid goes back to its default of 2.
		mMoney = 0;
		mGold = 0;
		mSchemeId = 0;
		m_nEndMid = 2;
	}
	
	/**
	 * Routes dialogs by ID: 2 to MainController, 4000 to the base class, 4101 to a local progress
	 * dialog; other IDs are ignored.
	 */
	public void askCreateDialog(int id)
	{
		switch (id)
		{
		case 2:
			MainController.getInstance().askCreateDialog(id);
			break;
		case 4000:
			super.askCreateDialog(id);
			break;
		case DIALOG_ID_CMCC_CHARGE_LOGIN:
			// The login dialog is built lazily and reused until askDestroyDialog clears the field.
			if (mLoginDialog == null)
			{
				mLoginDialog = new CommonProgressDialog(
						MainController.getInstance().getActivity());
				mLoginDialog.setMessage("正在验证充值通道...");
				mLoginDialog.setCanceledOnTouchOutside(false);
				
				// The cancel listener keeps a reference to this controller.
				mLoginDialog.setOnCancelListener(new LoginCancelListener(this));
			}
			mLoginDialog.show();
			break;
		}
	}

	public void askDestroyDialog(int id)
	{
		Logger.debug(TAG, "askDestroyDialog in,id=" + id);
		switch (id)
		{
		case 2:
			MainController.getInstance().askDestroyDialog(id);
			break;
		case 4000:
			super.askDestroyDialog(id);
			break;
		case DIALOG_ID_CMCC_CHARGE_LOGIN:
			if ((mLoginDialog != null) && (mLoginDialog.isShowing()))
			{
				mLoginDialog.dismiss();
			}
			// Clearing the reference makes the next create build a fresh dialog for the current
			// activity.
			mLoginDialog = null;
			break;
		}
	}

	/**
	 * Only stores the order and starts the login flow; the order message itself is sent by
	 * sendOrderReq.
	 */
	public void askGetOrder(int money, int gold, int schemeId, int cardCost)
	{
		mMoney = money;
		mGold = gold;
		mSchemeId = schemeId;
		m_nEndMid = cardCost;
		
		Logger.debug(TAG, "onClickItem in,loginState=" + m_nG10086LoginState);
		
		// 进入初始化渠道流程
		switch (m_nG10086LoginState)
		{
			case -1: // 未初始化，直接走初始化流程
			case 1:
				askDestroyDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
				askCreateDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
				initG10086Sdk();
				break;
				
			case 0:
				askDestroyDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
				askCreateDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
				break;
				
			case 2:
				sendOrderReq();
				break;
		}
	}
	
	public void doPay(final PayCommonOrderEvent event)
	{
		if (event.getSuccess())
		{	
			final String params = event.getParam();
			Logger.debug(TAG, "doCharge in,param=" + params);			
			
			// An empty parameter is treated as a failed order even when the reply reports success.
			if (!"".equals(params))
			{
				doPay(getBillingIndexFromParam(params),
						getCpParamFromParam(params));				
			}
			else
			{
				JJUtil.prompt(m_Context, "下单失败，请您稍后重试！");
			}
		}
		else
		{
			JJUtil.chargePrompt(event.getMsgParam());
		}
	}

	private void doPay(String billingIndex, String cpParam)
	{
	}
	
	/**
	 * Returns the text between the first "=" and the first "&", e.g. "a=12&b=x" gives "12"; null
	 * or empty input gives "".
	 */
	public String getBillingIndexFromParam(String param)
	{
		String result = "";
		if (param != null && !"".equals(param))
		{
			result = param.substring(
					param.indexOf("=") + 1, param.indexOf("&"));
		}
		Logger.debug(TAG, "getBillingIndexFromParam in,billingIndex=" + result);
		return result;
	}
	
	/**
	 * Returns the text after the last "=", e.g. "a=12&b=x" splits into "a", "12&b", "x" and gives
	 * "x"; null or empty input gives "".
	 */
	public String getCpParamFromParam(String param)
	{
		String result = "";
		if (param != null && !"".equals(param))
		{
			String[] splits = param.split("=");
			result = splits[splits.length - 1];
		}
		Logger.debug(TAG, "getCpParamFromParam in,cpParam=" + result);
		return result;
	}
	
	public void handleEvent(IJJEvent event)
	{
		Logger.debug(TAG, "handleEvent in");
		// Order replies and login results share this entry point and are told apart by their event
		// class.
		if (event instanceof PayCommonOrderEvent)
		{
			// 隐藏操作进度
			askDestroyDialog(2);
			askDestroyDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
			askDestroyDialog(4000);			
			doPay((PayCommonOrderEvent) event);
		}
		else if (event instanceof CmccSmsLoginResultEvent)
		{
			onCmSdkLogin((CmccSmsLoginResultEvent) event);
		}
	}
	
	public void initG10086Sdk()
	{
		Logger.debug(TAG, "initG10086Sdk in");
		// Rebinds m_Context to the current activity, which the dialogs and prompts then use.
		m_Context = MainController.getInstance().getActivity();
		
		if (m_Context == null)
		{
			Logger.error(TAG, "initG10086Sdk erro ,Activity=" 
					+ MainController.getInstance().getActivity());
		}
	}		
	
	/**
	 * Closing all three dialogs keeps them from outliving the activity they were shown on.
	 */
	@Override
	public void onDestroy()
	{
		// 当当前activity销毁时，互斥窗都消失
		askDestroyDialog(2);
		askDestroyDialog(DIALOG_ID_CMCC_CHARGE_LOGIN);
		askDestroyDialog(4000);
	}
}
