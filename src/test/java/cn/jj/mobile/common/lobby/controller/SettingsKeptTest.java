/*
 * Checks that changes to two settings check boxes outlast the activity. A first MainActivity flips
 * background sound and match prompt and is then torn down. A second activity built in the same
 * test must show the flipped values.
 */
package cn.jj.mobile.common.lobby.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;

import com.mivinix.www.ddz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settings (view 11) changed by the user are shown again after the app is started anew. */
@RunWith(RobolectricTestRunner.class)
public class SettingsKeptTest {

	private CheckBox openSettings(MainActivity activity, int id) {
		// Idling after the view change lets view 11 be inflated before the check box is looked up.
		MainController.getInstance().askChangeView(11);
		shadowOf(Looper.getMainLooper()).idle();
		return (CheckBox) activity.findViewById(id);
	}

	/** The check box is on the screen with its own label beside it. */
	private void assertShownWithLabel(CheckBox box, String label) {
		assertTrue(box.getGlobalVisibleRect(new Rect()));
		// The label is taken as the second child of the check box's parent.
		assertEquals(label, ((TextView) ((ViewGroup) box.getParent()).getChildAt(1)).getText().toString());
	}

	@Test
	public void turnedOffBackgroundSoundAndMatchPromptStayOff() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
		shadowOf(Looper.getMainLooper()).idle();
		CheckBox bgSound = openSettings(first.get(), R.id.setting_bg_sound_chb);
		// Each expected value is the opposite of what the box showed, so the test holds whatever
		// the starting setting is.
		boolean bg = !bgSound.isChecked();
		bgSound.performClick();
		CheckBox prompt = (CheckBox) first.get().findViewById(R.id.setting_match_prompt_chb);
		assertShownWithLabel(bgSound, "背景音乐");
		assertShownWithLabel(prompt, "比赛推荐提示");
		boolean pr = !prompt.isChecked();
		prompt.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first activity runs through pause, stop and destroy before the second is built, as
		// when the app is closed.
		first.pause().stop().destroy();

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(bg, openSettings(second, R.id.setting_bg_sound_chb).isChecked());
		assertEquals(pr, ((CheckBox) second.findViewById(R.id.setting_match_prompt_chb)).isChecked());
	}
}
