/*
 * Base for the roar list screens: the constructor builds the list with a paging footer, binds the
 * buttons the layout has and loads the first rows. Subclasses supply loadRows, getRowView and
 * requestPage. refreshView swaps in a fresh row list and notifies the adapter, and handleEvent
 * calls it when the service reports changed data. Paging runs from a footer tap through
 * requestNextPage and pageState to requestPage, and the server's answer comes back as an event
 * that triggers the reload. Button taps switch the activity to other roar screens.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.RoarRemindIcon;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;

import com.mivinix.www.ddz.R;

/**
 * A roar screen showing one list (posts, reminders, groups): it inflates its layout, wires the
 * top tabs and title buttons the layout has, shows the rows a subclass loads, pages on with the
 * list's footer, and reloads when the service reports new data.
 */
public abstract class RoarListBaseView extends RoarBaseView implements View.OnClickListener {
    protected Context m_Context;
    protected RoarActivity m_Controller;
    protected LayoutInflater mInflater;
    protected int m_nState;
    protected ListView m_listView;
    /**
     * Replaced by a new list on every refreshView. The adapter reads this field on each call, so
     * it always sees the current list.
     */
    protected List m_Rows = new ArrayList();
    private View m_FooterView;
    /**
     * Positions and ids are plain indexes into m_Rows; building each row's view is left to the
     * subclass's getRowView.
     */
    private final BaseAdapter m_Adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return m_Rows.size();
        }

        @Override
        public Object getItem(int position) {
            return m_Rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent);
        }
    };

    public RoarListBaseView(Context context, RoarActivity controller, int iState, int layout) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nState = iState;
        mInflater = LayoutInflater.from(context);
        // The layout is inflated straight into this view, so the findViewById calls below search
        // it.
        mInflater.inflate(layout, this);
        m_listView = (ListView) findViewById(R.id.roarListView);
        // Layouts without roarListView get no footer and no adapter, and m_FooterView then stays
        // null.
        if (m_listView != null) {
            m_FooterView = mInflater.inflate(R.layout.roar_listfooterrefresh, m_listView, false);
            m_FooterView.setOnClickListener(this);
            // The footer is added before setAdapter, as older Android versions require. It is not
            // an item of m_Rows, so it sits at position m_Rows.size().
            m_listView.addFooterView(m_FooterView);
            m_listView.setAdapter(m_Adapter);
        }
        // Ids missing from the layout are skipped, so each layout may carry any subset of these
        // buttons.
        for (int id : new int[] { R.id.top_btn_roar_new, R.id.top_btn_roar_hot, R.id.top_btn_roar_remind, R.id.top_btn_roar_myfile,
                R.id.top_btn_roar_channel, R.id.top_btn_roar_return, R.id.btn_shuoshuo_title_refresh, R.id.btn_shuoshuo_title_write,
                R.id.roar_roar_search }) {
            View b = findViewById(id);
            if (b != null) {
                b.setOnClickListener(this);
            }
        }
        // This runs before the subclass constructor body, so loadRows and getRowView must not rely
        // on fields the subclass sets there.
        refreshView();
    }

    /** The rows to show now, from the data the service keeps. */
    protected abstract List loadRows();

    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    /** Asks the server for a page of this list. */
    protected abstract void requestPage(int page);

    /** The page shown last and the number of pages, 0 when unknown. */
    protected int[] pageState() {
        // The default {1, 1} makes requestNextPage always report that the last page is shown.
        return new int[] { 1, 1 };
    }

    @Override
    public void refreshView() {
        // The rows are swapped before notifyDataSetChanged, so the list redraws from the new data.
        super.refreshView();
        m_Rows = loadRows();
        m_Adapter.notifyDataSetChanged();
        // The unread badge on the reminder tab is recounted with each reload, when the layout has
        // that tab.
        RoarRemindIcon remind = (RoarRemindIcon) findViewById(R.id.top_btn_roar_remind);
        if (remind != null) {
            remind.updateRoarMsgNum();
        }
    }

    @Override
    public void handleEvent(IJJEvent event) {
        if (event instanceof RoarInfoChangedEvent) {
            // A non-zero result keeps the old rows and only shows the no-page-info prompt.
            if (((RoarInfoChangedEvent) event).getRet() == 0) {
                refreshView();
            } else {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_no_pageinfo));
            }
        } else if (event instanceof RoarGetUserInfoEvent || event instanceof NotifyMsgUpdate) {
            refreshView();
        }
    }

    /** The next page, or a prompt when the last one is shown. */
    protected void requestNextPage() {
        int[] s = pageState();
        // Example: page state {3, 5} asks for page 4 behind a loading dialog. {5, 5}, or the
        // default {1, 1}, only prompts that the end is reached.
        if (s[0] >= s[1]) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_already_end_page));
        } else {
            m_Controller.askCreateLoadingDialog();
            requestPage(s[0] + 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The footer is matched by identity before any of the id checks.
        if (v == m_FooterView) {
            requestNextPage();
        } else if (id == R.id.btn_shuoshuo_title_refresh) {
            // Refresh always restarts at page 1.
            m_Controller.askCreateLoadingDialog();
            requestPage(1);
        } else if (id == R.id.btn_shuoshuo_title_write) {
            // Anonymous users get a prompt instead of the editor; other users start a post with
            // complain type 0.
            if (m_Controller.getIsAnonyMouse()) {
                m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_anonymouse_cannot_comment));
            } else {
                m_Controller.setComplainType(0);
                m_Controller.onChangeView(new RoarEditorView(m_Context, m_Controller, m_nState));
            }
        } else if (id == R.id.roar_roar_search) {
            m_Controller.onChangeView(new RoarRoarSearchView(m_Context, m_Controller, RoarActivity.STATE_SEARCH));
        } else if (id == R.id.top_btn_roar_new || id == R.id.top_btn_roar_hot) {
            // Both tabs open the same feed screen. Only the flag and the second argument of
            // reqSpecifyPage differ: 1 for hot and 0 for new. The view is switched before page 1
            // is asked for.
            boolean hot = id == R.id.top_btn_roar_hot;
            m_Controller.setIsRoarHotRoar(hot);
            m_Controller.onChangeView(new RoarRoarView(m_Context, m_Controller, RoarActivity.STATE_ROAR));
            m_Controller.reqSpecifyPage(1, hot ? 1 : 0, 5);
        } else if (id == R.id.top_btn_roar_remind) {
            openRemind();
        } else if (id == R.id.top_btn_roar_myfile) {
            openMyProfile();
        } else if (id == R.id.top_btn_roar_channel) {
            m_Controller.onChangeView(new RoarChannelView(m_Context, m_Controller, m_nState));
        } else if (id == R.id.top_btn_roar_return) {
            m_Controller.askExit();
        }
    }

    /** The first reminder list with something unread: posts, then questions, then groups. */
    void openRemind() {
        JJServiceInterface s = JJServiceInterface.getInstance();
        // Example: with no unread posts or questions, 2 unread groups and 0 bar messages, the
        // group reminders open. When every count is 0, the post reminders open.
        if (s.askGetUnReadRoarMsgRoarNum() > 0) {
            m_Controller.onChangeView(new RoarRemindRoarView(m_Context, m_Controller, RoarActivity.STATE_ROAR));
        } else if (s.askGetUnReadRoarMsgTwNum() > 0) {
            m_Controller.onChangeView(new RoarRemindTwView(m_Context, m_Controller, RoarActivity.STATE_IKNOW));
        } else if (s.askGetUnReadRoarGroupNum() + RoarActivity.getRoarBarMsgNum() > 0) {
            m_Controller.onChangeView(new RoarGroupRemindView(m_Context, m_Controller, RoarActivity.STATE_GROUP));
        } else {
            m_Controller.onChangeView(new RoarRemindRoarView(m_Context, m_Controller, RoarActivity.STATE_ROAR));
        }
    }

    void openMyProfile() {
        // Anonymous users only get a prompt.
        if (m_Controller.getIsAnonyMouse()) {
            m_Controller.prompt(m_Context, m_Context.getString(R.string.roar_anonymouse_cannot_complain));
            return;
        }
        // With no user info nothing happens. Otherwise the user's own id is passed as both ids,
        // and the profile is marked as opened from the menu.
        UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
        if (user != null) {
            m_Controller.reqRoarUserInfoToSer(user.getUserID(), user.getUserID(), user.getNickname());
            RoarPersonInforView v = new RoarPersonInforView(m_Context, m_Controller, m_nState);
            v.setFromMenu(true);
            m_Controller.onChangeView(v);
        }
    }
}
