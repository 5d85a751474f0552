/*
 * Two-step exit dialog. The constructor inflates cmcc_exit_view into this view, sets backgrounds
 * and sizes, asks the controller to show the confirm step, then registers this view as click
 * listener on four buttons and the image layout. On the confirm step, yes calls showExitFinal and
 * no calls onClickUpper. On the final step, yes or the image calls visitGame10086cn and then
 * onExit, while no calls onExit only. showSureview and showFinalview switch steps by toggling the
 * cm_exit_sure and cm_exit_final layouts.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.pay.g10086.controller.CmccExitViewController;

import com.mivinix.www.ddz.R;

public class CmccExitView extends JJView {

	private CmccExitViewController mController = null;

	/**
	 * Instantiates a new cmcc exit view.
	 * 
	 * @param context
	 *            the context
	 */
	public CmccExitView(Context context, CmccExitViewController controller) {
		super(context);
		mController = controller;
		LayoutInflater inflator = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come first because completeView, setLayout and every findViewById below
		// look up ids from this layout.
		inflator.inflate(R.layout.cmcc_exit_view, this);
		completeView();
		setLayout();
		// Called after inflation, so the step layouts exist if the controller switches steps;
		// listeners are attached afterwards, and a missing button is skipped.
		mController.showExitSure();
		Button PositiveBtn = (Button) findViewById(R.id.cm_exit_sure_btn_yes);
		if (PositiveBtn != null) {
			PositiveBtn.setOnClickListener(this);
		}
		Button SureNegativeBtn = (Button) findViewById(R.id.cm_exit_sure_btn_no);
		if (SureNegativeBtn != null) {
			SureNegativeBtn.setOnClickListener(this);
		}
		Button NegativeBtn = (Button) findViewById(R.id.cm_exit_final_btn_yes);
		if (NegativeBtn != null) {
			NegativeBtn.setOnClickListener(this);
		}
		Button FinalNegativeBtn = (Button) findViewById(R.id.cm_exit_final_btn_no);
		if (FinalNegativeBtn != null) {
			FinalNegativeBtn.setOnClickListener(this);
		}
		RelativeLayout exitImageL = (RelativeLayout) findViewById(R.id.cm_exit_image_layout);
		if (exitImageL != null) {
			// Tapping the image layout acts the same as the final yes button.
			exitImageL.setOnClickListener(this);
		}

	}

	private void completeView() {
		setViewBg(R.id.cm_exit_image_layout, R.drawable.cmcc_exit_image);
		setViewBg(R.id.cm_exit_more_game, R.drawable.cmcc_exit_more_game);
		setViewBg(R.id.cm_exit_final_btn_yes, ImageCache.getInstance()
				.getSelector(R.drawable.cmcc_welcome_voice_btn_n,
						R.drawable.cmcc_welcome_voice_btn_d));
		setViewBg(R.id.cm_exit_final_btn_no, ImageCache.getInstance()
				.getSelector(R.drawable.cmcc_welcome_voice_btn_n,
						R.drawable.cmcc_welcome_voice_btn_d));
		setViewBg(R.id.cm_exit_image, R.drawable.cmcc_exit_image);
		setViewBg(R.id.cm_exit_sure_btn_yes, ImageCache.getInstance()
				.getSelector(R.drawable.cmcc_welcome_voice_btn_n,
						R.drawable.cmcc_welcome_voice_btn_d));

		setViewBg(R.id.cm_exit_sure_btn_no, ImageCache.getInstance()
				.getSelector(R.drawable.cmcc_welcome_voice_btn_n,
						R.drawable.cmcc_welcome_voice_btn_d));

	}

	/**
	 * Fixed sizes: each button is 72 by 40, the images are 204 by 202 and the more-games view is
	 * 204 by 102.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.cm_exit_image_layout, 204);
		setLayoutHeight(R.id.cm_exit_image_layout, 202);
		setLayoutWidth(R.id.cm_exit_more_game, 204);
		setLayoutHeight(R.id.cm_exit_more_game, 102);
		setLayoutWidth(R.id.cm_exit_final_btn_yes, 72);
		setLayoutHeight(R.id.cm_exit_final_btn_yes, 40);
		setLayoutWidth(R.id.cm_exit_final_btn_no, 72);
		setLayoutHeight(R.id.cm_exit_final_btn_no, 40);
		setLayoutWidth(R.id.cm_exit_image, 204);
		setLayoutHeight(R.id.cm_exit_image, 202);
		setLayoutWidth(R.id.cm_exit_sure_btn_yes, 72);
		setLayoutHeight(R.id.cm_exit_sure_btn_yes, 40);
		setLayoutWidth(R.id.cm_exit_sure_btn_no, 72);
		setLayoutHeight(R.id.cm_exit_sure_btn_no, 40);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.cm_exit_sure_btn_yes) {
			mController.showExitFinal();
		} else if (v.getId() == R.id.cm_exit_sure_btn_no) {
			mController.onClickUpper();
		} else if (v.getId() == R.id.cm_exit_final_btn_yes
				|| v.getId() == R.id.cm_exit_image_layout) {
			// The visit is requested before onExit, so it happens while the controller has not yet
			// left.
			mController.visitGame10086cn();
			mController.onExit();
		} else if (v.getId() == R.id.cm_exit_final_btn_no) {
			mController.onExit();
		}
	}

	/**
	 * On destory.
	 */
	@Override
	public void onDestory() {

	}

	// 显示或隐藏指定布局
	public void setViewVisible(int id, boolean visible) {
		// The id must belong to a RelativeLayout; a missing view is ignored. GONE removes the
		// hidden step from the layout, so the shown one takes its place.
		RelativeLayout layout = (RelativeLayout) findViewById(id);
		if (layout != null) {
			if (visible) {
				layout.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hides the confirm step before showing the final one, so only one step is visible.
	 */
	public void showFinalview() {
		setViewVisible(R.id.cm_exit_sure, false);
		setViewVisible(R.id.cm_exit_final, true);
	}

	public void showSureview() {
		setViewVisible(R.id.cm_exit_final, false);
		setViewVisible(R.id.cm_exit_sure, true);
	}
}
