/*
 * Lists the common questions, using topic 0 and the shared post-list layout. Each row shows a
 * question's text and its reply count, and this view takes the row's taps. A title tap only
 * records the row's position on the activity. A reply tap stores the post's id and its author on
 * the activity, switches to the reply screen for the same state and asks for that post's replies.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jj.mobile.common.roar.common.RoarCjwtItemView;
import cn.jj.mobile.common.roar.common.RoarItemView;
import cn.jj.service.data.model.RoarInfoBean;

import com.mivinix.www.ddz.R;

/** The common questions: one line per question, a tap opens its answers. */
public class RoarCjwtView extends RoarPostListView {
    public RoarCjwtView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_cjwt);
    }

    @Override
    protected int topicId() {
        return 0;
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a question row; any other view is
        // replaced by a new row built for this view's state.
        RoarCjwtItemView row = convertView instanceof RoarCjwtItemView ? (RoarCjwtItemView) convertView
                : new RoarCjwtItemView(m_Context, m_nState);
        RoarInfoBean b = (RoarInfoBean) m_Rows.get(position);
        // The position is stored on the row so onClickRoarItem can find the same question in
        // m_Rows again from the tapped view alone.
        row.setIndex(position);
        row.setContent(b.getContent());
        row.setReplyCount(b.getReplyCount(), true);
        row.setOnClickListen(this);
        return row;
    }

    @Override
    public void onClickRoarItem(View view, int type) {
        int index = ((RoarCjwtItemView) view).getIndex();
        if (type == RoarItemView.TYPE_BTN_TITLE) {
            m_Controller.setIndexOfCurPage(index);
        } else if (type == RoarItemView.TYPE_BTN_REPLY) {
            // The post and its author are stored on the activity before the reply screen is built
            // and the replies are requested.
            RoarInfoBean b = (RoarInfoBean) m_Rows.get(index);
            m_Controller.setRoarPostID(b.getPostID());
            m_Controller.setRoarPosterId(b.getUserID());
            m_Controller.onChangeView(new RoarCjwtReplyView(m_Context, m_Controller, m_nState));
            m_Controller.reqReply(1, 30, 4, b.getPostID());
        }
    }
}
