/*
 * Checks PayManager's choices without a server: the SMS channel picked from the SIM operator and
 * the PayConfig bitmask, the controller for a type and bank pair, CMCC param parsing and the card
 * controller's checks. start() builds MainActivity, so MainController has a context for sim(), and
 * saves the pay type; restorePayConfig writes it back after each test.
 */
package cn.jj.mobile.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.alipay.AliPayController;
import cn.jj.mobile.common.pay.egame.EgamePayController;
import cn.jj.mobile.common.pay.g10010.controller.WoVacPayController;
import cn.jj.mobile.common.pay.g10086.controller.CmccPayController;
import cn.jj.mobile.common.pay.huafubao.HuafubaoPayController;
import cn.jj.mobile.common.pay.szf.SZFCardPayController;
import cn.jj.mobile.common.pay.telecom.TelecomSmsPayController;
import cn.jj.mobile.common.pay.umpay.UmPayController;
import cn.jj.service.data.config.PayConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the pay jobs rest on: which SMS channel, which controller, the card form checks. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

	/**
	 * Single-bit flags OR'd into a pay type: TELECOM | UMPAY_SMS | WOVAC | EGAME_SMS is 0x1000 +
	 * 0x400 + 0x20 + 0x100 = 0x1520.
	 */
	private static final int ALIPAY = 0x4, WOVAC = 0x20, UMPAY_SMS = 0x400, TELECOM = 0x1000, EGAME_SMS = 0x100;

	private int m_nPayType;

	/** The pay config is shared by all tests: it gets its channels back. */
	@After
	public void restorePayConfig() {
		PayConfig.getInstance().setPayType(m_nPayType);
	}

	@Before
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup().visible();
		shadowOf(Looper.getMainLooper()).idle();
		m_nPayType = PayConfig.getInstance().getType();
	}

	/**
	 * Sets the SIM operator on the shadow TelephonyManager of the context MainController holds;
	 * the operator strings below are passed as given.
	 */
	private void sim(String operator) {
		TelephonyManager tm = (TelephonyManager) MainController.getInstance().getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(operator);
	}

	@Test
	public void smsChannelFollowsTheSimAndThePayConfig() {
		PayManager pm = PayManager.getInstance();
		PayConfig.getInstance().setPayType(TELECOM | UMPAY_SMS | WOVAC | EGAME_SMS);
		sim("46003");
		// With all four flags set, each operator gives back one flag: 4096 is TELECOM, 1024 is
		// UMPAY_SMS and 32 is WOVAC; an empty operator gives 0.
		assertEquals(4096, pm.getSmsPayType());
		sim("46000");
		assertEquals(1024, pm.getSmsPayType());
		sim("46001");
		assertEquals(32, pm.getSmsPayType());
		sim("");
		assertEquals(0, pm.getSmsPayType());
		// a Telecom SIM with only Egame SMS allowed, in a build that is not Egame's: no channel
		PayConfig.getInstance().setPayType(EGAME_SMS | ALIPAY);
		sim("46003");
		assertEquals(0, pm.getSmsPayType());
	}

	@Test
	public void anOrderGoesToTheControllerOfItsTypeAndBank() {
		PayManager pm = PayManager.getInstance();
		// Controllers are chosen by type and bank together: bank 1403 gives EgamePayController
		// under both type 1002 and type 1003.
		assertTrue(pm.getController(1003, 1401) instanceof CmccPayController);
		assertTrue(pm.getController(1002, 1301) instanceof AliPayController);
		assertTrue(pm.getController(1002, 1402) instanceof WoVacPayController);
		assertTrue(pm.getController(1003, 1314) instanceof HuafubaoPayController);
		assertTrue(pm.getController(1003, 1316) instanceof TelecomSmsPayController);
		assertTrue(pm.getController(1001, 1315) instanceof UmPayController);
		assertTrue(pm.getController(1002, 1403) instanceof EgamePayController);
		assertTrue(pm.getController(1003, 1403) instanceof EgamePayController);
		// An unmatched pair gets the base class; comparing getClass() rather than using instanceof
		// fails if any subclass comes back.
		assertEquals(PayController.class, pm.getController(1001, 1301).getClass());
		// A controller fetched by type alone reports that same type, 128.
		SZFCardPayController card = (SZFCardPayController) pm.getPayControllerByType(128);
		assertEquals(128, card.getPayType());
	}

	@Test
	public void cmccOrderParamGivesTheBillingIndexAndTheCpParam() {
		CmccPayController cmcc = PayManager.getInstance().getCmccPayController();
		assertEquals("12", cmcc.getBillingIndexFromParam("billingIndex=12&cpParam=A7"));
		assertEquals("A7", cmcc.getCpParamFromParam("billingIndex=12&cpParam=A7"));
		// An empty param gives an empty string, not null.
		assertEquals("", cmcc.getBillingIndexFromParam(""));
	}

	@Test
	public void cardFormChecksAmountNumberAndPasswordBeforeSending() {
		SZFCardPayController card = PayManager.getInstance().getSZFCardPayController();
		// Amount 0 with a 10-digit number and an 8-character password: the amount check is what
		// refuses.
		card.askGetOrder(0, 0, 1, 2);
		card.doPay("1234567890", "12345678");
		assertEquals("请输入正确的充值金额！", ShadowToast.getTextOfLatestToast());
		card.askGetOrder(50, 5000, 1, 2);
		card.doPay("", "12345678");
		assertEquals("请输入正确的充值卡卡号！", ShadowToast.getTextOfLatestToast());
		// The 10-digit number gets past the number check here, and the 7-character password is
		// refused.
		card.doPay("1234567890", "1234567");
		assertEquals("请输入正确的充值卡密码！", ShadowToast.getTextOfLatestToast());
	}
}
