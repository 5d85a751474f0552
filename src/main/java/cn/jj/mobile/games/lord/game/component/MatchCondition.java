/*
 * Shows a match-condition panel in a JJLayer: a background, a title, a divider and four content
 * rows, plus a time row with an icon and an elapsed-time text only when the active game id is
 * 1035. The constructor builds the measuring paint, lays out every child once and hides them
 * through expand, which always takes its hide branch, so the panel stays collapsed. Callers fill
 * the rows with setContent or setContentTitle. setStartGameTime loads the match's elapsed time
 * and, while the time row is visible, starts MatchConditionRefresher to count it up each second on
 * the MainController handler.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 比赛条件显示层
 *
 */
public class MatchCondition extends JJLayer {
    private static final String TAG = "MatchCondition";
    private static final int DELAY_MILLISEC = 1000;

    /**
     * 选择匹配模式掩盖层
     */
    private boolean m_bExpand = false;
    /**
     * Only ever assigned false; expand reads it, but both of its branches set m_bExpand to false.
     */
    private boolean m_bExpandEnable = false;
    /**
     * 选择匹配模式掩盖层背景
     */
    private JJImageView m_matchConBG = null;
    /**
     * 掩盖层分割线
     */
    private JJImageView m_matchConDiv = null;

    private JJImageView m_remainTime = null;
    /**
     * Elapsed match time as handed to JJUtil.getTimeString; the refresher adds one to it per
     * second.
     */
    private int m_nStartTime = 0;
    int m_nStartMatchID = 0;
    /**
     * 匹配场显示时间，自动消失
     */
    private long m_lMatchConLastShow;
    /**
     * 标题
     */
    private JJTextView tvContentTitle = null;
    private JJTextView tvContent1;

    JJTextView tvRemainTime;
    private JJTextView tvContent2;
    private JJTextView tvContent3;
    private JJTextView tvContent4;


    /**
     * Background height of 277 zoomed units, kept so expand can size the background again.
     */
    private int expandHeight;
    /**选择匹配模式掩盖层自动消失的时间*/
    private int MATCH_CON_SHOW_DELAY = 5000;

    private int m_nTextSize;
    /**
     * In this class the paint only measures text widths, for the time row and for content row 4.
     */
    private Paint m_tvPaint = null;

    // / 构造函数
    public MatchCondition(String strName) {
        super(strName);
        // initPaint must come before initView, which measures "00:00:00" with m_tvPaint;
        // expand(false) then starts the layer with every child hidden.
        initPaint();
        initView();
        expand(false);
    }

    private void initPaint() {
        m_nTextSize = JJDimenGame.getZoom(23); // detail textsize
        // Big system fonts get a measuring size of 20 instead of 23, both zoomed.
        if (CommonUtil.isBigSysFont()) {
            m_nTextSize = JJDimenGame.getZoom(20);
        }
        m_tvPaint = new Paint();
        m_tvPaint.setTextSize(m_nTextSize);
        m_tvPaint.setColor(Color.WHITE);
        m_tvPaint.setAntiAlias(true);
        m_tvPaint.setFilterBitmap(true);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        int matchConWidth = JJDimenGame.getZoom(454);
        int divBitmapHeight =  JJDimenGame.getZoom(35);

        int matchConTop = JJDimenGame.getZoom(36);
        expandHeight = JJDimenGame.getZoom(277);
        int matchConLeft;
        int matchConContentLeft;

        // The background top ends up 36 + 40 = 76 zoomed units down.
        matchConTop += JJDimenGame.getZoom(40);
        // 匹配时选择匹配场说明bg
        m_matchConBG = new JJImageView("MatchConditionBG");
        m_matchConBG.setSize(matchConWidth, expandHeight);
        //设置x，y
        matchConLeft = (JJDimenGame.m_nHWScreenWidth - matchConWidth) / 2;
        // Locations are passed top first, then left; the left value centres the 454-unit
        // background across the screen width.
        m_matchConBG.setLocation(matchConTop, matchConLeft);
        addChild(m_matchConBG);

        int tvSize = JJDimenGame.getDimen(
                R.dimen.lord_match_condition_textsize);
        int tvHeight = JJDimenGame.getZoom(28);
        int tvWidth = JJDimenGame.getZoom(272);
        // Rows are 272 units wide inside the 454-unit background, so they start (454 - 272) / 2 =
        // 91 zoomed units in from its left edge.
        matchConContentLeft = m_matchConBG.getLeft() +
                (m_matchConBG.getWidth() - tvWidth) / 2;

        int tvNameTop;
        // Centres the 28-unit title in the 35-unit header band, (35 - 28) / 2 = 3 units with
        // integer division, then moves it 6 units further down, about 9 units below the background
        // top.
        tvNameTop = m_matchConBG.getTop() + (divBitmapHeight - tvHeight) / 2 + JJDimenGame.getZoom(6);

        tvContentTitle = new JJTextView("matchConName", "");
        tvContentTitle.setLocation(tvNameTop, matchConContentLeft);
        tvContentTitle.setSize(tvWidth, tvHeight);
        tvContentTitle.setTextSize(JJDimenGame.getZoom(24));
        tvContentTitle.setMarquee(true);
        tvContentTitle.setMarginType(0);
        tvContentTitle.setTextColor(0xff1d5f8f);
        addChild(tvContentTitle);

        // 匹配时选择匹配场说明div
        m_matchConDiv = new JJImageView("MatchConditionDIV");
        m_matchConDiv.setBitmapResId(R.drawable.lord_match_condition_div);
        m_matchConDiv.setSize(JJDimenGame.getZoom(274), JJDimenGame.getZoom(2));
        //设置x，y
        matchConTop = m_matchConBG.getTop() + divBitmapHeight + JJDimenGame.getZoom(12);
        matchConLeft = m_matchConBG.getLeft();
        m_matchConDiv.setLocation(matchConTop,
                (matchConWidth - m_matchConDiv.getWidth()) / 2 + matchConLeft);
        m_matchConDiv.setVisible(false);
        addChild(m_matchConDiv);

        // The time row exists only for game id 1035; otherwise m_remainTime and tvRemainTime stay
        // null, and expand repeats the same check before touching them.
        if (MainController.getInstance().getActiveGameId() == 1035) {
            int iWidth = JJDimenGame.getZoom(30);
            int iHeight = JJDimenGame.getZoom(30);

            String strTime = "00:00:00";
            // Sizing the text to "00:00:00" plus 2 units leaves room for an hours:minutes:seconds
            // string at m_nTextSize; the icon and the text are then centred together across the
            // screen.
            int txtWidth = (int) m_tvPaint.measureText(strTime) + JJDimenGame.getZoom(2);

            int iIndent =  (JJDimenGame.m_nHWScreenWidth - (iWidth+txtWidth)) / 2;

            m_remainTime = new JJImageView("MatchConditionDIV");
            m_remainTime.setBitmapResId(R.drawable.lobby_menu_systemtime_icon);
            m_remainTime.setSize(iWidth, iHeight);
            //设置x，y
            m_remainTime.setLocation(m_matchConDiv.getBottom() + JJDimenGame.getZoom(6), iIndent);
            addChild(m_remainTime);

            tvRemainTime = new JJTextView("matchConContent1", "");
            tvRemainTime.setLocation(m_matchConDiv.getBottom() + JJDimenGame.getZoom(2), m_remainTime.getRight() + JJDimenGame.getZoom(1));
            tvRemainTime.setSize(txtWidth, tvHeight);
            tvRemainTime.setTextSize(m_nTextSize);
            tvRemainTime.setMarquee(true);
            tvRemainTime.setMarginType(0);
            tvRemainTime.setNumSpecial();
            tvRemainTime.setTextColor(0xff70c2d6);
            tvRemainTime.setText("12:08:08");
            addChild(tvRemainTime);

            tvContent1 = new JJTextView("matchConContent1", "");

            // In this branch the content rows start below the time icon rather than directly below
            // the divider.
            tvContent1.setLocation(m_remainTime.getBottom() + JJDimenGame.getZoom(2), matchConContentLeft);
            tvContent1.setSize(tvWidth, tvHeight);
            tvContent1.setTextSize(tvSize);
            tvContent1.setMarquee(true);
            tvContent1.setMarginType(0);
            tvContent1.setNumSpecial();
            tvContent1.setTextColor(0xff70c2d6);
            addChild(tvContent1);
        } else {
            tvContent1 = new JJTextView("matchConContent1", "");
            tvContent1.setLocation(m_matchConDiv.getBottom() + JJDimenGame.getZoom(2), matchConContentLeft);
            tvContent1.setSize(tvWidth, tvHeight);
            tvContent1.setTextSize(tvSize);
            tvContent1.setMarquee(true);
            tvContent1.setMarginType(0);
            tvContent1.setNumSpecial();
            tvContent1.setTextColor(0xff70c2d6);
            addChild(tvContent1);
        }

        tvContent2 = new JJTextView("matchConContent2", "");
        // Each row is placed 2 zoomed units below the bottom of the one before, so rows 2 to 4
        // follow whichever branch placed row 1.
        tvContent2.setLocation(tvContent1.getBottom() + JJDimenGame.getZoom(2), matchConContentLeft);
        tvContent2.setSize(tvWidth, tvHeight);
        tvContent2.setTextSize(tvSize);
        tvContent2.setMarginType(0);
        tvContent2.setTextColor(0xff9de5f6);
        tvContent2.setNumSpecial();
        addChild(tvContent2);

        tvContent3 = new JJTextView("matchConContent3", "");
        tvContent3.setLocation(tvContent2.getBottom() + JJDimenGame.getZoom(2), matchConContentLeft);
        tvContent3.setSize(tvWidth, tvHeight);
        tvContent3.setTextSize(tvSize);
        tvContent3.setMarquee(true);
        tvContent3.setMarginType(0);
        tvContent3.setTextColor(0xff9de5f6);
        tvContent3.setNumSpecial();
        addChild(tvContent3);

        tvContent4 = new JJTextView("matchConContent4", "");
        tvContent4.setLocation(tvContent3.getBottom() + JJDimenGame.getZoom(2), matchConContentLeft);
        tvContent4.setSize(tvWidth, tvHeight);
        tvContent4.setTextSize(tvSize);
        tvContent4.setMarginType(0);
        tvContent4.setTextColor(0xff9de5f6);
        tvContent4.setNumSpecial();
        addChild(tvContent4);

    }

    @Override
    public void doTick(long lChangeTime) {
        super.doTick(lChangeTime);
        // 掩盖层显示超过MATCH_CON_SHOW_DELAY后自动收起
        if (m_bExpand && lChangeTime - m_lMatchConLastShow > MATCH_CON_SHOW_DELAY) {
            expand(!m_bExpand);
        }
    }

    @Override
    public boolean doTouch(TouchEvent event) {
        boolean bRet = false;
        // Only a touch-down outside the background does anything, and the touch is reported as
        // handled only when it collapses an expanded panel.
        if (event.getAction() ==MotionEvent.ACTION_DOWN && !m_matchConBG.getBound().contains(event.getX(), event.getY())){
            if (m_bExpand){
                m_bExpand = false;
                expand(m_bExpand);
                bRet = true;
            }
        }
        return bRet;
    }

    /***
     * 是否展开显示面板
     */
    public void expand(boolean flag) {
        // 面板始终收起
        if (m_bExpandEnable) {
            m_bExpand = false;
        } else {
            m_bExpand = false;
        }
        // Both branches above set m_bExpand to false, so flag is only logged and the hide branch
        // below is the one that runs.
        Logger.log(TAG, "expand, flag=" + flag);
        if (m_bExpand) {
            m_matchConBG.setBitmapResId(R.drawable.common_dialog_bg_big);
            m_matchConBG.setSize(JJDimenGame.getZoom(454), expandHeight);
            m_matchConBG.setVisible(true);
            m_matchConDiv.setVisible(false);

            tvContentTitle.setVisible(true);
            tvContent1.setVisible(true);
            tvContent2.setVisible(true);
            tvContent3.setVisible(true);
            tvContent4.setVisible(true);
            if(MainController.getInstance().getActiveGameId() == 1035) {
                m_remainTime.setVisible(true);
                tvRemainTime.setVisible(true);
            }
            m_lMatchConLastShow = System.currentTimeMillis();
        } else {
            // 先全部清脏
            m_matchConBG.addDirtyRegion();
            m_matchConBG.setVisible(false);
            m_matchConDiv.setVisible(false);
            tvContentTitle.setVisible(false);
            tvContent1.setVisible(false);
            tvContent2.setVisible(false);
            tvContent3.setVisible(false);
            tvContent4.setVisible(false);
            if(MainController.getInstance().getActiveGameId() == 1035) {
                m_remainTime.setVisible(false);
                tvRemainTime.setVisible(false);
            }
        }
    }

    // / 设置对应的内容
    public void setContent(String strTitle, String strContent1,
                           String strContent2, String strContent3, String strContent4) {

        // This 28-unit value is passed as the height of content row 4 below, the same value
        // tvHeight gives the other rows in initView.
        int tvWidth = JJDimenGame.getZoom(28);
        if (strTitle != null && tvContentTitle != null) {
            tvContentTitle.setText(strTitle);
        }
        if (strContent1 != null && tvContent1 != null) {
            tvContent1.setText(strContent1);
        }
        if (strContent2 != null && tvContent2 != null) {
            tvContent2.setText(strContent2);
        }
        // Row 3 text holding an ASCII or a full-width comma can be spread over rows 3 and 4,
        // replacing whatever strContent4 held.
        if (strContent3 != null && (strContent3.contains(",") || strContent3.contains("，"))) {
            //分割成两行显示
            String strSep = "";
            if (strContent3.contains(",")) {
                strSep = ",";
            } else {
                if (strContent3.contains("，")) {
                    strSep = "，";
                }
            }
            // split drops trailing empty parts, so "abc," yields one part and row 3 keeps the text
            // unchanged, while ",abc" yields two parts and leaves row 3 empty.
            String strContents[] = strContent3.split(strSep);
            int iCount = strContents.length;
            if (iCount == 2) {
                strContent3 = strContents[0];
                strContent4 = strContents[1];
            } else if (iCount > 2) {
                // With three or more parts, the original string is cut at half its length with its
                // commas kept: "a,b,c" becomes "a," and "b,c".
                String strFirstHalf = strContent3.substring(0, strContent3.length() / 2);
                strContent4 = strContent3.substring(strContent3.length() / 2, strContent3.length());
                strContent3 = strFirstHalf;
            }
        }
        if (strContent3 != null && tvContent3 != null) {
            tvContent3.setText(strContent3);
        }
        if (strContent4 != null && tvContent4 != null) {
            // On every call with a non-null strContent4, row 4 is resized to its measured text
            // plus 2 units and centred in the background, 2 units below row 3.
            int txtWidth = (int) m_tvPaint.measureText(strContent4) + JJDimenGame.getZoom(2);
            int txtLeft = m_matchConBG.getLeft() + (m_matchConBG.getWidth() - txtWidth) / 2;
            tvContent4.setSize(txtWidth, tvWidth);
            tvContent4.setLocation(tvContent3.getBottom() + JJDimenGame.getZoom(2), txtLeft);

            tvContent4.setText(strContent4);
        }
    }

    // / 设置对应的内容
    public void setContentTitle(String strTitle) {
        if (strTitle != null && tvContentTitle != null) {
            tvContentTitle.setText(strTitle);
        }
    }

    // / 设置比赛掩盖层是否可以展开
    public void setExpandEnable(boolean bFlag) {
        // The flag is only logged; expanding stays disabled whatever is passed.
        Logger.log(TAG, "setExpandEnable, flag=" + bFlag);
        // 始终不可展开
        m_bExpandEnable = false;
    }

    /**
     *
     * @param nMatchID 比赛ID
     **/
    public void setStartGameTime(int nMatchID) {
        m_nStartMatchID = nMatchID;
        // When getStartedMatch returns null nothing changes; otherwise the elapsed time and its
        // text are set now, and the per-second count starts only if the time row is visible.
        MatchData md = MatchDataContainer.getInstance().getStartedMatch(m_nStartMatchID);
        if (null != md) {
            m_nStartTime = md.getMatchPastTime();
            tvRemainTime.setText(JJUtil.getTimeString(m_nStartTime));
            if(tvRemainTime.isVisible()){
                MainController.getHandler().post(new MatchConditionRefresher(this));
            }
        }
    }

	/** While the time row shows, the time the match has run goes up each second. */
	static class MatchConditionRefresher implements Runnable {
		private final MatchCondition m_View;

		MatchConditionRefresher(MatchCondition view) {
			m_View = view;
		}

		@Override
		public void run() {
			// Checked on every run, so hiding the time row ends the chain: that run neither counts
			// nor posts again.
			if (m_View.tvRemainTime != null && m_View.tvRemainTime.isVisible()) {
				m_View.m_nStartTime++;
				m_View.tvRemainTime.setText(JJUtil.getTimeString(m_View.m_nStartTime));
				// Posts itself again on the same handler, giving one count per 1000 ms.
				MainController.getHandler().postDelayed(this, 1000);
			}
		}
	}
}
