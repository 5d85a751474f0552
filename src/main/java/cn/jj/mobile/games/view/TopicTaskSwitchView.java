/*
 * Shows a screen with two buttons, one leading to the topic list and one to tasks, plus a badge
 * that counts new topic messages. The constructor stores the controller, sets the button
 * backgrounds and sizes, and then calls updateTopicInfo. That method reads the switch-view flag in
 * the shared TopicData singleton and passes it to setNewMsgFlag. setNewMsgFlag shows the badge
 * with TopicData's new-message count when asked to and the count is above zero; otherwise it hides
 * the badge and clears the flag. Clicking the topic button hides the badge before the controller
 * opens the topic list, so the cleared flag keeps the badge hidden on the next update.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.lobby.controller.TopicTaskSwitchController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class TopicTaskSwitchView extends MainFrameView {

    private static final String TAG = "TopicTaskSwitchView";
    /**
     * Receives onClickTopic and onClickTask, so it must be non-null before any click on the two
     * buttons reaches onClick.
     */
    private TopicTaskSwitchController m_Controller = null;

    public TopicTaskSwitchView(Context context, TopicTaskSwitchController lobbyController) {
        super(context);
        m_Controller = lobbyController;
        completeView();
        setLayout();
        updateTopicInfo();// topicNewMsginit会在该方法中被调用
    }

    private void completeView() {
        // Each button gets a selector built from two drawables of one colour, blue for topics and
        // yellow for tasks.
        setViewBg(R.id.topic_btn_select_topic, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_blue_n,
                R.drawable.common_btn_bg_blue_d));
        setViewBg(R.id.topic_btn_select_task, ImageCache.getInstance().getSelector(R.drawable.common_btn_bg_yellow_n,
                R.drawable.common_btn_bg_yellow_d));
        setViewBg(R.id.topic_tile, R.drawable.topic_title);
    }

    private void setLayout() {
        setLayoutWidth(R.id.topic_topic_btn_layout, 310);
        setLayoutHeight(R.id.topic_topic_btn_layout, 102);
        setLayoutWidth(R.id.topic_btn_select_topic, 310);
        setLayoutHeight(R.id.topic_btn_select_topic, 102);
        setLayoutWidth(R.id.topic_btn_select_task, 310);
        setLayoutHeight(R.id.topic_btn_select_task, 102);
        setLayoutTextSize(R.id.topic_btn_select_topic, 30);
        setLayoutTextSize(R.id.topic_btn_select_task, 30);
    }

    private void topicNewMsginit() {
        // Only the stored flag decides which value is passed; the count is checked later, inside
        // setNewMsgFlag.
        if (TopicData.getInstance().getSwitchViewHaveNewMsgFlag()) {
            Logger.log(TAG, " topicNewMsginit    Disable topic number");
            setNewMsgFlag(true);
        } else {
            setNewMsgFlag(false);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();

        Button btn;
        // This view also listens to the return button. Its clicks reach onClick, which hands every
        // click to super.onClick first.
        btn = (Button) findViewById(R.id.common_main_frame_return_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = (Button) findViewById(R.id.topic_btn_select_topic);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = (Button) findViewById(R.id.topic_btn_select_task);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_task_switch_view;
    }

    @Override
    protected int getTitleId() {
        return R.drawable.topic_title;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (Logger.debugEnabled) {
            Logger.log(TAG, "onClick IN, id=" + v.getId());
        }
        // Only these two ids are handled here. Any other id, including the return button, gets
        // only the super.onClick handling.
        if (v.getId() == R.id.topic_btn_select_topic) {
            setNewMsgFlag(false);
            m_Controller.onClickTopic();// 进入话题列表
        } else if (v.getId() == R.id.topic_btn_select_task) {
            m_Controller.onClickTask();// 进入任务
        }
    }

    /**
     * Clearing happens in TopicData as well as on screen, so the badge stays off until something
     * sets the flag again.
     */
    public void setNewMsgFlag(final boolean m_bFlag) {
        Logger.log(TAG, "setNewMsgFlag m_bFlag=" + m_bFlag);
        if (m_bFlag) {// 人头上的数据要绘制
            // With the flag true and a count of 3, the badge layout becomes visible and shows "3".
            // With a count of 0 it is hidden and the flag is cleared, just as if false had been
            // passed.
            int newMsgNumber = TopicData.getInstance().getHaveNewMsgNmber();
            if (newMsgNumber > 0) {// 有新的话题，绘制人头
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topic_new_msg_layout);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                Logger.log(TAG, " display info");
                TextView textView = (TextView) findViewById(R.id.topic_new_msg_num);
                if (textView != null) {
                    Logger.log(TAG,
                            "new msg TopicData.getInstance().getHaveNewMsgNmber()="
                                    + newMsgNumber);
                    // The concatenation turns the int into text; TextView.setText(int) would treat
                    // the number as a string resource id instead.
                    textView.setText("" + newMsgNumber);
                    textView.setVisibility(View.VISIBLE);
                }
            } else { // 关闭绘制人头的数据
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topic_new_msg_layout);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                Logger.log(TAG, " close display info 1");
                TopicData.getInstance().setSwitchViewHaveNewMsgFlag(false);
            }
        } else { // 关闭 人头
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.topic_new_msg_layout);
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
            Logger.log(TAG, " close display info 2");
            TopicData.getInstance().setSwitchViewHaveNewMsgFlag(false);
        }
    }

    /**
     * Public entry point for refreshing the badge from TopicData after construction.
     */
    public void updateTopicInfo() {
        Logger.log(TAG, "---updateTopicInfo---");
        topicNewMsginit();
    }
}
