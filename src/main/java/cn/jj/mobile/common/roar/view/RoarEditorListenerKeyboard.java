package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of a screen with a text box: it tells when the soft keyboard opens or closes, seen as
 * the screen losing or getting back more than a quarter of its height.
 */
public class RoarEditorListenerKeyboard extends LinearLayout {
    /** Told when the keyboard shows or hides. */
    public interface OnKeyboardListener {
        void onKeyboardChanged(boolean shown);
    }

    private OnKeyboardListener m_Listener;

    public RoarEditorListenerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        m_Listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (m_Listener != null && oldh > 0 && Math.abs(h - oldh) > oldh / 4) {
            m_Listener.onKeyboardChanged(h < oldh);
        }
    }
}
