/*
 * Built entirely in the constructor. Each entry becomes a TextView tagged with its number and
 * clicked back into this view, which passes the number on to a single listener.
 */
package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A drop-down menu: a column of entries of the given height and text size over a background,
 * separated by lines; a tap reports the entry's number (from 1).
 */
public class RoarMenuItems extends LinearLayout implements View.OnClickListener {
    /** Told of the entry chosen, numbered from 1. */
    public interface OnClickRoarMenuItemListener {
        void onClickRoarMenuItem(RoarMenuItems a_roarMenuItems, int a_nType);
    }

    private OnClickRoarMenuItemListener m_Listen;

    public RoarMenuItems(Context context, int x, int y, String[] names, int num, int width, int itemHeight, int textSize,
            int leftPadding, int separatorHeight, int selected, int background, int separator, boolean showSeparators) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(background);
        // Entries stop at the shorter of num and names.length. For example, num 5 with 3 names
        // gives 3 entries and no empty rows.
        for (int i = 0; i < num && i < names.length; i++) {
            // A separator goes before every entry but the first, so n entries get n - 1 lines.
            if (i > 0 && showSeparators) {
                ImageView line = new ImageView(context);
                line.setBackgroundResource(separator);
                addView(line, new LayoutParams(width, separatorHeight));
            }
            TextView item = new TextView(context);
            item.setText(names[i]);
            // textSize is taken in raw pixels, not scaled units.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setPadding(leftPadding, 0, 0, 0);
            item.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // selected counts from 0 while the tag counts from 1. For example, selected 1
            // highlights the second entry, whose tag is 2.
            item.setSelected(i == selected);
            item.setTag(i + 1);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(width, itemHeight));
        }
    }

    public void setOnClickListen(OnClickRoarMenuItemListener listen) {
        m_Listen = listen;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped.
        if (m_Listen != null) {
            // Only entries register this view as their click listener, so each tag read here is
            // the Integer set in the constructor.
            m_Listen.onClickRoarMenuItem(this, (Integer) v.getTag());
        }
    }
}
