/*
 * Lists the groups the user belongs to and pages them with getRoarGroupByUId. A tap opens the
 * group's voice chat screen. The first tap with no voice helper shows the loading dialog and asks
 * for the cloud account. Its RoarGroupSdkCloudEvent then sets up the config, the voice helper and
 * the SQLite manager, in that order, and opens the chat.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;

import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.roar.ccp.RoarGroupCcpReplyView;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarGroupSdkCloudEvent;

import com.mivinix.www.ddz.R;

/**
 * The groups the user belongs to; a tap opens the group's chat, after the voice chat account is
 * fetched the first time.
 */
public class RoarGroupMainMyView extends RoarGroupMainBaseView {
    public RoarGroupMainMyView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_group_my_view);
    }

    @Override
    protected void requestPage(int page) {
        // Only the kind of request depends on the page: 1 for the first page, 2 for any later
        // page.
        m_Controller.getRoarGroupByUId(page == 1 ? 1 : 2);
    }

    @Override
    protected void openGroup() {
        // Once the helper exists, later taps open the chat at once.
        if (m_Controller.getVoiceHelper() == null) {
            m_Controller.askCreateLoadingDialog();
            m_Controller.GetSdkCloud();
        } else {
            m_Controller.onChangeView(new RoarGroupCcpReplyView(m_Context, m_Controller, m_nState));
        }
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarGroupSdkCloudEvent) {
            CCPConfig.initProperties(m_Context);
            m_Controller.initVoiceHelper(null);
            m_Controller.initSQLiteManager();
            m_Controller.onChangeView(new RoarGroupCcpReplyView(m_Context, m_Controller, m_nState));
        } else {
            super.handleEvent(event);
        }
    }
}
