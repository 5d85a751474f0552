/*
 * Handles taps on a post's reply screen. The base view's click handler runs first. The new button
 * reloads the first page. Write opens an editor screen through the controller. Agree and disagree
 * send an opinion on the current post for the current page. Anonymous users get a prompt instead
 * of writing or voting.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;

import com.mivinix.www.ddz.R;

/** The replies of a feed post: refresh, write, agree and disagree from the bottom bar. */
public class RoarRoarReplyView extends RoarReplyBaseView {
    public RoarRoarReplyView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState);
        // Inflates the layout into this view before the three setup calls, which then work on the
        // inflated children.
        mInflater.inflate(R.layout.roar_roar_reply, this);
        findViews();
        setLayout();
        fillViews();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs for every tap before the ids below are checked, so one tap can be
        // handled by both.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.roar_reply_bottom_new) {
            reqFirstPage();
        } else if (id == R.id.roar_reply_write) {
            if (m_Controller.getIsAnonyMouse()) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_anonymouse_cannot_comment));
            } else {
                m_Controller.setComplainType(RoarActivity.TYPE_COMPLAIN_REPLY);
                m_Controller.onChangeView(new RoarEditorView(m_Context, m_Controller, m_nState));
            }
        } else if (id == R.id.roar_reply_bottom_agree || id == R.id.roar_reply_bottom_disagree) {
            if (m_Controller.getIsAnonyMouse()) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_anonymouse_cannot_comment));
            } else {
                // One flag drives both calls: agree sends opinion code 1 and disagree sends 2, and
                // the flag also picks the controller's current action.
                boolean agree = id == R.id.roar_reply_bottom_agree;
                m_Controller.setCurAction(agree ? RoarActivity.CUR_ACTION_AGREE : RoarActivity.CUR_ACTION_DISAGREE);
                m_Controller.sendOpinionToSer(m_Controller.getRoarPostID(), agree ? 1 : 2, m_Controller.getIndexOfCurPage());
            }
        }
    }
}
