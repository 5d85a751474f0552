/*
 * Defines a view touch listener that can also be polled for pointer state and drained of buffered
 * touch events.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.view.View;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List getTouchEvents();
}
