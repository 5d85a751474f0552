/*
 * Personal center help dialog built on MainFrameView, which takes its layout and title from
 * getLayoutId and getTitleId. Four underlined title links each store their own title game id in
 * JJUtil and then ask the controller to show the title details. Clicks arrive through onClick,
 * which first runs the base class handling.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.lobby.controller.PcenterHelpViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 
 * @ClassName: PCenterHelpDialogView
 * @Description: 个人中心帮助 对话框
 * 
 */
public class PCenterHelpDialogView extends MainFrameView {
	/**
	 * Stays null if the caller passes null; onClick then ignores every link tap.
	 */
	private PcenterHelpViewController m_Controller = null;

	public PCenterHelpDialogView(Context context,
			PcenterHelpViewController controller) {
		super(context);
		m_Controller = controller;
		// Listeners are attached before margins and padding are applied; both rely only on the
		// layout that the base constructor provides.
		findviews();
		setLayout();
	}

	private void setLayout() {
		setLayoutTopMargin(R.id.pcenter_help_dialog_content_layout, 80);
		setLayoutBottomPadding(R.id.pcenter_help_dialog_content_layout, 16);
		setLayoutLeftMargin(R.id.pcenter_help_dialog_content_layout, 30);
		setLayoutRightMargin(R.id.pcenter_help_dialog_content_layout, 30);
	}

	private void findviews() {

		TextView lord_title = (TextView) findViewById(R.id.lord_title_info_text);
		if (null != lord_title) {
			// ORs the underline bit into the existing paint flags, so anti-aliasing and other
			// flags already set are kept.
			lord_title.getPaint().setFlags(lord_title.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			lord_title.setOnClickListener(this);
		}

		TextView pklord_title = (TextView) findViewById(R.id.pklord_title_info_text);
		if (null != pklord_title) {
			pklord_title.getPaint().setFlags(pklord_title.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			pklord_title.setOnClickListener(this);
		}

		TextView hllord_title = (TextView) findViewById(R.id.hllord_title_info_text);
		if (null != hllord_title) {
			hllord_title.getPaint().setFlags(hllord_title.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			hllord_title.setOnClickListener(this);
		}

		TextView lzlord_title = (TextView) findViewById(R.id.lzlord_title_info_text);
		if (null != lzlord_title) {
			lzlord_title.getPaint().setFlags(lzlord_title.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
			lzlord_title.setOnClickListener(this);
		}
	}

	@Override
	protected int getTitleId() {
		return R.drawable.pcenter_help_title;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pcenter_help_dialog_view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		 Logger.log(getClass().getSimpleName(), "onClick in,id="+v.getId());
		// Each link id maps to a fixed game id, for example lord_title_info_text gives 1001; the
		// id is stored before onClickTitleDetail is called, and nothing is stored when there is no
		// controller.
		switch (v.getId()) {
		case R.id.lord_title_info_text:
			if (null != m_Controller) {
				//设置称号游戏ID
				JJUtil.setTitleGameId(1001);
				m_Controller.onClickTitleDetail();
			}
			break;

		case R.id.hllord_title_info_text:
			if (null != m_Controller) {
				//设置称号游戏ID
				JJUtil.setTitleGameId(1019);
				m_Controller.onClickTitleDetail();
			}
			break;

		case R.id.pklord_title_info_text:
			if (null != m_Controller) {
				//设置称号游戏ID
				JJUtil.setTitleGameId(1035);
				m_Controller.onClickTitleDetail();
			}
			break;

		case R.id.lzlord_title_info_text:
			if (null != m_Controller) {
				//设置称号游戏ID
				JJUtil.setTitleGameId(1010);
				m_Controller.onClickTitleDetail();
			}
			break;

		default:
			break;
		}
	}

}
