package cn.jj.mobile.games.lord.game.component;

/**
 * 保存截屏图片按钮事件的回调
 *
 */
public interface YunStoragePlaySnapshotPreview$OnClickSaveImageListener {
    /**
     * 点击按钮事件回调
     *
     * @param nType
     *            点击类型： TYPE_CLICK_SAVE/TYPE_CLICK_CANCEL
     * @param nPosition
     *            附加值
     */
    void onClickPlaySaveBtn(int nType, int nPosition);
}
