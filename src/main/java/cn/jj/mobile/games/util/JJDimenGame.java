/*
 * Computes the on-screen positions and sizes for the card-table layout and stores them in public
 * static fields that other code reads directly. getInstance creates one instance lazily and keeps
 * returning it. initScreen runs the base initScreen first, then fills the fields from dimension
 * resources, getZoom values and the inherited screen width and height. Later values are built from
 * earlier ones, such as the own-card top feeding the action and call-score tops, so the order of
 * steps inside initScreen matters. Any field read before initScreen runs still holds 0.
 */
package cn.jj.mobile.games.util;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.JJDimenGameBase;
import cn.jj.mobile.common.util.CommonUtil;

import com.mivinix.www.ddz.R;

public class JJDimenGame extends JJDimenGameBase {
	private static final String TAG = "JJDimenGame";
	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	private static JJDimenGame m_instance = null;

	/***
	 * 手牌位置静态变量
	 */
	public static int m_nHideCardsWidth = 0;
	public static int m_nHideCardsHeight = 0;
	public static int m_nHideCardsLeft;

	public static int m_nBatteryTop;
	public static int m_nBatteryLeft;
	public static int m_nBatteryWidth;
	public static int m_nBatteryHeight;

	/*** 记牌器 */
	public static int m_nSmallCardWidth = 0;
	public static int m_nSmallCardHeight = 0;

	/**
	 * Info bar sizes; its left edge and text width feed the hidden-card, system time, signal,
	 * battery and rank positions computed in initScreen.
	 */
	public static int m_nInfoBarMainHeight = 0;
	public static int m_nInfoBarContentMarginLeft = 0;
	public static int m_nInfoBarContentMarginTop = 0;
	public static int m_nInfoBarTextWidth;
	public static int m_nInfoBarTextHeight;
	public static int m_nInfoBarHeight;
	public static int m_nInfoBarWidth;
	public static int m_nInfoBarLeft;

	public static int m_nDropCardWidth = 0;
	public static int m_nDropCardHeight = 0;
	public static int m_nDropCardTop = 0;
	public static int m_nDropCardLeft = 0;
	public static int m_nInfoBarMarginBetween;
	public static int m_nCharacterInfoWidth;
	public static int m_nCharacterInfoHeight;
	public static int m_nCharacterInfoTotalHeight;
	public static int m_nIconHeight;
	public static int m_nIconWidth;

	public static int m_nRoundCountBGWidth;
	public static int m_nRoundCountBGHeight;

	public static int m_ntGiveCardsNumTotalWidth;
	public static int m_ntGiveCardsNumTotalHeight;

	public static int m_nGiveCardBGWidth;
	public static int m_nGiveCardBGHeight;
	public static int m_nGiveCardBGTop;
	public static int m_nGiveCardBGLeft;

	public static int m_nGiveCardNumWidth;
	public static int m_nGiveCardNumHeight;
	public static int m_nGiveCardNumTop;
	public static int m_nGiveCardNumLeft;

	public static int m_nSignalSWidth;
	public static int m_nSignalSHeight;
	public static int m_nSignalSTop;
	public static int m_nSignalSLeft;

	public static int m_nAgaintHandPokerLeft;
	public static int m_nAgaintHandPokerBGWidth;

	public static int m_nSysTimeTotalWidth;
	public static int m_nSysTimeTotalHeight;
	public static int m_nSysTimeLeft;

	public static int m_nLastCardNumWidth;
	public static int m_nLastCardNumHeight;
	public static int m_nLastCardNumLeft;
	public static int m_nLastCardNumTop;

	/**
	 * Own-hand layout: heights and tops are measured from the top of the screen.
	 */
	public static int m_nBottomInfobar_Height = 0;
	public static int m_nOwnCard_Height = 0;
	public static int m_nOwnCard_MarginTop = 0;
	public static int m_nJetton_Width = 0;
	public static int m_nJetton_Height = 0;
	public static int m_nTurnCardWidth = 0;
	public static int m_nTurnCardHeight = 0;

	/***
	 * 手牌距离起始位置的高度,跟叫分栏，筹码栏位置有关
	 */
	public static int m_nOwnCardJetton_MarginTop = 0;

	public static int m_nAction_MarginTop = 0;
	public static int m_nAction_MarginLeft = 0;

	/**
	 * Width of the action button row: four buttons, two gaps and the reselect margin.
	 */
	public static int m_nActionTotalWidth;

	public static int m_nCallScore_MarginTop = 0;
	public static int m_nCallScore_MarginLeft = 0;
	public static int m_nCallScoreTotalWidth;

	public static int m_nRocket_Width = 0;
	public static int m_nRocket_Height = 0;
	public static int m_nRocket_MarginLeft = 0;
	// 该值是飞机火箭入场的起始位置
	public static int m_nPlaneRocket_MarginTop = 0;
	public static int m_nPlane_Width = 0;
	public static int m_nPlane_Height = 0;
	public static int m_nCloud_0_MarginLeft = 0;
	public static int m_nCloud_1_MarginLeft = 0;
	public static int m_nCloud_2_MarginLeft = 0;
	public static int m_nCloud_3_MarginLeft = 0;
	public static int m_nCloud_4_MarginLeft = 0;
	public static int m_nMatchConLeft = 0;
	public static int m_nMatchConTop = 0;
	public static int m_nMatchConWidth = 0;
	public static int m_nMatchConHeight = 0;
	public static int m_nMatchConDivHeight = 0;
	public static int m_nHideCardMarginTop = 0;

	public static int m_nRankLeft;

	/***
	 * 抢地主
	 */
	public static int m_nHLActionTotalWidth = 0;// 抢地主按钮
	public static int m_nHL_2_BtnAction_MgLeft = 0;// 抢地主按钮的各种位置
	public static int m_DealProgress_TatolWidth;
	public static int m_DealProgress_1Card_Width;
	public static int m_DealProgress_10Multi_Width;
	public static int m_DealProgress_MarginLeft;

	public static int m_nMatchInfoToolBar_Margin_Top = 0;
	public static int m_nMatchInfoToolBar_Btn_Margin_Top = 0;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static JJDimenGame getInstance() {
		if (m_instance == null) {
			m_instance = new JJDimenGame();
		}
		return m_instance;
	}

	@Override
	protected void initScreen(Context context) {
		// Base setup runs first; the steps below read the inherited m_nHWScreenWidth and
		// m_nHWScreenHeight fields.
		super.initScreen(context);
		m_nBottomInfobar_Height = getZoom(34);
		m_nOwnCard_Height = getDimen(R.dimen.card_big_height);
		// Hand top is the screen height minus the card height and bottom bar, e.g. 480 - 100 - 34
		// = 346.
		m_nOwnCard_MarginTop = m_nHWScreenHeight - m_nOwnCard_Height - m_nBottomInfobar_Height;
		int nJettonH = getDimen(R.dimen.jetton_height);
		// Half a jetton height above the hand top, e.g. 346 - 40 / 2 = 326.
		m_nOwnCardJetton_MarginTop = m_nOwnCard_MarginTop - nJettonH / 2;
		m_nJetton_Width = getDimen(R.dimen.jetton_width);
		m_nJetton_Height = getDimen(R.dimen.jetton_height);
		m_nTurnCardWidth = getDimen(R.dimen.card_turn_big_width);
		m_nTurnCardHeight = getDimen(R.dimen.card_turn_big_height);
		int nActionMargin = getDimen(R.dimen.action_margin_own_card);
		int nActionH = getDimen(R.dimen.action_height);
		// The action row sits one gap and one row height above the hand, e.g. 346 - 10 - 50 = 286.
		m_nAction_MarginTop = m_nOwnCard_MarginTop - nActionMargin - nActionH;// 按钮栏距离起始位置的高度
		m_nCallScore_MarginTop = m_nAction_MarginTop;// 与出牌栏高度一致

		int nActionW = getDimen(R.dimen.action_width);
		int nActionMbetween = getDimen(R.dimen.action_margin_between);
		// E.g. action width 100, gap 10 and reselect margin 20 give 400 + 20 + 20 = 440.
		m_nActionTotalWidth = (nActionW * 4 + nActionMbetween * 2) + getDimen(R.dimen.action_reselect_margin_left);
		// Centres the row: with screen width 800 and total width 440 the left edge is (800 - 440)
		// / 2 = 180.
		m_nAction_MarginLeft = (m_nHWScreenWidth - m_nActionTotalWidth) / 2;// 按钮左边距离始位置
		int nCharacterInfoW = getDimen(R.dimen.characterinfo_width);
		// If centring leaves less room than the character panel and JJDimen.m_ScreenSize is
		// non-zero, the row starts 3 past the panel width instead, e.g. margin 60 with panel 100
		// becomes 103.
		if ((m_nAction_MarginLeft < nCharacterInfoW) && (JJDimen.m_ScreenSize != 0)) {
			m_nAction_MarginLeft = nCharacterInfoW + 3;
		}

		// Four buttons of action width with three call-score gaps and no reselect margin.
		m_nCallScoreTotalWidth = (nActionW * 4 + getDimen(R.dimen.callscore_margin_between) * 3);
		// Halved as a float and truncated back to int, e.g. (800 - 431) / 2 = 184.5 gives 184.
		m_nCallScore_MarginLeft = (int) (Float.valueOf(m_nHWScreenWidth - m_nCallScoreTotalWidth) / 2);// 叫分栏左边距离始位置
		// Same panel rule as the action row, so the call-score bar never starts inside the
		// character panel width when JJDimen.m_ScreenSize is non-zero.
		if ((m_nCallScore_MarginLeft < nCharacterInfoW) && (JJDimen.m_ScreenSize != 0)) {
			m_nCallScore_MarginLeft = nCharacterInfoW + 3;
		}
		int nCenterX = m_nHWScreenWidth / 2;
		int nCenterY = m_nHWScreenHeight / 2;
		m_nPlane_Width = getDimen(R.dimen.lord_plane_width);
		m_nPlane_Height = getDimen(R.dimen.lord_plane_height);
		m_nRocket_Height = getDimen(R.dimen.lord_rocket_height);
		m_nRocket_Width = getDimen(R.dimen.lord_rocket_width);
		// Centres the rocket horizontally on the screen.
		m_nRocket_MarginLeft = nCenterX - (m_nRocket_Width / 2);

		// Vertical start for both plane and rocket, centred on the plane height, e.g. 240 - 80 / 2
		// = 200.
		m_nPlaneRocket_MarginTop = nCenterY - getDimen(R.dimen.lord_plane_height) / 2;

		int nCloud = getDimen(R.dimen.lord_cloud_west_width);// 云区域
		// Frame spacing is two thirds of the cloud width, e.g. 90 gives 60.
		int cloudxzhen = (int) (nCloud * (0.6666667f));// 云的帧间距
		// With centre 400, cloud width 90 and spacing 60: cloud 0 is 400 - 120 - 45 = 235, cloud 1
		// is 295, cloud 2 is 355, cloud 3 is 445 and cloud 4 is 505.
		m_nCloud_0_MarginLeft = nCenterX - cloudxzhen * 2 - nCloud / 2;
		m_nCloud_1_MarginLeft = nCenterX - cloudxzhen - nCloud / 2;
		m_nCloud_2_MarginLeft = nCenterX - nCloud / 2;
		m_nCloud_3_MarginLeft =nCloud/2 + nCenterX;
		m_nCloud_4_MarginLeft = nCenterX + cloudxzhen + nCloud / 2;

		m_nInfoBarWidth = getDimen(R.dimen.infobar_width);
		m_nInfoBarHeight = getDimen(R.dimen.infobar_height);
		m_nInfoBarMainHeight = getDimen(R.dimen.infobar_main_height);
		m_nInfoBarContentMarginLeft = getDimen(R.dimen.infobar_content_margin_left);
		m_nInfoBarTextWidth = getDimen(R.dimen.infobar_text_width);
        // With a big system font the wider text width replaces the one read just above, through
        // MainController.getDimen rather than the inherited getDimen.
        if (CommonUtil.isBigSysFont()){
            m_nInfoBarTextWidth = MainController.getDimen(R.dimen.infobar_text_width_bigsysfont);
        }
		m_nInfoBarTextHeight = getZoom(22);
		m_nInfoBarMarginBetween = getDimen(R.dimen.small_card_margin_left);
		m_nHideCardsWidth = getDimen(R.dimen.hidecard_width);
		m_nHideCardsHeight = getDimen(R.dimen.hidecard_height);

		m_nSignalSWidth = getDimen(R.dimen.signal_strength_width);
		m_nSignalSHeight = getDimen(R.dimen.signal_strength_height);
		m_nBatteryWidth = getDimen(R.dimen.battery_width);
		m_nBatteryHeight = getDimen(R.dimen.battery_height);

		m_nHideCardMarginTop = getDimen(R.dimen.small_card_margin_top);

		m_nSysTimeTotalWidth = getDimen(R.dimen.gameinfobar_system_time_num_width) * 4
				+ getDimen(R.dimen.gameinfobar_system_time_colon_width);
		m_nSysTimeTotalHeight = getDimen(R.dimen.gameinfobar_system_time_num_height);

		// Centres the info bar, e.g. (800 - 600) / 2 = 100.
		m_nInfoBarLeft = (m_nHWScreenWidth - m_nInfoBarWidth) / 2;
		// Hidden cards follow the text area with the content margin on both sides, e.g. 100 + 120
		// + 10 * 2 = 240.
		m_nHideCardsLeft = m_nInfoBarLeft + m_nInfoBarTextWidth + m_nInfoBarContentMarginLeft * 2;
		// Centres the clock inside the hidden-card width, e.g. 240 + (200 - 80) / 2 = 300.
		m_nSysTimeLeft = m_nHideCardsLeft + (m_nHideCardsWidth - m_nSysTimeTotalWidth) / 2;

		m_nSignalSLeft = m_nInfoBarLeft + m_nInfoBarContentMarginLeft;
		// Battery ends one battery width before the hidden cards, since it starts two widths to
		// their left.
		m_nBatteryLeft = m_nHideCardsLeft - m_nBatteryWidth * 2;
		m_nRankLeft = m_nHideCardsLeft + m_nHideCardsWidth + m_nInfoBarContentMarginLeft;
		// Signal and battery bottoms line up on the signal_and_battery_height line: top is that
		// height minus the item height.
		m_nSignalSTop = getDimen(R.dimen.signal_and_battery_height) - m_nSignalSHeight;
		m_nBatteryTop = getDimen(R.dimen.signal_and_battery_height) - m_nBatteryHeight;

		m_nSmallCardWidth = getDimen(R.dimen.small_card_bg_width);
		m_nSmallCardHeight = getDimen(R.dimen.small_card_bg_height);

		m_nCharacterInfoWidth = getDimen(R.dimen.characterinfo_width);
		m_nCharacterInfoHeight = getDimen(R.dimen.characterinfo_height);
		m_nIconWidth = getDimen(R.dimen.characterinfo_head_width);
		m_nIconHeight = getDimen(R.dimen.characterinfo_head_height);
		// Panel height plus head icon height, used as the full height of a player's info block.
		m_nCharacterInfoTotalHeight = m_nCharacterInfoHeight + m_nIconHeight;

		m_nMatchConWidth = getDimen(R.dimen.lord_match_condition_bg_width);
		m_nMatchConHeight = getDimen(R.dimen.lord_match_condition_bg_height);
		m_nMatchConTop = getDimen(R.dimen.lord_match_condition_margin_top);
		// Centres the match condition box horizontally.
		m_nMatchConLeft = (m_nHWScreenWidth - m_nMatchConWidth) / 2;
		m_nMatchConDivHeight = getDimen(R.dimen.lord_match_condition_div_height);

		// 抢地主
		m_nHLActionTotalWidth = getDimen(R.dimen.action_width) * 2 + nActionMbetween;
		// Grab-landlord row holds two action-width buttons and one gap, centred on the screen.
		m_nHL_2_BtnAction_MgLeft = (m_nHWScreenWidth - m_nHLActionTotalWidth) / 2;

		// 发牌进度
		m_DealProgress_TatolWidth = getZoom(380);
		m_DealProgress_1Card_Width = getZoom(19);
		m_DealProgress_10Multi_Width = getZoom(95);
		// Centres the deal progress bar, then shifts it left by getZoom(80), e.g. (800 - 380) / 2
		// - 80 = 130 if getZoom returns its argument unchanged.
		m_DealProgress_MarginLeft = (m_nHWScreenWidth - m_DealProgress_TatolWidth) / 2 - getZoom(80);

		m_nRoundCountBGWidth = getDimen(R.dimen.round_count_bg_width);
		m_nRoundCountBGHeight = getDimen(R.dimen.round_count_bg_height);

		m_ntGiveCardsNumTotalWidth = getDimen(R.dimen.infobar_givecards_number_width);
		m_ntGiveCardsNumTotalHeight = getDimen(R.dimen.infobar_givecards_number_height);

		m_nInfoBarContentMarginTop = getDimen(R.dimen.infobar_content_margin_height);

		// Dropped cards sit below the info bar's top margin and text row plus their own top
		// margin.
		m_nDropCardTop = m_nInfoBarContentMarginTop + m_nInfoBarTextHeight + getDimen(R.dimen.infobar_givecards_margin_top);
		// Dropped cards start right of the hidden cards, after their own left margin.
		m_nDropCardLeft = m_nHideCardsLeft + m_nHideCardsWidth + getDimen(R.dimen.infobar_givecards_margin_left);

		// Screen width minus the width of the last-cards number field.
		m_nAgaintHandPokerBGWidth = m_nHWScreenWidth - getDimen(R.dimen.cards_num_last_width);
		m_nAgaintHandPokerLeft = getDimen(R.dimen.lord_play_againsthandpoker_left_offset);

		m_nDropCardWidth = getDimen(R.dimen.dropcard_width);
		m_nDropCardHeight = getDimen(R.dimen.dropcard_height);
		
        m_nMatchInfoToolBar_Margin_Top = 0;
        // The button top follows the toolbar top, so both are 0 here.
        m_nMatchInfoToolBar_Btn_Margin_Top = 0 + m_nMatchInfoToolBar_Margin_Top;
		
		
		// 最后几张手牌字段
		m_nLastCardNumHeight = getDimen(R.dimen.cards_num_last_height);
		m_nLastCardNumWidth = getDimen(R.dimen.cards_num_last_width);

	}

}
