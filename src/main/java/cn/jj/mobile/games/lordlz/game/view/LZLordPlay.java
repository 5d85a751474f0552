/*
 * Builds and runs the in-game table screen for this card game. It fills a container with tagged
 * layers (background, info, cards, operation, animation) and puts card, button, prompt and
 * animation components in them. initView builds the layers once. initData then resets every
 * component and refills it from the LordLZData the controller returns, and the controller calls
 * the public display* and set* methods as game events arrive. Taps, keys, the own hand and the
 * card-type chooser become m_IGVC.onFunction calls, and own buttons and the clock are hidden when
 * such a call returns true. Pop-up dialogs all share the one popViewDialog field, which
 * dismissPopView and the dialog listeners set back to null.
 */
package cn.jj.mobile.games.lordlz.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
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
import cn.jj.mobile.common.wo.WoManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.games.lord.game.component.Action;
import cn.jj.mobile.games.lord.game.component.Action.OnClickActionListener;
import cn.jj.mobile.games.lord.game.component.BombAnim;
import cn.jj.mobile.games.lord.game.component.BottomInfoBar;
import cn.jj.mobile.games.lord.game.component.CallScore;
import cn.jj.mobile.games.lord.game.component.CallScore.OnClickCallScoreListener;
import cn.jj.mobile.games.lord.game.component.CardBitmap;
import cn.jj.mobile.games.lord.game.component.CardDisplay;
import cn.jj.mobile.games.lord.game.component.CautionLight;
import cn.jj.mobile.games.lord.game.component.CharacterDetailInfo;
import cn.jj.mobile.games.lord.game.component.CharacterInfo;
import cn.jj.mobile.games.lord.game.component.CountDownClock;
import cn.jj.mobile.games.lord.game.component.GameSettings;
import cn.jj.mobile.games.lord.game.component.Hourglass;
import cn.jj.mobile.games.lord.game.component.MatchConditionBtn;
import cn.jj.mobile.games.lord.game.component.MatchConditionBtn.OnClickMatchConditionBtnListener;
import cn.jj.mobile.games.lord.game.component.MatchConditionView;
import cn.jj.mobile.games.lord.game.component.MatchNameInfo;
import cn.jj.mobile.games.lord.game.component.OtherPlayerCards;
import cn.jj.mobile.games.lord.game.component.PlaneRocket;
import cn.jj.mobile.games.lord.game.component.ResultPanel;
import cn.jj.mobile.games.lord.game.component.ResultScoreAnim;
import cn.jj.mobile.games.lord.game.component.Speak;
import cn.jj.mobile.games.lord.game.component.TrustBtn;
import cn.jj.mobile.games.lord.game.component.TrustBtn.OnClickTrustListener;
import cn.jj.mobile.games.lord.game.component.YunStoragePlaySnapshotPreview.OnClickSaveImageListener;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lordlz.controller.ILordLZViewController;
import cn.jj.mobile.games.lordlz.game.component.LZInfoBar;
import cn.jj.mobile.games.lordlz.game.component.LZLordCardType;
import cn.jj.mobile.games.lordlz.game.component.LZLordCardType.OnClickCardTypePokerListener;
import cn.jj.mobile.games.lordlz.game.component.LZLordCardTypePoker;
import cn.jj.mobile.games.lordlz.game.component.LZLordDice;
import cn.jj.mobile.games.lordlz.game.component.LZLordDiceMulti;
import cn.jj.mobile.games.lordlz.game.component.LZLordOwnPoker;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.mobile.games.lordlz.util.LordLZUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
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

/**
 * 发牌、选牌等操作视图类
 * 
 */
public class LZLordPlay extends PlayBase implements OnClick, OnYunManagerFileOper_Complete_Listener, OnClickActionListener, OnClickCallScoreListener,
		OnClickMatchConditionBtnListener, OnClickTrustListener, OnClickSaveImageListener, OnClickCardTypePokerListener {
	private static final String TAG = "LZLordPlay";
	/**
	 * Tags by which the init* methods find each layer again through m_Container.getChild. A
	 * child's init does nothing when its layer has not been created yet.
	 */
	private static final String LAYER_TAG_BG = "BackGround";
	private static final String LAYER_TAG_TILE = "Tile";
	private static final String LAYER_TAG_OPERATE = "Operate";
	private static final String LAYER_TAG_INFO = "Info";
	private static final String LAYER_TAG_ANIM = "Anim";

	/**
	 * Kinds of pop-up passed to showPopView. Only the settings type has a case there, so the other
	 * values fall through to default and show nothing.
	 */
	public static final int TYPE_POP_VIEW_GAME_SETTINGS = 1;
	public static final int TYPE_POP_VIEW_GAME_SNAPSHOT = 2;
	private static final int TYPE_POP_VIEW_TASK_INFO = 3;

	// 按钮ID
	private static final int BTN_TRUST_ROBOT = 2;
	/**
	 * Ids given to the JJButton instances and matched in onClick. BTN_TRUST_ROBOT is matched there
	 * too, though no button in this class is created with it.
	 */
	private static final int BTN_TASK_BUTTON = 4;
	private static final int BTN_AUTO_TAKEOUT = 5;
	private static final int BTN_CANCEL_AUTO_TAKEOUT = 6;

	/**
	 * The same controller as m_IGVC, cast once in the constructor to reach the lord-specific calls
	 * such as getLordData and findPositionOfPlayer.
	 */
	ILordLZViewController  m_ILordVC = null;

	// 自己的牌视图
	private LZLordOwnPoker m_OwnPoker = null;

	// 左边和右边的明牌
	private OtherPlayerCards[] m_OtherPlayerCards = null;

	// 打出去的牌的显示
	private CardDisplay[] m_CardDisplay = null;

	// 最大程度
	private static final int MAX_PLAYER = 3;

	// 动作
	private Action m_action = null;

	// 托管按钮
	private TrustBtn m_TrustBtn = null;

	// 地主叫分
	private CallScore m_callScore = null;

	// 是否已显示产品【不出】
	boolean m_bIsAction = false;

	// 上方信息条
	private LZInfoBar m_infoBar = null;

	// 底部信息条
	private BottomInfoBar m_bottomInfoBar = null;

	// 比赛规则按钮
	private MatchConditionBtn m_MatchConditionBtn = null;

	// 比赛规则名称信息
	private MatchNameInfo m_MatchNameInfo = null;

	// 头像信息显示
	private CharacterInfo m_CharacterInfo[] = null;

	// 说活显示
	private Speak[] m_Speak = null;

	// 提示不要牌
	private JJImageView m_ivTakeOutCardPrompt = null;

	// 提示你的网络慢
	private JJTextView m_displayNetPoor = null;

	// 剩余牌的报警条
	private CautionLight[] m_CautionLight = null;

	// 比赛结果界面
	private ResultPanel m_ResultPanel = null;

	// 比赛轮空提示
	private JJTextView m_RoundWaitPormpt = null;

	// 飞机火箭动画
	private PlaneRocket m_PlaneRocket = null;

	// 炸弹动画
	private BombAnim m_BombAnim = null;

	// 结果积分动画
	private ResultScoreAnim m_resultScoreAnim[] = null;

	// 背景图片
	private JJImageView bgImage;

	/**
	 * Image of the play-mode sign, centred in the background layer. It is created once and
	 * re-added on later builds.
	 */
	private JJImageView gameSign;

	// 沃游戏SDK的Mask
	private JJImageView m_woMask;

	// 骰子动画
	private LZLordDice m_Dice = null;

	// 倍数动画
	private LZLordDiceMulti m_DiceMulti = null;

	// 弹出视图对话框，主要用于显示游戏设置，游戏快照，任务信息等
	Dialog popViewDialog = null;

	// 记录保存游戏快照的文件
	String m_strFileName = null;

	// 记录比赛规则
	private boolean m_bIsMatchConShow = false;

	/**
	 * Shown by showAutoTakeOutButton when the own hand is down to one card. A tap sends
	 * onFunction(403) and hides the button.
	 */
	private JJButton m_btnAutoTakeOut = null;

	/**
	 * Shown by setTrust in place of the trust button once m_bLastCard is set. A tap sends the same
	 * onFunction(403).
	 */
	private JJButton m_btnCancelAutoTakeOut = null;

	// 标记最后一手牌
	private boolean m_bLastCard;

	// 能够显示自动出牌提示
	private JJImageView m_ivAutoTakeOutPrompt;

	private LZLordCardTypePoker[] m_lordCardTypePokers;

	// 比赛规则的文本内容
	private ArrayList m_StrMatchConditionInfoList;

	// 动画KeyCode值
	private static final int KEYCODE_GAME_A = 99;
	/**
	 * These four key codes are read only by onKeyDown, where each picks an Action or CallScore
	 * type. ID_CHARACTER below has the same value as KEYCODE_GAME_X, but the two are compared in
	 * different switches, so they do not clash.
	 */
	private static final int KEYCODE_GAME_B = 96;
	private static final int KEYCODE_GAME_X = 100;
	private static final int KEYCODE_GAME_Y = 97;
	
	/**
	 * Id set on every CharacterInfo avatar. onClick casts the clicked component back to
	 * CharacterInfo to get its seat.
	 */
	private static final int ID_CHARACTER = 100;

	/**
	 * Screen rectangle of the action button row, built in initAction. It is handed to the own hand
	 * only while the buttons are visible (see displayAction).
	 */
	private Rect actionLayerRegion = null;

	// 炸弹等声音播放使用变量
	private int nPassNum = 0;
	/**
	 * nPassNum counts passes in a row, and lastCardsInfo holds the last play that was not a pass.
	 * displayTakeOutCardAnim uses both to choose between the card-type sound and the "beat it"
	 * voice.
	 */
	private LZCardsInfo lastCardsInfo = null;

	/**
	 * Chooser shown by displayLzCardType that lists the ways the selected cards can be read. A
	 * pick comes back through onClickCardTypePoker.
	 */
	LZLordCardType m_nLzLordCardType;

	/**
	 * Waiting animations, one per screen position. displayCountDown, displayResult and reset stop
	 * and hide them.
	 */
	Hourglass m_hourglass[];

	// 显示详细信息界面的View
	private CharacterDetailInfo characterDetailInfoView = null;
	/**
	 * Single turn clock that is moved to whichever position is acting. Its timeout listener hides
	 * the call-score and action buttons.
	 */
	private CountDownClock m_CountDownClock;

	// 构造函数
	public LZLordPlay(Context a_context, IGameViewController a_igvc) {
		// m_ILordVC is assigned before init(), so any init* method here that reads it
		// (initOtherPlayerCards does) finds it set if init reaches it.
		super(a_context, a_igvc);
		m_ILordVC = (ILordLZViewController )a_igvc;
		init();
	}

	/**
	 * Puts one score figure at screen position a_nSeat. The array is built lazily, and if the anim
	 * layer is missing it stays null and nothing shows.
	 */
	private void displayResultScoreAnim(int a_nSeat, int a_nScore) {
		if (Logger.isDebug) {
			Logger.debug(TAG, "displayCountDown IN, a_nSeat=" + a_nSeat + ", a_nScore=" + a_nScore);
		}

		if (m_resultScoreAnim == null) {
			initResultScoreAnim();
		}
		if ((m_resultScoreAnim != null) && (m_resultScoreAnim[a_nSeat] != null)) {
			m_resultScoreAnim[a_nSeat].setScore(a_nSeat, a_nScore);
			m_resultScoreAnim[a_nSeat].setVisible(true);
		}
	}
	private void display_FrameAnim(List a_listRc, int a_nCurrentFrame, int a_nInterval, List a_listParams) {
	}
	/**
	 * Builds the action buttons once, then adds them to m_Container on every call. The operate
	 * layer only acts as a gate here; the buttons are not put inside it.
	 */
	private void initAction() {
		if (m_Container.getChild(LAYER_TAG_OPERATE) != null) {
			if (m_action == null) {
				int l_nAction_MarginLeft = JJDimenGame.m_nAction_MarginLeft;
				int l_nAction_MarginTop = JJDimenGame.m_nAction_MarginTop;
				int l_nActionTotalWidth = JJDimenGame.m_nActionTotalWidth;
				int l_nActionTotalHeight = JJDimenGame.getDimen(R.dimen.action_height);
				// The region spans the full button width and the action_height dimen from the
				// given margins. For example, left 300, top 400, width 600 and height 90 give
				// Rect(300, 400, 900, 490).
				actionLayerRegion = new Rect(l_nAction_MarginLeft, l_nAction_MarginTop, l_nAction_MarginLeft + l_nActionTotalWidth, l_nAction_MarginTop
						+ l_nActionTotalHeight);
				m_action = new Action("Action");
				Logger.debug(TAG, "initAction,width=" + l_nActionTotalWidth + ",height=" + l_nActionTotalHeight + ",top=" + l_nAction_MarginTop + "left="
						+ l_nAction_MarginLeft);
				m_action.setOnClickActionListener(this);
				m_action.setVisible(false);
			}

			m_Container.addChild(m_action);
		}
	}

	/**
	 * Creates the anim layer and then fills it. Each init below looks the layer up by
	 * LAYER_TAG_ANIM, so the layer has to be added first or they all skip.
	 */
	private void initAnimLayer() {
		Logger.debug(TAG, " initAnimLayer  m_nHWScreenWidth=" + JJDimenGame.m_nHWScreenWidth + ",m_nHWScreenHeight=" + JJDimenGame.m_nHWScreenHeight);
		JJLayer l_layer = new JJLayer(LAYER_TAG_ANIM);
		m_Container.addChild(l_layer);
		initRemainAlarm();
		initOwnPokerView();
		initTakeOutPrompt();
		initAutoTakeOutPrompt();

		initRobot();

		initHourGlassAnim();

		initPlaneRocketAnim();

		initBombAnim();

		initResultScoreAnim();

		initDiceAnim();
		
		initLzCardTypeDisplay();
	}

	/**
	 * 初始化自动出牌按钮
	 */
	private void initAutoTakeOutButton() {
		// Places the button at the right edge, directly above the bottom info bar. It starts
		// hidden; the one-card case in initCardsData and showAutoTakeOutButton make it visible.
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer == null) {
			return;
		}

		if (m_btnAutoTakeOut == null) {
			int l_nBtnWidth = JJDimenGame.getZoom(208);
			int l_nBtnHeight = JJDimenGame.getZoom(90);
			// For example, a 90 px button and a 60 px bar on a 720 px high screen give top 570.
			// With a 208 px button on a 1280 px wide screen, left is 1072.
			int top = JJDimenGame.m_nHWScreenHeight - l_nBtnHeight - JJDimenGame.m_nBottomInfobar_Height;
			int left = JJDimenGame.m_nHWScreenWidth - l_nBtnWidth;
			m_btnAutoTakeOut = new JJButton("AutoTakeOutButton", BTN_AUTO_TAKEOUT);
			m_btnAutoTakeOut.setOnClickListener(this);
			m_btnAutoTakeOut.setBackgroundRes(0, R.drawable.lord_btn_auto_take_out_n);
			m_btnAutoTakeOut.setBackgroundRes(1, R.drawable.lord_btn_auto_take_out_d);
			m_btnAutoTakeOut.setSize(l_nBtnWidth, l_nBtnHeight);
			// setLocation takes top first and then left here, as in every other placement in this
			// class.
			m_btnAutoTakeOut.setLocation(top, left);
			m_btnAutoTakeOut.setVisible(false);
			layer.addChild(m_btnAutoTakeOut);
		}
		m_btnAutoTakeOut.setVisible(false);
		layer.addChild(m_btnAutoTakeOut);
	}

	/**
	 * 初始化自动出牌提示
	 */
	private void initAutoTakeOutPrompt() {
		// Returns early when initView has not set m_bViewInit. Inside initView the flag is already
		// true, so the guard only stops calls made from outside that path.
		if (!m_bViewInit) {
			Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
			return;
		}
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);

		if (l_layer != null) {
			int l_nAutoTakeOutPromptWidth = JJDimenGame.getZoom(848);
			int l_nAutoTakeOutPromptHeight = JJDimenGame.getZoom(60);
			// Centres the prompt vertically inside the own-card band that sits above the bottom
			// bar. For example, a 200 px card band, a 60 px prompt, a 60 px bar and a 720 px
			// screen give 720 - (70 + 60) - 60 = 530.
			int top = JJDimenGame.m_nHWScreenHeight - ((JJDimenGame.m_nOwnCard_Height - l_nAutoTakeOutPromptHeight) / 2 + l_nAutoTakeOutPromptHeight)
					- JJDimenGame.m_nBottomInfobar_Height;
			int left = (JJDimenGame.m_nHWScreenWidth - l_nAutoTakeOutPromptWidth) / 2;
			if (m_ivAutoTakeOutPrompt == null) {
				m_ivAutoTakeOutPrompt = new JJImageView("ivTakeOutPrompt", l_nAutoTakeOutPromptWidth, l_nAutoTakeOutPromptHeight, top, left);
			}
			m_ivAutoTakeOutPrompt.setBitmapResId(R.drawable.lord_anim_auto_takeout_prompt);
			m_ivAutoTakeOutPrompt.setVisible(false);
			l_layer.addChild(m_ivAutoTakeOutPrompt);
		}
	}

	/**
	 * Background layer: a full-screen image, the mode sign, and for one promoter id an optional
	 * mask. Images are built once and re-added on each call.
	 */
	private void initBgLayer() {
		JJLayer bgLayer = new JJLayer(LAYER_TAG_BG);
		m_Container.addChild(bgLayer);

		if (bgImage == null) {
			bgImage = new JJImageView("BG");
			bgImage.setBitmapResId(R.drawable.common_bg_normal);
			bgImage.setSize(JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight);
		}
		bgLayer.addChild(bgImage);
		
		// 添加玩法标志
		Logger.debug("LordLZController", "initBgLayer in");
		if(gameSign == null){
			gameSign = new JJImageView("gameSign");

			gameSign.setBitmapResId(R.drawable.lord_play_sign_lz);
			int itemHeight = JJDimenGame.getZoom(86);	// 粗略值
			int itemWidth = JJDimenGame.getZoom(222);
			gameSign.setSize(itemWidth, itemHeight);
			int pointTop = JJDimenGame.getZoom(65);
			int pointBottom = JJDimenGame.getZoom(140);
			// Centres the sign between a 65-unit top band and a 140-unit bottom band. With zoom 1
			// on a 720 px screen: 65 + (720 - 65 - 140 - 86) / 2 = 65 + 214 = 279.
			int pointOrigin = pointTop + (JJDimenGame.m_nHWScreenHeight - pointTop - pointBottom - itemHeight)/2;
			gameSign.setLocation(pointOrigin, (JJDimenGame.m_nHWScreenWidth - itemWidth)/2);
		}
		bgLayer.addChild(gameSign);
		
		// The mask exists only for the promoter id compared here, and only when WoManager returns
		// a non-zero resource. It starts hidden; initWoSDKMask decides whether it shows.
		if (JJServiceInterface.getInstance().askGetPromoterId() == 50385) {
			int resid = WoManager.getInstance().getPlayViewMaskResId();
			if (resid != 0) {
				// 初始化图片
				m_woMask = new JJImageView("WoMask");
				m_woMask.setBitmapResId(resid);
				int l_nHeight = JJDimenGame.getZoom(73);
				int l_nWidth = JJDimenGame.getZoom(73);
				m_woMask.setSize(l_nWidth, l_nHeight);
				// Centred on the screen, with a 73-unit square size.
				m_woMask.setLocation((JJDimenGame.m_nHWScreenHeight - l_nHeight) / 2, (JJDimenGame.m_nHWScreenWidth - l_nWidth) / 2);
				m_woMask.setVisible(false);
				bgLayer.addChild(m_woMask);
			}
		}
	}

	private void initBombAnim() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_BombAnim == null) {
				m_BombAnim = new BombAnim("BombAnim");
				m_BombAnim.setVisible(false);
			}
			l_layer.addChild(m_BombAnim);
		}
	}

	/**
	 * The bar is built once, tied to m_IGVC, and added to m_Container rather than to the info
	 * layer, which only acts as a gate.
	 */
	private void initBottomInfoBar() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			if (m_bottomInfoBar == null) {
				m_bottomInfoBar = new BottomInfoBar("InfoBar", m_IGVC);
			}
			m_Container.addChild(m_bottomInfoBar);
		}
	}

	/**
	 * Puts the own score into the bottom bar. The catch swallows any exception raised while
	 * reading player data, so a missing player leaves the bar unchanged.
	 */
	private void initBottomInfoData() {
		try {
			LordLZData l_Data = m_ILordVC.getLordData();
			if (l_Data != null) {
				LordPlayerInfo l_playerSelf = l_Data.getPlayerInfo(l_Data.getSelfSeat());
				if ((l_playerSelf != null) && (m_bottomInfoBar != null)) {
					m_bottomInfoBar.setUserChip(l_playerSelf.getScore());
				}
			}
		} catch (Exception ex) {
			// 以防止没有获取到玩家对象，导致空指针异常
		}
	}

	/**
	 * Call-score buttons are placed from the JJDimenGame margins and use the same height dimen as
	 * the action row. m_callScore.addChild() runs on every call, after construction.
	 */
	private void initCallScore() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		if (m_Container.getChild(LAYER_TAG_OPERATE) != null) {
			if (m_callScore == null) {
				int l_nCallScore_MarginLeft = JJDimenGame.m_nCallScore_MarginLeft;
				int l_nCallScore_MarginTop = JJDimenGame.m_nCallScore_MarginTop;
				int l_nCallScoreTotalWidth = JJDimenGame.m_nCallScoreTotalWidth;
				int l_nCallScoreTotalHeight = JJDimenGame.getDimen(R.dimen.action_height);
				m_callScore = new CallScore("CallScore", l_nCallScoreTotalWidth, l_nCallScoreTotalHeight, l_nCallScore_MarginTop, l_nCallScore_MarginLeft);
				Logger.debug(TAG, "initCallScore,width=" + l_nCallScoreTotalWidth + ",height=" + l_nCallScoreTotalHeight + ",top=" + l_nCallScore_MarginTop
						+ "left=" + l_nCallScore_MarginLeft);
				m_callScore.setOnClickCallScoreListener(this);
				m_callScore.setVisible(false);
			}

			m_callScore.addChild();

			m_Container.addChild(m_callScore);
		}
	}

	/**
	 * 初始化取消自动出牌按钮
	 */
	private void initCancelAutoTakeOutButton() {
		// Centred horizontally, 150 units above the bottom bar. It is shown only through setTrust
		// when m_bLastCard is set.
		JJLayer layer = m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer == null) {
			return;
		}

		if (m_btnCancelAutoTakeOut == null) {
			int l_nBtnWidth = JJDimenGame.getZoom(208);
			int l_nBtnHeight = JJDimenGame.getZoom(90);
			int l_nSpaceTabOperate = JJDimenGame.getZoom(150);
			// For example, a 90 px button, a 60 px bar and a 150 px gap on a 720 px screen give
			// top 720 - 150 - 60 - 90 = 420.
			int top = JJDimenGame.m_nHWScreenHeight - l_nSpaceTabOperate - JJDimenGame.m_nBottomInfobar_Height - l_nBtnHeight;
			int left = (JJDimenGame.m_nHWScreenWidth - l_nBtnWidth) / 2;
			m_btnCancelAutoTakeOut = new JJButton("CancelAutoTakeOutButton", BTN_CANCEL_AUTO_TAKEOUT);
			m_btnCancelAutoTakeOut.setOnClickListener(this);
			m_btnCancelAutoTakeOut.setBackgroundRes(0, R.drawable.lord_btn_cancel_auto_take_out_n);
			m_btnCancelAutoTakeOut.setBackgroundRes(1, R.drawable.lord_btn_cancel_auto_take_out_d);
			m_btnCancelAutoTakeOut.setSize(l_nBtnWidth, l_nBtnHeight);
			m_btnCancelAutoTakeOut.setLocation(top, left);
			layer.addChild(m_btnCancelAutoTakeOut);
		}
		m_btnCancelAutoTakeOut.setVisible(false);
		layer.addChild(m_btnCancelAutoTakeOut);
	}

	/**
	 * One CardDisplay per screen position (0 previous, 1 self, 2 next), each hidden and not
	 * touchable until displayTakeoutCards fills it.
	 */
	private void initCardDisplay() {

		Logger.debug(TAG, "initCardDisplay");

		JJLayer l_layer = m_Container.getChild(LAYER_TAG_TILE);
		if (l_layer != null) {
			// 初始化牌桌上牌视图
			if (m_CardDisplay == null) {
				m_CardDisplay = new CardDisplay[MAX_PLAYER];
			}

			// 自己
			if (m_CardDisplay[1] == null) {
				m_CardDisplay[1] = new CardDisplay("CardDisplay_Self", 1);
				m_CardDisplay[1].setVisible(false);
				m_CardDisplay[1].setTouchEnable(false);
			}
			// addChild(0, ...) inserts at the front of the tile layer. After the three inserts the
			// order is previous, next, self.
			l_layer.addChild(0, m_CardDisplay[1]);

			// 下家
			if (m_CardDisplay[2] == null) {
				m_CardDisplay[2] = new CardDisplay("CardDisplay_Next", 2);
				m_CardDisplay[2].setVisible(false);
				m_CardDisplay[2].setTouchEnable(false);
			}
			l_layer.addChild(0, m_CardDisplay[2]);

			// 上家
			if (m_CardDisplay[0] == null) {
				m_CardDisplay[0] = new CardDisplay("CardDisplay_Pre", 0);
				m_CardDisplay[0].setVisible(false);
				m_CardDisplay[0].setTouchEnable(false);
			}
			l_layer.addChild(0, m_CardDisplay[0]);
		}
	}

	/**
	 * Rebuilds the hand and table from LordLZData, which is needed when the view comes back in the
	 * middle of a hand. States 2 to 5 restore cards; any other state only shows 17 cards for each
	 * opponent.
	 */
	private void initCardsData() {
		Logger.debug(TAG, "initCardsData IN");
		LordLZData lorddata = m_ILordVC.getLordData();
		if (null != lorddata) {
			// 设置显示自己手上牌
			int nState = lorddata.getState();
			if ((nState == 2) || (nState == 3) || (nState == 4) || (nState == 5)) {
				Logger.debug(TAG, "lorddata.IsNeedPlayDealCards() = " + lorddata.IsNeedPlayDealCards() + "," + "lorddata = " + lorddata);
				initCards(lorddata.getCards()); // 初始化自己手上的牌。

				// 设置发牌动画
				if (lorddata.IsNeedPlayDealCards()) {
					lorddata.setIsNeedPlayDealCards(false);// 修改状态不发牌
					startDeal(); // 设置发牌动画
				} else {
					displayCard();
				}

				// A special card, when present, is always applied. IsNeedLzBottomCards only
				// chooses the isChange flag passed on to the info bar.
				if (lorddata.getLZCard() != null) {
					if (lorddata.IsNeedLzBottomCards()) {
						startLzChangeCard(lorddata.getLZCard(), true);
					} else {
						startLzChangeCard(lorddata.getLZCard(), false);
					}
				}

				// 初始化左边的牌数目
				LordPlayerInfo l_playerPre = lorddata.getPlayerInfo(lorddata.getPreviousSeat());
				if (l_playerPre != null) {
					int iCardsNum = l_playerPre.getCardCount();
					m_OtherPlayerCards[0].setCardsCount(iCardsNum);
					// The warning light shows only for 1 or 2 cards left. For example, a previous
					// player holding 2 cards lights index 0, while 3 or 0 cards leave it hidden.
					if (iCardsNum > 0 && iCardsNum <= 2 && m_CautionLight != null && m_CautionLight[0] != null) {
						m_CautionLight[0].setCardsCount(l_playerPre.getCardCount());
						m_CautionLight[0].setVisible(true);
					}
				}

				// 初始化右边的牌数目
				LordPlayerInfo l_playerNext = lorddata.getPlayerInfo(lorddata.getNextSeat());
				if (l_playerNext != null) {
					int iCardsNum = l_playerNext.getCardCount();
					m_OtherPlayerCards[2].setCardsCount(iCardsNum);
					if (iCardsNum > 0 && iCardsNum <= 2 && m_CautionLight != null && m_CautionLight[0] != null) {
						m_CautionLight[2].setCardsCount(l_playerNext.getCardCount());
						m_CautionLight[2].setVisible(true);
					}
				}

				LordPlayerInfo l_playSelf = lorddata.getPlayerInfo(lorddata.getSelfSeat());
				if (l_playSelf != null) {
					int iCardsNum = l_playSelf.getCardCount();
					// With exactly one own card left, the auto-play button appears. This also sets
					// m_bLastCard, which changes what setTrust shows.
					if (iCardsNum == 1) {
						showAutoTakeOutButton(true);
					}
				}

				// State 3 keeps the dealt hand but skips touch, the bottom cards and the replay of
				// plays on the table.
				if ((nState == 2) || (nState == 4) || (nState == 5)) {
					setOwnPokerResponseTouch(true);

					List a_list = lorddata.getBottomCards();
					if (a_list != null) {
						setHideCard(a_list);
						setCallScore( lorddata.getBottomScore());
						if (m_infoBar != null) {
							m_infoBar.setLord(lorddata.getSelfSeat() == lorddata.getLordSeat());
						}
					}

					LZCardsInfo a_listTakeOuts = null;
					// Loops over seats 0 to 2 and draws each one's last play, or a pass bubble, at
					// the screen position the controller maps it to.
					for (int i = 0; i < MAX_PLAYER; i++) {
						int nPos = m_ILordVC.findPositionOfPlayer(i);

						// The seat on turn is skipped, because its turn clock hides its card
						// display anyway (see displayCountDown).
						if (lorddata.getCurrentOperaterSeat() != i) {
							a_listTakeOuts = lorddata.getLzLastTakeOutCards(i);

							// 如果上局最后出牌不为空
							if ((a_listTakeOuts != null) && (a_listTakeOuts.getLength() != 0)) {
								displayTakeoutCards(nPos, a_listTakeOuts, null);
							} else {
								// 如果没有上局牌或 牌为空，且是已经不要的，则显示
								LordPlayerInfo l_Player = lorddata.getPlayerInfo(i);
								if ((l_Player != null) && (l_Player.isTakeOuted())) {
									displaySpeak(nPos, 1);
								}
							}
						}
					}

					// getCardsInfo returns a list here, not an LZCardsInfo. When it is not null,
					// the card-type chooser is reopened with it.
					a_list = lorddata.getCardsInfo();
					if (a_list != null) {
						displayLzCardType(a_list);
					}
				}
			} else {
				// 其他状态下显示默认牌数
				m_OtherPlayerCards[0].setCardsCount(17);
				m_OtherPlayerCards[2].setCardsCount(17);
			}
		}
	}

	/**
	 * Tile layer: opponents' hidden hands, played cards, the turn clock and speech bubbles. All of
	 * them look this layer up, so it is added first.
	 */
	private void initCardsLayer() {
		JJLayer l_layer = new JJLayer(LAYER_TAG_TILE);
		m_Container.addChild(l_layer);
		initOtherPlayerCards();
		initCardDisplay();
		initCountDownAnim(); // 倒计时
		initSpeak();
	}

	/**
	 * A new CharacterInfo is made for every position on each call, replacing any earlier one in
	 * the array. All three share ID_CHARACTER and this click listener.
	 */
	private void initCharacterInfo() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			if (m_CharacterInfo == null) {
				m_CharacterInfo = new CharacterInfo[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				m_CharacterInfo[i] = new CharacterInfo("CharacterInfo", i);
				m_CharacterInfo[i].setId(ID_CHARACTER);
				m_CharacterInfo[i].setOnClickListener(this);
				l_layer.addChild(0, m_CharacterInfo[i]);
			}
		}
	}

	/**
	 * Fills the three avatars. Array index i is the screen position, and j is the seat shown
	 * there: position 1 is self, 0 the previous seat and 2 the next seat.
	 */
	private void initCharacterInfoData() {
		if (m_CharacterInfo == null) {
			initCharacterInfo();
		}
		try {
			LordLZData l_lorddata = m_ILordVC.getLordData();
			if (l_lorddata != null) {
				int nState = l_lorddata.getState();

				for (int i = 0; i < MAX_PLAYER; i++) {
					int j = 0;
					if (i == 1) {
						j = l_lorddata.getSelfSeat();
					} else if (i == 0) {
						j = l_lorddata.getPreviousSeat();
					} else if (i == 2) {
						j = l_lorddata.getNextSeat();
					}
					LordPlayerInfo player = l_lorddata.getPlayerInfo(j);
					if (player != null) {
						if (m_CharacterInfo[i] == null) {
							initCharacterInfo();
						}

						m_CharacterInfo[i].setHideName(l_lorddata.isHideName());
						m_CharacterInfo[i].setSeat(j);
						m_CharacterInfo[i].setNickName(player.getNickName());
						m_CharacterInfo[i].setUserChip(player.getScore());
						// Trust, lord or farmer icons are set only in states 4 and 5. The lord's
						// seat is turned into a screen position so changeUserIcon can compare
						// positions.
						if ((nState == 4) || (nState == 5)) {
							changeUserIcon(i, player.getTrust(), false, m_ILordVC.findPositionOfPlayer(l_lorddata.getLordSeat()));
						}
					}
				}
			}
		} catch (Exception ex) {
			// 以防止没有获取到玩家对象，导致空指针异常
		}
	}

	/**
	 * The clock is built once with a timeout listener. Visibility, touch and alert flags are reset
	 * on every call.
	 */
	private void initCountDownAnim() { // 倒计时
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_TILE);
		if (l_layer != null) {
			if (m_CountDownClock == null) {
				m_CountDownClock = new CountDownClock("CountDownClock");
				m_CountDownClock.setOnTimeOutListen(new CountDownTimeOutListener(this));
			}
			m_CountDownClock.setVisible(false);
			m_CountDownClock.setTouchEnable(false);
			m_CountDownClock.setAlertEnableFlag(true);
			l_layer.addChild(m_CountDownClock);
		}
	}

	// 初始化骰子动画
	private void initDiceAnim() {
		// The multiple display sits 3 units below the dice and is centred for an 80-unit width. It
		// therefore depends on m_Dice having been placed first.
		JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			if (m_Dice == null) {
				m_Dice = new LZLordDice("Dice");
				m_Dice.setOnDealDiceAnimEndListener(new DiceAnimEndListener(this));
				m_Dice.setVisible(false);
			}
			layer.addChild(m_Dice);
			if (m_DiceMulti == null) {
				m_DiceMulti = new LZLordDiceMulti("DiceMulti");
				m_DiceMulti.setLocation(m_Dice.getBottom() + JJDimenGame.getZoom(3), (JJDimenGame.m_nHWScreenWidth - JJDimenGame.getZoom(80)) / 2);
				m_DiceMulti.setVisible(false);
			}
			layer.addChild(m_DiceMulti);
		}
	}

	/**
	 * Fills the top bar with bottom score, multiple and lord flag. When a started match exists for
	 * the match id, it also fills the match rules, rank, game name and score base.
	 */
	private void initGameInfoData() {
		if (m_infoBar == null) {
			initInfoBar();
		}
		if (m_bottomInfoBar == null) {
			initBottomInfoBar();
		}
		LordLZData l_lorddata = m_ILordVC.getLordData();
		if (l_lorddata != null) {
			MatchDataContainer container = MatchDataContainer.getInstance();
			MatchData subevent = container.getStartedMatch(m_IGVC.getMatchId());

			int nBottomScore = l_lorddata.getBottomScore();
			int nMultiple = l_lorddata.getMultiple();
			setCallScore(nBottomScore);
			setMultiple(nMultiple);
			if (m_infoBar != null) {
				m_infoBar.setLord(l_lorddata.getSelfSeat() == l_lorddata.getLordSeat());
			}

			if (subevent != null) {
				initMatchConditionData();
				MatchBean mb = subevent.getMatchBean();
				if (mb != null) {
					// getMyPosition is zero-based here, so 1 is added before display. For example,
					// position 0 of 30 remaining shows as 1/30. Nothing is set when no players
					// remain.
					int rank = mb.getMyPosition(); // 设置当前排名
					int Leaveplayer = mb.getLeavePlayer();// 设置剩余玩家
					if (Leaveplayer > 0) {
						rank = rank + 1;
						setPlayerRank(rank, Leaveplayer);
					}
				}

				RoundInfo ri = subevent.getRoundInfo();
				if (ri != null) {
					StringBuffer sb = new StringBuffer();
					sb.append(l_lorddata.getGameName());
					setGameInfo(sb.toString());
					setMatchBase(ri.getScoreBase());
				} else {
					Logger.error(TAG, "initData, ri is NULL!!!");
				}

				boolean l_bRankVisible = true;
				int nRuler = subevent.getRuler();
				int nRankType = subevent.getRankType();
				// Rank is hidden only for ruler 5 combined with rank type 0; every other
				// combination shows it.
				if ((nRuler == 5) && (nRankType == 0)) {
					l_bRankVisible = false;
				}
				setRankVisible(l_bRankVisible);
			}
		}
	}

	/**
	 * 初始化沙漏弹出动画
	 */
	private void initHourGlassAnim() {
		// One hourglass per position, created hidden and added to the anim layer.
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_hourglass == null) {
				m_hourglass = new Hourglass[MAX_PLAYER];
			}

			for (int i = 0; i < MAX_PLAYER; i++) {
				if (m_hourglass[i] == null) {
					m_hourglass[i] = new Hourglass("hourglass", i);
					m_hourglass[i].setVisible(false);
				}
				l_layer.addChild(m_hourglass[i]);
			}
		}
	}

	/**
	 * The info bar is built once and added to m_Container; the info layer only acts as a gate.
	 */
	private void initInfoBar() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			if (m_infoBar == null) {
				m_infoBar = new LZInfoBar("InfoBar", m_IGVC,false);
			}
			m_Container.addChild(m_infoBar);
		}
	}

	/**
	 * Info layer contents in build order: top bar, bottom bar, match rule button, match name,
	 * avatars, slow-network text, round-wait text and result panel.
	 */
	private void initInfoLayer() {
		JJLayer infoLayer = new JJLayer(LAYER_TAG_INFO);
		m_Container.addChild(infoLayer);

		initInfoBar();
		initBottomInfoBar();
		initMatchConditionBtn();

		initMatchNameInfoView();

		initCharacterInfo();

		initNetPoorPrompt();

		initRoundWaitPrompt();

		initResultPanelView();
	}

	/**
	 * 初始化斗地主牌型展示
	 */
	private void initLzCardTypeDisplay() {
		// The chooser is added to m_Container when the anim layer exists. Its listener is set
		// again on every call.
		if (m_Container.getChild(LAYER_TAG_ANIM) != null) {
			if (m_nLzLordCardType == null) {
				m_nLzLordCardType = new LZLordCardType("LzLordCardType");
			}
			m_nLzLordCardType.setVisible(false);
			m_nLzLordCardType.setOnClickCardTypePokerListener(this);
			m_Container.addChild(m_nLzLordCardType);
		}
	}

	private void initMatchConditionBtn() {
		if (m_Container.getChild(LAYER_TAG_INFO) != null) {
			if (m_MatchConditionBtn == null) {
				m_MatchConditionBtn = new MatchConditionBtn("MatchConditionBtn", m_IGVC);
				m_MatchConditionBtn.setVisible(false);
				m_MatchConditionBtn.setOnClickMatchConditionBtnListener(this);
			}
			m_Container.addChild(m_MatchConditionBtn);
		}
	}

	/**
	 * Built and added only the first time; later calls do nothing.
	 */
	private void initMatchNameInfoView() {
		Logger.debug(TAG, "initMatchConditionView");
		if ((m_Container.getChild(LAYER_TAG_INFO) != null) && (m_MatchNameInfo == null)) {
			m_MatchNameInfo = new MatchNameInfo("MatchNameInfo");
			m_Container.addChild(m_MatchNameInfo);
		}
	}

	// 显示网络不好
	private void initNetPoorPrompt() {
		// Sized to its measured text width and placed near the top right corner.
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			if (m_displayNetPoor == null) {
				m_displayNetPoor = new JJTextView("tvNetPoorPrompt", "您的网络慢");
			}
			m_displayNetPoor.setTextSize(JJDimenGame.getZoom(18));
			m_displayNetPoor.setSize(m_displayNetPoor.getTextMeasureWidth(), JJDimenGame.m_nInfoBarTextHeight);
			int top = JJDimenGame.getZoom(200);
			int rightMargin = JJDimenGame.getZoom(102);
			// Leaves 1.5 times a 102-unit margin on the right. For example, with zoom 1 and text
			// 120 px wide on a 1280 px screen, left is 1280 - 120 - 153 = 1007.
			int left = JJDimenGame.m_nHWScreenWidth - m_displayNetPoor.getWidth() - (int) (rightMargin * 1.5);
			m_displayNetPoor.setLocation(top, left);
			m_displayNetPoor.setVisible(false);
			l_layer.addChild(m_displayNetPoor);
		}
	}

	/**
	 * Restores what the acting seat sees: the turn clock always, then either the trust state, the
	 * call-score buttons, or the minimum play the own cards must beat.
	 */
	private void initOperationData() {
		Logger.debug(TAG, "initOperationData IN");

		LordLZData l_Data = m_ILordVC.getLordData();
		if (l_Data != null) {
			Logger.debug(TAG, "initOperationData IN CurrentOperaterSeat() = " + l_Data.getCurrentOperaterSeat() + ", SelfSeat = " + l_Data.getSelfSeat());
			Logger.debug(TAG, "initOperationData IN nState = " + l_Data.getState() + ", m_ILordVC.isDisplayCallScore() = " + m_ILordVC.isDisplayCallScore());

			int nState = l_Data.getState();
			// The clock is started for the current seat before any branch, so even a trusted self
			// or another seat's turn shows a countdown.
			m_ILordVC.displayCountDown(l_Data.getCurrentOperaterSeat());

			LordPlayerInfo l_Self = l_Data.getPlayerInfo(l_Data.getSelfSeat());
			// Trust takes priority: setTrust(true) is used and no call-score or action buttons
			// appear.
			if ((l_Self != null) && l_Self.getTrust()) {
				setTrust(true);
			} else if (l_Data.getCurrentOperaterSeat() == l_Data.getSelfSeat()) {
				// Call score shows only in state 2 and only when the controller allows it. Any
				// other state on the own turn gives the hand the cards to beat.
				if ((nState == 2) && m_ILordVC.isDisplayCallScore()) {
					// 显示叫分
					displayCallScore(true, l_Data.getValidScore());
				} else {
					// 显示出牌、不要按钮
					setLastTakeOutCard(l_Data.getNeedBiggerCards(l_Data.getSelfSeat()));
					// Only state 4 opens the action row, through actionStateChange.
					if (nState == 4) {
						actionStateChange();
					}
				}
			}
		}
	}

	/**
	 * Operate layer: action row, call-score row, and the two auto-play buttons.
	 */
	private void initOperationLayer() {
		JJLayer l_layer = new JJLayer(LAYER_TAG_OPERATE);
		m_Container.addChild(l_layer);
		initAction();
		initCallScore();
		initAutoTakeOutButton();
		initCancelAutoTakeOutButton();
	}

	private void initOwnPokerView() {
		Logger.debug(TAG, "initOwnPokerView");

		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_OwnPoker == null) {
				// The hand fills the screen width from the own-card margin down to the bottom
				// edge.
				m_OwnPoker = new LZLordOwnPoker("OwnPoker", JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nOwnCardJetton_MarginTop,
						JJDimenGame.m_nOwnCardJetton_MarginTop, 0);
				m_OwnPoker.setOnDealCardAnimEndListener(new DealCardAnimEndListener(this));
				m_OwnPoker.setOwnPokerListen(new OwnPokerListener(this));
			}
			// Touch stays off until initCardsData enables it for states 2, 4 and 5.
			m_OwnPoker.setResponseTouch(false);
			l_layer.addChild(m_OwnPoker);
		}
	}

	private void initPlaneRocketAnim() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_PlaneRocket == null) {
				m_PlaneRocket = new PlaneRocket("PlaneRocket");
				m_PlaneRocket.setVisible(false);
			}
			l_layer.addChild(m_PlaneRocket);
		}
	}

	/**
	 * 初始化剩余报警器
	 */
	private void initRemainAlarm() {
		// The warning lights are made once. Unlike most init* methods here, each light is added to
		// the layer only when it is first created.
		if (!m_bViewInit) {
			Logger.error(TAG, "initRemainAlarm OUT, not initview!!!");
			return;
		}

		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_CautionLight == null) {
				m_CautionLight = new CautionLight[3];
			}

			for (int i = 0; i < 3; i++) {
				if (m_CautionLight[i] == null) {
					m_CautionLight[i] = new CautionLight("m_CautionLight", i);
					m_CautionLight[i].setVisible(false);
					l_layer.addChild(m_CautionLight[i]);
				}
			}
		}
	}

	/**
	 * 初始化游戏结果视图
	 */
	private void initResultPanelView() {
		// A new ResultPanel replaces the field on every call, and it is added to m_Container.
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			m_ResultPanel = new ResultPanel("ResultPanel");
			m_Container.addChild(m_ResultPanel);
		}
	}

	/**
	 * One score figure per position; they are hidden until displayResultScoreAnim shows them.
	 */
	private void initResultScoreAnim() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_resultScoreAnim == null) {
				m_resultScoreAnim = new ResultScoreAnim[MAX_PLAYER];
			}

			for (int i = 0; i < MAX_PLAYER; i++) {
				if (m_resultScoreAnim[i] == null) {
					m_resultScoreAnim[i] = new ResultScoreAnim("resultScoreAnim");
					m_resultScoreAnim[i].setVisible(false);
				}
				l_layer.addChild(m_resultScoreAnim[i]);
			}
		}
	}

	/**
	 * The trust button sits at the bottom right, 35 units in from the edge. It is built hidden,
	 * and its children are added again on every call.
	 */
	private void initRobot() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (l_layer != null) {
			if (m_TrustBtn == null) {
				int l_nTrustWidth = JJDimenGame.getZoom(270);
				int l_nTrustHeight = JJDimenGame.getZoom(272);

				int l_nTrustWidthMargin = JJDimenGame.getZoom(35);

				// For example, a 272 px high button on a 720 px screen gives top 448. A 270 px
				// button with a 35 px margin on a 1280 px screen gives left 975.
				int top = JJDimenGame.m_nHWScreenHeight - l_nTrustHeight;

				int left = JJDimenGame.m_nHWScreenWidth - l_nTrustWidth - l_nTrustWidthMargin;

				m_TrustBtn = new TrustBtn("TrustBtn", l_nTrustWidth, l_nTrustHeight, top, left);
				Logger.debug(TAG, "initRobot,width=" + l_nTrustWidth + ",height=" + l_nTrustHeight + ",top=" + top + "left=" + left);
				m_TrustBtn.setOnClickTrustListener(this);
				m_TrustBtn.setVisible(false);
			}
			if (m_TrustBtn != null) {
				m_TrustBtn.addChild();
			}

			m_Container.addChild(m_TrustBtn);
		}
	}

	/**
	 * The round-wait text scrolls as a marquee and is centred horizontally, with its top edge at
	 * half the screen height.
	 */
	private void initRoundWaitPrompt() {
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_INFO);
		if (l_layer != null) {
			if (m_RoundWaitPormpt == null) {
				m_RoundWaitPormpt = new JJTextView("tvRoundWaitPormpt", "努力为您组桌中，请您耐心等待");
			}
			m_RoundWaitPormpt.setTextSize(JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize));
			m_RoundWaitPormpt.setSize(m_RoundWaitPormpt.getTextMeasureWidth(), JJDimenGame.getZoom(30));
			m_RoundWaitPormpt.setMarquee(true);
			int top = JJDimenGame.m_nHWScreenHeight / 2;
			int left = (JJDimenGame.m_nHWScreenWidth - m_RoundWaitPormpt.getWidth()) / 2;
			m_RoundWaitPormpt.setLocation(top, left);
			m_RoundWaitPormpt.setVisible(false);
			l_layer.addChild(m_RoundWaitPormpt);
		}
	}

	/**
	 * 初始化说话对象
	 */
	private void initSpeak() {
		// Three new Speak bubbles are made on each call, replacing earlier ones, and added to the
		// tile layer.
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_TILE);
		if (l_layer != null) {
			if (m_Speak == null) {
				m_Speak = new Speak[MAX_PLAYER];
			}

			for (int i = 0; i < MAX_PLAYER; i++) {
				m_Speak[i] = new Speak("Speak", i);
				m_Speak[i].setVisible(false);
				l_layer.addChild(m_Speak[i]);
			}
		}
	}

	/**
	 * The "cannot play" prompt uses the same centring inside the own-card band as the auto-play
	 * prompt, with an 800 by 66 size.
	 */
	private void initTakeOutPrompt() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		JJLayer l_layer = m_Container.getChild(LAYER_TAG_ANIM);

		if (l_layer != null) {
			int l_nTakeOutPromptWidth = JJDimenGame.getZoom(800);
			int l_nTakeOutPromptHeight = JJDimenGame.getZoom(66);
			int top = JJDimenGame.m_nHWScreenHeight - ((JJDimenGame.m_nOwnCard_Height - l_nTakeOutPromptHeight) / 2 + l_nTakeOutPromptHeight) - JJDimenGame.m_nBottomInfobar_Height;
			int left = (JJDimenGame.m_nHWScreenWidth - l_nTakeOutPromptWidth) / 2;
			if (m_ivTakeOutCardPrompt == null) {
				m_ivTakeOutCardPrompt = new JJImageView("ivTakeOutPrompt", l_nTakeOutPromptWidth, l_nTakeOutPromptHeight, top, left);
			}
			m_ivTakeOutCardPrompt.setBitmapResId(R.drawable.lord_anim_cannot_takeout_card_prompt);
			m_ivTakeOutCardPrompt.setVisible(false);
			l_layer.addChild(m_ivTakeOutCardPrompt);
		}
	}

	/**
	 * Runs after the data is loaded because it needs the product id. The mask is shown for the
	 * listed product ids and hidden for all others.
	 */
	private void initWoSDKMask() {
		if (m_woMask != null) {
			int iProductId = m_IGVC.getProductId();
			if ((iProductId == 91389)
					|| ((iProductId >= 91391) && (iProductId <= 91410))) {
				m_woMask.setVisible(true);
			} else {
				m_woMask.setVisible(false);
			}
		}
	}

	/**
	 * Plays the raised cards. It does nothing unless the action row is showing, and refuses with a
	 * prompt when no card is raised.
	 */
	final void onProduct() {
		if (m_bIsAction) {
			List a_listCards = new LinkedList();
			if (m_OwnPoker != null) {
				ArrayList arrcards = m_OwnPoker.getUpperCards();
				if (arrcards != null) {
					if (arrcards.size() == 0)
					{
						Logger.debug(TAG, "Action.TYPE_PRODUCE No Upper cards");
						JJUtil.prompt(getContext(), getContext().getString(R.string.takeout_card_prompt_no_card));
						return;
					}
					for (int i = 0; i < arrcards.size(); i++) {
						// Clones are sent, so the cards the hand still shows are not shared with
						// the request.
						a_listCards.add(((LZCard) arrcards.get(i)).clone());
					}
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("cards", a_listCards);
				// "over" carries the hand's isOver result as a string next to the card list.
				map.put("over", String.valueOf(m_OwnPoker.isOver()));
				// The view is cleared only when the controller accepts: the hand is relaid, the
				// clock stopped and the action row hidden. On false everything stays as it was, so
				// the player can try again.
				if (m_IGVC.onFunction(7, map)) {
					m_OwnPoker.remargin();
					if (m_CountDownClock != null) {
						m_CountDownClock.stop();
						m_CountDownClock.setVisible(false);
					}
					displayAction(false, 0);
				}
			}
		}
	}

	/**
	 * 单排牌的声音
	 * 
	 * @param a_nValue
	 */
	private void play1CardVoice(int a_nValue) {
		// Maps a single card's value (3 to 17) to a sound id. Any other value leaves the id at 0,
		// which is still passed to startSound.
		int nResID = 0;

		switch (a_nValue) {
		case 3:
			nResID = 131;
			break;

		case 4:
			nResID = 132;
			break;

		case 5:
			nResID = 133;
			break;

		case 6:
			nResID = 134;
			break;

		case 7:
			nResID = 135;
			break;

		case 8:
			nResID = 136;
			break;

		case 9:
			nResID = 137;
			break;

		case 10:
			nResID = 138;
			break;

		case 11:
			nResID = 139;
			break;

		case 12:
			nResID = 140;
			break;

		case 13:
			nResID = 141;
			break;

		case 14:
			nResID = 142;
			break;

		case 15:
			nResID = 130;
			break;

		case 16:
			nResID = 143;
			break;

		case 17:
			nResID = 144;
			break;

		default:
			break;
		}

		SoundManager.getInstance().startSound(nResID);
	}

	/**
	 * 两排牌的声音
	 * 
	 * @param a_nValue
	 */
	private void play2CardVoice(int a_nValue) {
		// Same mapping for pairs, covering values 3 to 15. Any other value falls through with id
		// 0.
		int nResID = 0;
		switch (a_nValue) {
		case 3:
			nResID = 146;
			break;

		case 4:
			nResID = 147;
			break;

		case 5:
			nResID = 148;
			break;

		case 6:
			nResID = 149;
			break;

		case 7:
			nResID = 150;
			break;

		case 8:
			nResID = 151;
			break;

		case 9:
			nResID = 152;
			break;

		case 10:
			nResID = 153;
			break;

		case 11:
			nResID = 154;
			break;

		case 12:
			nResID = 155;
			break;

		case 13:
			nResID = 156;
			break;

		case 14:
			nResID = 157;
			break;

		case 15:
			nResID = 145;
			break;

		default:
			break;
		}

		SoundManager.getInstance().startSound(nResID);
	}

	/**
	 * 
	 * 显示取消 自动出牌 按钮
	 * 
	 */
	private void showCancelAutoTakeOutButton(boolean visible) {
		// Only toggles visibility; m_bLastCard is left unchanged.
		if (m_btnCancelAutoTakeOut != null) {
			m_btnCancelAutoTakeOut.setVisible(visible);
		}
	}

	/**
	 * 显示指定座位上的详细信息弹出窗口
	 * 
	 * @param a_nSeat
	 */
	private void showCharacterDetailInfo(int a_nSeat) {
		// Any open pop-up is closed first, so popViewDialog holds only this dialog. Nothing shows
		// when no Activity is available.
		Logger.debug(TAG, "showCharacterDetailInfo in, seat=" + a_nSeat);
		dismissPopView();
		Activity acti = MainController.getInstance().getActivity();
		if (acti != null) {
			popViewDialog = new Dialog(acti, R.style.TaskInfoDialog);
			LordLZData l_lordData = m_ILordVC.getLordData();
			LordPlayerInfo l_playerInfo = null;
			if (l_lordData != null) {
				l_playerInfo = l_lordData.getPlayerInfo(a_nSeat);
			}
			characterDetailInfoView = new CharacterDetailInfo(m_Context, a_nSeat, l_playerInfo, l_lordData);
			popViewDialog.setContentView(characterDetailInfoView);
			popViewDialog.setCanceledOnTouchOutside(true);
			WindowManager.LayoutParams wl = popViewDialog.getWindow().getAttributes();
			if (wl != null) {
				wl.width = JJDimenGame.getZoom(354);
				wl.height = JJDimenGame.getZoom(196);
				// Screens of at most 480 by 320 get a larger zoomed box: 384 by 226 instead of 354
				// by 196.
				if ((JJDimenGame.m_nHWScreenHeight <= 320) && (JJDimenGame.m_nHWScreenWidth <= 480)) {
					wl.width = JJDimenGame.getZoom(384);
					wl.height = JJDimenGame.getZoom(226);
				}

				// The box is anchored at the top left for positions 0 and 1 (lower down for self)
				// and at the top right for position 2, using the same horizontal margin each time.
				switch (m_ILordVC.findPositionOfPlayer(a_nSeat)) {
				case 0:
					wl.gravity = Gravity.TOP | Gravity.LEFT;
					wl.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					wl.y = JJDimenGame.getZoom(10);
					break;
				case 1:
					wl.gravity = Gravity.TOP | Gravity.LEFT;
					wl.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					wl.y = JJDimenGame.getZoom(120);
					break;
				case 2:
					wl.gravity = Gravity.TOP | Gravity.RIGHT;
					wl.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					wl.y = JJDimenGame.getZoom(10);
					break;
				default:
					break;
				}
				// The changed attributes are applied before show so the first frame already has
				// the final size.
				popViewDialog.onWindowAttributesChanged(wl);
			}
			popViewDialog.show();
		}
	}

	/**
	 * 显示游戏设置
	 */
	private void showGameSetting() {
		// Opens settings in popViewDialog. Key, dismiss and cancel listeners clear the field, and
		// dismiss and cancel also clear the data's settings flag.
		Logger.debug(TAG, "showGameSetting in");
		LordLZData l_lorddata = m_ILordVC.getLordData();
		Activity acti = MainController.getInstance().getActivity();
		GameSettings l_gameSetting = new GameSettings(acti, m_IGVC);
		popViewDialog = new Dialog(acti, R.style.NoteAndMsgDialog);

		popViewDialog.setContentView(l_gameSetting);
		popViewDialog.setCanceledOnTouchOutside(true);

		// Volume keys refresh the settings view, and back closes it through dismissPopView.
		popViewDialog.setOnKeyListener(new GameSettingsKeyListener(this, l_gameSetting));

		popViewDialog.setOnDismissListener(new GameSettingsDismissListener(this, l_lorddata));

		popViewDialog.setOnCancelListener(new GameSettingsCancelListener(this, l_lorddata));

		WindowManager.LayoutParams wl = popViewDialog.getWindow().getAttributes();
		if (wl != null) {
			wl.width = JJDimenGame.getZoom(642);
			wl.height = JJDimenGame.getZoom(354);
			popViewDialog.onWindowAttributesChanged(wl);
		}
		popViewDialog.show();

		// The flag is set so that initData reopens settings after the view is rebuilt, until a
		// dismiss or cancel clears it.
		if (l_lorddata != null) {
			l_lorddata.setSettingViewVisible(true);
		}
	}

	/**
	 * 显示比赛规则说明
	 */
	private void showMatchConditionInfo() {
		// Shows the rule lines built by initMatchConditionData, titled with the game name. It does
		// nothing when those lines were never built.
		LordLZData l_lorddata = m_ILordVC.getLordData();
		if ((l_lorddata != null) && (m_StrMatchConditionInfoList != null)) {
			Activity acti = MainController.getInstance().getActivity();
			MatchConditionView l_matchConditionView = new MatchConditionView("MatchConditionView", acti);
			l_matchConditionView.setStartGameTime(m_IGVC.getMatchId(), false);
			l_matchConditionView.setContentListInfo(m_StrMatchConditionInfoList);
			l_matchConditionView.setContentTitle(l_lorddata.getGameName());
			popViewDialog = new Dialog(acti, R.style.NoteAndMsgDialog);
			popViewDialog.setContentView(l_matchConditionView);
			popViewDialog.setCanceledOnTouchOutside(true);

			popViewDialog.setOnCancelListener(new GroupTakeOutCheck(this));

			WindowManager.LayoutParams wl = popViewDialog.getWindow().getAttributes();
			if (wl != null) {
				int l_nMatchConditionViewWidth = JJDimenGame.getZoom(454);
				int l_nMatchConditionViewHeight = JJDimenGame.getZoom(277);
				wl.gravity = Gravity.TOP | Gravity.LEFT;
				wl.width = l_nMatchConditionViewWidth;
				wl.height = l_nMatchConditionViewHeight;
				// Centres the box on the screen. For example, 454 wide on a 1280 px screen gives x
				// = 413.
				wl.x = (JJDimenGame.m_nHWScreenWidth - wl.width) / 2;
				wl.y = (JJDimenGame.m_nHWScreenHeight - wl.height) / 2;
				popViewDialog.onWindowAttributesChanged(wl);
			}
			popViewDialog.show();
		}
	}

	/**
	 * Chooses the action row state from the current selection, whether passing is allowed, and
	 * whether any hand can beat the table.
	 */
	public void actionStateChange() {
		if (m_ILordVC == null) {
			Logger.error(TAG, "actionStateChange OUT, m_Lord is NULL!!!");
			return;
		}

		LordLZData l_lorddata = m_ILordVC.getLordData();
		if (l_lorddata == null) {
			Logger.error(TAG, "actionStateChange OUT, data is NULL!!!");
			return;
		}

		if (m_OwnPoker != null) {
			ArrayList l_listOwnCards = m_OwnPoker.getUpperCards();
			// Cards selected and pass allowed gives 4 if a bigger play exists, otherwise 6; cards
			// selected and pass not allowed gives 2. Nothing selected gives 3 or 5 by the same
			// test when passing is allowed, and 1 when it is not.
			if (l_listOwnCards.size() > 0) {
				// 有选中的牌
				if (l_lorddata.canPass()) {
					if (LordLZUtil.getInstance().hasBiggerCards(l_lorddata)) {
						// 可以压上家
						displayAction(true, 4);
					} else {
						// 不能压上家
						displayAction(true, 6);
					}
				} else {
					// 不能不要
					displayAction(true, 2);
				}
			} else {
				// 没有选中的牌
				if (l_lorddata.canPass()) {
					// 可以不要
					if (LordLZUtil.getInstance().hasBiggerCards(l_lorddata)) {
						// 可以压上家
						displayAction(true, 3);
					} else {
						// 不能压上家
						displayAction(true, 5);
					}
				} else {
					// 不能不要
					displayAction(true, 1);
				}
			}

		}

		// 比赛后台提醒
		if (MainController.getBackground()) {
			// When the app is in the background, a notification is raised so the player learns it
			// is their turn.
			JJUtil.notification(m_Context, 3);
		}
	}

	/**
	 * Adds clones of the given cards, then sorts and relays the whole hand so new cards land in
	 * their sorted place.
	 */
	public void addCards(List a_listCards) {
		if (a_listCards == null) {
			Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (m_OwnPoker != null) {
			for (int i = 0; i < a_listCards.size(); i++) {
				LZCard l_card = (LZCard) a_listCards.get(i);
				m_OwnPoker.addCard(l_card.clone());
			}
			LordLZUtil.getInstance().sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}

	/**
	 * posId is a screen position, and num is the lord's screen position or -1. Trust beats
	 * waiting, and waiting beats the lord or farmer icon.
	 */
	public void changeUserIcon(int posId, boolean isTrust, boolean isWaiting, int num) {
		if ((m_CharacterInfo == null) || (m_CharacterInfo[posId] == null)) {
			initCharacterInfo();
		}
		if ((m_CharacterInfo != null) && (m_CharacterInfo[posId] != null)) {
			m_CharacterInfo[posId].setLordPosition(num);
			if (isTrust) {
				// 托管
				m_CharacterInfo[posId].setUserIcon(5, posId);
			} else if (isWaiting) {
				// 等待
				m_CharacterInfo[posId].setUserIcon(4, posId);
			} else {
				// -1 means no lord yet, so the plain icon is used. Only the lord's avatar gets the
				// lord label turned on here; no branch turns it off.
				if (-1 == num) {
					// 普通
					m_CharacterInfo[posId].setUserIcon(1, posId);
				} else if (posId == num) {
					// 地主
					m_CharacterInfo[posId].setUserIcon(2, posId);
					if (m_CharacterInfo[num] != null) {
						m_CharacterInfo[num].setLordLiteralVisible(true);
					}
				} else {
					// 农民
					m_CharacterInfo[posId].setUserIcon(3, posId);
				}
			}
		}
	}

	/**
	 * Renames the avatar at position num. A missing avatar array causes all three avatars to be
	 * rebuilt first.
	 */
	public void changeUserName(int num, String a_strUserName) {
		if ( (m_CharacterInfo == null) || (m_CharacterInfo[num] == null)) {
			initCharacterInfo();
		}
		if ( (m_CharacterInfo != null) && (m_CharacterInfo[num] != null)) {
			m_CharacterInfo[num].setNickName(a_strUserName);
		}
	}

	/**
	 * Stops and hides the clock. addDirtyRegion marks its area for redraw so the old digits are
	 * cleared.
	 */
	public void cleanCountDown() {
		if (m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
			m_CountDownClock.addDirtyRegion();
		}
	}

	/**
	 * Hides the bubble at each position that findPositionOfPlayer returns for seats 0 to 2.
	 */
	public void cleanSpeak() { // 清离 Speak
		for (int i = 0; i < MAX_PLAYER; i++) {
			int nPos = m_ILordVC.findPositionOfPlayer(i);
			if ((m_Speak != null) && (m_Speak[nPos] != null)) {
				m_Speak[nPos].setVisible(false);
			}
		}
	}

	/* 清除牌桌上打出的牌 */
	public void cleanTakoutCards(int a_nPos) {
		// Clears both the played cards and the speech bubble at one screen position.
		if ((m_CardDisplay != null) && (m_CardDisplay[a_nPos] != null)) {
			m_CardDisplay[a_nPos].initData();
			m_CardDisplay[a_nPos].setVisible(false);
		}
		if ((m_Speak != null) && (m_Speak[a_nPos] != null)) {
			m_Speak[a_nPos].setVisible(false);
		}
	}

	/**
	 * Removes each listed card from the hand and relays once at the end. The order of the list
	 * does not matter.
	 */
	public void delCards(List a_listCards) {
		if (a_listCards == null) {
			Logger.error(TAG, "delCardsArray IN, list is NULL, ERROR!!!");
			return;
		}

		if (m_OwnPoker != null) {
			Iterator i = a_listCards.iterator();
			while (i.hasNext()) {
				LZCard l_card = (LZCard) i.next();
				m_OwnPoker.delCard(l_card);
			}
			m_OwnPoker.remargin();
		}
	}

	/**
	 * Closes the pop-up and drops the detail view, so updateCharacterDetailInfo does nothing until
	 * a new detail dialog opens.
	 */
	public void dismissPopView() {
		if (popViewDialog != null) {
			popViewDialog.dismiss();
			popViewDialog = null;
		}

		if (characterDetailInfoView != null) {
			characterDetailInfoView = null;
		}
	}

	/**
	 * Shows or hides the action row. a_nState is applied only when showing, and m_bIsAction
	 * follows a_bFlag even when m_action is null.
	 */
	public void displayAction(boolean a_bFlag, int a_nState) {
		Logger.debug(TAG, "displayAction IN, a_bFlag=" + a_bFlag + ", state=" + a_nState);

		if (m_action != null) {
			m_action.setVisible(a_bFlag);
			if (m_OwnPoker != null) {
				// While the row shows, the hand is given its screen region, and null clears it
				// again.
				m_OwnPoker.setActionRegion(a_bFlag ? actionLayerRegion : null);
			}
		}
		m_bIsAction = a_bFlag;
		if (m_bIsAction && (m_action != null)) {
			m_action.setState(a_nState);
		}
	}

	public void displayAutoTakeOutCardPrompt(boolean visible) {
		if (m_ivAutoTakeOutPrompt != null) {
			m_ivAutoTakeOutPrompt.setVisible(visible);
		}
	}

	/**
	 * displayCallScore(false, 0) is how callers hide the row. The "no score" button is disabled
	 * when the data says a call is required.
	 */
	public void displayCallScore(boolean a_bFlag, int a_nValidScore) {
		Logger.debug(TAG, "displayCallScore IN, a_bFlag=" + a_bFlag + ", ValidScore=" + a_nValidScore);

		if (m_callScore == null) {
			initCallScore();
		}
		m_callScore.setVisible(a_bFlag); // 设置显示叫分按钮
		m_callScore.setValidScore(a_nValidScore);

		LordLZData lorddata = m_ILordVC.getLordData();
		m_callScore.disableNoScore(lorddata != null && lorddata.isMustCall());
	}

	public void displayCard() {
		if (m_OwnPoker != null) {
			m_OwnPoker.displayCard();
		}
	}

	/**
	 * Moves the clock to a screen position and restarts it from a_nCount. Any waiting hourglass is
	 * stopped first.
	 */
	public void displayCountDown(int a_nSeat, int a_nCount) {
		if (m_CountDownClock == null) {
			initCountDownAnim();
		}

		cleanCountDown();

		// A count of 0 or less only clears: cleanCountDown has already stopped and hidden the
		// clock, and nothing restarts.
		if (a_nCount > 0) {
			// 隐藏所有用户的等待动画
			int nPosNum = 0;
			for (int i = 0; i < MAX_PLAYER; i++) {
				nPosNum = m_ILordVC.findPositionOfPlayer(i);
				if ((m_hourglass == null) || (m_hourglass[nPosNum] == null)) {
					continue;
				}

				if (m_hourglass[nPosNum].isVisible()) {
					m_hourglass[nPosNum].stop();
					m_hourglass[nPosNum].setVisible(false);
				}
			}
			boolean isHideName = false;
			// Only positions other than self (1) take the data's hide-name flag; the own clock
			// never hides the name.
			if (a_nSeat != 1) {
				LordLZData lorddata = m_ILordVC.getLordData();
				if (lorddata != null) {
					isHideName = lorddata.isHideName();
				}
			}

			// The acting position's last played cards are hidden while its clock runs.
			if ((m_CardDisplay != null) && (m_CardDisplay[a_nSeat] != null)) {
				m_CardDisplay[a_nSeat].setVisible(false);
			}

			if (m_CountDownClock != null) {
				m_CountDownClock.setPos(a_nSeat);
				m_CountDownClock.setCount(a_nCount);
				m_CountDownClock.setHideName(isHideName);
				m_CountDownClock.start();
				m_CountDownClock.setVisible(true);
				// At or below JJUtil.DYNAMIC_TIME_SET the alert is turned off; longer counts turn
				// it on.
				if (a_nCount <= JJUtil.DYNAMIC_TIME_SET) {
					m_CountDownClock.setAlertEnableFlag(false);
				} else {
					m_CountDownClock.setAlertEnableFlag(true);
				}
			}
		}
	}

	/**
	 * a_nIsShow controls the dice and a_nIsShowDiceMul the multiple under them. The dice animation
	 * starts only when the dice show without the multiple.
	 */
	public void displayDiceAnim(boolean a_nIsShow, boolean a_nIsShowDiceMul, int nMultiple, int a_nDiceNum) {
		if(Logger.isDebug){
			Logger.debug(TAG, "displayDiceAnim a_nIsShow  = "+a_nIsShow+",a_nIsShowDiceMul = "+a_nIsShowDiceMul
					+", multiNum = "+nMultiple+", diceNum = "+a_nDiceNum);
		}
		if (m_Dice == null || m_DiceMulti == null) {
			initDiceAnim();
		}
		m_Dice.setVisible(a_nIsShow);
		m_DiceMulti.setVisible(a_nIsShowDiceMul);
		// With the multiple shown, the dice count is displayed, the info bar's multiple is updated
		// and its multiple marker is switched on.
		if (a_nIsShowDiceMul) {
			m_DiceMulti.setDiceMultiple(a_nDiceNum);
			setMultiple(nMultiple); // 初始显示
			setLzLordMulti(true);
		}
		if (a_nIsShow && !a_nIsShowDiceMul) {
			Logger.debug(TAG, "displayDiceAnim setDice a_nIsShow  = "+a_nIsShow+", diceNum = "+a_nDiceNum);
			m_Dice.startDice(a_nDiceNum);
		}
	}

	/**
	 * Loads the ways to read the selection into the chooser and hides the action row while the
	 * chooser is open.
	 */
	public void displayLzCardType(List a_listCard) {
		Logger.debug(TAG, "displayLzCardType");
		if (m_nLzLordCardType == null) {
			initLzCardTypeDisplay();
		}
		m_nLzLordCardType.addShowLzCardType(a_listCard);
		displayAction(false, 0);
		m_nLzLordCardType.setVisible(true);
	}
	
	/**
	 * End of a hand: the table and the own hand are cleared, all auto-play controls are hidden,
	 * and the warning lights are reset to 20 cards and hidden.
	 */
	public void displayResult() {
		cleanSpeak(); // 清除 Speak
		if (m_TrustBtn != null) {
			m_TrustBtn.setVisible(false);
		}
		// 不显示自动出牌按钮
		showAutoTakeOutButton(false);
		// 不显示取消自动出牌按钮
		showCancelAutoTakeOutButton(false);
		// 不显示提示自动出牌提示
		displayAutoTakeOutCardPrompt(false);
		// 牌组对象的清理
		if (m_OwnPoker != null) {
			m_OwnPoker.clean();
		}

		for (int i = 0; i < MAX_PLAYER; i++) {
			if ((m_hourglass != null) && (m_hourglass[i] != null)) {
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}

			if ((m_CautionLight != null) && (m_CautionLight[i] != null)) {
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}
	}

	/**
	 * Only true fills and shows the panel; false does nothing. The shown multiple is the multiple
	 * times the bottom score, so 4 times 3 shows 12.
	 */
	public void displayResultPanel(boolean a_bFlag) {
		if (a_bFlag) {
			LordLZData  l_lorddata = m_ILordVC.getLordData();
			if ((m_ResultPanel != null) && (l_lorddata != null)) {
				m_ResultPanel.setLZMultiple(l_lorddata.getMultiple() * l_lorddata.getBottomScore());
				m_ResultPanel.setLZBaseScore(l_lorddata.getValidScore());
				m_ResultPanel.setLZSpring(l_lorddata.getSprint());
				m_ResultPanel.setLZDice(l_lorddata.getDiceNum());
				m_ResultPanel.setLZSoftBobm(l_lorddata.getSoftBombNum());
				m_ResultPanel.setLZHardBobm(l_lorddata.getBombNum());
				m_ResultPanel.setLZPlane(l_lorddata.getMissileNum());
				m_ResultPanel.setLZFloorBobm(l_lorddata.getPureSoftBombNum());
				m_ResultPanel.setVisible(a_bFlag);
			}
		}
	}

	/**
	 * Each seat's score is read from getArrPlayerScores by seat index and drawn at that seat's
	 * screen position, then the result panel opens.
	 */
	public void displayResultScoreAnim() {
		LordLZData l_lorddata = m_ILordVC.getLordData();
		if (l_lorddata != null) {
			// 自己的得分
			displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(l_lorddata.getSelfSeat()), ((Integer) l_lorddata.getArrPlayerScores().get(
					l_lorddata.getSelfSeat())).intValue());

			// 上家的得分
			displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(l_lorddata.getPreviousSeat()), ((Integer) l_lorddata.getArrPlayerScores().get(
					l_lorddata.getPreviousSeat())).intValue());

			// 下家的得分
			displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(l_lorddata.getNextSeat()), ((Integer) l_lorddata.getArrPlayerScores().get(
					l_lorddata.getNextSeat())).intValue());
		}
		displayResultPanel(true);
		// The score figures stay up for 2500 ms before ResultScoreDelayRunnable runs on the main
		// handler.
		MainController.getHandler().postDelayed(new ResultScoreDelayRunnable(this), 2500);
	}

	public void displayRoundWaitPrompt() {
		if (m_RoundWaitPormpt != null) {
			m_RoundWaitPormpt.setVisible(true);
		}
	}

	/**
	 * a_nSeat here is a screen position. cleanSpeak runs first, so only one bubble is visible at a
	 * time.
	 */
	public void displaySpeak(int a_nSeat, int a_nType) { // 叫分 以及要不起
		if (Logger.isDebug) {
			Logger.debug(TAG, "speak IN, a_nSeat=" + a_nSeat + ", a_nType=" + a_nType);
		}

		if ((m_Speak == null) || (m_Speak[a_nSeat] == null)) {
			initSpeak();
		}
		cleanSpeak();
		if ((m_Speak != null) && (m_Speak[a_nSeat] != null)) {
			m_Speak[a_nSeat].setType(a_nSeat, a_nType);
			m_Speak[a_nSeat].setVisible(true);
		}
	}

	/**
	 * 展示出牌动画并播放音效
	 */
	public void displayTakeOutCardAnim(LZCardsInfo a_Card, int nSeat) {
		// Chooses the animation and sounds for one play, then updates the pass counter and last
		// play that the next call compares against.
		if (m_PlaneRocket == null) {
			initPlaneRocketAnim();
		}

		if (m_BombAnim == null) {
			initBombAnim();
		}
		
		int Type = a_Card.getType();
		boolean needSount = false;
		boolean needArmatrueSound = false;
		
		// 不出、单张、对子以外的牌型
		if (Type != 0 && Type != 1 && Type != 2) {
			// Types 0, 1 and 2 never get a type sound or the "beat it" voice; singles and pairs
			// use the value voices below.
			needSount = true;
		}
		
		// 与上一手牌型不同时才播放牌型音效
		if (needSount
				&& (lastCardsInfo == null
					|| (lastCardsInfo != null && lastCardsInfo.getType() != Type))) {
			// The type sound plays only when the type differs from the last play, or there is no
			// last play.
			needArmatrueSound = true;
		}
		
		if (Logger.isDebug) {
			Logger.debug(TAG, "displayTakeOutCardAnim IN, Type=" + a_Card.getType());
		}

		// 实例化Random
		Random random = new Random();
		// Rockets and bombs always play their sounds, whatever the last play was. Planes,
		// straights and types 4 and 5 depend on needArmatrueSound.
		if (a_Card.isMissile()) // 火箭
		{
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is rocket");
			if (m_PlaneRocket != null) {
				m_PlaneRocket.initData();
				m_PlaneRocket.setIsDrawingPlane(false);
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}
			// 播放音效
			SoundManager.getInstance().startSound(113);
			SoundManager.getInstance().startSound(124);
		} else if (a_Card.isTripleDragon()) // 飞机
		{
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is plane");
			if (m_PlaneRocket != null) {
				m_PlaneRocket.initData();
				m_PlaneRocket.setIsDrawingPlane(true);
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}

			if(needArmatrueSound){
				int[] a = { 110, 111 };
				int index = random.nextInt(a.length);
				SoundManager.getInstance().startSound(a[index]);
				SoundManager.getInstance().startSound(123);
			}
		} else if (a_Card.isBomb()) { // 炸弹
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is bomb");
			if (m_BombAnim != null) {
				m_BombAnim.setVisible(true);
				m_BombAnim.init();
			}
			// 播放音效
			int[] a = { 114, 115 };
			// One of two bomb sounds is picked at random, followed by a fixed second sound.
			int index = random.nextInt(a.length);
			SoundManager.getInstance().startSound(a[index]);
			SoundManager.getInstance().startSound(125);
		} else if (a_Card.isSingleDragon()) { // 单顺子
			if (needArmatrueSound) {
				SoundManager.getInstance().startSound(117);
			}
		} else if (a_Card.isDoubleDragon()) { // 双顺子
			if (needArmatrueSound) {
				SoundManager.getInstance().startSound(118);
			}
		} else if (Type == 4) {
			if (needArmatrueSound) {
				SoundManager.getInstance().startSound(116);
			}
		} else if (Type == 5) {
			if (needArmatrueSound) {
				SoundManager.getInstance().startSound(158);
			}
		} else if (Type != 0) {
			// 播放一般出牌音效
			SoundManager.getInstance().startSound(121);
		}
		
		// 与上一手牌型相同时播放打压语音
		if (lastCardsInfo != null && nPassNum != 2 && needSount && Type == lastCardsInfo.getType()) {
			// Repeating the last play's type (other than 0, 1 or 2) plays one of three random
			// voices instead of the type sound.
			int[] a = { 107, 108, 109 };
			int index = random.nextInt(a.length);
			SoundManager.getInstance().startSound(a[index]);
		}
		
		// Singles and pairs speak the card value through play1CardVoice or play2CardVoice.
		if(a_Card.getType() == 1){
			play1CardVoice(a_Card.getValue());
		}else if(a_Card.getType() == 2){
			play2CardVoice(a_Card.getValue());
		}
		
		// Two passes in a row end the round. For example, a play of type 3 stores it; pass and
		// pass make nPassNum 2 and clear lastCardsInfo, so the next type 3 play counts as new and
		// gets its type sound.
		if(Type == 0){//记录  不出次数
			 nPassNum ++;
			 if(nPassNum == 2)lastCardsInfo = null;
		}else{  
			 lastCardsInfo = a_Card;
			 nPassNum = 0;
		}
	}

	/**
	 * 显示 不要牌提示
	 * 
	 * @param visible
	 */
	public void displayTakeOutCardPrompt(boolean visible) {

		// Only toggles visibility; the prompt is sized and placed once in initTakeOutPrompt.
		if (m_ivTakeOutCardPrompt != null) {
			m_ivTakeOutCardPrompt.setVisible(visible);
		}
	}

	/**
	 * Shows a play at a screen position. a_listCards, when given, replaces the info's own card
	 * list; the info is then used only for the straight and chain flags.
	 */
	public void displayTakeoutCards(int a_nPos, LZCardsInfo a_Card, List a_listCards) {
		if ((m_CardDisplay == null) || (m_CardDisplay[a_nPos] == null)) {
			initCardDisplay();
		}

		// The given list is copied into a new ArrayList. The info's list is cast to ArrayList
		// directly, so it must be one.
		ArrayList tmp = null;
		if (a_listCards != null) {
			tmp = new ArrayList();
			for (int i = 0; i < a_listCards.size(); i++) {
				tmp.add(a_listCards.get(i));
			}
		} else {
			tmp = (ArrayList) a_Card.getCardList();
		}

		if ((m_CardDisplay != null) && (m_CardDisplay[a_nPos] != null)) {
			m_CardDisplay[a_nPos].setVisible(true);
			m_CardDisplay[a_nPos].initData();
			// The lord's seat is turned into a position so the lord's plays get the lord marking.
			// This reads getLordData without a null check.
			if (a_nPos == m_ILordVC.findPositionOfPlayer(m_ILordVC.getLordData().getLordSeat())) {
				m_CardDisplay[a_nPos].setLord();
			}
			if (tmp != null) {
				m_CardDisplay[a_nPos].addCards(tmp);
			}

			m_CardDisplay[a_nPos].setPosition(a_nPos);
			// A straight takes priority over a chain of pairs; neither flag is set when a_Card is
			// null.
			if ((a_Card != null) && a_Card.isSingleDragon()) {
				m_CardDisplay[a_nPos].setNeedDrawStraight(true);
			} else if ((a_Card != null) && a_Card.isDoubleDragon()) {
				m_CardDisplay[a_nPos].setNeedDrawChainPair(true);
			}
		}
	}

	public boolean getLzCardTypeStatus() {
		return m_nLzLordCardType != null ? m_nLzLordCardType.isVisible() : false;
	}

	/**
	 * Replaces the whole hand with clones of the given cards, sorted and relaid. Nothing happens
	 * when either the hand or the list is null.
	 */
	public void initCards(List a_listCards) {
		if ((m_OwnPoker == null) || (a_listCards == null)) {
			return;
		}

		m_OwnPoker.clean();
		for (int i = 0; i < a_listCards.size(); i++) {
			LZCard l_card = (LZCard) a_listCards.get(i);
			m_OwnPoker.addCard(l_card.clone());
		}
		LordLZUtil.getInstance().sortCards(m_OwnPoker.getCards());
		m_OwnPoker.remargin();
	}

	/**
	 * Full refresh from the data, meant to follow initView. reset() clears every component before
	 * the data steps refill them in order.
	 */
	@Override
	public void initData() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		// reset comes first because each init*Data step only sets what the data holds and hides
		// nothing.
		reset();
		initGameInfoData();
		initCharacterInfoData();
		initBottomInfoData();
		initCardsData();
		initOperationData();

		// 显示游戏窗后，设置游戏中心Mask是否显示
		initWoSDKMask();

		// In the playing stage the surface is shown, and the "cannot play" prompt appears when no
		// bigger play exists. Otherwise the trust button, prompts and match button are hidden.
		if (m_ILordVC.isPlayingStage()) {
			// 设置显示 桌面
			setOnSurface(true);

			// 不能出牌 提示
			if (!LordLZUtil.getInstance().hasBiggerCards(m_ILordVC.getLordData())) {
				// 设置显示不能出牌提示
				displayTakeOutCardPrompt(true);
			}
		} else {
			setOnSurface(false);

			// 设置 托管按钮不显示
			if (m_TrustBtn != null) {
				m_TrustBtn.setVisible(false);
			}

			// 设置 不要提示不显示
			if (m_ivTakeOutCardPrompt != null) {
				m_ivTakeOutCardPrompt.setVisible(false);
			}

			// 设置 自动出牌提示不显示
			if (m_ivAutoTakeOutPrompt != null) {
				m_ivAutoTakeOutPrompt.setVisible(false);
			}

			// 设置 取消自动出牌不显示
			if (m_btnCancelAutoTakeOut != null) {
				m_btnCancelAutoTakeOut.setVisible(false);
			}

			// 设置 比赛条件按钮不显示
			if (m_MatchConditionBtn != null) {
				m_MatchConditionBtn.setVisible(false);
			}
		}

		// Settings are reopened only when showGameSetting had set the flag and no dismiss or
		// cancel has cleared it.
		LordLZData l_LordData = m_ILordVC.getLordData();
		// 设置游戏界面是否需要弹出游戏设置
		if ((l_LordData != null) && l_LordData.isSettingViewVisible()) {
			showGameSetting();
		}

		// 设置全屏刷新
		RefreshQueue.getInstanse().setWholeDirty(true);
		// 播放炫酷场背景音乐
		m_ILordVC.playExcitingBG();
	}

	/**
	 * Builds the rule lines shown by the match button and sets its ruler type. Rulers 1, 3, 4 and
	 * 6 list rounds, 2 lists cut-off and promotion, and 5 lists award and streak progress.
	 */
	public void initMatchConditionData() {

		Logger.debug(TAG, "initMatchConditionData IN");
		if (m_ILordVC == null) {
			Logger.debug(TAG, "initMatchConditionData, m_ILordVC == null ,return");
			return;
		}

		// 初始化比赛规则 名称信息
		if (m_MatchNameInfo == null) {
			initMatchNameInfoView();
		}

		// 初始化比赛规则内容
		if (m_StrMatchConditionInfoList == null) {
			// The list object is reused between calls; old lines are cleared so repeated calls do
			// not add duplicates.
			m_StrMatchConditionInfoList = new ArrayList();
		} else if (m_StrMatchConditionInfoList.size() > 0) {
			m_StrMatchConditionInfoList.clear();
		}

		LordLZData l_lorddata = m_ILordVC.getLordData();
		MatchData l_matchdata = null;

		if (l_lorddata != null) {
			MatchDataContainer container = MatchDataContainer.getInstance();
			l_matchdata = container.getStartedMatch(m_IGVC.getMatchId());
		}
		// Without a started match the list stays empty, so the button is not shown.
		if (l_matchdata == null) {
			Logger.debug(TAG, "initMatchConditionData, matchdata == null ,return");
			return;
		}
		int nRuler = l_matchdata.getRuler();
		Logger.debug(TAG, "initMatchConditionData IN,ruler = " + nRuler);

		// 规则标题
		String strTitle = null;
		String str1 = null;
		String str2 = null;
		String str3 = null;
		String str4 = null;
		switch (nRuler) {
		/********* 定局积分赛使用 *********/
		case 1:
		case 3:
		case 4: {
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT3X2N");
			strTitle = l_matchdata.getPhaseName() + "-" + "定局积分";
			str1 = "共" + l_matchdata.getBoutCount() + "轮 每轮" + l_matchdata.getRoundGameCount() + "局";

			RoundInfo ri = l_matchdata.getRoundInfo();// 获取圈数信息
			if (ri != null) {
				// The current round and game line is added only when round info exists.
				str2 = "当前第" + ri.getBoutID() + "轮 第" + ri.getGameID() + "局";
			}

			str3 = l_matchdata.getPromoteRuler();
			
			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}
			if (str3 != null) {
				m_StrMatchConditionInfoList.add(str3);
			}
		}
			break;
		case 2: { // 打立出局
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT");
			strTitle = l_matchdata.getPhaseName() + "-" + "打立出局";
			// The first line also goes to the bottom bar; getPromoteRuler below may overwrite it.
			str1 = l_matchdata.getOverCount() + "人截止      " + l_matchdata.getWinnerCount() + "人晋级";
			str2 = "低于" + l_matchdata.getRoundOutScore() + "分淘汰";

			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}

			if ((m_bottomInfoBar != null)) {
				Logger.debug(TAG, "--strRulerInfo=" + str1);
				if (str1 != null) {
					m_bottomInfoBar.setMatchRulerInfo(str1);
				}
			}
		}
			break;
		case 6: { // 瑞士积分赛
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_SWISS");

			strTitle = l_matchdata.getPhaseName() + "-" + "瑞士移位";
			str1 = "共" + l_matchdata.getBoutCount() + "轮 每轮" + l_matchdata.getRoundGameCount() + "局";

			RoundInfo ri = l_matchdata.getRoundInfo();// 获取圈数信息
			// 设置当前是圈几局几
			if (ri != null) {
				str2 = "当前第" + ri.getBoutID() + "轮 第" + ri.getGameID() + "局";
			}

			str3 = l_matchdata.getPromoteRuler();
			
			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}
			if (str3 != null) {
				m_StrMatchConditionInfoList.add(str3);
			}

		}
			break;
		case 5: { // 岛屿赛
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_ISLAND");
			List l_list = l_matchdata.getGameCountAwardInfo();// 奖励信息
			if (l_list != null) {
				GameCountAwardInfoItem ai;
				for (int i = 0; i < l_list.size(); i++) {
					ai = (GameCountAwardInfoItem) l_list.get(i);
					if (ai != null) {
						Logger.debug(TAG, "name=" + ai.getName() + ", note=" + ai.getNote());
						// Items named with the doubling text are skipped, so they add no line.
						if (!"积分加倍".equals(ai.getName())) { // 积分加倍项不显示
							List l_listRule = ai.getRulers();
							GameCountAwardInfoRuler r = (GameCountAwardInfoRuler) l_listRule.get(0);
							// Progress wraps at the rule's max. For example, 7 finished games with
							// max 5 show "2/5局". Only the first ruler of each item is read.
							str2 = ai.getNote() + "     " + l_matchdata.getFinishCount() % r.max + "/" + r.max + "局";
							if (str2 != null) {
								m_StrMatchConditionInfoList.add(str2);
							}
						}
					}
				}
			}

			// 连胜任务
			int nCVCount = 0;
			nCVCount = l_matchdata.getCVWin();
			Logger.debug(TAG, "CV count=" + nCVCount);
			List l_listTask = l_matchdata.getCVAwardList();
			if (l_listTask != null) {
				CVAwardItem cai;
				for (int i = 0; i < l_listTask.size(); i++) {
					cai = (CVAwardItem) l_listTask.get(i);
					if ((cai != null) && (cai.getAwardName() != null)) {
						Logger.debug(TAG, "name=" + cai.getAwardName() + ", value=" + cai.getAwardValue() + ", count=" + cai.getCVCounts());

						// 以此字符串的长度为标准长度，用制表符补齐对齐
						String l_str17LianShengJiangLiJinBi = "17连胜奖励：2000金币";
						// Each streak line is padded with tabs so its status column lines up with
						// the reference string "17连胜奖励：2000金币", which is 13 characters long.
						String l_str17LianSheng = cai.getCVCounts() + "连胜奖励：" + cai.getAwardName();
						int l_nlenOf17LianSheng = l_str17LianSheng.length();
						// For example, count 3 with award "100金币" gives "3连胜奖励：100金币", 11
						// characters, so 2 tabs are added; a count under 10 then adds 1 more,
						// making 3.
						int l_nLenDiff = l_str17LianShengJiangLiJinBi.length() - l_nlenOf17LianSheng;
						String lenGongCha = "";
						if (l_nLenDiff > 0) {
							for (int j = 0; j < l_nLenDiff; j++) {
								lenGongCha += "\t";
							}
						}
						int l_nTabLen = cai.getCVCounts() < 10 ? 1 : 2;
						for (int len = l_nTabLen; len > 0; len--) {
							lenGongCha += "\t";
						}

						// "已完成" shows once the streak reaches the goal. Otherwise the line shows
						// current/goal, and a goal of 0 or less adds no line.
						if ((nCVCount > 0) && (nCVCount >= cai.getCVCounts())) {
							str1 = l_str17LianSheng + lenGongCha + "已完成";
						} else if (cai.getCVCounts() > 0) {
							str1 = l_str17LianSheng + lenGongCha + nCVCount + "/" + cai.getCVCounts() + "局";
						} else {
							str1 = null;
						}

						if (str1 != null) {
							Logger.debug(TAG, "initMatchConditionData,CV,str1 = " + str1);
							m_StrMatchConditionInfoList.add(str1);
						}
					}
				}
			}

			strTitle = "任务奖励";
		}
			break;
		default:
			break;
		}

		Logger.debug(TAG, "initMatchConditionData OUT,str1=" + str1 + ",str2=" + str2 + ",str3=" + str3 + ",str4=" + str4 + ",m_StrMatchConditionInfoList="
				+ m_StrMatchConditionInfoList);
		// The button appears only when a title was set and at least one line was built; default
		// rulers never show it.
		if ((strTitle != null) && (m_StrMatchConditionInfoList != null) && (m_StrMatchConditionInfoList.size() > 0)) {
			if (m_MatchNameInfo != null) {
				m_MatchNameInfo.setMatchName(l_lorddata.getGameName());
			}

			if (m_MatchConditionBtn != null) {
				m_MatchConditionBtn.setRulerType(nRuler);
				m_MatchConditionBtn.setVisible(true);
			}
		}

		// A non-empty promote rule always ends up in the bottom bar, overwriting the text set by
		// ruler 2.
		if (m_bottomInfoBar != null) {
			String a_strInfo = l_matchdata.getPromoteRuler();
			if ((a_strInfo != null) && !("".equals(a_strInfo))) {
				m_bottomInfoBar.setMatchRulerInfo(a_strInfo);
			}
		}
	}

	/**
	 * Hidden-hand views for positions 0 and 2 only; index 1 stays null. Their card counts are
	 * taken from the data when the player exists.
	 */
	public void initOtherPlayerCards() {
		Logger.debug(TAG, "initOtherPlayerCards");

		JJLayer l_layer = m_Container.getChild(LAYER_TAG_TILE);
		LordLZData  l_lorddata = m_ILordVC.getLordData();

		if ((l_layer != null) && (l_lorddata != null)) {
			if (m_OtherPlayerCards == null) {
				m_OtherPlayerCards = new OtherPlayerCards[MAX_PLAYER];
			}

			// 初始化上一家的暗牌视图
			if (m_OtherPlayerCards[0] == null) {
				m_OtherPlayerCards[0] = new OtherPlayerCards("OtherPlayerCards", 0);
				m_OtherPlayerCards[0].setVisible(true);
				m_OtherPlayerCards[0].setTouchEnable(false);
			}

			LordPlayerInfo l_playerPre = l_lorddata.getPlayerInfo(l_lorddata.getPreviousSeat());
			if (l_playerPre != null) {
				m_OtherPlayerCards[0].setCardsCount(l_playerPre.getCardCount());
			}

			// Each view is inserted at the front of the tile layer.
			l_layer.addChild(0, m_OtherPlayerCards[0]);

			if (m_OtherPlayerCards[2] == null) {
				// 初始化下一家的暗牌视图
				m_OtherPlayerCards[2] = new OtherPlayerCards("OtherPlayerCards", 2);
				m_OtherPlayerCards[2].setVisible(true);
				m_OtherPlayerCards[2].setTouchEnable(false);
			}

			LordPlayerInfo l_playerNext = l_lorddata.getPlayerInfo(l_lorddata.getNextSeat());
			if (l_playerNext != null) {
				m_OtherPlayerCards[2].setCardsCount(l_playerNext.getCardCount());
			}

			l_layer.addChild(0, m_OtherPlayerCards[2]);
		}
	}

	/**
	 * Builds the layers once. The flag is set before the init calls so their m_bViewInit guards
	 * pass, and a second call does nothing.
	 */
	@Override
	protected void initView() {
		if (!m_bViewInit) {
			m_bViewInit = true;

			initBgLayer();

			initInfoLayer();

			initCardsLayer();

			initOperationLayer();

			initAnimLayer();

			// 如果是调试模式，则显示FPS
			if (Logger.isDebug) {
				// The FPS layer is added only in debug builds.
				initFPSLayer();
			}

			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}

	/**
	 * Registers this view for cloud storage results only when logged in, and returns whether it
	 * did.
	 */
	public boolean init_YunStorage() {
		boolean l_bRet = false;
		if (YunStorageManager.getInstance().getUserLoginFlag() > 0) {
			Logger.debug(TAG, " ... init_YunStorage ...getUserLoginFlag= " + YunStorageManager.getInstance().getUserLoginFlag());
			YunStorageManager.getInstance().setYunManagerOnFileOper_Complete_Listener(this);
			l_bRet = true;
		} else {
			Logger.debug(TAG, " ... not Login ..... ");
			l_bRet = false;
		}
		return l_bRet;
	}

	/**
	 * Button ids chosen above decide the call. Trust sends onFunction(0); the task button closes
	 * the pop-up if one is showing.
	 */
	@Override
	public void onClick(JJComponent a_component) {
		Logger.debug(TAG, "onClick, tag=" + a_component.getTag());

		switch (a_component.getId()) {
		case BTN_TRUST_ROBOT:
			m_IGVC.onFunction(0);
			break;
		case BTN_TASK_BUTTON: {
			// 如果已经显示则关闭界面。否则显示任务界面
			if ((popViewDialog != null) && popViewDialog.isShowing()) {
				dismissPopView();
			} else {
				showPopView(TYPE_POP_VIEW_TASK_INFO);
			}
		}
			break;
		// Auto play is requested and the button is hidden at once; m_bLastCard stays set.
		case BTN_AUTO_TAKEOUT: {
			m_IGVC.onFunction(403);
			showAutoTakeOutButton(false);
		}
			break;
		// Cancelling sends the same onFunction(403) and leaves the button as it is; setTrust
		// decides what shows next.
		case BTN_CANCEL_AUTO_TAKEOUT: {
			m_IGVC.onFunction(403);
		}
			break;
			// Avatars share ID_CHARACTER, so the seat is read from the clicked CharacterInfo
			// itself.
			case ID_CHARACTER:
				showCharacterDetailInfo(((CharacterInfo)a_component).getSeat());
				break;
		default:
			break;
		}
	}

	/**
	 * 1 plays the selection, 2 clears the selection and rebuilds the row, 3 asks the hand for a
	 * hint, and 4 passes.
	 */
	@Override
	public void onClickAction(int a_nType) {
		switch (a_nType) {
		case 1:
			onProduct();
			break;
		case 2:
			m_OwnPoker.reset();
			actionStateChange();
			break;
		case 3:
			// When the hand has no hint to offer, the hint button acts as a pass.
			if (!m_OwnPoker.prompt()) { // 没有可提示的牌则不出
				if (m_IGVC.onFunction(6))
				{
					m_OwnPoker.reset();
					m_CountDownClock.stop();
					m_CountDownClock.setVisible(false);
					displayAction(false, 0);
				}
			}
			break;
		case 4:
			// A pass clears the view only when onFunction(6) returns true.
			if (m_IGVC.onFunction(6))
			{
				m_OwnPoker.reset();
				m_CountDownClock.stop();
				m_CountDownClock.setVisible(false);
				displayAction(false, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Types 0 to 3 become onFunction 10 to 13. The clock stops and the row hides after any type,
	 * even an unmatched one.
	 */
	@Override
	public void onClickCallScore(int a_nType) {
		switch (a_nType) {
		case 0:
			m_IGVC.onFunction(10);
			break;
		case 1:
			m_IGVC.onFunction(11);
			break;
		case 2:
			m_IGVC.onFunction(12);
			break;
		case 3:
			m_IGVC.onFunction(13);
			break;
		default:
			break;
		}

		m_CountDownClock.stop();
		m_CountDownClock.setVisible(false);
		displayCallScore(false, 0);
	}

	@Override
	public void onClickCardTypePoker(int a_eventsId, LZCardsInfo a_Cards) {
		if (a_Cards != null) {
			SoundManager.getInstance().playButtonSound();

			HashMap<String, Object> l_map = new HashMap<String, Object>();
			// The chosen reading is sent under the key "0" with onFunction(402). On true the
			// chooser, clock and action row are cleared and the data's stored readings reset.
			l_map.put(String.valueOf(0), a_Cards);

			switch (a_eventsId) {
			//点击
			case 0:
				if (m_IGVC.onFunction(402, l_map)) {
					setLzCardTypeVisible(false);
					if (m_OwnPoker != null) {
						m_OwnPoker.remargin();
					}
					if (m_CountDownClock != null) {
						m_CountDownClock.stop();
						m_CountDownClock.setVisible(false);
					}
					displayAction(false, 0);
					m_ILordVC.getLordData().resetLzCardsInfo();

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Only view id 1 opens the rule dialog.
	 */
	@Override
	public void onClickMatchConditionBtn(int a_nViewID) {
		switch (a_nViewID) {
		case 1:
			showMatchConditionInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 0 saves the snapshot to cloud storage and closes the preview; 1 only closes it.
	 */
	@Override
	public void onClickPlaySaveBtn(int a_nTypes, int a_nItem) {
		switch (a_nTypes) {
		case 0:
			JJUtil.prompt(m_Context, "保存中， 请稍侯...");
			yunStorage_upload(m_strFileName);
			dismissPopView();
			break;
		case 1:
			dismissPopView();
			break;
		default:
			break;
		}
	}

	/**
	 * Only type 1 sends the trust request.
	 */
	@Override
	public void onClickTrust(int a_nType) {
		switch (a_nType) {
		case 1:
			m_IGVC.onFunction(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Card bitmaps are released and any pop-up is closed after the base class tear-down.
	 */
	@Override
	public void onDestory() {
		super.onDestory();
		CardBitmap.getInstance().cleanCardBitmap();
		dismissPopView();
	}

	/**
	 * Game keys drive whichever row is up, and only when the wanted button is enabled. B, Y, A and
	 * X map to action 2, 1, 4 and 3, or in the call row to score 2, 3, 1 and 0. false is returned
	 * for keys not handled here.
	 */
	public boolean onKeyDown(int keyCode) {
		boolean bRet = true;
		if (Logger.isDebug) {
			Logger.debug(TAG, "onKeyDown IN, keyCode=" + keyCode + ", m_bIsAction=" + m_bIsAction);
		}

		// 判断动作信息是否可用
		if (m_bIsAction && (m_action != null)) {
			switch (keyCode) {
			case KEYCODE_GAME_B: {
				if (m_action.isEnable(2)) {
					onClickAction(2);
				}
			}
				break;
			case KEYCODE_GAME_Y: {
				if (m_action.isEnable(1)) {
					onClickAction(1);
				}
			}
				break;
			case KEYCODE_GAME_A: {
				if (m_action.isEnable(4)) {
					onClickAction(4);
				}
			}
				break;
			case KEYCODE_GAME_X: {
				if (m_action.isEnable(3)) {
					onClickAction(3);
				}
			}
				break;
			default:
				bRet = false;
				break;
			}
		} else {
			// 判断叫分信息是否可用
			if ((m_callScore != null) && m_callScore.isVisible()) {

				switch (keyCode) {
				case KEYCODE_GAME_B: { // 2分
					if (m_callScore.isEnable(2)) {
						onClickCallScore(2);
					}
				}
					break;
				case KEYCODE_GAME_Y: { // 3分
					if (m_callScore.isEnable(3)) {
						onClickCallScore(3);
					}
				}
					break;
				case KEYCODE_GAME_A: { // 1分
					if (m_callScore.isEnable(1)) {
						onClickCallScore(1);
					}
				}
					break;
				case KEYCODE_GAME_X: { // 不叫
					if (m_callScore.isEnable(0)) {
						onClickCallScore(0);
					}
				}
					break;
				default:
					bRet = false;
					break;
				}

			} else {
				bRet = false;
			}
		}

		return bRet;
	}

	/**
	 * Event 0 reports an upload: result 0 shows the saved path, 31061 says the file exists, and
	 * any other result gives a general failure prompt.
	 */
	@Override
	public void onOperComplete(int a_nOperEvent, int a_nResult) {
		switch (a_nOperEvent) {
		case 0: // 文件上传
		{
			Logger.debug(TAG, " diploma FILE_UPLOAD_TO_YUN_STORAGE OK a_nResult=" + a_nResult);
			if (a_nResult == 0) {
				JJUtil.prompt(m_Context, "拍照已保存在百度网盘/" + m_strFileName + " ，请查看。");
			} else if (a_nResult == 31061) {
				JJUtil.prompt(m_Context, "拍照保存失败 , 文件已经存在!");
			} else {
				JJUtil.prompt(m_Context, "拍照保存失败 ! 文件是否已经保存过？如不是请检查网络 !");
			}
		}
			break;
		// Event 9 starts the upload of the last snapshot file when the platform check allows it.
		case 9: {
			if (JJUtil.isSupportBaidu()) {
				yunStorage_upload(m_strFileName);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Losing window visibility closes any pop-up, so no dialog is left over a hidden game screen.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (Logger.isDebug) {
			Logger.debug(TAG, "onWindowVisibilityChanged() visibility=" + visibility + ", popViewDialog=" + popViewDialog);
		}
		if (visibility != View.VISIBLE) {
			dismissPopView();
		}
	}

	public void ownpokerReset() {
		if (m_OwnPoker != null) {
			m_OwnPoker.reset();
		}
	}

	/**
	 * Asks each played-cards view to redraw.
	 */
	public void refreshDisplayCards() {

		for (int i = 0; i < MAX_PLAYER; i++) {
			if ((m_CardDisplay != null) && (m_CardDisplay[i] != null)) {
				m_CardDisplay[i].refreshView();
			}
		}
	}

	/**
	 * Clears every component back to its empty, hidden state and drops the sound history. It does
	 * not rebuild anything, so initData follows it with the data steps.
	 */
	public void reset() {
		if (bgImage != null) {
			bgImage.addDirtyRegion();
		}
		// 重置上方信息条
		if (m_infoBar != null) {
			m_infoBar.reset();
		}

		// 重置底部信息条
		if (m_bottomInfoBar != null) {
			m_bottomInfoBar.reset();
		}

		// 重置比赛名称信息
		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.reset();
		}

		// 设置 头像
		for (int i = 0; i < MAX_PLAYER; i++) {
			if ((m_CharacterInfo != null) && (m_CharacterInfo[i] != null)) {
				m_CharacterInfo[i].reset();
			}

			// 重置所有牌桌上打出的牌
			if ((m_CardDisplay != null) && (m_CardDisplay[i] != null)) {
				m_CardDisplay[i].initData();
			}

			// 关闭所有沙漏动画
			if ((m_hourglass != null) && (m_hourglass[i] != null)) {
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}

			// 重置得分动画
			if ((m_resultScoreAnim != null) && (m_resultScoreAnim[i] != null)) {
				m_resultScoreAnim[i].setVisible(false);
				m_resultScoreAnim[i].reset();
			}

			// 不显示所有玩家说话
			if ((m_Speak != null) && (m_Speak[i] != null)) {
				m_Speak[i].setVisible(false);
			}

			// 隐藏所有剩余提醒刷
			if ((m_CautionLight != null) && (m_CautionLight[i] != null)) {
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}

		}

		// 设置托管按钮不可见
		if ((m_TrustBtn != null) && m_TrustBtn.isVisible()) {
			m_TrustBtn.setVisible(false);
		}

		// 设置不要提示不可见
		if ((m_ivTakeOutCardPrompt != null) && m_ivTakeOutCardPrompt.isVisible()) {
			m_ivTakeOutCardPrompt.setVisible(false);
		}

		// 设置自动出牌提示不可见
		if ((m_ivAutoTakeOutPrompt != null) && m_ivAutoTakeOutPrompt.isVisible()) {
			m_ivAutoTakeOutPrompt.setVisible(false);
		}

		// 重置叫分按钮
		if ((m_callScore != null) && m_callScore.isVisible()) {
			m_callScore.reset();
			m_callScore.setVisible(false);
		}

		// 关闭动作按钮信息
		if ((m_action != null) && m_action.isVisible()) {
			m_action.setVisible(false);
		}

		// Clearing these makes the first play of a new hand always get its type sound.
		nPassNum = 0;
		lastCardsInfo = null;

		// Also cleared so setTrust shows the trust button again until the one-card case sets it.
		m_bLastCard = false; // 重置最后一手牌状态
		cleanCountDown();

		if (m_MatchConditionBtn != null) {
			m_MatchConditionBtn.setVisible(false);
		}
		// 设置自动出牌按钮不可见
		if (m_btnAutoTakeOut != null) {
			m_btnAutoTakeOut.setVisible(false);
		}

		// 设置取消自动出牌按钮不可见
		if (m_btnCancelAutoTakeOut != null) {
			m_btnCancelAutoTakeOut.setVisible(false);
		}

		// 隐藏游戏结算界面
		if (m_ResultPanel != null) {
			m_ResultPanel.setVisible(false);
		}

		// 隐藏比赛轮空提示
		if (m_RoundWaitPormpt != null) {
			m_RoundWaitPormpt.setVisible(false);
		}

		// 隐藏显示网络不好提示
		if (m_displayNetPoor != null) {
			m_displayNetPoor.setVisible(false);
		}

		// 设置游戏界面倒计时界面为不可见
		if (m_CountDownClock != null) {
			m_CountDownClock.setVisible(false);
		}

		if (m_Dice != null) {
			m_Dice.reset();
			m_Dice.setVisible(false);
		}
		if (m_DiceMulti != null) {
			m_DiceMulti.reset();
			m_DiceMulti.setVisible(false);
		}

		if (m_lordCardTypePokers != null) {
			for (int i = 0; i < 2; i++) {
				m_lordCardTypePokers[i].recyle();
				m_lordCardTypePokers[i].setVisible(false);
			}
		}

		if (m_nLzLordCardType != null) {
			m_nLzLordCardType.reset();
			m_nLzLordCardType.setVisible(false);
		}

		// 清除定时刷新面板
		RefreshQueue.getInstanse().cleanFixRefresh();
	}

	/**
	 * Adds the bottom cards as cloneBottom copies, sorts and relays the hand, and then plays the
	 * bottom-card animation.
	 */
	public void setBottomCardUpper(List a_listCard) {
		if (m_OwnPoker != null) {
			for (int i = 0; i < a_listCard.size(); i++) {
				LZCard l_card = (LZCard) a_listCard.get(i);
				m_OwnPoker.addCard(l_card.cloneBottom());
			}
			LordLZUtil.getInstance().sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
			m_OwnPoker.startBottomCardsAnim();
		}
	}

	/**
	 * isChange is passed straight to the info bar with the card.
	 */
	public void setBottomLzCard(LZCard card,boolean isChange) {
		if (m_infoBar != null) {
			m_infoBar.setLzCard(card,isChange);
		}
	}

	public void setCallScore(int a_nCallScore) {
		if (m_infoBar != null) {
			m_infoBar.setCallScore(a_nCallScore);
		}
	}

	public void setDisplayNetPoor(boolean a_bIsVisible) {
		if (m_displayNetPoor != null) {
			m_displayNetPoor.setVisible(a_bIsVisible);
		}
	}

	public void setGameInfo(String a_strGameInfo) {
		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.setMatchName(a_strGameInfo);
		}
	}

	public void setHideCard(List a_listCard) {
		if (m_infoBar != null) {
			m_infoBar.setHideCard(a_listCard);
		}
	}

	/**
	 * Tells the hand which play it must beat; initOperationData uses this on the own turn.
	 */
	public void setLastTakeOutCard(LZCardsInfo a_Card) {
		if (m_OwnPoker != null) {
			m_OwnPoker.setLastTakeOutCard(a_Card);
		}
	}

	public void setLord(boolean a_bLord) {
		if (m_infoBar != null) {
			m_infoBar.setLord(a_bLord);
		}
	}

	/**
	 * Hides or shows the chooser and then resets it, even when showing.
	 */
	public void setLzCardTypeVisible(boolean a_boVisible) {
		if (m_nLzLordCardType != null) {
			m_nLzLordCardType.setVisible(a_boVisible);
		}
		m_nLzLordCardType.reset();
	}
	
	public void setLzLordMulti(boolean a_boVisible) {
		if (m_infoBar != null) {
			m_infoBar.setLzLordMulti(a_boVisible);
		}
	}

	public void setMatchBase(int a_nBase) {
		if (m_infoBar != null) {
			m_infoBar.setMatchBase(a_nBase);
		}
	}

	public void setMultiple(int a_nMultiple) {
		if (m_infoBar != null) {
			m_infoBar.setMultiple(a_nMultiple);
		}
	}

	public void setOwnPokerResponseTouch(boolean flag) {
		Logger.debug(TAG, "setOwnPokerResponseTouch");
		if (m_OwnPoker != null) {
			m_OwnPoker.setResponseTouch(flag);
		}
	}

	public void setPlayerRank(int a_nCurrent, int a_nCount) {
		if (m_infoBar != null) {
			m_infoBar.setCurrentPlayerRank(a_nCurrent);
			m_infoBar.setTotalPlayerCount(a_nCount);
		}
	}

	public void setRankVisible(boolean a_bFlag) {
		if (m_infoBar != null) {
			m_infoBar.setRankVisible(a_bFlag);
		}
	}

	/**
	 * Toggles the auto-play display and the hand's touch. m_bLastCard chooses between the cancel
	 * button and the trust button with its prompt.
	 */
	public void setTrust(boolean a_bFlag) { // 自动出牌
		if (Logger.isDebug) {
			Logger.debug(TAG, "setTrust IN, Flag=" + a_bFlag);
		}

		if (m_bLastCard) { // 如果是最后一手牌，则显示取消自动出牌按钮
			showCancelAutoTakeOutButton(a_bFlag);
		} else { // 如果不是最后一手牌，则显示托管按钮
			if (m_TrustBtn != null) {
				m_TrustBtn.setVisible(a_bFlag);
			}
			// 设置显示提示自动出牌提示
			displayAutoTakeOutCardPrompt(a_bFlag);
		}

		// 设置牌是否能相应触摸
		if (m_OwnPoker != null) {
			// While trusted, touch is off and any raised card is lowered; clearing trust turns
			// touch back on.
			if (a_bFlag) { // 托管时不响应触摸，并重置选牌
				m_OwnPoker.setResponseTouch(false);
				m_OwnPoker.reset();
			} else {
				m_OwnPoker.setResponseTouch(true);
			}
		}
	}

	/**
	 * 
	 * 显示自动出牌按钮
	 * 
	 */
	public void showAutoTakeOutButton(boolean visible) {
		// Showing the button also sets m_bLastCard, and hiding it does not clear the flag; only
		// reset does.
		if (m_btnAutoTakeOut != null) {
			m_btnAutoTakeOut.setVisible(visible);
		}
		if (visible) {
			m_bLastCard = true;
		}
	}

	/**
	 * Asks the player to confirm an upload. "是" uploads the snapshot file through
	 * CommonAlertYesListener; "否" has no listener.
	 */
	public void showGprs_message(String text) {
		Activity act = MainController.getInstance().getActivity();
		CommonAlertDialog a_dlg = new CommonAlertDialog(act);
		a_dlg.setTitle("确认上传文件");
		a_dlg.setMessage(text);
		a_dlg.setButton1("是", new CommonAlertYesListener(this));
		a_dlg.setButton2("否", null);
		a_dlg.show();
	}

	/**
	 * 显示弹出视图(游戏设置等)
	 * 
	 * @param a_strViewType
	 */
	public void showPopView(int a_strViewType) {
		// Only the settings type is handled. It opens when no pop-up exists or the current one is
		// not showing.
		Logger.debug(TAG, "showPopView,type=" + a_strViewType);
		switch (a_strViewType) {
		case TYPE_POP_VIEW_GAME_SETTINGS: { // 游戏设置
			if ((popViewDialog == null) || (popViewDialog != null && !popViewDialog.isShowing())) {
				showGameSetting();
			}
		}
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * Only indexes 0 and 2 are handled; any other index does nothing.
	 */
	public void showRemainAlarm(int index,boolean visible){
		if(index ==0){
			//上一个家
			m_CautionLight[index].setVisible(visible);
		}else if( index == 2){
			//下一个家
			m_CautionLight[index].setVisible(visible);
		}

	}

	/**
	 * 生成快照文件名，并延迟执行快照
	 */
	public void snapshot() {

		// The name stays "JJLord" when no product info is found.
		String[] dat = new String[1];
		dat[0] = "JJLord";	// 默认名称

		long l_nSysTime = System.currentTimeMillis();
		Calendar l_calendar = Calendar.getInstance();
		l_calendar.setTimeInMillis(l_nSysTime);

		ProductInfo l_product = JJServiceInterface.getInstance().askGetProductInfo(m_IGVC.getProductId());
		if (l_product != null) {
			// The product name is cut before the first opening bracket of either form, keeping the
			// part before it.
			dat = l_product.getProductName().split("\\\uff08");
			dat = dat[0].split("\\(");
			Logger.debug(TAG, "dat[0] = " + dat[0]);
		}
		// The file name is name(month-day hour-minute-second).png without zero padding. Calendar
		// months are zero-based, so 1 is added.
		m_strFileName = dat[0] + "(" + (l_calendar.get(Calendar.MONTH) + 1) + "-" + l_calendar.get(Calendar.DATE) + " " + l_calendar.get(Calendar.HOUR_OF_DAY)
				+ "-" + l_calendar.get(Calendar.MINUTE) + "-" + l_calendar.get(Calendar.SECOND) + ")" + ".png";

		// The save and preview run 50 ms later on the main handler through SnapshotDelayRunnable.
		MainController.getHandler().postDelayed(new SnapshotDelayRunnable(this), 50);
	}

	public void startDeal() {
		if (m_OwnPoker != null) {
			m_OwnPoker.startDeal();
		}
	}

	/**
	 * Updates the info bar's card first, then lets the hand change its matching cards and relay.
	 */
	public void startLzChangeCard(LZCard a_Cards,boolean isChange) {
		if (Logger.isDebug) {
			Logger.debug(TAG, "startLzChangeCard In");
		}
		setBottomLzCard(a_Cards,isChange);
		if (m_OwnPoker != null) {
			m_OwnPoker.changeCard(a_Cards);
			m_OwnPoker.remargin();
		}
	}

	/**
	 * isAdd true shows score plus balance, for example 1000 + 200 = 1200; false shows the balance
	 * as the new figure.
	 */
	public void updateBottomInfo(int nBalance, boolean isAdd) {
		LordLZData l_lorddata = m_ILordVC.getLordData();
		if (l_lorddata != null) {
			LordPlayerInfo l_playerSelf = l_lorddata.getPlayerInfo(l_lorddata.getSelfSeat());
			if ((l_playerSelf != null) && (m_bottomInfoBar != null)) {
				if (isAdd) {
					m_bottomInfoBar.setUserChip(l_playerSelf.getScore() + nBalance);
				} else {
					m_bottomInfoBar.setUserChip(nBalance);
				}
			}
		}
	}

	/**
	 * 更新指定玩家的详细信息数据
	 */
	public void updateCharacterDetailInfo() {
		// Refreshes the detail dialog only while it exists; dismissPopView clears it.
		if (characterDetailInfoView != null) {
			characterDetailInfoView.refreshData();
		}
	}

	public void updateLBSInfo(Map map) {
	}

	/**
	 * 刷新牌的数量
	 * 
	 * @param a_nSeat
	 *        玩家位置
	 * @param a_nChange
	 *        牌的数量
	 */
	public void updatePlayerCardsNum(int a_nSeat, int a_nChange) {

		// a_nSeat is an index into m_OtherPlayerCards, so only 0 and 2 have views.
		if ((m_OtherPlayerCards != null) && (m_OtherPlayerCards[a_nSeat] != null)) {
			m_OtherPlayerCards[a_nSeat].setCardsCount(a_nChange);
		}
	}

	/**
	 * Uploads one file from the local snapshot path to the same name under the cloud path, with
	 * request code 1101, and only when logged in.
	 */
	public void yunStorage_upload(String a_str_FileName) {
		if (JJUtil.isSupportBaidu()) {
			List l_list_SrcPath = new ArrayList();
			List l_list_DstPath = new ArrayList();

			String s_src = YunStorageManager.getInstance().getLocalFilePath() + a_str_FileName; // 本地地址
			String s_dst = YunStorageManager.getInstance().getYunStorageFilePath() + "/" + a_str_FileName; // 云盘地址

			Logger.debug(TAG, "Src_path=" + s_src);

			l_list_SrcPath.add(s_src);
			l_list_DstPath.add(s_dst);

			if (YunStorageManager.getInstance().getUserLoginFlag() > 0) {
				YunStorageManager.getInstance().file_upload(1101, l_list_SrcPath, l_list_DstPath);
			} else {
				Logger.debug(TAG, " ... not Login ..... ");
			}
		}
	}

	/** Time is up for the seat on turn: the own buttons go, the server acts for the seat. */
	static class CountDownTimeOutListener implements CountDownClock.OnTimeOutListen {
		private final LZLordPlay m_Play;

		CountDownTimeOutListener(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onTimeOut(cn.jj.mobile.common.component.base.JJAnim sp) {
			// Both rows are hidden even when the timeout was for another seat.
			m_Play.displayCallScore(false, 0);
			m_Play.displayAction(false, 0);
		}
	}

	/** The dice: their multiple shows while they roll out, and when they are done the held events go on. */
	static class DiceAnimEndListener implements LZLordDice.OnDiceAnimEndListener {
		private final LZLordPlay m_Play;

		DiceAnimEndListener(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onDiceAnimEnd() {
			// After the roll the multiple stays shown without the dice, and then held events are
			// released for m_IGVC.
			LordLZData data = m_Play.m_ILordVC.getLordData();
			if (data != null) {
				m_Play.displayDiceAnim(false, true, data.getMultiple(), data.getDiceNum());
			}
			MainController.getInstance().askHoldEvent(false, m_Play.m_IGVC);
		}

		@Override
		public void onDiceAnimShowMulti() {
			// Shows the dice together with the multiple while they are still rolling out.
			LordLZData data = m_Play.m_ILordVC.getLordData();
			if (data != null) {
				m_Play.displayDiceAnim(true, true, data.getMultiple(), data.getDiceNum());
			}
		}
	}

	/** The deal has been shown: the held game events go on, and the seat on turn may act. */
	static class DealCardAnimEndListener implements LZLordOwnPoker.OnDealCardAnimationEndListener {
		private final LZLordPlay m_Play;

		DealCardAnimEndListener(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onDealCardAnimationEnd() {
			// Buttons and clock are restored before events are released, so the next event finds
			// them set.
			m_Play.initOperationData();
			MainController.getInstance().askHoldEvent(false, m_Play.m_IGVC);
		}
	}

	/** The own hand: a new selection updates the buttons, a card dragged up plays, a touch closes the type chooser. */
	static class OwnPokerListener implements LZLordOwnPoker.OwnPokerListen {
		private final LZLordPlay m_Play;

		OwnPokerListener(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onOwnPokerListen(int nFlag) {
			LordLZData data = m_Play.m_ILordVC.getLordData();
			// Hand events count only in state 4 on the own turn; any other time they are ignored.
			if (data == null || data.getState() != 4 || data.getCurrentOperaterSeat() != data.getSelfSeat()) {
				return;
			}
			if (nFlag == LZLordOwnPoker.TYPE_CARDS_STATE_CHANGE) {
				m_Play.actionStateChange();
			} else if (nFlag == LZLordOwnPoker.TYPE_DRAG_PRODUCT) {
				m_Play.onClickAction(1);
			} else if (nFlag == LZLordOwnPoker.TYPE_LZ_TYPE_PROMT) {
				m_Play.setLzCardTypeVisible(false);
			}
		}
	}

	/** Volume keys change the volume that the settings show; back closes them. */
	static class GameSettingsKeyListener implements android.content.DialogInterface.OnKeyListener {
		private final LZLordPlay m_Play;
		private final GameSettings m_Settings;

		GameSettingsKeyListener(LZLordPlay play, GameSettings settings) {
			m_Play = play;
			m_Settings = settings;
		}

		@Override
		public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only key-up events are handled; down and repeat return false.
			if (event.getAction() != android.view.KeyEvent.ACTION_UP) {
				return false;
			}
			if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
				m_Settings.refreshVolume();
			} else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				m_Play.dismissPopView();
				// Back is consumed here so the dialog closes through dismissPopView.
				return true;
			}
			return false;
		}
	}

	/** The settings are closed. */
	static class GameSettingsDismissListener implements android.content.DialogInterface.OnDismissListener {
		private final LZLordPlay m_Play;
		private final LordLZData m_Data;

		GameSettingsDismissListener(LZLordPlay play, LordLZData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Clearing the flag stops initData from reopening settings.
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			m_Play.popViewDialog = null;
		}
	}

	/** The settings are cancelled (back or a touch outside). */
	static class GameSettingsCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final LZLordPlay m_Play;
		private final LordLZData m_Data;

		GameSettingsCancelListener(LZLordPlay play, LordLZData data) {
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
	static class GroupTakeOutCheck implements android.content.DialogInterface.OnCancelListener {
		private final LZLordPlay m_Play;

		GroupTakeOutCheck(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Only the field is cleared; no other state changes.
			m_Play.popViewDialog = null;
		}
	}

	/** The score figures of the hand have been seen: they go, and the held events go on (action 20). */
	static class ResultScoreDelayRunnable implements Runnable {
		private final LZLordPlay m_Play;

		ResultScoreDelayRunnable(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// Hides every score figure.
			if (m_Play.m_resultScoreAnim != null) {
				for (ResultScoreAnim anim : m_Play.m_resultScoreAnim) {
					if (anim != null) {
						anim.setVisible(false);
					}
				}
			}
			// the players' and the bottom bar's scores take the hand's result
			m_Play.initCharacterInfoData();
			// Scores are reread from the data before onFunction(20) is sent.
			m_Play.initBottomInfoData();
			m_Play.m_IGVC.onFunction(20);
		}
	}

	/** Yes to uploading the snapshot. */
	static class CommonAlertYesListener implements View.OnClickListener {
		private final LZLordPlay m_Play;

		CommonAlertYesListener(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onClick(View v) {
			// Uploads whichever snapshot name snapshot() last stored.
			m_Play.yunStorage_upload(m_Play.m_strFileName);
		}
	}

	/** Saves the last frame as the snapshot file and shows it with its save button. */
	static class SnapshotDelayRunnable implements Runnable {
		private final LZLordPlay m_Play;

		SnapshotDelayRunnable(LZLordPlay play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// No bitmap means no file and no preview.
			if (m_Play.tmpBitmap == null) {
				return;
			}
			String path = YunStorageManager.getInstance().getLocalFilePath() + m_Play.m_strFileName;
			try {
				java.io.File file = new java.io.File(path);
				// Parent folders are created so the first save works on a fresh install.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				java.io.FileOutputStream out = new java.io.FileOutputStream(file);
				try {
					m_Play.getSnapshotBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					// The stream is closed in finally, so a failed compress still frees it.
					out.close();
				}
			} catch (java.io.IOException e) {
				// On a write error the failure is only logged and no preview opens.
				Logger.error(TAG, "snapshot not saved: " + e);
				return;
			}
			Activity activity = MainController.getInstance().getActivity();
			// The preview gets this view as its listener, so its buttons reach onClickPlaySaveBtn.
			m_Play.popViewDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
			m_Play.popViewDialog.setContentView(new cn.jj.mobile.games.lord.game.component.YunStoragePlaySnapshotPreview(
					activity, null, path, m_Play));
			m_Play.popViewDialog.show();
		}
	}
}
