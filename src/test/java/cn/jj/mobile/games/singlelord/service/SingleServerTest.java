/*
 * Settles whole hands through SingleServer for each match format, with the match configs from the
 * assets. deal() installs a fresh SingleMatchData and SingleLordData for a match id, with fixed
 * hands, lord seat and call score, in state 4. playAll() then sends a SingleTakeOutCardReq that
 * empties one seat's hand, so the server ends and settles that hand at once. Hand counts added
 * with addHandCount before the play decide spring. The race save and the parsing of an indented
 * match config are checked on their own.
 */
package cn.jj.mobile.games.singlelord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.singlelord.event.SingleTakeOutCardReq;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayer;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SingleServer's settlement of a hand (doResult) and how each match format goes on, with the
 * match configs from the assets; and the race save.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleServerTest {

	/**
	 * The activity context from setUp; server init, the race save and the config loading all use
	 * it.
	 */
	private Context ctx;
	private SingleServer server;
	/**
	 * Replaced on each deal, and the same objects are handed to the server, so assertions read
	 * what the server changed.
	 */
	private SingleMatchData md;
	private SingleLordData ld;

	@Before
	public void setUp() {
		// the program started as the host starts it: achievements unlocked on the way show their
		// alert over its activity
		ctx = Robolectric.buildActivity(MainActivity.class).setup().get();
		server = SingleServer.getInstance();
		// The server must be initialised with the activity before deal installs any match or hand.
		server.init(ctx);
	}

	/** Starts match id with the given hands; seat lord called score. */
	private void deal(int matchId, int lord, int score, List self, List pre, List next) {
		// Starting a new match on each call lets one test settle a second hand from scratch.
		md = new SingleMatchData();
		md.startMatch(matchId);
		ld = new SingleLordData(matchId);
		ld.getCardData().createTestCards(self, pre, next);
		ld.setLordSeat(lord);
		ld.setCallScore(score);
		// State 4 is the state SingleJobsTest finds once the bidding is over, so the hand is
		// played without dealing or bidding.
		ld.setState(4);
		server.setMatchData(md);
		server.setGameData(ld);
	}

	private static List values(Integer... v) {
		return new ArrayList(Arrays.asList(v));
	}

	/** Seat plays its whole hand (a single card or a pattern), as the controller sends it. */
	private void playAll(int seat, int unitType) {
		// A copy of the seat's whole hand, taken before the request is sent.
		List cards = new ArrayList(ld.getCardData().getPlayerCards(seat));
		SingleTakeOutCardReq req = new SingleTakeOutCardReq();
		req.setPos(seat);
		req.setTakeOutCards(cards);
		// Callers pass 1 for a single card and 4 for the four fives; the count is always the whole
		// hand.
		req.setUnitType(unitType);
		req.setCardCount(cards.size());
		server.reqEvent(req);
	}

	@Test
	public void aLordWinPaysTwiceTheStakeAndSpringDoublesIt() {
		deal(3, 1, 3, values(3), values(4, 5), values(6, 7));
		ld.setMultiple(2);
		// Both farmers are marked as having played a hand, which keeps the lord's win from being a
		// spring.
		ld.addHandCount(0);
		ld.addHandCount(2);
		int before = md.getUserPlayer().getPlayerScore();
		playAll(1, 1);
		// base 10 x multiple 2 x call 3 = 60; the lord takes it from both farmers
		assertEquals(1, ld.getWinSeat());
		assertEquals(120, md.getSelfChip());
		assertEquals(-60, md.getPreChip());
		assertEquals(-60, md.getNextChip());
		assertEquals(before + 120, md.getUserPlayer().getPlayerScore());

		// Same hand with no farmer hands counted: spring doubles the multiple from 2 to 4, so 10 x
		// 4 x 3 = 120 per farmer and 240 to the lord.
		deal(3, 1, 3, values(3), values(4, 5), values(6, 7));
		ld.setMultiple(2);
		playAll(1, 1);
		assertTrue(ld.isSpring());
		assertEquals(4, ld.getMultiple());
		assertEquals(240, md.getSelfChip());
		assertEquals(-120, md.getNextChip());
	}

	@Test
	public void farmersWinTogetherAndABombDoublesTheMultiple() {
		// Lord is seat 0 and called 2; it has played twice, so a farmer win is no spring. Seat 2
		// ends with four fives as unit type 4, which doubles the multiple from 1 to 2 and counts
		// one bomb.
		deal(3, 0, 2, values(8, 9), values(3, 4), values(5, 5, 5, 5));
		ld.addHandCount(0);
		ld.addHandCount(0);
		playAll(2, 4);
		assertEquals(2, ld.getMultiple());
		assertEquals(1, ld.getBomp());
		// base 10 x 2 x 2 = 40
		assertEquals(40, md.getSelfChip());
		assertEquals(40, md.getNextChip());
		assertEquals(-80, md.getPreChip());
	}

	@Test
	public void islandPaysEachHandAndEndsWhenTheUserIsBroke() {
		int copper = SingleUserInfo.getInstance().getCopper();
		// Match 2: the user as lord wins one hand at call 1, which counts one game and adds 20
		// copper.
		deal(2, 1, 1, values(3), values(4, 5), values(6, 7));
		ld.addHandCount(0);
		playAll(1, 1);
		assertEquals(1, md.getIsLandGameCount());
		assertEquals(copper + 20, SingleUserInfo.getInstance().getCopper());
		assertFalse(md.isMatchOver());

		// The user is a farmer against lord seat 0 at call 3; a multiple of 100 makes the loss
		// large enough to take the score to zero or below, which ends the match.
		deal(2, 0, 3, values(3, 4), values(5), values(6, 7));
		ld.setMultiple(100);
		ld.addHandCount(1);
		playAll(0, 1);
		assertTrue(md.getUserPlayer().getPlayerScore() <= 0);
		assertTrue(md.isUserOut());
		assertTrue(md.isMatchOver());
	}

	@Test
	public void knockoutPromotesTheTopThreeWhenFiveAreLeft() {
		deal(3, 1, 3, values(3), values(4, 5), values(6, 7));
		List players = md.getAllPlayer();
		// Removes players from the end of the list until five are left, always keeping the user
		// and the two table seats.
		for (int i = players.size() - 1; i >= 0 && players.size() > 5; i--) {
			SinglePlayer p = (SinglePlayer) players.get(i);
			if (p != md.getUserPlayer() && p != md.getPrePlayer() && p != md.getNextPlayer()) {
				players.remove(i);
			}
		}
		// At 10 x 20 x 3 = 600 from each farmer, the user as lord leads the five, and the top
		// three go on to stage 1.
		ld.setMultiple(20);
		ld.addHandCount(0);
		playAll(1, 1);
		assertFalse(md.isMatchOver());
		assertTrue(md.isPromotion());
		assertEquals(1, md.getCurStage());
		assertEquals(3, md.getTotalPlayers());
		assertEquals(5, md.getCurrentStage().getM_Strategy());
	}

	@Test
	public void knockoutEndsForABrokeUser() {
		deal(3, 0, 3, values(3, 4), values(5), values(6, 7));
		// At 10 x 50 x 3 = 1500 lost, the farmer user is knocked out; achievement 3004 must then
		// be in state 1.
		ld.setMultiple(50);
		ld.addHandCount(1);
		playAll(0, 1);
		assertTrue(md.isUserOut());
		assertTrue(md.isMatchOver());
		assertEquals(1, SingleAchievementManager.getInstance().getAchievement(3004).getState());
	}

	@Test
	public void swissGoesToTheNextRoundAfterItsHandsAndEndsAfterTheLastRound() {
		deal(5, 1, 1, values(3), values(4, 5), values(6, 7));
		ld.setMultiple(20);
		// With the game count set to 2 before the hand, this hand closes round 0: the round count
		// goes to 1 and the game count back to 0.
		md.setGameCount(2);
		ld.addHandCount(0);
		playAll(1, 1);
		assertFalse(md.isMatchOver());
		assertTrue(md.isPromotion());
		assertEquals(1, md.getRoundCount());
		assertEquals(0, md.getGameCount());

		ld.getCardData().createTestCards(values(3), values(4, 5), values(6, 7));
		// resetGame clears the hand, so new cards, the lord seat and the call score are set again
		// before the second round's last hand, which ends the match.
		ld.resetGame();
		ld.setLordSeat(1);
		ld.setCallScore(1);
		ld.addHandCount(0);
		md.setGameCount(2);
		playAll(1, 1);
		assertTrue(md.isMatchOver());
	}

	@Test
	public void theRaceSaveBringsTheMatchAndTheHandBack() {
		deal(3, 2, 2, values(3, 9, 10), values(4, 5), values(6, 7, 8));
		ld.setMultiple(4);
		ld.setCurrentOperaterSeat(0);
		md.setGameCount(4);
		int score = md.getUserPlayer().getPlayerScore();
		SingleSaveManager.getInstance().save(ctx, md, ld);
		assertTrue(SingleSaveManager.getInstance().hasRaceSave(ctx));
		// The live hands are overwritten after saving, so the checks below can only pass on what
		// came from the file.
		ld.getCardData().createTestCards(values(11), values(12), values(13));

		SingleMatchData md2 = new SingleMatchData();
		// Built for match 0, so match id 3 must come from the save.
		SingleLordData ld2 = new SingleLordData(0);
		assertTrue(SingleSaveManager.getInstance().load(ctx, md2, ld2));
		assertEquals(3, md2.getCurrMatchId());
		assertEquals(4, md2.getGameCount());
		assertEquals(md.getTotalPlayers(), md2.getTotalPlayers());
		assertEquals(score, md2.getUserPlayer().getPlayerScore());
		assertEquals(2, ld2.getLordSeat());
		assertEquals(4, ld2.getMultiple());
		assertEquals(0, ld2.getCurrentOperaterSeat());
		Card c = new Card("");
		c.setOriginal((Integer) ld2.getCardData().getPlayerCards(1).get(1));
		assertEquals(3, ld2.getCardData().getPlayerCards(1).size());
		// Seat 1 was dealt 3, 9 and 10; index 1 holding 9 shows the order survives the save.
		assertEquals(9, c.getValue());
	}

	@Test
	public void aPlayerNameWithAnAmpersandComesBackFromTheRaceSave() {
		deal(3, 2, 2, values(3), values(4, 5), values(6, 7));
		// The ampersand must survive the save's XML unchanged.
		md.getUserPlayer().setPlayerName("Tom & Jerry");
		SingleSaveManager.getInstance().save(ctx, md, ld);

		SingleMatchData md2 = new SingleMatchData();
		assertTrue(SingleSaveManager.getInstance().load(ctx, md2, new SingleLordData(0)));
		assertEquals("Tom & Jerry", md2.getUserPlayer().getPlayerName());
	}

	@Test
	public void anIndentedMatchConfigKeepsItsStagesAndAwards() throws Exception {
		File apk = File.createTempFile("config", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk));
		// Written under assets/ in a zip that a fresh AssetManager opens as an asset path.
		out.putNextEntry(new ZipEntry("assets/singlelord/match/singlematchtest.xml"));
		// Tabs and newlines put whitespace text between the elements, and the parse must still
		// find two stages and the award.
		out.write(("<matchs>\n\t<match type=\"3\">\n\t\t<id>3</id>\n\t\t<stages>\n\t\t\t<stage><id>1</id></stage>\n"
				+ "\t\t\t<stage><id>2</id></stage>\n\t\t</stages>\n\t\t<awardinfo>\n\t\t\t<award><highrank>1</highrank>"
				+ "<lowrank>1</lowrank><ware copper=\"500\" experience=\"50\"/></award>\n\t\t</awardinfo>\n\t</match>\n</matchs>\n").getBytes("UTF-8"));
		out.close();
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		SingleMatchConfigManager configs = SingleMatchConfigManager.getInstance();
		configs.init(new ContextWrapper(ctx) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		assertEquals(2, configs.getStageSize(3));
		assertEquals(500, ((SingleMatchAward) configs.getMatch(3).getAwardInfoList().get(0)).getM_Copper());
		// Re-initialises the singleton from the real assets so later tests see the real match
		// configs.
		configs.init(ctx);
	}
}
