/*
 * Builds the single-player lobby screen and its slide-up function menu. The constructor styles and
 * sizes the views, fills in the user info and the clock, and prepares the collapsed menu. It then
 * shows the match list and reopens the menu if the controller saved it as open. The menu's
 * position is its bottomMargin, which moves between bottomEdge (collapsed) and topEdge (open).
 * MenuScrollTask steps that margin on a worker thread and applies each step on the UI thread, and
 * setMenuMask darkens the mask in proportion. The control button, vertical drags on the menu, back
 * presses and presses outside an open menu all open or close it.
 */
package cn.jj.mobile.games.singlelord.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.MatchListViewGallery;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.singlelord.controller.SingleLobbyViewController;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.view.common.SingleMatchListView;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.view.MainFrameView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 大厅界面
 */
public class SingleLobbyView extends MainFrameView implements View.OnTouchListener {

    private static final String TAG = "SingleLobbyView";
    // 大厅菜单
    int bottomEdge;
    View menu;
    // 菜单高度, 上下左右边距, 划动边距, 控制菜单动作起始大小
    RelativeLayout.LayoutParams menuParams;
    /**
     * Open bottom margin, set to 0 in initValues; the scroll task clamps at this upper bound.
     */
    int topEdge;
    private int menuHeight;
    private float xDown, yDown;
    private Context m_Context = null;// 当前Context
    protected SingleLobbyViewController m_Controller = null;// 当前Controller
    private MatchListViewGallery m_Gallery = null;// 场次滚动选择控件
    private ArrayList m_Views = null;// 场次列表内容列表
    private RelativeLayout m_MatchListViewLayout = null;
    private SingleMatchListView m_MatchListView = null;
    private int m_nIndex = 0;// 比赛索引
    protected int m_nCurrentFocus = 0;// 当前焦点位置
    private int menuPadding = 0;
    /**
     * True while a drag that began inside the menu is being tracked by onTouch. It is cleared on
     * ACTION_UP, or as soon as the drag has opened or closed the menu.
     */
    private boolean startMenuTouch = false;
    private ImageView menuMask = null;
    /**
     * Open state of the menu. It is reset by initValues, restored in the constructor and otherwise
     * changed only when a scroll task finishes, so during an animation it still holds the old
     * state.
     */
    boolean isMenuVisible;
    /**
     * 构造函数
     */
    public SingleLobbyView(Context context, SingleLobbyViewController controller, int nIndex) {
        super(context);
        m_Context = context;
        m_Controller = controller;
        m_nIndex = nIndex; // 场次

        // Order matters here. initValues must run before the menu restore below, since it looks up
        // menu and menuMask and sets menuParams and the edges that the restore and setMenuMask
        // read; it also resets the menu to collapsed.
        completeView();
        setLayout();
        initData();
        updateSystemTime();
        initValues();

        SingleMatchListView matchlist = (SingleMatchListView) findViewById(R.id.singlelobby_match_list);
        if (matchlist != null) {
            matchlist.init(m_Controller);
        }

        // -1 means no page, so the page-setting creation step is skipped; showMatchListView still
        // runs and shows the list for m_nIndex.
        if (nIndex != -1) {
            createMatchListView(nIndex);
        }
        showMatchListView();

        // Restores the state saved by onDestory, placing the menu directly at topEdge with no
        // animation and giving the mask its darkest value.
        isMenuVisible = m_Controller.getShowMenu();
        if (isMenuVisible) {

            setViewBg(R.id.id_menu, R.drawable.lobby_function_menu_bg);

            menuParams.bottomMargin = topEdge;
            menu.setLayoutParams(menuParams);
            setMenuMask();
        }
    }

    private void completeView() {
        // Sets the lobby background and a two-state selector from ImageCache for each button;
        // showMatchListView later replaces this background.
        setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.lobby_zone_list_bg));
        // 标题
        setViewBg(R.id.lobby_main_frame_title, R.drawable.lobby_title_singlelord);
        // 菜单控制背景
        setViewBg(R.id.lobby_function_menu_first_line_layout, R.drawable.lobby_function_menu_first_line_bg);
        setViewBg(R.id.single_lobby_news_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_news_btn_n, R.drawable.lobby_news_btn_d));
        setViewBg(R.id.single_lobby_roar_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_roar_btn_n, R.drawable.lobby_roar_btn_d));
        setViewBg(R.id.single_lobby_question_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_question_btn_n, R.drawable.lobby_question_btn_d));
        setViewBg(R.id.single_lobby_achievement_btn, ImageCache.getInstance().getSelector(R.drawable.singlelord_lobby_achievement_n, R.drawable.singlelord_lobby_achievement_d));
        setViewBg(R.id.single_lobby_pcenter_bar_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_pcenter_btn_n, R.drawable.lobby_pcenter_btn_d));
        setViewBg(R.id.lobby_return_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_return_btn_n, R.drawable.lobby_return_btn_d));
        setViewBg(R.id.lobby_menu_ctrl_btn, ImageCache.getInstance().getSelector(R.drawable.lobby_display_menu_btn_n, R.drawable.lobby_display_menu_btn_n));

    }

    /**
     * 创建某场次
     */
    private void createMatchListView(int nIndex) {
        // Notifies the controller, points the match list at the zone and page, shows its layout
        // and hides the zone layout. nIndex is used as the page, while the zone comes from the
        // m_nIndex field, which the constructor sets from the same value.
        Logger.debug(TAG, "createMatchListView");

        m_Controller.onIndexChanged(m_nIndex);

        m_MatchListView = (SingleMatchListView) findViewById(R.id.singlelobby_match_list);
        m_MatchListViewLayout = (RelativeLayout) findViewById(R.id.singlelobby_match_list_layout);
        if (m_MatchListView != null && m_MatchListViewLayout != null) {
            Logger.debug(TAG, "createMatchListView index is " + m_nIndex);
            Logger.debug(TAG, "createMatchListView page is " + nIndex);
            m_MatchListView.setZone(m_nIndex);
            if (nIndex != -1) {
                m_MatchListView.setPage(nIndex);
            }
            m_MatchListViewLayout.setVisibility(View.VISIBLE);
        }

        View layout = (View) findViewById(R.id.lobby_zone_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    private boolean inMenuRect(int x, int y) {
        // Compares raw event coordinates with the menu's global visible rect; returns false while
        // menu has not been looked up yet.
        if (menu == null) {
            return false;
        }
        Rect rect = new Rect();
        menu.getGlobalVisibleRect(rect);
        if (rect.contains(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        this.setUserInfo();
    }

    private void scrollToContent() {
        Logger.debug(TAG, "scrollToContent");
        // Collapses the menu by stepping -60 pixels per frame. The call returns at once, and
        // isMenuVisible changes only when the task ends.
        new MenuScrollTask(this).execute(-60);
    }

    private void scrollToMenu() {
        Logger.debug(TAG, "scrollToMenu");
        // The background is set before opening, so the menu already has it while it slides up.
        setViewBg(R.id.id_menu, R.drawable.lobby_function_menu_bg);
        new MenuScrollTask(this).execute(60);
    }

    /**
     * 设置页面布局
     */
    private void setLayout() {
        // 设置返回键宽、高
        setLayoutWidth(R.id.lobby_return_btn, 100);
        setLayoutHeight(R.id.lobby_return_btn, 70);
        setLayoutLeftMargin(R.id.single_lobby_info_layout, 15);
        setLayoutLeftMargin(R.id.single_lobby_level_layout, 15);
        setLayoutWidth(R.id.lobby_menu_time_image, 30);
        setLayoutHeight(R.id.lobby_menu_time_image, 30);
        // 设置标题宽、高
        setLayoutWidth(R.id.lobby_main_frame_title, 250);
        setLayoutHeight(R.id.lobby_main_frame_title, 50);
        // 设置返回键宽、高
        setLayoutWidth(R.id.lobby_return_btn, 100);
        setLayoutHeight(R.id.lobby_return_btn, 70);
        // 打厅底部控制键布局
        setLayoutWidth(R.id.lobby_menu_ctrl_btn, 100);
        setLayoutHeight(R.id.lobby_menu_ctrl_btn, 70);
        setLayoutHeight(R.id.lobby_function_menu_first_line_layout, 45);
        setLayoutTopMargin(R.id.lobby_function_menu_first_line_layout, 1);
        // 设置第二行高
        setLayoutHeight(R.id.lobby_function_menu_second_line_layout, 100);
        // 用户头像
        setLayoutWidth(R.id.lobby_user_figure_layout, 46);
        setLayoutHeight(R.id.lobby_user_figure_layout, 46);
        setLayoutLeftMargin(R.id.lobby_user_figure_layout, 4);
        setLayoutTopMargin(R.id.lobby_user_figure_layout, 3);
        // 用户昵称
        setLayoutTopMargin(R.id.single_nickname_info_layout, 5);
        setLayoutTopMargin(R.id.lobby_nickname_layout, 3);
        // 金币、Level, 时间离顶部的高
        setLayoutTopMargin(R.id.single_lobby_info_layout, 8);
        setLayoutTopMargin(R.id.single_lobby_level_layout, 8);
        // 时间
        setLayoutTopMargin(R.id.lobby_systemtime_layout, 8);
        setLayoutRightMargin(R.id.lobby_systemtime_layout, 6);
        // 底部按钮
        setLayoutWidth(R.id.single_lobby_question_btn, 100);
        setLayoutHeight(R.id.single_lobby_question_btn, 100);
        setLayoutWidth(R.id.single_lobby_achievement_btn, 100);
        setLayoutHeight(R.id.single_lobby_achievement_btn, 100);
        setLayoutWidth(R.id.single_lobby_roar_btn, 100);
        setLayoutHeight(R.id.single_lobby_roar_btn, 100);
        setLayoutWidth(R.id.single_lobby_news_btn, 100);
        setLayoutHeight(R.id.single_lobby_news_btn, 100);
        setLayoutWidth(R.id.single_lobby_pcenter_bar_btn, 100);
        setLayoutHeight(R.id.single_lobby_pcenter_bar_btn, 100);

        setLayoutWidth(R.id.lobby_user_figure, 30);
        setLayoutHeight(R.id.lobby_user_figure, 30);
        setLayoutWidth(R.id.single_lobby_gold_image, 30);
        setLayoutHeight(R.id.single_lobby_gold_image, 30);
        setLayoutWidth(R.id.single_lobby_level_image, 30);
        setLayoutHeight(R.id.single_lobby_level_image, 30);

        // 设置场次列表view上边距
        setLayoutTopMargin(R.id.singlelobby_match_list_layout, 85);
    }

    final void setMenuMask() {
        // h is the full travel of the menu. For example, it is 123 if getRatePx returns 168 and
        // 45.
        int h = Math.abs(topEdge - bottomEdge);
        // Alpha grows linearly from 0 when collapsed to about half opacity when open. With h =
        // 123, a bottomMargin of -123 gives 0, -63 gives 60*0.5*255/123 = 62, and 0 gives 127.
        int value = (int) ((h - Math.abs(menuParams.bottomMargin)) * 0.5 * 255 / h);
        // Moves the alpha into the top byte and leaves RGB at zero, so the mask is black at that
        // opacity.
        value = value << 24 & 0xFF000000;
        menuMask.setBackgroundColor(value);
    }

    private void showMatchListView() {
        // 设置场次背景
        setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.lobby_match_list_bg));
        // Repeats the controller notification and zone setup of createMatchListView without a
        // page, then slides the list in from the right. It runs on every construction, including
        // when nIndex is -1.
        Logger.debug(TAG, "showMatchListView");
        m_Controller.onIndexChanged(m_nIndex);
        m_MatchListView = (SingleMatchListView) findViewById(R.id.singlelobby_match_list);
        m_MatchListViewLayout = (RelativeLayout) findViewById(R.id.singlelobby_match_list_layout);
        if (m_MatchListView != null && m_MatchListViewLayout != null) {
            m_MatchListView.setZone(m_nIndex);
            m_MatchListViewLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            m_MatchListViewLayout.startAnimation(anim);
        }
    }

    final void sleep(long delay) {
        // Called by MenuScrollTask on its worker thread to pace frames; an interrupt is only
        // printed and the loop carries on.
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变比赛场次
     */
    public void changeMatchListView(int nIndex) {
        // Does nothing unless m_Views exists and nIndex is a valid position in it, so m_Gallery is
        // touched only when m_Views is non-null.
        if (m_Views != null && nIndex >= 0 && nIndex < m_Views.size()) {
            m_Gallery.setSelection(nIndex);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the menu is open, a press outside it closes the menu and is consumed, so the views
        // underneath don't react to that tap. Later events of the same gesture go through super as
        // usual.
        if (isMenuVisible && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!inMenuRect((int) ev.getRawX(), (int) ev.getRawY())) {
                scrollToContent();
                return true;
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.singlelord_lobby;
    }

    @Override
    protected int getTitleId() {
        return R.drawable.singlelord_lobby_title;
    }

    public void initValues() {
        // Menu height and the collapsed strip, given as design values and converted with
        // JJDimen.getRatePx.
        menuHeight = JJDimen.getRatePx(168);
        menuPadding = JJDimen.getRatePx(45);
        menu = findViewById(R.id.id_menu);
        menuMask = (ImageView) findViewById(R.id.id_menu_mask);
        menuParams = (RelativeLayout.LayoutParams) menu.getLayoutParams();
        // Writes the height into the same params object that menuParams refers to, before its
        // bottom margin is set below.
        menu.getLayoutParams().height = menuHeight;
        bottomEdge = -(menuHeight - menuPadding);
        topEdge = 0;
        // Starts collapsed with a transparent mask; the constructor reopens the menu afterwards if
        // the controller says so.
        menuParams.bottomMargin = bottomEdge;
        isMenuVisible = false;
        menuMask.setAlpha(0);
        menu.setOnTouchListener(this);
    }

    public boolean onBackPress() {
        // Returns true when the back press was used to close the open menu, and false to let the
        // caller handle it.
        if (isMenuVisible) {
            scrollToContent();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        Logger.debug(TAG, "onClick, id=" + id);
        // Each button and its surrounding layout share one branch, because setupListen registers
        // both.
        if (id == R.id.single_lobby_news_btn || id == R.id.single_lobby_news_layout) {
            // News, question and roar all need a network connection and a logged-in state. A
            // result of 0 from either check shows the controller's prompt and stops.
            if (CommonUtil.checkNetwork(m_Context) == 0) {
                m_Controller.getNoNetWorkPrompt();
                return;
            }

            if (JJServiceInterface.getInstance().askGetLoginState() == 0) {
                m_Controller.isRelogin();
                return;
            }

            // Only the news branch sends a roar statistics request before opening the roar
            // activity.
            RoarActivity.sendRoarUserStatReq("roar_hall",1,null);
            MainController.getInstance().startRoarActivity(7);
        } else if (id == R.id.single_lobby_question_btn || id == R.id.single_lobby_question_layout) {
            if (CommonUtil.checkNetwork(m_Context) == 0) {
                m_Controller.getNoNetWorkPrompt();
                return;
            }

            if (JJServiceInterface.getInstance().askGetLoginState() == 0) {
                m_Controller.isRelogin();
                return;
            }

            MainController.getInstance().startRoarActivity(3);
        } else if (id == R.id.single_lobby_roar_btn || id == R.id.single_lobby_roar_layout) {
            if (CommonUtil.checkNetwork(m_Context) == 0) {
                m_Controller.getNoNetWorkPrompt();
                return;
            }

            if (JJServiceInterface.getInstance().askGetLoginState() == 0) {
                m_Controller.isRelogin();
                return;
            }


            MainController.getInstance().startRoarActivity(0);
        } else if (id == R.id.single_lobby_achievement_btn || id == R.id.single_lobby_achievement_layout) {
            m_Controller.onClickAchievement();
        } else if (id == R.id.single_lobby_pcenter_layout
                || id == R.id.single_lobby_pcenter_bar_btn) {
            m_Controller.onClickPCenter();
        } else if (id == R.id.lobby_menu_ctrl_btn) {
            // Decides by isMenuVisible, which flips only when a running scroll finishes.
            if (isMenuVisible) {
                scrollToContent();
            } else {
                scrollToMenu();
            }
        } else if (id == R.id.lobby_return_btn) {
            // The return button first closes an open menu; it leaves the lobby only when the menu
            // is collapsed.
            if (isMenuVisible) {
                scrollToContent();
            } else {
                // Before leaving, the logout time is sent to the service with the device IMEI,
                // SingleServer.loginTime and the current time.
                String imei = CommonUtil.getIMEI(m_Context);
                Logger.debug(TAG, "saveToFile imei is " + imei);
                long time = System.currentTimeMillis();
                JJServiceInterface.getInstance().askSetSingleLordLogoutTime(imei, SingleServer.loginTime, time);
                m_Controller.onClickUpper();
            }
        }
    }

    @Override
    public void onDestory() {
        // Clears each match list's item data when m_Views is set, then saves the menu state so the
        // next lobby built with this controller reopens it the same way.
        if (m_Views != null) {
            for (SingleMatchListView view : (ArrayList<SingleMatchListView>) m_Views) {
                view.setMatchItemData(null);
            }
        }
        m_Controller.setShowMenu(isMenuVisible);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Only vertical travel is used; xDown is recorded but never compared.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                Logger.debug(TAG, "ACTION_DOWN 2   xDown=" + xDown + ",yDown=" + yDown);
                // Tracking starts only if the press lands inside the menu's visible rect.
                if (!startMenuTouch && inMenuRect((int) xDown, (int) yDown)) {
                    startMenuTouch = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                startMenuTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!startMenuTouch) {
                    break;
                }
                int moveY = (int) ev.getRawY();
                int distanceY = (int) (moveY - yDown);

                Logger.debug(TAG, "ACTION_MOVE, yMove=" + moveY + ",distanceY=" + distanceY);
                // A drag must move more than 10 pixels. An upward (negative) drag opens a closed
                // menu, a downward one closes an open menu, and any other case does nothing. For
                // example, a press at y=700 moved to 685 gives -15 and opens the menu.
                if (Math.abs(distanceY) > 10) {
                    if (distanceY < 0 && !isMenuVisible) {
                        scrollToMenu();
                        // Stopping tracking here means one drag triggers at most one scroll.
                        startMenuTouch = false;
                    } else if (distanceY > 0 && isMenuVisible) {
                        scrollToContent();
                        startMenuTouch = false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true, including on ACTION_DOWN, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // Refreshes copper and level each time the window becomes visible again.
        if (visibility == View.VISIBLE) {
            setUserInfo();
        }
    }

    public void setUserInfo() {
        TextView nickName = (TextView) findViewById(R.id.single_lobby_nickname);
        TextView copper = (TextView) findViewById(R.id.single_lobby_gold_num);
        TextView level = (TextView) findViewById(R.id.single_lobby_level);

        // The nickname is a fixed string, while copper and level come from the SingleUserInfo
        // singleton; views missing from the layout are skipped.
        if (nickName != null) {
            nickName.setText("JJ单机玩家");
        }

        if (copper != null) {
            copper.setText(String.valueOf(SingleUserInfo.getInstance().getCopper()));
        }

        if (level != null) {
            level.setText(String.valueOf(SingleUserInfo.getInstance().getLevel()));
        }
    }

    /**
     * 加监听
     */
    @Override
    protected void setupListen() {
        super.setupListen();

        // Both each button and its enclosing layout get this view as their listener, so a tap on
        // either reaches onClick. Every lookup is null-checked, so an absent view is simply
        // skipped.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.lobby_user_figure_layout);
        if (layout != null) {
            Logger.debug(TAG, "setupListen, pcenter");
            layout.setOnClickListener(this);
        }

        ImageButton btn = (ImageButton) findViewById(R.id.single_lobby_news_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        RelativeLayout layout_news = (RelativeLayout) findViewById(R.id.single_lobby_news_layout);
        if (layout_news != null) {
            layout_news.setOnClickListener(this);
        }

        btn = (ImageButton) findViewById(R.id.single_lobby_question_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        RelativeLayout layout_question = (RelativeLayout) findViewById(R.id.single_lobby_question_layout);
        if (layout_question != null) {
            layout_question.setOnClickListener(this);
        }

        btn = (ImageButton) findViewById(R.id.single_lobby_roar_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        RelativeLayout layout_roar = (RelativeLayout) findViewById(R.id.single_lobby_roar_layout);
        if (layout_roar != null) {
            layout_roar.setOnClickListener(this);
        }

        btn = (ImageButton) findViewById(R.id.single_lobby_achievement_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        RelativeLayout layout_achieve = (RelativeLayout) findViewById(R.id.single_lobby_achievement_layout);
        if (layout_achieve != null) {
            layout_achieve.setOnClickListener(this);
        }

        Button functionBtn = (Button) findViewById(R.id.lobby_menu_ctrl_btn);
        if (functionBtn != null) {
            functionBtn.setOnClickListener(this);
        }

        Button functionBtn2 = (Button) findViewById(R.id.lobby_return_btn);
        if (functionBtn2 != null) {
            functionBtn2.setOnClickListener(this);
        }

        RelativeLayout pcenter_layout = (RelativeLayout) findViewById(R.id.single_lobby_pcenter_layout);
        if (pcenter_layout != null) {
            pcenter_layout.setOnClickListener(this);
        }

        btn = (ImageButton) findViewById(R.id.single_lobby_pcenter_bar_btn);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
    }

    public void updateSystemTime() {
        // 系统时间
        TextView tv = (TextView) findViewById(R.id.lobby_system_time);
        if (tv != null) {
            // 获取系统时间
            Calendar calendar = Calendar.getInstance();
            // The time comes from askGetJJTime rather than the device clock.
            calendar.setTimeInMillis(JJServiceInterface.getInstance().askGetJJTime());

            int nHour = calendar.get(Calendar.HOUR_OF_DAY);
            int nMinute = calendar.get(Calendar.MINUTE);
            String strHour = "0";
            String strMinute = "0";

            // Zero-pads to two digits: 9 hours and 5 minutes give "09:05", while 14 and 30 give
            // "14:30".
            if (nHour >= 10) {
                strHour = nHour + "";
            } else {
                strHour += nHour;
            }
            if (nMinute >= 10) {
                strMinute = nMinute + "";
            } else {
                strMinute += nMinute;
            }

            tv.setText(strHour + ":" + strMinute);
        }
    }

    /**
     * 菜单上下滑动：每步移动 step 像素，直到展开或收起的位置
     */
    static class MenuScrollTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * The lobby view whose params, edges and open state the task reads and writes.
         */
        private final SingleLobbyView view;

        MenuScrollTask(SingleLobbyView view) {
            this.view = view;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // A positive step opens the menu and a negative one closes it. The loop starts from
            // the current margin, so a task started mid-slide continues from there.
            int step = params[0];
            int margin = view.menuParams.bottomMargin;
            while (true) {
                margin += step;
                // Clamped values are not published; onPostExecute sets the final position instead.
                // For example, step 60 from -123 publishes -63 and -3, then 57 clamps to 0.
                if (margin >= view.topEdge) {
                    margin = view.topEdge;
                    break;
                }
                if (margin <= view.bottomEdge) {
                    margin = view.bottomEdge;
                    break;
                }
                publishProgress(margin);
                // A 20 ms sleep between frames paces the slide.
                view.sleep(20);
            }
            // Returns the step so onPostExecute knows the direction, rather than where the loop
            // stopped.
            return step;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread, applying the intermediate margin and updating the mask.
            view.menuParams.bottomMargin = values[0];
            view.menu.setLayoutParams(view.menuParams);
            view.setMenuMask();
        }

        @Override
        protected void onPostExecute(Integer step) {
            // Snaps to the edge chosen by the sign of step and only then updates isMenuVisible, so
            // the open state lags behind the animation.
            view.menuParams.bottomMargin = step > 0 ? view.topEdge : view.bottomEdge;
            view.menu.setLayoutParams(view.menuParams);
            view.setMenuMask();
            view.isMenuVisible = step > 0;
        }
    }
}
