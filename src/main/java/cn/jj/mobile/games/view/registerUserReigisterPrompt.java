package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * Prompt for a guest: register to keep the progress. Its buttons tell the listener their index:
 * 0 close, 1 log in with a JJ account, 2 go on playing as a guest, 3 register.
 */
public class registerUserReigisterPrompt extends JJView {

	/** A button of the prompt was pressed. */
	public interface OnClickRegisterTryBtnListener {
		void onClick_Register_TryGame_Btn(int index);
	}

	private static final int[] BUTTON_IDS = { R.id.register_try_game_close_btn,
			R.id.register_try_game_login_btn, R.id.register_try_game_continue_btn,
			R.id.register_try_game_register_btn };

	private OnClickRegisterTryBtnListener m_Listener = null;

	public registerUserReigisterPrompt(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.register_try_game_prompt, this);
		for (int id : BUTTON_IDS) {
			View v = findViewById(id);
			if (v != null) {
				v.setOnClickListener(this);
			}
		}
	}

	public void setOnClickRegTryGameListener(OnClickRegisterTryBtnListener l) {
		m_Listener = l;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			if (v.getId() == BUTTON_IDS[i] && m_Listener != null) {
				m_Listener.onClick_Register_TryGame_Btn(i);
			}
		}
	}
}
