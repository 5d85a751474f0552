package cn.jj.mobile.games.view;

import android.text.style.ClickableSpan;
import android.view.View;

import com.mivinix.www.ddz.R;

/** The SMS code prompt asks for the code as its button does. */
class VerifyPromptSpan extends ClickableSpan {

	private final ExchangePrizeDetailView m_View;

	VerifyPromptSpan(ExchangePrizeDetailView view) {
		m_View = view;
	}

	@Override
	public void onClick(View widget) {
		View btn = m_View.findViewById(R.id.exchange_prize_detail_verify_get);
		if (btn != null && btn.isEnabled()) {
			m_View.onClick(btn);
		}
	}
}
