/*
 * Shows the reply thread of the activity's current post. fillViews rebuilds the rows from the host
 * post and the reply page in RoarData, and the adapter draws them with RoarReplyItemView.
 * reqFirstPage and the footer ask the server for reply pages, and a RoarInfoChangedEvent rebuilds
 * the rows. Feedback events produce prompts, and a successful delete returns to the previous
 * screen. The drop-down menu offers delete when the current user wrote the post and a complaint
 * dialog otherwise; anonymous users get a prompt instead.
 */
package cn.jj.mobile.common.roar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.RoarReplyItemData;
import cn.jj.mobile.common.roar.common.RoarReplyItemView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarReplyInfo;
import cn.jj.service.data.model.RoarReplyInfoBean;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarDeleteEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;

import com.mivinix.www.ddz.R;

/**
 * The replies of the post the activity holds (its post id): the post itself as the host row,
 * then the floors, paged by the list footer. Subclasses inflate their layout and then call
 * findViews, setLayout and fillViews. The bottom bar writes a reply, agrees or disagrees, and its
 * menu complains about the post or deletes one's own.
 */
public class RoarReplyBaseView extends RoarBaseView implements View.OnClickListener {
    protected RoarActivity m_Controller;
    protected Context m_Context;
    protected LayoutInflater mInflater;
    /**
     * Sent as the second argument of every reqReply made here.
     */
    protected int m_nReplayType = 31;
    protected int m_nState;
    protected ListView m_listView;
    private View m_FooterView;
    /**
     * Final and rebuilt in place, so the list returned by getRoarReplyItemData always reflects the
     * last fillViews.
     */
    private final List m_ReplyItemData = new ArrayList();
    private final BaseAdapter m_Adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return m_ReplyItemData.size();
        }

        @Override
        public Object getItem(int position) {
            return m_ReplyItemData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getListView(position, convertView, parent);
        }
    };

    public RoarReplyBaseView(Context context, RoarActivity controller, int iState) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nState = iState;
        // The constructor inflates nothing, so subclasses must inflate their layout before
        // findViews or its lookups find nothing.
        mInflater = LayoutInflater.from(context);
    }

    public List getRoarReplyItemData() {
        return m_ReplyItemData;
    }

    protected void findViews() {
        // Without roarListView no footer or adapter is set, and m_FooterView stays null.
        m_listView = (ListView) findViewById(R.id.roarListView);
        if (m_listView != null) {
            m_FooterView = mInflater.inflate(R.layout.roar_listfooterrefresh, m_listView, false);
            m_FooterView.setOnClickListener(this);
            // The footer is added before setAdapter, as older Android versions require.
            m_listView.addFooterView(m_FooterView);
            m_listView.setAdapter(m_Adapter);
        }
        // Buttons missing from the layout are skipped. This class's onClick acts only on the
        // footer, close and drop-down buttons.
        for (int id : new int[] { R.id.roar_reply_close, R.id.roar_reply_write, R.id.roar_reply_bottom_new, R.id.roar_reply_bottom_agree,
                R.id.roar_reply_bottom_disagree, R.id.roar_reply_drop_down_btn }) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    protected void setLayout() {
    }

    /** Rebuilds the rows from the reply data the service keeps. */
    protected void fillViews() {
        // Rows are rebuilt from scratch, so each call keeps only what the stored host and reply
        // page hold now.
        m_ReplyItemData.clear();
        RoarInfoBean host = RoarData.getInstance().getLordInfo();
        // The host row is added only when the stored host post is the current one, so a host left
        // over from another thread is not shown at the top.
        if (host != null && host.getPostID() == m_Controller.getRoarPostID()) {
            m_ReplyItemData.add(new RoarReplyItemData(true, 0, host.getNickName(), host.getContent()));
        }
        RoarReplyInfo info = RoarData.getInstance().getRoarReplyInfo();
        if (info != null && info.getRoarInfoList() != null) {
            // Floors follow in the order the stored list holds them. A missing reply page leaves
            // only the host row, or no rows at all.
            for (Object o : info.getRoarInfoList()) {
                RoarReplyInfoBean b = (RoarReplyInfoBean) o;
                m_ReplyItemData.add(new RoarReplyItemData(false, b.getFloor(), b.getNickName(), b.getContent()));
            }
        }
        m_Adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // fillViews runs after the base refresh.
        fillViews();
    }

    /** Asks for the first page of replies. */
    public void reqFirstPage() {
        m_Controller.askCreateLoadingDialog();
        // Shows the loading dialog, then asks for page 1 with this view's reply type and the
        // activity's post id.
        m_Controller.reqReply(1, m_nReplayType, 4, m_Controller.getRoarPostID());
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        RoarReplyItemData data = (RoarReplyItemData) m_ReplyItemData.get(position);
        // A recycled RoarReplyItemView is reused; any other view is replaced with a new one.
        RoarReplyItemView view = convertView instanceof RoarReplyItemView ? (RoarReplyItemView) convertView
                : new RoarReplyItemView(getContext(), m_Controller);
        // setTitle and setItemLine get true for floor rows and false for the host row.
        view.setHost(data.getHost(), 1);
        view.setContent(data.getContent());
        view.setFloor(data.getFloor(), data.getHost());
        view.setTitle(data.getNickName(), !data.getHost());
        view.setItemLine(!data.getHost());
        return view;
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarInfoChangedEvent) {
            // Unlike refreshView, this skips the base refresh and only rebuilds the rows.
            fillViews();
        } else if (event instanceof RoarFeedBackEvent) {
            RoarFeedBackEvent e = (RoarFeedBackEvent) event;
            int action = m_Controller.getCurAction();
            // A failure shows the server's reason, or the generic send-failed text when the reason
            // is null. A success prompt depends on the action the activity recorded, with agree
            // and disagree having their own words.
            if (e.getRet() != 0) {
                m_Controller.prompt(m_Context, e.getReason() != null ? e.getReason() : m_Context.getString(R.string.roar_send_failed));
            } else if (action == RoarActivity.CUR_ACTION_AGREE) {
                m_Controller.prompt(m_Context, RoarActivity.REPLY_FEED_BACK_WORD_AGREE);
            } else if (action == RoarActivity.CUR_ACTION_DISAGREE) {
                m_Controller.prompt(m_Context, RoarActivity.REPLY_FEED_BACK_WORD_DISAGREE);
            } else {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_send_ok));
            }
        } else if (event instanceof RoarDeleteEvent && ((RoarDeleteEvent) event).getRet() == 0) {
            // Only a successful delete leaves the thread.
            m_Controller.askReturnUpper();
        }
    }

    private boolean isMine() {
        UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
        // Missing user info counts as not being the poster.
        return user != null && user.getUserID() == m_Controller.getRoarPosterId();
    }

    /** Complaint about the post (its reason may not be empty), or deleting one's own post. */
    private void showMenu() {
        // Ownership is checked once, when the menu opens, and the one-item menu shows delete or
        // complain to match.
        final boolean mine = isMine();
        String[] items = { m_Context.getString(mine ? R.string.roar_delete : R.string.roar_complain) };
        new AlertDialog.Builder(m_Context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mine) {
                    // Delete sends the current post id, an empty string and the poster id.
                    m_Controller.sendDeleteRoarToSer(m_Controller.getRoarPostID(), "", m_Controller.getRoarPosterId());
                } else {
                    showComplain();
                }
            }
        }).show();
    }

    private void showComplain() {
        final EditText reason = new EditText(m_Context);
        new AlertDialog.Builder(m_Context).setTitle(R.string.roar_complain).setView(reason)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reason is trimmed first, so a text of only spaces counts as empty.
                        // The dialog closes in either case, so an empty reason must be typed again
                        // in a new dialog.
                        String text = reason.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_empty_content));
                        } else {
                            // The complain type is set before sending; the arguments are the text,
                            // 0, the poster id and this view's state.
                            m_Controller.setComplainType(RoarActivity.TYPE_COMPLAIN_ROAR);
                            m_Controller.sendComplainToSer(text, 0, m_Controller.getRoarPosterId(), m_nState);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == m_FooterView) {
            RoarReplyInfo info = RoarData.getInstance().getRoarReplyInfo();
            // Example: on page 2 of 3 the footer asks for page 3; on page 3 of 3, or with no reply
            // info, it only prompts that the end is reached. Unlike reqFirstPage, no loading
            // dialog is shown.
            if (info == null || info.getCurPage() >= info.getPageCount()) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_already_end_page));
            } else {
                m_Controller.reqReply(info.getCurPage() + 1, m_nReplayType, 4, m_Controller.getRoarPostID());
            }
        } else if (id == R.id.roar_reply_close) {
            m_Controller.askReturnUpper();
        } else if (id == R.id.roar_reply_drop_down_btn) {
            // Anonymous users get a prompt and no menu.
            if (m_Controller.getIsAnonyMouse()) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_anonymouse_cannot_complain));
            } else {
                showMenu();
            }
        }
    }
}
