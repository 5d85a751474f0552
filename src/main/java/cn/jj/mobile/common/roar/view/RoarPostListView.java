/*
 * Fills a post list from the page info held by the RoarData singleton. Every post list here reads
 * that same page info, so each shows the last page the service stored. Each load also hands the
 * post ids, user ids and nicknames to the activity in row order. Row taps report back through
 * onClickRoarItem with the row's index, which opens the replies once the activity holds the post
 * and poster ids.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.OnClickRoarItemListener;
import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.mobile.common.roar.common.RoarItemView;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;

/**
 * A list of posts of one topic: the rows of the page info the service keeps, a tap on a row
 * opens its replies.
 */
public abstract class RoarPostListView extends RoarListBaseView implements OnClickRoarItemListener {
    public RoarPostListView(Context context, RoarActivity controller, int iState, int layout) {
        super(context, controller, iState, layout);
    }

    protected RoarPageInfo pageInfo() {
        return RoarData.getInstance().getRoarPageInfo();
    }

    /** The topic id this list asks for (the second argument of reqSpecifyPage). */
    protected abstract int topicId();

    @Override
    protected void requestPage(int page) {
        m_Controller.reqSpecifyPage(page, topicId(), 5);
    }

    @Override
    protected int[] pageState() {
        RoarPageInfo info = pageInfo();
        // Without page info the state is {1, 1}, so the footer reports that the last page is
        // shown.
        return info == null ? new int[] { 1, 1 } : new int[] { info.getPage(), info.getPageCount() };
    }

    @Override
    protected List loadRows() {
        RoarPageInfo info = pageInfo();
        // A missing page or post list gives no rows; otherwise the list is copied.
        List rows = info == null || info.getRoarInfoList() == null ? new ArrayList() : new ArrayList(info.getRoarInfoList());
        // Publishing runs on every load, keeping the activity's item data in step with the rows.
        publish(rows);
        return rows;
    }

    /** Hands the rows to the activity, which the reply screens read by index. */
    protected void publish(List rows) {
        List data = new ArrayList();
        for (Object o : rows) {
            RoarInfoBean b = (RoarInfoBean) o;
            data.add(new RoarItemData(b.getPostID(), b.getUserID(), b.getNickName()));
        }
        m_Controller.setRaorItemData(data);
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        RoarItemView row = convertView instanceof RoarItemView ? (RoarItemView) convertView : new RoarItemView(m_Context, m_nState);
        RoarInfoBean b = (RoarInfoBean) m_Rows.get(position);
        // The index lets onClickRoarItem find this row's post again.
        row.setIndex(position);
        row.setUserId(b.getUserID());
        row.setNickName(b.getNickName(), 0);
        row.setContent(b.getContent());
        // Honor rows show the content a second time as the comment, and the type name as the
        // diploma text.
        if (m_nState == RoarActivity.STATE_HONOR) {
            row.setHonorComment(b.getContent());
            row.setHonorDiplomaExplain(b.getTypeName());
        }
        row.setTime(b.getcTime());
        row.setReplyCount(b.getReplyCount(), true);
        // A null thumbnail list is passed as an empty one.
        row.setPic(b.getThembPic() == null ? new ArrayList() : b.getThembPic(), b.getNewsPic());
        row.setVoicelayout(b.getVoiceLong(), b.getVoiceName(), b.getPostID(), m_Controller);
        row.setOnClickListen(this);
        return row;
    }

    @Override
    public void onClickRoarItem(View view, int type) {
        int index = ((RoarItemView) view).getIndex();
        if (type == RoarItemView.TYPE_BTN_TITLE) {
            // A title tap only records the row index on the activity.
            m_Controller.setIndexOfCurPage(index);
        } else if (type == RoarItemView.TYPE_BTN_REPLY || type == RoarItemView.TYPE_QUICK_REPLY) {
            openReplies((RoarInfoBean) m_Rows.get(index));
        }
    }

    protected void openReplies(RoarInfoBean b) {
        // The post and poster ids are set before the reply view is built and asked for page 1,
        // because its request uses the activity's post id.
        m_Controller.setRoarPostID(b.getPostID());
        m_Controller.setRoarPosterId(b.getUserID());
        RoarRoarReplyView v = new RoarRoarReplyView(m_Context, m_Controller, m_nState);
        m_Controller.onChangeView(v);
        v.reqFirstPage();
    }
}
