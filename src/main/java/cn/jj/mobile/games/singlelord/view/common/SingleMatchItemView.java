/*
 * Shows up to six match slots from an inflated layout and fills them in the order match configs
 * are added. addItem appends a config to m_Data and calls initData for the new last index, which
 * writes the slot's texts and colours and attaches click and touch listeners. Clicks are routed
 * back to onClick, which maps the clicked slot's view id to a data index and passes that match's
 * id to the controller. clean empties the list and hides every slot. The first nonzero measured
 * size is cached and reused by onMeasure.
 */
package cn.jj.mobile.games.singlelord.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.singlelord.controller.SingleLobbyViewController;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;

import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示单机比赛列表项
 * SingleMatchItemView
 */
public class SingleMatchItemView extends JJView
{
    /**
     * Used as the tag for every Logger.log call in this class, including the nested touch
     * listener's owner.
     */
    private final String TAG = "SingleMatchItemView";
    
    // 呼叫的控制器
    private SingleLobbyViewController m_Controller = null;
    
    // 显示的数组
    private List m_Data = new ArrayList();
    
    // 每一项的控件ID
    final int RES_ID[][] = {
        {R.id.singlelobby_match_list_gallery_item_1,R.id.singlelobby_match_list_item_bg_1,R.id.singlelobby_match_item_num_1,
            R.id.singlelobby_match_item_time_1,R.id.singlelobby_match_item_award_type_1,R.id.singlelobby_match_item_name_1,R.id.singlelobby_match_item_status_1},
        {R.id.singlelobby_match_list_gallery_item_2,R.id.singlelobby_match_list_item_bg_2,R.id.singlelobby_match_item_num_2,
            R.id.singlelobby_match_item_time_2,R.id.singlelobby_match_item_award_type_2,R.id.singlelobby_match_item_name_2,R.id.singlelobby_match_item_status_2},
        {R.id.singlelobby_match_list_gallery_item_3,R.id.singlelobby_match_list_item_bg_3,R.id.singlelobby_match_item_num_3,
            R.id.singlelobby_match_item_time_3,R.id.singlelobby_match_item_award_type_3,R.id.singlelobby_match_item_name_3,R.id.singlelobby_match_item_status_3},
        {R.id.singlelobby_match_list_gallery_item_4,R.id.singlelobby_match_list_item_bg_4,R.id.singlelobby_match_item_num_4,
            R.id.singlelobby_match_item_time_4,R.id.singlelobby_match_item_award_type_4,R.id.singlelobby_match_item_name_4,R.id.singlelobby_match_item_status_4},
        {R.id.singlelobby_match_list_gallery_item_5,R.id.singlelobby_match_list_item_bg_5,R.id.singlelobby_match_item_num_5,
            R.id.singlelobby_match_item_time_5,R.id.singlelobby_match_item_award_type_5,R.id.singlelobby_match_item_name_5,R.id.singlelobby_match_item_status_5},
        {R.id.singlelobby_match_list_gallery_item_6,R.id.singlelobby_match_list_item_bg_6,R.id.singlelobby_match_item_num_6,
            R.id.singlelobby_match_item_time_6,R.id.singlelobby_match_item_award_type_6,R.id.singlelobby_match_item_name_6,R.id.singlelobby_match_item_status_6},
    };
    //0是main整个背景
    private static final int ID_MAIN = 0;
    //1是背景图片
    private static final int ID_BG = 1;
    //2是第几场
    private static final int ID_NUM = 2;
    //3是时间
    private static final int ID_TIME = 3;
    //4是奖品type
    private static final int ID_TYPE = 4;
    //5是标题名称
    private static final int ID_NAME = 5;
    //6是状态描述
    private static final int ID_STATE = 6;
    
    /**
     * Stores the controller for onClick, then inflates, sets backgrounds and sizes in that order.
     * m_Data starts empty, so no slot is filled or given listeners until addItem is called.
     */
    public SingleMatchItemView(Context context,SingleLobbyViewController controller)
    {
        super(context);
        
        Logger.log(TAG,"SingleMatchItemView init begin");
        
        m_Controller = controller;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.log(TAG,"SingleMatchItemView init layout end");
        
        // Inflating with this as the root attaches the layout's children under this view.
        // completeView and setLayout must run after this, because every id they look up belongs to
        // those children.
        inflater.inflate(R.layout.singlelord_lobby_matchitemdetail, this);
        Logger.log(TAG,"SingleMatchItemView init inflate end");
        
        completeView();
        
        Logger.log(TAG,"SingleMatchItemView init completeView end");
        
        setLayout();
        Logger.log(TAG,"SingleMatchItemView init setLayout end");
    }
    
    /**
     * Gives all six slot backgrounds the normal drawable. The touch listener restores this same
     * drawable on up or cancel, so every slot starts and ends in the released look.
     */
    private void completeView()
    {
        // 设置背景
        this.setViewBg(R.id.singlelobby_match_list_item_bg_1,R.drawable.lobby_match_item_normal_bg_n);
        this.setViewBg(R.id.singlelobby_match_list_item_bg_2,R.drawable.lobby_match_item_normal_bg_n);
        this.setViewBg(R.id.singlelobby_match_list_item_bg_3,R.drawable.lobby_match_item_normal_bg_n);
        this.setViewBg(R.id.singlelobby_match_list_item_bg_4,R.drawable.lobby_match_item_normal_bg_n);
        this.setViewBg(R.id.singlelobby_match_list_item_bg_5,R.drawable.lobby_match_item_normal_bg_n);
        this.setViewBg(R.id.singlelobby_match_list_item_bg_6,R.drawable.lobby_match_item_normal_bg_n);
    }
    
    /**
     * Fills slot index from m_Data.get(index). The guard needs the entry to exist and the index to
     * lie in 0 to 5, because RES_ID has six rows. A seventh addItem gives index 6: the list grows
     * but nothing is drawn and only the IN and OUT logs appear. A null entry logs and returns
     * early, so the OUT log is skipped.
     */
    private void initData(int index)
    {
        Logger.log(TAG,"initData IN, index="+index);
        if (m_Data != null && m_Data.size() > index && index >= 0 && index < RES_ID.length)
        {
            SingleMatchItemConfig curData = (SingleMatchItemConfig)m_Data.get(index);
            if (curData!=null)
            {
                // 显示该项并设置点击事件
                RelativeLayout itemView = (RelativeLayout) this.findViewById(RES_ID[index][ID_MAIN]);
                if (itemView != null)
                {
                    Logger.log(TAG,"initData, VISIBLE");
                    // The slot index is also stored as the view's tag. onClick here picks the data
                    // by view id, not by this tag.
                    itemView.setTag(Integer.valueOf(index));
                    itemView.setVisibility(View.VISIBLE);
                    // Routes the click to this view's onClick, where the slot's view id selects
                    // the data index.
                    itemView.setOnClickListener(this);
                    
                    // A new listener is built on every fill, and setting it replaces the one left
                    // by any earlier fill of the same slot. It carries this slot's index so it can
                    // find the matching background id.
                    itemView.setOnTouchListener(new MatchItemTouchListener(this, curData, index));
                }
                Logger.log(TAG,"initData set bg finish");
                
                // Match id 2 always shows the fixed "999 人". Other matches show getMaxsignupteam
                // followed by " 人", so a value of 3 gives "3 人".
                TextView dataView = (TextView) this.findViewById(RES_ID[index][ID_NUM]);
                if (dataView != null)
                {
                    //如果是经验场，则显示999人
                    if (curData.getId() == 2)
                    {
                        dataView.setText("999 人");
                    }
                    else
                    {
                        dataView.setText(curData.getMaxsignupteam()+" 人");
                    }
                }
                Logger.log(TAG,"initData set num finish");
                
                //比赛时间
                TextView timeView =(TextView) this.findViewById(RES_ID[index][ID_TIME]);
                if(timeView != null)
                {
                    // Every slot shows the same "即时" label in the unsigned colour. No time is read
                    // from the config.
                    timeView.setText("即时");
                    // 设置文字颜色
                    timeView.setTextColor(this.getContext().getResources().getColor(R.color.match_item_time_unsigned));
                }
                Logger.log(TAG,"initData set time finish");
                
                TextView nameView = (TextView) this.findViewById(RES_ID[index][ID_NAME]);
                if (nameView != null)
                {
                    nameView.setText(curData.getName());
                }
                Logger.log(TAG,"initData set name finish");
                
                TextView stateView = (TextView) this.findViewById(RES_ID[index][ID_STATE]);
                if (stateView != null)
                {
                    // The cost checked below for the free case comes from curData. The award text
                    // and the paid-case checks come from the config that SingleMatchConfigManager
                    // returns for the same id. That config is used without a null check and its
                    // award list is read at get(0), so the manager must return a config with at
                    // least one award. Only the first award is ever shown.
                    int signupcost = curData.getSignupcost();
                    
                    String expsingleaward = "";
                    SingleMatchItemConfig tmpData = SingleMatchConfigManager.getInstance().getMatch(curData.getId());
                    
                    if (tmpData.getId() == 2)
                    {
                        // For match id 2 the text is a fixed prefix followed by the first award's
                        // copper and experience. For example, copper 100 and experience 5 give
                        // "第一局-第十局 100铜板+5经验".
                        expsingleaward = "第一局-第十局 " + ((SingleMatchAward)tmpData.getAwardInfoList().get(0)).getM_Copper() + "铜板+" + ((SingleMatchAward)tmpData.getAwardInfoList().get(0)).getM_Experience() + "经验";
                    }
                    else
                    {
                        // 只有第一名
                        expsingleaward = "第一名 " + ((SingleMatchAward)tmpData.getAwardInfoList().get(0)).getM_Copper() + "铜板";
                        // Other matches always show copper. Experience is added only when it is
                        // above zero, so copper 200 with experience 0 gives just "第一名 200铜板".
                        if (((SingleMatchAward)tmpData.getAwardInfoList().get(0)).getM_Experience() > 0)
                        {
                            expsingleaward = expsingleaward + "+" + ((SingleMatchAward)tmpData.getAwardInfoList().get(0)).getM_Experience()+ "经验";
                        }
                    }
                    
                    // A free match (cost 0) always shows the award text in the unsigned colour,
                    // whatever the user's copper or level.
                    if (signupcost == 0)
                    {
                        stateView.setText(expsingleaward);
                        stateView.setTextColor(this.getContext().getResources().getColor(R.color.match_item_signup_state_unsigned));
                    }
                    else
                    {
                        // A paid match is blocked when its cost is above the user's copper or its
                        // level is above the user's level. Both tests are strict, so equal values
                        // pass. For example, cost 500 with copper 300 shows "报名条件不足" in the
                        // disable colour.
                        if ((SingleMatchConfigManager.getInstance().getMatch(curData.getId()).getSignupcost() > SingleUserInfo.getInstance().getCopper()) ||
                            (SingleMatchConfigManager.getInstance().getMatch(curData.getId()).getLevel() > SingleUserInfo.getInstance().getLevel()))
                        {
                            stateView.setText("报名条件不足");
                            stateView.setTextColor(this.getContext().getResources().getColor(R.color.match_item_signup_state_disable));
                        }
                        else
                        {
                            // A paid match the user can enter looks the same as a free one: award
                            // text in the unsigned colour.
                            stateView.setText(expsingleaward);
                            stateView.setTextColor(this.getContext().getResources().getColor(R.color.match_item_signup_state_unsigned));
                        }
                    }
                    Logger.log(TAG,"initData set state finish");
                }
            }
            else
            {
                Logger.log(TAG,"initData, data is null");
                return;
            }
        }
        Logger.log(TAG,"initData OUT, index="+index);
    }
    
    /**
     * Gives each of the six slots the same fixed sizes, margins and text sizes through the JJView
     * layout helpers. The one difference is that slots 3 and 5 also get a top margin of 10 on the
     * item itself. Any change to one slot's values has to be repeated for the other rows to keep
     * them alike.
     */
    private void setLayout()
    {
        // 第一行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_1, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_1, 98);

        setLayoutHeight(R.id.singlelobby_match_list_item_bg_1, 98);
        
        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_1, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_1, 2);
        
        //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_1,10);
        
        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_1, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_1, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_1, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_1, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_1, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_1, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_1, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_1, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_1, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_1, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_1, 16);

        // 第二行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_2, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_2, 98);

        // 子图的尺寸
        setLayoutHeight(R.id.singlelobby_match_list_item_bg_2, 98);

        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_2, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_2, 2);

      //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_2,10);

        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_2, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_2, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_2, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_2, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_2, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_2, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_2, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_2, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_2, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_2, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_2, 16);

        // 第三行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_3, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_3, 98);
        setLayoutTopMargin(R.id.singlelobby_match_list_gallery_item_3, 10);
        
        // 设置子图的大小
        setLayoutHeight(R.id.singlelobby_match_list_item_bg_3, 98);

        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_3, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_3, 2);

      //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_3,10);

        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_3, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_3, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_3, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_3, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_3, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_3, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_3, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_3, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_3, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_3, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_3, 16);

        // 第四行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_4, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_4, 98);
        
        // 设置子图的大小
        setLayoutHeight(R.id.singlelobby_match_list_item_bg_4, 98);

        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_4, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_4, 2);

        //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_4,10);

        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_4, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_4, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_4, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_4, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_4, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_4, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_4, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_4, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_4, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_4, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_4, 16);

        // 第五行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_5, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_5, 98);
        setLayoutTopMargin(R.id.singlelobby_match_list_gallery_item_5, 10);
        
        // 设置子图的大小
        setLayoutHeight(R.id.singlelobby_match_list_item_bg_5, 98);

        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_5, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_5, 2);

        //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_5,10);

        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_5, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_5, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_5, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_5, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_5, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_5, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_5, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_5, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_5, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_5, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_5, 16);

        // 第六行
        setLayoutWidth(R.id.singlelobby_match_list_gallery_item_6, 322);
        setLayoutHeight(R.id.singlelobby_match_list_gallery_item_6, 98);
        
        // 设置子图的大小
        setLayoutHeight(R.id.singlelobby_match_list_item_bg_6, 98);

        // 设置数据
        setLayoutLeftMargin(R.id.singlelobby_match_item_num_6, 10);
        setLayoutTopMargin(R.id.singlelobby_match_item_num_6, 2);

        //时间
        setLayoutRightMargin(R.id.singlelobby_match_item_time_6,10);

        // 徽章
        setLayoutWidth(R.id.singlelobby_match_item_award_type_6, 40);
        setLayoutHeight(R.id.singlelobby_match_item_award_type_6, 40);
        setLayoutLeftMargin(R.id.singlelobby_match_item_award_type_6, 4);
        
        // 设置信息部分
        setLayoutMargin(R.id.single_match_item_info_6, 8);

        setLayoutLeftMargin(R.id.singlelobby_match_item_status_6, 20);
        setLayoutRightMargin(R.id.singlelobby_match_item_status_6, 20);
        setLayoutBottomMargin(R.id.singlelobby_match_item_status_6, 10);

        // 设置字体大小
        setLayoutTextSize(R.id.singlelobby_match_item_num_6, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_time_6, 16);
        setLayoutTextSize(R.id.singlelobby_match_item_name_6, 22);
        setLayoutTextSize(R.id.singlelobby_match_item_status_6, 16);
    }
    
    /**
     * The slot used is the item's position since the last clean. To refill from slot 0, call clean
     * first; otherwise new items land after the existing ones. A null config is still added and
     * takes up a slot index, but initData only logs it.
     */
    public void addItem(SingleMatchItemConfig data)
    {
        m_Data.add(data);
        
        initData(m_Data.size() - 1);
    }
    
    /**
     * Clears the data first, then hides each slot with INVISIBLE, which keeps its layout space.
     * Texts and listeners stay on the views. onClick's size checks keep a stale slot k from doing
     * anything until k+1 items have been added again.
     */
    public void clean()
    {
        //清空所有数据
        m_Data.clear();
        // 先将View全部都设置为不可见
        for (int i = 0; i < RES_ID.length; i++)
        {
            RelativeLayout itemView = (RelativeLayout) this.findViewById(RES_ID[i][ID_MAIN]);
            if (itemView != null)
            {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // JJView's own click handling runs before the slot dispatch below.
        super.onClick(v);
        // Checking Logger.enabled first skips building the log string when logging is off.
        if (Logger.enabled)
        {
            Logger.log(TAG,"onClick IN, v="+v+", ID="+v.getId());
        }
        
        // Each case maps one slot view id to the data index 0 to 5. The size check makes sure that
        // index exists, and the null check skips null entries. For example, a click on slot 3 with
        // only two items fails size > 2, so the controller is not called.
        switch(v.getId())
        {
            case R.id.singlelobby_match_list_gallery_item_1:
                if (m_Data.size() > 0)
                {
                    if ((SingleMatchItemConfig)m_Data.get(0) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(0)).getId());
                    }
                }
                break;
            case R.id.singlelobby_match_list_gallery_item_2:
                if (m_Data.size() > 1)
                {
                    if ((SingleMatchItemConfig)m_Data.get(1) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(1)).getId());
                    }
                }
                break;
            case R.id.singlelobby_match_list_gallery_item_3:
                if (m_Data.size() > 2)
                {
                    if ((SingleMatchItemConfig)m_Data.get(2) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(2)).getId());
                    }
                }
                break;
            case R.id.singlelobby_match_list_gallery_item_4:
                if (m_Data.size() > 3)
                {
                    if ((SingleMatchItemConfig)m_Data.get(3) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(3)).getId());
                    }
                }
                break;
            case R.id.singlelobby_match_list_gallery_item_5:
                if (m_Data.size() > 4)
                {
                    if ((SingleMatchItemConfig)m_Data.get(4) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(4)).getId());
                    }
                }
                break;
            case R.id.singlelobby_match_list_gallery_item_6:
                if (m_Data.size() > 5)
                {
                    if ((SingleMatchItemConfig)m_Data.get(5) != null)
                    {
                        m_Controller.onClickSingleLordMatchItem(((SingleMatchItemConfig)m_Data.get(5)).getId());
                    }
                }
                break;
        }
    }
    
    // 标识报名按钮还是比赛信息
    public static final int TYPE_BTN_SIGNUP = 1;
    public static final int TYPE_MATCHINFO = 2;
    
    /**
     * Together with measureWeight, this holds the first measured size. Zero means no usable
     * measurement yet.
     */
    private int measureHeight = 0;
    private int measureWeight = 0;
    
    
    /**
     * Once both cached values are nonzero, every later pass ignores the given specs and reports
     * the cached size. If the first pass yields a zero width or height, super.onMeasure keeps
     * running until both are nonzero. After that, changes in content or parent constraints no
     * longer resize this view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 首次测量后缓存尺寸，之后直接复用
        if (measureWeight != 0 && measureHeight != 0){
            setMeasuredDimension(measureWeight, measureHeight);
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measureWeight = this.getMeasuredWidth();
            measureHeight = this.getMeasuredHeight();
        }
    }

    /**
     * 按下时比赛项换成按下的背景，抬起或取消时换回
     */
    static class MatchItemTouchListener implements View.OnTouchListener {
        /**
         * The owning view, used to call setViewBg on this slot's background id.
         */
        private final SingleMatchItemView view;
        private final SingleMatchItemConfig data;
        private final int index;

        /**
         * Built by initData with the slot's config and index. The index picks the row of RES_ID
         * whose background changes on touch.
         */
        MatchItemTouchListener(SingleMatchItemView view, SingleMatchItemConfig data, int index) {
            this.view = view;
            this.data = data;
            this.index = index;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The raw action is compared directly with DOWN, UP and CANCEL. Any other action, such
            // as MOVE, leaves the background unchanged.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Only the slot's background child (the ID_BG column) gets the pressed drawable.
                // The item container and its texts are left alone.
                view.setViewBg(view.RES_ID[index][ID_BG], R.drawable.lobby_match_item_normal_bg_d);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // UP and CANCEL both restore the normal drawable, so a gesture that is cancelled,
                // such as a scroll taking over, does not leave the slot looking pressed.
                view.setViewBg(view.RES_ID[index][ID_BG], R.drawable.lobby_match_item_normal_bg_n);
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs and onClick fires on release.
            return false;
        }
    }
}
