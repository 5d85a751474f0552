/*
 * Runs the ware compose screen: it builds the view through JJGameSpcAPI, opens a detail dialog
 * when an item is picked, sends a compose request when the confirm button is pressed, and shows a
 * result dialog when the acknowledgment event arrives. m_CurrentSelectItem links these steps,
 * because the detail dialog and the compose request both read it. m_strResultDialogContent must be
 * set before the result dialog is created. Each create records its dialog ID so that onPause can
 * note whether that dialog is still showing. onInactive dismisses both dialogs.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.WareComposeResultListener;
import cn.jj.mobile.common.lobby.view.impl.IWareComposeView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.WareComposeView;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;

import com.mivinix.www.ddz.R;

/**
 * 合成控制器，商品选中，商品合成
 */
public class WareComposeViewController extends ViewController implements WareComposeResultListener{

	private static final String TAG = "WareComposeViewController";
	/**
	 * Dialog IDs are matched in askCreateDialog, askDestroyDialog and onPause, so each must stay
	 * distinct.
	 */
	private static final int DIALOG_ID_WARECOMPOSE_RESULT = 60;
	private static final int DIALOG_ID_WARECOMPOSE_DETAIL = 62;
	/**
	 * Holds the compose result dialog, not an intro dialog; askDestroyDialog clears it.
	 */
	private CommonAlertDialog m_wareIntroDialog;
	/**
	 * Message for the result dialog; handleEvent fills it just before it creates that dialog.
	 */
	private String m_strResultDialogContent = null;
	/**
	 * Set by onClickWareComposeItem; read when the detail view is built and when the compose
	 * request is sent.
	 */
	private WareComposeItem m_CurrentSelectItem = null;
	private Dialog m_ComposeResultDialog;
    /**
     * 构造函数
     * @param context 上下文
     * @param parent MainControllor
     */
    public WareComposeViewController(Context context, MainController parent) {
        super(context, parent, 18);
        
    }

    /**
     * 创建对话框，parent持有的唯一dialog
     * @param a_iDialogId 对话框ID
     */
	@Override
	public void askCreateDialog(int a_iDialogId) {
		if(Logger.enabled){
			Logger.i(TAG, "askCreateDialog IN, id=" + a_iDialogId);
		}
		// Recorded before the activity check, so onPause still sees this ID even when no dialog
		// could be created.
		m_createDialogID = a_iDialogId;
        Activity activity = m_Parent.getActivity();
        if(null == activity){
			return;
		}
        switch(a_iDialogId){
		
			case DIALOG_ID_WARECOMPOSE_RESULT:
			{
				// A result dialog that is still showing is dismissed first, so the new instance
				// replaces it instead of leaving it on screen with no reference.
				if ( null != m_wareIntroDialog &&( m_wareIntroDialog.isShowing() == true ))
				{
					askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
				}
				Logger.i(TAG, " ---DIALOG_ID_WARECOMPOSE_RESULT---");
				m_wareIntroDialog = new CommonAlertDialog(activity);
				m_wareIntroDialog.setTitle(MainController.getString(R.string.prompt));
				m_wareIntroDialog.setMessage(m_strResultDialogContent);
				m_wareIntroDialog.setButton1(m_Context.getString(R.string.ok),new WareComposeResultOkListener(this));
				m_wareIntroDialog.setOnCancelListener(new WareComposeResultCancelListener(this));	
				m_wareIntroDialog.show();
				break;
			}
			case DIALOG_ID_WARECOMPOSE_DETAIL:
			{
				if(m_ComposeResultDialog != null && m_ComposeResultDialog.isShowing())
				{
					askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
				}
				m_ComposeResultDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
				// The detail view gets this controller as its listener, so its buttons come back
				// to onClickComposeBtn.
				View view = JJGameSpcAPI.createWareComposeResultView(activity,m_CurrentSelectItem,this);
				m_ComposeResultDialog.setContentView(view);
				m_ComposeResultDialog.setCanceledOnTouchOutside(true);
				m_ComposeResultDialog.setOnCancelListener(new WareComposeDetailCancelListener(this));	
				// Fixed sizing applies outside the lobby, or inside it only when the active game
				// ID is 1001; otherwise the window keeps the size the style gives it.
				if(!JJUtil.isLobby() || JJUtil.isLobby() && JJServiceInterface.getInstance().askGetActiveGameId()==1001){
					//设置dialog属性适应不同分辨率
				    WindowManager.LayoutParams params = m_ComposeResultDialog.getWindow().getAttributes();
			        if(params != null){
			            //根据分辨率设置
			        	int makePxWid = JJDimen.getRatePx(454);
			            params.width = makePxWid;
			            int makePxHei = JJDimen.getRatePx(303);
			            params.height = makePxHei;
			            //刷新attr，使之生效
			            m_ComposeResultDialog.onWindowAttributesChanged(params);
			        }
				}
				m_ComposeResultDialog.show();
	            break;
			}
			default:
				break;
		}
	}
    /**
     * 销毁对话框，自身持有的唯一dialog
     * @param a_iDialogID 对话框ID
     */
	@Override
	public void askDestroyDialog(int a_iDialogID) {
		switch(a_iDialogID){
		
		
		case DIALOG_ID_WARECOMPOSE_RESULT:
					
				// The field is cleared so that the next create builds a fresh dialog.
				if(m_wareIntroDialog != null){
					m_wareIntroDialog.dismiss();
					m_wareIntroDialog = null;
				}
				break;
		case DIALOG_ID_WARECOMPOSE_DETAIL:
			{
				if(m_ComposeResultDialog != null){
					m_ComposeResultDialog.dismiss();
					m_ComposeResultDialog = null;
				}
				break;
			}
		default:
			break;
	}
		
	}

	/**
     * 创建View
     */
	@Override
	protected void createView() {
		if(null == m_View){
			m_View = JJGameSpcAPI.createWareComposeView(m_Context, this);
		}
		
	}

	/**
     * 事件处理
     * @param e 事件
     */
	@Override
	public void handleEvent(IJJEvent e) {
		if(Logger.enabled){
			Logger.i(TAG, "handleEvent IN, e is " + e);
		}
		if ( e instanceof WareComposeEcaAckResultEvent )
		{
			WareComposeEcaAckResultEvent composeAckResult = (WareComposeEcaAckResultEvent)e;
			// A return value of 0 is success. The view is refreshed to show the new item counts.
			// Any other value shows the prompt text that came with the acknowledgment.
			if ( composeAckResult.getECAretvalue() == 0 )
			{
				// 合成成功要刷新一下页面上面的物品数量
				if ( null != m_View )
				{
					((WareComposeView)m_View).refreshView();
				}
				m_strResultDialogContent = "恭喜，合成成功！";
			}
			else
			{
				m_strResultDialogContent = composeAckResult.getPrompt();
			}
			// The result dialog opens for both success and failure.
			askCreateDialog(DIALOG_ID_WARECOMPOSE_RESULT);
		}
		else if ( e instanceof UserWareChangedEvent )
		{
			// The instanceof test also skips a null view.
			if ( m_View instanceof IWareComposeView )
			{
				((IWareComposeView)m_View).refresh();
			}
		}
		
	}

	/**
     * 点击了合成面板上的按钮，1为合成，0和2为关闭
     */
	@Override
	public void onClickComposeBtn(int a_nType, int a_nOldPrice) {
		if(Logger.enabled){
			Logger.i(TAG, "onClickComposeBtn IN, a_nType=" + a_nType);
		}
		// Type 1 sends the compose request, while types 0 and 2 only close the detail dialog.
		// Other values do nothing.
		switch(a_nType){
		
			case 1:
			{			
				// With no selected item or no user info, no request is sent and nothing is
				// reported, but the dialog below still closes.
				if (m_CurrentSelectItem != null)
				{
					UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
					if ( null != userInfo)
					{
						// 发起合成请求
						JJServiceInterface.getInstance().askECAComposeReq(userInfo.getUserID(),m_CurrentSelectItem.getSid(),a_nOldPrice);
					}
				}
				askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
				break;
			}
			case 0:
			{
				askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
				break;
			}
			case 2:
			{
				askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
				break;
			}
			default:
				break;
		}
	}
    /**
     * 选中了一个合成物品
     * @param a_CurrentSelectItem 选中的合成物品
     */
	public void onClickWareComposeItem(WareComposeItem a_CurrentSelectItem) {
		// Stored before the dialog is created, because askCreateDialog reads it to build the
		// detail view.
		m_CurrentSelectItem = a_CurrentSelectItem;
		askCreateDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
		
	}

	/**
     * 活动不可见，父类虚方法
     */
	@Override
	public void onInactive() {
		super.onInactive();
		askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
		askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);

	}

	/**
	 * 发送Pause消息时调用
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Only the most recently created dialog is checked. If it is still showing, its ID is
		// saved in m_needShowDialogID.
		switch (m_createDialogID) {
		case DIALOG_ID_WARECOMPOSE_RESULT:
			if(m_wareIntroDialog != null && m_wareIntroDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		case DIALOG_ID_WARECOMPOSE_DETAIL:
			if(m_ComposeResultDialog != null && m_ComposeResultDialog.isShowing()){
				m_needShowDialogID = m_createDialogID;
			}
			break;
		default:
			break;
		}
	}

}
