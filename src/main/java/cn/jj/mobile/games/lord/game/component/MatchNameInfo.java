/*
 * Shows the match name as centered text over an optional background, both created hidden in
 * initView from zoomed dimensions. setMatchName measures the name with a Paint that uses the same
 * text size as the text view. It resizes the text view to that exact width, centers it
 * horizontally on the screen, and shows it while keeping the background hidden. reset hides both
 * children. initPaint must run before initView, because initView reads m_nTextSize.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Paint;

import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 描述：显示比赛名称及其背景
 */
public class MatchNameInfo extends JJLayer {
	private static final String TAG = "MatchNameInfo";

	private int m_nTextSize; // 字体大小
	private Paint m_tvPaint; // tv的画笔，用于计算文字占用空间。

	private JJTextView tvMatchName = null; // 比赛名称
	private JJImageView m_matchConBG = null; // 比赛条件背景

	private int m_nTextTop;
	private int m_nTextHeight;

	public MatchNameInfo(String strName) {
		super(strName);
		m_tvPaint = null;
		m_nTextTop = 0;
		m_nTextHeight = 0;
		initPaint();
		initView();
	}

	private void initPaint() {
		m_nTextSize = JJDimenGame.getZoom(19);
		// A large system font lowers the text size from 19 to 16 zoomed units.
		if (CommonUtil.isBigSysFont()) {
			m_nTextSize = JJDimenGame.getZoom(16);
		}
		m_tvPaint = new Paint();
		m_tvPaint.setTextSize(m_nTextSize);
		m_tvPaint.setColor(0xFFFFFFFF);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}

	/**
	 * 描述：初始化界面，根据背景位置设置比赛名称的位置
	 */
	private void initView() {
		final int nBGWidth = JJDimenGame.getZoom(296);
		final int nBGHeight = JJDimenGame.getZoom(30);
		final int nBGcapHeight = JJDimenGame.getZoom(32);

		final int nTextSize = m_nTextSize;
		final int nTextHeight = JJDimenGame.getZoom(28);
		final int nTextLayoutWidth = JJDimenGame.getZoom(272);

		int nBGTop = JJDimenGame.getZoom(90);
		// Game id 1035 moves the background down from 90 to 100 zoomed units.
		if (MainController.getInstance().getActiveGameId() == 1035) {
			nBGTop = JJDimenGame.getZoom(100);
		}

		m_matchConBG = new JJImageView("MatchConditionBG");
		m_matchConBG.setSize(nBGWidth, nBGcapHeight);
		// Arguments are top then left here. The left value centers the background horizontally:
		// (screen width − background width) / 2.
		m_matchConBG.setLocation(nBGTop, (JJDimenGame.m_nHWScreenWidth - nBGWidth) / 2);
		m_matchConBG.setBitmapResId(R.drawable.lord_match_condition_bg_normal);
		m_matchConBG.setVisible(false);
		addChild(m_matchConBG);

		final int nTextLeft = m_matchConBG.getLeft() + (m_matchConBG.getWidth() - nTextLayoutWidth) / 2; // 取中
		// Text top is the background top plus half the 30−28 height difference, minus 2 zoomed
		// units. The value is kept so setMatchName can reuse it when it repositions the text.
		m_nTextTop = m_matchConBG.getTop() + (nBGHeight - nTextHeight) / 2 - JJDimenGame.getZoom(2);
		m_nTextHeight = nTextHeight;

		tvMatchName = new JJTextView("matchConName", ""); // 初始化名称
		tvMatchName.setLocation(m_nTextTop, nTextLeft);
		tvMatchName.setSize(nTextLayoutWidth, nTextHeight);
		tvMatchName.setTextSize(nTextSize);
		tvMatchName.setMarginType(0);
		tvMatchName.setTextColor(0xFF0D5879);
		tvMatchName.setVisible(false);
		addChild(tvMatchName);
	}

	/**
	 * 描述：回复状态
	 */
	public void reset() {
		m_matchConBG.setVisible(false);
		tvMatchName.setVisible(false);
	}

	/**
	 * 描述：设置比赛名称
	 */
	public void setMatchName(String strMatchName) {
		if (strMatchName != null && tvMatchName != null) {
			// 处理当比赛名称不为空并且tvMatchName对象存在。
			final int nMatchNameW = (int) m_tvPaint.measureText(strMatchName);
			final int tvLeft = (JJDimenGame.m_nHWScreenWidth - nMatchNameW) / 2;
			tvMatchName.setText(strMatchName);
			tvMatchName.setSize(nMatchNameW, m_nTextHeight);
			tvMatchName.setLocation(m_nTextTop, tvLeft);

			// 将描述当前比赛条件的背景设置为不可见
			m_matchConBG.setVisible(false);
			// 显示比赛名称
			tvMatchName.setVisible(true);
		}
	}
}
