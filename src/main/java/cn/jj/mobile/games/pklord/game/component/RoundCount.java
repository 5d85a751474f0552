/*
 * Displays the current/total round count and the target score as two rows, each a title text view
 * with a value text view beside it. The constructor measures title strings with a white paint at
 * the character info font size, and those widths place the value views next to their titles.
 * addChild attaches the four views to the layer. The setters update both the stored numbers and
 * the value text, while the getters format the stored numbers.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Color;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 局数和达标分数
 * 
 * */
public class RoundCount extends JJLayer {

	private static String TAG = RoundCount.class.getSimpleName();

	private JJTextView tvRoundCount;
	private JJTextView tvRoundPoint;
	private JJTextView tvRoundCountTitle;
	private JJTextView tvRoundPointTitle;

	private Paint paint = null;

	private int m_nCurrRoundCount = 0;
	private int m_nTotalRoundCount = 0;
	private int m_nRountPoint = 0;

	public RoundCount(String string) {
		super(string);

		// The field initializer has already set paint to null, so this block builds the paint on
		// every construction.
		if (paint == null) {
			paint = new Paint();
			paint.setTextSize(JJDimenGame.getDimen(R.dimen.character_info_fontsize));
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
		}

		initView();
	}

	private void initView() {
		int nTextSize = JJDimenGame.getZoom(19);// 文字大小
		// 标题位置:分数标题
		String strPoint = "达标分数：  ";
		// The paint is used only to measure these strings; their widths set the title view widths
		// and the offsets of the value views.
		int nPointTitleW = (int) paint.measureText(strPoint);

		String strCount = "局数： ";
		int nCountTitleW = (int) paint.measureText(strCount);

		int nCountWidth = JJDimenGame.getZoom(112);

		int nLineH = JJDimenGame.getZoom(22);
		// 间距
		int nPad = JJDimenGame.getZoom(4);

		// 局数
		int nTop = JJDimenGame.getDimen(R.dimen.infobar_matchbase_baseinfo_margin_top);
		tvRoundCountTitle = new JJTextView("RoundCount", "局数 ");
		tvRoundCountTitle.setLocation(nTop, 0);
		tvRoundCountTitle.setSize(nCountTitleW, nLineH);
		tvRoundCountTitle.setTextSize(nTextSize);
		tvRoundCountTitle
				.setTextColor(MainController.getColor(R.color.textcolor_yellow));

		tvRoundCount = new JJTextView("Count", m_nCurrRoundCount + "/"
				+ m_nTotalRoundCount + "局");
		// The value view starts one title width in from the edge and is three title widths wide.
		tvRoundCount.setLocation(nTop, nCountTitleW);
		tvRoundCount.setSize(nCountTitleW * 3, nLineH);
		tvRoundCount.setTextSize(nTextSize);

		// 分数
		tvRoundPointTitle = new JJTextView("PointTitle", "达标分数 ");
		// The score row sits one line height plus a zoomed 4-unit gap below the round row.
		tvRoundPointTitle.setLocation(nTop + nLineH + nPad, 0);
		tvRoundPointTitle.setSize(nPointTitleW, nLineH);
		tvRoundPointTitle.setTextSize(nTextSize);
		tvRoundPointTitle
				.setTextColor(MainController.getColor(R.color.textcolor_yellow));

		tvRoundPoint = new JJTextView("Point", m_nRountPoint + "分");
		tvRoundPoint.setLocation(nTop + nLineH + nPad, nPointTitleW);
		tvRoundPoint.setSize(nCountTitleW, nLineH);
		tvRoundPoint.setTextSize(nTextSize);
	}

	@Override
	public void addChild() {
		super.addChild();

		addChild(tvRoundCountTitle);
		addChild(tvRoundCount);

		addChild(tvRoundPoint);
		addChild(tvRoundPointTitle);
	}

	/**
	 * 返回：局数
	 * */
	public String getRoundCount() {
		// Returns, for example, "3/10" for round 3 of 10.
		return m_nCurrRoundCount + "/" + m_nTotalRoundCount;
	}

	/**
	 * 返回：分数
	 * */
	public String gettRoundPoint() {
		return m_nRountPoint + "分";
	}

	/**
	 * Clears only the stored numbers; the text views keep their last text until a setter runs.
	 */
	public void reset() {
		m_nCurrRoundCount = 0;
		m_nTotalRoundCount = 0;
		m_nRountPoint = 0;
	}

	/**
	 * 设置：局数
	 * */
	public void setRoundCount(int a_nCurrRoundCount, int a_nTotalRoundCount) {
		m_nCurrRoundCount = a_nCurrRoundCount;
		m_nTotalRoundCount = a_nTotalRoundCount;
		// The label becomes the bare fraction, for example "3/10".
		tvRoundCount.setText(String.valueOf(m_nCurrRoundCount + "/"
				+ m_nTotalRoundCount));
	}

	/**
	 * 设置：分数
	 * */
	public void setRoundPoint(int nMultiple) {
		// The argument is stored as the target score and shown with the 分 suffix, so 500 becomes
		// "500分".
		m_nRountPoint = nMultiple;
		tvRoundPoint.setText(m_nRountPoint + "分");
	}
}
