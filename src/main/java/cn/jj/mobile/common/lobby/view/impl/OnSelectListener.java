package cn.jj.mobile.common.lobby.view.impl;

import android.view.View;

/** Click listener handed to a game's own exit-dialog view; a click on one of its choices. */
public interface OnSelectListener extends View.OnClickListener {
}
