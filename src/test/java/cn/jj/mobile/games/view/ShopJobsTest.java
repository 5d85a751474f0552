package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.JJService;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.model.WareInfo;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The bag (17) and the prize centre (25) with the wares the user holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	private MainActivity activity;

	@Before
	public void start() {
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		JJService service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ware(901, "话费券", "可兑换话费", 6, 2);
		ware(902, "合成石", "可在合成炉合成", 0, 3);
	}

	/** The wares are shared by all tests: they go again. */
	@After
	public void dropWares() {
		UserData.getInstance().removeWare(901, 1);
		UserData.getInstance().removeWare(902, 1);
	}

	private static void ware(int id, String name, String explain, int prizeType, int count) {
		WareInfo info = new WareInfo();
		info.setWareId(id);
		info.setWareName(name);
		info.setWareExplain(explain);
		info.setExchangePrizeType(prizeType);
		info.setExchangePrizeDes(explain);
		DataAdapter.getInstance().putWareInfo(info);
		UserData.getInstance().addWare(id, 1, count);
	}

	private ListView shown(int viewId, int listId) {
		MainController.getInstance().askChangeView(viewId);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(listId);
		list.measure(0, 0);
		list.layout(0, 0, 800, 480);
		return list;
	}

	private View row(ListView list, String name, int nameId) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = (TextView) list.getChildAt(i).findViewById(nameId);
			if (tv != null && name.contentEquals(tv.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void bagListsTheWaresAndTellsOfOne() {
		ListView list = shown(17, R.id.inventory_ware_list);
		assertEquals(2, list.getAdapter().getCount());
		View stone = row(list, "合成石", R.id.ware_item_name);
		assertEquals("3", ((TextView) stone.findViewById(R.id.ware_item_num)).getText().toString());
		assertEquals(View.INVISIBLE, stone.findViewById(R.id.ware_item_exchange_prize).getVisibility());
		assertEquals(View.VISIBLE, row(list, "话费券", R.id.ware_item_name)
				.findViewById(R.id.ware_item_exchange_prize).getVisibility());

		stone.findViewById(R.id.ware_item_prompt_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertEquals("可在合成炉合成", ((TextView) intro.findViewById(R.id.ware_info_content_text)).getText().toString());
	}

	@Test
	public void prizeCentreListsThePrizesHeldAndOffersTheirExchange() {
		shown(25, R.id.exchange_prize_list);
		activity.findViewById(R.id.btn_my_exchange_prize).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView mine = (ListView) activity.findViewById(R.id.my_exchange_prize_list);
		mine.measure(0, 0);
		mine.layout(0, 0, 800, 480);
		View prize = row(mine, "话费券", R.id.exchange_prize_item_name);
		assertEquals("2", ((TextView) prize.findViewById(R.id.exchange_prize_item_num)).getText().toString());

		prize.findViewById(R.id.exchange_prize_item_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
