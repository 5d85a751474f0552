/*
 * Drives a charge-list screen that shows the payable items and notice from the pay configuration,
 * together with the user's gold. Pay clicks go to a payment controller that each subclass
 * supplies. The constructor fetches that controller once and keeps it for every later call.
 * createView builds the view, fills it and then refreshes it. Account-change events update the
 * gold shown, and going inactive calls the controller's onDestroy.
 */
package cn.jj.mobile.common.pay;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.view.pay.ChargeListView;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;

public abstract class ChargeListViewController extends ViewController {
	private PayController m_PayController = null;
	public ChargeListViewController(Context context, MainController parent,
			int iIdentifier) {
		super(context, parent, iIdentifier);
		// getPayController runs inside this constructor, before a subclass's own field
		// initializers, so an override must not depend on subclass instance fields.
		m_PayController = getPayController();
	}

	private void refreshView() {
		((ChargeListView) m_View).refreshView();
	}

	protected void askPay(int nPayTypeID, int nPayTypeSubID, int nItemID, int nItemCount){
		m_PayController.askGetOrder(nPayTypeID,
				nPayTypeSubID, nItemID, nItemCount);
	}

	@Override
	protected void createView() {
		m_View = new ChargeListView(m_Context, this, getIdentifier());
		// setViewData casts m_View to ChargeListView, so the view has to exist before this call.
		setViewData();
		refreshView();
	}

	public abstract PayController getPayController();

	public int getPayType(){
		return m_PayController.getPayType();
	}
	
	@Override
	public void handleEvent(IJJEvent kEvent) {
		super.handleEvent(kEvent);
		if(kEvent instanceof UserAccountChangedEvent){
			UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
			// The event can arrive before createView has run, when m_View is still null; the
			// instanceof test covers that case as well as any other view type.
			if(info != null && m_View != null && m_View instanceof ChargeListView)
				((ChargeListView)m_View).setGold(info.getGold());
		}
	}

	public void onClickContactUs() {
		m_Parent.askChangeView(53);
	}

	public void onClickPay(int nPayTypeID, int nPayTypeSubID, int nItemID, int nItemCount) {
		askPay(nPayTypeID, nPayTypeSubID, nItemID, nItemCount);
	}

	@Override
	public void onInactive() {
		// Releases the controller's resources, for the base controller its order-wait dialog,
		// before the parent handles deactivation.
		m_PayController.onDestroy();
		super.onInactive();
	}

	protected void setViewData() {
		PayConfigItem item = m_PayController.getPayConfigItem();
		// With no config item, the notice and item list stay unchanged, but the gold below is
		// still set.
		if (item != null) {
			((ChargeListView) m_View).setPayNotice(item.getNote());
			((ChargeListView) m_View).setData(item.getPayItemlist());
		}
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		if (info != null)
			((ChargeListView) m_View).setGold(info.getGold());
	}
}
