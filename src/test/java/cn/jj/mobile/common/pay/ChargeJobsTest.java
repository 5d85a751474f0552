/*
 * Drives charge flows through a running MainActivity against a local GameServer. start() points
 * the app at the server through the jj.server property and clears the earlier session. It then
 * binds a fresh JJService, logs in, waits for user info, and saves and replaces the pay type. The
 * two @After methods put the pay type back and leave the session. Each test either opens a price
 * list through openList or calls a pay controller directly, then waits for a dialog, a toast or a
 * loaded page.
 */
package cn.jj.mobile.common.pay;

import static cn.jj.service.net.SessionSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionSteps;
import cn.jj.service.data.config.PayConfig;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The charge jobs from the start, as a guest: an amount chosen in a price list goes to the
 * stand-in server as an order, its answer goes to the channel's SDK stand-in, which does not pay;
 * the prepaid-card form checks its fields and sends the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest {

	private MainActivity activity;
	private JJService service;

	/**
	 * Pay type read in start() before it is overwritten, so restorePayConfig can put it back; if
	 * start() fails before reading it, the field is still 0 and 0 is written back.
	 */
	private int m_nPayType;

	/** The pay config is shared by all tests: it gets its channels back. */
	@After
	public void restorePayConfig() {
		PayConfig.getInstance().setPayType(m_nPayType);
	}

	@Before
	public void start() throws Exception {
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Gives the app's package info a one-element signature array, so code reading its
		// signatures finds an entry.
		pkg.signatures = new Signature[] { new Signature("00") };
		// a fresh session: no user and no service left from an earlier test
		ConnectionManager.getInstance().close();
		// serviceStarted is static, so without this reset it would keep the value the previous
		// test's service left.
		JJService.serviceStarted.set(false);
		UserData.getInstance().setUserInfo(null);
		// the app binds its own service class; Robolectric hands over the binder it is given
		service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		waitFor(() -> JJServiceInterface.getInstance().isBinder());
		JJServiceInterface.getInstance().askOpenPartnerLoginReq("", 0, null, null);
		waitFor(() -> JJServiceInterface.getInstance().askGetUserInfo() != null);
		m_nPayType = PayConfig.getInstance().getType();
		// Two flags are OR'd together; 0x4 is the value PayRulesTest names ALIPAY.
		PayConfig.getInstance().setPayType(0x4 | 0x40);
	}

	@After
	public void leaveTheSession() {
		SessionSteps.leave();
	}

	/**
	 * Opens view 16, taps the given tile, then taps the button in the first row of the price list;
	 * each idle() runs the UI work the step before it posted, so the next findViewById sees the
	 * new view.
	 */
	private void openList(int tile) throws Exception {
		MainController.getInstance().askChangeView(16);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(tile).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.charge_list_type_list);
		// Measuring and laying the list out at 800 by 480 makes it create its row views, which
		// getChildAt(0) below needs.
		list.measure(0, 0);
		list.layout(0, 0, 800, 480);
		assertTrue(list.getAdapter().getCount() > 1);
		list.getChildAt(0).findViewById(R.id.charge_item_btn_layout).performClick();
	}

	@Test
	public void alipayOrderGoesOutAndThePluginAnswersNotPaid() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		// Registers a package with this name, so a lookup of it through the package manager
		// succeeds.
		shadowOf(activity.getPackageManager()).installPackage(alipay);
		openList(R.id.charge_btn_layout_1);
		// the order is out: the app waits for the server's answer
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// the order the server made goes to the plug-in, which does not pay
		waitFor(() -> "亲！支付失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cardFormRefusesAShortNumberThenSendsTheCard() throws Exception {
		openList(R.id.charge_btn_layout_2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(65, MainController.getInstance().getViewStack().getTop().getIdentifier());
		((EditText) activity.findViewById(R.id.szf_card_charge_card_no)).setText("12345");
		((EditText) activity.findViewById(R.id.szf_card_charge_card_pw)).setText("87654321");
		// With a 5-digit card number and an 8-digit password, the number check refuses the form.
		activity.findViewById(R.id.btn_szf_card_charge_submit).performClick();
		assertEquals("请输入正确的充值卡卡号！", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.szf_card_charge_card_no)).setText("1234567890123");
		// Only the card number changes, to 13 digits; the form is accepted, a dialog shows while
		// the card is sent, and the prompt appears once the answer comes.
		activity.findViewById(R.id.btn_szf_card_charge_submit).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> activity.findViewById(R.id.szf_card_charge_prompt).isShown());
		assertEquals("充值订单提交成功，请稍候查收！",
				((TextView) activity.findViewById(R.id.szf_card_charge_prompt)).getText().toString());
	}

	@Test
	public void wovacOrderGoesToTheSdkWhichAnswersNotPaid() throws Exception {
		// The third argument, 32, is the value PayRulesTest names WOVAC.
		PayManager.getInstance().getWoVacPayController().askGetOrder(5, 500, 32, 0);
		waitFor(() -> "支付失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wovacOrderOfAPriceWithNoPayPointIsRefused() throws Exception {
		// Same call with 3 and 300; the refusal text carries the first argument, 3.
		PayManager.getInstance().getWoVacPayController().askGetOrder(3, 300, 32, 0);
		waitFor(() -> "充值失败: 该充值方式不支持3元！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void otherChargePageSignsInWithTheServersTicketOverHttps() throws Exception {
		MainController.getInstance().askChangeView(70);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.charge_other_main);
		// The page is taken as the layout's last child, so it has to be added after any other
		// children.
		WebView page = (WebView) layout.getChildAt(layout.getChildCount() - 1);
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		// The trailing & keeps a longer ID from matching: for user ID 12, a URL with j=123& fails.
		assertTrue(url, url.startsWith("https://") && url.contains("j=" + JJServiceInterface.getInstance().askGetUserInfo().getUserID() + "&"));
	}
}
