/*
 * Adds a search box and a create form to the group tabs. A search with an empty key sends nothing.
 * Paging reuses whatever key is in the box when the page is asked for. Creating runs in two
 * rounds. The button checks the name and asks the server whether a group may be created. The
 * check's reply then applies with the form's current values, and success reloads the user's groups
 * and opens that tab.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarApplyGroupEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;

import com.mivinix.www.ddz.R;

/**
 * Finds groups by name or id, and creates one: the server is first asked whether the user may,
 * then the group is applied for with its name, introduction and notice.
 */
public class RoarGroupMainAddView extends RoarGroupMainBaseView {
    public RoarGroupMainAddView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_group_add_view);
        findViewById(R.id.roar_group_search_btn).setOnClickListener(this);
        findViewById(R.id.roar_group_intro_build_btn).setOnClickListener(this);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void requestPage(int page) {
        String key = text(R.id.roar_group_search_input);
        if (!TextUtils.isEmpty(key)) {
            // Page 1 sends 1 as the first argument and any later page sends 2; page 3, for
            // example, sends (2, 3, key, 0, 0). If the box has been cleared, later pages request
            // nothing.
            m_Controller.getGroupListSearch(page == 1 ? 1 : 2, page, key, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.roar_group_search_btn) {
            if (!TextUtils.isEmpty(text(R.id.roar_group_search_input))) {
                m_Controller.askCreateLoadingDialog();
                requestPage(1);
            }
        } else if (id == R.id.roar_group_intro_build_btn) {
            if (TextUtils.isEmpty(text(R.id.roar_group_apply_nickname_input))) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
            } else {
                // Only the name is required here. The introduction and notice may be empty.
                m_Controller.CheckCreateGroup();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onGroupAction(IJJEvent event) {
        // A common group reply counts as the create check only while the current action equals
        // CUR_ACTION_CHECK_CREATE_GROUP. Resetting the action to 0 first keeps a later common
        // reply from being taken as another check.
        if (event instanceof RoarGroupCommonEvent && m_Controller.getGroupCurAction() == RoarActivity.CUR_ACTION_CHECK_CREATE_GROUP) {
            RoarGroupCommonEvent e = (RoarGroupCommonEvent) event;
            m_Controller.setGroupCurAction(0);
            if (e.getRet() == 0) {
                // The fields are read when the reply arrives, so edits made while waiting are what
                // gets applied. The owner nickname is the user's own.
                m_Controller.ApplyGroupAction(text(R.id.roar_group_apply_nickname_input), text(R.id.roar_group_apply_introduce_input),
                        m_Controller.getMyNickName(), 0, text(R.id.roar_group_apply_notice_input));
            } else {
                m_Controller.prompt(m_Context, e.getReason());
            }
        } else if (event instanceof RoarApplyGroupEvent) {
            RoarApplyGroupEvent e = (RoarApplyGroupEvent) event;
            if (e.getRet() == 0) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_group_created));
                // The user's groups are requested before switching, so the new group can appear on
                // the My tab.
                m_Controller.getRoarGroupByUId(1);
                m_Controller.onChangeView(new RoarGroupMainMyView(m_Context, m_Controller, m_nState));
            } else {
                m_Controller.prompt(m_Context, e.getReason());
            }
        }
    }
}
