/*
 * Sells gold by SMS in three steps. askGetOrder stores the gold and money, opens dialog 4000 and
 * sends a pay-order message to the server. handleEvent takes the server's PayCommonOrderEvent,
 * closes dialog 4000, and then either shows a confirmation dialog or prompts the failure and
 * clears the order. doPay splits the order parameter into a destination and a text, sends the SMS
 * and clears the order. m_payGold and m_payMoney are read when the confirmation text is built, so
 * askGetOrder must come before handleEvent.
 */
package cn.jj.mobile.common.pay.telecom;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.Html;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import java.util.ArrayList;

public class TelecomSmsPayController extends PayController {
	private final static String TAG = "TelecomSmsPayController";
	private static TelecomSmsPayController m_self = null;
	private CommonAlertDialog m_confirmDlg = null;
	PayCommonOrderEvent m_payEvent = null;
	private int m_payMoney = 0, m_payGold = 0;
	/**
	 * This dialog id is handled here, and every other id is passed to the base class.
	 */
	private final static int DIALOG_CONFIRM_ORDER = 4300;

	public static TelecomSmsPayController getInstance(Context a_context) {
		if (m_self == null) {
			m_self = new TelecomSmsPayController(a_context);
		}
		return m_self;
	}

	@Override
	public void askCreateDialog(int a_nType) {
		switch (a_nType) {
		case DIALOG_CONFIRM_ORDER:
			// Destroying first sets m_confirmDlg to null, so the null check always passes and the
			// text is rebuilt from the current gold and money.
			askDestroyDialog(DIALOG_CONFIRM_ORDER);
			if (m_confirmDlg == null) {
				m_confirmDlg = new CommonAlertDialog(MainController.getInstance().getActivity());
				m_confirmDlg.setTitle("提示");
				m_confirmDlg.setCanceledOnTouchOutside(false);
				// The gold and money figures are highlighted in orange; for example, 1000 gold and
				// 10 yuan appear as those two numbers in the message.
				String str = "您将通过短信方式购买示例平台提供的<font color=\"#FFA500\">" + m_payGold
						+ "金币</font>，即将消费<font color=\"#FFA500\">" + m_payMoney
						+ "元</font>人民币，不含通信费用，点击确定后可购买，取消则不扣费。<br>客服点话010-55501234";
				m_confirmDlg.setMessage(Html.fromHtml(str));
				m_confirmDlg.setButton1("确定", new GroupTakeOutCheck(this));
				m_confirmDlg.setButton2("取消", new CancelButtonListener(this));
				m_confirmDlg.setOnCancelListener(new DialogCancelListener(this));
				m_confirmDlg.show();
			}
			break;
		default:
			super.askCreateDialog(a_nType);
			break;
		}
	}

	@Override
	public void askDestroyDialog(int a_nType) {
		switch (a_nType) {
		case DIALOG_CONFIRM_ORDER:
			if (m_confirmDlg != null) {
				m_confirmDlg.dismiss();
			}
			// The field is reset even when it was already null, so the next create always builds a
			// new dialog.
			m_confirmDlg = null;
			break;
		default:
			super.askDestroyDialog(a_nType);
			break;
		}
	}

	@Override
	public void askGetOrder(int a_nAmount, int a_nGold, int a_nPayMark, int a_nMerchantId) {
		// Converts yuan to fen, so 10 yuan gives 1000, and converts gold to coin by integer
		// division, so 1000 gold gives 10 and 150 gives 1.
		int amount = a_nAmount * 100;// 充值金额(分，1元=100分)
		int coin = a_nGold / 100;
		m_payGold = a_nGold;
		m_payMoney = a_nAmount;
		Logger.log(TAG, "paySMS, amount=" + amount + ", coin=" + coin);
		UserInfoBean me = JJServiceInterface.getInstance().askGetUserInfo();
		// The gold and money are stored even when user info is missing, but no request or dialog
		// is made.
		if (me != null) {
			// Dialog 4000 is handled by the base class, and handleEvent closes it when the server
			// answers.
			askDestroyDialog(4000);
			askCreateDialog(4000);
			JJServiceInterface.getInstance().askSendMsg(
					MessageBuilder.buildPayOrderMsg(me.getUserID(), coin, amount, 1034,
							2002, 1003, 1316,
							"", NetworkUtil.getIpAddress(m_Context), getPayGameId(), a_nPayMark, a_nMerchantId));
			Logger.log("payDebug", "askPay,userId=" + me.getUserID() + ",coin=" + coin + ",amount=" + amount);
		}
	}

	@Override
	/**
	 * 服务器返回类似“LongCode=****&Cmd=XXXXX”的字符串，使用系统短信接口将Cmd的内容发送到LongCode
	 */
	public void doPay(PayCommonOrderEvent evt) {
		// "LongCode=123&Cmd=ABC" yields phone number 123 and text ABC. Keys match by prefix, a
		// later pair overwrites an earlier one, and a pair without "=" makes the value the whole
		// pair because indexOf returns -1.
		String param = evt.getParam();
		String phone_number = "";
		String sms_content = "";
		if (param != null) {
			String[] keyValues = param.split("&");
			for (String keyValue : keyValues) {
				String value = "";
				if (keyValue != null) {
					int index = keyValue.indexOf("=");
					value = keyValue.substring(index + 1);
					if (keyValue.startsWith("LongCode")) {
						phone_number = value;
					} else if (keyValue.startsWith("Cmd")) {
						sms_content = value;
					}
				}
			}
		}
		Logger.log(TAG, "doCharge, phone_number = " + phone_number + ",sms_content = " + sms_content);
		SmsManager smsMgr = SmsManager.getDefault();
		if (smsMgr != null) {
			// Texts over 70 characters, the UCS-2 limit of one SMS, are split by divideMessage and
			// each part is sent separately.
			if (sms_content.length() > 70) {
				// 把短信内容分割成多条
				// 存放到ArrayList中
				ArrayList<String> texts = smsMgr.divideMessage(sms_content);
				for (String text : texts) {
					// No sent or delivery intents are passed, so the send result is not reported
					// back.
					smsMgr.sendTextMessage(phone_number, null, text, null, null);
				}
			} else {
				smsMgr.sendTextMessage(phone_number, null, sms_content, null, null);
			}
		}
		// cleanOrder and the prompt run whether or not SmsManager was available.
		cleanOrder();
		JJUtil.prompt(m_Context, "发送完成");
	}

	private TelecomSmsPayController(Context a_context) {
		super(a_context);
		// The constructor is private, so instances come only from getInstance.
		setPayType(4096);// 电信短信
		cleanOrder();
	}

	final void cleanOrder() {
		m_payEvent = null;
		m_payMoney = 0;
		m_payGold = 0;
	}

	@Override
	/**
	 * 服务器有返回sms
	 */
	public void handleEvent(IJJEvent a_event) {
		askDestroyDialog(4000);
		// Callers must pass a PayCommonOrderEvent, because any other event type fails this cast.
		m_payEvent = (PayCommonOrderEvent) a_event;// 服务返回的订单
		if (m_payEvent.getSuccess()) {
			askCreateDialog(DIALOG_CONFIRM_ORDER);// 确认订单
		} else {
			// On failure the server's message is prompted and the stored order is cleared.
			JJUtil.chargePrompt(m_payEvent.getMsgParam());
			cleanOrder();
		}

	}

	@Override
	public void onDestroy() {
		// The confirmation dialog is dismissed before the base class cleans up.
		askDestroyDialog(DIALOG_CONFIRM_ORDER);
		super.onDestroy();
	}

}
