// Stand-in for the iFlytek speech SDK (not served by any registry): the dictation dialog.
// No speech engine is rebuilt: the dialog shows that dictation is not available here, and
// closing it ends the dictation with no text.
package com.iflytek.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.iflytek.speech.SpeechConfig;

public class RecognizerDialog {
    private final AlertDialog dialog;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
        dialog = new AlertDialog.Builder(context).setMessage("\u8bed\u97f3\u8f93\u5165\u4e0d\u53ef\u7528")
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onEnd("unavailable");
                }
            }
        });
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
