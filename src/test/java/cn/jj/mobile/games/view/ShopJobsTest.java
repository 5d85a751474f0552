/*
 * Runs the bag view 17 and the prize-centre view 25 against a local GameServer with a guest logged
 * in, and checks the wares the server gave and the exchanges they allow. start builds a fresh
 * session each time: it starts the server, sets a package signature, resets the connection and the
 * user, binds a JJService, builds the activity and then logs in, waiting until ware 902 holds 3.
 * shown and row lay the lists out and find rows by name, and waitFor holds the test until the
 * server's answers have arrived. The ticket is ware 901, held twice, and each exchange test
 * expects one left.
 */
package cn.jj.mobile.games.view;

import static cn.jj.service.net.SessionSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.JJService;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionSteps;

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

/** The bag (17) and the prize centre (25) with the wares a new guest gets from the server. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	private MainActivity activity;
	/**
	 * The app's service interface, used to log in and to read ware counts and gold straight from
	 * the session.
	 */
	private final JJServiceInterface si = JJServiceInterface.getInstance();

	@Before
	public void start() throws Exception {
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		// Closes any connection and clears the started flag and the user left by an earlier test
		// in this JVM, so this test logs in anew.
		ConnectionManager.getInstance().close();
		JJService.serviceStarted.set(false);
		UserData.getInstance().setUserInfo(null);
		JJService service = Robolectric.buildService(JJService.class).create().get();
		// Robolectric hands this binder to the app when the app binds the JJService component.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// a new guest gets a phone-fee ticket (2) and compose stones (3) from the server
		waitFor(() -> si.isBinder());
		// Guest login through the partner route with empty arguments. The wait below ends only
		// once the server's wares have reached the session.
		si.askOpenPartnerLoginReq("", 0, null, null);
		waitFor(() -> si.askGetUserWareCount(902) == 3);
	}

	@After
	public void leaveTheSession() {
		SessionSteps.leave();
	}

	private ListView shown(int viewId, int listId) {
		MainController.getInstance().askChangeView(viewId);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(listId);
		// Measuring and laying out at 800 by 480 makes the list build its row views, which row
		// reads. Rows below that height aren't built.
		list.measure(0, 0);
		list.layout(0, 0, 800, 480);
		return list;
	}

	private View row(ListView list, String name, int nameId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(nameId);
			// contentEquals compares the CharSequence text directly, and rows without the name
			// view are skipped.
			if (tv != null && name.contentEquals(tv.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void bagListsTheWaresAndTellsOfOne() throws Exception {
		ListView list = shown(17, R.id.inventory_ware_list);
		// Two wares are listed: the stones and the ticket.
		assertEquals(2, list.getAdapter().getCount());
		View stone = row(list, "合成石", R.id.ware_item_name);
		assertEquals("3", ((TextView) stone.findViewById(R.id.ware_item_num)).getText().toString());
		// Only the ticket row offers an exchange. The stone's button is hidden but still takes its
		// place in the layout.
		assertEquals(View.INVISIBLE, stone.findViewById(R.id.ware_item_exchange_prize).getVisibility());
		assertEquals(View.VISIBLE, row(list, "话费券", R.id.ware_item_name)
				.findViewById(R.id.ware_item_exchange_prize).getVisibility());

		stone.findViewById(R.id.ware_item_prompt_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertEquals("可在合成炉合成", ((TextView) intro.findViewById(R.id.ware_info_content_text)).getText().toString());
	}

	@Test
	public void prizeCentreListsThePrizesHeldAndExchangesOneByItsForm() throws Exception {
		shown(25, R.id.exchange_prize_list);
		activity.findViewById(R.id.btn_my_exchange_prize).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mine = (ListView) activity.findViewById(R.id.my_exchange_prize_list);
		// Laid out the same way shown does it, so the rows exist for row to find.
		mine.measure(0, 0);
		mine.layout(0, 0, 800, 480);
		View prize = row(mine, "话费券", R.id.exchange_prize_item_name);
		assertEquals("2", ((TextView) prize.findViewById(R.id.exchange_prize_item_num)).getText().toString());

		prize.findViewById(R.id.exchange_prize_item_btn).performClick();
		// the server buys the ticket back for 100 gold; the user takes the prize, and its form opens
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exchange_money_value) != null);
		assertEquals("(100)金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exchange_money_value)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.exchange_thing).performClick();
		waitFor(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() == 26);
		assertEquals("奖品名称：话费券", ((TextView) activity.findViewById(R.id.exchange_prize_detail_name)).getText().toString());
		((EditText) activity.findViewById(R.id.exchange_prize_detail_mobile)).setText("13800138000");
		((EditText) activity.findViewById(R.id.exchange_prize_detail_mobile_verify)).setText("13800138000");
		activity.findViewById(R.id.exchange_prize_detail_sure).performClick();
		waitFor(() -> "兑换申请已提交，请等待处理！".equals(ShadowToast.getTextOfLatestToast()));
		// Exchanging one ticket leaves one of the two.
		assertEquals(1, si.askGetUserWareCount(901));
	}

	@Test
	public void aTicketExchangedForGoldFromTheBagPaysItsGold() throws Exception {
		// The gold before the exchange, for example 1000, must become 100 more (1100) after it.
		int gold = si.askGetUserInfo().getGold();
		ListView list = shown(17, R.id.inventory_ware_list);
		row(list, "话费券", R.id.ware_item_name).findViewById(R.id.ware_item_exchange_prize).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exchange_money) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.exchange_money).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirms in the alert that follows the choice of gold.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_btn_1).performClick();
		waitFor(() -> si.askGetUserInfo().getGold() == gold + 100);
		assertEquals(1, si.askGetUserWareCount(901));
	}
}
