/*
 * Award dialog view. The constructor inflates the diploma layout into the view, sizes the main
 * layout and text through JJView helpers, then sets the background. Callers then fill it through
 * the setters: description text, award text and a medal image picked by rank.
 */
package cn.jj.mobile.games.singlelord.game.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * 获取奖杯对话框
 */
public class SingleDiploma extends JJView {

	public SingleDiploma(Context context, AttributeSet att) {
		super(context, att);
		LayoutInflater layInfla = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this must come first: setLayout and the setters look up view ids that
		// exist only after the layout is attached.
		layInfla.inflate(R.layout.diploma, this);
		setLayout();
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.diploma_bg));
	}
	
	private void setLayout() {
		// The widths, heights and text sizes are raw numbers passed to JJView's layout helpers,
		// which decide how they are applied.
		setLayoutWidth(R.id.diploma_main_layout, 650);
		setLayoutHeight(R.id.diploma_main_layout, 384); 
		setLayoutTextSize(R.id.diploma_award_tv, 22);
		setLayoutTextSize(R.id.diploma_award_score, 20);
		
	}

	/**
	 * 添加奖杯信息
	 * 
	 * @param description
	 *            控件上对应的描述
	 */
	public void setDiplomaDesc(String description) {
		TextView textDescription = (TextView) this
				.findViewById(R.id.diploma_description);
		// If the layout lacks this id, the call quietly does nothing; setAwardGlod guards the same
		// way.
		if (textDescription != null) {
			textDescription.setText(description);
		}
	}

	/**
	 * 设置荣誉金奖互动
	 */
	public void setAwardGlod(String num) {
		TextView score = (TextView) this.findViewById(R.id.diploma_award_tv);
		if (score != null) {
			score.setText(num);
		}
	}

	/**
	 * 名次
	 * 
	 * @param rank
	 */
	public void setRank(int rank) {
		// Only ranks 1, 2 and 3 swap the medal image; any other rank, such as 0 or 4, leaves
		// whatever image the medal view already had.
		switch (rank) {
		case 1:
			setViewBg(R.id.diploma_view_medal,
					R.drawable.diploma_view_first);
			break;
		case 2:
			setViewBg(R.id.diploma_view_medal,
					R.drawable.diploma_view_second);
			break;
		case 3:
			setViewBg(R.id.diploma_view_medal,
					R.drawable.diploma_view_third);
			break;
		default:
			break;
		}

	}

}
