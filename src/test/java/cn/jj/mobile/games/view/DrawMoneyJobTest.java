package cn.jj.mobile.games.view;

import static cn.jj.service.net.SessionSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionSteps;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Draw money (45) as a guest who has played: the server's inquiry shows what may be drawn, and a draw empties it. */
@RunWith(RobolectricTestRunner.class)
public class DrawMoneyJobTest {

	@After
	public void leaveTheSession() {
		SessionSteps.leave();
	}

	@Test
	public void inquiryShowsTheAmountsAndADrawEmptiesThem() throws Exception {
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		ConnectionManager.getInstance().close();
		JJService.serviceStarted.set(false);
		UserData.getInstance().setUserInfo(null);
		JJService service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		JJServiceInterface si = JJServiceInterface.getInstance();
		waitFor(() -> si.isBinder());
		si.askOpenPartnerLoginReq("", 0, null, null);
		waitFor(() -> si.askGetUserInfo() != null);
		// the guest has won 3 of 5 hands: 30 for the wins, 5 for the hands, 5 for the time online
		GameServer.Account account = server.getAccount(si.askGetUserInfo().getUserID());
		account.winHand = 3;
		account.totalHand = 5;
		int gold = account.gold;

		MainController.getInstance().askChangeView(45);
		TextView all = (TextView) activity.findViewById(R.id.draw_money_view_all);
		waitFor(() -> "40金币".equals(all.getText().toString()));
		View draw = activity.findViewById(R.id.draw_money_view_draw_btn);
		assertEquals(View.VISIBLE, draw.getVisibility());

		draw.performClick();
		assertEquals(View.GONE, draw.getVisibility());
		waitFor(() -> "0金币".equals(all.getText().toString()));
		assertEquals(gold + 40, si.askGetUserInfo().getGold());
	}
}
