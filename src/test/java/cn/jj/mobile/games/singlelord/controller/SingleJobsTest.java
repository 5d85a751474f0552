package cn.jj.mobile.games.singlelord.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.singlelord.game.view.SinglePlay;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The single-player jobs as a new user does them from view 300, through the real controllers,
 * SingleServer and SingleCardManager. Match 3 is the 24-player knockout of the asset configs.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleJobsTest {

	private MainActivity activity;
	private MainController mc;
	/** The frame drawn once the hand was dealt, before the bidding. */
	private Bitmap dealt;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		mc = MainController.getInstance();
		idle(0);
		mc.askChangeView(300);
		idle(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	private SingleLobbyViewController lobby() {
		return (SingleLobbyViewController) mc.getViewStack().get(300);
	}

	private SingleGameViewController game() {
		return (SingleGameViewController) mc.getViewStack().get(301);
	}

	private SingleLordData ld() {
		return SingleServer.getInstance().getGameData();
	}

	private SingleMatchData md() {
		return SingleServer.getInstance().getMatchData();
	}

	private static List values(Integer... v) {
		return new ArrayList(Arrays.asList(v));
	}

	private List cardsOf(int seat, int value, int count) {
		List out = new ArrayList();
		for (Object o : ld().getCardData().getPlayerCards(seat)) {
			Card c = new Card("");
			c.setOriginal((Integer) o);
			if (c.getValue() == value && out.size() < count) {
				out.add(o);
			}
		}
		return out;
	}

	private boolean play(List cards) {
		HashMap map = new HashMap();
		map.put("cards", cards);
		map.put("over", "false");
		return game().onFunction(7, map);
	}

	/** Signs up for the knockout and shows the table, as the surface's creation does on a device. */
	private void signUp() {
		lobby().onSignup(3);
		idle(0);
		SurfaceView play = game().m_PlayView;
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Rect getSurfaceFrame() {
				return new Rect(0, 0, 800, 480);
			}
		};
		for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(shadowOf(play).getFakeSurfaceHolder().getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		idle(0);
	}

	/** Signs up, sets the hands, lets a frame draw them and opens the bidding, which self starts. */
	private void signUpAndDeal(List self, List pre, List next) {
		signUp();
		ld().getCardData().createTestCards(self, pre, next);
		game().m_PlayView.initData();
		// a frame draws the dealt hand
		idle(100);
		dealt = game().m_PlayView.tmpBitmap.copy(Bitmap.Config.ARGB_8888, false);
		game().onFunction(15);
	}

	@Test
	public void theLobbyShowsTheMatchListGoldAndLevel() {
		assertEquals("1000", ((TextView) activity.findViewById(R.id.single_lobby_gold_num)).getText().toString());
		assertEquals("1", ((TextView) activity.findViewById(R.id.single_lobby_level)).getText().toString());
		TextView first = (TextView) activity.findViewById(R.id.singlelobby_match_item_name_1);
		assertNotNull(first);
		assertEquals("经验赛", first.getText().toString());
		// the slot's award line shows within it
		TextView award = (TextView) activity.findViewById(R.id.singlelobby_match_item_status_1);
		assertEquals("第一局-第十局 20铜板+10经验", award.getText().toString());
		assertTrue(award.getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void signingUpPaysTheFeeAndDealsAHand() {
		signUp();
		assertNotNull(game());
		assertEquals(900, SingleUserInfo.getInstance().getCopper());
		assertEquals(17, ld().getCardData().getPlayerSelfCards().size());
		assertEquals(17, ld().getCardData().getPlayerPreCards().size());
		assertEquals(3, ld().getCardData().getBottomCards().size());
		assertEquals(1, ld().getState());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theRobotsBidByTheirHandsWeight() {
		// the next seat weighs 3 aces = 6 and could bid only 1, not above the 1 called, so passes;
		// the previous seat weighs 4+5+3+3 > 10 and bids 3
		signUpAndDeal(values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 3, 4, 5, 6, 7, 8),
				values(16, 17, 15, 15, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 9, 10),
				values(3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12, 12, 13, 13, 14, 14, 14));
		assertEquals(2, ld().getState());
		// the next frame draws the call bar's four buttons where the dealt hand showed none
		idle(100);
		for (String b : new String[] {"One", "Two", "Three", "No"}) {
			Rect r = OnlineHand.layer(game().m_PlayView, "CallScore").getChildByTag("CallScore_" + b + "_Score").getBound();
			assertNotEquals(b, dealt.getPixel(r.left + 2, r.centerY()), game().m_PlayView.tmpBitmap.getPixel(r.left + 2, r.centerY()));
		}
		game().onFunction(11);
		idle(1500);
		idle(1500);
		idle(1000);
		assertEquals(0, ld().getLordSeat());
		assertEquals(3, ld().getCallScore());
		assertEquals(4, ld().getState());
		assertEquals(17 + ld().getCardData().getBottomCards().size(), ld().getCardData().getPlayerPreCards().size());
	}

	@Test
	public void aPlayThatDoesNotBeatIsRefusedAndTheRobotsAnswer() {
		signUpAndDeal(values(3, 5, 9, 9, 10, 11, 12, 13, 14, 14, 4, 6, 7, 8, 12, 13, 8),
				values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 3, 4, 5),
				values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 15, 17, 6, 7, 10));
		game().onFunction(13);
		idle(1000);
		assertEquals(1, ld().getLordSeat());
		assertFalse(ld().canPass());
		assertFalse(game().onFunction(6));
		// leading, the hint raises a play
		assertTrue(((SinglePlay) game().m_PlayView).prompt());

		int held = ld().getCardData().getPlayerSelfCards().size();
		List wrong = new ArrayList(cardsOf(1, 3, 1));
		wrong.addAll(cardsOf(1, 5, 1));
		assertFalse(play(wrong));
		assertEquals(held, ld().getCardData().getPlayerSelfCards().size());

		assertTrue(play(cardsOf(1, 9, 2)));
		assertEquals(held - 2, ld().getCardData().getPlayerSelfCards().size());
		idle(1000);
		idle(1000);
		// both robots have answered: the next one beat the pair with its pair of twos, the
		// previous one passed
		assertEquals(ld().getSelfSeat(), ld().getNextOperaterSeat());
		assertEquals(15, ld().getCardData().getPlayerNextCards().size());
		assertEquals(17, ld().getCardData().getPlayerPreCards().size());
		// nothing in the hand beats a pair of twos: the hint finds nothing and the pass is taken
		assertTrue(ld().canPass());
		assertFalse(((SinglePlay) game().m_PlayView).prompt());
		assertTrue(game().onFunction(6));
	}

	@Test
	public void theHandEndsSettledAndTheKnockoutGoesOn() {
		signUpAndDeal(values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 4, 5, 6, 7, 8),
				values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 3, 9, 10),
				values(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 15, 17, 11, 12, 13));
		game().onFunction(13);
		idle(1000);
		// the farmers have each played a hand (no spring); the lord is down to one card and plays it
		ld().addHandCount(0);
		ld().addHandCount(2);
		List all = new ArrayList(ld().getCardData().getPlayerSelfCards());
		ld().getCardData().delCard(all.subList(1, all.size()), 1);
		int before = md().getUserPlayer().getPlayerScore();
		assertTrue(play(new ArrayList(ld().getCardData().getPlayerSelfCards())));
		assertEquals(8, ld().getState());
		// base 10 x multiple 1 x call 3, twice for the lord
		assertEquals(before + 60, md().getUserPlayer().getPlayerScore());
		idle(500);
		idle(5000);
		assertEquals(1, ld().getState());
		assertEquals(17, ld().getCardData().getPlayerSelfCards().size());
	}

	@Test
	public void thePersonalCentreAndTheAchievementsShowWhatWasEarned() {
		SingleUserInfo.getInstance().addExperience(250);
		mc.askChangeView(302);
		idle(0);
		assertEquals("1000", ((TextView) activity.findViewById(R.id.pcenter_copper)).getText().toString());
		assertEquals("2", ((TextView) activity.findViewById(R.id.pcenter_level)).getText().toString());
		mc.askReturnUpper();
		mc.askChangeView(303);
		idle(0);
		GridView grid = (GridView) activity.findViewById(R.id.achievementlist);
		assertTrue(grid.getAdapter().getCount() > 20);
	}

	@Test
	public void aNicknameWithAnAmpersandKeepsTheSavedProgress() {
		SingleUserInfo user = SingleUserInfo.getInstance();
		user.setNickName("Tom & Jerry");
		user.addCopper(5);
		user.setNickName("");
		user.init(activity);
		assertEquals("Tom & Jerry", user.getNickName());
		assertEquals(1005, user.getCopper());
	}

	@Test
	public void leavingSavesTheRaceAndTheLobbyLoadsItBack() {
		signUp();
		ld().setState(4);
		ld().setLordSeat(2);
		ld().setMultiple(2);
		List self = new ArrayList(ld().getCardData().getPlayerSelfCards());
		game().singleClose();
		idle(0);
		assertTrue(SingleSaveManager.getInstance().hasRaceSave(activity));

		SingleServer.getInstance().setGameData(null);
		lobby().load();
		idle(0);
		assertEquals(2, ld().getLordSeat());
		assertEquals(2, ld().getMultiple());
		assertEquals(self, ld().getCardData().getPlayerSelfCards());
		assertNotNull(game());
	}
}
