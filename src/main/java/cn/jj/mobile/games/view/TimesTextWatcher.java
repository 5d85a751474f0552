/*
 * Clamps the compose-count field to the view's edMaxTimes: a larger, non-numeric or overflowing
 * entry is replaced by the maximum and a prompt names it.
 */
package cn.jj.mobile.games.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.jj.mobile.games.util.JJUtil;

/** Keeps the compose count within what the user's wares allow. */
class TimesTextWatcher implements TextWatcher {

	private final WareComposeResultView m_View;

	TimesTextWatcher(WareComposeResultView view) {
		m_View = view;
	}

	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// Empty text, or a maximum of zero or less, leaves the field as typed.
		if (str.length() == 0 || m_View.edMaxTimes <= 0) {
			return;
		}
		long nTimes;
		try {
			nTimes = Long.parseLong(str);
		} catch (NumberFormatException e) {
			// Non-digit or overlong text counts as above any maximum.
			nTimes = Long.MAX_VALUE;
		}
		if (nTimes > m_View.edMaxTimes) {
			String max = String.valueOf(m_View.edMaxTimes);
			// Example: maximum 5, typed "12": the field becomes "5" with the cursor after it;
			// setText runs this watcher again, but 5 is not above 5, so it stops.
			m_View.edTimes.setText(max);
			m_View.edTimes.setSelection(max.length());
			JJUtil.prompt(m_View.getContext(), "最多可合成" + max + "次！");
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		m_View.m_temp = s;
	}
}
