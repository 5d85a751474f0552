/*
 * Builds and drives the three-player card table screen. initView creates a stack of named layers
 * once: background, info, tile, operate and anim. initData then resets every widget and refills it
 * from the LordData that the view controller holds. Game events reach the screen through the
 * public display and set methods, while taps, hot keys and widget callbacks go back to the
 * controller as numbered onFunction requests. Most widget arrays are indexed by screen position: 0
 * is the previous seat, 1 the player's own and 2 the next seat, with findPositionOfPlayer mapping
 * a seat to its position. Pop-ups share the single popViewDialog field, and the snapshot path
 * writes a PNG that can be uploaded to cloud storage.
 */
package cn.jj.mobile.games.lord.game.view;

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
import cn.jj.mobile.games.lord.controller.ILordViewController;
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
import cn.jj.mobile.games.lord.game.component.InfoBar;
import cn.jj.mobile.games.lord.game.component.MatchConditionBtn;
import cn.jj.mobile.games.lord.game.component.MatchConditionBtn.OnClickMatchConditionBtnListener;
import cn.jj.mobile.games.lord.game.component.MatchConditionView;
import cn.jj.mobile.games.lord.game.component.MatchNameInfo;
import cn.jj.mobile.games.lord.game.component.OtherPlayerCards;
import cn.jj.mobile.games.lord.game.component.OwnPoker;
import cn.jj.mobile.games.lord.game.component.PlaneRocket;
import cn.jj.mobile.games.lord.game.component.ResultPanel;
import cn.jj.mobile.games.lord.game.component.ResultScoreAnim;
import cn.jj.mobile.games.lord.game.component.Speak;
import cn.jj.mobile.games.lord.game.component.TrustBtn;
import cn.jj.mobile.games.lord.game.component.TrustBtn.OnClickTrustListener;
import cn.jj.mobile.games.lord.game.component.YunStoragePlaySnapshotPreview;
import cn.jj.mobile.games.lord.game.component.YunStoragePlaySnapshotPreview.OnClickSaveImageListener;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 网络斗地主游戏界面类
 *
 */
public class Play extends PlayBase implements OnClick, OnClickActionListener, OnClickCallScoreListener,
										OnYunManagerFileOper_Complete_Listener, OnClickMatchConditionBtnListener, 
										OnClickTrustListener, OnClickSaveImageListener {
	
	/**
	 * tag
	 */
	private static final String				TAG 						= "Play";
	
	/**
	 * 图层tag
	 */
	private static final String				LAYER_TAG_BG 				= "BackGround";
	/**
	 * These tags are the names that the init methods pass to m_Container.getChild. A layer must be
	 * added under its tag before any init method looks it up; otherwise that method quietly skips
	 * its widget.
	 */
	private static final String				LAYER_TAG_TILE				= "Tile";
	private static final String				LAYER_TAG_ANIM				= "Anim";
	private static final String				LAYER_TAG_OPERATE			= "Operate";
	private static final String				LAYER_TAG_INFO				= "Info";
	
	/**
	 * id
	 */
	private static final int				ID_CHARACTER				= 100;
	
	/**
	 * 功能按钮id
	 */
	private static final int 				BTN_TRUST_ROBOT 			= 2;
	/**
	 * These are the ids that onClick switches on, and a button reaches its branch only if its
	 * JJButton constructor was given the matching id. ID_CHARACTER is shared by all three seat
	 * panels, which onClick tells apart by the seat each panel stores.
	 */
	private static final int 				BTN_TASK_BUTTON				= 4;
	private static final int 				BTN_AUTO_TAKEOUT			= 5;
	private static final int 				BTN_CANCEL_AUTO_TAKEOUT		= 6;

	/**
	 * 快捷键键码
	 */
	private static final int				KEYCODE_GAME_A				= 99;
	/**
	 * Raw key codes matched in onKeyDown. The same four codes drive either the play buttons or the
	 * call-score buttons, depending on which panel is showing at the time.
	 */
	private static final int				KEYCODE_GAME_B				= 96;
	private static final int				KEYCODE_GAME_X				= 100;
	private static final int				KEYCODE_GAME_Y				= 97;

	/**
	 * 弹出层类型
	 */
	public static final int					TYPE_POP_VIEW_GAME_SETTINGS	= 1;
	/**
	 * showPopView acts only on TYPE_POP_VIEW_GAME_SETTINGS. Any other value falls to its default
	 * branch and opens nothing.
	 */
	public static final int					TYPE_POP_VIEW_GAME_SNAPSHOT	= 2;
	private static final int				TYPE_POP_VIEW_TASK_INFO		= 3;

	/**
	 * 界面上的最大人数
	 */
	private static final int				MAX_PLAYER 					= 3;
	
	/**
	 * 全局的变量
	 */
	ILordViewController						m_ILordVC 					= null;

	/**
	 * The player's own hand widget, built in initOwnPokerView on the anim layer. Every add, delete
	 * and sort of hand cards goes through it, and it reports selection changes and drag-to-play
	 * back through OwnPokerListener.
	 */
	private OwnPoker						m_OwnPoker 					= null;
	/**
	 * Only slots 0 and 2 are ever filled, for the previous and next seats; the player's own cards
	 * live in m_OwnPoker instead.
	 */
	private OtherPlayerCards[] 				m_OtherPlayerCards 			= null;
	/**
	 * Cards last played, one slot per screen position. displayTakeoutCards fills a slot, and
	 * cleanTakoutCards, reset and displayCountDown clear or hide it.
	 */
	private CardDisplay[] 					m_CardDisplay 				= null;
	private Action							m_action 					= null;
	private TrustBtn 						m_TrustBtn 					= null;
	private CallScore 						m_callScore 				= null;
	/**
	 * Mirrors whether the play buttons are showing. Only displayAction changes it, and onProduct
	 * and onKeyDown refuse to act while it is false, so a late tap or key after the buttons hide
	 * sends nothing to the controller.
	 */
	boolean 								m_bIsAction 				= false;
	
	private InfoBar 						m_infoBar 					= null; // 顶部信息工具栏
	private BottomInfoBar 					m_bottomInfoBar 			= null; // 底部信息工具栏
	private MatchConditionBtn 				m_MatchConditionBtn 		= null; // 查看比赛条件按钮层
	private MatchNameInfo 					m_MatchNameInfo				= null; // 比赛名称
	private CharacterInfo[] 				m_CharacterInfo 			= null;
	private Speak[]							m_Speak						= null; // 说话
	private JJImageView						m_ivTakeOutCardPrompt 		= null; // 无法出牌提示
	private JJTextView						m_displayNetPoor 			= null; // 显示网络差
	private ResultPanel 					m_ResultPanel 				= null; // 结算面板
	private JJTextView						m_RoundWaitPormpt 			= null; // 轮空等待，请您耐心等待提示层
	
	//各种动画
	private PlaneRocket 					m_PlaneRocket 				= null; // 飞机火箭动画
	private BombAnim 						m_BombAnim 					= null; // 炸弹动画
	private ResultScoreAnim[]				m_resultScoreAnim			= null; // 分数动画
	private CautionLight[] 					m_CautionLight              = null; // 剩一或二张牌警告动画
	private CountDownClock					m_CountDownClock			= null; // 倒计时
	 /**
	  * Package-visible, with one hourglass per screen position. displayCountDown stops any visible
	  * hourglass before it starts the clock, and reset and displayResult stop all of them.
	  */
	 Hourglass[] 							m_hourglass					= null; // 沙漏动画
	 
	/**
	 * The one dialog slot shared by the settings, match-condition, player-detail and snapshot
	 * pop-ups, so each show method overwrites it. The dismiss and cancel listeners set it back to
	 * null, and showPopView reads it to decide whether settings may open.
	 */
	Dialog									popViewDialog				= null; // 弹出层弹框
	private JJImageView						bgImage						= null; // 游戏背景图片
	private JJImageView						gameSign					= null; // 游戏标志
	
	/**
	 * Snapshot file name, built by snapshot. The delayed save task, the upload and the completion
	 * prompt all read it, so snapshot must run before any of them.
	 */
	String									m_strFileName 				= null;
	
	/**
	 * 特定推广渠道显示的蒙层
	 */
	private JJImageView						m_woMask					= null;
	
	private boolean m_bIsMatchConShow = false;
	
	private JJButton m_btnAutoTakeOut = null;
	private JJButton m_btnCancelAutoTakeOut = null;
	private JJImageView	m_ivAutoTakeOutPrompt = null;

	/**
	 * Text lines for the match-condition pop-up, rebuilt by initMatchConditionData.
	 * showMatchConditionInfo does nothing while this list is still null.
	 */
	private ArrayList m_StrMatchConditionInfoList 		= null ; // 比赛条件的各信息项list
	
	/**
	 * Screen rectangle of the play buttons, computed once in initAction. displayAction hands it to
	 * the hand only while the buttons show and passes null while they are hidden.
	 */
	private Rect actionLayerRegion = null;

	/**
	 * Sound state for displayTakeOutCardAnim. nPassNum counts consecutive type-0 plays since the
	 * last other play, and lastCardsInfo holds that last play. Two passes in a row clear
	 * lastCardsInfo, so the next special play counts as a new type.
	 */
	private int nPassNum = 0;
	private CardsInfo lastCardsInfo = null;
	/**
	 * Set by showAutoTakeOutButton(true) and cleared only by reset. While it is set, setTrust
	 * toggles the cancel-auto-play button instead of the trust overlay and the auto-play prompt.
	 */
	private boolean m_bLastCard = false;
	
	/**
	 * The content of the player-detail pop-up, kept so updateCharacterDetailInfo can refresh it
	 * while it is open. dismissPopView drops the reference.
	 */
	private CharacterDetailInfo characterDetailInfoView = null;

	/**
	 * 构造函数
	 * @param a_context
	 * @param a_IGVC
	 */
	public Play(Context a_context, IGameViewController a_IGVC) {
		// The base constructor runs first, so m_IGVC and m_Context exist before the cast and init.
		// The cast requires the controller passed in to also implement ILordViewController; if it
		// does not, a ClassCastException is thrown here.
		super(a_context, a_IGVC);
		m_ILordVC = (ILordViewController) a_IGVC;
		
		init();
	}

	/**
	 * 显示结果分数动画
	 * @param a_nSeat       玩家位置
	 * @param a_nScore      分数
	 */
	private void displayResultScoreAnim(int a_nSeat, int a_nScore) {
		
		if (Logger.debug) {
			
			Logger.info(TAG, "displayCountDown IN, a_nSeat=" + a_nSeat + ", a_nScore=" + a_nScore);
		}
		
		// The array is missing only if the anim layer was never built, so one lazy build is tried
		// here. If the layer is still absent, the array stays null and the call draws nothing.
		if (null == m_resultScoreAnim) {
			
			initResultScoreAnim();
		}
		
		// a_nSeat is a screen position from 0 to 2. A larger value would throw
		// ArrayIndexOutOfBoundsException, because only nulls are checked here.
		if (m_resultScoreAnim != null && m_resultScoreAnim[a_nSeat] != null) {

			m_resultScoreAnim[a_nSeat].setScore(a_nSeat, a_nScore);
			m_resultScoreAnim[a_nSeat].setVisible(true);
		}
	}

	/**
	 * 帧动画显示，当前为空实现
	 */
	private void display_FrameAnim(List a_hideAnim, int x, int y, List a_nameArrList)
	{

	}

	/**
	 * 出牌和抢地主的操作按钮界面
	 */
	private void initAction(){
		
		// The operate layer is used only as a presence check. The Action widget itself is added to
		// the container root, like the call-score panel and the info bars.
		final JJLayer layOperate = m_Container.getChild(LAYER_TAG_OPERATE);
		
		if(layOperate != null) {
			
			if(m_action == null) {
				
				// Despite their names, width and length hold the left and top margins. The
				// rectangle is (left, top, left + total width, top + action_height); for example,
				// margins of 100 and 300 with a 600 by 80 panel give Rect(100, 300, 700, 380).
				int width = JJDimenGame.m_nAction_MarginLeft;
				int length = JJDimenGame.m_nAction_MarginTop;
				int allWidth = JJDimenGame.m_nActionTotalWidth;
				int allHeight = JJDimenGame.getDimen(R.dimen.action_height);

				actionLayerRegion = new Rect(width,
											length,
											width+allWidth,
											length+allHeight);
				m_action = new Action("Action");
				Logger.info(TAG, "initAction,width="+allWidth+",height="+allHeight+",top="+length+"left="+width);
				m_action.setOnClickActionListener(this);
				m_action.setVisible(false);
			}
			
			// The widget is added again on every call, even when it is reused, so the container
			// gets it after each rebuild.
			m_Container.addChild(m_action);
		}
	}

	/**
	 * 动画图层
	 */
	private void initAnimLayer(){
		
		// The anim layer is created before its init calls because each of them looks it up by tag.
		// initRobot also needs it as a gate, even though the trust button itself goes to the
		// container root.
		Logger.info(TAG, " initAnimLayer  m_nHWScreenWidth=" + JJDimenGame.m_nHWScreenWidth + ",m_nHWScreenHeight=" + JJDimenGame.m_nHWScreenHeight);
		
		final JJLayer layAnim = new JJLayer(LAYER_TAG_ANIM);
		m_Container.addChild(layAnim);
		
		initRemainAlarm();
		initOwnPokerView();
		initTakeOutPrompt();
		initAutoTakeOutPrompt();
		initRobot();
		initHourGlassAnim();
		initPlaneRocketAnim();
		initBombAnim();
		initResultScoreAnim();
	}
	
	private void initAutoTakeOutButton()
	{
		final JJLayer layOperate = m_Container.getChild(LAYER_TAG_OPERATE);
		// The zoomed 208 by 90 button sits flush with the right edge, just above the bottom info
		// bar. Its top is screen height minus its height minus the bar height, and its left is
		// screen width minus its width.
		int width = JJDimenGame.getZoom(208);
		int height = JJDimenGame.getZoom(90);
		int top = JJDimenGame.m_nHWScreenHeight - height - JJDimenGame.m_nBottomInfobar_Height;
		int left = JJDimenGame.m_nHWScreenWidth - width;
		
		if(layOperate != null) {
			
			if(m_btnAutoTakeOut == null) {
				
				m_btnAutoTakeOut = new JJButton("AutoTakeOutButton",BTN_AUTO_TAKEOUT);
				m_btnAutoTakeOut.setOnClickListener(this);
				m_btnAutoTakeOut.setBackgroundRes(0, R.drawable.lord_btn_auto_take_out_n);
				m_btnAutoTakeOut.setBackgroundRes(1, R.drawable.lord_btn_auto_take_out_d);
				m_btnAutoTakeOut.setSize(width, height);
				// setLocation takes top first and then left, here and in every other call in this
				// class.
				m_btnAutoTakeOut.setLocation(top, left);
				m_btnAutoTakeOut.setVisible(false);
				layOperate.addChild(m_btnAutoTakeOut);
			}
			m_btnAutoTakeOut.setVisible(false);
			layOperate.addChild(m_btnAutoTakeOut);
		}
	}
	
	/*
	 * 自动出牌提示图片
	 */
	private void initAutoTakeOutPrompt()
	{
		// Returns early unless initView has already set m_bViewInit, so this prompt is only built
		// during the view build.
		if(!m_bViewInit)
		{
			Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
			return;
		}
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		if(layAnim != null) {
			
			int allWidth = JJDimenGame.getZoom(848);
			int allHeight = JJDimenGame.getZoom(60);
			// The image is vertically centred on the own-card band above the bottom bar. Half of
			// (card height minus image height), plus the image height, is taken off the screen
			// bottom. With cards 200 high, the image 60 high, a 50-high bar and a 720 screen: 720
			// - (70 + 60) - 50 = 540.
			int top = JJDimenGame.m_nHWScreenHeight - ( (JJDimenGame.m_nOwnCard_Height - allHeight)/2+allHeight ) - JJDimenGame.m_nBottomInfobar_Height;
			int left = (JJDimenGame.m_nHWScreenWidth - allWidth)/2;
			
			if(m_ivAutoTakeOutPrompt == null) {
				
				m_ivAutoTakeOutPrompt = new JJImageView("ivTakeOutPrompt",allWidth,allHeight, top, left);
			}
			
			m_ivAutoTakeOutPrompt.setBitmapResId(R.drawable.lord_anim_auto_takeout_prompt);
			m_ivAutoTakeOutPrompt.setVisible(false);
			layAnim.addChild(m_ivAutoTakeOutPrompt);
		}
	}

	/**
	 * 背景图层
	 */
	private void initBgLayer() {
		
		final JJLayer layBG = new JJLayer(LAYER_TAG_BG);        
		m_Container.addChild(layBG);
		
		// Image views are created once and then re-added to the new background layer on each call.
		if (bgImage == null) {
			
			bgImage = new JJImageView("BG");
			// 加载背景图片
			bgImage.setBitmapResId(R.drawable.common_bg_normal);
			bgImage.setSize(JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight);
		}
		
		layBG.addChild(bgImage);
		
		if(gameSign == null) {
			
			gameSign = new JJImageView("gameSign");
			// 加载游戏标示
			gameSign.setBitmapResId(R.drawable.lord_play_sign_classic);
			// 设置游戏标示的位置和大小
			int allTopMargin = JJDimenGame.getZoom(65);
			int allBottomMargin = JJDimenGame.getZoom(140);
			int allSignHeight = JJDimenGame.getZoom(86);
			int allSignWidth = JJDimenGame.getZoom(222);
			gameSign.setSize(allSignWidth, allSignHeight);
			
			// allBottomMargin and allTopMargin are reused: they start as the 65 and 140 margins
			// and end as the final top and left. The sign is centred between the two margins. On a
			// 720 by 1280 screen at zoom 1: top = (720 - 65 - 140 - 86) / 2 + 65 = 214 + 65 = 279,
			// and left = (1280 - 222) / 2 = 529.
			allBottomMargin = (JJDimenGame.m_nHWScreenHeight - allTopMargin - allBottomMargin - allSignHeight)/2 + allTopMargin;
			
			// 左右居中
			allTopMargin = (JJDimenGame.m_nHWScreenWidth - allSignWidth)/2;
			gameSign.setLocation(allBottomMargin, allTopMargin);
		}
		
		layBG.addChild(gameSign);
		
		/**
		 * 特定推广渠道显示Mask图
		 */
		if (JJServiceInterface.getInstance().askGetPromoterId() == 50385) {
			
			//获取图标
			int nMaskRes = WoManager.getInstance().getPlayViewMaskResId();
			if (nMaskRes != 0) {
				
				m_woMask = new JJImageView("WoMask");
				m_woMask.setBitmapResId(nMaskRes);
				// 设置蒙层的位置和大小
				int allHeight = JJDimenGame.getZoom(73);
				int allWidth = JJDimenGame.getZoom(73);
				m_woMask.setSize(allWidth, allHeight);               // 塞入图标长宽
				// Centred on screen: top = (height - 73) / 2 and left = (width - 73) / 2, both in
				// zoomed units.
				m_woMask.setLocation((JJDimenGame.m_nHWScreenHeight - allHeight)/2, (JJDimenGame.m_nHWScreenWidth - allWidth)/2);    // 居中放置
				// 默认不显示
				m_woMask.setVisible(false);
				layBG.addChild(m_woMask);
			}
		}
	}

	/**
	 * 炸弹动画
	 */
	private void initBombAnim() {
		
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		
		if (layAnim != null) {
			
			// Created once and re-added on each call, so displayTakeOutCardAnim can rebuild it
			// lazily without duplicating state.
			if (m_BombAnim == null) {
				
				m_BombAnim = new BombAnim("BombAnim");
				m_BombAnim.setVisible(false);
			}
			
			layAnim.addChild(m_BombAnim);
		}

	}

	/**
	 * 底部信息工具栏初始化
	 */
	private void initBottomInfoBar()
	{
		// Like the top bar, this bar is added to the container root. The info-layer lookup only
		// gates creation, so this must run after initInfoLayer has added that layer.
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);

		if (layInfo != null) {

			if (m_bottomInfoBar == null) {

				m_bottomInfoBar = new BottomInfoBar("InfoBar", m_IGVC);
			}

			m_Container.addChild(m_bottomInfoBar);
		}
	}
	
	/**
	 * 初始化底部信息栏数据
	 */
	private void initBottomInfoData() {
		
		// Any exception while reading lord data is swallowed, and the bar keeps whatever chip
		// value it showed before.
		try 
		{
			LordData lordData = m_ILordVC.getLordData();
			if (null != lordData) {
				
				int nSelfSeat = lordData.getSelfSeat();
				LordPlayerInfo selfPlayer = lordData.getPlayerInfo(nSelfSeat);
				if (null != selfPlayer && null != m_bottomInfoBar) {
					
					m_bottomInfoBar.setUserChip(selfPlayer.getScore());
				}
			}
		}
		catch (Exception e)
		{
		}
		
	}

	/**
	 * Builds the call-score panel once from JJDimenGame margins and the shared action_height, then
	 * re-adds its buttons and the panel itself on every call. It does nothing until initView has
	 * set m_bViewInit.
	 */
	private void initCallScore() {
		
		if(!m_bViewInit)
		{
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		final JJLayer layOperate = m_Container.getChild(LAYER_TAG_OPERATE);
		if(layOperate != null) {
			
			int x = JJDimenGame.m_nCallScore_MarginLeft;
			int y = JJDimenGame.m_nCallScore_MarginTop;
			int width = JJDimenGame.m_nCallScoreTotalWidth;
			int height = JJDimenGame.getDimen(R.dimen.action_height);
			
			if(m_callScore == null) {
				
				m_callScore = new CallScore("CallScore",width,height, y, x);
				Logger.info(TAG, "initCallScore,width="+width+",height="+height+",top="+y+"left="+x);
				m_callScore.setOnClickCallScoreListener(this);
				m_callScore.setVisible(false);
			}
			
			m_callScore.addChild();
			m_Container.addChild(m_callScore);
		}
	}
	
	private void initCancelAutoTakeOutButton()
	{
		final JJLayer layOperate = m_Container.getChild(LAYER_TAG_OPERATE);
		int width = JJDimenGame.getZoom(208);
		int height = JJDimenGame.getZoom(90);
		// The button is centred horizontally, with its bottom edge a zoomed 150 above the info
		// bar. With a 720 screen, a 50-high bar and zoom 1: top = 720 - (150 + 50) - 90 = 430.
		int top = JJDimenGame.m_nHWScreenHeight - (JJDimenGame.getZoom(150) + JJDimenGame.m_nBottomInfobar_Height) - height;
		int left = (JJDimenGame.m_nHWScreenWidth - width)/2;
		
		if(layOperate != null) {
			
			if(m_btnCancelAutoTakeOut == null) {
				
				m_btnCancelAutoTakeOut = new JJButton("CancelAutoTakeOutButton",BTN_CANCEL_AUTO_TAKEOUT);
				m_btnCancelAutoTakeOut.setOnClickListener(this);
				m_btnCancelAutoTakeOut.setBackgroundRes(0, R.drawable.lord_btn_cancel_auto_take_out_n);
				m_btnCancelAutoTakeOut.setBackgroundRes(1, R.drawable.lord_btn_cancel_auto_take_out_d);
				m_btnCancelAutoTakeOut.setSize(width, height);
				m_btnCancelAutoTakeOut.setLocation(top, left);
				layOperate.addChild(m_btnCancelAutoTakeOut);
			}
			m_btnCancelAutoTakeOut.setVisible(false);
			layOperate.addChild(m_btnCancelAutoTakeOut);
		}
	}

	private void initCardDisplay() {
		
		Logger.info(TAG, "initCardDisplay");
		final JJLayer layTile = m_Container.getChild(LAYER_TAG_TILE);
		if(layTile != null) {

			if(m_CardDisplay == null) {
				
				// Each slot is built with its own screen position and with touch disabled, and is
				// created only once.
				m_CardDisplay = new CardDisplay[MAX_PLAYER];
			}
				
			if(m_CardDisplay[1] == null) {
				
				m_CardDisplay[1] = new CardDisplay("CardDisplay_Self", 1);
				m_CardDisplay[1].setVisible(false);
				m_CardDisplay[1].setTouchEnable(false);
			}
			
			// addChild(0, ...) inserts at index 0. The slots are added in the order 1, 2, 0, so
			// each later one lands ahead of the earlier ones in the tile layer's child list.
			layTile.addChild(0,m_CardDisplay[1]);

			if(m_CardDisplay[2] == null) {
				
				m_CardDisplay[2] = new CardDisplay("CardDisplay_Next", 2);
				m_CardDisplay[2].setVisible(false);
				m_CardDisplay[2].setTouchEnable(false);
			}
			
			layTile.addChild(0,m_CardDisplay[2]);

			if(m_CardDisplay[0] == null) {
				
				m_CardDisplay[0] = new CardDisplay("CardDisplay_Pre", 0);
				m_CardDisplay[0].setVisible(false);
				m_CardDisplay[0].setTouchEnable(false);
			}
			
			layTile.addChild(0,m_CardDisplay[0]);
		}

	}
	
	/**
	 * 游戏重新进入时，手牌数据的初始化
	 */
	private void initCardsData() {
		
		Logger.info(TAG, "initCardsData IN");
		LordData lordData = m_ILordVC.getLordData();
		if (lordData != null) {
			
			int nState = lordData.getState();
			// The table is restored only when the stored state is 2, 3, 4 or 5. Any other state
			// leaves the hand, counters and played cards untouched.
			if(nState == 2 || nState == 3 || nState == 4 || nState == 5) {
				
				Logger.info(TAG, "lorddata.IsNeedPlayDealCards() = " + lordData.IsNeedPlayDealCards() + ",lorddata = " + lordData);
				// 初始化手牌信息
				initCards(lordData.getCards());
				// 发牌动画或者仅仅是显示手牌
				if (lordData.IsNeedPlayDealCards()) {
					
					// The flag is cleared before the deal starts, so a second initData during the
					// animation shows the hand directly instead of dealing again.
					lordData.setIsNeedPlayDealCards(false);
					startDeal();
				}
				// 显示手牌，没有动画
				else
				{
					displayCard();
				}

				// 初始上家的手牌信息
				int nUpperSeat = lordData.getPreviousSeat();
				// Slot 0 of the other-player widgets and caution lights belongs to the previous
				// seat and slot 2 to the next seat, the same mapping that initCharacterInfoData
				// uses.
				LordPlayerInfo upperPlayer = lordData.getPlayerInfo(nUpperSeat);
				int nCardCount = 0;
				
				if (null != upperPlayer) {
					
					nCardCount = upperPlayer.getCardCount();
					// A caution light shows only for one or two remaining cards. Zero is excluded,
					// so a player who has already gone out shows no light.
					m_OtherPlayerCards[0].setCardsCount(nCardCount);
					// 手牌少于两张，做出提示
					if (nCardCount > 0 && nCardCount <= 2) {
						
						if (m_CautionLight != null && m_CautionLight[0] != null) {
							
							m_CautionLight[0].setCardsCount(upperPlayer.getCardCount());
							m_CautionLight[0].setVisible(true);
						}
					}
				}

				// 初始化下家的手牌信息
				int nNextSeat = lordData.getNextSeat();

				LordPlayerInfo nextPlayer = lordData.getPlayerInfo(nNextSeat);
				if (null != nextPlayer) {
					
					nCardCount = nextPlayer.getCardCount();
					m_OtherPlayerCards[2].setCardsCount(nCardCount);
					// 手牌少于两张，做出提示
					if (nCardCount > 0 && nCardCount <= 2) {
						
						if (m_CautionLight != null && m_CautionLight[0] != null) {
							
							m_CautionLight[2].setCardsCount(nextPlayer.getCardCount());
							m_CautionLight[2].setVisible(true);
						}
					}
				}

				LordPlayerInfo selfPlayer = lordData.getPlayerInfo(lordData.getSelfSeat());
				// 手牌只剩一张时显示自动出牌按钮
				if(selfPlayer != null) {
					
					// Exactly one card left brings back the auto-play button, and that call also
					// sets m_bLastCard.
					if(selfPlayer.getCardCount() == 1) {
						
						// 显示自动出牌
						showAutoTakeOutButton(true);
					}
				}

				// 出牌阶段，恢复底牌和出牌信息
				if ((nState == 4) || (nState == 5)) {
					
					// Only states 4 and 5 restore touch on the hand, the bottom cards, the base
					// score, the lord badge and each seat's last play.
					setOwnPokerResponseTouch(true);

					List bottomList = lordData.getBottomCards();

					// 显示底牌信息
					if(bottomList != null) {
						
						setHideCard(bottomList);
						
						// 初始化游戏底分信息
						setCallScore(lordData.getBottomScore());

						if(m_infoBar != null) {
							
							m_infoBar.setLord(lordData.getSelfSeat() == lordData.getLordSeat());
						}
					}

					// 显示出牌信息
					for (int i=0; i<MAX_PLAYER; i++) {
						
						// 用于图标的位置传递
						int nPosIndex = m_ILordVC.findPositionOfPlayer(i);

						// The seat whose turn it is gets neither a restored play nor a pass
						// bubble; every other seat gets one or the other.
						if (lordData.getCurrentOperaterSeat() != i) {
							
							List lastPlay = lordData.getLastTakeOutCards(i);
							if (lastPlay != null && lastPlay.size() != 0) {
								
								ArrayList tmpList = new ArrayList();
								for(int j=0; j<lastPlay.size(); j++) {
									
									Card temp = new Card(null);
									// Raw card codes from the data become Card objects through
									// setOriginal and are sorted before display, as everywhere
									// else in this class.
									temp.setOriginal((Integer) lastPlay.get(j));
									tmpList.add(temp);
								}
								LordUtil.sortCards(tmpList);

								// 显示出牌信息
								displayTakeoutCards(nPosIndex, tmpList, null);
							}
							// 显示不出牌信息
							else {
								
								LordPlayerInfo player = lordData.getPlayerInfo(i);

								// An empty last play counts as a pass only if the player has
								// already taken a turn; otherwise that position stays blank.
								// displaySpeak hides all bubbles before showing one, so at most
								// one bubble survives this loop.
								if (null != player && player.isTakeOuted()) {
									
									displaySpeak(nPosIndex, 1);
								}
							}
						}
					}
				}
			}
		}
	}

	private void initCardsLayer() {
		
		// The tile layer is created before its four init calls because each of them looks it up by
		// tag.
		final JJLayer layTile = new JJLayer(LAYER_TAG_TILE);
		m_Container.addChild(layTile);

		initOtherPlayerCards();
		initCardDisplay();
		initCountDownAnim();
		initSpeak();
	}

	/**
	 * 玩家的详细信息初始化
	 */
	private void initCharacterInfo() {
		
		// Unlike most init methods, this one creates three new panels on every call and replaces
		// the array entries. changeUserIcon and changeUserName call it whenever a slot is missing.
		if(!m_bViewInit)
		{
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		
		if(layInfo != null) {
			
			if(m_CharacterInfo == null) {
				
				m_CharacterInfo = new CharacterInfo[MAX_PLAYER];
			}
			// 初始化三个玩家的信息
			for(int i=0; i<MAX_PLAYER; i++) {
				
				m_CharacterInfo[i] = new CharacterInfo("CharacterInfo", i);
				m_CharacterInfo[i].setId(ID_CHARACTER);
				m_CharacterInfo[i].setOnClickListener(this);
				layInfo.addChild(0,m_CharacterInfo[i]); 
			}
		}
	}

	/**
	 * 初始化玩家详细数据
	 */
	private void initCharacterInfoData() {
		
		if (m_CharacterInfo == null) {
			
			initCharacterInfo();
		}
		
		try {
			
			LordData lordData = m_ILordVC.getLordData();

			if(lordData != null) {
				
				int nStatus = lordData.getState();
				int nSeat = 0;
				for(int i=0; i<MAX_PLAYER; i++) {
					
					// Screen position i maps to a seat: 1 is the player's own seat, 0 the previous
					// seat and 2 the next seat. setSeat stores the seat number itself, which
					// onClick later reads.
					if(i == 1) {
						
						nSeat = lordData.getSelfSeat();
					}
					else if (i == 0) {
						
						nSeat = lordData.getPreviousSeat();
					}
					else if (i == 2) {
						
						nSeat = lordData.getNextSeat();
					}
					
					LordPlayerInfo player = lordData.getPlayerInfo(nSeat);

					if(null != player) {
						
						if (m_CharacterInfo[i] == null) {
							
							initCharacterInfo();
						}

						// Either hide-name flag hides the nicknames on all three panels.
						boolean bInvisibleActivity = lordData.isHideName() || lordData.isHideNameIsland();

						m_CharacterInfo[i].setHideName(bInvisibleActivity);
						m_CharacterInfo[i].setSeat(nSeat);
						m_CharacterInfo[i].setNickName(player.getNickName());
						m_CharacterInfo[i].setUserChip(player.getScore());
						
						// Icons are set only in states 4 and 5. The lord's screen position is
						// passed so that changeUserIcon can choose icon 2 for the lord and icon 3
						// for the others.
						if (nStatus == 4 || nStatus == 5) {
							
							boolean bTrust = player.getTrust();

							// 改变用户图标的状态
							this.changeUserIcon(i, bTrust, false, m_ILordVC.findPositionOfPlayer(lordData.getLordSeat()));
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 倒计时动画
	 */
	private void initCountDownAnim()
	{
		// Built once with a timeout listener that hides both button panels. On each call the clock
		// starts hidden and untouchable with its alert on; displayCountDown later turns the alert
		// off for short counts.
		final JJLayer layTile = m_Container.getChild(LAYER_TAG_TILE);
		if (layTile != null) {
			
			if (null == m_CountDownClock) {
				
				m_CountDownClock = new CountDownClock("CountDownClock");
				m_CountDownClock.setOnTimeOutListen(new CountDownTimeOutListener(this));
			}
	
			m_CountDownClock.setVisible(false);	//初始化时不显示	
			m_CountDownClock.setTouchEnable(false);
			
			//开启正常提示音
			m_CountDownClock.setAlertEnableFlag(true);
			layTile.addChild(m_CountDownClock);		
		}
	}

	/**
	 * 初始化游戏基本信息，顶部信息栏
	 */
	private void initGameInfoData() {
		
		if (m_infoBar == null) {
			
			initInfoBar();
		}
		
		if (m_bottomInfoBar == null) {
			
			initBottomInfoBar();
		}

		LordData lordData = m_ILordVC.getLordData();

		if (lordData != null) {
			
			// The match is looked up by the controller's match id. With no started match, only the
			// base score, the multiple and the lord badge are set.
			MatchData md = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());

			// 初始化游戏底分
			int nBaseScore = lordData.getBottomScore();
			// 初始化游戏倍数
			int nMultiple = lordData.getMultiple();

			this.setCallScore(nBaseScore); // 更新底分
			this.setMultiple(nMultiple);   // 更新倍数
			if (m_infoBar != null) {
				
				m_infoBar.setLord(lordData.getSelfSeat() == lordData.getLordSeat()); // 更新信息提示栏地主图标
			}

			if(null != md) {
				
				initMatchConditionData(); // 更新比赛条件信息
				// 显示名次
				MatchBean mBean = md.getMatchBean();
				if (mBean != null) {
					
					// The rank in MatchBean counts from 0, so 0 is shown as 1. Nothing is shown
					// when the remaining player count is 0 or less.
					int nRank = mBean.getMyPosition();
					int nTotalPlayerCount = mBean.getLeavePlayer();
					if (nTotalPlayerCount > 0) {
						
						nRank = nRank+1; // 程序里的名次是从0开始的
						this.setPlayerRank(nRank, nTotalPlayerCount);
					}
				}
				
				boolean bRankVisible = true;
				
				// 更新游戏名称和比赛底分
				RoundInfo ri = md.getRoundInfo();
				if(null != ri) {
					
					this.setGameInfo(lordData.getGameName() + "");
					this.setMatchBase(ri.getScoreBase());
				}
				else{
					
					Logger.error(TAG, "initData, ri is NULL!!!");
				}
	
				// Ruler 5 together with rank type 0 hides the rank; every other combination leaves
				// it visible.
				if (md.getRuler() == 5 && md.getRankType() == 0) {
					
					// 血战到底的比赛不需要显示名次信息
					bRankVisible = false;
				}
				
				Logger.info(TAG, "  initGameInfoData    bRankVisible=" + bRankVisible);
				this.setRankVisible(bRankVisible);
			}
		}
	}
	
	/**
	 * 沙漏动画
	 */
	private void initHourGlassAnim()
	{
		final JJLayer layer = m_Container.getChild(LAYER_TAG_ANIM);
		if (layer != null) {
			
			if (m_hourglass == null) {
				
				// One hourglass per screen position, each created hidden once and re-added to the
				// anim layer on each call.
				m_hourglass = new Hourglass[MAX_PLAYER];
			}
			
			for (int i=0; i<MAX_PLAYER; i++) {
				
				if (m_hourglass[i] == null) {
					
					m_hourglass[i] = new Hourglass("hourglass", i);
					m_hourglass[i].setVisible(false);
				}
				layer.addChild(m_hourglass[i]);
			}
		}
	}

	/**
	 * 顶部信息工具栏初始化
	 */
	private void initInfoBar() {
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		if (layInfo != null) {
			
			if (m_infoBar == null) {
				
				m_infoBar = new InfoBar("InfoBar", m_IGVC, false);
			}

			m_Container.addChild(m_infoBar);
		}
	}

	/**
	 * 信息层
	 */
	private void initInfoLayer() {

		// The info layer is added before its helpers look it up. Several of the widgets those
		// helpers create still go to the container root rather than into this layer.
		final JJLayer layInfo = new JJLayer(LAYER_TAG_INFO);
		m_Container.addChild(layInfo);

		// 顶部信息栏初始化
		initInfoBar();

		// 底部信息栏初始化
		initBottomInfoBar();

		// 比赛条件VIEW初始化
		initMatchConditionBtn();
		
		initMatchNameInfoView();

		// 玩家详细信息初始化
		initCharacterInfo();

		// 网差提示初始化
		initNetPoorPrompt();

		// 轮空等待提示初始化
		initRoundWaitPrompt();

		// 结算面板初始化
		initResultPanelView();
	}

	/**
	 * 比赛条件按钮VIEW初始化
	 */
	private void initMatchConditionBtn() {
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);

		if(layInfo != null) {
			
			if (m_MatchConditionBtn == null) {
				
				// Created hidden. It becomes visible only when initMatchConditionData has both a
				// title and at least one line.
				m_MatchConditionBtn = new MatchConditionBtn("MatchConditionBtn", m_IGVC);
				m_MatchConditionBtn.setVisible(false);
				m_MatchConditionBtn.setOnClickMatchConditionBtnListener(this);
			}
			
			m_Container.addChild(m_MatchConditionBtn);
		}
	}
	
	/**
	 * 比赛名称VIEW初始化
	 */
	private void initMatchNameInfoView() {
		
		Logger.info(TAG, "initMatchConditionView");
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		
		if(layInfo != null) {
			
			// Added to the container only when first created, unlike the other widgets, which are
			// re-added on every call.
			if (m_MatchNameInfo == null) {
				
				m_MatchNameInfo = new MatchNameInfo("MatchNameInfo");
				m_Container.addChild(m_MatchNameInfo);
			}
		}
	}

	/**
	 * 网络差的提示初始化
	 */
	private void initNetPoorPrompt() {
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		if(layInfo != null) {

			if(m_displayNetPoor == null) {
				
				m_displayNetPoor = new JJTextView("tvNetPoorPrompt","您的网络慢");
			}
			m_displayNetPoor.setTextSize(JJDimenGame.getZoom(18));
			// The width comes from the measured text. The left edge keeps 1.5 times a zoomed 102
			// clear of the right edge; on a 1280 screen at zoom 1 with 90-pixel text, that is 1280
			// - 90 - 153 = 1037, and the cast truncates any fraction.
			m_displayNetPoor.setSize(m_displayNetPoor.getTextMeasureWidth(), JJDimenGame.m_nInfoBarTextHeight);
			int top = JJDimenGame.getZoom(200);
			int left = JJDimenGame.m_nHWScreenWidth - m_displayNetPoor.getWidth() - (int)(JJDimenGame.getZoom(34*3)*1.5);
			m_displayNetPoor.setLocation(top, left);
			m_displayNetPoor.setVisible(false);
			layInfo.addChild(m_displayNetPoor);
		}
	}
	
	/**
	 * 操作图层数据初始化
	 */
	private void initOperationData() {
		
		Logger.info(TAG, "initOperationData IN");
		LordData lordData = m_ILordVC.getLordData();
		if (null != lordData) {
			
			int nState = lordData.getState();
			// The countdown is drawn for whoever is to act before any buttons are chosen.
			m_ILordVC.displayCountDown(lordData.getCurrentOperaterSeat());
			LordPlayerInfo selfPlayer = lordData.getPlayerInfo(lordData.getSelfSeat());
			// When the player's own seat is on trust, only setTrust runs and no buttons are
			// offered, even on the player's own turn.
			if (null != selfPlayer && selfPlayer.getTrust()) {
				
				setTrust(true);
			}
			// 轮到自己操作
			else if (lordData.getCurrentOperaterSeat() == lordData.getSelfSeat()) {
				
				// 抢地主状态下显示抢地主按键
				if (nState == 2 && m_ILordVC.isDisplayCallScore()) {
					
					displayCallScore(true, lordData.getValidScore());
				}				
				else {
					// 需要大于上家出牌的卡牌
					List nNeedPlayCards = lordData.getNeedBiggerCards(lordData.getSelfSeat());
					ArrayList tmpList = new ArrayList();
					
					if(nNeedPlayCards != null && nNeedPlayCards.size() > 0) {
						
						for(int i=0; i<nNeedPlayCards.size(); i++) {
							
							Card temp = new Card(null);
							temp.setOriginal((Integer) nNeedPlayCards.get(i));
							tmpList.add(temp);
						}
					}

					CardsInfo lastTakeOut = null;
					// With no cards to beat, CardsInfo(-1, 0) is handed to the hand. Otherwise the
					// sorted cards are parsed by CardPattern into the pattern that the hand's
					// hints must answer.
					if(tmpList == null || tmpList.size() == 0) {
						
						lastTakeOut = new CardsInfo(-1, 0);
					}
					else{
						
						LordUtil.sortCards(tmpList);
						lastTakeOut = CardPattern.parseCards((Card[]) tmpList.toArray(new Card[tmpList.size()]));
					}

					setLastTakeOutCard(lastTakeOut);

					// 如果是出牌状态，则显示按钮界面
					if (nState == 4) {
						
						actionStateChange();
					}
				}
			}
		}

	}
	
	/**
	 * 操作图层，包含出牌，抢地主等操作按钮界面
	 */
	private void initOperationLayer() {
		
		// The operate layer is created first because all four helpers look it up by tag. The
		// action and call-score panels still go to the container root.
		final JJLayer layOperate = new JJLayer(LAYER_TAG_OPERATE);

		m_Container.addChild(layOperate);

		initAction();
		initCallScore();
		initAutoTakeOutButton();
		initCancelAutoTakeOutButton();
	}

	/**
	 * 玩家自己的Poker牌界面初始化
	 */
	private void initOwnPokerView() {
		
		Logger.info(TAG,"initOwnPokerView");
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		if(layAnim != null) {
			
			if(m_OwnPoker == null) {
				
				// The hand spans the full width and the screen below m_nOwnCardJetton_MarginTop:
				// its height is the screen height minus that margin, its top is that margin and
				// its left is 0. The two listeners tie deal completion and selection changes back
				// to this view.
				m_OwnPoker = new OwnPoker("OwnPoker", JJDimenGame.m_nHWScreenWidth,JJDimenGame.m_nHWScreenHeight-JJDimenGame.m_nOwnCardJetton_MarginTop, JJDimenGame.m_nOwnCardJetton_MarginTop, 0);
				m_OwnPoker.setOnDealCardAnimEndListener(new DealCardAnimEndListener(this));
				m_OwnPoker.setOwnPokerListen(new OwnPokerListener(this));
			}
			// Touch starts off on every build. initCardsData turns it on for states 4 and 5, and
			// setTrust and setOwnPokerResponseTouch toggle it later.
			m_OwnPoker.setResponseTouch(false);
			layAnim.addChild(m_OwnPoker);
		}
	}

	/**
	 * 飞机火箭动画
	 */
	private void initPlaneRocketAnim() {
		
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		if(layAnim != null) {
			
			if(m_PlaneRocket == null) {
				
				m_PlaneRocket = new PlaneRocket("PlaneRocket");
				m_PlaneRocket.setVisible(false);
			}
			layAnim.addChild(m_PlaneRocket);
		}
	}

	/**
	 * 初始化剩一或二张牌警告
	 */
	private void initRemainAlarm() {
		
		if(!m_bViewInit)
		{
			Logger.error(TAG, "initRemainAlarm OUT, not initview!!!");
			return;
		}
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		
		if (layAnim != null) {
			
			// The lights are added to the layer only when first created, so a second call adds
			// nothing new.
			if (m_CautionLight == null) {
				
				m_CautionLight = new CautionLight[MAX_PLAYER];
			}

			for (int i=0; i<MAX_PLAYER; i++) {
				
				if (m_CautionLight[i] == null) {
					
					m_CautionLight[i] = new CautionLight("m_CautionLight", i);
					m_CautionLight[i].setVisible(false);
					layAnim.addChild(m_CautionLight[i]);
				}
			}
		}
	}
	
	/**
	 * 结算面板初始化
	 */
	private void initResultPanelView() {
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		if (layInfo != null) {
			
			// A new panel is created on every call, so a rebuild replaces the field with a fresh,
			// default panel.
			m_ResultPanel = new ResultPanel("ResultPanel");
			m_Container.addChild(m_ResultPanel);
		}
	}
	
	/**
	 * 游戏中显示分数的动画图层
	 */
	private void initResultScoreAnim() {
		
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		if (layAnim != null) {
			
			if (m_resultScoreAnim == null) {
				
				m_resultScoreAnim = new ResultScoreAnim[MAX_PLAYER];
			}
			
			for (int i=0; i<MAX_PLAYER; i++) {
				
				// Each figure is created hidden once and then re-added on each call;
				// displayResultScoreAnim fills and shows them per position.
				if (m_resultScoreAnim[i] == null) {
					
					m_resultScoreAnim[i] = new ResultScoreAnim("resultScoreAnim");
					m_resultScoreAnim[i].setVisible(false);
				}
				layAnim.addChild(m_resultScoreAnim[i]);
			}
		}
	}

	/**
	 * 托管按钮
	 */
	private void initRobot() {
		
		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		
		if(layAnim != null) {
			
			if(m_TrustBtn == null) {
				
				// The zoomed 270 by 272 trust overlay rests on the bottom edge, 35 in from the
				// right: top = height - 272 and left = width - 270 - 35. On a 1280 by 720 screen
				// at zoom 1 that is top 448 and left 975.
				int allWidth = JJDimenGame.getZoom(270);
				int allHeight = JJDimenGame.getZoom(272);
				int topMargin = JJDimenGame.getZoom(35);
				int top = JJDimenGame.m_nHWScreenHeight - allHeight;
				int left = JJDimenGame.m_nHWScreenWidth - allWidth - topMargin;
				m_TrustBtn = new TrustBtn("TrustBtn", allWidth,allHeight, top, left);
				Logger.info(TAG,"initRobot,width="+allWidth+",height="+allHeight+",top="+top+"left="+left);
				m_TrustBtn.setOnClickTrustListener(this);
				m_TrustBtn.setVisible(false);
			}
			
			if(m_TrustBtn != null) {
				
				// TrustBtn.addChild takes no argument and runs on each build, before the widget
				// itself is added to the container root.
				m_TrustBtn.addChild();
			}
			
			m_Container.addChild(m_TrustBtn);
		}
	}

	/**
	 * 轮空提示
	 */
	private void initRoundWaitPrompt() {
		
		final JJLayer layInfo = m_Container.getChild(LAYER_TAG_INFO);
		if(layInfo != null) {
			
			if(m_RoundWaitPormpt == null) {
				
				m_RoundWaitPormpt = new JJTextView("tvRoundWaitPormpt","努力为您组桌中，请您耐心等待");
			}
			m_RoundWaitPormpt.setTextSize(JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize));
			// The width is the measured text width. The text is centred horizontally with its top
			// at mid-screen, and it stays hidden until displayRoundWaitPrompt.
			m_RoundWaitPormpt.setSize(m_RoundWaitPormpt.getTextMeasureWidth(), JJDimenGame.getZoom(30));
			m_RoundWaitPormpt.setMarquee(true);
			int top = JJDimenGame.m_nHWScreenHeight/2;
			int left = (JJDimenGame.m_nHWScreenWidth - m_RoundWaitPormpt.getWidth())/2;
			m_RoundWaitPormpt.setLocation(top, left);
			m_RoundWaitPormpt.setVisible(false);
			layInfo.addChild(m_RoundWaitPormpt);
		}
	}
	
	/**
	 * 说话提示层初始化
	 */
	private void initSpeak(){
		
		final JJLayer layTile = m_Container.getChild(LAYER_TAG_TILE);
		
		if(layTile != null) {
			
			if(m_Speak == null) {
				
				m_Speak = new Speak[MAX_PLAYER];
			}

			for(int i=0; i<MAX_PLAYER; i++) {
				
				// New Speak widgets are made on every call. displaySpeak calls this whenever a
				// slot is missing, so old bubbles can be replaced mid-game.
				m_Speak[i] = new Speak("Speak", i);
				m_Speak[i].setVisible(false);
				layTile.addChild(m_Speak[i]);
			}
		}
	}
	
	/*
	 * 游戏中无法出牌提示
	 */
	private void initTakeOutPrompt()
	{
		if(!m_bViewInit)
		{
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}

		final JJLayer layAnim = m_Container.getChild(LAYER_TAG_ANIM);
		if(layAnim != null) {
			
			int allWidth = JJDimenGame.getZoom(800);
			int allHeight = JJDimenGame.getZoom(66);
			// 屏幕高度 - (纸牌0.5高+纸牌图片0.5高) - 底部信息栏  
			int top = JJDimenGame.m_nHWScreenHeight - ( (JJDimenGame.m_nOwnCard_Height - allHeight)/2+allHeight ) - JJDimenGame.m_nBottomInfobar_Height;
			int left = (JJDimenGame.m_nHWScreenWidth - allWidth)/2;
			
			if(m_ivTakeOutCardPrompt == null) {
				
				m_ivTakeOutCardPrompt = new JJImageView("ivTakeOutPrompt",allWidth,allHeight, top, left);
			}
			
			m_ivTakeOutCardPrompt.setBitmapResId(R.drawable.lord_anim_cannot_takeout_card_prompt);
			m_ivTakeOutCardPrompt.setVisible(false);
			layAnim.addChild(m_ivTakeOutCardPrompt);
		}
	}
	
	/**
	 * 按产品id显示Mask图
	 */
	private void initWoSDKMask(){
		
		// The mask exists only for the promoter checked in initBgLayer. It shows for product 91389
		// or for any product from 91391 through 91410 inclusive; for example, 91400 shows it and
		// 91390 hides it.
		if(m_woMask != null) {
			
			int nProductId = m_IGVC.getProductId();
			if(nProductId == 91389 
					|| (nProductId >= 91391 && nProductId <= 91410)) {
				
				m_woMask.setVisible(true);
			}
			else {
				
				m_woMask.setVisible(false);
			}
		}		
	}
	
	/**
	 * 点击“出牌”按钮操作
	 */
	final void onProduct() {
		
		// 如果Action按钮不显示则不响应该处理函数
		
		if (!m_bIsAction){
			
			return;
		}
		
		if (m_OwnPoker == null) {
			
			return;
		}
		
		// The controller receives card codes rather than Card objects: each raised card's original
		// code is copied into a fresh list.
		List cardList = new LinkedList();
		ArrayList upperCards = m_OwnPoker.getUpperCards();
		
		if (null != upperCards) {
			
			if (upperCards.size() == 0)
			{
				Logger.info(TAG, "Action.TYPE_PRODUCE No Upper cards");
				JJUtil.prompt(getContext(),getContext().getString(R.string.takeout_card_prompt_no_card));
				return;
			}

			for (int i=0; i<upperCards.size(); i++) {
				
				cardList.add(((Card)upperCards.get(i)).getOriginal());
			}
		}
		
		// The request carries the code list under "cards" and the hand's isOver flag, as a string,
		// under "over". Only a true return from onFunction(7, ...) lets the hand re-lay itself and
		// hides the clock and the buttons.
		HashMap produceParam = new HashMap();
		
		produceParam.put("cards", cardList);
		produceParam.put("over", String.valueOf(m_OwnPoker.isOver()));
		
		// 如果操作失败，则返回
		if (m_IGVC.onFunction(7, produceParam)) {
			
			m_OwnPoker.remargin();
			if (m_CountDownClock != null) {
				
				m_CountDownClock.stop();
				m_CountDownClock.setVisible(false);
			}

			// 隐藏操作按钮界面
			displayAction(false, 0);
		}
	}

	/**
	 * 单张扑克牌说话的声音
	 * @param a_nValue     牌值，无对应声音时播放声音值0
	 */
	private void play1CardVoice(int a_nValue) {
		
		// Maps a single card's value to a sound id. Values 3 to 14 give consecutive ids 131 to
		// 142, 15 gives 130, 16 and 17 give 143 and 144, and any other value plays id 0.
		int nSoundValue = 0;
		
		switch (a_nValue) {
		case 3:
			nSoundValue = 131;
			break;
		case 4:
			nSoundValue = 132;
			break;
		case 5:
			nSoundValue = 133;
			break;
		case 6:
			nSoundValue = 134;
			break;
		case 7:
			nSoundValue = 135;
			break;
		case 8:
			nSoundValue = 136;
			break;
		case 9:
			nSoundValue = 137;
			break;
		case 10:
			nSoundValue = 138;
			break;
		case 11:
			nSoundValue = 139;
			break;
		case 12:
			nSoundValue = 140;
			break;
		case 13:
			nSoundValue = 141;
			break;
		case 14:
			nSoundValue = 142;
			break;
		case 15:
			nSoundValue = 130;
			break;
		case 16:
			nSoundValue = 143;
			break;
		case 17:
			nSoundValue = 144;
			break;
		default:
			break;
		}

		SoundManager.getInstance().startSound(nSoundValue);
	}
	
	/**
	 * 对子扑克牌说话的声音
	 * @param a_nValue      牌值，无对应声音时播放声音值0
	 */
	private void play2CardVoice(int a_nValue) {
		
		// The same layout for pairs: values 3 to 14 give ids 146 to 157 and 15 gives 145. There
		// are no cases for 16 and 17, so like any other value they play id 0.
		int nSoundValue = 0;
		
		switch (a_nValue) {
		
		case 3:
			nSoundValue = 146;
			break;
		case 4:
			nSoundValue = 147;
			break;
		case 5:
			nSoundValue = 148;
			break;
		case 6:
			nSoundValue = 149;
			break;
		case 7:
			nSoundValue = 150;
			break;
		case 8:
			nSoundValue = 151;
			break;
		case 9:
			nSoundValue = 152;
			break;
		case 10:
			nSoundValue = 153;
			break;
		case 11:
			nSoundValue = 154;
			break;
		case 12:
			nSoundValue = 155;
			break;
		case 13:
			nSoundValue = 156;
			break;
		case 14:
			nSoundValue = 157;
			break;
		case 15:
			nSoundValue = 145;
			break;
		default:
			break;
		}

		SoundManager.getInstance().startSound(nSoundValue);
	}

	/*
	 * 显示或隐藏取消自动出牌按钮
	 */
	private void showCancelAutoTakeOutButton(boolean visible)
	{
		if(m_btnCancelAutoTakeOut != null) {
			
			m_btnCancelAutoTakeOut.setVisible(visible);
		}
	}

	/*
	 * 显示玩家详细信息弹框
	 */
	private void showCharacterDetailInfo(int seat) {
		
		Logger.info(TAG, "showCharacterDetailInfo in, seat="+seat);
		
		// Any open pop-up is closed first, because popViewDialog holds only one dialog.
		dismissPopView();
		
		MainController mc = MainController.getInstance();
		Activity activity = mc.getActivity();
		
		// Nothing is shown when MainController has no activity.
		if (activity != null) {
			
			popViewDialog = new Dialog(activity, R.style.TaskInfoDialog);
			
			LordData lord = m_ILordVC.getLordData();
			LordPlayerInfo player = null;
			
			if (null != lord) {
				
				player = lord.getPlayerInfo(seat);
			}
			
			// The view receives the seat, that seat's player (null when lord data is missing) and
			// the whole lord data.
			characterDetailInfoView = new CharacterDetailInfo(m_Context, seat, player, lord);
			popViewDialog.setContentView(characterDetailInfoView);
			popViewDialog.setCanceledOnTouchOutside(true);
			
			// 改变Dialog大小
			WindowManager.LayoutParams lp = popViewDialog.getWindow().getAttributes();
			if (null != lp) {
				
				lp.width = JJDimenGame.getZoom(354);
				lp.height = JJDimenGame.getZoom(196);
				
				// Screens of at most 480 by 320 get a larger 384 by 226 box instead of 354 by 196,
				// both zoomed.
				if (JJDimenGame.m_nHWScreenHeight <= 320 && JJDimenGame.m_nHWScreenWidth <= 480) {
					
					lp.width = JJDimenGame.getZoom(384);
					lp.height = JJDimenGame.getZoom(226);
				}
				
				// This holds the clicked seat's screen position. Positions 0 and 2 anchor the
				// dialog at the top of the left and right edges, position 1 anchors it lower on
				// the left, and any other value keeps the default gravity.
				int nSelfSeat = m_ILordVC.findPositionOfPlayer(seat);

				switch (nSelfSeat) {
					
				case 0:
					lp.gravity = Gravity.LEFT | Gravity.TOP ;
					lp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					lp.y = JJDimenGame.getZoom(10);
					break;
				case 1:
					lp.gravity = Gravity.LEFT | Gravity.TOP ;
					lp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					lp.y = JJDimenGame.getZoom(120);
					break;
				case 2:
					lp.gravity = Gravity.RIGHT | Gravity.TOP ;
					lp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					lp.y = JJDimenGame.getZoom(10);
					break;
				default:
					break;
				}
				// The edited layout params are pushed to the window before show.
				popViewDialog.onWindowAttributesChanged(lp);
			}
			
			popViewDialog.show();
		}
	}
	
	/**
	 * Opens the settings dialog and marks the lord data, so a later initData can reopen it. Its
	 * three listeners clear that mark and the shared dialog field, however the dialog closes.
	 */
	private void showGameSetting() {
		
		Logger.info(TAG, "showGameSetting in");
		LordData lordData = m_ILordVC.getLordData();
	
		final MainController mc = MainController.getInstance();
		final Activity activity = mc.getActivity();
		final GameSettings settings = new GameSettings(activity, m_IGVC);
		
		popViewDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(settings);
		popViewDialog.setCanceledOnTouchOutside(true);
		popViewDialog.setOnKeyListener(new SettingsKeyListener(this, settings));
		popViewDialog.setOnDismissListener(new SettingsDismissListener(this, lordData));
		popViewDialog.setOnCancelListener(new SettingsCancelListener(this, lordData));
		
		WindowManager.LayoutParams lp = popViewDialog.getWindow().getAttributes();
		if (null != lp) {
			lp.width = JJDimenGame.getZoom(642);
			lp.height = JJDimenGame.getZoom(354);
			popViewDialog.onWindowAttributesChanged(lp);
		}
		
		popViewDialog.show();
		
		if (null != lordData) {
			
			// The mark is set after show. initData checks isSettingViewVisible and reopens
			// settings after the view is rebuilt.
			lordData.setSettingViewVisible(true);
		}

	}

	/**
	 * Shows the lines built by initMatchConditionData, centred by hand with left-top gravity: x =
	 * (screen width - 454) / 2 and y = (screen height - 277) / 2. On 1280 by 720 at zoom 1, that
	 * gives x 413 and y 221.
	 */
	private void showMatchConditionInfo() {

		LordData lordData = m_ILordVC.getLordData();

		if (lordData == null || m_StrMatchConditionInfoList == null) {

			return;
		}

		MainController mc = MainController.getInstance();
		Activity activity = mc.getActivity();

		MatchConditionView m_matchCondition = new MatchConditionView(
				"MatchConditionView", activity);
		m_matchCondition.setStartGameTime(m_IGVC.getMatchId(), false);
	
		m_matchCondition.setContentListInfo(m_StrMatchConditionInfoList);

		m_matchCondition.setContentTitle(lordData.getGameName());

		popViewDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(m_matchCondition);
		popViewDialog.setCanceledOnTouchOutside(true);
		popViewDialog.setOnCancelListener(new MatchConditionCancelListener(this));

		WindowManager.LayoutParams lp = popViewDialog.getWindow()
				.getAttributes();
		if (null != lp) {

			int allHeight = JJDimenGame.getZoom(277);
			int allWidth = JJDimenGame.getZoom(454);

			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.width = allWidth;
			lp.height = allHeight;

			lp.x = (JJDimenGame.m_nHWScreenWidth - lp.width) / 2;
			lp.y = (JJDimenGame.m_nHWScreenHeight - lp.height) / 2;

			popViewDialog.onWindowAttributesChanged(lp);
		}

		popViewDialog.show();
	}

	/**
	 * The preview receives this view as its save listener, so its buttons come back through
	 * onClickPlaySaveBtn.
	 */
	private void showSnapshotPreview(String a_strImagePath) {
		
		Logger.info(TAG, "showSnapshotPreview");
		
		final MainController mc = MainController.getInstance();
		final Activity activity = mc.getActivity();
		YunStoragePlaySnapshotPreview m_ViewPreview = new YunStoragePlaySnapshotPreview(activity, m_ILordVC, a_strImagePath, this);

		popViewDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
		popViewDialog.setContentView(m_ViewPreview);
		popViewDialog.show();
	}

	/**
	 * 出牌状态转换时，根据数据显示出相应的按键
	 */
	public void actionStateChange() {
		
		LordData data = null;

		if (null == m_ILordVC) {
			
			Logger.error(TAG, "actionStateChange OUT, m_Lord is NULL!!!");
			return;
		}

		data = m_ILordVC.getLordData();

		if (data == null) {
			
			Logger.error(TAG, "actionStateChange OUT, data is NULL!!!");
			return;
		}

		// The button set depends on whether cards are raised, whether passing is allowed and, if
		// it is, whether prompt() finds an answer. Raised cards give 2 (no pass), 4 (pass, answer
		// found) or 6 (pass, none found). With nothing raised, the same choices give 1, 3 or 5.
		if(m_OwnPoker != null) {
			
			ArrayList upperCards = m_OwnPoker.getUpperCards();
			// 拖上来的卡牌有值
			if (upperCards.size() > 0) {
				
				// 自己可以不要
				if (data.canPass()) {
					
					if (!prompt()) {
						
						displayAction(true, 6);
					}
					else {
						
						displayAction(true, 4);
					}
				}
				else {
					
					displayAction(true, 2);
				}
			}
			// 拖上来的卡牌没有值
			else {
				// 自己可以不要
				if (data.canPass()) {
					
					if (!prompt())
					{
						displayAction(true, 5);
					}
					else {
						
						displayAction(true, 3);
					}
				}
				else {
					
					displayAction(true, 1);
				}
			}
		}

		// While the app is in the background, notification 3 is raised as well.
		if (MainController.getBackground()) {
			
			JJUtil.notification(m_Context, 3);
		}
	}

	/**
	 * 添加手牌
	 * @param a_List      List类型的手牌list
	 */
	public void addCards(List a_List){
		
		if (a_List == null) {
			
			Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (m_OwnPoker != null) {
			
			// Each code becomes a Card. The whole hand is then resorted and re-laid once, after
			// all the cards are added.
			for (int i=0; i<a_List.size(); i++) {
				
				Card temp = new Card(null);
				temp.setOriginal((Integer)a_List.get(i));
				m_OwnPoker.addCard(temp);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}

	/**
	 * 改变用户图标的状态
	 * @param nIndex           玩家座位
	 * @param a_bOfferedBy     是否托管
	 * @param a_bTaskUser      是否显示忙碌图标
	 * @param nLord            地主座位
	 */
	public void changeUserIcon(int nIndex, boolean a_bOfferedBy, boolean a_bTaskUser, int nLord) {
		// A missing slot rebuilds all three panels through initCharacterInfo. Until initView has
		// run, they can still be null, and the call then does nothing.
		if(m_CharacterInfo == null || m_CharacterInfo[nIndex] == null)
		{
			initCharacterInfo();
		}
		
		if(m_CharacterInfo != null && m_CharacterInfo[nIndex] != null) {
			
			m_CharacterInfo[nIndex].setLordPosition(nLord);
			// Icon priority: trust gives 5; otherwise busy gives 4; otherwise no lord yet (-1)
			// gives 1; the lord's own position gives 2 and shows the lord label; anyone else gives
			// 3.
			if(a_bOfferedBy) {
				
				m_CharacterInfo[nIndex].setUserIcon(5, nIndex);
			}
			else {

				if (a_bTaskUser) {
					
					m_CharacterInfo[nIndex].setUserIcon(4, nIndex);
				}
				else {
					
					if(-1 == nLord) {
						
						m_CharacterInfo[nIndex].setUserIcon(1, nIndex);
					}
					else {
						
						if(nIndex == nLord) {
							
							m_CharacterInfo[nIndex].setUserIcon(2, nIndex);
							if(m_CharacterInfo[nLord] != null)
								m_CharacterInfo[nLord].setLordLiteralVisible(true);
						}
						else {
							
							m_CharacterInfo[nIndex].setUserIcon(3, nIndex); 
						}
					}
				}
			}			
		}		
	}

	/**
	 * 更新位置在nIndex，名字是a_Name的座位信息 
	 * @param nIndex 玩家座位
	 * @param a_Name 该玩家昵称
	 */
	public void changeUserName(int nIndex, String a_Name) {
		// Same lazy rebuild as changeUserIcon. Only the nickname changes; the icon and chip stay
		// as they were.
		if(m_CharacterInfo == null || m_CharacterInfo[nIndex] == null)
		{
			initCharacterInfo();
		}
		
		if(m_CharacterInfo != null && m_CharacterInfo[nIndex] != null) {

			m_CharacterInfo[nIndex].setNickName(a_Name);
		}
	}

	/**
	 * 清除倒计时器动画
	 */
	public void cleanCountDown()
	{
		if(m_CountDownClock != null) {
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
			m_CountDownClock.addDirtyRegion();
		}
	}
	
	/**
	 * 清除说话提示
	 */
	public void cleanSpeak() {
		
		for (int i=0; i<MAX_PLAYER; i++) {
			
			// Loops by seat and maps each seat to its screen position, so every position that
			// findPositionOfPlayer returns gets hidden.
			int nPosIndex = m_ILordVC.findPositionOfPlayer(i);
			if(m_Speak != null && m_Speak[nPosIndex] != null)
				m_Speak[nPosIndex].setVisible(false);
		}
	}

	/**
	 * 清除出牌的显示内容
	 * @param a_nPos  玩家位置
	 */
	public void cleanTakoutCards(int a_nPos) {
		
		// Clears both the played cards and the speech bubble at one screen position.
		if (m_CardDisplay != null && m_CardDisplay[a_nPos] != null) {
			
			m_CardDisplay[a_nPos].initData();
			m_CardDisplay[a_nPos].setVisible(false);
		}
		
		if (m_Speak != null && m_Speak[a_nPos] != null) {
			
			m_Speak[a_nPos].setVisible(false);
		}
	}

	/**
	 * 删除手牌
	 * @param a_List       List类型的手牌list
	 */
	public void delCards(List a_List) {
		
		if (a_List == null) {
			
			Logger.error(TAG, "delCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (m_OwnPoker != null) {
			
			// Each code is wrapped in a fresh Card before delCard. The hand is re-laid afterwards
			// but not resorted.
			for (int i=0; i<a_List.size(); i++) {
				
				Card temp = new Card(null);
				temp.setOriginal((Integer)a_List.get(i));
				m_OwnPoker.delCard(temp);
			}
			m_OwnPoker.remargin();
		}

	}

	/**
	 * 收起弹出层
	 */
	public void dismissPopView() {

		// Does nothing when no dialog is held. Afterwards the field is null, so showPopView may
		// open settings again.
		if (null != popViewDialog) {
			
			popViewDialog.dismiss();
			popViewDialog = null;
		}
		
		if (null != characterDetailInfoView) {
			
			characterDetailInfoView = null;
		}
	}

	/**
	 * 显示操作界面(出牌)
	 * @param a_bFlag     是否显示
	 * @param a_nType     若显示的话哪种类型按钮的组合
	 */
	public void displayAction(boolean a_bFlag, int a_nType) {
		
		if (Logger.debug) {
			
			Logger.info(TAG, "displayAction IN, a_bFlag=" + a_bFlag);
		}

		// The hand receives the button rectangle only while the buttons show, and null once they
		// hide.
		if (m_action != null) {
			
			m_action.setVisible(a_bFlag);
			if (m_OwnPoker != null) {
				
				m_OwnPoker.setActionRegion(a_bFlag ? actionLayerRegion : null);
			}
		}
		m_bIsAction = a_bFlag;

		// 只有显示时才设置按钮组合
		if(m_bIsAction && m_action != null) {
			
			m_action.setState(a_nType);
		}
	}

	/*
	 * 自动出牌提示
	 */
	public void displayAutoTakeOutCardPrompt(boolean a_bShow) {

		if (m_ivAutoTakeOutPrompt != null) {
			
			m_ivAutoTakeOutPrompt.setVisible(a_bShow);
		}
	}

	/**
	 * 显示抢地主按键
	 * @param a_bFlag            是否显示
	 * @param a_nMinValidScore   有效分值
	 */
	public void displayCallScore(boolean a_bFlag, int a_nMinValidScore) {
		
		if (Logger.debug) {
			
			Logger.info(TAG, "displayCallScore IN, a_bFlag=" + a_bFlag 
					+ ", ValidScore=" + a_nMinValidScore);
		}

		// When the panel does not exist yet, this call only builds it. Visibility and the valid
		// score are applied only to an existing panel.
		if(m_callScore == null) {
			
			initCallScore();
		}
		else
		{
			m_callScore.setVisible(a_bFlag);
			m_callScore.setValidScore(a_nMinValidScore);
		}
	}

	/**
	 * 显示手牌
	 */
	public void displayCard() {
		
		if (m_OwnPoker != null) {
			
			m_OwnPoker.displayCard();
		}

	}

	/**
	 * 显示倒计时
	 * @param a_nOperaterSeat     当前出牌的人的位置
	 * @param a_nCountDown        倒计时时间，单位为秒
	 */
	public void displayCountDown(int a_nOperaterSeat, int a_nCountDown) {
		
		if (Logger.debug) {
			
			Logger.info(TAG, "displayCountDown IN, a_nSeat=" + a_nOperaterSeat + ", Count=" + a_nCountDown);
		}

		// cleanCountDown stops and hides any running clock first, so a count of 0 or less simply
		// leaves the clock hidden.
		if(null == m_CountDownClock) {
			
			initCountDownAnim();
		}
		// 清除先前的状态
		cleanCountDown();
		
		if (a_nCountDown > 0) {
			
			for (int i=0; i<MAX_PLAYER; i++) {
				
				// Every visible hourglass is stopped and hidden before the clock shows.
				int nPosIndex = m_ILordVC.findPositionOfPlayer(i);

				if (m_hourglass != null && m_hourglass[nPosIndex] != null && m_hourglass[nPosIndex].isVisible()) {
					
					m_hourglass[nPosIndex].stop();
					m_hourglass[nPosIndex].setVisible(false);
				}
			}
			
			// a_nOperaterSeat is used directly as a screen position here, and that position's
			// played cards are hidden.
			if (m_CardDisplay != null && m_CardDisplay[a_nOperaterSeat] != null) {
				
				m_CardDisplay[a_nOperaterSeat].setVisible(false);
			}

			boolean bInvisibleActivity = false;
			LordData lordData = null;
			// Position 1 is the player's own, whose name is never hidden. For the other two
			// positions, the hide-name flags decide.
			if (a_nOperaterSeat != 1) {
				
				lordData = m_ILordVC.getLordData();
				if (lordData != null) {
					
					bInvisibleActivity = lordData.isHideName() || lordData.isHideNameIsland();
				}
			}
			
			if (m_CountDownClock != null) {
				
				m_CountDownClock.setPos(a_nOperaterSeat);
				m_CountDownClock.setCount(a_nCountDown);
				m_CountDownClock.setHideName(bInvisibleActivity);
				m_CountDownClock.start();
				m_CountDownClock.setVisible(true);
				
				// 倒计时较短时关闭提示音
				if(a_nCountDown <= JJUtil.DYNAMIC_TIME_SET)
				{
					m_CountDownClock.setAlertEnableFlag(false);
				}
				else
				{
					m_CountDownClock.setAlertEnableFlag(true);
				}
			}
		}
	}
	
	/**
	 * Clears the table at the end of a hand. Speech, trust and auto-play controls and the hand go;
	 * hourglasses stop; caution lights return to a count of 20 and hide. Played cards remain on
	 * screen until reset.
	 */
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

		// 重置沙漏和警告灯
		for (int i=0; i<MAX_PLAYER; i++) {
			if (m_hourglass != null && m_hourglass[i] != null) {
				
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}
			
			if (m_CautionLight != null && m_CautionLight[i] != null) {
				
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}
	}

	/**
	 * 显示结算面板
	 * @param a_bVisible
	 */
	public void displayResultPanel(boolean a_bVisible) {
		
		// Only showing is handled: a false argument does nothing, and hiding is left to reset. The
		// panel also stays hidden when no result event has arrived.
		if (a_bVisible) {
			
			LordData data = m_ILordVC.getLordData();

			if (null != m_ResultPanel && null != data) {

				LordResultEvent resultData = data.getResultData();

				if (null != resultData) {

					// 炸弹
					m_ResultPanel.setBomb(data.getBombNum());
					// 春天
					m_ResultPanel.setSpring(resultData.getSpring());
					// 底分
					m_ResultPanel.setBaseScore(data.getBottomScore());
					// 倍数
					m_ResultPanel.setMultiple(data.getMultiple());

					m_ResultPanel.setVisible(a_bVisible);
				}
			}
		}
	}

	/**
	 * 显示分数动画，同时结算面板会显示
	 */
	public void displayResultScoreAnim() {
		
		LordData data = m_ILordVC.getLordData();
		if(data != null) {
			
			LordResultEvent resultEvent = data.getResultData();
			if(resultEvent != null) {
				// Each seat is mapped to its screen position and given its entry from
				// getPlayerScore, which is indexed by seat. The list must hold an Integer for each
				// seat, or the get or the cast throws.
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getSelfSeat()), ((Integer)resultEvent.getPlayerScore().get(data.getSelfSeat())).intValue());
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getPreviousSeat()), ((Integer)resultEvent.getPlayerScore().get(data.getPreviousSeat())).intValue());
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getNextSeat()), ((Integer)resultEvent.getPlayerScore().get(data.getNextSeat())).intValue());
			}
			
		}
		displayResultPanel(true);
		// After 2.5 seconds the score figures are hidden and onFunction(20) is sent. The result
		// panel stays up.
		MainController.getHandler().postDelayed(new ResultScoreDelayTask(this), 2500L);

	}

	/**
	 * 显示轮空等待提示
	 */
	public void displayRoundWaitPrompt() {
		
		if (m_RoundWaitPormpt != null) {
			
			m_RoundWaitPormpt.setVisible(true);
		}
	}

	/**
	 * 玩家说话提示
	 * @param a_nSeat       玩家位置
	 * @param a_nType       说话类型
	 */
	public void displaySpeak(int a_nSeat,int a_nType) {

		if (Logger.debug) {
			
			Logger.info(TAG, "speak IN, a_nSeat=" + a_nSeat + ", a_nType=" + a_nType);
		}

		// cleanSpeak hides every bubble first, so at most one speech bubble is visible after each
		// call.
		if (m_Speak == null || m_Speak[a_nSeat] == null) {
			
			initSpeak();
		}
		// 清除说话提示
		cleanSpeak();
		
		if (m_Speak != null && m_Speak[a_nSeat] != null) {
			
			m_Speak[a_nSeat].setType(a_nSeat,a_nType);
			m_Speak[a_nSeat].setVisible(true);
		}
	}
	
	/**
	 * 显示出牌动画
	 * @param a_currentCards    当前玩家的出牌信息
	 * @param a_nOperaterSeat   当前出牌玩家的座位
	 */
	public void displayTakeOutCardAnim(CardsInfo a_currentCards,
			int a_nOperaterSeat) {
		
		if (m_PlaneRocket == null) {
			
			initPlaneRocketAnim();
		}

		if (m_BombAnim == null) {
			
			initBombAnim();
		}
		
		int nType = a_currentCards.getType();
		boolean specialType = false;
		boolean isNewType = false;

		// Types 0, 1 and 2 are plain; every other type is special. A special type counts as new
		// when there is no previous play or its type differs. For example, type 5 after type 2 is
		// new, but type 5 after type 5 is not.
		if(nType != 0 && nType != 1 && nType != 2) {
			
			specialType = true;
		}

		if (specialType && (lastCardsInfo == null 
				|| (lastCardsInfo != null && lastCardsInfo.getType() != a_currentCards.getType()))) 
		{
			isNewType = true;
		}
		
		if (Logger.debug) {
			
			Logger.info(TAG, "displayTakeOutCardAnim IN, Type=" 
					+ a_currentCards.getType());
		}

		// 火箭
		if (a_currentCards.isDoubleJoker()) {
			
			Logger.info(TAG, "displayTakeOutCardAnim IN, the cards is rocket");
			
			if (m_PlaneRocket != null) {
				
				m_PlaneRocket.initData();    // 初始化动画信息
				m_PlaneRocket.setIsDrawingPlane(false); // 非飞机动画
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}
			
			// 播放火箭音效
			SoundManager.getInstance().startSound(113);
			SoundManager.getInstance().startSound(124);
		}
		// 飞机
		else if (a_currentCards.isTripleDragon()) {
			
			Logger.info(TAG, "displayTakeOutCardAnim IN, the cards is plane");
			
			if (m_PlaneRocket != null) {
				
				m_PlaneRocket.initData();
				m_PlaneRocket.setIsDrawingPlane(true);
				m_PlaneRocket.setVisible(true);
				m_PlaneRocket.start();
				m_PlaneRocket.startAnimation();
			}
			
			if(isNewType) {
			
				// 播放飞机音效
				int[] nSounds = { 110, 111 };
				// One of two ids is picked at random for variety, and a second fixed sound plays
				// alongside it.
				int nIndex = new Random().nextInt(nSounds.length);
				SoundManager.getInstance().startSound(nSounds[nIndex]);
				SoundManager.getInstance().startSound(123);
			}
		}
		// 炸弹
		else if (a_currentCards.isBomb()) {
			
			Logger.info(TAG, "displayTakeOutCardAnim IN, the cards is bomb");
			
			if (m_BombAnim != null) {
				
				m_BombAnim.setVisible(true);
				m_BombAnim.init();
			}
			// 播放炸弹音效
			int[] nSounds = { 114, 115 };
			int nIndex = new Random().nextInt(nSounds.length);

			SoundManager.getInstance().startSound(nSounds[nIndex]);
			SoundManager.getInstance().startSound(125);
		}
		// 顺子
		else if (a_currentCards.isSingleDragon()) {
			
			// The two dragon kinds and types 10 and 11 make a sound only on a new type. Any other
			// non-zero type falls through to sound 121 on every play.
			if(isNewType) {
				
				SoundManager.getInstance().startSound(117);
			}
		}
		// 连对
		else if (a_currentCards.isDuobleDragon()) {
			
			if(isNewType) {
				
				SoundManager.getInstance().startSound(118);
			}
		}
		else if (a_currentCards.getType() == 10) {
			
			if(isNewType) {
				
				SoundManager.getInstance().startSound(116);
			}
		}
		else if (a_currentCards.getType() == 11) {
			
			if(isNewType) {
				
				SoundManager.getInstance().startSound(158);
			}
		}
		// 其他
		else if(a_currentCards.getType() != 0) {
			
			SoundManager.getInstance().startSound(121);
		}
		// A follow-up of the same special type as the previous play adds one of three random
		// sounds, on top of any sound chosen above.
		if(lastCardsInfo != null) {
			
			if(nPassNum != 2) {
				
				if(specialType 
						&& a_currentCards.getType() == lastCardsInfo.getType()) {
					
					// 播放压牌时的声音
					int[] nSounds = { 107, 108, 109 };
					int nIndex = new Random().nextInt(nSounds.length);
					SoundManager.getInstance().startSound(nSounds[nIndex]);
				}
			}
		}
		
		// Singles and pairs also speak the card value through play1CardVoice or play2CardVoice.
		if(a_currentCards.getType() != 0 && ( a_currentCards.getType() == 1 || a_currentCards.getType() == 2 )) {
			
			if(a_currentCards.getType() == 1) {

				play1CardVoice(a_currentCards.getValue()); 
			}
			else if(a_currentCards.getType() == 2) {

				play2CardVoice(a_currentCards.getValue());
			}
		}
		
		// Type 0 is counted as a pass. On the second pass in a row the previous play is forgotten,
		// so the next special play counts as new. Any other type becomes the previous play and
		// resets the count; for example, type 7, pass, pass, then type 7 again counts as new.
		if(a_currentCards.getType() == 0) {
			
			nPassNum++;
			if(nPassNum == 2) {
				
				lastCardsInfo = null;
			}
		}
		else{
			
			lastCardsInfo = a_currentCards;
			nPassNum = 0;
		}
	}
	
	public void displayTakeOutCardPrompt(boolean a_bShow) {
		
		if (m_ivTakeOutCardPrompt != null) {
			
			m_ivTakeOutCardPrompt.setVisible(a_bShow);
		}
	}
	
	/**
	 * 显示玩家出的牌
	 * @param nIndex     一个int型的位置标号,0-2分别来表示上家、自己和下家
	 * @param a_List 		 位置为nIndex玩家出的牌标号
	 */
	public void displayTakeoutCards(int nIndex, ArrayList a_List, CardsInfo a_CardsInfo) {
		// 数组为空的时候，要进行初始化
		if(m_CardDisplay == null || m_CardDisplay[nIndex] == null)
			initCardDisplay();
		if(a_CardsInfo != null)
		{
			int cardsTpe = a_CardsInfo.getType();
			Logger.info("Sort", "----displayTakeoutCards--type="+cardsTpe);
			// For types 10, 11, 13, 14, 23 and 24, the list is reordered by sortCardsThreeFirst
			// before display. Other types, and a null CardsInfo, keep the given order.
			if(cardsTpe == 10 
					|| cardsTpe == 11 
					|| cardsTpe == 13 
					|| cardsTpe == 23
					|| cardsTpe == 24
					|| cardsTpe == 14)
			{
				a_List = LordUtil.sortCardsThreeFirst(a_List , cardsTpe);
			}
		}
		if (m_CardDisplay != null && m_CardDisplay[nIndex] != null) {
			
			m_CardDisplay[nIndex].setVisible(true);
			// initData empties the slot before the lord mark, the cards and the position are set.
			// The lord mark goes on when this position is the lord seat's screen position.
			m_CardDisplay[nIndex].initData();
			
			// 显示地主标志
			if(nIndex == m_ILordVC.findPositionOfPlayer(m_ILordVC.getLordData().getLordSeat())) {
				
				m_CardDisplay[nIndex].setLord();
			}
			
			if(a_List != null) {
				
				m_CardDisplay[nIndex].addCards(a_List);
			}
			m_CardDisplay[nIndex].setPosition(nIndex);
			// Only a single-dragon or double-dragon pattern sets an extra draw flag on the slot; a
			// null CardsInfo sets neither.
			if(a_CardsInfo != null && a_CardsInfo.isSingleDragon()) {
				m_CardDisplay[nIndex].setNeedDrawStraight(true);
			}
			else if(a_CardsInfo != null && a_CardsInfo.isDuobleDragon())
			{
				m_CardDisplay[nIndex].setNeedDrawChainPair(true);
			}
		}
	}
	
	/**
	 * 初始化手牌的值和显示个数
	 * @param a_List 用卡牌标号组成的List
	 */
	public void initCards(List a_List)
	{
		Logger.info(TAG, "initCards IN,a_List = " + a_List);
		if(a_List == null) {
			
			Logger.error(TAG, "initCards IN, list is NULL, ERROR!!!");
			return;
		}
		
		if(m_OwnPoker != null) {
			
			// The hand is cleared first, so this replaces it rather than adding to it. A null list
			// returns before the clear and leaves the old hand in place.
			m_OwnPoker.clean();
			for(int i=0;i<a_List.size();i++) {
				
				Card temp = new Card(null);
				temp.setOriginal((Integer)a_List.get(i));
				m_OwnPoker.addCard(temp);
			}
			// 对所有的手牌进行牌型的排序
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}
	
	/**
	 * 进行界面初始化
	 */
	@Override
	public void initData() {
		
		// Order matters. reset clears every widget; then the top info, seat panels, bottom bar and
		// hand are filled from the same LordData. initOperationData comes last because its button
		// choice reads the hand that initCardsData has just restored.
		if (!m_bViewInit) {
			
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		reset();

		// 初始化游戏基本信息
		initGameInfoData();

		// 初始化玩家详细数据
		initCharacterInfoData();

		// 底部信息栏的初始化
		initBottomInfoData();

		// 初始化手牌信息
		initCardsData();

		// 出牌或抢地主的初始化
		initOperationData();

		// 按产品显示Mask图
		initWoSDKMask();

		//是否进入游戏状态
		if(m_ILordVC.isPlayingStage())
		{
			// In the playing stage the view is set on surface, and the cannot-play image shows
			// when prompt() finds nothing. Outside it, the trust, prompt, cancel and
			// match-condition controls are all hidden.
			setOnSurface(true);
			
			if (!prompt()) 
			{
				displayTakeOutCardPrompt(true);
			}
		}
		else
		{
			setOnSurface(false);
			
			if(m_TrustBtn != null) {
				
			    m_TrustBtn.setVisible(false);
			}

			if(m_ivTakeOutCardPrompt != null) {
				
				m_ivTakeOutCardPrompt.setVisible(false);
			}
			
			if(m_ivAutoTakeOutPrompt != null) {
				
				m_ivAutoTakeOutPrompt.setVisible(false);
			}
			
			if(m_btnCancelAutoTakeOut != null) {
				
				m_btnCancelAutoTakeOut.setVisible(false);
			}
			
			if(m_MatchConditionBtn != null) {
				
				m_MatchConditionBtn.setVisible(false);
			}
		}
		// 根据数据显示设置页面
		
		LordData lordData = m_ILordVC.getLordData();
		// A settings dialog that was marked open before the rebuild is shown again.
		if (lordData != null && lordData.isSettingViewVisible()) {
			
			showGameSetting();
		}

		// The whole screen is marked dirty after the refill, and background music starts only once
		// everything above is set.
		RefreshQueue.getInstanse().setWholeDirty(true);
		
		//初始化完成后，开始播放背景音乐
		m_ILordVC.playExcitingBG();
	}

	/**
	 * 初始化比赛条件信息
	 */
	public void initMatchConditionData() {
		
		Logger.info(TAG, "initMatchConditionData IN");

		if(m_ILordVC == null)
		{
			Logger.info(TAG, "initMatchConditionData, m_ILordVC == null ,return");
			return;
		}
		
		String str1 = null ;
		String str2 = null ;
		String str3 = null ;
		String str4 = null ;
		
		String strTitle = null ;
		
		// 界面初始化
		if (m_MatchNameInfo == null) {
			
			initMatchNameInfoView();
		}
		
		// The list is reused, so any old lines are cleared before new ones are added.
		if ( m_StrMatchConditionInfoList == null ) {
			
		    m_StrMatchConditionInfoList = new ArrayList() ;
		}
		else if (m_StrMatchConditionInfoList.size() > 0) {
			
			m_StrMatchConditionInfoList.clear();
		}

		MatchData matchdata = null;
		
		int ruler = -1;
		// 数据初始化
		LordData data = m_ILordVC.getLordData();

		if(null != data) {
			
			matchdata = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		}
		
		// Without lord data or a started match, this returns after the clear, leaving an empty
		// list and the name and button unchanged.
		if (null == matchdata) {
			
			Logger.info(TAG, "initMatchConditionData, matchdata == null ,return");
			return;
		}
		
		ruler = matchdata.getRuler();
		
		Logger.info(TAG, "initMatchConditionData IN,ruler = " + ruler);
		
		// Ruler 2 gives two lines and also sends the first one to the bottom bar. Rulers 1, 3, 4
		// and 6 give a total line, a current-round line when round info exists, and the promote
		// rule. Ruler 5 lists game-count and win-streak awards; any other ruler gives no lines.
		switch (ruler)
		{
		case 2:  // 打立出局
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT");
			
			strTitle = matchdata.getPhaseName()+"-打立出局" ;
			str1 = matchdata.getOverCount()+"人截止      " + matchdata.getWinnerCount() + "人晋级";	
			str2 = "低于" + matchdata.getRoundOutScore() + "分淘汰";
			
			if(str1!=null) m_StrMatchConditionInfoList.add(str1);
			if(str2!=null) m_StrMatchConditionInfoList.add(str2);
					
			if (null != m_bottomInfoBar) {
				
				Logger.info(TAG, "--strRulerInfo=" + str1);
				if (null != str1) {
					
					m_bottomInfoBar.setMatchRulerInfo(str1);
				}
			}
			
			break;
		case 1:  //定局积分
		case 3:
		case 4:
			
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT3X2N");
			
			strTitle = matchdata.getPhaseName() + "-定局积分";
			str1 = "共" + matchdata.getBoutCount() + "轮 每轮"  + matchdata.getRoundGameCount() +"局" + "";
			
			RoundInfo info = matchdata.getRoundInfo();
			
			if (null != info) {
				
				str2 = "当前第" + info.getBoutID() + "轮 第" + info.getGameID() +"局";
			}

			str3 = matchdata.getPromoteRuler() ;
			if(str1!=null) m_StrMatchConditionInfoList.add( str1 );
			if(str2!=null) m_StrMatchConditionInfoList.add( str2 );
			if(str3!=null) m_StrMatchConditionInfoList.add( str3 );
			
			break;
			
		case 6:

			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_SWISS");
			strTitle = matchdata.getPhaseName() + "-瑞士移位";
			str1 = "共" + matchdata.getBoutCount() + "轮 每轮"  + matchdata.getRoundGameCount() +"局" + "";
			
			RoundInfo roundInfo = matchdata.getRoundInfo();

			if (null != roundInfo) {
				
				str2 = "当前第" + roundInfo.getBoutID() + "轮 第" + roundInfo.getGameID() +"局";
			}

			str3 = matchdata.getPromoteRuler();

			if(str1!=null) m_StrMatchConditionInfoList.add( str1 );
			if(str2!=null) m_StrMatchConditionInfoList.add( str2 );
			if(str3!=null) m_StrMatchConditionInfoList.add( str3 );
			
			break ;

		case 5: // 血战到底
			
			Logger.info(TAG, "initMatchConditionData IN,MATCH_RULE_ISLAND");
			
			int nLeftSetCount = 0;
			int nMaxGame = 0;
			
			List awardInfos = matchdata.getGameCountAwardInfo();
			
			if (null != awardInfos) {
				
				for (int i=0; i<awardInfos.size(); i++) {
					
					GameCountAwardInfoItem awardInfo = (GameCountAwardInfoItem) awardInfos.get(i);

					if (null != awardInfo) {
						
						Logger.info(TAG, "name=" + awardInfo.getName() + ", note=" + awardInfo.getNote());

						if (!"积分加倍".equals(awardInfo.getName())) {
							
							List rules = awardInfo.getRulers();

							// For each award other than the score-doubling one, progress is the
							// finish count modulo the first rule's max. For example, 7 finished
							// games with a max of 5 read 2/5.
							nLeftSetCount = matchdata.getFinishCount() % ((GameCountAwardInfoRuler)rules.get(0)).max;
							nMaxGame = ((GameCountAwardInfoRuler)rules.get(0)).max;
							
							str2 = awardInfo.getNote()
									+ "     "
									+ nLeftSetCount
									+ "/" + nMaxGame + "局";

							if (str2 != null) {
								
								m_StrMatchConditionInfoList.add(str2);
							}
						}
					}
				}
			}
			
			// 连胜奖励信息
			int nCVCount = matchdata.getCVWin();
			Logger.info(TAG, "CV count=" + nCVCount);
			awardInfos = matchdata.getCVAwardList();
			
			if (null != awardInfos) {
				
				String strAward = "";
				// Each streak line is padded with tabs up to the length of the sample text, then
				// gets one more tab for targets below 10 or two otherwise. For example, text 3
				// characters shorter than the sample with target 5 gets 4 tabs in all.
				int nAwardTextLen = "17连胜奖励：2000金币".length();
				
				for (int i=0; i<awardInfos.size(); i++) {

					CVAwardItem awardInfo = (CVAwardItem) awardInfos.get(i);

					if (null != awardInfo && null != awardInfo.getAwardName()) {

						Logger.info(TAG, "name=" + awardInfo.getAwardName() + ", value=" + awardInfo.getAwardValue() + ", count=" + awardInfo.getCVCounts());
						strAward = awardInfo.getCVCounts() + "连胜奖励："
								+ awardInfo.getAwardName();
						
						int nNeedSpace = nAwardTextLen- strAward.length();
						String strTab = "";
						
						if (nNeedSpace > 0) {
							
							for (int l=0; l<nNeedSpace; l++) {
								
								strTab += "\t";
							}
						}
						
						if (awardInfo.getCVCounts() < 10) {
							
							strTab += "\t";
						}
						else {
							
							strTab += "\t\t";
						}
						
						// A win count above 0 that reaches the target reads as done; otherwise a
						// target above 0 shows current/target. Only a zero win count with a target
						// of 0 or less leaves the line out.
						if (nCVCount > 0 && nCVCount >= awardInfo.getCVCounts()) {
							
							str1 = strAward + strTab + "已完成";
						}
						else if (awardInfo.getCVCounts() > 0) {
							
							str1 = strAward + strTab + nCVCount + "/" + awardInfo.getCVCounts() + "局";
						}
						else {
							
							str1 = null;
						}
						
						if (str1 != null) {
							
							Logger.info(TAG, "initMatchConditionData,CV,str1 = " + str1);
							m_StrMatchConditionInfoList.add(str1);
						}
					}
				}
			}
			
			// For ruler 5, the pop-up title is the task-award label rather than the phase name.
			strTitle = "任务奖励";
			break;			
			
		default:
			break;
		}
		
		Logger.info(TAG, "initMatchConditionData OUT,str1=" + str1 + ",str2="
                + str2 + ",str3=" + str3 + ",str4=" + str4
                + ",m_StrMatchConditionInfoList="
                + m_StrMatchConditionInfoList);
		
		if (null != m_MatchNameInfo) {
			
			// data is non-null here, because null lord data leaves matchdata null and the method
			// returns above.
			m_MatchNameInfo.setMatchName(data.getGameName());
		}
		
		// The button appears only with a title and at least one line, and it is given the ruler
		// type first.
		if( strTitle!=null && m_StrMatchConditionInfoList!= null
				&& m_StrMatchConditionInfoList.size()>0
				&& m_MatchConditionBtn != null ) {
			
			m_MatchConditionBtn.setRulerType(ruler);
			m_MatchConditionBtn.setVisible(true);
		}
		
		if (null != m_bottomInfoBar) {
			
			String strTmp = matchdata.getPromoteRuler();
			Logger.info(TAG, "--strRulerInfo=" + strTmp);

			// A non-empty promote rule overwrites whatever ruler-2 line was sent to the bottom bar
			// above.
			if (null != strTmp && !"".equals(strTmp)) {
				
				m_bottomInfoBar.setMatchRulerInfo(strTmp);	
			}
		}
	}

	/**
	 * 其他玩家的手牌初始化
	 */
	public void initOtherPlayerCards() {
		
		Logger.info(TAG, "initOtherPlayerCards");
		final JJLayer layTile = m_Container.getChild(LAYER_TAG_TILE);
		LordData data = m_ILordVC.getLordData();
		
		// Needs both the tile layer and lord data. Counts come from the previous and next seats'
		// players, and a slot keeps its old count when a player is missing.
		if(layTile != null && data != null) {
			
			if(m_OtherPlayerCards == null) {
				
				m_OtherPlayerCards = new OtherPlayerCards[MAX_PLAYER];
			}
	
			if(m_OtherPlayerCards[0] == null) {
				
				m_OtherPlayerCards[0] = new OtherPlayerCards("OtherPlayerCards", 0);
				m_OtherPlayerCards[0].setVisible(true);
				m_OtherPlayerCards[0].setTouchEnable(false);
			}
			// 初始化上家的玩家
			LordPlayerInfo player = data.getPlayerInfo(data.getPreviousSeat());
			// 上家的手牌数
			if(player != null) {
				
				m_OtherPlayerCards[0].setCardsCount(player.getCardCount());
			}
			layTile.addChild(0,m_OtherPlayerCards[0]);
	
			if(m_OtherPlayerCards[2] == null) {
				
				m_OtherPlayerCards[2] = new OtherPlayerCards("OtherPlayerCards", 2);
				m_OtherPlayerCards[2].setVisible(true);
				m_OtherPlayerCards[2].setTouchEnable(false);
			}
			// 初始化下家的玩家
			player = data.getPlayerInfo(data.getNextSeat());
			// 下家的手牌数
			if(player != null) {
				
				m_OtherPlayerCards[2].setCardsCount(player.getCardCount());
			}
			layTile.addChild(0,m_OtherPlayerCards[2]);
		}
	}
	
	/**
	 * GameView的创建
	 */
	@Override
	protected void initView() {
		
		// Runs only once. m_bViewInit is set before the layers are built, because the helpers that
		// check it would otherwise return early. The layers are added as background, info, cards,
		// operate, anim, and then the FPS layer.
		if (!m_bViewInit) {
			
			m_bViewInit = true;
			initBgLayer();    // 初始化背景图层
			initInfoLayer();  // 以存信息为主的图层
			initCardsLayer();
			initOperationLayer();   // 操作图层
			initAnimLayer();
			initFPSLayer();
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}
	
	public boolean init_YunStorage() {
		
		boolean bSupportYunStorage = false;
		// Registers this view for upload results only while logged in. The return value tells the
		// caller whether cloud saving is available.
		if (YunStorageManager.getInstance().getUserLoginFlag() > 0 ) {
			
			Logger.info(TAG, " ... init_YunStorage ...getUserLoginFlag= " 
                    + YunStorageManager.getInstance().getUserLoginFlag());
			
			YunStorageManager.getInstance().setYunManagerOnFileOper_Complete_Listener(this);	
			bSupportYunStorage = true;
		}
		else {
			
			Logger.info(TAG, " ... not Login ..... ");
			bSupportYunStorage = false;
		}
		
		return bSupportYunStorage;
	}
	
	
	@Override
	public void onClick(JJComponent a_component) {

		Logger.info(TAG, "onClick, tag=" + a_component.getTag());
		
		// Both the trust id and cancel-auto-play send onFunction(0), the same request onClickTrust
		// sends. Auto-play sends 4 and hides its own button.
		switch (a_component.getId()) {
			case BTN_TRUST_ROBOT:
				m_IGVC.onFunction(0); break;
			case BTN_TASK_BUTTON:
				if(popViewDialog != null && popViewDialog.isShowing()) {
					dismissPopView();
				}
				break;
			case BTN_AUTO_TAKEOUT:
				m_IGVC.onFunction(4);
				showAutoTakeOutButton(false);
				break;
			case BTN_CANCEL_AUTO_TAKEOUT:
				m_IGVC.onFunction(0);
				break;
			// 玩家详细信息被点击
			case ID_CHARACTER: {				

				// All three seat panels share ID_CHARACTER, so the panel's stored seat decides
				// whose details open.
				showCharacterDetailInfo(((CharacterInfo)a_component).getSeat());
				break;
			}

			default:
				break;
		}
	}

	/**
	 * 处理操作键的单击事件
	 */
	@Override
	public void onClickAction(int a_nType) {
		
		// Types follow the Action buttons. 1 plays the raised cards; 2 lowers them and recomputes
		// the buttons; 3 sends onFunction(6) only when the hand finds no hint; 4 sends it
		// directly. A successful request hides the clock and the buttons.
		switch(a_nType)
		{
		case 1:  //出牌
			onProduct();
			break;
		case 2:  //收回
			m_OwnPoker.reset();
			actionStateChange();
			break;
		case 3:
			// 如果提示(Prompt)成功，则不响应该事件
			if (!m_OwnPoker.prompt(false)
					&& m_IGVC.onFunction(6)) {
								
				m_OwnPoker.reset();
				m_CountDownClock.stop();
				m_CountDownClock.setVisible(false);
				// 隐藏操作按钮界面
				displayAction(false, 0);
			}
			break;
		case 4:
			if (m_IGVC.onFunction(6)) {
				
				m_OwnPoker.reset();
				m_CountDownClock.stop();
				m_CountDownClock.setVisible(false);
			
				// 隐藏操作按钮界面
				displayAction(false, 0);
			}
			
			break;	
		default:
			break;
		}
	}

	/**
	 * 抢地主按下事件处理
	 */
	@Override
	public void onClickCallScore(int a_nScore) {
		
		// Scores 0 to 3 map to requests 10 to 13. After any score, even an unlisted one, the clock
		// stops and the panel hides.
		switch (a_nScore) {
		
		case 0:
			m_IGVC.onFunction(10); break; 
		case 1:
			m_IGVC.onFunction(11); break;
		case 2:
			m_IGVC.onFunction(12); break;
		case 3:
			m_IGVC.onFunction(13); break;
		default:
			break;
		}
		m_CountDownClock.stop();
		m_CountDownClock.setVisible(false);
		displayCallScore(false, 0);
	}
	@Override
	public void onClickMatchConditionBtn(int a_type) {
		// 显示比赛条件的弹出框
		switch (a_type) {

		case 1:
			// Only type 1 opens the pop-up.
			showMatchConditionInfo();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClickPlaySaveBtn(int type, int value) {
		
		// Type 0 uploads the snapshot named by m_strFileName and closes the preview; type 1 only
		// closes it.
		switch (type) {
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

	@Override
	public void onClickTrust(int a_type) {
		
		switch (a_type) {
		case 1:
			
			m_IGVC.onFunction(0);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestory() {
		
		// Card bitmaps are freed after the base teardown, then any pop-up is closed along with the
		// view.
		super.onDestory();

        CardBitmap.getInstance().cleanCardBitmap();
		// 弹出框清除
		dismissPopView();
	}
	/**
	 * 快捷键事件
	 */
	public boolean onKeyDown(int a_nKeyCode) {
		
		boolean bIsHandled = true;
		
		if (Logger.debug) {
			
			Logger.info(TAG, "onKeyDown IN, keyCode=" + a_nKeyCode + ", m_bIsAction="
                    + m_bIsAction);
		}
		
		// The play buttons take priority over the call-score panel. A key fires only if its button
		// is enabled, yet it still counts as handled when the button is disabled.
		if (m_bIsAction && m_action != null) {
			
			switch (a_nKeyCode) {
			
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
	
			default:
				
				bIsHandled = false;
				break;
			}
		}
		else if (null != m_callScore && m_callScore.isVisible()) {
			
			switch (a_nKeyCode) {
			
			case KEYCODE_GAME_X:
				if (m_callScore.isEnable(0)) {
					
					onClickCallScore(0);
				}
				
				break;
	
			case KEYCODE_GAME_Y:
				
				if (m_callScore.isEnable(3)) {
					
					onClickCallScore(3);
				}
				
				break;
	
			case KEYCODE_GAME_A:
				
				if (m_callScore.isEnable(1)) {
					
					onClickCallScore(1);
				}
				
				break;
			case KEYCODE_GAME_B:
				
				if (m_callScore.isEnable(2)) {
					
					onClickCallScore(2);
				}
	
				break;
	
			default:
				
				bIsHandled = false;
				break;
			}
		}
		else {
			// 未处理该按键
			bIsHandled = false;
		}
		return bIsHandled;
	}

	@Override
	public void onOperComplete(int nType, int nResult) {

		// Type 0 reports an upload: 0 is success, 31061 means the file already exists, and
		// anything else shows a generic failure. Type 9 starts the upload of the current snapshot
		// when cloud saving is supported.
		switch (nType) {

		case 0:
			Logger.info(TAG, " diploma FILE_UPLOAD_TO_YUN_STORAGE OK a_nResult=" 
                    + nResult);
			if (nResult == 0) {
				JJUtil.prompt(m_Context, "拍照已保存在百度网盘/" + m_strFileName + " ，请查看。");	
				
			}
			else if ( nResult == 31061) {
				
				JJUtil.prompt(m_Context, "拍照保存失败 , 文件已经存在!");
			}
			else
			{
				JJUtil.prompt(m_Context, "拍照保存失败 ! 文件是否已经保存过？如不是请检查网络 !");
			}
			break;
		case 9:
			if(JJUtil.isSupportBaidu())
			{
				yunStorage_upload(m_strFileName);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		if (Logger.debug)
		{
			Logger.info(TAG, "onWindowVisibilityChanged() visibility=" + visibility
                    + ", popViewDialog=" + popViewDialog);
		}
		
		// Any pop-up is closed as soon as the window stops being visible.
		if (visibility != View.VISIBLE) {
			
			dismissPopView();
		}
	}

	/**
	 * 用户手牌复位
	 */
	public void ownpokerReset()
	{
		if(m_OwnPoker != null)
			m_OwnPoker.reset();
	}

	/**
	 * 提示操作,寻找一个能匹配桌上牌的手牌
	 * @return boolean             是否有找到合适的牌
	 */
	public boolean prompt() {
		
		// Asks the hand for a hint with true, while onClickAction type 3 passes false. Without a
		// hand it returns false.
		if(m_OwnPoker != null)
			return m_OwnPoker.prompt(true);
		else 
			return false;
	}
	
	// 刷新用于显示玩家出牌信息的图层
	public void refreshDisplayCards() {
		
		for (int i=0; i<MAX_PLAYER; i++) {
			
			// Refreshes each existing played-card slot without changing its content.
			if (null != m_CardDisplay && null != m_CardDisplay[i]) {
				m_CardDisplay[i].refreshView();
			}
		}
	}

	/**
	 * 重置游戏
	 */
	public void reset() {
		
		// Clears widgets without touching lord data. Seat panels, played cards, hourglasses, score
		// figures, speech and caution lights are cleared per position, then the single controls.
		// The caution count of 20 is the same value that displayResult uses.
		if(bgImage != null) 
			bgImage.addDirtyRegion();
		
		// 清空顶部并刷新
		if (m_infoBar != null) {
			
			m_infoBar.reset();
		}

		// 清空底部并刷新
		if (null != m_bottomInfoBar) {
			
			m_bottomInfoBar.reset();
		}

		if (m_MatchNameInfo != null)
		{
			m_MatchNameInfo.reset();
		}
		
		for(int i=0; i<MAX_PLAYER; i++) {
			
			if(m_CharacterInfo != null && m_CharacterInfo[i] != null) {

				m_CharacterInfo[i].reset();
			}
			// 清空所有玩家出的牌
			if(m_CardDisplay != null && m_CardDisplay[i] != null) {
				
				m_CardDisplay[i].initData();
			}
			// 重置沙漏
			if(m_hourglass != null && m_hourglass[i] != null) {
				
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}
			// 清空结果分数图层
			if(m_resultScoreAnim != null && m_resultScoreAnim[i] != null) {
				
				m_resultScoreAnim[i].setVisible(false);
				m_resultScoreAnim[i].reset();
			}
			// 隐藏说话提示
			if (m_Speak != null && m_Speak[i] != null) {
				
				m_Speak[i].setVisible(false);
			}
			// 隐藏剩余牌数提示
			if (m_CautionLight != null && m_CautionLight[i] != null) {
				
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}
	
		if(m_TrustBtn != null && m_TrustBtn.isVisible()) {
			
			m_TrustBtn.setVisible(false);
		}
		
		if(m_ivTakeOutCardPrompt != null && m_ivTakeOutCardPrompt.isVisible()) {
			
			m_ivTakeOutCardPrompt.setVisible(false);
		}
		if(m_ivAutoTakeOutPrompt != null && m_ivAutoTakeOutPrompt.isVisible()) {
			
			m_ivAutoTakeOutPrompt.setVisible(false);
		}
		if(m_callScore != null && m_callScore.isVisible()) {
			
			m_callScore.reset();
			m_callScore.setVisible(false);
		}

		if(m_action != null && m_action.isVisible()) {
			
			m_action.setVisible(false);
		}
		
		// 重置出牌记录
		nPassNum = 0 ;
		lastCardsInfo = null ;
		m_bLastCard = false ;
		
		cleanCountDown();
		
		if (m_MatchConditionBtn != null) {
			
			m_MatchConditionBtn.setVisible(false);
		}
		
		if(m_btnAutoTakeOut != null) {
			
			m_btnAutoTakeOut.setVisible(false);
		}
		
		if(m_btnCancelAutoTakeOut != null) {
			
			m_btnCancelAutoTakeOut.setVisible(false);
		}

		if (m_ResultPanel != null) {
			
			m_ResultPanel.setVisible(false);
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

		// 清空所有的刷新
		RefreshQueue.getInstanse().cleanFixRefresh();
	}
	
	/**
	 * 底牌加入玩家手牌
	 * @param a_List        底牌值
	 */
	public void setBottomCardUpper(List a_List) {
		
		if (m_OwnPoker != null) {
			
			// Bottom cards are flagged before insertion, sorted in with the rest of the hand, and
			// re-laid before startBottomCardsAnim runs.
			for (int i=0; i<a_List.size(); i++) {
				
				Card temp = new Card(null);
				temp.setOriginal((Integer) a_List.get(i));
				temp.setIsBottomCard(true);
				m_OwnPoker.addCard(temp);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
			
			m_OwnPoker.startBottomCardsAnim();
		}
	}
	
	/**
	 * 设置底分
	 * @param a_nScore      底分
	 */
	public void setCallScore(int a_nScore) {

		if (m_infoBar != null) {
			
			m_infoBar.setCallScore(a_nScore);
		}
	}
	
	/**
	 * 网络慢提示的显示或隐藏
	 * @param a_bVisible        显示或者隐藏设置
	 */
	public void setDisplayNetPoor(boolean a_bVisible) {
		
		if (m_displayNetPoor != null) {
			
			m_displayNetPoor.setVisible(a_bVisible);
		}
	}
	
	/**
	 * 显示游戏信息
	 * @param a_sName      游戏名称
	 */
	public void setGameInfo(String a_sName) {
		
		if(m_MatchNameInfo != null)
			m_MatchNameInfo.setMatchName(a_sName);
	}
	
	/**
	 * 设置底牌显示
	 * @param a_List       底牌值的List
	 */
	public void setHideCard(List a_List) {
		
		if (m_infoBar != null) {
			
			m_infoBar.setHideCard(a_List);
		}
	}
	
	/**
	 * 设置上一手出的牌
	 * @param a_LastCards    上一个动作的出的牌
	 */
	public void setLastTakeOutCard(CardsInfo a_LastCards) {
		
		// The pattern set here is what the hand's prompt compares against when hints are asked
		// for.
		if (m_OwnPoker != null) {
			
			m_OwnPoker.setLastTakeOutCard(a_LastCards);
		}
	}
	
	/**
	 * 设置地主
	 * @param a_bIsLord        是否是地主
	 */
	public void setLord(boolean a_bIsLord) {

		if (m_infoBar != null) {
			
			m_infoBar.setLord(a_bIsLord);
		}
	}
	
	/**
	 * 设置比赛基数
	 * @param a_nMatchBase     比赛基数
	 */
	public void setMatchBase(int a_nMatchBase) {
		
		if (m_infoBar != null) {
			
			m_infoBar.setMatchBase(a_nMatchBase);
		}
	}
	
	/**
	 * 设置游戏倍数
	 * @param a_nMultiple     倍数
	 */
	public void setMultiple(int a_nMultiple) {
		
		if (m_infoBar != null) {
			
			m_infoBar.setMultiple(a_nMultiple);
		}
	}
	
	/**
	 * 设置OwnPoker显示层是否能有手势操作
	 * @param a_bResponseTouch      响应标志，是否有手势响应
	 */
	public void setOwnPokerResponseTouch(boolean a_bResponseTouch) {
		
		Logger.info(TAG, "setOwnPokerResponseTouch");
		if (m_OwnPoker != null) {
			
			m_OwnPoker.setResponseTouch(a_bResponseTouch);
		}
	}
	
	/**
	 * 设置当前名次
	 * @param a_nRank               玩家名次
	 * @param a_nTotalPlayerCount   总人数
	 */
	public void setPlayerRank(int a_nRank, int a_nTotalPlayerCount) {
		if (m_infoBar != null) {
			
			// The rank should already be 1-based; initGameInfoData adds 1 before calling this.
			m_infoBar.setCurrentPlayerRank(a_nRank);
			m_infoBar.setTotalPlayerCount(a_nTotalPlayerCount);
		}
	}

	/**
	 * 设置是否显示名次
	 * @param a_bVisible
	 */
	public void setRankVisible(boolean a_bVisible) {
		
		if (m_infoBar != null) {
			m_infoBar.setRankVisible(a_bVisible);
		}
	}

	/**
	 * 设置托管标志
	 * @param a_bFlag          托管标志，是否托管
	 */
	public void setTrust(boolean a_bFlag) {
		
		if (Logger.debug) {
			
			Logger.info(TAG, "setTrust IN, Flag=" + a_bFlag);
		}

		// 最后一张牌时显示取消自动出牌按钮
		if (m_bLastCard) {
			
			showCancelAutoTakeOutButton(a_bFlag);
		}
		else 
		{
			if (m_TrustBtn != null) {
				
				m_TrustBtn.setVisible(a_bFlag);
			}
			
			// 自动出牌提示
			displayAutoTakeOutCardPrompt(a_bFlag);
		}

		// 托管时禁止手牌响应触摸并复位
		if (m_OwnPoker != null) {
			
			// Turning trust on also blocks touch and resets the hand's selection. Turning it off
			// gives touch back.
			if (a_bFlag) {
				
				m_OwnPoker.setResponseTouch(false);
				m_OwnPoker.reset();
			}
			else {
				
				m_OwnPoker.setResponseTouch(true);
			}
		}
	}

	/**
	 * 最后一张自动出牌按钮
	 * @param a_bShow        是否显示
	 */
	public void showAutoTakeOutButton(boolean a_bShow) {
		
		if (m_btnAutoTakeOut != null) {
			
			m_btnAutoTakeOut.setVisible(a_bShow);
		}
		
		// Hiding never clears m_bLastCard; only reset does.
		if (a_bShow) {
			
			m_bLastCard = true;
		}
	}
	
	/**
	 * 显示上传确认提示
	 * @param a_message           提示消息
	 */
	public void showGprs_message(String a_message) {
		
		MainController mc = MainController.getInstance();
		Activity activity = mc.getActivity();
		CommonAlertDialog dialog = new CommonAlertDialog(activity);
		dialog.setTitle("确认上传文件");
		dialog.setMessage(a_message);
		// Yes uploads m_strFileName; No has no listener attached.
		dialog.setButton1("是", new UploadConfirmListener(this));
		dialog.setButton2("否", null);
		dialog.show();
	}
	
	/**
	 * 弹出层
	 * @param a_nType    pop view的种类
	 */
	public void showPopView(int a_nType) {
		
		Logger.info(TAG, "showPopView,type=" + a_nType);
		
		switch (a_nType) {
		
		case Play.TYPE_POP_VIEW_GAME_SETTINGS:
			
			// Settings open only when no dialog is held or the held one is no longer showing.
			if ((popViewDialog == null) || (popViewDialog != null && popViewDialog.isShowing() == false)) {
				
				showGameSetting();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示或者隐藏剩余牌数警告
	 * @param a_nPos          玩家位置
	 * @param a_bShow         显示或者隐藏
	 */
	public void showRemainAlarm(int a_nPos, boolean a_bShow) {
		
		// 仅上家和下家显示
		if (a_nPos == 0) {
			
			m_CautionLight[a_nPos].setVisible(a_bShow);
		}
		else if (a_nPos == 2) {
			
			m_CautionLight[a_nPos].setVisible(a_bShow);
		}
	}

	/**
	 * 抓图
	 */
	public void snapshot() {
		
		String name = "JJLord";
		
        Calendar calendar;
        long   currTime   =   System.currentTimeMillis();
        calendar   =   Calendar.getInstance();
        calendar.setTimeInMillis(currTime);

		// 使用产品名称作为文件名
		ProductInfo pdInfo = null;

		// The file name starts from the product name, cut at the first full-width or ASCII opening
		// parenthesis, and falls back to "JJLord" when no product info is found.
		pdInfo = JJServiceInterface.getInstance().askGetProductInfo(m_IGVC.getProductId());

		if (null != pdInfo) {
			
			String strTmp = pdInfo.getProductName();
			
			String[] dat = strTmp.split("\\（");
			dat = dat[0].split("\\(");
			Logger.info(TAG, "dat[0] = " + dat[0]);
			name = dat[0];
		}
		
		// Month is Calendar.MONTH plus one, because that field counts from zero. No field is
		// zero-padded, and the name ends in .png.
		m_strFileName = name + "("+ (calendar.get(Calendar.MONTH)+1) +"-"+  calendar.get(Calendar.DATE) + " "+ calendar.get(Calendar.HOUR_OF_DAY) +"-"+ calendar.get(Calendar.MINUTE) + "-" + calendar.get(Calendar.SECOND) +").png";

		// The save waits 50 ms on the main handler and writes nothing if the inherited tmpBitmap
		// is still null by then.
		MainController.getHandler().postDelayed(new SnapshotDelayTask(this), 50L); // 延迟50ms

	}

	/**
     * 手牌开始发牌动画
     */
    public void startDeal() {

        if (m_OwnPoker != null) {
            m_OwnPoker.startDeal();
        }
    }

	/**
	 * 更新底部信息栏的积分
	 * @param a_nScore  该积分数值
	 * @param a_bFlag   是否是加分操作
	 */
	public void updateBottomInfo(int a_nScore, boolean a_bFlag) {
		
		LordData data = m_ILordVC.getLordData();
		if (null != data) {

			int nSelfSeat = data.getSelfSeat();
			LordPlayerInfo selfPlayer = data.getPlayerInfo(nSelfSeat);
			
			if (null != selfPlayer && null != m_bottomInfoBar) {
				
				// With a_bFlag true, the chip shown is the stored score plus a_nScore, for example
				// 1000 + 40 = 1040. Otherwise a_nScore is shown as it is.
				if (a_bFlag) {
					m_bottomInfoBar.setUserChip(selfPlayer.getScore() + a_nScore);					
				}
				else {
					
					m_bottomInfoBar.setUserChip(a_nScore);
				}
			}
		}
	}
	
	/**
	 * 更改玩家详细信息弹出窗口的显示内容
	 */
	public void updateCharacterDetailInfo() {
		
		if (null != characterDetailInfoView) {
			
			characterDetailInfoView.refreshData();
		}	
	}

	/**
	 * LBS通知数据传递
	 * @param a_map           传递的数据Map
	 */
	public void updateLBSInfo(Map a_map) {

	}
	/**
	 * 更新某玩家手中牌的剩余个数
	 * @param a_nSeat       玩家位置
	 * @param a_nCount      更新后手牌数
	 */
	public void updatePlayerCardsNum(int a_nSeat, int a_nCount) {
		
		// a_nSeat is a screen position. Only 0 and 2 hold widgets, so 1 does nothing.
		if (m_OtherPlayerCards != null && m_OtherPlayerCards[a_nSeat] != null) {
			
			m_OtherPlayerCards[a_nSeat].setCardsCount(a_nCount);
		}
	}
	
	public void yunStorage_upload(String a_strFileName) {
		
		if(JJUtil.isSupportBaidu())
		{
			List stl = new ArrayList();
			List dtl = new ArrayList();
	
			String srcPath, destPath ;
	
			// The local path is the manager's local folder plus the name; the remote path adds a
			// slash between the folder and the name. Request 1101 goes out only while logged in,
			// and its result reaches onOperComplete if init_YunStorage has registered this view.
			srcPath = YunStorageManager.getInstance().getLocalFilePath() + a_strFileName;
	        destPath = YunStorageManager.getInstance().getYunStorageFilePath() + "/" + a_strFileName;
			Logger.info(TAG, "Src_path=" + srcPath);
			stl.add(srcPath);
			dtl.add(destPath);
	
			if ( YunStorageManager.getInstance().getUserLoginFlag() > 0 ) {
				
				YunStorageManager.getInstance().file_upload(1101, stl, dtl);
			}
			else
			{
				Logger.info(TAG, " ... not Login ..... ");
			}
		}
	}

	/** Time is up for the seat on turn: the own buttons go, the server plays for the seat. */
	static class CountDownTimeOutListener implements CountDownClock.OnTimeOutListen {
		private final Play m_Play;

		CountDownTimeOutListener(Play play) {
			m_Play = play;
		}

		@Override
		public void onTimeOut(cn.jj.mobile.common.component.base.JJAnim sp) {
			// Both panels are hidden because either one may be showing when the time runs out.
			m_Play.displayCallScore(false, 0);
			m_Play.displayAction(false, 0);
		}
	}

	/** The deal has been shown: the held game events go on, and the seat on turn may act. */
	static class DealCardAnimEndListener implements OwnPoker.OnDealCardAnimationEndListener {
		private final Play m_Play;

		DealCardAnimEndListener(Play play) {
			m_Play = play;
		}

		@Override
		public void onDealCardAnimationEnd() {
			// the cards are dealt: the call buttons may show (action 15), then the held events go on
			m_Play.m_IGVC.onFunction(15);
			// initOperationData then redraws the clock and, on the player's own turn, the buttons,
			// before held events are released.
			m_Play.initOperationData();
			MainController.getInstance().askHoldEvent(false, m_Play.m_IGVC);
		}
	}

	/** The own hand changed: a new selection updates the buttons, a card dragged up plays the selection. */
	static class OwnPokerListener implements OwnPoker.OwnPokerListen {
		private final Play m_Play;

		OwnPokerListener(Play play) {
			m_Play = play;
		}

		@Override
		public void onOwnPokerListen(int num) {
			LordData data = m_Play.m_ILordVC.getLordData();
			// Ignored unless the state is 4 and the player is to act, so touches outside that turn
			// change no buttons.
			if (data == null || data.getState() != 4 || data.getCurrentOperaterSeat() != data.getSelfSeat()) {
				return;
			}
			if (num == OwnPoker.TYPE_CARDS_STATE_CHANGE) {
				m_Play.actionStateChange();
			} else if (num == OwnPoker.TYPE_DRAG_PRODUCT) {
				m_Play.onClickAction(1);
			}
		}
	}

	/** Volume keys change the volume that the settings show; back closes them. */
	static class SettingsKeyListener implements android.content.DialogInterface.OnKeyListener {
		private final Play m_Play;
		private final GameSettings m_Settings;

		SettingsKeyListener(Play play, GameSettings settings) {
			m_Play = play;
			m_Settings = settings;
		}

		@Override
		public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only key-up events are handled. Key-down events and unlisted keys return false and
			// are left to the dialog.
			if (event.getAction() != android.view.KeyEvent.ACTION_UP) {
				return false;
			}
			if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
				m_Settings.refreshVolume();
			} else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				m_Play.dismissPopView();
				// Back closes the pop-up and returns true, so the dialog does not act on it again.
				return true;
			}
			return false;
		}
	}

	/** The settings are closed. */
	static class SettingsDismissListener implements android.content.DialogInterface.OnDismissListener {
		private final Play m_Play;
		private final LordData m_Data;

		SettingsDismissListener(Play play, LordData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			// Clearing the shared field lets showPopView open settings again.
			m_Play.popViewDialog = null;
		}
	}

	/** The settings are cancelled (back or a touch outside). */
	static class SettingsCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final Play m_Play;
		private final LordData m_Data;

		SettingsCancelListener(Play play, LordData data) {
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
		private final Play m_Play;

		MatchConditionCancelListener(Play play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Only cancel clears the field here, since no dismiss listener is set for this pop-up.
			m_Play.popViewDialog = null;
		}
	}

	/** The score figures of the hand have been seen: they go, and the held events go on (action 20). */
	static class ResultScoreDelayTask implements Runnable {
		private final Play m_Play;

		ResultScoreDelayTask(Play play) {
			m_Play = play;
		}

		@Override
		public void run() {
			if (m_Play.m_resultScoreAnim != null) {
				// Every figure is hidden, and a null slot is skipped.
				for (ResultScoreAnim anim : m_Play.m_resultScoreAnim) {
					if (anim != null) {
						anim.setVisible(false);
					}
				}
			}
			m_Play.m_IGVC.onFunction(20);
		}
	}

	/** Yes to uploading the snapshot. */
	static class UploadConfirmListener implements View.OnClickListener {
		private final Play m_Play;

		UploadConfirmListener(Play play) {
			m_Play = play;
		}

		@Override
		public void onClick(View v) {
			m_Play.yunStorage_upload(m_Play.m_strFileName);
		}
	}

	/** Saves the last frame as the snapshot file and shows it. */
	static class SnapshotDelayTask implements Runnable {
		private final Play m_Play;

		SnapshotDelayTask(Play play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// tmpBitmap is only checked here, while getSnapshotBitmap supplies the image that is
			// written; both come from PlayBase.
			if (m_Play.tmpBitmap == null) {
				return;
			}
			String path = YunStorageManager.getInstance().getLocalFilePath() + m_Play.m_strFileName;
			try {
				java.io.File file = new java.io.File(path);
				// mkdirs creates the local folder on the first save.
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				java.io.FileOutputStream out = new java.io.FileOutputStream(file);
				try {
					m_Play.getSnapshotBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					// The stream is closed even if compress throws.
					out.close();
				}
				// The preview opens only after a successful write. An IOException is logged, and
				// nothing is shown.
				m_Play.showSnapshotPreview(path);
			} catch (java.io.IOException e) {
				Logger.error(TAG, "snapshot not saved: " + e);
			}
		}
	}
}
