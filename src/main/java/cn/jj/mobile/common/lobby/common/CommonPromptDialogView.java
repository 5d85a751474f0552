/*
 * Builds the prompt dialog's content by inflating the common_prompt_dialog_view layout into
 * itself, and holds the dialog that owns it.
 */
package cn.jj.mobile.common.lobby.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mivinix.www.ddz.R;

/** Content of CommonPromptDialog: one message. */
class CommonPromptDialogView extends LinearLayout {

	/**
	 * Owning dialog, fixed at construction.
	 */
	final CommonPromptDialog m_Dialog;

	CommonPromptDialogView(CommonPromptDialog dialog, Context context) {
		super(context);
		m_Dialog = dialog;
		LayoutInflater.from(context).inflate(R.layout.common_prompt_dialog_view, this);
	}
}
