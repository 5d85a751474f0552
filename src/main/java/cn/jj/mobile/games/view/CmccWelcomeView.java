/*
 * Shows a sound on/off choice first and then the welcome animation. Both buttons route to onClick,
 * which stores the choice in the shared config, hides the choice panel and reveals the
 * CmccWelcomeAnimation. The animation reads the stored background-sound setting when it starts its
 * sound, so the choice has to be saved before the animation becomes visible.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.g10086.controller.CmccWelcomeViewController;

import com.mivinix.www.ddz.R;

public class CmccWelcomeView extends JJView {
	private final String Tag = "CMWelcomeView";

	private RelativeLayout mVoiceLayout = null;

	private CmccWelcomeAnimation mLogoAnima;

	CmccWelcomeViewController mController = null;

	

	public CmccWelcomeView(Context context, CmccWelcomeViewController controller) {
		super(context);
		mController = controller;

		// Children are inflated into this view so that the findViewById lookups below can find
		// them; any id that is not found is skipped rather than failing.
		LayoutInflater mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.cmcc_welcome, this);

		mVoiceLayout = (RelativeLayout) findViewById(R.id.cm_welcome_voice_layout);

		if (mVoiceLayout != null) {
			mVoiceLayout.setVisibility(View.VISIBLE);
		}
		// 初始化监听器,监听开启声音楼案件
		Button yesBtn = (Button) findViewById(R.id.cm_welcome_btn_yes);
		if (yesBtn != null) {
			yesBtn.setOnClickListener(this);
		}

		Button noBtn = (Button) findViewById(R.id.cm_welcome_btn_no);
		if (noBtn != null) {
			noBtn.setOnClickListener(this);
		}

		mLogoAnima = (CmccWelcomeAnimation) findViewById(R.id.cm_welcome_logo_anim);

		if (mLogoAnima != null) {
			mLogoAnima.setAnimationListener(new AnimationEndListener(this));
		}

	}

	public void changeToAnim() {
		if (mVoiceLayout != null) {
			mVoiceLayout.setVisibility(View.GONE);
		}

		if (mLogoAnima != null) {
			// 设置移动的动画
			mLogoAnima.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.cm_welcome_btn_yes) {
			setVoiceOn();
		} else if (v.getId() == R.id.cm_welcome_btn_no) {
			setVoiceOff();
		}

		// Runs after the config update so the animation, which checks the background-sound flag on
		// its first visible draw, plays sound only if the user chose yes.
		changeToAnim();
	}

	@Override
	public void onDestory() {
	}

	/**
	 * Turns all three sound settings off together; setVoiceOn sets the same three on.
	 */
	public void setVoiceOff() {
		MainController.getInstance().getConfigManage().setVoiceEffects(false);
		MainController.getInstance().getConfigManage().setBgSound(false);
		MainController.getInstance().getConfigManage().setSoundEffects(false);
	}

	public void setVoiceOn() {
		MainController.getInstance().getConfigManage().setVoiceEffects(true);
		MainController.getInstance().getConfigManage().setBgSound(true);
		MainController.getInstance().getConfigManage().setSoundEffects(true);
	}
}
