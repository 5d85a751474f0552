/*
 * Shows a network prompt dialog in the NoteAndMsgDialog style whose content is a
 * WelcomeUseNetPromptDialogView, with the window sized in the constructor. Callers fill in the
 * title, the message and one or both buttons; each setButton call makes its button visible, stores
 * the listener in a package-visible field and attaches a click handler built with this dialog.
 * Text and button lookups go through contentView, and each setter does nothing when its view id is
 * not found.
 */
package cn.jj.mobile.games.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

/**
 * @ClassName: WelcomeUseNetPromptDialog
 * @Description: (欢迎界面联网提示对话框)
 */
public class WelcomeUseNetPromptDialog extends Dialog {

    WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener btn1Listener = null;
    WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener btn2Listener = null;

    public WelcomeUseNetPromptDialog(Context context) {
        super(context, R.style.NoteAndMsgDialog);
        contentView = new WelcomeUseNetPromptDialogView(this, context);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            if (layoutparams != null) {
                // 547 and 346 are passed through JJDimen.getRatePx to get the window size, and
                // onWindowAttributesChanged then applies the changed params; a null window or null
                // params leaves the default size.
                layoutparams.width = JJDimen.getRatePx(547);
                layoutparams.height = JJDimen.getRatePx(346);
                onWindowAttributesChanged(layoutparams);
            }
        }
    }

    /**
     * 移除阴影边
     */
    public void removeFadingEdgeLength() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.welecome_usenet_dialog_content_layout);
        if (scrollView != null) {
            // A fading edge length of 0 removes the fade drawn at the scroll view's top and bottom
            // edges.
            scrollView.setFadingEdgeLength(0);
        }
    }

    public void setButton1(String text, WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener listener) {
        btn1Listener = listener;
        Button btn = (Button) contentView
                .findViewById(R.id.welecome_usenet_dialog_btn_1);
        if (btn != null) {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new WelcomeUseNetButton1ClickListener(this));
        }
    }

    public void setButton2(String text, WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener listener) {
        btn2Listener = listener;
        Button btn = (Button) contentView
                .findViewById(R.id.welecome_usenet_dialog_btn_2);
        if (btn != null) {
            btn.setText(text);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new WelcomeUseNetButton2ClickListener(this));
        }
    }

    public void setMessage(Spanned text) {
        TextView tv = (TextView) contentView
                .findViewById(R.id.welecome_usenet_dialog_content);
        if (tv != null) {
            tv.setText(text);
        }
    }

    /**
     * 设置文本
     */
    public void setMessage(Spanned text, boolean bLinkTouchMove) {
        TextView tv = (TextView) contentView
                .findViewById(R.id.welecome_usenet_dialog_content);
        if (tv != null) {
            tv.setText(text);
            if (bLinkTouchMove) {
                // Only when bLinkTouchMove is set does the text view get LinkMovementMethod, which
                // makes link spans in the text respond to taps; the one-argument overloads leave
                // them inert.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public void setMessage(String text) {
        TextView tv = (TextView) contentView
                .findViewById(R.id.welecome_usenet_dialog_content);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setTitle(String text) {
        TextView tv = (TextView) contentView
                .findViewById(R.id.welecome_usenet_dialog_title);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setView(View v) {
        ScrollView sv = (ScrollView) findViewById(R.id.welecome_usenet_dialog_content_layout);
        if (sv != null) {
            // A ScrollView accepts only one direct child, so the old content must be removed
            // before v is added.
            sv.removeAllViews();
            sv.addView(v);
        }
    }

    /**
     * 内容View
     */
    WelcomeUseNetPromptDialogView contentView = null;

}
