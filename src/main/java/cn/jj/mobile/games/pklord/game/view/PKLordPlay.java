/*
 * Runs the two-player landlord card table screen. initView builds the named layers (background,
 * info, tiles, operation, animation) once, and initData refills every widget from the PKLordData
 * held by the view controller, so the table can be rebuilt in the middle of a hand. Taps, key
 * presses and bar buttons become numbered onFunction requests to the game view controller, which
 * later calls the public display*, update* and set* methods as game events arrive. Client seats 0
 * and 1 are turned into screen positions 1 or 2 by findPositionOfPlayer, which is why per-seat
 * arrays are read at position minus one. One popViewDialog field holds whichever popup is open,
 * and small static listener classes call back into this view to close dialogs, hide animations and
 * resume held events.
 */
package cn.jj.mobile.games.pklord.game.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.lord.game.component.Action;
import cn.jj.mobile.games.lord.game.component.BombAnim;
import cn.jj.mobile.games.lord.game.component.BottomInfoBar;
import cn.jj.mobile.games.lord.game.component.CardBitmap;
import cn.jj.mobile.games.lord.game.component.CardDisplay;
import cn.jj.mobile.games.lord.game.component.CautionLight;
import cn.jj.mobile.games.lord.game.component.CharacterDetailInfo;
import cn.jj.mobile.games.lord.game.component.CharacterInfo;
import cn.jj.mobile.games.lord.game.component.CountDownClock;
import cn.jj.mobile.games.lord.game.component.GameSettings;
import cn.jj.mobile.games.lord.game.component.Hourglass;
import cn.jj.mobile.games.lord.game.component.MatchConditionBtn;
import cn.jj.mobile.games.lord.game.component.MatchConditionView;
import cn.jj.mobile.games.lord.game.component.MatchNameInfo;
import cn.jj.mobile.games.lord.game.component.OtherPlayerCards;
import cn.jj.mobile.games.lord.game.component.OwnPoker;
import cn.jj.mobile.games.lord.game.component.PlaneRocket;
import cn.jj.mobile.games.lord.game.component.ResultPanel;
import cn.jj.mobile.games.lord.game.component.ResultScoreAnim;
import cn.jj.mobile.games.lord.game.component.Speak;
import cn.jj.mobile.games.lord.game.component.TrustBtn;
import cn.jj.mobile.games.lord.game.component.YunStoragePlaySnapshotPreview;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.game.component.CallLord;
import cn.jj.mobile.games.lordhl.game.component.RobLord;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.game.component.AgainstHandPoker;
import cn.jj.mobile.games.pklord.game.component.DispatchPoker;
import cn.jj.mobile.games.pklord.game.component.GiveCardsPrompt;
import cn.jj.mobile.games.pklord.game.component.GiveUpAnim;
import cn.jj.mobile.games.pklord.game.component.GiveUpLead;
import cn.jj.mobile.games.pklord.game.component.MultiAnim;
import cn.jj.mobile.games.pklord.game.component.PKLordInfoBar;
import cn.jj.mobile.games.pklord.game.component.RuleHelpView;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.pklord.service.data.PKLordPlayerInfo;
import cn.jj.mobile.games.pklord.service.event.PKLordResultEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.match.GameCountAwardInfoItem;
import cn.jj.service.data.match.GameCountAwardInfoRuler;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.match.RoundInfo;
import cn.jj.service.data.model.CVAwardItem;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The table view is its own listener for every control it builds: the action bar, the call, rob
 * and give-up-lead bars, the trust button, the info bar, the match-condition button, the snapshot
 * preview and the storage upload results all call back into this one instance.
 */
public class PKLordPlay extends PlayBase implements
		JJComponent.OnClick,
		YunStorageManager.OnYunManagerFileOper_Complete_Listener,
		Action.OnClickActionListener, MatchConditionBtn.OnClickMatchConditionBtnListener,
		TrustBtn.OnClickTrustListener, YunStoragePlaySnapshotPreview.OnClickSaveImageListener,
		CallLord.OnClickCallLordListener, RobLord.OnClickRobLordListener, GiveUpLead.OnClickGiveUpLeadListener,
		PKLordInfoBar.OnClickPKLordInfoBarListener {

	/**
	 * Id given to both avatar components, so that onClick can tell an avatar tap apart from the
	 * button ids 1 to 9 and pass it to showCharacterDetailInfo.
	 */
	private static final int ID_CHARACTER = 100;

	/**
	 * Tags under which the five layers are added to m_Container. The init helpers look a layer up
	 * by its tag and quietly skip their work when it is missing, so each layer must exist before
	 * its helpers run.
	 */
	private static final String LAYER_TAG_BG = "BackGround";
	private static final String LAYER_TAG_TILE = "Tile";
	private static final String LAYER_TAG_OPERATE = "Operate";
	private static final String LAYER_TAG_ANIM = "Anim";
	private static final String LAYER_TAG_INFO = "Info";

	/**
	 * Button ids compared in onClick; a tap reaches that switch only from components that
	 * registered this view as their click listener.
	 */
	private static final int BTN_OPEN_TOOLBAR = 1;
	private static final int BTN_TRUST_ROBOT = 2; // 托管
	private static final int BTN_RULE_HELP = 3; // 规则

	private static final int BTN_TASK_BUTTON = 4;

	private static final int BTN_GIVE_UP = 6; // 认输
	private static final int BTN_OPEN_MATCHINFO_TOOLBAR = 7;

	private static final int BTN_AUTO_TAKEOUT = 8;
	private static final int BTN_CANCEL_AUTO_TAKEOUT = 9;

	/**
	 * Number of seats at the table. Per-seat arrays are sized by it and read at screen position
	 * minus one, so positions 1 and 2 map to indexes 0 and 1.
	 */
	private static final int MAX_PLAYER = 2;

	/**
	 * Popup types passed to showPopView. Only the settings type can be opened there; the other
	 * types only change how a close request is handled.
	 */
	public static final int TYPE_POP_VIEW_GAME_SETTINGS = 1; // 牌桌设置

	public static final int TYPE_POP_VIEW_GAME_SNAPSHOT = 2; // 截图

	private static final String TAG = "PKLordPlay";

	private static final int TYPE_POP_VIEW_TASK_INFO = 3;

	/**
	 * Key codes handled in onKeyDown. Each one triggers a single action bar choice, and only while
	 * the action bar is showing.
	 */
	private static final int KEYCODE_GAME_A = 99;
	private static final int KEYCODE_GAME_B = 96;
	private static final int KEYCODE_GAME_X = 100;
	private static final int KEYCODE_GAME_Y = 97;

	/**
	 * Set in initView and shared by every instance, because the field is static; showGprs_message
	 * reads it to get the activity for its dialog.
	 */
	protected static MainController m_Parent = null;

	private JJImageView gameSign;

	private JJImageView bgImage; // BG

	private CautionLight m_CautionLight;
	private CountDownClock m_CountDownClock;
	Hourglass[] m_hourglass;
	IPKLordViewController m_ILordVC = null;
	/**
	 * Screen position where the countdown clock was last placed, starting at 0 before any
	 * placement. displayCountDown repaints the whole screen whenever the position changes.
	 */
	private int m_nCurrentCountDownClockPlayPos = 0;
	private JJImageView m_gameInfoBG = null;
	private OwnPoker m_OwnPoker = null;
	private DispatchPoker m_DispatchPoker = null;
	private AgainstHandPoker m_AgaintHandPoker = null;
	private OtherPlayerCards m_OtherPlayerCards = null;

	/**
	 * Played-card displays: index 0 is built for screen position 1 and index 1 for position 2,
	 * matching the position minus one lookups in displayTakeoutCards.
	 */
	private CardDisplay[] m_CardDisplay = null; // Take Out Cards
	private Action m_action = null; // 操作
	private JJButton m_btnMatchInfoOpenToolBar = null;
	private JJButton m_btnGiveUp = null;
	private TrustBtn m_TrustBtn = null;
	private CallLord m_callLord = null;
	private CommonAlertDialog m_askGiveUpDialog; // 处理向用户提问的对话框
	/**
	 * True while the action bar is shown. Only displayAction sets it, and onProduct and onKeyDown
	 * do nothing while it is false.
	 */
	boolean m_bIsAction = false;
	private PKLordInfoBar m_infoBar = null;
	private BottomInfoBar m_bottomInfoBar = null;
	private MatchConditionBtn m_MatchConditionBtn = null;
	private CharacterInfo[] m_CharacterInfo = null;
	private Speak[] m_Speak = null;
	private JJImageView m_ivTakeOutCardPrompt = null;
	private GiveCardsPrompt m_ivGiveCardPrompt = null;
	private JJTextView m_displayNetPoor = null;
	private ResultPanel m_ResultPanel = null;
	private JJTextView m_RoundWaitPormpt = null;
	private ResultScoreAnim[] m_resultScoreAnim = null;
	private PlaneRocket m_PlaneRocket = null;
	private GiveUpAnim m_GiveUpAnim = null;
	private BombAnim m_BombAnim = null;
	private RobLord m_RobLord = null;
	private GiveUpLead m_GiveUpLead = null;
	/**
	 * The one popup that is open, if any. Each show method overwrites it, and the dismiss and
	 * cancel listeners set it back to null so that a later dismissPopView does not act on a dialog
	 * that is already closed.
	 */
	Dialog popViewDialog = null;
	Context viewcontext = null;
	/**
	 * Snapshot file name. snapshot sets it, and the delayed save, the upload and the upload result
	 * message all read it later.
	 */
	String m_strFileName = null;
	private MultiAnim m_MultiAnim = null;
	private boolean m_bIsMatchInfoShow = false;
	private MatchNameInfo m_MatchNameInfo = null;
	private boolean m_bIsMatchConShow = false;
	private JJButton m_btnAutoTakeOut = null;
	private JJButton m_btnCancelAutoTakeOut = null;
	private JJImageView m_ivAutoTakeOutPrompt = null;
	/**
	 * Lines shown in the match-condition popup. initMatchConditionData rebuilds it, and
	 * initGameInfoData replaces it with one line when the round type name matches its pattern.
	 */
	private ArrayList m_StrMatchConditionInfoList = null;
	/**
	 * Screen rectangle of the action bar, built in initAction. OwnPoker receives it only while the
	 * bar is visible.
	 */
	private Rect actionLayerRegion = null;
	/**
	 * Delays in milliseconds that doTick compares against the tick value.
	 */
	private int MATCH_CON_SHOW_DELAY = 5000;
	private int TOOLBAR_SHOW_DELAY = 5000;
	private boolean m_bIsToolBarShow = false; // 展开工具条状态
	private boolean m_bIsMatchInfoToolBarShow = false; // 展开比赛信息工具条状态

	private long m_lMatchConLastShow; // 上次比赛条件信息显示的时间
	private long m_MatchInfoConLastShow; // 上次比赛信息显示的时间
	private long m_lToobarLastShow; // 上次其他工具条显示的时间
	private long m_lMatchInfoToobarLastShow; // 上次比赛信息工具条显示的时间
	/**
	 * Count of passes in a row and the last play that was not a pass. displayTakeOutCardAnim uses
	 * both to choose its sounds, and reset clears them for a new hand.
	 */
	private int nPassNum = 0;
	private CardsInfo lastCardsInfo = null;

	private CharacterDetailInfo characterDetailInfoView = null;

	/**
	 * Set once the auto take-out button is shown for the last card. While it is set, setTrust
	 * toggles the cancel-auto button instead of the trust widgets; only reset clears it.
	 */
	private boolean m_bLastCard = false;

	private JJTextView m_tvAward = null;

	public PKLordPlay(Context context, IGameViewController ivg) {
		super(context, ivg);
		this.viewcontext = context;
		// This cast throws ClassCastException when the controller does not also implement
		// IPKLordViewController; every later data access goes through this field.
		m_ILordVC = (IPKLordViewController) ivg;

		init();
	}

	final void askDestroyGiveUpDialog() {
		Logger.info(TAG, "askDestroyGiveUpDialog in");
		// Dismisses the dialog only when it is on screen and always drops the reference.
		// onBackPress then finds nothing to close, and the next give-up request builds a new
		// dialog.
		if(m_askGiveUpDialog != null) {
			if(m_askGiveUpDialog.isShowing()) {
				m_askGiveUpDialog.dismiss();
			}
		}
		m_askGiveUpDialog = null;
	}

	/**
	 * 显示结算分数动画
	 * 
	 * @param a_nSeat
	 *            客户端座位 不是用户座位
	 */
	private void displayResultScoreAnim(int a_nSeat, int a_nScore) {
		if (Logger.isDebug) {
			Logger.info(TAG, "displayResultScoreAnim IN, a_nSeat=" + a_nSeat
					+ ", a_nScore=" + a_nScore);
		}

		// Returns before the view exists, because there are no layers yet to hold the animations.
		if (!m_bViewInit) {
			Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
			return;
		}

		if (m_resultScoreAnim == null) {
			initResultScoreAnim();
		}

		// a_nSeat is a screen position of 1 or 2 and is used as an array index after subtracting
		// one. The seat is also passed on to setScore together with the score.
		if (m_resultScoreAnim != null && m_resultScoreAnim[a_nSeat - 1] != null) {
			m_resultScoreAnim[a_nSeat - 1].setScore(a_nSeat, a_nScore);
			m_resultScoreAnim[a_nSeat - 1].setVisible(true);
		}
	}

	private void initAction() {

		// The operation layer is only checked for existence; the action bar itself is added to
		// m_Container directly.
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);

		if (layer != null) {
			if (m_action == null) {
				int x = JJDimenGame.m_nAction_MarginLeft;

				int y = JJDimenGame.m_nAction_MarginTop;

				int width = JJDimenGame.m_nActionTotalWidth;
				int height = JJDimenGame.getDimen(R.dimen.action_height);

				// Rect takes left, top, right and bottom, so the action bar at x, y with size
				// width by height spans x to x + width and y to y + height.
				actionLayerRegion = new Rect(x, y, x + width, y + height);

				m_action = new Action("Action");
				Logger.info(TAG, "initAction,width=" + width + ",height="
						+ height + ",top=" + y + "left=" + x);
				m_action.setOnClickActionListener(this);
				m_action.setVisible(false);
			}

			// Runs on every call, including when the bar is reused, so a rebuilt container gets
			// the bar back.
			m_action.addChild();

			m_Container.addChild(m_action);
		}

	}

	private void initAgaintHandPokerView() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer != null) {
			if (m_AgaintHandPoker == null) {
				m_AgaintHandPoker = new AgainstHandPoker("AgaintHandPoker",
						m_ILordVC);
			}

			// Unlike the action bar, the opponent hand view goes into the operation layer itself.
			layer.addChild(m_AgaintHandPoker);
		}
	}

	private void initAnimLayer() {
		// The animation layer has to be added before the helpers below, because each of them looks
		// it up by tag and does nothing when it is missing.
		JJLayer layer = new JJLayer(LAYER_TAG_ANIM);
		m_Container.addChild(layer);

		initOwnPokerView();
		initHourGlassAnim();
		initPlaneRocketAnim();
		initBombAnim();
		initMultiAnim();
		initCautionLight();

		initTakeOutPrompt();
		initAutoTakeOutPrompt();

		initOtherPlayerCards();
		initResultScoreAnim();
		initGiveUpAnim();
		initRobot();
	}

	private void initAutoTakeOutButton() {

		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer == null) {
			return;
		}

		if (m_btnAutoTakeOut == null) {

			int nWidth = JJDimenGame.getZoom(208);
			int nHeight = JJDimenGame.getZoom(90);

			// The button sits in the bottom-right corner, just above the bottom info bar. With a
			// scaled size of 208 by 90 on a 1280 by 720 screen and a 60-pixel bottom bar, top is
			// 720 - 90 - 60 = 570 and left is 1280 - 208 = 1072.
			int nTop = JJDimenGame.m_nHWScreenHeight - nHeight - JJDimenGame.m_nBottomInfobar_Height;
			int nLeft = JJDimenGame.m_nHWScreenWidth - nWidth;

			m_btnAutoTakeOut = new JJButton("AutoTakeOutButton",
					BTN_AUTO_TAKEOUT);
			m_btnAutoTakeOut.setOnClickListener(this);
			m_btnAutoTakeOut.setBackgroundRes(0,
					R.drawable.lord_btn_auto_take_out_n);
			m_btnAutoTakeOut.setBackgroundRes(1,
					R.drawable.lord_btn_auto_take_out_d);
			m_btnAutoTakeOut.setSize(nWidth, nHeight);
			m_btnAutoTakeOut.setLocation(nTop, nLeft);
			m_btnAutoTakeOut.setVisible(false);

			layer.addChild(m_btnAutoTakeOut);
		}

		// Hidden again on every call, so a rebuilt view starts without it; showAutoTakeOutButton
		// reveals it.
		m_btnAutoTakeOut.setVisible(false);

		layer.addChild(m_btnAutoTakeOut);
	}

	private void initAutoTakeOutPrompt() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
			return;
		}

		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			int nWidth = JJDimenGame.getZoom(848);
			int nHeight = JJDimenGame.getZoom(60);
			// Centres the prompt vertically inside the band of own cards above the bottom bar.
			// With cards 200 high and the prompt 60 high, the margin is (200 - 60) / 2 + 60 = 130,
			// so on a 720 screen with a 60 bar the top is 720 - 130 - 60 = 530.
			int nMarginBottom = (JJDimenGame.m_nOwnCard_Height - nHeight) / 2;
			nMarginBottom += nHeight;
			int nTop = JJDimenGame.m_nHWScreenHeight - nMarginBottom
					- JJDimenGame.m_nBottomInfobar_Height;
			int nLeft = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

			if (m_ivAutoTakeOutPrompt == null) {
				m_ivAutoTakeOutPrompt = new JJImageView("ivTakeOutPrompt",
						nWidth, nHeight, nTop, nLeft);
			}

			// Bitmap and visibility are set again on each call, even when the image view is
			// reused.
			m_ivAutoTakeOutPrompt
					.setBitmapResId(R.drawable.lord_anim_auto_takeout_prompt);
			m_ivAutoTakeOutPrompt.setVisible(false);

			layer.addChild(m_ivAutoTakeOutPrompt);
		}
	}

	private void initBgLayer() {
		// The background layer is the first child of the container; the later layers are added
		// after it.
		JJLayer layer = new JJLayer(LAYER_TAG_BG);
		m_Container.addChild(layer);

		if (bgImage == null) {
			bgImage = new JJImageView("BG");
			bgImage.setBitmapResId(R.drawable.common_bg_normal);

			bgImage.setSize(JJDimenGame.m_nHWScreenWidth,
					JJDimenGame.m_nHWScreenHeight);
		}

		layer.addChild(bgImage);

		if (m_gameInfoBG == null) {
			m_gameInfoBG = new JJImageView("InfoBG");
			m_gameInfoBG.setSize(JJDimenGame.m_nInfoBarWidth,
					JJDimenGame.m_nInfoBarHeight);
			// setLocation takes top first, so the info background sits at top 0 and left
			// m_nInfoBarLeft.
			m_gameInfoBG.setLocation(0, JJDimenGame.m_nInfoBarLeft);
		}

		layer.addChild(m_gameInfoBG);

		if (gameSign == null) {
			gameSign = new JJImageView("gameSign");
			gameSign.setBitmapResId(R.drawable.lord_play_sign_pk);

			int nHeight = JJDimenGame.getZoom(86);
			int nWidth = JJDimenGame.getZoom(222);

			gameSign.setSize(nWidth, nHeight);

			int nMarginTop = JJDimenGame.getZoom(65);
			int nMarginBottom = JJDimenGame.getZoom(140);

			// Centres the sign vertically in the space left between a top margin of 65 and a
			// bottom margin of 140 (scaled). On a 720 screen with a sign 86 high: (720 - 65 - 140
			// - 86) / 2 + 65 = 214 + 65 = 279.
			int nTop = (JJDimenGame.m_nHWScreenHeight - nMarginTop - nMarginBottom - nHeight) / 2
					+ nMarginTop;

			int nLeft = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

			gameSign.setLocation(nTop, nLeft);
		}

		layer.addChild(gameSign);

	}

	// 爆炸动画
	private void initBombAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_BombAnim == null) {
				m_BombAnim = new BombAnim("BombAnim");
				m_BombAnim.setVisible(false);
			}

			layer.addChild(m_BombAnim);
		}
	}

	private void initBottomInfoBar() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_bottomInfoBar == null) {
				m_bottomInfoBar = new BottomInfoBar("InfoBar", m_IGVC);
			}

			// As with the info bar, the bottom bar is added to the container, and the info layer
			// is only checked for existence.
			m_Container.addChild(m_bottomInfoBar);
		}
	}

	private void initBottomInfoData() {
		// Shows the player's own score in the bottom bar. Any exception is caught and dropped, so
		// a failure leaves the bar as it was and initData goes on to its next step.
		try {
			PKLordData nLord = m_ILordVC.getPKLordData();
			if (nLord != null) {
				PKLordPlayerInfo selfInfo = nLord.getPlayerInfo(nLord
						.getSelfSeat());
				if (selfInfo != null) {
					if (m_bottomInfoBar != null) {
						m_bottomInfoBar.setUserChip(selfInfo.getScore());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// 连胜奖励View
	private void initCVAwardView() {

		if (m_Container.getChild(LAYER_TAG_INFO) == null) {
			return;
		}

		if (m_tvAward == null) {
			String content = "连胜进度：";
			m_tvAward = new JJTextView("tvCVAward", content);

			// x is the top of the own avatar block: the screen height minus its bottom margin and
			// the block height.
			int x = JJDimenGame.m_nHWScreenHeight - JJDimenGame.getDimen(R.dimen.lord_cus_self_margin_bottom)  - JJDimenGame.m_nCharacterInfoTotalHeight;
			int nLeft = JJDimenGame.m_nCharacterInfoTotalHeight;
			
			// Places the text midway between the bottom of a block of height H at the top of the
			// screen and x. With H = 150 and x = 550, y = (550 - 150) / 2 + 150 = 350; it is then
			// placed at top y, left 0.
			int y = (x - JJDimenGame.m_nCharacterInfoTotalHeight)/2 + nLeft;
			
			int nWidth = JJDimenGame.m_nCharacterInfoWidth;
			
			int nHeight = JJDimenGame.m_nInfoBarTextHeight;

			m_tvAward.setSize(nWidth, nHeight);
			m_tvAward.setLocation(y, 0);
			m_tvAward.setTextSize(JJDimenGame.getDimen(R.dimen.gameinfobar_marquee_fontsize));
			// ARGB colour with a fully opaque alpha byte.
			m_tvAward.setTextColor(0xFF37010F);
			// Kept hidden until initCVAwardData finds a streak award list for the match.
			m_tvAward.setVisible(false);
		}

		m_Container.getChild(LAYER_TAG_INFO).addChild(m_tvAward);
	}

	private void initCallLord() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);

		if (layer != null) {
			if (m_callLord == null) {

				int nLeft = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
				int nTop = JJDimenGame.m_nAction_MarginTop;

				int width = JJDimenGame.m_nHLActionTotalWidth;
				int height = JJDimenGame.getDimen(R.dimen.action_height);

				// Call, rob and give-up-lead bars share the same position and size;
				// initOperationData shows at most one of them, chosen by the game state.
				m_callLord = new CallLord("CallLord", width, height, nTop,
						nLeft);
				Logger.info(TAG, "initCallLord,width=" + width + ",height="
						+ height + ",top=" + nTop + "left=" + nLeft);
				m_callLord.setOnClickCallLordListener(this);
				m_callLord.setVisible(false);
			}

			m_callLord.addChild();

			m_Container.addChild(m_callLord);
		}
	}

	private void initCancelAutoTakeOutButton() {

		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer == null) {
			return;
		}

		if (m_btnCancelAutoTakeOut == null) {

			int nWidth = JJDimenGame.getZoom(208);
			int nHeight = JJDimenGame.getZoom(90);

			int nMarginBottom = JJDimenGame.getZoom(150);
			nMarginBottom += JJDimenGame.m_nBottomInfobar_Height;

			// Centres the button horizontally and places its bottom 150 scaled pixels above the
			// bottom info bar.
			int nTop = JJDimenGame.m_nHWScreenHeight - nMarginBottom - nHeight;
			int nLeft = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

			m_btnCancelAutoTakeOut = new JJButton("CancelAutoTakeOutButton",
					BTN_CANCEL_AUTO_TAKEOUT);
			m_btnCancelAutoTakeOut.setOnClickListener(this);
			m_btnCancelAutoTakeOut.setBackgroundRes(0,
					R.drawable.lord_btn_cancel_auto_take_out_n);
			m_btnCancelAutoTakeOut.setBackgroundRes(1,
					R.drawable.lord_btn_cancel_auto_take_out_d);
			m_btnCancelAutoTakeOut.setSize(nWidth, nHeight);
			m_btnCancelAutoTakeOut.setLocation(nTop, nLeft);

			// On the first call the button is added here and then added again below; later calls
			// only add it below.
			layer.addChild(m_btnCancelAutoTakeOut);
		}

		m_btnCancelAutoTakeOut.setVisible(false);

		layer.addChild(m_btnCancelAutoTakeOut);

	}

	private void initCardDisplay() {
		Logger.info(TAG, "initCardDisplay");
		JJLayer layer = m_Container.getChild(LAYER_TAG_TILE);
		if (layer != null) {
			if (m_CardDisplay == null) {
				// Two slots, one for each screen position.
				m_CardDisplay = new CardDisplay[2];
			}

			if (m_CardDisplay[0] == null) {
				m_CardDisplay[0] = new CardDisplay("CardDisplay_Self",
						1, m_ILordVC);
				m_CardDisplay[0].setVisible(false);
				// Played cards are display only, so touch is turned off and taps do not reach
				// them.
				m_CardDisplay[0].setTouchEnable(false);
			}
			layer.addChild(m_CardDisplay[0]);
			if (m_CardDisplay[1] == null) {
				m_CardDisplay[1] = new CardDisplay("CardDisplay_Pre", 2,
						m_ILordVC);
				m_CardDisplay[1].setVisible(false);
				m_CardDisplay[1].setTouchEnable(false);
			}
			layer.addChild(m_CardDisplay[1]);

		}
	}

	private void initCardsData() {
		Logger.info(TAG, "initCardsData IN");
		if (m_ILordVC != null) {

			PKLordData lordData = m_ILordVC.getPKLordData();
			if (lordData == null) {
				return;
			}

			// Cards are restored only for state 4 or states 10 and above; in other states the
			// hands are left empty.
			int nState = lordData.getState();

			Logger.info(TAG, "tracer-initCardsData nState=" + nState);
			if (nState >= 10 || nState == 4) {
				Logger.info(TAG, "lorddata.IsNeedPlayDealCards() = "
						+ lordData.IsNeedPlayDealCards() + ",lorddata = "
						+ lordData);

				// 初始化自己的牌
				PKLordPlayerInfo info = lordData.getPlayerInfo(lordData
						.getSelfSeat());
				if (info != null) {
					initCards(info.getHandCards());
				}

				// 初始化对手的牌
				PKLordPlayerInfo prePlayerInfo = lordData
						.getPlayerInfo(lordData.getNextSeat(lordData
								.getSelfSeat()));
				if (prePlayerInfo != null) {
					Logger.info(TAG, "tracer-initcard prePlayerInfo CardCount()="
							+ prePlayerInfo.getCardCount());
					if (m_OtherPlayerCards != null) {
						m_OtherPlayerCards.setCardsCount(prePlayerInfo
								.getCardCount());
						if (m_CautionLight != null) {
							// When the player is lord, the opponent's count shown by the caution
							// light is reduced by the give-cards count. For example, 17 cards with
							// a give count of 2 shows 15. If the count is not above the give
							// count, the light keeps its old value.
							if (lordData.getSelfSeat() == lordData
									.getLordSeat()) {
								if (prePlayerInfo.getCardCount() > lordData
										.getGiveCardsCount())
									m_CautionLight.setCardsCount(prePlayerInfo
											.getCardCount()
											- lordData
													.getGiveCardsCount());
							} else
								m_CautionLight.setCardsCount(prePlayerInfo
										.getCardCount());
						}
					}
					if (m_AgaintHandPoker != null) {
						m_AgaintHandPoker.setCurrentCardCount(prePlayerInfo
								.getCardCount());
					}
				}
				Logger.info(TAG, "tracer-initcard nState=" + nState);
				// State 10 is handled as a deal still in progress: the deal is started again, then
				// moved forward by the time already passed since it began.
				if (nState == 10) {
					startDeal();
					long nPastTime = System.currentTimeMillis()
							- lordData.getDealStartTime();

					// Below 200 ms the deal is simply played from the start. From 200 ms on, all
					// three card views jump to the point the elapsed time reaches.
					if (nPastTime >= 200L) {

						Log.i(TAG, "lPastTime = " + nPastTime
								+ ",need re cal cards count!");
						if (m_DispatchPoker != null
								&& m_AgaintHandPoker != null
								&& m_OwnPoker != null) {
							m_DispatchPoker.setDispatchState(nPastTime);
							m_AgaintHandPoker.setDispatchState(nPastTime);
							m_OwnPoker.setDispatchState(nPastTime);
						}
					}
				} else {
					// In other states the deal is over, so the opponent hand and the dispatch pile
					// are set to their end states and the own cards are shown at once.
					if (m_DispatchPoker != null && m_AgaintHandPoker != null) {
						m_AgaintHandPoker.setState(2);
						m_DispatchPoker.setState(0);
					}

					displayCard();
				}
				PKLordPlayerInfo nSelfInfo = lordData.getPlayerInfo(lordData
						.getSelfSeat());
				if (nSelfInfo != null) {
					// With one own card left, the auto take-out button is shown, which also sets
					// m_bLastCard.
					if (nSelfInfo.getCardCount() == 1) {
						showAutoTakeOutButton(true);
					}
				}

				// In states 4, 5 and 14 and above, own cards accept touch again and the bottom
				// cards go to the info bar.
				if (nState == 4 || nState == 5 || nState >= 14) {
					// 能否出牌
					setOwnPokerResponseTouch(true);

					List list = lordData.getBottomCards();

					if (list != null) {
						setHideCard(list);
					}
					for (int nSeat = 0; nSeat < 2; nSeat++) {
						int nPosition = m_ILordVC.findPositionOfPlayer(nSeat);
						List PKList = null;
						// The seat on turn has its played cards hidden by displayCountDown, so
						// only the other seat gets its last play redrawn.
						if (lordData.getCurrentOperaterSeat() != nSeat) {// 如果当前不是出牌人，
							// 绘制上次出牌的牌
							PKList = lordData.getLastTakeOutCards(nSeat);
							if (PKList != null && PKList.size() != 0) {
								ArrayList list2 = new ArrayList();
								// Card values from the data are wrapped in Card objects and sorted
								// before display.
								for (int i = 0; i < PKList.size(); i++) {
									Card card = new Card(null);
									card.setOriginal((Integer) PKList.get(i));
									list2.add(card);
								}

								LordUtil.sortCards(list2);

								displayTakeoutCards(nPosition, list2,
										null);
							} else {
								PKLordPlayerInfo nInfo = lordData
										.getPlayerInfo(nSeat);
								if (nInfo != null) {
									// A seat that has taken its turn but has no cards on record
									// gets speak bubble type 1 instead.
									if (nInfo.isTakeOuted()) {
										displaySpeak(nPosition, 1);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	private void initCardsLayer() {
		JJLayer layer = new JJLayer(LAYER_TAG_TILE);
		m_Container.addChild(layer);
		// initGiveCardNum has an empty body.
		initGiveCardNum();
		initGiveCardPrompt();
		initSpeak();
		initDispatchPokerView();
		initCardDisplay();
		// Registers this view for storage upload results, but only when the user is logged in.
		this.init_YunStorage();
	}

	private void initCautionLight() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_CautionLight == null) {
				m_CautionLight = new CautionLight("m_CautionLight", 2);
			}
			// Hidden on every call; the card counts are filled in later by initCardsData or
			// updatePlayerCardsNum.
			m_CautionLight.setVisible(false);

			layer.addChild(m_CautionLight);
		}
	}

	private void initCharacterInfo() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_CharacterInfo == null) {
				// Unlike most init helpers, this one builds new avatars on every call instead of
				// reusing old ones.
				m_CharacterInfo = new CharacterInfo[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				m_CharacterInfo[i] = new CharacterInfo("CharacterInfo", i + 1);
				m_CharacterInfo[i].setId(ID_CHARACTER);
				m_CharacterInfo[i].setOnClickListener(this);

				// Each avatar is inserted at the front of the info layer's child list.
				layer.addChild(0, m_CharacterInfo[i]);
			}
		}
	}

	private void initCharacterInfoData() {
		// 初始化人物头像信息
		if (m_CharacterInfo == null) {
			initCharacterInfo();
		}
		try {
			PKLordData lordData = m_ILordVC.getPKLordData();
			if (lordData == null)
				return;

			int nState = lordData.getState();
			// Slot 0 always holds the player's own seat and slot 1 the next seat, so the two
			// scores end up in the same order on the info bar.
			int nTeamOneRank = 1;
			int nTeamTwoRank = 2;
			int nTeamOneScore = 0;
			int nTeamTwoScore = 0;
			for (int i = 0; i < MAX_PLAYER; i++) {

				int nTeamRank = i + 1;

				int nClientSeat = 0;
				if (nTeamRank == nTeamOneRank) {
					nClientSeat = lordData.getSelfSeat();
				} else if (nTeamRank == nTeamTwoRank) {
					nClientSeat = lordData.getNextSeat(lordData.getSelfSeat());
				}

				PKLordPlayerInfo nInfo = lordData.getPlayerInfo(nClientSeat);

				if (nInfo != null) {
					if (m_CharacterInfo[i] == null) {
						initCharacterInfo();
					}
					m_CharacterInfo[i].setSeat(m_ILordVC
							.findPositionOfPlayer(nClientSeat));
					m_CharacterInfo[i].setNickName(nInfo.getNickName());
					// The score is also kept as the team score for the info bar update after the
					// loop.
					m_CharacterInfo[i].setUserChip(nInfo.getScore());

					if (nClientSeat == lordData.getSelfSeat()) {
						nTeamOneScore = nInfo.getScore();
					} else if (nClientSeat == lordData.getNextSeat(lordData
							.getSelfSeat())) {
						nTeamTwoScore = nInfo.getScore();
					}

					if (m_OtherPlayerCards != null) {
						m_OtherPlayerCards.addDirtyRegion();
					}

					if (nInfo.getMatchRank() == 0
							&& m_ILordVC.findPositionOfPlayer(i) == 1
							&& JJServiceInterface.getInstance().askGetUserInfo() != null) {
					}
					// Avatar icons are set only in states 4, 5 and 14 and above, using the trust
					// flag and the lord's screen position.
					if (nState == 4 || nState == 5 || nState >= 14) {
						boolean bIsTrustee = nInfo.getTrust();
						changeUserIcon(
								m_ILordVC.findPositionOfPlayer(nClientSeat),
								bIsTrustee,
								false,
								m_ILordVC.findPositionOfPlayer(lordData
										.getLordSeat()));
					}
				}
			}

			if (m_infoBar != null) {
				m_infoBar.setChip(nTeamOneScore, nTeamTwoScore);
			}

		} catch (Exception e) {
		}
	}

	private void initCountDownAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer != null) {
			if (m_CountDownClock == null) {
				m_CountDownClock = new CountDownClock("CountDownClock");

				m_CountDownClock
						.setOnTimeOutListen(new CountDownTimeOutListener(this));
			}
			// The alert is turned back on here; displayCountDown switches it off for short
			// countdowns.
			m_CountDownClock.setAlertEnableFlag(true);
			m_CountDownClock.setVisible(false);
			m_CountDownClock.setTouchEnable(false);

			layer.addChild(m_CountDownClock);
		}
	}

	private void initDispatchPokerView() {
		if (m_Container.getChild(LAYER_TAG_TILE) != null) {
			if (m_DispatchPoker == null) {
				// Pile width is the screen width minus two icon widths, and the pile starts one
				// icon width from the left and is centred vertically. On a 1280-wide screen with
				// 100-pixel icons the pile is 1080 wide at left 100.
				m_DispatchPoker = new DispatchPoker(
						"DispatchPoker",
						m_ILordVC,
						JJDimenGame.m_nHWScreenWidth
								- JJDimenGame.m_nIconWidth * 2,
						JJDimenGame
								.getDimen(R.dimen.dispatch_card_bg_height),
						(JJDimenGame.m_nHWScreenHeight - JJDimenGame
								.getDimen(R.dimen.dispatch_card_bg_height)) / 2,
						JJDimenGame.m_nIconWidth);
			}

			m_Container.getChild(LAYER_TAG_TILE).addChild(m_DispatchPoker);
		}
	}

	private void initGameInfoData() {
		// Returns with nothing shown when there is no game data or no started match for this match
		// id.
		if (m_infoBar == null) {
			initInfoBar();
		}

		PKLordData lordData = m_ILordVC.getPKLordData();

		// 游戏名称
		if (lordData == null)
			return;

		MatchData md = MatchDataContainer.getInstance().getStartedMatch(
				m_IGVC.getMatchId());
		if (md == null)
			return;

		initMatchConditionData();
		// The match-condition lines are rebuilt first; a matching round type name below then
		// replaces them with a single line.
		setMultiple(lordData.getMultiple());

		RoundInfo ri = md.getRoundInfo();
		if (ri != null) {

			// 例如：3分达标（2局）
			Pattern p = Pattern
					.compile("([0-9]*)\u5206\u8fbe\u6807\uff08(.[0-9]*)\u5c40\uff09");

			// Group 1 is any leading digits and group 2 is one character followed by digits. An
			// empty group becomes "0" before parsing.
			String strTitle = ri.getRoundTypeName();

			if (strTitle != null && p != null) {

				Logger.info(TAG, "tracer-game info RoundTypeName =" + strTitle);
				Matcher m = p.matcher(strTitle);
				// When the round type name does not match, the round counter on the info bar is
				// set to hidden with zeros.
				if (m == null || m.find() == false) {
					if (m_infoBar != null) {
						m_infoBar.setRoundCount(0, 0, 0, false);
					}
				} else {

					Logger.info(TAG, "tracer-game info matchergroup1=" + m.group(1));

					String scoreTarget = "0";
					if (!"".equals(m.group(1)) && null != m.group(1)) {
						scoreTarget = m.group(1);
					}
					int nScoreTarget = Integer.valueOf(scoreTarget);

					int nGameId = ri.getGameID();

					String group2 = "0";

					if (!"".equals(m.group(2)) && null != m.group(2)) {
						group2 = m.group(2);
					}
					// The counter gets the current game id, the number of games and the score
					// target, and the popup gets the same three values as one line.
					int nGameCount = Integer.valueOf(group2);
					if (m_infoBar != null) {
						m_infoBar.setRoundCount(nGameId, nGameCount,
								nScoreTarget, true);
					}

					strTitle = lordData.getGameName();
					String str1 = nGameId + "/" + nGameCount + "\u5c40" + ","
							+ nScoreTarget + "\u5206\u8fbe\u6807";
					str1 = String.valueOf(str1);

					if (str1 != null) {
						Logger.info(TAG, "strTitle=" + strTitle + ",str1=" + str1);
						// The list is emptied first, so it then holds just this one line.
						if (m_StrMatchConditionInfoList == null) {
							m_StrMatchConditionInfoList = new ArrayList();
						} else if (m_StrMatchConditionInfoList.size() > 0) {
							m_StrMatchConditionInfoList.clear();
						}

						if (str1 != null) {
							m_StrMatchConditionInfoList.add(str1);
						}

						if (m_MatchConditionBtn != null) {
							int nRuler = md.getRuler();
							m_MatchConditionBtn.setRulerType(nRuler);
							m_MatchConditionBtn.setVisible(true);
						}

					}
				}

			}

		}

		if (md != null) {

			// 当前排名
			MatchBean mb = md.getMatchBean();
			if (mb != null) {
				// The position from the match bean is zero-based, so one is added. A position of 0
				// among 12 players shows as rank 1 of 12; with no players left the rank is not
				// updated.
				int rank = mb.getMyPosition();
				// 人数信息
				int personNum = mb.getLeavePlayer();
				if (personNum > 0) {
					// 加一得到玩家当前排名
					rank++;
					setPlayerRank(rank, personNum);
				}

			}

			RoundInfo roundinfo = md.getRoundInfo();
			if (roundinfo != null) {
				Logger.info(TAG, "tracer-game info round roundType="
						+ roundinfo.getRoundType() + " BoutID= "
						+ roundinfo.getBoutID() + " GameID"
						+ roundinfo.getGameID());
				StringBuffer sb = new StringBuffer().append(lordData.getGameName());
				Logger.info(TAG,
						"tracer-game info round type name="
								+ roundinfo.getRoundTypeName());
				Logger.info(TAG,
						"tracer-game info round note="
								+ roundinfo.getRoundNote());

				setGameInfo(sb.toString());

				// The game name goes to the match name view, and the score base goes to the info
				// bar.
				setScoreBase(roundinfo.getScoreBase());
			} else {
				Logger.error(TAG, "initData, ri is NULL!!!");
			}
		}

		// Rank shows unless the ruler is 0, or the ruler is 5 with rank type 0. Ruler 5 with rank
		// type 1 shows the rank; ruler 5 with rank type 0 hides it.
		setRankVisible((md.getRuler() != 5 || md.getRankType() != 0)
				&& md.getRuler() != 0);
	}

	private void initGiveCardNum() {
	}

	private void initGiveCardPrompt() {

		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);

		if (layer != null) {
			if (m_ivGiveCardPrompt == null) {
				m_ivGiveCardPrompt = new GiveCardsPrompt("m_ivGiveCardPrompt",
						m_ILordVC);
			}

			// Hidden on each call; displayGiveCardPrompt and displayGiveUpLead set its type and
			// show it.
			m_ivGiveCardPrompt.setVisible(false);

			layer.addChild(m_ivGiveCardPrompt);
		}
	}

	private void initGiveUp() {
	}

	private void initGiveUpAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_GiveUpAnim == null) {
				m_GiveUpAnim = new GiveUpAnim("GiveUpAnim");
				m_GiveUpAnim.setVisible(false);
			}

			layer.addChild(m_GiveUpAnim);
		}
	}

	private void initGiveUpLead() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);

		if (layer != null) {
			if (m_GiveUpLead == null) {

				int nLeft = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
				int nTop = JJDimenGame.m_nAction_MarginTop;

				int width = JJDimenGame.m_nHLActionTotalWidth;
				int height = JJDimenGame.getDimen(R.dimen.action_height);

				m_GiveUpLead = new GiveUpLead("GiveUpLead", width, height,
						nTop, nLeft);
				Logger.info(TAG, "initGiveUpLead,width=" + width + ",height="
						+ height + ",top=" + nTop + "left=" + nLeft);
				m_GiveUpLead.setOnClickGiveUpLeadListener(this);
				m_GiveUpLead.setVisible(false);
			}

			m_GiveUpLead.addChild();

			m_Container.addChild(m_GiveUpLead);
		}
	}

	private void initHourGlassAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_hourglass == null) {
				// The array has room for MAX_PLAYER + 1 hourglasses, but only the first MAX_PLAYER
				// slots are filled.
				m_hourglass = new Hourglass[MAX_PLAYER + 1];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				if (m_hourglass[i] == null) {
					// Slot i belongs to client seat i, and its hourglass is built for that seat's
					// screen position.
					m_hourglass[i] = new Hourglass("hourglass",
							m_ILordVC.findPositionOfPlayer(i));

					m_hourglass[i].setVisible(false);
				}

				layer.addChild(m_hourglass[i]);
			}
		}
	}

	private void initInfoBar() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_infoBar == null) {
				m_infoBar = new PKLordInfoBar("InfoBar", m_IGVC, false);
			}
			// The listener is set again on each call, even when the bar is reused.
			m_infoBar.setOnClickInforBarListener(this);
			m_Container.addChild(m_infoBar);
		}

	}

	private void initInfoLayer() {
		// The info layer must be added first, because every helper below checks for it by tag.
		JJLayer layer = new JJLayer(LAYER_TAG_INFO);
		m_Container.addChild(layer);
		initInfoBar();
		initBottomInfoBar();
		initMatchConditionBtn();
		initMatchNameInfoView();
		initCharacterInfo();
		initNetPoorPrompt();
		initCVAwardView();
		initResultPanelView();
		initRoundWaitPrompt();
	}

	private void initMatchConditionBtn() {
		if (m_Container.getChild(LAYER_TAG_INFO) != null) {

			if (m_MatchConditionBtn == null) {
				m_MatchConditionBtn = new MatchConditionBtn(
						"MatchConditionBtn", m_IGVC);
				m_MatchConditionBtn.setVisible(false);
				m_MatchConditionBtn
						.setOnClickMatchConditionBtnListener(PKLordPlay.this);
			}

			// Added to the container on every call while the info layer exists.
			m_Container.addChild(m_MatchConditionBtn);

		}

	}

	private void initMatchNameInfoView() {
		Logger.info(TAG, "initMatchConditionView");
		if (m_Container.getChild(LAYER_TAG_INFO) != null) {
			if (m_MatchNameInfo == null) {

				m_MatchNameInfo = new MatchNameInfo("MatchNameInfo");
				// The match name view is added only when it is first made; later calls do not add
				// it again.
				m_Container.addChild(m_MatchNameInfo);
			}
		}
	}

	private void initMultiAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_MultiAnim == null) {
				m_MultiAnim = new MultiAnim("MultiAnim", m_ILordVC);
				m_MultiAnim.setVisible(false);
				m_MultiAnim
						.setOnDealCardAnimEndListener(new MultiAnimEndListener(this));
			}

			layer.addChild(m_MultiAnim);
		}
	}

	private void initNetPoorPrompt() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_displayNetPoor == null) {
				String content = "\u60A8\u7684\u7F51\u7EDC\u6162";
				m_displayNetPoor = new JJTextView("tvNetPoorPrompt", content);
			}

			// Placed at top 156 (scaled), left 0, with the same width as an avatar.
			int top = JJDimenGame.getZoom(156);
			int left = 0;

			m_displayNetPoor.setSize(JJDimenGame.m_nCharacterInfoWidth,
					JJDimenGame.m_nInfoBarTextHeight);
			m_displayNetPoor.setLocation(top, left);
			m_displayNetPoor.setTextSize(JJDimenGame.getZoom(18));
			m_displayNetPoor.setVisible(false);

			layer.addChild(m_displayNetPoor);
		}
	}

	private void initOperationData() {

		Logger.info(TAG, "initOperationData IN");
		// 初始化操作数据
		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData == null) {
			return;
		}
		int nState = lordData.getState();
		// The countdown length depends on the state: 12 uses call time, 13 rob time, 15
		// give-up-lead time, 4 and 5 first-hand or hand time, and any other state hand time.
		int nCountdown = lordData.getHandTime();
		if (nState == 12) {
			nCountdown = lordData.getCallLordTime();
		} else if (nState == 13) {
			nCountdown = lordData.getRobLordTime();
		} else if (nState == 15) {
			nCountdown = lordData.getGiveUpLeadTime();
		}

		if (nState == 4 || nState == 5) {
			// In states 4 and 5, the opponent hand is marked as lord when the next seat is the
			// lord.
			if (m_AgaintHandPoker != null && lordData.getLordSeat() == lordData.getNextSeat(lordData.getSelfSeat())) {
				m_AgaintHandPoker.setLord(true);
			}
			if (lordData.getFirstHand()) {
				nCountdown = lordData.getFirstHandTime();
			} else {
				nCountdown = lordData.getHandTime();
			}
		}

		// The countdown is shown for whichever seat is on turn, not only for the player's own
		// seat.
		m_ILordVC.displayCountDown(lordData.getCurrentOperaterSeat(),
				nCountdown);

		PKLordPlayerInfo nInfo = lordData.getPlayerInfo(lordData.getSelfSeat());
		// A player in trust only gets the trust widgets, and no bars are shown.
		if (nInfo != null && nInfo.getTrust() == true) {
			setTrust(true);
		} else {
			int nOperationSeat = lordData.getCurrentOperaterSeat();
			if (nOperationSeat == lordData.getSelfSeat()) {

				// These are the cards the player must beat. They are parsed into a CardsInfo so
				// OwnPoker can compare a selection against them; with none, CardsInfo(-1, 0) is
				// passed.
				List needFightList = lordData.getNeedBiggerCards(lordData
						.getSelfSeat());
				ArrayList pokerList = new ArrayList();
				if (needFightList != null && needFightList.size() > 0) {
					for (int i = 0; i < needFightList.size(); i++) {
						Card card = new Card(null);

						card.setOriginal((Integer) needFightList.get(i));
						pokerList.add(card);
					}
				}

				CardsInfo c = null;
				if (pokerList == null || pokerList.size() == 0) {
					
					c = new CardsInfo(-1, 0);
				} else {
					LordUtil.sortCards(pokerList);
					c = CardPattern.parseCards((Card[]) pokerList
							.toArray(new Card[pokerList.size()]));
				}

				setLastTakeOutCard(c);

				// Which bar appears depends on the state: 4, 14 and 16 show the action bar, 12 the
				// call bar, 13 the rob bar and 15 the give-up-lead bar. Any other state shows
				// nothing.
				if (nState == 4 || nState == 16 || nState == 14) {

					if (lordData.getCurrentOperaterSeat() == lordData
							.getSelfSeat()) {
						actionStateChange();
					}
				} else if (nState == 12) {// 叫地主
					displayCallLord(true);
					
				} else if (nState == 13) {
					displayRobLord(true);
					
				} else if (nState == 15)
				{
					displayGiveUpLead(true);
				}

			}
		}

	}

	private void initOperationLayer() {
		// The operation bars are added to the container before the animation layer exists.
		JJLayer layer = new JJLayer(LAYER_TAG_OPERATE);
		m_Container.addChild(layer);
		initAgaintHandPokerView();
		initCallLord();
		initAction();
		initRobLord();
		initGiveUpLead();
		initAutoTakeOutButton();
		initCancelAutoTakeOutButton();
		initCountDownAnim();
	}

	private void initOwnPokerView() {
		Logger.info(TAG, "initOwnPokerView");
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_OwnPoker == null) {
				// The own hand covers the full width and runs from m_nOwnCardJetton_MarginTop to
				// the bottom of the screen.
				m_OwnPoker = new OwnPoker(
						"OwnPoker", JJDimenGame.m_nHWScreenWidth,
						JJDimenGame.m_nHWScreenHeight
								- JJDimenGame.m_nOwnCardJetton_MarginTop,
						JJDimenGame.m_nOwnCardJetton_MarginTop, 0);

				m_OwnPoker
						.setOnDealCardAnimEndListener(new OwnPokerAnimEndListener(this));
				m_OwnPoker.setOwnPokerListen(new OwnPokerListener(this));
			}
			// Touch stays off until setOwnPokerResponseTouch(true), which initCardsData calls for
			// the playing states.
			m_OwnPoker.setResponseTouch(false);

			layer.addChild(m_OwnPoker);
		}
	}

	// 飞机动画图片
	private void initPlaneRocketAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_PlaneRocket == null) {
				m_PlaneRocket = new PlaneRocket("PlaneRocket");

				m_PlaneRocket.setVisible(false);
			}

			layer.addChild(m_PlaneRocket);
		}
	}

	private void initResultPanelView() {
		if (m_Container.getChild(LAYER_TAG_INFO) != null) {
			// A new result panel is made on every call, replacing the old reference.
			m_ResultPanel = new ResultPanel("ResultPanel");
			m_Container.addChild(m_ResultPanel);
		}
	}

	private void initResultScoreAnim() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_resultScoreAnim == null) {
				m_resultScoreAnim = new ResultScoreAnim[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				if (m_resultScoreAnim[i] == null) {
					m_resultScoreAnim[i] = new ResultScoreAnim("resultScoreAnim");
					m_resultScoreAnim[i].setVisible(false);
				}

				layer.addChild(m_resultScoreAnim[i]);
			}
		}
	}

	private void initRobLord() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);

		if (layer != null) {
			if (m_RobLord == null) {

				int nLeft = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
				int nTop = JJDimenGame.m_nAction_MarginTop;

				int width = JJDimenGame.m_nHLActionTotalWidth;
				int height = JJDimenGame.getDimen(R.dimen.action_height);

				m_RobLord = new RobLord("RobLord", width, height, nTop, nLeft);
				Logger.info(TAG, "initRobLord,width=" + width + ",height="
						+ height + ",top=" + nTop + "left=" + nLeft);
				m_RobLord.setOnClickRobLordListener(this);
				m_RobLord.setVisible(false);
			}

			m_RobLord.addChild();

			m_Container.addChild(m_RobLord);
		}
	}

	private void initRobot() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_TrustBtn == null) {

				int nWidth = JJDimenGame.getZoom(270);
				int nHeight = JJDimenGame.getZoom(272);
				int nMarginRight = JJDimenGame.getZoom(35);

				// Bottom-right corner with a scaled right margin of 35. A 270 by 272 button on a
				// 1280 by 720 screen sits at top 448, left 975.
				int y = JJDimenGame.m_nHWScreenHeight - nHeight;
				int x = JJDimenGame.m_nHWScreenWidth - nWidth - nMarginRight;

				m_TrustBtn = new TrustBtn("TrustBtn", nWidth, nHeight, y, x);
				Logger.info(TAG, "initRobot,width=" + nWidth + ",height="
						+ nHeight + ",top=" + y + "left=" + x);
				m_TrustBtn.setOnClickTrustListener(this);
				m_TrustBtn.setVisible(false);
			}

			if (m_TrustBtn != null)
				m_TrustBtn.addChild();

			m_Container.addChild(m_TrustBtn);
		}
	}

	private void initRoundWaitPrompt() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_RoundWaitPormpt == null) {
				String content = "\u52AA\u529B\u4E3A\u60A8\u7EC4\u684C\u4E2D\uFF0C\u8BF7\u60A8\u8010\u5FC3\u7B49\u5F85";
				m_RoundWaitPormpt = new JJTextView("tvRoundWaitPormpt",
						content);
			}

			m_RoundWaitPormpt.setTextSize(JJDimenGame
					.getDimen(R.dimen.lord_match_condition_textsize));
			// Width is the measured width of the text, so the horizontal centring below depends on
			// the text size set just before.
			m_RoundWaitPormpt.setSize(
					m_RoundWaitPormpt.getTextMeasureWidth(),
					JJDimenGame.getZoom(30));
			m_RoundWaitPormpt.setMarquee(true);

			// The top edge is at half the screen height, and the prompt is centred horizontally.
			int top = JJDimenGame.m_nHWScreenHeight / 2;
			int left = (JJDimenGame.m_nHWScreenWidth - m_RoundWaitPormpt
					.getWidth()) / 2;

			m_RoundWaitPormpt.setLocation(top, left);
			m_RoundWaitPormpt.setVisible(false);

			layer.addChild(m_RoundWaitPormpt);
		}
	}

	private void initSpeak() {
		JJLayer layer = m_Container.getChild(LAYER_TAG_TILE);
		if (layer != null) {
			if (m_Speak == null) {
				m_Speak = new Speak[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				// New bubbles are made on every call; slot i is built for screen position i + 1.
				m_Speak[i] = new Speak("Speak", i + 1);
				m_Speak[i].setVisible(false);
				layer.addChild(m_Speak[i]);
			}
		}
	}

	private void initTakeOutPrompt() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);

		if (layer != null) {
			int nWidth = JJDimenGame.getZoom(800);
			int nHeight = JJDimenGame.getZoom(66);
			// Same centring inside the own-card band as the auto take-out prompt, but with an 800
			// by 66 image.
			int nMarginBottom = (JJDimenGame.m_nOwnCard_Height - nHeight) / 2;
			nMarginBottom += nHeight;
			int nTop = JJDimenGame.m_nHWScreenHeight - nMarginBottom
					- JJDimenGame.m_nBottomInfobar_Height;
			int nLeft = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

			if (m_ivTakeOutCardPrompt == null) {
				m_ivTakeOutCardPrompt = new JJImageView("ivTakeOutPrompt",
						nWidth, nHeight, nTop, nLeft);
			}
			m_ivTakeOutCardPrompt
					.setBitmapResId(R.drawable.lord_anim_cannot_takeout_card_prompt);
			m_ivTakeOutCardPrompt.setVisible(false);

			layer.addChild(m_ivTakeOutCardPrompt);
		}
	}

	final void onProduct() {
		// Acts only while the action bar is shown.
		if (m_bIsAction && m_OwnPoker != null) {

			LinkedList stcl = new LinkedList();
			ArrayList cl = m_OwnPoker.getUpperCards();
			// With no raised cards, the player only gets a message and nothing is sent.
			if (cl.size() == 0) {
				Logger.info(
						TAG,
						"Action.TYPE_PRODUCE No Upper cards");
				JJUtil.prompt(getContext(), getContext().getString(
						R.string.takeout_card_prompt_no_card));
			} else {
				for (int i = 0; i < cl.size(); i++) {
					Card card = (Card) cl.get(i);
					stcl.add(card.getOriginal());
				}

				HashMap hashMap = new HashMap();
				hashMap.put("cards", stcl);

				// The request carries the raw values of the raised cards under "cards", and
				// OwnPoker's isOver result as a string under "over".
				hashMap.put("over",
						String.valueOf(m_OwnPoker.isOver()));
				// Only when request 7 is accepted are the hand laid out again, the clock stopped
				// and the bar hidden; a refused play keeps the bar and the selection.
				if(m_IGVC.onFunction(7, hashMap))
				{
				m_OwnPoker.remargin();
				if (m_CountDownClock != null) {
					m_CountDownClock.stop();
					m_CountDownClock.setVisible(false);
				}

				displayAction(false, 0);}
			}
		}
	}

	private void play1CardVoice(int value) {
		int nVoiceSoundID = 0;
		// Card values 3 to 17 each have their own sound id; any other value leaves the id at 0,
		// which is still passed to startSound.
		switch (value) {
		case 3:
			nVoiceSoundID = 131;
			break;
		case 4:
			nVoiceSoundID = 132;
			break;
		case 5:
			nVoiceSoundID = 133;
			break;
		case 6:
			nVoiceSoundID = 134;
			break;
		case 7:
			nVoiceSoundID = 135;
			break;
		case 8:
			nVoiceSoundID = 136;
			break;
		case 9:
			nVoiceSoundID = 137;
			break;
		case 10:
			nVoiceSoundID = 138;
			break;
		case 11:
			nVoiceSoundID = 139;
			break;
		case 12:
			nVoiceSoundID = 140;
			break;
		case 13:
			nVoiceSoundID = 141;
			break;
		case 14:
			nVoiceSoundID = 142;
			break;
		case 15:
			nVoiceSoundID = 130;
			break;
		case 16:
			nVoiceSoundID = 143;
			break;
		case 17:
			nVoiceSoundID = 144;
			break;
		}

		SoundManager sm = SoundManager.getInstance();

		sm.startSound(nVoiceSoundID);
	}

	private void play2CardVoice(int value) {
		int nVoiceSoundID = 0;
		// For pairs only values 3 to 15 are listed; any other value leaves the id at 0.
		switch (value) {
		case 3:
			nVoiceSoundID = 146;
			break;
		case 4:
			nVoiceSoundID = 147;
			break;
		case 5:
			nVoiceSoundID = 148;
			break;
		case 6:
			nVoiceSoundID = 149;
			break;
		case 7:
			nVoiceSoundID = 150;
			break;
		case 8:
			nVoiceSoundID = 151;
			break;
		case 9:
			nVoiceSoundID = 152;
			break;
		case 10:
			nVoiceSoundID = 153;
			break;
		case 11:
			nVoiceSoundID = 154;
			break;
		case 12:
			nVoiceSoundID = 155;
			break;
		case 13:
			nVoiceSoundID = 156;
			break;
		case 14:
			nVoiceSoundID = 157;
			break;
		case 15:
			nVoiceSoundID = 145;
			break;
		}

		SoundManager sm = SoundManager.getInstance();

		sm.startSound(nVoiceSoundID);
	}

	private void showCancelAutoTakeOutButton(boolean bIsVisible) {
		if (m_btnCancelAutoTakeOut != null) {
			m_btnCancelAutoTakeOut.setVisible(bIsVisible);
		}
	}

	private void showCharacterDetailInfo(int nPos) {
		// Any open popup is closed first, so this dialog takes over popViewDialog.
		dismissPopView();
		Activity at = MainController.getInstance().getActivity();
		if (at != null) {
			popViewDialog = new Dialog(at, R.style.TaskInfoDialog);
			PKLordData lordData = m_ILordVC.getPKLordData();
			if (lordData != null) {
				Logger.info(TAG, "showCharacterDetailInfo self seat is "
						+ lordData.getSelfSeat());
				int nClientSeat = 0;
				
				nClientSeat = lordData.getSelfSeat();
				// The tapped position belongs to the player's own seat when it matches the own
				// seat's position; any other position means the next seat.
				if (m_ILordVC.findPositionOfPlayer(lordData.getSelfSeat()) != nPos) {
					nClientSeat = lordData.getNextSeat(lordData.getSelfSeat());
				}

				PKLordPlayerInfo nInfo = lordData.getPlayerInfo(nClientSeat);

				characterDetailInfoView = new CharacterDetailInfo(m_Context,
						nClientSeat, nInfo, lordData);

				popViewDialog.setContentView(characterDetailInfoView);
				popViewDialog.setCanceledOnTouchOutside(true);

				// 设置popViewDialog出现的位置
				WindowManager.LayoutParams params = popViewDialog.getWindow()
						.getAttributes();
				if (params != null) {
					params.width = JJDimenGame.getZoom(354);
					params.height = JJDimenGame.getZoom(196);

					// Screens of at most 480 by 320 get a larger dialog.
					if (JJDimenGame.m_nHWScreenHeight <= 320
							&& JJDimenGame.m_nHWScreenWidth <= 480) {
						params.width = JJDimenGame.getZoom(384);
						params.height = JJDimenGame.getZoom(226);
					}
					// 设置窗口位置
					switch (nPos) {
					case 1:
						params.gravity = Gravity.LEFT | Gravity.TOP;
						params.x = JJDimenGame
								.getDimen(R.dimen.other_user_tile_margin_left_left);

						params.y = JJDimenGame.getZoom(120);
						break;
					case 2:
						params.gravity = Gravity.RIGHT | Gravity.TOP;
						params.x = JJDimenGame
								.getDimen(R.dimen.other_user_tile_margin_left_left);

						params.y = JJDimenGame.getZoom(10);
						break;
					}
					
					popViewDialog.onWindowAttributesChanged(params);
				}

				popViewDialog.show();
			}
		}
	}

	private void showGameSetting() {
		Logger.info(TAG, "showGameSetting in");
		PKLordData lordData = m_ILordVC.getPKLordData();
		Activity at = MainController.getInstance().getActivity();
		GameSettings gs = new GameSettings(at, m_IGVC);
		popViewDialog = new Dialog(at, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(gs);
		popViewDialog.setCanceledOnTouchOutside(true);

		// 键盘按下事件 退出键
		popViewDialog.setOnKeyListener(new GameSettingsKeyListener(this, gs));

		// Both the dismiss and the cancel listener clear the settings flag in the data and the
		// popViewDialog reference.
		popViewDialog.setOnDismissListener(new GameSettingsDismissListener(
				this, lordData));

		popViewDialog.setOnCancelListener(new GameSettingsCancelListener(
				this, lordData));

		// 设置popViewDialog出现的位置
		WindowManager.LayoutParams params = popViewDialog.getWindow()
				.getAttributes();
		if (params != null) {
			params.width = JJDimenGame.getZoom(642);
			params.height = JJDimenGame.getZoom(354);
			popViewDialog.onWindowAttributesChanged(params);
		}

		popViewDialog.show();

		// 设置为可见
		if (lordData != null) {
			// The flag is kept in the game data so that initData can open the settings again after
			// the table is rebuilt.
			lordData.setSettingViewVisible(true);
		}
	}

	private void showMatchConditionInfo() {
		PKLordData lordData = m_ILordVC.getPKLordData();
		// Returns without a popup until initMatchConditionData or initGameInfoData has built the
		// condition lines.
		if (lordData == null || m_StrMatchConditionInfoList == null) {
			return;
		}

		MatchData md = MatchDataContainer.getInstance().getStartedMatch(
				m_IGVC.getMatchId());
		if (md != null && md.getRuler() != 6) {
		}

		Activity at = MainController.getInstance().getActivity();

		MatchConditionView msv = new MatchConditionView("MatchConditionView",
				at);
		msv.setStartGameTime(m_IGVC.getMatchId(), false);

		msv.setContentListInfo(m_StrMatchConditionInfoList);
		msv.setContentTitle(lordData.getGameName());
		popViewDialog = new Dialog(at, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(msv);
		popViewDialog.setCanceledOnTouchOutside(true);
		popViewDialog
				.setOnCancelListener(new MatchConditionCancelListener(this));

		// 设置popViewDialog出现的位置
		WindowManager.LayoutParams params = popViewDialog.getWindow()
				.getAttributes();
		if (params != null) {
			// 设置窗口大小
			int nWidth = JJDimenGame.getZoom(454);
			int nHeight = JJDimenGame.getZoom(277);

			// 设置窗口位置
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = nWidth;
			params.height = nHeight;

			// Centres the dialog from the top-left corner: on a 1280 by 720 screen a 454 by 277
			// dialog gets x = 413 and y = 221.
			params.x = (JJDimenGame.m_nHWScreenWidth - params.width) / 2;
			params.y = (JJDimenGame.m_nHWScreenHeight - params.height) / 2;

			popViewDialog.onWindowAttributesChanged(params);
		}

		popViewDialog.show();

	}

	private void showRuleHelp() {
		Activity at = MainController.getInstance().getActivity();
		RuleHelpView rhv = new RuleHelpView("RuleHelpView", at);
		popViewDialog = new Dialog(at, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(rhv);
		popViewDialog.setCanceledOnTouchOutside(true);

		// 设置popViewDialog出现的位置
		WindowManager.LayoutParams params = popViewDialog.getWindow()
				.getAttributes();
		if (params != null) {
			// 设置窗口大小
			int nWidth = JJDimenGame.getZoom(454);
			int nHeight = JJDimenGame.getZoom(277);

			// 设置窗口位置
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.width = nWidth;
			params.height = nHeight;

			// Same centring as the match-condition dialog.
			params.x = (JJDimenGame.m_nHWScreenWidth - params.width) / 2;
			params.y = (JJDimenGame.m_nHWScreenHeight - params.height) / 2;

			popViewDialog.onWindowAttributesChanged(params);
		}

		popViewDialog.show();
	}

	public void RefreshAllAera() {
		// Marks the whole screen for repainting rather than a single region.
		RefreshQueue.getInstanse().setWholeDirty(true);
	}

	// 在lord界面改变按钮状态
	public void actionStateChange() {
		Logger.info(TAG, " actionStateChange  in ");
		if (m_ILordVC == null) {
			Logger.error(TAG,
					"actionStateChange OUT, m_Lord is NULL!!!");
			return;
		}

		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData == null) {
			Logger.error(TAG, "actionStateChange OUT, data is NULL!!!");
			return;
		}

		// The action bar state depends on two facts: whether cards are raised, and whether the
		// player may pass. prompt() then says whether OwnPoker found a hint.
		if (m_OwnPoker != null && m_OwnPoker.getUpperCards().size() > 0) {

			// The drag guide counter is raised only from 0 to 1, so it counts at most once.
			int nGuideDragTimes = MainController.getInstance()
					.getConfigManage().getGuideDrag();
			if (nGuideDragTimes < 1) {
				MainController.getInstance().getConfigManage()
						.setGuideDrag(nGuideDragTimes + 1);
			}

			// With cards raised: may pass and no hint gives state 6, may pass with a hint gives 4,
			// and may not pass gives 2.
			if (lordData.canPass()) {
				if (!prompt()) {
					// 不能要起
					Logger.info(TAG, " ----canPass 1---");
					displayAction(true, 6);
				} else {
					// 能要起
					Logger.info(TAG, " ----canPass 2---");
					displayAction(true, 4);
				}
			} else {
				Logger.info(TAG, " ----can not Pass 1--");
				displayAction(true, 2);
			}
		} else {

			int nGuideSlideTimes = MainController.getInstance()
					.getConfigManage().getGuideSlide();
			// The slide guide counter is raised once, unless exactly one card must be beaten.
			if (nGuideSlideTimes < 1) {
				List lastPKList = lordData.getNeedBiggerCards(lordData
						.getSelfSeat());
				if (lastPKList == null
						|| lastPKList != null && lastPKList.size() != 1) {
					MainController.getInstance().getConfigManage()
							.setGuideSlide(nGuideSlideTimes + 1);
				}
			}

			// With nothing raised: may pass and no hint gives state 5, may pass with a hint gives
			// 3, and may not pass gives 1.
			if (lordData.canPass()) {
				if (!prompt()) {
					// 不能要起
					Logger.info(TAG, " ----canPass 4---");

					displayAction(true, 5);

				} else {
					// 能要起
					Logger.info(TAG, " ----canPass 5---");

					displayAction(true, 3);
				}
			} else {
				Logger.info(TAG, " ----can not Pass 2--");

				displayAction(true, 1);
			}
		}

		// While the app is in the background, the player is also sent a notification that it is
		// their turn.
		if (MainController.getBackground())
			JJUtil.notification(this.m_Context, 3);

	}

	// 添加牌
	public void addCards(List clist) {
		if (clist == null) {
			Logger.error(TAG,
					"addCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (m_OwnPoker != null) {
			for (int i = 0; i < clist.size(); i++) {

				Card card = new Card(null);
				card.setOriginal((Integer) clist.get(i));

				m_OwnPoker.addCard(card);
			}

			// Added cards are sorted in with the rest of the hand before it is laid out again.
			LordUtil.sortCards(m_OwnPoker.getCards());

			m_OwnPoker.remargin();
		}
	}

	public boolean canGiveUp() {
		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData != null) {
			// Giving up needs state 4 or 14 and above, and more than one played round for the lord
			// or more than zero for the other player. A lord with a count of 1 may not give up
			// yet; the other player with a count of 1 may.
			if ((lordData.getState() >= 14 || lordData
					.getState() == 4)
					&& lordData.getM_TakeOutCardRoundCount() > (lordData
							.getLordSeat() == lordData.getSelfSeat() ? 1 : 0))
				return true;

		}
		return false;
	}

	public void changeUserIcon(int nPosition, boolean bIsTrustee,
			boolean bIsProtect, int nLordPosition) {
		Logger.info(TAG, "changeUserIcon nPosition is " + nPosition);
		// Avatars are built on demand, and the method returns when the slot is still missing.
		if (m_CharacterInfo == null || m_CharacterInfo[nPosition - 1] == null) {
			initCharacterInfo();
		}

		if (m_CharacterInfo == null || m_CharacterInfo[nPosition - 1] == null) {
			return;
		}
		Logger.info(TAG, "changeUserIcon nLordPosition is " + nLordPosition);
		m_CharacterInfo[nPosition - 1].setLordPosition(nLordPosition);

		// Trust wins over protect. Without either, the icon depends on the lord position: -1 gives
		// icon 1, the lord gets icon 2 and the lord label, and the other player gets icon 3.
		if (bIsTrustee) {
			m_CharacterInfo[nPosition - 1].setUserIcon(5, nPosition);
		} else if (bIsProtect) {
			m_CharacterInfo[nPosition - 1].setUserIcon(4, nPosition);
		} else {
			if (-1 == nLordPosition) {
				m_CharacterInfo[nPosition - 1].setUserIcon(1, nPosition);
			} else if (nPosition == nLordPosition) {
				m_CharacterInfo[nPosition - 1].setUserIcon(2, nPosition);
				m_CharacterInfo[nLordPosition - 1]
						.setLordLiteralVisible(true);
			} else {
				m_CharacterInfo[nPosition - 1].setUserIcon(3, nPosition);
			}
		}
	}

	public void cleanCountDown() {
		if (m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
	}

	public void cleanSpeak() {
		for (int i = 0; i < MAX_PLAYER; i++) {
			// Hides the bubble at each seat's screen position.
			int nPosition = m_ILordVC.findPositionOfPlayer(i);

			if (m_Speak != null && m_Speak[nPosition - 1] != null) {
				m_Speak[nPosition - 1].setVisible(false);
			}
		}
	}

	// 隐藏出牌的信息
	public void cleanTakoutCards(int a_nTrunPos) {
		// Clears and hides the played cards at this screen position, together with its speak
		// bubble.
		if (m_CardDisplay != null && m_CardDisplay[a_nTrunPos - 1] != null) {
			m_CardDisplay[a_nTrunPos - 1].initData();
			m_CardDisplay[a_nTrunPos - 1].setVisible(false);
		}
		if (m_Speak != null && m_Speak[a_nTrunPos - 1] != null) {
			m_Speak[a_nTrunPos - 1].setVisible(false);
		}
	}

	public void delCards(List clist) {
		if (clist == null) {
			Logger.error(TAG,
					"delCards IN, list is NULL, ERROR!!!");
			return;
		}
		if (m_OwnPoker != null) {
			for (int i = 0; i < clist.size(); i++) {
				Card card = new Card(null);
				card.setOriginal((Integer) clist.get(i));
				// Each value is wrapped in a Card for OwnPoker to remove, then the remaining cards
				// are laid out again.
				m_OwnPoker.delCard(card);
			}

			m_OwnPoker.remargin();
		}
	}

	public void dismissPopView() {
		if (popViewDialog != null) {

			// The reference is cleared after dismissing, so a second call does nothing.
			popViewDialog.dismiss();
			popViewDialog = null;
		}
	}

	public void displayAction(boolean bFlag, int a_nAction) {
		if (Logger.isDebug) {
			Logger.info(TAG, "displayAction IN, a_bFlag=" + bFlag);
		}

		if (m_action != null) {
			m_action.setVisible(bFlag);

			if (m_OwnPoker != null) {
				// OwnPoker gets the bar region only while the bar is visible, and null once it is
				// hidden.
				m_OwnPoker.setActionRegion(bFlag ? actionLayerRegion : null);
			}
		}

		m_bIsAction = bFlag;

		PKLordData lordData = m_ILordVC.getPKLordData();

		// The give-cards prompt is shown with the bar only after a lord seat is set, that is, when
		// it is not -1.
		if (bFlag && lordData.getLordSeat() != -1) {
			displayGiveCardPrompt(true);
		}

		// The state is applied only when showing; hiding leaves the last state in place.
		if (m_bIsAction && m_action != null) {
			m_action.setState(a_nAction);
		}

	}

	public void displayAgainstHandPoker(boolean bFlag) {
		if (m_AgaintHandPoker != null) {
			m_AgaintHandPoker.setVisible(bFlag);
		}
	}

	public void displayAutoTakeOutCardPrompt(boolean bIsVisible) {
		if (m_ivAutoTakeOutPrompt != null) {
			m_ivAutoTakeOutPrompt.setVisible(bIsVisible);
		}
	}

	public void displayBombDoubleAnim(int type) {
	}

	public void displayCallLord(boolean bFlag) {
		if (Logger.isDebug) {
			Logger.info(TAG,
					"displayCallLord IN, a_bFlag=" + bFlag);
		}

		if (m_callLord != null) {
			m_callLord.setVisible(bFlag);
		}
	}

	public void displayCard() {

		if (m_OwnPoker != null) {
			m_OwnPoker.displayCard();
		}

	}

	public void displayCountDown(int a_nTrunPos, int a_nCountDown) {

		m_ILordVC.getPKLordData();

		if (Logger.isDebug) {
			Logger.info(TAG,
					"displayCountDown IN, a_nSeat=" + a_nTrunPos
							+ ", Count=" + a_nCountDown);
		}

		if (m_CountDownClock == null) {
			initCountDownAnim();
		}
		// The running clock is stopped first, so a count of 0 or less just clears it.
		cleanCountDown();

		// 目前指针显示的位置
		if (a_nTrunPos != m_nCurrentCountDownClockPlayPos) {
			// A move to another position forces a repaint of the whole screen.
			m_nCurrentCountDownClockPlayPos = a_nTrunPos;
			RefreshAllAera();
		}

		if (a_nCountDown > 0) {
			// A running countdown replaces any visible hourglass, at every position.
			for (int i = 0; i < MAX_PLAYER; i++) {
				int nPosition = m_ILordVC.findPositionOfPlayer(i);

				if (m_hourglass != null) {
					if (m_hourglass[nPosition - 1] != null) {
						if (m_hourglass[nPosition - 1].isVisible()) {
							m_hourglass[nPosition - 1].stop();
							m_hourglass[nPosition - 1].setVisible(false);
						}
					}
				}
			}

			// The seat on turn has its earlier played cards hidden.
			if (m_CardDisplay != null && m_CardDisplay[a_nTrunPos - 1] != null) {
				m_CardDisplay[a_nTrunPos - 1].setVisible(false);
			}

			if (m_CountDownClock != null) {
				m_CountDownClock.setPos(a_nTrunPos);
				m_CountDownClock.setCount(a_nCountDown);
				m_CountDownClock.start();

				// Countdowns at or below JJUtil.DYNAMIC_TIME_SET turn the clock alert off; longer
				// ones turn it on.
				if (a_nCountDown <= JJUtil.DYNAMIC_TIME_SET) {
					m_CountDownClock.setAlertEnableFlag(false);
				} else {
					m_CountDownClock.setAlertEnableFlag(true);
				}

				m_CountDownClock.setVisible(true);
			}
		}
	}

	public void displayGiveCardPrompt(boolean bFlag) {
		if (m_ivGiveCardPrompt == null) {
			initGiveCardPrompt();
		}

		if (m_ivGiveCardPrompt != null) {
			// Type 1 is used here for play; displayGiveUpLead uses type 0.
			m_ivGiveCardPrompt.setType(1);
			m_ivGiveCardPrompt.setVisible(bFlag);
		}
	}

	public void displayGiveUpAnim(boolean a_bIsLordGiveUp) {
		if (m_GiveUpAnim != null) {
			m_GiveUpAnim.setVisible(true);
			m_GiveUpAnim.startAnimation(a_bIsLordGiveUp);
		}
	}

	public void displayGiveUpLead(boolean bFlag) {
		if (m_GiveUpLead != null) {
			if (Logger.isDebug) {
				Logger.info(TAG, "displayGiveUpLead IN, a_bFlag=" + bFlag);
			}

			m_GiveUpLead.setVisible(bFlag);
			
			m_ivGiveCardPrompt.setType(0);
			m_ivGiveCardPrompt.setVisible(bFlag);
		}
	}

	public void displayMultiAnim(boolean isDouble) {
		if (Logger.isDebug) {
			Logger.info(TAG, "displayMultiAnim IN, a_bFlag=" + isDouble);
		}

		if (m_MultiAnim != null) {
			m_MultiAnim.setVisible(isDouble);
		}
	}

	public void displayPKlordResultScoreAnim() {
		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData != null) {
			PKLordResultEvent result = lordData.getResultData();
			if (result != null) {
				// The score list is indexed by client seat and each score is shown at that seat's
				// screen position.
				int nScore = (Integer) result.getPlayerScore().get(
						lordData.getNextSeat(lordData.getSelfSeat()));

				Logger.info(TAG, "--displayResultScoreAnim  --nNextScore=" + nScore);

				displayResultScoreAnim(
						m_ILordVC.findPositionOfPlayer(lordData.getSelfSeat()),
						(Integer) result.getPlayerScore().get(lordData.getSelfSeat()));

				int nPosition = m_ILordVC.findPositionOfPlayer(lordData
						.getNextSeat(lordData.getSelfSeat()));

				displayResultScoreAnim(nPosition, nScore);

				Logger.info(
						TAG,
						"--displayResultScoreAnim  --ok1=selfscore="
								+ result.getPlayerScore().get(
										lordData.getSelfSeat()));
			}
		}

		displayResultPanel(true);

		// After 2500 ms the score figures are hidden and request 20 is sent.
		MainController.getHandler().postDelayed(new ResultScoreHideRunnable(this),
				2500);
	}

	public void displayResult() {

		cleanSpeak();

		if (m_TrustBtn != null) {
			m_TrustBtn.setVisible(false);
		}

		showAutoTakeOutButton(false);
		showCancelAutoTakeOutButton(false);
		displayAutoTakeOutCardPrompt(false);

		if (m_OwnPoker != null) {
			m_OwnPoker.clean();
		}

		for (int i = 0; i < MAX_PLAYER; i++) {

			if (m_hourglass != null) {
				if (m_hourglass[i] != null) {
					m_hourglass[i].stop();
					m_hourglass[i].setVisible(false);
				}
			}
		}

		if (m_CautionLight != null) {
			m_CautionLight.setOtherUserShowCardsFlag(false);
			// The caution light is reset to a count of 20 and hidden.
			m_CautionLight.setCardsCount(20);
			m_CautionLight.setVisible(false);
		}
	}

	public void displayResultPanel(boolean bFlag) {

		if (bFlag) {
			PKLordData lordData = m_ILordVC.getPKLordData();
			if (lordData != null) {
				PKLordResultEvent rd = lordData.getResultData();
				if (m_ResultPanel != null && rd != null) {
					// A bomb multiple of 1 counts as no bombs; otherwise the count is half the
					// multiple, so 4 gives 2 and 8 gives 4. Spring is 1 unless its multiple is 1.
					int bombs = rd.getBombMulti() == 1 ? 0 : rd.getBombMulti() / 2;
					int spring = rd.getSpringMulti() == 1 ? 0 : 1;
					m_ResultPanel.setBomb(bombs);

					m_ResultPanel.setSpring(spring);
					m_ResultPanel.setBaseScore(rd.getFundCardsMulti());

					m_ResultPanel.setMultiple(lordData
							.getMultiple());

					// Calling with false does nothing; the panel is only hidden by reset.
					m_ResultPanel.setVisible(bFlag);
				}
			}
		}
	}

	public void displayRobLord(boolean bFlag) {
		if (m_RobLord != null) {
			if (Logger.isDebug) {
				Logger.info(TAG, "displayRobLord IN, a_bFlag=" + bFlag);
			}
			m_RobLord.setVisible(bFlag);
		}
	}

	public void displayRoundWaitPrompt() {
		if (m_RoundWaitPormpt != null) {
			m_RoundWaitPormpt.setVisible(true);
		}
	}

	public void displaySpeak(int a_nSeat, int a_nType) {
		if (Logger.isDebug) {
			Logger.info(TAG, "speak IN, a_nSeat=" + a_nSeat + ", a_nType="
					+ a_nType);
		}

		if (m_Speak == null || m_Speak[a_nSeat - 1] == null) {
			initSpeak();
		}
		// All bubbles are hidden first, so only one bubble is visible at a time.
		cleanSpeak();

		if (m_Speak != null && m_Speak[a_nSeat - 1] != null) {
			m_Speak[a_nSeat - 1].setType(a_nSeat, a_nType);
			m_Speak[a_nSeat - 1].setVisible(true);
		}
	}

	public void displayTakeOutCardAnim(CardsInfo a_CardInfo, int a_nTrunPos) {
		// 飞机动画
		if (m_PlaneRocket == null) {
			initPlaneRocketAnim();
		}

		if (m_BombAnim == null) {
			initBombAnim();
		}

		boolean bLeadCardAnim = false;
		boolean bIsFirstTypeCard = false;

		int nType = a_CardInfo.getType();
		// Types 0, 1 and 2 never get the type-change sounds; every other type may.
		if (nType == 0 || nType == 1 || nType == 2) {
			bLeadCardAnim = false;
		} else
			bLeadCardAnim = true;

		if (!bLeadCardAnim) {
			bIsFirstTypeCard = false;
		} else {
			// A play counts as a new type when there is no earlier play on record or its type
			// differs from the last one.
			if (lastCardsInfo == null)
				bIsFirstTypeCard = true;
			else if (lastCardsInfo != null
					&& lastCardsInfo.getType() != a_CardInfo.getType())
				bIsFirstTypeCard = true;
			else
				bIsFirstTypeCard = false;

		}

		// Bomb, double joker and three-in-a-row sounds play on every such play, picking one of two
		// sounds at random for the last two. Straight, chain-pair and types 10 and 11 sound only
		// when the type changes; any other non-zero type plays one common sound.
		if (Logger.isDebug) {
			Logger.info(TAG, "displayTakeOutCardAnim IN, Type="
					+ a_CardInfo.getType());
		}

		// 牌型
		if (a_CardInfo.isDoubleJoker()) {
			// 王炸
			SoundManager sm = SoundManager.getInstance();
			sm.startSound(113);

		} else if (a_CardInfo.isTripleDragon()) {
			// 三顺子
			Logger.info(TAG, "displayTakeOutCardAnim IN, the cards is plane");
			SoundManager sm = SoundManager.getInstance();
			Random rand = new Random();
			int soundResource = rand.nextInt(2);
			int nSoundID = 0;
			int[] soundArray = { 110, 111 };
			nSoundID = soundArray[soundResource];
			sm.startSound(nSoundID);

		} else if (a_CardInfo.isBomb()) {
			// 炸弹

			SoundManager sm = SoundManager.getInstance();
			Random rand = new Random();
			int soundResource = rand.nextInt(2);
			int nSoundID = 0;
			int[] soundArray = { 114, 115 };
			nSoundID = soundArray[soundResource];
			sm.startSound(nSoundID);
		} else if (a_CardInfo.isSingleDragon()) {
			// 顺子

			if (bIsFirstTypeCard) {
				// 前面的牌型不是顺子

				SoundManager sm = SoundManager.getInstance();
				sm.startSound(117);
			}

		} else if (a_CardInfo.isDuobleDragon()) {
			// 连对
			// 前面的牌型不是连对
			if (bIsFirstTypeCard) {

				SoundManager sm = SoundManager.getInstance();
				sm.startSound(118);
			}
		}

		else if (a_CardInfo.getType() == 10) {
			if (bIsFirstTypeCard) {

				SoundManager sm = SoundManager.getInstance();
				sm.startSound(116);

			}
		}

		else if (a_CardInfo.getType() == 11) {
			if (bIsFirstTypeCard) {

				SoundManager sm = SoundManager.getInstance();
				sm.startSound(158);

			}
		}

		else if (a_CardInfo.getType() != 0) {
			SoundManager sm = SoundManager.getInstance();
			sm.startSound(121);
		}

		// A follow-up sound plays when the same type is played again right after, with no pass in
		// between that cleared the last play.
		if (lastCardsInfo != null && nPassNum != 1 && bLeadCardAnim
				&& a_CardInfo.getType() == lastCardsInfo.getType()) {
			SoundManager sm = SoundManager.getInstance();
			Random rand = new Random();
			int soundResource = rand.nextInt(2);
			int nSoundID = 0;
			int[] soundArray = { 107, 108 };
			nSoundID = soundArray[soundResource];
			sm.startSound(nSoundID);
		}

		if (a_CardInfo.getType() != 0) {

			if (a_CardInfo.getType() == 1
					|| a_CardInfo.getType() == 2) {

				if (a_CardInfo.getType() == 1) {
					// Single cards and pairs also speak the card value.
					play1CardVoice(a_CardInfo.getValue());
				} else if (a_CardInfo.getType() == 2) {
					play2CardVoice(a_CardInfo.getValue());
				}

			}
		}

		// The first pass in a row clears the last play, so the next play counts as a new type. For
		// example, A then pass then B gives no follow-up sound for B, while A followed directly by
		// another A-type play does.
		if (a_CardInfo.getType() == 0) {
			nPassNum++;

			if (nPassNum == 1) {
				lastCardsInfo = null;
			}
		} else {

			lastCardsInfo = a_CardInfo;
			nPassNum = 0;
		}
	}

	public void displayTakeOutCardPrompt(boolean a_bFlag) {

		Logger.info(TAG, "-displayTakeOutCardPrompt--a_bFlag=" + a_bFlag);

		// Built on demand; the method does nothing until the view exists.
		if (m_ivTakeOutCardPrompt == null) {
			initTakeOutPrompt();
		}

		if (m_ivTakeOutCardPrompt != null) {
			m_ivTakeOutCardPrompt.setVisible(a_bFlag);
		}

	}

	/**
	 * 显示出牌信息
	 * 
	 * @param a_nSeat
	 *            客户端座位 不是用户座位
	 * @param a_c
	 *            出的牌
	 * @param a_cardsInfo
	 *            牌信息
	 */
	public void displayTakeoutCards(int a_nSeat, ArrayList a_c,
			CardsInfo a_cardsInfo) {
		if (m_CardDisplay == null || m_CardDisplay[a_nSeat - 1] == null) {
			initCardDisplay();
		}
		ArrayList list = a_c;
		// For types 10, 11, 13, 14, 23 and 24, the three-card group is sorted to the front before
		// display.
		if (a_cardsInfo != null) {// 判断是否有三个一组和四个一组出牌
			int nType = a_cardsInfo.getType();
			if (nType == 10
					|| nType == 11
					|| nType == 13
					|| nType == 23
					|| nType == 24 || nType == 14) {

				list = LordUtil.sortCardsThreeFirst(a_c, nType);
			}
		}

		if (m_CardDisplay != null) {
			m_CardDisplay[a_nSeat - 1].setVisible(true);
			// Each display is cleared before the new cards are added, so only the latest play
			// shows.
			m_CardDisplay[a_nSeat - 1].initData();
			if (list != null) {
				m_CardDisplay[a_nSeat - 1].addCards(list);
			}

			m_CardDisplay[a_nSeat - 1].setPosition(a_nSeat);
			
			if (a_cardsInfo != null) {
				// Straights and chain pairs set a flag on the display; other types set neither.
				if (a_cardsInfo.isSingleDragon()) {
					m_CardDisplay[a_nSeat - 1].setNeedDrawStraight(true);
				}
				else if (a_cardsInfo.isDuobleDragon())
				{
					m_CardDisplay[a_nSeat - 1].setNeedDrawChainPair(true);
				}
			}
		}

	}

	public void display_FrameAnim(List a_ld, int nTotalTime, int type,
			List a_lstTypeCount) {
	}

	@Override
	protected void doTick(final long nInterval) {
		super.doTick(nInterval);

		if (m_bIsToolBarShow) {
			if (nInterval - m_lToobarLastShow > TOOLBAR_SHOW_DELAY) {

			}
		}

		if (m_bIsMatchInfoShow) {

			// nInterval is compared as a time value: the match info popup closes once more than
			// MATCH_CON_SHOW_DELAY has passed since its stored show time.
			if (nInterval - m_MatchInfoConLastShow > MATCH_CON_SHOW_DELAY) {
				dismissPopView();
				m_bIsMatchInfoShow = false;
			}
		}
	}

	public void initCVAwardData() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		Logger.info(TAG, "initCVAwardData IN");
		MatchData matchData = MatchDataContainer.getInstance()
				.getStartedMatch(m_IGVC.getMatchId());
		if (null != matchData) {
			int nWin = matchData.getCVWin();
			List cvAwardList = matchData.getCVAwardList();
			int nCurDest = 0;
			// The award list may be null, and then the streak text stays hidden.
			if (null != cvAwardList) {
				Iterator it = cvAwardList.iterator();
				int i = 0;
				// 取第一个大于当前连胜数的目标，没有则取最后一个
				while (it.hasNext()) {
					CVAwardItem item = (CVAwardItem) it.next();
					int nCount = item.getCVCounts();
					// The target is the first award count above the current streak, or the last
					// count when none is higher. Counts 3, 5 and 10 with 4 wins give 5; with 12
					// wins they give 10; an empty list gives 0.
					if (nCount > nWin) {
						nCurDest = nCount;
						break;
					} else if (i == cvAwardList.size() - 1) {
						nCurDest = nCount;
					}
					i++;
				}
				if (Logger.isDebug) {
					Logger.info(TAG, "initCVAwardData OUT,nWin = " + nWin
							+ ",nCurDest = " + nCurDest);
				}
				
				if(m_tvAward != null){
					m_tvAward.setVisible(true);
				}
				
				setCVAwardInfo(nWin, nCurDest);
			}
		}
	}

	/**
	 * 初始化手牌
	 * 
	 * @param a_List
	 */
	public void initCards(List a_List) {

		PKLordData lordData = m_ILordVC.getPKLordData();

		Logger.info(TAG, "initCards IN,a_List = " + a_List);
		if (a_List == null || a_List.size() == 0) {

			Logger.error(TAG,
					"initCards IN, list is NULL, ERROR!!!");
			return;
		}
		// The own hand is cleared and rebuilt from the list, so calling again does not add
		// duplicates.
		if (lordData == null || m_OwnPoker == null) {
			return;
		}
		// 先清空自己的
		m_OwnPoker.clean();

		for (int i = 0; i < a_List.size(); i++) {
			Logger.info(TAG, "tracer-card=" + a_List.get(i));
			Card pc = new Card(null);
			pc.setOriginal((Integer) a_List.get(i));
			// The card matching the shown card is marked as the lord card, and the own seat is
			// recorded as holding it.
			if (lordData.getShowCard() != null) {
				if (lordData.getShowCard().getOriginal() == pc.getOriginal()) {
					pc.setLordCard(true);
					lordData.setHaveShowCardPos(lordData.getSelfSeat());
				}
			}
			m_OwnPoker.addCard(pc);
		}

		// When no seat has been recorded as holding the shown card, the opponent is assumed to
		// hold it and its hand view is told.
		if(m_AgaintHandPoker != null && lordData.getHaveShowCardPos() == -1)
		{
			lordData.setHaveShowCardPos(lordData.getNextSeat(lordData.getSelfSeat()));
			m_AgaintHandPoker.setShowCard(lordData.getShowCard());
		}
		// 排序
		if (lordData.getState() > 10
				|| lordData.getState() == 4) {
			// Sorting waits until the deal state 10 is over, so cards keep their dealt order
			// during the animation.
			LordUtil.sortCards(m_OwnPoker.getCards());
		}

		m_OwnPoker.remargin();

	}

	@Override
	public void initData() {
		if (!m_bViewInit) {
			Logger.error(TAG,
					"initData OUT, not initview!!!");
			return;
		}

		// Everything is cleared first; the steps below then refill from the current data in order.
		reset();

		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData != null) {
			updateGiveCardCount(lordData.getGiveCardsCount());
		}

		initGameInfoData();
		initCharacterInfoData();
		initBottomInfoData();
		initCardsData();
		initOperationData();
		initCVAwardData();
		if (bgImage != null) {
			bgImage.addDirtyRegion();
		}

		// During play, the "cannot take out" prompt shows when OwnPoker finds no hint.
		if (m_ILordVC.isPlayingStage()) {
			setOnSurface(true);

			if (!prompt()) {
				displayTakeOutCardPrompt(true);
			}
		} else {
			// Outside play, all controls and prompts for playing are hidden.
			setOnSurface(false);

			if (m_TrustBtn != null)
				m_TrustBtn.setVisible(false);

			if (m_ivTakeOutCardPrompt != null) {
				m_ivTakeOutCardPrompt.setVisible(false);
			}
			if (m_ivAutoTakeOutPrompt != null) {
				m_ivAutoTakeOutPrompt.setVisible(false);
			}
			if (m_btnCancelAutoTakeOut != null) {
				m_btnCancelAutoTakeOut.setVisible(false);
			}
			if (m_MatchConditionBtn != null) {
				m_MatchConditionBtn.setVisible(false);
			}
		}

		// Settings that were open before the rebuild are opened again.
		if(lordData != null && lordData.isSettingViewVisible())
		{
			showGameSetting();
		}
		//更新整个界面
		RefreshQueue.getInstanse().setWholeDirty(true);
		// The exciting background is requested last, after the full repaint is queued.
		m_ILordVC.playExcitingBG();
	}

	/**
	 * 初始化地主标志
	 */
	public void initLordFlag() {
		for (int i = 0; i < MAX_PLAYER; i++) {
			if (m_CardDisplay[i] != null) {
				m_CardDisplay[i].initPKLordFlag();
			}
		}
	}

	// 显示比赛条件
	public void initMatchConditionData() {

		Logger.info(TAG, "initMatchConditionData IN");
		if (m_ILordVC == null) {
			Logger.info(TAG,
					"initMatchConditionData, m_ILordVC == null ,return");
			return;
		}

		if (m_MatchNameInfo == null) {
			initMatchNameInfoView();
		}

		// The list is kept and emptied rather than replaced.
		if (m_StrMatchConditionInfoList == null) {
			m_StrMatchConditionInfoList = new ArrayList();
		} else if (m_StrMatchConditionInfoList.size() > 0) {
			m_StrMatchConditionInfoList.clear();
		}

		String str1 = null, str2 = null, str3 = null, str4 = null;

		String strTitle = null;

		PKLordData lordData = m_ILordVC.getPKLordData();

		MatchData a_Matchdata = null;
		if (lordData != null) {
			a_Matchdata = MatchDataContainer.getInstance().getStartedMatch(
					m_IGVC.getMatchId());
		}

		// With no game data, no match is looked up, so the method returns here too.
		if (a_Matchdata == null) {
			Logger.info(TAG,
					"initMatchConditionData, matchdata == null ,return");
			return;
		}

		int nRuler = a_Matchdata.getRuler();
		Logger.info(TAG, "initMatchConditionData IN,ruler = " + nRuler);

		// The ruler decides the lines: 1, 3, 4 and 6 get bout totals, the current bout and game,
		// and the promote rule; 2 gets two lines; 5 gets award progress; 14 gets one round line;
		// any other value gets no lines.
		switch (nRuler) {
		case 1:
		case 3:
		case 4: {
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT3X2N");
			strTitle = a_Matchdata.getPhaseName() + "-" + "\u5b9a\u5c40\u79ef\u5206";
			str1 = "\u5171" + a_Matchdata.getBoutCount() + "\u8f6e" + " "
					+ "\u6bcf\u8f6e"
					+ a_Matchdata.getRoundGameCount() + "\u5c40";

			RoundInfo ri = a_Matchdata.getRoundInfo();
			if (ri != null) {
				str2 = "\u5f53\u524d\u7b2c"
						+ ri.getBoutID()
						+ "\u8f6e" + " "
						+ "\u7b2c"
						+ ri.getGameID()
						+ "\u5c40";
			}

			str3 = a_Matchdata.getPromoteRuler();

			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}
			if (str3 != null) {
				m_StrMatchConditionInfoList.add(str3);
			}

			break;
		}
		case 2:
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT");

			strTitle = a_Matchdata.getPhaseName() + "-"
					+ "\u6253\u7acb\u51fa\u5c40";
			str1 = a_Matchdata.getOverCount()
					+ "\u4eba\u622a\u6b62      "
					+ a_Matchdata.getWinnerCount()
					+ "\u4eba\u664b\u7ea7";
			str2 = "\u4f4e\u4e8e"
					+ a_Matchdata.getRoundOutScore()
					+ "\u5206\u6dd8\u6c70";

			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}

			if (m_bottomInfoBar != null) {
				Logger.info(TAG, "--strRulerInfo=" + str1);
				if (str1 != null) {

					// For ruler 2 the first line also goes to the bottom bar.
					m_bottomInfoBar.setMatchRulerInfo(str1);
				}
			}

			break;
		case 5: {
			List nRoundInfol = a_Matchdata.getGameCountAwardInfo();
			if (nRoundInfol != null) {
				for (GameCountAwardInfoItem l : (List<GameCountAwardInfoItem>) nRoundInfol) {
					if (l != null) {
						Logger.info(TAG, "name=" + l.getName() + ", note="
								+ l.getNote());

						// Every award item except the one with the name in this escaped string
						// adds a line.
						if (!"\u79ef\u5206\u52a0\u500d".equals(l.getName())) {
							List nRulerList = l.getRulers();

							// Progress is the finished count modulo the first rule's max, over
							// that max. Seven finished games with a max of 5 show 2/5.
							str2 = l.getNote()
									+ "     "
									+ a_Matchdata.getFinishCount()
									% ((GameCountAwardInfoRuler) nRulerList.get(0)).max
									+ "/"
									+ ((GameCountAwardInfoRuler) nRulerList.get(0)).max
									+ "\u5c40";
							if (str2 != null) {
								m_StrMatchConditionInfoList.add(str2);
							}
						}
					}
				}
			}

			int nWin = a_Matchdata.getCVWin();
			Logger.info(TAG, "CV count=" + nWin);
			int index = 0;
			List cvAwardList = a_Matchdata.getCVAwardList();
			if (null != cvAwardList) {
				for (CVAwardItem item : (List<CVAwardItem>) cvAwardList) {
					if (item != null && item.getAwardName() != null) {
						Logger.info(TAG, "name=" + item.getAwardName() + ", value="
								+ item.getAwardValue() + ", count="
								+ item.getCVCounts());
						int nFullLen = "17\u8fde\u80dc\u5956\u52b1\uff1a2000\u91d1\u5e01"
								.length();
						String strAward = item.getCVCounts()
								+ "\u8fde\u80dc\u5956\u52b1\uff1a"
								+ item.getAwardName();
						int nCurLen = strAward.length();
						String empty = "";
						// Award lines are padded with one tab for each character they fall short
						// of a fixed sample line, plus one tab for counts below 10 or two
						// otherwise.
						int nBlankCount = nFullLen - nCurLen;
						if (nBlankCount > 0) {
							for (int i = 0; i < nBlankCount; i++) {
								empty = empty + "\t";
							}
						}
						if (item.getCVCounts() < 10) {
							empty = empty + "\t";
						} else {
							empty = empty + "\t\t";
						}
						// A count that has been reached shows a done marker. A count above zero
						// that has not been reached shows wins over count, such as 4/10. A count
						// of 0 adds no line.
						if (nWin > 0 && nWin >= item.getCVCounts()) {
							str1 = strAward + empty
									+ "\u5df2\u5b8c\u6210";
						} else if (item.getCVCounts() > 0) {
							str1 = strAward + empty + nWin + "/"
									+ item.getCVCounts() + "\u5c40";
						} else {
							str1 = null;
						}
						if (str1 != null) {
							Logger.info(TAG, "initMatchConditionData,CV,str1 = "
									+ str1);
							m_StrMatchConditionInfoList.add(str1);
						}
						index++;
					}
				}
			}

			strTitle = "\u4efb\u52a1\u5956\u52b1";
			break;
		}
		case 6: {
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_SWISS");

			strTitle = a_Matchdata.getPhaseName() + "-" + "\u745e\u58eb\u79fb\u4f4d";
			str1 = "\u5171" + a_Matchdata.getBoutCount() + "\u8f6e" + " "
					+ "\u6bcf\u8f6e"
					+ a_Matchdata.getRoundGameCount() + "\u5c40";

			RoundInfo riSwiss = a_Matchdata.getRoundInfo();
			if (riSwiss != null) {
				str2 = "\u5f53\u524d\u7b2c"
						+ riSwiss.getBoutID()
						+ "\u8f6e" + " "
						+ "\u7b2c"
						+ riSwiss.getGameID()
						+ "\u5c40";
			}

			str3 = a_Matchdata.getPromoteRuler();

			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}
			if (str3 != null) {
				m_StrMatchConditionInfoList.add(str3);
			}

			break;
		}
		case 14: {
			Logger.info(TAG, "---MATCH_RULE_DYNAMICKICKOUT---");

			strTitle = lordData.getGameName();
			str3 = a_Matchdata.getPromoteRuler();

			RoundInfo ri = a_Matchdata.getRoundInfo();

			if (ri != null) {
				// 例如：3分达标（2局）
				Pattern p = Pattern
						.compile("([0-9]*)\u5206\u8fbe\u6807\uff08(.[0-9]*)\u5c40\uff09");
				// Same pattern and parsing as in initGameInfoData.
				String strRoundTypeName = ri.getRoundTypeName();
				if (strRoundTypeName != null && p != null) {
					Logger.info(TAG,
							"tracer-game info RoundTypeName ="
									+ strRoundTypeName);
					Matcher m = p.matcher(strRoundTypeName);
					if (m != null && m.find()) {

						Logger.info(TAG, "tracer-game info matchergroup1="
								+ m.group(1));

						String scoreTarget = "0";
						if (!"".equals(m.group(1)) && null != m.group(1)) {
							scoreTarget = m.group(1);
						}
						int nScoreTarget = Integer.valueOf(scoreTarget);

						int nGameId = ri.getGameID();

						String group2 = "0";

						if (!"".equals(m.group(2)) && null != m.group(2)) {
							group2 = m.group(2);
						}
						int nGameCount = Integer.valueOf(group2);
						if (m_infoBar != null) {
							m_infoBar.setRoundCount(nGameId, nGameCount,
									nScoreTarget, true);
						}

						str1 = nGameId
								+ "/"
								+ nGameCount
								+ "\u5c40"
								+ ","
								+ nScoreTarget
								+ "\u5206\u8fbe\u6807";
						str1 = String.valueOf(str1);

						if (str1 != null) {
							Logger.info(TAG, "strTitle=" + strTitle
									+ ",str1=" + str1);
							if (m_StrMatchConditionInfoList == null) {
								m_StrMatchConditionInfoList = new ArrayList();
							} else if (m_StrMatchConditionInfoList.size() > 0) {
								m_StrMatchConditionInfoList.clear();
							}

							if (str1 != null) {
								m_StrMatchConditionInfoList.add(str1);
							}

						}

						if (m_bottomInfoBar != null) {
							String rankStr = "\u7387\u5148"
									+ nScoreTarget
									+ "\u5206\u8fbe\u6807";
							// For ruler 14 the bottom bar shows a line with the score target
							// instead of the promote rule.
							m_bottomInfoBar.setMatchRulerInfo(rankStr);
						}

						str2 = null;
						// This break leaves the switch, not a loop, so str1 keeps the built line
						// and the null assignments after the if are skipped.
						break;
					}

					// Reached when the round type name does not match; the counter is hidden and
					// str1 and str2 are cleared below.
					if (m_infoBar != null) {
						m_infoBar.setRoundCount(0, 0, 0, false);
					}
				}
			}

			str1 = null;
			str2 = null;
			break;
		}
		default:
			str1 = null;
			str2 = null;
			str3 = null;
			break;

		}

		Logger.info(TAG,
				"initMatchConditionData OUT,str1=" + str1 + ",str2="
						+ str2 + ",str3=" + str3 + ",str4=" + str4
						+ ",m_StrMatchConditionInfoList="
						+ m_StrMatchConditionInfoList);

		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.setMatchName(lordData.getGameName());
		}

		// The condition button is shown only when there is both a title and at least one line.
		if (strTitle != null && m_StrMatchConditionInfoList != null
				&& m_StrMatchConditionInfoList.size() > 0) {
			Logger.info(TAG, "m_matchCondition != null");
			Logger.info(TAG, "m_bHasMatchContent = true");
			if (m_MatchConditionBtn != null) {
				m_MatchConditionBtn.setRulerType(nRuler);
				m_MatchConditionBtn.setVisible(true);
			}
		}

		// For rulers other than 14, an empty or missing promote rule makes the method return here,
		// leaving the bottom bar as it was.
		if (14 != nRuler) {

			if (m_bottomInfoBar != null) {
				String rulerInfo = a_Matchdata.getPromoteRuler();
				if (null == rulerInfo || "".equals(rulerInfo)) {
					return;
				}
				m_bottomInfoBar.setMatchRulerInfo(rulerInfo);
			}
		}

	}

	public void initOtherPlayerCards() {
		Logger.info(TAG, "initOtherPlayerCards");
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		PKLordData lordData = m_ILordVC.getPKLordData();
		if (layer != null && lordData != null) {
			if (m_OtherPlayerCards == null) {
				m_OtherPlayerCards = new OtherPlayerCards("OtherPlayerCards",
						2);
				m_OtherPlayerCards.setVisible(true);
				m_OtherPlayerCards.setTouchEnable(false);
			}

			// The opponent's card count is applied on each call, once game data is available.
			PKLordPlayerInfo player = lordData.getPlayerInfo(lordData.getNextSeat(lordData.getSelfSeat()));
			if (player != null) {
				m_OtherPlayerCards.setCardsCount(player.getCardCount());
				m_OtherPlayerCards.setTouchEnable(false);
			}

			// Inserted at the front of the animation layer's child list.
			layer.addChild(0, m_OtherPlayerCards);
		}
	}

	/**
	 * 初始化游戏界面
	 */
	@Override
	protected void initView() {
		// The guard flag is set before the layers are built, because helpers such as
		// initCharacterInfo check it and would return early otherwise.
		if (!m_bViewInit) {
			m_Parent = MainController.getInstance();
			m_bViewInit = true;
			// Layers are added in this order: background, info, cards, operation, animation; each
			// group of helpers needs its own layer to exist first.
			initBgLayer();
			initInfoLayer();
			initCardsLayer();
			initOperationLayer();
			initAnimLayer();

			if (Logger.isDebug) {
				initFPSLayer();
			}

			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}

	// 初始化在线存储
	public boolean init_YunStorage() {
		boolean nRet = false;
		// Registers for upload results only when logged in; the return value tells the caller
		// whether it did.
		if (YunStorageManager.getInstance().getUserLoginFlag() > 0) {
			nRet = true;
			Logger.info(
					TAG,
					" ... init_YunStorage ...getUserLoginFlag= "
							+ YunStorageManager.getInstance()
									.getUserLoginFlag());
			YunStorageManager.getInstance()
					.setYunManagerOnFileOper_Complete_Listener(this);
			
		} else {
			Logger.info(TAG, " ... not Login ..... ");
		}

		return nRet;
	}

	public boolean onBackPress() {
		boolean bRet = false;
		// Returns true when it closed the give-up dialog, so the caller treats the back key as
		// handled.
		if (m_askGiveUpDialog != null) {
			bRet = true;
			askDestroyGiveUpDialog();
		} else {
			bRet = false;
		}
		return bRet;
	}

	@Override
	public void onClick(JJComponent a_Component) {
		int nId = a_Component.getId();
		switch (nId) {
		// The trust button and the cancel auto take-out button both send request 0.
		case BTN_TRUST_ROBOT:
			m_IGVC.onFunction(0);
			break;

		case BTN_RULE_HELP:
			showRuleHelp();
			break;

		case BTN_TASK_BUTTON:
			Logger.info(TAG, "onClick, BTN_TASK_BUTTON");
			if (popViewDialog != null && popViewDialog.isShowing()) {
				dismissPopView();
			} else {
				showPopView(TYPE_POP_VIEW_TASK_INFO, false);
			}
			break;

		case BTN_AUTO_TAKEOUT:
			// Auto take-out sends request 4 and hides its button.
			m_IGVC.onFunction(4);
			showAutoTakeOutButton(false);
			break;

		case BTN_CANCEL_AUTO_TAKEOUT:
			m_IGVC.onFunction(0);
			break;

		case ID_CHARACTER: {
			// The avatar reports its screen position, which chooses the seat in
			// showCharacterDetailInfo.
			int nPosition = ((CharacterInfo) a_Component).getPos();

			showCharacterDetailInfo(nPosition);

		}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击操作按钮的监听器
	 */
	@Override
	public void onClickAction(int a_nAction) {
		switch (a_nAction) {
		// Choice 2 lowers all cards and works out the bar state again. Choice 1 plays the raised
		// cards.
		case 2: {
			if (m_OwnPoker != null) {
				m_OwnPoker.reset();
			}
			actionStateChange();
		}
			break;

		case 1: {
			onProduct();

		}
			break;
		case 3: {
			// Choice 3 sends request 6 only when OwnPoker's prompt(false) finds nothing. The bar
			// and clock close only when the request is accepted.
			if (m_OwnPoker != null && !m_OwnPoker.prompt(false)
					&& m_IGVC.onFunction(6)) {
				m_OwnPoker.reset();
				if (m_CountDownClock != null) {
					m_CountDownClock.stop();
					m_CountDownClock.setVisible(false);
				}
				displayAction(false, 0);
			}

		}
			break;
		case 4: {
			// Choice 4 sends request 6 directly; the bar and clock close only when it is accepted.
			if (m_IGVC.onFunction(6)) {
				if (m_OwnPoker != null) {
					m_OwnPoker.reset();
				}
				if (m_CountDownClock != null) {
					m_CountDownClock.stop();
					m_CountDownClock.setVisible(false);
				}
				displayAction(false, 0);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 叫地主按钮的监听器
	 */
	@Override
	public void onClickCallLord(int a_nCallLord) {

		// Choice 0 sends 203 and choice 3 sends 202. The clock stops and the bar hides for any
		// choice, even one that sends nothing.
		switch (a_nCallLord) {
		case 0:
		{
			Logger.info(TAG,
					"onClickCallLord,CallLord.TYPE_PASS_CALL_LORD");
			m_IGVC.onFunction(203);
		}
			break;
		case 3:
		{
			Logger.info(TAG,
					"onClickCallLord,CallLord.TYPE_CALL_LORD");
			m_IGVC.onFunction(202);
		}
			break;
		default:
			break;

		}

		if (m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}

		displayCallLord(false);
	}

	@Override
	public void onClickGiveUpLead(int a_nGiveUpLead) {
		
		// Choice 0 sends 205 and choice 4 sends 204. The bar and clock close whatever the choice.
		switch (a_nGiveUpLead) {
		case 0:
		{

			Logger.info(TAG,
					"onClickGiveUpLead,GiveUpLead.TYPE_NO_GIVE_UP_LEAD");
			m_IGVC.onFunction(205);
		
		}
			break;
		case 4:
		{
			
			Logger.info(TAG,
					"onClickGiveUpLead,GiveUpLead.TYPE_GIVE_UP_LEAD");
			m_IGVC.onFunction(204);
		}
			break;
		default:
			break;

		}

		if (m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}

		displayGiveUpLead(false);
		
	}
	
	/**
	 * 点击比赛规则条件按钮的监听器
	 */
	@Override
	public void onClickMatchConditionBtn(int nType) {

		// Only type 1 opens the condition popup.
		switch (nType) {

		case 1:
			showMatchConditionInfo();

			break;

		default:
			break;
		}
	}

	/**
	 * 点击信息条按钮的监听器
	 */
	@Override
	public void onClickPKLordInfoBar(int nType) {

		switch (nType) {
		case 4: {

			Activity activity = MainController.getInstance().getActivity();
			// The dialog object is reused; its title, message and buttons are set again on each
			// tap.
			if (m_askGiveUpDialog == null) {
				m_askGiveUpDialog = new CommonAlertDialog(activity);
			}

			m_askGiveUpDialog.setTitle(m_Context
					.getString(R.string.prompt));

			// When giving up is allowed, the player can confirm or cancel. Otherwise the dialog
			// shows only a message with a return button.
			if (canGiveUp()) {
				m_askGiveUpDialog.setMessage(m_Context
						.getString(R.string.give_up_prompt));

				m_askGiveUpDialog.setButton1(
						m_Context.getString(R.string.give_up),
						new GiveUpConfirmListener(this));
				m_askGiveUpDialog.setButton2(
						m_Context.getString(R.string.cancel),
						new GiveUpCancelListener(this));
				m_askGiveUpDialog
						.setOnCancelListener(new GiveUpDialogCancelListener(this));
			} else {
				m_askGiveUpDialog
						.setMessage("\u60A8\u81F3\u5C11\u9700\u8981\u51FA\u4E00\u624B\u724C\uFF08\u5730\u4E3B\u81F3\u5C11\u51FA\u4E24\u624B\u724C\uFF09\u540E\uFF0C\u624D\u53EF\u4EE5\u8BA4\u8F93\u3002");
				m_askGiveUpDialog.setButton1(
						m_Context.getString(R.string.return_only),
						new ReturnOnlyListener(this));
				m_askGiveUpDialog
						.setOnCancelListener(new ReturnOnlyCancelListener(this));
			}

			m_askGiveUpDialog.show();

		}
			break;

		// Type 6 opens the rule help, just like the rule button.
		case 6:// 规则
			showRuleHelp();
			break;
		default:
			break;
		}

	}

	/**
	 * 截图保存按钮的监听器
	 */
	@Override
	public void onClickPlaySaveBtn(int id, int sex) {
		switch (id) {
		case 0: {
			// Choice 0 shows a message, uploads the saved file and closes the preview. Choice 1
			// only closes it. The snapshot type falls to the default close in showPopView.
			JJUtil.prompt(m_Context, "\u4fdd\u5b58\u4e2d\uff0c \u8bf7\u7a0d\u4faf...", 0);
			yunStorage_upload(m_strFileName);
			showPopView(TYPE_POP_VIEW_GAME_SNAPSHOT, false);
		}
			break;
		case 1: {
			showPopView(TYPE_POP_VIEW_GAME_SNAPSHOT, false);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onClickRobLord(int nFensha) {
		
		// Choice 0 sends 201 and choice 3 sends 200. The bar and clock close whatever the choice.
		switch (nFensha) {
		case 0: // 不抢
		{

			Logger.info(TAG,
					"onClickRobLord,RobLord.TYPE_PASS_ROB");
			m_IGVC.onFunction(201);
		}
			break;
		case 3:
		{
			Logger.info(TAG,
					"onClickRobLord,RobLord.TYPE_ROB_LORD");
			m_IGVC.onFunction(200);
		}
			break;
		default:
			break;

		}

		if (m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}

		displayRobLord(false);
	}

	/**
	 * 点击托管按钮的监听器
	 */
	@Override
	public void onClickTrust(int a_nTrust) {
		// Only choice 1 sends request 0, the same request as the trust robot button.
		switch (a_nTrust) {
		case 1: {
			m_IGVC.onFunction(0);
		}

			break;
		default:
			break;

		}
	}

	/**
	 * 游戏界面销毁时调用
	 * 
	 * @see cn.jj.mobile.common.lobby.view.PlayBase#onDestory()
	 */
	@Override
	public void onDestory() {
		super.onDestory();

		// Card bitmaps are released before any open popup is closed.
		CardBitmap.getInstance().cleanCardBitmap();
		if (popViewDialog != null) {
			popViewDialog.dismiss();
			popViewDialog = null;
		}
	}

	public boolean onKeyDown(int a_nKeyCode) {
		boolean bRet = true;

		if (Logger.isDebug) {
			Logger.info(TAG, "onKeyDown IN, keyCode=" + a_nKeyCode
					+ ", m_bIsAction=" + m_bIsAction);
		}

		// Returns false while the bar is hidden, so the key is left to other handlers.
		if (!m_bIsAction || m_action == null) {
			return false;
		}

		// Each game key triggers one bar choice, and only when the bar has that choice enabled: A
		// gives 4, B gives 2, X gives 3, Y gives 1.
		switch (a_nKeyCode) {
		case KEYCODE_GAME_A:
			if (m_action.isEnable(4)) {
				onClickAction(4);
			}
			break;

		case KEYCODE_GAME_B:
			if (m_action.isEnable(2)) {
				onClickAction(2);
			}

			break;

		case KEYCODE_GAME_X:
			if (m_action.isEnable(3)) {
				onClickAction(3);
			}
			break;

		case KEYCODE_GAME_Y:
			if (m_action.isEnable(1)) {
				onClickAction(1);
			}

			break;

		default:
			bRet = false;
			break;
		}

		return bRet;
	}

	@Override
	public void onOperComplete(int a_nOper, int a_nResult) {
		switch (a_nOper) {
		case 0: {
			Logger.info(
					TAG,
					" diploma FILE_UPLOAD_TO_YUN_STORAGE OK a_nResult="
							+ a_nResult);
			// Upload result 0 shows the saved file name. 31061 has its own failure message, and
			// any other result a general one.
			if (a_nResult == 0) {
				JJUtil.prompt(m_Context,"\u62cd\u7167\u5df2\u4fdd\u5b58\u5728\u767e\u5ea6\u7f51\u76d8/"
                                +m_strFileName
                                +" \uff0c\u8bf7\u67e5\u770b\u3002", 0);

			} else {
				if (a_nResult == 31061) {
					JJUtil.prompt(m_Context, "\u62cd\u7167\u4fdd\u5b58\u5931\u8d25 , \u6587\u4ef6\u5df2\u7ecf\u5b58\u5728!", 0);
				} else
					JJUtil.prompt(m_Context, "\u62cd\u7167\u4fdd\u5b58\u5931\u8d25 ! \u6587\u4ef6\u662f\u5426\u5df2\u7ecf\u4fdd\u5b58\u8fc7\uff1f\u5982\u4e0d\u662f\u8bf7\u68c0\u67e5\u7f51\u7edc !", 0);
				
			}

		}
			break;

		case 9: {
			// Operation 9 starts the upload of the current snapshot file.
			if (JJUtil.isSupportBaidu()) {
				yunStorage_upload(m_strFileName);
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (Logger.isDebug) {
			Logger.info(TAG, "onWindowVisibilityChanged() visibility="
					+ visibility + ", popViewDialog=" + popViewDialog);
		}

		// Any popup is closed when the window stops being visible, so it does not stay open over
		// another screen.
		if (visibility != View.VISIBLE && popViewDialog != null) {
			popViewDialog.dismiss();
			popViewDialog = null;
		}
	}

	public void ownpokerReset() {
		if (m_OwnPoker != null) {
			m_OwnPoker.reset();
		}

	}

	public boolean prompt() {
		boolean bIsFind = false;
		if (m_OwnPoker != null) {
			// prompt(true) is asked; its boolean answer decides the bar states and the "cannot
			// take out" prompt.
			bIsFind = m_OwnPoker.prompt(true);
		}

		return bIsFind;
	}

	public void refreshAgainstView() {
		if (m_AgaintHandPoker != null)
			m_AgaintHandPoker.refreshView();
	}

	public void refreshDisplayCards() {

	}

	public void reset() {

		if (bgImage != null) {
			bgImage.addDirtyRegion();
		}

		if (m_infoBar != null) {
			m_infoBar.reset();
		}
		if (m_bottomInfoBar != null) {
			m_bottomInfoBar.reset();
		}
		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.reset();
		}

		// All per-seat widgets are cleared by array index, for both seats.
		for (int i = 0; i < MAX_PLAYER; i++) {
			if (m_CharacterInfo != null && m_CharacterInfo[i] != null) {
				m_CharacterInfo[i].reset();
			}

			if (m_CardDisplay != null && m_CardDisplay[i] != null) {
				m_CardDisplay[i].initData();
			}
			if (m_hourglass != null && m_hourglass[i] != null) {
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}

			if (m_resultScoreAnim != null && m_resultScoreAnim[i] != null) {
				m_resultScoreAnim[i].setVisible(false);
				m_resultScoreAnim[i].reset();
			}

			if (m_Speak != null && m_Speak[i] != null) {
				m_Speak[i].setVisible(false);
			}
		}

		if (m_TrustBtn != null && m_TrustBtn.isVisible()) {
			m_TrustBtn.setVisible(false);
		}

		if (m_ivTakeOutCardPrompt != null
				&& m_ivTakeOutCardPrompt.isVisible()) {
			m_ivTakeOutCardPrompt.setVisible(false);
		}
		if (m_ivAutoTakeOutPrompt != null && m_ivAutoTakeOutPrompt.isVisible()) {
			m_ivAutoTakeOutPrompt.setVisible(false);
		}
		if (m_btnAutoTakeOut != null) {
			m_btnAutoTakeOut.setVisible(false);
		}
		if (m_btnCancelAutoTakeOut != null) {
			m_btnCancelAutoTakeOut.setVisible(false);
		} 

		if (m_DispatchPoker != null) {
			m_DispatchPoker.reset();
		}

		if (m_AgaintHandPoker != null) {
			m_AgaintHandPoker.reset();
		}

		if (m_ivGiveCardPrompt != null && m_ivGiveCardPrompt.isVisible()) {
			m_ivGiveCardPrompt.setVisible(false);
		}

		if (m_RobLord != null && m_RobLord.isVisible()) {
			m_RobLord.setVisible(false);
		}

		if (m_callLord != null && m_callLord.isVisible()) {
			m_callLord.setVisible(false);
		}

		if(m_GiveUpLead != null)
		{
			m_GiveUpLead.setVisible(false);
		}
		
		if (m_btnGiveUp != null) {
			m_btnGiveUp.setDisable(true);
		}

		if (m_action != null && m_action.isVisible()) {
			m_action.setVisible(false);
		}

		if (m_ResultPanel != null) {
			m_ResultPanel.setVisible(false);
		}

		if (m_CautionLight != null) {
			m_CautionLight.setOtherUserShowCardsFlag(false);
			// The caution light goes back to a count of 20, the same as in displayResult.
			m_CautionLight.setCardsCount(20);
			m_CautionLight.setVisible(false);
		}

		if (m_RoundWaitPormpt != null) {
			m_RoundWaitPormpt.setVisible(false);
		}

		if (m_displayNetPoor != null) {
			m_displayNetPoor.setVisible(false);
		}

		if (m_CountDownClock != null) {
			m_CountDownClock.setVisible(false);
		}

		if (m_MatchConditionBtn != null) {
			m_MatchConditionBtn.setVisible(false);
		}

		// The give count goes back to 0 in the opponent hand and the prompt, when all three views
		// exist.
		updateGiveCardCount(0);

		// Pass tracking and the last-card flag start fresh for the next hand.
		nPassNum = 0;
		lastCardsInfo = null;
		m_bLastCard = false;

		// The countdown is stopped and the queued fixed refresh regions are dropped.
		cleanCountDown();
		//清空缓存的变化区域
		RefreshQueue.getInstanse().cleanFixRefresh();
	}

	public void resetAgainstHandPoker() {
		// Nothing is reset unless both views exist.
		if (m_AgaintHandPoker != null && m_ivGiveCardPrompt != null) {
			m_AgaintHandPoker.reset();
			m_ivGiveCardPrompt.reset();
		}
	}

	/**
	 * 显示地主底牌
	 * 
	 * @param list
	 */
	public void setBottomCardUpper(List list) {
		if (m_OwnPoker != null && list != null) {
			for (int i = 0; i < list.size(); i++) {
				Card pc = new Card(null);
				pc.setOriginal((Integer) list.get(i));
				// Bottom cards are marked before being added, then sorted into the hand and
				// animated.
				pc.setIsBottomCard(true);
				m_OwnPoker.addCard(pc);
			}

			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
			m_OwnPoker.startBottomCardsAnim();
		}

	}

	// 设置当前连胜进度
	public void setCVAwardInfo(int nWin, int nDest) {
		if (m_tvAward != null) {
			String content = "";
			// The text is a fixed prefix followed by nWin/nDest, so 4 and 5 end in 4/5.
			content = "\u8FDE\u80DC\u8FDB\u5EA6\uFF1A";
			content += nWin;
			content += "/";
			content += nDest;
			m_tvAward.setText(content);
			m_tvAward.addDirtyRegion();
		}
	}

	public void setDisplayNetPoor(boolean bFlag) {
		if (m_displayNetPoor != null) {
			m_displayNetPoor.setVisible(bFlag);
		}
	}

	public void setGameInfo(String a_strGameInfo) {

		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.setMatchName(a_strGameInfo);
		}
	}

	public void setHideCard(List list) {
		if (m_infoBar != null) {
			m_infoBar.setHideCard(list);
		}
	}

	public void setIsAgainstLord(boolean a_bFlag) {
		if (m_AgaintHandPoker != null) {
			m_AgaintHandPoker.setLord(a_bFlag);
		}
	}

	public void setLastTakeOutCard(CardsInfo cci) {
		if (m_OwnPoker != null) {
			m_OwnPoker.setLastTakeOutCard(cci);
		}
	}

	public void setMultiple(int a_nMultiple) {
		if (m_infoBar != null) {
			m_infoBar.setMultiple(a_nMultiple);
		}
	}

	public void setOwnPokerResponseTouch(boolean a_bFlag) {

		Logger.info(TAG, "setOwnPokerResponseTouch" + a_bFlag);
		if (m_OwnPoker != null) {
			m_OwnPoker.setResponseTouch(a_bFlag);
		}
	}

	/**
	 * 设置当前排名
	 * 
	 * @param a_nCurrent
	 * @param a_nTotal
	 */
	public void setPlayerRank(int a_nCurrent, int a_nTotal) {
		if (m_infoBar != null) {
			m_infoBar.setCurrentPlayerRank(a_nCurrent);
			m_infoBar.setTotalPlayerCount(a_nTotal);
		}
	}

	public void setRankVisible(boolean a_bFlag) {
		if (m_infoBar != null) {
			m_infoBar.setRankVisible(a_bFlag);
		}
	}

	public void setScoreBase(int a_nBase) {
		if (m_infoBar != null) {
			m_infoBar.setMatchBase(a_nBase);
		}
	}

	public void setTrust(boolean a_bFlag) {

		if (m_ILordVC == null) {
			return;
		}
		PKLordData lordData = m_ILordVC.getPKLordData();
		if (lordData == null) {
			return;
		}
		if (Logger.isDebug) {
			Logger.info(TAG, "setTrust IN, Flag=" + a_bFlag);
		}

		// After the last-card button has appeared, trust toggles only the cancel-auto button;
		// before that, it toggles the trust button and the auto prompt.
		if (m_bLastCard) {
			showCancelAutoTakeOutButton(a_bFlag);
		} else {
			if (m_TrustBtn != null) {
				m_TrustBtn.setVisible(a_bFlag);
			}
			displayAutoTakeOutCardPrompt(a_bFlag);
		}

		// Turning trust on locks the hand, hides the give-cards prompt and lowers all cards.
		if (a_bFlag) {
			if (m_OwnPoker != null) {
				m_OwnPoker.setResponseTouch(false);
				displayGiveCardPrompt(false);
				m_OwnPoker.reset();
			}

		} else {
			// Turning trust off shows the bar with state 0 when it is the player's turn, and
			// unlocks the hand.
			int nOperationSeat = lordData.getCurrentOperaterSeat();
			if (nOperationSeat == lordData.getSelfSeat()) {
				displayAction(true, 0);

			}

			if (m_OwnPoker != null) {
				m_OwnPoker.setResponseTouch(true);
			}
		}

	}

	/**
	 * 显示自动出牌按钮，供最后一手使用
	 */
	public void showAutoTakeOutButton(boolean bIsVisible) {

		if (m_btnAutoTakeOut != null) {
			m_btnAutoTakeOut.setVisible(bIsVisible);
		}

		// Showing sets m_bLastCard, but hiding does not clear it; only reset does.
		if (bIsVisible) {
			m_bLastCard = true;
		}
	}

	public void showGprs_message(String content) {
		Activity ac = m_Parent.getActivity();
		// Yes starts the upload of the current snapshot file; no does nothing.
		new AlertDialog.Builder(ac).setTitle("\u786e\u8ba4\u4e0a\u4f20\u6587\u4ef6").setMessage(content)
				.setPositiveButton("\u662f", new UploadConfirmListener(this))
				.setNegativeButton("\u5426", null).show();

	}

	public void showPopView(int popViewType, boolean bIsShow) {
		Logger.info(TAG, "showPopView,type=" + popViewType);
		if (bIsShow) {
			switch (popViewType) {
			case TYPE_POP_VIEW_GAME_SETTINGS:
				showGameSetting();
				break;
			default:
				break;
			}

		} else {
			// For task info the close request leaves the dialog open; every other type closes
			// popViewDialog.
			switch (popViewType) {

			case TYPE_POP_VIEW_GAME_SETTINGS:

				if (popViewDialog != null) {
					popViewDialog.dismiss();
					popViewDialog = null;
				}

				break;

			case TYPE_POP_VIEW_TASK_INFO:

				break;

			default:

				if (popViewDialog != null) {
					popViewDialog.dismiss();
					popViewDialog = null;
				}

				break;
			}
		}
	}

	void showSnapshotPreview(String bitmapPath) {
	}

	// 处理截屏事件
	public void snapshot() {

		String strTemp = "PokerLord";
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);

		ProductInfo pd = DataAdapter.getInstance().getProduct(
				m_IGVC.getProductId());
		if (pd != null) {
			// The product name is cut at the first full-width or ASCII opening parenthesis, so a
			// name like Poker(X) becomes Poker. Without a product the default name stays.
			strTemp = pd.getProductName().split("\\\uff08")[0].split("\\(")[0];
			Logger.info(TAG, "dat[0] = " + strTemp);
		}

		// Calendar months start at 0, hence the +1. No field is zero-padded, so 5 minutes appears
		// as 5.
		int nMonth = calendar.get(Calendar.MONTH) + 1;
		int nDay = calendar.get(Calendar.DATE);

		int nHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nMinute = calendar.get(Calendar.MINUTE);
		int nSecond = calendar.get(Calendar.SECOND);

		m_strFileName = strTemp + "(" + nMonth + "-" + nDay + " " + nHour + "-"
				+ nMinute + "-" + nSecond + ").png";

		// The file is saved 50 ms later by SnapshotDelayRunnable.
		MainController.getHandler().postDelayed(new SnapshotDelayRunnable(this), 50);
	}

	public void startDeal() {
		// All three views must exist; the deal starts on the pile, then the opponent hand, then
		// the own hand.
		if (m_OwnPoker == null || m_DispatchPoker == null
				|| m_AgaintHandPoker == null) {
			return;
		}

		m_DispatchPoker.startDeal();
		m_AgaintHandPoker.startDeal();
		m_OwnPoker.startDeal();

	}

	public void updateBottomInfo(int nPoint, boolean a_bSubOrSum) {
		PKLordData lordData = m_ILordVC.getPKLordData();

		if (lordData == null) {
			return;
		}
		PKLordPlayerInfo nInfo = null;
		nInfo = lordData.getPlayerInfo(lordData.getSelfSeat());

		if (nInfo != null) {
			if (m_bottomInfoBar != null) {
				// With the flag set, nPoint is added to the stored score, so a score of 100 with
				// -20 shows 80. Otherwise nPoint is shown as the chip value itself.
				if (a_bSubOrSum) {
					m_bottomInfoBar.setUserChip(nInfo.getScore() + nPoint);
				} else {
					m_bottomInfoBar.setUserChip(nPoint);
				}
			}
		}

	}

	public void updateCharacterDetailInfo() {
		if (characterDetailInfoView != null) {
			characterDetailInfoView.refreshData();
		}
	}

	public void updateGiveCardCount(int a_nCount) {
		// Nothing is updated unless the info bar, the opponent hand and the prompt all exist.
		if (m_infoBar != null && m_AgaintHandPoker != null && m_ivGiveCardPrompt != null) {
			m_AgaintHandPoker.setGiveCardCount(a_nCount);
			m_ivGiveCardPrompt.setGiveCardsCount(a_nCount);
		}
	}

	public void updateLBSInfo(Map a_LBSInfo) {
	}

	/**
	 * 设置对手牌个数
	 * 
	 * @param a_nCount
	 */
	public void updatePlayerCardsNum(int a_nCount) {

		if (m_OtherPlayerCards != null && m_AgaintHandPoker != null) {
			m_AgaintHandPoker.setCurrentCardCount(a_nCount);

			m_OtherPlayerCards.setCardsCount(a_nCount);

			if (m_CautionLight != null) {
				PKLordData lordData = m_ILordVC.getPKLordData();

				if (lordData != null) {
					if (lordData.getSelfSeat() == lordData.getLordSeat()) {
						// Same rule as in initCardsData: when the player is lord, the give count
						// is subtracted, and the light keeps its value unless the count is above
						// it.
						if (a_nCount > lordData.getGiveCardsCount()) {
							m_CautionLight.setCardsCount(a_nCount
									- lordData.getGiveCardsCount());
						}
					} else {
						m_CautionLight.setCardsCount(a_nCount);
					}
				}
			}
		}

	}

	// 上传截图到在线存储
	public void yunStorage_upload(String a_filename) {
		// Nothing happens unless JJUtil.isSupportBaidu() returns true.
		if(JJUtil.isSupportBaidu()){
		List<String> file_src_list = new ArrayList<String>();
		List<String> file_dst_list = new ArrayList<String>();
		String Src_path = null;
		String Dst_path = null;

		Src_path = YunStorageManager.getInstance().getLocalFilePath()
				+ a_filename;
		// Source is the local storage path plus the file name, and the target is the remote
		// folder, a slash and the same name.
		Dst_path = YunStorageManager.getInstance().getYunStorageFilePath()+"/"+a_filename;

		Logger.info(TAG, "Src_path=" + Src_path);

		file_src_list.add(Src_path);
		file_dst_list.add(Dst_path);

		if (YunStorageManager.getInstance().getUserLoginFlag() > 0) {
			// Upload 1101 is requested only while logged in; otherwise the request is only logged.
			YunStorageManager.getInstance().file_upload(1101,
					file_src_list, file_dst_list);
		} else {
			Logger.info(TAG, " ... not Login ..... ");
		}
		}
	}

	/** Time is up for the seat on turn: the own bars go, the server acts for the seat. */
	static class CountDownTimeOutListener implements CountDownClock.OnTimeOutListen {
		private final PKLordPlay m_Play;

		CountDownTimeOutListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onTimeOut(cn.jj.mobile.common.component.base.JJAnim sp) {
			// Hides every bar and the action bar; the clock itself sends nothing.
			m_Play.displayCallLord(false);
			m_Play.displayRobLord(false);
			m_Play.displayGiveUpLead(false);
			m_Play.displayAction(false, 0);
		}
	}

	/** The multiple has been shown: it goes. */
	static class MultiAnimEndListener implements MultiAnim.OnDealMultiAnimationEndListener {
		private final PKLordPlay m_Play;

		MultiAnimEndListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onDealMultiAnimationEnd() {
			if (m_Play.m_MultiAnim != null) {
				m_Play.m_MultiAnim.setVisible(false);
			}
		}
	}

	/** The deal has been shown: the held game events go on, and the seat on turn may act. */
	static class OwnPokerAnimEndListener implements OwnPoker.OnDealCardAnimationEndListener {
		private final PKLordPlay m_Play;

		OwnPokerAnimEndListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onDealCardAnimationEnd() {
			// Operation data is restored before held events resume, so the clock and bar match the
			// state at the end of the deal.
			m_Play.initOperationData();
			MainController.getInstance().askHoldEvent(false, m_Play.m_IGVC);
		}
	}

	/** The own hand changed: a new selection updates the buttons, a card dragged up plays the selection. */
	static class OwnPokerListener implements OwnPoker.OwnPokerListen {
		private final PKLordPlay m_Play;

		OwnPokerListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onOwnPokerListen(int num) {
			PKLordData data = m_Play.m_ILordVC.getPKLordData();
			// Ignored unless it is the player's turn in state 4, 14 or 16.
			if (data == null || data.getCurrentOperaterSeat() != data.getSelfSeat()
					|| (data.getState() != 4 && data.getState() != 14 && data.getState() != 16)) {
				return;
			}
			// A change of selection works out the bar again, and a drag plays the cards through
			// choice 1.
			if (num == OwnPoker.TYPE_CARDS_STATE_CHANGE) {
				m_Play.actionStateChange();
			} else if (num == OwnPoker.TYPE_DRAG_PRODUCT) {
				m_Play.onClickAction(1);
			}
		}
	}

	/** Volume keys change the volume that the settings show; back closes them. */
	static class GameSettingsKeyListener implements android.content.DialogInterface.OnKeyListener {
		private final PKLordPlay m_Play;
		private final GameSettings m_Settings;

		GameSettingsKeyListener(PKLordPlay play, GameSettings settings) {
			m_Play = play;
			m_Settings = settings;
		}

		@Override
		public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only key-up events are handled; down events return false.
			if (event.getAction() != android.view.KeyEvent.ACTION_UP) {
				return false;
			}
			// Volume keys return false, so the key still goes on to its normal handling, and the
			// settings view only refreshes its volume reading.
			if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
				m_Settings.refreshVolume();
			} else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				m_Play.dismissPopView();
				return true;
			}
			return false;
		}
	}

	/** The settings are closed. */
	static class GameSettingsDismissListener implements android.content.DialogInterface.OnDismissListener {
		private final PKLordPlay m_Play;
		private final PKLordData m_Data;

		GameSettingsDismissListener(PKLordPlay play, PKLordData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			// Clearing the field stops a later dismissPopView from acting on this dialog.
			m_Play.popViewDialog = null;
		}
	}

	/** The settings are cancelled (back or a touch outside). */
	static class GameSettingsCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final PKLordPlay m_Play;
		private final PKLordData m_Data;

		GameSettingsCancelListener(PKLordPlay play, PKLordData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			m_Play.popViewDialog = null;
		}
	}

	/** The match conditions are closed. */
	static class MatchConditionCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final PKLordPlay m_Play;

		MatchConditionCancelListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Only the reference is cleared; this popup has no data flag to reset.
			m_Play.popViewDialog = null;
		}
	}

	/** The score figures of the hand have been seen: they go, and the held events go on (action 20). */
	static class ResultScoreHideRunnable implements Runnable {
		private final PKLordPlay m_Play;

		ResultScoreHideRunnable(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// Both score figures are hidden before request 20 is sent.
			if (m_Play.m_resultScoreAnim != null) {
				for (ResultScoreAnim anim : m_Play.m_resultScoreAnim) {
					if (anim != null) {
						anim.setVisible(false);
					}
				}
			}
			m_Play.m_IGVC.onFunction(20);
		}
	}

	/** Gives the match up: the player leaves it. */
	static class GiveUpConfirmListener implements View.OnClickListener {
		private final PKLordPlay m_Play;

		GiveUpConfirmListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onClick(View v) {
			// Dismissed first, then request 25 is sent.
			m_Play.m_askGiveUpDialog.dismiss();
			m_Play.m_IGVC.onFunction(25);
		}
	}

	/** Does not give up. */
	static class GiveUpCancelListener implements View.OnClickListener {
		private final PKLordPlay m_Play;

		GiveUpCancelListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onClick(View v) {
			// Closing is all this choice does.
			m_Play.m_askGiveUpDialog.dismiss();
		}
	}

	/** The give-up question is cancelled. */
	static class GiveUpDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final PKLordPlay m_Play;

		GiveUpDialogCancelListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Closing is all this does.
			m_Play.m_askGiveUpDialog.dismiss();
		}
	}

	/** Giving up is not allowed yet: back to the table. */
	static class ReturnOnlyListener implements View.OnClickListener {
		private final PKLordPlay m_Play;

		ReturnOnlyListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onClick(View v) {
			// Closing is all this choice does.
			m_Play.m_askGiveUpDialog.dismiss();
		}
	}

	/** Giving up is not allowed yet: the note is cancelled. */
	static class ReturnOnlyCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final PKLordPlay m_Play;

		ReturnOnlyCancelListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Closing is all this does.
			m_Play.m_askGiveUpDialog.dismiss();
		}
	}

	/** Yes to uploading the snapshot. */
	static class UploadConfirmListener implements android.content.DialogInterface.OnClickListener {
		private final PKLordPlay m_Play;

		UploadConfirmListener(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			// Uploads whatever file name snapshot last set.
			m_Play.yunStorage_upload(m_Play.m_strFileName);
		}
	}

	/** Saves the last frame as the snapshot file and shows it. */
	static class SnapshotDelayRunnable implements Runnable {
		private final PKLordPlay m_Play;

		SnapshotDelayRunnable(PKLordPlay play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// Nothing is saved while tmpBitmap is null.
			if (m_Play.tmpBitmap == null) {
				return;
			}
			String path = YunStorageManager.getInstance().getLocalFilePath() + m_Play.m_strFileName;
			try {
				java.io.File file = new java.io.File(path);
				// The storage folder is created first, so the file can be opened.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				java.io.FileOutputStream out = new java.io.FileOutputStream(file);
				try {
					// PNG is lossless, and the stream is closed in the finally block even when
					// compress throws.
					m_Play.getSnapshotBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
				// The preview is shown only after the file was written.
				m_Play.showSnapshotPreview(path);
			} catch (java.io.IOException e) {
				// A failed save is only logged; no preview is shown.
				Logger.error(TAG, "snapshot not saved: " + e);
			}
		}
	}
}
