/*
 * Checks the input rules of the exchange form, view 26, by typing into its fields and reading the
 * toast each submit raises. start gives the package a signature, builds the app's service and
 * registers its binder for bindService before the activity starts, so the app finds the service
 * when it binds. openForm stores a ware for the prize type and points the controller at that
 * ware's id before asking for view 26, so the form is built for it.
 */
package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.JJService;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.model.WareInfo;

import com.mivinix.www.ddz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks of the prize exchange forms (26), one form per prize type. */
@RunWith(RobolectricTestRunner.class)
public class ExchangePrizeFormTest {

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
	}

	private void openForm(int prizeType) {
		WareInfo info = new WareInfo();
		// Ware ids are 900 plus the prize type, so type 3 gives ware 903, whose name ends in 3.
		// The same id goes to the controller below.
		info.setWareId(900 + prizeType);
		info.setWareName("奖品" + prizeType);
		info.setExchangePrizeType(prizeType);
		info.setExchangePrizeDes("说明");
		DataAdapter.getInstance().putWareInfo(info);
		MainController.getInstance().setExchangePrizeWareId(900 + prizeType);
		MainController.getInstance().askChangeView(26);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private String submit() {
		activity.findViewById(R.id.exchange_prize_detail_sure).performClick();
		// Returns the text of the latest toast shown so far. If this click raised no toast, that
		// text can come from an earlier submit.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mobileFormWantsTwoEqualElevenDigitNumbersThenAsksToCheck() {
		openForm(1);
		type(R.id.exchange_prize_detail_mobile, "1380013800");
		type(R.id.exchange_prize_detail_mobile_verify, "1380013800");
		// Ten equal digits get the number error. The next step, eleven digits that differ between
		// the two fields, gets the mismatch error.
		assertEquals("请输入正确的手机号码！", submit());
		type(R.id.exchange_prize_detail_mobile, "13800138000");
		type(R.id.exchange_prize_detail_mobile_verify, "13800138001");
		assertEquals("两次输入的手机号不同，请重新输入！", submit());
		type(R.id.exchange_prize_detail_mobile_verify, "13800138000");
		// With two equal eleven-digit numbers, the check is on a showing dialog rather than on a
		// toast.
		submit();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void remitFormWantsEveryFieldAndABank() {
		openForm(3);
		type(R.id.exchange_prize_detail_remit_bankname, "张三");
		type(R.id.exchange_prize_detail_remit_idcard, "110101199001011234");
		type(R.id.exchange_prize_detail_remit_bankdes, "北京支行");
		type(R.id.exchange_prize_detail_remit_banknum, "6222000011112222");
		type(R.id.exchange_prize_detail_remit_address, "北京");
		// Every field but the card-number check is filled, which gets the incomplete-information
		// toast. Filling that field moves the failure on to the bank that was never chosen.
		assertEquals("请输入完整信息！", submit());
		type(R.id.exchange_prize_detail_remit_banknum_verify, "6222000011112222");
		assertEquals("请选择开户行！", submit());
	}

	@Test
	public void qqFormWantsFiveToTenDigits() {
		openForm(4);
		type(R.id.exchange_prize_detail_direct_qb_qq, "1234");
		// Four digits and eleven digits are both refused.
		assertEquals("请输入正确的QQ号码！", submit());
		type(R.id.exchange_prize_detail_direct_qb_qq, "12345678901");
		assertEquals("请输入正确的QQ号码！", submit());
	}
}
