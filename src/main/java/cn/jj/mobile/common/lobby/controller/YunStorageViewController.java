/*
 * Controller for the cloud storage screen: createView builds a YunStorageView once, and
 * handleEvent turns each compose acknowledgement into an alert showing a fixed success text or the
 * server prompt. The alert text is stored in m_strResultDialogContent before askCreateDialog reads
 * it. m_createDialogID records the last dialog asked for, and onPause copies it into
 * m_needShowDialogID only while that dialog is still on screen. onInactive dismisses both dialogs.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.YunStorageView;
import cn.jj.mobile.common.yunStorage_manager.yunStorageDataStruct;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;

import com.mivinix.www.ddz.R;

/**
 * 云存储UI模块Controller
 */
public class YunStorageViewController extends ViewController {
	private static final String TAG = "YunStorageViewController";
	/**
	 * Dialog identifiers passed to askCreateDialog and askDestroyDialog; onPause compares
	 * m_createDialogID against these two values.
	 */
	private static final int DIALOG_ID_WARECOMPOSE_RESULT = 60;
	private static final int DIALOG_ID_WARECOMPOSE_DETAIL = 62;
	private Dialog m_wareIntroDialog;
	private Dialog m_ComposeResultDialog;
	/**
	 * Message for the result alert, written by handleEvent just before askCreateDialog reads it;
	 * null until the first event arrives.
	 */
	private String m_strResultDialogContent = null;
	private yunStorageDataStruct m_CurrentSelectItem = null;

	/**
	 * 构造函数
	 * @param context
	 * @param parent
	 */
	public YunStorageViewController(Context context, MainController parent) {
		super(context, parent, 29);
	}

	/**
	 * 生成对话框
	 * @param id
	 */
	@Override
	public void askCreateDialog(int id) {
		if (Logger.DEBUG)
			Logger.log(TAG, "askCreateDialog IN, id=" + id);//日志
		// Recorded before the activity check, so onPause sees the requested ID even when no dialog
		// could be built.
		m_createDialogID = id;
		Activity parent = m_Parent.getActivity();
		if ( parent == null) {
			return;
		}
		switch (id) {
		case DIALOG_ID_WARECOMPOSE_RESULT:
			// A result alert still on screen is dismissed first, so two acknowledgements in a row
			// leave a single dialog showing the newer text.
			if(m_wareIntroDialog!=null&&m_wareIntroDialog.isShowing()){
				askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
			}
			m_wareIntroDialog = new AlertDialog.Builder(parent).create();
			m_wareIntroDialog.setTitle(MainController.getString(R.string.prompt));
			((AlertDialog) m_wareIntroDialog).setMessage(m_strResultDialogContent);
			((AlertDialog) m_wareIntroDialog).setButton(
					m_Context.getString(R.string.ok), new WareIntroOkListener(this));
			m_wareIntroDialog.show();
			break;
		}
	}

	/**
	 * 销毁对话框
	 */
	@Override
	public void askDestroyDialog(int dialogID) {
		switch (dialogID) {
		case DIALOG_ID_WARECOMPOSE_RESULT:
			// The field is cleared even when it was already null, so later isShowing checks in
			// askCreateDialog and onPause see no dialog.
			if (null != m_wareIntroDialog) {
				m_wareIntroDialog.dismiss();

			}
			m_wareIntroDialog = null;
			break;
		case DIALOG_ID_WARECOMPOSE_DETAIL:
			if(m_ComposeResultDialog!=null){
				m_ComposeResultDialog.dismiss();

			}
			m_ComposeResultDialog = null;
			break;
		}
	}

	/**
	 * 建立对应的View并添加
	 */
	@Override
	protected void createView() {
		// Built once; later calls reuse the existing view.
		if (null == m_View) {
			m_View = new YunStorageView(m_Context, this);
		}
	}

	/**
	 * Event处理
	 * @param e
	 */
	@Override
	public void handleEvent(IJJEvent e) {
		if (Logger.DEBUG)
			Logger.log(TAG, "handleEvent IN, e is " + e);
		if(e instanceof WareComposeEcaAckResultEvent){
			WareComposeEcaAckResultEvent mEvent=(WareComposeEcaAckResultEvent) e;
			// A return value of 0 gets the fixed success text; any other value shows the event's
			// prompt unchanged.
			if(mEvent.getECAretvalue()==0)
			m_strResultDialogContent = "恭喜，合成成功！";
			else{
				m_strResultDialogContent=mEvent.getPrompt();
			}
			askCreateDialog(DIALOG_ID_WARECOMPOSE_RESULT);
		}
	}

	/**
	 * 返回上一级
	 */
	@Override
	public void onClickUpper() {

		m_Parent.askReturnUpper();
	}

	/**
	 * 记录当前选中的物品
	 * @param info
	 */
	public void onClickFileItem(yunStorageDataStruct info){
		Logger.log(TAG, ".....onClickFileItem.....");
		// Replaces any earlier selection; passing null clears it.
		m_CurrentSelectItem=info;
	}

	@Override
	public void onInactive() {
		super.onInactive();
		askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
		askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a dialog that is both built and still showing gets its ID saved; a dismissed or
		// never-built dialog leaves m_needShowDialogID unchanged.
		switch(m_createDialogID){
		case DIALOG_ID_WARECOMPOSE_RESULT:
			if(m_wareIntroDialog!=null&&m_wareIntroDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_WARECOMPOSE_DETAIL:
			if(m_ComposeResultDialog!=null&&m_ComposeResultDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		}
	}
}
