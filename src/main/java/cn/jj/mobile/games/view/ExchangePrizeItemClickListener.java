/*
 * Routes a prize row's button press to the prize screen's controller. The exchange type starts the
 * exchange action for the row's ware id; any other type looks up the ware info through the service
 * and shows its description under the ware's name.
 */
package cn.jj.mobile.games.view;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.WareInfo;

/**
 * A prize row's button: exchange asks how to exchange the prize, otherwise its description is
 * shown.
 */
class ExchangePrizeItemClickListener implements ExchangePrizeItemView.OnClickItemListener {

	private static final int EXCHANGE_TYPE_VIEW = 0;

	private final ExchangePrizeListAdapter m_Adapter;

	ExchangePrizeItemClickListener(ExchangePrizeListAdapter adapter) {
		m_Adapter = adapter;
	}

	public void onClickItemListener(ExchangePrizeItemView view, int type) {
		if (type == ExchangePrizeItemView.TYPE_EXCHANGE) {
			m_Adapter.m_View.m_Controller.doAction(EXCHANGE_TYPE_VIEW, view.getWareId());
		} else {
			WareInfo info = JJServiceInterface.getInstance().askGetWareInfo(view.getWareId());
			// A missing ware info still opens the description, with empty text.
			m_Adapter.m_View.m_Controller.showWareDes(view.getWareName(),
					info != null ? info.getExchangePrizeDes() : "");
		}
	}
}
