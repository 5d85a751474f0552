/*
 * Builds PayCommonOrderEvent objects with order() and hands them straight to
 * PayManager.handleEvent, so each test starts where a server answer would arrive. Results are read
 * from the latest dialog and toast, the shadow SmsManager and the activity started for result.
 */
package cn.jj.mobile.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.service.events.lobby.PayCommonOrderEvent;

import com.mivinix.www.ddz.R;
import com.umpay.creditcard.android.UmpayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders the server has made go to their channel's SDK, whose stand-in answers not paid, and the
 * app shows its own failure; an order the server refused shows the server's words.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUnpaidTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A refused order carries the text that the toast repeats after its prefix; a successful one
	 * has no message. Amount, order ID and sync URL are the same for every order.
	 */
	private static PayCommonOrderEvent order(boolean success, int type, int bank, String param) {
		PayCommonOrderEvent e = new PayCommonOrderEvent();
		e.setSuccess(success);
		e.setPayTypeID(type);
		e.setPayTypeSubID(bank);
		e.setParam(param);
		e.setMsgParam(success ? null : "余额不足");
		e.setAmount(500);
		e.setOrderID("O1");
		e.setSyncURL("http://127.0.0.1/sync");
		return e;
	}

	@Test
	public void telecomOrderIsConfirmedThenItsSmsIsSent() {
		// The controller gets its own order request before the event for 1003/1316 reaches it.
		PayManager.getInstance().getTelecomSmsPayController().askGetOrder(5, 500, 1, 2);
		PayManager.getInstance().handleEvent(order(true, 1003, 1316, "LongCode=10660001&Cmd=PAY500"));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.common_alert_dialog_btn_1).performClick();
		// Runs the send that the confirm click posted; the shadow SmsManager then holds the
		// LongCode as destination and the Cmd as text.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("10660001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("PAY500", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals("发送完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedOrderShowsTheServerWordsAndStartsNoSdk() {
		PayManager.getInstance().handleEvent(order(false, 1001, 1315, null));
		assertEquals("充值失败: 余额不足", ShadowToast.getTextOfLatestToast());
		// No activity was started for result, so the refusal stops before the UmPay screen that
		// 1001/1315 leads to in the last test.
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void wovacOrderForAnUnknownPointFails() {
		PayManager.getInstance().handleEvent(order(true, 1002, 1402, "NO_SUCH_POINT"));
		assertEquals("亲，订单获取失败，绿色游戏，健康生活，过会儿再来试试吧。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void umpayScreenReturnsNotPaid() {
		PayManager.getInstance().handleEvent(order(true, 1001, 1315, "tradeNo=T77&payType=3"));
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(UmpayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("T77", started.getStringExtra("tradeNo"));
		// The param's tradeNo and payType become extras, with payType as the int 3.
		assertEquals(3, started.getIntExtra("payType", 0));

		Activity umpay = Robolectric.buildActivity(UmpayActivity.class, started).create().get();
		// Only create() runs on the UmPay screen, and the result it set is fed back to
		// MainActivity as if the screen had closed.
		shadowOf(activity).receiveResult(started, shadowOf(umpay).getResultCode(), shadowOf(umpay).getResultIntent());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
