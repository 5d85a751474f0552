package cn.jj.mobile.games.view;

import static cn.jj.service.net.SessionSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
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

/** Ware compose (18) from the start as a guest: a recipe opens the compose dialog, which checks the count and sends it. */
@RunWith(RobolectricTestRunner.class)
public class WareComposeJobTest {

	private MainActivity activity;
	private final JJServiceInterface si = JJServiceInterface.getInstance();

	@Before
	public void start() throws Exception {
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		// a fresh session: no user and no service left from an earlier test
		ConnectionManager.getInstance().close();
		JJService.serviceStarted.set(false);
		UserData.getInstance().setUserInfo(null);
		// the app binds its own service class; Robolectric hands over the binder it is given
		JJService service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		waitFor(() -> si.isBinder());
		si.askOpenPartnerLoginReq("", 0, null, null);
		waitFor(() -> si.askGetUserInfo() != null);
	}

	@After
	public void leaveTheSession() {
		SessionSteps.leave();
	}

	private void show(int viewId) {
		MainController.getInstance().askChangeView(viewId);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView laidOut(ListView list) {
		list.measure(0, 0);
		list.layout(0, 0, 800, 480);
		return list;
	}

	@Test
	public void composeDialogChecksTheCountThenShowsTheResult() throws Exception {
		show(18);
		ListView list = laidOut((ListView) activity.findViewById(R.id.ware_compose_list));
		assertTrue(list.getAdapter().getCount() > 0);
		list.getChildAt(0).findViewById(R.id.warecompose_item_prompt_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// the guest's 1000 gold and 3 stones are enough: the dialog offers the compose
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.warecompose_result_msg_btn_layout).getVisibility());
		((EditText) dialog.findViewById(R.id.warecompose_times)).setText("");
		dialog.findViewById(R.id.warecompose_result_msg_btn_OK).performClick();
		assertEquals("合成数量不能为空, 请输入合成数量！", ShadowToast.getTextOfLatestToast());

		// a count sends the recipe; the server's answer shows in the result dialog
		((EditText) dialog.findViewById(R.id.warecompose_times)).setText("1");
		dialog.findViewById(R.id.warecompose_result_msg_btn_OK).performClick();
		waitFor(() -> {
			TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_dialog_content);
			return message != null && "恭喜，合成成功！".contentEquals(message.getText());
		});
		// the recipe took 1000 gold and a stone and gave a match ticket
		assertEquals(1, si.askGetUserWareCount(37));
		assertEquals("比赛券", si.askGetWareName(37));
		assertEquals(2, si.askGetUserWareCount(902));
		assertEquals(0, si.askGetUserInfo().getGold());

		// with no gold left the dialog tells why the recipe can't be composed
		laidOut(list).getChildAt(0).findViewById(R.id.warecompose_item_prompt_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView refused = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.warecompose_result_cannot);
		assertTrue(refused.isShown());
		assertEquals("物品或条件不足，不能合成", refused.getText().toString());
	}
}
