/*
 * Builds the personal-center screen: it shows the signed-in user's nickname, balances, scores and
 * ID, a per-mode statistics grid and an unread-message badge, and passes every tap to a
 * PersonalCenterViewController. The constructor runs a fixed sequence: it sets button backgrounds,
 * then sizes and text sizes, then starts the shared head-image fetcher, then loads data. Values
 * come from the JJServiceInterface singleton, the PcenterUserData singleton and the controller,
 * and are re-read on each refresh rather than cached in fields. The head-image fetcher follows the
 * window: it is started again when the view is attached and cleared when it is detached. The
 * controller calls the public refresh methods to redraw single parts (gold, rank, message count)
 * without rebuilding the whole view.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.PcenterUserData;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.text.NumberFormat;
import java.util.Map;

/**
 * Screen view built on MainFrameView; it supplies its layout and title through getLayoutId and
 * getTitleId and adds its own listeners in findViews.
 */
public class PersonalCenterView extends MainFrameView
{
    private static final String TAG  = "PersonalCenterView";
    /**
     * Set once in the constructor and never replaced; it handles every click and supplies match
     * scores, so it must not be null before initData or any click.
     */
    protected PersonalCenterViewController m_Controller = null;
    private Context m_Context = null;

    /**
     * The order below matters: data is loaded last, after the views have backgrounds and sizes and
     * after the image fetcher exists.
     */
    public PersonalCenterView(Context context, PersonalCenterViewController controller)
    {
        super(context);

        m_Controller = controller;

        m_Context = context;

        // 页面初始化
        completeView();
        setLayout();
        // Must run before initData, because initData calls setHead, which loads the avatar through
        // HeadImgData.
        HeadImgData.getInstance().initImageFetcher();

        // Runs from inside the constructor, so subclasses see the view already filled once they
        // are constructed.
        initData();
    }

    /**
     * Gives each pressable button a selector built from two drawables, normal and pressed, through
     * ImageCache; plain icons such as gold, leaf and the new-message mark get a single drawable.
     */
    private void completeView()
    {
        //头像
        setViewBg(R.id.pcenter_head_img_btn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_head_bg_n,
                        R.drawable.pcenter_head_bg_d));
        //修改昵称
        setViewBg(R.id.pcenter_btn_modifyname,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_btn_modifyname_n,
                        R.drawable.pcenter_btn_modifyname_d));
        //实名认证
        setViewBg(R.id.pcenter_btn_real_name_authentication,
                ImageCache.getInstance().getSelector(R.drawable.realname_authen_btn_n,
                        R.drawable.realname_authen_btn_d));
        //金币图片
        setViewBg(R.id.personal_info_gold_img, R.drawable.jj_gold);
        //银子树叶图片
        setViewBg(R.id.personal_info_leaf_img, R.drawable.login_silver_leaves);
        //帮助
        setViewBg(R.id.pcenter_btn_help,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_btn_help_n,
                        R.drawable.pcenter_btn_help_d));
        // 绑定手机
        setViewBg(R.id.pcenter_bind_mobilebtn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_menu_bind_btn_n,
                        R.drawable.pcenter_menu_bind_btn_d));
        // 流水查询
        setViewBg(R.id.pcenter_account_query_btn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_menu_account_btn_n,
                        R.drawable.pcenter_menu_account_btn_d));
        // 获取金币
        setViewBg(R.id.pcenter_get_gold_btn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_menu_getgold_btn_n,
                        R.drawable.pcenter_menu_getgold_btn_d));
        // 获取房卡
        setViewBg(R.id.pcenter_get_race_card_btn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_menu_getcard_btn_n,
                        R.drawable.pcenter_menu_getcard_btn_d));

        // 消息
        setViewBg(R.id.pcenter_msg_btn,
                ImageCache.getInstance().getSelector(R.drawable.pcenter_menu_msg_btn_n,
                        R.drawable.pcenter_menu_msg_btn_d));

        // 新消息图标
        setViewBg(R.id.pcenter_msg_new_msg_icon, R.drawable.topic_remind_new);
    }

    /**
     * Formats wins over total hands as a locale percent with at least two decimals, for example 3
     * of 8 gives 0.375, shown as "37.50%", and 1 of 3 gives "33.33%".
     */
    private String getRate(int lordWinHand, int lordTotalHand)
    {
        NumberFormat nf=NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        // Stays 0.0 when there are no hands or the win count is negative, so those cases print
        // "0.00%" and never divide by zero.
        double value=0.0f;
        // Wins are not capped at the total, so a win count above the total produces a rate over
        // 100%.
        if (lordTotalHand>0 && lordWinHand>=0)
        {
            value=(double)lordWinHand/lordTotalHand;
        }
        // NumberFormat.getPercentInstance multiplies by 100 and follows the default locale, so the
        // symbol and separators depend on the device settings.
        String ret=nf.format(value);

        return ret;
    }

    /*
     * 初始化技术统计数据
     */
    private void initTechStatictisticsData(int totalHand, int winHand)
    {
        // Only writes the two counts to the debug log; no view is changed here.
        Logger.debug(TAG, "initTechStatictisticsData in," + "toatalHand="
                + totalHand + ",winHand=" + winHand);

    }

    /*
     * 初始化用户账户信息：金币
     */
    private void initUserAccount(int gold)
    {
        // 金币
        TextView userGold = (TextView) findViewById(R.id.personal_info_gold);
        // Gold is shown as a plain decimal string with no grouping separators; a missing TextView
        // is skipped without an error.
        if (userGold != null)
        {
            userGold.setText(String.valueOf(gold));
        }
    }

    /*
     * 刷新头像
     */
    private void refreshHeadIcon()
    {
        // Re-reads the user's figure ID each time so that an avatar changed elsewhere shows up
        // when the view is attached again.
        Logger.debug(TAG, "refreshHeadIcon in");

        // 刷新头像显示
        UserInfoBean pUserInfo = JJServiceInterface.getInstance().askGetUserInfo();
        // With no user info the avatar is left as it was and only an error is logged.
        if (pUserInfo != null)
        {
            setHead(pUserInfo.getFigureID());
        }
        else
        {
            Logger.error(TAG, "refreshHeadIcon, getUserInfo is NULL");
        }
    }

    /**
     * Every size, margin, padding and text size goes through the base class helpers in the same
     * numeric units; the unit and any scaling come from those helpers.
     */
    private void setLayout()
    {
        // 昵称、bindphone所在layout
        setLayoutHeight(R.id.pcenter_content_layout, 130);
        // Defaults are set first; the 3:2 screen block further down overrides some of them, so it
        // must stay after these calls.
        setLayoutTopMargin(R.id.pcenter_content_layout, 65);

        // 头像
        setLayoutWidth(R.id.pcenter_head_layout, 110);
        setLayoutHeight(R.id.pcenter_head_layout, 110);

        // 头像右侧推广员信息
        setLayoutTopMargin(R.id.pcenter_promote_layout, 12);
        // 昵称layout
        setLayoutWidth(R.id.pcenter_mid_layout, 450);
        setLayoutRightPadding(R.id.pcenter_mid_layout, 6);
        // 修改昵称
        setLayoutWidth(R.id.pcenter_btn_modifyname, 70);
        setLayoutHeight(R.id.pcenter_btn_modifyname, 70);
        // The nickname button sits at a fixed left margin of 500, to the right of the 450-wide
        // nickname layout.
        setLayoutLeftMargin(R.id.pcenter_btn_modifyname, 500);
        setLayoutTopMargin(R.id.pcenter_btn_modifyname, 45);

        setLayoutWidth(R.id.pcenter_btn_real_name_authentication, 60);
        setLayoutHeight(R.id.pcenter_btn_real_name_authentication, 60);
        setLayoutTopMargin(R.id.pcenter_btn_real_name_authentication, 7);

        // 金币、银子树叶图片
        setLayoutWidth(R.id.personal_info_gold_img, 18);
        setLayoutHeight(R.id.personal_info_gold_img, 18);
        setLayoutWidth(R.id.personal_info_leaf_img, 18);
        setLayoutHeight(R.id.personal_info_leaf_img, 18);
        // 帮助
        setLayoutWidth(R.id.pcenter_btn_help, 100);
        setLayoutHeight(R.id.pcenter_btn_help, 70);

        // 个人信息栏
        setLayoutWidth(R.id.pcenter_user_info_layout, 730);
        setLayoutHeight(R.id.pcenter_user_info_layout, 180);
        setLayoutTopMargin(R.id.pcenter_user_info_layout, 12);

        // On 3:2 screens four values are overridden, for example the content layout's top margin
        // goes from 65 to 75 and the info panel's height from 180 to 220; other ratios keep the
        // defaults.
        if (JJDimen.isScreenRatio3_2())
        {
            setLayoutTopMargin(R.id.pcenter_content_layout, 75);
            setLayoutTopMargin(R.id.pcenter_btn_modifyname, 55);
            setLayoutHeight(R.id.pcenter_user_info_layout, 220);
            setLayoutTopMargin(R.id.pcenter_user_info_layout, 20);
        }

        // pcenter_user_layout
        setLayoutWidth(R.id.gold_layout, 220);
        setLayoutWidth(R.id.leaf_layout, 220);
        setLayoutWidth(R.id.master_score_layout, 220);
        setLayoutWidth(R.id.total_exp_layout, 220);
        setLayoutWidth(R.id.race_score_layout, 220);
        setLayoutWidth(R.id.nickname_text_layout, 260);

        // 菜单栏
        setLayoutHeight(R.id.pcenter_menu_layout, 110);
        // 绑定手机
        setLayoutWidth(R.id.pcenter_bind_mobilebtn, 100);
        setLayoutHeight(R.id.pcenter_bind_mobilebtn, 100);
        // 流水查询
        setLayoutWidth(R.id.pcenter_account_query_btn, 100);
        setLayoutHeight(R.id.pcenter_account_query_btn, 100);
        // 获取金币
        setLayoutWidth(R.id.pcenter_get_gold_btn, 100);
        setLayoutHeight(R.id.pcenter_get_gold_btn, 100);
        // 获取房卡
        setLayoutWidth(R.id.pcenter_get_race_card_btn, 100);
        setLayoutHeight(R.id.pcenter_get_race_card_btn, 100);
        // 消息
        setLayoutWidth(R.id.pcenter_msg_btn, 100);
        setLayoutHeight(R.id.pcenter_msg_btn, 100);

        // 详细数据
        setLayoutWidth(R.id.pcenter_user_info_item_line1_text_title, 130);
        setLayoutWidth(R.id.pcenter_user_info_item_line1_text_lord, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line1_text_lord, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line1_text_lordhl, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line1_text_lordhl, 18);
        setLayoutTextSize(R.id.pcenter_user_info_item_line1_text_lordlz, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line1_text_lordlz, 130);
        setLayoutWidth(R.id.pcenter_user_info_item_line1_text_lordpk, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line1_text_lordpk, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line2_text_title, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line2_text_title, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line2_text_lord, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line2_text_lord, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line2_text_lordhl, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line2_text_lordhl, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line2_text_lordlz, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line2_text_lordlz, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line2_text_lordpk, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line2_text_lordpk, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line4_text_title, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line4_text_title, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line4_text_lord, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line4_text_lord, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line4_text_lordhl, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line4_text_lordhl, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line4_text_lordlz, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line4_text_lordlz, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line4_text_lordpk, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line4_text_lordpk, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line5_text_title, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line5_text_title, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line5_text_lord, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line5_text_lord, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line5_text_lordhl, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line5_text_lordhl, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line5_text_lordlz, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line5_text_lordlz, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line5_text_lordpk, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line5_text_lordpk, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line6_text_title, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line6_text_title, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line6_text_lord, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line6_text_lord, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line6_text_lordhl, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line6_text_lordhl, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line6_text_lordlz, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line6_text_lordlz, 18);
        setLayoutWidth(R.id.pcenter_user_info_item_line6_text_lordpk, 130);
        setLayoutTextSize(R.id.pcenter_user_info_item_line6_text_lordpk, 18);

        // 更换头像按钮文字大小
        setLayoutTextSize(R.id.pcenter_change_head_icon_text, 17);

        // 标题文字大小
        setLayoutTextSize(R.id.nickname_title, 18);
        setLayoutWidth(R.id.nickname_title, 80);
        setLayoutTextSize(R.id.personal_info_nickname, 18);
        // 金币
        setLayoutTextSize(R.id.gold_title, 18);
        setLayoutWidth(R.id.gold_title, 80);
        setLayoutTextSize(R.id.personal_info_gold, 18);
        // 银子
        setLayoutTextSize(R.id.leaf_title, 18);
        setLayoutWidth(R.id.leaf_title, 80);
        setLayoutTextSize(R.id.personal_info_leaf, 18);

        // 经验
        setLayoutTextSize(R.id.total_exp_title, 18);
        setLayoutWidth(R.id.total_exp_title, 80);
        setLayoutTextSize(R.id.personal_info_total_exp, 18);
        // 杯赛
        setLayoutTextSize(R.id.master_score_title, 18);
        setLayoutWidth(R.id.master_score_title, 80);
        setLayoutTextSize(R.id.personal_info_master_score, 18);
        // 积分、VIP等级
        setLayoutTextSize(R.id.race_title, 18);
        setLayoutWidth(R.id.race_title, 80);
        setLayoutTextSize(R.id.vip_level_title, 18);
        setLayoutTextSize(R.id.vip_level, 18);
        setLayoutWidth(R.id.vip_level_title, 80);
        // 积分
        setLayoutTextSize(R.id.personal_info_race_score, 18);
        // 绑定手机
        setLayoutTextSize(R.id.pcenter_bind_mobilebtn, 18);
        // 流水查询
        setLayoutTextSize(R.id.pcenter_account_query_btn, 18);
        // 获取金币
        setLayoutTextSize(R.id.pcenter_get_gold_btn, 18);
        // 获取房卡
        setLayoutTextSize(R.id.pcenter_get_race_card_btn, 18);
        // 消息
        setLayoutTextSize(R.id.pcenter_msg_btn, 18);
        // The new-message icon and the count text sized here belong to the badge that findViews
        // and updateMsgNum show or hide.
        setLayoutWidth(R.id.pcenter_msg_new_msg_icon, 34);
        setLayoutHeight(R.id.pcenter_msg_new_msg_icon, 34);
        setLayoutTextSize(R.id.pcenter_new_note_msg_num_flag, 16);
    }

    /**
     * Calls super first, then registers this view as the click listener for each control it finds;
     * controls missing from the layout are skipped.
     */
    @Override
    protected void findViews()
    {
        super.findViews();

        // 修改昵称
        Button modify = (Button) findViewById(R.id.pcenter_btn_modifyname);
        if (null != modify)
        {
            modify.setOnClickListener(this);
        }

        // 实名认证
        Button realAuth = (Button) findViewById(R.id.pcenter_btn_real_name_authentication);
        // The real-name button is shown and wired only when JJUtil allows it; otherwise it is GONE
        // and gets no listener, so its click branch cannot fire.
        if (realAuth != null)
        {
            if (JJUtil.isShowRealNameAuthentication())
            {
                realAuth.setVisibility(View.VISIBLE);
                realAuth.setOnClickListener(this);
            }
            else
            {
                realAuth.setVisibility(View.GONE);
            }
        }

        // 帮助
        Button help = (Button) findViewById(R.id.pcenter_btn_help);
        if (null != help)
        {
            help.setOnClickListener(this);
        }

        // 新消息条数
        TextView newNoteMsgTextView = (TextView) findViewById(R.id.pcenter_new_note_msg_num_flag);
        // The badge layout is visible only when the count TextView exists and the unread count is
        // above zero; the count text is set only in that case, and every other path hides the
        // layout. updateMsgNum repeats the same logic, so change both together.
        if (null != newNoteMsgTextView)
        {
            // The unread count is read from the service twice: once for the test and once for the
            // text.
            if (JJServiceInterface.getInstance().askGetUnReadMsgNum() > 0)
            {
                RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
                if (null != rl_pcenter_msg_new_msg_layout)
                {
                    rl_pcenter_msg_new_msg_layout.setVisibility(View.VISIBLE);
                }
                newNoteMsgTextView.setText(String.valueOf(JJServiceInterface.getInstance().askGetUnReadMsgNum()));
            }
            else
            {
                RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
                if (null != rl_pcenter_msg_new_msg_layout)
                {
                    rl_pcenter_msg_new_msg_layout.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            // Without the count TextView the badge is hidden whatever the unread count is.
            RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
            if (null != rl_pcenter_msg_new_msg_layout)
            {
                rl_pcenter_msg_new_msg_layout.setVisibility(View.GONE);
            }
        }

        // 绑定手机按钮
        Button bindMobile = (Button) findViewById(R.id.pcenter_bind_mobilebtn);
        if (null != bindMobile)
        {
            bindMobile.setOnClickListener(this);
        }

        // 消息
        Button msg = (Button) findViewById(R.id.pcenter_msg_btn);
        if (null != msg)
        {
            msg.setOnClickListener(this);
        }

        // 流水查询
        Button accountQuery = (Button) findViewById(R.id.pcenter_account_query_btn);
        if (null != accountQuery)
        {
            accountQuery.setOnClickListener(this);
        }
        // 获取金币
        Button getGold = (Button) findViewById(R.id.pcenter_get_gold_btn);
        if (null != getGold)
        {
            getGold.setOnClickListener(this);
        }
        // 获取房卡
        Button getRaceCard = (Button) findViewById(R.id.pcenter_get_race_card_btn);
        if (null != getRaceCard)
        {
            getRaceCard.setOnClickListener(this);
        }

        // 头像
        Button head = (Button) findViewById(R.id.pcenter_head_img_btn);
        if (head != null)
        {
            head.setOnClickListener(this);
        }
        ImageView iv = (ImageView) findViewById(R.id.pcenter_head_img);
        if (null != iv)
        {
            iv.setOnClickListener(this);
        }
        // The head button, the head image and its surrounding layout all get listeners, so a tap
        // anywhere on the avatar area reaches onClickHead.
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.pcenter_head_layout);
        if (rl != null)
        {
            rl.setOnClickListener(this);
        }
    }

    /**
     * Layout resource inflated for this screen.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.pcenter;
    }

    /**
     * Drawable used as the screen title.
     */
    @Override
    protected int getTitleId()
    {
        return R.drawable.pcenter_title;
    }

    /**
     * 初始化数据
     */
    public void initData()
    {
        // The controller's getData runs first, before any user field is read or shown.
        m_Controller.getData();

        // If user info is missing the method returns at once: no text is set, the avatar and stats
        // grid are not filled, and the bind-mobile layout keeps its layout default.
        UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
        if (userInfo == null)
        {
            Logger.error(TAG, "initData, getUserInfo is NULL");
            return;
        }

        // 昵称
        TextView nickEdit = (TextView) findViewById(R.id.personal_info_nickname);
        if (nickEdit != null)
        {
            nickEdit.setText(userInfo.getNickname());
        }

        // 钱
        initUserAccount(userInfo.getGold());

        // 银子树叶
        TextView userLeaf = (TextView) findViewById(R.id.personal_info_leaf);
        if (userLeaf != null)
        {
        	 // The silver-leaf count comes from the service's ware count for ware ID 889, not from
        	 // UserInfoBean.
        	 userLeaf.setText(String.valueOf(JJServiceInterface.getInstance().askGetUserWareCount(889)));
        }

        // 杯赛积分
        TextView userMasterscore = (TextView) findViewById(R.id.personal_info_master_score);
        if (userMasterscore != null)
        {
            userMasterscore.setText(String.valueOf(userInfo.getMasterScore()));
        }

        // 总经验
        TextView userExp = (TextView) findViewById(R.id.personal_info_total_exp);
        if (userExp != null)
        {
            userExp.setText(String.valueOf(userInfo.getScore()));
        }

        // VIP等级
        TextView userVipLevel = (TextView) findViewById(R.id.vip_level);
        if (userVipLevel != null)
        {
        	// The VIP level is passed to setText exactly as the service returns it.
        	userVipLevel.setText(JJServiceInterface.getInstance().askGetVIPLevel());
        }

        // 积分
        TextView userCert = (TextView) findViewById(R.id.personal_info_race_score);
        if (userCert != null)
        {
            userCert.setText(String.valueOf(userInfo.getCert()));
        }

        // 用户ID
        TextView userId = (TextView) findViewById(R.id.personal_promote_id);
        if (userId != null)
        {
            userId.setText(String.valueOf(userInfo.getUserID()));
        }

        // 头像
        setHead(userInfo.getFigureID());
        // setHead needs the image fetcher from the constructor or onAttachedToWindow; setData
        // fills the stats grid from its own sources.
        setData();

        // The menu's weight sum is set to match the number of visible items: 5 when the
        // bind-mobile layout shows and 4 when it is hidden, so the remaining items still fill the
        // row.
        LinearLayout menuLayout = (LinearLayout) findViewById(R.id.pcenter_menu_layout);
        LinearLayout bindLayout = (LinearLayout) findViewById(R.id.pcenter_bindmobile_layout);
        // Visibility is decided only here at setup; a later change in binding state shows up only
        // after initData runs again.
        if (bindLayout != null)
        {
            // 初始化时根据绑定情况显示或隐藏
            if (JJUtil.isShowMobileReg())
            {
                // 已绑定手机，绑定手机不显示
                if (userInfo.isBindMobile())
                {
                    bindLayout.setVisibility(View.GONE);
                    // Already bound: the bind entry is hidden and four menu items share the row.
                    menuLayout.setWeightSum(4.0f);
                }
                else
                // 未绑定手机，绑定手机显示
                {
                    bindLayout.setVisibility(View.VISIBLE);
                    // Not yet bound: the bind entry is shown, making five items.
                    menuLayout.setWeightSum(5.0f);
                }
            }
            else
            {
                // When JJUtil does not allow mobile registration the bind entry is hidden whatever
                // the binding state is.
                bindLayout.setVisibility(View.GONE);
                menuLayout.setWeightSum(4.0f);
            }
        }
    }

    public void initRank(int total, int rank)
    {
    }

    /**
     * The fetcher is started again on every attach because onDetachedFromWindow clears it; after
     * that the avatar is reloaded from the current user info.
     */
    @Override
    protected void onAttachedToWindow()
    {
        Logger.debug(TAG, "onAttachedToWindow in");
        super.onAttachedToWindow();
        // 初始化获取头像
        HeadImgData.getInstance().initImageFetcher();
        // 刷新头像
        this.refreshHeadIcon();
    }

    /**
     * The base class handles the click first; after that each known ID goes to exactly one
     * controller action, and unknown IDs do nothing here.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        int id = view.getId();

        if (Logger.isDebug)
        {
            Logger.debug(TAG, "onClick IN, id=" + id);
        }

        // 修改昵称
        if (id == R.id.pcenter_btn_modifyname)
        {
            // Each branch passes the click on without arguments, so the controller decides what to
            // do, for example whether to open a dialog.
            m_Controller.onClickModifyNickNameNameBtn();
        }
        else if (id == R.id.pcenter_bind_mobilebtn) // 绑定手机
        {
            m_Controller.onClickBindingPhone();
        }
        else if (id == R.id.pcenter_head_img) // 头像图标
        {
            // The head image, its layout and the head button all lead to the same head action.
            m_Controller.onClickHead();
        }
        else if (id == R.id.pcenter_head_layout)
        {
            m_Controller.onClickHead();
        }
        else if (id == R.id.pcenter_head_img_btn) // 头像按钮
        {
            m_Controller.onClickHead();
        }
        else if (id == R.id.pcenter_btn_help)
        {
            m_Controller.onClickBtnHelp();
        }
        else if (id == R.id.pcenter_msg_btn)
        {
            m_Controller.onClickBtnMsg();
        }
        else if (id == R.id.pcenter_account_query_btn)
        {
            m_Controller.onClickAccountList();
        }
        else if (id == R.id.pcenter_get_gold_btn)
        {
            m_Controller.onClickGetGold();
        }
        else if (id == R.id.pcenter_get_race_card_btn)
        {
            m_Controller.onClickGetCard();
        }
        //实名认证
        else if (id == R.id.pcenter_btn_real_name_authentication) {
            m_Controller.onClickRealNameAuthentication();
        }
    }

    public void refreshRank()
    {
        // The controller's match score and rank are passed to initRank, whose body is empty, so no
        // view changes here.
        initRank(m_Controller.getRankInMatchScore(), m_Controller.getRankInMatchRank());
    }

    /*
     * refreshTechStatictisticsData 刷新技术统计数据
     */
    public void refreshTechStatictisticsData()
    {
        // Re-reads user info and passes total and winning hands to initTechStatictisticsData; with
        // no user info it only logs an error.
        Logger.debug(TAG, "refreshTechStatictisticsData");
        // 用户信息
        UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
        if (userInfo == null)
        {
            Logger.error(TAG, "refreshTechStatictisticsData, getUserInfo is NULL");
            return;
        }

        initTechStatictisticsData(userInfo.getTotalhand(), userInfo.getWinhand());
    }

    /**
     * Updates only the gold text from fresh user info; the other fields keep the values set by
     * initData.
     */
    public void refreshUserAccount()
    {
        // 用户信息
        UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
        if (userInfo == null)
        {
            Logger.error(TAG, "refreshUserAccount, getUserInfo is NULL");
            return;
        }

        initUserAccount(userInfo.getGold());
    }

    public void setData()
    {
        // The grows map is fetched once and passed as-is to JJUtil for all eight experience and
        // title lookups.
        Map grows = JJServiceInterface.getInstance().askGetUserGrows();

        // The corner cell is cleared so that the header row has text only above the four mode
        // columns.
        TextView titleview = (TextView) findViewById(R.id.pcenter_user_info_item_line1_text_title);
        if (titleview != null)
        {
            titleview.setText("");
        }
        TextView lordview = (TextView) findViewById(R.id.pcenter_user_info_item_line1_text_lord);
        if (lordview != null)
        {
            lordview.setText("经典场");
        }

        TextView lordhlview = (TextView) findViewById(R.id.pcenter_user_info_item_line1_text_lordhl);
        if (lordhlview != null)
        {
            lordhlview.setText("欢乐场");
        }

        TextView lordlzview = (TextView) findViewById(R.id.pcenter_user_info_item_line1_text_lordlz);
        if (lordlzview != null)
        {
            lordlzview.setText("赖子场");
        }

        TextView lordpkview = (TextView) findViewById(R.id.pcenter_user_info_item_line1_text_lordpk);
        if (lordpkview != null)
        {
            lordpkview.setText("二人场");
        }

        // The experience row asks JJUtil.getExperience with each column's game ID and shows the
        // result through String.valueOf.
        titleview = (TextView) findViewById(R.id.pcenter_user_info_item_line2_text_title);
        if (titleview != null)
        {
            titleview.setText("经验");
        }

        lordview = (TextView) findViewById(R.id.pcenter_user_info_item_line2_text_lord);
        if (lordview != null)
        {
        	lordview.setText(String.valueOf(JJUtil.getExperience(grows, 1001)));
        }

        lordhlview = (TextView) findViewById(R.id.pcenter_user_info_item_line2_text_lordhl);
        if (lordhlview != null)
        {
        	lordhlview.setText(String.valueOf(JJUtil.getExperience(grows, 1019)));
        }

        lordlzview = (TextView) findViewById(R.id.pcenter_user_info_item_line2_text_lordlz);
        if (lordlzview != null)
        {
        	lordlzview.setText(String.valueOf(JJUtil.getExperience(grows, 1010)));
        }

        lordpkview = (TextView) findViewById(R.id.pcenter_user_info_item_line2_text_lordpk);
        if (lordpkview != null)
        {
        	lordpkview.setText(String.valueOf(JJUtil.getExperience(grows, 1035)));
        }

        // The title row uses JJUtil.getTitle with the same IDs; String.valueOf turns a null result
        // into the text "null".
        titleview = (TextView) findViewById(R.id.pcenter_user_info_item_line4_text_title);
        if (titleview != null)
        {
            titleview.setText("称号");
        }

        lordview = (TextView) findViewById(R.id.pcenter_user_info_item_line4_text_lord);
        if (lordview != null)
        {
        	lordview.setText(String.valueOf(JJUtil.getTitle(grows, 1001)));
        }

        lordhlview = (TextView) findViewById(R.id.pcenter_user_info_item_line4_text_lordhl);
        if (lordhlview != null)
        {
        	lordhlview.setText(String.valueOf(JJUtil.getTitle(grows, 1019)));
        }

        lordlzview = (TextView) findViewById(R.id.pcenter_user_info_item_line4_text_lordlz);
        if (lordlzview != null)
        {
        	lordlzview.setText(String.valueOf(JJUtil.getTitle(grows, 1010)));
        }

        lordpkview = (TextView) findViewById(R.id.pcenter_user_info_item_line4_text_lordpk);
        if (lordpkview != null)
        {
        	lordpkview.setText(String.valueOf(JJUtil.getTitle(grows, 1035)));
        }

        titleview = (TextView) findViewById(R.id.pcenter_user_info_item_line5_text_title);
        if (titleview != null)
        {
            titleview.setText("胜率");
        }

        // The win-rate row takes per-mode win and total hands from PcenterUserData and formats
        // them with getRate, so a mode with no hands shows "0.00%".
        lordview = (TextView) findViewById(R.id.pcenter_user_info_item_line5_text_lord);
        if (lordview != null)
        {
            lordview.setText(getRate(PcenterUserData.getInstance().getLordWinHand(),
                    PcenterUserData.getInstance().getLordTotalHand()));
        }

        lordhlview = (TextView) findViewById(R.id.pcenter_user_info_item_line5_text_lordhl);
        if (lordhlview != null)
        {
            lordhlview.setText(getRate(PcenterUserData.getInstance().getLordHLWinHand(),
                    PcenterUserData.getInstance().getLordHLTotalHand()));
        }

        lordlzview = (TextView) findViewById(R.id.pcenter_user_info_item_line5_text_lordlz);
        if (lordlzview != null)
        {
            lordlzview.setText(getRate(PcenterUserData.getInstance().getLordLZWinHand(),
                    PcenterUserData.getInstance().getLordLZTotalHand()));
        }

        lordpkview = (TextView) findViewById(R.id.pcenter_user_info_item_line5_text_lordpk);
        if (lordpkview != null)
        {
            lordpkview.setText(getRate(PcenterUserData.getInstance().getLordPKWinHand(),
                    PcenterUserData.getInstance().getLordPKTotalHand()));
        }

        titleview = (TextView) findViewById(R.id.pcenter_user_info_item_line6_text_title);
        if (titleview != null)
        {
            titleview.setText("职业积分");
        }

        // The match-score row shows the controller's score for each mode, read at the moment
        // setData runs.
        lordview = (TextView) findViewById(R.id.pcenter_user_info_item_line6_text_lord);
        if (lordview != null)
        {
            lordview.setText(String.valueOf(m_Controller.getRankInMatchScore()));
        }

        lordhlview = (TextView) findViewById(R.id.pcenter_user_info_item_line6_text_lordhl);
        if (lordhlview != null)
        {
            lordhlview.setText(String.valueOf(m_Controller.getLordHLRankInMatchScore()));
        }

        lordlzview = (TextView) findViewById(R.id.pcenter_user_info_item_line6_text_lordlz);
        if (lordlzview != null)
        {
            lordlzview.setText(String.valueOf(m_Controller.getLordLZRankInMatchScore()));
        }

        lordpkview = (TextView) findViewById(R.id.pcenter_user_info_item_line6_text_lordpk);
        if (lordpkview != null)
        {
            lordpkview.setText(String.valueOf(m_Controller.getLordPKRankInMatchScore()));
        }
    }

    /**
     * 设置头像
     *
     * @param figureId
     *            头像ID
     */
    public void setHead(int figureId)
    {
        // Loads the figure's image into the head ImageView through HeadImgData; if the ImageView
        // is missing nothing is loaded.
        ImageView iv = (ImageView) findViewById(R.id.pcenter_head_img);
        if (iv != null)
        {
            HeadImgData.getInstance().loadImage(figureId, iv);
        }
    }

    /**
     * Clears the shared image fetcher when the view leaves the window; onAttachedToWindow starts
     * it again if the view returns.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        Logger.debug(TAG, "onDetachedFromWindow in");
        super.onDetachedFromWindow();
        HeadImgData.getInstance().clearImageFetcher();
    }

    /**
     * Called to refresh the unread badge after the count changes; here the text is set before the
     * badge is shown, but the result matches findViews.
     */
    public void updateMsgNum()
    {
        // 新消息条数
        TextView tvNewMsgNum = (TextView) findViewById(R.id.pcenter_new_note_msg_num_flag);
        if (null != tvNewMsgNum)
        {
            if (JJServiceInterface.getInstance().askGetUnReadMsgNum() > 0)
            {
                tvNewMsgNum.setText(String.valueOf(JJServiceInterface.getInstance().askGetUnReadMsgNum()));
                RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
                if (null != rl_pcenter_msg_new_msg_layout)
                {
                    rl_pcenter_msg_new_msg_layout.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
                if (null != rl_pcenter_msg_new_msg_layout)
                {
                    rl_pcenter_msg_new_msg_layout.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            RelativeLayout rl_pcenter_msg_new_msg_layout = (RelativeLayout) findViewById(R.id.pcenter_msg_new_msg_layout);
            if (null != rl_pcenter_msg_new_msg_layout)
            {
                rl_pcenter_msg_new_msg_layout.setVisibility(View.GONE);
            }
        }
    }


}
