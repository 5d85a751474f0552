/*
 * Draws the in-game top bar, which has two mutually exclusive modes: an info panel and a centred
 * row of tool buttons. The info panel shows hidden cards or clock, battery and signal, a special
 * card, base, multiple and an optional rank. The m_bShowToolStyle flag records the mode;
 * displayInfo, displayTool and showHideCard change widget visibility to match it. doTick and
 * doTouch move the bar back to the info panel after a timeout or an outside tap, and rotate
 * between hidden cards and the clock. Setters from the game store values and refresh the matching
 * widgets.
 */
package cn.jj.mobile.games.lordlz.game.component;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.lord.game.component.Battery;
import cn.jj.mobile.games.lord.game.component.HideCards;
import cn.jj.mobile.games.lord.game.component.InfoBarRankInfo;
import cn.jj.mobile.games.lord.game.component.JJGameSystemTime;
import cn.jj.mobile.games.lord.game.component.SignalStrength;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件：信息栏
 */
public class LZInfoBar extends JJLayer implements JJComponent.OnClick {
	private static String TAG = "InfoBar";

	/**
	 * 大厅
	 */
	private static final int ID_LOBBY = 1;
	/**
	 * 上局牌
	 */
	private static final int ID_LAST_HAND = 2;
	/**
	 * 设置
	 */
	private static final int ID_SETTING = 3;
	/**
	 *托管
	 */
	private static final int ID_TRUST = 6;
	/**
	 * 放弃
	 */
	public static final int ID_TYPE_GIVEUP = 4;
	/**
	 * 切换
	 */
	private static final int ID_SWITCH = 5;

	/**
	 * Controller that receives the onFunction codes sent by the lobby, last-hand, setting and
	 * trust buttons in onClick.
	 */
	private IGameViewController m_IGVC = null;

	private int m_nCallScore = 1; // 叫分

	// 是否为地主
	private boolean m_bLord = false;

	// 是否排名显示
	private boolean m_bRankEnable = false;

	private JJButton btnGiveUpOrLastHand = null;

	private JJButton btnSetting = null;

	private JJButton btnLobby = null;

	private JJButton btnTrust = null;

	private JJButton btnSwitch = null;

	private JJImageView imgDiv1 = null;
	private JJImageView imgDiv2 = null;
	private JJImageView imgDiv3 = null;
	private JJImageView imgDiv4 = null;
	private JJImageView imgDivInfo = null;

	// 隐藏牌切换tick
	private boolean m_bShowingHideCards = false;
	/**
	 * Time of the last switch between hidden cards and clock, set by showHideCard; doTick measures
	 * the auto-switch back to the hidden cards from it.
	 */
	private long m_lLastChangeTime = 0;
	private int HIDECARDS_SHOW_DURING = 10000; // 隐藏牌停留时间
	/**
	 * Both timers in doTick use this 5000 ms value: switching back to the hidden cards, and
	 * closing the tool row.
	 */
	private int TIME_SHOW_DURING = 5000; // 工具栏、排名信息等其他信息显示时间

	// 显示tips的区域
	private Rect m_TouchRect = null;
	// 点击切换的区域
	private Rect m_TouchRectToSwitch = null;

	// 是否单人斗地主
	private boolean isSingleLord = false;

	// 是否收到过隐藏牌number
	private boolean m_bHideCardInited = false;

	/**
	 * True means the info panel is shown and the tool buttons are hidden; false means the tool row
	 * is shown. Several methods do nothing or skip widgets while it is false.
	 */
	private boolean m_bShowToolStyle = false; // 是否显示为工具栏

	private Paint m_tvPaint = null; // 绘图区
	private int m_nTextSize = 0; // 文本字体
	private int m_nTextHeight = 0; // 文本高度

	private int m_nRankTextSize = 0; // 排名字体大小
	private int m_nRankTextHeight = 0; // 排名文字高度

	// 监听
	private OnClickPKLordInfoBarListener m_listener = null;

	private int m_nBtnBgWidth = 0; // Button背景图尺寸
	private int m_nBtnBgHeight = 0; // 背景图尺寸

	private int m_nInfoBgWidth = 0; // 背景图信息尺寸
	private int m_nInfoBgHeight = 0;
	// 排名信息尺寸
	private int m_nRankBgWidth = 0;
	private int m_nRankBgHeigth = 0;
	private int m_nRankMarginTop;
	private int m_nRankBgMarginLeft = 0;

	/**
	 * Set each time displayTool(true) runs; doTick closes the tool row once more than
	 * TIME_SHOW_DURING has passed since this moment.
	 */
	private long m_lastInfoBtnShowTime = 0; // 显示对战信息时间

	private JJImageView m_bgRankInfo; // 名次排名背景
	private InfoBarRankInfo m_InfoBarRankInfo; // 名次显示

	private JJImageView m_bgBtn; // 按钮背景

	private JJImageView m_bgInfo; // 对战信息背景
	private JJImageView m_hidecardBg; // 隐藏牌背景
	private JJImageView m_lzcardBg; // 鲁子牌背景
	private HideCards m_hideCards; // 隐藏牌
	private LZBottomCard m_lzBottomCard;
	private SignalStrength m_signalS; // 信号强度
	private Battery m_battery; // 电量
	private JJGameSystemTime m_Time; // 时间

	/**
	 * Top of the base/multiple text row, chosen in displayInfo from whether the rank strip is
	 * shown.
	 */
	private int m_nBaseMarginTop = 0;

	// 基数
	private int m_nMatchBase; // 基数
	private JJTextView m_tvMatchBase; // 基数
	private JJTextView m_tvMatchBaseTitle; // 基数

	// 当前倍数
	private int m_nMultiple; // 倍数
	private JJTextView m_tvMultiple_title; // 倍数标题
	private JJTextView m_tvMultiple; // 倍数文字

	private LZLordMulti m_LzLordMulti;

	// 当前人名次
	private int m_nRank;
	// 总玩家人数
	private int m_nTotalPlayer;

	/**
	 * Builds every widget, then enters info mode. The flag is set to true before displayInfo so
	 * that the showHideCard call inside it is not skipped.
	 */
	public LZInfoBar(String name, IGameViewController gvc, boolean singleLord) {
		super(name);
		isSingleLord = singleLord;
		m_IGVC = gvc;
		initPaint();
		initView();
		showHideCard(false);
		m_bShowToolStyle = true;
		displayTool(false);
		displayInfo(true);
		displayLzCard(true);

	}

	/**
	 * Counts decimal digits by repeated division: 0 gives 1, 120 gives 3, and -15 gives 2 because
	 * Java division truncates toward zero.
	 */
	private int bitCount(int number) {
		int n = 1;
		while (number / 10 != 0) {
			number = number / 10;
			n++;
		}
		return n;
	}

	/**
	 * 设置对战信息是否显示
	 * @param display
	 */
	private void displayInfo(boolean display) {
		// Every widget listed must exist before visibility can change, so calls made before
		// initView finishes return here.
		if (m_tvMatchBaseTitle == null || btnSwitch == null
				|| m_tvMatchBase == null || imgDivInfo == null
				|| m_tvMultiple_title == null || m_tvMultiple == null
				|| m_bgRankInfo == null || m_hidecardBg == null
				|| m_hideCards == null || m_signalS == null || m_battery ==null || m_Time == null || m_bgInfo == null || m_InfoBarRankInfo == null) {
			return;
		}
		if (display) {
			m_bgInfo.setVisible(true);
			btnSwitch.setVisible(true);
			imgDivInfo.setVisible(true);
			// The rank strip sits at the top of the info background, about 2 to 29 zoomed units
			// down. Moving the text row down to 32 keeps it below the strip; without rank it sits
			// higher, at 16.
			if (m_bRankEnable) {
				m_nBaseMarginTop = JJDimenGame.getZoom(32);
				int m_nOffsetLeftToReplay = JJDimenGame.getZoom(10);

				// Each label is chained to the right edge of the one before, so only the title's
				// position is computed from the special-card background.
				m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop,
						m_lzcardBg.getRight() + m_nOffsetLeftToReplay);
				m_tvMatchBase.setLocation(m_tvMatchBaseTitle.getTop(),
						m_tvMatchBaseTitle.getRight());
				m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(),
						m_tvMatchBase.getRight());
				m_tvMultiple.setLocation(m_tvMultiple_title.getTop(),
						m_tvMultiple_title.getRight());
				m_bgRankInfo.setVisible(true);
				m_InfoBarRankInfo.setVisible(true);
			} else {

				m_bgRankInfo.setVisible(false);
				m_InfoBarRankInfo.setVisible(false);

				m_nBaseMarginTop = JJDimenGame.getZoom(16);
				int m_nOffsetLeftToReplay = JJDimenGame.getZoom(10);

				// 定位，重要！！
				m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop,
						m_lzcardBg.getRight() + m_nOffsetLeftToReplay);
				m_tvMatchBase.setLocation(m_tvMatchBaseTitle.getTop(),
						m_tvMatchBaseTitle.getRight());
				m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(),
						m_tvMatchBase.getRight());
				m_tvMultiple.setLocation(m_tvMultiple_title.getTop(),
						m_tvMultiple_title.getRight());


			}
			m_tvMatchBaseTitle.setVisible(true);
			m_tvMatchBase.setVisible(true);
			m_tvMultiple_title.setVisible(true);
			m_tvMultiple.setVisible(true);
			m_hidecardBg.setVisible(true);

			// The clock/battery/signal group is shown until a non-empty hidden-card list has
			// arrived, and after that the hidden cards are shown.
			if (m_bHideCardInited) {
				showHideCard(true);
			} else {
				showHideCard(false);
			}
			displayLzCard(true);
		} else {
			// Hides the whole info panel, including the multi indicator and special card, so
			// nothing overlaps the tool row.
			m_tvMatchBaseTitle.setVisible(false);
			btnSwitch.setVisible(false);
			m_tvMatchBase.setVisible(false);
			imgDivInfo.setVisible(false);
			m_tvMultiple_title.setVisible(false);
			m_tvMultiple.setVisible(false);
			m_InfoBarRankInfo.setVisible(false);
			m_bgRankInfo.setVisible(false);

			// 隐藏牌、电量及信号
			m_hidecardBg.setVisible(false);
			m_hideCards.setVisible(false);
			m_signalS.setVisible(false);
			m_battery.setVisible(false);
			m_Time.setVisible(false);
			// 对战信息底板
			m_bgInfo.setVisible(false);
			m_LzLordMulti.setVisible(false);
			displayLzCard(false);
		}
	}

	/**
	 * 设置按钮显示
	 * @param display
	 */
	private void displayTool(boolean display) {
		if (m_bgBtn == null || btnGiveUpOrLastHand == null
				|| btnSetting == null || btnLobby == null
				|| btnTrust == null || imgDiv1 == null
				|| imgDiv2 == null || imgDiv3 == null) {
			return;
		}
		if (display) {
			// Starting the auto-hide timer here means every path that opens the tool row gets the
			// 5 second timeout in doTick.
			m_lastInfoBtnShowTime = System.currentTimeMillis();
			m_bgBtn.setVisible(true);
			btnGiveUpOrLastHand.setVisible(true);
			btnSetting.setVisible(true);
			btnLobby.setVisible(true);
			btnTrust.setVisible(true);
			imgDiv1.setVisible(true);
			imgDiv2.setVisible(true);
			imgDiv3.setVisible(true);
		} else {
			btnGiveUpOrLastHand.setVisible(false);
			btnSetting.setVisible(false);
			btnLobby.setVisible(false);
			btnTrust.setVisible(false);
			imgDiv1.setVisible(false);
			imgDiv2.setVisible(false);
			imgDiv3.setVisible(false);
			m_bgBtn.setVisible(false);
		}
	}

	/**
	 * Both text sizes drop from zoom 19 to zoom 16 when the system reports a large font, so the
	 * labels still fit their fixed widths.
	 */
	private void initPaint() {
		// 文字大小
		m_nTextSize = JJDimenGame.getZoom(19);
		if (CommonUtil.isBigSysFont()) {
			m_nTextSize = JJDimenGame.getZoom(16);
		}
		// 排名大小
		m_nRankTextSize = JJDimenGame.getZoom(19);
		if (CommonUtil.isBigSysFont()) {
			m_nRankTextSize = JJDimenGame.getZoom(16);
		}
		m_nRankTextHeight = JJDimenGame.getZoom(19);

		m_tvPaint = new Paint();
		m_tvPaint.setTextSize(m_nRankTextSize);
		m_tvPaint.setColor(Color.WHITE);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}

	private void initView() {
		m_nBtnBgWidth = JJDimenGame.getZoom(500);
		m_nBtnBgHeight = JJDimenGame.getZoom(88);

		// 信息背景图
		m_nInfoBgWidth = JJDimenGame.getZoom(434);
		m_nInfoBgHeight = JJDimenGame.getZoom(70);

		int nBtnLeft = 0;
		int nSignalLeft = 0;
		int nBatteryLeft = 0;
		int nCoverBtnLeft = 0;

		// w and h are reused as scratch size variables throughout initView.
		int w = m_nBtnBgWidth;// 水平显示图片
		int h = m_nBtnBgHeight;

		// 按钮背景
		nBtnLeft = (JJDimenGame.m_nHWScreenWidth - m_nBtnBgWidth) / 2;
		// The button background is centred horizontally: its left is (screen width - 500 zoomed) /
		// 2, and its top is 0.
		m_bgBtn = new JJImageView("InfoBar_BG", w, h, 0, nBtnLeft);
		m_bgBtn.setBitmapResId(R.drawable.lord_infobar_btn_bg);
		addChild(m_bgBtn);

		// Buttons are 80 by 60 zoomed units. The row starts 20 units inside the background and has
		// a 20 unit gap on each side of every 3 unit divider. In total 20 + 4*80 + 3*3 + 6*20 =
		// 469 units, which fits in the 500 unit background.
		w = JJDimenGame.getZoom(80);
		int vbtnheight = JJDimenGame.getZoom(60);
		int _left = m_bgBtn.getLeft() + JJDimenGame.getZoom(20);
		int dvw = JJDimenGame.getZoom(3);
		int dvh = JJDimenGame.getZoom(56);

		int gapi = JJDimenGame.getZoom(20);

		// 大厅
		btnLobby = new JJButton("InfoBar_return", ID_LOBBY);
		btnLobby.setBackgroundRes(0,
				R.drawable.lord_infobar_lobby_n);
		btnLobby.setBackgroundRes(1,
				R.drawable.lord_infobar_lobby_d);
		// Vertically centres the 60 unit button in the 88 unit bar, then lifts it 5 units. The
		// same offset is used for every tool button.
		btnLobby.setLocation((m_nBtnBgHeight - vbtnheight) / 2
				- JJDimenGame.getZoom(5), _left);
		btnLobby.setSize(w, vbtnheight);
		btnLobby.setVisible(true);
		this.addChild(btnLobby);
		btnLobby.setOnClickListener(this);

		imgDiv1 = new JJImageView("InfoBar_div_1");
		imgDiv1.setBitmapResId(R.drawable.lord_infobar_btn_div);
		_left = btnLobby.getRight() + gapi;
		imgDiv1.setLocation((m_nBtnBgHeight - dvh) / 2, _left);
		imgDiv1.setSize(dvw, dvh);
		imgDiv1.setVisible(true);
		addChild(imgDiv1);

		// 上局牌
		btnGiveUpOrLastHand = new JJButton("InfoBar_LastHand", ID_LAST_HAND);
		btnGiveUpOrLastHand.setBackgroundRes(0,
				R.drawable.lord_infobar_lasthand_n);
		btnGiveUpOrLastHand.setBackgroundRes(1,
				R.drawable.lord_infobar_lasthand_d);

		_left = imgDiv1.getRight() + gapi;
		btnGiveUpOrLastHand.setLocation((m_nBtnBgHeight - vbtnheight) / 2
				- JJDimenGame.getZoom(5), _left);
		btnGiveUpOrLastHand.setSize(w, vbtnheight);
		btnGiveUpOrLastHand.setOnClickListener(this);

		btnGiveUpOrLastHand.setVisible(true);
		addChild(btnGiveUpOrLastHand);

		imgDiv2 = new JJImageView("InfoBar_div_2");
		imgDiv2.setBitmapResId(R.drawable.lord_infobar_btn_div);
		_left = btnGiveUpOrLastHand.getRight() + gapi;
		imgDiv2.setLocation((m_nBtnBgHeight - dvh) / 2, _left);
		imgDiv2.setSize(dvw, dvh);
		imgDiv2.setVisible(true);
		addChild(imgDiv2);


		//托管
		btnTrust = new JJButton("InfoBar_trust", ID_TRUST);
		btnTrust.setBackgroundRes(0,
				R.drawable.lord_infobar_trust_n);
		btnTrust.setBackgroundRes(1,
				R.drawable.lord_infobar_trust_d);

		_left = imgDiv2.getRight() + gapi;
		btnTrust.setLocation((m_nBtnBgHeight - vbtnheight) / 2
				- JJDimenGame.getZoom(5), _left);
		btnTrust.setSize(w, vbtnheight);
		btnTrust.setVisible(true);
		addChild(btnTrust);
		btnTrust.setOnClickListener(this);

		imgDiv3 = new JJImageView("InfoBar_div_3");
		imgDiv3.setBitmapResId(R.drawable.lord_infobar_btn_div);
		_left = btnTrust.getRight() + gapi;
		imgDiv3.setLocation((m_nBtnBgHeight - dvh) / 2, _left);
		imgDiv3.setSize(dvw, dvh);
		imgDiv3.setVisible(true);
		addChild(imgDiv3);

		// 设置
		btnSetting = new JJButton("InfoBar_Setting", ID_SETTING);
		btnSetting.setBackgroundRes(0,
				R.drawable.lord_infobar_setting_n);
		btnSetting.setBackgroundRes(1,
				R.drawable.lord_infobar_setting_d);

		_left = imgDiv3.getRight() + gapi;
		btnSetting.setLocation((m_nBtnBgHeight - vbtnheight) / 2
				- JJDimenGame.getZoom(5), _left);
		btnSetting.setSize(w, vbtnheight);
		btnSetting.setOnClickListener(this);

		btnSetting.setVisible(true);
		addChild(btnSetting);

		// 隐藏牌底板尺寸
		int hideCardWidth = JJDimenGame.getZoom(107);
		int hideCardHeight = JJDimenGame.getZoom(53);
		int textInterval = JJDimenGame.getZoom(10);
		w = m_nInfoBgWidth;// 水平显示图片
		h = m_nInfoBgHeight;
		// The info background is 434 by 70 zoomed units and is also centred on the screen width,
		// so it sits under the hidden tool row.
		nBtnLeft = (JJDimenGame.m_nHWScreenWidth - m_nInfoBgWidth) / 2;
		// 信息背景
		m_bgInfo = new JJImageView("InfoBar_BGInfo", w, h, 0, nBtnLeft);
		m_bgInfo.setBitmapResId(R.drawable.lord_infobar_bg);
		m_bgInfo.setVisible(false);
		addChild(m_bgInfo);
		// 隐藏牌、电量及信号

		nCoverBtnLeft = m_bgInfo.getLeft() + JJDimenGame.getZoom(20);
		// nBtnLeft holds a top coordinate here: the 53 unit hidden-card plate is centred in the 70
		// unit bar and raised 4 units.
		nBtnLeft = (m_nInfoBgHeight - hideCardHeight) / 2 - JJDimenGame.getZoom(4);

		// 隐藏牌布局 暂时用图片代替
		m_hidecardBg = new JJImageView("InfoBar_HideCard_BG", hideCardWidth, hideCardHeight, nBtnLeft,
				nCoverBtnLeft);
		m_hidecardBg.setBitmapResId(R.drawable.lord_infobar_hidecard_bg);
		m_hidecardBg.setVisible(false);
		addChild(m_hidecardBg);

		// The hidden-card view takes exactly the plate's rectangle, so it overlays the plate.
		nBtnLeft = m_hidecardBg.getTop();
		nCoverBtnLeft = m_hidecardBg.getLeft();
		m_hideCards = new HideCards("InfoBar_HideCard", hideCardWidth, hideCardHeight, nBtnLeft,
				nCoverBtnLeft);
		m_hideCards.setVisible(false);
		addChild(m_hideCards);

		// 时间
		m_Time = new JJGameSystemTime("InfoBar_Time");
		// The clock is centred horizontally over the plate and sits 10 units below its top. Signal
		// and battery go below the clock.
		nBtnLeft = m_hidecardBg.getTop() + JJDimenGame.getZoom(10);
		nCoverBtnLeft = m_hidecardBg.getLeft()
				+ (m_hidecardBg.getWidth() - m_Time.getWidth()) / 2;
		m_Time.setLocation(nBtnLeft, nCoverBtnLeft);
		m_Time.setVisible(false);
		addChild(m_Time);

		// 信号强度
		m_signalS = new SignalStrength("SignalStrength");
		// Signal is centred in the left half of the plate. The battery below uses the same inset
		// measured from the plate's right edge, so the two mirror each other.
		nBatteryLeft = m_hidecardBg.getLeft()
				+ (hideCardWidth / 2 - m_signalS.getWidth()) / 2;
		m_signalS.setLocation(m_Time.getBottom() + JJDimenGame.getZoom(3),
				nBatteryLeft);
		m_signalS.setVisible(false);
		addChild(m_signalS);

		m_battery = new Battery("Battery");
		nSignalLeft = m_hidecardBg.getRight() - m_battery.getWidth()
				- (hideCardWidth / 2 - m_signalS.getWidth()) / 2;

		/**
		 * 电池框左侧是底板右侧减去电池框宽度减去空隙，得到大约右侧距离为一半隐藏牌底板宽度
		 */
		m_battery.setLocation(m_signalS.getTop(), nSignalLeft);
		m_battery.setVisible(false);
		addChild(m_battery);

		// 点击控制区域
		int nTouchLeft = m_hidecardBg.getLeft();
		int nTouchTop = (m_nInfoBgHeight - hideCardHeight) / 2;
		int nTouchRight = m_hidecardBg.getLeft() + hideCardWidth;
		int nTouchBottom = (m_nInfoBgHeight - hideCardHeight) / 2 + hideCardHeight;

		m_TouchRect = new Rect(nTouchLeft, nTouchTop, nTouchRight, nTouchBottom);

		// Covers the whole info background. In tool mode, a tap outside this rectangle returns the
		// bar to the info panel.
		int nTouchLeftToSwitch = m_bgInfo.getLeft();
		int nTouchTopToSwitch = m_bgInfo.getTop();
		int nTouchRightToSwitch = m_bgInfo.getLeft() + m_nInfoBgWidth;
		int nTouchBottomToSwitch = m_bgInfo.getTop() + m_nInfoBgHeight;

		m_TouchRectToSwitch = new Rect(nTouchLeftToSwitch, nTouchTopToSwitch,
				nTouchRightToSwitch, nTouchBottomToSwitch);


		// //////////////////鲁子牌

		w = JJDimenGame.getZoom(34);
		// The special-card plate, 34 by 53 units, sits 5 units right of the hidden-card plate and
		// gets the same centring and lift.
		h = JJDimenGame.getZoom(53);
		nCoverBtnLeft = m_hidecardBg.getRight() + JJDimenGame.getZoom(5);
		nBtnLeft = (m_nInfoBgHeight - h) / 2 - JJDimenGame.getZoom(4);

		// 鲁子牌底板
		m_lzcardBg = new JJImageView("InfoBar_LzCard_BG", w, h, nBtnLeft,
				nCoverBtnLeft);
		m_lzcardBg.setBitmapResId(R.drawable.lordlz_lzcard_bg);
		m_lzcardBg.setVisible(true);
		addChild(m_lzcardBg);

		// The card itself is 28 by 39 units, inset 3 units from the plate's left and placed 3
		// units below the centred top.
		int lzBottomCardWith = JJDimenGame.getZoom(28);
		int lzBottomCardHeight = JJDimenGame.getZoom(39);
		int lzBottomCardTop = (m_nInfoBgHeight - h) / 2
				+ JJDimenGame.getZoom(3);
		int lzBottomCardLeft = m_lzcardBg.getLeft() + JJDimenGame.getZoom(3);

		// 鲁子牌
		m_lzBottomCard = new LZBottomCard("LzBottomCard", lzBottomCardWith,
				lzBottomCardHeight, lzBottomCardTop, lzBottomCardLeft);
		m_lzBottomCard.setVisible(true);
		addChild(m_lzBottomCard);


		// 文本显示区域
		int titleWidth = JJDimenGame.getZoom(48);
		int textWidth = JJDimenGame.getZoom(60);
		m_nTextHeight = JJDimenGame.getZoom(22);

		// Starting positions only; displayInfo moves the title, and the chain after it, every time
		// the panel is shown.
		m_nBaseMarginTop = JJDimenGame.getZoom(32);

		m_tvMatchBaseTitle = new JJTextView("matchBase", "基数:");
		m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop, m_lzcardBg.getRight()
				+ textInterval);
		m_tvMatchBaseTitle.setSize(titleWidth, m_nTextHeight);
		m_tvMatchBaseTitle.setTextColor(0xFFBDF0FF);
		m_tvMatchBaseTitle.setTextSize(m_nTextSize);
		m_tvMatchBaseTitle.setVisible(false);
		addChild(m_tvMatchBaseTitle);

		// m_nMatchBase and m_nMultiple are still 0 here, so both values first read "0" until their
		// setters run.
		String matchBase = String.valueOf(m_nMatchBase);
		m_tvMatchBase = new JJTextView("matchBase_num", matchBase);
		m_tvMatchBase.setLocation(m_tvMatchBaseTitle.getTop(),
				m_tvMatchBaseTitle.getRight());
		m_tvMatchBase.setSize(textWidth, m_nTextHeight);
		m_tvMatchBase.setTextColor(0xFFFFD200);
		m_tvMatchBase.setTextSize(m_nTextSize);
		m_tvMatchBase.setVisible(false);
		addChild(m_tvMatchBase);

		m_tvMultiple_title = new JJTextView("multiple", "倍数:");
		m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(),
				m_tvMatchBase.getRight());
		m_tvMultiple_title.setSize(titleWidth, m_nTextHeight);
		m_tvMultiple_title.setTextColor(0xFFBDF0FF);
		m_tvMultiple_title.setTextSize(m_nTextSize);
		m_tvMultiple_title.setVisible(false);
		addChild(m_tvMultiple_title);

		String multiple = String.valueOf(m_nMultiple);
		m_tvMultiple = new JJTextView("multiple_num", multiple);
		m_tvMultiple.setLocation(m_tvMultiple_title.getTop(),
				m_tvMultiple_title.getRight());
		m_tvMultiple.setSize(textWidth, m_nTextHeight);
		m_tvMultiple.setTextColor(0xFFFFD200);
		m_tvMultiple.setTextSize(m_nTextSize);
		m_tvMultiple.setVisible(false);
		addChild(m_tvMultiple);

		// The multi indicator is placed at the top of the bar, starting at the right edge of the
		// base value, and stays hidden until setLzLordMulti shows it.
		m_LzLordMulti = new LZLordMulti("LzLordMulti");
		m_LzLordMulti.setLocation(0, m_tvMatchBase.getRight());
		m_LzLordMulti.setVisible(false);
		addChild(m_LzLordMulti);

		// 排名信息控件
		this.m_nRankBgWidth = JJDimenGame.getZoom(150);
		// The rank strip is 150 by 27 units, 2 units below the info background's top, and 20 units
		// right of the special-card plate. m_nRankBgMarginLeft is kept so the rank setters can
		// centre the text inside it.
		this.m_nRankBgHeigth = JJDimenGame.getZoom(27);
		int bgTop = m_bgInfo.getTop() + JJDimenGame.getZoom(2);
		m_nRankBgMarginLeft = m_lzcardBg.getRight()
				+ JJDimenGame.getZoom(20);
		m_bgRankInfo = new JJImageView("InfoBar_BGInfo", m_nRankBgWidth,
				m_nRankBgHeigth, bgTop, m_nRankBgMarginLeft);
		m_bgRankInfo.setBitmapResId(R.drawable.infobar_rank_bg);
		m_bgRankInfo.setVisible(false);
		addChild(m_bgRankInfo);

		// The rank text starts 6 units inside the strip. The rank setters later replace its left
		// with a centred value.
		m_nRankMarginTop = m_bgRankInfo.getTop() + JJDimenGame.getZoom(6);
		nCoverBtnLeft = m_bgRankInfo.getLeft() + JJDimenGame.getZoom(6);

		m_InfoBarRankInfo = new InfoBarRankInfo("InfoBar_HideCard",
				m_nRankBgWidth, m_nRankBgHeigth, m_nRankMarginTop,
				nCoverBtnLeft);
		m_InfoBarRankInfo.setVisible(false);
		addChild(m_InfoBarRankInfo);

		// //////////////////切换按钮
		int nDivInfoWidth = JJDimenGame.getZoom(2);
		// The switch button and its divider are right-aligned in the info background: 12 units
		// margin, 2 unit divider, then the 60 unit button 2 units past the divider.
		int nDivInfoHeight = JJDimenGame.getZoom(39);
		int nSwithBtnWidth = JJDimenGame.getZoom(60);
		int nSwithBtnHeight = JJDimenGame.getZoom(40);
		nCoverBtnLeft = m_bgInfo.getRight() - nSwithBtnWidth - nDivInfoWidth
				- JJDimenGame.getZoom(12);
		imgDivInfo = new JJImageView("imgDivInfo");
		imgDivInfo.setBitmapResId(R.drawable.lord_infobar_div);
		imgDivInfo.setLocation((m_nInfoBgHeight - nDivInfoHeight) / 2,
				nCoverBtnLeft);
		imgDivInfo.setSize(nDivInfoWidth, nDivInfoHeight);
		imgDivInfo.setVisible(true);
		addChild(imgDivInfo);

		nCoverBtnLeft = imgDivInfo.getRight() + JJDimenGame.getZoom(2);

		btnSwitch = new JJButton("InfoBar_Switch", ID_SWITCH);
		btnSwitch.setBackgroundRes(0,
				R.drawable.lord_infobar_switch_n);
		btnSwitch.setBackgroundRes(1,
				R.drawable.lord_infobar_switch_d);

		// The switch button is added with no explicit visibility; displayInfo and
		// displayInfo(false) control it afterwards.
		btnSwitch.setLocation((m_nInfoBgHeight - nSwithBtnHeight) / 2,
				nCoverBtnLeft);
		btnSwitch.setSize(nSwithBtnWidth, nSwithBtnHeight);
		btnSwitch.setOnClickListener(this);
		addChild(btnSwitch);

	}

	/**
	 * Runs the two timed mode changes, but only while the layer is on the surface.
	 */
	@Override
	public void doTick(long curTime) {
		super.doTick(curTime);
		if (isOnSurface()) {
			// 隐藏卡牌tick
			if (m_bShowingHideCards == false && m_bHideCardInited
					&& (curTime - m_lLastChangeTime) > TIME_SHOW_DURING
					&& m_bShowToolStyle) {
				// In info mode with hidden cards received, once the clock has been shown for more
				// than 5000 ms the hidden cards return. For example, a tap at t shows the clock
				// and the first tick after t+5000 swaps back.
				showHideCard(true); // 切换隐藏卡牌
			}

			// //如果工具栏显示5秒以上 则自动隐藏
			if (m_bShowToolStyle == false
					&& ((curTime - m_lastInfoBtnShowTime) > TIME_SHOW_DURING)) {
				// The tool row has been open for more than 5000 ms since displayTool(true), so the
				// bar returns to the info panel just as a switch click would.
				m_bShowToolStyle = true;
				displayTool(false);
				displayInfo(true);
				displayLzCard(true);
			}

		}

	}

	/**
	 * Handles only action 0 itself and passes every other action to the children through super.
	 */
	@Override
	public boolean doTouch(TouchEvent ev) {
		boolean stopDispach = true;
		int x = ev.getX();
		int y = ev.getY();
		switch (ev.getAction()) {
			// stopDispach stays true here, so a hidden-card toggle tap is consumed and never
			// reaches the child buttons.
			case 0:
				// The toggle works only in info mode; in tool mode the same screen area belongs to
				// the button row.
				if (m_TouchRect != null && m_TouchRect.contains(x, y)
						&& m_bShowToolStyle) {
					if (m_bShowingHideCards) {
						showHideCard(false);// 点击时切换
					} else {
						showHideCard(true);
					}

				} else {
					// A tap outside the info area while the tool row is open closes it and
					// consumes the tap. A tap inside goes to the children, so the tool buttons
					// still work.
					if (m_TouchRectToSwitch != null
							&& !m_TouchRectToSwitch.contains(x, y)
							&& m_bShowToolStyle == false) {
						m_bShowToolStyle = true;
						displayTool(false);
						displayInfo(true);
						return true;
					}
					stopDispach = super.doTouch(ev);
				}
				break;
			default:
				stopDispach = super.doTouch(ev);
				break;
		}

		return stopDispach;
	}

	/**
	 * 隐藏卡牌显示切换
	 * @param show
	 */
	private void showHideCard(boolean show) {
		// Does nothing in tool mode, so hidden cards or the clock cannot appear over the button
		// row. This is also why callers set the flag first.
		if (m_bShowToolStyle == false) {
			return;
		}
		m_bShowingHideCards = show;
		// Every switch, manual or automatic, restarts the doTick countdown.
		m_lLastChangeTime = System.currentTimeMillis();
		if (m_bShowingHideCards) {
			m_hideCards.setVisible(true);
			m_Time.setVisible(false);
			m_battery.setVisible(false);
			m_signalS.setVisible(false);
		} else {
			m_hideCards.setVisible(false);
			m_Time.setVisible(true);
			m_battery.setVisible(true);
			m_signalS.setVisible(true);
		}
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(JJComponent comp) {
		// Plays the click sound for every component, then acts on the component id. The switch id
		// flips modes, and an unknown id falls back to info mode.
		SoundManager.getInstance().playButtonSound();
		int id = comp.getId();
		switch (id) {
			case ID_LOBBY:
				// The lobby, last-hand, setting and trust buttons forward fixed function codes to
				// the controller and change nothing in the bar.
				m_IGVC.onFunction(3);
				break;

			case ID_SWITCH:
				// The switch button flips the mode. Each branch hides one group before showing the
				// other, because the two groups share the same screen area.
				if (m_bShowToolStyle) {
					m_bShowToolStyle = false;
					displayInfo(false);
					displayTool(true);
				} else {
					m_bShowToolStyle = true;
					displayTool(false);
					displayInfo(true);
				}
				break;
			case ID_TYPE_GIVEUP:
				// This id goes to the external listener rather than the controller, and is dropped
				// when no listener is set.
				if (m_listener != null) {
					m_listener.onClickPKLordInfoBar(ID_TYPE_GIVEUP);
				}
				break;
			case ID_LAST_HAND:
				m_IGVC.onFunction(38);
				break;
			case ID_SETTING:
				m_IGVC.onFunction(1);
				break;
			case ID_TRUST:
				m_IGVC.onFunction(4);
				break;
			default:
				m_bShowToolStyle = true;
				displayTool(false);
				displayInfo(true);
				break;
		}
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Returns the bar to its starting state: call score 1, no hidden cards, no rank, and info
		// mode.
		m_nCallScore = 1;
		m_bShowingHideCards = false;
		m_bHideCardInited = false;
		m_hideCards.reset();
		m_lzBottomCard.reset();
		m_bRankEnable = false;
		m_bShowingHideCards = false;
		m_bShowToolStyle = true;
		if (m_bgRankInfo != null) {
			m_bgRankInfo.setVisible(false);
		}
		if (m_InfoBarRankInfo != null) {
			m_InfoBarRankInfo.setVisible(false);
		}
		// Hiding the whole panel first and then showing it again clears anything left visible from
		// the last game. With rank disabled, the text row goes back to top 16.
		displayInfo(false);
		displayTool(false);
		displayInfo(true);
		// Because m_bHideCardInited is now false, this shows the clock, battery and signal instead
		// of the hidden cards.
		showHideCard(false);
		// displayInfo(true) never shows the multi indicator, so it is cleared and hidden here
		// explicitly.
		m_LzLordMulti.reset();
		m_LzLordMulti.setVisible(false);
	}

	/**
	 * The multiple text always shows m_nMultiple times the call score. Setting the score to 2
	 * while the multiple is 3 shows "6".
	 */
	public void setCallScore(int num) {
		m_nCallScore = num;
		if (m_tvMultiple != null) {
			m_tvMultiple.setText("" + (m_nMultiple * m_nCallScore)); // 叫分改变倍数，显示倍数*叫分
		}
	}

	/**
	 * 设置排名
	 * @param rank
	 */
	public void setCurrentPlayerRank(int rank) {
		// Stores the rank and, using the stored total, re-centres the rank text in the strip.
		// setTotalPlayerCount runs the same layout, so the two may be called in either order.
		m_nRank = rank;
		if (m_InfoBarRankInfo != null) {
			int fontWidth = JJDimenGame.getZoom(12); // 数字文本宽度
			int fontHeight = JJDimenGame.getZoom(17);
			// The width estimate is (rank digits + 1) * 12 + 12 + (total digits + 1) * 12 zoomed
			// units. Rank 5 of 120 gives (2 + 1 + 4) * 12 = 84 units.
			int rankWidth = bitCount(m_nRank); // 排名字体多少位
			int totalWidth = rankWidth + 1; // 总字体字数
			int marginLeft = 0;
			int _left = 0;
			int totalPlayerWidth = bitCount(m_nTotalPlayer); // 总玩家字体多少位
			int totalWidth_ = (totalWidth * fontWidth) + fontWidth
					+ ((totalPlayerWidth + 1) * fontWidth);
			// Centres the text in the 150 unit strip: (150 - 84) / 2 = 33 units for the example
			// above. A width over 150 gives a negative margin.
			marginLeft = (m_nRankBgWidth - totalWidth_) / 2;
			_left = m_nRankBgMarginLeft + marginLeft;
			m_InfoBarRankInfo.setRank(m_nRank, m_nTotalPlayer);
			m_InfoBarRankInfo.setLocation(m_nRankMarginTop, _left);
		}

	}

	public void setHideCard(List<LZCard> card) {
		// Only a non-empty list marks the hidden cards as received. A null or empty list still
		// replaces the shown cards with an empty list.
		if (card != null && card.size() > 0) {
			m_bHideCardInited = true;
		}
		// The hidden-card view takes plain integers, so each card is reduced to its getOriginal
		// value.
		ArrayList<Integer> hideCard = new ArrayList<Integer>();
		for (int i = 0; card != null && i < card.size(); i++) {
			hideCard.add(card.get(i).getOriginal());
		}
		m_hideCards.setHideCard(hideCard);
		// Switches to the hidden cards right away and restarts the timer; in tool mode
		// showHideCard ignores this call.
		showHideCard(true);
	}

	public void setLord(boolean isLord) {
		m_bLord = isLord;
	}

	/**
	 * 设置显示鲁子
	 *
	 * @param card
	 */
	public void setLzCard(LZCard card, boolean flip) {
		// The special card's visibility follows the current mode, so calling this while the tool
		// row is open keeps it hidden.
		displayLzCard(m_bShowToolStyle);
		if (m_lzBottomCard != null) {
			m_lzBottomCard.setLzBottomCard(card, flip);
		}
	}

	/**
	 * Applied only in info mode. In tool mode the request is dropped, and displayInfo(false) has
	 * already hidden the indicator.
	 */
	public void setLzLordMulti(boolean multi) {
		if (m_LzLordMulti != null) {
			if (m_bShowToolStyle) {
				m_LzLordMulti.setVisible(multi);
			}
		}
	}

	/**
	 * 设置基数
	 * @param base
	 */
	public void setMatchBase(int base) {
		// Only the text changes; the label's position and width stay the same.
		m_nMatchBase = base;
		if (m_tvMatchBase != null) {
			m_tvMatchBase.setText("" + m_nMatchBase);
		}
	}



	/**
	 * Shows the product with the current call score, as setCallScore does.
	 */
	public void setMultiple(int multiple) {
		m_nMultiple = multiple;
		if (m_tvMultiple != null) {
			// setCallScore and setMultiple can come in either order because both write the same
			// product.
			m_tvMultiple.setText("" + (m_nMultiple * m_nCallScore)); // 叫分改变倍数，显示倍数*叫分
		}
	}

	public void setOnClickInforBarListener(OnClickPKLordInfoBarListener listener) {
		m_listener = listener;
	}

	/**
	 * In info mode the base and multiple values follow the surface state. Their titles keep
	 * whatever visibility displayInfo gave them.
	 */
	@Override
	public void setOnSurface(boolean onSurface) {
		super.setOnSurface(onSurface);
		if (m_bShowToolStyle) {
			m_tvMultiple.setVisible(onSurface);
			m_tvMatchBase.setVisible(onSurface);
		}
	}

	public void setRankVisible(boolean visible) {
		// Always forces info mode and rebuilds the layout, even if the tool row was open.
		m_bShowToolStyle = true;
		if (visible) {// 如果收到是否排名的信息显示

			// Rank is enabled only when both rank and total are non-zero, so setCurrentPlayerRank
			// and setTotalPlayerCount must run first or the request is ignored.
			if (m_nRank != 0 && m_nTotalPlayer != 0) {
				m_bRankEnable = visible;
			}
		} else {
			m_bRankEnable = false;
			if (m_bgRankInfo != null) {
				m_bgRankInfo.setVisible(false);
			}
			if (m_InfoBarRankInfo != null) {
				m_InfoBarRankInfo.setVisible(false); // 设置排名信息框是否显示
			}

		}
		// Re-running displayInfo applies the new rank state: it shows or hides the strip and moves
		// the text row to top 32 or 16.
		displayTool(false);
		displayInfo(true);
	}

	/**
	 * 设置玩家人数
	 * @param playCount
	 */
	public void setTotalPlayerCount(int playCount) {

		// Stores the total and repeats setCurrentPlayerRank's centring, using the stored rank and
		// the new digit count of the total.
		m_nTotalPlayer = playCount;
		if (m_InfoBarRankInfo != null) {
			int fontWidth = JJDimenGame.getZoom(12); // 数字文本宽度
			int fontHeight = JJDimenGame.getZoom(17);
			int rankWidth = bitCount(m_nRank); // 排名字体多少位
			int totalWidth = rankWidth + 1; // 总字体字数
			int marginLeft = 0;
			int _left = 0;
			int totalPlayerWidth = bitCount(m_nTotalPlayer); // 总玩家字体多少位
			int totalWidth_ = (totalWidth * fontWidth) + fontWidth
					+ ((totalPlayerWidth + 1) * fontWidth);
			marginLeft = (m_nRankBgWidth - totalWidth_) / 2;
			_left = m_nRankBgMarginLeft + marginLeft;
			m_InfoBarRankInfo.setRank(m_nRank, m_nTotalPlayer);
			m_InfoBarRankInfo.setLocation(m_nRankMarginTop, _left);
		}
	}


	/**
	 * 鲁子信息显示
	 * @param display false 隐藏 true显示
	 */

	public void displayLzCard(boolean display ){
		// Checks only the card view, then sets the plate and the card to the same visibility.
		if(m_lzBottomCard != null) {
			m_lzcardBg.setVisible(display);
			m_lzBottomCard.setVisible(display);
		}
	}

	/**
	 * 点击信息栏按钮监听
	 */
	public interface OnClickPKLordInfoBarListener {
		/**
		 * 点击信息栏按钮监听
		 * 
		 * @param type
		 *            点击按钮类型
		 */
		public void onClickPKLordInfoBar(int type);

	}
}
