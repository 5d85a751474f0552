/*
 * Backs the topic page. At construction it keeps only the TopicData items that pass
 * checkValidTopic, and the view reads them through getData. Callers store a tourney ID and a jump
 * type through the setters. onClickSignup signs up for that tourney when its status allows, or
 * falls back to onClickJump, which maps the jump type to a target screen. Signup results arrive
 * through handleEvent, which closes the progress dialog and, on success, asks TopicView to update
 * that tourney's signup button.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.data.TopicItem;
import cn.jj.mobile.common.lobby.view.TopicView;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.SignupResultEvent;

import java.util.ArrayList;
import java.util.List;

public class TopicViewController extends ViewController {
	private static final String TAG = "TopicViewController";
	/**
	 * Both fields default to 0; with jump type 0, onClickJump matches no case and does nothing.
	 */
	private int tourneyId = 0;
	private int jumpType = 0;
	/**
	 * Filled only by initData from the constructor, so later changes to TopicData are not picked
	 * up.
	 */
	private List data = new ArrayList() ;

	public TopicViewController(final Context c, final MainController father) {
		super(c, father, 44);
		initData();
	}

	/**
	 * 初始化话题内容
	 * 
	 */
	private void initData() {
		data.clear();
		List<TopicItem> lst=TopicData.getInstance().getItems();
		Logger.log(TAG, "initData  Top list.size="+lst.size());
		for(int k=0;k<lst.size();k++){
			TopicItem item=lst.get(k);
			
			boolean bCheck=TopicData.getInstance().checkValidTopic(item);
			Logger.log(TAG, "item.tile="+item.getTitle().trim()+",item.content="+item.getContent().trim()+",k="+k);
			// Items that fail checkValidTopic are logged but left out, so positions in data need
			// not match positions in TopicData.
			if(bCheck){
				data.add(item);
			}
		}

	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new TopicView(m_Context, this);
		}
	}

	public List getData() {
		// Returns the field itself rather than a copy, so changes made by the caller affect this
		// controller's list.
		return data;
	}

	public int getJumpType() {
		Logger.log(TAG, "getJumpType in,jumpType="+this.jumpType);
		return jumpType;
	}

	public int getTourneyId() {
		Logger.log(TAG, "getTourneyId in,tourneyId="+this.tourneyId);
		return tourneyId;
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (Logger.enabled) {
			Logger.log(TAG, "handleEvent IN, e is " + e);
		}
		// The progress dialog is closed for every event, whatever its type.
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
		// 报名成功
		if (e instanceof SignupResultEvent) {
			final SignupResultEvent evt = (SignupResultEvent) e;
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			if (evt.isSuccess()) {
				Logger.log(TAG, " isSuccess");
				// If the view was never created, the successful result is dropped without updating
				// any button.
				if (m_View != null) {
					((TopicView) m_View).ChangeSignupStatusBtn(evt
							.getTourneyID());
				}
			}
		} else if (e instanceof SignupAlertEvent) {
			final SignupAlertEvent evt = (SignupAlertEvent) e;
			JJUtil.prompt(m_Context, evt.getMessage());
		}

	}

	@Override
	public boolean onBackPressed() {
		// The view gets the first chance at a back press; the default handling runs only when the
		// view does not consume it.
		if (m_View != null && ((TopicView) m_View).onBackPress()) {
			return true;
		}
		return super.onBackPressed();
	}
	
	public void onClickJump() {
		Logger.log(TAG, "onClickJump in");
		// Jump types 1 to 5 map to fixed targets; any other value does nothing.
		switch (getJumpType()) {
		case 1:
			MainController.getInstance().askChangeView(18);
			break;
		case 2:
			MainController.getInstance().askChangeView(17);
			break;
		case 3:
			MainController.getInstance().askChangeView(25);
			break;
		case 4:
			// 上报游戏内趴活动入口点击事件
			RoarActivity.sendRoarUserStatReq("roar_topic", 1, null);
			MainController.getInstance().startRoarActivity(0);
			break;
		case 5:
			MainController.getInstance().startRankActivity(2);
			break;
		}
	}

	public void onClickSignup() {
		Logger.log(TAG, "onClickSignup in");
		TourneyProductInfo productInfo = LobbyTourneyData.getInstance()
				.getCheckedProductInfoByTourneyId(getTourneyId());
		if (productInfo != null) {
			Logger.log(TAG, "onClickSignup IN, tourneyId = " + getTourneyId()
					+ ", state=" + productInfo.getStatus());
			// Status 1 signs up, status 4 prompts that the match is already signed up, and any
			// other status does nothing.
			if (productInfo.getStatus() == 1) {
				int signupType = 0;
				// 看一下是否有可用的报名费类型
				List<EntryFeeItem> entryfee = productInfo.getEntryFee();
				int signupTypeCur = 0;
				if (entryfee != null) {
					// The first useable entry fee in list order sets the signup type; with no
					// list, or no useable fee, the type stays 0. Example: fees [type 2 not
					// useable, type 5 useable, type 7 useable] give type 5.
					for (EntryFeeItem item : entryfee) {
						if (item.getUseable()) {
							signupTypeCur = item.getType();
							break;
						}
					}
				}
				signupType = signupTypeCur;
				Logger.log(TAG, "onClickSignup IN, signupType=" + signupType);
				JJServiceInterface.getInstance().askSignupMatch(
						productInfo.getTourneyID(), signupType, 0, false);
			} else if (productInfo.getStatus() == 4) {
				JJUtil.prompt(m_Context, "比赛已报名！");
			}
		} else {
			// With no checked product for the stored ID, only jump types 4 and 5 fall back to
			// onClickJump; other types do nothing.
			switch (getJumpType()) {
			case 4:
			case 5:
				onClickJump();
				break;
			}
		}
	}

	public void onClickTask() {
		m_Parent.askChangeView(52);
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setTourneyId(final int tourneyId) {
		this.tourneyId = tourneyId;
	}
}
