/*
 * Inflates one row of a title-detail table and exposes its title cell and five parameter cells as
 * TextViews. The constructor inflates the layout and then calls setLayout to size the cells, so
 * the getters and setters work once construction is done. Each setter writes text into one cell
 * and does nothing if that cell is missing. setSelected shows or hides a background image and,
 * when JJUtil.isLord() holds, recolours all six cells.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;

import com.mivinix.www.ddz.R;

public class TitleDetailItemView extends JJView {

	/**
	 * The six text cells of the row, title first. setLayout and setSelected loop over this array
	 * so that font size and colour changes reach every cell.
	 */
	private static final int[] resIdArr = {R.id.title_detail_item_title, R.id.title_detail_item_param1, R.id.title_detail_item_param2,
		R.id.title_detail_item_param3, R.id.title_detail_item_param4,R.id.title_detail_item_param5};

	public TitleDetailItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_detail_item, this);
		setLayout();
	}

	private void setLayout() {
		// Only param5 is changed by this branch alone. The other five cells are also passed to
		// setLayoutTextSize below, which runs after this branch.
		if (JJUtil.isSysFont13()) {
			int itemSize = MainController
					.getDimensionPixelSize(R.dimen.lobby_top_tv_big_sysfont_fontsize);
			// 设置字体大小
			for(int viewId : TitleDetailItemView.resIdArr) {
				TextView view = (TextView) findViewById(viewId);
				if(view != null) {
					// COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns
					// pixels; the default unit would scale the value again as sp.
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
				}
			}
		}
		// param4 gets only a text size and param5 gets neither a width nor a text size, so both
		// keep what the layout file gives them.
		setLayoutHeight(R.id.title_detial_item_layout, 30);

		setLayoutWidth(R.id.title_detail_item_title, 151);
		setLayoutTextSize(R.id.title_detail_item_title, 20);
		setLayoutWidth(R.id.title_detail_item_param1, 90);
		setLayoutTextSize(R.id.title_detail_item_param1, 20);
		setLayoutWidth(R.id.title_detail_item_param2, 90);
		setLayoutTextSize(R.id.title_detail_item_param2, 20);
		setLayoutWidth(R.id.title_detail_item_param3, 90);
		setLayoutTextSize(R.id.title_detail_item_param3, 20);
		setLayoutTextSize(R.id.title_detail_item_param4, 20);
	}

	/**
	 * Returns null if the inflated layout has no such id. Callers must check for that, whereas the
	 * setters skip a missing cell on their own.
	 */
	public TextView getParam1() {
		return (TextView)findViewById(R.id.title_detail_item_param1);
	}

	public TextView getParam2() {
		return (TextView)findViewById(R.id.title_detail_item_param2);
	}

	public TextView getParam3() {
		return (TextView)findViewById(R.id.title_detail_item_param3);
	}

	public TextView getParam4() {
		return (TextView)findViewById(R.id.title_detail_item_param4);
	}

	public TextView getParam5() {
		return (TextView)findViewById(R.id.title_detail_item_param5);
	}
	public TextView getTitle() {
		return (TextView)findViewById(R.id.title_detail_item_title);
	}

	public void setParam1(String param) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_param1);
		if(view != null) {
			view.setText(param);
		}
	}

	public void setParam2(String param) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_param2);
		if(view != null) {
			view.setText(param);
		}
	}

	public void setParam3(String param) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_param3);
		if(view != null) {
			view.setText(param);
		}
	}

	public void setParam4(String param) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_param4);
		if(view != null) {
			view.setText(param);
		}
	}

	public void setParam5(String param) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_param5);
		if(view != null) {
			view.setText(param);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the unselected background takes no space. Text is
	 * recoloured only when isLord() holds: selected cells get 0xff531414 and unselected ones get
	 * opaque white.
	 */
	@Override
	public void setSelected(boolean selected) {
		ImageView imgBg = (ImageView)findViewById(R.id.title_detail_item_bg);
		if(imgBg != null) {
			if(selected) {
				imgBg.setVisibility(View.VISIBLE);
			} else {
				imgBg.setVisibility(View.GONE);
			}
		}
		if(JJUtil.isLord()) {
			for(int id : TitleDetailItemView.resIdArr) {
				TextView v = (TextView)findViewById(id);
				if(v != null) {
					v.setTextColor(selected?0xff531414:0xffffffff);
				}
			}
		}
	}

	public void setTitle(String title) {
		TextView view = (TextView)findViewById(R.id.title_detail_item_title);
		if(view != null) {
			view.setText(title);
		}
	}
}
