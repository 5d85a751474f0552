/*
 * Lobby screen that shows either a grid of four zones or the match list of one zone, and switches
 * between them with slide animations. Picking a zone stores its index in m_nIndex, tells the
 * controller, swaps the title to that zone's list title and shows the list. A back press or the
 * return button reverses this and reports -1 for page and index. The constructor can open a zone's
 * list directly, without animation, when given a start index other than -1. A side menu gets the
 * first look at touches and back presses, and its open state is saved to the controller on destroy
 * and restored on construction.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.view.impl.ILobbyView;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 斗地主大厅
 *
 */


public class LobbyView extends MainFrameView implements ILobbyView{
    
    static final String  TAG = LobbyView.class.getSimpleName();
    
    // 排行榜图片ID
    private static final int[] TITLE_ID_LORD = new int[] {R.drawable.lobby_match_list_title_lord_1,
        R.drawable.lobby_match_list_title_lord_2,
        R.drawable.lobby_match_list_title_lord_3,
        R.drawable.lobby_match_list_title_lord_4
    };
    
    /**
     * Each title array has four entries, one per zone, and setTitle(false) indexes them with
     * m_nIndex from 0 to 3; this set is used for game id 1035, the one below for 1019.
     */
    private static final int[] TITLE_ID_PKLORD = new int[] {R.drawable.lobby_match_list_title_pklord_1,
        R.drawable.lobby_match_list_title_pklord_2,
        R.drawable.lobby_match_list_title_pklord_3,
        R.drawable.lobby_match_list_title_pklord_4
    };
    private static final int[] TITLE_ID_HLLORD = new int[] {R.drawable.lobby_match_list_title_hllord_1,
        R.drawable.lobby_match_list_title_hllord_2,
        R.drawable.lobby_match_list_title_hllord_3,
        R.drawable.lobby_match_list_title_hllord_4
    };
    
    /**
     * Used for game id 1010 in the same way.
     */
    private static final int[] TITLE_ID_LZLORD = new int[] {R.drawable.lobby_match_list_title_lzlord_1,
        R.drawable.lobby_match_list_title_lzlord_2,
        R.drawable.lobby_match_list_title_lzlord_3,
        R.drawable.lobby_match_list_title_lzlord_4
    };
    
    //关联的使用Controller
    protected LobbyViewController      m_Controller            = null;

    //默认进入的分区，-1表示未选择
    private int m_nIndex = 0;
    /**
     * Sent to the controller as the zone index when the match list is closed, so that no zone is
     * reported as selected.
     */
    private static final int STATUS_NONE_MATCH = -1;
    
    //排行榜父布局
    RelativeLayout m_MatchListViewLayout = null;
    
    //排行榜view
    private LobbyMatchListView m_MatchListView = null;
    
    // 侧滑菜单
    private LobbyMenuView     m_MenuView  = null;
    
    //分区切换动画
    Animation changeZone = null;
    
    /**
     * 构造函数
     */
    public LobbyView(Context context, LobbyViewController controller, int startIndex,int startPage) {
        super(context);
        m_Controller = controller;
        m_nIndex = startIndex;
        m_MenuView = (LobbyMenuView)findViewById(R.id.lobby_menu_view);
        if( m_MenuView != null ){
            // setHasTask(true) is called only when the active game id is 1001.
            if(MainController.getInstance().getActiveGameId() == 1001){
                m_MenuView.setHasTask(true);
            }
        }
        //布局设置
        setLayout();
        //设置界面背景
        completeView();
        
        // The list is given the controller before any zone is picked, whether or not startIndex
        // opens it below.
        LobbyMatchListView listview = (LobbyMatchListView)findViewById(R.id.lobby_match_list);
        if(listview != null){
            // 大厅相关view需要调用该方法
            listview.init(m_Controller);
        }
        
        //设置title
        setTitle(true);
        
        // A start index other than -1 opens that zone's list at once. For example, startIndex 2
        // with startPage -1 shows the third zone's list and leaves its page alone.
        if(startIndex != -1){
            createMatchListView(startPage);
        }
        setupZoneListen();
        
        this.updateRoarInfo();
        
        // Reopens the menu if onDestory recorded it as visible on this controller.
        if (m_MenuView != null && m_Controller != null && m_Controller.getShowMenu()) {
            m_MenuView.showMenuDirect();
        }
    }
    
    
    /**
     * 设置界面背景
     */
    private void completeView() {
        //设置界面背景
        this.setBackgroundDrawable(ImageCache.getInstance()
                .getJJDrawable(R.drawable.lobby_zone_list_bg));
        
        // Each zone, the return button and the menu button get a selector built from their _n and
        // _d drawables.
        setViewBg(R.id.lobby_zone_1, ImageCache.getInstance()
                  .getSelector(R.drawable.lobby_zone_1_n,  R.drawable.lobby_zone_1_d));
        
        setViewBg(R.id.lobby_zone_2, ImageCache.getInstance()
                  .getSelector(R.drawable.lobby_zone_2_n,  R.drawable.lobby_zone_2_d));
        
        setViewBg(R.id.lobby_zone_3, ImageCache.getInstance()
                  .getSelector(R.drawable.lobby_zone_3_n,  R.drawable.lobby_zone_3_d));
        
        setViewBg(R.id.lobby_zone_4, ImageCache.getInstance()
                  .getSelector(R.drawable.lobby_zone_4_n,  R.drawable.lobby_zone_4_d));
        
        setViewBg(R.id.lobby_return_btn, ImageCache.getInstance()
                  .getSelector(R.drawable.common_btn_title_return_n,  R.drawable.common_btn_title_return_d));
        
        setViewBg(R.id.lobby_menu_ctrl_btn , ImageCache.getInstance()
                  .getSelector(R.drawable.lobby_display_menu_btn_n,  R.drawable.lobby_display_menu_btn_d));
    }
    
    /**
     * 创建排行榜view
     */
    private void createMatchListView(int startPage){
        // Runs the same steps as showMatchListView without animation: it notifies the controller,
        // sets the list title and zone, optionally sets the page, shows the list and hides the
        // zone grid with GONE at once.
        Logger.log(TAG, "createMatchListView");
        m_Controller.onIndexChanged(m_nIndex);
        
        //设置title
        setTitle(false);
        
        m_MatchListView = (LobbyMatchListView)findViewById(R.id.lobby_match_list);
        m_MatchListViewLayout = (RelativeLayout)findViewById(R.id.lobby_list_layout);
	if(m_MatchListView != null
		&& m_MatchListViewLayout != null) {
	    
	    //设置排行榜切换分区
	    m_MatchListView.setZone(m_nIndex);
	    
	    //等待排行榜初始化完毕后切页
	    if(startPage != -1){
		m_MatchListView.setPage(startPage);
            }
	    
	    // 显示
	    m_MatchListViewLayout.setVisibility(View.VISIBLE);
	}
	
	View temp = (View)findViewById(R.id.lobby_zone_layout);
	if (temp != null) {
            temp.setVisibility(View.GONE);
	}
	
        // No animation runs on this path, so changeZone is cleared and onClearAnimation has
        // nothing to cancel.
        changeZone = null;
    }
    
    /**
     * 清除动画
     */
    private void onClearAnimation(){
        Logger.log(TAG, "onClearAnimation, changeZone=" + changeZone);
        // Animation.cancel() exists only from API level 8, so older devices skip it. changeZone is
        // null when no switch animation is stored.
        if(android.os.Build.VERSION.SDK_INT >= 8 && changeZone != null){
            changeZone.cancel();
        }
    }
    
    /**
     * 设置布局
     */
    private void setLayout() {
        // 返回按钮
        setLayoutWidth(R.id.lobby_return_btn, 100);
        setLayoutHeight(R.id.lobby_return_btn, 70);
        
        // 分区根容器
        setLayoutHeight(R.id.lobby_zone_layout, 220);
        // On 3:2 screens the second call replaces the margin, giving 150 instead of 130.
        setLayoutBottomMargin(R.id.lobby_zone_layout, 130);
        if (JJDimen.isScreenRatio3_2()) {
            setLayoutBottomMargin(R.id.lobby_zone_layout, 150);
        }
        
        // 分区图标大小
        setLayoutWidth(R.id.lobby_zone_1, 220);
        setLayoutHeight(R.id.lobby_zone_1, 220);
        setLayoutWidth(R.id.lobby_zone_2, 220);
        setLayoutHeight(R.id.lobby_zone_2, 220);
        setLayoutWidth(R.id.lobby_zone_3, 220);
        setLayoutHeight(R.id.lobby_zone_3, 220);
        setLayoutWidth(R.id.lobby_zone_4, 220);
        setLayoutHeight(R.id.lobby_zone_4, 220);
        
        // 菜单按钮
        setLayoutWidth(R.id.lobby_menu_ctrl_btn, 100);
        setLayoutHeight(R.id.lobby_menu_ctrl_btn, 70);
        
        // 标题
        setLayoutWidth(R.id.lobby_main_frame_title, 350);
        // setTitle later overrides this width with 250 for zone titles and 350 for list titles.
        setLayoutHeight(R.id.lobby_main_frame_title, 50);
        
        //排行榜背景
        setLayoutTopMargin(R.id.lobby_list_layout, 80);
    }
    
    /**
     * 设置标题
     * isZoneTitle:true表示分区标题  false表示排行榜标题
     */
    private void setTitle(boolean isZoneTitle){
        // resID stays 0 for any game id other than the four listed.
        int resID = 0;
        int gameID = MainController.getInstance().getActiveGameId();
        if(isZoneTitle){
            switch(gameID){
                case 1001:
                    resID = R.drawable.lobby_title_lord;
                    break;
                case 1019:
                    resID = R.drawable.lobby_title_hllord;
                    break;
                case 1035:
                    resID = R.drawable.lobby_title_pklord;
                    break;
                case 1010:
                    resID = R.drawable.lobby_title_lzlord;
                    break;
                default :
                    break;    
            }
            
            setLayoutWidth(R.id.lobby_main_frame_title, 250);
        }else{
            switch(gameID){
                case 1001:
                    // In list mode m_nIndex must be 0 to 3 to index the four-entry arrays. For
                    // example, game 1019 with zone index 2 picks lobby_match_list_title_hllord_3.
                    resID = TITLE_ID_LORD[m_nIndex];
                    break;
                case 1019:
                    resID = TITLE_ID_HLLORD[m_nIndex];
                    break;
                case 1035:
                    resID = TITLE_ID_PKLORD[m_nIndex];
                    break;
                case 1010:
                    resID = TITLE_ID_LZLORD[m_nIndex];
                    break;
                default :
                    break;    
            }
            setLayoutWidth(R.id.lobby_main_frame_title, 350);
        }
        setViewBg(R.id.lobby_main_frame_title, resID);
        
    }
    
    /**
     * 设置分区点击侦听
     */
    private void setupZoneListen(){
        // setupListen registers these same four layouts. A second setOnClickListener with the same
        // listener replaces the first, so each click still reaches onClick once.
        RelativeLayout listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_1_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_2_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_3_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_4_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
    }
    
    /**
     * 显示排行榜
     */
    private void showMatchListView(){
        //重新设置背景
        this.setBackgroundDrawable(ImageCache.getInstance()
                .getJJDrawable(R.drawable.lobby_match_list_bg));
        // This is the animated path: the list slides in from the right while the zone grid slides
        // out to the left. Only the outgoing animation is kept in changeZone, so that it can be
        // cancelled.
        Logger.log(TAG, "showMatchListView");
        //通知外部分区切换了
	m_Controller.onIndexChanged(m_nIndex);
        
        //设置title
        setTitle(false);
        
        m_MatchListView = (LobbyMatchListView)findViewById(R.id.lobby_match_list);
        m_MatchListViewLayout = (RelativeLayout)findViewById(R.id.lobby_list_layout);
	if(m_MatchListView != null && m_MatchListViewLayout != null) {
	    
	    //设置排行榜切换分区
	    m_MatchListView.setZone(m_nIndex);

	    // 显示
	    m_MatchListViewLayout.setVisibility(View.VISIBLE);
	    
	    //分区切换动画
	    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            m_MatchListViewLayout.startAnimation(anim);
	}
	
	//隐藏分区
	View temp = (View)findViewById(R.id.lobby_zone_layout);
	if(temp != null) {
	    //分区切换动画
	    changeZone = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
	    temp.startAnimation(changeZone);
	    
	    changeZone.setAnimationListener(new ZoneOpenAnimationListener(this));
        }

    }
    
    @Override
    public void clearAnimation() {
        // View.clearAnimation only affects this view's own animation. The zone switch animation
        // runs on a child, so it is cancelled separately afterwards.
        super.clearAnimation();
        
        onClearAnimation();
    }
    
        
    /**
     * 收起排行榜
     */    
    public void closeMatchListView(){
        // The controller is told that no page (-1) and no zone (STATUS_NONE_MATCH) are open;
        // m_nIndex itself keeps the last zone.
        Logger.log(TAG, "closeMatchListView");
        //返回大厅通知 外部使用
	m_Controller.onPageChanged(-1);
	//返回大厅通知 外部使用
	m_Controller.onIndexChanged(STATUS_NONE_MATCH);
        //设置title
        setTitle(true);
        
	// changeZone now holds the list's slide-out, so a later onInactive or clearAnimation can
	// cancel it.
	if(m_MatchListViewLayout != null) {
	    //分区切换动画
	    changeZone = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
	    m_MatchListViewLayout.startAnimation(changeZone);
	    
	    changeZone.setAnimationListener(new ZoneCloseAnimationListener(this));
	}
	
	View temp = (View)findViewById(R.id.lobby_zone_layout);
	if(temp != null) {
            // The grid is made visible before its slide-in because createMatchListView may have
            // set it to GONE.
            temp.setVisibility(View.VISIBLE);
	    
	    //分区切换动画
	    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
	    temp.startAnimation(anim);
	}
	//返回后重新设置背景
        setBackgroundDrawable(ImageCache.getInstance()
                .getJJDrawable(R.drawable.lobby_zone_list_bg));
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When checkTouchEvent returns true the event is consumed here and no child receives it.
        boolean handle = false;
        if(m_MenuView != null) {
            handle = m_MenuView.checkTouchEvent(ev);
        }
        if(handle) {
            return true;
        }
        
        return super.dispatchTouchEvent(ev);
    }

    
    @Override
    protected int getLayoutId() {
        return R.layout.lobby;
    }

    @Override
    protected int getTitleId() {
        // Unlike setTitle, this falls back to the lord title for an unknown game id instead of 0.
        int resID = R.drawable.lobby_title_lord;
        int gameID = MainController.getInstance().getActiveGameId();
        switch(gameID){
            case 1001:
                resID = R.drawable.lobby_title_lord;
                break;
            case 1019:
                resID = R.drawable.lobby_title_hllord;
                break;
            case 1035:
                resID = R.drawable.lobby_title_pklord;
                break;
            case 1010:
                resID = R.drawable.lobby_title_lzlord;
                break;
            default :
                break;    
        }
        return resID;
    }

    @Override
    public boolean onBackPress() {
        // An open menu is closed first, then an open match list; false leaves the back press to
        // the caller.
        boolean retValue = false;
        if(m_MenuView.isMenuVisible()) {
            m_MenuView.showMenu(false);
            retValue = true;
        }
        else {
            if(m_MatchListViewLayout != null) {
                closeMatchListView();
                retValue = true;
            }
            else {
                retValue = false;
            }
        }
        
        return retValue;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lobby_return_btn:// 返回按钮
                if(m_MatchListViewLayout != null) {
                    closeMatchListView();
                }
                else {
                    // With no match list set, the button leaves the lobby. It calls
                    // askChangeView(1) when the view stack has nothing at position 1, and
                    // otherwise calls the controller's onClickUpper.
                    ViewStack vs = MainController.getInstance().getViewStack();
                    //如果返回起始界面 那么跳转到主界面
                    if (null != vs && null == vs.get(1)) {
                        MainController.getInstance().askChangeView(1);
                    }
                    else {

                        m_Controller.onClickUpper();
                    }
                }
                break;
            case R.id.lobby_menu_ctrl_btn://展开控制菜单
                if(m_MenuView.isMenuVisible() == false) {
                    m_MenuView.showMenu(true);
                }
                break;
            // Each zone's layout id and button id fall through to one case. m_nIndex is set before
            // showMatchListView because that method reads it for the title and for setZone.
            case R.id.lobby_zone_1_layout:
                
                // 点击了第一个分区
            case R.id.lobby_zone_1:
                 m_nIndex = 0;
                 showMatchListView();
                break;
                    
            case R.id.lobby_zone_2_layout:
                // 点击了第二个分区
            case R.id.lobby_zone_2:
                
                m_nIndex = 1;
                showMatchListView();
                break; 
            case R.id.lobby_zone_3_layout:
                // 点击了第三个分区
            case R.id.lobby_zone_3:
                m_nIndex = 2;
                showMatchListView();
                break; 
            case R.id.lobby_zone_4_layout:
                // 点击了第四个分区
            case R.id.lobby_zone_4:
                m_nIndex = 3;
                showMatchListView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The saved flag is read back through getShowMenu by the constructor of the next LobbyView
        // built with this controller.
        if(m_MenuView != null && m_Controller != null) {
            m_Controller.setShowMenu(m_MenuView.isMenuVisible());
        }
    }

    @Override
    public void onInactive() {
        Logger.log(TAG, "onInactive in");
	// Stops any stored zone switch animation when the view becomes inactive.
	onClearAnimation();
    }

    @Override
    public void refreshSoundIcon() {
        //不提供调节音量的功能
    }

    @Override
    public void refreshUnreadMsg() {
        if(m_MenuView != null) {
            m_MenuView.refreshUnreadMsg();
        }
    }

    @Override
    protected void setupListen() {
        super.setupListen();
        // This view is registered as click listener for the menu, sound, return, zone layout and
        // zone button views; the return button also gets a ReturnButtonTouchListener.
        Button menu = (Button) findViewById(R.id.lobby_menu_ctrl_btn);
        if(menu != null) {
            menu.setOnClickListener(this);
        }
        Button listener = (Button) findViewById(R.id.lobby_sound_set_btn);
        if(listener != null) {
            listener.setOnClickListener(this);
        }
        Button temp = (Button) findViewById(R.id.lobby_return_btn);
        if(temp != null) {
            temp.setOnClickListener(this);
            temp.setOnTouchListener(new ReturnButtonTouchListener(this));
        }
        
        RelativeLayout listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_1_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_2_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_3_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        listLayout = (RelativeLayout) findViewById(R.id.lobby_zone_4_layout);
        if (listLayout != null) {
            listLayout.setOnClickListener(this);
        }
        
        Button btn = (Button)findViewById(R.id.lobby_zone_1);
        if(btn != null){
            btn.setOnClickListener(this);
        }
        
        btn = (Button)findViewById(R.id.lobby_zone_2);
        if(btn != null){
            btn.setOnClickListener(this);
        }
        btn = (Button)findViewById(R.id.lobby_zone_3);
        if(btn != null){
            btn.setOnClickListener(this);
        }
        btn = (Button)findViewById(R.id.lobby_zone_4);
        if(btn != null){
            btn.setOnClickListener(this);
        }
    }


    @Override
    public void updateMatchLists(int zone) {
        // Only the zone currently selected is refreshed. For example, with m_nIndex 1 a call for
        // zone 2 is ignored.
        if( m_MatchListViewLayout != null && zone == m_nIndex ){
            m_MatchListView.update(zone);
        }
    }


    @Override
    public void updateSystemTime() {
        
    }

    
    @Override
    public void updateUserInfo() {
        if(m_MenuView != null) {
            m_MenuView.refreshUserInfo();
        }
    }
    
    /**
     * Roar and topic refreshes are forwarded to the menu and do nothing without one. The
     * constructor triggers only the roar refresh.
     */
    public void updateRoarInfo(){
        Logger.log(TAG, "---updateRoarInfo---");
        if(m_MenuView != null){
            m_MenuView.RoarNewMsgInit();
        }
    }
    
    public void updateTopicInfo(){
        Logger.log(TAG, "---updateTopicInfo---");
        if(m_MenuView != null){
            m_MenuView.topicNewMsgInit();
        }
    }
}
