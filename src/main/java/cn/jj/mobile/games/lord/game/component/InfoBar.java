/*
 * Draws and drives the card table's top bar, which switches between two panels. The info panel
 * holds a hidden-card strip or clock/battery/signal, the base score, the multiple and an optional
 * rank. The button panel holds lobby, last hand, trust (outside single mode) and setting. The
 * constructor builds every child once in initView; displayInfo and displayTool then toggle
 * visibility and re-place children, with m_bShowToolStyle recording which panel is up (true means
 * the info panel). doTick runs two five-second timers, button clicks go through onClick to the
 * game view controller or the registered listener, and setters from the game refresh texts and
 * rank placement.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * Registered as click listener of btnLobby, btnGiveUpOrLastHand, btnSetting, btnSwitch and,
 * outside single mode, btnTrust, so all their clicks arrive in onClick.
 */
public class InfoBar extends JJLayer implements OnClick {

    /**
     * Callback for the owner of this bar; onClick passes ID_TYPE_GIVEUP to it when a component
     * with id 4 is clicked.
     */
    public interface OnClickPKLordInfoBarListener {
        public void onClickPKLordInfoBar(int nID);
    }

    private JJImageView m_bgBtn;
    private JJImageView m_bgInfo;
    private JJImageView m_bgRankInfo;
    private JJTextView m_tvMatchBase;
    private JJTextView m_tvMultiple;
    private InfoBarRankInfo m_InfoBarRankInfo;
    private HideCards m_hideCards;
    private JJGameSystemTime m_Time;
    private Battery m_battery;
    private SignalStrength m_signalS;
    private JJTextView m_tvMatchBaseTitle;
    private JJTextView m_tvMultiple_title;
    private JJImageView m_hidecardBg;
    private IGameViewController m_IGVC = null;
    private int m_nMatchBase;
    private int m_nMultiple;
    /**
     * Call score multiplied into the displayed multiple; reset puts it back to 1 so the shown
     * value equals m_nMultiple alone.
     */
    private int m_nCallScore = 1;
    private boolean m_bLord = false;
    private boolean m_bRankEnable = false;// 是否显示排名

    private static final int ID_LOBBY = 1;
    private static final int ID_LAST_HAND = 2;
    private static final int ID_SETTING = 3;
    private static final int ID_SWITCH = 5;
    private static final int ID_TRUST = 6;

    public static final int ID_TYPE_GIVEUP = 4;

    private static String TAG = "InfoBar";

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

    /**
     * True while the hidden-card strip, rather than clock, battery and signal, fills the left slot
     * of the info panel.
     */
    private boolean m_bShowingHideCards = false;
    /**
     * Time of the last swap between hidden cards and clock, taken from System.currentTimeMillis;
     * doTick measures the return to hidden cards from it.
     */
    private long m_lLastChangeTime = 0;

    private int HIDECARDS_SHOW_DURING = (int) (10 * 1000);
    /**
     * Five seconds, used by doTick both for closing the button panel and for swapping the clock
     * back to the hidden cards.
     */
    private int TIME_SHOW_DURING = (int) (5 * 1000);

    /**
     * Tap area of the hidden-card slot; a tap inside toggles hidden cards and clock while the info
     * panel is up.
     */
    private Rect m_TouchRect = null;
    /**
     * Bounds of the button panel background; a tap outside it while the button panel is up returns
     * to the info panel.
     */
    private Rect m_TouchRectToSwitch = null;
    private boolean isSingleLord = false;

    private boolean m_bHideCardInited = false;// 地主底牌是否设置过
    /**
     * True while the info panel is shown and false while the button panel is shown; showHideCard
     * does nothing unless it is true.
     */
    private boolean m_bShowToolStyle = false;

    private Paint m_tvPaint = null;
    private OnClickPKLordInfoBarListener m_listener = null;

    private int m_nBtnBgWidth = 0;
    private int m_nBtnBgHeight = 0;
    private int m_nInfoBgWidth = 0;
    private int m_nInfoBgHeight = 0;
    private int m_nRankBgWidth = 0;
    private int m_nRankBgHeigth = 0;
    private int m_nRankBgMarginLeft = 0;
    private int m_nRankMarginTop;

    private int m_nRank;
    private int m_nTotalPlayer;

    private int m_nRankTextHeight;
    private int m_nRankTextSize;
    private int m_nTextHeight;
    private int m_nTextSize;
    /**
     * Time the button panel was last opened, set by displayTool(true); doTick closes the panel
     * five seconds later.
     */
    private long m_lastInfoBtnShowTime = 0;
    /**
     * Top of the base and multiple text row: 29 zoom units when the rank strip sits above it, 16
     * without it.
     */
    private int m_nBaseMarginTop = 0;

    /**
     * Order matters: initView must build the children before the display calls. m_bShowToolStyle
     * is still false when showHideCard(false) runs, so that call does nothing; the later
     * displayInfo(true) is what shows the clock, battery and signal.
     */
    public InfoBar(String strID, IGameViewController iGVC, boolean isSingleLord){
        super(strID);
        this.isSingleLord = isSingleLord;
        m_IGVC = iGVC;

        initPaint();
        initView();
        showHideCard(false);
        m_bShowToolStyle = true;
        displayTool(false);
        displayInfo(true);

    }

    /**
     * Counts decimal digits by repeated division by ten, starting from one so that 0 yields 1; for
     * example 1234 steps through 123, 12, 1 and then 0, giving four. A negative value counts the
     * digits of its magnitude because Java division truncates toward zero.
     */
    private int bitCount(int m_nplayerCount){
        int nCount = 1;

        int len;
        len = m_nplayerCount / 10;
        while(len != 0){
            nCount++;
            m_nplayerCount = m_nplayerCount / 10;
            len = m_nplayerCount / 10;
        }
        return nCount;
    }

    /**
     * When showing, re-places the base and multiple row for the current m_bRankEnable and lets
     * showHideCard choose between hidden cards and clock; when hiding, it hides every info child
     * itself, clock, battery and signal included.
     */
    private void displayInfo(boolean bVisible){
        // Returns without any change if an info child has not been created yet.
        if(m_tvMatchBaseTitle == null
                || btnSwitch == null
                || m_tvMatchBase == null
                || imgDivInfo == null
                || m_tvMultiple_title == null
                || m_tvMultiple == null
                || m_bgRankInfo == null
                || m_hidecardBg == null
                || m_hideCards == null
                || m_signalS == null
                || m_battery == null
                || m_Time == null
                || m_bgInfo == null
                || m_InfoBarRankInfo == null){
            return;
        }
        if(bVisible){
            int betweenSpace;

            m_bgInfo.setVisible(true);
            btnSwitch.setVisible(true);
            imgDivInfo.setVisible(true);

            // With the rank strip visible the row drops to 29 zoom units, below the strip; each
            // label starts at the right edge of the one before, the first 10 units right of the
            // hidden-card slot.
            if(m_bRankEnable){
                Logger.log(TAG, "------m_bgRankInfo----  true");
                m_nBaseMarginTop = JJDimenGame.getZoom(29);
                betweenSpace = JJDimenGame.getZoom(10);
                m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop, betweenSpace + m_hidecardBg.getRight());
                m_tvMatchBase
                        .setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBaseTitle.getRight());
                m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBase.getRight());
                m_tvMultiple.setLocation(m_tvMultiple_title.getTop(), m_tvMultiple_title.getRight());
                m_bgRankInfo.setVisible(true);
                m_InfoBarRankInfo.setVisible(true);
            }else{
                m_bgRankInfo.setVisible(false);
                m_InfoBarRankInfo.setVisible(false);
                // Without rank the same chained row starts higher, at 16 zoom units.
                m_nBaseMarginTop = JJDimenGame.getZoom(16);
                betweenSpace = JJDimenGame.getZoom(10);
                m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop, betweenSpace + m_hidecardBg.getRight());
                m_tvMatchBase
                        .setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBaseTitle.getRight());
                m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBase.getRight());
                m_tvMultiple.setLocation(m_tvMultiple_title.getTop(), m_tvMultiple_title.getRight());
            }
            m_tvMatchBaseTitle.setVisible(true);
            m_tvMatchBase.setVisible(true);
            m_tvMultiple_title.setVisible(true);
            m_tvMultiple.setVisible(true);
            m_hidecardBg.setVisible(true);

            // Hidden cards are offered only once a non-empty list has arrived through setHideCard;
            // before that the slot shows clock, battery and signal. This relies on the caller
            // having set m_bShowToolStyle to true first, since showHideCard is ignored otherwise.
            if(m_bHideCardInited){
                showHideCard(true);
            }else{
                showHideCard(false);
            }
        }else{
            m_tvMatchBaseTitle.setVisible(false);
            btnSwitch.setVisible(false);
            m_tvMatchBase.setVisible(false);
            imgDivInfo.setVisible(false);
            m_tvMultiple_title.setVisible(false);
            m_tvMultiple.setVisible(false);
            m_InfoBarRankInfo.setVisible(false);
            m_bgRankInfo.setVisible(false);
            m_hidecardBg.setVisible(false);
            m_hideCards.setVisible(false);
            m_signalS.setVisible(false);
            m_battery.setVisible(false);
            m_Time.setVisible(false);
            m_bgInfo.setVisible(false);
        }
    }

    /**
     * Returns early if any button panel child is missing. Opening stamps m_lastInfoBtnShowTime so
     * doTick can close the panel five seconds later. btnTrust and imgDiv3 are toggled here in both
     * modes, although initView adds them as children only outside single mode.
     */
    private void displayTool(boolean bVisible){
        if(m_bgBtn == null){
            return;
        }
        if(btnGiveUpOrLastHand == null){
            return;
        }
        if(btnSetting == null){
            return;
        }
        if(btnLobby == null){
            return;
        }
        if(btnTrust == null){
            return;
        }

        if(imgDiv1 == null){
            return;
        }

        if(imgDiv2 == null){
            return;
        }

        if(imgDiv3 == null){
            return;
        }

        if(bVisible){
            m_lastInfoBtnShowTime = System.currentTimeMillis();
            m_bgBtn.setVisible(true);
            btnGiveUpOrLastHand.setVisible(true);
            btnSetting.setVisible(true);
            btnLobby.setVisible(true);
            btnTrust.setVisible(true);
            imgDiv1.setVisible(true);
            imgDiv2.setVisible(true);
            imgDiv3.setVisible(true);
        }else{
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
     * Text sizes are 19 zoom units, or 16 when CommonUtil reports a large system font; this must
     * run before initView, which applies m_nTextSize to the labels.
     */
    private void initPaint(){
        m_nTextSize = JJDimenGame.getZoom(19);
        if(CommonUtil.isBigSysFont()){
            m_nTextSize = JJDimenGame.getZoom(16);
        }

        m_nRankTextSize = JJDimenGame.getZoom(19);
        if(CommonUtil.isBigSysFont()){
            m_nRankTextSize = JJDimenGame.getZoom(16);
        }

        m_nRankTextHeight = JJDimenGame.getZoom(19);

        m_tvPaint = new Paint();
        m_tvPaint.setTextSize(m_nRankTextSize);
        m_tvPaint.setColor(Color.WHITE);
        m_tvPaint.setAntiAlias(true);
        m_tvPaint.setFilterBitmap(true);
    }

    /**
     * Builds both panels with fixed zoomed sizes; positions use setLocation(top, left) and chain
     * from earlier children, so creation order matters. The visibility set here is overridden by
     * the display calls the constructor makes right after.
     */
    private void initView(){
        // Single mode leaves out trust and its divider, so the panel is 100 units narrower. From
        // the panel's left edge: lobby 20-100, divider 120-123, last hand 143-223, divider
        // 243-246, then trust 266-346, divider 366-369, setting 389-469 inside 474; or in single
        // mode setting 266-346 inside 374.
        if(MainController.getInstance().isSingleMode()){
            m_nBtnBgWidth = JJDimenGame.getZoom(374);
        }else{
            m_nBtnBgWidth = JJDimenGame.getZoom(474);
        }

        m_nBtnBgHeight = JJDimenGame.getZoom(88);

        m_nInfoBgWidth = JJDimenGame.getZoom(434);
        m_nInfoBgHeight = JJDimenGame.getZoom(70);

        // Centres the button panel horizontally on the screen.
        int nMarginLeft = (JJDimenGame.m_nHWScreenWidth - m_nBtnBgWidth) / 2;

        m_bgBtn = new JJImageView("InfoBar_BG", m_nBtnBgWidth, m_nBtnBgHeight, 0, nMarginLeft);
        m_bgBtn.setBitmapResId(R.drawable.lord_infobar_btn_bg);
        addChild(m_bgBtn);

        // Same bounds as m_bgBtn, used by doTouch to detect taps outside the button panel.
        m_TouchRectToSwitch = new Rect(nMarginLeft, 0, m_nBtnBgWidth + nMarginLeft, m_nBtnBgHeight
                + 0);

        int nBtnWidth = JJDimenGame.getZoom(80);
        int nBtnHeight = JJDimenGame.getZoom(60);
        int nMarginGenLeft = m_bgBtn.getLeft() + JJDimenGame.getZoom(20);

        int imgDivWidth = JJDimenGame.getZoom(3);
        int imgDivHeight = JJDimenGame.getZoom(56);
        int nMarginBetween = JJDimenGame.getZoom(20);

        btnLobby = new JJButton("InfoBar_return", ID_LOBBY);

        btnLobby.setBackgroundRes(0, R.drawable.lord_infobar_lobby_n);
        btnLobby.setBackgroundRes(1, R.drawable.lord_infobar_lobby_d);

        // Buttons are vertically centred in the 88-unit bar and raised 5 units: (88 - 60) / 2 - 5
        // = 9.
        btnLobby.setLocation((m_nBtnBgHeight - nBtnHeight) / 2 - JJDimenGame.getZoom(5),
                nMarginGenLeft);

        btnLobby.setSize(nBtnWidth, nBtnHeight);
        btnLobby.setVisible(true);
        addChild(btnLobby);
        btnLobby.setOnClickListener(this);

        imgDiv1 = new JJImageView("InfoBar_div_1");
        imgDiv1.setBitmapResId(R.drawable.lord_infobar_btn_div);
        // (88 - 56) / 2 = 16 centres the 56-unit divider vertically in the bar.
        imgDiv1.setLocation((m_nBtnBgHeight - imgDivHeight) / 2, btnLobby.getRight()
                + nMarginBetween);

        imgDiv1.setSize(imgDivWidth, imgDivHeight);
        imgDiv1.setVisible(true);
        addChild(imgDiv1);

        btnGiveUpOrLastHand = new JJButton("InfoBar_LastHand", ID_LAST_HAND);
        btnGiveUpOrLastHand.setBackgroundRes(0, R.drawable.lord_infobar_lasthand_n);
        btnGiveUpOrLastHand.setBackgroundRes(1, R.drawable.lord_infobar_lasthand_d);

        btnGiveUpOrLastHand.setLocation((m_nBtnBgHeight - nBtnHeight) / 2 - JJDimenGame.getZoom(5),
                imgDiv1.getRight() + nMarginBetween);

        btnGiveUpOrLastHand.setSize(nBtnWidth, nBtnHeight);

        btnGiveUpOrLastHand.setOnClickListener(this);
        btnGiveUpOrLastHand.setVisible(true);
        addChild(btnGiveUpOrLastHand);

        imgDiv2 = new JJImageView("InfoBar_div_2");
        imgDiv2.setBitmapResId(R.drawable.lord_infobar_btn_div);
        imgDiv2.setLocation((m_nBtnBgHeight - imgDivHeight) / 2, btnGiveUpOrLastHand.getRight()
                + nMarginBetween);

        imgDiv2.setSize(imgDivWidth, imgDivHeight);
        imgDiv2.setVisible(true);
        addChild(imgDiv2);

        btnTrust = new JJButton("InfoBar_trust", ID_TRUST);
        btnTrust.setBackgroundRes(0, R.drawable.lord_infobar_trust_n);
        btnTrust.setBackgroundRes(1, R.drawable.lord_infobar_trust_d);

        btnTrust.setLocation((m_nBtnBgHeight - nBtnHeight) / 2 - JJDimenGame.getZoom(5),
                imgDiv2.getRight() + nMarginBetween);

        btnTrust.setSize(nBtnWidth, nBtnHeight);

        btnTrust.setVisible(true);

        btnSetting = new JJButton("InfoBar_Setting", ID_SETTING);
        btnSetting.setBackgroundRes(0, R.drawable.lord_infobar_setting_n);
        btnSetting.setBackgroundRes(1, R.drawable.lord_infobar_setting_d);

        imgDiv3 = new JJImageView("InfoBar_div_3");
        imgDiv3.setBitmapResId(R.drawable.lord_infobar_btn_div);
        imgDiv3.setLocation((m_nBtnBgHeight - imgDivHeight) / 2, btnTrust.getRight()
                + nMarginBetween);
        imgDiv3.setSize(imgDivWidth, imgDivHeight);
        imgDiv3.setVisible(true);

        // Outside single mode the trust button and third divider are added and setting follows the
        // third divider; in single mode setting follows the second divider instead.
        if(!MainController.getInstance().isSingleMode()){
            addChild(btnTrust);
            btnTrust.setOnClickListener(this);
            addChild(imgDiv3);
            btnSetting.setLocation((m_nBtnBgHeight - nBtnHeight) / 2 - JJDimenGame.getZoom(5),
                    imgDiv3.getRight() + nMarginBetween);
        }else{
            btnSetting.setLocation((m_nBtnBgHeight - nBtnHeight) / 2 - JJDimenGame.getZoom(5),
                    imgDiv2.getRight() + nMarginBetween);
        }
        btnSetting.setSize(nBtnWidth, nBtnHeight);
        btnSetting.setOnClickListener(this);
        btnSetting.setVisible(true);
        addChild(btnSetting);

        int m_nHideCardsWidth = JJDimenGame.getZoom(107);
        int m_nHideCardsHeight = JJDimenGame.getZoom(53);
        int nTextMarginLeft = JJDimenGame.getZoom(10);

        // Info panel, 434 by 70 units, also centred on the screen.
        m_bgInfo = new JJImageView("InfoBar_BGInfo", m_nInfoBgWidth, m_nInfoBgHeight, 0,
                (JJDimenGame.m_nHWScreenWidth - m_nInfoBgWidth) / 2);
        m_bgInfo.setBitmapResId(R.drawable.lord_infobar_bg);
        m_bgInfo.setVisible(false);
        addChild(m_bgInfo);

        int nHideCardMarginLeft = m_bgInfo.getLeft() + JJDimenGame.getZoom(20);

        // The hidden-card slot sits 20 units inside the info panel and (70 - 53) / 2 - 4 = 4 units
        // from its top.
        m_hidecardBg = new JJImageView("InfoBar_HideCard_BG", m_nHideCardsWidth,
                m_nHideCardsHeight, (m_nInfoBgHeight - m_nHideCardsHeight) / 2 - JJDimenGame.getZoom(4),
                nHideCardMarginLeft);
        m_hidecardBg.setBitmapResId(R.drawable.lord_infobar_hidecard_bg);
        m_hidecardBg.setVisible(false);
        addChild(m_hidecardBg);

        // Hidden cards, clock, signal and battery share this slot and are shown alternately by
        // showHideCard.
        m_hideCards = new HideCards("InfoBar_HideCard", m_nHideCardsWidth, m_nHideCardsHeight,
                m_hidecardBg.getTop(), m_hidecardBg.getLeft());
        m_hideCards.setVisible(false);
        addChild(m_hideCards);

        m_Time = new JJGameSystemTime("InfoBar_Time");
        // The clock is centred horizontally in the slot, 10 units below its top.
        m_Time.setLocation(m_hidecardBg.getTop() + JJDimenGame.getZoom(10), m_hidecardBg.getLeft()
                + (m_hidecardBg.getWidth() - m_Time.getWidth()) / 2);
        m_Time.setVisible(false);
        addChild(m_Time);

        m_signalS = new SignalStrength("SignalStrength");
        // Signal sits centred in the slot's left half; the battery is placed the same distance
        // from the slot's right edge that the signal is from its left edge, both just below the
        // clock.
        m_signalS.setLocation(m_Time.getBottom() + JJDimenGame.getZoom(3),
                m_hidecardBg.getLeft() + (m_nHideCardsWidth / 2 - m_signalS.getWidth()) / 2);
        m_signalS.setVisible(false);
        addChild(m_signalS);

        m_battery = new Battery("Battery");
        m_battery.setLocation(m_signalS.getTop(), m_hidecardBg.getRight() - m_battery.getWidth()
                - (m_nHideCardsWidth / 2 - m_signalS.getWidth()) / 2);
        m_battery.setVisible(false);
        addChild(m_battery);

        // Its top uses (70 - 53) / 2 = 8 units, without the 4-unit raise applied to the drawn slot
        // background.
        m_TouchRect = new Rect(m_hidecardBg.getLeft(), (m_nInfoBgHeight - m_nHideCardsHeight) / 2,
                m_hidecardBg.getLeft() + m_nHideCardsWidth, (m_nInfoBgHeight - m_nHideCardsHeight)
                        / 2 + m_nHideCardsHeight);

        int titleWidth = JJDimenGame.getZoom(48);
        int numWidth = JJDimenGame.getZoom(80);

        m_nTextHeight = JJDimenGame.getZoom(22);

        m_nBaseMarginTop = JJDimenGame.getZoom(29);

        // Title, value, title, value are chained left to right; displayInfo repeats this placement
        // with the top that fits the rank setting.
        m_tvMatchBaseTitle = new JJTextView("matchBase", "基数:");
        m_tvMatchBaseTitle.setLocation(m_nBaseMarginTop, nTextMarginLeft + m_hidecardBg.getRight());
        m_tvMatchBaseTitle.setSize(titleWidth, m_nTextHeight);
        m_tvMatchBaseTitle.setTextColor(0xffbdf0ff);
        m_tvMatchBaseTitle.setTextSize(m_nTextSize);
        m_tvMatchBaseTitle.setVisible(false);
        addChild(m_tvMatchBaseTitle);

        // Shows 0 until setMatchBase supplies a base.
        m_tvMatchBase = new JJTextView("matchBase_num", String.valueOf(m_nMatchBase));
        m_tvMatchBase.setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBaseTitle.getRight());
        m_tvMatchBase.setSize(numWidth, m_nTextHeight);
        m_tvMatchBase.setTextColor(0xffffd200);
        m_tvMatchBase.setTextSize(m_nTextSize);
        m_tvMatchBase.setVisible(false);
        addChild(m_tvMatchBase);

        m_tvMultiple_title = new JJTextView("multiple", "倍数:");

        m_tvMultiple_title.setLocation(m_tvMatchBaseTitle.getTop(), m_tvMatchBase.getRight());
        m_tvMultiple_title.setSize(titleWidth, m_nTextHeight);
        m_tvMultiple_title.setTextColor(0xffbdf0ff);
        m_tvMultiple_title.setTextSize(m_nTextSize);
        m_tvMultiple_title.setVisible(false);
        addChild(m_tvMultiple_title);

        m_tvMultiple = new JJTextView("multiple_num", String.valueOf(m_nMultiple));
        m_tvMultiple.setLocation(m_tvMultiple_title.getTop(), m_tvMultiple_title.getRight());
        m_tvMultiple.setSize(numWidth, m_nTextHeight);
        m_tvMultiple.setTextColor(0xffffd200);
        m_tvMultiple.setTextSize(m_nTextSize);
        m_tvMultiple.setVisible(false);
        addChild(m_tvMultiple);

        m_nRankBgWidth = JJDimenGame.getZoom(175);
        m_nRankBgHeigth = JJDimenGame.getZoom(27);
        // The rank strip sits 2 units below the panel top and 20 units right of the hidden-card
        // slot; the rank setters centre within this left edge and width.
        int nRankMarginTop = m_bgInfo.getTop() + JJDimenGame.getZoom(2);
        m_nRankBgMarginLeft = m_hidecardBg.getRight() + JJDimenGame.getZoom(20);
        m_bgRankInfo = new JJImageView("InfoBar_BGInfo", m_nRankBgWidth, m_nRankBgHeigth,
                nRankMarginTop, m_nRankBgMarginLeft);
        m_bgRankInfo.setBitmapResId(R.drawable.infobar_rank_bg);
        m_bgRankInfo.setVisible(false);
        addChild(m_bgRankInfo);

        m_nRankMarginTop = m_bgRankInfo.getTop() + JJDimenGame.getZoom(6);
        int m_nRankLeft = m_bgRankInfo.getLeft() + JJDimenGame.getZoom(6);
        // Starts 6 units inside the strip; the rank setters later move it horizontally.
        m_InfoBarRankInfo = new InfoBarRankInfo("InfoBar_HideCard", m_nRankBgWidth,
                m_nRankBgHeigth, m_nRankMarginTop, m_nRankLeft);
        m_InfoBarRankInfo.setVisible(false);
        addChild(m_InfoBarRankInfo);

        int imgDivWidthInfo = JJDimenGame.getZoom(2);
        int imgDivHeightInfo = JJDimenGame.getZoom(39);
        int btnWidthInfo = JJDimenGame.getZoom(60);
        int btnHeightInfo = JJDimenGame.getZoom(40);
        // Divider and switch button are right-aligned in the info panel: the divider starts 74
        // units left of its right edge and the 60-unit button begins 2 units after the divider,
        // ending 10 units from the edge.
        int nMarginLeftImgInfo = m_bgInfo.getRight() - btnWidthInfo - imgDivWidthInfo
                - JJDimenGame.getZoom(12);

        imgDivInfo = new JJImageView("imgDivInfo");
        imgDivInfo.setBitmapResId(R.drawable.lord_infobar_div);
        imgDivInfo.setLocation((m_nInfoBgHeight - imgDivHeightInfo) / 2, nMarginLeftImgInfo);
        imgDivInfo.setSize(imgDivWidthInfo, imgDivHeightInfo);
        imgDivInfo.setVisible(true);
        addChild(imgDivInfo);

        btnSwitch = new JJButton("InfoBar_Switch", ID_SWITCH);
        btnSwitch.setBackgroundRes(0, R.drawable.lord_infobar_switch_n);
        btnSwitch.setBackgroundRes(1, R.drawable.lord_infobar_switch_d);

        btnSwitch.setLocation((m_nInfoBgHeight - btnHeightInfo) / 2,
                imgDivInfo.getRight() + JJDimenGame.getZoom(2));
        btnSwitch.setSize(btnWidthInfo, btnHeightInfo);
        // Its visibility is left to displayInfo, which shows it with the info panel.
        btnSwitch.setOnClickListener(this);

        addChild(btnSwitch);
    }

    /**
     * Ignored while the button panel is up; otherwise it records the swap time so doTick can bring
     * the hidden cards back five seconds after the clock appears.
     */
    private void showHideCard(boolean bVisible){
        if(m_bShowToolStyle){
            m_bShowingHideCards = bVisible;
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

    /**
     * Runs the two timers only while the layer is on the surface. lCurrentTick is compared with
     * System.currentTimeMillis stamps, so the caller must pass ticks on that same clock.
     */
    @Override
    public void doTick(long lCurrentTick){
        super.doTick(lCurrentTick);

        if(isOnSurface()){
            // Clock showing and hidden cards known: after five seconds the slot swaps back, so a
            // tap showing the clock is temporary.
            if(!m_bShowingHideCards && m_bHideCardInited){
                if(lCurrentTick - m_lLastChangeTime > TIME_SHOW_DURING && m_bShowToolStyle){
                    showHideCard(true);
                }
            }

            // Button panel open: it closes five seconds after it was opened, even without a tap.
            if(!m_bShowToolStyle){
                if(lCurrentTick - m_lastInfoBtnShowTime > TIME_SHOW_DURING){
                    m_bShowToolStyle = true;
                    displayTool(false);
                    displayInfo(true);
                }
            }

        }

    }

    /**
     * Handles only action 0 itself; every other action, and any action 0 it does not use, goes to
     * the parent class so the buttons receive it. Returns true when the touch was consumed here.
     */
    @Override
    public boolean doTouch(TouchEvent te){
        int nX = te.getX();
        int nY = te.getY();

        switch(te.getAction()){
        case 0:

            // Checked first: a tap on the hidden-card slot while the info panel is up toggles
            // between hidden cards and clock.
            if(m_TouchRect != null && m_TouchRect.contains(nX, nY) && m_bShowToolStyle){
                if(m_bShowingHideCards){
                    showHideCard(false);
                }else{
                    showHideCard(true);
                }
                break;
            }
            // While the button panel is up, a tap outside its bounds closes it; taps inside fall
            // through to the buttons.
            if(m_TouchRectToSwitch != null && !m_TouchRectToSwitch.contains(nX, nY)
                    && !m_bShowToolStyle){
                m_bShowToolStyle = true;
                displayTool(false);
                displayInfo(true);
                break;
            }
            // not handled here, let the children handle the touch
            return super.doTouch(te);
        default:
            return super.doTouch(te);
        }
        return true;
    }

    /**
     * Every click plays the button sound, then dispatches on id: 1, 2, 3 and 6 forward a function
     * code to the game view controller, 4 goes to the listener, 5 swaps panels and any other id
     * returns to the info panel.
     */
    @Override
    public void onClick(JJComponent jjc){
        SoundManager.getInstance().playButtonSound();
        switch(jjc.getId()){
        case 1: {
            m_IGVC.onFunction(3);
            break;
        }

        case 2: {
            m_IGVC.onFunction(38);
            break;
        }

        case 3: {
            m_IGVC.onFunction(1);
            break;
        }
        // Nothing happens when no listener has been registered.
        case 4:
            if(m_listener != null){
                m_listener.onClickPKLordInfoBar(ID_TYPE_GIVEUP);
            }
            break;
        case 5:
            // Opening the button panel restarts its five-second timer through displayTool.
            if(m_bShowToolStyle){
                m_bShowToolStyle = false;
                displayInfo(false);
                displayTool(true);
            }else{
                m_bShowToolStyle = true;
                displayTool(false);
                displayInfo(true);
            }
            break;
        case 6: {// 托管
            Logger.log(TAG, "--ID_TRUST---");
            m_IGVC.onFunction(4);
            break;
        }

        default:
            m_bShowToolStyle = true;
            displayTool(false);
            displayInfo(true);
        }
    }

    /**
     * Returns the bar to its new-game state: call score 1, no hidden cards, rank hidden, info
     * panel up. Hiding the whole info panel and showing it again re-places the row in its no-rank
     * position; the slot ends on the clock with a fresh swap time.
     */
    public void reset(){
        setCallScore(1);
        m_bShowingHideCards = false;
        m_bHideCardInited = false;
        m_hideCards.reset();
        m_bRankEnable = false;
        m_bShowingHideCards = false;
        m_bShowToolStyle = true;
        if(m_bgRankInfo != null){
            m_bgRankInfo.setVisible(false);
        }

        if(m_InfoBarRankInfo != null){
            m_InfoBarRankInfo.setVisible(false);
        }

        displayInfo(false);
        displayTool(false);
        displayInfo(true);
        showHideCard(false);
    }

    /**
     * The shown multiple is m_nMultiple times m_nCallScore, recomputed here and in setMultiple so
     * either may be called first; multiple 6 with call score 3 shows 18.
     */
    public void setCallScore(int callScore){
        m_nCallScore = callScore;
        if(m_tvMultiple != null){
            m_tvMultiple.setText((m_nMultiple * m_nCallScore) + "");
        }
    }

    /**
     * Centres the rank display in its strip. The width estimate gives each number one 12-unit cell
     * per digit plus one, with another cell between them; rank 5 of 120 at zoom 1 gives 24 + 12 +
     * 48 = 84, so the display starts (175 - 84) / 2 = 45 units into the strip.
     */
    public void setCurrentPlayerRank(int playerRank){
        Logger.log(TAG, "---setCurrentPlayerRank  ---" + playerRank);
        m_nRank = playerRank;
        if(m_InfoBarRankInfo != null){

            int betweenWidth = JJDimenGame.getZoom(12);
            JJDimenGame.getZoom(17);
            // This local m_nRank is a width and hides the field; the calls below read the field
            // through this.
            int m_nRank = (bitCount(this.m_nRank) + 1) * betweenWidth;
            int m_nRankTS = betweenWidth + m_nRank;
            int m_nPlayerCount = betweenWidth * (bitCount(m_nTotalPlayer) + 1);
            int m_nAllCount = m_nRankTS + m_nPlayerCount;
            int leftRank = m_nRankBgMarginLeft + (m_nRankBgWidth - m_nAllCount) / 2;

            m_InfoBarRankInfo.setRank(this.m_nRank, m_nTotalPlayer);
            m_InfoBarRankInfo.setLocation(m_nRankMarginTop, leftRank);
        }
    }

    /**
     * Marks hidden cards as known only for a non-empty list; a null or empty list leaves
     * m_bHideCardInited as it was but is still handed to m_hideCards. The slot then switches to
     * hidden cards unless the button panel is up.
     */
    public void setHideCard(List listHide){
        if(listHide != null && listHide.size() > 0){
            m_bHideCardInited = true;
        }
        m_hideCards.setHideCard(listHide);
        showHideCard(true);
    }

    public void setLord(boolean flag){
        Logger.log(TAG, "setLord, flag=" + flag);
        m_bLord = flag;
    }

    /**
     * The label is written even while hidden, so it is current when the info panel returns.
     */
    public void setMatchBase(int matchBase){
        m_nMatchBase = matchBase;
        if(m_tvMatchBase != null){
            m_tvMatchBase.setText(m_nMatchBase + "");
        }
    }

    public void setMultiple(int multiple){
        m_nMultiple = multiple;
        if(m_tvMultiple != null){
            m_tvMultiple.setText((m_nMultiple * m_nCallScore) + "");
        }
    }

    public void setOnClickInforBarListener(OnClickPKLordInfoBarListener listener){
        this.m_listener = listener;
    }

    /**
     * While the info panel is up, the base and multiple values follow the layer's surface state;
     * their titles are left unchanged.
     */
    @Override
    public void setOnSurface(boolean onSurface){
        super.setOnSurface(onSurface);
        if(m_bShowToolStyle){
            m_tvMultiple.setVisible(onSurface);
            m_tvMatchBase.setVisible(onSurface);
        }
    }

    /**
     * Always returns to the info panel and re-places it. Enabling takes effect only when rank and
     * player count are both non-zero; otherwise the flag keeps its previous value. Disabling hides
     * the strip and rank at once.
     */
    public void setRankVisible(boolean bEnable){
        Logger.log(TAG, "setRankVisible=" + bEnable);
        m_bShowToolStyle = true;
        if(bEnable){
            if(m_nRank != 0 && m_nTotalPlayer != 0){
                m_bRankEnable = true;
            }
        }else{
            m_bRankEnable = false;
            if(m_bgRankInfo != null){
                m_bgRankInfo.setVisible(false);
            }

            if(m_InfoBarRankInfo != null){
                m_InfoBarRankInfo.setVisible(false);
            }
        }

        displayTool(false);
        displayInfo(true);

    }

    /**
     * Same centring as setCurrentPlayerRank, using the new count with the stored rank, so the two
     * setters may come in either order.
     */
    public void setTotalPlayerCount(int playerCount){

        Logger.log(TAG, "---setTotalPlayerCount  ---" + playerCount);

        m_nTotalPlayer = playerCount;
        if(m_InfoBarRankInfo != null){
            int betweenWidth = JJDimenGame.getZoom(12);
            JJDimenGame.getZoom(17);
            int m_nRank = (bitCount(this.m_nRank) + 1) * betweenWidth;
            int m_nRankTS = betweenWidth + m_nRank;
            int m_nPlayerCount = betweenWidth * (bitCount(this.m_nTotalPlayer) + 1);
            int m_nAllCount = m_nRankTS + m_nPlayerCount;
            int leftRank = m_nRankBgMarginLeft + (m_nRankBgWidth - m_nAllCount) / 2;

            m_InfoBarRankInfo.setRank(this.m_nRank, m_nTotalPlayer);
            m_InfoBarRankInfo.setLocation(m_nRankMarginTop, leftRank);
        }
    }
}
