/*
 * Swaps the compose button's background between pressed and normal images on touch, choosing one
 * image pair when both compose flags of the item view are true and another otherwise.
 */
package cn.jj.mobile.games.view;

import android.view.MotionEvent;
import android.view.View;

import com.mivinix.www.ddz.R;

/** Shows the compose button pressed in the style of whether the item can be composed. */
class WareComposeItemTouchListener implements View.OnTouchListener {

	private final WareComposeItemView m_View;

	WareComposeItemTouchListener(WareComposeItemView view) {
		m_View = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Both flags must be true for the first image pair.
		boolean bCan = m_View.m_bCanComposeFlag && m_View.m_bCondCanComposeFlag;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_View.setViewBg(R.id.warecompose_item_prompt_btn, bCan ? R.drawable.common_signup_small_btn_d
					: R.drawable.common_btn_get_smscode_d);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_View.setViewBg(R.id.warecompose_item_prompt_btn, bCan ? R.drawable.common_signup_small_btn_n
					: R.drawable.common_btn_get_smscode_n);
			break;
		}
		// Returns false so the touch is not consumed and the button's click still happens.
		return false;
	}
}
