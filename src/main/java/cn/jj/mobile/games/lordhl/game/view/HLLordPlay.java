/*
 * Builds and drives the table screen for a three-seat card game with calling, robbing, showing,
 * doubling and then play. initView creates five tagged layers of widgets once, and initData fills
 * them from the controller's LordHLData for whatever stage the hand is in; after that the
 * controller calls the public display and set methods to show or hide pieces. Screen slots are
 * indexed 0 for the previous seat, 1 for the own seat and 2 for the next seat, and data seats
 * become slots through findPositionOfPlayer. Choices made on bars, buttons, game-pad keys and the
 * own hand go back to the controller as numbered onFunction calls. Small nested listener classes
 * react to clock time-outs and hand changes, close dialogs, and finish the result display after a
 * delay.
 */
package cn.jj.mobile.games.lordhl.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.config.ConfigChangeListener;
import cn.jj.mobile.common.config.ConfigManage;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.lobby.view.PlayBase;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.lord.game.component.Action;
import cn.jj.mobile.games.lord.game.component.Action.OnClickActionListener;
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
import cn.jj.mobile.games.lord.game.component.InfoBar;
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
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.controller.ILordHLViewController;
import cn.jj.mobile.games.lordhl.game.component.CallLord;
import cn.jj.mobile.games.lordhl.game.component.CallLord.OnClickCallLordListener;
import cn.jj.mobile.games.lordhl.game.component.DoubleMulti;
import cn.jj.mobile.games.lordhl.game.component.DoubleMulti.OnClickDoubleListener;
import cn.jj.mobile.games.lordhl.game.component.HLLordCharacterShowCard;
import cn.jj.mobile.games.lordhl.game.component.HLLordOtherPlayerCards;
import cn.jj.mobile.games.lordhl.game.component.HLLordOtherPlayerCards.OnClickOtherPlayerCardsListener;
import cn.jj.mobile.games.lordhl.game.component.HLLordOwnPoker;
import cn.jj.mobile.games.lordhl.game.component.MaxDoubleMessage;
import cn.jj.mobile.games.lordhl.game.component.OtherPlayerCardsGuideAnim;
import cn.jj.mobile.games.lordhl.game.component.OtherPlayerCardsShowCards;
import cn.jj.mobile.games.lordhl.game.component.RobLord;
import cn.jj.mobile.games.lordhl.game.component.RobLord.OnClickRobLordListener;
import cn.jj.mobile.games.lordhl.game.component.ShowCardAndDoubleAnim;
import cn.jj.mobile.games.lordhl.game.component.ShowCardBtn;
import cn.jj.mobile.games.lordhl.game.component.ShowCardBtn.OnClickDealShowBtnListener;
import cn.jj.mobile.games.lordhl.game.component.ShowCards;
import cn.jj.mobile.games.lordhl.game.component.ShowCards.OnClickShowCardsListener;
import cn.jj.mobile.games.lordhl.game.component.TaskDescription;
import cn.jj.mobile.games.lordhl.game.component.UserDoubleDisp;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.lordhl.service.data.LordHLPlayerInfo;
import cn.jj.mobile.games.lordhl.service.event.LordHLResultEvent;
import cn.jj.mobile.games.lordhl.service.event.LordHLTaskinfoEvent;
import cn.jj.mobile.games.lordhl.service.event.MaxDoubleMessageEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.GameCountAwardInfoItem;
import cn.jj.service.data.match.GameCountAwardInfoRuler;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.match.RoundInfo;
import cn.jj.service.data.model.CVAwardItem;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * The view is the listener for every bar, button and avatar it creates, so all click handlers
 * below work on this object's fields. The controller is held twice: m_IGVC, inherited from the
 * base class, is used for onFunction calls and the match id, while m_ILordVC is the same object
 * cast to the HL interface and gives the game data and the seat-to-slot mapping.
 */
public class HLLordPlay extends PlayBase implements JJComponent.OnClick, ConfigChangeListener, OnClickActionListener,
OnClickRobLordListener, OnClickDoubleListener, OnClickCallLordListener, OnClickOtherPlayerCardsListener, OnClickShowCardsListener,
OnClickTrustListener, OnClickDealShowBtnListener, OnClickMatchConditionBtnListener{
	/**
	 * Pop-view type for the settings dialog; showPopView opens the settings only for this type and
	 * only when no dialog is already showing.
	 */
	public static final int TYPE_POP_VIEW_GAME_SETTINGS = 1;
	private static final int TYPE_POP_VIEW_TASK_INFO = 3;
	/**
	 * Shared id given to all three avatar widgets, so onClick can tell an avatar tap from the
	 * buttons and then read the seat from the clicked CharacterInfo.
	 */
	private static final int ID_CHARACTER = 100;
	
	/**
	 * Length of every per-slot array built here; slot 1 is the own player and slots 0 and 2 are
	 * the neighbours, so several arrays leave slot 1 empty.
	 */
	private static final int MAX_PLAYER = 3;
	private static final String TAG = "HLLordPlay";
	
	
    /**
     * Component ids that onClick switches on; it has cases for 2, 4, 5 and 6 and for ID_CHARACTER.
     */
    private static final int BTN_OPEN_TOOLBAR = 1;
    private static final int BTN_TRUST_ROBOT = 2;
    private static final int BTN_TASK_BUTTON = 4;
    private static final int BTN_AUTO_TAKEOUT = 5;			// 自动托管出牌按钮 
    private static final int BTN_CANCEL_AUTO_TAKEOUT = 6;	// 取消自动托管出牌按钮
    
    /**
     * Game-pad key codes that onKeyDown maps onto the play bar buttons: Y to button 1, B to 2, X
     * to 3 and A to 4.
     */
    private static final int KEYCODE_GAME_Y = 97;
    private static final int KEYCODE_GAME_B = 96;
    private static final int KEYCODE_GAME_X = 100;
    private static final int KEYCODE_GAME_A = 99;
    
    /**
     * Tags under which the five layers are added to m_Container. Every init helper looks its layer
     * up by tag and returns when it is absent, so a layer has to be created before the helpers
     * that fill it run, which is the order initView keeps.
     */
    private static final String LAYER_TAG_INFO = "Info";
    private static final String LAYER_TAG_TILE = "Tile";
    private static final String LAYER_TAG_OPERATE = "Operate";
    private static final String LAYER_TAG_BG = "BackGround";
    private static final String LAYER_TAG_ANIM = "Anim";

	/**
	 * Cast copy of the controller, set in the constructor; used for the game data, for
	 * findPositionOfPlayer and for the controller's own count-down.
	 */
	ILordHLViewController m_ILordVC = null;
	        
    private JJImageView              	    bgImage; 
    private JJImageView                     gameSign;
    private JJImageView 			        m_gameInfoBG = null;
    private HLLordOwnPoker                  m_OwnPoker = null; // 自己的牌                  
    private HLLordOtherPlayerCards[]        m_HLLordOtherPlayerCards     = null;  // 其他 2家的牌(展示)
    private OtherPlayerCards[]            	m_OtherPlayerCards     = null;  // 其他 2家的牌
    private CardDisplay[]                 	m_CardDisplay          = null; // 出牌Display
    private CallLord                      	m_callLord             = null; // 叫地主
    private ShowCards                     	m_showCards            = null; // 展示牌操作按钮条
    private RobLord                       	m_RobLord              = null; // 是否抢地主
    private DoubleMulti                   	m_double               = null;
    private Action                        	m_action               = null;
    private JJButton 						m_btnOpenToolBar	     = null;		// 打开工具条按钮 
    private TrustBtn 						m_TrustBtn			  = null; 	// 托管按钮
    private ShowCardBtn						m_DealingShowBtn	    = null;	// 展示牌按钮
    /**
     * True while the play bar is shown. onProduct and onKeyDown act only while it is set, and
     * displayAction updates it together with the bar's visibility.
     */
    boolean							        m_bIsAction						= false;
    
    private InfoBar							m_infoBar							= null;	// 信息面板（局数、倍率、提示等）
    private BottomInfoBar					m_bottomInfoBar							= null;	// 信息面板（当前分数等）
    private MatchConditionBtn				m_MatchConditionBtn		= null;		// 比赛规则按钮
    private CharacterInfo[]		    m_CharacterInfo 		= null;	// 头像及相关信息(用户名、积分)
    private UserDoubleDisp[]				m_UserDoubleDisp		= null;
    private HLLordCharacterShowCard		m_HLLordCharacterShowCard		= null;
    private TaskDescription                 m_TaskDescription        = null;
    private MaxDoubleMessage                m_MaxDoubleMessage        = null;

	private Speak[]                       	m_Speak                = null;
	
	private JJImageView              	    m_ivTakeOutCardPrompt           = null;  // 不能出牌的提示
    private JJTextView                      m_displayNetPoor                = null;
    private ResultScoreAnim[]               m_resultScoreAnim               = null;
    private PlaneRocket						m_PlaneRocket					= null;    
	private BombAnim						m_BombAnim					= null;    
	private ShowCardAndDoubleAnim			m_ShowCardAndDoubleAnim					= null;
	private OtherPlayerCardsGuideAnim[]			m_OtherPlayerCardsGuideAnim					= null;
	private OtherPlayerCardsShowCards[]			m_OtherPlayerCardsShowCards					= null;
    /**
     * One dialog slot shared by the settings, match-condition and player-detail dialogs. Opening
     * another dialog overwrites it; dismissPopView, the hide branch of showPopView, the visibility
     * and destroy callbacks and the settings and match listeners set it back to null.
     */
    Dialog popViewDialog = null;        // 设置等对话框
    /**
     * Slot where the clock was last shown; displayCountDown redraws the whole screen only when a
     * new slot differs from this, and reset sets it back to 0.
     */
    private int m_nCurrentCountDownClockPlayPos = 0;
    private CountDownClock                  m_CountDownClock;
    Hourglass[] m_hourglass;
    private CautionLight[]                  m_CautionLight;
    private long								m_lMatchConLastShow;
    private boolean							m_bIsMatchConShow				= false;
    private MatchNameInfo					m_MatchNameInfo					= null;
    
    private long								m_lCharacterInfoDetailLastShow;
    private ResultPanel					m_ResultPanel					= null;
    private JJTextView						m_RoundWaitPormpt					= null;	
    private JJButton 						m_btnAutoTakeOut			  = null; 	// 自动托管出牌按钮
    private JJButton 						m_btnCancelAutoTakeOut			  = null; 	// 取消自动托管出牌按钮
    private JJImageView              	    m_ivAutoTakeOutPrompt           = null;  // 自动托管出牌提示
    /**
     * Text lines for the match-condition dialog; initMatchConditionData clears and refills it, and
     * showMatchConditionInfo hands it to the dialog.
     */
    private ArrayList						m_StrMatchConditionInfoList					= null;
    /**
     * Screen rectangle of the play bar, built once in initAction from its margins and size;
     * displayAction passes it to the own hand while the bar shows and passes null when it hides.
     */
    private Rect 							actionLayerRegion 							= null;

    
    private int MATCH_CON_SHOW_DELAY					= 5000;
    private int CHARACTER_DETAIL_SHOW_DELAY					= 5000;
    
    private JJTextView 					m_tvAward;
	private CharacterDetailInfo characterDetailInfoView = null;
    
	/**
	 * Number of passes in a row, counted by displayTakeOutCardAnim; when it reaches 2,
	 * lastCardsInfo is dropped so the next play counts as a fresh pattern for the sounds.
	 */
	int nPassNum = 0;
	/**
	 * Pattern of the last non-pass play, compared by displayTakeOutCardAnim to choose first-time
	 * and same-pattern sounds; reset clears it.
	 */
	CardsInfo lastCardsInfo =null;
	/**
	 * Set when showAutoTakeOutButton(true) runs and cleared only in reset; while set, setTrust
	 * shows or hides the cancel-auto button instead of the trust button and auto-play prompt.
	 */
	private boolean m_bLastCard = false;
    /**
     * The controller is cast to ILordHLViewController here, so a controller of any other type
     * throws a ClassCastException; the view then registers for config changes, delivered to
     * onConfigChanged, before calling init().
     */
    public HLLordPlay(Context context, IGameViewController gvc) {
        super(context, gvc);
        m_ILordVC = (ILordHLViewController)gvc;

        MainController.getInstance().getConfigManage().attachConfigChangeListener(this);
        init();
    }
    
    /**
     * 显示最终得分
     * 
     * @param a_nSeat
     * @param a_nScore
     */
	private void displayResultScoreAnim(int a_nSeat, int a_nScore){
		// Shows one final score. The first argument is used as an array index and is also passed
		// to setScore; the public overload passes screen slots from findPositionOfPlayer, so
		// values 0 to 2 are expected. The widgets are built lazily, and if the anim layer is
		// missing nothing is shown.
		if (Logger.DEBUG) {
		    Logger.debug(TAG, "displayCountDown IN, a_nSeat=" + a_nSeat + ", a_nScore=" + a_nScore);
		}
		if(null == m_resultScoreAnim) {
		    initResultScoreAnim();
		}
		if(null != m_resultScoreAnim && null != m_resultScoreAnim[a_nSeat]) {
		    m_resultScoreAnim[a_nSeat].setScore(a_nSeat, a_nScore);
		    m_resultScoreAnim[a_nSeat].setVisible(true);
		}
	}
	
	/**
	 * 初始化出牌、不要牌、过等操作区域
	 */
	private void initAction() {
	    // Builds the play bar once and records its rectangle from the margins: for example a left
	    // of 100, top of 500, width of 600 and height of 80 give a region from (100, 500) to (700,
	    // 580). The operate layer is only checked to exist; the bar itself is added to
	    // m_Container.
	    if (m_Container.getChild(LAYER_TAG_OPERATE ) == null) {
			return;
		}
		if (m_action == null) {
			int left = JJDimenGame.m_nAction_MarginLeft;
			int top = JJDimenGame.m_nAction_MarginTop;
			int width = JJDimenGame.m_nActionTotalWidth;
			int height = JJDimenGame.getDimen(R.dimen.action_height);
			
			actionLayerRegion = new Rect(left, top, left + width, top + height);
			m_action = new Action("Action");
			Logger.debug(TAG, "initAction,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);

			m_action.setOnClickActionListener(this);
			m_action.setVisible(false);
		}
		if (m_action != null) {
			m_action.addChild();
		}
		m_Container.addChild(m_action);
	}
	
	/**
	 * 初始化动画层
	 */
	private void initAnimLayer() {
	    // The anim layer is created first because each helper called here looks it up by tag and
	    // quits when it is absent. Most helpers reuse a widget already built and just add it
	    // again, so a repeated call adds the same objects once more.
	    JJLayer animLayer = new JJLayer(LAYER_TAG_ANIM);
	    m_Container.addChild(animLayer);
		initOwnPokerView();					// 添加自己的pokerview控件
		initHourGlassAnim();	// 沙漏
		initPlaneRocketAnim();
		initBombAnim();
		
		initOtherPlayerCardsGuideAnim();			
		initDoubleIconDisp();
		initCharacterShowCardIcon();
		initTaskDescription();
        initMaxDoubleMessage();		
		initShowCardAndDoubleAnim();
		
		initOtherPlayerShowCards();
		
		initRemainAlarm();
		initTakeOutPrompt();
		initAutoTakeOutPrompt();
		initRobot();
		
		initResultScoreAnim();
	}
	
	/**
	 * 初始化自动托管出牌按钮
	 */
	private void initAutoTakeOutButton() {
		// Puts the auto-play button in the bottom-right corner, right above the bottom info bar:
		// top is screen height minus button height minus bar height, and left is screen width
		// minus button width. The button starts hidden, and showAutoTakeOutButton reveals it when
		// one card is left.
		JJLayer info = m_Container.getChild(LAYER_TAG_OPERATE);
		if (info == null) {
			return;
		}
		if (m_btnAutoTakeOut == null) {
			int width = JJDimenGame.getZoom(208);
			int height = JJDimenGame.getZoom(90);
			
			int top = JJDimenGame.m_nHWScreenHeight - height - JJDimenGame.m_nBottomInfobar_Height;
			int left = JJDimenGame.m_nHWScreenWidth - width;
			m_btnAutoTakeOut = new JJButton("AutoTakeOutButton", BTN_AUTO_TAKEOUT);
			m_btnAutoTakeOut.setOnClickListener(this);
			m_btnAutoTakeOut.setBackgroundRes( 0, R.drawable.lord_btn_auto_take_out_n);
			m_btnAutoTakeOut.setBackgroundRes( 1, R.drawable.lord_btn_auto_take_out_d);

			m_btnAutoTakeOut.setSize(width, height);
			m_btnAutoTakeOut.setLocation(top, left);
			m_btnAutoTakeOut.setVisible(false);
			info.addChild(m_btnAutoTakeOut);
		}
		m_btnAutoTakeOut.setVisible(false);
		info.addChild(m_btnAutoTakeOut);
	}
    
    /**
     * 初始化自动托管出牌提示.
     */
    private void initAutoTakeOutPrompt() {
        // Needs initView to have started, since m_bViewInit is set before the layers are built;
        // otherwise it logs and returns.
        if (!m_bViewInit) {
            Logger.error(TAG, "initAutoTakeOutPrompt OUT, not initview!!!");
            return;
        }

        JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animLayer) {
            return;
        }

        int promptWidth = JJDimenGame.getZoom(848);
        int promptheight = JJDimenGame.getZoom(60);

        // Centres the prompt vertically in the own-card band above the bottom bar. With screen
        // height 720, card band 200, prompt 60 and bar 40, the offset is (200-60)/2+60 = 130, so
        // top = 720-130-40 = 550; the prompt's middle, 580, matches the middle of the band from
        // 480 to 680.
        int top = JJDimenGame.m_nHWScreenHeight - ((JJDimenGame.m_nOwnCard_Height - promptheight) / 2 + promptheight)
                - JJDimenGame.m_nBottomInfobar_Height;
        int left = (JJDimenGame.m_nHWScreenWidth - promptWidth) / 2;
        if (null == m_ivAutoTakeOutPrompt) {
            m_ivAutoTakeOutPrompt = new JJImageView("ivTakeOutPrompt", promptWidth, promptheight, top, left);
        }
        
        m_ivAutoTakeOutPrompt.setBitmapResId(R.drawable.lord_anim_auto_takeout_prompt);
        m_ivAutoTakeOutPrompt.setVisible(false);
        
        animLayer.addChild(m_ivAutoTakeOutPrompt);
    }
	
	/**
	 * 初始化背景层
	 */
	private void initBgLayer(){
	    // The background layer is the first one initView creates; it holds the full-screen
	    // background, the game sign and the backdrop of the info bar, each made once and added
	    // again on later calls.
	    JJLayer bgLayer = new JJLayer(LAYER_TAG_BG);
	    m_Container.addChild(bgLayer);
	    
	    if(null == bgImage) {
            bgImage = new JJImageView("BG");
            bgImage.setBitmapResId(R.drawable.common_bg_normal);
            bgImage.setSize(JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight);
	    }
	    bgLayer.addChild(bgImage);
	    
	    if (gameSign == null) {
        	gameSign = new JJImageView("gameSign");
        	gameSign.setBitmapResId(R.drawable.lord_play_sign_hl);
        	
        	int height = JJDimenGame.getZoom(86);	// 图片高度86
        	int width = JJDimenGame.getZoom(222);	// 图片宽度222
        	gameSign.setSize(width, height);
        	
        	// 居中显示
			int top = JJDimenGame.getZoom(65);
			int power_height = JJDimenGame.getZoom(140);
			// Centres the sign between a top strip of 65 and a bottom strip of 140, both zoomed.
			// If getZoom returned its input, a 720-high screen and an 86-high sign give
			// (720-65-140-86)/2 + 65 = 214 + 65 = 279 as the top.
			top = ((JJDimenGame.m_nHWScreenHeight - top - power_height) - height)/2 + top;
			
			gameSign.setLocation(top, (JJDimenGame.m_nHWScreenWidth - width)/2);
        }
        bgLayer.addChild(gameSign);
	    
        if(null == m_gameInfoBG) {
            m_gameInfoBG = new JJImageView("InfoBG");
            // The backdrop takes the info bar's size and left offset at top 0, so it lines up
            // under the info bar added later to m_Container.
            m_gameInfoBG.setSize(JJDimenGame.m_nInfoBarWidth, JJDimenGame.m_nInfoBarHeight);
            m_gameInfoBG.setLocation(0, JJDimenGame.m_nInfoBarLeft);
        }
        bgLayer.addChild(m_gameInfoBG);
	}
	
	/**
	 * 初始化炸弹动画
	 */
	private void initBombAnim(){
	    // Bomb animation is built hidden once; displayTakeOutCardAnim shows and starts it when a
	    // bomb is played.
	    JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animLayer){
            return;
        }  
        if(null == m_BombAnim) {
            m_BombAnim = new BombAnim("BombAnim");
            m_BombAnim.setVisible(false);			
        }
        animLayer.addChild(m_BombAnim);
	}
	
	/**
	 * 初始化底部菜单条
	 */
    private void initBottomInfoBar(){
        // Needs the info layer to exist but adds the bar to m_Container itself; the bar gets the
        // base controller m_IGVC.
        JJLayer infoLayer = m_Container.getChild(LAYER_TAG_INFO);
        if (null == infoLayer) {
            return; 
        }
        if(null == m_bottomInfoBar) {
            m_bottomInfoBar = new BottomInfoBar("InfoBar", m_IGVC);
        }
        m_Container.addChild(m_bottomInfoBar);
    }
    
	/**
	 * 设置底部菜单条中的数据
	 */
    private void initBottomInfoData() {
        // Puts the own seat's score into the bottom bar. With no data or no player info the bar
        // keeps its value, and any exception thrown here, such as a failed cast of the data, is
        // caught so initData continues.
        try {
            LordHLData data = (LordHLData) m_ILordVC.getLordData();
            if(null == data){
                return;
            }
            LordHLPlayerInfo info = data.getPlayerInfo(data.getSelfSeat());
            if(null == info) {
                return;
            }
            if (null != m_bottomInfoBar) {
                m_bottomInfoBar.setUserChip(info.getScore());
            }
        } catch (Exception e) {
        }
    }
	
    /**
     * 设置连胜信息
     * @param awardLinkWin
     * @param totalLinkCount
     */
    public void setCVAwardInfo(int awardLinkWin, int totalLinkCount) {
        // Writes the streak as won over total, for example 3 and 10 give the label followed by
        // 3/10, and marks the text dirty so it is redrawn on the next pass.
        if (m_tvAward != null) {
            m_tvAward.setText("连胜："+awardLinkWin +"/"+totalLinkCount);
            m_tvAward.addDirtyRegion();
        }
    }
	/**
	 * 初始化连胜任务显示view 
	 *
	 */
    private void initCVAwardView(){
        // Builds the hidden streak label under the avatar area: its top is the avatar height plus
        // a resource offset, it is placed at the left edge, and it takes the avatar width and the
        // info-bar text height.
        JJLayer infoLayer = m_Container.getChild(LAYER_TAG_INFO);
        if (null == infoLayer) {
            return; 
        }
        if(null == m_tvAward) {
            m_tvAward = new JJTextView("tvCVAward",  "连胜：");
            
            int width = JJDimenGame.m_nCharacterInfoWidth;
            int height = JJDimenGame.m_nInfoBarTextHeight;
            int top = JJDimenGame.m_nCharacterInfoHeight + JJDimenGame.getDimen(R.dimen.lordhl_play_cvaward_top_offset);
            int left = JJDimenGame.getDimen(R.dimen.characterinfo_nickname_y) + top;
            
            m_tvAward.setSize(width, height);
            m_tvAward.setLocation(top, 0);
            m_tvAward.setTextSize(JJDimenGame.getDimen( R.dimen.gameinfobar_marquee_fontsize ));
            m_tvAward.setVisible(false);
        } 
        infoLayer.addChild(m_tvAward);
    }
	
	/**
	 * 初始化叫地主操作按钮条
	 */
	private void initCallLord() {
		// Builds the call bar once, at the play bar's top margin but with the two-button left
		// margin and width; the bar's own addChild() runs before it is added to m_Container, and
		// it starts hidden.
		if (m_Container.getChild(LAYER_TAG_OPERATE) == null) {
			return;
		}
		if (m_callLord == null) {
			int left = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
			int top = JJDimenGame.m_nAction_MarginTop;
			int width = JJDimenGame.m_nHLActionTotalWidth;
			int height = JJDimenGame.getDimen(R.dimen.action_height);

			m_callLord = new CallLord("CallLord", width, height, top,
					left);
			Logger.debug(TAG, "initCallLord,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);

			m_callLord.setOnClickCallLordListener(this);
			m_callLord.setVisible(false);
		}
		if (m_callLord != null) {
			m_callLord.addChild();
			m_Container.addChild(m_callLord);
		}
	}
	
	/**
	 * 显示取消自动托管出牌按钮
	 *
	 * @param a_bFlag
	 */
	private void showCancelAutoTakeOutButton(boolean a_bFlag) {
		// The two auto-play buttons take turns: showing the cancel button hides the auto button,
		// while hiding the cancel button leaves the auto button as it was.
		if(null != m_btnCancelAutoTakeOut){
			m_btnCancelAutoTakeOut.setVisible(a_bFlag);
		}
		if(a_bFlag && null != m_btnAutoTakeOut){
			m_btnAutoTakeOut.setVisible(false);
		}
	}
	
	/**
	 * 初始化取消自动托管出牌按钮
	 */
	private void initCancelAutoTakeOutButton() {
		// Centres the cancel button horizontally and lifts it 150 zoomed units above the bottom
		// bar, so it sits higher than the auto-play button in the corner.
		JJLayer info = m_Container.getChild(LAYER_TAG_OPERATE);
		if (info == null) {
			return;
		}
		if (m_btnCancelAutoTakeOut == null) {
			int width = JJDimenGame.getZoom(208);
			int height = JJDimenGame.getZoom(90);
			
			int top = JJDimenGame.m_nHWScreenHeight - height - JJDimenGame.getZoom(150)- JJDimenGame.m_nBottomInfobar_Height;
			int left = (JJDimenGame.m_nHWScreenWidth - width)/2;	// 水平居中
			m_btnCancelAutoTakeOut = new JJButton("CancelAutoTakeOutButton", BTN_CANCEL_AUTO_TAKEOUT);
			m_btnCancelAutoTakeOut.setOnClickListener(this);
			m_btnCancelAutoTakeOut.setBackgroundRes( 0, R.drawable.lord_btn_cancel_auto_take_out_n);
			m_btnCancelAutoTakeOut.setBackgroundRes( 1, R.drawable.lord_btn_cancel_auto_take_out_d);

			m_btnCancelAutoTakeOut.setSize(width, height);
			m_btnCancelAutoTakeOut.setLocation(top, left);
			info.addChild(m_btnCancelAutoTakeOut);
		}
		m_btnCancelAutoTakeOut.setVisible(false);
		info.addChild(m_btnCancelAutoTakeOut);
	}
	
	/**
	 * 初始化出牌显示区域
	 */
	private void initCardDisplay() {
		// Builds the played-card areas for slots 1, 2 and 0, each told whether another player has
		// shown cards and in which slot that hand lies, and all hidden and untouchable; without
		// game data nothing is built.
		Logger.debug(TAG, "initCardDisplay");
		JJLayer cardLayer = m_Container.getChild(LAYER_TAG_TILE);
		if (null != cardLayer) {
			LordHLData data = (LordHLData) m_ILordVC.getLordData();

			if (null == data) {
				return;
			}
			
			if (null == m_CardDisplay) {
				m_CardDisplay = new CardDisplay[MAX_PLAYER];
			}
			
			int showCardSeat = data.getShowCardSeat();
			
			if (null == m_CardDisplay[1]) {
				m_CardDisplay[1] = new CardDisplay("CardDisplay_Self", 1);
				m_CardDisplay[1].setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag(), m_ILordVC.findPositionOfPlayer(showCardSeat));
				m_CardDisplay[1].setVisible(false);
				m_CardDisplay[1].setTouchEnable(false);
			}
			cardLayer.addChild(0, m_CardDisplay[1]);
			
			if (null == m_CardDisplay[2]) {
				m_CardDisplay[2] = new CardDisplay("CardDisplay_Next", 2);
				m_CardDisplay[2].setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag(), m_ILordVC.findPositionOfPlayer(showCardSeat));
				m_CardDisplay[2].setVisible(false);
				m_CardDisplay[2].setTouchEnable(false);
			}
			cardLayer.addChild(0, m_CardDisplay[2]);
			
			if (null == m_CardDisplay[0]) {
				m_CardDisplay[0] = new CardDisplay("CardDisplay_Pre", 0);
				m_CardDisplay[0].setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag(), m_ILordVC.findPositionOfPlayer(showCardSeat));
				m_CardDisplay[0].setVisible(false);
				m_CardDisplay[0].setTouchEnable(false);
			}
			cardLayer.addChild(0, m_CardDisplay[0]);
		}
	}
	
	/**
	 * 初始化牌相关数据，处理数据中卡牌相关信息
	 */
	private void initCardsData() {
		// Rebuilds the hand, the neighbours' counts and the table for a screen opened mid-hand,
		// keyed on the data's stage. From stage 2 the own hand is loaded; stages 2 to 5 resume the
		// deal and may offer the show button, later stages draw the hand at once. Stage 8 and up
		// restores the bottom cards, and stage 11 turns on touch and redraws what each waiting
		// seat last played.
		Logger.debug(TAG, "initCardsData IN");
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}

		// 状态机的阶段
		int state = data.getState();
		int stage = data.getStage();
		Logger.debug(TAG, "nState = " + state);

		// 处理发牌的相关信息 
		if (stage >= 2) {
			// 显示登录用户手里的牌 
			LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo(data
					.getSelfSeat());
			if (null != info) {
				initCards(info.getHandCards());
			}
			if (stage > 1 && stage <= 5) {
				setDealState(stage, data.getDealStartTime(), data.getCanShowFlag());
				if (stage == 2) {
					startDeal();
				}
				/*显示展示按钮*/
				boolean visible = data.isAllowShowCard() && data.getShowCardSeat() == -1 && data.getShowCardRule()!= 3;
				displayShowBtn(visible);				
			}else{				
				displayCard();
			}

			// 显示上家手里的牌 
			LordHLPlayerInfo prePlayerInfo = (LordHLPlayerInfo) data
					.getPlayerInfo(data.getPreviousSeat());
			if (null != prePlayerInfo && null != m_HLLordOtherPlayerCards) {
				Logger.debug(TAG, "prePlayerInfo.getCardCount() = "
						+ prePlayerInfo.getCardCount());
				int prePlayerCardsCount = prePlayerInfo.getCardCount();
				m_HLLordOtherPlayerCards[0].setCardsCount(prePlayerCardsCount);
				m_OtherPlayerCards[0].setCardsCount(prePlayerCardsCount);	
				// A neighbour with one or two cards left gets the warning light with that count; 0
				// or 3 and more leave the light as reset left it.
				if(prePlayerCardsCount>0 && prePlayerCardsCount<=2 && null != m_CautionLight && null != m_CautionLight[0]){
					m_CautionLight[0].setCardsCount(prePlayerCardsCount);
					m_CautionLight[0].setVisible(true);
				}
				if (data.getShowCardSeat() == data.getPreviousSeat()) {
					otherUserCards_setShowCards(true, 0);
					
					// Past stage 5 the deal is over, so a neighbour who has shown gets the
					// deal-finished flag in the view and in the shared data.
					if(stage > 5){
						m_HLLordOtherPlayerCards[0].setIsDispatchFinished(true);
						data.setIsDispatchFinished(true);
					}
				} 
			}
			// 显示下家手里的牌 
			LordHLPlayerInfo nextPlayerInfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
			if (null != nextPlayerInfo && null != m_HLLordOtherPlayerCards) {
				Logger.debug(TAG, "nextPlayerInfo.getCardCount() = " + nextPlayerInfo.getCardCount());
				int nextPlayerCardsCount = nextPlayerInfo.getCardCount();
				m_HLLordOtherPlayerCards[2].setCardsCount(nextPlayerCardsCount);
				m_OtherPlayerCards[2].setCardsCount(nextPlayerCardsCount);
				if(nextPlayerCardsCount>0 && nextPlayerCardsCount<=2 && null != m_CautionLight && null != m_CautionLight[2]){
					m_CautionLight[2].setCardsCount(nextPlayerCardsCount);
					m_CautionLight[2].setVisible(true);
				}
				if (data.getShowCardSeat() == data.getNextSeat()) {
					otherUserCards_setShowCards(true, 2);
					
					if(stage > 5){
						m_HLLordOtherPlayerCards[2].setIsDispatchFinished(true);
						data.setIsDispatchFinished(true);
					}
				} 
			}
			LordHLPlayerInfo selfInfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getSelfSeat());
			// Exactly one card left in the own hand brings up the auto-play button, which also
			// sets m_bLastCard.
			if(null != selfInfo && selfInfo.getCardCount() == 1){
				showAutoTakeOutButton(true);
			}
			
			// 显示上家手里的牌 
			LordHLPlayerInfo prePlayerInfo2 = (LordHLPlayerInfo) data
					.getPlayerInfo(data.getPreviousSeat());
			if (null != prePlayerInfo2 && null != m_OtherPlayerCardsShowCards) {
				Logger.debug(TAG, "prePlayerInfo.getCardCount() = "
						+ prePlayerInfo2.getCardCount());
				m_OtherPlayerCardsShowCards[0].setCardsCount(prePlayerInfo2.getCardCount());
				if (data.getShowCardSeat() == data.getPreviousSeat()) {
					otherUserCards_setShowCards(true, 0);
				} 
			}
			// 显示下家手里的牌 
			LordHLPlayerInfo nextPlayerInfo2 = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
			if (null != nextPlayerInfo2 && null != m_OtherPlayerCardsShowCards) {
				Logger.debug(TAG, "nextPlayerInfo.getCardCount() = " + nextPlayerInfo2.getCardCount());
				m_OtherPlayerCardsShowCards[2].setCardsCount(nextPlayerInfo2.getCardCount());
				if (data.getShowCardSeat() == data.getNextSeat()) {
					otherUserCards_setShowCards(true, 2);
				} 
			}

			// 处理底牌的相关信息
			if (stage >= 8) {
				List cardIDs = data.getFundCards();
				if (cardIDs != null) {
					// 设置底牌 
                    setHideCard(cardIDs);
				}
			}

			if (data.getShowCardSeat() == data.getSelfSeat()) {
				displayShowCardSymbol(true);
			}
			
			// In play (stage 11) touch is turned on, and every seat except the one on turn gets
			// its last play back: its ids become sorted Card objects shown in that seat's slot, or
			// the speak bubble of type 1 when the list is null or empty. The loop runs over seats
			// 0 to 2 and turns each into a slot.
			if(stage == 11){
				setOwnPokerResponseTouch(true);
				for (int i = 0; i < 3; ++i) {
					
					int pos = m_ILordVC.findPositionOfPlayer(i);
					if (data.getCurrentOperaterSeat() != i) {
						List takeoutCardsList = data.getLastTakeOutCards(i);
						if(null != takeoutCardsList && takeoutCardsList.size() != 0){
							ArrayList orgCardsList = new ArrayList();
							for (int j = 0; j < takeoutCardsList.size(); j++) {
								// A Card built with null is filled from its numeric id by
								// setOriginal; this class turns id lists into cards this way
								// wherever it does so itself.
								Card _card = new Card(null);
								_card.setOriginal((Integer)takeoutCardsList.get(j));
								orgCardsList.add(_card);
							}
							LordUtil.sortCards(orgCardsList);
							displayTakeoutCards(pos, orgCardsList, null);
						}else{
							displaySpeak(pos, 1);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 初始化牌层，包括出牌、倒计时、说话框及其他玩家的牌
	 */
	private void initCardsLayer() {
		// Creates the tile layer before its helpers look it up, then adds the played-card areas,
		// the clock, the speak bubbles and both kinds of neighbour card views.
		JJLayer cardLayer = new JJLayer(LAYER_TAG_TILE);
		m_Container.addChild(cardLayer);
		
		initCardDisplay();
		
		initCountDownAnim();	// 倒计时
		
		initSpeak();			// 出牌、不出等信息显示框
		initHLLordOtherPlayerCards();	// 初始化其他玩家的牌 
		initOtherPlayerCards();			// 初始化其他玩家的牌 		
	}

	
	/**
	 * 初始化自己、2家头像等个人信息
	 */
	private void initCharacterInfo() {
		// Makes three new avatar widgets on every call, replacing whatever the array held, and
		// gives each the shared ID_CHARACTER id with this view as click listener. Without initView
		// having started, or without the info layer, it returns first.
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		
		JJLayer info = m_Container.getChild(LAYER_TAG_INFO);
		if (null == info) {
			return;
		}
		
		if (m_CharacterInfo == null) {
			m_CharacterInfo = new CharacterInfo[3];
		}

		for (int i = 0; i < 3; ++i) {
			m_CharacterInfo[i] = new CharacterInfo("CharacterInfo", i);
			m_CharacterInfo[i].setId(ID_CHARACTER);
			m_CharacterInfo[i].setOnClickListener(this);
			info.addChild(0, m_CharacterInfo[i]);
		}

	}

	
	/**
	 * 设置自己、2家头信息数据，比如昵称、金币数量等
	 */
	private void initCharacterInfoData(){
		// Fills the avatars: slot 1 from the own seat, 0 from the previous seat and 2 from the
		// next, skipping a seat with no player info. Icons are set only in stages 8 to 11, with
		// the lord's slot from findPositionOfPlayer, and double marks are shown only in stage 11.
		if (m_CharacterInfo == null) {
		    initCharacterInfo();
		}
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}
		int stage = data.getStage();
		
		int seat = 0;	// 默认是左边
		for (int i = 0; i < 3; ++i) {
			seat = 0;
			if(i == 1){
				seat = data.getSelfSeat();
			}else if(i == 0){
				seat = data.getPreviousSeat();
			}else if(i == 2){
				seat = data.getNextSeat();
			}
			
			LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo(seat);
			if (null == info) {
				continue;
			}

			if (m_CharacterInfo[i] == null) {
			    initCharacterInfo();
			}
			m_CharacterInfo[i].setSeat( seat );
			m_CharacterInfo[i].setNickName(info.getNickName());
			m_CharacterInfo[i].setUserChip(info.getScore());
			Logger.debug(TAG, " initCharacterInfoData   info.getUserID()= "
					+ info.getUserID());
			
			//玩家状态的显示，只有在这几个阶段中才显示
			if (stage == 9
					|| stage == 8
					|| stage == 10 || stage == 11) {
				changeUserIcon(i, info.getTrust(), false, m_ILordVC
						.findPositionOfPlayer(data.getLordSeat()));
				
				if(stage == 11){
					displayDoubleIcon(i, info.isDouble());
				}
			}
		}
	}
	
    /**
     * 初始化是否是明牌图标 
     */
    private void initCharacterShowCardIcon() {

       // The show mark is visible only when it is first built with a slot other than -1 and 1,
       // that is when a neighbour has shown; on later calls pos stays -1, so the existing mark is
       // hidden.
       JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
       LordHLData data = (LordHLData) m_ILordVC.getLordData();
       if (null != animLayer && null != data) {
           int pos = -1;
           if (null == m_HLLordCharacterShowCard) {
               pos = data.getShowCardPos();
               m_HLLordCharacterShowCard = new HLLordCharacterShowCard("HLLordCharacterShowCard", pos);
           }
           
           if(pos != -1 && pos != 1){
           	m_HLLordCharacterShowCard.setVisible(true);
           }else{
        	   m_HLLordCharacterShowCard.setVisible(false);
           }
       }
       animLayer.addChild(0, m_HLLordCharacterShowCard);
   }
    
    /**
     * 初始化倒计时
     */
    private void initCountDownAnim() {
        // Builds the clock once with a time-out listener that hides every own bar; on each call it
        // is hidden, made untouchable, has its alert enabled and is told where a shown hand lies.
        JJLayer tileLayer = m_Container.getChild(LAYER_TAG_TILE);
        if (null == tileLayer) {
            return;
        }
        if (null == m_CountDownClock) {
            m_CountDownClock = new CountDownClock("CountDownClock");
            m_CountDownClock.setOnTimeOutListen( new CountDownTimeOutListener ( this ) );
        }
        // 设置是否显示声音
        m_CountDownClock.setAlertEnableFlag(true);
        m_CountDownClock.setVisible(false);
        m_CountDownClock.setTouchEnable(false);
        
        LordHLData data = (LordHLData) m_ILordVC.getLordData();
        if (null != data) {
            int showCardSeat = data.getShowCardSeat();
            m_CountDownClock.setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag(), m_ILordVC.findPositionOfPlayer(showCardSeat));
        }
        tileLayer.addChild(m_CountDownClock);
    }
    
    /**
     * 初始化展示按钮
     */
    private void initDealingShowBtn() {
        // Gives the show control the larger height multilength and lifts it by half the extra, so
        // the button-height band stays centred in it. With screen 720, bottom margin 40, button
        // height 60 and multilength 100, top = 720-40-60-(100-60)/2 = 600, so the control spans
        // 600 to 700 and the button band 620 to 680. It is only built when game data exists.
        Logger.debug(TAG, " initDealingShowBtn   ");
    	int left,top,height,width,multilength ;        
        
    	if(m_Container.getChild(LAYER_TAG_OPERATE)==null)
        {
            return;
        }
        if(null == m_DealingShowBtn)
        {
            width = JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_btn_width);
            height = JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_btn_height);
            multilength = JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_multi_max_height);
            left = (JJDimenGame.m_nHWScreenWidth - width)/2;
            top = JJDimenGame.m_nHWScreenHeight- JJDimenGame.getDimen(R.dimen.lordhl_dealing_show_btn_margin_bottom)-height -(multilength-height)/2;

            LordHLData data = (LordHLData) m_ILordVC.getLordData();
            if (null != data) {
                Logger.debug(TAG, " initDealingShowBtn.....OK   ");
                m_DealingShowBtn = new ShowCardBtn("ToolBar", width,multilength,top,left,data);
                m_DealingShowBtn.setVisible(false);
                m_DealingShowBtn.setOnClickDealShowBtnListener(this);
            }
        }
        if (null != m_DealingShowBtn) {
            m_DealingShowBtn.addChild();
            m_Container.addChild(m_DealingShowBtn);
        }
    }
    
	/**
	 * 清除倒计时
	 */
	public void cleanCountDown(){
		// Stops and hides the clock; displayCountDown calls it before every new count, and reset
		// calls it too.
		if(null != m_CountDownClock){
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
	}
    
	/**
	 * 显示倒计时
	 * 
	 * @param a_nSeat
	 * @param a_nCount
	 */
    public void displayCountDown(int a_nSeat,int a_nCount) {
	    
	    // Restarts the clock. a_nSeat is used as a slot index for setPos and m_CardDisplay. A
	    // count of 0 or less only clears the clock; otherwise every visible hourglass stops, the
	    // slot's old played cards hide and the clock starts. The alert is turned off for counts at
	    // or below JJUtil.DYNAMIC_TIME_SET, so if that were 5, a count of 5 would run without it
	    // and 6 with it.
	    if (Logger.DEBUG) {
		    Logger.debug(TAG, "displayCountDown IN, a_nSeat=" + a_nSeat + ", Count="
				    + a_nCount);
		}
	    cleanCountDown();
	    
	    if(a_nSeat != m_nCurrentCountDownClockPlayPos){
			m_nCurrentCountDownClockPlayPos = a_nSeat;
			RefreshAllAera();
		}
		
	    if(a_nCount > 0) {
	    	int nPosition = 0;
	    	for(int i = 0; i < 3; i++){
				nPosition = m_ILordVC.findPositionOfPlayer(i);
				if(null != m_hourglass && null != m_hourglass[nPosition] && m_hourglass[nPosition].isVisible()){
					m_hourglass[nPosition].stop();
					m_hourglass[nPosition].setVisible(false);
				}
			}
		    
		    if(null != m_CardDisplay && null != m_CardDisplay[a_nSeat]) {
		    	m_CardDisplay[a_nSeat].setVisible(false);
		    }
		    
		    if(null != m_CountDownClock) {
		    	m_CountDownClock.setPos( a_nSeat );
		        m_CountDownClock.setCount(a_nCount);
				m_CountDownClock.start();
				m_CountDownClock.setVisible(true);
				if(a_nCount <= JJUtil.DYNAMIC_TIME_SET){
					m_CountDownClock.setAlertEnableFlag(false);
				}else{
					m_CountDownClock.setAlertEnableFlag(true);
				}
		    }
	    }
	}
	
	/**
	 * 加倍、不加操作条
	 */
	private void initDouble() {
		// Builds the double bar once with a fixed, unzoomed size of 100 by 100 at left 10 and the
		// play bar's top margin.
		if (m_Container.getChild(LAYER_TAG_OPERATE) == null) {
			return;
		}
		if (m_double == null) {
			int left = 10;
			int top = JJDimenGame.m_nAction_MarginTop;
			int width = 100;
			int height = 100;

			m_double = new DoubleMulti("Double", width, height, top, left);
			Logger.debug(TAG, "initShowCards,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);

			m_double.setOnClickDoubleListener(this);
			m_double.setVisible(false);
		}
		if (null != m_double) {
			m_double.addChild();
			m_Container.addChild(m_double);
		}
	}
	
	/**
	 * 初始化加倍图标
	 */
	private void initDoubleIconDisp() {
		// Makes three new double marks on every call, replacing older ones, each added to the anim
		// layer.
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == animLayer || null == data) {
			return;
		}
		if (null == m_UserDoubleDisp) {
			m_UserDoubleDisp = new UserDoubleDisp[3];
		}
		for (int i = 0; i < 3; i++) {
			m_UserDoubleDisp[i] = new UserDoubleDisp("UserDoubleDisp", i);
			animLayer.addChild(0, m_UserDoubleDisp[i]);
		}
	}
	
    /**
     * 显示加倍图标
     * 
     * @param a_nSeat
     * @param a_bFlag
     */
    public void displayDoubleIcon(int a_nSeat, boolean a_bFlag) {
		// The index is a slot; initCharacterInfoData passes 0 to 2. After the change
		// showDoubleInfoIncenter is called.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayDoubleIcon IN, a_nSeat=" + a_nSeat
					+ ", a_nType=" + a_bFlag);
		}
		if (null != m_UserDoubleDisp && null != m_UserDoubleDisp[a_nSeat]) {
			m_UserDoubleDisp[a_nSeat].setVisible(a_bFlag);
		}
		showDoubleInfoIncenter();
	}
	
	
	/**
	 * 初始化游戏信息
	 */
	private void initGameInfoData() {
		// The multiple is always set from the data; the rest needs a started match for the current
		// match id, and without one only the multiple changes.
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}
		MatchData md = MatchDataContainer.getInstance().getStartedMatch(
				m_IGVC.getMatchId());
		
		// 设置倍率 
		setMultiple(data.getMultiple());
		
		if (null != md) {
		    initMatchConditionData();
			
			MatchBean mb = md.getMatchBean();
			if( mb != null ){
			    int myPos = mb.getMyPosition( ); 
			    int leavePlayer = mb.getLeavePlayer( );
			    if( leavePlayer > 0 ){
			        // The match bean's position is shifted by one before display, so position 0
			        // with 50 players left shows as 1 of 50; with no players left the rank is not
			        // set.
			        myPos++;
			        setPlayerRank(myPos, leavePlayer);
			    }
			}
			
			
			RoundInfo ri = md.getRoundInfo();
			if (null != ri) {
			    setGameInfo(data.getGameName());
				setScoreBase(ri.getScoreBase());
			} else {
				Logger.error(TAG, "initData, ri is NULL!!!");
			}

			// The rank stays hidden only for ruler 5 with rank type 0; any other ruler or rank
			// type shows it.
			setRankVisible(md.getRuler() != 5
					|| md.getRankType() != 0);
		}
	}
	
    /**
     * 构造沙漏
     */
    private void initHourGlassAnim() {
        // Three hourglasses, one per slot, built hidden once and added again on each call.
        JJLayer animlayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animlayer) {
            return;
        }
        if (m_hourglass == null) {
            m_hourglass = new Hourglass[3];
        }
        for (int i = 0; i < 3; i++) {
            if (null == m_hourglass[i]) {
                m_hourglass[i] = new Hourglass("hourglass", i);
                m_hourglass[i].setVisible(false);
            }
            animlayer.addChild(m_hourglass[i]);
        }
    }
    
    /**
     * 初始化信息面板（局数、倍率、提示等）
     */
    private void initInfoBar() {
        // Needs the info layer to exist but adds the bar to m_Container; the false argument is
        // passed through as given.
        JJLayer infoLayer = m_Container.getChild(LAYER_TAG_INFO);
        if (null == infoLayer) {
            return; 
        }
        if(null == m_infoBar) {
            m_infoBar = new InfoBar("InfoBar", m_IGVC, false);           
        }
        m_Container.addChild(m_infoBar);
    }
    
    /**
     * 得到自己的手牌
     * @return
     */
    public ArrayList getOwnCards(){
		// Returns the hand component's own list, or null when there is no hand or it has no list.
		if (null != m_OwnPoker && m_OwnPoker.getCards() != null) {
			return m_OwnPoker.getCards();
		}
		return null;
	}
	
	/**
	 * 初始化信息层
	 */
    private void initInfoLayer() {
        // The info layer is created first; the helpers then add the top and bottom bars, the rule
        // button, the match name, the avatars, the network and streak labels, the result panel and
        // the wait prompt.
        JJLayer infoLayer = new JJLayer(LAYER_TAG_INFO);
        m_Container.addChild(infoLayer);
        initInfoBar();
        initBottomInfoBar();
        initMatchConditionBtn();
        initMatchNameInfoView();
        initCharacterInfo( );
        initNetPoorPrompt();
        initCVAwardView();
        initResultPanelView();
        initRoundWaitPrompt();
    }
	
    /**
	 * 初始化比赛规则按钮
	 */
	private void initMatchConditionBtn() {
		// The rule button stays hidden until initMatchConditionData finds a title and at least one
		// line to show.
		if ( m_Container.getChild(LAYER_TAG_INFO) == null) {
			return ;
			}
		if( m_MatchConditionBtn == null ){
			m_MatchConditionBtn = new MatchConditionBtn("MatchConditionBtn", m_IGVC );
			m_MatchConditionBtn.setVisible(false);
			m_MatchConditionBtn.setOnClickMatchConditionBtnListener( this );
		}
		m_Container.addChild(m_MatchConditionBtn);
	}
    
    /**
     * 初始化比赛名 
     */
    private void initMatchNameInfoView() {
        // The match-name view is added to m_Container only when first built, so later calls add
        // nothing.
        Logger.debug(TAG, "initMatchConditionView");
      JJLayer infoLayer = m_Container.getChild(LAYER_TAG_INFO);
       if (null == infoLayer) {
          return; 
      }
      if(null == m_MatchNameInfo) {
      	m_MatchNameInfo = new MatchNameInfo("MatchNameInfo");
      	m_Container.addChild(m_MatchNameInfo);
      }
    }
    
	/**
	 * 初始化最大倍数显示 
	 *
	 */
    private void initMaxDoubleMessage(){
        // Each call hides the message and sets its task type to 1 before adding it;
        // setMaxDoubleMessage shows it later.
        JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animLayer) {
            return;
        }
        
        if(null == m_MaxDoubleMessage) {
        	m_MaxDoubleMessage = new MaxDoubleMessage("MaxDoubleMessage");
        }
        m_MaxDoubleMessage.setVisible(false);
        m_MaxDoubleMessage.setTaskType(1);
        animLayer.addChild(m_MaxDoubleMessage);		
    }
    
    /**
     * 显示网络慢提示
     * 
     * @param a_bFlag
     */
    public void setDisplayNetPoor(boolean a_bFlag) {
        // Does nothing until initNetPoorPrompt has built the label.
        if(null != m_displayNetPoor) {
            m_displayNetPoor.setVisible(a_bFlag);
        }
    }
    
	/**
	 * 初始化网络信息显示
	 */
    private void initNetPoorPrompt(){
        // Places the label 200 zoomed units down and two avatar widths from the right edge; the
        // text view is reused, but size, place and visibility are set again on every call.
        JJLayer infoLayer = m_Container.getChild(LAYER_TAG_INFO);
        if (null == infoLayer) {
            return; 
        }
        if(null == m_displayNetPoor) {
            m_displayNetPoor = new JJTextView("tvNetPoorPrompt",  "您的网络慢");
        }
        int top = JJDimenGame.getZoom(200);
        int left = JJDimenGame.m_nHWScreenWidth - JJDimenGame.m_nCharacterInfoWidth * 2;
        m_displayNetPoor.setSize(0+JJDimenGame.m_nCharacterInfoWidth, JJDimenGame.m_nInfoBarTextHeight);
        m_displayNetPoor.setLocation(top, left);
        m_displayNetPoor.setTextSize(JJDimenGame.getZoom(18));	
        m_displayNetPoor.setVisible(false);
        infoLayer.addChild(m_displayNetPoor);
    }
    
	/**
	 * 根据当前阶段显示倒计时和操作条
	 */
	private void initOperationData() {
		// Resumes the bars for the stage: the controller's count-down is restarted for the seat on
		// turn, and a trusting own player gets only the trust state. Otherwise, on the own turn,
		// stage 6 shows the call bar, 7 the rob bar, 9 the show bar, 10 the double bar and 11 the
		// play bar.
		Logger.debug(TAG, "initOperationData IN");
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}
		int state = data.getState();
		int stage = data.getStage();
		// 显示当前的倒记时
		int seat = data.getCurrentOperaterSeat();
		int count = data.getCallLordTime();
		m_ILordVC.displayCountDown(seat, count);

		// 如果自己托管，显示托管按钮，否则如果自己是当前操作人，则显示对
		// 应的操作条
		LordHLPlayerInfo info = (LordHLPlayerInfo) data
				.getPlayerInfo(data.getSelfSeat());
		if (null != info && info.getTrust()) {
			setTrust(true);
			return;
		}

		
		if (data.getCurrentOperaterSeat() == data.getSelfSeat()) {
			// 显示相关的操作条
			switch (stage) {
			case 6:
				displayCallLord(true);
				break;
				
			case 7:
				displayRobLord(true);
				break;
				
			case 9:
				displayShowCards(true);
				break;
				
			case 10:
				displayDouble(true);
				break;
				
			case 11:
				// The cards to beat are rebuilt from ids and parsed; with none, a CardsInfo built
				// from -1 and 0 is used instead. The result goes to the own hand before
				// actionStateChange chooses the buttons.
				List cardIDs = data.getNeedBiggerCards( data.getSelfSeat( ) );
				CardsInfo ci = null;
				ArrayList orgCardsList = new ArrayList();
				if (null != cardIDs && cardIDs.size() > 0) {
					for (int i = 0; i < cardIDs.size(); i++) {
						Card _card = new Card(null);
						_card.setOriginal((Integer) cardIDs.get(i));
								
						orgCardsList.add(_card);
						
					}
				}
				
				if(null == orgCardsList || orgCardsList.size()==0){
					ci = new CardsInfo(-1 ,0);
				}else {
					LordUtil.sortCards(orgCardsList);
					Card[] cards = (Card[])orgCardsList.toArray(new Card[orgCardsList.size()]);
					ci = CardPattern.parseCards(cards);
				}
				setLastTakeOutCard(ci);
				actionStateChange();
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 抢地主、加倍、出牌等操作区控件初始化
	 */
	private void initOperationLayer() {
		// Creates the operate layer, then the call, rob, show, double and play bars, the show
		// button and both auto-play buttons; each helper checks for this layer first.
		JJLayer OperateLayer = new JJLayer(LAYER_TAG_OPERATE);
		m_Container.addChild(OperateLayer);
		
		initCallLord();
		initRobLord();
		initShowCards();
		initDouble();
		initAction();			// 出牌、不要等
		initDealingShowBtn();
		initAutoTakeOutButton();
		initCancelAutoTakeOutButton();
	}
	
	/**
	 * 初始化其他玩家展示牌引导动画
	 */
    private void initOtherPlayerCardsGuideAnim() {
        // The array itself is the guard, so this runs once. Slots 0 and 2 get guide animations
        // with the flag off, and the shared static close flag is reset each time one is built.
        JJLayer animlayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animlayer) {
            return;
        }
        if(null != m_OtherPlayerCardsGuideAnim) {
            return;
        }
        if (m_OtherPlayerCardsGuideAnim == null) {
        	m_OtherPlayerCardsGuideAnim = new OtherPlayerCardsGuideAnim[3];
        }
        if (null == m_OtherPlayerCardsGuideAnim[0]) {
        	m_OtherPlayerCardsGuideAnim[0] = new OtherPlayerCardsGuideAnim("OtherPlayerCardsGuideAnim", 0 );
            m_OtherPlayerCardsGuideAnim[0].setShowGuideAnimFlag(null, false);
            OtherPlayerCardsGuideAnim.m_bCloseOtherUserCardsGuide = false;
            animlayer.addChild(0, m_OtherPlayerCardsGuideAnim[0]);
        }
        if (null == m_OtherPlayerCardsGuideAnim[2]) {
        	m_OtherPlayerCardsGuideAnim[2] = new OtherPlayerCardsGuideAnim("OtherPlayerCardsGuideAnim", 2 );
            m_OtherPlayerCardsGuideAnim[2].setShowGuideAnimFlag(null, false);
            OtherPlayerCardsGuideAnim.m_bCloseOtherUserCardsGuide = false;
            animlayer.addChild(0, m_OtherPlayerCardsGuideAnim[2]);
        }
        
    }
	/**
	 * 初始化自己的牌(展示、操作等)
	 */
	private void initOwnPokerView(){
		// The hand spans the full width from m_nOwnCardJetton_MarginTop down to the bottom of the
		// screen. Touch starts off and is turned on by play or trust changes; the listener sends
		// hand changes to actionStateChange and onClickAction.
		Logger.debug(TAG, "initOwnPokerView");
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		if(null != animLayer){
			if (null == m_OwnPoker) {
				m_OwnPoker = new HLLordOwnPoker( "OwnPoker", JJDimenGame.m_nHWScreenWidth, 
						( JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nOwnCardJetton_MarginTop ), 
						JJDimenGame.m_nOwnCardJetton_MarginTop, 0 );
				m_OwnPoker.setHLLordOwnPokerListen( new OwnPokerListener ( this ) );
			}
			if( m_OwnPoker != null){
				m_OwnPoker.setResponseTouch(false);
				
			}
			animLayer.addChild(m_OwnPoker);
		}
	}
	
	/**
	 * 初始化飞机、王炸动画
	 */
	private void initPlaneRocketAnim(){
	    // Plane and rocket share one animation widget, built hidden once; displayTakeOutCardAnim
	    // chooses which to draw.
	    JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animLayer) {
            return;
        }  
        if(null == m_PlaneRocket) {
        	m_PlaneRocket = new PlaneRocket("PlaneRocket");
        	m_PlaneRocket.setVisible(false);			
        }
        animLayer.addChild(m_PlaneRocket);
	}
	
	/**
	 * 初始化剩余牌提醒（仅剩2张）
	 */
	private void initRemainAlarm(){		
	    // Lights are built once, hidden, with the shown-hand flag from the data, and added only
	    // when built, so later calls add nothing.
	    if (!m_bViewInit) {
	        Logger.error(TAG, "initRemainAlarm OUT, not initview!!!");
	        return;
	    }
	    JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
        if (null == animLayer) {
            return;
        }  
        
        if (m_CautionLight == null) {
        	m_CautionLight = new CautionLight[3];
        }
		for (int i = 0; i < 3; ++i) {
		    if ( m_CautionLight[i] == null) {
		        m_CautionLight[i] = new CautionLight("m_CautionLight", i);	
		        LordHLData data = (LordHLData) m_ILordVC.getLordData();
                if (null != data) {
                	m_CautionLight[i].setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag());
                }
		        m_CautionLight[i].setVisible(false);
		        animLayer.addChild(m_CautionLight[i]);
		    }
		}
	}
	
	/**
	 * 初始化结算面板
	 */
	private void initResultPanelView() {
		// A new result panel is made and added on every call.
		if (m_Container.getChild(LAYER_TAG_INFO) == null) {
			return;
		}
		m_ResultPanel = new ResultPanel("ResultPanel");
		m_Container.addChild(m_ResultPanel);
	}
	
	/**
	 * 初始化最终得分动画
	 */
	private void initResultScoreAnim() {
		// Three score widgets, built hidden once; the array may also be built lazily by the
		// private displayResultScoreAnim.
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		if (null == animLayer) {
			return;
		}
		if (null == m_resultScoreAnim) {
			m_resultScoreAnim = new ResultScoreAnim[3];
		}
		for (int i = 0; i < 3; i++) {
			if (null == m_resultScoreAnim[i]) {
				m_resultScoreAnim[i] = new ResultScoreAnim("resultScoreAnim");
				m_resultScoreAnim[i].setVisible(false);
			}
			animLayer.addChild(m_resultScoreAnim[i]);
		}
	}
	
	/**
	 * 初始化抢地主操作按钮条
	 */
	private void initRobLord() {
		// Same geometry as the call bar; built once, hidden, and added to m_Container after its
		// own addChild().
		if (m_Container.getChild(LAYER_TAG_OPERATE) == null) {
			return;
		}
		if (m_RobLord == null) {
			int left = JJDimenGame.m_nHL_2_BtnAction_MgLeft;
			int top = JJDimenGame.m_nAction_MarginTop;
			int width = JJDimenGame.m_nHLActionTotalWidth;
			int height = JJDimenGame.getDimen(R.dimen.action_height);

			m_RobLord = new RobLord("RobLord", width, height, top, left);
			Logger.debug(TAG, "initRobLord,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);

			m_RobLord.setOnClickRobLordListener(this);
			m_RobLord.setVisible(false);
		}
		if (m_RobLord != null) {
			m_RobLord.addChild();
			m_Container.addChild(m_RobLord);
		}
	}
	
	/**
	 * 初始化托管按钮
	 */
	private void initRobot() {
		// Places the trust button at the bottom right, 35 zoomed units in from the edge; it needs
		// the anim layer to exist but is added to m_Container.
		if (m_Container.getChild(LAYER_TAG_ANIM) == null) {
			return;
		}
		if (m_TrustBtn == null) {
			int width = JJDimenGame.getZoom(270);
			int height = JJDimenGame.getZoom(272);
			int marginRight = JJDimenGame.getZoom(35);
			int top = JJDimenGame.m_nHWScreenHeight - height;
			int left = JJDimenGame.m_nHWScreenWidth - width - marginRight;
			m_TrustBtn = new TrustBtn("TrustBtn", width, height, top, left);
			Logger.debug(TAG, "initRobot,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);
			m_TrustBtn.setOnClickTrustListener(this);
			m_TrustBtn.setVisible(false);
		}
		if (m_TrustBtn != null) {
			m_TrustBtn.addChild();
		}
		m_Container.addChild(m_TrustBtn);
	}
	
	/**
	 * 初始化展示牌操作按钮条
	 */
	private void initShowCards() {
		// Same position and size as the play bar; built once and hidden until stage 9 needs it.
		if (m_Container.getChild(LAYER_TAG_OPERATE) == null) {
			return;
		}
		if (m_showCards == null) {
			int left = JJDimenGame.m_nAction_MarginLeft;
			int top = JJDimenGame.m_nAction_MarginTop;
			int width = JJDimenGame.m_nActionTotalWidth;
			int height = JJDimenGame.getDimen(R.dimen.action_height);

			m_showCards = new ShowCards("ShowCards", width, height, top, left);
			Logger.debug(TAG, "initShowCards,width=" + width + ",height=" + height
					+ ",top=" + top + "left=" + left);

			m_showCards.setOnClickShowCardsListener(this);
			m_showCards.setVisible(false);
		}
		if (m_showCards != null) {
			m_showCards.addChild();
			m_Container.addChild(m_showCards);
		}
	}
	
	/**
	 * 初始化不能出牌提示
	 */
	private void initTakeOutPrompt() {
		// Uses the same vertical centring in the own-card band as the auto-play prompt, with an
		// 800 by 66 zoomed prompt.
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		if (null == animLayer) {
			return;
		}
		int promptWidth = JJDimenGame.getZoom(800);
		int promptHeight = JJDimenGame.getZoom(66);
		int top = JJDimenGame.m_nHWScreenHeight - ((JJDimenGame.m_nOwnCard_Height - promptHeight) / 2 + promptHeight)
				- JJDimenGame.m_nBottomInfobar_Height;
		int left = (JJDimenGame.m_nHWScreenWidth - promptWidth) / 2;
		if (null == m_ivTakeOutCardPrompt) {
			m_ivTakeOutCardPrompt = new JJImageView("ivTakeOutPrompt", promptWidth, promptHeight, top, left);
		}
		m_ivTakeOutCardPrompt.setBitmapResId(R.drawable.lord_anim_cannot_takeout_card_prompt);
		m_ivTakeOutCardPrompt.setVisible(false);
		animLayer.addChild(m_ivTakeOutCardPrompt);
	}
	
	/**
	 * 初始化任务描述
	 */
	private void initTaskDescription() {
		// The task text is hidden on each call and shown by setTaskContent or
		// setTaskFinishedContent.
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		if (null == animLayer) {
			return;
		}
		if (null == m_TaskDescription) {
			m_TaskDescription = new TaskDescription("TaskDescription");
		}
		m_TaskDescription.setVisible(false);
		animLayer.addChild(m_TaskDescription);
	}
	
	/**
	 * 显示叫地主操作按钮条
	 * 
	 * @param a_bFlag
	 */
	public void displayCallLord(boolean a_bFlag) {
	    if (Logger.DEBUG) {
		    Logger.debug(TAG, "displayCallLord IN, a_bFlag=" + a_bFlag);
		}
	    if(null != m_callLord){
	        m_callLord.setVisible(a_bFlag);
	    }
	}
	
	/**
	 * 显示抢地主操作按钮条
	 * 
	 * @param a_bFlag
	 */
	public void displayRobLord(boolean a_bFlag) {
		// After the change the whole screen is marked dirty so the bar is redrawn.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayRobLord IN, a_bFlag=" + a_bFlag);
		}
		if (null != m_RobLord) {
			m_RobLord.setVisible(a_bFlag);
		}
		RefreshQueue.getInstanse().setWholeDirty(true);
	}
	
	/**
	 * 显示展示操作按钮条
	 * 
	 * @param a_bFlag
	 */
	public void displayShowCards(boolean a_bFlag) {
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayShowCards IN, a_bFlag=" + a_bFlag);
		}
		if (null != m_showCards) {
			m_showCards.setVisible(a_bFlag);
		}
	}
	
	/**
	 * 显示加倍操作按钮条
	 * 
	 * @param a_bFlag
	 */
	public void displayDouble(boolean a_bFlag) {
		// Hiding is direct. Showing first marks both neighbours' deals finished, then uses the
		// data's double time and extended property 25 to decide, and does nothing without data.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayDouble IN, a_bFlag=" + a_bFlag);
		}
		if (null != m_double) {
			if (a_bFlag) {
		        LordHLData data = (LordHLData) m_ILordVC.getLordData();
		        if (null != data) {
		            
		            if ( null != m_HLLordOtherPlayerCards ) {
		                if ( null != m_HLLordOtherPlayerCards[0] ) {
		                    m_HLLordOtherPlayerCards[0].setIsDispatchFinished( true );
		                }
		                if ( null != m_HLLordOtherPlayerCards[2] ) {
		                    m_HLLordOtherPlayerCards[2].setIsDispatchFinished( true );
		                }
		            }

		            // 得到加倍的倍数 
		            int multi = data.getDoubleTime();
		            // A double time of 0 returns before visibility is touched, so the bar keeps
		            // its earlier state.
		            if(0 == multi){
		            	return;
		            }
		            
		            int seat = 0;
		            for(int i = 0; i < 3; i++){
		                
		                if(0 == i){
		                	seat = data.getSelfSeat();
		                }else if(1 == i){
		                	seat = data.getPreviousSeat();
		                }else{
		                	seat = data.getNextSeat();
		                }
		                data.getPlayerInfo(seat);
		                m_ILordVC.findPositionOfPlayer(seat);
		            }

		            // With extended property 25 at 0, the lord's own bar stays hidden; with any
		            // other value the lord sees it like the others.
		            boolean isGenerseBarBattleFiled = data.getPropertyExID_25() == 0;
		            if (isGenerseBarBattleFiled
		                    && data.getSelfSeat() == data.getLordSeat()) {
		                m_double.setVisible(false);// 地主
		            } else {
		                m_double.setVisible(a_bFlag);
		            }
				}
			} else {
				m_double.setVisible(a_bFlag);
			}
		}
	}
	
	
	/**
	 * 显示出牌操作条
	 * 
	 * @param a_bFlag
	 */
	public void displayAction(boolean a_bFlag, int a_nBtnNeed) {
		// Showing the play bar hides the double bar first. The flag and the region handed to the
		// own hand follow the bar only when it exists.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayAction IN, a_bFlag=" + a_bFlag);
		}
		if ((a_bFlag) && (null != m_double)) {
			if (m_double.isVisible()) {
				m_double.setVisible(false);
			}
		}

		if (null != m_action) {
			m_action.setVisible(a_bFlag);
			m_bIsAction = a_bFlag;
			
			// 识别出牌的区域
			if(null != m_OwnPoker){
				m_OwnPoker.setActionRegion(a_bFlag? actionLayerRegion : null);
			}
		}

		// The state code, 1 to 6 from actionStateChange, is set only while the bar is up.
		if (m_bIsAction) {
			m_action.setState(a_nBtnNeed);
		}
	}
	
	/**
	 * 显示当前的牌
	 */
	public void displayCard(){
		if(null != m_OwnPoker){
			m_OwnPoker.displayCard();
		}
	}
	
	/**
	 * 显示不能出牌提示
	 * 
	 * @param a_bFlag
	 */
	public void displayTakeOutCardPrompt(boolean a_bFlag) {
		// Does nothing until initTakeOutPrompt has built the image.
		if(null != m_ivTakeOutCardPrompt){
			m_ivTakeOutCardPrompt.setVisible(a_bFlag);
		}
		
	}
	
	/**
	 * Shown by setTrust while not on the last card and hidden at the result; does nothing before
	 * initAutoTakeOutPrompt.
	 */
	public void displayAutoTakeOutCardPrompt(boolean a_bFlag) {
	    if(null != m_ivAutoTakeOutPrompt){
	        m_ivAutoTakeOutPrompt.setVisible(a_bFlag);
        }
        
	}
	
	/**
	 * 自己摸牌
	 * 
	 * @param a_List
	 */
	public void addCards(List a_List) {
		// Each id is appended as a Card, then the whole hand is sorted and re-laid, so ids may
		// arrive in any order; a null list is logged and ignored.
		if (null == a_List) {
			Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (null != m_OwnPoker) {
			for (int i = 0; i < a_List.size(); i++) {
				Card _card = new Card(null);
				_card.setOriginal((Integer)a_List.get(i));
				m_OwnPoker.addCard(_card);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}
	
	
	/**
	 * 删除已经出完的牌
	 * 
	 * @param a_List
	 */
	public void delCards(List a_List) {
		// Removes cards by building matching Card objects from the ids, then re-lays the hand
		// without sorting again; a null list is logged and ignored.
		if (null == a_List) {
			Logger.error(TAG, "delCards IN, list is NULL, ERROR!!!");
			return;
		}

		if (null != m_OwnPoker) {
			for (int i = 0; i < a_List.size(); i++) {
				Card _card = new Card(null);
				_card.setOriginal((Integer)a_List.get(i));
				m_OwnPoker.delCard(_card);
			}
			m_OwnPoker.remargin();

		}
	}
	
	/**
	 * 出牌
	 */
	final void onProduct() {
        // Plays the raised cards. With none raised the player gets a text prompt and nothing is
        // sent; otherwise their ids and the hand's isOver result go to onFunction(7).
        if (m_bIsAction && m_OwnPoker != null) {
            List cards = new LinkedList();
			ArrayList cardList = m_OwnPoker.getUpperCards();
			if (null != cardList) {
				if (cardList.size() == 0) {
					Logger.debug(TAG,"Action.TYPE_PRODUCE No Upper cards");
					JJUtil.prompt(getContext(),getContext().getString(R.string.takeout_card_prompt_no_card));
				} else {
					for (int i = 0; i < cardList.size(); i++) {
						Card card = (Card) cardList.get(i);
						cards.add(card.getOriginal());
					}
					HashMap parameter = new HashMap();
					parameter.put("cards", cards);
					// The over flag is sent as a string, such as "true", not as a boolean.
					parameter.put("over", String.valueOf(m_OwnPoker.isOver()));
					boolean bFlag = m_IGVC.onFunction(7, parameter);
					// Only a true return re-lays the hand, stops the clock and hides the bar; on
					// false everything stays for another try.
					if (bFlag) {
						m_OwnPoker.remargin();
						if(m_CountDownClock != null){
							m_CountDownClock.stop();
							m_CountDownClock.setVisible(false);
						}
						displayAction(false, 0);
					}
				}
		    }
		}
	}
	/**
	 * 托管功能
	 */
	public void setTrust(boolean a_bFlag) {
		// Trusting turns touch off and resets the hand; ending trust turns touch back on. Which
		// control shows depends on m_bLastCard.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "setTrust IN, Flag=" + a_bFlag);
		}
		
		// 如果是最后一手牌时，显示和隐藏关联的按钮功能
		if(m_bLastCard){
			showCancelAutoTakeOutButton(a_bFlag);
		}else{
		    if (null != m_TrustBtn) {
		        m_TrustBtn.setVisible(a_bFlag);
		    }
		    displayAutoTakeOutCardPrompt(a_bFlag);	    
		}

		if (null != m_OwnPoker) {
			if (a_bFlag) {
				m_OwnPoker.setResponseTouch(false);
				m_OwnPoker.reset();
			} else {
				m_OwnPoker.setResponseTouch(true);
			}
		}
	}
	
    /**
     * 清除指定位置的出牌和说话框
     */
    public void cleanTakoutCards(int pos) {
		// pos is a slot; the played cards there are cleared and hidden along with the slot's speak
		// bubble.
		if ( null != m_CardDisplay && null != m_CardDisplay[pos]) {
			m_CardDisplay[pos].initData();
			m_CardDisplay[pos].setVisible(false);
		}
        if (null != m_Speak && null != m_Speak[pos]) {
            m_Speak[pos].setVisible(false);
        }
    }
	
	/**
	 * Builds the two neighbour hand views, slot 0 from the previous seat and 2 from the next, with
	 * this view as listener. A deal still running at stage 3 restarts its animation from now; any
	 * other stage past 1 marks the deal finished in the view and the data. Each view then gets the
	 * neighbour's count and cards.
	 */
	public void initHLLordOtherPlayerCards() {
		Logger.debug(TAG, "initOtherPlayerCards");
		JJLayer playerLayer = m_Container.getChild(LAYER_TAG_TILE);
		
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == playerLayer || null == data) {
			return;
		}

		if (null == m_HLLordOtherPlayerCards) {
			m_HLLordOtherPlayerCards = new HLLordOtherPlayerCards[3];
		}

		if (null == m_HLLordOtherPlayerCards[0]) {
			m_HLLordOtherPlayerCards[0] = new HLLordOtherPlayerCards("OtherPlayerCards", 0, HLLordPlay.this);
		} 
		LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo( data.getPreviousSeat() );
		if (null != info) {
			m_HLLordOtherPlayerCards[0]
					.setCardsCount(info.getCardCount());
			if(data.getShowCardSeat() == info.getSeat()){
			    m_HLLordOtherPlayerCards[0].setShowCardsFlag(true);
			}else{
				m_HLLordOtherPlayerCards[0].setShowCardsFlag(false);
			}
			
			m_HLLordOtherPlayerCards[0].setIsDispatchFinished(data.isDispatchFinished());
			
			if(!data.isDispatchFinished() && data.getStage() > 1){
				if( data.getStage() == 3 ){
					long dealStartTime = System.currentTimeMillis();
					m_HLLordOtherPlayerCards[0].startAnim(dealStartTime);
				}else{
					m_HLLordOtherPlayerCards[0].setIsDispatchFinished(true);
					data.setIsDispatchFinished(true);
				}
			}
			
			updatePlayerCardsNum(0, info.getCardCount(), info.getHandCards());
			
		}
		playerLayer.addChild(0, m_HLLordOtherPlayerCards[0]);

		if (null == m_HLLordOtherPlayerCards[2]) {
			m_HLLordOtherPlayerCards[2] = new HLLordOtherPlayerCards("OtherPlayerCards", 2, HLLordPlay.this);
		} 
		LordHLPlayerInfo info2 = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat() );
		if (null != info2) {
			m_HLLordOtherPlayerCards[2]
					.setCardsCount(info2.getCardCount());

			if(data.getShowCardSeat() == info2.getSeat()){
				m_HLLordOtherPlayerCards[2].setShowCardsFlag(true);
			}else{
				m_HLLordOtherPlayerCards[2].setShowCardsFlag(false);
			}
			m_HLLordOtherPlayerCards[2].setIsDispatchFinished(data.isDispatchFinished());
			
			if(!data.isDispatchFinished() && data.getStage() > 1){
				if( data.getStage() == 3 ){
					long dealStartTime = System.currentTimeMillis();
					m_HLLordOtherPlayerCards[2].startAnim(dealStartTime);
				}else{
					m_HLLordOtherPlayerCards[2].setIsDispatchFinished(true);
					data.setIsDispatchFinished(true);
				}
			}
			updatePlayerCardsNum(2, info2.getCardCount(), info2.getHandCards());
		}	
		playerLayer.addChild(0, m_HLLordOtherPlayerCards[2]);
	}
	
	/**
	 * 初始化比赛规则信息
	 */
	public void initMatchConditionData() {
		// Rebuilds the rule lines and title from the match ruler, then shows the rule button and
		// sets the bottom bar text. The list is cleared first, so lines never pile up over calls;
		// without a started match it stops after clearing.
		Logger.debug(TAG, "initMatchConditionData IN");
		if (null == m_MatchNameInfo) {
			initMatchNameInfoView();
		}
		if (null == m_StrMatchConditionInfoList) {
			m_StrMatchConditionInfoList = new ArrayList();
		} else if (m_StrMatchConditionInfoList.size() > 0) {
			m_StrMatchConditionInfoList.clear();
		}
		if (null == m_ILordVC) {
			return;
		}
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		MatchData md = null;
		if (null != data) {
			md = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		}
		if (null == md) {
			Logger.debug(TAG, "initMatchConditionData IN,matchdata == null ,return");
			return;
		}
		int ruler = md.getRuler();
		Logger.debug(TAG, "initMatchConditionData IN,ruler = " + ruler);
		String strTitle = null;
		String str1 = null;
		String str2 = null;
		String str3 = null;
		String str4 = null;
		switch (ruler) {
		case 1:
		case 3:
		// Rulers 1, 3 and 4 share three lines: rounds and games per round, the current round and
		// game, and the promotion rule; the last two need round info.
		case 4: {
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT3X2N");
			strTitle = md.getPhaseName() + "-定局积分";
			str1 = "共" + md.getBoutCount() + "轮 每轮" + md.getRoundGameCount() + "局";
			RoundInfo ri = md.getRoundInfo();
			if (null != ri) {
				str2 = "当前第" + ri.getBoutID() + "轮 第" + ri.getGameID() + "局";
				str3 = md.getPromoteRuler();
			}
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
			strTitle = md.getPhaseName() + "-打立出局";
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_KICKOUT");
			// Ruler 2 gives a cut-off line and an elimination line, and the first also goes to the
			// bottom bar, though a non-empty promotion rule replaces it at the end of the method.
			str1 = md.getOverCount() + "人截止     " + md.getWinnerCount() + "人晋级";
			str2 = "低于" + md.getRoundOutScore() + "分淘汰";
			if (str1 != null) {
				m_StrMatchConditionInfoList.add(str1);
			}
			if (str2 != null) {
				m_StrMatchConditionInfoList.add(str2);
			}
			if (null != m_bottomInfoBar) {
				Logger.debug(TAG, "--strRulerInfo=" + str1);
				if (str1 != null) {
					m_bottomInfoBar.setMatchRulerInfo(str1);
				}
			}
			break;
		case 5: {
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_ISLAND");
			// Ruler 5 lists task progress for every award item except the score-double one, then
			// one line per streak award, under a fixed title.
			List awardInfoList = md.getGameCountAwardInfo();
			if (null != awardInfoList) {
				for (GameCountAwardInfoItem item : (List<GameCountAwardInfoItem>) awardInfoList) {
					if (null != item) {
						Logger.debug(TAG, "name=" + item.getName() + ", note=" + item.getNote());
						if (!"积分加倍".equals(item.getName())) {
							List rulers = item.getRulers();
							GameCountAwardInfoRuler firstRuler = (GameCountAwardInfoRuler) rulers.get(0);
							// Progress wraps at the first rule's max: 7 finished games with a max
							// of 3 read as 1/3.
							str2 = item.getNote() + "     " + md.getFinishCount() % firstRuler.max + "/"
									+ firstRuler.max + "局";
							if (str2 != null) {
								m_StrMatchConditionInfoList.add(str2);
							}
						}
					}
				}
			}
			int cvWin = md.getCVWin();
			Logger.debug(TAG, "CV count=" + cvWin);
			List cvAwardList = md.getCVAwardList();
			if (null != cvAwardList) {
				for (CVAwardItem item : (List<CVAwardItem>) cvAwardList) {
					if (item != null && item.getAwardName() != null) {
						Logger.debug(TAG, "name=" + item.getAwardName() + ", value=" + item.getAwardValue()
								+ ", count=" + item.getCVCounts());
						// 以最长的一条为准，用制表符对齐
						int maxLength = "17连胜奖励：2000金币".length();
						String awardStr = item.getCVCounts() + "连胜奖励：" + item.getAwardName();
						int padCount = maxLength - awardStr.length();
						String padding = "";
						if (padCount > 0) {
							for (int i = 0; i < padCount; i++) {
								padding = padding + "\t";
							}
						}
						if (item.getCVCounts() < 10) {
							padding = padding + "\t";
						} else {
							padding = padding + "\t\t";
						}
						// A streak that has reached the award count shows as completed; otherwise
						// a positive count shows wins over count, e.g. 3/5, and a count of 0 or
						// less with no wins adds no line.
						if (cvWin > 0 && cvWin >= item.getCVCounts()) {
							str1 = awardStr + padding + "已完成";
						} else if (item.getCVCounts() > 0) {
							str1 = awardStr + padding + cvWin + "/" + item.getCVCounts() + "局";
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
			break;
		}
		case 6: {
			Logger.debug(TAG, "initMatchConditionData IN,MATCH_RULE_SWISS");
			// Ruler 6 builds the same three lines as rulers 1, 3 and 4 under its own title.
			strTitle = md.getPhaseName() + "-瑞士移位";
			str1 = "共" + md.getBoutCount() + "轮 每轮" + md.getRoundGameCount() + "局";
			RoundInfo ri = md.getRoundInfo();
			if (null != ri) {
				str2 = "当前第" + ri.getBoutID() + "轮 第" + ri.getGameID() + "局";
				str3 = md.getPromoteRuler();
			}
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
		default:
			break;
		}
		Logger.debug(TAG, "initMatchConditionData OUT,str1=" + str1 + ",str2=" + str2 + ",str3=" + str3
				+ ",str4=" + str4 + ",m_StrMatchConditionInfoList=" + m_StrMatchConditionInfoList);
		if (null != m_MatchNameInfo) {
			m_MatchNameInfo.setMatchName(data.getGameName());
		}
		// The rule button appears only when a ruler case set a title and at least one line was
		// added; other rulers leave it as it was.
		if (strTitle != null && m_StrMatchConditionInfoList != null && m_StrMatchConditionInfoList.size() > 0
				&& m_MatchConditionBtn != null) {
			m_MatchConditionBtn.setRulerType(ruler);
			m_MatchConditionBtn.setVisible(true);
		}
		if (null != m_bottomInfoBar) {
			String promoteRuler = md.getPromoteRuler();
			// A non-empty promotion rule always goes to the bottom bar last, after anything case 2
			// set.
			if (promoteRuler != null && !"".equals(promoteRuler)) {
				m_bottomInfoBar.setMatchRulerInfo(promoteRuler);
			}
		}
	}
	
	/**
	 * 初始化其他玩家的牌 
	 *
	 */
	public void initOtherPlayerCards() {
		// Builds the simple card counters for slots 0 and 2, visible but untouchable, and sets
		// each neighbour's count when info exists.
		Logger.debug(TAG, "initOtherPlayerCards");
		JJLayer playerLayer = m_Container.getChild(LAYER_TAG_TILE);
		
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == playerLayer || null == data) {
			return;
		}

		if (null == m_OtherPlayerCards) {
			m_OtherPlayerCards = new OtherPlayerCards[3];
		}

		if (null == m_OtherPlayerCards[0]) {
			m_OtherPlayerCards[0] = new OtherPlayerCards("OtherPlayerCards", 0);
			m_OtherPlayerCards[0].setVisible(true);
			m_OtherPlayerCards[0].setTouchEnable(false);
		} 
		LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo( data.getPreviousSeat() );
		if (null != info) {
			m_OtherPlayerCards[0].setCardsCount(info.getCardCount());
		}
		playerLayer.addChild(0, m_OtherPlayerCards[0]);

		if (null == m_OtherPlayerCards[2]) {
			m_OtherPlayerCards[2] = new OtherPlayerCards("OtherPlayerCards", 2);
			m_OtherPlayerCards[2].setVisible(true);
			m_OtherPlayerCards[2].setTouchEnable(false);
		} 
		LordHLPlayerInfo info2 = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat() );
		if (null != info2) {
			m_OtherPlayerCards[2].setCardsCount(info2.getCardCount());
		}	
		playerLayer.addChild(0, m_OtherPlayerCards[2]);
	}
	
	/**
	 * 初始化其他玩家在中间展示的牌
	 */
	public void initOtherPlayerShowCards() {
		// Builds the centre show views for slots 0 and 2, marks a view as shown when its neighbour
		// is the show seat, and loads counts and cards through updatePlayerCardsNum.
		Logger.debug(TAG, "initOtherPlayerShowCards");
		JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == animLayer || null == data) {
			return;
		}
		if (null == m_OtherPlayerCardsShowCards) {
			m_OtherPlayerCardsShowCards = new OtherPlayerCardsShowCards[3];
		}
		if (null == m_OtherPlayerCardsShowCards[0]) {
			m_OtherPlayerCardsShowCards[0] = new OtherPlayerCardsShowCards("m_OtherPlayerCardsShowCards", 0);
		}
		LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo(data.getPreviousSeat());
		if (null != info) {
			m_OtherPlayerCardsShowCards[0].setCardsCount(info.getCardCount());
			if (data.getShowCardSeat() == info.getSeat()) {
				m_OtherPlayerCardsShowCards[0].setShowCardsFlag(true);
			} else {
				m_OtherPlayerCardsShowCards[0].setShowCardsFlag(false);
			}
			updatePlayerCardsNum(0, info.getCardCount(), info.getHandCards());
		}
		animLayer.addChild(0, m_OtherPlayerCardsShowCards[0]);

		if (null == m_OtherPlayerCardsShowCards[2]) {
			m_OtherPlayerCardsShowCards[2] = new OtherPlayerCardsShowCards("OtherPlayerCardsShowCards", 2);
		}
		LordHLPlayerInfo info2 = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
		if (null != info2) {
			m_OtherPlayerCardsShowCards[2].setCardsCount(info2.getCardCount());
			if (data.getShowCardSeat() == info2.getSeat()) {
				m_OtherPlayerCardsShowCards[2].setShowCardsFlag(true);
			} else {
				m_OtherPlayerCardsShowCards[2].setShowCardsFlag(false);
			}
			updatePlayerCardsNum(2, info2.getCardCount(), info2.getHandCards());
		}
		animLayer.addChild(0, m_OtherPlayerCardsShowCards[2]);
	}
	
	@Override
	protected void initView() {
		// Runs once per view thanks to m_bViewInit, which is set before the layers so helpers that
		// check it see true. The layers go background, info, tiles, operate, anim, each created
		// before the helpers that look it up.
		if (!m_bViewInit) {
			m_bViewInit = true;
			initBgLayer();
			initInfoLayer();
			initCardsLayer();
			initOperationLayer();
			initAnimLayer();
			RefreshQueue.getInstanse().setWholeDirty(true);
		}
	}
	
	@Override
	public void initData() {
		// Must follow initView. It resets the screen, then fills game info, avatars, the bottom
		// bar, the cards and the bars in that order, since the bars read the hand loaded by
		// initCardsData.
		if (!m_bViewInit) {
			Logger.error(TAG, "initData OUT, not initview!!!");
			return;
		}
		reset();
		initGameInfoData();
		initCharacterInfoData();
		initBottomInfoData();
		initCardsData();
		initOperationData();
		bgImage.addDirtyRegion();
		// While playing, the own hand goes on screen and a false prompt() shows the cannot-play
		// prompt; otherwise trust, prompts, the cancel button and the rule button are hidden.
		if (m_ILordVC.isPlayingStage()) {
			setOnSurface(true);
			if (!prompt()) {
				displayTakeOutCardPrompt(true);
			}
		} else {
			setOnSurface(false);
			if (null != m_TrustBtn) {
				m_TrustBtn.setVisible(false);
			}
			if (null != m_ivTakeOutCardPrompt) {
				m_ivTakeOutCardPrompt.setVisible(false);
			}
			if (null != m_ivAutoTakeOutPrompt) {
				m_ivAutoTakeOutPrompt.setVisible(false);
			}
			if (null != m_btnCancelAutoTakeOut) {
				m_btnCancelAutoTakeOut.setVisible(false);
			}
			if (null != m_MatchConditionBtn) {
				m_MatchConditionBtn.setVisible(false);
			}
		}
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null != data && data.isSettingViewVisible()) {
		}
		RefreshQueue.getInstanse().setWholeDirty(true);
	}
	
	/**
	 * 自己的手牌初始化
	 * 
	 * @param a_List
	 */
	public void initCards(List a_List) {
		// Clears the hand, adds each id as a Card, sorts and re-lays; a null list is logged and
		// leaves the hand as it was.
		Logger.debug(TAG, "initCards IN,a_List = " + a_List);
		if (null == a_List) {
			Logger.error(TAG, "initCards IN, list is NULL, ERROR!!!");
			return;
		}
		if (null != m_OwnPoker) {
			m_OwnPoker.clean();
			for (int i = 0; i < a_List.size(); i++) {
				Card _card = new Card(null);
				_card.setOriginal((Integer) a_List.get(i));
				m_OwnPoker.addCard(_card);
			}
			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
		}
	}
	
    /**
     * 设置其他玩家展示牌 (取消)
     */
    public void otherUserCards_setShowCards(boolean a_bFlag, int a_nPosition) {
         // Marks a neighbour's hand as shown or not. For slot 0 or 2 the hand view gets the flag
         // and the hand's cards, and after stage 9 the deal is marked finished; the flag and slot
         // then go to the own hand, the speak bubbles, the played-card areas, the clock and the
         // data. Any other slot only clears the own hand's flag. The show mark and the centre
         // cards follow.
         LordHLData data = (LordHLData) m_ILordVC.getLordData();
         if (null != data) {
        	 
        	 if(a_nPosition == 0 ){//上家
             	
             	Logger.debug(TAG, " setShowCards   PLAYER_PREVIOUS");
             	LordHLPlayerInfo preplayerinfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getPreviousSeat());
             	if(null != preplayerinfo){
             		
             		if( m_HLLordOtherPlayerCards != null ){
             			if ( m_HLLordOtherPlayerCards[0] != null ) {  
             				m_HLLordOtherPlayerCards[0].setShowCardsFlag(a_bFlag);
             			}
             			List cardList = preplayerinfo.getHandCards();
             			if (null == cardList) {
             				Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
             				// A null hand list returns at once, so the remaining flags, the show
             				// mark and the centre cards are not updated for this call.
             				return;
             			}
             			Logger.debug(TAG, "prePlay m_arrDisplayCards=" + cardList);
             			if ( m_HLLordOtherPlayerCards[0] != null ) {           				
             				m_HLLordOtherPlayerCards[0].addCards(cardList);
             				if( data.getStage() > 9 ){
             					m_HLLordOtherPlayerCards[0].setIsDispatchFinished(true);
             					data.setIsDispatchFinished(true);
                             }
             			}
             		}
             		if( null != m_OwnPoker){
    					m_OwnPoker.setOtherUserShowCardsFlag(a_bFlag);
    				}
             		
             		int pos = 0;
             		for(int i = 0; i <3; i++){
             			
             			if(null != m_Speak && null != m_Speak[i]){
             				m_Speak[i].setOtherUserShowCardsFlag(a_bFlag, pos);
             			}
        				
        				if(null != m_CardDisplay && null != m_CardDisplay[i]){
             				m_CardDisplay[i].setOtherUserShowCardsFlag(a_bFlag, pos);
             			}
        			}
        			
        			if(null != m_CountDownClock){
        				m_CountDownClock.setOtherUserShowCardsFlag(a_bFlag, pos);
         			}
        			
        			data.setOtherUserShowCardsFlag(a_bFlag);
        			// The guide animation runs only while the stored guide counter for this side
        			// is below 1.
        			if(MainController.getInstance().getConfigManage().getOtherPlaycards_previosuser_showCard_guide() < 1){
						if(null != m_OtherPlayerCardsGuideAnim && null != m_OtherPlayerCardsGuideAnim[pos]){			
        					m_OtherPlayerCardsGuideAnim[pos].setShowGuideAnimFlag(data, a_bFlag);
                        }
             		}
             	}
             }else if( a_nPosition == 2 ){ //下家
             	
             	Logger.debug(TAG, " setShowCards   PLAYER_NEXT");
             	LordHLPlayerInfo nextplayerinfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
             	if(null != nextplayerinfo){
             		
             		if( m_HLLordOtherPlayerCards != null ){
             			if ( m_HLLordOtherPlayerCards[2] != null ) {
             				m_HLLordOtherPlayerCards[2].setShowCardsFlag(a_bFlag);
             			}
             			List cardList = nextplayerinfo.getHandCards();
             			if (null == cardList) {
             				Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
             				return;
             			}
             			Logger.debug(TAG, "next m_arrDisplayCards=" + cardList);
             			if ( m_HLLordOtherPlayerCards[2] != null ) {	
             				m_HLLordOtherPlayerCards[2].addCards(cardList);
             				
             				 if ( data.getStage() > 9 ) {
                                 m_HLLordOtherPlayerCards[2].setIsDispatchFinished(true);
                                 data.setIsDispatchFinished(true);
                             }
             			}
             		}
             		
             		if( null != m_OwnPoker ){
             			m_OwnPoker.setOtherUserShowCardsFlag( a_bFlag );
             		}
        			
             		// Same steps as slot 0, with slot 2 and the next seat's info.
             		int pos = 2;
        			for(int i = 0; i < 3; i++ ){
        				if( null != m_Speak && null != m_Speak[i]){
        					m_Speak[i].setOtherUserShowCardsFlag(a_bFlag,pos);
        				}
        				
        				if(null != m_CardDisplay && null != m_CardDisplay[i]){
        					m_CardDisplay[i].setOtherUserShowCardsFlag(a_bFlag,pos);
             			}
        			}
        			
        			if(null != m_CountDownClock){	
        				m_CountDownClock.setOtherUserShowCardsFlag(a_bFlag,pos);
         			}
        			
        			data.setOtherUserShowCardsFlag(a_bFlag);
        			
        			//设置引导灯
        			if(MainController.getInstance().getConfigManage().getOtherPlaycards_nextuser_showCard_guide() < 1){
        				if( null != m_OtherPlayerCardsGuideAnim && null != m_OtherPlayerCardsGuideAnim[pos]){			
        					m_OtherPlayerCardsGuideAnim[pos].setShowGuideAnimFlag(data, a_bFlag);

                        }
        			}
             		
             	}
             }else{
        			if( null != m_OwnPoker ){
             			m_OwnPoker.setOtherUserShowCardsFlag( false );
             		}
             }
        }
        if(null != m_HLLordCharacterShowCard){
        	m_HLLordCharacterShowCard.setPosition(a_nPosition, a_bFlag);
        }
        // The centre view is filled after the show mark is placed, for the same slot and flag.
        otherUserCardsCenterShowCardsInit(a_bFlag, a_nPosition);
    }
    
    /**
     * 中间展示牌初始化添加牌 
    */
    public void otherUserCardsCenterShowCardsInit(boolean a_bFlag, int a_nPosition) {
         // Adds the neighbour's hand cards to that slot's centre view; slots other than 0 and 2 do
         // nothing, and a null hand list returns.
         LordHLData data = (LordHLData) m_ILordVC.getLordData();
         if (null != data) {
        	 
        	 if(a_nPosition == 0 ){//上家
             	
             	Logger.debug(TAG, " setShowCards   PLAYER_PREVIOUS");
             	LordHLPlayerInfo preplayerinfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getPreviousSeat());
             	if(null != preplayerinfo){
             		
             		List cardList = preplayerinfo.getHandCards();
         			if (null == cardList) {
         				Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
         				return;
         			}
         			Logger.debug(TAG, "prePlay m_arrDisplayCards=" + cardList);
         			if(null != m_OtherPlayerCardsShowCards && null != m_OtherPlayerCardsShowCards[0]){ 
         				m_OtherPlayerCardsShowCards[0].addCards(cardList);
         			}
             	}
             }else if( a_nPosition == 2 ){ //下家
             	
             	Logger.debug(TAG, " setShowCards   PLAYER_NEXT");
             	LordHLPlayerInfo nextplayerinfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
             	if(null != nextplayerinfo){
             		List cardList = nextplayerinfo.getHandCards();
         			if (null == cardList) {
         				Logger.error(TAG, "addCards IN, list is NULL, ERROR!!!");
         				return;
         			}
         			Logger.debug(TAG, "next m_arrDisplayCards=" + cardList);
         			if(null != m_OtherPlayerCardsShowCards && null != m_OtherPlayerCardsShowCards[2]){  			
         				m_OtherPlayerCardsShowCards[2].addCards(cardList);
         			}
             	}
             }
        }

    }
    
    /**
     * 重置其他玩家的牌
     */
    public void otherUserCards_reset() {
    	// Resets each neighbour view only when the data has player info for that neighbour's seat.
    	LordHLData data = (LordHLData) m_ILordVC.getLordData();
    	if (null == data) {
    		return;
    	}
    	if (null != data.getPlayerInfo(data.getPreviousSeat()) && null != m_HLLordOtherPlayerCards
    			&& null != m_HLLordOtherPlayerCards[0]) {
    		m_HLLordOtherPlayerCards[0].reset();
    	}
    	if (null != data.getPlayerInfo(data.getNextSeat()) && null != m_HLLordOtherPlayerCards
    			&& null != m_HLLordOtherPlayerCards[2]) {
    		m_HLLordOtherPlayerCards[2].reset();
    	}
    	if (null != data.getPlayerInfo(data.getPreviousSeat()) && null != m_OtherPlayerCardsShowCards
    			&& null != m_OtherPlayerCardsShowCards[0]) {
    		m_OtherPlayerCardsShowCards[0].reset();
    	}
    	if (null != data.getPlayerInfo(data.getNextSeat()) && null != m_OtherPlayerCardsShowCards
    			&& null != m_OtherPlayerCardsShowCards[2]) {
    		m_OtherPlayerCardsShowCards[2].reset();
    	}
    }
    
    /**
     * 清除其他玩家的牌的显示
     */
    public void disable_Display_otherUserCards() {
    	// Clears both neighbour views and centre views with false, each only when the data has
    	// info for that seat.
    	LordHLData data = (LordHLData) m_ILordVC.getLordData();
    	if (null == data) {
    		return;
    	}
    	if (null != data.getPlayerInfo(data.getPreviousSeat()) && null != m_HLLordOtherPlayerCards
    			&& null != m_HLLordOtherPlayerCards[0]) {
    		m_HLLordOtherPlayerCards[0].clear(false);
    	}
    	if (null != data.getPlayerInfo(data.getNextSeat()) && null != m_HLLordOtherPlayerCards
    			&& null != m_HLLordOtherPlayerCards[2]) {
    		m_HLLordOtherPlayerCards[2].clear(false);
    	}
    	if (null != data.getPlayerInfo(data.getPreviousSeat()) && null != m_OtherPlayerCardsShowCards
    			&& null != m_OtherPlayerCardsShowCards[0]) {
    		m_OtherPlayerCardsShowCards[0].clear(false);
    	}
    	if (null != data.getPlayerInfo(data.getNextSeat()) && null != m_OtherPlayerCardsShowCards
    			&& null != m_OtherPlayerCardsShowCards[2]) {
    		m_OtherPlayerCardsShowCards[2].clear(false);
    	}
    }
    
    public void otherdiscardReset() {
    	if (null != m_CardDisplay) {
    		if (null != m_CardDisplay[0]) {
    		}
    		if (null != m_CardDisplay[2]) {
    		}
    		if (null != m_CardDisplay[1]) {
    		}
    	}
    	if (null != m_HLLordOtherPlayerCards) {
    		if (null != m_HLLordOtherPlayerCards[0]) {
    			// Switches the card mode of both neighbour hand views.
    			m_HLLordOtherPlayerCards[0].cardModeChange();
    		}
    		if (null != m_HLLordOtherPlayerCards[2]) {
    			m_HLLordOtherPlayerCards[2].cardModeChange();
    		}
    	}
    }
    
    public void ownpokerReset() {
    	if (null != m_OwnPoker) {
    		m_OwnPoker.reset();
    	}
    }
    
    /**
     * 显示提示 
     *
     * @return
     */
	public boolean prompt(){
		// Asks the own hand with true, or returns false when there is none; actionStateChange and
		// initData treat false as the case with no hint to give.
		return null != m_OwnPoker ? m_OwnPoker.prompt(true) : false;
	}
	
	/**
	 * 显示剩余牌提醒
	 */
    public void showRemainAlarm(int pos, boolean a_bFlag) {
        // Acts only on slots 0 and 2 and expects initRemainAlarm to have built the lights.
        if(pos == 0){
        	m_CautionLight[pos].setVisible(a_bFlag);
        }else if (pos == 2 ){
        	m_CautionLight[pos].setVisible(a_bFlag);
        }
    }
	
	@Override
	public void onClickAction(int buttonID) {
		 // Button 1 plays the raised cards, 2 lowers them and recomputes the bar, and 3 and 4 send
		 // onFunction(6); a true return resets the hand, stops the clock and hides the bar.
		 switch (buttonID) {
	        case 1:
	        	onProduct();
	            break;

	        case 2:
	            if (null != m_OwnPoker) {
	                m_OwnPoker.reset();
	            }
	            actionStateChange();
	            break;
	        case 3:
	            // Because of the short-circuit, onFunction(6) is called for button 3 only when
	            // prompt(false) returns false.
	            if(null != m_OwnPoker && !m_OwnPoker.prompt(false) && m_IGVC.onFunction(6)) {
    				if (m_OwnPoker != null) {
    					m_OwnPoker.reset();
    				}
    				if(m_CountDownClock != null){
    					m_CountDownClock.stop();
    					m_CountDownClock.setVisible(false);
    				}
    				displayAction(false, 0);
	            }
	            break;
	        case 4:
	        	 boolean bFlag = m_IGVC.onFunction(6);
					if (bFlag) {
						if (m_OwnPoker != null) {
							m_OwnPoker.reset();
						}
						if(m_CountDownClock != null){
							m_CountDownClock.stop();
							m_CountDownClock.setVisible(false);
						}
						displayAction(false, 0);
					}
				
	            break;
	        default:
	            break;
	    }
	}
	
	@Override
	public void onClickCallLord(int a_nType) {
		// Type 0 sends 103 and type 3 sends 102; any type stops the clock and hides the bar, so
		// the choice can't be sent twice.
		switch (a_nType) {
        case 0:
            Logger.debug(TAG, "onClickCallLord,CallLord.TYPE_PASS_CALL_LORD");
             m_IGVC.onFunction(103);
            break;
        case 3:
            Logger.debug(TAG, "onClickCallLord,CallLord.TYPE_CALL_LORD"); 
            m_IGVC.onFunction(102);
            break;
        default:
            break;
		}
		
		if(null != m_CountDownClock){
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
		
		displayCallLord(false);
	}
	
	@Override
	public void onClickDealShowBtn(int buttonID) {
		// Button 1 marks the own hand as shown before sending 100, the same code the show bar
		// sends.
		switch (buttonID) {
		case 1:
			if (null != m_OwnPoker) {
				m_OwnPoker.setOwnShowCardsFlag();
			}
			m_IGVC.onFunction(100);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickRobLord(int a_nType) {
		 // Type 0 sends 105 and type 3 sends 104; the clock stops and the bar hides for any type.
		 switch (a_nType) {
	        case 0:
	            Logger.debug(TAG, "onClickRobLord,RobLord.TYPE_PASS_ROB");
	            m_IGVC.onFunction(105);
	            break;
	        case 3:
	            Logger.debug(TAG, "onClickRobLord,RobLord.TYPE_ROB_LORD"); 
	            m_IGVC.onFunction(104);
	            break;
	            
	        default:
	            break;
		 }
		if(null != m_CountDownClock){
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
		
		displayRobLord(false);
	}

	@Override
	public void onClickDouble(int a_nType) {
		// Type 0 sends 107 and type 3 sends 106; the clock stops and the bar hides for any type.
		switch (a_nType) {
        case 0:
            Logger.debug(TAG, "onClickDouble,DoubleMulti.TYPE_PASS_DOUBLE");
            m_IGVC.onFunction(107);
            break;
        case 3:
            Logger.debug(TAG, "onClickDouble,DoubleMulti.TYPE_DOUBLE");
            m_IGVC.onFunction(106);
            break;
            
        default:
            break;
		}
		
		if(null != m_CountDownClock){
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
		
		displayDouble(false);
	}
	
	@Override
	public void onClickMatchConditionBtn(int buttonID) {
		// Button 1 opens the rule dialog; other ids are ignored.
		switch (buttonID) {
		case 1:
			showMatchConditionInfo();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickShowCards(int buttonID) {
		// Type 0 sends 101 and type 3 sends 100; the clock stops and the bar hides for any type.
		switch (buttonID) {
        case 0:
            Logger.debug(TAG, "onClickShowCards,ShowCards.TYPE_PASS_SHOW");
            m_IGVC.onFunction(101);
            break;
        case 3:
            Logger.debug(TAG, "onClickShowCards,ShowCards.TYPE_SHOW_CARDS");
            m_IGVC.onFunction(100);
            break;
        default:
            break;
		}
		if(null != m_CountDownClock){
			m_CountDownClock.stop();
			m_CountDownClock.setVisible(false);
		}
		
		displayShowCards(false);
	}
	
	@Override
	public void onClickOtherPlayerCards(int pos, int cardsCount, int a_nType, ArrayList cardsList) {
		// Ignored once the hand is over or there is no data; types 0 and 1 both go to the centre
		// view of the clicked slot with all arguments passed on.
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if(null != data && !data.isOver()){
			Logger.debug(TAG, "onClickOtherPlayerCards  pos="+pos+"a_nType="+a_nType);
	    	switch (a_nType) {
			case 0:
				if(null != m_OtherPlayerCardsShowCards && null != m_OtherPlayerCardsShowCards[pos]){			
					m_OtherPlayerCardsShowCards[pos].ShowCardsInCenter(pos, cardsCount, a_nType, cardsList);
    			}
				break;
			case 1:
				if(null != m_OtherPlayerCardsShowCards && null != m_OtherPlayerCardsShowCards[pos]){			
					m_OtherPlayerCardsShowCards[pos].ShowCardsInCenter(pos, cardsCount, a_nType, cardsList);
    			}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 托管功能的按钮
	 */
	@Override
	public void onClickTrust(int buttonID)
	{
		// Button 1 sends 0, the same code onClick sends for the trust and cancel-auto buttons.
		switch (buttonID) {
		case 1:
		    m_IGVC.onFunction(0);
		    break;
		default:
            break;
		}
	}
	
    public void refresh_character( int pos ){
         if ( null != m_CharacterInfo && m_CharacterInfo[pos] != null ) {
         }
    }
    
	/**
	 * 点击事件
	 *
	 * @param component
	 */
	@Override
	public void onClick(JJComponent component) {
		// Trust and cancel-auto send 0, auto-play sends 4 and hides its button, the task button
		// toggles a pop view, and an avatar opens the detail dialog for its seat.
		switch (component.getId()) {
		
		 case BTN_TRUST_ROBOT:
        	m_IGVC.onFunction(0);
         	break;
			
        case BTN_AUTO_TAKEOUT:	// 自动托管出牌按钮
        	m_IGVC.onFunction(4);
        	showAutoTakeOutButton(false);
        	break;
        	
        case BTN_CANCEL_AUTO_TAKEOUT:	// 取消自动托管出牌按钮
        	m_IGVC.onFunction(0);
        	break;
        	
        case BTN_TASK_BUTTON:
        	Logger.debug(TAG, "onClick, BTN_TASK_BUTTON");
        	if(popViewDialog!=null && popViewDialog.isShowing()){
        		dismissPopView();
        	}else{
        		showPopView(TYPE_POP_VIEW_TASK_INFO,true);
        	}
        	break;
		
		case ID_CHARACTER:{
		    // The cast holds because only CharacterInfo widgets carry ID_CHARACTER.
		    CharacterInfo info = (CharacterInfo) component;

            showCharacterDetailInfo(info.getSeat());
            
		}
			break;
		default:
			break;
		}
		
	}
	
	

	/**
	 * 根据类型显示特定界面
	 *
	 * @param type
	 *            显示类型
	 */
	public void showPopView(int type,boolean a_flag) {
		// With a_flag true only the settings type opens, and only when no dialog is showing; with
		// false any type dismisses the current dialog.
		Logger.debug(TAG, "showPopView,type=" + type);
		
		if( a_flag ){
			switch (type) {
				case TYPE_POP_VIEW_GAME_SETTINGS:       /* 游戏设置界面    */
					if (null == popViewDialog || !popViewDialog.isShowing()) {
						showGameSetting();
					}
					break;
					
				default:
					break;
			}
		}else{
			
			switch (type) {
				case TYPE_POP_VIEW_GAME_SETTINGS:       /* 游戏设置界面    */
					if (null != popViewDialog ) {
						popViewDialog.dismiss();
						popViewDialog = null;
					}
					break;
					
				default:
					if (null != popViewDialog ) {
						popViewDialog.dismiss();
						popViewDialog = null;
					}
					break;
			}
			
			
		}
	}
	
    

	/**
	 * 显示游戏设置界面
	 */
    private void showGameSetting() {
        // Builds the settings view in the activity, wraps it in a dialog with key, dismiss and
        // cancel listeners, sizes it to 642 by 354 zoomed, shows it and then records in the data
        // that settings are visible.
        Logger.debug(TAG, "showGameSetting in");
        /* 先实例化对话框,然后实例化View, 将View放到对话框中,然后加上监听器,显示出来 */
        
        LordHLData data = (LordHLData) m_ILordVC.getLordData();
        
        Activity activity = MainController.getInstance().getActivity();
        
        GameSettings view = new GameSettings(activity,m_IGVC);

        
        popViewDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
        popViewDialog.setContentView( view );
        popViewDialog.setCanceledOnTouchOutside(true);
        // The key listener refreshes the volume shown on volume keys and closes the dialog on
        // back.
        popViewDialog.setOnKeyListener(new GameSettingsKeyListener( HLLordPlay.this,  view) );

		// Dismiss and cancel both clear the settings flag in the data and null the dialog slot.
		popViewDialog.setOnDismissListener( new GameSettingsDismissListener ( HLLordPlay.this, data ) );
		popViewDialog.setOnCancelListener( new GameSettingsCancelListener ( HLLordPlay.this, data ) );
		
		WindowManager.LayoutParams curlp = popViewDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		if (curlp != null) {
			int popDialogWidth = JJDimenGame.getZoom(642);
			int popDialogHeight = JJDimenGame.getZoom(354);
			curlp.width = popDialogWidth;
			curlp.height = popDialogHeight;
			popViewDialog.onWindowAttributesChanged(curlp);
		}
		popViewDialog.show();
		
		if(null != data){
		    data.setSettingViewVisible( true );
		}
    }
    
    
    /**
     * Needs game data and the rule lines; builds the dialog from them and replaces whatever
     * popViewDialog held.
     */
    private void showMatchConditionInfo(){
    	
    	LordHLData ld = (LordHLData)m_ILordVC.getLordData();
    	if( ld == null || m_StrMatchConditionInfoList== null){
    		return;
    	}
    	
        Activity activity = MainController.getInstance().getActivity( );
        MatchConditionView view = new MatchConditionView("MatchConditionView",activity);
        view.setStartGameTime(m_IGVC.getMatchId(), false);
        view.setContentListInfo(m_StrMatchConditionInfoList);
		view.setContentTitle(ld.getGameName());
		
		popViewDialog = new Dialog( activity, R.style.NoteAndMsgDialog );
		popViewDialog.setContentView( view );
		// 设置各个属性 
		popViewDialog.setCanceledOnTouchOutside(true);
		popViewDialog.setOnCancelListener( new MatchConditionCancelListener ( this ) );
		
		WindowManager.LayoutParams curlp = popViewDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		if (curlp != null) {
			int popDialogWidth = JJDimenGame.getZoom(454);
			int popDialogHeight = JJDimenGame.getZoom(277);
			
			curlp.gravity = Gravity.TOP|Gravity.LEFT;
			curlp.width = popDialogWidth;
			curlp.height = popDialogHeight;
			// Centres by hand with TOP|LEFT gravity: x and y are half the leftover space, so a
			// 1280-wide screen and a 454-wide dialog give x = 413.
			curlp.x = (JJDimenGame.m_nHWScreenWidth - curlp.width)/2;
			curlp.y = (JJDimenGame.m_nHWScreenHeight- curlp.height)/2;
			popViewDialog.onWindowAttributesChanged(curlp);
		}
		popViewDialog.show();
	
    }
    
    /**
     * Closes any open dialog first, then builds the detail dialog for the seat, 354 by 196 zoomed;
     * player info may be null when there is no data.
     */
    private void showCharacterDetailInfo( int a_nSeat ){
    	
    	Logger.debug(TAG, "showCharacterDetailInfo in, seat=" + a_nSeat);
    	dismissPopView();
    	
        Activity activity = MainController.getInstance().getActivity();
       if ( activity != null ) {
          popViewDialog = new Dialog( activity, R.style.TaskInfoDialog );
          LordHLData data = (LordHLData)m_ILordVC.getLordData( );
          LordHLPlayerInfo playerInfo = null;
          if( data != null ){
        	  playerInfo = (LordHLPlayerInfo)data.getPlayerInfo( a_nSeat );
          }
		  characterDetailInfoView = new CharacterDetailInfo(m_Context, a_nSeat, playerInfo, data);
          popViewDialog.setContentView( characterDetailInfoView );
          // 设置各个属性 
          popViewDialog.setCanceledOnTouchOutside( true );
          
          WindowManager.LayoutParams curLp = popViewDialog.getWindow( ).getAttributes( );
          if ( curLp != null ) {
              curLp.width = JJDimenGame.getZoom( 354 );
              curLp.height = JJDimenGame.getZoom( 196 );
              // Screens at most 480 by 320 add 30 to both sizes before zooming.
              if(JJDimenGame.m_nHWScreenHeight <=320 && JJDimenGame.m_nHWScreenWidth <=480){
            	  curLp.width = JJDimenGame.getZoom( 354+30 );
                  curLp.height = JJDimenGame.getZoom( 196+30 );
              }
              
              int whichPos = m_ILordVC.findPositionOfPlayer(a_nSeat);
	    	   // Slot 0 sits top-left near the top, slot 1 top-left at 120 down, and slot 2 uses
	    	   // RIGHT gravity, so its x counts from the right edge.
	    	   switch (whichPos) {
				case 0:
					curLp.gravity = Gravity.TOP|Gravity.LEFT;
					curLp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					curLp.y = JJDimenGame.getZoom(10);
					break;
					
				case 1:
					curLp.gravity = Gravity.TOP|Gravity.LEFT;
					curLp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					curLp.y = JJDimenGame.getZoom(120);
					break;
					
				case 2:
					curLp.gravity = Gravity.TOP|Gravity.RIGHT;
					curLp.x = JJDimenGame.getDimen(R.dimen.other_user_tile_margin_left_left);
					curLp.y = JJDimenGame.getZoom(10);
					break;
					
				default:
					break;
				}
              	popViewDialog.onWindowAttributesChanged( curLp );
              
          }
          popViewDialog.show( );
	    }
    }
	
   public void showDoubleInfoIncenter(){
		if(m_ShowCardAndDoubleAnim != null){
		}
	}
	
    /**
     * 关闭弹出的对话框
     */
    public void dismissPopView() {
    	// Dismisses and forgets the current dialog; calling it with none open does nothing.
    	if(popViewDialog != null){
    		popViewDialog.dismiss( );
    		popViewDialog = null;
    		
    	}
    }
    
    @Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (Logger.DEBUG) {
			Logger.debug(TAG, "onWindowVisibilityChanged() visibility=" + visibility + ", popViewDialog=" + popViewDialog);
		}
		// Any non-visible state closes the dialog so it does not outlive the screen.
		if (visibility != View.VISIBLE && null != popViewDialog) {
			popViewDialog.dismiss();
			popViewDialog = null;
		}
	}
    
    @Override
    public void onDestory() {
    	super.onDestory();
    	// Also frees the shared card bitmaps and closes any open dialog.
    	CardBitmap.getInstance().cleanCardBitmap();
    	if (null != popViewDialog) {
    		popViewDialog.dismiss();
    		popViewDialog = null;
    	}
    }

	public boolean onKeyDown(int keyCode) {
		// Keys act only while the play bar shows. A mapped key counts as handled even when its
		// button is disabled; unmapped keys, and any key while no bar shows, return false.
		boolean bHandle = true;
		if(Logger.DEBUG){
			Logger.debug(TAG, "onKeyDown IN, keyCode=" + keyCode + ", m_bIsAction="
					+ m_bIsAction);
		}
		if ((m_bIsAction) && (null != m_action)) {
			switch (keyCode) {
			case KEYCODE_GAME_B:
			    if(m_action.isEnable(2)){
                    onClickAction(2);
                }
				break;
			case KEYCODE_GAME_Y:
			    if(m_action.isEnable(1)){
			        onClickAction(1);
                }
				break;
			case KEYCODE_GAME_A:
				if(m_action.isEnable(4)){
					onClickAction(4);
				}
				break;
			case KEYCODE_GAME_X:
			    if(m_action.isEnable(3)){
                    onClickAction(3);
                }
				break;
			default:
				bHandle = false;
				break;
			}
		}else{
			bHandle = false;
		}

		return bHandle;

	}
	
    /* 
     * 切换主题通知更新UI
     */
	@Override
    public void onConfigChanged(String key) {
        Logger.debug( TAG , "onConfigChanged IN" );
        // Only the theme key acts: the show button changes theme and the whole screen is redrawn.
        if (key != null && key.equals( "theme_type" )) {

            if (null != bgImage) {
            }
            if ( null != m_gameInfoBG) {
            }
            if( m_infoBar != null ){
            }
            if ( null != m_DealingShowBtn) {
            	m_DealingShowBtn.setChangeTheme();
            }
            
            if (null != m_action) {
            }
            RefreshQueue.getInstanse().setWholeDirty( true );
        }
        
    }
	
	
	/**
	 * 开始其他玩家的发牌动画
	 */
    public void start_OtherUserDeal( int a_cards_number, int a_dealState ) {
    	// Runs only for a non-zero card count with deal state 3.
    	if(a_cards_number == 0 || a_dealState != 3){
    		return;
    	}
    	Logger.debug(TAG, "start_OtherUserDeal cards_number=" + a_cards_number );
    	LordHLData data = (LordHLData) m_ILordVC.getLordData();
    	if (null == data) {
    		return;
    	}
    	// Both neighbours get the same start time so their deal animations stay in step.
    	long dealStartTime = System.currentTimeMillis();
    	
    	LordHLPlayerInfo preInfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getPreviousSeat());
    	if (null != preInfo && null != m_HLLordOtherPlayerCards && null != m_HLLordOtherPlayerCards[0]) {
    		m_HLLordOtherPlayerCards[0].setCardsCount(preInfo.getCardCount());
    		m_HLLordOtherPlayerCards[0].startAnim( dealStartTime );
    	}
    	LordHLPlayerInfo nextInfo = (LordHLPlayerInfo) data.getPlayerInfo(data.getNextSeat());
    	if (null != nextInfo && null != m_HLLordOtherPlayerCards && null != m_HLLordOtherPlayerCards[2]) {
    		m_HLLordOtherPlayerCards[2].setCardsCount(nextInfo.getCardCount());
    		m_HLLordOtherPlayerCards[2].startAnim( dealStartTime );
    	}
    	
    }
    
    /**
     * 等待比赛开始
     */
    private void initRoundWaitPrompt(){
    	
    	// Sizes the wait text to its measured width, turns on the marquee, and centres it
    	// horizontally at half screen height; it starts hidden.
    	JJLayer animLayer = m_Container.getChild( LAYER_TAG_INFO );
    	if (null == animLayer) {
    		return;
    	}
    	if( null  == m_RoundWaitPormpt ){
    		
    		m_RoundWaitPormpt = new JJTextView("tvRoundWaitPormpt",  "努力为您组桌中，请您耐心等待"); 
    	}
    	m_RoundWaitPormpt.setTextSize( JJDimenGame.getDimen( R.dimen.lord_match_condition_textsize ) );
        int width = m_RoundWaitPormpt.getTextMeasureWidth();    
        m_RoundWaitPormpt.setSize( width, JJDimenGame.getZoom( 30 ) );
        m_RoundWaitPormpt.setMarquee( true );
        
        int top = JJDimenGame.m_nHWScreenHeight /2;
        int left = (JJDimenGame.m_nHWScreenWidth - m_RoundWaitPormpt.getWidth())/2;
        m_RoundWaitPormpt.setLocation( top, left );        
        
        m_RoundWaitPormpt.setVisible(false);
    	animLayer.addChild( m_RoundWaitPormpt );
    }
    
    public void displayRoundWaitPrompt() {
    	// Does nothing until initRoundWaitPrompt has built the text.
    	if(null!=m_RoundWaitPormpt) {
    		m_RoundWaitPormpt.setVisible(true);
    	}
    }
	
    /**
     *  炸弹、地主飞机动画
     * @param type
     */
	public void displayBombDoubleAnim(int type) {
	}
	
	/**
	 * 加倍、底牌等信息中心显示动画
	 */
	private void initShowCardAndDoubleAnim(){
       // Built hidden once and added to the anim layer.
       JJLayer animLayer = m_Container.getChild(LAYER_TAG_ANIM);
       if (null == animLayer) {
           return;
       }
       if(null == m_ShowCardAndDoubleAnim) {
    	   m_ShowCardAndDoubleAnim = new ShowCardAndDoubleAnim("m_ShowCardAndDoubleAnim");
    	   m_ShowCardAndDoubleAnim.setVisible( false );
       }
       
       animLayer.addChild(m_ShowCardAndDoubleAnim);	
	}

	/**
	 *  显示出牌特效及音效
	 */
	public void displayTakeOutCardAnim(CardsInfo a_ci, int a_nSeat) {
		
		// Plays effects and sounds for a play or pass, then updates the pass count. Types 0 to 2
		// never count as a combo; any other type is a first state when there is no last pattern or
		// its type differs.
		boolean isDisplayCombo = false;
		boolean isFirstState = false;
		switch (a_ci.getType()) {
		case 0:
		case 1:
		case 2:
			isDisplayCombo = false;
			break;			
		default:
			isDisplayCombo = true;
			break;
		}
		
		if (isDisplayCombo) {
			if (lastCardsInfo == null) {
				isFirstState = true;
			}else if (null != lastCardsInfo && lastCardsInfo.getType() != a_ci.getType()) {
				isFirstState = true;
			}else {
				isFirstState = false;
			}
		}

		
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayTakeOutCardAnim IN, Type=" + a_ci.getType());
		}
		
		// A rocket draws the rocket, a plane the plane, and a bomb starts the bomb animation; each
		// also plays its own sounds.
		if (a_ci.isDoubleJoker()) {
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is rocket");
			if(null != m_PlaneRocket){
				m_PlaneRocket.initData( );
				m_PlaneRocket.setIsDrawingPlane( false );
				m_PlaneRocket.setVisible( true );
				m_PlaneRocket.start( );
				m_PlaneRocket.startAnimation( );
			}
			
			displayBombDoubleAnim( 2);
			SoundManager.getInstance().startSound(113);
			SoundManager.getInstance().startSound(124);

		}else if (a_ci.isTripleDragon()) {
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is plane");
			if(null != m_PlaneRocket){
				m_PlaneRocket.initData( );
				m_PlaneRocket.setIsDrawingPlane( true );
				m_PlaneRocket.setVisible( true );
				m_PlaneRocket.start( );
				m_PlaneRocket.startAnimation( );
			}
			
			if (isFirstState) {
				int [] arrFly = new int[]{110, 111};
				// Picks one of two sounds at random; the plane sounds play only on a first state.
				final int index = new Random().nextInt(2); 
				SoundManager.getInstance().startSound(arrFly[index]);
				SoundManager.getInstance().startSound(123);
			}
			
		}else if (a_ci.isBomb()) {
			Logger.debug(TAG, "displayTakeOutCardAnim IN, the cards is bomb");
			
			if(null != m_BombAnim){
				m_BombAnim.setVisible( true );
				m_BombAnim.init( );
			}
			
			displayBombDoubleAnim( 2 );
			int [] arrBomb = new int[]{114, 115};
			final int index = new Random().nextInt(2); 
			SoundManager.getInstance().startSound(arrBomb[index]);
			SoundManager.getInstance().startSound(125);
			
		}else if (a_ci.isSingleDragon()) {
			if(isFirstState){
				SoundManager.getInstance().startSound(117);
			}
		}else if (a_ci.isDuobleDragon()) {
			if(isFirstState){
				SoundManager.getInstance().startSound(118);
			}
			
		}else if (a_ci.getType() == 10) {
			if(isFirstState){
				SoundManager.getInstance().startSound(116);
			}
			
		}else if (a_ci.getType() == 11) {
			if(isFirstState){
				SoundManager.getInstance().startSound(158);
			}
			
		}else if (a_ci.getType() != 0) {
			SoundManager.getInstance().startSound(121);
		}
		
		// 同一牌型连续压牌时播放特殊音效
		if(null != lastCardsInfo && nPassNum != 2 && isDisplayCombo 
				&& a_ci.getType() == lastCardsInfo.getType()){
			final int[] arrShunZi = new int[]{107, 108, 109};
			final int index = new Random().nextInt(3); 
			SoundManager.getInstance().startSound(arrShunZi[index]);
		}
		
		// 播放单牌、对子的语音
		if(a_ci.getType() != 0){
			if (a_ci.getType() == 1) {
				play1CardVoice(a_ci.getValue());
			}else if(a_ci.getType() == 2){
				play2CardVoice(a_ci.getValue());
			}
		}
		
		// 有效牌进行数据的赋值
		if (a_ci.getType() == 0) {
			// Two passes in a row drop the last pattern; e.g. play, pass, pass leaves
			// lastCardsInfo null, so the next play is a first state. Any play resets the count to
			// 0.
			nPassNum++;
			if (nPassNum == 2) {
				lastCardsInfo = null;
			}
			
		}else {
			if (null != a_ci) {
				lastCardsInfo = a_ci;
			}
			nPassNum = 0;
		}
	}
	

  	
  	/**
  	 *  播放单牌
  	 * @param value
  	 */
  	private void play1CardVoice(int value){
  		
  		// Maps a single card's value to a sound id: 3 to 14 map to ids 131 to 142, and 15, 16 and
  		// 17 are listed on their own.
  		int id = 0;
  		switch (value) {
		case 3:
			id = 131;
			break;
		case 4:
			id = 132;
			break;
		case 5:
			id = 133;
			break;
		case 6:
			id = 134;
			break;
		case 7:
			id = 135;
			break;
		case 8:
			id = 136;
			break;
		case 9:
			id = 137;
			break;
		case 10:
			id = 138;
			break;
		case 11:
			id = 139;
			break;
		case 12:
			id = 140;
			break;
		case 13:
			id = 141;
			break;
		case 14:
			id = 142;
			break;
		case 15:
			id = 130;
			break;
		case 16:
			id = 143;
			break;
		case 17:
			id = 144;
			break;
		default:
			break;
		}
  		
  		SoundManager.getInstance().startSound(id);
  	}
  	
  	
  	/**
  	 *  播放对子
  	 * @param value
  	 */
  	private void play2CardVoice(int value){
  		// Maps a pair's value to a sound id: 3 to 14 map to ids 146 to 157, and 15 maps to 145.
  		int id = 0;
  		switch (value) {
		case 3:
			id = 146;
			break;
		case 4:
			id = 147;
			break;
		case 5:
			id = 148;
			break;
		case 6:
			id = 149;
			break;
		case 7:
			id = 150;
			break;
		case 8:
			id = 151;
			break;
		case 9:
			id = 152;
			break;
		case 10:
			id = 153;
			break;
		case 11:
			id = 154;
			break;
		case 12:
			id = 155;
			break;
		case 13:
			id = 156;
			break;
		case 14:
			id = 157;
			break;
		case 15:
			id = 145;
			break;
		default:
			break;
		}
		
		 SoundManager.getInstance().startSound(id);
		 
  	}
  	
  	/**
  	 * 设置底牌显示到自己的牌列表
  	 * @param ids
  	 */
  	public void setBottomCardUpper(List ids){
  		// Adds the bottom cards flagged as bottom cards, sorts, re-lays and starts their
  		// animation; does nothing without a hand.
  		if( m_OwnPoker != null ){
  			for( int i = 0; i < ids.size(); i++ ){
  				Card _card = new Card(null);
				_card.setOriginal((Integer)ids.get(i));
  				_card.setIsBottomCard( true );
  				m_OwnPoker.addCard( _card );
  			}
  			LordUtil.sortCards(m_OwnPoker.getCards());
			m_OwnPoker.remargin();
			m_OwnPoker.startBottomCardsAnim( );
  		}
  	}
	
	/**
	 * 显示操作条控件
	 */
	public void actionStateChange(){
    	// Chooses the play bar's state from whether cards are raised, whether passing is allowed
    	// and prompt(). Raised cards give 4 or 6 when passing is allowed and 2 when not; no raised
    	// cards give 3 or 5, or 1 when passing isn't allowed.
    	Logger.debug( TAG , "actionStateChange IN" );
    	if( m_ILordVC == null ){
    		Logger.error( TAG , "actionStateChange OUT, m_Lord is NULL!!!" );
        	return;
    	}
    	
    	LordHLData data = (LordHLData) m_ILordVC.getLordData();
    	if (null == data) {
			Logger.error(TAG, "actionStateChange OUT, data is NULL!!!");
			return;
		}
    	
        if (null != m_OwnPoker && m_OwnPoker.getUpperCards().size() > 0) {	// 选中牌时显示
            if (data.canPass()) {
                if ( !prompt() ) {
                    displayAction(true, 6); 
                }
                else{
                    displayAction(true, 4);
                }
            }else{
                displayAction(true, 2);
            }
            
        } else {
            
            // While the slide-guide counter is below 1, it goes up by one unless exactly one card
            // must be beaten.
            int guideSlideCount = MainController.getInstance().getConfigManage().getGuideSlide();
            if (guideSlideCount < 1 ) {
                List cardIDs = data.getNeedBiggerCards(data.getSelfSeat());
                if (cardIDs == null || cardIDs.size( ) != 1 ) {
                    ConfigManage configManage = MainController.getInstance().getConfigManage();
                    configManage.setGuideSlide(++guideSlideCount);
                }
                
            }
            if ( data.canPass() ) {
                if ( !prompt() ) {
                    displayAction(true, 5);
                }
                else{
                    displayAction(true, 3);// 未选中牌时显示
                }
            }else{
            	displayAction(true, 1);
            }
        }
        // 如果程序不在前台，则发出通知
        if (MainController.getBackground()) {
            JJUtil.notification(m_Context, 3);
        }
    }
	
	/**
	 * 显示底牌
	 * @param ids
	 */
	public void setHideCard(List ids){
		// Passes the bottom cards to the info bar; null lists or a missing bar are ignored.
		if (m_infoBar != null && ids!= null){
			m_infoBar.setHideCard(ids);
		}
	}
	
	/**
	 * 根据座次和说话类型来显示说话框
	 *
	 * @param a_nSeat
	 * @param type
	 */
	public void displaySpeak(int a_nSeat, int type) {
		// Builds bubbles when missing, hides all, then shows the one for the slot with the given
		// type.
		if(Logger.DEBUG){
			Logger.debug(TAG, "speak IN, a_nSeat=" + a_nSeat + ", a_nType=" + type);
		}
		if(null == m_Speak || null == m_Speak[a_nSeat]){
			initSpeak();
		}
		cleanSpeak();
		
		if(null != m_Speak && null != m_Speak[a_nSeat]) {
			m_Speak[a_nSeat].setType(a_nSeat, type);
			m_Speak[a_nSeat].setVisible(true);
		}
	}
	
	/**
     * 初始化说话框
     */
    private void initSpeak() {
        // Builds three new bubbles on the tile layer every call, each hidden and told where a
        // shown hand lies.
        JJLayer animLayer = m_Container.getChild(LAYER_TAG_TILE);
        LordHLData data = (LordHLData) m_ILordVC.getLordData();
        if (null == animLayer || null == data) {
            return;
        }
        if(null == m_Speak) {
            m_Speak = new Speak[3];
        }
        int showCardSeat = data.getShowCardSeat();
        for(int i = 0; i < 3; i++) {
            m_Speak[i] = new Speak("Speak",i);	
            m_Speak[i].setVisible(false);
            m_Speak[i].setOtherUserShowCardsFlag(data.getOtherUserShowCardsFlag(), m_ILordVC.findPositionOfPlayer(showCardSeat));
            animLayer.addChild(m_Speak[i]);
        }
    }
    
    /**
     * 隐藏所有说话框
     */
    public void cleanSpeak() {

		// Hides the bubble at each seat's slot, so slots no seat maps to are left alone.
		for (int i = 0; i < 3; i++) {
			if (null != m_ILordVC) {
				int nPosition = m_ILordVC.findPositionOfPlayer(i);
				if (null != m_Speak && null != m_Speak[nPosition]) {
					m_Speak[nPosition].setVisible(false);
				}
			}
		}

	}
    
    public void cleanTaskDescription() {
    	if (null != m_TaskDescription) {
    		m_TaskDescription.stop();
    		m_TaskDescription.setVisible(false);
    	}
    }
	
	/**
	 * 显示玩家选择的牌(包括自己出的牌)
	 * 
	 */
	public void displayTakeoutCards(int pos, ArrayList cardsList, CardsInfo type) {
		// Builds the areas if needed, sorts certain pattern types with their three-of-a-kind
		// first, marks the lord's slot, adds the cards and flags straights and chained pairs for
		// drawing.
		if (null == m_CardDisplay || null == m_CardDisplay[pos]) {
			initCardDisplay();
		}
		if(type != null) {
			int cardType = type.getType();
			// Types 10, 11, 13, 14, 23 and 24 are reordered by sortCardsThreeFirst; a null type
			// skips this.
			if (cardType == 10 || cardType == 11 || cardType == 13 
					|| cardType == 23 || cardType == 24 || cardType == 14) {
			cardsList = LordUtil.sortCardsThreeFirst(cardsList, cardType);}
		}
		if(null != m_CardDisplay && null != m_CardDisplay[pos]) {
			m_CardDisplay[pos].setVisible(true);
			m_CardDisplay[pos].initData();
			if (pos == m_ILordVC.findPositionOfPlayer(m_ILordVC.getLordData().getLordSeat())) {
				m_CardDisplay[pos].setLord();
			}
			
			if(null != cardsList) {
				m_CardDisplay[pos].addCards(cardsList);
			}
			m_CardDisplay[pos].setPosition(pos);
			
			if(type != null && type.isSingleDragon()){
				m_CardDisplay[pos].setNeedDrawStraight( true );
			}else if(type != null && type.isDuobleDragon()){
				m_CardDisplay[pos].setNeedDrawChainPair( true );
			}
			
		}
	}
	
	/**
	 * Marks the whole screen dirty so it is redrawn on the next pass.
	 */
	public void RefreshAllAera() {
		RefreshQueue.getInstanse().setWholeDirty(true);
	}
	
	public void ShowCardButtonNeedShow(boolean a_bFlag) {
		Logger.debug(TAG, "---a_bFlag----" + a_bFlag);
		if (null != m_DealingShowBtn) {
			Logger.debug(TAG, "---a_bFlag----" + a_bFlag);
			m_DealingShowBtn.setNeedShowShowCardBtn(a_bFlag);
		} else {
			Logger.debug(TAG, "-----m_DealingShowBtn==null");
		}
	}
	
	/**
	 * 设置玩家头像
	 */
	public void changeUserIcon(int a_nPosition, boolean a_bTrust, boolean a_bFlag, int a_nLordPosition) {
		// Icon order: trust wins, then the flag, then no lord chosen (-1), then the lord's own
		// slot, which also shows the lord label; all others get the plain icon.
		Logger.debug(TAG, "changeUserIcon   a_nPosition=" + a_nPosition + ",a_nLordPosition=" + a_nLordPosition);
		if (null == m_CharacterInfo || null == m_CharacterInfo[a_nPosition]) {
			initCharacterInfo();
		}
		if (null != m_CharacterInfo && null != m_CharacterInfo[a_nPosition]) {
			m_CharacterInfo[a_nPosition].setLordPosition(a_nLordPosition);
			if (a_bTrust) {
				m_CharacterInfo[a_nPosition].setUserIcon(5, a_nPosition);
			} else if (a_bFlag) {
				m_CharacterInfo[a_nPosition].setUserIcon(4, a_nPosition);
			} else if (-1 == a_nLordPosition) {
				m_CharacterInfo[a_nPosition].setUserIcon(1, a_nPosition);
			} else if (a_nPosition == a_nLordPosition) {
				Logger.debug(TAG, " set  lord  a_nPosition=" + a_nPosition);
				m_CharacterInfo[a_nPosition].setUserIcon(2, a_nPosition);
				if (null != m_CharacterInfo[a_nLordPosition]) {
					m_CharacterInfo[a_nLordPosition].setLordLiteralVisible(true);
				}
			} else {
				m_CharacterInfo[a_nPosition].setUserIcon(3, a_nPosition);
			}
		}
	}
	
	/**
	 * 显示结算时清理界面
	 */
	public void displayResult() {
		// Clears hands, bubbles, prompts, lights, hourglasses and the auto-play buttons ready for
		// the result.
		cleanSpeak();
		displayAutoTakeOutCardPrompt(false);
		if (null != m_TrustBtn) {
			m_TrustBtn.setVisible(false);
		}
		if (null != m_OwnPoker) {
			m_OwnPoker.clean();
			m_OwnPoker.setOtherUserShowCardsFlag(false);
		}
		if (null != m_HLLordOtherPlayerCards) {
			if (null != m_HLLordOtherPlayerCards[0]) {
				m_HLLordOtherPlayerCards[0].clean();
			}
			if (null != m_HLLordOtherPlayerCards[2]) {
				m_HLLordOtherPlayerCards[2].clean();
			}
		}
		if (null != m_OtherPlayerCardsShowCards) {
			if (null != m_OtherPlayerCardsShowCards[0]) {
				m_OtherPlayerCardsShowCards[0].clean();
			}
			if (null != m_OtherPlayerCardsShowCards[2]) {
				m_OtherPlayerCardsShowCards[2].clean();
			}
		}
		if (null != m_HLLordCharacterShowCard) {
			m_HLLordCharacterShowCard.setVisible(false);
		}
		disable_Display_otherUserCards();
		showAutoTakeOutButton(false);
		showCancelAutoTakeOutButton(false);
		displayAutoTakeOutCardPrompt(false);
		for (int i = 0; i < 3; i++) {
			if (null != m_hourglass && null != m_hourglass[i]) {
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}
			if (null != m_CautionLight && null != m_CautionLight[i]) {
				// Sets the lights' count to 20, as reset does, before hiding them.
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
		}
	}
	
	/**
	 * 显示结算面板
	 */
	public void displayResultPanel(boolean a_bFlag) {
		// Fills the panel from the result multipliers and shows it; hiding is not handled here.
		if (a_bFlag) {
			LordHLData data = (LordHLData) m_ILordVC.getLordData();
			if (null != m_ResultPanel && null != data) {
				LordHLResultEvent result = data.getResultData();
				if (null != result) {
					m_ResultPanel.setHLMulti(result.getGameTotalMulti());
					m_ResultPanel.setHLShowCard(result.getShowCardsMulti());
					m_ResultPanel.setHLRobLord(result.getRobLordMulti());
					m_ResultPanel.setHLBomb(result.getBombMulti());
					m_ResultPanel.setHLSpring(result.getSpringMulti());
					m_ResultPanel.setHLBaseScore(result.getFundCardsMulti());
					m_ResultPanel.setVisible(a_bFlag);
				}
			}
		}
	}
	
	/**
	 * 显示三家最终得分
	 */
	public void displayResultScoreAnim() {
		// Shows each seat's score in its slot, taking scores by seat from the result list, then
		// shows the panel and posts ResultPanelDelayTask for 2500 ms later.
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null != data) {
			LordHLResultEvent result = data.getResultData();
			if (null != result) {
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getSelfSeat()),
						((Integer) result.getPlayerScore().get(data.getSelfSeat())).intValue());
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getPreviousSeat()),
						((Integer) result.getPlayerScore().get(data.getPreviousSeat())).intValue());
				displayResultScoreAnim(m_ILordVC.findPositionOfPlayer(data.getNextSeat()),
						((Integer) result.getPlayerScore().get(data.getNextSeat())).intValue());
			}
		}
		displayResultPanel(true);
		MainController.getHandler().postDelayed(new ResultPanelDelayTask(this), 2500L);
	}
	
	/**
	 * 显示展示牌按钮
	 */
	public void displayShowBtn(boolean a_bFlag) {
		// Hiding is direct. Showing needs data; with extended property 26 at 0 it shows only after
		// stage 2, otherwise it shows at once.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "displayShowBtn IN, a_bFlag = " + a_bFlag);
		}
		if (null == m_DealingShowBtn) {
			return;
		}
		if (!a_bFlag) {
			m_DealingShowBtn.setVisible(a_bFlag);
			return;
		}
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null != data) {
			if (data.getPropertyExID_26() == 0) {
				Logger.debug(TAG, "ld.getDealState()=" + data.getStage());
				if (data.getStage() > 2) {
					m_DealingShowBtn.setVisible(a_bFlag);
				} else {
					m_DealingShowBtn.setVisible(false);
				}
			} else {
				m_DealingShowBtn.setVisible(a_bFlag);
			}
		}
	}
	
	public void displayShowCardSymbol(boolean a_bFlag) {
	}
	
	public void displaySpringAnim() {
	}
	
	/**
	 * 重置界面
	 */
	public void reset() {
		// Hides and clears every per-hand widget, drops pass and pattern state and m_bLastCard,
		// resets neighbour views and closes all bars; initData calls it before refilling.
		if (null != bgImage) {
			bgImage.addDirtyRegion();
		}
		if (null != m_infoBar) {
			m_infoBar.reset();
		}
		if (null != m_bottomInfoBar) {
			m_bottomInfoBar.reset();
		}
		if (null != m_MatchNameInfo) {
			m_MatchNameInfo.reset();
		}
		for (int i = 0; i < 3; i++) {
			if (null != m_CharacterInfo && null != m_CharacterInfo[i]) {
				m_CharacterInfo[i].reset();
			}
			if (null != m_CardDisplay && null != m_CardDisplay[i]) {
				m_CardDisplay[i].initData();
				m_CardDisplay[i].setOtherUserShowCardsFlag(false, -1);
			}
			if (null != m_UserDoubleDisp && null != m_UserDoubleDisp[i]) {
				m_UserDoubleDisp[i].setVisible(false);
			}
			if (null != m_HLLordCharacterShowCard) {
				m_HLLordCharacterShowCard.setVisible(false);
			}
			if (null != m_hourglass && null != m_hourglass[i]) {
				m_hourglass[i].stop();
				m_hourglass[i].setVisible(false);
			}
			if (null != m_CautionLight && null != m_CautionLight[i]) {
				m_CautionLight[i].setOtherUserShowCardsFlag(false);
				m_CautionLight[i].setCardsCount(20);
				m_CautionLight[i].setVisible(false);
			}
			if (null != m_resultScoreAnim && null != m_resultScoreAnim[i]) {
				m_resultScoreAnim[i].setVisible(false);
				m_resultScoreAnim[i].reset();
			}
			if (null != m_Speak && null != m_Speak[i]) {
				m_Speak[i].setVisible(false);
				m_Speak[i].setOtherUserShowCardsFlag(false, -1);
			}
		}
		if (null != m_TrustBtn && m_TrustBtn.isVisible()) {
			m_TrustBtn.setVisible(false);
		}
		if (null != m_action && m_action.isVisible()) {
			m_action.setVisible(false);
		}
		if (null != m_ivTakeOutCardPrompt && m_ivTakeOutCardPrompt.isVisible()) {
			m_ivTakeOutCardPrompt.setVisible(false);
		}
		if (null != m_btnAutoTakeOut) {
			m_btnAutoTakeOut.setVisible(false);
		}
		if (null != m_btnCancelAutoTakeOut) {
			m_btnCancelAutoTakeOut.setVisible(false);
		}
		if (null != m_MatchConditionBtn) {
			m_MatchConditionBtn.setVisible(false);
		}
		if (null != m_ResultPanel) {
			m_ResultPanel.setVisible(false);
		}
		if (null != m_OwnPoker) {
			m_OwnPoker.setResponseTouch(false);
		}
		if (null != m_RoundWaitPormpt) {
			m_RoundWaitPormpt.setVisible(false);
		}
		if (null != m_displayNetPoor) {
			m_displayNetPoor.setVisible(false);
		}
		if (null != m_CountDownClock) {
			m_CountDownClock.setVisible(false);
		}
		lastCardsInfo = null;
		m_bLastCard = false;
		otherUserCards_reset();
		displayCallLord(false);
		displayRobLord(false);
		displayShowCards(false);
		displayDouble(false);
		cleanCountDown();
		if (null != m_CountDownClock) {
			m_CountDownClock.setOtherUserShowCardsFlag(false, -1);
		}
		nPassNum = 0;
		lastCardsInfo = null;
		m_nCurrentCountDownClockPlayPos = 0;
		// Clears the fixed refresh entries so no old screen region keeps being redrawn.
		RefreshQueue.getInstanse().cleanFixRefresh();
	}
	
	/**
	 * 设置发牌状态
	 */
	public void setDealState(int a_nState, long a_lStartTime, boolean a_bCanShow) {
		// Passes the deal state and start time to the own hand and neighbour views, and the state
		// and show flag to the show button; without data nothing changes.
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}
		if (null != m_OwnPoker) {
			m_OwnPoker.setDealState(a_nState, a_lStartTime, data);
		}
		for (int i = 0; i < 3; i++) {
			if (null != m_HLLordOtherPlayerCards && null != m_HLLordOtherPlayerCards[i]) {
				m_HLLordOtherPlayerCards[i].setDealState(a_nState, a_lStartTime, data);
			}
		}
		if (null != m_DealingShowBtn) {
			m_DealingShowBtn.setMulti(a_nState, a_bCanShow);
		}
	}
	
	/**
	 * Sets the name shown in the match-name view; does nothing before it is built.
	 */
	public void setGameInfo(String a_strName) {
		if (null != m_MatchNameInfo) {
			m_MatchNameInfo.setMatchName(a_strName);
		}
	}
	
	public void setGameRankScoreExp(int a_nRank, int a_nScore, int a_nExp, int a_nType) {
		Logger.debug(TAG, "setGameRankScoreExp");
		for (int i = 0; i < 3; i++) {
			if (null != m_CharacterInfo && null != m_CharacterInfo[i]) {
			}
		}
	}
	
	/**
	 * Hands the pattern to beat to the own hand.
	 */
	public void setLastTakeOutCard(CardsInfo a_ci) {
		if (null != m_OwnPoker) {
			m_OwnPoker.setLastTakeOutCard(a_ci);
		}
	}
	
	/**
	 * 显示最大倍数信息
	 */
	public void setMaxDoubleMessage(MaxDoubleMessageEvent event) {
		// Shows the message as task type 1 and starts it; does nothing before
		// initMaxDoubleMessage.
		if (null != m_MaxDoubleMessage) {
			m_MaxDoubleMessage.setTaskDescription(event.getMaxDoubleMessage());
			m_MaxDoubleMessage.setTaskType(1);
			m_MaxDoubleMessage.setVisible(true);
			m_MaxDoubleMessage.start();
		}
	}
	
	/**
	 * Passes the multiple to the info bar.
	 */
	public void setMultiple(int a_nMultiple) {
		if (null != m_infoBar) {
			m_infoBar.setMultiple(a_nMultiple);
		}
	}
	
	/**
	 * Turns touch on the own hand on or off.
	 */
	public void setOwnPokerResponseTouch(boolean a_bFlag) {
		Logger.debug(TAG, "setOwnPokerResponseTouch");
		if (null != m_OwnPoker) {
			m_OwnPoker.setResponseTouch(a_bFlag);
		}
	}
	
	/**
	 * Shows rank and total on the info bar.
	 */
	public void setPlayerRank(int a_nRank, int a_nTotal) {
		if (null != m_infoBar) {
			m_infoBar.setCurrentPlayerRank(a_nRank);
			m_infoBar.setTotalPlayerCount(a_nTotal);
		}
	}
	
	/**
	 * Shows or hides the rank on the info bar.
	 */
	public void setRankVisible(boolean a_bFlag) {
		if (null != m_infoBar) {
			m_infoBar.setRankVisible(a_bFlag);
		}
	}
	
	/**
	 * Sets the base score on the info bar.
	 */
	public void setScoreBase(int a_nScoreBase) {
		if (null != m_infoBar) {
			m_infoBar.setMatchBase(a_nScoreBase);
		}
	}
	
	/**
	 * 显示任务内容
	 */
	public void setTaskContent(LordHLTaskinfoEvent event) {
		// Shows the task text as type 1 and starts it.
		Logger.debug(TAG, "setTaskContent=" + event.getTaskContent());
		if (null != m_TaskDescription) {
			m_TaskDescription.setTaskDescription(event.getTaskContent());
			m_TaskDescription.setTaskType(1);
			m_TaskDescription.setVisible(true);
			m_TaskDescription.start();
		}
	}
	
	/**
	 * 显示任务完成信息
	 */
	public void setTaskFinishedContent(LordHLTaskinfoEvent event, int a_nPos) {
		// Shows a finished task as type 2 with slot, task id and bonus.
		Logger.debug(TAG, "setTaskContent=" + event.getTaskContent());
		if (null != m_TaskDescription) {
			m_TaskDescription.setTaskType(2);
			m_TaskDescription.setFinishedTaskUserPos(a_nPos);
			m_TaskDescription.setFinishedTaskID(event.getFinishedTaskID());
			m_TaskDescription.setFinishedTaskBounus(event.getFinishedTaskBounus());
			m_TaskDescription.setVisible(true);
			m_TaskDescription.start();
		}
	}
	
	/**
	 * 显示自动托管出牌按钮
	 */
	public void showAutoTakeOutButton(boolean a_bFlag) {
		// Showing also hides the cancel button and sets m_bLastCard; hiding leaves the flag set.
		if (null != m_btnAutoTakeOut) {
			m_btnAutoTakeOut.setVisible(a_bFlag);
		}
		if (a_bFlag && null != m_btnCancelAutoTakeOut) {
			m_btnCancelAutoTakeOut.setVisible(false);
		}
		if (a_bFlag) {
			m_bLastCard = true;
		}
	}
	
	/**
	 * Starts the own hand's deal animation.
	 */
	public void startDeal() {
		Logger.debug(TAG, "startDeal");
		if (null != m_OwnPoker) {
			m_OwnPoker.startDeal();
		}
	}
	
	/**
	 * 更新底部菜单条中的分数
	 */
	public void updateBottomInfo(int a_nScore, boolean a_bAdd) {
		// Adds the score to the own seat's score when a_bAdd is set, e.g. 1200 plus 300 gives
		// 1300; otherwise shows the given value.
		LordHLData data = (LordHLData) m_ILordVC.getLordData();
		if (null == data) {
			return;
		}
		LordHLPlayerInfo info = (LordHLPlayerInfo) data.getPlayerInfo(data.getSelfSeat());
		if (null != info && null != m_bottomInfoBar) {
			if (a_bAdd) {
				m_bottomInfoBar.setUserChip(info.getScore() + a_nScore);
			} else {
				m_bottomInfoBar.setUserChip(a_nScore);
			}
		}
	}
	
	/**
	 * Refreshes the detail dialog's view, if one was built.
	 */
	public void updateCharacterDetailInfo() {
		if (null != characterDetailInfoView) {
			characterDetailInfoView.refreshData();
		}
	}
	
	/**
	 * 更新其他玩家的牌数和手牌
	 */
	public void updatePlayerCardsNum(int pos, int cardsCount, List cardList) {
		// Sets counts and cards for a slot. Lists longer than 18 go whole to addCards; shorter
		// ones are added card by card, built from ids.
		Logger.debug(TAG, " updatePlayerCardsNum  mCardList=" + cardList);
		if (null != m_HLLordOtherPlayerCards && null != m_HLLordOtherPlayerCards[pos]) {
			m_HLLordOtherPlayerCards[pos].setCardsCount(cardsCount);
			m_HLLordOtherPlayerCards[pos].clearCards();
			if (null != cardList && cardList.size() > 0) {
				if (cardList.size() > 18) {
					m_HLLordOtherPlayerCards[pos].addCards(cardList);
				} else {
					for (int i = 0; i < cardList.size(); i++) {
						Card _card = new Card(null);
						_card.setOriginal((Integer) cardList.get(i));
						m_HLLordOtherPlayerCards[pos].addCard(_card);
					}
				}
			}
		}
		if (null != m_OtherPlayerCardsShowCards && null != m_OtherPlayerCardsShowCards[pos]) {
			m_OtherPlayerCardsShowCards[pos].setCardsCount(cardsCount);
			m_OtherPlayerCardsShowCards[pos].clearCards();
			if (null != cardList && cardList.size() > 0) {
				if (cardList.size() > 18) {
					m_OtherPlayerCardsShowCards[pos].addCards(cardList);
				} else {
					for (int i = 0; i < cardList.size(); i++) {
						Card _card = new Card(null);
						_card.setOriginal((Integer) cardList.get(i));
						m_OtherPlayerCardsShowCards[pos].addCard(_card);
					}
				}
			}
		}
		if (null != m_OtherPlayerCards && null != m_OtherPlayerCards[pos]) {
			m_OtherPlayerCards[pos].setCardsCount(cardsCount);
		}
	}

	/** Time is up for the seat on turn: the own bars go, the server acts for the seat. */
	static class CountDownTimeOutListener implements CountDownClock.OnTimeOutListen {
		private final HLLordPlay m_Play;

		CountDownTimeOutListener(HLLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onTimeOut(cn.jj.mobile.common.component.base.JJAnim sp) {
			// Hides every own bar, so no choice is sent after time runs out.
			m_Play.displayCallLord(false);
			m_Play.displayRobLord(false);
			m_Play.displayShowCards(false);
			m_Play.displayDouble(false);
			m_Play.displayAction(false, 0);
		}
	}

	/** The own hand changed: a new selection updates the buttons, a card dragged up plays the selection. */
	static class OwnPokerListener implements HLLordOwnPoker.HLLordOwnPokerListen {
		private final HLLordPlay m_Play;

		OwnPokerListener(HLLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onOwnPokerListen(int count) {
			LordHLData data = (LordHLData) m_Play.m_ILordVC.getLordData();
			// Only acts in play (stage 11) on the own turn.
			if (data == null || data.getStage() != 11 || data.getCurrentOperaterSeat() != data.getSelfSeat()) {
				return;
			}
			// A selection change recomputes the bar; a drag plays the cards as button 1.
			if (count == HLLordOwnPoker.TYPE_CARDS_STATE_CHANGE) {
				m_Play.actionStateChange();
			} else if (count == HLLordOwnPoker.TYPE_DRAG_PRODUCT) {
				m_Play.onClickAction(1);
			}
		}
	}

	/** Volume keys change the volume that the settings show; back closes them. */
	static class GameSettingsKeyListener implements android.content.DialogInterface.OnKeyListener {
		private final HLLordPlay m_Play;
		private final GameSettings m_Settings;

		GameSettingsKeyListener(HLLordPlay play, GameSettings settings) {
			m_Play = play;
			m_Settings = settings;
		}

		@Override
		public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
			// Only key-up events act.
			if (event.getAction() != android.view.KeyEvent.ACTION_UP) {
				return false;
			}
			// Volume keys return false, so volume still changes; back closes the dialog and is
			// consumed.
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
		private final HLLordPlay m_Play;
		private final LordHLData m_Data;

		GameSettingsDismissListener(HLLordPlay play, LordHLData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Clears the visible flag and the dialog slot.
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			m_Play.popViewDialog = null;
		}
	}

	/** The settings are cancelled (back or a touch outside). */
	static class GameSettingsCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final HLLordPlay m_Play;
		private final LordHLData m_Data;

		GameSettingsCancelListener(HLLordPlay play, LordHLData data) {
			m_Play = play;
			m_Data = data;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Same steps as on dismiss.
			if (m_Data != null) {
				m_Data.setSettingViewVisible(false);
			}
			m_Play.popViewDialog = null;
		}
	}

	/** The match conditions are closed. */
	static class MatchConditionCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final HLLordPlay m_Play;

		MatchConditionCancelListener(HLLordPlay play) {
			m_Play = play;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			// Forgets the rule dialog.
			m_Play.popViewDialog = null;
		}
	}

	/** The score figures of the hand have been seen: they go, and the held events go on (action 20). */
	static class ResultPanelDelayTask implements Runnable {
		private final HLLordPlay m_Play;

		ResultPanelDelayTask(HLLordPlay play) {
			m_Play = play;
		}

		@Override
		public void run() {
			// Hides every score widget, then calls onFunction(20).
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
}
