package cn.jj.mobile.common.roar.ccp;

import cn.jj.mobile.common.roar.common.RoarMenuItems;

/** Closes the chat menu and hands the chosen entry to the screen. */
public class MenuItemClickListener implements RoarMenuItems.OnClickRoarMenuItemListener {
    private final RoarGroupCcpReplyView m_View;

    public MenuItemClickListener(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void onClickRoarMenuItem(RoarMenuItems items, int type) {
        if (m_View.m_MenuViewDialog != null) {
            m_View.m_MenuViewDialog.dismiss();
        }
        m_View.onClickRoarMenuItem(items, type);
    }
}
