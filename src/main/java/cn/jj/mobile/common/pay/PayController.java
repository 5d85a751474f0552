/*
 * Base payment controller that holds a pay type, which starts at 0, and a context, and owns at
 * most one "creating order" progress dialog. The order and pay methods and handleEvent have empty
 * bodies here. getPayConfigItem looks up configuration by the current pay type, so setPayType must
 * come first when a type other than 0 is wanted.
 */
package cn.jj.mobile.common.pay;

import android.content.Context;

import cn.jj.mobile.common.controller.IJJController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;

public class PayController implements IJJController {
	private int m_type = 0;
	private CommonProgressDialog m_ProgressDialog;
	public Context m_Context;
	public static final int DIALOG_ID_WAIT_ORDER = 4000;

	public PayController(Context context) {
		m_Context = context;
	}
	
	public void askCreateDialog(int iDialogIdentifier) {
		// Only DIALOG_ID_WAIT_ORDER is handled; any other id does nothing.
		switch(iDialogIdentifier){
		case DIALOG_ID_WAIT_ORDER:
			// Destroying first nulls m_ProgressDialog, so the null check below always passes and a
			// new dialog is built on every call.
			askDestroyDialog(DIALOG_ID_WAIT_ORDER);
			if(m_ProgressDialog == null){
				m_ProgressDialog =  new CommonProgressDialog(MainController.getInstance().getActivity());
				m_ProgressDialog.setMessage("正在生成订单，请稍候...");
			}
			// The cancel listener is attached on each show and is handed this controller.
			m_ProgressDialog.setOnCancelListener(new GroupTakeOutCheck(this));
			m_ProgressDialog.show();
			break;
		}
	}

	public void askDestroyDialog(int iDialogIdentifier) {
		switch(iDialogIdentifier){
		case DIALOG_ID_WAIT_ORDER:
			if(m_ProgressDialog != null && m_ProgressDialog.isShowing()){
				m_ProgressDialog.dismiss();
			}
			// The reference is cleared even when the dialog was not showing.
			m_ProgressDialog = null;
			break;
		}
	}

	public void askGetOrder(int payTypeID, int payTypeSubID, int itemID, int num){
	}
	
	public void doPay(PayCommonOrderEvent event){
	}
	
	public int getIdentifier() {
		return 0;
	}

	public PayConfigItem getPayConfigItem() {
		return JJServiceInterface.getInstance().askGetPayConfigItem(
				getPayType());
	}

	/** Maps the current game to the game id used for payment. */
	protected int getPayGameId(){
		// 1002 stays the result when four-mahjong is active or the game id is 4. For example, id 6
		// gives 1001, id 3 gives 1017, and an unlisted id such as 9 passes through as 9.
		int nGameID = 1002;
		int nTempGameID = JJUtil.getGameID();
		if(!JJUtil.isFourMahjong()){
			switch(nTempGameID){
			case 1:
			case 2:
			case 6:
			case 7:
				nGameID = 1001;
				break;
			case 3:
				nGameID = 1017;
				break;
			case 4:
				break;
			case 5:
				nGameID = 1019;
				break;
			default:
				nGameID = nTempGameID;
				break;
			}
		}
		return nGameID;
	}
	
	public int getPayType() {
		return m_type;
	}

	public void handleEvent(IJJEvent kEvent) {
		
	}

	public void onDestroy() {
		askDestroyDialog(DIALOG_ID_WAIT_ORDER);
	}

	/**
	 * Returns the value just stored.
	 */
	public int setPayType(int payType) {
		m_type = payType;
		return m_type;
	}
}
