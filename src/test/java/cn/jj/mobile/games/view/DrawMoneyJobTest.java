package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.JJService;
import cn.jj.service.events.JJRemoteEvent;
import cn.jj.service.events.lobby.DrawMoneyEvent;
import cn.jj.service.events.lobby.InquiryDrawMoneyEvent;

import com.mivinix.www.ddz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Draw money (45): the service's answers show what may be drawn, and a draw empties it. */
@RunWith(RobolectricTestRunner.class)
public class DrawMoneyJobTest {

	@Test
	public void inquiryShowsTheAmountsAndADrawEmptiesThem() {
		PackageInfo pkg = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		pkg.signatures = new Signature[] { new Signature("00") };
		JJService service = Robolectric.buildService(JJService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), JJService.class), service.onBind(new Intent()));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		MainController.getInstance().askChangeView(45);
		shadowOf(Looper.getMainLooper()).idle();

		InquiryDrawMoneyEvent inquiry = new InquiryDrawMoneyEvent();
		inquiry.setSuccess(true);
		inquiry.setGold(100);
		inquiry.setAchieve(50);
		inquiry.setOnline(30);
		inquiry.setAll(180);
		MainController.getInstance().callback.onEvent(new JJRemoteEvent(inquiry));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("180金币", ((TextView) activity.findViewById(R.id.draw_money_view_all)).getText().toString());
		View draw = activity.findViewById(R.id.draw_money_view_draw_btn);
		assertEquals(View.VISIBLE, draw.getVisibility());

		draw.performClick();
		assertEquals(View.GONE, draw.getVisibility());
		DrawMoneyEvent done = new DrawMoneyEvent();
		done.setSuccess(true);
		done.setAll(180);
		MainController.getInstance().callback.onEvent(new JJRemoteEvent(done));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0金币", ((TextView) activity.findViewById(R.id.draw_money_view_all)).getText().toString());
	}
}
