/*
 * Backs the inventory screen. initData copies the user's wares from JJServiceInterface into
 * wareDataList, which is shared with the IInventoryView and rebuilt on activation and on
 * UserWareChangedEvent. A tap goes through showWareIntro, which uses cached ware info or asks the
 * server and shows a progress dialog until a WareInfoChangeEvent arrives; the intro dialog then
 * gets compose, prize-exchange or tourney-signup buttons. doAction and handleEvent carry the prize
 * exchange flow: a gold-exchange query, the exchange-type dialog, a confirmation and a result
 * dialog. m_nCurClickId ties a pending tap to that later event.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.WareItemData;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.impl.IExchangeTypeView;
import cn.jj.mobile.common.lobby.view.impl.IInventoryView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.WareInfoAlertDialog;
import cn.jj.service.data.db.WareItem;
import cn.jj.service.data.model.WareDataBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.ExchangeMoneyActionEvent;
import cn.jj.service.events.lobby.ExchangeMoneyQueryEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.WareInfoChangeEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.tourney.product.TourneyProductInfo;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 目的：背包
 */
public class InventoryViewController extends ViewController {
	/**
	 * Non-cancelable "submitting" dialog from showLoading; handleEvent dismisses it before
	 * handling any event, so it lasts until the next event arrives.
	 */
	private CommonProgressDialog m_progressDialog;
	private static final String TAG = "InventoryViewController";
	/**
	 * Raw list of WareItemData, handed to the view by reference. After initData each entry's
	 * itemDataId equals its index, and refreshData and showWareIntro index the list by that id.
	 */
	List wareDataList = new ArrayList();
	/**
	 * Dialog ids understood by askCreateDialog and askDestroyDialog; any other id is ignored by
	 * both switches.
	 */
	private static final int DIALOG_ID_WARE_INTRO = 60;
	private static final int DIALOG_ID_ASK_WARE = 61;
	/**
	 * 处于选择兑奖方式页面
	 */
	private static final int EXCHANGE_TYPE_VIEW = 0;
	/**
	 * 处于兑换金币阶段
	 */
	private static final int EXCHANGE_MONEY = 1;
	/**
	 * 处于兑换实物阶段
	 */
	private static final int EXCHANGE_THING = 2;
	/**
	 * Ware being exchanged, stored by doAction so the later exchange events can use it.
	 */
	int m_WareId = 0;

	/**
	 * Index in wareDataList of the item whose intro is pending; -1 means none, so refreshData does
	 * not reopen an intro.
	 */
	private int m_nCurClickId = -1;
	/**
	 * Carried over from the last showWareIntro; askCreateDialog reads both flags to pick the intro
	 * dialog's second button.
	 */
	private boolean m_bCompose = false;
	private boolean m_bExchangePrize = false;
	// 是否可以报名
	private boolean m_bSignUpMatch = false;
	/**
	 * Ware used for the tourney lookup in askCreateDialog; set by setCurrentSelectWareID, or by
	 * showWareIntro when the view is not an IInventoryView.
	 */
	int m_nCurrentWareId = 0;
	/**
	 * Tourney id found for the current ware when the intro dialog offers signup.
	 */
	int m_nTourneyByWare = 0;

	// 兑奖页面
	Dialog m_ExchangeTypeDialog = null;
	CommonAlertDialog m_ExchangeTypeActionDialog = null;
	private CommonAlertDialog m_ExchangeActionConfirmDialog = null;
	private String m_strCurDialogContent;
	private WareInfoAlertDialog m_wareIntroDialog;
	/**
	 * Tourney id to Integer value map for the current ware, from LobbyTourneyData.
	 */
	Map m_mapTourney = null;
	private CommonProgressDialog m_askWareProgreesDialog;

	public InventoryViewController(Context context, MainController mainController) {
		super(context, mainController, 17);
	}

	/**
	 * Rebuilds wareDataList from the service, dropping wares whose count is zero or less.
	 */
	private void initData() {
		Logger.log(TAG, "initData IN");
		// 1 获取物品总数量
		List list = JJServiceInterface.getInstance().askGetUserWares();
		Logger.log(TAG, "wares size = " + (list != null ? list.size() : 0));
		// 2保存物品数据，供ui更新
		wareDataList.clear();
		WareItemData data = null;
		WareInfo info = null;
		// Entries are sorted with WareItemDataComparator and then renumbered, so that each
		// itemDataId matches its position after sorting.
		if (list != null) {
			int index = 0;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				WareDataBean bean = (WareDataBean) iterator.next();

				int count = bean.getCount();
				if (count > 0) {
					data = new WareItemData(index, bean.getWareId(), count,
							JJServiceInterface.getInstance().askGetWareName(bean.getWareId()));
					info = JJServiceInterface.getInstance().askGetWareInfo(bean.getWareId());
					if (info != null) {
						// Exchange and compose flags stay at their defaults when no ware info is
						// cached locally.
						data.setCanExchange(info.getExchangePrizeType() > 0);
						data.setCanComposable(info.isComposable());
					}
					wareDataList.add(data);
					index++;
				}
			}

			// 排序物品列表
			Collections.sort(wareDataList, new WareItemDataComparator(this));
			// 设置每个物品的itemDataId
			for (int i = 0; i < wareDataList.size(); i++) {
				((WareItemData) wareDataList.get(i)).setItemDataId(i);
			}
		}
		Logger.log(TAG, "initData OUT");
	}

	/**
	 * 物品信息已获取，刷新背包
	 */
	private void refresh(WareInfoChangeEvent e) {
		// 1更新数据
		refreshData(e);
		// 2更新界面
		if (m_View instanceof IInventoryView) {
			((IInventoryView) m_View).refresh();
		}
	}

	/**
	 * 根据变化的物品列表更新背包数据
	 */
	private void refreshData(WareInfoChangeEvent e) {
		// Each changed WareItem replaces every entry with the same ware id by a new WareItemData.
		// The new entry keeps the old id and count, takes its name from the change and takes the
		// exchange flag from cached info.
		List aList = e.getChangedWareList();
		if (aList != null) {
			if (Logger.DEBUG) {
				Logger.log(TAG, "refreshData IN ,list = " + aList + ",list Size = " + aList.size());
			}
			// 1 更新全部物品参数
			WareItemData itemData = null;
			WareItemData wareData = null;
			Iterator iterChaged = aList.iterator();
			WareItem item;
			while (iterChaged.hasNext()) {
				item = (WareItem) iterChaged.next();
				// List.set is not a structural change, so replacing entries while this iterator
				// runs does not break it.
				Iterator iteratorAll = wareDataList.iterator();
				while (iteratorAll.hasNext()) {
					itemData = (WareItemData) iteratorAll.next();
					if (itemData.getWareId() == item.getWareId()) {
						wareData = new WareItemData();
						wareData.setItemDataId(itemData.getItemDataId());
						wareData.setWareId(item.getWareId());
						wareData.setWareCount(itemData.getWareCount());
						wareData.setWareName(item.getWareName());
						// 判断是否可兑奖 兑奖类型大于0表示可兑奖
						WareInfo info = JJServiceInterface.getInstance().askGetWareInfo(itemData.getWareId());
						if (info != null) {
							wareData.setCanExchange(info.getExchangePrizeType() > 0);
						}
						// 索引位置没超过总数才处理
						if (itemData.getItemDataId() < wareDataList.size()) {
							wareDataList.set(itemData.getItemDataId(), wareData);
						}
					}
				}
			}
			// 处理显示介绍的处理

			if (m_nCurClickId != -1) {
				// A tap that had to wait for server data is resumed here, reading the explanation
				// from the changed list instead of the cache.
				showWareIntro(m_nCurClickId, aList);
			}
		}
	}

	// 弹出物品介绍框或获取物品信息的等待框
	@Override
	public void askCreateDialog(int nDialogID) {
		if (Logger.DEBUG) {
			Logger.log(TAG, "askCreateDialog IN, id=" + nDialogID);
		}
		// The id is recorded even when the method returns early for lack of an activity.
		m_createDialogID = nDialogID;
		Activity parentActivity = m_Parent.getActivity();
		if (parentActivity == null) {
			return;
		}
		WindowManager.LayoutParams params;
		switch (nDialogID) {
		case DIALOG_ID_WARE_INTRO:
			// A showing intro is dismissed first so only one intro dialog exists at a time.
			if (m_wareIntroDialog != null && m_wareIntroDialog.isShowing()) {
				askDestroyDialog(DIALOG_ID_WARE_INTRO);
			}

			m_wareIntroDialog = new WareInfoAlertDialog(parentActivity);
			params = m_wareIntroDialog.getWindow().getAttributes();
			if (params != null) {
				// Fixed 454 by 303 size, scaled through JJDimen.getRatePx.
				params.width = JJDimen.getRatePx(454);
				params.height = JJDimen.getRatePx(303);
				m_wareIntroDialog.onWindowAttributesChanged(params);
			}

			m_wareIntroDialog.setCanceledOnTouchOutside(true);
			m_wareIntroDialog.setOnCancelListener(new WareIntroCancelListener(this));
			m_wareIntroDialog.setMessage(m_strCurDialogContent);

			// Tourney lookup runs outside the lobby, or in the lobby only when the active game id
			// is 1001.
			if (!JJUtil.isLobby() || (JJUtil.isLobby() && JJServiceInterface.getInstance().askGetActiveGameId() == 1001)) {
				m_bSignUpMatch = false;

				m_mapTourney = LobbyTourneyData.getInstance().getTouneyIDListByWareID(getCurrentSelectWareID());

				if (m_mapTourney != null) {
					Set set = m_mapTourney.entrySet();
					Iterator iterator = set.iterator();
					String key = null;
					String value = null;
					// Only the last entry survives the loop, so with several tourneys the one used
					// depends on the map's iteration order.
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						key = ((Integer) entry.getKey()).toString();
						value = ((Integer) entry.getValue()).toString();

					}
					if (key != null && value != null) {
						Logger.log(TAG, " key =" + key + ",value=" + value);
					}
					// The id is parsed back from the key string; an empty map gives 0, which means
					// no signup button.
					int m_nCurrentTourneyID = (key != null) ? Integer.parseInt(key) : 0;
					// 有比赛
					if (m_nCurrentTourneyID > 0) {
						m_bSignUpMatch = true;
						m_nTourneyByWare = m_nCurrentTourneyID;
					} else {
						m_bSignUpMatch = false;
					}
				}

				if (m_bSignUpMatch) {
					m_wareIntroDialog.setButton1(m_Context.getString(R.string.return_only),
							new WareIntroTourneyReturnListener(this));
					m_wareIntroDialog.setButton2("报名", new SignUpMatchListener(this));

				} else {
					// 设置关闭按钮、事件
					m_wareIntroDialog.setButton1(m_Context.getString(R.string.return_only), new WareIntroCloseListener(
							this));
				}

			}
			// In the lobby the first button is always set again here, replacing any return
			// listener chosen above.
			if (JJUtil.isLobby()) {
				// 设置关闭按钮、事件
				m_wareIntroDialog.setButton1(m_Context.getString(R.string.return_only), new LobbyReturnListener(this));
			}
			// Compose takes priority over exchange, and either overrides a signup button set
			// above. With signup available and m_bCompose true, the second button is "合成炉".
			if (m_bCompose) {
				m_wareIntroDialog.setButton2("合成炉", new ComposeWareListener(this));
			} else {
				if (m_bExchangePrize) {
					// 是否大厅界面
					if (JJUtil.isLobby()) {
						if (JJServiceInterface.getInstance().askGetActiveGameId() == 1001) {
							m_wareIntroDialog.setButton2("兑奖", new InGameExchangePrizeListener(this));
						} else {
							m_wareIntroDialog.setButton2("兑奖", new LobbyExchangePrizeListener(this));
						}
					} else {
						m_wareIntroDialog.setButton2("兑奖", new GameExchangePrizeListener(this));
					}
				}
			}
			m_wareIntroDialog.show();
			break;
		case DIALOG_ID_ASK_WARE:
			// The progress dialog is reused if it still exists, but its cancel listener is
			// attached again on each call.
			if (m_askWareProgreesDialog == null) {
				m_askWareProgreesDialog = new CommonProgressDialog(m_Parent.getActivity());
				m_askWareProgreesDialog.setMessage("获取物品信息中...");
				m_askWareProgreesDialog.setCancelable(true);
			}
			m_askWareProgreesDialog.setOnCancelListener(new WareInfoProgressCancelListener(this));
			m_askWareProgreesDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void askDestroyDialog(int nDialogID) {
		// Fields are nulled after dismissal; handleEvent tests m_askWareProgreesDialog for null to
		// tell whether a server fetch is still pending.
		switch (nDialogID) {
		case DIALOG_ID_WARE_INTRO:
			if (m_wareIntroDialog != null) {
				m_wareIntroDialog.dismiss();
				m_wareIntroDialog = null;
			}
			break;
		case DIALOG_ID_ASK_WARE:
			if (m_askWareProgreesDialog != null) {
				m_askWareProgreesDialog.dismiss();
				m_askWareProgreesDialog = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void createView() {
		// The view is created once, and wareDataList is passed to it by reference.
		if (null == m_View) {
			m_View = JJGameSpcAPI.createInventoryView(m_Context, this);
			if (m_View != null) {
				((IInventoryView) m_View).setWareDateList(wareDataList);
			}
		}
	}

	public void dismissLoading() {
		if (m_progressDialog != null && m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
			m_progressDialog = null;
		}
	}

	@Override
	public void doAction(int keyId, int nWareId) {
		m_WareId = nWareId;
		switch (keyId) {
		case EXCHANGE_TYPE_VIEW:
			// 查询是否可以兑换
			JJServiceInterface.getInstance().askCanExchangeGold(m_WareId);
			showLoading();
			break;
		case EXCHANGE_MONEY: {
			// 确认是否兑换金币
			Activity activity = MainController.getInstance().getActivity();
			// The OK and cancel actions live in the listener classes, which receive this
			// controller.
			m_ExchangeActionConfirmDialog = new CommonAlertDialog(activity);
			m_ExchangeActionConfirmDialog.setMessage(m_Context.getString(R.string.exchange_prompt));
			m_ExchangeActionConfirmDialog.setTitle(m_Context.getString(R.string.prompt));
			m_ExchangeActionConfirmDialog.setButton1(m_Context.getString(R.string.ok),
					new ExchangeConfirmOkListener(this));
			m_ExchangeActionConfirmDialog.setButton2(m_Context.getString(R.string.cancel),
					new ExchangeConfirmCancelListener(this));
			m_ExchangeActionConfirmDialog.setCanceledOnTouchOutside(true);
			m_ExchangeActionConfirmDialog.setOnCancelListener(new ExchangeConfirmDialogCancelListener(this));
			m_ExchangeActionConfirmDialog.show();
			break;
		}
		case EXCHANGE_THING:
			// 处理兑换实物
			if (null != m_ExchangeTypeDialog && m_ExchangeTypeDialog.isShowing()) {
				m_ExchangeTypeDialog.dismiss();
			}
			m_ExchangeTypeDialog = null;
			MainController.getInstance().setExchangePrizeWareId(m_WareId);
			// 通知界面切换兑奖界面
			MainController.getInstance().askChangeView(26);
			break;
		default:
			break;
		}
	}

	public int getCurrentSelectWareID() {
		return m_nCurrentWareId;
	}

	public List getWareDataList() {
		return wareDataList;
	}

	@Override
	public void handleEvent(IJJEvent e) {
		// Any incoming event ends the loading state first.
		dismissLoading();
		if (Logger.DEBUG) {
			Logger.log(TAG, "handleEvent IN, e is " + e);
		}
		if (e instanceof WareInfoChangeEvent) {
			// IsGetted false with a fetch pending swaps the progress dialog for an intro showing
			// "未获取相关信息！".
			if (((WareInfoChangeEvent) e).IsGetted()) {
				refresh((WareInfoChangeEvent) e);
				if (m_View instanceof IInventoryView) {
					((IInventoryView) m_View).setWareDateList(wareDataList);
				}
			} else {
				if (m_askWareProgreesDialog != null) {
					askDestroyDialog(DIALOG_ID_ASK_WARE);
					m_strCurDialogContent = "未获取相关信息！";
					askCreateDialog(DIALOG_ID_WARE_INTRO);
				}
			}
		} else if (e instanceof ExchangeMoneyQueryEvent) { // 查询是否能够兑换金币
															// 的返回指令
			ExchangeMoneyQueryEvent event = (ExchangeMoneyQueryEvent) e;
			// When gold exchange is not possible, control goes straight to the prize view with
			// m_WareId, as doAction does for stage 2.
			if (event.isCanExchange()) {
				Activity activity = MainController.getInstance().getActivity();
				IExchangeTypeView view = (IExchangeTypeView) JJGameSpcAPI.createExchangeTypeView("ExchangeTypeView",
						m_Context, m_WareId, this);
				view.setGoldNums(event.getGoldNums());
				m_ExchangeTypeDialog = new Dialog(activity, R.style.NoteAndMsgDialog);

				m_ExchangeTypeDialog.setContentView((View) view);
				m_ExchangeTypeDialog.setCanceledOnTouchOutside(true);

				m_ExchangeTypeDialog.setOnCancelListener(new ExchangeTypeCancelListener(this));
				WindowManager.LayoutParams Lps = m_ExchangeTypeDialog.getWindow().getAttributes();
				if (Lps != null) {
					// 根据屏幕方向更改对话框的尺寸
					boolean bLandscape = (MainController.getInstance().getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ? true
							: false;
					if (bLandscape) {
						Lps.width = JJDimen.m_nScreenWidth;
						Lps.height = MainController.getDimen(R.dimen.exchange_type_view_height);
					} else {
						Lps.width = WindowManager.LayoutParams.FILL_PARENT;
						Lps.height = MainController.getDimen(R.dimen.exchange_type_view_portirait_height);
					}
					m_ExchangeTypeDialog.onWindowAttributesChanged(Lps);
				}
				m_ExchangeTypeDialog.show();
			} else {
				MainController.getInstance().setExchangePrizeWareId(m_WareId);
				// 通知界面切换兑奖界面
				MainController.getInstance().askChangeView(26);
			}

		} else if (e instanceof ExchangeMoneyActionEvent) {
			ExchangeMoneyActionEvent event = (ExchangeMoneyActionEvent) e;
			Logger.debug("devuser-hasWareexchangegoldactionAckMsg isSuccess=" + event.isSuccess());
			Activity activity = MainController.getInstance().getActivity();
			// 结果对话框
			m_ExchangeTypeActionDialog = new CommonAlertDialog(activity);
			m_ExchangeTypeActionDialog.setMessage(event.getMsg());
			if (event.isSuccess()) {
				m_ExchangeTypeActionDialog.setTitle("兑换成功");

			} else {
				m_ExchangeTypeActionDialog.setTitle("兑换失败");
			}
			m_ExchangeTypeActionDialog.setButton1(m_Context.getString(R.string.ok), new ExchangeResultOkListener(this));
			m_ExchangeTypeActionDialog.setCanceledOnTouchOutside(true);
			m_ExchangeTypeActionDialog.setOnCancelListener(new ExchangeResultCancelListener(this));
			m_ExchangeTypeActionDialog.show();
		} else if (e instanceof UserWareChangedEvent) {
			// 重新初始化并刷新界面
			initData();
			if (m_View instanceof IInventoryView) {
				((IInventoryView) m_View).refresh();
			}
		}
	}

	@Override
	public void onActive() {
		// The pending tap is cleared before reloading, so a late event cannot reopen an intro for
		// an index that may now refer to a different ware.
		m_nCurClickId = -1;
		initData();
		super.onActive();
	}

	@Override
	public void onInactive() {
		super.onInactive();
		// Both dialogs are dismissed when the controller goes inactive.
		askDestroyDialog(DIALOG_ID_WARE_INTRO);
		askDestroyDialog(DIALOG_ID_ASK_WARE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing also forgets the pending tap.
		m_nCurClickId = -1;
	}

	public void setCurrentSelectWareID(int nCurrentWareId) {
		Logger.log(TAG, "  setCurrentSelectWareID   =" + nCurrentWareId);
		this.m_nCurrentWareId = nCurrentWareId;
	}

	public void showLoading() {
		// Any previous loading dialog is dismissed first so only one is shown.
		dismissLoading();
		m_progressDialog = new CommonProgressDialog(MainController.getInstance().getActivity());
		m_progressDialog.setMessage("正在提交，请稍候...");
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}

	// 显示物品介绍
	public void showWareIntro(int nClickId, List aList) {
		// Recorded first so that refreshData can call back here once server data arrives.
		m_nCurClickId = nClickId;
		// 1 若提示正在获取窗口存在，则隐藏
		askDestroyDialog(DIALOG_ID_ASK_WARE);
		// 2 取相应的相应类型的信息,没有下载
		WareItemData itemData = null;
		String strWareInfo = null;
		// A tap index past the end leaves the content empty, yet the intro dialog still opens.
		if (nClickId < wareDataList.size()) {
			itemData = (WareItemData) wareDataList.get(nClickId);
			if (itemData != null) {
				Logger.log(TAG, "showWareIntro aList is " + aList);
				// 显示每个物品简介
				if (aList == null) {
					// 点击时获取，取出详细信息
					WareInfo info = JJServiceInterface.getInstance().askGetWareInfo(itemData.getWareId());

					if (info != null) {
						strWareInfo = info.getWareExplain();
						// 是否可合成
						m_bCompose = info.isComposable();

						// Exchange flag and current ware id are updated only when the view is not
						// an IInventoryView; otherwise the previous values stay.
						if (!(m_View instanceof IInventoryView)) {
							m_bExchangePrize = itemData.isCanExchange();
							m_nCurrentWareId = itemData.getWareId();
							Logger.log(TAG, "m_nCurrentWareId=" + m_nCurrentWareId);
						}
					} else {
						// 本地没有详细数据，向服务器获取
						JJServiceInterface.getInstance().askGetWareInfoFromSer(itemData.getWareId());
						// 2 弹框显示等待
						askCreateDialog(DIALOG_ID_ASK_WARE);
						// Returns without an intro; the intro opens later from refreshData or
						// handleEvent.
						return;
					}

				} else {
					// 获取更新指令时，从变化的物品列表中取出详细数据
					Iterator iterator = aList.iterator();
					// If no changed item matches, the content stays null and becomes empty below.
					while (iterator.hasNext()) {
						WareItem item = (WareItem) iterator.next();
						if (item.getWareId() == itemData.getWareId()) {
							// 取出物品数据
							strWareInfo = item.getWareExplain();
							m_bCompose = item.getCompose();

							if (!(m_View instanceof IInventoryView)) {
								m_bExchangePrize = itemData.isCanExchange();
								m_nCurrentWareId = itemData.getWareId();
								Logger.log(TAG, "m_nCurrentWareId 2 =" + m_nCurrentWareId);
							}
						}
					}
				}
			}
		}
		// Null content is normalized to "" so the dialog never receives null.
		if (strWareInfo == null || strWareInfo.equals("")) {
			strWareInfo = "";
		}
		m_strCurDialogContent = strWareInfo;
		// 3 弹出相应框
		askCreateDialog(DIALOG_ID_WARE_INTRO);
	}

	// 对比赛报名
	public void signup(int TourneyID, int a_nSignUpType, int a_nSignUpParam) {
		// Without checked product info for the tourney, the method returns silently.
		TourneyProductInfo pi = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(TourneyID);

		if (pi == null) {
			return;
		}

		int state = pi.getStatus();

		if (Logger.DEBUG) {
			Logger.log(TAG, "signup IN, TourneyID = " + TourneyID + ", a_nSignUpType=" + a_nSignUpType + ", state="
					+ state);
		}
		// Status 1 sends the signup request, status 4 prompts "already signed up", and any other
		// status shows the can-not-signup message.
		if (state == 1) {
			askCreateDialog(0);
			JJServiceInterface.getInstance().askSignupMatch(TourneyID, a_nSignUpType, a_nSignUpParam, false);
		} else if (state == 4) {
			JJUtil.prompt(m_Context, "已经报名！");
		} else {
			JJUtil.prompt(m_Context, m_Context.getString(R.string.can_not_signup));
		}

	}
}
