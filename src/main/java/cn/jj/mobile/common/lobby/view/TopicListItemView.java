/*
 * Builds one row of a topic list: the constructor inflates the row layout, routes clicks on the
 * content area back to this view, applies background drawables and then fixed sizes through the
 * base class helpers. Callers fill the row with setTile, setContent, setDur, setItemIcon and
 * setNewMsgFlag; each stores the value and, where the matching child view is found, shows it. A
 * tap on the content area hides the new-topic badge and forwards the stored position, title,
 * content, icon path and period text to the registered listener. The icon path is only stored
 * here; getItemIconUrl joins it to the service's image host for whoever loads the picture into
 * getIconImg.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.common.RecyclingImageView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Calendar;

public class TopicListItemView extends JJView { // 话题列表单项view
    private static final String TAG = TopicListItemView.class.getSimpleName();
    private String m_strTile = null; // 活动标题
    private String m_strContent = null; // 活动内容
    private String m_strPeriod = null; // 活动时间
    private String m_strSmallImgUrl = null; // 活动小图标url
    /**
     * Period text built by setDur; it stays null if setDur has not run or the period view was not
     * found, and is then passed to the listener as null.
     */
    private String m_strDur = null;
    private int m_nPos = 0; // 该条目的索引位置
    private boolean m_bDispNewInfo = false; // 是否显示新活动角标
    private RecyclingImageView m_Icon = null;
    private OnClickTopicListItemViewListener m_Listener = null; // 处理点击事件的Listener

    /**
     * Inflation must come before findViews and the background and size calls, because they all
     * look up children of the inflated layout; nPos is what onClick reports until setPos replaces
     * it.
     */
    public TopicListItemView(Context context, int nPos) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.topic_list_item_view, this);
        this.m_nPos = nPos;
        findViews();
        completeView();

        setLayout();
    }

    private void completeView() { // 加载背景图片
        this.setViewBg(R.id.topic_list_item_bg, R.drawable.topic_item_view_bg);
        this.setViewBg(R.id.topic_list_item_right_arrow, R.drawable.topic_to_right_arrow);
        this.setViewBg(R.id.topic_item_new_msg_icon, R.drawable.topic_list_remind_new_msg);
    }

    private void findViews() {
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.topic_list_item_content_layout);
        // Taps on the content layout arrive at this view's onClick, which acts only on this id.
        layout.setOnClickListener(this);
        m_Icon = (RecyclingImageView) this.findViewById(R.id.topic_list_item_icon);
    }

    private void setLayout() {
        this.setLayoutHeight(R.id.topic_list_item_view_main, 135);

        this.setLayoutTopMargin(R.id.topic_list_item_title, 20);
        this.setLayoutLeftMargin(R.id.topic_list_item_title, 5);

        this.setLayoutTopMargin(R.id.topic_list_item_content_layout, 0);
        this.setLayoutWidth(R.id.topic_list_new_msg_layout, 127);
        this.setLayoutHeight(R.id.topic_list_new_msg_layout, 97);
        this.setLayoutTopMargin(R.id.topic_list_new_msg_layout, 10);
        this.setLayoutLeftMargin(R.id.topic_list_new_msg_layout, 15);
        this.setLayoutWidth(R.id.topic_list_item_icon, 110);
        this.setLayoutHeight(R.id.topic_list_item_icon, 80);
        this.setLayoutLeftMargin(R.id.topic_list_item_icon, 0);
        this.setLayoutLeftMargin(R.id.topic_list_item_content, 5);
        this.setLayoutPadding(R.id.topic_list_item_content, 2, 1, 50, 1);
        this.setLayoutRightMargin(R.id.topic_list_item_period, 50);
        this.setLayoutBottomMargin(R.id.topic_list_item_period, 10);
        this.setLayoutWidth(R.id.topic_item_new_msg_icon, 34);
        this.setLayoutHeight(R.id.topic_item_new_msg_icon, 34);
        this.setLayoutWidth(R.id.topic_list_item_right_arrow, 14);
        this.setLayoutHeight(R.id.topic_list_item_right_arrow, 19);
        this.setLayoutRightMargin(R.id.topic_list_item_right_arrow, 20);
    }

    public RecyclingImageView getIconImg() {
        return m_Icon;
    }

    public String getItemIconUrl() {
        // The stored path is appended to the host exactly as given, so it must be relative to that
        // host; before setItemIcon runs the field is null and the result ends in the text "null".
        String imgurl = JJServiceInterface.getInstance().askGetImgHost() + m_strSmallImgUrl;
        Logger.debug(TAG, "getItemIconUrl=" + imgurl);
        return imgurl;
    }

    public boolean getNewMsg() {
        return this.m_bDispNewInfo;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set, and in that case the badge is left as it is.
        if (v.getId() == R.id.topic_list_item_content_layout
                && m_Listener != null) { // 点击
            // The badge is hidden before the listener runs, so getNewMsg already returns false
            // inside the callback.
            setNewMsgFlag(false); // 取消新消息标志
            Logger.debug(TAG, " ---- call m_nPos=" + m_nPos + ",m_strTile=" + m_strTile);
            m_Listener.onClickTopicListItemView(m_nPos, m_strTile, m_strContent, m_strSmallImgUrl,
                    m_strDur);
        }
    }

    public void setContent(String strContent) { // 设置内容
        this.m_strContent = strContent;
        Logger.debug(TAG, "setContent m_strContent=" + this.m_strContent);
        TextView textShow = (TextView) this.findViewById(R.id.topic_list_item_content);
        if (textShow != null) {
            textShow.setText(this.m_strContent);
        }
    }

    public void setDur(long nDurStart, long nDurEnd) {
        Calendar startDur = Calendar.getInstance();
        startDur.setTimeInMillis(nDurStart);
        Calendar endDur = Calendar.getInstance();
        endDur.setTimeInMillis(nDurEnd);
        TextView textShow = (TextView) this.findViewById(R.id.topic_list_item_period);
        if (textShow != null) {
            // Calendar months count from 0, hence the +1; a start of 5 January and an end of 20
            // February in the default time zone give 活动时间：1月5日 - 2月20日. The text is built and
            // stored only when the period view is found.
            m_strDur = "活动时间：" + (startDur.get(Calendar.MONTH) + 1) + "月"
                    + startDur.get(Calendar.DAY_OF_MONTH) + "日 - " + (endDur.get(Calendar.MONTH) + 1)
                    + "月" + endDur.get(Calendar.DAY_OF_MONTH) + "日";
            textShow.setText(m_strDur);
        }
    }

    public void setItemIcon(String strUrl) {
        m_strSmallImgUrl = strUrl;
        Logger.debug(TAG, "setItemIcon imgUrl= " + strUrl);
    }

    public void setNewMsgFlag(boolean bNew) {
        // The flag is kept even if the badge layout is missing, so getNewMsg reports the last call
        // rather than what is on screen.
        m_bDispNewInfo = bNew;
        RelativeLayout layout;
        if (m_bDispNewInfo) { // 设置新消息标志显示
            layout = (RelativeLayout) this.findViewById(R.id.topic_new_msg_layout);
            if (layout != null) {
                layout.setVisibility(RelativeLayout.VISIBLE);
            }
        } else {
            layout = (RelativeLayout) this.findViewById(R.id.topic_new_msg_layout);
            if (layout != null) {
                layout.setVisibility(RelativeLayout.GONE);
            }
        }
    }

    public void setOnClickTopicListViewListener(OnClickTopicListItemViewListener listener) {
        m_Listener = listener;
    }

    /**
     * Replaces the position given to the constructor, so a reused row reports its new index on
     * click.
     */
    public void setPos(int nPos) {
        Logger.debug(TAG, "setPos nPos=" + nPos);
        this.m_nPos = nPos;
    }

    public void setTile(String strTile) {
        this.m_strTile = strTile;
        Logger.debug(TAG, "setTile m_Tile=" + this.m_strTile);
        TextView textShow = (TextView) this.findViewById(R.id.topic_list_item_title);
        if (textShow != null) {
            textShow.setText(this.m_strTile);
        }
    }
}
