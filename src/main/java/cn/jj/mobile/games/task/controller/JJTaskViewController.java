/*
 * Drives the task screen. The constructor prepares the shared JJTaskData and requests fresh TGP
 * data, and createView builds JJTaskView lazily. Tab clicks are gated on the user's grow count.
 * Claiming an award shows a progress dialog, which handleEvent closes when a TGPDataChangeEvent
 * arrives, and then refreshes the view. onSignupMatch resolves a product id to its first tourney
 * info and signs up or prompts depending on that info's status.
 */
package cn.jj.mobile.games.task.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.task.JJTaskData;
import cn.jj.mobile.games.task.view.JJTaskView;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.TGPDataChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class JJTaskViewController extends ViewController{
	private static final String TAG = "JJTaskViewController";
	
	/**
	 * Defaults to 1; only setCurTaskType changes it.
	 */
	private int m_nCurTaskType = 1;
	
	public JJTaskViewController(Context context, MainController parent) {
		super(context, parent, 52);
		
		JJTaskData.getInstance().initData();
		JJTaskData.getInstance().updateTGPDate();
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new JJTaskView(m_Context, this);
		}
	}

	public int getCurTaskType() {
		return m_nCurTaskType;
	}

	@Override
	public void handleEvent(IJJEvent e) {
		Logger.log(TAG, "handleEvent IN, e = " + e);
		
		if (e instanceof TGPDataChangeEvent) {
			// Closes the progress dialog opened by onReceiveAward; the view then reloads its data
			// and redraws.
			MainController.getInstance().askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			
			if (m_View instanceof JJTaskView) {
				((JJTaskView)m_View).refreshData();
				((JJTaskView)m_View).refreshView();
			}
		}
	}
	
	public void onClickBtBtn(int a_nType) {
		int nGrowCount = JJServiceInterface.getInstance().askGetUserGrowCount(201);
		// Below 10 points, types 1 and 2 are refused with a prompt, but any other type still
		// switches, just as it would above the threshold.
		if (nGrowCount < 10) {
			if (1 == a_nType) {
				JJUtil.prompt(m_Context, "新手任务将在您经验大于10以后开启");
			} else if (2 == a_nType) {
				JJUtil.prompt(m_Context, "每日必做将在您经验大于10以后开启");
			} else {
				if (m_View != null) {
					((JJTaskView)m_View).switchTaskType(a_nType);
				}
			}
			
			return;
		}
		if (m_View != null) {
			((JJTaskView)m_View).switchTaskType(a_nType);
		}
	}
	@Override
	public void onClickUpper() {
		
		m_Parent.askReturnUpper();
	}
	
	public void onReceiveAward(int a_nOBJId) {
		Logger.log(TAG, "onReceiveAward IN,a_nOBJId = " + a_nOBJId);
		MainController.getInstance().askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		// Passes the object id as both arguments; the progress dialog stays up until a
		// TGPDataChangeEvent reaches handleEvent.
		JJServiceInterface.getInstance().askManualOperate(a_nOBJId, a_nOBJId);
	}
	
	/**
	 * 报名比赛
	 * @param nProductId
	 */
	public void onSignupMatch(int nProductId) {
		// Only the first product info in the list is considered.
		List list = LobbyTourneyData.getInstance().getProductInfoListByProductId(nProductId);
		if (list != null && list.size() > 0 && list.get(0) != null) {
			TourneyProductInfo info = (TourneyProductInfo) list.get(0);
			int nStatus = info.getStatus();
			// Status 1 signs up, status 4 reports an existing signup, and any other status prompts
			// as described below.
			if (nStatus == 1) {
				ArrayList entryFees = info.getEntryFee();
				// Stays 0 when there are no entry fees or none is usable; otherwise it is the type
				// of the first usable fee in list order.
				int nFeeType = 0;
				if (entryFees != null) {
					for (Object object : entryFees) {
						EntryFeeItem feeItem = (EntryFeeItem) object;
						if (feeItem.getUseable()) {
							nFeeType = feeItem.getType();
							break;
						}
					}
				}

				MainController.getInstance().onSignup(info.getTourneyID(), nFeeType, 0);
			} else if (nStatus == 4) {
				JJUtil.prompt(MainController.getInstance().getContext(), "您已经报名！");
			} else {
				// For this product, a prompt appears only when gold is below 50; otherwise this
				// branch shows nothing.
				if (nProductId == 90137) {
					UserInfoBean u = JJServiceInterface.getInstance().askGetUserInfo();
					if (u != null) {
						int nGold = u.getGold();
						if (nGold < 50) {
							JJUtil.prompt(MainController.getInstance().getContext(), "金币不足，不能报名！");
						}
					}
					
				} else {
					JJUtil.prompt(MainController.getInstance().getContext(), "不能报名！");
				}
			}
		} else {
			JJUtil.prompt(MainController.getInstance().getContext(), "不能报名！");
		}
	}

	public void setCurTaskType(int a_nCurTaskType) {
		this.m_nCurTaskType = a_nCurTaskType;
	}

}
