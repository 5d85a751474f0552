/*
 * Builds the information strip at the bottom of the screen. It has a full-width background, a
 * yellow score label with its number on the left, and a match-rule text on the right that stays
 * hidden until setMatchRulerInfo supplies it. initPaint must run before initView because the views
 * reuse the text size it picks. m_tvPaint is later used only to measure the rule text, so that the
 * text can be right-aligned to its real width. setUserChip updates the number, and reset hides the
 * rule text again.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Color;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/*
 * 底部信息条 
 */
public class BottomInfoBar extends JJLayer {
	private static String TAG = "BottomInfoBar";

	/**
	 * Its text size matches the text views, so measureText widths line up with what they draw.
	 */
	private Paint m_tvPaint = null;
	private JJTextView m_tvGoldNumber;// 显示积分。
	private JJTextView m_tvMatchRulerInfo;// 显示比赛规则。
	private int goldNumber = 0;
	private int m_nChip;
	/**
	 * Set in initView and reused by setMatchRulerInfo to size the rule view.
	 */
	private int nTextHeight;
	private int nTextSize;

	public BottomInfoBar(String id, IGameViewController controller) {
		super(id);
		// Order matters: initView reads the nTextSize chosen by initPaint.
		initPaint();
		initView();
	}

	private void initPaint() {
		nTextSize = JJDimenGame.getZoom(19);

		// 开启了系统大字体是自动缩放
		if (CommonUtil.isBigSysFont()) {
			// With the system large-font setting on, the text drops from 19 to 16 zoomed units so
			// it still fits the bar.
			nTextSize = JJDimenGame.getZoom(16);
		}

		m_tvPaint = new Paint();
		m_tvPaint.setTextSize(nTextSize);
		m_tvPaint.setColor(Color.WHITE);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}

	private void initView() {

		int nWidth = JJDimenGame.m_nHWScreenWidth;
		int nHeight = JJDimenGame.m_nBottomInfobar_Height;
		// Puts the bar flush with the bottom edge: its top is the screen height minus the bar
		// height.
		int nTopY = JJDimenGame.m_nHWScreenHeight - nHeight;
		int nLef = 0;
		nTextHeight = JJDimenGame.getZoom(22);

		// 底部信息条背景
		JJImageView bg = new JJImageView("BottomInfoBar_BG", nWidth, nHeight,
				nTopY, nLef);
		bg.setBitmapResId(R.drawable.bottom_infobar_bg);
		addChild(bg);

		// 积分
		JJDimenGame.getZoom(30);
		JJDimenGame.getZoom(30);
		int nChipLabelWidth = JJDimenGame.getZoom(112);
		int nChipLabelHeight = nTextHeight;
		int nChipLabelLeft = bg.getLeft() + JJDimenGame.getZoom(10);
		JJTextView chipLable = new JJTextView("chip", "积分:");
		// setLocation takes the top first, then the left. The label sits 4 zoomed units below the
		// bar's top and 10 right of its left edge.
		chipLable.setLocation(nTopY + JJDimenGame.getZoom(4), nChipLabelLeft);
		// The label gets half of the 112 zoomed units; the number view gets the full 112.
		chipLable.setSize(nChipLabelWidth / 2, nChipLabelHeight);
		chipLable.setTextColor(0xffffd200);
		chipLable.setTextSize(nTextSize);
		chipLable.setText("积分:");
		chipLable.setVisible(true);
		addChild(chipLable);

		int nChipNumWidth = nChipLabelWidth;
		int nchipNumHeight = nTextHeight;
		// The number starts right at the label's right edge.
		int nchipNumLeft = chipLable.getRight() + JJDimenGame.getZoom(0);
		
		// m_nChip is still 0 here, so the view shows "0" until setUserChip is called.
		m_tvGoldNumber = new JJTextView("multiple", String.valueOf(m_nChip));
		m_tvGoldNumber.setLocation(chipLable.getTop(), nchipNumLeft);
		m_tvGoldNumber.setSize(nChipNumWidth, nchipNumHeight);
		m_tvGoldNumber.setTextColor(0xffffd200);
		m_tvGoldNumber.setTextSize(nTextSize);
		m_tvGoldNumber.setVisible(true);
		addChild(m_tvGoldNumber);

		// 显示比赛规则
		int nMatchRulerInfoLength = JJDimenGame.getZoom(222);
		int nCardRight = JJDimenGame.getZoom(30);
		// Initial placement: a 222-unit-wide box right-aligned with a 30-unit margin.
		// setMatchRulerInfo replaces it with a width measured from the text.
		int nSingleCardGodLeft = JJDimenGame.m_nHWScreenWidth
				- nMatchRulerInfoLength - nCardRight;
		int nMatchrulerinfoTop = JJDimenGame.getZoom(4);
		m_tvMatchRulerInfo = new JJTextView("matchrulerinfo", "");
		m_tvMatchRulerInfo.setLocation(nTopY + nMatchrulerinfoTop,
				nSingleCardGodLeft);
		m_tvMatchRulerInfo.setSize(nMatchRulerInfoLength, nTextHeight);
		m_tvMatchRulerInfo.setTextColor(0xffadeafc);
		m_tvMatchRulerInfo.setTextSize(nTextSize);
		// Stays hidden until setMatchRulerInfo gives it text.
		m_tvMatchRulerInfo.setVisible(false);
		addChild(m_tvMatchRulerInfo);
	}

	
	/**
	 * Hides only the rule text. The score number keeps its last value.
	 */
	public void reset() {
	
		m_tvMatchRulerInfo.setVisible(false);
	}

	public void setMatchRulerInfo(String matchRulerInfo) {
		int nWidth = JJDimenGame.m_nHWScreenWidth;
		int nHeight = JJDimenGame.m_nBottomInfobar_Height;
		int nTopY = JJDimenGame.m_nHWScreenHeight - nHeight;

		// 显示比赛规则提示
		if (m_tvMatchRulerInfo != null && matchRulerInfo != null) {
			m_tvMatchRulerInfo.setText(matchRulerInfo);
			// Width is the measured text plus 30 zoomed units of padding, and the box stays 30
			// units from the right edge. For example, text of 200 px with a zoom of 1 gives a
			// width of 230 and a left edge of 800-230-30 = 540 on an 800-wide screen.
			int nSingleCardGodLength = (int) m_tvPaint
					.measureText(matchRulerInfo) + JJDimenGame.getZoom(30);
			int nSingleCardGodRight = JJDimenGame.getZoom(30);
			int nSingleCardGodLeft = JJDimenGame.m_nHWScreenWidth
					- nSingleCardGodLength - nSingleCardGodRight;

			m_tvMatchRulerInfo.setLocation(nTopY + JJDimenGame.getZoom(4),
					nSingleCardGodLeft);
			m_tvMatchRulerInfo.setSize(nSingleCardGodLength, nTextHeight);
			m_tvMatchRulerInfo.setVisible(true);
		}
	}

	public void setUserChip(int nChip) {
		this.m_nChip = nChip;
		if (m_tvGoldNumber != null) {
			// Shows the plain decimal value with no formatting.
			m_tvGoldNumber.setText(m_nChip + "");
		}
	}

}
