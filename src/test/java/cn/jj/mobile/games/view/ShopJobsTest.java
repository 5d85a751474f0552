package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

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
import cn.jj.service.data.model.WareDataBean;
import cn.jj.service.data.model.WareInfo;

import com.mivinix.www.ddz.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bag, the prize exchange form, ware compose and draw money, from the start as a guest. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	private MainActivity activity;
	private final JJServiceInterface si = JJServiceInterface.getInstance();

	@Before
	public void start() throws Exception {
		GameServer server = GameServer.start(0);
		System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		waitFor(() -> si.isBinder());
		si.askOpenPartnerLoginReq("", 0, null, null);
		waitFor(() -> si.askGetUserInfo() != null && si.askGetUserWares() != null && si.askGetUserWares().size() > 1);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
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

	/** A ware the user holds whose prize type is the given one. */
	private int wareOfType(int prizeType) {
		for (Object o : (List) si.askGetUserWares()) {
			WareInfo info = si.askGetWareInfo(((WareDataBean) o).getWareId());
			if (info != null && info.getExchangePrizeType() == prizeType) {
				return info.getWareId();
			}
		}
		throw new AssertionError("no ware of prize type " + prizeType);
	}

	@Test
	public void bagListsTheWaresWithTheirCounts() throws Exception {
		show(17);
		ListView list = laidOut((ListView) activity.findViewById(R.id.inventory_ware_list));
		int held = 0;
		for (Object o : (List) si.askGetUserWares()) {
			held += ((WareDataBean) o).getCount() > 0 ? 1 : 0;
		}
		assertEquals(held, list.getAdapter().getCount());
		String shown = ((TextView) list.getChildAt(0).findViewById(R.id.ware_item_num)).getText().toString();
		assertTrue(Integer.parseInt(shown) > 0);
	}

	@Test
	public void qqPrizeFormChecksTheNumberThenSendsTheExchange() throws Exception {
		MainController.getInstance().setExchangePrizeWareId(wareOfType(4));
		show(26);
		EditText qq = (EditText) activity.findViewById(R.id.exchange_prize_detail_direct_qb_qq);
		qq.setText("1234");
		activity.findViewById(R.id.exchange_prize_detail_sure).performClick();
		assertEquals("请输入正确的QQ号码！", ShadowToast.getTextOfLatestToast());

		qq.setText("12345678");
		activity.findViewById(R.id.exchange_prize_detail_sure).performClick();
		waitFor(() -> MainController.getInstance().getViewStack().getTop().getIdentifier() != 26);
	}

	@Test
	public void composeDialogRefusesAnEmptyCount() throws Exception {
		show(18);
		ListView list = laidOut((ListView) activity.findViewById(R.id.ware_compose_list));
		assertTrue(list.getAdapter().getCount() > 0);
		list.getChildAt(0).findViewById(R.id.warecompose_item_prompt_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.warecompose_times)).setText("");
		dialog.findViewById(R.id.warecompose_result_msg_btn_OK).performClick();
		assertEquals("合成数量不能为空, 请输入合成数量！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawMoneyShowsWhatMayBeDrawnAndDrawsIt() throws Exception {
		show(45);
		waitFor(() -> activity.findViewById(R.id.draw_money_layout).isShown());
		String all = ((TextView) activity.findViewById(R.id.draw_money_view_all)).getText().toString();
		assertTrue(all.endsWith("金币"));
		assertTrue(!"0金币".equals(all));
		activity.findViewById(R.id.draw_money_view_draw_btn).performClick();
		waitFor(() -> "0金币".contentEquals(((TextView) activity.findViewById(R.id.draw_money_view_all)).getText()));
	}
}
