/*
 * Sends an order request for a card payment and, when the server answers, launches UmpayActivity
 * to pay it. askGetOrder builds a pay message from the logged-in user and shows progress dialog
 * 4000. handleEvent closes that dialog on each incoming event. For a successful
 * PayCommonOrderEvent it calls doPay, which parses the trade number and pay type from the reply's
 * parameter string and starts UmpayActivity with request code 888. A failed reply only shows its
 * message as a charge prompt.
 */
package cn.jj.mobile.common.pay.umpay;

import android.content.Context;
import android.content.Intent;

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

import com.umpay.creditcard.android.UmpayActivity;

public class UmPayController extends PayController {

	/** 输出日志标记 */
	private static final String TAG = "UmPayController";

	/** 单例对象 */
	private static UmPayController m_self = null;
	/** 启动支付界面的请求码 */
	public static final int requestCode = 888;
	
	/** 构造函数 */
	private UmPayController(Context context) {
		super(context);
		
		// Fixes the pay type this controller reports through PayController.
		setPayType(2048);
	}

	/**
	 * 获取该类的唯一实例对象
	 * 
	 * @param context 上下文
	 * @return 该类的唯一实例对象
	 */
	public static UmPayController getInstance(Context context) {
		// Only the first caller's context is used; later calls return the existing object and
		// ignore their argument.
		if (m_self == null) {
			m_self = new UmPayController(context);
		}
		
		return m_self;
	}

	/*
	   @see cn.jj.mobile.common.pay.PayController#askGetOrder(int, int, int, int)
	 */
	@Override
	public void askGetOrder(int trueMoney, int trueGold, int limit, int orderId) {
		// Money goes up by 100 and gold goes down by 100 with integer division, e.g. trueMoney 6
		// gives amount 600 and trueGold 650 gives coin 6.
		int amount = trueMoney * 100;
		int coin = trueGold / 100;
		Logger.debug(TAG, "paySMS, amount=" + amount + ", coin=" + coin);
		
		final UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
		// With no user info nothing is sent and no dialog appears, so no reply event should be
		// expected.
		if (userInfo != null) {
			// Destroying before creating leaves a single dialog with this id showing, even if an
			// earlier request left one open.
			askDestroyDialog(4000);
			askCreateDialog(4000);
			JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildPayMsg(userInfo.getUserID(), 
					coin, amount, 1005, 2002, 1001,
					1315, "", NetworkUtil.getNetworkType(m_Context),
					getPayGameId(), limit, orderId));
			Logger.debug(TAG, "askPay" + ",userId=" + userInfo.getUserID() + 
				",coin=" + coin + ",amount=" + amount +
				",agentid=" + 1005 + 
				",zoneid=" + 2002 + 
				",typeid=" + 1001 + 
				",bankid=" + 1315);
		}
	}

	/*
	   @see cn.jj.mobile.common.pay.PayController#doPay(cn.jj.service.events.lobby.PayCommonOrderEvent)
	 */
	@Override
	public void doPay(PayCommonOrderEvent event) {
		String orderid = "";
		int payType = 9;
		String param = event.getParam();

		// The parameter holds key=value pairs joined by '&', e.g. "tradeNo=A1&payType=3" gives
		// orderid "A1" and payType 3. With a null parameter the SDK still starts, with an empty
		// trade number and payType 9.
		if (param != null) {
			String[] arr = param.split("&");
			for (String s : arr) {
				// Takes the text after the first '='. Keys are matched by prefix on the next
				// lines.
				String val = s.substring(s.indexOf("=") + 1);
				if (s.startsWith("tradeNo")) {
					orderid = val;
				} else if (s.startsWith("payType")) {
					payType = Integer.valueOf(val);
				}
			}
		}
		Logger.debug(TAG, "doCharge, tradeNo=" + orderid + ",payType=" + payType);
		startSdkToPay(orderid, payType, requestCode);
	}

	/*
	   @see cn.jj.mobile.common.pay.PayController#handleEvent(cn.jj.service.events.IJJEvent)
	 */
	@Override
	public void handleEvent(IJJEvent event) {
		// The dialog opened by askGetOrder is closed for every event, including events that are
		// not a PayCommonOrderEvent.
		askDestroyDialog(4000);
		if (event instanceof PayCommonOrderEvent) {
			PayCommonOrderEvent payEvent = (PayCommonOrderEvent)event;
			if (payEvent.getSuccess()) {
				doPay(payEvent);
			} else {
				JJUtil.chargePrompt(payEvent.getMsgParam());
			}
		}
	}
	
	/**
	 * The result returns to the main activity's onActivityResult under the given request code, not
	 * to this controller.
	 */
	public void startSdkToPay(String orderid, int payType, int requestCode){
		Intent intent = new Intent();
		intent.putExtra("tradeNo", orderid);
		intent.putExtra("payType", payType);
		intent.setClass(MainController.getInstance().getActivity(),
			UmpayActivity.class);
		MainController.getInstance().getActivity().startActivityForResult(intent, requestCode);
	}

}
