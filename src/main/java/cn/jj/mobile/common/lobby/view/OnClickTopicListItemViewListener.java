package cn.jj.mobile.common.lobby.view;

/**
 * 话题列表单项点击回调
 */
public interface OnClickTopicListItemViewListener {
    /**
     * 
     * @param nPos int
     * @param strTitle String
     * @param strContent String
     * @param strSmallImgUrl String
     * @param strDur String
     */
    public void onClickTopicListItemView(int nPos, String strTitle,
            String strContent, String strSmallImgUrl, String strDur);
}
