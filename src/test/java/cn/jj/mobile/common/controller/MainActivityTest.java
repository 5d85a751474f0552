package cn.jj.mobile.common.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.jj.mobile.games.view.JJFYSelectGameView;

import com.mivinix.www.ddz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheGameChoiceWithItsTwoChoices() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.findViewById(R.id.jj_fy_select_game_jj_btn).isShown());
		assertTrue(activity.findViewById(R.id.jj_fy_select_game_fy_btn).isShown());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof JJFYSelectGameView);
	}
}
