package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.db.LoginParam;

import com.mivinix.www.ddz.R;

/** Popup after a successful register: shows the new login name; OK logs in with the new account. */
public class registerUserRegisterPopSuccess extends JJView {

	/** OK was pressed; the login parameters of the new account are handed on. */
	public interface OnClickCirfirmBtnListener {
		void onClick_Cirfirm_Btn(LoginParam param);
	}

	private OnClickCirfirmBtnListener m_Listener = null;

	public registerUserRegisterPopSuccess(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.register_pop_success, this);
		TextView name = (TextView) findViewById(R.id.register_pop_success_name);
		if (name != null) {
			name.setText(MainController.getInstance().getNormalRegisterLoginName());
		}
		View ok = findViewById(R.id.register_pop_success_ok_btn);
		if (ok != null) {
			ok.setOnClickListener(this);
		}
	}

	public void setOnClickOKListener(OnClickCirfirmBtnListener l) {
		m_Listener = l;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_pop_success_ok_btn && m_Listener != null) {
			m_Listener.onClick_Cirfirm_Btn(JJServiceInterface.getInstance().askGetLoginParam());
		}
	}
}
