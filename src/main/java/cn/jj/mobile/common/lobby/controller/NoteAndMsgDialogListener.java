/*
 * Both callbacks close the personal centre's messages dialog, but onClickNoteAndMsgView does so
 * only for the close type and ignores every other type. Checking a message stores the post id on
 * the main controller, sends the roar_personalmsg statistics request signed over the same
 * parameters, and starts the roar activity.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.service.util.ParamSigner;

/**
 * The personal centre's messages dialog: close shuts it; "check" on a message opens the roar
 * post it points at.
 */
class NoteAndMsgDialogListener implements NoteAndMsgView.OnClickNoteAndMsgViewListener {

	private final PersonalCenterViewController m_Controller;

	NoteAndMsgDialogListener(PersonalCenterViewController controller) {
		m_Controller = controller;
	}

	public void onClickNoteAndMsgView(int type) {
		if (type == NoteAndMsgView.TYPE_CLICK_CLOSE) {
			m_Controller.askDestroyDialog(PersonalCenterViewController.PCENTER_DIALOG_ID_MSG);
		}
	}

	public void onClickMsgCheck(int postId) {
		m_Controller.askDestroyDialog(PersonalCenterViewController.PCENTER_DIALOG_ID_MSG);
		MainController parent = MainController.getInstance();
		// The roar-info request flag is off only while the activity starts and is switched back on
		// right after.
		parent.setNeedReqRoarInfo(false);
		parent.setReplyPostId(postId);
		RoarActivity.sendRoarUserStatReq("roar_personalmsg", 1,
				ParamSigner.sign("roar_personalmsg" + "&htis=" + 1 + "&JJ=1"));
		parent.startRoarActivity(0);
		parent.setNeedReqRoarInfo(true);
	}
}
