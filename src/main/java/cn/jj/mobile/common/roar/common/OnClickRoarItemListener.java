package cn.jj.mobile.common.roar.common;

import android.view.View;

/** Told of a tap on a part of a feed row; type is one of the row's TYPE_ codes. */
public interface OnClickRoarItemListener {
    void onClickRoarItem(View view, int type);
}
