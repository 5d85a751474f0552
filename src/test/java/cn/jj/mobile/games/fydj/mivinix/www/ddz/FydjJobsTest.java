/*
 * Runs the stand-alone game's activities under Robolectric: the main menu, the scene choice, a
 * full hand against the computer and saving progress across a restart. Settings is static and
 * shared by the tests, so each test starts from the fresh player written by newPlayer. tap turns
 * design-space points into touches on the render view. startGame loads the assets on the test
 * thread before it builds a GameScreen. Reflection reads the screen's World, whose fields drive a
 * loop that plays the user's turns by button kinds until the game is over.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.AssetLoaderTask;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.GameScreen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.LoadingScreen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.MenuScreen;

import com.mivinix.www.ddz.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The stand-alone game's jobs: menu, scene choice, a hand against the computer, saved progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FydjJobsTest {

	@Before
	public void newPlayer() {
		// A fresh player: 200 gold, level 1, no experience, no wins or losses, and sound on.
		Settings.score = 200;
		Settings.level = 1;
		Settings.exp = 0;
		Settings.winTimes = Settings.loseTimes = 0;
		Settings.lastNoGoldTime = 0;
		// The sound is toggled only when it is off, so every test starts with it enabled.
		if (!Settings.getSoundEnabled())
			Settings.toggleSound();
		// an installed app is always signed; Game reads the signature
		android.content.Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("00") };
		// the device's media engine knows every track as a one-second sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** A tap at a point of the 1024x768 design space on the game's render view. */
	private static void tap(Game game, int x, int y) {
		// The content's first child may be a wrapper group, and in that case its own first child
		// is the view that gets the touches.
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		if (view instanceof ViewGroup)
			view = ((ViewGroup) view).getChildAt(0);
		// The scale is the smaller of the width and height ratios. On an 800x480 window it would
		// be min(0.78125, 0.625) = 0.625, so (55, 355) lands at (34.375, 221.875).
		float scale = Math.min(GameConstants.WINDOW_WIDTH / 1024f, GameConstants.WINDOW_HEIGHT / 768f);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
		// One frame of update lets the current screen act on the tap before the caller checks the
		// result.
		game.getCurrentScreen().update(0.1f);
	}

	@Test
	public void theMenuTogglesMusicAndStartsTheSceneChoice() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		assertEquals(Screen.MAIN_MENU, menu.getCurrentScreen().getScreenType());

		// This point toggles the sound, which newPlayer had turned on.
		tap(menu, 55, 355);
		assertFalse(Settings.getSoundEnabled());

		// The icon is centred in the 1024 width plus horizontalDiffer, and the start button sits
		// 335 past its left edge. The tap goes to the button's horizontal middle at y 650.
		int iconX = (menu.getGraphics().horizontalDiffer + 1024 - Assets.menuIcon.getRawWidth()) / 2;
		tap(menu, iconX + 335 + Assets.menuButtonStart.getRawWidth() / 2, 650);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ChooseSceneActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void rateOnADeviceWithoutAStoreAppLeavesTheMenuRunning() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// With checkActivities on, starting an intent that no activity resolves throws. The menu
		// is expected to handle that and start nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		((MenuScreen) menu.getCurrentScreen()).performAction(new Button(null, null, null, null, 2, 0, 0, true));
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void theSceneChoiceRefusesWithoutGoldOrLevelAndStartsTheGame() {
		ChooseSceneActivity choose = Robolectric.buildActivity(ChooseSceneActivity.class).setup().get();
		// The gallery of scenes is the second child of the layout.
		ViewGroup content = (ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
		Gallery gallery = (Gallery) content.getChildAt(1);

		// With no gold even the classic scene is refused with the no-gold message.
		Settings.score = 0;
		gallery.performItemClick(null, ChooseSceneActivity.SCENE_CLASSIC, 0);
		assertEquals(choose.getString(R.string.noGold), message());

		// 100 gold is enough for classic, but at level 1 the Halloween scene is refused with the
		// no-permission message and nothing starts.
		Settings.score = 100;
		gallery.performItemClick(null, ChooseSceneActivity.SCENE_HALLOWEEN, 1);
		assertEquals(choose.getString(R.string.noPermission), message());
		assertEquals(null, shadowOf(choose).getNextStartedActivity());

		gallery.performItemClick(null, ChooseSceneActivity.SCENE_CLASSIC, 0);
		Intent game = shadowOf(choose).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The started game carries the multiple 2.
		assertEquals(2, game.getIntExtra(ChooseSceneActivity.MULTIPLE_TAG, 0));
	}

	private static String message() {
		// The dialog is dismissed so that the next call reads a newer one.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String text = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return text;
	}

	private static GameScreen startGame(ActivityController<GameActivity> controller) {
		GameActivity game = controller.setup().get();
		LoadingScreen loading = (LoadingScreen) game.getCurrentScreen();
		// The loader runs on the test thread, so the assets are ready before the GameScreen is
		// built.
		new AssetLoaderTask(loading).run();
		game.setScreen(new GameScreen(game, 2));
		return (GameScreen) game.getCurrentScreen();
	}

	private static World world(GameScreen screen) throws Exception {
		// mWorld is private, so reflection reads it.
		Field f = GameScreen.class.getDeclaredField("mWorld");
		f.setAccessible(true);
		return (World) f.get(screen);
	}

	private static void press(GameScreen screen, int kind) {
		// Only kind matters to these tests: 3 bids, 7 plays the picked cards, 6 asks for tips, 9
		// continues, and 10 opens the card counter.
		screen.performAction(new Button(null, null, null, null, kind, 0, 0, true));
	}

	@Test
	public void aHandAgainstTheComputerEndsWithTheScoreAndContinuesOrExits() throws Exception {
		// Scene 0 at multiple 2.
		Intent intent = new Intent().putExtra(ChooseSceneActivity.SCENE_TAG, 0).putExtra(ChooseSceneActivity.MULTIPLE_TAG, 2);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent);
		GameScreen screen = startGame(controller);
		World world = world(screen);
		Player m = world.playerM;
		boolean triedWrongCards = false;

		// The 5000-frame limit stops a stuck hand; the GameOver assertion after the loop then
		// fails instead of hanging.
		for (int frame = 0; frame < 5000 && screen.state != GameScreen.GameState.GameOver; frame++) {
			// The player bids only while the calling phase is not already moving on.
			if (world.playersTurn() && world.status == World.Status.Calling && world.nextStatus == World.Status.Calling) {
				press(screen, 3);
			} else if (world.playersTurn() && world.status == World.Status.Playing) {
				if (!triedWrongCards) {
					// the highest and the lowest card are no type: refused, the hand stays
					int n = m.leftCards.getCount();
					((Card) m.leftCards.get(0)).isPicked = true;
					((Card) m.leftCards.get(n - 1)).isPicked = true;
					// Playing the first and the last card together is refused, and the hand keeps
					// its size.
					press(screen, 7);
					assertTrue(world.pickedTheWrongCards);
					assertEquals(n, m.leftCards.getCount());
					press(screen, 5);
					press(screen, 10); // the card counter opens
					triedWrongCards = true;
				}
				press(screen, 6); // tips: picks a set that may be played, or passes
				if (world.playersTurn())
					press(screen, 7);
				// After acting, either the turn has passed or the player's hand is empty.
				assertTrue(!world.playersTurn() || m.leftCards.getCount() == 0);
			}
			// Each frame advances half a second, which lets the computer players act.
			screen.update(0.5f);
			screen.present(0.5f);
		}
		assertEquals(GameScreen.GameState.GameOver, screen.state);
		assertEquals(1, Settings.winTimes + Settings.loseTimes);
		// The base stake is highestGrade × 2 × (zhaNum + 1), doubled on a spring or anti-spring.
		// Grade 3 with one bomb and no spring gives 3 × 2 × 2 = 12, so the gold must move by 12 or
		// 24, or the score has run down to 0.
		int base = world.highestGrade * 2 * (world.zhaNum + 1) * (world.spring || world.antiSpring ? 2 : 1);
		long won = Settings.score - 200;
		assertTrue(Math.abs(won) == base || Math.abs(won) == 2 * base || Settings.score == 0);
		// A win is recorded exactly when the gold went up.
		assertEquals(Settings.winTimes == 1, won > 0);

		// Continuing deals a new hand of 17 and sets the state back to Running.
		press(screen, 9);
		assertEquals(GameScreen.GameState.Running, screen.state);
		assertEquals(17, m.leftCards.getCount());

		GameActivity game = controller.get();
		// The back key asks for confirmation under the exit-game title. Confirming and then idling
		// the main looper finishes the activity.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(R.string.exit_game_screen), shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aRoundWithoutBidsIsDealtAgainWithItsToast() throws Exception {
		// No scene extra is given, only the multiple.
		Intent intent = new Intent().putExtra(ChooseSceneActivity.MULTIPLE_TAG, 2);
		GameScreen screen = startGame(Robolectric.buildActivity(GameActivity.class, intent));
		World world = world(screen);
		// All three seats bid 0.
		world.call(0);
		world.call(0);
		world.call(0);
		screen.update(0.1f);
		// Idling the looper lets the no-one-calls toast be shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noOneCalls), ShadowToast.getTextOfLatestToast());
		// Five seconds of frames are enough for the redeal, which clears the flag and deals 17
		// cards again.
		for (int i = 0; i < 10; i++)
			screen.update(0.5f);
		assertFalse(world.noOneCalls);
		assertEquals(17, world.playerM.leftCards.getCount());
	}

	@Test
	public void theProgressIsSavedAndReadBackAfterARestart() {
		ActivityController<MainMenuActivity> first = Robolectric.buildActivity(MainMenuActivity.class).setup();
		Settings.score = 345;
		Settings.level = 4;
		Settings.exp = 7;
		Settings.winTimes = 5;
		Settings.loseTimes = 6;
		// Pausing, stopping and destroying the first menu saves the progress.
		first.pause().stop().destroy();

		// The statics are zeroed, so the values checked next can only come from what was saved.
		Settings.score = Settings.level = Settings.exp = Settings.winTimes = Settings.loseTimes = 0;
		// Setting up a new menu reads the saved progress back.
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		assertEquals(345, Settings.score);
		assertEquals(4, Settings.level);
		assertEquals(7, Settings.exp);
		assertEquals(5, Settings.winTimes);
		assertEquals(6, Settings.loseTimes);
	}
}
