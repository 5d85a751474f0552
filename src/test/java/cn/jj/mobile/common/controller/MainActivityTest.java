package cn.jj.mobile.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.MainMenuActivity;
import cn.jj.mobile.games.view.JJFYSelectGameView;
import cn.jj.mobile.games.view.LoginInputView;

import com.mivinix.www.ddz.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private Object shown() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTheGameChoiceWithItsTwoChoices() {
		assertTrue(shown() instanceof JJFYSelectGameView);
		assertTrue(activity.findViewById(R.id.jj_fy_select_game_jj_btn).isShown());
		assertTrue(activity.findViewById(R.id.jj_fy_select_game_fy_btn).isShown());
	}

	@Test
	public void theTwoChoicesOpenTheHomeScreenAndTheStandAloneGame() {
		activity.findViewById(R.id.jj_fy_select_game_fy_btn).performClick();
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.jj_fy_select_game_jj_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown() instanceof LoginInputView);
	}

	@Test
	public void backOnTheGameChoiceEndsTheApp() {
		try {
			activity.onBackPressed();
			fail("the app did not exit");
		} catch (SecurityException processEnd) {
			// TestLordApplication: the app's System.exit
		}
		assertTrue(activity.isFinishing());
	}
}
