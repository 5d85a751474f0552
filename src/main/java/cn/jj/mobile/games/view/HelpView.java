/*
 * Shows the help screen as a ViewPager of pages. The controller stores the current page index. The
 * pager adapter (RankListener) and the page-change listener (HelpPageChangeListener) both get this
 * view and call back into setPos, setIdit and setHelpTitle. The content and title arrays are
 * parallel, one entry per page. setHelpTitle reads the index from the controller, so setPos has to
 * be called before it for the title to match the new page.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.HelpViewController;

import com.mivinix.www.ddz.R;

/**
 * 帮助界面
 */
public class HelpView extends MainFrameView{

	public static final String TAG = "HelpView";
	/**
	 * Holds one string resource per page, in page order. Its length, 7, sets how many indicator
	 * dots setIdit draws.
	 */
	final static int[] HELP_CONTENT_ARR = new int[] { R.string.help_content, R.string.game_ruler_lord_content1,
			R.string.game_ruler_hllord_content1, R.string.game_ruler_pklord_content1,
			R.string.game_ruler_lzlord_content1,R.string.game_operation_content, R.string.game_system_content };
	/**
	 * Holds the title drawable for each page, at the same index as HELP_CONTENT_ARR.
	 */
	private final static int HELP_TITLE_ARR[] = new int[] { R.drawable.help_title, R.drawable.help_game_ruler_lord_title,
			R.drawable.help_game_ruler_hllord_title, R.drawable.help_game_ruler_pklord_title, 
			R.drawable.help_game_ruler_lzlord_title,R.drawable.help_game_operation_title, R.drawable.help_game_system_des_title };
	private HelpViewController m_Controller = null;
	private ViewPager mPager = null;
	private RankListener mAdapter = null;

	public HelpView(Context context, HelpViewController controller) {
		super(context);
		m_Controller = controller;
		initViewPager();
		// The indicator dots are drawn for the saved position before the pager is moved there, so
		// both show the same page.
		setIdit(getPos());
		onSelectePos(getPos());
	}

	/**
	 * 获取position
	 * 
	 * @return
	 */
	private int getPos() {
		// Without a controller the position falls back to 0, the first page.
		if(null!=m_Controller)
			return m_Controller.getPos();
		return 0;
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		mAdapter = new RankListener(this);
		mPager = (ViewPager) findViewById(R.id.help_viewpager);
		if (null != mPager) {
			mPager.setAdapter(mAdapter);
			mPager.setOnPageChangeListener(new HelpPageChangeListener(this));
		}
	}

	/**
	 * 选择界面
	 * 
	 * @param pos
	 */
	private void onSelectePos(int pos) {
		if (null != mPager) {
			mPager.setCurrentItem(pos);
		}
	}

	/**
	 * 设置规则页面标题
	 */
	final void setHelpTitle() {
		int pos = getPos();
		ImageView img=(ImageView) findViewById(R.id.common_main_frame_title);
		// An index of 7 or more leaves the title unchanged.
		if(null!=img&&pos<HELP_TITLE_ARR.length)
			img.setBackgroundResource(HELP_TITLE_ARR[pos]);
	}
	/**
	 * 设置帮助位置标示
	 * 
	 * @param position
	 */
	final void setIdit(int position) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.help_iden_layout);
		if(null!=layout){
			// Existing dots are cleared first, so calling this again on each page change does not
			// add more dots.
			layout.removeAllViews();
		}else{
			return;
		}
		// Adds one dot per page and gives the focused icon only to the dot at position. For
		// example, position 2 gives seven dots with the third one focused.
		for (int i = 0; i < HELP_CONTENT_ARR.length; i++) {
			ImageView identity = new ImageView(getContext());
			if (i == position)
				identity.setBackgroundResource(R.drawable.identity_icon_focus);
			else
				identity.setBackgroundResource(R.drawable.identity_icon_unfocus);
			layout.addView(identity);
			if (i != 0) {
				// The layout params are read after addView, since the parent LinearLayout is what
				// sets them. Only dots after the first get a left margin of 6 dp.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) identity.getLayoutParams();
				params.leftMargin = (int) (6 * MainController.getOneDP());
				identity.setLayoutParams(params);
			}
		}
	}

	/**
	 * 设置滚页位置
	 * 
	 * @param pos
	 */
	final void setPos(int pos) {
		if(null!=m_Controller)
			m_Controller.setPos(pos);
	}

	@Override
	protected void findViews() {
		super.findViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.help;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.help_title;
	}
}
