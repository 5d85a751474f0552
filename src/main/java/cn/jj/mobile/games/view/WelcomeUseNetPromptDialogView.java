package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of the use-net prompt: title, scrolling message and two buttons that show once set. */
class WelcomeUseNetPromptDialogView extends LinearLayout {

	final WelcomeUseNetPromptDialog m_Dialog;

	WelcomeUseNetPromptDialogView(WelcomeUseNetPromptDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.welcome_usenet_dialog_view, this);
	}
}
