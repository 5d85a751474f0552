/*
 * Match-condition panel. It shows a one-line bar that a tap can open into a taller box with three
 * more text lines. initView stacks a background, a first text line, a divider and lines two to
 * four, and sizes everything through JJDimenGame zoom. Expanding is allowed only after
 * setExpandEnable(true); until then doTouch's toggles always collapse. setContent fills the lines
 * and splits a comma-separated third value across lines three and four.
 */
package cn.jj.mobile.games.singlelord.game.component;

import android.view.MotionEvent;

import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 游戏内 比赛条件
 * 
 * */
public class SingleMatchCondition extends JJLayer {
	private static final String TAG = "MatchCondition";
	
	private JJTextView tvContent1;
	private JJTextView tvContent2;
	private JJTextView tvContent3;
	private JJTextView tvContent4;
	
	/**
	 * Current open state; it can become true only while m_bExpandEnable is set.
	 */
	private boolean m_bExpand = false;
	private boolean m_bExpandEnable = false; //该控件是否可点击
	
	private JJImageView m_matchConBG = null;		// 比赛条件背景
	private JJImageView m_matchConDiv = null;		// 比赛条件分隔符
	
	public SingleMatchCondition(String name) {
		super(name);
		// initView never sets a background image, so expand(false) here applies the collapsed
		// image and size and hides lines two to four.
		initView();
		expand(false);
	}
	
	/**
	 * 初始化控件
	 * 
	 * */
	private void initView() {
		int m_matchConBGWidth = JJDimenGame.getZoom(174);	// 比赛条件背景宽度
		int m_matchConBGHeight = JJDimenGame.getZoom(19);	// 比赛条件背景高度
		
		// 比赛条件背景控件
		m_matchConBG = new JJImageView("MatchConditionBG");
		m_matchConBG.setSize(m_matchConBGWidth, m_matchConBGHeight);
		// setLocation takes the top offset first, then the left one. The left value centres the
		// bar across the screen width.
		m_matchConBG.setLocation(JJDimenGame.getZoom(44), 
				(JJDimenGame.m_nHWScreenWidth - m_matchConBGWidth)/2); // 顶部距离：44，两边到中间一致
		addChild(m_matchConBG);
		
		// 比赛条件文字控件
		int fontSize = JJDimenGame.getDimen(R.dimen.lord_match_condition_textsize);		// 比赛条件字体大小
		// Despite the names, tvWidth is the text height (16) and tvHeight the text width (160),
		// matching the setSize(tvHeight, tvWidth) calls below.
		int tvWidth = JJDimenGame.getZoom(16);											// 比赛条件文字高度
		int tvHeight = JJDimenGame.getZoom(160);
		
		// These centre each text line in the collapsed bar. At zoom 1, left is bar left +
		// (174-160)/2 = +7, and top is bar top + (19-16)/2 = +1 by integer division.
		int leftSpace = m_matchConBG.getLeft() + (m_matchConBG.getWidth()-tvHeight)/2; 	// 基准距左边距离
		int topSpace = m_matchConBG.getTop() + (m_matchConBG.getHeight()-tvWidth)/2;	// 基准距离顶部距离
		
		tvContent1 = new JJTextView("matchConContent1", "");
		tvContent1.setLocation(topSpace, leftSpace);
		tvContent1.setSize(tvHeight, tvWidth);
		tvContent1.setTextSize(fontSize);
		tvContent1.setMarquee(true);
		tvContent1.setMarginType(0);
		tvContent1.setNumSpecial();
		addChild(tvContent1);
		
		// 比赛条件分隔符
		m_matchConDiv = new JJImageView("MatchConditionDIV");
		m_matchConDiv.setBitmapResId(R.drawable.lord_match_condition_div);
		m_matchConDiv.setSize(JJDimenGame.getZoom(161), JJDimenGame.getZoom(1));
		// The divider sits 4 below the collapsed bar's bottom and is centred horizontally: at zoom
		// 1, left is bar left + (174-161)/2 = +6.
		m_matchConDiv.setLocation(m_matchConBG.getTop() + 
				m_matchConBGHeight + JJDimenGame.getZoom(4), // 分割符距离顶部高度：比赛条件背景高度+4
				m_matchConBG.getLeft() + 
				(m_matchConBGWidth - m_matchConDiv.getWidth())/2); // 两边到中间一致
		addChild(m_matchConDiv);		
		
		
		// 条件内容2
		tvContent2 = new JJTextView("matchConContent2", "");
		// Lines two to four are stacked below the divider, each 4 below the previous line's
		// bottom. Only lines one and three scroll as a marquee.
		tvContent2.setLocation(m_matchConDiv.getBottom()+JJDimenGame.getZoom(4), 
				leftSpace);
		tvContent2.setSize(tvHeight, tvWidth);
		tvContent2.setTextSize(fontSize);
		tvContent2.setMarginType(0);
		tvContent2.setNumSpecial();
		addChild(tvContent2);	
		
		// 条件内容3
		tvContent3 = new JJTextView("matchConContent3", "");
		tvContent3.setLocation(tvContent2.getBottom()+JJDimenGame.getZoom(4), 
				leftSpace);
		tvContent3.setSize(tvHeight, tvWidth);
		tvContent3.setTextSize(fontSize);
		tvContent3.setMarquee(true);
		tvContent3.setMarginType(0);
		tvContent3.setNumSpecial();
		addChild(tvContent3);
		
		// 条件内容4
		tvContent4 = new JJTextView("matchConContent4", "");
		tvContent4.setLocation(tvContent3.getBottom()+JJDimenGame.getZoom(4), 
				leftSpace);
		tvContent4.setSize(tvHeight, tvWidth);
		tvContent4.setTextSize(fontSize);
		tvContent4.setMarginType(0);
		tvContent4.setNumSpecial();
		addChild(tvContent4);		
		
	}
	
	@Override
	public boolean doTouch(TouchEvent evt) {
		boolean ret = false;
		// The bounds test uses the background's current size, which is 95 tall when open. So a
		// press anywhere in the open box closes it, while collapsed only the 19-tall bar responds.
		if (evt.getAction() == MotionEvent.ACTION_DOWN && 
				m_matchConBG.getBound().contains(evt.getX(), evt.getY())) {
			ret = true;
			boolean isExpand = m_bExpand ? false : true; 
			expand(isExpand);
		} else {
			ret = false;
		}
				
		
		return ret;
	}
	
	public void expand(boolean flag) {
		// With expanding disabled, every call collapses and a true flag is ignored. The log prints
		// the requested flag, not the result.
		if (m_bExpandEnable) {
			m_bExpand = flag;
		} else {
			m_bExpand = false;
		}
		Logger.log(TAG, "expand, flag="+flag);
		if (m_bExpand) {
			m_matchConBG.setBitmapResId(R.drawable.common_dialog_bg_big);
			m_matchConBG.setSize(JJDimenGame.getZoom(174), JJDimenGame.getZoom(95));
			m_matchConDiv.setVisible(true);
			tvContent2.setVisible(true);
			tvContent3.setVisible(true);
			tvContent4.setVisible(true);
		} else {
			// Marks the bar dirty while it still has its open size, before it shrinks back to 19.
			m_matchConBG.addDirtyRegion();
			m_matchConBG.setBitmapResId(R.drawable.lord_match_condition_bg_normal);
			m_matchConBG.setSize(JJDimenGame.getZoom(174), JJDimenGame.getZoom(19));
			m_matchConDiv.setVisible(false);
			tvContent2.setVisible(false);
			tvContent3.setVisible(false);
			tvContent4.setVisible(false);
		}
	}
	
	
	/**
	 * 设置比赛条件内容
	 */
	public void setContent(String strMatchCondition1, 
			String strMatchCondition2, String strMatchCondition34,
			String strMatchCondition5) {
		// By default line three shows the third value whole and line four the fourth argument.
		String strMatchMultiple = strMatchCondition34;
		if (null != strMatchCondition1 && null != tvContent1) {
			tvContent1.setText(strMatchCondition1);
		}
		if (null != strMatchCondition2 && null != tvContent2) {
			tvContent2.setText(strMatchCondition2);
		}
		// 第三项含逗号时拆分到第三、四行
		if (strMatchCondition34 != null &&
				(strMatchCondition34.contains(",")
						||strMatchCondition34.contains("，"))) {
			String tString = "";
			// If both comma forms appear, the ASCII comma wins.
			if (strMatchCondition34.contains(",")) {
				tString = ",";
			} else if (strMatchCondition34.contains("，")) {
				tString = "，";
			}
			
			// split drops trailing empty parts. So "a," gives one part and nothing changes,
			// leaving the comma in line three; "a,b" sends "a" to line three and "b" to line four.
			String[] strTemp = strMatchCondition34.split(tString);
			int size = strTemp.length;
			if (size == 2) {
				strMatchMultiple = strTemp[0];
				strMatchCondition5 = strTemp[1];
			} else if (size > 2) {
				// With three or more parts the string is cut at half its length: "a,b,c" (length
				// 5) becomes "a," and "b,c".
				strMatchMultiple = strMatchCondition34.substring(0, 
						strMatchCondition34.length()/2);
				strMatchCondition5 = strMatchCondition34.substring(
						strMatchCondition34.length()/2, 
						strMatchCondition34.length());
			}
		}
		// A null value leaves that line's previous text in place rather than clearing it.
		if (null != strMatchMultiple && null != tvContent3) {
			tvContent3.setText(strMatchMultiple);
		}
		
		if (null != strMatchCondition5 && null != tvContent4) {
			tvContent4.setText(strMatchCondition5);
		}
	}
	/**
	 * Turning this off does not close an open panel at once; the next expand call or touch does.
	 */
	public void setExpandEnable(boolean enable) {
		m_bExpandEnable = enable;
	}
	
	
}
