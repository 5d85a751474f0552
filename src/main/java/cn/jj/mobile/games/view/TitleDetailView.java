/*
 * Builds a screen that shows a title table chosen by the current title game id. The first row
 * fills a fixed header, and the list below gets a TitleDetailAdapter built from this view. The
 * constructor runs setLayout, then initData to pick the rows and the user's title string, then
 * findViews, so the header and the adapter see the loaded data. initData and findViews share the
 * data, count and title fields.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.TitleDetailViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;

import com.mivinix.www.ddz.R;

import java.util.List;

public class TitleDetailView extends MainFrameView {

	/**
	 * Each element is itself a List whose entries are read as CharSequence; element 0 is the
	 * header row.
	 */
	List data = null;
	
	/**
	 * Number of rows after the header; it stays 0 when no data is found. It is package-visible
	 * like data and title, and the adapter built in findViews receives this view.
	 */
	int count = 0;
	String title = null;

	public TitleDetailView(Context context,
			TitleDetailViewController controller) {
		// The context and controller arguments are not used here; the activity from MainController
		// is passed instead.
		super(MainController.getInstance().getActivity());// Normal initialization must use the activity but not context or getApplicationContext
		setLayout();
		initData();
		findViews(); // the header from the table just loaded (the base ran it before)
	}

	private void initData() {
		// Only the four listed ids pick data. Any other id leaves data and title null and count at
		// 0, so findViews sets no header text.
		switch(JJUtil.getTitleGameId()) {
		case 1001:
			data = JJUtil.getTitleDetailData();
			title = JJUtil.getTitle(JJServiceInterface.getInstance().askGetUserGrows(), 1001);
			break;
		case 1010:
			data = JJUtil.getLZLordTitleDetailData();
			title = JJUtil.getTitle(JJServiceInterface.getInstance().askGetUserGrows(), 1010);
			break;
		case 1019:
			data = JJUtil.getHLLordTitleDetailData();
			title = JJUtil.getTitle(JJServiceInterface.getInstance().askGetUserGrows(), 1019);
			break;
		case 1035:
			data = JJUtil.getPKLordTitleDetailData();
			title = JJUtil.getTitle(JJServiceInterface.getInstance().askGetUserGrows(), 1035);	 
			break;
		}
		// Subtracts the header row, so a table of 5 rows gives a count of 4. An empty list leaves
		// count at 0 rather than -1.
		if(data != null) {
			if(data.size() > 0) {
				count = data.size() - 1;
			}
		}
	}
	
	private void setLayout() {
		setLayoutHeight(R.id.title_detail_first_line, 30);
		setLayoutTopMargin(R.id.title_detail_first_line, 80);
		
		setLayoutWidth(R.id.title_detail_title_name, 150);
		setLayoutTextSize(R.id.title_detail_title_name, 20);
		setLayoutWidth(R.id.title_detail_title_param1, 90);
		setLayoutTextSize(R.id.title_detail_title_param1, 20);
		setLayoutWidth(R.id.title_detail_title_param2, 90);
		setLayoutTextSize(R.id.title_detail_title_param2, 20);
		setLayoutWidth(R.id.title_detail_title_param3, 90);
		setLayoutTextSize(R.id.title_detail_title_param3, 20);
		setLayoutTextSize(R.id.title_detail_title_param4, 20);
	}

	@Override
	protected void findViews() {
		super.findViews();
		// The adapter is attached before the header is checked, so it is set even when data is
		// null or empty.
		ListView list = (ListView) findViewById(R.id.title_detail_list);
		if(list != null) {
			list.setAdapter(new TitleDetailAdapter(this));
		}
		if(data != null) {
			if(data.size() > 0) {
				// Each header cell is filled only if the row has that many entries. A header row
				// with 3 entries sets name, param1 and param2 and leaves the rest as the layout
				// has them.
				List first = (List)data.get(0);
				TextView view = (TextView)findViewById(R.id.title_detail_title_name);
				if(view != null) {
					if(first.size() > 0) {
						view.setText((CharSequence)first.get(0));
					}
				}
				view = (TextView)findViewById(R.id.title_detail_title_param1);
				if(view != null) {
					if(first.size() > 1) {
						view.setText((CharSequence)first.get(1));
					}
				}
				
				view = (TextView)findViewById(R.id.title_detail_title_param2);
				if(view != null) {
					if(first.size() > 2) {
						view.setText((CharSequence)first.get(2));
					}
				}
				
				view = (TextView)findViewById(R.id.title_detail_title_param3);
				if(view != null) {
					if(first.size() > 3) {
						view.setText((CharSequence)first.get(3));
					}
				}
				
				view = (TextView)findViewById(R.id.title_detail_title_param4);
				if(view != null) {
					if(first.size() > 4) {
						view.setText((CharSequence)first.get(4));
					}
				}
				view = (TextView)findViewById(R.id.title_detail_title_param5);
				if(view != null) {
					if(first.size() > 5) {
						view.setText((CharSequence)first.get(5));
					}
				}
				
				// Runs only when at least one row exists, and after the text is set. The unit is
				// pixels because the dimension is read in pixels.
				if (JJUtil.isBigSysFont()) {
					int[] resId = {R.id.title_detail_title_name, R.id.title_detail_title_param1, R.id.title_detail_title_param2,
							R.id.title_detail_title_param3, R.id.title_detail_title_param4,R.id.title_detail_title_param5};
					int itemSize = MainController
							.getDimensionPixelSize(R.dimen.lobby_top_tv_big_sysfont_fontsize);
					// 设置字体大小
					for(int viewId : resId) {
						view = (TextView) findViewById(viewId);
						if(view != null) {
							view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemSize);
						}
					}
				}
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.title_detail;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.title_detail_title;
	}

}
