package cn.jj.mobile.common.roar.common;

import android.view.View;

/** Told of a tap on a part of a reply row; type is one of RoarReplyItemView's TYPE_ codes. */
public interface OnClickRoarReplyItemListener {
    void onClickRoarReplyItem(View view, int type);
}
