/*
 * Takes the first standalone run of 4 to 6 digits in the received text and hands it to
 * setMobileRegisterSMSCode; a message without such a run changes nothing.
 */
package cn.jj.mobile.common.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks the verification code (4 to 6 digits) out of a received SMS and keeps it as the mobile
 * register code.
 */
class SmsReceiver extends BroadcastReceiver {
	/**
	 * The lookarounds reject digits inside longer numbers: in "ref 1234567 code 5823", the 7-digit
	 * run fails at each start and 5823 is taken.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	private final MainController m_Controller;

	SmsReceiver(MainController controller) {
		m_Controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (msgs == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		// The parts of a multipart message are joined in order, so a code split across two parts
		// is still found.
		for (SmsMessage m : msgs) {
			if (m != null && m.getMessageBody() != null) {
				body.append(m.getMessageBody());
			}
		}
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			m_Controller.setMobileRegisterSMSCode(matcher.group(1));
		}
	}
}
