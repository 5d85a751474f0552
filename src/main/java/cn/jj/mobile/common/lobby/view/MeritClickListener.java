package cn.jj.mobile.common.lobby.view;

import android.view.View;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.service.data.model.HonorData;

/** An award of the diploma that carries a merit: the merit is shown in a dialog. */
class MeritClickListener implements View.OnClickListener {

	private final Diploma m_View;

	MeritClickListener(Diploma view) {
		m_View = view;
	}

	public void onClick(View v) {
		// Each award row's id is its index in the award list.
		HonorData.AwardItem award = (HonorData.AwardItem) m_View.m_AwardList.get(v.getId());
		m_View.askDestroyDialog();
		m_View.m_DiplomaDialog = new CommonAlertDialog(MainController.getInstance().getActivity());
		m_View.m_DiplomaDialog.setTitle("战功");
		m_View.m_DiplomaDialog.setMessage(award.getMerit());
		// The button closes the dialog by itself.
		m_View.m_DiplomaDialog.setButton1("确定", (CommonAlertDialogBtnClickListener) null);
		m_View.m_DiplomaDialog.show();
	}
}
