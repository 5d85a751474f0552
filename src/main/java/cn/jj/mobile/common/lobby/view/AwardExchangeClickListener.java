package cn.jj.mobile.common.lobby.view;

import android.view.View;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.data.model.HonorData;

/** An award of the diploma that is a prize ware: opens the prize exchange form for it. */
class AwardExchangeClickListener implements View.OnClickListener {

	private final Diploma m_View;

	AwardExchangeClickListener(Diploma view) {
		m_View = view;
	}

	public void onClick(View v) {
		// Each award row's id is its index in the award list.
		HonorData.AwardItem award = (HonorData.AwardItem) m_View.m_AwardList.get(v.getId());
		MainController.getInstance().setExchangePrizeWareId(award.getWareId());
		MainController.getInstance().askChangeView(26);
	}
}
