/*
 * Shows the ware compose screen as two tabs, goods (type 1) and gold (type 0), each backed by a
 * list fetched from JJServiceInterface for that type and shown through the nested WareListAdapter.
 * The constructor sizes and skins the layout, attaches the adapter, selects the goods tab, then
 * creates the ImageFetcher that rows use for their icons. A tab click refetches only when it
 * changes m_nCurrentType, while refresh and refreshView refetch for the type already chosen. The
 * adapter reads m_WareComposeItemList through its owner reference on every call, so replacing that
 * field and notifying is enough to redraw. When the view leaves its window the fetcher's cache is
 * flushed, closed and dropped.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.lobby.view.impl.IWareComposeView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache.ImageCacheParams;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WareComposeView
 * @Description: 礼品合成界面
 */
public class WareComposeView extends MainFrameView implements IWareComposeView {
    private final static String TAG = "WareComposeView";

    public WareComposeView(Context context,
            WareComposeViewController controller) {
        super(context);
        m_Controller = controller;
        completeView();
        setLayout();
        initBackground();
        // Must run before the goods tab is selected, because refreshList calls
        // notifyDataSetChanged on m_ListAdapter, which is null until here; m_nCurrentType starts
        // at -1, so that first switch always passes its guard.
        initAdapter();
        // 默认为礼品
        change_to_goods_select();
        // If a row were bound before this line, loadImage would find no fetcher and only log,
        // leaving that row without an icon.
        initImageFetcher();
    }

    /**
     * 转入金币合成
     */
    private void change_to_gold_select() {
        // 0: 金币
        if (m_nCurrentType != 0) {
            // The guard makes a second tap on the already selected gold tab do nothing; otherwise
            // the gold tab gets the selected background, and the goods tab loses its background,
            // since resource 0 clears it.
            Button ware = (Button) findViewById(R.id.btn_ware_compose_gold);
            if (ware != null) {
                setViewBg(R.id.btn_ware_compose_gold,
                        R.drawable.commom_tab_btn_selected);
            }

            ware = (Button) findViewById(R.id.btn_ware_compose_goods);
            if (ware != null) {
                ware.setBackgroundResource(0);
            }

            // A Button is a TextView, so the same ids are looked up again to swap the selected and
            // unselected text colours.
            TextView tv = (TextView) findViewById(R.id.btn_ware_compose_gold);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(
                        R.color.warecompose_item_bottom_btn_select_color));
            }
            tv = (TextView) findViewById(R.id.btn_ware_compose_goods);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(
                        R.color.warecompose_item_bottom_btn_unselect_color));
            }
            // refreshList stores 0 in m_nCurrentType before fetching, which is what arms the guard
            // above for the next tap.
            refreshList(0);
            // 置为第1项
            setListToFirstItem();
        }
    }

    /**
     * 转入礼品合成
     */
    private void change_to_goods_select() {
        // 1: 礼品
        if (m_nCurrentType != 1) {
            // Mirror of the gold switch with the roles swapped; it ends by fetching type 1 and
            // scrolling back to the first row.
            Button ware = (Button) findViewById(R.id.btn_ware_compose_gold);
            if (ware != null) {
                ware.setBackgroundResource(0);
            }
            ware = (Button) findViewById(R.id.btn_ware_compose_goods);
            if (ware != null) {
                setViewBg(R.id.btn_ware_compose_goods,
                        R.drawable.commom_tab_btn_selected);
            }

            TextView tv = (TextView) findViewById(R.id.btn_ware_compose_gold);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(
                        R.color.warecompose_item_bottom_btn_unselect_color));
            }

            tv = (TextView) findViewById(R.id.btn_ware_compose_goods);
            if (tv != null) {
                tv.setTextColor(getResources().getColor(
                        R.color.warecompose_item_bottom_btn_select_color));
            }
            refreshList(1);
            // 置为第1项
            setListToFirstItem();
        }
    }

    /**
     * 清除资源
     */
    private void clean() {
        // Runs from onDetachedFromWindow; the image fetcher is the only resource released here.
        Logger.debug(TAG, "clean in");
        clearImageFetcher();
    }

    /**
     * 清除ImageFetcher
     */
    private void clearImageFetcher() {
        // Flushes, clears and closes the cache in that order, then drops the reference, after
        // which loadImage only logs and setPauseWork does nothing; a second call finds null and
        // returns.
        if (mImageFetcher != null) {
            mImageFetcher.flushCache();
            mImageFetcher.clearCache();
            mImageFetcher.closeCache();
            mImageFetcher = null;
        }
    }

    /**
     * 补全界面
     * @return void
     */
    private void completeView() {
        // 设置Tap键背景
        setViewBg(R.id.warecompose_bottom_layout,
                R.drawable.commom_tab_btn_bg);
        setViewBg(R.id.btn_ware_compose_goods,
                R.drawable.warecompse_bottom_btn_bg);
        setViewBg(R.id.btn_ware_compose_gold,
                R.drawable.warecompse_bottom_btn_bg);
        
    }

    /**
     * 初始化列表
     * @return void
     */
    private void initAdapter() {
        // The adapter is created even when the list view is missing from the layout, so
        // refreshList can always notify it.
        m_ListAdapter = new WareListAdapter(this);
        wareListView = (ListView) findViewById(R.id.ware_compose_list);
        if (wareListView != null) {
            wareListView.setAdapter(m_ListAdapter);
        }
    }

    /**
     * 初始化背景
     */
    private void initBackground() {
        // The full-screen background is set only when whole-theme support is on, with the drawable
        // id passed through JJTheme.getImgId.
        if (JJUtil.isSupportWholeTheme()) {
            // 整体背景
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.warecompose_layout);
            if (layout != null) {
                layout.setBackgroundResource(JJTheme
                        .getImgId(R.drawable.common_bg_normal));
            }
        }

    }

    /**
     * 初始化ImageFetcher
     */
    private void initImageFetcher() {
        Logger.debug(TAG, "initImageFetcher in");
        // Builds the fetcher once; if one already exists the call changes nothing.
        if (mImageFetcher == null) {
            // The requested image size is the grid head-image height from CommonDimen.
            int ImageSize = CommonDimen.m_nPsnHeadImg_Grid_Height;
            ImageCacheParams cacheParams = new ImageCacheParams(
                    MainController.getInstance().getContext(), "warecompose");
            // 0.25 is handed to setMemCacheSizePercent, and stored images are PNG at quality 100
            // in a cache named warecompose.
            cacheParams.setMemCacheSizePercent(0.25f);
            cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
            cacheParams.compressQuality = 100;
            mImageFetcher = new ImageFetcher(MainController.getInstance()
                    .getContext(), ImageSize);
            // empty_photo is the placeholder given to the fetcher as its loading image.
            mImageFetcher.setLoadingImage(R.drawable.empty_photo);
            mImageFetcher.addImageCache(cacheParams);
        }
    }

    /**
     * 获取图片
     * @param url
     *            地址
     * @param iv
     *            imageview
     *            void
     */
    final void loadImage(String url, ImageView iv) {
        // Package-visible so WareListAdapter can ask for row icons through its owner.
        Logger.debug(TAG, "loadImage in");
        if (mImageFetcher != null) {
            mImageFetcher.loadImage(url, iv);
        } else {
            Logger.debug(TAG, "loadImage out ,erro: mImageFetcher is null.");
        }
    }

    /**
     * 刷新列表
     * @param type
     *            void
     */
    private void refreshList(int type) {
        // The type is stored before the fetch so refresh and refreshView reuse it; the returned
        // list replaces the field, and because the adapter reads the field on every call,
        // notifying is enough to show it.
        m_nCurrentType = type;
        // 获取礼物数据
        m_WareComposeItemList = JJServiceInterface.getInstance()
                .askGetWareComposeItem(m_nCurrentType);
        m_ListAdapter.notifyDataSetChanged();
    }

    /**
     * 设置布局
     */
    private void setLayout() {
        // Sizes are design units passed to the MainFrameView helpers: by default the bottom tab
        // bar is 287 by 60, holding two 128 by 60 tabs.
        setLayoutMargin(R.id.common_view_layout, 5, 15, 5, 10);
        setLayoutLeftMargin(R.id.ware_compose_list, 10);
        setLayoutPadding(R.id.ware_compose_list, 15);
        setLayoutHeight(R.id.warecompose_bottom_layout, 60);
        setLayoutWidth(R.id.warecompose_bottom_layout, 287);
        setLayoutTopMargin(R.id.warecompose_bottom_layout, 50);

        setLayoutWidth(R.id.btn_ware_compose_goods, 128);
        setLayoutHeight(R.id.btn_ware_compose_goods, 60);
        setLayoutWidth(R.id.btn_ware_compose_gold, 128);
        setLayoutHeight(R.id.btn_ware_compose_gold, 60);
        
        // 3:2屏
        if (JJDimen.isScreenRatio3_2()) {
            // On 3:2 screens these override the values above, widening the bar to 323 by 70 and
            // each tab to 145 by 70.
            setLayoutWidth(R.id.warecompose_bottom_layout, 323);
            setLayoutHeight(R.id.warecompose_bottom_layout, 70);
            setLayoutWidth(R.id.btn_ware_compose_goods, 145);
            setLayoutHeight(R.id.btn_ware_compose_goods, 70);
            setLayoutWidth(R.id.btn_ware_compose_gold, 145);
            setLayoutHeight(R.id.btn_ware_compose_gold, 70);
        }

    }

    /**
     * 将listItem设置为第一项
     * @return void
     */
    private void setListToFirstItem() {
        if (wareListView != null) {
            // Scrolls to the first row after a tab switch, so a position left over from the other
            // list is not kept.
            wareListView.setSelection(0);
        }
    }

    /**
     * 设置是否停止工作
     * @param pause
     *            void
     */
    private void setPauseWork(boolean pause) {
        if (mImageFetcher != null) {
            mImageFetcher.setPauseWork(pause);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.warecompose;
    }

    @Override
    protected int getTitleId() {
        return R.drawable.warecompse_title;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then only the two tab ids switch lists, and
        // other ids fall through.
        super.onClick(v);
        Logger.debug(TAG, "onClick IN, v.id=" + v.getId());
        if (v.getId() == R.id.btn_ware_compose_gold) {
            // 金币合成
            change_to_gold_select();
        } else if (v.getId() == R.id.btn_ware_compose_goods) {
            // 礼品合成
            change_to_goods_select();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup follows the superclass detach so the fetcher's cache is closed once the view is
        // off screen.
        clean();
    }

    @Override
    public void refresh() {
        // Refetches for the tab that is already shown, without switching tabs or scrolling.
        refreshList(m_nCurrentType);
    }

    /**
     * 刷新视图
     * @return void
     */
    public void refreshView() {
        Logger.debug(TAG, "--refreshView--");
        // Unlike refresh, this first empties the list object currently held and only then replaces
        // the field with a fresh fetch for the same type.
        if (m_WareComposeItemList != null) {
            m_WareComposeItemList.clear();
        }
        // 获取礼物数据
        m_WareComposeItemList = JJServiceInterface.getInstance()
                .askGetWareComposeItem(m_nCurrentType);
        m_ListAdapter.notifyDataSetChanged();

    }

    @Override
    protected void setupListen() {
        // Both tab buttons are routed to this view's onClick; a button missing from the layout is
        // skipped.
        super.setupListen();
        Button button;
        button = (Button) findViewById(R.id.btn_ware_compose_gold);
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = (Button) findViewById(R.id.btn_ware_compose_goods);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    /**
     * 礼品列表
     */
    List<WareComposeItem> m_WareComposeItemList = new ArrayList<WareComposeItem>();

    /**
     * 当前合成类型
     */
    private int m_nCurrentType = -1;

    /**
     * 列表适配器
     */
    private WareListAdapter m_ListAdapter = null;

    /**
     * listViewq
     */
    private ListView wareListView = null;

    WareComposeViewController m_Controller;

    /**
     * 图片加载
     */
    private ImageFetcher mImageFetcher;

	/**
	 * Static, so it keeps an explicit owner reference and reads the list, the context and
	 * loadImage through it.
	 */
	static class WareListAdapter extends JJBaseAdapter {
	    final WareComposeView owner;
    
	    WareListAdapter(WareComposeView owner) {
	        super();
	        this.owner = owner;
	    }

	    @Override
	    public int getCount() {
	        // A null list counts as empty, so the list view shows no rows instead of failing.
	        int count = 0;
	        if (owner.m_WareComposeItemList != null) {
	            count = owner.m_WareComposeItemList.size();
	        }
	        return count;
	    }

	    @Override
	    public Object getItem(int arg0) {
	        // Always null; rows are built straight from the owner's list in getView.
	        return null;
	    }

	    @Override
	    public long getItemId(int arg0) {
	        return arg0;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A position past the end of the current list, such as 5 in a 3-item list, or a null
	        // entry yields null instead of a row.
	        if (owner.m_WareComposeItemList == null
	                || owner.m_WareComposeItemList.size() <= position) {
	            return null;
	        }
	        WareComposeItem item = owner.m_WareComposeItemList
	                .get(position);
	        if (item == null) {
	            return null;
	        }
	        cn.jj.mobile.games.view.WareComposeItemView WareComposeItemView;
	        // The item click listener is attached only when a row is first built; a recycled row
	        // keeps the listener it already has.
	        if (convertView == null) {
	            WareComposeItemView = new cn.jj.mobile.games.view.WareComposeItemView(owner.getContext());
	            WareComposeItemView
	                    .setOnClickWareItemViewListener(new WareComposeItemClickListener(
	                            this));
	        } else {
	            WareComposeItemView = (cn.jj.mobile.games.view.WareComposeItemView) convertView;
	        }
	        WareComposeItemView.setWareComposeItem(item);
	        // 非金币类型才加载图标
	        if (!item.containType(0)) {
	            // Reached only for items that do not contain type 0, which the comment above marks
	            // as gold; the icon is cropped to fill its box and requested from the row's image
	            // URL through the owner's fetcher.
	            final ImageView iconImg = WareComposeItemView.getIconImg();
	            iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            Logger.debug("WareComposeView", "position=" + position + " URL = "
	                    + WareComposeItemView.getImageUrl());
	            owner
	                    .loadImage(WareComposeItemView.getImageUrl(), iconImg);
	        }
	        return WareComposeItemView;
	    }

	}
}
