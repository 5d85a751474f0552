/*
 * Builds a confirmation dialog in the NoteAndMsgDialog style whose content is a
 * WareInfoAlertDialogView. Callers set the message and one or both buttons; each setButton call
 * makes its button visible, sets its text, stores the listener in a package-visible field and
 * attaches a click handler built with this dialog.
 */
package cn.jj.mobile.games.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/**
 * @ClassName: WareInfoAlertDialog
 * @Description: 礼物合成确定对话框
 */
public class WareInfoAlertDialog extends Dialog {
    
    WareAlertDialogBtnClickListener btn1Listener = null;
    WareAlertDialogBtnClickListener btn2Listener = null;

    public WareInfoAlertDialog(Context context) {
        super(context, R.style.NoteAndMsgDialog);
        contentView = new WareInfoAlertDialogView(this, context);
        setContentView(contentView);
    }
    
    public void setButton1(String text, WareAlertDialogBtnClickListener listener) {
        btn1Listener = listener;
        // Looked up on the dialog after the constructor's setContentView; if the id is missing,
        // the listener is still stored but no button appears.
        Button btn = (Button) findViewById(R.id.ware_info_btn_1);
        if (btn != null) {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new WareInfoButton1ClickListener(this));
        }
    }
    
    public void setButton2(String text, WareAlertDialogBtnClickListener listener) {
        btn2Listener = listener;
        Button btn = (Button) findViewById(R.id.ware_info_btn_2);
        if (btn != null) {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new WareInfoButton2ClickListener(this));
        }
    }
    
    public void setMessage(String text) {
        // A missing text view leaves the message unset without an error.
        TextView tv = (TextView) findViewById(R.id.ware_info_content_text);
        if (tv != null) {
            tv.setText(text);
        }
    }
    
    /**
     * 内容View
     */
    private WareInfoAlertDialogView contentView = null;

    /** Told that one of the dialog's two buttons was tapped. */
    public interface WareAlertDialogBtnClickListener {
        void onClick();
    }
}
