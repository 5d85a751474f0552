/*
 * Builds the score strip at the bottom of a card game table and offers setters that fill in its
 * values. The constructor asks MainController for the active game id once and builds exactly one
 * of three layouts: the default single row of four title/value pairs, the HL layout of two rows
 * holding six pairs, or the LZ layout of two rows holding eight pairs. In each pair a blue title
 * is followed by a yellow value view, and each view is placed from the previous view's getRight().
 * Fields of the layouts that were not built stay null, so every setter checks for null and does
 * nothing when called for another layout.
 */
package cn.jj.mobile.games.lord.game.component;

import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 描述: 成绩面板
 * <p/>
 */
public class ResultPanel extends JJLayer {

    /**
     * Value views of the default single-row layout; only initView assigns them.
     */
    private JJTextView tvBaseScoreValue;
    private JJTextView tvBombValue;
    private JJTextView tvMultipleValue;
    private JJTextView tvSpringValue;

    /**
     * Value views of the two-row layout built for game id 1019; only initViewOfHL assigns them.
     */
    private JJTextView tvHLShowCardValue;
    private JJTextView tvHLBombValue;
    private JJTextView tvHLRobLordValue;
    private JJTextView tvHLSpringValue;
    private JJTextView tvHLTotalMultiValue;
    private JJTextView tvHLHideCardsValue;

    /**
     * Value views of the two-row layout built for game id 1010; only initViewOfLZ assigns them.
     */
    private JJTextView tvLZSoftBombValue;
    private JJTextView tvLZHardBombValue;
    private JJTextView tvLZPlaneValue;
    private JJTextView tvLZFloorBombValue;
    private JJTextView tvLZMultipleValue;
    private JJTextView tvLZScoreValue;
    private JJTextView tvLZSpringValue;
    private JJTextView tvLZDiceValue;

    /**
     * The layout is fixed here, once: id 1019 builds the HL layout, 1010 the LZ layout, and any
     * other id the default one. If the active game changes later, the panel keeps this layout, and
     * setters for the other layouts keep doing nothing.
     */
    public ResultPanel(String name) {
        super(name);
        int iGameID = MainController.getInstance().getActiveGameId();
        if (iGameID == 1019) {
            initViewOfHL();
        } else if (iGameID == 1010) {
            initViewOfLZ();
        } else {
            initView();
        }
    }

    /**
     * Lays out one row of four pairs (bomb, spring, base score, doubling) on a background of
     * getZoom(480) width. All views share the top offset nY and the full height nHeight.
     */
    private void initView() {
        int nWidth = JJDimenGame.getZoom(480);
        int nHeight = JJDimenGame.getZoom(43);

        // Places the panel's bottom edge right on top of the bottom info bar. For example, with a
        // screen height of 480, a zoomed height of 43 and a 40-pixel bar, nY is 480 - 43 - 40 =
        // 397.
        int nY = JJDimenGame.m_nHWScreenHeight - nHeight - JJDimenGame.m_nBottomInfobar_Height;
        // Centres the background horizontally. When the free width is odd, the integer division
        // drops the leftover pixel.
        int nX = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

        JJImageView resultPanel = new JJImageView("resultPanelBg");
        resultPanel.setBitmapResId(R.drawable.lord_result_panel_bg);
        resultPanel.setSize(nWidth, nHeight);
        // Every setLocation call in this class passes the vertical offset first and the horizontal
        // offset second.
        resultPanel.setLocation(nY, nX);
        addChild(resultPanel);

        // Every layout reads this same dimen resource, so all titles and values share one text
        // size.
        int nTextSize = JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize);
        int nTitleTextWidth = JJDimenGame.getZoom(55);
        int nValueWidth = JJDimenGame.getZoom(50);
        int nMargin = JJDimenGame.getZoom(10);

        // Despite its name, nPosY is the horizontal cursor. It starts one margin inside the
        // background's left edge, and before each new title it is moved past the previous value
        // view plus one margin.
        int nPosY = nX + nMargin;

        JJTextView tvTitle1 = new JJTextView("resultPbombTitle", "炸弹：");
        tvTitle1.setLocation(nY, nPosY);
        tvTitle1.setSize(nTitleTextWidth, nHeight);
        tvTitle1.setTextSize(nTextSize);
        tvTitle1.setMarginType(0);
        // Titles use the opaque ARGB colour 0xFF70C2D6 and values use 0xFFFFD900, in all three
        // layouts.
        tvTitle1.setTextColor(0xFF70C2D6);
        addChild(tvTitle1);

        // A value view starts at its title's right edge with no gap, and shows "1" until a setter
        // overwrites it.
        tvBombValue = new JJTextView("resultPbombValue", "1");
        tvBombValue.setLocation(nY, tvTitle1.getRight());
        tvBombValue.setSize(nValueWidth, nHeight);
        tvBombValue.setTextSize(nTextSize);
        tvBombValue.setMarginType(0);
        tvBombValue.setTextColor(0xFFFFD900);
        addChild(tvBombValue);

        nPosY = tvBombValue.getRight() + nMargin;

        JJTextView tvTitle2 = new JJTextView("resultPSpringTitle", "春天：");
        tvTitle2.setLocation(nY, nPosY);
        tvTitle2.setSize(nTitleTextWidth, nHeight);
        tvTitle2.setTextSize(nTextSize);
        tvTitle2.setMarginType(0);
        tvTitle2.setTextColor(0xFF70C2D6);
        addChild(tvTitle2);

        tvSpringValue = new JJTextView("resultPSpringValue", "1");
        tvSpringValue.setLocation(nY, tvTitle2.getRight());
        tvSpringValue.setSize(nValueWidth, nHeight);
        tvSpringValue.setTextSize(nTextSize);
        tvSpringValue.setMarginType(0);
        tvSpringValue.setTextColor(0xFFFFD900);
        addChild(tvSpringValue);

        nPosY = tvSpringValue.getRight() + nMargin;

        JJTextView tvTitle3 = new JJTextView("resultPBaseScoreTitle", "底分：");
        tvTitle3.setLocation(nY, nPosY);
        tvTitle3.setSize(nTitleTextWidth, nHeight);
        tvTitle3.setTextSize(nTextSize);
        tvTitle3.setMarginType(0);
        tvTitle3.setTextColor(0xFF70C2D6);
        addChild(tvTitle3);

        tvBaseScoreValue = new JJTextView("resultPBaseScoreValue", "1");
        tvBaseScoreValue.setLocation(nY, tvTitle3.getRight());
        tvBaseScoreValue.setSize(nValueWidth, nHeight);
        tvBaseScoreValue.setTextSize(nTextSize);
        tvBaseScoreValue.setMarginType(0);
        tvBaseScoreValue.setTextColor(0xFFFFD900);
        addChild(tvBaseScoreValue);

        nPosY = tvBaseScoreValue.getRight() + nMargin;

        JJTextView tvTitle4 = new JJTextView("resultPMultipleTitle", "加倍：");
        tvTitle4.setLocation(nY, nPosY);
        tvTitle4.setSize(nTitleTextWidth, nHeight);
        tvTitle4.setTextSize(nTextSize);
        tvTitle4.setMarginType(0);
        tvTitle4.setTextColor(0xFF70C2D6);
        addChild(tvTitle4);

        tvMultipleValue = new JJTextView("resultPMultileValue", "1");
        tvMultipleValue.setLocation(nY, tvTitle4.getRight());
        tvMultipleValue.setSize(nValueWidth, nHeight);
        tvMultipleValue.setTextSize(nTextSize);
        tvMultipleValue.setMarginType(0);
        tvMultipleValue.setTextColor(0xFFFFD900);
        addChild(tvMultipleValue);
    }

    /**
     * Lays out two rows on a background of getZoom(380) width: total multiple, show card and rob
     * lord on the top row, then bomb, spring and the 底牌 value on the bottom row. Titles are 70
     * units wide and values 40, so a row needs 10 + 3 × 110 + 2 × 10 = 360 units and fits inside
     * the 380.
     */
    private void initViewOfHL() {
        int nWidth = JJDimenGame.getZoom(380);
        // Twice the single-row height, so each of the two rows keeps the default row height.
        int nHeight = JJDimenGame.getZoom(43) * 2;

        int nY = JJDimenGame.m_nHWScreenHeight - nHeight - JJDimenGame.m_nBottomInfobar_Height;
        int nX = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

        JJImageView resultPanel = new JJImageView("resultPanelBg");
        resultPanel.setBitmapResId(R.drawable.lord_result_panel_bg);
        resultPanel.setSize(nWidth, nHeight);
        resultPanel.setLocation(nY, nX);
        addChild(resultPanel);

        int nTextSize = JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize);
        int nTitleTextWidth = JJDimenGame.getZoom(70);
        int nValueWidth = JJDimenGame.getZoom(40);
        int nMargin = JJDimenGame.getZoom(10);

        int nPosY = nX + nMargin;

        // nY2 is the top of the bottom row, one row height below nY. For example, with a zoomed
        // height of 86, a screen height of 480 and a 40-pixel bar, nY = 354, nRowHeight = 43 and
        // nY2 = 397. nHeight is always an even product, so the halving loses nothing.
        int nRowHeight = nHeight / 2;
        int nY2 = JJDimenGame.m_nHWScreenHeight - nRowHeight - JJDimenGame.m_nBottomInfobar_Height;

        JJTextView tvTitle1 = new JJTextView("resultPHLTotalMultiTitle", "总倍数：");
        tvTitle1.setLocation(nY, nPosY);
        tvTitle1.setSize(nTitleTextWidth, nRowHeight);
        tvTitle1.setTextSize(nTextSize);
        tvTitle1.setMarginType(0);
        tvTitle1.setTextColor(0xFF70C2D6);
        addChild(tvTitle1);

        tvHLTotalMultiValue = new JJTextView("resultPHLTotalMultiValue", "1");
        tvHLTotalMultiValue.setLocation(nY, tvTitle1.getRight());
        tvHLTotalMultiValue.setSize(nValueWidth, nRowHeight);
        tvHLTotalMultiValue.setTextSize(nTextSize);
        tvHLTotalMultiValue.setMarginType(0);
        tvHLTotalMultiValue.setTextColor(0xFFFFD900);
        addChild(tvHLTotalMultiValue);

        nPosY = tvHLTotalMultiValue.getRight() + nMargin;

        JJTextView tvTitle2 = new JJTextView("resultPHLShowCardTitle", "明牌：");
        tvTitle2.setLocation(nY, nPosY);
        tvTitle2.setSize(nTitleTextWidth, nRowHeight);
        tvTitle2.setTextSize(nTextSize);
        tvTitle2.setMarginType(0);
        tvTitle2.setTextColor(0xFF70C2D6);
        addChild(tvTitle2);

        tvHLShowCardValue = new JJTextView("resultPHLShowCardValue", "1");
        tvHLShowCardValue.setLocation(nY, tvTitle2.getRight());
        tvHLShowCardValue.setSize(nValueWidth, nRowHeight);
        tvHLShowCardValue.setTextSize(nTextSize);
        tvHLShowCardValue.setMarginType(0);
        tvHLShowCardValue.setTextColor(0xFFFFD900);
        addChild(tvHLShowCardValue);

        nPosY = tvHLShowCardValue.getRight() + nMargin;

        JJTextView tvTitle3 = new JJTextView("resultPHLRobLordTitle", "抢地主：");
        tvTitle3.setLocation(nY, nPosY);
        tvTitle3.setSize(nTitleTextWidth, nRowHeight);
        tvTitle3.setTextSize(nTextSize);
        tvTitle3.setMarginType(0);
        tvTitle3.setTextColor(0xFF70C2D6);
        addChild(tvTitle3);

        tvHLRobLordValue = new JJTextView("resultPHLRobLordValue", "1");
        tvHLRobLordValue.setLocation(nY, tvTitle3.getRight());
        tvHLRobLordValue.setSize(nValueWidth, nRowHeight);
        tvHLRobLordValue.setTextSize(nTextSize);
        tvHLRobLordValue.setMarginType(0);
        tvHLRobLordValue.setTextColor(0xFFFFD900);
        addChild(tvHLRobLordValue);

        // The bottom row starts at the same left inset as the top row, so both rows' first titles
        // line up. The later pairs on this row are placed directly from the previous value's
        // getRight() plus a margin, not through nPosY.
        JJTextView tvTitle11 = new JJTextView("resultPHLBombTitle", "炸弹：");
        tvTitle11.setLocation(nY2, nX + nMargin);
        tvTitle11.setSize(nTitleTextWidth, nRowHeight);
        tvTitle11.setTextSize(nTextSize);
        tvTitle11.setMarginType(0);
        tvTitle11.setTextColor(0xFF70C2D6);
        addChild(tvTitle11);

        tvHLBombValue = new JJTextView("resultPMultileValue", "1");
        tvHLBombValue.setLocation(nY2, tvTitle11.getRight());
        tvHLBombValue.setSize(nValueWidth, nRowHeight);
        tvHLBombValue.setTextSize(nTextSize);
        tvHLBombValue.setMarginType(0);
        tvHLBombValue.setTextColor(0xFFFFD900);
        addChild(tvHLBombValue);

        JJTextView tvTitle22 = new JJTextView("resultPtvHLSpringTitle", "春天：");
        tvTitle22.setLocation(nY2, tvHLBombValue.getRight() + nMargin);
        tvTitle22.setSize(nTitleTextWidth, nRowHeight);
        tvTitle22.setTextSize(nTextSize);
        tvTitle22.setMarginType(0);
        tvTitle22.setTextColor(0xFF70C2D6);
        addChild(tvTitle22);

        tvHLSpringValue = new JJTextView("resultPHLSpringValue", "1");
        tvHLSpringValue.setLocation(nY2, tvTitle22.getRight());
        tvHLSpringValue.setSize(nValueWidth, nRowHeight);
        tvHLSpringValue.setTextSize(nTextSize);
        tvHLSpringValue.setMarginType(0);
        tvHLSpringValue.setTextColor(0xFFFFD900);
        addChild(tvHLSpringValue);

        // This title reads 底牌, and setHLBaseScore is the setter that writes its value view.
        JJTextView tvTitle23 = new JJTextView("resultPHLBaseScoreTitle", "底牌：");
        tvTitle23.setLocation(nY2, tvHLSpringValue.getRight() + nMargin);
        tvTitle23.setSize(nTitleTextWidth, nRowHeight);
        tvTitle23.setTextSize(nTextSize);
        tvTitle23.setMarginType(0);
        tvTitle23.setTextColor(0xFF70C2D6);
        addChild(tvTitle23);

        tvHLHideCardsValue = new JJTextView("resultPHLHideCardsValue", "1");
        tvHLHideCardsValue.setLocation(nY2, tvTitle23.getRight());
        tvHLHideCardsValue.setSize(nValueWidth, nRowHeight);
        tvHLHideCardsValue.setTextSize(nTextSize);
        tvHLHideCardsValue.setMarginType(0);
        tvHLHideCardsValue.setTextColor(0xFFFFD900);
        addChild(tvHLHideCardsValue);
    }


    /**
     * Lays out the widest variant, getZoom(520) across two rows: soft bomb, hard bomb, 火箭 and 天炸
     * counts on the top row, then multiple, base score, spring and dice on the bottom row. Four
     * pairs need 10 + 4 × 110 + 3 × 10 = 480 units per row, leaving 40 to the right.
     */
    private void initViewOfLZ() {
        int nWidth = JJDimenGame.getZoom(520);
        int nHeight = JJDimenGame.getZoom(43) * 2;

        int nY = JJDimenGame.m_nHWScreenHeight - nHeight - JJDimenGame.m_nBottomInfobar_Height;
        int nX = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;

        int nRowHeight = nHeight / 2;
        // Same two-row split as the HL layout: nY2 equals nY + nRowHeight because nHeight is twice
        // the row height.
        int nY2 = JJDimenGame.m_nHWScreenHeight - nRowHeight - JJDimenGame.m_nBottomInfobar_Height;

        JJImageView resultPanel = new JJImageView("resultPanelBg");
        resultPanel.setBitmapResId(R.drawable.lord_result_panel_bg);
        resultPanel.setSize(nWidth, nHeight);
        resultPanel.setLocation(nY, nX);
        addChild(resultPanel);

        int nTextSize = JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize);
        int nTitleTextWidth = JJDimenGame.getZoom(70);
        int nValueWidth = JJDimenGame.getZoom(40);
        int nMargin = JJDimenGame.getZoom(10);

        int nPosY = nX + nMargin;

        JJTextView tvSoftBombTitle = new JJTextView("softPbombTitle", "软炸：");
        tvSoftBombTitle.setLocation(nY, nPosY);
        tvSoftBombTitle.setSize(nTitleTextWidth, nRowHeight);
        tvSoftBombTitle.setTextSize(nTextSize);
        tvSoftBombTitle.setMarginType(0);
        tvSoftBombTitle.setTextColor(0xFF70C2D6);
        addChild(tvSoftBombTitle);

        tvLZSoftBombValue = new JJTextView("softPbombValue", "1");
        tvLZSoftBombValue.setLocation(nY, tvSoftBombTitle.getRight());
        tvLZSoftBombValue.setSize(nValueWidth, nRowHeight);
        tvLZSoftBombValue.setTextSize(nTextSize);
        tvLZSoftBombValue.setMarginType(0);
        tvLZSoftBombValue.setTextColor(0xFFFFD900);
        addChild(tvLZSoftBombValue);

        nPosY = tvLZSoftBombValue.getRight() + nMargin;

        JJTextView tvHardBombTitle = new JJTextView("hardPbombTitle", "硬炸：");
        tvHardBombTitle.setLocation(nY, nPosY);
        tvHardBombTitle.setSize(nTitleTextWidth, nRowHeight);
        tvHardBombTitle.setTextSize(nTextSize);
        tvHardBombTitle.setMarginType(0);
        tvHardBombTitle.setTextColor(0xFF70C2D6);
        addChild(tvHardBombTitle);

        tvLZHardBombValue = new JJTextView("hardPbombValue", "1");
        tvLZHardBombValue.setLocation(nY, tvHardBombTitle.getRight());
        tvLZHardBombValue.setSize(nValueWidth, nRowHeight);
        tvLZHardBombValue.setTextSize(nTextSize);
        tvLZHardBombValue.setMarginType(0);
        tvLZHardBombValue.setTextColor(0xFFFFD900);
        addChild(tvLZHardBombValue);

        nPosY = tvLZHardBombValue.getRight() + nMargin;

        JJTextView tvPlaneTitle = new JJTextView("planeTitle", "火箭：");
        tvPlaneTitle.setLocation(nY, nPosY);
        tvPlaneTitle.setSize(nTitleTextWidth, nRowHeight);
        tvPlaneTitle.setTextSize(nTextSize);
        tvPlaneTitle.setMarginType(0);
        tvPlaneTitle.setTextColor(0xFF70C2D6);
        addChild(tvPlaneTitle);

        tvLZPlaneValue = new JJTextView("planeValue", "1");
        tvLZPlaneValue.setLocation(nY, tvPlaneTitle.getRight());
        tvLZPlaneValue.setSize(nValueWidth, nRowHeight);
        tvLZPlaneValue.setTextSize(nTextSize);
        tvLZPlaneValue.setMarginType(0);
        tvLZPlaneValue.setTextColor(0xFFFFD900);
        addChild(tvLZPlaneValue);

        nPosY = tvLZPlaneValue.getRight() + nMargin;

        JJTextView tvFloorBombTitle = new JJTextView("floorBombTitle", "天炸：");
        tvFloorBombTitle.setLocation(nY, nPosY);
        tvFloorBombTitle.setSize(nTitleTextWidth, nRowHeight);
        tvFloorBombTitle.setTextSize(nTextSize);
        tvFloorBombTitle.setMarginType(0);
        tvFloorBombTitle.setTextColor(0xFF70C2D6);
        addChild(tvFloorBombTitle);

        // The floor bomb and dice values start at "0", while every other value view in the class
        // starts at "1".
        tvLZFloorBombValue = new JJTextView("floorBombValue", "0");
        tvLZFloorBombValue.setLocation(nY, tvFloorBombTitle.getRight());
        tvLZFloorBombValue.setSize(nValueWidth, nRowHeight);
        tvLZFloorBombValue.setTextSize(nTextSize);
        tvLZFloorBombValue.setMarginType(0);
        tvLZFloorBombValue.setTextColor(0xFFFFD900);
        addChild(tvLZFloorBombValue);

        JJTextView tvMultipleTitle = new JJTextView("multipleTitle", "倍数：");
        tvMultipleTitle.setLocation(nY2, nX + nMargin);
        tvMultipleTitle.setSize(nTitleTextWidth, nRowHeight);
        tvMultipleTitle.setTextSize(nTextSize);
        tvMultipleTitle.setMarginType(0);
        tvMultipleTitle.setTextColor(0xFF70C2D6);
        addChild(tvMultipleTitle);

        tvLZMultipleValue = new JJTextView("multipleValue", "1");
        tvLZMultipleValue.setLocation(nY2, tvMultipleTitle.getRight());
        tvLZMultipleValue.setSize(nValueWidth, nRowHeight);
        tvLZMultipleValue.setTextSize(nTextSize);
        tvLZMultipleValue.setMarginType(0);
        tvLZMultipleValue.setTextColor(0xFFFFD900);
        addChild(tvLZMultipleValue);

        JJTextView tvScoreTitle = new JJTextView("scoreTitle", "底分：");
        tvScoreTitle.setLocation(nY2, tvLZMultipleValue.getRight() + nMargin);
        tvScoreTitle.setSize(nTitleTextWidth, nRowHeight);
        tvScoreTitle.setTextSize(nTextSize);
        tvScoreTitle.setMarginType(0);
        tvScoreTitle.setTextColor(0xFF70C2D6);
        addChild(tvScoreTitle);

        tvLZScoreValue = new JJTextView("scoreValue", "1");
        tvLZScoreValue.setLocation(nY2, tvScoreTitle.getRight());
        tvLZScoreValue.setSize(nValueWidth, nRowHeight);
        tvLZScoreValue.setTextSize(nTextSize);
        tvLZScoreValue.setMarginType(0);
        tvLZScoreValue.setTextColor(0xFFFFD900);
        addChild(tvLZScoreValue);

        JJTextView tvSpringTitle = new JJTextView("springTitle", "春天：");
        tvSpringTitle.setLocation(nY2, tvLZScoreValue.getRight() + nMargin);
        tvSpringTitle.setSize(nTitleTextWidth, nRowHeight);
        tvSpringTitle.setTextSize(nTextSize);
        tvSpringTitle.setMarginType(0);
        tvSpringTitle.setTextColor(0xFF70C2D6);
        addChild(tvSpringTitle);

        tvLZSpringValue = new JJTextView("springValue", "1");
        tvLZSpringValue.setLocation(nY2, tvSpringTitle.getRight());
        tvLZSpringValue.setSize(nValueWidth, nRowHeight);
        tvLZSpringValue.setTextSize(nTextSize);
        tvLZSpringValue.setMarginType(0);
        tvLZSpringValue.setTextColor(0xFFFFD900);
        addChild(tvLZSpringValue);

        JJTextView tvDiceTitle = new JJTextView("diceTitle", "骰子：");
        tvDiceTitle.setLocation(nY2, tvLZSpringValue.getRight() + nMargin);
        tvDiceTitle.setSize(nTitleTextWidth, nRowHeight);
        tvDiceTitle.setTextSize(nTextSize);
        tvDiceTitle.setMarginType(0);
        tvDiceTitle.setTextColor(0xFF70C2D6);
        addChild(tvDiceTitle);

        tvLZDiceValue = new JJTextView("diceValue", "0");
        tvLZDiceValue.setLocation(nY2, tvDiceTitle.getRight());
        tvLZDiceValue.setSize(nValueWidth, nRowHeight);
        tvLZDiceValue.setTextSize(nTextSize);
        tvLZDiceValue.setMarginType(0);
        tvLZDiceValue.setTextColor(0xFFFFD900);
        addChild(tvLZDiceValue);
    }

    /**
     * Shows the base score as a plain number, with no 无 case. Only the default layout has this
     * view.
     */
    public void setBaseScore(int iBaseScore) {
        if (tvBaseScoreValue != null) {
            tvBaseScoreValue.setText(String.valueOf(iBaseScore));
        }
    }

    /**
     * A count of 0 shows 无. Any other value shows the count followed by 个, so 2 becomes "2个".
     * Negative values are formatted the same way.
     */
    public void setBomb(int iBomb) {
        if (tvBombValue != null) {
            tvBombValue.setText(iBomb == 0?"无":iBomb + "个");
        }
    }

    /**
     * Treats 1 as no multiplier and shows 无. Any other value shows as a multiplier, so 4 becomes
     * "x4". It writes the value view beside the 底牌 title.
     */
    public void setHLBaseScore(int iBaseScore) {
        if (tvHLHideCardsValue != null) {
            tvHLHideCardsValue.setText(iBaseScore == 1?"无":"x" + iBaseScore);
        }
    }

    /**
     * Follows the HL multiplier rule: 1 shows 无, and 3 shows "x3".
     */
    public void setHLBomb(int iBomb) {
        if (tvHLBombValue != null) {
            tvHLBombValue.setText(iBomb == 1?"无":"x" + iBomb);
        }
    }

    /**
     * Shows the total as a bare number with no x prefix, and 1 shows as "1" rather than 无.
     */
    public void setHLMulti(int iMulti) {
        if (tvHLTotalMultiValue != null) {
            tvHLTotalMultiValue.setText(String.valueOf(iMulti));
        }

    }

    /**
     * 1 shows 无. Any other value, 0 included, shows as "x" followed by the value, so 0 becomes
     * "x0".
     */
    public void setHLRobLord(int iMulti) {
        if (tvHLRobLordValue != null) {
            tvHLRobLordValue.setText(iMulti == 1?"无":"x" + iMulti);
        }
    }

    /**
     * Follows the same rule where 1 means 无, so 2 shows "x2".
     */
    public void setHLShowCard(int iMulti) {
        if (tvHLShowCardValue != null) {
            tvHLShowCardValue.setText(iMulti == 1?"无":"x" + iMulti);
        }
    }

    /**
     * Here spring is a multiplier, while setSpring and setLZSpring take a flag: 1 shows 无, and 2
     * shows "x2".
     */
    public void setHLSpring(int iMulti) {
        if (tvHLSpringValue != null) {
            tvHLSpringValue.setText(iMulti == 1?"无":"x" + iMulti);
        }

    }

    /**
     * Shows a plain number for the LZ base score, with no 无 case.
     */
    public void setLZBaseScore(int iBaseScore) {
        if (tvLZScoreValue != null) {
            tvLZScoreValue.setText(String.valueOf(iBaseScore));
        }
    }

    /**
     * 0 shows 无. Any other value shows as the bare number, so 5 becomes "5".
     */
    public void setLZDice(int iDice) {
        if (tvLZDiceValue != null) {
            tvLZDiceValue.setText(iDice == 0?"无":String.valueOf(iDice));
        }
    }

    /**
     * Uses the count format of setBomb: 0 shows 无, and 2 shows "2个".
     */
    public void setLZFloorBobm(int iBomb) {
        if (tvLZFloorBombValue != null) {
            tvLZFloorBombValue.setText(iBomb == 0?"无":iBomb + "个");
        }
    }

    /**
     * Uses the same count format for hard bombs: 0 shows 无, and 3 shows "3个".
     */
    public void setLZHardBobm(int iBomb) {
        if (tvLZHardBombValue != null) {
            tvLZHardBombValue.setText(iBomb == 0?"无":iBomb + "个");
        }
    }

    /**
     * Here the neutral value is 1, unlike setLZPlane: 1 shows 无, and 8 shows "8" with no x.
     */
    public void setLZMultiple(int iMultiple) {
        if (tvLZMultipleValue != null) {
            tvLZMultipleValue.setText(iMultiple == 1?"无":String.valueOf(iMultiple));
        }
    }

    /**
     * Here the neutral value is 0, not 1: 0 shows 无, and 2 shows "x2".
     */
    public void setLZPlane(int iPlane) {
        if (tvLZPlaneValue != null) {
            tvLZPlaneValue.setText(iPlane == 0?"无":"x" + iPlane);
        }
    }

    /**
     * Uses the count format: 0 shows 无, and 1 shows "1个".
     */
    public void setLZSoftBobm(int iBomb) {
        if (tvLZSoftBombValue != null) {
            tvLZSoftBombValue.setText(iBomb == 0? "无":iBomb + "个");
        }
    }

    /**
     * Treated as a flag: 0 shows 无, and any nonzero value, whatever its size or sign, shows 有.
     */
    public void setLZSpring(int iSpring) {
        if (tvLZSpringValue != null) {
            tvLZSpringValue.setText(iSpring == 0?"无":"有");
        }
    }

    /**
     * Shows a bare number, so 1 shows "1". Only the default layout has this view.
     */
    public void setMultiple(int iMultiple) {
        if (tvMultipleValue != null) {
            tvMultipleValue.setText(String.valueOf(iMultiple));
        }

    }

    /**
     * Uses the same flag rule as setLZSpring: 0 shows 无, and any other value shows 有.
     */
    public void setSpring(int iSpring) {
        if (tvSpringValue != null) {
            tvSpringValue.setText(iSpring == 0?"无":"有");
        }

    }

}
