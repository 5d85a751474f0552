/*
 * Acts only when the finger lifts on a laid-out text that holds spans. It maps the touch point to
 * a character offset and runs the first clickable span there. In every other case it returns
 * false, so the touch goes on to other handlers.
 */
package cn.jj.mobile.common.roar.common;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * For the official account's posts: a tap on a link in the text opens it; any other touch goes
 * on to the row.
 */
public class TextTouchListener implements View.OnTouchListener {
    private final RoarItemView m_Row;

    public TextTouchListener(RoarItemView row) {
        m_Row = row;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !(v instanceof TextView)) {
            return false;
        }
        TextView tv = (TextView) v;
        if (!(tv.getText() instanceof Spanned) || tv.getLayout() == null) {
            return false;
        }
        Layout layout = tv.getLayout();
        // Touch coordinates are in view space; subtracting padding and adding scroll gives layout
        // coordinates. For example, x 50 with 10 padding and no scroll becomes 40.
        int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
        int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
        // The line comes from y, then the character within that line from x.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = ((Spanned) tv.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // When spans overlap at the offset, only the first is run.
        links[0].onClick(tv);
        // Returning true consumes the touch, so the row does not also react.
        return true;
    }
}
