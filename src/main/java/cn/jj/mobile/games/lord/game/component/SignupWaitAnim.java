/*
 * Inflates the signup-wait layout, rescales its pieces with JJDimen.getRatePx, and starts a frame
 * animation on the hand image 500 ms after construction. setProgress fills the water image from a
 * fixed bottom edge to show the wait progress as a percentage. All sizing helpers look views up by
 * id and skip ids that are not found.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 等待补充队列的动画
 * */
public class SignupWaitAnim extends RelativeLayout {
	private static final String TAG = "SignupWaitAnim";

	private int m_nProgress = 0;

	public SignupWaitAnim(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lord_signup_wait_anim, this);
		setLayout();
		// The animation is started later through MainController's handler rather than directly
		// inside the constructor.
		MainController.getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startAnim();
			}
		}, 500);
	}

	private void setLayout() {
		setLayoutHeight(R.id.signup_anim_layout, 217);
		setLayoutWidth(R.id.signup_wait_water, 60);
		setLayoutWidth(R.id.signup_wait_anim_bottle, 121);
		setLayoutHeight(R.id.signup_wait_anim_bottle, 217);
		setLayoutWidth(R.id.signup_wait_hand, 85);
		setLayoutHeight(R.id.signup_wait_hand, 141);
		// A left margin of -10 and margins of 0 are not applied by setMargin, so only the bottom
		// margin changes here.
		setMargin(R.id.signup_wait_hand, -10, 0, 0, 8);
		setMargin(R.id.signup_wait_water, 30, 20, 0, 0);
	}

	private void setLayoutHeight(final int id, final int nHeight) {
		View view = findViewById(id);
		if (view != null) {
			ViewGroup.LayoutParams lParams = view.getLayoutParams();
			lParams.height = JJDimen.getRatePx(nHeight);
			view.setLayoutParams(lParams);
		}
	}

	private void setLayoutWidth(final int id, final int nWidth) {
		View view = findViewById(id);
		if (view != null) {
			ViewGroup.LayoutParams lParams = view.getLayoutParams();
			lParams.width = JJDimen.getRatePx(nWidth);
			view.setLayoutParams(lParams);
		}
	}

	/**
	 * Only arguments above 0 overwrite a margin; zero or negative values keep the inflated margin.
	 * The cast needs the view's layout params to be MarginLayoutParams.
	 */
	private void setMargin(final int id, final int left, final int top,
			final int right, final int bottom) {
		View view = findViewById(id);
		if (view != null) {
			MarginLayoutParams lParams = (MarginLayoutParams) view
					.getLayoutParams();
			if (left > 0) {
				lParams.leftMargin = JJDimen.getRatePx(left);
			}
			if (top > 0) {
				lParams.topMargin = JJDimen.getRatePx(top);
			}
			if (right > 0) {
				lParams.rightMargin = JJDimen.getRatePx(right);
			}
			if (bottom > 0) {
				lParams.bottomMargin = JJDimen.getRatePx(bottom);
			}
			view.setLayoutParams(lParams);
		}
	}

	final void startAnim() {
		ImageView handView = (ImageView) this.findViewById(R.id.signup_wait_hand);
		if (handView != null) {
			// Finally, load the appropriate animation resource
			handView.setBackgroundResource(R.anim.lord_signup_wait_anim);
			AnimationDrawable myFrameAnimation = (AnimationDrawable) handView
					.getBackground();
			myFrameAnimation.start();
		}
	}
	
	public void setProgress(final int a_nProgress) {
		if (Logger.enabled) {
			Logger.log(TAG, "setProgress IN, a_nProgress="+a_nProgress);
		}
		m_nProgress = a_nProgress;
		int nTotalHeight = (int)getResources().getDimension(R.dimen.signup_wait_anim_water_height);
		// The progress is a percentage of the full water height; with a total of 200 px, a
		// progress of 30 gives 60 px. Values are not clamped, so a value above 100 gives more than
		// the full height.
		int nCurHeight = (m_nProgress*nTotalHeight)/100;
		
		ImageView waterView = (ImageView) this.findViewById(R.id.signup_wait_water);
		if (waterView != null) {
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) waterView.getLayoutParams();
			if (lParams != null) {
				lParams.height = nCurHeight;
				
				// The top margin shrinks as the height grows, so the bottom edge stays at total +
				// margin_top; with a total of 200, a margin of 20 and a height of 60, the top is
				// 160 and the bottom is 220.
				lParams.topMargin = nTotalHeight+(int)getResources().getDimension(R.dimen.signup_wait_anim_water_margin_top)-nCurHeight;
				if (Logger.enabled) {
					Logger.log(TAG, "setProgress, height="+lParams.height+", topMargin="+lParams.topMargin);
				}
				waterView.setLayoutParams(lParams);
			}
		}
		
	}
}
