/*
 * Shows the single-player personal center: the constructor fills the level, title, experience,
 * next-level experience and copper text from the SingleUserInfo singleton, then sets the content
 * background and fixes widths and text sizes.
 */
package cn.jj.mobile.games.singlelord.view;

import android.content.Context;
import android.widget.TextView;

import cn.jj.mobile.games.singlelord.controller.SinglePCenterViewController;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.view.MainFrameView;

import com.mivinix.www.ddz.R;

/**
 * 单机包个人中心
 * 
 */
public class SinglePCenterView extends MainFrameView {
	private final static String TAG = SinglePCenterView.class.getSimpleName();

	/**
	 * controller
	 */
	protected SinglePCenterViewController m_Controller = null;

	/**
	 * 构建对象
	 */
	public SinglePCenterView(Context ctx,
			SinglePCenterViewController controller) {
		super(ctx);
		m_Controller = controller;
		initData();
		setViewBg(R.id.singlelord_pcenter_content_bg,
				R.drawable.pcenter_user_info_bg);
		setLayout();
	}

	private void setLayout() {
		// Each title view is 150 wide and each value view 200 wide, all with text size 26; the
		// four separator lines are 350 wide.
		this.setLayoutWidth(R.id.singlelord_pcenter_content_bg, 610);
		this.setLayoutHeight(R.id.singlelord_pcenter_content_bg, 344);
		this.setLayoutWidth(R.id.pcenter_copper_title, 150);
		this.setLayoutTextSize(R.id.pcenter_copper_title, 26);
		this.setLayoutWidth(R.id.pcenter_copper, 200);
		this.setLayoutTextSize(R.id.pcenter_copper, 26);
		this.setLayoutWidth(R.id.pcenter_level_title, 150);
		this.setLayoutTextSize(R.id.pcenter_level_title, 26);
		this.setLayoutWidth(R.id.pcenter_level, 200);
		this.setLayoutTextSize(R.id.pcenter_level, 26);
		this.setLayoutWidth(R.id.pcenter_chenghao_title, 150);
		this.setLayoutTextSize(R.id.pcenter_chenghao_title,
				26);
		this.setLayoutWidth(R.id.pcenter_chenghao, 200);
		this.setLayoutTextSize(R.id.pcenter_chenghao, 26);
		this.setLayoutWidth(R.id.pcenter_total_exp_title, 150);
		this.setLayoutTextSize(R.id.pcenter_total_exp_title,
				26);
		this.setLayoutWidth(R.id.pcenter_total_exp, 200);
		this.setLayoutTextSize(R.id.pcenter_total_exp, 26);
		this.setLayoutWidth(R.id.pcenter_upgrade_exp_title, 150);
		this.setLayoutTextSize(R.id.pcenter_upgrade_exp_title,
				26);
		this.setLayoutWidth(R.id.pcenter_upgrade_exp, 200);
		this.setLayoutTextSize(R.id.pcenter_upgrade_exp, 26);
		this.setLayoutWidth(R.id.pcenter_line_1, 350);
		this.setLayoutWidth(R.id.pcenter_line_2, 350);
		this.setLayoutWidth(R.id.pcenter_line_3, 350);
		this.setLayoutWidth(R.id.pcenter_line_4, 350);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.singlelord_pcenter;
	}
	@Override
	protected int getTitleId() {
		return R.drawable.pcenter_title;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Each view is cast and used without a null check, so the layout must contain all five
		// ids. The method is public, and calling it again rewrites the texts from the singleton's
		// current values.
		SingleUserInfo userInfo = SingleUserInfo.getInstance();
		((TextView) findViewById(R.id.pcenter_level)).setText(String
				.valueOf(userInfo.getLevel()));
		((TextView) findViewById(R.id.pcenter_chenghao)).setText(userInfo
				.getTitle());
		((TextView) findViewById(R.id.pcenter_total_exp)).setText(String
				.valueOf(userInfo.getExperience()));
		((TextView) findViewById(R.id.pcenter_upgrade_exp))
				.setText(String.valueOf(SingleUserInfo.getInstance().getNextLevelExp()));
		((TextView) findViewById(R.id.pcenter_copper)).setText(String
				.valueOf(userInfo.getCopper()));
	}
}
