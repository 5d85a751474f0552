package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.LoginInputView;
import cn.jj.server.GameServer;
import cn.jj.service.net.ConnectionManager;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The lobby part's screens, reached from the start the way a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LobbyScreensTest {

	private MainActivity activity;
	private GameServer server;

	@Before
	public void start() throws Exception {
		// The app connects at start; a server that answers keeps a failed connection from
		// sending it back to the home screen in the middle of a test.
		server = GameServer.start(0);
		System.setProperty(ConnectionManager.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ViewController top() {
		return MainController.getInstance().getViewStack().getTop();
	}

	private void open(int viewId) {
		MainController.getInstance().askChangeView(viewId);
		idle();
		assertEquals(viewId, top().getIdentifier());
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void theJJChoiceOpensTheHomeWhoseLoginChoicesOpenAndCloseWithBack() {
		tap(R.id.jj_fy_select_game_jj_btn);
		assertEquals(1, top().getIdentifier());
		assertTrue(top().m_View instanceof LoginInputView);

		tap(R.id.login_input_select_account_btn);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.login_input_account_layout).getVisibility());
		activity.onBackPressed();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.login_input_account_layout).getVisibility());
		assertEquals(1, top().getIdentifier());
	}

	@Test
	public void jjLoginRefusesAnEmptyNameOrPassword() {
		open(51);
		type(R.id.jj_login_username, "player01");
		type(R.id.jj_login_password, "");
		tap(R.id.jj_login_login_btn);
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(51, top().getIdentifier());
	}

	@Test
	public void normalRegisterChecksNameThenPasswordLengthThenKinds() {
		open(34);
		type(R.id.normal_register_loginname, "ab");
		tap(R.id.normal_register_register);
		assertEquals("用户名不正确！", ShadowToast.getTextOfLatestToast());

		type(R.id.normal_register_loginname, "player01");
		type(R.id.normal_register_password, "abc12");
		type(R.id.normal_register_password_verify, "abc12");
		tap(R.id.normal_register_register);
		assertEquals("密码最少8位！", ShadowToast.getTextOfLatestToast());

		type(R.id.normal_register_password, "abcdefgh");
		type(R.id.normal_register_password_verify, "abcdefgh");
		tap(R.id.normal_register_register);
		assertEquals("密码必须包括数字、字母和符号的其中两类", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChoiceLeadsToMobileRegisterWhichWantsARealNumber() {
		open(33);
		tap(R.id.register_select_mobile);
		assertEquals(35, top().getIdentifier());
		type(R.id.mobile_register_mobile, "1234567");
		tap(R.id.mobile_register_get_sms_verify);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpKeepsThePageTurnedTo() {
		open(20);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.help_viewpager);
		pager.setCurrentItem(2);
		idle();
		assertEquals(2, ((HelpViewController) top()).getPos());
		TextView content = (TextView) pager.findViewById(R.id.help_item_content);
		assertEquals(activity.getString(R.string.game_ruler_hllord_content1), content.getText().toString());
	}

	@Test
	public void aboutShowsTheVersion() {
		open(24);
		assertTrue(((TextView) activity.findViewById(R.id.about_version)).getText().toString().startsWith("v"));
	}

	@Test
	public void personalCentrePagesCheckTheirInput() {
		open(14);
		type(R.id.modifyname_et_input, "abc");
		tap(R.id.modifyname_btn_submit);
		assertEquals("昵称长度应为4-16个字符", ShadowToast.getTextOfLatestToast());

		open(50);
		type(R.id.pcenter_bind_mobile_number_edit, "123");
		tap(R.id.pcenter_bind_mobile_verify_btn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		open(48);
		type(R.id.login_frame_getcard_edit, "");
		tap(R.id.login_frame_lobby_get_card_btn);
		assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
	}
}
