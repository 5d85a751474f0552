package cn.jj.mobile.common.roar.common;

/** Told of a tap on the picture of a picture viewer page. */
public interface OnClickDetailImgShowItemViewLinstener {
    void onClickDetailImgItem();
}
