/*
 * Drives the charge-centre view through the app's controller in a Robolectric activity and checks
 * which channel tiles it shows and where a click on them leads. open sets the shared pay-config
 * bit mask and the SIM operator, asks the controller for view 16 and drains the main looper; tiles
 * then reads the six tile slots in layout order. The pay type read in start is written back after
 * every test, because the pay config is a singleton that outlives a single test. Each view change
 * is followed by idle, so assertions see the new top of the view stack.
 */
package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.data.config.PayConfig;

import com.mivinix.www.ddz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The charge centre (16) shows the channels the pay config allows and opens their price lists. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCentreTest {

	/**
	 * Single-bit channel masks that are combined with |; for instance ALIPAY | SZF_CMCC | OTHER |
	 * UMPAY_EBANK is 0x4 | 0x40 | 0x2000 | 0x800 = 0x2844.
	 */
	private static final int ALIPAY = 0x4, SZF_CMCC = 0x40, UMPAY_EBANK = 0x800, TELECOM = 0x1000, OTHER = 0x2000;
	/**
	 * Tile containers paired by index with the title views in TITLES, so TILES[i] and TITLES[i]
	 * must stay in the same order.
	 */
	private static final int[] TILES = { R.id.charge_btn_layout_1, R.id.charge_btn_layout_2, R.id.charge_btn_layout_3,
			R.id.charge_btn_layout_4, R.id.charge_btn_layout_5, R.id.charge_btn_layout_6 };
	private static final int[] TITLES = { R.id.charge_btn_layout_tv_1, R.id.charge_btn_layout_tv_2,
			R.id.charge_btn_layout_tv_3, R.id.charge_btn_layout_tv_4, R.id.charge_btn_layout_tv_5,
			R.id.charge_btn_layout_tv_6 };

	private MainActivity activity;

	private int m_nPayType;

	/** The pay config is shared by all tests: it gets its channels back. */
	@After
	public void restorePayConfig() {
		PayConfig.getInstance().setPayType(m_nPayType);
	}

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle();
		// Read only after the activity is set up and idled, so the value saved is the one in place
		// once the app has started.
		m_nPayType = PayConfig.getInstance().getType();
	}

	private void idle() {
		// Runs the tasks queued on the paused main looper, so a change asked of the controller
		// shows before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void open(int payType, String simOperator) {
		PayConfig.getInstance().setPayType(payType);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(simOperator);
		// The pay type and the SIM operator are both set before the view is asked for, so they are
		// in place when it is built.
		MainController.getInstance().askChangeView(16);
		idle();
	}

	private String tiles() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < TILES.length; i++) {
			// Hidden tiles are skipped, and each visible one adds its title and a ';'. Four
			// visible tiles give four entries, and none gives an empty string.
			if (activity.findViewById(TILES[i]).getVisibility() == View.VISIBLE) {
				sb.append(((TextView) activity.findViewById(TITLES[i])).getText()).append(';');
			}
		}
		return sb.toString();
	}

	@Test
	public void tilesFollowThePayConfigAndOpenTheirPriceLists() {
		open(ALIPAY | SZF_CMCC | OTHER | UMPAY_EBANK, "");
		assertEquals("支付宝;银行卡充值;神州行充值卡;其他充值;", tiles());

		activity.findViewById(R.id.charge_btn_layout_3).performClick();
		idle();
		// The identifier on top of the view stack after the click tells which screen the tile
		// opened.
		assertEquals(63, MainController.getInstance().getViewStack().getTop().getIdentifier());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.charge_list_type_list).getVisibility());
	}

	@Test
	public void aTelecomSimPutsTheSmsChannelFirst() {
		open(TELECOM | ALIPAY, "46003");
		assertEquals("短信充值;支付宝;", tiles());

		activity.findViewById(R.id.charge_btn_layout_1).performClick();
		idle();
		assertEquals(62, MainController.getInstance().getViewStack().getTop().getIdentifier());
	}

	@Test
	public void cmccExitShowsItsAnswersAndYesOffersTheSite() {
		MainController.getInstance().askChangeView(43);
		idle();
		Button yes = (Button) activity.findViewById(R.id.cm_exit_sure_btn_yes);
		// the answer's word fits inside its button
		assertTrue(yes.getHeight() - yes.getTotalPaddingTop() - yes.getTotalPaddingBottom() >= yes.getTextSize());
		yes.performClick();
		assertTrue(activity.findViewById(R.id.cm_exit_final).isShown());
	}

	@Test
	public void theContactButtonOpensTheContactPage() {
		open(ALIPAY, "");
		activity.findViewById(R.id.charge_contact_us_btn).performClick();
		idle();
		assertEquals(67, MainController.getInstance().getViewStack().getTop().getIdentifier());
	}
}
