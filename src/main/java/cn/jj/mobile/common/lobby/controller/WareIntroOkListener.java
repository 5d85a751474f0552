/*
 * Every button of the dialog ends here, since which is ignored: YunStorageViewController is asked
 * to destroy dialog 60.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** "OK" on the cloud storage screen's result dialog. */
class WareIntroOkListener implements DialogInterface.OnClickListener {

	private final YunStorageViewController m_Controller;

	WareIntroOkListener(YunStorageViewController controller) {
		m_Controller = controller;
	}

	public void onClick(DialogInterface dialog, int which) {
		m_Controller.askDestroyDialog(60);
	}
}
