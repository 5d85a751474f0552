// Stand-in for the iFlytek speech SDK (not served by any registry): told of the dictation result.
package com.iflytek.ui;

public interface RecognizerDialogListener {
    /** A piece of recognised text; last is true for the final piece. */
    void onResults(String text, boolean last);

    /** The dialog ended; error is null when it ended normally. */
    void onEnd(String error);
}
