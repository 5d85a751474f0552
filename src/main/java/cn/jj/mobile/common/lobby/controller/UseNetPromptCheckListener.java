package cn.jj.mobile.common.lobby.controller;

import android.widget.CompoundButton;

/** The use-net prompt's check box: remembers whether the prompt is to be left off from now on. */
class UseNetPromptCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final WelcomeController m_Controller;

	UseNetPromptCheckListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		m_Controller.m_bUseNetPromptChx = isChecked;
	}
}
