/*
 * Builds and drives the info bar drawn over a PK Lord table, which holds two panels that share one
 * corner of the screen. One panel is the button panel: give up, lobby, setting and rule help. The
 * other is the info panel: a switch button, the multiple, either the base and optional rank or the
 * multi-round chip and round readout, and a slot that alternates between the hidden-card
 * thumbnails and a clock, battery and signal group. m_bShowToolStyle selects the panel: true shows
 * the info panel, false shows the buttons. onClick, doTouch and doTick flip that flag and then
 * call displayTool and displayInfo in pairs. doTick also hides the buttons again and rotates the
 * slot once TIME_SHOW_DURING has passed.
 */
package cn.jj.mobile.games.pklord.game.component;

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
import cn.jj.mobile.games.lord.game.component.JJGameSystemTime;
import cn.jj.mobile.games.lord.game.component.SignalStrength;
import cn.jj.mobile.games.util.JJDimenGame;

import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * 牌局上的工具栏
 */
public class PKLordInfoBar extends JJLayer implements
		cn.jj.mobile.common.component.base.JJComponent.OnClick {
	// 工具栏按钮ID
	private static final int ID_LOBBY = 1;
	private static final int ID_SETTING = 3;
	
	private static final int ID_LAST_HAND = 2;
	
	/**
	 * These two IDs are public because they are the values passed to OnClickPKLordInfoBarListener;
	 * the other IDs are handled inside onClick itself.
	 */
	public final static int ID_TYPE_GIVEUP = 4;
	
	private static final int ID_SWITCH = 5;
	public final static int ID_TYPE_RULE_HELP = 6;
	
	private static String TAG = "PKLordInfoBar";
	
	private IGameViewController m_IGVC = null;
	private int m_nCallScore = 1;
	private boolean m_bLord = false;
	// 记录自己所在的排名和总人数
	private int m_nRank, m_nTotalPlayer;
	
	/**
	 * Read only by displayInfo, so a change shows up only the next time the info panel is shown,
	 * which setRankVisible triggers at once.
	 */
	private boolean m_bRankEnable = false;
	private JJButton btnSetting = null;
	private JJButton btnLobby = null;
	private JJButton btnRuleHelp = null;
	private JJButton btnSwitch = null;
	private JJButton btnGiveUp = null;
	private JJImageView imgDiv1 = null;
	private JJImageView imgDiv2 = null;
	private JJImageView imgDiv4 = null;
	private JJImageView imgDivInfo = null;

	// 底牌及计时
	private HideCards m_hideCards = null;
	private SignalStrength m_signalS = null;
	private Battery m_battery = null;
	private JJGameSystemTime m_Time = null;
	/**
	 * True while the slot shows hidden-card thumbnails rather than the clock group; it only
	 * changes inside showHideCard.
	 */
	private boolean m_bShowingHideCards = false;
	/**
	 * Set each time showHideCard actually switches the slot; doTick measures the auto-switch back
	 * to the cards from this value.
	 */
	private long m_lLastChangeTime = 0;
	private JJImageView m_hidecardBg = null;//底牌背景
	private JJImageView m_imgMultiple_title = null;//倍数标题
	private int HIDECARDS_SHOW_DURING = 10000;
	/**
	 * Shared by two timers in doTick: clock-to-cards rotation and auto-hiding the button panel.
	 * Both are measured in milliseconds.
	 */
	private int TIME_SHOW_DURING = 5000;
	/**
	 * Tapping inside this rect toggles cards and clock. It is built in layer coordinates in
	 * initView, in Rect (left, top, right, bottom) order.
	 */
	private Rect m_TouchRect = null;
	/**
	 * Covers the button background; while buttons are shown, a tap outside it returns to the info
	 * panel.
	 */
	private Rect m_TouchRectToSwitch = null;
	private boolean isSingleLord = false;
	
	/**
	 * Becomes true only when setHideCard receives a non-empty list, and reset clears it. Until
	 * then the slot stays on the clock, and doTick never rotates it.
	 */
	private boolean m_bHideCardInited = false;
	// 底牌展开 信息的按钮状态
	private boolean m_bShowToolStyle = false;
	
	private JJImageView m_bgBtn = null;
	private JJImageView m_Line = null;
	private JJImageView m_Line2 = null;
	private JJImageView m_Line3 = null;
	private JJImageView m_bgInfo = null;
	private JJTextView m_tvRankTitle = null;
	private JJTextView m_tvRank = null;
	private JJTextView m_tvRank2 = null;
	private int m_nTextSize = 0;
	private int m_nTextHeight = 0;
	private int m_nRankTextSize = 0;
	private int m_nRankTextHeight = 0;
	private int m_nRankMarginTop = 0;
	/**
	 * Used only to measure text widths for sizing the rank, multiple and round views, not to draw.
	 */
	private Paint m_tvPaint = null;
	private int m_nBtnBgWidth = 0;
	private int m_nBtnBgHeight = 0;
	private int m_nInfoBgWidth = 0;
	private int m_nInfoBgHeight = 0;
	
	private JJTextView m_tvMatchBaseTitle = null;
	
	// 基数
	private JJTextView m_tvMatchBase = null;
	// 倍数
	private int m_nMultiple = 0;
	// 黄钻字图片
	private YellowImgText m_YellowImgTextMul = null;

	/**
	 * Starts at 0, so the base view shows "0" until setMatchBase is called.
	 */
	private int m_nMatchBase = 0;
	
	// 标识是否需要显示 多轮模式 信息
	private boolean m_nNeedDisplayRoundFlag = false;
	
	// 多轮模式信息
	private JJTextView m_tvOur = null;
	private JJTextView m_tvAnothers = null;
	private YellowImgText m_YellowImgTextOurChip = null;
	private BlueImgText				m_BlueImgTextAnothersChip = null;
	private JJTextView m_tvRoundCount = null;
	// 自己筹码
	private int m_nOurChip = 0;
	// 对方筹码
	private int m_nAnotherChip = 0;
	//筹码显示布局形状
	private int     m_nChipLayoutWidth=0;
	// 本局局数、总局数和达标分数
	private int m_nCurrRoundCount = 0;
	private int m_nTotalRoundCount = 0;
	private int m_nRountPoint = 0;
	private int m_nBaseMarginLeft = 0;
	private int m_nBaseMarginTop = 0;
	// 非认输按钮手动显示之后, 定时器嵌入自动隐藏
	private long m_lastInfoBtnShowTime = 0L;
	
	private OnClickPKLordInfoBarListener m_listener = null;
	
	/**
	 * The mode flag is still false at the first showHideCard call here, so that call changes
	 * nothing. The state is settled by setting the flag and then calling displayTool(false) and
	 * displayInfo(true).
	 */
	public PKLordInfoBar(String id, IGameViewController iGVC,
			boolean bSingleLord) {
		super(id);
		this.isSingleLord = bSingleLord;
		this.m_IGVC = iGVC;
		// Must run before initView, which reads m_nTextSize and m_nRankTextSize when it creates
		// the text views.
		initPaint();
		initView();
		// 初始是隐藏底牌
		showHideCard(false);
		// 初始是显示工具
		m_bShowToolStyle = true;
		displayTool(false);
		displayInfo(true);
	}
	
	/**
	 * 统计数字的位数
	 */
	private int bitCount(int num){
		// Counts decimal digits by repeated division; 0 gives 1 and 12345 gives 5. A minus sign is
		// not counted, so -123 gives 3.
		int divide = num,
		bitNum = 1;
		while((divide/10)!=0){
			divide = divide/10;
			bitNum++;
		}
		return bitNum;
	}

	/**
	 * 显示右部分 信息界面
	 */
	private void displayInfo(boolean isShow) {
		
		// Every view must exist before anything is toggled; the method silently does nothing if
		// initView has not built them all.
		if (null == m_tvMatchBaseTitle || null == btnSwitch || null == m_tvMatchBase || null == imgDivInfo
				|| null == m_imgMultiple_title
				|| null == m_YellowImgTextMul
				|| null == m_hidecardBg || null == m_hideCards
				|| null == m_signalS || null == m_battery
				|| null == m_Time
				|| null == m_bgInfo

				|| null == m_tvOur || null == m_tvAnothers
				|| null == m_Line2
				|| null == m_tvRoundCount
				|| null == m_YellowImgTextOurChip
				|| null == m_BlueImgTextAnothersChip
                || null == m_tvRankTitle
                || null == m_tvRank
                || null == m_tvRank2
		){
			return;
		}
		if(isShow){
			m_bgInfo.setVisible(true);
			btnSwitch.setVisible(true);
			imgDivInfo.setVisible(true);
			m_imgMultiple_title.setVisible(true);
			m_YellowImgTextMul.setVisible(true);
			m_Line2.setVisible(true);
			
			// Showing sets only one mode's views visible and never hides the other mode's. Callers
			// that change mode first call displayInfo(false) to clear everything.
			if(!m_nNeedDisplayRoundFlag){
				// 不需要显示 多轮模式 信息
				m_tvMatchBaseTitle.setVisible(true);
			
				m_tvMatchBase.setVisible(true);
				
				if(m_bRankEnable){
                    m_tvRankTitle.setVisible(true);
                    m_tvRank.setVisible(true);
                    m_tvRank2.setVisible(true);
				}else{
                    m_tvRankTitle.setVisible(false);
                    m_tvRank.setVisible(false);
                    m_tvRank2.setVisible(false);
				}
				
			}else{
				// 需要显示 多轮模式 信息
				m_tvOur.setVisible(true);
			
				m_tvAnothers.setVisible(true);
				
				m_tvRoundCount.setVisible(true);
				
				m_YellowImgTextOurChip.setVisible(true);
				
				m_BlueImgTextAnothersChip.setVisible(true);
				
				m_Line3.setVisible(true);
			}
			
			// The slot goes back to whatever showHideCard picks: the cards once they have been
			// received, otherwise the clock group.
			m_hidecardBg.setVisible(true);
			
			if(m_bHideCardInited){
				showHideCard(true);
			}else{
				showHideCard(false);
			}
			
			
		}else{

			// Hides every info view of both modes, including the slot contents that showHideCard
			// would otherwise leave on.
			m_tvMatchBaseTitle.setVisible(false);
			btnSwitch.setVisible(false);
			
			m_tvMatchBase.setVisible(false);
			imgDivInfo.setVisible(false);
			m_imgMultiple_title.setVisible(false);
			m_YellowImgTextMul.setVisible(false);
            m_tvRankTitle.setVisible(false);
            m_tvRank.setVisible(false);
            m_tvRank2.setVisible(false);

			m_hidecardBg.setVisible(false);
			m_hideCards.setVisible(false);
			m_signalS.setVisible(false);
			m_battery.setVisible(false);
			m_Time.setVisible(false);
			m_Line2.setVisible(false);

			m_bgInfo.setVisible(false);
			m_tvOur.setVisible(false);
			m_tvAnothers.setVisible(false);
			m_YellowImgTextOurChip.setVisible(false);
			m_BlueImgTextAnothersChip.setVisible(false);
			m_Line3.setVisible(false);
			m_tvRoundCount.setVisible(false);
			
		}
	}

	/**
	 * 显示左边部分 按钮
	 */
	private void displayTool(boolean isShow) {
		// Same guard as displayInfo: a missing view makes the call a no-op.
		if(null == m_bgBtn || null == btnGiveUp || null == btnSetting 
				|| null == btnLobby || null == btnRuleHelp
				|| null == imgDiv1
				|| null == imgDiv2
				|| null == m_Line){
			return;
		}
		if(isShow){
			// Starts the timer that doTick uses to switch back to the info panel after
			// TIME_SHOW_DURING.
			m_lastInfoBtnShowTime = System.currentTimeMillis();
			m_bgBtn.setVisible(true);
			btnGiveUp.setVisible(true);
			btnSetting.setVisible(true);
			btnLobby.setVisible(true);
			btnRuleHelp.setVisible(true);
			imgDiv1.setVisible(true);
			// The second divider is kept hidden even when the buttons are shown.
			imgDiv2.setVisible(false);
			m_Line.setVisible(true);
			
		}else{
			btnGiveUp.setVisible(false);
			btnSetting.setVisible(false);
			btnLobby.setVisible(false);
			btnRuleHelp.setVisible(false);
			imgDiv1.setVisible(false);
			imgDiv2.setVisible(false);
			m_Line.setVisible(false);
			
			m_bgBtn.setVisible(false);
			
		}
	}

	private void initPaint(){
		// Sizes are in design units scaled by JJDimenGame.getZoom; with a big system font, 16 is
		// used instead of 19 so the labels still fit.
		m_nTextSize = (int) JJDimenGame.getZoom(19);
		if(CommonUtil.isBigSysFont()){
			m_nTextSize =  (int) JJDimenGame.getZoom(16);
		}
		
		m_nRankTextSize = (int) JJDimenGame.getZoom(19);
		if(CommonUtil.isBigSysFont()){
			m_nRankTextSize =  (int) JJDimenGame.getZoom(16);
		}
		
		m_nRankTextHeight = (int) JJDimenGame.getZoom(19);
		
		// Opaque white and antialiased. Its size matches the rank text, so measured widths fit the
		// rank views.
		m_tvPaint=new Paint();
		m_tvPaint.setTextSize(m_nRankTextSize);
		m_tvPaint.setColor(0xffffffff);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		m_nNeedDisplayRoundFlag = false;
		
		// Both backgrounds are 226 units wide. The button one is 180 units tall and the info one
		// 70, and both are anchored at top 0.
		m_nBtnBgWidth = (int) JJDimenGame.getZoom(226);
		m_nBtnBgHeight = (int) JJDimenGame.getZoom(180);
		m_nInfoBgWidth = (int) JJDimenGame.getZoom(226);
		m_nInfoBgHeight = (int) JJDimenGame.getZoom(70);
		int nTextMarginTop = (int)JJDimenGame.getZoom(12);

		// Splits the info width in half, 113 units each, so the "mine" and "theirs" chip columns
		// sit side by side.
		m_nChipLayoutWidth = m_nInfoBgWidth/2;
		int nMarginLeft = (int) JJDimenGame.getZoom(5);
		
		// 工具栏目背景
		m_bgBtn = new JJImageView("InfoBar_BG", m_nBtnBgWidth, m_nBtnBgHeight,0,nMarginLeft);
		m_bgBtn.setBitmapResId(R.drawable.pklord_infobar_btn_bg);
		m_bgBtn.setSize(m_nBtnBgWidth,m_nBtnBgHeight);
		addChild(m_bgBtn);
		// The view constructor and setLocation take top before left, while Rect takes left first;
		// this rect matches the button background exactly.
		m_TouchRectToSwitch = new Rect(nMarginLeft, 0,m_nBtnBgWidth+nMarginLeft,m_nBtnBgHeight+0);
		
		int btnwidth = (int) JJDimenGame.getZoom(80);
		int btnHeight = (int) JJDimenGame.getZoom(60);
		
		/** 竖线分隔按钮 */
		int nDiv_Btn_Img_Width = (int) JJDimenGame.getZoom(3);
		int nDiv_Btn_Img_Height = (int) JJDimenGame.getZoom(56);
		
		int nBtnMarginRight = 0;
		int temp = 0;
		
		nBtnMarginRight = (int) JJDimenGame.getZoom(10);
				
		// Every button position below is derived from already placed views, so the creation order
		// here is also the layout order.
		int nBtnMarginLeft = m_bgBtn.getLeft()+(int) JJDimenGame.getZoom(15);
		
		// 认输按钮
		btnGiveUp = new JJButton("InfoBar_giveUp", ID_TYPE_GIVEUP);
		btnGiveUp.setBackgroundRes(0,R.drawable.pklord_btn_give_up_n);
		btnGiveUp.setBackgroundRes(1,R.drawable.pklord_btn_give_up_d);
		// Give up sits 20 units below the top of the background and 15 units in from its left
		// edge.
		btnGiveUp.setLocation(m_bgBtn.getTop()+(int) JJDimenGame.getZoom(20),nBtnMarginLeft);
		btnGiveUp.setSize(btnwidth, btnHeight);
		btnGiveUp.setVisible(true);
		addChild(btnGiveUp);
		btnGiveUp.setOnClickListener(this);

		// 竖线分隔
		temp = btnGiveUp.getRight()+ nBtnMarginRight;
		// The divider starts 10 units right of give up and runs nearly the full background height.
		imgDiv1 = new JJImageView("InfoBar_div_1");
		imgDiv1.setBitmapResId(R.drawable.lord_infobar_btn_div);
		imgDiv1.setLocation(m_bgBtn.getTop(),temp);
		imgDiv1.setSize(nDiv_Btn_Img_Width, m_nBtnBgHeight-(int) JJDimenGame.getZoom(5));
		imgDiv1.setVisible(true);
		addChild(imgDiv1);
		// 回到大厅
		temp = imgDiv1.getRight()+ nBtnMarginRight;
		
		btnLobby = new JJButton("InfoBar_return", ID_LOBBY);
		btnLobby.setBackgroundRes(0,R.drawable.lord_infobar_lobby_n);
		btnLobby.setBackgroundRes(1,R.drawable.lord_infobar_lobby_d);
		
		btnLobby.setLocation(btnGiveUp.getTop(),temp);
		btnLobby.setSize(btnwidth, btnHeight);
		btnLobby.setVisible(true);
		addChild(btnLobby);
		btnLobby.setOnClickListener(this);

		// 分隔线
		int nLineWidth = (int) JJDimenGame.getZoom(216);
		int temp2 = (int) JJDimenGame.getZoom(2);
		m_Line = new JJImageView("InfoBar_line");
		m_Line.setBitmapResId(R.drawable.pklord_infobar_btn_line);
		m_Line.setLocation(btnGiveUp.getBottom()+ (int) JJDimenGame.getZoom(8),nBtnMarginLeft);
		m_Line.setSize(nLineWidth, temp2);
		m_Line.setVisible(true);
		addChild(m_Line);

		// 设置
		btnSetting = new JJButton("InfoBar_Setting", ID_SETTING);
		btnSetting.setBackgroundRes(0,R.drawable.lord_infobar_setting_n);
		btnSetting.setBackgroundRes(1,R.drawable.lord_infobar_setting_d);
		
		int nTempSeparateSize = (int) JJDimenGame.getZoom(15);
		temp = m_Line.getBottom()+ nTempSeparateSize;
		// The second row sits 15 units under the line: setting is aligned under give up, rule help
		// under lobby.
		btnSetting.setLocation(temp, btnGiveUp.getLeft());
		btnSetting.setSize(btnwidth, btnHeight);
		btnSetting.setOnClickListener(this);
		btnSetting.setVisible(true);
		addChild(btnSetting);

		temp = (int) JJDimenGame.getZoom(5);
		temp = btnSetting.getTop()+temp;
		imgDiv2 = new JJImageView("InfoBar_div_2");
		imgDiv2.setBitmapResId(R.drawable.lord_infobar_btn_div);
		imgDiv2.setLocation(temp,imgDiv1.getLeft());
		imgDiv2.setSize(nDiv_Btn_Img_Width, nDiv_Btn_Img_Height);
		imgDiv2.setVisible(false);
		addChild(imgDiv2);

		// 玩法说明按钮
		btnRuleHelp = new JJButton("btnRuleHelp", ID_TYPE_RULE_HELP);
		btnRuleHelp.setBackgroundRes(0, R.drawable.pklord_game_help_n);
		btnRuleHelp.setBackgroundRes(1, R.drawable.pklord_game_help_d);
		btnRuleHelp.setLocation(btnSetting.getTop(), btnLobby.getLeft());
		btnRuleHelp.setSize(btnwidth, btnHeight);
		btnRuleHelp.setVisible(true);
		addChild(btnRuleHelp);
		btnRuleHelp.setOnClickListener(this);
		
        int nScoreInfoHeight = (int) JJDimenGame.getZoom(107);
        int nHideCardHeight = (int) JJDimenGame.getZoom(53);
        nMarginLeft = (int) JJDimenGame.getZoom(10);

		
		// 计分汇总信息栏目背景
        m_bgInfo = new JJImageView("InfoBar_BGInfo", m_nInfoBgWidth, m_nInfoBgHeight, 0,m_bgBtn.getLeft());
		// The info background shares its left edge with the button background, so the two panels
		// occupy the same corner.
		m_bgInfo.setBitmapResId(R.drawable.pklord_infobar_bg);
		m_bgInfo.setVisible(false);
		addChild(m_bgInfo);

		int nImgTempWidth = (int) JJDimenGame.getZoom(2);
		int nImgTempHeight = (int) JJDimenGame.getZoom(39);
		
		int nImgTempWidth1 = (int) JJDimenGame.getZoom(60);
		int nImgTempHeight1 = (int) JJDimenGame.getZoom(40);
		
        int nInfoBtnMarginLeft = m_bgInfo.getLeft()+(int) JJDimenGame.getZoom(15);

        btnSwitch = new JJButton("InfoBar_Switch", ID_SWITCH);
		btnSwitch.setBackgroundRes(0, R.drawable.lord_infobar_switch_n);
		btnSwitch.setBackgroundRes(1, R.drawable.lord_infobar_switch_d);
		// Centres the 40-unit switch in the 70-unit background, raised 3 units: (70-40)/2-3 = 15
		// top.
		btnSwitch.setLocation((m_nInfoBgHeight-nImgTempHeight1)/2 - JJDimenGame.getZoom(3), nInfoBtnMarginLeft);
		btnSwitch.setSize(nImgTempWidth1,nImgTempHeight1);
		btnSwitch.setOnClickListener(this);
		addChild(btnSwitch);
        
		temp = btnSwitch.getRight()+nTextMarginTop;
		// 分割线
		imgDivInfo = new JJImageView("imgDivInfo");
		imgDivInfo.setBitmapResId(R.drawable.lord_infobar_div);
		// Vertically centred: (70-39)/2 gives a top of 15 units, 12 units right of the switch.
		imgDivInfo.setLocation((m_nInfoBgHeight-nImgTempHeight)/2,temp);
		imgDivInfo.setSize(nImgTempWidth,nImgTempHeight);
		imgDivInfo.setVisible(true);
		addChild(imgDivInfo);

		// The hidden-card slot is 107 units wide and 53 units tall, centred vertically and raised
		// 7 units: (70-53)/2-7 = 1.
		temp = imgDivInfo.getRight()+nTextMarginTop;       
		// 底牌背景
		m_hidecardBg = new JJImageView("InfoBar_HideCard_BG",
				nScoreInfoHeight, nHideCardHeight,
				(m_nInfoBgHeight - nHideCardHeight) / 2
						- (int) JJDimenGame.getZoom(7), temp);
		m_hidecardBg.setBitmapResId(R.drawable.lord_infobar_hidecard_bg);
		m_hidecardBg.setVisible(false);
		addChild(m_hidecardBg);

		// 底牌缩略图
		m_hideCards = new HideCards("InfoBar_HideCard", nScoreInfoHeight,nHideCardHeight,m_hidecardBg.getTop(),m_hidecardBg.getLeft());
		m_hideCards.setVisible(false);
		addChild(m_hideCards);
		// 计时
		m_Time = new JJGameSystemTime("InfoBar_Time");
		// The clock is centred horizontally in the slot, using its own width, which it must report
		// right after construction.
		m_Time.setLocation(m_hidecardBg.getTop() + (int) JJDimenGame.getZoom(10),
				m_hidecardBg.getLeft() + (m_hidecardBg.getWidth() - m_Time.getWidth()) / 2);
		m_Time.setVisible(false);
		addChild(m_Time);
		
		// 信号强弱显示
		m_signalS = new SignalStrength("SignalStrength");
		// The signal icon is centred in the left half of the 107-unit slot, and the battery is
		// placed symmetrically in the right half.
		m_signalS.setLocation(m_Time.getBottom() + (int) JJDimenGame.getZoom(3),
				m_hidecardBg.getLeft() + (nScoreInfoHeight / 2 - m_signalS.getWidth())/2);
		m_signalS.setVisible(false);
		addChild(m_signalS);
		
		// 电池电量显示
		m_battery = new Battery("Battery");
		m_battery.setLocation(m_signalS.getTop(),
				m_hidecardBg.getRight() - m_battery.getWidth()
						- (nScoreInfoHeight / 2 - m_signalS.getWidth()) / 2);
		m_battery.setVisible(false);
		addChild(m_battery);
		
		// The touch area spans the slot width and the centred 53-unit height, without the 7-unit
		// raise applied to the background.
		m_TouchRect = new Rect(m_hidecardBg.getLeft(), (m_nInfoBgHeight - nHideCardHeight)/2,
				m_hidecardBg.getLeft() + nScoreInfoHeight,
				(m_nInfoBgHeight - nHideCardHeight)/2 + nHideCardHeight);
		
		
		int nTempWidth = (int) JJDimenGame.getZoom(48);//文本标题宽度
		
		int nTextWidth = (int) JJDimenGame.getZoom(80);
		m_nTextHeight = (int) JJDimenGame.getZoom(22);
		int nInfoMarginLeft = m_bgInfo.getLeft()+ JJDimenGame.getZoom(10);
		int nNumItemWidth = (int) JJDimenGame.getZoom(44);//倍数图片
		
		// 倍数
		int nTempWidth2 = (int) JJDimenGame.getZoom(17);
		// The multiple row goes under the info background's bottom edge, not inside it.
		int nTempMarginTop2 = m_bgInfo.getBottom()+ JJDimenGame.getZoom(10);
		m_imgMultiple_title = new JJImageView("multiple");
		m_imgMultiple_title.setBitmapResId(R.drawable.pklord_infobar_mul_text);
		m_imgMultiple_title.setLocation(nTempMarginTop2, nInfoMarginLeft);
		m_imgMultiple_title.setSize(nNumItemWidth, nTempWidth2);
		m_imgMultiple_title.setVisible(false);
		addChild(m_imgMultiple_title);
		//倍数数字区域
		m_YellowImgTextMul = new YellowImgText("multiple_num", nTextWidth, m_nTextHeight,m_imgMultiple_title.getTop(),m_imgMultiple_title.getRight());
		// The digit view starts right of the title image and 2 units higher; setMultiple later
		// resizes it to the measured digit width.
		m_YellowImgTextMul.setLocation(m_imgMultiple_title.getTop()- JJDimenGame.getZoom(2) , m_imgMultiple_title.getRight());
		m_YellowImgTextMul.setSize(nTextWidth*2, nTempWidth2);
		m_YellowImgTextMul.setVisible(false);
		addChild(m_YellowImgTextMul);
		
		temp = m_imgMultiple_title.getBottom() + JJDimenGame.getZoom(5);
		m_Line2 = new JJImageView("InfoBar_line2");
		m_Line2.setBitmapResId(R.drawable.pklord_infobar_btn_line);
		m_Line2.setLocation(temp, nInfoBtnMarginLeft - JJDimenGame.getZoom(3));
		m_Line2.setSize(nLineWidth, temp2);
		m_Line2.setVisible(true);
		addChild(m_Line2);
		
		// Saved so that setMultiple and setRoundCount can realign their views to this same left
		// edge.
		m_nBaseMarginLeft = nInfoMarginLeft;
		temp = m_Line2.getBottom()+ JJDimenGame.getZoom(5);
		m_nBaseMarginTop = temp;
		
		// 基数
		String strText = "基数:";
		m_tvMatchBaseTitle = new JJTextView("matchBase", strText);
		m_tvMatchBaseTitle.setLocation(temp, m_nBaseMarginLeft);
		m_tvMatchBaseTitle.setSize(nTempWidth, m_nTextHeight);
		m_tvMatchBaseTitle.setTextColor(0xffbdf0ff);
		m_tvMatchBaseTitle.setTextSize(m_nTextSize);
		m_tvMatchBaseTitle.setVisible(false);
		addChild(m_tvMatchBaseTitle);

		// 基数数字区域
		m_tvMatchBase = new JJTextView("matchBase_num", String.valueOf(m_nMatchBase));
		// Placed right of the 48-unit title at the same top.
		m_tvMatchBase.setLocation(m_tvMatchBaseTitle.getTop(),
				m_tvMatchBaseTitle.getRight());
		m_tvMatchBase.setSize(nTextWidth, m_nTextHeight);
		m_tvMatchBase.setTextColor(0xffffd200);
		m_tvMatchBase.setTextSize(m_nTextSize);
		m_tvMatchBase.setVisible(false);
		addChild(m_tvMatchBase);
		
		// 排名区域
		m_nRankMarginTop = m_tvMatchBaseTitle.getBottom()+ JJDimenGame.getZoom(3);
		
        // The rank row sits 3 units under the base row, so it is only meaningful in base mode.
        m_tvRankTitle = new JJTextView("rank", "排名:");
        m_tvRankTitle.setLocation(m_nRankMarginTop, m_tvMatchBaseTitle.getLeft());
        m_tvRankTitle.setSize(nTempWidth, m_nTextHeight);
        m_tvRankTitle.setTextColor(0xffbdf0ff);
        m_tvRankTitle.setTextSize(m_nTextSize);
        m_tvRankTitle.setText("排名:");
        m_tvRankTitle.setVisible(false);
        addChild(m_tvRankTitle);
        // 排名 ,数字
        m_tvRank = new JJTextView("rank_num", ""+m_nRank);
        m_tvRank.setLocation(m_nRankMarginTop, m_tvRankTitle.getRight());
        m_tvRank.setSize(nTextWidth/2, m_nTextHeight);
        m_tvRank.setTextColor(0xffffd200);
        m_tvRank.setTextSize(m_nRankTextSize);
        m_tvRank.setVisible(false);
        addChild(m_tvRank);
        // 排名,总人数
        m_tvRank2 = new JJTextView("rank_num2", "/"+m_nTotalPlayer);
        m_tvRank2.setLocation(m_nRankMarginTop, m_tvRank.getRight());
        m_tvRank2.setSize(nTextWidth/2, m_nTextHeight);
        m_tvRank2.setTextColor(0xffbdf0ff);
        m_tvRank2.setTextSize(m_nRankTextSize);
        m_tvRank2.setVisible(false);
        addChild(m_tvRank2);
		
		/**
		 * 多轮模式信息
		 */
		temp = (int) JJDimenGame.getZoom(10);
		// The multi-round labels reuse the base row's top and left, so both modes occupy the same
		// area and only one must be visible.
		temp = m_nBaseMarginLeft;
		// 我的：
		m_tvOur = new JJTextView("m_tvOur", "我的");
		m_tvOur.setLocation(m_nBaseMarginTop, temp);
		m_tvOur.setSize(nTempWidth, m_nTextHeight);
		m_tvOur.setTextColor(0xffbdf0ff);
		m_tvOur.setTextSize(m_nTextSize);
		m_tvOur.setText("我的");
		m_tvOur.setVisible(false);
		addChild(m_tvOur);
		
		// 对方：
		temp = m_nBaseMarginLeft + m_nChipLayoutWidth;
		// Offset by half the info width to start the second column.
		m_tvAnothers = new JJTextView("m_tvOur", "对方");
		m_tvAnothers.setLocation(m_nBaseMarginTop, temp);
		m_tvAnothers.setSize(nTempWidth, m_nTextHeight);
		m_tvAnothers.setTextColor(0xffbdf0ff);
		m_tvAnothers.setTextSize(m_nTextSize);
		m_tvAnothers.setText("对方");
		m_tvAnothers.setVisible(false);
		addChild(m_tvAnothers);
		
		temp = (int) JJDimenGame.getZoom(8);
		temp = m_tvOur.getBottom()+temp;
		// Chip digits sit 8 units under the column labels, and each fills its half-width column.
		m_YellowImgTextOurChip= new YellowImgText("m_YellowImgTextOurChip", m_nChipLayoutWidth, m_nTextHeight,
				temp,
				m_nBaseMarginLeft);
		m_YellowImgTextOurChip.setVisible(false);
		addChild(m_YellowImgTextOurChip);
		
		// 对方筹码
		m_BlueImgTextAnothersChip = new BlueImgText("m_YellowImgTextOurChip", m_nChipLayoutWidth, m_nTextHeight,
				m_YellowImgTextOurChip.getTop(),
				m_nBaseMarginLeft+m_nChipLayoutWidth);
		m_BlueImgTextAnothersChip.setVisible(false);
		addChild(m_BlueImgTextAnothersChip);
		
		// Set visible at creation, yet the constructor's displayInfo(true) leaves it on even
		// outside multi-round mode.
		temp = m_YellowImgTextOurChip.getBottom()+JJDimenGame.getZoom(2);
		m_Line3 = new JJImageView("InfoBar_line3");
		m_Line3.setBitmapResId(R.drawable.pklord_infobar_btn_line);
		m_Line3.setLocation(temp, nInfoBtnMarginLeft - JJDimenGame.getZoom(3));
		m_Line3.setSize(nLineWidth, temp2);
		m_Line3.setVisible(true);
		addChild(m_Line3);
		
		// Initial width is 200 units; setRoundCount replaces it with the measured text width.
		temp = JJDimenGame.getZoom(200);
		m_tvRoundCount = new JJTextView("m_tvRoundCount", "/");
		m_tvRoundCount.setLocation(m_Line3.getBottom()+ JJDimenGame.getZoom(13),m_tvMatchBaseTitle.getLeft());
		m_tvRoundCount.setSize(temp, m_nTextHeight);
		m_tvRoundCount.setTextColor(0xffbdf0ff);
		m_tvRoundCount.setTextSize(m_nTextSize);
		m_tvRoundCount.setVisible(false);
		addChild(m_tvRoundCount);
		/** 多轮模式 结束  */
	}
	
	/**
	 * 底牌与时间显示切换
	 */
	private void showHideCard(boolean isShow) {
		
		// Only acts while the info panel is shown; in button mode the request is dropped, and the
		// change timestamp is not updated.
		if(m_bShowToolStyle){
			m_bShowingHideCards = isShow;
			m_lLastChangeTime = System.currentTimeMillis();
			if(m_bShowingHideCards){
				m_hideCards.setVisible(true);
				m_Time.setVisible(false);
				m_battery.setVisible(false);
				m_signalS.setVisible(false);
			}else{
				m_hideCards.setVisible(false);
				m_Time.setVisible(true);
				m_battery.setVisible(true);
				m_signalS.setVisible(true);
			}
		}
	}

	@Override
	public void doTick(long lTime) {
		super.doTick(lTime);
		// Timers are frozen while the layer is off screen and resume on the next tick once it is
		// back.
		if (!isOnSurface())
			return;
		// Example: clock shown at 1000 ms with cards received; on a tick at 6001 ms the elapsed
		// 5001 > 5000 flips the slot to cards. The timestamps come from System.currentTimeMillis,
		// so this assumes lTime is on the same clock.
		if (!m_bShowingHideCards && m_bHideCardInited
				&& lTime - m_lLastChangeTime > TIME_SHOW_DURING && m_bShowToolStyle) {
			showHideCard(true);
		}
		
		// 非认输按钮的显示 
		if (!m_bShowToolStyle
				&& lTime - m_lastInfoBtnShowTime > TIME_SHOW_DURING) {
			// Buttons shown more than 5000 ms ago are dismissed and the info panel returns.
			m_bShowToolStyle = true;
			displayTool(false);
			displayInfo(true);
		}
			
	}

	@Override
	public boolean doTouch(TouchEvent event) {
		// Unless a branch below consumes the event, it falls through to the base layer so the
		// child buttons receive it.
		boolean bResult = true;
		switch (event.getAction()) {
		// Only action 0 is examined; all other actions go straight to the base layer.
		case 0: {
			int x = event.getX();
			int y = event.getY();
			
			// 只有显示工具栏的情况下才是 底牌和 计时显示切换
			if(m_TouchRect.contains(x, y)){
				// A tap in the slot while the button panel is shown is not consumed, so it reaches
				// the buttons underneath.
				if(m_bShowToolStyle){
					if (m_bShowingHideCards) {
						showHideCard(false);
					} else {
						showHideCard(true);
					}
					return true;
				}
			}else if(!m_TouchRectToSwitch.contains(x, y) && !m_bShowToolStyle){
				// 显示 认输 设置 ......
				m_bShowToolStyle = true;
				// A tap anywhere outside the button background closes the buttons and is consumed;
				// taps on the buttons themselves pass through to their click handlers.
				displayTool(false);
				displayInfo(true);
				return true;
			}
			break;
		}
		}
		// Forwarded also when the slot was tapped in button mode, or a tap landed inside the
		// button area.
		bResult = super.doTouch(event);
		return bResult;
	}

	@Override
	public void onClick(JJComponent jComponent) {
		// The click sound plays before dispatch, for every ID including the default branch.
		SoundManager.getInstance().playButtonSound();
		switch (jComponent.getId()) {
		case ID_SETTING:
			// Setting, lobby and last hand are routed to the game controller by function code;
			// give up and rule help go to the listener instead.
			m_IGVC.onFunction(1);
			break;
		case ID_LOBBY:
			m_IGVC.onFunction(3);
			break;
		case ID_LAST_HAND:
			m_IGVC.onFunction(38);
			break;
		case ID_SWITCH:
			// 切换
			if(m_bShowToolStyle){
				// The switch button flips between panels. Leaving the info panel starts the
				// auto-hide timer through displayTool(true).
				m_bShowToolStyle = false;
				displayInfo(false);
				displayTool(true);
			}else{
				m_bShowToolStyle = true;
				displayTool(false);
				displayInfo(true);
			}
			break;
		case ID_TYPE_GIVEUP:
			if (m_listener != null) {
				m_listener.onClickPKLordInfoBar(ID_TYPE_GIVEUP);
			}
			break;
		case ID_TYPE_RULE_HELP:
			Logger.log(TAG, "--TYPE_RULE_HELP---");
			if (m_listener != null) {
				m_listener.onClickPKLordInfoBar(ID_TYPE_RULE_HELP);
			}
			break;
		// Any unknown ID falls back to showing the info panel.
		default: // 只显示 认输 设置 ...
			m_bShowToolStyle = true;
			displayTool(false);
			displayInfo(true);
			break;
		}
	}

	public void reset() {
		// Returns the bar to its freshly built state for a new hand: no cards, no rank, base mode,
		// info panel shown.
		this.m_nCallScore = 1;
		this.m_bShowingHideCards = false;
		this.m_bHideCardInited = false;
		// Clears the thumbnails; since m_bHideCardInited is now false, displayInfo below puts the
		// slot on the clock group.
		m_hideCards.reset();

		m_bRankEnable = false;
		m_bShowingHideCards = false;
		
		m_nNeedDisplayRoundFlag = false;
		
		m_bShowToolStyle = true;
		// Both panels are hidden first so the multi-round views are cleared before base mode is
		// shown again.
		displayInfo(false);
		displayTool(false);

		// 初始是显示 分数信息
		displayInfo(true);
		// 初始是隐藏底牌
		showHideCard(false);
	}

	public void setCurrentPlayerRank(int n) {
		this.m_nRank = n;
		if (m_tvRank != null && m_tvRank2 != null) {
			// The rank and "/total" views are resized to the measured text and chained left to
			// right from the title. setTotalPlayerCount repeats the same layout, so either call
			// order gives the same result.
			int rankwidth = (int) (m_tvPaint.measureText(""+ m_nRank));
			int rankwidth2 = (int) (m_tvPaint.measureText("/ "+m_nTotalPlayer));
			int nTempMarginLeft = m_tvRankTitle.getRight();
			m_tvRank.setText(m_nRank+"");
			m_tvRank.setSize(rankwidth, m_nRankTextHeight);
			m_tvRank.setLocation(m_nRankMarginTop, nTempMarginLeft);
			m_tvRank2.setText("/"+m_nTotalPlayer+"");
			m_tvRank2.setSize(rankwidth2, m_nRankTextHeight);
			m_tvRank2.setLocation(m_nRankMarginTop, m_tvRank.getRight());
		}
	}

	public void setHideCard(List LHide) {
		// A null or empty list leaves m_bHideCardInited as it was, but the slot is still switched
		// to the cards below.
		if (LHide != null && LHide.size() > 0) {
			m_bHideCardInited = true;
		}
		m_hideCards.setHideCard(LHide);
		// Forces the cards into view now and restarts the rotation timestamp; ignored if the
		// button panel is showing.
		showHideCard(true);
	}
	
	

	public void setLord(boolean flag) {
		Logger.log(TAG, "setLord, flag=" + flag);
		this.m_bLord = flag;
	}

	/**
	 * Updates only the text; visibility is governed by displayInfo and setOnSurface.
	 */
	public void setMatchBase(int nBase) {
		this.m_nMatchBase = nBase;
		if (m_tvMatchBase != null) {
			m_tvMatchBase.setText(this.m_nMatchBase+"");
		}
	}
	/**
	 * 设置倍数
	 */
	public void setMultiple(int nBase) {
		// Re-anchors the title at the saved left edge, then places the digits 44 units right of
		// it, the title's width.
		this.m_nMultiple = nBase;
		
		if (m_YellowImgTextMul != null) {
			int nImgTempWidth = (int) JJDimenGame.getZoom(44);//倍数标题宽度
			int nNumItemWidth = (int) JJDimenGame.getZoom(17);
			// The digit view width comes from the paint's width of the number's text, e.g. the
			// string "24", and the height is fixed at 17 units.
			int rankwidth = (int) (m_tvPaint.measureText(""+ nBase));
			int nTempMarginLeft = this.m_nBaseMarginLeft;
			m_imgMultiple_title.setLocation(m_bgInfo.getBottom()+ JJDimenGame.getZoom(10), nTempMarginLeft);
			m_YellowImgTextMul.setYellowDigital(this.m_nMultiple);
			m_YellowImgTextMul.setLocation(m_imgMultiple_title.getTop()- JJDimenGame.getZoom(2) , nTempMarginLeft + nImgTempWidth);
			m_YellowImgTextMul.setSize(rankwidth, nNumItemWidth);
		}
	}

	@Override
	public void setOnSurface(boolean bOnSurface) {
		// When the layer enters or leaves the surface in base mode with the info panel shown, the
		// multiple and base digits follow that visibility.
		super.setOnSurface(bOnSurface);
		
		if(m_bShowToolStyle && m_nNeedDisplayRoundFlag == false){
			m_YellowImgTextMul.setVisible(bOnSurface);
			m_tvMatchBase.setVisible(bOnSurface);
		}
		
	}
	

	
	public void setOnClickInforBarListener(OnClickPKLordInfoBarListener _l) {
		this.m_listener = _l;
	}

	public void setRankVisible(boolean flag) {
		m_bRankEnable = flag;

		// 初始是显示 分数信息
		m_bShowToolStyle = true;
		// Redisplays the info panel right away so the new rank setting takes effect.
		displayTool(false);
		displayInfo(true);
	}

	public void setChip(int ourChip, int anotherChip) {
		m_nOurChip = ourChip;
		m_nAnotherChip = anotherChip;
		// 12 units per digit, so a chip count of 1500 gives 4 digits and 48 units.
		int nNumItemWidth = (int) JJDimenGame.getZoom(12);//筹码数字宽度
		int nImgTempWidth = (int) JJDimenGame.getZoom(17);//数字宽度

		int nOwnWidth= 0 ; 
		int nOwnMarginLeft = 0 ;
		int nAnotherWidth =0;
		int nAnotherMarginLeft = 0;
		
		// These widths are only written to the log; placement below uses left edges only.
		nOwnWidth= nNumItemWidth* bitCount(ourChip); 
		nOwnMarginLeft =  m_bgInfo.getLeft();
		
		nAnotherWidth = nNumItemWidth* bitCount(anotherChip);
		nAnotherMarginLeft = nOwnMarginLeft + this.m_nChipLayoutWidth;
		
		Logger.log(TAG, "nOwnWidth="+nOwnWidth+",nOwnMarginLeft="+nOwnMarginLeft
				+",nNumItemWidth="+nNumItemWidth+",bitCount(myChip)="+bitCount(ourChip)
				+",m_nBaseMarginLeft="+m_nBaseMarginLeft);
		
		// Our chips align with the info background's left edge, the other player's chips start
		// half the width to the right.
		if (m_YellowImgTextOurChip != null) {
			m_YellowImgTextOurChip.setYellowDigital(this.m_nOurChip);
			m_YellowImgTextOurChip.setLocation(m_tvOur.getBottom()+JJDimenGame.getZoom(8), nOwnMarginLeft);
		}
		Logger.log(TAG, "nAnotherWidth="+nAnotherWidth+",nAnotherMarginLeft="+nAnotherMarginLeft
				+",nNumItemWidth="+nNumItemWidth+",bitCount(anotherChip)="+bitCount(anotherChip)
				+",m_nChipLayoutWidth="+m_nChipLayoutWidth+",m_tvOur.left="+m_tvOur.getLeft()
				+",others.left="+m_tvAnothers.getLeft());
		
		// Uses our chip view's top so the two numbers stay on one row; it depends on that view
		// having been placed first.
		if (m_BlueImgTextAnothersChip != null) {
			m_BlueImgTextAnothersChip.setBlueDigital(this.m_nAnotherChip);
			m_BlueImgTextAnothersChip.setLocation(m_YellowImgTextOurChip.getTop(), nAnotherMarginLeft);
		}
	}
	
	/**
	 * 多轮模式的局数显示
	 */
	public void setRoundCount(int nCurrRoundCount,
			int nTotalRoundCount,
			int nRountPoint,
			boolean needDisplayRoundFlag) {
		
		// 标识局数信息显示的控件
		this.m_nNeedDisplayRoundFlag = needDisplayRoundFlag;
		
		// When the flag is false, the stored counts and text are left untouched, and only the mode
		// and panel refresh happen.
		if(needDisplayRoundFlag){
			this.m_nCurrRoundCount = nCurrRoundCount;
			this.m_nTotalRoundCount = nTotalRoundCount;
			this.m_nRountPoint = nRountPoint;
			
			String strText = "";
			// Builds the readout; for example 3, 5 and 100 give "3/5局,100分达标", sized to its
			// measured width.
			strText = String.valueOf(nCurrRoundCount+"/"+nTotalRoundCount+"局,"+nRountPoint+"分达标");
			
			int rankwidth = (int) (m_tvPaint.measureText(""+ strText));
			
			m_tvRoundCount.setText(strText);
			m_tvRoundCount.setLocation(m_YellowImgTextOurChip.getBottom(), this.m_nBaseMarginLeft);
			m_tvRoundCount.setSize(rankwidth, m_nTextHeight);
		}
		
		// The panels are cleared before the info panel is shown so the views of whichever mode was
		// active before disappear.
		m_bShowToolStyle = true;
		displayInfo(false);
		displayTool(false);
		// 初始是显示 分数信息
		displayInfo(true);
	}
	
	public void setTotalPlayerCount(int nTotalPlayer){
		this.m_nTotalPlayer = nTotalPlayer;
		// Same layout as setCurrentPlayerRank, driven by the new total.
		if (m_tvRank != null && m_tvRank2 != null) {
			int rankwidth = (int) (m_tvPaint.measureText(""+ m_nRank));
			int rankwidth2 = (int) (m_tvPaint.measureText("/ "+m_nTotalPlayer));
			int nTempMarginLeft = m_tvRankTitle.getRight();
			m_tvRank.setText(m_nRank+"");
			m_tvRank.setSize(rankwidth, m_nRankTextHeight);
			m_tvRank.setLocation(m_nRankMarginTop, nTempMarginLeft);
			m_tvRank2.setText("/"+m_nTotalPlayer+"");
			m_tvRank2.setSize(rankwidth2, m_nRankTextHeight);
			m_tvRank2.setLocation(m_nRankMarginTop, m_tvRank.getRight());
		}
	}

	/**
	 * Implemented by the game screen to receive ID_TYPE_GIVEUP or ID_TYPE_RULE_HELP clicks; with
	 * none registered those buttons only play the sound.
	 */
	public interface OnClickPKLordInfoBarListener {
		void onClickPKLordInfoBar(int idType);
	}
}
