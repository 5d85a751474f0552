/*
 * Swaps the prize row button's background between its pressed and normal drawables on touch. It
 * picks the exchange pair or the other pair from the row's can-exchange flag, read afresh at each
 * event.
 */
package cn.jj.mobile.games.view;

import android.view.MotionEvent;
import android.view.View;

import com.mivinix.www.ddz.R;

/** Shows the button pressed in the style of its state: exchange, or description. */
class ExchangePrizeButtonTouchListener implements View.OnTouchListener {

	private final ExchangePrizeItemView m_View;

	ExchangePrizeButtonTouchListener(ExchangePrizeItemView view) {
		m_View = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean bCan = m_View.m_bCanExchangeFlag;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_View.setViewBg(R.id.exchange_prize_item_btn, bCan ? R.drawable.common_signup_small_btn_d
					: R.drawable.common_btn_get_smscode_d);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			m_View.setViewBg(R.id.exchange_prize_item_btn, bCan ? R.drawable.common_signup_small_btn_n
					: R.drawable.common_btn_get_smscode_n);
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs after the background change.
		return false;
	}
}
