/*
 * Recharge screen that only supplies its layout and title image ids to MainFrameView.
 */
package cn.jj.mobile.games.view;

import android.content.Context;

import cn.jj.mobile.common.pay.g10086.controller.CmccDianshuViewController;

import com.mivinix.www.ddz.R;

/***********************
 * 
 * @ClassName: CmccDianshuView
 * @Description: 移动短信点数充值界面
 * 
 ***********************/
public class CmccDianshuView extends MainFrameView {

	public CmccDianshuView(Context context,
			CmccDianshuViewController controller) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cmcc_sms_charge_dianshu_view;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.cmcc_sms_charge_dianshu_title;
	}

}
