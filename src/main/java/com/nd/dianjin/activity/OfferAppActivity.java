/*
 * Builds an offer-wall screen entirely in code: a themed title bar with back and download-manager
 * buttons, a two-tab indicator, and a ViewPager that switches between two OfferListPage lists
 * created with the ids 1 and 2. The orientation and DownloadStyle come from the launching Intent,
 * and the style selects the theme images and button looks. SDK settings held in the static
 * AppConfig and PathConfig fields are written to the saved-instance Bundle and read back in
 * onCreate before the pages are built. Each resume reloads installed apps and task data and
 * refreshes both lists, while each pause detaches this screen's views from the shared
 * DownloadReceiver. A static OfferWallCallback is told 1 when the screen is created and 0 when it
 * is destroyed.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.dianjin.AppContext;
import com.nd.dianjin.activity.tab.OnTabClickListener;
import com.nd.dianjin.activity.tab.TabIndicator;
import com.nd.dianjin.callback.OfferWallCallback;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.DownloadStyle;
import com.nd.dianjin.other.TaskStore;
import com.nd.dianjin.other.AppInstallHelper;
import com.nd.dianjin.other.PathConfig;
import com.nd.dianjin.other.ThemeUtil;
import com.nd.dianjin.other.ButtonFactory;
import com.nd.dianjin.other.ButtonType;
import com.nd.dianjin.other.Logger;
import com.nd.dianjin.other.DensityUtil;
import com.nd.dianjin.other.AppConfig;
import com.nd.dianjin.other.SessionTracker;
import com.nd.dianjin.other.BackClickListener;
import com.nd.dianjin.other.DownloadManagerClickListener;
import com.nd.dianjin.other.OfferListPage;
import com.nd.dianjin.other.OfferPagerAdapter;
import com.nd.dianjin.other.TabPageChangeListener;
import com.nd.dianjin.other.DownloadState;
import com.nd.dianjin.other.TabInfo;
import com.nd.dianjin.ui.widget.xlist.XListView;

public class OfferAppActivity extends Activity implements OnTabClickListener
{
    /**
     * List page built with id 1; it sits at pager position 0 and is paired with
     * TaskStore.getTasks(1) in onResume.
     */
    private OfferListPage appPage;

    /**
     * List page built with id 2; it sits at pager position 1 and is paired with
     * TaskStore.getTasks(2) in onResume.
     */
    private OfferListPage gamePage;

    /**
     * Created in onCreate and moved both by swipes and by onTabSelected.
     */
    private ViewPager viewPager;

    /**
     * Raw value of the oriention extra: 0 maps to landscape, 1 to portrait, and any other value to
     * sensor-driven rotation; the same value is passed to both list pages.
     */
    private int orientation;
    /**
     * Starts as the first DownloadStyle constant until onCreate reads the style extra as an
     * ordinal.
     */
    private DownloadStyle style = DownloadStyle.values()[0];

    /**
     * Static, so it is set before the activity starts and shared by every instance; onDestroy
     * clears it after reporting the close, so each later opening needs a fresh
     * setOfferWallCallback call to be notified.
     */
    private static OfferWallCallback offerWallCallback;

    /**
     * Static form of getStyle(); it reads the same field as the instance method below.
     */
    public static DownloadStyle getStyle(OfferAppActivity offerAppActivity)
    {
        return offerAppActivity.style;
    }
    
    public static void setOfferWallCallback(OfferWallCallback callback)
    {
        offerWallCallback = callback;
    }
    
    public static int getOrientation(OfferAppActivity offerAppActivity){
        return offerAppActivity.orientation;
    }
    
    public DownloadStyle getStyle(){
       return style;
    }
    
    @Override
    public void onTabSelected(int index, String name)
    {
        viewPager.setCurrentItem(index, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.debug("OfferActivity", "OfferAppActivity的onCreate方法");

        // Fills the shared static context only when it is empty, so later calls in this method,
        // such as SessionTracker.init, have a context.
        if (AppContext.sContext == null)
        {
            AppContext.sContext = getApplicationContext();

            Logger.debug("OfferActivity", "DianJinPlatform.sContext ="
                    + AppContext.sContext);
        }

        // A non-null Bundle means the activity is being recreated; the static settings written by
        // onSaveInstanceState are put back first, and the session tracker is re-initialised with
        // the restored appKey. A missing appId restores as 0.
        if (null != savedInstanceState)
        {
            Logger.debug("OfferActivity", "savedInstanceState != null");

            AppConfig.setAppId(savedInstanceState.getInt("appId",
                    0));
            AppConfig.setAppKey(savedInstanceState
                    .getString("appKey"));
            AppConfig.key = savedInstanceState.getString(
                    "key");
            SessionTracker.init(AppContext.sContext,
                    AppConfig.appKey, "dianjin_sdk");
            PathConfig.packageName = savedInstanceState
                    .getString("packageName");
            PathConfig.objectCachePath = savedInstanceState
                    .getString("objectCachePath");
        }
        Intent intent = getIntent();
        // The extra key is spelled oriention and defaults to 0, so an Intent without it gets
        // landscape.
        this.orientation = intent.getIntExtra("oriention", 0);
        if (this.orientation == 0)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (this.orientation == 1)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The style extra is an ordinal into DownloadStyle.values(); its default of 0 matches the
        // field's starting value.
        int temp = intent.getIntExtra("style", 0);
        this.style = DownloadStyle.values()[temp];
        // Window features must be requested before setContentView, which is only called at the end
        // of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewPager = new ViewPager(this);

        // These page ids 1 and 2 are the same ids used with TaskStore.getTasks in onResume.
        appPage = new OfferListPage(this, 1, orientation);
        gamePage = new OfferListPage(this, 2, orientation);
        LinearLayout root = new LinearLayout(this);
        root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout topLayout = new RelativeLayout(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The title bar height is 50dp converted to pixels; for example, a display density of 2.0
        // gives 100px.
        int height  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);
        topLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, height));

        topLayout.setBackgroundDrawable(ThemeUtil.getDrawable(this, ThemeUtil.getTabInfo(this.style).getTitleBarImage()));
        Button btnBack = ButtonFactory.createButton(ButtonType.BACK, this.style);
        btnBack.setOnClickListener(new BackClickListener(this));
        topLayout.addView(btnBack);
        Button btnDownload = ButtonFactory.createButton(ButtonType.ENTER_DOWNLOAD_MANAGER, this.style);
        btnDownload.setOnClickListener(new DownloadManagerClickListener(this));
        topLayout.addView(btnDownload);
        TextView txtTitle = new TextView(this);
        txtTitle.setText("精品软件推荐");
        // The title text is 45dp high and centred, then pushed down by a 6dp top margin inside the
        // 50dp bar.
        int textheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, textheight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, dm);
        layoutParams.topMargin = topMargin;
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextSize(18);
        txtTitle.setTextColor(Color.WHITE);
        txtTitle.setLayoutParams(layoutParams);
        topLayout.addView(txtTitle);
        root.addView(topLayout);

        root.setBackgroundColor(Color.BLACK);

        LinearLayout tabWidget = new LinearLayout(this);
        tabWidget.setGravity(Gravity.CENTER);
        tabWidget.setBackgroundDrawable(ThemeUtil.getDrawable(this, "dianjin_tab_bar_bg.png"));
        tabWidget.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                DensityUtil.dipToPx(this, 30)));
        
        TabInfo tabInfo = ThemeUtil.getTabInfo(this.style);
        TabIndicator indicator = new TabIndicator(this, ThemeUtil.getDrawable(this, tabInfo.getTabImage()), tabInfo.getTabTextColor());
        indicator.setOnItemClickListener(this);
        // Two visible titles, matching the two pages given to the adapter.
        indicator.setVisbilityTitleCount(2);
        indicator.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // The keys are pager positions, so the listener can map a selected position to its page.
        SparseArray<OfferListPage> appPageArray = new SparseArray<OfferListPage>();
        appPageArray.put(0, appPage);
        appPageArray.put(1, gamePage);

        TabPageChangeListener tabPageChangeListener = new TabPageChangeListener(
                appPageArray, indicator);
        viewPager.setOnPageChangeListener(tabPageChangeListener);
        // List views and titles are passed in the same order as the SparseArray keys: position 0
        // is appPage ("应用") and position 1 is gamePage ("游戏").
        viewPager.setAdapter(new OfferPagerAdapter(new XListView[] { appPage.getListView(), gamePage.getListView() }, new String[] { "应用", "游戏" }, this));
        viewPager.setBackgroundDrawable(ThemeUtil.getDrawable(this, "dianjin_listviewbackground.png"));
        // Weight 1 lets the pager take all the height left in the vertical root after the 50dp
        // title bar and the 30dp tab strip.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        params.weight = 1;
        viewPager.setLayoutParams(params);
        indicator.setViewPager(viewPager);
        // Called by hand for position 0 so that the indicator and the first page start in the
        // selected state without waiting for a swipe.
        tabPageChangeListener.onPageSelected(0);

        tabWidget.addView(indicator);
        root.addView(tabWidget);
        root.addView(viewPager);
        setContentView(root);
        
        // 通知积分墙已打开
        if(null != offerWallCallback){
            // Reported only after the whole layout is built and set as the content view.
            offerWallCallback.onOfferWallState(1);
        }

    }

    @Override
    protected void onDestroy()
    {
        // 通知积分墙已关闭
        if(null != offerWallCallback){
            // Reports state 0, then drops the static reference so that the finished screen's
            // callback is not reused by the next opening.
            offerWallCallback.onOfferWallState(0);
            offerWallCallback = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // Unregisters every view whose DownloadTag owner equals this class's simple name, and also
        // every view with no owner, so broadcasts arriving while paused no longer touch them.
        DownloadReceiver.getInstance().removeViewsByOwner(
                OfferAppActivity.class.getSimpleName());
        SessionTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        Logger.debug("OfferActivity", "OfferAppActivity的onResume方法");

        super.onResume();
        // Order matters: installed apps and stored tasks are loaded first, so reloadData and
        // refreshDownloadState work on current data.
        AppInstallHelper.loadInstalledApps();
        TaskStore.load(this);

        appPage.reloadData();
        gamePage.reloadData();

        appPage.refreshDownloadState();
        gamePage.refreshDownloadState();
        // 如果下载列表为空,那么不能下拉刷新,否则只有处于空闲状态的时候才能下拉刷新
        appPage.getListView().setPullRefreshEnable(
                TaskStore.getTasks(
                        1).size() == 0 ? false
                        : !DownloadState.isDownloading);
        // Same rule for the second page using the tasks for id 2: for example, two tasks with no
        // active download enables pull refresh, while zero tasks disables it whatever the download
        // flag says.
        gamePage.getListView().setPullRefreshEnable(
                TaskStore.getTasks(
                        2).size() == 0 ? false
                        : !DownloadState.isDownloading);
        SessionTracker.onResume(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        Logger.debug("OfferActivity", "onSaveInstanceState方法");

        // These keys must match the ones onCreate reads back when the Bundle is non-null.
        state.putInt("appId", AppConfig.appId);
        state.putString("appKey", AppConfig.appKey);
        state.putString("key", AppConfig.key);
        state.putString("packageName", PathConfig.packageName);
        state.putString("objectCachePath", PathConfig.objectCachePath);

        super.onSaveInstanceState(state);
    }
}
