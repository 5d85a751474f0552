/*
 * Fills the static Assets fields with every picture, track and sound the game screen uses, running
 * once on the loading screen's thread. The background picture follows the loading screen's scene
 * number; every other file name is fixed. Images come from the game's Graphics and audio from its
 * Audio. The loaded flag is set only at the very end, so if an audio file fails and throws a
 * RuntimeException, run stops early and the flag stays false.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Audio;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PictureType;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PixmapFormat;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;

/**
 * Loads every image, track and sound of the game screen on the loading screen's thread, then
 * marks the loading screen loaded. The background follows the chosen scene.
 */
public class AssetLoaderTask implements Runnable {
	/**
	 * Scene names indexed by scene number, each naming a background file "<name>_bg.png"; for
	 * example, scene 3 loads "mine_bg.png".
	 */
	private static final String[] SCENES = { "classic", "halloween", "ktc", "mine", "pirate", "scifi" };
	/**
	 * Suit names in the order of Card.suit, 0 diamond to 3 spade, so a card's suit selects the
	 * matching Assets array.
	 */
	private static final String[] SUITS = { "diamond", "club", "heart", "spade" };

	private final LoadingScreen mLoadingScreen;
	/**
	 * Set at the start of run and read by load and loadCards, so those helpers work only after run
	 * has begun.
	 */
	private Graphics mGraphics;

	public AssetLoaderTask(LoadingScreen loadingScreen) {
		mLoadingScreen = loadingScreen;
	}

	/**
	 * Every picture except the two background layers is loaded as a plain RGB565 picture.
	 */
	private Pixmap load(String fileName) {
		return mGraphics.newPixmap(fileName, PixmapFormat.RGB565, PictureType.NORMAL);
	}

	/**
	 * Builds one suit's 13 pictures in the order of Card.index. For example, prefix "card_" and
	 * suit "heart" give "card_heart_0.png" for the 3 up to "card_heart_12.png" for the 2.
	 */
	private Pixmap[] loadCards(String prefix, String suit) {
		Pixmap[] cards = new Pixmap[13];
		for (int i = 0; i < 13; i++)
			cards[i] = load(prefix + suit + "_" + i + ".png");
		return cards;
	}

	public void run() {
		// Graphics and Audio are taken from the loading screen's game when run starts, not when
		// the task is built.
		mGraphics = mLoadingScreen.game.getGraphics();
		Audio audio = mLoadingScreen.game.getAudio();
		int scene = mLoadingScreen.mScene;
		// A scene outside 0..5 falls back to index 0, so a scene of -1 or 6 still loads
		// "classic_bg.png".
		String sceneName = SCENES[(scene >= 0 && scene < SCENES.length) ? scene : 0];

		// The two background layers use their own picture types, unlike the plain pictures that
		// load returns.
		Assets.gameBg = mGraphics.newPixmap(sceneName + "_bg.png", PixmapFormat.RGB565, PictureType.BACKGROUND);
		Assets.gameBgTop = mGraphics.newPixmap("game_bg_top.png", PixmapFormat.RGB565, PictureType.PARTIAL_BACKGROUND);
		Assets.gameBgLeftTop = load("game_bg_left_top.png");
		Assets.gameBgLeftBottom = load("game_bg_left_bottom.png");
		Assets.gameBgRightTop = load("game_bg_right_top.png");
		Assets.gameBgRightBottom = load("game_bg_right_bottom.png");

		// Each of the U and D player sets gets three faces plus icon, type and card-count
		// backgrounds; the M set gets three faces and an icon background.
		Assets.gamePlayerUIconNormal = load("game_player_u_icon_normal.png");
		Assets.gamePlayerUIconSad = load("game_player_u_icon_sad.png");
		Assets.gamePlayerUIconGlad = load("game_player_u_icon_glad.png");
		Assets.gamePlayerUBgIcon = load("game_player_u_bg_icon.png");
		Assets.gamePlayerUBgPlayerType = load("game_player_u_bg_player_type.png");
		Assets.gamePlayerUBgCardsNum = load("game_player_u_bg_cards_num.png");
		Assets.gamePlayerDIconNormal = load("game_player_d_icon_normal.png");
		Assets.gamePlayerDIconSad = load("game_player_d_icon_sad.png");
		Assets.gamePlayerDIconGlad = load("game_player_d_icon_glad.png");
		Assets.gamePlayerDBgIcon = load("game_player_d_bg_icon.png");
		Assets.gamePlayerDBgPlayerType = load("game_player_d_bg_player_type.png");
		Assets.gamePlayerDBgCardsNum = load("game_player_d_bg_cards_num.png");
		Assets.gamePlayerMIcon = load("game_player_m_icon_normal.png");
		Assets.gamePlayerMIconSad = load("game_player_m_icon_sad.png");
		Assets.gamePlayerMIconGlad = load("game_player_m_icon_glad.png");
		Assets.gamePlayerBgIcon = load("game_player_m_bg_icon.png");

		Assets.gameButtonMusicOn = load("game_button_music_on.png");
		Assets.gameButtonMusicOff = load("game_button_music_off.png");
		Assets.gameButtonCounter = load("game_button_counter.png");
		Assets.gameButtonCounterPressed = load("game_button_counter_pressed.png");
		Assets.gameButtonActions = load("game_button_actions.png");
		Assets.gameButtonActionsPressed = load("game_button_actions_pressed.png");

		Assets.gameStringLandowner = load("game_string_landowner.png");
		Assets.gameStringPeasant = load("game_string_peasant.png");
		Assets.gameStringBase = load("game_string_base.png");
		Assets.gameStringMultiple = load("game_string_multiple.png");

		// The four suit arrays follow SUITS, so a Card with suit 0..3 and index 0..12 selects one
		// picture. The two jokers and the card back are single pictures.
		Assets.cardDiamond = loadCards("card_", SUITS[0]);
		Assets.cardClub = loadCards("card_", SUITS[1]);
		Assets.cardHeart = loadCards("card_", SUITS[2]);
		Assets.cardSpade = loadCards("card_", SUITS[3]);
		Assets.cardSmallJoker = load("card_small_joker.png");
		Assets.cardBigJoker = load("card_big_joker.png");
		Assets.cardBack = load("card_back.png");

		Assets.gameLeftDialogTop = load("game_left_dialog_top.png");
		Assets.gameLeftDialogBottom = load("game_left_dialog_bottom.png");
		Assets.gameRightDialogTop = load("game_right_dialog_top.png");
		Assets.gameRightDialogBottom = load("game_right_dialog_bottom.png");
		Assets.gameDialogOne = load("game_dialog_one.png");
		Assets.gameDialogTwo = load("game_dialog_two.png");
		Assets.gameDialogThree = load("game_dialog_three.png");
		Assets.gameDialogZero = load("game_dialog_zero.png");
		Assets.gameDialogPass = load("game_dialog_pass.png");
		Assets.gameCounterDrop = load("game_counter_drop.png");

		Assets.gameStringOne = load("game_string_one.png");
		Assets.gameStringTwo = load("game_string_two.png");
		Assets.gameStringThree = load("game_string_three.png");
		Assets.gameStringZero = load("game_string_zero.png");
		Assets.gameStringTips = load("game_string_tips.png");
		Assets.gameStringPass = load("game_string_pass.png");
		Assets.gameStringOutCards = load("game_string_out_cards.png");
		Assets.gameStringRechoose = load("game_string_rechoose.png");

		// The small card faces use the same suit order and 13-per-suit numbering as the full-size
		// ones.
		Assets.smallCardDiamond = loadCards("small_card_", SUITS[0]);
		Assets.smallCardClub = loadCards("small_card_", SUITS[1]);
		Assets.smallCardHeart = loadCards("small_card_", SUITS[2]);
		Assets.smallCardSpade = loadCards("small_card_", SUITS[3]);

		Assets.gameMessageNoBiggerCards = load("game_message_no_bigger_cards.png");
		Assets.gameMessagePickedTheWrongCards = load("game_message_picked_the_wrong_cards.png");

		// Pictures for the result screen shown after a hand.
		Assets.gameResultBg = load("game_result_bg.png");
		Assets.gameResultBgIcon = load("game_result_bg_icon.png");
		Assets.gameResultBgInfo = load("game_result_bg_info.png");
		Assets.gameResultButtonActions = load("game_result_button_actions.png");
		Assets.gameResultButtonActionsPressed = load("game_result_button_actions_pressed.png");
		Assets.gameResultStringContinue = load("game_result_string_continue.png");
		Assets.gameResultStringExit = load("game_result_string_exit.png");
		Assets.gameResultStringLevel = load("game_result_string_level.png");
		Assets.gameResultStringMinus = load("game_result_string_minus.png");
		Assets.gameResultStringPlus = load("game_result_string_plus.png");
		Assets.gameResultStringWin = load("game_result_string_win.png");
		Assets.gameResultStringLose = load("game_result_string_lose.png");
		Assets.gameResultLevelBarBottom = load("game_result_level_bar_bottom.png");
		Assets.gameResultLevelBarTop = load("game_result_level_bar_top.png");
		Assets.gameResultMoney = load("game_result_money.png");
		Assets.gameResultNumber = load("game_result_number.png");

		// Music prepares each track and sets it to loop, so all three tracks are ready to play
		// when loading ends.
		Assets.bgMusic1 = audio.newMusic("bg_music_1.wav");
		Assets.bgMusic2 = audio.newMusic("bg_music_2.wav");
		Assets.bgMusicExciting = audio.newMusic("bg_music_exciting.wav");

		// Every effect goes into the single SoundPool of the game's Audio, which plays at most 20
		// at once.
		Assets.huo = audio.newSound("huo.wav");
		Assets.da1 = audio.newSound("da1.wav");
		Assets.da2 = audio.newSound("da2.wav");
		Assets.da3 = audio.newSound("da3.wav");
		Assets.pass1 = audio.newSound("pass1.wav");
		Assets.pass2 = audio.newSound("pass2.wav");
		Assets.pass3 = audio.newSound("pass3.wav");
		Assets.alert = audio.newSound("alert.wav");
		Assets.chooseLevel = audio.newSound("choose_level.wav");
		Assets.deal = audio.newSound("deal.wav");
		Assets.sWin = audio.newSound("win.wav");
		Assets.sLose = audio.newSound("lose.wav");
		Assets.sizWithTwoDui = audio.newSound("siz_with_two_dui.wav");
		Assets.sizWithTwoDan = audio.newSound("siz_with_two_dan.wav");
		Assets.sanWithDui = audio.newSound("san_with_dui.wav");
		Assets.sanWithDan = audio.newSound("san_with_dan.wav");
		Assets.flower = audio.newSound("flower.wav");
		Assets.shun2 = audio.newSound("shun2.wav");
		Assets.shun = audio.newSound("shun.wav");
		Assets.onlyOneCardLeft = audio.newSound("only_one_card_left.wav");
		Assets.onlyTwoCardsLeft = audio.newSound("only_two_cards_left.wav");
		Assets.outCard = audio.newSound("out_card.wav");
		Assets.feiji = audio.newSound("feiji.wav");
		Assets.sbJoker = audio.newSound("sb_joker.wav");
		Assets.ssJoker = audio.newSound("ss_joker.wav");
		Assets.fold = audio.newSound("fold.wav");
		Assets.rechoose = audio.newSound("rechoose.wav");
		Assets.keeperMove = audio.newSound("keeper_move.wav");
		Assets.zha = audio.newSound("zha.wav");
		Assets.boom = audio.newSound("boom.wav");
		Assets.one = audio.newSound("one.wav");
		Assets.two = audio.newSound("two.wav");
		Assets.three = audio.newSound("three.wav");

		// This flag is set only after every assignment above has run, so the loading screen reads
		// loaded as true only when all of them have completed.
		mLoadingScreen.loaded = true;
	}
}
