/*
 * Builds and drives the single-player table screen for a three-seat card game. initView adds five
 * tagged layers to m_Container once: background, info, tile, operate and anim. initData then
 * resets every widget and refills it from the controller's lord data and match data. Every
 * per-seat array is indexed by screen position: 0 is the previous player, 1 the local player and 2
 * the next player, and raw seats from the data are mapped through findPositionOfPlayer first.
 * Clicks on the action bar, call-score bar and auto buttons, and events from the hand, go back to
 * the controller as numbered onFunction calls, while the controller calls the public display
 * methods. lastCardsInfo and nPassNum carry the previous play between calls so
 * displayTakeOutCardAnim can pick its sounds, and reset clears them.
 */
package cn.jj.mobile.games.singlelord.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.games.lord.game.component.Action;
import cn.jj.mobile.games.lord.game.component.BombAnim;
import cn.jj.mobile.games.lord.game.component.BottomInfoBar;
import cn.jj.mobile.games.lord.game.component.CallScore;
import cn.jj.mobile.games.lord.game.component.CardBitmap;
import cn.jj.mobile.games.lord.game.component.CardDisplay;
import cn.jj.mobile.games.lord.game.component.CautionLight;
import cn.jj.mobile.games.lord.game.component.CharacterInfo;
import cn.jj.mobile.games.lord.game.component.GameSettings;
import cn.jj.mobile.games.lord.game.component.InfoBar;
import cn.jj.mobile.games.lord.game.component.MatchCondition;
import cn.jj.mobile.games.lord.game.component.MatchNameInfo;
import cn.jj.mobile.games.lord.game.component.OtherPlayerCards;
import cn.jj.mobile.games.lord.game.component.OwnPoker;
import cn.jj.mobile.games.lord.game.component.PlaneRocket;
import cn.jj.mobile.games.lord.game.component.ResultPanel;
import cn.jj.mobile.games.lord.game.component.ResultScoreAnim;
import cn.jj.mobile.games.lord.game.component.Speak;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.singlelord.controller.SingleGameViewController;
import cn.jj.mobile.games.singlelord.service.SingleCardManager;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayer;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Implements the component-click, action-bar and call-score callbacks itself, so each listener
 * registered in the init methods routes back into onClick, onClickAction or onClickCallScore on
 * this object.
 */
public class SinglePlay extends PlayBase implements JJComponent.OnClick,
		Action.OnClickActionListener, CallScore.OnClickCallScoreListener {
	private static final String TAG = SinglePlay.class.getSimpleName();

	/**
	 * Tags under which each layer is added to m_Container; the init helpers fetch layers back by
	 * these tags and skip their work when a layer is absent, so a layer must be added before its
	 * children are built.
	 */
	private static final String LAYER_TAG_BG = "BackGround";
	private static final String LAYER_TAG_INFO = "Info";
	private static final String LAYER_TAG_TILE = "Tile";
	private static final String LAYER_TAG_OPERATE = "Operate";
	private static final String LAYER_TAG_ANIM = "Anim";
	/**
	 * Component ids compared in onClick to tell the auto take-out button from its cancel button.
	 */
	private static final int BTN_AUTO_TAKEOUT = 1;
	private static final int BTN_CANCEL_AUTO_TAKEOUT = 2;
	
	/**
	 * Length of every per-seat array here; valid indexes are screen positions 0 to 2.
	 */
	private static final int MAX_PLAYER = 3;
	
	/**
	 * showPopView acts only on the settings type; the snapshot value falls to the default branch
	 * and does nothing.
	 */
	public static final int TYPE_POP_VIEW_GAME_SETTINGS = 1;
	public static final int TYPE_POP_VIEW_GAME_SNAPSHOT = 2;
	
	private JJImageView bgImage;
	private JJImageView gameSign;
	
	/**
	 * Same controller handed to the superclass, kept with its concrete type so the single-game
	 * getters and findPositionOfPlayer can be reached.
	 */
	SingleGameViewController m_LordVC = null;

	private OwnPoker m_OwnPoker = null; // 自己手中的牌
	/**
	 * Only slots 0 and 2 are ever filled, because the local player's cards are held by m_OwnPoker
	 * instead.
	 */
	private OtherPlayerCards[] m_OtherPlayerCards = null; // 别人手中牌背
	private CardDisplay[] m_CardDisplay = null; // 出牌显示区
	private BottomInfoBar m_bottomInfoBar = null; // 底部PlayerInfo和Button的Layer

	private Action m_action = null; // 操作条
	private CallScore m_callScore = null; // 叫分
	/**
	 * True while the action bar is meant to be shown; only displayAction writes it, and onProduct
	 * and the hand listener read it before acting.
	 */
	boolean m_bIsAction = false;
	private InfoBar m_infoBar = null; // 上面的信息条
	private MatchCondition m_matchCondition = null; // 打开时的各种信息展示
	private MatchNameInfo m_MatchNameInfo = null;// 房间名等信息
	
	private CharacterInfo[] m_CharacterInfo = null; // 角色信息
	private Speak[] m_Speak = null; // 出牌信息
	private JJImageView m_ivTakeOutCardPrompt = null; // 打不过别人牌的提示信息
	private PlaneRocket m_PlaneRocket = null; // 飞机Rocket动作

	private Dialog popViewDialog = null; // 现在只用于显示游戏设置
	
	private BombAnim m_BombAnim = null; // 炸弹动作
	
	/**
	 * Per-position warning lights for cards left; displayResult and reset set each count back to
	 * 20 and hide it.
	 */
	private CautionLight[] m_CautionLight = null; // 剩余多牌提示
	
	/**
	 * The last non-pass play, compared with each new play to choose sounds; it is set to null
	 * after two passes in a row and by reset.
	 */
	private CardsInfo lastCardsInfo = null; // 最后出过的牌 
	/**
	 * Passes counted since the last real play; reaching 2 clears lastCardsInfo.
	 */
	private int nPassNum = 0; // pass玩家的数目
	
	private JJButton m_btnAutoTakeOut = null; // 自动出牌按钮
	private JJButton m_btnCancelAutoTakeOut = null; // 取消自动出牌按钮
	
	private JJImageView m_ivAutoTakeOutPrompt = null;
	
	private ResultPanel m_ResultPanel = null; // 游戏结算画面 
	
	private ResultScoreAnim[] m_resultScoreAnim = null; // 游戏结算成绩动画
	
	/**
	 * Screen rectangle of the action bar, built once in initAction and handed to m_OwnPoker only
	 * while the bar is visible.
	 */
	private Rect actionLayerRegion = null;
	
	public SinglePlay(Context context, SingleGameViewController ctl) {
		super(context, ctl);
		m_LordVC = ctl;
		init();
	}

	/**
	 * Starts the score roll for one screen position, building the anim array on first use. a_nSeat
	 * indexes the array directly, so callers pass a mapped position from 0 to 2, not a raw seat.
	 */
	private void displayResultScoreAnim(int a_nSeat, int a_nScore) {
		if (Logger.DEBUG)
			Logger.info(TAG, "displayCountDown IN, a_nSeat=" + a_nSeat
					+ ", a_nScore=" + a_nScore);

		if (m_resultScoreAnim == null) {
			initResultScoreAnim();
		}
		// initResultScoreAnim returns early when there is no anim layer, so the array can still be
		// null at this point.
		if (m_resultScoreAnim != null && m_resultScoreAnim[a_nSeat] != null) {
			m_resultScoreAnim[a_nSeat].setScore(a_nSeat, a_nScore);
			m_resultScoreAnim[a_nSeat].setVisible(true);
		}
	}

	/**
	 * Creates the action bar once and derives its rectangle from the game dimens. For example,
	 * margin left 100, margin top 400, width 600 and height 90 give Rect(100, 400, 700, 490).
	 */
	private void initAction() {
		JJLayer layer = (JJLayer) m_Container.getChild(LAYER_TAG_OPERATE);
		if (layer != null) {
			if (m_action == null) {
				int action_left = JJDimenGame.m_nAction_MarginLeft;
				int action_top = JJDimenGame.m_nAction_MarginTop;
				int action_width = JJDimenGame.m_nActionTotalWidth;
				int action_height = JJDimenGame.getDimen(R.dimen.action_height);
				actionLayerRegion = new Rect(action_left, action_top, action_left + action_width, action_top + action_height);
				m_action = new Action("Action");
				Logger.info(
						TAG,
						"initAction,width=" + action_width + ",height="
								+ action_height + ",top=" + action_top
								+ "left=" + action_left);
				m_action.setOnClickActionListener(this);
				m_action.setVisible(false);
			}
			// The bar is added to the container itself; the operate-layer lookup only gates the
			// work on initOperationLayer having run.
			m_Container.addChild(m_action);
		}
	}

	/**
	 * Adds the anim layer before filling it, because each filler looks the layer up by its tag and
	 * returns when it is missing.
	 */
	private void initAnimLayer() {
		Logger.info(TAG," initAnimLayer  m_nHWScreenWidth=" + JJDimenGame.m_nHWScreenWidth + ",m_nHWScreenHeight="
						+ JJDimenGame.m_nHWScreenHeight);
		JJLayer remainLayer = new JJLayer(LAYER_TAG_ANIM);
		m_Container.addChild(remainLayer);
		initRemainAlarm();

		initOwnPokerView();
		initTakeOutPrompt();

		initPlaneRocketAnim();
		initBombAnim();
		initAutoTakeOutPrompt();
		initResultScoreAnim();
	}

	/**
	 * Puts the auto button at the right edge with its bottom on the bottom info bar. At unit zoom
	 * on a 1280x720 screen with an 80-high bar, top = 720 - 90 - 80 = 550 and left = 1280 - 208 =
	 * 1072.
	 */
	private void initAutoTakeOutButton() {
		JJLayer operateLayer = (JJLayer) m_Container
				.getChild(LAYER_TAG_OPERATE);
		if (operateLayer != null) {
			if (m_btnAutoTakeOut == null) {
				int x = JJDimenGame.getZoom(208);
				int y = JJDimenGame.getZoom(90);
				int top = JJDimenGame.m_nHWScreenHeight - y
						- JJDimenGame.m_nBottomInfobar_Height;
				int left = JJDimenGame.m_nHWScreenWidth - x;
				m_btnAutoTakeOut = new JJButton("AutoTakeOutButton",
						BTN_AUTO_TAKEOUT);
				m_btnAutoTakeOut.setOnClickListener(this);
				// State 0 and state 1 of the button each get their own drawable.
				m_btnAutoTakeOut.setBackgroundRes(
						0,
						R.drawable.lord_btn_auto_take_out_n);
				m_btnAutoTakeOut
						.setBackgroundRes(1,
								R.drawable.lord_btn_auto_take_out_d);
				m_btnAutoTakeOut.setSize(x, y);
				// setLocation takes top first and left second, as every placement in this class
				// does.
				m_btnAutoTakeOut.setLocation(top, left);
				m_btnAutoTakeOut.setVisible(false);
				operateLayer.addChild(m_btnAutoTakeOut);
			}
			m_btnAutoTakeOut.setVisible(false);
			operateLayer.addChild(m_btnAutoTakeOut);
		}
	}

	/**
	 * Centres the prompt horizontally and vertically within the own-card band at the bottom. With
	 * own-card height 200, h 60 and a 720 screen, top = 720 - (200 - 60) / 2 - 60 = 720 - 70 - 60
	 * = 590.
	 */
	private void initAutoTakeOutPrompt() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
			return;
		}
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			int w = JJDimenGame.getZoom(848);
			int h = JJDimenGame.getZoom(60);
			int top = JJDimenGame.m_nHWScreenHeight - (JJDimenGame.m_nOwnCard_Height - h) / 2 - h;
			
			int left = (JJDimenGame.m_nHWScreenWidth - w) / 2;
			// The geometry is worked out on every call but applies only when the view is first
			// created.
			if (m_ivAutoTakeOutPrompt == null) {
				m_ivAutoTakeOutPrompt = new JJImageView("ivTakeOutPrompt",
						w, h, top, left);
			}
			m_ivAutoTakeOutPrompt.setBitmapResId(R.drawable.lord_anim_auto_takeout_prompt);
			m_ivAutoTakeOutPrompt.setVisible(false);
			animLayer.addChild(m_ivAutoTakeOutPrompt);
		}
	}

	/**
	 * The background layer must exist before initMatchConditionView runs, since that method checks
	 * for this layer.
	 */
	private void initBgLayer() {
		JJLayer bgLayer = new JJLayer(LAYER_TAG_BG);
		m_Container.addChild(bgLayer);
		if (bgImage == null) {
			bgImage = new JJImageView("BG");
			bgImage.setBitmapResId(R.drawable.common_bg_normal);
			bgImage.setSize(JJDimenGame.m_nHWScreenWidth,
					JJDimenGame.m_nHWScreenHeight);
		}
		bgLayer.addChild(bgImage);
		
		if (gameSign == null) {
			gameSign = new JJImageView("gameSign");
			gameSign.setBitmapResId(R.drawable.lord_play_sign_single);
			int imageHeight = JJDimenGame.getZoom(86);
			int imageWidth = JJDimenGame.getZoom(222);
			gameSign.setSize(imageWidth, imageHeight);
			int minTop = JJDimenGame.getZoom(65);
			int maxTop = JJDimenGame.getZoom(140);
			// Centres the sign in the band that starts minTop from the top and ends maxTop from
			// the bottom. At unit zoom on a 720 screen, top = 65 + (720 - 65 - 140 - 86) / 2 = 65
			// + 214 = 279.
			int top = minTop + (JJDimenGame.m_nHWScreenHeight - minTop - maxTop  - imageHeight) / 2;
			gameSign.setLocation(top , (JJDimenGame.m_nHWScreenWidth - imageWidth) / 2);
		}
		bgLayer.addChild(gameSign);
	}

	private void initBombAnim() {
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			if (m_BombAnim == null) {
				m_BombAnim = new BombAnim("BombAnim");
				m_BombAnim.setVisible(false);
			}
			animLayer.addChild(m_BombAnim);
		}
	}

	/**
	 * As with the top info bar, the bottom bar goes into the container itself; the info layer only
	 * gates its creation.
	 */
	private void initBottomInfoBar() {
		JJLayer layer = (JJLayer) m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_bottomInfoBar == null) {
				m_bottomInfoBar = new BottomInfoBar("InfoBar", m_IGVC);
			}
			m_Container.addChild(m_bottomInfoBar);
		}
	}

	/**
	 * Shows the local player's score as chips on the bottom bar. Any exception while reading match
	 * data is swallowed, so the bar keeps what reset left in it.
	 */
	private void initBottomInfoData() {
		try {
			SingleMatchData matchData = m_LordVC.getMatchData();
			if (matchData != null) {
				SinglePlayer player = matchData.getUserPlayer();
				if (player != null && m_bottomInfoBar != null)
				{
					int nTicket = player.getPlayerScore();
					m_bottomInfoBar.setUserChip(nTicket);
				}
			}
		} catch (Exception ex) {
			// 忽略异常
		}
	}

	/**
	 * Needs initView to have started. The bar is created once, but its own children are added
	 * again on every call.
	 */
	private void initCallScore() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		JJLayer jjLayer = (JJLayer) m_Container.getChild(LAYER_TAG_OPERATE);
		if (jjLayer != null) {
			if (m_callScore == null) {
				int left = JJDimenGame.m_nCallScore_MarginLeft;
				int top = JJDimenGame.m_nCallScore_MarginTop;
				int width = JJDimenGame.m_nCallScoreTotalWidth;
				int height = JJDimenGame.getDimen(R.dimen.action_height);
				m_callScore = new CallScore("CallScore", width, height, top,
						left);
				Logger.info(TAG,
						"initCallScore,width=" + width + ",height=" + height
								+ ",top=" + top + "left=" + left);
				m_callScore.setOnClickCallScoreListener(this);
				m_callScore.setVisible(false);
			}
			m_callScore.addChild();
			m_Container.addChild(m_callScore);
		}
	}

	/**
	 * Centres the cancel button horizontally, 150 zoomed units above the bottom edge. At unit zoom
	 * on 1280x720, top = 720 - 150 - 90 = 480 and left = (1280 - 208) / 2 = 536.
	 */
	private void initCancelAutoTakeOutButton() {
		JJLayer operateLayer = (JJLayer) m_Container
				.getChild(LAYER_TAG_OPERATE);
		if (operateLayer != null) {
			if (m_btnCancelAutoTakeOut == null) {
				int x = JJDimenGame.getZoom(208);
				int y = JJDimenGame.getZoom(90);
				int bottom = JJDimenGame.getZoom(150);
				int top = JJDimenGame.m_nHWScreenHeight - bottom - y;
				int left = (JJDimenGame.m_nHWScreenWidth - x) / 2;
				m_btnCancelAutoTakeOut = new JJButton("CancelAutoTakeOutButton",
						BTN_CANCEL_AUTO_TAKEOUT);
				m_btnCancelAutoTakeOut.setOnClickListener(this);
				m_btnCancelAutoTakeOut.setBackgroundRes(
						0,
						R.drawable.lord_btn_cancel_auto_take_out_n);
				m_btnCancelAutoTakeOut.setBackgroundRes(
						1,
						R.drawable.lord_btn_cancel_auto_take_out_d);
				m_btnCancelAutoTakeOut.setSize(x, y);
				m_btnCancelAutoTakeOut.setLocation(top, left);
				operateLayer.addChild(m_btnCancelAutoTakeOut);
			}
			m_btnCancelAutoTakeOut.setVisible(false);
			operateLayer.addChild(m_btnCancelAutoTakeOut);
		}
	}

	/**
	 * Creates the three played-card areas once, each hidden and with touch off until
	 * displayTakeoutCards shows one. Each is inserted at index 0 of the tile layer.
	 */
	private void initCardDisplay() {
		Logger.info(TAG, "initCardDisplay");
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_TILE);
		if (animLayer != null) {
			if (m_CardDisplay == null) {
				m_CardDisplay = new CardDisplay[MAX_PLAYER];
			}
			if (m_CardDisplay[1] == null) {
				m_CardDisplay[1] = new CardDisplay("CardDisplay_Self", 1);
				m_CardDisplay[1].setVisible(false);
				m_CardDisplay[1].setTouchEnable(false);
			}
			animLayer.addChild(0, m_CardDisplay[1]);
			if (m_CardDisplay[2] == null) {
				m_CardDisplay[2] = new CardDisplay("CardDisplay_Next", 2);
				m_CardDisplay[2].setVisible(false);
				m_CardDisplay[2].setTouchEnable(false);
			}
			animLayer.addChild(0, m_CardDisplay[2]);
			if (m_CardDisplay[0] == null) {
				m_CardDisplay[0] = new CardDisplay("CardDisplay_Pre", 0);
				m_CardDisplay[0].setVisible(false);
				m_CardDisplay[0].setTouchEnable(false);
			}
			animLayer.addChild(0, m_CardDisplay[0]);
		}
	}

	/**
	 * Adds the tile layer first, because the three fillers below look it up by tag.
	 */
	private void initCardsLayer() {
		JJLayer tileLayer = new JJLayer(LAYER_TAG_TILE);
		m_Container.addChild(tileLayer);
		// 其他玩家手上的牌
		initOtherPlayerCards();
		// 初始化出牌显示
		initCardDisplay();
		// Speak;
		initSpeak();
	}

	/**
	 * Builds a fresh CharacterInfo for all three positions on every call, even when the array
	 * already exists, and inserts each at index 0 of the info layer.
	 */
	private void initCharacterInfo() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		JJLayer jjLayer = (JJLayer) m_Container.getChild(LAYER_TAG_INFO);
		if (jjLayer != null) {
			if (m_CharacterInfo == null) {
				m_CharacterInfo = new CharacterInfo[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				m_CharacterInfo[i] = new CharacterInfo("CharacterInfo", i);
				jjLayer.addChild(0, m_CharacterInfo[i]);
			}
		}
	}

	/**
	 * Fills the name and chips at each seat's screen position. In states 3 and 4 it also sets each
	 * position's icon by comparing it with the lord's mapped position, passing -1 when the data
	 * holds no lord seat.
	 */
	private void initCharacterInfoData() {
		if (m_CharacterInfo == null) {
			initCharacterInfo();
		}
		SingleLordData lordData = m_LordVC.getLordData();
		if (lordData != null) {
			int state = lordData.getState();

			for (int nSeat = 0; nSeat < MAX_PLAYER; nSeat++) {
				int nIndex = m_LordVC.findPositionOfPlayer(nSeat);
				
				setCharacterInfo(nIndex);

				if ((state == 3 || state == 4)) {
					int nLordSeat = lordData.getLordSeat();
					// The lord seat is mapped to a screen position as well, so changeUserIcon
					// compares positions with positions.
					changeUserIcon(nIndex, nLordSeat == -1 ? -1 : m_LordVC.findPositionOfPlayer(nLordSeat));
				}

			}

		}
	}

	/**
	 * Refreshes the top bar from data: multiple, rank out of total, match name and base score. If
	 * either data object is null it returns after only making sure both bars exist.
	 */
	private void initGameInfoData() {
		if (m_infoBar == null) {
			initInfoBar();
		}
		if (m_bottomInfoBar == null) {
			initBottomInfoBar();
		}
		SingleLordData lordData = m_LordVC.getLordData();
		SingleMatchData matchData = m_LordVC.getMatchData();
		if (lordData == null || matchData == null) {
			return;
		}
		int mux = lordData.getMultiple();
		setMultiple(mux);
		setRankVisible(true);
		int nPosition = matchData.getUserPlayerRanking();
		int nTotal = matchData.getTotalPlayerCount();
		int matchId = matchData.getCurrMatchId();
		// Match id 2 shows a fixed total of 999 in place of the reported player count.
		if (2 == matchId) {
			nTotal = 999;
		}
		Logger.info(TAG, "initGameInfoData nPosition =" + nPosition);
		Logger.info(TAG, "initGameInfoData nTotal =" + nTotal);
		// A total of zero or below leaves the rank values untouched.
		if (nTotal > 0) {
			setPlayerRank(nPosition, nTotal);
		}

		// 比赛基本信息
		if (matchData.getCurMatchItem() != null) {
			// Name and base score are skipped when there is no current match item.
			String strMatchName = matchData.getCurMatchItem().getName();
			setGameInfo(strMatchName);
			int base = matchData.getCurrentBaseScore();
			setScoreBase(base);
		}
	}

	private void initInfoBar() {
		JJLayer layer = (JJLayer) m_Container.getChild(LAYER_TAG_INFO);
		if (layer != null) {
			if (m_infoBar == null) {
				m_infoBar = new InfoBar("InfoBar", m_IGVC, true);
			}
			m_Container.addChild(m_infoBar);
		}
	}

	/**
	 * Adds the info layer before its children, because the bar and character-info helpers check
	 * for it by tag.
	 */
	private void initInfoLayer() {
		JJLayer infoLayer = new JJLayer(LAYER_TAG_INFO);
		m_Container.addChild(infoLayer);
		// 信息条
		initInfoBar();
		initMatchConditionView();
		// 角色信息
		initCharacterInfo();
		
		initResultPanelView();
	}

	/**
	 * Gated on the background layer rather than the info layer. A new MatchCondition with
	 * expansion disabled is created and added on each call.
	 */
	private void initMatchConditionView() {
		if (m_Container.getChild(LAYER_TAG_BG) != null) {
			m_matchCondition = new MatchCondition("MatchCondition");
			m_matchCondition.setExpandEnable(false);
			m_Container.addChild(m_matchCondition);
		}
	}
	
	
	/**
	 * Created and added only once; later calls find m_MatchNameInfo set and add nothing more.
	 */
	private void initMatchNameInfoView(){
		Logger.info(TAG, "initMatchConditionView");
		if(m_Container.getChild(LAYER_TAG_OPERATE) != null){
			if(m_MatchNameInfo == null){
				m_MatchNameInfo = new MatchNameInfo("MatchNameInfo");
				m_Container.addChild(m_MatchNameInfo);
			}
		}
	}

	/**
	 * Restores the bars when it is the local player's turn. State 2 opens the call-score bar with
	 * the current maximum call. State 4 rebuilds the last play from raw card values so OwnPoker
	 * knows what must be beaten, then refreshes the action bar. Other states, and other seats'
	 * turns, leave both bars as reset left them.
	 */
	private void initOperationData() {
		Logger.info(TAG, "initOperationData IN");
		SingleLordData lordData = m_LordVC.getLordData();
		if (lordData != null) {
			SingleCardManager cardData = lordData.getCardData();
			int state = lordData.getState();
			// 更新动作条
			if (lordData.getCurrentOperaterSeat() == lordData.getSelfSeat()) {
				switch (state) {
				case 2: {
					int nMaxScore = lordData.getMaxCallScore();
					displayCallScore(true, nMaxScore);
				}
					break;
				case 4:
					if (cardData != null) {
						// When the last play was the local player's own, OwnPoker's last take-out
						// is left as it was.
						if (cardData.getLastTakeOutCardSeat() != lordData
								.getSelfSeat()) {
							List valueList = cardData.getLastTakeOutCards();
							ArrayList<Card> cardList = new ArrayList<Card>();
							if (valueList != null && valueList.size() > 0) {
								for (int i = 0; i < valueList.size(); i++) {
									Card card = new Card(null);
									card.setOriginal((Integer) valueList.get(i));
									cardList.add(card);
								}
							}
							CardsInfo info = null;
							if (cardList == null || cardList.size() == 0) {
								// No previous cards produces an empty-play info built from -1 and
								// 0 instead of a parse.
								info = new CardsInfo(-1, 0);
							} else {
								// Cards are sorted before parsing, the same order the hand is kept
								// in.
								LordUtil.sortCards(cardList);
								info = CardPattern.parseCards(cardList
										.toArray(new Card[cardList.size()]));
							}
							setLastTakeOutCard(info);
						}
					}
					actionStateChange();
					break;
				}
			}
		}
	}

	/**
	 * The operate layer is added before its children, because each child's init looks it up by tag
	 * and returns without it.
	 */
	private void initOperationLayer() {
		JJLayer operationLayer = new JJLayer(LAYER_TAG_OPERATE);
		m_Container.addChild(operationLayer);
		
		initAction();
		initCallScore();
		initAutoTakeOutButton();
		initCancelAutoTakeOutButton();
		
		initMatchNameInfoView();
	}

	/**
	 * The hand spans the full screen width from the own-card margin down to the bottom. It starts
	 * with touch off; initCardsData turns touch on in states 4 and 8.
	 */
	private void initOwnPokerView() {
		Logger.info(TAG, "initOwnPokerView");
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			if (m_OwnPoker == null) {
				m_OwnPoker = new OwnPoker(
						"OwnPoker",
						JJDimenGame.m_nHWScreenWidth,
						JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nOwnCardJetton_MarginTop,
						JJDimenGame.m_nOwnCardJetton_MarginTop, 0);
				m_OwnPoker
						.setOnDealCardAnimEndListener(new DealCardAnimEndHandler(
								this));
				m_OwnPoker.setOwnPokerListen(new OwnPokerListener(this));
			}
			m_OwnPoker.setResponseTouch(false);
			animLayer.addChild(m_OwnPoker);
		}
	}

	private void initPlaneRocketAnim() {
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			if (m_PlaneRocket == null) {
				m_PlaneRocket = new PlaneRocket("PlaneRocket");
				m_PlaneRocket.setVisible(false);
			}
			animLayer.addChild(m_PlaneRocket);
		}
	}

	/**
	 * Creates a hidden warning light for each seat at its mapped position. Lights that already
	 * exist are kept and are not added to the layer again.
	 */
	private void initRemainAlarm() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initRemainAlarm OUT, not initview!!!");
			return;
		}

		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			if (m_CautionLight == null) {
				m_CautionLight = new CautionLight[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				int pos = m_LordVC.findPositionOfPlayer(i);
				if (m_CautionLight[pos] == null) {
					m_CautionLight[pos] = new CautionLight(
							"m_CautionLight", pos);
					m_LordVC.getLordData();
					m_CautionLight[pos].setVisible(false);
					animLayer.addChild(m_CautionLight[pos]);
				}
			}
		}
	}

	/**
	 * Creates and adds a new result panel on each call, gated on the info layer existing.
	 */
	private void initResultPanelView(){
		if(m_Container.getChild(LAYER_TAG_INFO) != null){
			m_ResultPanel = new ResultPanel("ResultPanel");
			m_Container.addChild(m_ResultPanel);
		}
	}
	
	/**
	 * Returns without an anim layer. Otherwise it makes any missing score anims hidden and adds
	 * all three to the layer on every call.
	 */
	private void initResultScoreAnim() {
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer == null) {
			return;
		}
		if (m_resultScoreAnim == null) {
			m_resultScoreAnim = new ResultScoreAnim[MAX_PLAYER];
		}
		for (int i = 0; i < MAX_PLAYER; i++) {
			if (m_resultScoreAnim[i] == null) {
				m_resultScoreAnim[i] = new ResultScoreAnim("resultScoreAnim");
				m_resultScoreAnim[i].setVisible(false);
			}
			animLayer.addChild(m_resultScoreAnim[i]);
		}
	}

	/**
	 * Replaces all three speech views on every call, hidden, in the tile layer.
	 */
	private void initSpeak() {
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_TILE);
		if (animLayer != null) {
			if (m_Speak == null) {
				m_Speak = new Speak[MAX_PLAYER];
			}
			for (int i = 0; i < MAX_PLAYER; i++) {
				m_Speak[i] = new Speak("Speak", i);
				m_Speak[i].setVisible(false);
				animLayer.addChild(m_Speak[i]);
			}
		}
	}

	/**
	 * Uses the same bottom-band centring as the auto prompt, at 800x66. With own-card height 200
	 * on a 720 screen, top = 720 - 67 - 66 = 587.
	 */
	private void initTakeOutPrompt() {
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		JJLayer animLayer = (JJLayer) m_Container.getChild(LAYER_TAG_ANIM);
		if (animLayer != null) {
			int w = JJDimenGame.getZoom(800);
			int h = JJDimenGame.getZoom(66);
			int top = JJDimenGame.m_nHWScreenHeight - (JJDimenGame.m_nOwnCard_Height - h) / 2 - h;
			int left = (JJDimenGame.m_nHWScreenWidth - w) / 2;
			if (m_ivTakeOutCardPrompt == null) {
				m_ivTakeOutCardPrompt = new JJImageView("ivTakeOutPrompt",
						w, h, top, left);
			}
			m_ivTakeOutCardPrompt.setBitmapResId(R.drawable.lord_anim_cannot_takeout_card_prompt);
			m_ivTakeOutCardPrompt.setVisible(false);
			animLayer.addChild(m_ivTakeOutCardPrompt);
		}
	}

	/**
	 * Sends the raised cards as a play, and does nothing unless the action bar is up. An empty
	 * selection shows a prompt string and sends nothing. Otherwise it passes each card's original
	 * value plus OwnPoker.isOver() as a string under "over". Only when the controller accepts
	 * function 7 is the hand laid out again and the bar hidden, so a rejected play keeps the
	 * selection.
	 */
	final void onProduct() {
		if (m_bIsAction) {
			List<Integer> valueList = new LinkedList<Integer>();
			if (m_OwnPoker != null) {
				ArrayList<Card> cardList = m_OwnPoker.getUpperCards();
				// A null list skips the check and the copy, so an empty cards list is still sent.
				if (cardList != null) {
					if (cardList.size() == 0) {
						Logger.info(TAG, "Action.TYPE_PRODUCE No Upper cards");
						JJUtil.prompt(getContext(),getContext().getString(R.string.takeout_card_prompt_no_card));
						return;
					}

					for (int i = 0; i < cardList.size(); i++) {
						valueList.add(cardList.get(i).getOriginal());
					}
				}

				HashMap<String, Object> paramList = new HashMap<String, Object>();
				paramList.put("cards", valueList);
				String strOver = String.valueOf(m_OwnPoker.isOver());
				paramList.put("over", strOver);

				if (m_IGVC.onFunction(7,
						paramList)) {
					m_OwnPoker.remargin();
					displayAction(false, 0);
				}
			}
		}
	}

	/**
	 * Maps a single card value from 3 to 17 to a sound id. Any other value leaves the id at 0,
	 * which is still passed to startSound.
	 */
	private void play1CardVoice(int nValue) {
		int nVoiceId = 0;
		switch (nValue) {
		case 16:
			nVoiceId = 143;
			break;
		case 17:
			nVoiceId = 144;
			break;
		case 15:
			nVoiceId = 130;
			break;
		case 14:
			nVoiceId = 142;
			break;
		case 13:
			nVoiceId = 141;
			break;
		case 12:
			nVoiceId = 140;
			break;
		case 11:
			nVoiceId = 139;
			break;
		case 10:
			nVoiceId = 138;
			break;
		case 9:
			nVoiceId = 137;
			break;
		case 8:
			nVoiceId = 136;
			break;
		case 7:
			nVoiceId = 135;
			break;
		case 6:
			nVoiceId = 134;
			break;
		case 5:
			nVoiceId = 133;
			break;
		case 4:
			nVoiceId = 132;
			break;
		case 3:
			nVoiceId = 131;
			break;
		default:
			break;
		}
		SoundManager.getInstance().startSound(nVoiceId);
	}

	/**
	 * Like play1CardVoice but covers values 3 to 15 only; other values send id 0.
	 */
	private void play2CardVoice(int nValue) {
		int nVoiceId = 0;
		switch (nValue) {
		case 15:
			nVoiceId = 145;
			break;
		case 14:
			nVoiceId = 157;
			break;
		case 13:
			nVoiceId = 156;
			break;
		case 12:
			nVoiceId = 155;
			break;
		case 11:
			nVoiceId = 154;
			break;
		case 10:
			nVoiceId = 153;
			break;
		case 9:
			nVoiceId = 152;
			break;
		case 8:
			nVoiceId = 151;
			break;
		case 7:
			nVoiceId = 150;
			break;
		case 6:
			nVoiceId = 149;
			break;
		case 5:
			nVoiceId = 148;
			break;
		case 4:
			nVoiceId = 147;
			break;
		case 3:
			nVoiceId = 146;
			break;
		default:
			break;
		}
		SoundManager.getInstance().startSound(nVoiceId);
	}

	/**
	 * Builds a new settings dialog on each call and stores it in popViewDialog. The back key and
	 * cancel both go through dismissPopView, and the dismiss listener forces a whole-screen
	 * redraw.
	 */
	private void showGameSetting(){
		Logger.info(TAG, "showGameSetting in");
		Activity actvity = MainController.getInstance().getActivity();
		GameSettings settingsPopView = new GameSettings(actvity, m_IGVC);
		popViewDialog = new Dialog(actvity, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(settingsPopView);
		
		popViewDialog.setCanceledOnTouchOutside(true);
		popViewDialog.setOnKeyListener(new SettingsKeyListener(this,settingsPopView));
		popViewDialog.setOnDismissListener(new PopViewDismissListener(this));
		popViewDialog.setOnCancelListener(new PopViewCancelListener(this));

		// The window is sized to zoomed 642x354 before show, by writing the attributes back
		// through onWindowAttributesChanged.
		WindowManager.LayoutParams params = popViewDialog.getWindow()
				.getAttributes();
		if (params != null) {
			params.width = JJDimenGame.getZoom(642);
			params.height = JJDimenGame.getZoom(354);
			popViewDialog.onWindowAttributesChanged(params);
		}
		popViewDialog.show();
	}
	
	/**
	 * Chooses the action bar state from two facts: whether any cards are raised and whether the
	 * data allows a pass. When a pass is allowed, prompt() picks between two states. Raised cards
	 * give 2, 4 or 6, and none give 1, 3 or 5; for example, nothing raised, pass allowed and
	 * prompt() false gives 5.
	 */
	public void actionStateChange() {
		if (m_LordVC == null) {
			Logger.error(TAG, "actionStateChange OUT, m_Lord is NULL!!!");
			return;
		}
		SingleLordData data = m_LordVC.getLordData();
		if (data == null) {
			Logger.error(TAG, "actionStateChange OUT, data is NULL!!!");
			return;
		}
		if (m_OwnPoker != null) {
			if (m_OwnPoker.getUpperCards().size() > 0) {
				if (data.canPass()) {
					if (!prompt()) {
						displayAction(true, 6);
					} else {
						displayAction(true, 4);
					}
				} else {
					displayAction(true, 2);
				}
			} else {
				if (data.canPass()) {
					if (!prompt()) {
						displayAction(true, 5);
					} else {
						displayAction(true, 3);
					}
				} else {
					displayAction(true, 1);
				}
			}
		}
	}

	/**
	 * Appends one card per raw value, then re-sorts the whole hand and lays it out again. A null
	 * list is logged and ignored.
	 */
	public void addCards(List valueList) {
		if (valueList == null) {
			Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
			return;
		}
		if (m_OwnPoker != null) {
			for (int i = 0; i < valueList.size(); i++) {
				Card card = new Card(null);
				card.setOriginal((Integer) valueList.get(i));
				m_OwnPoker.addCard(card);
			}

			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}

	/**
	 * 更改用户显示的icon
	 * 
	 * @param nIndex
	 *            位置
	 * @param a_nLordSeat
	 *            地主位置
	 */
	public void changeUserIcon(int nIndex, int a_nLordSeat) {
		// Builds the info views if they are missing. Icon style 1 is used when no lord is known,
		// style 2 for the lord's own position (which also shows its lord label), and style 3 for
		// the others.
		if (m_CharacterInfo == null || m_CharacterInfo[nIndex] == null) {
			initCharacterInfo();
		}
		if (m_CharacterInfo != null && m_CharacterInfo[nIndex] != null) {

			m_CharacterInfo[nIndex].setLordPosition(a_nLordSeat);

			// icon
			if (-1 == a_nLordSeat) {
				m_CharacterInfo[nIndex].setUserIcon(
						1, nIndex);
			} else {
				if (nIndex == a_nLordSeat) {
					m_CharacterInfo[nIndex].setUserIcon(
							2, nIndex);
					if (m_CharacterInfo[a_nLordSeat] != null) {
						m_CharacterInfo[a_nLordSeat].setLordLiteralVisible(true);
					}
				} else {
					m_CharacterInfo[nIndex].setUserIcon(
							3, nIndex);
				}
			}
		}
	}

	public void cleanSpeak() {
		for (int i = 0; i < MAX_PLAYER; i++) {
			// Hides the speech view at each seat's mapped position.
			int nIndex = m_LordVC.findPositionOfPlayer(i);
			if (m_Speak != null && m_Speak[nIndex] != null) {
				m_Speak[nIndex].setVisible(false);
			}
		}
	}

	public void cleanTakoutCards(int a_nSeat) {
		// 清除出牌的显示区域、state value
		if (m_CardDisplay != null && m_CardDisplay[a_nSeat] != null) {
			m_CardDisplay[a_nSeat].initData();
			m_CardDisplay[a_nSeat].setVisible(false);
		}
		if (m_Speak != null && m_Speak[a_nSeat] != null) {
			m_Speak[a_nSeat].setVisible(false);
		}
	}

	/** 删除手中牌 */
	public void delCards(List valueList) {
		// Removes one card per value and then lays the hand out again; unlike addCards, it does
		// not re-sort.
		if (valueList == null) {
			Logger.error(TAG, "delCards IN, list is NULL, ERROR!!!");
			return;
		}
		if (m_OwnPoker != null) {
			for (int i = 0; i < valueList.size(); i++) {
				Card card = new Card(null);
				card.setOriginal((Integer) valueList.get(i));

				// 删除
				m_OwnPoker.delCard(card);
			}
			m_OwnPoker.remargin();
		}
	}

	/**
	 * 关闭弹出的对话框
	 * */
	public void dismissPopView() {
		if (popViewDialog != null) {
			// Setting the field to null makes a second call, such as from the cancel listener, do
			// nothing.
			popViewDialog.dismiss();
			popViewDialog = null;
		}
	}

	/**
	 * 游戏动作条显示
	 * 
	 * @param bFlag
	 *            是否显示
	 * @param a_nState
	 *            要显示的状态
	 */
	public void displayAction(boolean bFlag, int a_nState) {

		// Shows or hides the bar and gives OwnPoker the bar's rectangle only while it is shown.
		// m_bIsAction is recorded even when the bar does not exist, and the state is applied only
		// when showing.
		if (Logger.DEBUG)
			Logger.info(TAG, "displayAction IN, a_bFlag=" + bFlag);

		if (m_action != null) {
			m_action.setVisible(bFlag);
			if(m_OwnPoker != null) {
				m_OwnPoker.setActionRegion(bFlag ? actionLayerRegion: null);
			}
		}
		m_bIsAction = bFlag;
		if (m_bIsAction && m_action != null) {
			m_action.setState(a_nState);
		}
	}

	public void displayCallScore(boolean bFlag, int nValidScore) {

		if (Logger.DEBUG)
			Logger.info(TAG, "displayCallScore IN, a_bFlag=" + bFlag
					+ ", ValidScore=" + nValidScore);

		// When the bar already exists, it sets the visibility and passes nValidScore as the
		// highest score allowed.
		if (m_callScore == null) {
			initCallScore();
		} else {
			m_callScore.setVisible(bFlag);
			m_callScore.setValidScore(nValidScore);
		}
	}

	public void displayCard() {
		if (m_OwnPoker != null) {
			m_OwnPoker.displayCard();
		}
	}

	public void displayResult()
	{
		// 清理
		cleanSpeak();
		if(m_OwnPoker != null)
		{
			m_OwnPoker.clean();
		}
		for(int i=0;i<MAX_PLAYER;i++)
		{
			if(m_CautionLight != null && m_CautionLight[i] != null)
			{
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}
		// 去掉自动出牌提示
		showAutoTakeOutButton(false);
	}
	
	public void displayResultPanel(boolean bVisible){
		// Only showing does any work; false leaves the panel as it is. The shown multiple is
		// multiple times call score, so multiple 4 with call score 3 shows 12.
		if(bVisible){
			
			SingleLordData lordData = m_LordVC.getLordData();
			if(m_ResultPanel != null && lordData != null){
				m_ResultPanel.setBomb(lordData.getBomp());
				m_ResultPanel.setSpring(lordData.isSpring() ? 1 : 0);
				m_ResultPanel.setBaseScore(lordData.getBaseScore());
				int multiple = lordData.getMultiple();
				m_ResultPanel.setMultiple(multiple * lordData.getCallScore());
				m_ResultPanel.setVisible(bVisible);
			}
		}
	}
	
	/**
	 * 结算分数滚动开始
	 */
	public void displayResultScoreAnim() {
		// Starts the chip roll for self, previous and next seat, each mapped to its screen
		// position, then shows the result panel.
		SingleMatchData matchData = m_LordVC.getMatchData();
		SingleLordData lordData = m_LordVC.getLordData();
		if (lordData != null && matchData != null) {

			int nPosition = m_LordVC.findPositionOfPlayer(lordData
					.getSelfSeat());
			int nValue = matchData.getSelfChip();
			displayResultScoreAnim(nPosition, nValue);
			nPosition = m_LordVC.findPositionOfPlayer(lordData.getPreSeat(lordData.getSelfSeat()));
			nValue = matchData.getPreChip();
			displayResultScoreAnim(nPosition, nValue);
			nPosition = m_LordVC.findPositionOfPlayer(lordData.getNextSeat(lordData.getSelfSeat()));
			nValue = matchData.getNextChip();
			displayResultScoreAnim(nPosition, nValue);
		}
		
		displayResultPanel(true);

		// GroupTakeOutCheck hides the score anims 2500 ms later on the main handler, whatever the
		// screen shows by then.
		MainController.getHandler().postDelayed(new GroupTakeOutCheck(this),2500);
	}

	public void displaySpeak(int nSeat, int nType) {

		if (Logger.DEBUG)
			Logger.info(TAG, "speak IN, a_nSeat=" + nSeat + ", a_nType=" + nType);

		// Clears the earlier bubbles first, then shows type nType at position nSeat.
		if (m_Speak == null || m_Speak[nSeat] == null) {
			initSpeak();
		}
		cleanSpeak();

		if (m_Speak != null && m_Speak[nSeat] != null) {
			m_Speak[nSeat].setType(nSeat, nType);
			m_Speak[nSeat].setVisible(true);
		}
	}

	/**
	 * Plays the animation and sounds for one play. Type 0 counts as a pass, types 1 and 2 are
	 * voiced by card value, and any other type is compound. A compound play is new when there is
	 * no previous play or the previous type differs. For example, previous type 5 followed by type
	 * 5 is not new, so the type sounds below are skipped and the same-type sound may play instead.
	 */
	public void displayTakeOutCardAnim(CardsInfo lastInfo, int position) {
		if (m_PlaneRocket == null) {
			initPlaneRocketAnim();
		}
		if (m_BombAnim == null) {
			initBombAnim();
		}

		boolean isCompoundCard = false;
		if (lastInfo.getType() != 0
				&& lastInfo.getType() != 1
				&& lastInfo.getType() != 2) {
			isCompoundCard = true;
		}

		boolean isNewOutCards = false;
		if (isCompoundCard
				&& (lastCardsInfo == null || (lastCardsInfo != null && lastCardsInfo
						.getType() != lastInfo.getType()))) {
			isNewOutCards = true;
		}

		if (Logger.DEBUG)
			Logger.info(TAG, "displayTakeOutCardAnim IN, Type=" + lastInfo.getType());

		// Checked in order: double joker, triple dragon, bomb, single dragon, double dragon, types
		// 10 and 11, then any other non-pass type. Only the first match plays.
		if (lastInfo.isDoubleJoker()) {
			Logger.info(TAG,
					"displayTakeOutCardAnim IN, the cards is rocket");
			if (m_PlaneRocket != null) {
				m_PlaneRocket.initData();
				m_PlaneRocket.setIsDrawingPlane(false);
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}

			SoundManager.getInstance().startSound(
					113);
			SoundManager.getInstance().startSound(
					124);
		} else if (lastInfo.isTripleDragon()) {
			Logger.info(TAG,
					"displayTakeOutCardAnim IN, the cards is plane");
			if (m_PlaneRocket != null) {
				m_PlaneRocket.initData();
				m_PlaneRocket.setIsDrawingPlane(true);
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}
			// One of two sound ids is picked at random, and only when the play type changed.
			if (isNewOutCards) {
				Random random = new Random();
				int index = random.nextInt(2);
				int[] voiceId = new int[] {
						110,
						111,
						};
				SoundManager.getInstance().startSound(voiceId[index]);
				SoundManager.getInstance().startSound(
						123);
			}
		}
		else if (lastInfo.isBomb()) {
			Logger.info(TAG,
					"displayTakeOutCardAnim IN, the cards is bomb");
			//播放炸弹动画
			if (m_BombAnim != null) {
				m_BombAnim.setVisible(true);
				m_BombAnim.init();
			}

			// Bombs always play a random one of two ids plus a fixed one, whether or not the type
			// is new.
			Random random = new Random();
			int index = random.nextInt(2);
			int[] voiceId = new int[] {
					114,
					115,
					};
			SoundManager.getInstance().startSound(voiceId[index]);
			SoundManager.getInstance().startSound(
					125);
		} else if (lastInfo.isSingleDragon()) {
			if (isNewOutCards) {
				SoundManager.getInstance().startSound(
						117);
			}
		} else if (lastInfo.isDuobleDragon()) {
			if (isNewOutCards) {
				SoundManager.getInstance().startSound(
						118);
			}
		} else if (lastInfo.getType() == 10) {
			if (isNewOutCards) {
				SoundManager.getInstance().startSound(116);
			}
		} else if (lastInfo.getType() == 11) {
			if (isNewOutCards) {
				SoundManager.getInstance().startSound(158);
			}
		} else if (lastInfo.getType() != 0) {
			SoundManager.getInstance().startSound(
					121);
		}

		// 连续出同类型的牌，播放音效
		if (lastCardsInfo != null && nPassNum != 2) {
			if (isCompoundCard
					&& lastInfo.getType() == lastCardsInfo.getType()) {
				Random random = new Random();
				int index = random.nextInt(3);
				int[] voiceId = new int[] {
						107,
						108,
						109 };
				SoundManager.getInstance().startSound(voiceId[index]);
			}
		}

		// 对单牌出牌提示
		if (lastInfo.getType() != 0) {
			// Single-card and type-2 plays also speak their value through the two voice tables.
			if(lastInfo.getType() == 1 || lastInfo.getType() == 2)
			{
				if (lastInfo.getType() == 1) {
					play1CardVoice(lastInfo.getValue());
				} else if (lastInfo.getType() == 2) {
					play2CardVoice(lastInfo.getValue());
				}
			}
		}

		// 不要时
		if (lastInfo.getType() == 0) {
			nPassNum++;
			if (nPassNum == 2) {
				lastCardsInfo = null;
			}
		} else// 只处理出牌的情况
		{
			lastCardsInfo = lastInfo;
			nPassNum = 0;
		}
	}

	public void displayTakeOutCardPrompt(boolean a_bFlag) {
		if (m_ivTakeOutCardPrompt != null) {
			m_ivTakeOutCardPrompt.setVisible(a_bFlag);
		}
	}

	public void displayTakeoutCards(int nSeat, ArrayList valueList,
			CardsInfo cardsInfo) {

		// Rebuilds one position's display from the given cards. The straight or chain-pair flag is
		// set only when cardsInfo says so; a null cardsInfo, as passed by initCardsData, sets
		// neither.
		if (m_CardDisplay == null || m_CardDisplay[nSeat] == null) {
			initCardDisplay();
		}
		if (m_CardDisplay != null && m_CardDisplay[nSeat] != null) {
			m_CardDisplay[nSeat].setVisible(true);
			m_CardDisplay[nSeat].initData();
			if (valueList != null) {
				m_CardDisplay[nSeat].addCards(valueList);
			}
			m_CardDisplay[nSeat].setPosition(nSeat);
			
			if(cardsInfo != null && cardsInfo.isSingleDragon())
			{
				m_CardDisplay[nSeat].setNeedDrawStraight(true);
			}else if(cardsInfo != null && cardsInfo.isDuobleDragon())
			{
				m_CardDisplay[nSeat].setNeedDrawChainPair(true);
			}
		}
	}

	/**
	 * 初始化手中的牌
	 * 
	 * @param valueList
	 *            需要初始化的卡牌数据
	 */
	public void initCards(List valueList) {
		// Replaces the whole hand: clean, add each value, sort, lay out. A null list is logged and
		// ignored, so the old hand stays.
		Logger.info(TAG, "initCards IN,a_List = " + valueList);
		if (valueList == null) {
			Logger.error(TAG, "initCards IN, list is NULL, ERROR!!!");
			return;
		}
		if (m_OwnPoker != null) {
			m_OwnPoker.clean();
			for (int i = 0; i < valueList.size(); i++) {
				Card card = new Card(null);
				card.setOriginal((Integer) valueList.get(i));
				m_OwnPoker.addCard(card);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}

	public void initCardsData() {
		// Restores the table from card data by state. From state 1 on, the hand is rebuilt; state
		// 1 starts the deal animation and higher states show the cards at once. From state 2 the
		// other hands show, from state 3 the bottom cards, and in states 4 and 8 the hand takes
		// touch and the last plays are redrawn.
		Logger.info(TAG, "initCardsData IN");
		// 玩家自己手中的牌
		SingleLordData lordData = m_LordVC.getLordData();
		SingleMatchData matchData = m_LordVC.getMatchData();
		if (lordData == null || matchData == null) {
			return;
		}
		SingleCardManager cardData = lordData.getCardData();
		if (cardData == null) {
			return;
		}
		int state = lordData.getState();
		
		// A hand of exactly one card shows the auto take-out button.
		if (cardData.getPlayerCards(lordData.getSelfSeat()) != null
				&& cardData.getPlayerCards(lordData.getSelfSeat()).size() == 1) {
			showAutoTakeOutButton(true);
		}
		
		Logger.info(TAG, "nState = " + state);
		if (state >= 1) {
			// 对方玩家手上牌的张数
			// 初始化发牌
			initCards(cardData.getPlayerSelfCards());
			if (state == 1) {
				startDeal();
			} else {
				displayCard();
			}
			if (state >= 2) {
				for (int i = 0; i < m_OtherPlayerCards.length; i++) {
					if (m_OtherPlayerCards[i] != null) {
						m_OtherPlayerCards[i].setVisible(true);
					}
				}
			}

			// Positions 0 and 2 get the previous and next player's counts directly, with no seat
			// mapping.
			m_OtherPlayerCards[0].setCardsCount(cardData.getPlayerPreCards()
					.size());
			// The warning light gets the same count but stays hidden; showRemainAlarm decides when
			// it appears.
			if (m_CautionLight != null && m_CautionLight[0] != null) {
				m_CautionLight[0].setCardsCount(cardData.getPlayerPreCards()
						.size());
				m_CautionLight[0].setVisible(false);
			}
			m_OtherPlayerCards[2].setCardsCount(cardData.getPlayerNextCards()
					.size());
			if (m_CautionLight != null && m_CautionLight[2] != null) {
				m_CautionLight[2].setCardsCount(cardData.getPlayerNextCards()
						.size());
				m_CautionLight[2].setVisible(false);
			}

			// 3张底牌
			if (state >= 3) {
				List bottomCards = cardData.getBottomCards();
				if (bottomCards != null) {
					setHideCard(bottomCards);
				}
			}

			if (state == 4
					|| state == 8) {
				
				setOwnPokerResponseTouch(true);
				
				// 显示亮的牌
				for (int i = MAX_PLAYER - 1; i >= 0; i--) {
					int nIndex = m_LordVC.findPositionOfPlayer(i);
					if (lordData.getCurrentOperaterSeat() == i) {
						continue;
					}
					List cards = cardData.getLastTakeOutCard(i);
					if (cards != null && cards.size() != 0) {
						ArrayList<Card> cardList = new ArrayList<Card>();
						for (int j = 0; j < cards.size(); j++) {
							Card card = new Card(null);
							card.setOriginal((Integer) cards.get(j));
							cardList.add(card);
						}
						LordUtil.sortCards(cardList);
						displayTakeoutCards(nIndex, cardList, null);
					} else if ((cardData.getLastTakeOutCard(0) == null || cardData
							.getLastTakeOutCard(0).size() == 0)
							&& (cardData.getLastTakeOutCard(1) == null || cardData
									.getLastTakeOutCard(1).size() == 0)
							&& (cardData.getLastTakeOutCard(2) == null || cardData
									.getLastTakeOutCard(2).size() == 0)) {
						break;
					} else {
						displaySpeak(nIndex, 1);
					}
				}
			}
		}

	}

	@Override
	public void initData() {
		// Full refresh, valid only after initView. The order is: reset, top bar, bottom bar,
		// player info, cards, action bars. initOperationData's state-4 path reads the hand that
		// initCardsData has just rebuilt.
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		reset();

		// 信息条的数据
		initGameInfoData();
		// 底部信息条的数据
		initBottomInfoData();
		// 玩家信息
		initCharacterInfoData();
		// 玩家手上的牌
		initCardsData();
		// 动作条和按钮
		initOperationData();
		// 设置整屏刷新
		RefreshQueue.getInstanse().setWholeDirty(true);

		setOnSurface(true);
		
		// When prompt() returns false, the image telling the player they cannot take out is shown.
		if (!prompt()) {
			displayTakeOutCardPrompt(true);
		}

		// Reads the server singleton's game data here rather than m_LordVC's.
		SingleLordData data = SingleServer.getInstance().getGameData();
		if (data != null) {
			SingleCardManager cardData = data.getCardData();
			// With auto take-out on, the cancel button is shown in place of the auto button; the
			// prompt and the action bar are hidden only when the prompt view exists.
			if (data.isSetAutoTakeOut()) {
				// 显示取消自动出牌按钮
				initAutoTakeOutButton();
				m_btnAutoTakeOut.setVisible(false);
				initCancelAutoTakeOutButton();
				m_btnCancelAutoTakeOut.setVisible(true);
				if(m_ivTakeOutCardPrompt != null){
					m_ivTakeOutCardPrompt.setVisible(false);
					displayAction(false, 0);
				}
			}
			Logger.info(TAG, "initData auto take out current seat is " + data.getCurrentOperaterSeat());
			Logger.info(TAG, "initData auto take out next seat is " + data.getNextOperaterSeat());
			// In state 4, asks the controller to play for one seat. That is the local player when
			// auto play is on, they hold one card and they are next; otherwise it is the next seat
			// whenever that seat is not the local player.
			if (data.isSetAutoTakeOut()
					&& (cardData.getPlayerCards(data.getSelfSeat()).size() == 1)
					&& (data.getState() == 4)
					&& (data.getNextOperaterSeat() == data.getSelfSeat())) {
				m_LordVC.takeOutCardForRobot(data.getLordSeat(), data.getSelfSeat());
			} else if ((data.getState() == 4)
					&& (data.getNextOperaterSeat() != data.getSelfSeat())) {
				m_LordVC.takeOutCardForRobot(data.getLordSeat(), data.getNextOperaterSeat());
			}
		}
	}

	public void initOtherPlayerCards() {
		// Builds the card-back piles for positions 0 and 2 only, with counts from the previous and
		// next player when card data exists. Without the tile layer or lord data, nothing is
		// built.
		Logger.info(TAG, "initOtherPlayerCards");
		SingleLordData data = m_LordVC.getLordData();
		JJLayer tileLayer = (JJLayer) m_Container.getChild(LAYER_TAG_TILE);
		if (tileLayer != null && data != null) {
			SingleCardManager cardData = data.getCardData();
			if (m_OtherPlayerCards == null) {
				m_OtherPlayerCards = new OtherPlayerCards[MAX_PLAYER];
			}
			if (m_OtherPlayerCards[0] == null) {
				m_OtherPlayerCards[0] = new OtherPlayerCards(
						"OtherPlayerCards", 0);
				m_OtherPlayerCards[0].setVisible(true);
				m_OtherPlayerCards[0].setTouchEnable(false);
			}

			if(cardData != null){
				m_OtherPlayerCards[0].setCardsCount(cardData.getPlayerPreCards().size());
			}

			tileLayer.addChild(0, m_OtherPlayerCards[0]);

			if (m_OtherPlayerCards[2] == null) {
				m_OtherPlayerCards[2] = new OtherPlayerCards(
						"OtherPlayerCards", 2);
				m_OtherPlayerCards[2].setVisible(true);
				m_OtherPlayerCards[2].setTouchEnable(false);
			}

			if(cardData != null){
				m_OtherPlayerCards[2].setCardsCount(cardData.getPlayerNextCards().size());
			}

			tileLayer.addChild(0, m_OtherPlayerCards[2]);
		}
	}

	@Override
	protected void initView() {
		// Runs once under m_bViewInit, which is set first so that helpers checking it do not
		// return early. Layers are added in the order background, info, tile, operate, anim, then
		// the inherited FPS layer.
		if (!m_bViewInit) {
			m_bViewInit = true;
			initBgLayer();
			initInfoLayer();

			initCardsLayer();
			initOperationLayer();
			initAnimLayer();

			initFPSLayer();
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}

	@Override
	public void onClick(JJComponent comp) {
		// The auto button sends function 4, marks auto take-out in the data, swaps the buttons and
		// hides the prompt. The cancel button clears the flag and swaps back without calling the
		// controller.
		Logger.info(TAG, "onClick, tag=" + comp.getTag());

		SingleLordData lordData = m_LordVC.getLordData();
		
		switch (comp.getId()) {
		case BTN_AUTO_TAKEOUT:
			m_IGVC.onFunction(4);
			lordData.setSetAutoTakeOut(true);
			showCancelAutoTakeOutButton(true);
			showAutoTakeOutButton(false);
			if(m_ivTakeOutCardPrompt != null){
				m_ivTakeOutCardPrompt.setVisible(false);
			}
			break;
		case BTN_CANCEL_AUTO_TAKEOUT:
			lordData.setSetAutoTakeOut(false);
			showAutoTakeOutButton(true);
			showCancelAutoTakeOutButton(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickAction(int nType) {
		// Type 2 resets the selection and refreshes the bar. Type 3 sends function 6 only when
		// OwnPoker.prompt(false) returns false. Type 4 sends function 6 directly. In types 3 and 4
		// the bar hides only if the controller accepts.
		switch (nType) {
		case 1: // 出牌
			onProduct();
			break;
		case 2:
			m_OwnPoker.reset();
			actionStateChange();
			break;
		case 3:
			if (!m_OwnPoker.prompt(false)) {
				if (m_IGVC.onFunction(6)) {
					m_OwnPoker.reset();
					displayAction(false, 0);
				}
			}
			break;
		case 4:
			if (m_IGVC.onFunction(6)) {
				m_OwnPoker.reset();
				displayAction(false, 0);
			}
			break;
		}
	}

	@Override
	public void onClickCallScore(int nType) {
		// Maps choices 0 to 3 onto functions 10 to 13 and then hides the bar, even for an unknown
		// choice.
		switch (nType) {
		case 0: // 不叫
			m_IGVC.onFunction(10);
			break;

		case 1: // 叫1分
			m_IGVC.onFunction(11);
			break;
		case 2: // 叫2分
			m_IGVC.onFunction(12);
			break;
		case 3: // 叫3分
			m_IGVC.onFunction(13);
			break;
		default:
			break;
		}
		displayCallScore(false, 0);
	}

	@Override
	public void onDestory() {
		// After the base teardown, clears the shared card bitmaps and closes any open dialog.
		super.onDestory();
		CardBitmap.getInstance().cleanCardBitmap();
		dismissPopView();
	}
	
	@Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (Logger.DEBUG) {
            Logger.info(TAG, "onWindowVisibilityChanged() visibility=" + visibility + ", popViewDialog=" + popViewDialog);
        }
        // Any visibility other than VISIBLE closes the settings dialog, so it does not stay open
        // over a hidden screen.
        if ( visibility != View.VISIBLE )
        {
        	dismissPopView();
        }
    }

	public void ownpokerReset() {
		if (m_OwnPoker != null) {
			m_OwnPoker.reset();
		}
	}

	public boolean prompt() {
		// With no hand this returns false, the same result as OwnPoker finding nothing.
		if (m_OwnPoker != null) {
			return m_OwnPoker.prompt(true);
		}
		return false;
	}

	public void refreshDisplayCards() {
		for (int i = 0; i < MAX_PLAYER; i++) {
			if (m_CardDisplay != null && m_CardDisplay[i] != null) {
				m_CardDisplay[i].refreshView();
			}
		}
	}

	public void reset() {
		// Returns every widget to its idle look without destroying it. Infos are reset, displays
		// emptied, speech and score anims hidden, warning lights set back to 20, and bars,
		// prompts, buttons and the result panel hidden.
		if (bgImage != null) {
			bgImage.addDirtyRegion();
		}
		if (m_infoBar != null) {
			m_infoBar.reset();
		}
		if (m_bottomInfoBar != null) {
			m_bottomInfoBar.reset();
		}

		for (int i = 0; i < MAX_PLAYER; i++) {
			if (m_CharacterInfo != null && m_CharacterInfo[i] != null) {
				m_CharacterInfo[i].reset();
			}
			if (m_CardDisplay != null && m_CardDisplay[i] != null) {
				m_CardDisplay[i].initData();
			}
			if (m_Speak != null && m_Speak[i] != null) {
				m_Speak[i].setVisible(false);
			}
			if (m_resultScoreAnim != null && m_resultScoreAnim[i] != null) {
				m_resultScoreAnim[i].setVisible(false);
				m_resultScoreAnim[i].reset();
			}
			if (m_CautionLight != null && m_CautionLight[i] != null) {
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}

		if (m_ivTakeOutCardPrompt != null && m_ivTakeOutCardPrompt.isVisible()) {
			m_ivTakeOutCardPrompt.setVisible(false);
		}
		if (m_callScore != null && m_callScore.isVisible()) {
			m_callScore.reset();
			m_callScore.setVisible(false);
		}
		if (m_action != null && m_action.isVisible()) {
			m_action.setVisible(false);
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
		if(m_ResultPanel != null){
			m_ResultPanel.setVisible(false);
		}
		// 清除上轮记录
		nPassNum = 0;
		lastCardsInfo = null;

		RefreshQueue.getInstanse().cleanFixRefresh();
	}

	public void resetCard() {
		// Reapplies the opponents' counts to positions 0 and 2 and rebuilds the hand from card
		// data.
		SingleLordData lordData = m_LordVC.getLordData();
		if (lordData != null) {
			SingleCardManager cardData = lordData.getCardData();
			if (cardData != null) {
				m_OtherPlayerCards[0].setCardsCount(cardData.getPlayerPreCards()
						.size());
				m_OtherPlayerCards[2].setCardsCount(cardData.getPlayerNextCards()
						.size());

				initCards(cardData.getPlayerSelfCards());
			}
		}
	}

	public void setBaseScore(int nScore) {
		// Writes to the info bar's call-score field; setScoreBase writes the match base instead.
		if (m_infoBar != null) {
			m_infoBar.setCallScore(nScore);
		}
	}

	public void setBottomCardUpper(List valueList) {
		// Adds the bottom cards with the bottom-card flag set, re-sorts and lays out the hand,
		// then starts their animation.
		if (m_OwnPoker != null) {
			for (int i = 0; i < valueList.size(); i++) {
				Card card = new Card(null);
				card.setOriginal((Integer) valueList.get(i));
				card.setIsBottomCard(true);
				m_OwnPoker.addCard(card);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
			m_OwnPoker.startBottomCardsAnim();
		}
	}

	public void setCharacterInfo(int nSeat) {

		// nSeat here is a screen position: 0 is the previous player, 1 the user and 2 the next
		// player. m_CharacterInfo must already hold a view at that index.
		SingleMatchData matchData = m_LordVC.getMatchData();
		if (matchData != null) {
			SinglePlayer player = null;
			switch (nSeat) {
			case 0:
				player = matchData.getPrePlayer();
				if (matchData.getPrePlayer() != null) {
					m_CharacterInfo[nSeat].setNickName(player.getPlayerName());

					m_CharacterInfo[nSeat].setUserChip(player
							.getPlayerScore());
				}
				break;
			case 1:
				player = matchData.getUserPlayer();
				if (player != null) {
					m_CharacterInfo[nSeat].setNickName(player.getPlayerName());

					m_CharacterInfo[nSeat].setUserChip(player
							.getPlayerScore());
				}
				break;
			case 2:
				player = matchData.getNextPlayer();
				if (matchData.getNextPlayer() != null) {
					m_CharacterInfo[nSeat].setNickName(player.getPlayerName());

					m_CharacterInfo[nSeat].setUserChip(player
							.getPlayerScore());
				}
				break;
			}
		}
	}

	public void setGameInfo(String strMatchName) {
		if (m_MatchNameInfo != null) {
			m_MatchNameInfo.setMatchName(strMatchName);
		}
	}

	public void setHideCard(List valueList) {
		if (m_infoBar != null) {
			m_infoBar.setHideCard(valueList);
		}
	}

	public void setLastTakeOutCard(CardsInfo cardsInfo) {
		if (m_OwnPoker != null) {
			m_OwnPoker.setLastTakeOutCard(cardsInfo);
		}
	}

	public void setMatchConditionVisible(boolean a_bVisible) {
		if (m_matchCondition != null) {
			m_matchCondition.expand(a_bVisible);
		}
	}

	public void setMultiple(int nMultiple) {
		if (m_infoBar != null) {
			m_infoBar.setMultiple(nMultiple);
		}
	}

	public void setOwnPokerResponseTouch(boolean responseTouch)
	{
		Logger.info(TAG, "setOwnPokerResponseTouch");
		if (m_OwnPoker != null) {
			m_OwnPoker.setResponseTouch(responseTouch);
		}
	}
	
	public void setPlayerRank(int nPosition, int nTotal) {
		if (m_infoBar != null) {
			m_infoBar.setCurrentPlayerRank(nPosition);
			m_infoBar.setTotalPlayerCount(nTotal);
		}
	}

	public void setRankVisible(boolean bFlag) {
		if (m_infoBar != null) {
			m_infoBar.setRankVisible(bFlag);
		}
	}

	public void setScoreBase(int nScore) {
		if (m_infoBar != null) {
			m_infoBar.setMatchBase(nScore);
		}
	}

	public void showAutoTakeOutButton(boolean bIsShow) {
		if (m_btnAutoTakeOut != null) {
			m_btnAutoTakeOut.setVisible(bIsShow);
		}
	}

	public void showCancelAutoTakeOutButton(boolean bIsShow) {
		if (m_btnCancelAutoTakeOut != null) {
			m_btnCancelAutoTakeOut.setVisible(bIsShow);
		}
	}

	public void showPopView(int type) {
		Logger.info(TAG, "showPopView,type=" + type);

		switch (type) {
		case TYPE_POP_VIEW_GAME_SETTINGS:
			showGameSetting();
			
			break;

		default:
			break;
		}

	}

	public void showRemainAlarm(int nSeat, boolean bShow) {
		// Only positions 0 and 2 react; 1 and any other value are ignored.
		if (nSeat == 0) {
			m_CautionLight[nSeat].setVisible(bShow);
		} else if (nSeat == 2) {
			m_CautionLight[nSeat].setVisible(bShow);
		}
	}

	public void startDeal() {
		if (m_OwnPoker != null) {
			m_OwnPoker.startDeal();
		}
	}

	/**
	 * nSeat is a screen position; only 0 and 2 hold piles.
	 */
	public void updatePlayerCardsNum(int nSeat, int nNum) {
		if (m_OtherPlayerCards != null && m_OtherPlayerCards[nSeat] != null) {
			m_OtherPlayerCards[nSeat].setCardsCount(nNum);
		}
	}
	
	public void yunStorage_upload(String file_name) {
		// 检测是不是有百度云，有，要报文件上传，下载
		if (JJUtil.isSupportBaidu()) {
			
			List <String> Src_path = new ArrayList<String>();
			List <String> Dst_path = new ArrayList<String>();
			
			String Lcoal_file_path = "";
			String Yun_file_path = "";
			
			Lcoal_file_path = YunStorageManager.getInstance().getLocalFilePath();
			Lcoal_file_path += file_name;
			
			Yun_file_path = YunStorageManager.getInstance().getYunStorageFilePath();
			Yun_file_path += "/";
			Yun_file_path += file_name;
			
			Logger.info(TAG, "Src_path="+Lcoal_file_path);
			
			Src_path.add(Lcoal_file_path);
			Dst_path.add(Yun_file_path);
			// 判断是不是已经登入
			if(YunStorageManager.getInstance().getUserLoginFlag() > 0){
				YunStorageManager.getInstance().file_upload(1101, Src_path, Dst_path);
			}else{
				Logger.info(TAG, " ... not Login ..... ");
			}
		}
	}

	/**
	 * 发牌动画结束后开始叫分
	 */
	static class DealCardAnimEndHandler implements OwnPoker.OnDealCardAnimationEndListener {
		/**
		 * Sends function 15 when the deal animation ends, but only while the game is still in
		 * state 1, so a callback that comes after the state has moved on does nothing.
		 */
		private final SinglePlay play;

		DealCardAnimEndHandler(SinglePlay play) {
			this.play = play;
		}

		public void onDealCardAnimationEnd() {
			SingleLordData data = play.m_LordVC.getLordData();
			if (data != null && data.getState() == 1) {
				play.m_LordVC.onFunction(15);
			}
		}
	}

	/**
	 * 选牌变化时刷新动作条，拖牌出牌时出牌
	 */
	static class OwnPokerListener implements OwnPoker.OwnPokerListen {
		/**
		 * Selection changes refresh the bar only while it is showing. A drag play goes through
		 * onProduct, which also checks m_bIsAction.
		 */
		private final SinglePlay play;

		OwnPokerListener(SinglePlay play) {
			this.play = play;
		}

		public void onOwnPokerListen(int num) {
			if (num == OwnPoker.TYPE_CARDS_STATE_CHANGE) {
				if (play.m_bIsAction) {
					play.actionStateChange();
				}
			} else if (num == OwnPoker.TYPE_DRAG_PRODUCT) {
				play.onProduct();
			}
		}
	}

	/**
	 * 设置框里按返回键关闭设置框
	 */
	static class SettingsKeyListener implements DialogInterface.OnKeyListener {
		/**
		 * Reacts only to the release of the back key and consumes it; other keys return false and
		 * get the dialog's default handling.
		 */
		private final SinglePlay play;
		private final GameSettings settings;

		SettingsKeyListener(SinglePlay play, GameSettings settings) {
			this.play = play;
			this.settings = settings;
		}

		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				play.dismissPopView();
				return true;
			}
			return false;
		}
	}

	/**
	 * Forces a whole-screen redraw once the dialog is gone, so the area it covered is painted
	 * again.
	 */
	static class PopViewDismissListener implements DialogInterface.OnDismissListener {
		private final SinglePlay play;

		PopViewDismissListener(SinglePlay play) {
			this.play = play;
		}

		public void onDismiss(DialogInterface dialog) {
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}

	/**
	 * Routing cancel through dismissPopView clears popViewDialog as well.
	 */
	static class PopViewCancelListener implements DialogInterface.OnCancelListener {
		private final SinglePlay play;

		PopViewCancelListener(SinglePlay play) {
			this.play = play;
		}

		public void onCancel(DialogInterface dialog) {
			play.dismissPopView();
		}
	}

	/**
	 * 分数动画显示 2.5 秒后收起
	 */
	static class GroupTakeOutCheck implements Runnable {
		/**
		 * Hides every score anim that exists; the array is rechecked for null on each pass of the
		 * loop.
		 */
		private final SinglePlay play;

		GroupTakeOutCheck(SinglePlay play) {
			this.play = play;
		}

		public void run() {
			for (int i = 0; play.m_resultScoreAnim != null && i < play.m_resultScoreAnim.length; i++) {
				if (play.m_resultScoreAnim[i] != null) {
					play.m_resultScoreAnim[i].setVisible(false);
				}
			}
		}
	}
}
