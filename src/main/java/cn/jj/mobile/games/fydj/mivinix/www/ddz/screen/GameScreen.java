/*
 * Runs one table of a three-player landowner card game: it lays out the screen, turns touches into
 * card picks and button actions, advances the World, and draws whichever of three states is
 * current. Each frame, update() sends every touch to the ButtonManager, steps the World and the
 * player's hand layout while Running, refreshes the top-bar buttons, then counts down any pending
 * delayed event. The pair mDelay/mEvent drives the state changes: Running → ShowAICards after one
 * second, → GameOver after three more, and back to Running via reset() and World.start().
 * present() draws the current state from counts and positions cached during update, so layout must
 * be computed before the first draw.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

import android.graphics.Point;
import android.graphics.Rect;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Button;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.ButtonManager;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Card;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.CardsArray;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.CardsType;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.GameActivity;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Keeper;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Player;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Settings;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.World;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.ButtonActionListener;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * Registered as the listener of every button it creates, so all button presses come back through
 * performAction.
 */
public class GameScreen extends Screen implements ButtonActionListener {
	
	private static final int BASE_NUMBER_AD_ON_MARGIN_TOP = 47;
	private static final int BASE_NUMBER_NO_AD_MARGIN_TOP = 44;
	private static final int BASE_STRING_AD_ON_MARGIN_TOP = 46;
	private static final int BOTTOM_CARDS_CALLING_OFFSET_X = 10;
	private static final int BOTTOM_CARDS_CALLING_Y = 200;
	private static final int BOTTOM_CARDS_NO_AD_PLAYING_MARGIN_LEFT = 480;
	private static final int BOTTOM_CARDS_NO_AD_PLAYING_Y = 15;
	private static final int BOTTOM_CARDS_PLAYING_OFFSET_X = 5;
	private static final int BUTTON_ACTIONS_MAX_MARGIN = 10;
	private static final int BUTTON_ACTIONS_X = 220;
	private static final int BUTTON_TOP_BAR_AD_ON_MARGIN_RIGHT = 20;
	private static final int BUTTON_TOP_BAR_MARGIN_TOP = 7;
	private static final int BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT = 640;
	private static final int BUTTON_TOP_BAR_SPAN_X = 5;
	private static final int COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE = 5;
	private static final int COUNTER_BOARD_BOT_CARDS_MARGIN_HORIZONTAL = 10;
	private static final int COUNTER_BOARD_BOT_CARDS_MARGIN_TOP = 20;
	private static final int COUNTER_BOARD_PLAYER_M_CARDS_MARGIN_TOP = 250;
	private static final int COUNTER_BOARD_Y = 80;
	/**
	 * Delays are in seconds and are counted down by the frame's deltaTime in handleGameEvent.
	 */
	private static final float DELAY_GO_TO_GAME_OVER = 3.0F;
	private static final float DELAY_GO_TO_NEXT_ROUND = 2.0F;
	private static final float DELAY_SHOW_AI_CARDS = 1.0F;
	private static final int DIALOG_MARGIN_HORIZONTAL = 255;
	private static final int DIALOG_MARGIN_TOP = 150;
	private static final int DIALOG_STRING_CENTER_X = 360;
	private static final int DIALOG_STRING_CENTER_Y = 244;
	/**
	 * Values for mEvent; each selects the transition handleGameEvent runs when mDelay runs out.
	 */
	private static final int EVENT_GO_TO_GAME_OVER = 2;
	private static final int EVENT_GO_TO_NEXT_ROUND = 0;
	private static final int EVENT_GO_TO_SHOW_AI_CARDS = 1;
	private static final int FADE_TIME = 2;
	private static final int MARGIN_BOTTOM = 10;
	/**
	 * Starting alpha of the hint message; updateRunning subtracts 128 per second, so a message
	 * fades out in about two seconds.
	 */
	private static final int MAX_ALPHA = 256;
	private static final int MULTIPLE_NUMBER_AD_ON_MARGIN_LEFT = 85;
	private static final int MULTIPLE_NUMBER_AD_ON_MARGIN_TOP = 10;
	private static final int MULTIPLE_NUMBER_NO_AD_MARGIN_LEFT = 320;
	private static final int MULTIPLE_NUMBER_NO_AD_MARGIN_TOP = 8;
	private static final int MULTIPLE_STRING_AD_ON_MARGIN_LEFT = 10;
	private static final int MULTIPLE_STRING_AD_ON_MARGIN_TOP = 10;
	/**
	 * Played cards are drawn 87 by 120 but placed only OUT_CARDS_OFFSET_X (40) apart, so each card
	 * overlaps the next, and rows are OUT_CARDS_OFFSET_Y (30) apart.
	 */
	private static final int OUT_CARDS_HEIGHT = 120;
	private static final int OUT_CARDS_OFFSET_X = 40;
	private static final int OUT_CARDS_OFFSET_Y = 30;
	private static final int OUT_CARDS_WIDTH = 87;
	private static final int PLAYER_BOT_BACK_CARDS_MARGIN_HORIZONTAL = 10;
	private static final int PLAYER_BOT_BACK_CARDS_MARGIN_TOP = 370;
	private static final int PLAYER_BOT_BG_CARDS_NUM_MARGIN_HORIZONTAL = 0;
	private static final int PLAYER_BOT_BG_CARDS_NUM_MARGIN_TOP = 225;
	private static final int PLAYER_BOT_BG_ICON_MARGIN_HORIZONTAL = 10;
	private static final int PLAYER_BOT_BG_ICON_MARGIN_TOP = 105;
	private static final int PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_HORIZONTAL = 15;
	private static final int PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_TOP = 260;
	private static final int PLAYER_BOT_CARDS_NUM_X = 53;
	private static final int PLAYER_BOT_CARDS_NUM_Y = 285;
	private static final int PLAYER_BOT_ICON_MARGIN_HORIZONTAL = -15;
	private static final int PLAYER_BOT_ICON_MARGIN_TOP = 0;
	private static final int PLAYER_BOT_OUT_CARDS_COUNT_NO_SPACE_PER_LINE = 5;
	private static final int PLAYER_BOT_OUT_CARDS_COUNT_PER_LINE = 6;
	private static final int PLAYER_BOT_OUT_CARDS_MARGIN_HORIZONTAL = 310;
	private static final int PLAYER_BOT_OUT_CARDS_NO_SPACE_MARGIN_HORIZONTAL = 280;
	private static final int PLAYER_BOT_PLAYER_TYPE_CENTER_X = 158;
	private static final int PLAYER_BOT_PLAYER_TYPE_CENTER_Y = 325;
	private static final int PLAYER_M_BG_ICON_MARGIN_LEFT = 40;
	private static final int PLAYER_M_CARDS_BG_ICON_SPAN = 10;
	private static final int PLAYER_M_CARDS_MARGIN_HORZONTAL = 50;
	private static final int PLAYER_M_CARDS_MAX_OFFSET = 70;
	private static final int PLAYER_M_ICON_X = 50;
	private static final int PLAYER_M_OUT_CARDS_PER_LINE = 10;
	private static final int PLAYER_M_PICKED_CARDS_OFFSET = 15;
	private static final int RESULT_BG_ICON_MARGIN_HORIZONTAL = 60;
	private static final int RESULT_BG_ICON_MARGIN_TOP = 83;
	private static final int RESULT_BG_ICON_OFFSET_HORIZONTAL = 13;
	private static final int RESULT_BG_INFO_MARGIN_HORIZONTAL = 30;
	private static final int RESULT_BG_INFO_MARGIN_TOP = 260;
	private static final int RESULT_BG_INFO_OFFSET_HORIZONTAL = -8;
	private static final int RESULT_BUTTON_MARGIN_BOTTOM = 0;
	private static final int RESULT_BUTTON_MARGIN_HORIZONTAL = 50;
	private static final int RESULT_ICON_MARGIN_HORIZONTAL = 35;
	private static final int RESULT_ICON_MARGIN_TOP = -5;
	private static final int RESULT_INFO_MONEY_MARGIN_LEFT = 85;
	private static final int RESULT_INFO_MONEY_MARGIN_TOP = 160;
	private static final int RESULT_INFO_MONEY_NUMBER_MARGIN_TOP = 250;
	private static final int RESULT_INFO_PLUSORMINUS_MARGIN_LEFT = 180;
	private static final int RESULT_INFO_PLUSORMINUS_MARGIN_TOP = 185;
	private static final int RESULT_INFO_WINORLOSE_STRING_MARGIN_LEFT = 95;
	private static final int RESULT_INFO_WINORLOSE_STRING_MARGIN_TOP = 75;
	private static final int RESULT_LEVEL_BAR_BOTTOM_MARGIN_LEFT = 170;
	private static final int RESULT_LEVEL_BAR_BOTTOM_MARGIN_TOP = 600;
	private static final int RESULT_LEVEL_BAR_TOP_MARGIN_LEFT = 37;
	private static final int RESULT_LEVEL_BAR_TOP_MARGIN_TOP = 19;
	private static final int RESULT_LEVEL_NUMBER_MARGIN_LEFT = 115;
	private static final int RESULT_LEVEL_NUMBER_MARGIN_TOP = 615;
	private static final int RESULT_STRING_LEVEL_MARGIN_LEFT = 40;
	private static final int RESULT_STRING_LEVEL_MARGIN_TOP = 610;
	/**
	 * Face-down cards beside the two AI seats are drawn at 44 by 60 and stepped 12 pixels apart.
	 */
	private static final int SMALL_BACK_CARDS_HEIGHT = 60;
	private static final int SMALL_BACK_CARDS_OFFSET_X = 12;
	private static final int SMALL_BACK_CARDS_WIDTH = 44;
	
	/**
	 * Which EVENT_* constant fires when mDelay reaches zero; -1 after reset means none is queued.
	 */
	private int mEvent;
	/**
	 * Seconds left before mEvent fires; -1 means no event is pending, and updateRunning only
	 * advances the World while it is exactly -1, so the game freezes during a pending transition.
	 */
	private float mDelay;
	
	/**
	 * Toggled by button 10; while true the Keeper board replaces the dialogs and played cards, and
	 * updateRunningButtons shows no action buttons.
	 */
	private boolean mCounterOpened;
	
	/**
	 * Index of the last card toggled during the current sweep, so dragging across one card flips
	 * it only once; cleared to -1 when the sweep ends.
	 */
	private int mLastIndex;
	private int mMessageY;
	private int mMessageNoBiggerCardsX;
	private int mMessagePickedTheWrongCardsX;
	/**
	 * Current alpha of the hint message; -1 means no message is showing, a positive value means
	 * one is fading.
	 */
	private int mMessageAlpha;
	/**
	 * Win flags for the three seats, written together by upgrade() and read by drawGameOverUI.
	 */
	private boolean mPlayerMWin;
	private boolean mPlayerUWin;
	private boolean mPlayerDWin;
	/**
	 * Magnitudes of each seat's result for the round; the plus or minus sign is drawn as a
	 * separate image.
	 */
	private long mPlayerMScore;
	private long mPlayerUScore;
	private long mPlayerDScore;
	private long mBaseScore;
	/**
	 * Set by every setGameState call and consumed once by updateCommonButtons to refresh the
	 * top-bar buttons after a state change.
	 */
	private boolean mStateChanged;
	/**
	 * Asks updateCommonButtons to show the music-on or music-off button to match the sound
	 * setting; set by reset and by the music buttons.
	 */
	private boolean mSoundStateChanged;
	/**
	 * Becomes true once an ad is shown in the round; it moves the counter board, the bottom cards,
	 * the multiple readout and the top-bar buttons, and reset() clears it.
	 */
	public boolean adOn;
	
	public enum GameState {
		Running, ShowAICards, GameOver;
	}
	
	/**
	 * Logical drawing area: a 1024 by 768 base plus the extra width and height the Graphics
	 * reports.
	 */
	private int mGameFieldWidth;
	private int mGameFieldHeight;

	/**
	 * Hand sizes copied from the World after each update; the drawing code and the touch handling
	 * rely on these cached counts rather than on the live lists.
	 */
	private int mPlayerUCardsNum;
	private int mPlayerDCardsNum;
	private int mPlayerMCardsNum;
	private int mCardWidth;
	private int mCardHeight;
	
	private int mPlayerMCardsY;
	private int mPlayerMCardsX;
	/**
	 * Horizontal step between the player's hand cards; -1 until the first layout pass, which makes
	 * getCardsIndex report no card.
	 */
	private float mCardOffset;
	
	/**
	 * Top of the player's played-card row, one margin and one played-card height above the hand.
	 */
	private int mPlayerMOutCardsY;
	private int mMultiple;
	private int mRightDialogStringCenterX;
	private int mRightDialogX;
	private int mButtonActionsY;
	private int mButtonActionsX;
	private int mButtonActionsDistance;
	private int mButtonCounterX;
	private int mButtonMusicX;
	private int mTopBarX;
	private int mCounterX;
	private int mCounterY;
	
	private int mCounterPlayerUCardsX;
	private int mCounterPlayerBotCardsY;
	private int mCounterPlayerMCardsY;
	
	private int mPlayerMBgIconY;
	private int mPlayerMIconY;
	
	private int mPlayerDBgIconX;
	
	private int mPlayerDBgCardsNumX;
	private int mPlayerDCardsNumX;
	
	private int mPlayerDBgPlayerTypeX;
	private int mPlayerDPlayerTypeCenterX;
	private int mPlayerDIconX;
	private int mPlayerDBackCardsRightX;
	
	private int mPlayerBotOutCardsY;
	private int mPlayerUOutCardsX;
	/**
	 * Cards per row in the AI seats' played-card areas; 6 normally, 5 when the screen has little
	 * extra width.
	 */
	private int mPlayerBotOutCardsCountPerLine;
	
	private int mResultButtonY;
	private int mResultButtonContinueX;
	private int mResultPlayerUBgIconX;
	private int mResultPlayerUIconX;
	private int mResultPlayerDBgIconX;
	private int mResultPlayerDIconX;
	private int mResultPlayerUBgInfoX;
	private int mResultPlayerDBgInfoX;
	private int mResultPlayerMInfoMoneyNumberCenterX;
	private int mResultPlayerUInfoMoneyNumberCenterX;
	private int mResultPlayerDInfoMoneyNumberCenterX;
	
	/**
	 * Left x of the first of three face-down bottom cards shown while bidding, placed so that the
	 * middle card is centred.
	 */
	private int mBottomCardsCallingX;
	private int mBottomCardsPlayingX;
	private int mBottomCardsPlayingAdOnX;
	private int mBottomCardsPlayingAdOnY;
	
	/**
	 * Current screen state; present() draws by it and update() only runs the game logic while it
	 * is Running.
	 */
	public GameState state;
	
	private ButtonManager mButtonManager;
	private Graphics mGraphics;
	
	/**
	 * Rectangle over the player's hand that turns touches into card picks; rebuilt after every
	 * World update from the current hand layout.
	 */
	private Rect mCardsTouchZone;
	
	private World mWorld;
	
	public GameScreen(Game game, int multiple) {
		// mGraphics must be set before calculateUIXY, positions must exist before initButtons
		// places the buttons, and reset() comes last because it moves buttons 10 to 12, which must
		// already exist.
		super(game, 3);
		mMultiple = multiple;
		mGraphics = game.getGraphics();
		mCardsTouchZone = new Rect();
		mWorld = new World();
		mWorld.start();
		// Room for the thirteen buttons, kinds 0 to 12, that initButtons creates.
		mButtonManager = new ButtonManager(13);
		calculateUIXY();
		initButtons();
		reset();
	}
	
	/**
	 * Computes every position that depends on screen size and image sizes once, at construction.
	 * The action-button row is centred in the width minus 300 and then shifted right by 220; if a
	 * button image were 175 wide on a 1024-wide field, the quarter share of 724 is 181, leaving a
	 * 6-pixel gap, which is below the 10-pixel maximum, so the row starts at 220 with buttons 181
	 * apart.
	 */
	private void calculateUIXY() {
		mGameFieldWidth = mGraphics.horizontalDiffer + 1024;
		mGameFieldHeight = mGraphics.verticalDiffer + 768;
		// Every hand card is laid out and hit-tested with the size of the first club image.
		mCardWidth = Assets.cardClub[0].getRawWidth();
		mCardHeight = Assets.cardClub[0].getRawHeight();
		int mCenterX = mGameFieldWidth / 2;
		mPlayerMCardsY = mGameFieldHeight - MARGIN_BOTTOM - mCardHeight;
		mPlayerMOutCardsY = mPlayerMCardsY - MARGIN_BOTTOM - OUT_CARDS_HEIGHT;
		
		int messageNoBiggerCardsWidth, messagePickedTheWrongCardsWidth;
		messageNoBiggerCardsWidth = Assets.gameMessageNoBiggerCards.getRawWidth();
		messagePickedTheWrongCardsWidth = Assets.gameMessagePickedTheWrongCards.getRawWidth();
		
		mMessageNoBiggerCardsX = (mGameFieldWidth - messageNoBiggerCardsWidth) / 2;
		mMessagePickedTheWrongCardsX = (mGameFieldWidth - messagePickedTheWrongCardsWidth) / 2;
		// The hint message sits directly above the top of the player's hand.
		mMessageY = mPlayerMCardsY - Assets.gameMessageNoBiggerCards.getRawHeight();
		
		// Width left for the four action buttons after reserving 300 pixels.
		int diff = mGameFieldWidth - 300;
		mRightDialogX = mGameFieldWidth - DIALOG_MARGIN_HORIZONTAL - Assets.gameRightDialogBottom.getRawWidth();
		mRightDialogStringCenterX = mGameFieldWidth - DIALOG_STRING_CENTER_X;
		
		// The action buttons sit above the message line and overlap it by 15 pixels.
		mButtonActionsY = mMessageY - Assets.gameButtonActions.getRawHeight() + 15;
		int buttonActionWidth = Assets.gameButtonActions.getRawWidth();
		mButtonActionsDistance = buttonActionWidth + BUTTON_ACTIONS_MAX_MARGIN;
		// Centres four buttons and three maximum gaps inside diff, then shifts the group right by
		// BUTTON_ACTIONS_X; with 150-wide buttons and a 1024 field this gives (724 − 630) / 2 +
		// 220 = 267.
		mButtonActionsX = (diff -  (BUTTON_ACTIONS_MAX_MARGIN * 3 + buttonActionWidth * 4)) / 2
				+ BUTTON_ACTIONS_X;
		
		// Each button's fair share of diff; if that share cannot hold the button plus the maximum
		// gap, the gap shrinks to whatever remains.
		int tmpSpaceNum = diff / 4;
		int space = tmpSpaceNum - buttonActionWidth;
		
		// not enough room: shrink the gap between the action buttons
		if (space < BUTTON_ACTIONS_MAX_MARGIN) {
			mButtonActionsX = BUTTON_ACTIONS_X;
			mButtonActionsDistance = buttonActionWidth + space;
		}
		
		// Right-edge positions for the music and counter buttons, used only after
		// updateCommonButtons moves them there once an ad is shown.
		mButtonMusicX = mGameFieldWidth - Assets.gameButtonMusicOn.getRawWidth() - BUTTON_TOP_BAR_AD_ON_MARGIN_RIGHT;
		mButtonCounterX = mButtonMusicX - BUTTON_TOP_BAR_SPAN_X - Assets.gameButtonCounter.getRawWidth();
		mTopBarX = mCenterX - Assets.gameBgTop.getRawWidth()/2;
		
		mCounterX = mCenterX - Assets.gameCounterDrop.getRawWidth()/2;
		// Board top used when an ad is showing; without an ad drawKeeper uses COUNTER_BOARD_Y
		// instead.
		mCounterY = 55;
		
		mCounterPlayerUCardsX = mCounterX + COUNTER_BOARD_BOT_CARDS_MARGIN_HORIZONTAL;
		mCounterPlayerBotCardsY = mCounterY + COUNTER_BOARD_BOT_CARDS_MARGIN_TOP;
		mCounterPlayerMCardsY = mCounterY + COUNTER_BOARD_PLAYER_M_CARDS_MARGIN_TOP; 
		
		mPlayerMBgIconY = mPlayerMCardsY - MARGIN_BOTTOM - Assets.gamePlayerBgIcon.getRawHeight();
		mPlayerMIconY = mPlayerMCardsY - MARGIN_BOTTOM - 175;
		
		int iconWidth = Assets.gamePlayerUIconGlad.getRawWidth();
		
		//playerD right side
		mPlayerDBgIconX = mGameFieldWidth - PLAYER_BOT_BG_ICON_MARGIN_HORIZONTAL 
				- Assets.gamePlayerDBgIcon.getRawWidth();
		// With a zero margin, the card-count background sits flush against the right edge.
		mPlayerDBgCardsNumX = mGameFieldWidth + PLAYER_BOT_BG_CARDS_NUM_MARGIN_HORIZONTAL
				- Assets.gamePlayerDBgCardsNum.getRawWidth();
		mPlayerDCardsNumX = mGameFieldWidth - PLAYER_BOT_CARDS_NUM_X;
		mPlayerDBgPlayerTypeX = mGameFieldWidth - PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_HORIZONTAL
				- Assets.gamePlayerDBgPlayerType.getRawWidth();
		mPlayerDPlayerTypeCenterX = mGameFieldWidth - PLAYER_BOT_PLAYER_TYPE_CENTER_X;
		
		// The icon margin is negative, so the right-hand icon extends 15 pixels past the field's
		// right edge, mirroring the left icon drawn at x = −15.
		mPlayerDIconX = mGameFieldWidth - PLAYER_BOT_ICON_MARGIN_HORIZONTAL - iconWidth;
		// Left x of the rightmost face-down card of the right seat; drawWorld steps further cards
		// leftwards from here.
		mPlayerDBackCardsRightX = mGameFieldWidth
				- PLAYER_BOT_BACK_CARDS_MARGIN_HORIZONTAL
				- SMALL_BACK_CARDS_WIDTH;
		
		mPlayerUOutCardsX = PLAYER_BOT_OUT_CARDS_MARGIN_HORIZONTAL;
		mPlayerBotOutCardsCountPerLine = PLAYER_BOT_OUT_CARDS_COUNT_PER_LINE;
		// On screens with less than 230 pixels of extra width, the played-card areas start closer
		// to the edge and hold only five cards per row so the two sides do not collide.
		if (mGraphics.horizontalDiffer < 230) {
			mPlayerUOutCardsX = PLAYER_BOT_OUT_CARDS_NO_SPACE_MARGIN_HORIZONTAL;
			mPlayerBotOutCardsCountPerLine = PLAYER_BOT_OUT_CARDS_COUNT_NO_SPACE_PER_LINE;
		}
		
		mResultButtonY = mGameFieldHeight - RESULT_BUTTON_MARGIN_BOTTOM - Assets.gameResultButtonActions.getRawHeight();
		mResultButtonContinueX = mGameFieldWidth - RESULT_BUTTON_MARGIN_HORIZONTAL
				- Assets.gameResultButtonActions.getRawWidth();
		
		int resultIconWidth = Assets.gameResultBgIcon.getRawWidth();
		int resultInfoWidth = Assets.gameResultBgInfo.getRawWidth();
		// The upper seat's result column is centred on the field; the right seat's column is
		// anchored to the right edge.
		mResultPlayerUBgIconX = (mGameFieldWidth - resultIconWidth)/2;
		mResultPlayerUIconX = (mGameFieldWidth - iconWidth)/2;
		
		mResultPlayerDBgIconX = mGameFieldWidth - RESULT_BG_ICON_MARGIN_HORIZONTAL
				- resultIconWidth;
		mResultPlayerDIconX = mGameFieldWidth - RESULT_ICON_MARGIN_HORIZONTAL
				- iconWidth;
		
		mResultPlayerUBgInfoX = (mGameFieldWidth - resultInfoWidth)/2 + RESULT_BG_INFO_OFFSET_HORIZONTAL;
		mResultPlayerDBgInfoX = mGameFieldWidth - RESULT_BG_INFO_MARGIN_HORIZONTAL
				+ RESULT_BG_INFO_OFFSET_HORIZONTAL - resultInfoWidth;
		
		mResultPlayerMInfoMoneyNumberCenterX = resultInfoWidth/2 + 22;
		mResultPlayerUInfoMoneyNumberCenterX = mResultPlayerUBgInfoX + resultInfoWidth/2;
		mResultPlayerDInfoMoneyNumberCenterX = mResultPlayerDBgInfoX + resultInfoWidth/2;
		
		int bottomCardWidth = Assets.cardBack.getRawWidth(); 
		// Puts the middle of three calling cards on the centre line: with a centre of 512, the
		// first card starts one card width plus 10 left of the middle card, and drawBottomCards
		// steps right by card width plus 10.
		mBottomCardsCallingX = mCenterX - bottomCardWidth/2 - BOTTOM_CARDS_CALLING_OFFSET_X - bottomCardWidth;
		mBottomCardsPlayingX = mTopBarX + BOTTOM_CARDS_NO_AD_PLAYING_MARGIN_LEFT;
		// drawBottomCards draws the ad-layout bottom cards 43 wide and 48 apart, so this start
		// puts the middle card 22 pixels left of the centre.
		mBottomCardsPlayingAdOnX = mCenterX - 22 - BOTTOM_CARDS_PLAYING_OFFSET_X - 43;
		mBottomCardsPlayingAdOnY = mCounterY;
		
		// The AI seats' played cards start just below the row of small bottom cards.
		mPlayerBotOutCardsY = mBottomCardsPlayingAdOnY + SMALL_BACK_CARDS_HEIGHT + 
				BOTTOM_CARDS_NO_AD_PLAYING_Y;
	}

	/**
	 * Hides action button kinds 0 to 7; updateRunningButtons calls it every frame and then
	 * re-shows only the buttons that fit the moment.
	 */
	private void disableAllActionsButtons() {
		mButtonManager.setVisible(0, false);
		mButtonManager.setVisible(1, false);
		mButtonManager.setVisible(2, false);
		mButtonManager.setVisible(3, false);
		mButtonManager.setVisible(7, false);
		mButtonManager.setVisible(4, false);
		mButtonManager.setVisible(6, false);
		mButtonManager.setVisible(5, false);
	}
	
	/**
	 * Also hides the top-bar and result buttons, leaving nothing clickable until the caller
	 * re-enables what it needs.
	 */
	private void disableAllButtons() {
		disableAllActionsButtons();
		mButtonManager.setVisible(12, false);
		mButtonManager.setVisible(11, false);
		mButtonManager.setVisible(10, false);
		mButtonManager.setVisible(8, false);
		mButtonManager.setVisible(9, false);
	}
	
	/**
	 * Shows three face-down cards while bidding is next; otherwise shows the three revealed bottom
	 * cards as small faces, positioned by adOn. The revealed branch reads bottomCards 0 to 2, so
	 * it needs those three cards to exist.
	 */
	private void drawBottomCards() {
		if (mWorld.nextStatus == World.Status.Calling) {
			int bottomCardWidth = Assets.cardBack.getRawWidth();
			int between = bottomCardWidth + BOTTOM_CARDS_CALLING_OFFSET_X;
			for (int i=0; i<3; i++) {
				mGraphics.drawPixmap(Assets.cardBack, mBottomCardsCallingX + i*between,
						BOTTOM_CARDS_CALLING_Y);
			}
		} else {
			for (int i = 0; i < 3; i++) {
				Pixmap p = getSmallCardPixmap((Card) mWorld.bottomCards.get(i));
				// Small bottom cards are drawn 43 wide with a 5-pixel gap, hence the 48-pixel
				// step.
				int x = i * 48 + mBottomCardsPlayingX;
				int y = BOTTOM_CARDS_NO_AD_PLAYING_Y;
				if (adOn) {
					x = i * 48 + mBottomCardsPlayingAdOnX;
					y = mBottomCardsPlayingAdOnY;
				}
				mGraphics.drawPixmap(p, x, y, 43, 58);
			}
		}
	}
	
	private void drawButtons() {
		mButtonManager.drawButtons(mGraphics);
	}
	
	/**
	 * Speech bubbles for the two AI seats: bid values while calling, and "pass" while playing.
	 * Each bubble is drawn in three layers: bottom image, centred text, then top image.
	 */
	private void drawDialogMessage() {
		Player playerU, playerD;
		playerU = mWorld.playerU;
		playerD = mWorld.playerD;
		Point playerUPoint;
		Point playerDPoint;
		playerUPoint = new Point(DIALOG_STRING_CENTER_X, DIALOG_STRING_CENTER_Y);
		playerDPoint = new Point(mRightDialogStringCenterX, DIALOG_STRING_CENTER_Y);
		
		if (mWorld.status == World.Status.Calling) {
			//Player upper
			if (playerU.grade >= 0) {
				mGraphics.drawPixmap(Assets.gameLeftDialogBottom,
						DIALOG_MARGIN_HORIZONTAL, DIALOG_MARGIN_TOP);
				if (playerU.grade == 0) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogZero,
							playerUPoint);
				} else if (playerU.grade == 1) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogOne,
							playerUPoint);
				} else if (playerU.grade == 2) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogTwo,
							playerUPoint);
				} else {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogThree,
							playerUPoint);
				}
				mGraphics.drawPixmap(Assets.gameLeftDialogTop,
						DIALOG_MARGIN_HORIZONTAL, DIALOG_MARGIN_TOP);
			}
			//Player right
			if (playerD.grade >= 0) {
				mGraphics.drawPixmap(Assets.gameRightDialogBottom,
						mRightDialogX, DIALOG_MARGIN_TOP);
				if (playerD.grade == 0) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogZero,
							playerDPoint);
				} else if (playerD.grade == 1) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogOne,
							playerDPoint);
				} else if (playerD.grade == 2) {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogTwo,
							playerDPoint);
				} else {
					mGraphics.drawPixmapInParentCenter(Assets.gameDialogThree,
							playerDPoint);
				}
				mGraphics.drawPixmap(Assets.gameRightDialogTop,
						mRightDialogX, DIALOG_MARGIN_TOP);
			}
		} else if (mWorld.status == World.Status.Playing) {
			// A suppressCardsInfo of 0 is treated as that seat having passed on the current trick.
			if (playerU.outCardsInfo.suppressCardsInfo == 0) {
				//player upper
				mGraphics.drawPixmap(Assets.gameLeftDialogBottom,
						DIALOG_MARGIN_HORIZONTAL, DIALOG_MARGIN_TOP);
				mGraphics.drawPixmapInParentCenter(Assets.gameDialogPass,
						playerUPoint);
				mGraphics.drawPixmap(Assets.gameLeftDialogTop,
						DIALOG_MARGIN_HORIZONTAL, DIALOG_MARGIN_TOP);
			}
			if (playerD.outCardsInfo.suppressCardsInfo == 0) {
				//player right
				mGraphics.drawPixmap(Assets.gameRightDialogBottom,
						mRightDialogX, DIALOG_MARGIN_TOP);
				mGraphics.drawPixmapInParentCenter(Assets.gameDialogPass,
						playerDPoint);
				mGraphics.drawPixmap(Assets.gameRightDialogTop,
						mRightDialogX, DIALOG_MARGIN_TOP);
			}
		}
	}
	
	/**
	 * Draws the level number and an experience bar whose visible width is roughly exp/25 of the
	 * full image; with a 200-pixel bar and exp 10 that is 80 pixels. A level of two digits or more
	 * moves the bar 25 pixels right to make room for the wider number.
	 */
	private void drawExp() {
		mGraphics.drawPixmap(Assets.gameResultStringLevel, 70, RESULT_STRING_LEVEL_MARGIN_TOP);
		drawNumber(Assets.gameResultNumber, "" + Settings.level, 145, RESULT_LEVEL_NUMBER_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultLevelBarBottom, RESULT_LEVEL_BAR_BOTTOM_MARGIN_LEFT,
				RESULT_LEVEL_BAR_BOTTOM_MARGIN_TOP);
		
		int expBarWidth = (int)(Assets.gameResultLevelBarTop.getRawWidth()*Settings.exp/25 + 0.5f);
		int marginleft = (Settings.level >= 10) ? RESULT_LEVEL_BAR_TOP_MARGIN_LEFT + 195 : RESULT_LEVEL_BAR_TOP_MARGIN_LEFT + 170;
		mGraphics.drawPixmap(Assets.gameResultLevelBarTop, marginleft,
				RESULT_LEVEL_BAR_TOP_MARGIN_TOP + RESULT_LEVEL_BAR_BOTTOM_MARGIN_TOP, 0, 0, expBarWidth, Assets.gameResultLevelBarTop.getRawHeight());
	}
	
	/**
	 * Result screen in three columns: the player on the left, the upper seat centred, the right
	 * seat at the right. Each column shows a background, a glad or sad face, an info panel, a win
	 * or lose word, a money label, a plus or minus sign and the score magnitude. The player's
	 * texts are placed from the panel margin; the other two are placed relative to their icon x.
	 */
	private void drawGameOverUI() {
		mGraphics.drawPixmap(Assets.gameResultBg, 0, 0);
		
		mGraphics.drawPixmap(Assets.gameResultBgIcon, RESULT_BG_ICON_MARGIN_HORIZONTAL
				+ RESULT_BG_ICON_OFFSET_HORIZONTAL, RESULT_BG_ICON_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultBgIcon, mResultPlayerUBgIconX
				+ RESULT_BG_ICON_OFFSET_HORIZONTAL, RESULT_BG_ICON_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultBgIcon, mResultPlayerDBgIconX
				+ RESULT_BG_ICON_OFFSET_HORIZONTAL, RESULT_BG_ICON_MARGIN_TOP);
		
		// Defaults to the losing look; a win swaps in the glad face, the win word and the plus
		// sign.
		Pixmap pm = Assets.gamePlayerMIconSad;
		Pixmap ps = Assets.gameResultStringLose;
		Pixmap pplusorminus = Assets.gameResultStringMinus;
		
		if (mPlayerMWin) {
			pm = Assets.gamePlayerMIconGlad;
			ps = Assets.gameResultStringWin;
			pplusorminus = Assets.gameResultStringPlus;
		}
		
		mGraphics.drawPixmap(pm, RESULT_ICON_MARGIN_HORIZONTAL,
			RESULT_ICON_MARGIN_TOP);
		
		mGraphics.drawPixmap(Assets.gameResultBgInfo, RESULT_BG_INFO_MARGIN_HORIZONTAL,
				RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(ps, RESULT_INFO_WINORLOSE_STRING_MARGIN_LEFT
				+ RESULT_BG_INFO_MARGIN_HORIZONTAL,
				RESULT_INFO_WINORLOSE_STRING_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultMoney,
				RESULT_INFO_MONEY_MARGIN_LEFT + RESULT_BG_INFO_MARGIN_HORIZONTAL,
				RESULT_INFO_MONEY_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(pplusorminus, RESULT_INFO_PLUSORMINUS_MARGIN_LEFT
				+ RESULT_BG_INFO_MARGIN_HORIZONTAL,
				RESULT_INFO_PLUSORMINUS_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		drawNumberInCenter(Assets.gameResultNumber, "" + mPlayerMScore, mResultPlayerMInfoMoneyNumberCenterX,
				RESULT_INFO_MONEY_NUMBER_MARGIN_TOP + RESULT_BG_INFO_MARGIN_TOP);
	
		drawExp();
		
		pm = Assets.gamePlayerUIconSad;
		ps = Assets.gameResultStringLose;
		pplusorminus = Assets.gameResultStringMinus;
		if (mPlayerUWin) {
			pm = Assets.gamePlayerUIconGlad;
			ps = Assets.gameResultStringWin;
			pplusorminus = Assets.gameResultStringPlus;
		}
		mGraphics.drawPixmap(pm, mResultPlayerUIconX,
			RESULT_ICON_MARGIN_TOP);
		
		mGraphics.drawPixmap(Assets.gameResultBgInfo, mResultPlayerUBgInfoX, RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(ps, mResultPlayerUIconX
				+ RESULT_INFO_WINORLOSE_STRING_MARGIN_LEFT,
				RESULT_INFO_WINORLOSE_STRING_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultMoney, mResultPlayerUIconX +
				RESULT_INFO_MONEY_MARGIN_LEFT,
				RESULT_INFO_MONEY_MARGIN_TOP + RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(pplusorminus, mResultPlayerUIconX
				+ RESULT_INFO_PLUSORMINUS_MARGIN_LEFT,
				RESULT_INFO_PLUSORMINUS_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		drawNumberInCenter(Assets.gameResultNumber, "" + mPlayerUScore, mResultPlayerUInfoMoneyNumberCenterX, 
				RESULT_INFO_MONEY_NUMBER_MARGIN_TOP + RESULT_BG_INFO_MARGIN_TOP);

		pm = Assets.gamePlayerDIconSad;
		ps = Assets.gameResultStringLose;
		pplusorminus = Assets.gameResultStringMinus;
		if (mPlayerDWin) {
			pm = Assets.gamePlayerDIconGlad;
			ps = Assets.gameResultStringWin;
			pplusorminus = Assets.gameResultStringPlus;
		}
		mGraphics.drawPixmap(pm, mResultPlayerDIconX,
				RESULT_ICON_MARGIN_TOP);
		
		mGraphics.drawPixmap(Assets.gameResultBgInfo, mResultPlayerDBgInfoX, RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(ps, mResultPlayerDIconX
				+ RESULT_INFO_WINORLOSE_STRING_MARGIN_LEFT,
				RESULT_INFO_WINORLOSE_STRING_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gameResultMoney, mResultPlayerDIconX +
				RESULT_INFO_MONEY_MARGIN_LEFT,
				RESULT_INFO_MONEY_MARGIN_TOP + RESULT_BG_INFO_MARGIN_TOP);
		mGraphics.drawPixmap(pplusorminus, mResultPlayerDIconX
				+ RESULT_INFO_PLUSORMINUS_MARGIN_LEFT,
				RESULT_INFO_PLUSORMINUS_MARGIN_TOP
				+ RESULT_BG_INFO_MARGIN_TOP);
		drawNumberInCenter(Assets.gameResultNumber, "" + mPlayerDScore, mResultPlayerDInfoMoneyNumberCenterX,
				RESULT_INFO_MONEY_NUMBER_MARGIN_TOP + RESULT_BG_INFO_MARGIN_TOP);
	}
	
	/**
	 * Shows the Keeper's history of cards each seat has played. The left and right seats fill two
	 * halves of the board in rows of five, 40 pixels apart with rows 30 apart; the fourth row
	 * takes every index from 15 on. The player's cards are centred below in rows of ten. The
	 * vertical position follows adOn.
	 */
	private void drawKeeper() {
		int y;
		int x;
		if (adOn == false) {
			mGraphics.drawPixmap(Assets.gameCounterDrop, mCounterX, COUNTER_BOARD_Y);
		} else {
			mGraphics.drawPixmap(Assets.gameCounterDrop, mCounterX, mCounterY);
		}
		
		CardsArray c = Keeper.getPlayerUOutCards();
		int num = c.getCount();
		if (num != 0) {
			x = mCounterPlayerUCardsX;
			if (adOn == false) {
				y= 100;
			} else {
				y= mCounterPlayerBotCardsY;
			}
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card) c.get(i));
				int xFromLeft;
				int desY;
				if (i < COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//Draw 1st row
					xFromLeft = x + i * OUT_CARDS_OFFSET_X;
					desY = y;
				} else if (i < 2*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//2nd row
					xFromLeft = x + (i-COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + OUT_CARDS_OFFSET_Y;
				} else if (i < 3*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//3rd row
					xFromLeft = x + (i-2*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					//4th row
					xFromLeft = x + (i-3*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + 3 * OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, xFromLeft, desY, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		c = Keeper.getPlayerDOutCards();
		num = c.getCount();
		if (num != 0) {
			x = mGameFieldWidth/2 + COUNTER_BOARD_BOT_CARDS_MARGIN_HORIZONTAL;
			if (adOn == false) {
				y = 100;
			} else {
				y = mCounterPlayerBotCardsY;
			}
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card) c.get(i));
				int xFromLeft;
				int desY;
				if (i < COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//Draw 1st row
					xFromLeft = x + i * OUT_CARDS_OFFSET_X;
					desY = y;
				} else if (i < 2*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//2nd row
					xFromLeft = x + (i-COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + OUT_CARDS_OFFSET_Y;
				} else if (i < 3*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE) {
					//3rd row
					xFromLeft = x + (i-2*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					//4th row
					xFromLeft = x + (i-3*COUNTER_BOARD_BOT_CARDS_COUNT_PER_LINE)
							* OUT_CARDS_OFFSET_X;
					desY = y + 3 * OUT_CARDS_OFFSET_Y;
				}

				mGraphics.drawPixmap(p, xFromLeft, desY, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		c = Keeper.getPlayerMOutCards();
		num = c.getCount();
		if (num != 0) {
			if (adOn == false) {
				y = 330;
			} else {
				y = mCounterPlayerMCardsY;
			}
			// Centring uses at most ten columns; with 4 cards on a 1024 field the row starts at
			// (1024 − 120 − 87) / 2 = 408.
			if (num >= 10) {
				x = (mGameFieldWidth - 9 * OUT_CARDS_OFFSET_X - OUT_CARDS_WIDTH)/2;
			} else {
				x = (mGameFieldWidth - OUT_CARDS_OFFSET_X * (num - 1) - OUT_CARDS_WIDTH)/2;
			}
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card) c.get(i));
				int desPoint;
				int desY;
				if (i < 10) {
					desPoint = x + i * OUT_CARDS_OFFSET_X;
					desY = y;
				} else {
					desPoint = x + (i-10) * OUT_CARDS_OFFSET_X;
					desY = y + OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, desPoint, desY, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
	}
	
	/**
	 * Both messages share one position and one fading alpha; if both World flags were set, both
	 * images would be drawn.
	 */
	private void drawMessage(float deltaTime) {
		if (mMessageAlpha > 0) {
			int y = mPlayerMCardsY - Assets.gameMessageNoBiggerCards.getRawHeight();
			if (mWorld.pickedTheWrongCards) {
				mGraphics.drawPixmap(Assets.gameMessagePickedTheWrongCards,
						mMessagePickedTheWrongCardsX, y, mMessageAlpha);
			}
			if (mWorld.noBiggerCard) {
				mGraphics.drawPixmap(Assets.gameMessageNoBiggerCards, 
						mMessageNoBiggerCardsX, y, mMessageAlpha);
			}
		}
	}
	
	/**
	 * Draws the cards each seat has put down on the current trick. The player's cards are centred
	 * in rows of ten; when there are more than ten, the first ten move up by one row offset and
	 * the rest take the base row, so 12 cards give ten raised cards and two below.
	 */
	private void drawOutCards() {
		Player playerM, playerD, playerU;
		int x;
		int y;
		int num;
		playerM = mWorld.playerM;
		playerU = mWorld.playerU;
		playerD = mWorld.playerD;
		
		if (playerM.getOutCards() != null) {
			int desPoint;
			CardsType c = playerM.getOutCards();
			CardsArray ca = c.cards;
			num = ca.getCount();
			if (num < 10) {
				x = (mGameFieldWidth - OUT_CARDS_OFFSET_X * (num - 1) - OUT_CARDS_WIDTH)/2;
			} else {
				x = (mGameFieldWidth - 9 * OUT_CARDS_OFFSET_X - OUT_CARDS_WIDTH)/2;
			}
			y = mPlayerMOutCardsY;
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card)ca.get(i));
				if (i < 10) {
					if (num > 10) {
						desPoint = x + i * OUT_CARDS_OFFSET_X;
						y = mPlayerMOutCardsY - OUT_CARDS_OFFSET_Y;
					} else {
						desPoint = x + i * OUT_CARDS_OFFSET_X;
						y = mPlayerMOutCardsY;
					}
				} else {
					desPoint = x + (i-10) * OUT_CARDS_OFFSET_X;
					y = mPlayerMOutCardsY;
				}
				mGraphics.drawPixmap(p, desPoint, y, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		// The upper seat's cards run left to right from a fixed x, wrapping every
		// mPlayerBotOutCardsCountPerLine cards onto a lower row.
		if (playerU.getOutCards() != null) {
			int count;
			CardsType c = playerU.getOutCards();
			CardsArray ca = c.cards;
			x = mPlayerUOutCardsX;
			y = mPlayerBotOutCardsY;
			count = ca.getCount();
			for (int i=0; i<count; i++) {
				Pixmap p = getCardPixmap((Card)ca.get(i));
				int desPoint;	
				if (i < mPlayerBotOutCardsCountPerLine) {
					desPoint = x + i * OUT_CARDS_OFFSET_X;
				} else if (i < 2 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + OUT_CARDS_OFFSET_Y;
				} else if (i < 3 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-2 * mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					desPoint = x + (i-3 * mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 3 * OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, desPoint, y, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		// The right seat's rows are right-aligned to x. The first row grows leftwards, and later
		// rows use offsets from −(n−1) to 0. With 6 per row, index 6 gives 6 − 12 + 1 = −5, so it
		// is placed 200 pixels left of x, and index 11 lands exactly on x.
		if (playerD.getOutCards() != null) {
			int count;
			CardsType c = playerD.getOutCards();
			CardsArray ca = c.cards;
			x = mGameFieldWidth - mPlayerUOutCardsX - OUT_CARDS_WIDTH;
			y = mPlayerBotOutCardsY;
			count = ca.getCount();
			for (int i=0; i<count; i++) {
				Pixmap p = getCardPixmap((Card)ca.get(i));
				int desPoint;	
				if (i < mPlayerBotOutCardsCountPerLine) {
					if (count < mPlayerBotOutCardsCountPerLine) {
						desPoint = x - (count-1-i) * OUT_CARDS_OFFSET_X;
					} else {
						desPoint = x - (mPlayerBotOutCardsCountPerLine-1-i) * OUT_CARDS_OFFSET_X;
					}
				} else if (i < 2 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-2 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + OUT_CARDS_OFFSET_Y;
				} else if (i < 3 *mPlayerBotOutCardsCountPerLine){
					desPoint = x + (i-3 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					desPoint = x + (i-4 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 3 * OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, desPoint, y, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
	}
	
	/**
	 * Draw order matters: the table and hands first, then the bottom cards, then either the trick
	 * overlays or the Keeper board on top.
	 */
	private void drawRunningUI(float deltaTime) {
		drawWorld();
		drawBottomCards();
		
		if (!mCounterOpened) {
			drawDialogMessage();
			drawOutCards();
			drawMessage(deltaTime);
		} else {
			drawKeeper();
		}
	}
	
	/**
	 * Once the round ends, lays the two AI seats' remaining hands out face up, using the same
	 * per-side row layout as drawOutCards, driven by the cached card counts; the bottom cards are
	 * drawn last so they stay on top.
	 */
	private void drawShowAICardsUI() {
		drawWorld();
		Player playerU = mWorld.playerU;
		Player playerD = mWorld.playerD;
		int y, num;
		int x;
		
		if (playerU.leftCards != null && mPlayerUCardsNum != 0) {
			x = mPlayerUOutCardsX;
			y = mPlayerBotOutCardsY;
			num = mPlayerUCardsNum;
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card) playerU.leftCards.get(i));
				int desPoint;
				if (i < mPlayerBotOutCardsCountPerLine) {
					desPoint = x + i * OUT_CARDS_OFFSET_X;
				} else if (i < 2 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + OUT_CARDS_OFFSET_Y;
				} else if (i < 3 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-2 * mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					desPoint = x + (i-3 * mPlayerBotOutCardsCountPerLine) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 3 * OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, desPoint, y, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		if (playerD.leftCards != null || mPlayerDCardsNum != 0) {
			x = mGameFieldWidth - mPlayerUOutCardsX - OUT_CARDS_WIDTH;
			y = mPlayerBotOutCardsY;
			num = mPlayerDCardsNum;
			for (int i=0; i<num; i++) {
				Pixmap p = getCardPixmap((Card) playerD.leftCards.get(i));
				int desPoint;	
				if (i < mPlayerBotOutCardsCountPerLine) {
					if (num < mPlayerBotOutCardsCountPerLine) {
						desPoint = x - (num-1-i) * OUT_CARDS_OFFSET_X;
					} else {
						desPoint = x - (mPlayerBotOutCardsCountPerLine-1-i) * OUT_CARDS_OFFSET_X;
					}
				} else if (i < 2 * mPlayerBotOutCardsCountPerLine) {
					desPoint = x + (i-2 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + OUT_CARDS_OFFSET_Y;
				} else if (i < 3 *mPlayerBotOutCardsCountPerLine){
					desPoint = x + (i-3 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 2 * OUT_CARDS_OFFSET_Y;
				} else {
					desPoint = x + (i-4 * mPlayerBotOutCardsCountPerLine + 1) * OUT_CARDS_OFFSET_X;
					y = mPlayerBotOutCardsY + 3 * OUT_CARDS_OFFSET_Y;
				}
				mGraphics.drawPixmap(p, desPoint, y, OUT_CARDS_WIDTH, OUT_CARDS_HEIGHT);
			}
		}
		drawBottomCards();
	}
	
	/**
	 * Draws the static table: background, optional corner images (the top corners only when no ad
	 * is shown), face-down cards for the two AI seats, icons, landowner or peasant labels, card
	 * counts, the player's hand with picked cards raised, and the multiple and bid readouts.
	 */
	private void drawWorld() {
		mGraphics.drawPixmap(Assets.gameBg, 0, 0);
		
		if (!adOn) {
			if (Assets.gameBgLeftTop != null) {
				mGraphics.drawPixmap(Assets.gameBgLeftTop, 0, 0);
			}
			if (Assets.gameBgRightTop != null) {
				mGraphics.drawPixmap(Assets.gameBgRightTop, mGameFieldWidth
						- Assets.gameBgRightTop.getRawWidth(), 0);
			}
		}
		if (Assets.gameBgLeftBottom != null) {
			mGraphics.drawPixmap(Assets.gameBgLeftBottom, 0,
					mGameFieldHeight - Assets.gameBgLeftBottom.getRawHeight());
		}
		if (Assets.gameBgRightBottom != null) {
			mGraphics.drawPixmap(Assets.gameBgRightBottom, mGameFieldWidth
					- Assets.gameBgRightBottom.getRawWidth(), mGameFieldHeight
					- Assets.gameBgRightBottom.getRawHeight());
		}
		
		// Face-down cards of the upper seat step rightwards from the left edge; the right seat's
		// step leftwards from mPlayerDBackCardsRightX.
		for (int i = 0; i < mPlayerUCardsNum; i++) {
			mGraphics.drawPixmap(Assets.cardBack,
					PLAYER_BOT_BACK_CARDS_MARGIN_HORIZONTAL + i
							* SMALL_BACK_CARDS_OFFSET_X,
					PLAYER_BOT_BACK_CARDS_MARGIN_TOP, SMALL_BACK_CARDS_WIDTH,
					SMALL_BACK_CARDS_HEIGHT);
		}
		for (int i = 0; i < mPlayerDCardsNum; i++) {
			int desPoint = mPlayerDBackCardsRightX - i
					* SMALL_BACK_CARDS_OFFSET_X;
			mGraphics.drawPixmap(Assets.cardBack, desPoint,
					PLAYER_BOT_BACK_CARDS_MARGIN_TOP, SMALL_BACK_CARDS_WIDTH,
					SMALL_BACK_CARDS_HEIGHT);
		}
		mGraphics.drawPixmap(Assets.gamePlayerUBgIcon,
				PLAYER_BOT_BG_ICON_MARGIN_HORIZONTAL,
						PLAYER_BOT_BG_ICON_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gamePlayerDBgIcon, mPlayerDBgIconX,
				PLAYER_BOT_BG_ICON_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gamePlayerBgIcon,
				PLAYER_M_BG_ICON_MARGIN_LEFT, mPlayerMBgIconY);
		Pixmap iconU = Assets.gamePlayerUIconNormal;
		// An AI face shows the current mood only when that AI is the current player's up player;
		// otherwise it stays neutral.
		if (mWorld.currentPlayer.getUpPlayer() == mWorld.playerU) {
			if (mWorld.currentPlayerMood == World.Mood.GLAD) {
				iconU = Assets.gamePlayerUIconGlad;
			} else if (mWorld.currentPlayerMood == World.Mood.SAD) {
				iconU = Assets.gamePlayerUIconSad;
			}
		}
		mGraphics.drawPixmap(iconU, PLAYER_BOT_ICON_MARGIN_HORIZONTAL,
				PLAYER_BOT_ICON_MARGIN_TOP);
		Pixmap iconD = Assets.gamePlayerDIconNormal;
		if (mWorld.currentPlayer.getUpPlayer() == mWorld.playerD) {
			if (mWorld.currentPlayerMood == World.Mood.GLAD) {
				iconD = Assets.gamePlayerDIconGlad;
			} else if (mWorld.currentPlayerMood == World.Mood.SAD) {
				iconD = Assets.gamePlayerDIconSad;
			}
		}
		mGraphics.drawPixmap(iconD, mPlayerDIconX,
				PLAYER_BOT_ICON_MARGIN_TOP);
		mGraphics.drawPixmap(Assets.gamePlayerMIcon,
				PLAYER_M_ICON_X,
				mPlayerMIconY);
		mGraphics.drawPixmap(Assets.gamePlayerUBgPlayerType,
				PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_HORIZONTAL,
				PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_TOP);
		if (mWorld.playerU.isLandowner) {
			mGraphics.drawPixmapInParentCenter(Assets.gameStringLandowner,
					new Point(PLAYER_BOT_PLAYER_TYPE_CENTER_X,
							PLAYER_BOT_PLAYER_TYPE_CENTER_Y));
		} else {
			mGraphics.drawPixmapInParentCenter(Assets.gameStringPeasant,
					new Point(PLAYER_BOT_PLAYER_TYPE_CENTER_X,
							PLAYER_BOT_PLAYER_TYPE_CENTER_Y));
		}
		mGraphics.drawPixmap(Assets.gamePlayerDBgPlayerType,
				mPlayerDBgPlayerTypeX,
				PLAYER_BOT_BG_PLAYER_TYPE_MARGIN_TOP);
		if (mWorld.playerD.isLandowner) {
			mGraphics.drawPixmapInParentCenter(Assets.gameStringLandowner,
					new Point(mPlayerDPlayerTypeCenterX, PLAYER_BOT_PLAYER_TYPE_CENTER_Y));
		} else {
			mGraphics.drawPixmapInParentCenter(Assets.gameStringPeasant,
					new Point(mPlayerDPlayerTypeCenterX, PLAYER_BOT_PLAYER_TYPE_CENTER_Y));
		}
		mGraphics.drawPixmap(Assets.gamePlayerUBgCardsNum,
				PLAYER_BOT_BG_CARDS_NUM_MARGIN_HORIZONTAL,
				PLAYER_BOT_BG_CARDS_NUM_MARGIN_TOP);
		drawNumberInCenter(Assets.gameResultNumber, "" + mPlayerUCardsNum, PLAYER_BOT_CARDS_NUM_X,
				PLAYER_BOT_CARDS_NUM_Y);
		mGraphics.drawPixmap(Assets.gamePlayerDBgCardsNum,
				mPlayerDBgCardsNumX,
				PLAYER_BOT_BG_CARDS_NUM_MARGIN_TOP);
		drawNumberInCenter(Assets.gameResultNumber, "" + mPlayerDCardsNum, mPlayerDCardsNumX, PLAYER_BOT_CARDS_NUM_Y);
		
		Player player = mWorld.playerM;
		for (int i=0; i<mPlayerMCardsNum; i++) {
			// The float offset is truncated per card, which matches the integer stepping
			// getCardsIndex assumes.
			int desPoint = mPlayerMCardsX + (int)mCardOffset * i;
			int y = mPlayerMCardsY;
			Card card = (Card) player.leftCards.get(i);
			if (card.isPicked) {
				// Picked cards are raised 15 pixels to mark the selection.
				y -= PLAYER_M_PICKED_CARDS_OFFSET;
			}
			Pixmap drawable = getCardPixmap(card);
			mGraphics.drawPixmap(drawable, desPoint, y);
		}
		int numX;
		int levelY;
		if (adOn) {
			mGraphics.drawPixmap(Assets.gameStringMultiple,
					MULTIPLE_STRING_AD_ON_MARGIN_LEFT,
					MULTIPLE_STRING_AD_ON_MARGIN_TOP);
			mGraphics.drawPixmap(Assets.gameStringBase, 
					MULTIPLE_STRING_AD_ON_MARGIN_LEFT,
					BASE_STRING_AD_ON_MARGIN_TOP);
			// Shown multiple is the base multiple times one plus the bomb count; a base of 2 with
			// one bomb shows 4. The second number is the highest bid so far.
			drawNumber(Assets.gameResultNumber, "" + mMultiple
					* (mWorld.zhaNum + 1),
					MULTIPLE_NUMBER_AD_ON_MARGIN_LEFT,
					MULTIPLE_NUMBER_AD_ON_MARGIN_TOP);
			numX = MULTIPLE_NUMBER_AD_ON_MARGIN_LEFT;
			levelY = BASE_NUMBER_AD_ON_MARGIN_TOP;
			drawNumber(Assets.gameResultNumber, "" + mWorld.highestGrade,
					numX, levelY);
		} else {
			mGraphics.drawPixmap(Assets.gameBgTop, mTopBarX, 0);
			numX = mTopBarX + MULTIPLE_NUMBER_NO_AD_MARGIN_LEFT;
			drawNumber(Assets.gameResultNumber, "" + mMultiple
					* (mWorld.zhaNum + 1),
					numX,
					MULTIPLE_NUMBER_NO_AD_MARGIN_TOP);
			levelY = BASE_NUMBER_NO_AD_MARGIN_TOP;
			drawNumber(Assets.gameResultNumber, "" + mWorld.highestGrade,
					numX, levelY);
		}
	}
	
	// suits: 0 diamond, 1 club, 2 heart, 3 spade, 4 joker
	private Pixmap getCardPixmap(Card c) {
		// Suited cards index 13-image arrays by c.index, matching the 13-iteration dispose loop;
		// suit 4 with index 16 gives the small joker, and every other case gives the big joker.
		return
			(c.suit == 1) ?
				Assets.cardClub[c.index] :
			(c.suit == 0) ?
				Assets.cardDiamond[c.index] :
			(c.suit == 2) ?
				Assets.cardHeart[c.index] :
			(c.suit == 3) ?
				Assets.cardSpade[c.index] :
			(c.suit == 4 && c.index == 16) ?
				Assets.cardSmallJoker :
				Assets.cardBigJoker;
	}
	
	/**
	 * Maps a touch x to a hand index by dividing the distance from the zone's left edge by the
	 * card step. The last card is fully visible, so any x past its left edge plus one step selects
	 * it. With left 50, step 60, card width 100 and 5 cards, x = 170 gives index 2, and x = 351
	 * passes 390 − 40 and gives index 4.
	 */
	private int getCardsIndex(int x) {
		int index = -1;
		
		if (mCardOffset != -1) {
			int i = (int)((x - mCardsTouchZone.left)/mCardOffset);
			if (x > (mCardsTouchZone.right - (mCardWidth - mCardOffset))) {
				index = mPlayerMCardsNum - 1;
			} else if (i < mPlayerMCardsNum && i >= 0){
				index = i;
			}
		}
		
		return index;
	}
	
	/**
	 * Same suit dispatch as getCardPixmap but using the small face images; jokers use the
	 * full-size images in both.
	 */
	private Pixmap getSmallCardPixmap(Card c) {
		return
			(c.suit == 1) ?
				Assets.smallCardClub[c.index] :
			(c.suit == 0) ?
				Assets.smallCardDiamond[c.index] :
			(c.suit == 2) ?
				Assets.smallCardHeart[c.index] :
			(c.suit == 3) ?
				Assets.smallCardSpade[c.index] :
			(c.suit == 4 && c.index == 16) ?
				Assets.cardSmallJoker :
				Assets.cardBigJoker;
	}
	
	/**
	 * When the stored score has reached zero or below, the time is recorded and only the exit
	 * button is offered; otherwise both exit and continue are shown.
	 */
	private void gotoGameOver() {
		if (Settings.score <= 0) {
			setGameState(GameState.GameOver);
			Settings.setLastNoGoldTime(System.currentTimeMillis());
			disableAllButtons();
			mButtonManager.setVisible(8, true);
		} else {
			setGameState(GameState.GameOver);
			disableAllButtons();
			mButtonManager.setVisible(8, true);
			mButtonManager.setVisible(9, true);
		}
	}
	
	/**
	 * reset() must run before start so the cached counts, flags and delay are cleared before the
	 * World deals again.
	 */
	private void gotoNextRound() {
		reset();
		mWorld.start();
	}
	
	/**
	 * Leaves the AI hands on screen for DELAY_GO_TO_GAME_OVER seconds, then handleGameEvent moves
	 * on to the result screen.
	 */
	private void gotoShowAiCards() {
		setGameState(GameState.ShowAICards);
		disableAllActionsButtons();
		mDelay = DELAY_GO_TO_GAME_OVER;
		mEvent = EVENT_GO_TO_GAME_OVER;
	}
	
	/**
	 * Every touch goes to the ButtonManager in every state; updateRunning later reads the same
	 * list, so a touch can press a button and also fall in the card zone if the two overlap.
	 */
	private void handleButtonEvents(List<Input.TouchEvent> events) {
		int len;
		int i;
		Input.TouchEvent event;
		
		len = events.size();
		for (i = 0; i < len; i++) {
			event = events.get(i);
			mButtonManager.onTouch(event);
		}
	}
	
	/**
	 * Fires mEvent once mDelay crosses zero. mDelay is set to -1 before dispatch so a handler can
	 * queue the next event (gotoShowAiCards sets a new delay) without it being overwritten
	 * afterwards.
	 */
	private void handleGameEvent(float deltaTime) {
		if (mDelay > 0) {
			mDelay -= deltaTime;
			if (mDelay <= 0) {
				mDelay = -1;
				switch (mEvent) {
					case EVENT_GO_TO_NEXT_ROUND:
						gotoNextRound();
						break;
					case EVENT_GO_TO_SHOW_AI_CARDS:
						gotoShowAiCards();
						break;
					case EVENT_GO_TO_GAME_OVER:
						gotoGameOver();
						break;
				}
			}
		}
	}

	/**
	 * True as soon as any card in the cached count of the player's hand is marked picked; it
	 * decides whether rechoose and play are offered.
	 */
	private boolean havePickedCards() {
		boolean havePickedCards = false;
		for (int i=0; i<mPlayerMCardsNum; i++) {
			Card card = (Card) mWorld.playerM.leftCards.get(i);
			if (card.isPicked) {
				havePickedCards = true;
				break;
			}
		}
		return havePickedCards;
	}
	
	/**
	 * Bounds are strict, so touches on the zone's edge are ignored; the zone starts at the card
	 * top, so the raised top strip of a picked card is outside it.
	 */
	private boolean inCardsTouchZone(int x, int y) {
		return x > mCardsTouchZone.left && x < mCardsTouchZone.right
				&& y < mCardsTouchZone.bottom && y > mCardsTouchZone.top;
	}
	
	// button kinds: 0-3 call, 4 pass, 5 rechoose, 6 tips, 7 out cards,
	// 8 exit, 9 continue, 10 counter, 11 music on, 12 music off
	private void initButtons() {
		// Four bid buttons share the action row with the play-phase buttons: pass sits on bid 0,
		// rechoose on bid 1, tips on bid 2 and play on bid 3, and updateRunningButtons shows only
		// one set at a time.
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringThree, this,
				3,
				mButtonActionsX + mButtonActionsDistance * 3, mButtonActionsY,
				true);
		mButtonManager
				.newButton(
						Assets.gameButtonActions,
						Assets.gameButtonActionsPressed,
						Assets.gameStringTwo,
						this,
						2,
						mButtonActionsX + mButtonActionsDistance * 2, mButtonActionsY,
						true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringOne, this,
				1,
				mButtonActionsX + mButtonActionsDistance, mButtonActionsY, true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringZero, this,
				0,
				mButtonActionsX, mButtonActionsY, true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringPass, this,
				4,
				mButtonActionsX, mButtonActionsY, true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringRechoose,
				this,
				5,
				mButtonActionsX + mButtonActionsDistance, mButtonActionsY, true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringOutCards,
				this,
				7,
				mButtonActionsX + mButtonActionsDistance * 3, mButtonActionsY,
				true);
		mButtonManager.newButton(Assets.gameButtonActions,
				Assets.gameButtonActionsPressed, Assets.gameStringTips, this,
				6,
				mButtonActionsX + mButtonActionsDistance * 2, mButtonActionsY,
				true);
		mButtonManager.newButton(Assets.gameResultButtonActions,
				Assets.gameResultButtonActionsPressed,
				Assets.gameResultStringExit, this, 8,
				RESULT_BUTTON_MARGIN_HORIZONTAL, mResultButtonY, true);
		mButtonManager.newButton(Assets.gameResultButtonActions,
				Assets.gameResultButtonActionsPressed,
				Assets.gameResultStringContinue, this, 9,
				mResultButtonContinueX,
				mResultButtonY, true);
		mButtonManager.newButton(Assets.gameButtonCounter,
				Assets.gameButtonCounterPressed, null, this, 10,
				mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT, BUTTON_TOP_BAR_MARGIN_TOP, true);
		// Music on and off share one position; updateCommonButtons keeps exactly one of them
		// visible.
		mButtonManager.newButton(Assets.gameButtonMusicOn, null, null, this, 11,
				mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT + 65, BUTTON_TOP_BAR_MARGIN_TOP, false);
		mButtonManager.newButton(Assets.gameButtonMusicOff, null, null, this, 12, 
				mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT + 65, BUTTON_TOP_BAR_MARGIN_TOP, false);
		// result buttons stay hidden until the game is over
		mButtonManager.setVisible(8, false);
		mButtonManager.setVisible(9, false);
	}
	
	/**
	 * Prepares for a new round: Running state, no ad layout, top-bar buttons at their no-ad
	 * positions, hand layout marked as not computed (offset -1), no message, no pending event, and
	 * a request to refresh the music button.
	 */
	private void reset() {
		setGameState(GameState.Running);
		adOn = false;
		
		mButtonManager.getButton(10).setPosition(mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT,
				BUTTON_TOP_BAR_MARGIN_TOP);
		mButtonManager.getButton(11).setPosition(mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT + 65,
				BUTTON_TOP_BAR_MARGIN_TOP);
		mButtonManager.getButton(12).setPosition(mTopBarX + BUTTON_TOP_BAR_NO_AD_MARGIN_LEFT + 65,
				BUTTON_TOP_BAR_MARGIN_TOP);
		
		mBaseScore = 0;
		mPlayerMWin = false;
		mCardOffset = -1;
		mLastIndex = -1;
		mPlayerUCardsNum = 0;
		mPlayerDCardsNum = 0;
		mPlayerMCardsNum = 0;
		mCounterOpened = false;
		mMessageAlpha = -1;
		mSoundStateChanged = true;
		mDelay = -1;
		mEvent = -1;
	}
	
	private void setCardsTouchZone(int left, int top, int right, int bottom) {
		mCardsTouchZone.left = left;
		mCardsTouchZone.top = top;
		mCardsTouchZone.right = right;
		mCardsTouchZone.bottom = bottom;
	}
	
	/**
	 * Every state change marks the top-bar buttons for refresh; entering GameOver shows an ad,
	 * entering Running hides it, and ShowAICards leaves the ad as it is.
	 */
	private void setGameState(GameState s) {
		mStateChanged = true;
		this.state = s;
		if (s == GameState.GameOver) {
			((GameActivity) game).showAd(false);
		} else if (s == GameState.Running) {
			((GameActivity) game).hideAd();
		}
	}
	
	/**
	 * Runs only in Running and ShowAICards. When the World and the activity both allow an ad, it
	 * shows one once, switches to the ad layout and clears the World's request. After a state
	 * change it resets the top bar; after a music toggle it only fixes the music button.
	 */
	private void updateCommonButtons() {
		if (state == GameState.Running || state == GameState.ShowAICards) {
			if (mWorld.readyToShowAd
					&& ((GameActivity) game).receivedAd) {
				((GameActivity) game).showAd(true);
				adOn = true;
				
				mButtonManager.getButton(10).setPosition(mButtonCounterX,
						BUTTON_TOP_BAR_MARGIN_TOP);
				mButtonManager.getButton(11).setPosition(mButtonMusicX,
						BUTTON_TOP_BAR_MARGIN_TOP);
				mButtonManager.getButton(12).setPosition(mButtonMusicX,
						BUTTON_TOP_BAR_MARGIN_TOP);
				// Clearing the request makes the ad layout switch happen only once per request.
				mWorld.readyToShowAd = false;
			}
			
			if (mStateChanged) {
				if (Settings.getSoundEnabled()) {
					mButtonManager.setVisible(11, true);
					mButtonManager.setVisible(12, false);
				} else {
					mButtonManager.setVisible(12, true);
					mButtonManager.setVisible(11, false);
				}
				mButtonManager.setVisible(10, true);
				mButtonManager.setVisible(9, false);
				mButtonManager.setVisible(8, false);
				mStateChanged = false;
			} else if (mSoundStateChanged) {
				if (Settings.getSoundEnabled()) {
					mButtonManager.setVisible(11, true);
					mButtonManager.setVisible(12, false);
				} else {
					mButtonManager.setVisible(12, true);
					mButtonManager.setVisible(11, false);
				}
				mSoundStateChanged = false;
			}
		}
	}
	
	/**
	 * Per-frame game logic while Running: touch picking on the hand, message fading, then, only
	 * when no delayed event is pending, a World step, end-of-round detection, hand layout and
	 * action-button visibility.
	 */
	private void updateRunning(List<Input.TouchEvent> events, float deltaTime) {
		int i;
		int index;
		Input.TouchEvent event;
		Card card;
		
		i = events.size();
		for (int j = 0; j < i; j++) {
			event = events.get(j);
			if (inCardsTouchZone(event.x, event.y)) {
				// Event types 0 and 2 flip the card under the finger once per sweep; type 1 ends
				// the sweep so the same card can be flipped again.
				if (event.type == 0 || event.type == 2) {
					index = getCardsIndex(event.x);
					if (index != mLastIndex && index != -1) {
						mLastIndex = index;
						card = (Card) mWorld.playerM.leftCards.get(index);
						card.isPicked = !card.isPicked;
					}
				} else if (event.type == 1) {
					mLastIndex = -1;
				}
			}
		}
	
		if (mMessageAlpha > 0) {
			// Fades at 128 alpha per second; at 60 frames per second each frame removes (int) 2.13
			// = 2. When it runs out, both World message flags are cleared so the message is not
			// restarted.
			mMessageAlpha -= (int)(128 * deltaTime);
			if (mMessageAlpha <= 0) {
				mMessageAlpha = -1;
				mWorld.noBiggerCard = false;
				mWorld.pickedTheWrongCards = false;
			}
		}
		if (mDelay == -1) {
			mWorld.update(deltaTime);
			mPlayerUCardsNum = mWorld.playerU.leftCards.getCount();
			mPlayerDCardsNum = mWorld.playerD.leftCards.getCount();
			mPlayerMCardsNum = mWorld.playerM.leftCards.getCount();
			
			// With nobody bidding, the round is redealt after DELAY_GO_TO_NEXT_ROUND seconds;
			// setting mDelay also stops further World updates until then.
			if (mWorld.noOneCalls) {
				mDelay = DELAY_GO_TO_NEXT_ROUND;
				mEvent = EVENT_GO_TO_NEXT_ROUND;
				((GameActivity) game).showToast(game.getString(R.string.noOneCalls));
			}
			
			// Starts the fade when a message flag appears and nothing is showing. If both flags
			// are set while a message is already fading, the fade restarts and only the
			// no-bigger-cards message remains.
			if ((mWorld.pickedTheWrongCards || mWorld.noBiggerCard) && mMessageAlpha == -1) {
				mMessageAlpha = MAX_ALPHA;
			} else if (mWorld.noBiggerCard && mWorld.pickedTheWrongCards) {
				mMessageAlpha = MAX_ALPHA;
				mWorld.pickedTheWrongCards = false;
			}
			
			// Results are computed and the sound played as soon as the World ends; the switch to
			// ShowAICards follows one second later, and the state change then stops updateRunning.
			if (mWorld.status == World.Status.GameOver) {
				mDelay = DELAY_SHOW_AI_CARDS;
				mEvent = EVENT_GO_TO_SHOW_AI_CARDS;
				upgrade();
				if (mPlayerMWin) {
					Assets.playSound(Assets.sWin);
				} else {
					Assets.playSound(Assets.sLose);
				}
			}
			
			// Spreads the hand across the width minus 50-pixel margins. With a 1024 field and
			// 100-wide cards, 17 cards get 824 / 16 = 51 pixels each from x = 50, while 5 cards
			// would get 206 and are capped to 70 and centred at x = (1024 − 280 − 100) / 2 = 322.
			// A single card gets offset 0 and is centred the same way.
			int diff = mGameFieldWidth - (PLAYER_M_CARDS_MARGIN_HORZONTAL * 2 + mCardWidth);
			mPlayerMCardsX = PLAYER_M_CARDS_MARGIN_HORZONTAL;
			if (mPlayerMCardsNum > 1) {
				mCardOffset = diff / (mPlayerMCardsNum - 1);
			} else {
				mCardOffset = 0;
			}
			if (mCardOffset > PLAYER_M_CARDS_MAX_OFFSET || mCardOffset == 0) {
				mPlayerMCardsX = (mGameFieldWidth
						- PLAYER_M_CARDS_MAX_OFFSET * (mPlayerMCardsNum - 1)
						- mCardWidth)/2;
				mCardOffset = PLAYER_M_CARDS_MAX_OFFSET;
			}
			// The zone mirrors the hand's left margin on the right and reaches from the card top
			// to the bottom of the field.
			setCardsTouchZone(mPlayerMCardsX, mPlayerMCardsY, mGameFieldWidth
					- mPlayerMCardsX, mGameFieldHeight);
			updateRunningButtons();
		}
	}
	
	/**
	 * Only on the player's turn with the counter board closed. While bidding, only bids higher
	 * than the current highest grade are offered, plus 0 every time; with highest grade 1, buttons
	 * 0, 2 and 3 appear. While playing, pass is hidden when the player leads, tips is always
	 * shown, and rechoose and play need a picked card.
	 */
	private void updateRunningButtons() {
		disableAllActionsButtons();
		
		if (mWorld.playersTurn()) {
			if (!mCounterOpened) {
				switch (mWorld.nextStatus) {
				case Calling:
					if (mWorld.highestGrade < 3) {
						mButtonManager.setVisible(3, true);
					}
					if (mWorld.highestGrade < 2) {
						mButtonManager.setVisible(2, true);
					}
					if (mWorld.highestGrade < 1) {
						mButtonManager.setVisible(1, true);
					}
					mButtonManager.setVisible(0, true);
					break;
				case Playing:
					if (!mWorld.firstOne) {
						mButtonManager.setVisible(4, true);
					}
					mButtonManager.setVisible(6, true);
					if (havePickedCards()) {
						mButtonManager.setVisible(5, true);
						mButtonManager.setVisible(7, true);
					}
					break;
				}
			}
		}
	}
	/**
	 * Releases every game asset and nulls the static references, so any later screen must load
	 * them again before use.
	 */
	@Override 
	public void dispose() {
		Assets.gameBg.dispose();
		Assets.gameBgTop.dispose();
		if (Assets.gameBgLeftBottom != null) {
			Assets.gameBgLeftBottom.dispose();
		}
		if (Assets.gameBgLeftTop != null) {
			Assets.gameBgLeftTop.dispose();
		}
		if (Assets.gameBgRightBottom != null) {
			Assets.gameBgRightBottom.dispose();
		}
		if (Assets.gameBgRightTop != null) {
			Assets.gameBgRightTop.dispose();
		}
		
		Assets.gameDialogPass.dispose();
		Assets.gameDialogZero.dispose();
		Assets.gameDialogOne.dispose();
		Assets.gameDialogTwo.dispose();
		Assets.gameDialogThree.dispose();
		
		Assets.gameStringMultiple.dispose();
		Assets.gameStringBase.dispose();
		Assets.gameStringPass.dispose();
		Assets.gameStringRechoose.dispose();
		Assets.gameStringTips.dispose();
		Assets.gameStringOutCards.dispose();
		Assets.gameStringThree.dispose();
		Assets.gameStringTwo.dispose();
		Assets.gameStringOne.dispose();
        Assets.gameStringZero.dispose();
		
		Assets.gameMessageNoBiggerCards.dispose();
		Assets.gameMessagePickedTheWrongCards.dispose();
		
		Assets.gamePlayerUIconGlad.dispose();
		Assets.gamePlayerUIconSad.dispose();
		Assets.gamePlayerUIconNormal.dispose();
		
		Assets.gamePlayerDIconGlad.dispose();
		Assets.gamePlayerDIconSad.dispose();
		Assets.gamePlayerDIconNormal.dispose();
		
		Assets.gamePlayerMIconGlad.dispose();
		Assets.gamePlayerMIconSad.dispose();
		Assets.gamePlayerMIcon.dispose();
		
		Assets.gamePlayerUBgCardsNum.dispose();
		Assets.gamePlayerUBgIcon.dispose();
		Assets.gamePlayerUBgPlayerType.dispose();
		
		Assets.gamePlayerDBgCardsNum.dispose();
		Assets.gamePlayerDBgIcon.dispose();
		Assets.gamePlayerDBgPlayerType.dispose();
		
		Assets.gamePlayerBgIcon.dispose();
		
		Assets.gameButtonActions.dispose();
		Assets.gameButtonActionsPressed.dispose();
		Assets.gameButtonCounter.dispose();
		Assets.gameButtonCounterPressed.dispose();
		Assets.gameButtonMusicOff.dispose();
		Assets.gameButtonMusicOn.dispose();
		Assets.gameCounterDrop.dispose();
		Assets.gameStringLandowner.dispose();
		Assets.gameStringOutCards.dispose();
		Assets.gameStringPass.dispose();
		Assets.gameStringPeasant.dispose();
		Assets.gameStringRechoose.dispose();
		Assets.gameStringTips.dispose();
		
		Assets.gameResultBg.dispose();
		Assets.gameResultBgIcon.dispose();
		Assets.gameResultBgInfo.dispose();
		Assets.gameResultButtonActions.dispose();
		Assets.gameResultButtonActionsPressed.dispose();
		Assets.gameResultLevelBarBottom.dispose();
		Assets.gameResultLevelBarTop.dispose();
		Assets.gameResultMoney.dispose();
		Assets.gameResultNumber.dispose();
		Assets.gameResultStringContinue.dispose();
		Assets.gameResultStringExit.dispose();
		Assets.gameResultStringLevel.dispose();
		Assets.gameResultStringLose.dispose();
		Assets.gameResultStringMinus.dispose();
		Assets.gameResultStringPlus.dispose();
		Assets.gameResultStringWin.dispose();
		Assets.cardBigJoker.dispose();
        Assets.cardSmallJoker.dispose();
        Assets.cardBack.dispose();
        Assets.gameLeftDialogBottom.dispose();
        Assets.gameLeftDialogTop.dispose();
        Assets.gameRightDialogBottom.dispose();
        Assets.gameRightDialogTop.dispose();
        
        Assets.fold.dispose();
        Assets.one.dispose();
        Assets.two.dispose();
        Assets.three.dispose();
        Assets.shun.dispose();
        Assets.shun2.dispose();
        Assets.flower.dispose();
        Assets.feiji.dispose();
        Assets.ssJoker.dispose();
        Assets.sbJoker.dispose();
        Assets.huo.dispose();
        Assets.sanWithDan.dispose();
        Assets.sanWithDui.dispose();
        Assets.sizWithTwoDan.dispose();
        Assets.sizWithTwoDui.dispose();
        Assets.zha.dispose();
        Assets.pass1.dispose();
        Assets.pass2.dispose();
        Assets.pass3.dispose();
        Assets.da1.dispose();
        Assets.da2.dispose();
        Assets.da3.dispose();
        Assets.boom.dispose();
        Assets.keeperMove.dispose();
        Assets.rechoose.dispose();
        Assets.chooseLevel.dispose();
        Assets.outCard.dispose();
        Assets.alert.dispose();
        Assets.deal.dispose();
        Assets.onlyOneCardLeft.dispose();
        Assets.onlyTwoCardsLeft.dispose();
        Assets.sWin.dispose();
        Assets.sLose.dispose();
        Assets.bgMusic1.dispose();
        Assets.bgMusic2.dispose();
        Assets.bgMusicExciting.dispose();
	        
		// Each suit holds 13 full-size and 13 small images; each slot is disposed and then
		// cleared.
		for (int i=0;i<13;i++) {
			Assets.cardDiamond[i].dispose();
			Assets.smallCardDiamond[i].dispose();
			Assets.cardDiamond[i] = null;
			Assets.smallCardDiamond[i] = null;
			Assets.cardClub[i].dispose();
			Assets.smallCardClub[i].dispose();
			Assets.cardClub[i] = null;
			Assets.smallCardClub[i] = null;
			Assets.cardHeart[i].dispose();
			Assets.smallCardHeart[i].dispose();
			Assets.cardHeart[i] = null;
			Assets.smallCardHeart[i] = null;
			Assets.cardSpade[i].dispose();
			Assets.smallCardSpade[i].dispose();
			Assets.cardSpade[i] = null;
			Assets.smallCardSpade[i] = null;
		}
		Assets.cardDiamond = null;
		Assets.smallCardDiamond = null;
		Assets.cardClub = null;
		Assets.smallCardClub = null;
		Assets.cardHeart = null;
		Assets.smallCardHeart = null;
		Assets.cardSpade = null;
		Assets.smallCardSpade = null;
		Assets.gameBg = null;
		Assets.gameBgTop = null;
		Assets.gameBgLeftBottom = null;
		Assets.gameBgLeftTop = null;
		Assets.gameBgRightBottom = null;
		Assets.gameBgRightTop = null;
		
		Assets.gameDialogPass = null;
		Assets.gameDialogZero = null;
		Assets.gameDialogOne = null;
		Assets.gameDialogTwo = null;
		Assets.gameDialogThree = null;
		
		Assets.gameStringMultiple = null;
		Assets.gameStringBase = null;
		Assets.gameStringPass = null;
		Assets.gameStringRechoose = null;
		Assets.gameStringTips = null;
		Assets.gameStringOutCards = null;
		Assets.gameStringThree = null;
		Assets.gameStringTwo = null;
		Assets.gameStringOne = null;
        Assets.gameStringZero = null;
		
		Assets.gameMessageNoBiggerCards = null;
		Assets.gameMessagePickedTheWrongCards = null;
		
		Assets.gamePlayerUIconGlad = null;
		Assets.gamePlayerUIconSad = null;
		Assets.gamePlayerUIconNormal = null;
		
		Assets.gamePlayerDIconGlad = null;
		Assets.gamePlayerDIconSad = null;
		Assets.gamePlayerDIconNormal = null;
		
		Assets.gamePlayerMIconGlad = null;
		Assets.gamePlayerMIconSad = null;
		Assets.gamePlayerMIcon = null;
		
		Assets.gamePlayerUBgCardsNum = null;
		Assets.gamePlayerUBgIcon = null;
		Assets.gamePlayerUBgPlayerType = null;
		
		Assets.gamePlayerDBgCardsNum = null;
		Assets.gamePlayerDBgIcon = null;
		Assets.gamePlayerDBgPlayerType = null;
		
		Assets.gamePlayerBgIcon = null;
		
		Assets.gameButtonActions = null;
		Assets.gameButtonActionsPressed = null;
		Assets.gameButtonCounter = null;
		Assets.gameButtonCounterPressed = null;
		Assets.gameButtonMusicOff = null;
		Assets.gameButtonMusicOn = null;
		Assets.gameCounterDrop = null;
		Assets.gameStringLandowner = null;
		Assets.gameStringOutCards = null;
		Assets.gameStringPass = null;
		Assets.gameStringPeasant = null;
		Assets.gameStringRechoose = null;
		Assets.gameStringTips = null;
		
		Assets.gameResultBg = null;
		Assets.gameResultBgIcon = null;
		Assets.gameResultBgInfo = null;
		Assets.gameResultButtonActions = null;
		Assets.gameResultButtonActionsPressed = null;
		Assets.gameResultLevelBarBottom = null;
		Assets.gameResultLevelBarTop = null;
		Assets.gameResultMoney = null;
		Assets.gameResultNumber = null;
		Assets.gameResultStringContinue = null;
		Assets.gameResultStringExit = null;
		Assets.gameResultStringLevel = null;
		Assets.gameResultStringLose = null;
		Assets.gameResultStringMinus = null;
		Assets.gameResultStringPlus = null;
		Assets.gameResultStringWin = null;
        Assets.cardBigJoker = null;
        Assets.cardSmallJoker = null;
        Assets.cardBack = null;
        Assets.gameLeftDialogBottom = null;
        Assets.gameLeftDialogTop = null;
        Assets.gameLeftDialogBottom = null;
        Assets.gameLeftDialogTop = null;
        
        Assets.fold = null;
        Assets.one = null;
        Assets.two = null;
        Assets.three = null;
        Assets.shun = null;
        Assets.shun2 = null;
        Assets.flower = null;
        Assets.feiji = null;
        Assets.ssJoker = null;
        Assets.sbJoker = null;
        Assets.huo = null;
        Assets.sanWithDan = null;
        Assets.sanWithDui = null;
        Assets.sizWithTwoDan = null;
        Assets.sizWithTwoDui = null;
        Assets.zha = null;
        Assets.pass1 = null;
        Assets.pass2 = null;
        Assets.pass3 = null;
        Assets.da1 = null;
        Assets.da2 = null;
        Assets.da3 = null;
        Assets.boom = null;
        Assets.keeperMove = null;
        Assets.rechoose = null;
        Assets.chooseLevel = null;
        Assets.outCard = null;
        Assets.outCard = null;
        Assets.alert = null;
        Assets.deal = null;
        Assets.onlyOneCardLeft = null;
        Assets.onlyTwoCardsLeft = null;
        Assets.sWin = null;
        Assets.sLose = null;
        Assets.bgMusic1 = null;
        Assets.bgMusic2 = null;
        Assets.bgMusicExciting = null;
	}
	
	/**
	 * Draws a decimal string from a strip image of ten equal glyphs, where character minus 48
	 * (ASCII '0') selects the glyph. With a 200-wide strip, glyphs are 20 wide; "42" draws glyph 4
	 * from x 80 and glyph 2 from x 40, and 40 is returned as the drawn width.
	 */
	public int drawNumber(Pixmap drawable, String number, int dx, int dy) {
		int length = number.length();
		int diff = drawable.getRawWidth() / 10;
		int characterHeight = drawable.getRawHeight();
		char c;
		int sx;
		for (int i=0; i<length; i++) {
			c = number.charAt(i);
			sx = (c - 48) * diff;
			mGraphics.drawPixmap(drawable, dx, dy, sx, 0, diff, characterHeight);
			dx += diff;	
		}
		return length*diff;
	}
	
	public void drawNumberInCenter(Pixmap drawable, String number, int dx, int dy) {
		int length = number.length();
		int diff = drawable.getRawWidth() / 10;
		int characterHeight = drawable.getRawHeight();
		char c;
		int sx;
		int lengthInPixel = length * diff;
		// Starts half the text width left of dx; "17" with 20-wide glyphs centred at 53 starts at
		// x = 33.
		int leftX = dx - (lengthInPixel)/2;
		for (int i=0; i<length; i++) {
			c = number.charAt(i);
			sx = (c - 48) * diff;
			mGraphics.drawPixmap(drawable, leftX, dy, sx, 0, diff, characterHeight);
			leftX += diff;	
		}
	}
	
	/**
	 * Pauses the World and persists Settings when the round has ended, so the score, level and win
	 * counts changed by upgrade() are kept.
	 */
	@Override
	public void pause() {
		mWorld.onPause();
		if (mWorld.status == World.Status.GameOver) {
			Settings.save(game.getFileIO());
		}
	}
	
	/**
	 * Translates a button kind into a World command or a screen action; the mapping of kinds
	 * follows the list above initButtons.
	 */
	@Override
	public void performAction(Button b) {
		int buttonName = b.btnKind;
		switch (buttonName) {
		case 0:
			mWorld.call(0);
			break;
		case 1:
			mWorld.call(1);
			break;
		case 2:
			mWorld.call(2);
			break;
		case 3:
			mWorld.call(3);
			break;
		case 4:
			mWorld.pass();
			break;
		case 5:
			Assets.playSound(Assets.rechoose);
			World.ReChoose(mWorld.playerM.leftCards);
			break;
		case 6:
			mWorld.getTips();
			break;
		case 7:
			mWorld.playerOutCards();
			break;
		case 8:
			game.finish();
			break;
		case 9:
			gotoNextRound();
			break;
		case 10:
			Assets.playSound(Assets.chooseLevel);
			// Flips whether the Keeper board replaces the trick view.
			mCounterOpened = mCounterOpened ? false : true;
			break;
		case 11:
		case 12:
			// Both music buttons behave as one toggle: music is paused before sound is turned off,
			// and sound is turned on before music restarts; the flag makes updateCommonButtons
			// swap the visible button.
			mSoundStateChanged = true;
			if (Settings.getSoundEnabled()) {
				mWorld.pauseMusic();
				Settings.toggleSound();
			} else {
				Settings.toggleSound();
				mWorld.playMusic();
			}
			break;
		}
	}
	
	/**
	 * Buttons are drawn after the state's content so they stay on top.
	 */
	@Override
	public void present(float deltaTime) {
		switch (state) {
		case Running:
			drawRunningUI(deltaTime);
			break;
		case ShowAICards:
			drawShowAICardsUI();
			break;
		case GameOver:
			drawGameOverUI();
			break;
		}
		drawButtons();
	}
	
	@Override
	public void resume() {
		mWorld.onResume();
	}
	
	/**
	 * Order per frame: buttons react first, then game logic for Running, then the top-bar refresh,
	 * and finally the countdown that may change the state for the next frame. Key events are
	 * fetched but not acted on here.
	 */
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		handleButtonEvents(events);
		if (state == GameState.Running) {
			updateRunning(events, deltaTime);
		}
		updateCommonButtons();
		handleGameEvent(deltaTime);
	}

	/**
	 * Decides the three win flags from the current player, who holds the winning position when the
	 * World ends, and the landowner. The winner's partner also wins unless the winner is the
	 * landowner; types 1, 2 and 3 are treated as the player, the upper seat and the right seat. It
	 * then scores the round, updates the stored score and win or loss counts, and adds experience.
	 */
	public void upgrade() {
		int playerType = mWorld.currentPlayer.getPlayerType();
		int landowner = mWorld.landowner.getPlayerType();
		
		if (playerType == 1) {
			mPlayerMWin = true;
			if (landowner == 1) {
				mPlayerUWin = mPlayerDWin = false;
			} else if (landowner == 3) {
				mPlayerDWin = false;
				mPlayerUWin = true;
			} else {
				mPlayerDWin = true;
				mPlayerUWin = false;
			}
		} else if (playerType == 2) {
			mPlayerUWin = true;
			if (landowner == 3) {
				mPlayerDWin = false;
				mPlayerMWin = true;
			} else if (landowner == 1) {
				mPlayerMWin = false;
				mPlayerDWin = true;
			} else {
				mPlayerMWin = mPlayerDWin = false;
			}
		} else {
			mPlayerDWin = true;
			if (landowner == 3) {
				mPlayerUWin = mPlayerMWin = false;
			} else if (landowner == 1) {
				mPlayerMWin = false;
				mPlayerUWin = true;
			} else {
				mPlayerMWin = true;
				mPlayerUWin = false;
			}
		}
		
		// A spring or anti-spring doubles the base; then it is multiplied by the highest bid, the
		// multiple and one plus the bomb count. No spring, bid 3, multiple 1 and one bomb give 1 ×
		// 3 × 1 × 2 = 6, and the landowner's magnitude is doubled to 12.
		mBaseScore = (mWorld.spring || mWorld.antiSpring) ? 2 : 1;
		mBaseScore *= (mWorld.highestGrade * mMultiple * (mWorld.zhaNum + 1));
		if (landowner == 1) {
			mPlayerMScore = 2*mBaseScore;
			mPlayerUScore = mPlayerDScore = mBaseScore;
		} else if (landowner == 3) {
			mPlayerMScore = mPlayerUScore = mBaseScore;
			mPlayerDScore = 2*mBaseScore;
		} else {
			mPlayerMScore = mPlayerDScore = mBaseScore;
			mPlayerUScore = 2*mBaseScore;
		}
		
		// Only the player's own result changes the stored score and statistics; the AI scores are
		// for display.
		if (mPlayerMWin) {
			Settings.winTimes++;
			Settings.addScore(mPlayerMScore);
		} else {
			Settings.loseTimes++;
			Settings.addScore(-mPlayerMScore);
		}
		
		// One experience point per round; the point that would reach 25 instead raises the level
		// and resets experience to 0, so exp 24 becomes a level up at exp 0.
		if (Settings.exp + 1 >= 25) {
        	Settings.addLevel();
        	Settings.setExp(0);
        } else {
        	Settings.addExp();
        }
	}
}
