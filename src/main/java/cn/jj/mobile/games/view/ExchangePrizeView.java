/*
 * Runs a two-tab exchange panel. One tab lists wares that can be composed (type 1), and the other
 * lists the user's exchange records (type 2). The controller stores which tab is current. After
 * each switch, setListAdapter shows that tab's ListView, hides the other with GONE, and
 * setTabButtonRes repaints the tab buttons. Ware rows are read from JJServiceInterface, and their
 * icons load through an ImageFetcher that the constructor creates and onDetachedFromWindow
 * releases. Record data arrives through setData, which only takes effect while the record tab is
 * current.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.view.impl.IExchangePrizeView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache.ImageCacheParams;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换功能Panel
 * 
 */
public class ExchangePrizeView extends MainFrameView implements IExchangePrizeView {

	private static final String TAG = "ExchangePrizeView";

	/**
	 * These are compared with m_Controller.getCurrentType(). 1 selects the ware list and 2 selects
	 * the exchange-record list.
	 */
	private static final int TYPE_WARE = 1;
	private static final int TYPE_EXCHANGE = 2;

	private static final int EXCHANGE_TYPE_VIEW = 0;
	
	/**
	 * Created at most once by initImageFetcher because of its null check, and set back to null in
	 * clearImageFetcher.
	 */
	private ImageFetcher mImageFetcher;
	
	ExchangePrizeViewContrller m_Controller = null;
	
	private ExchangePrizeListAdapter m_ExchagePrizeListAdapter = null;	
	private ListView ExchagePrizelistView = null;
	/**
	 * setListAdapter binds this to R.id.exchange_prize_list, which shows the ware rows.
	 * ExchagePrizelistView is bound to R.id.my_exchange_prize_list for the records.
	 */
	private ListView WareComposelistView = null;
	// 兑换记录
	List m_List = new ArrayList();
	
	// 兑换物品列表数据
	private WareListAdapter m_ListWareAdapter = null;
	
	// 用于存储所有物品列表项数据
	List m_WareComposeItemList = new ArrayList();
	
	/**
	 * 构造函数
	 * @param context	上下文
	 * @param controller  控制器
	 */
	public ExchangePrizeView(Context context, ExchangePrizeViewContrller controller){
		super(context);
		Logger.debug(TAG, "ExchangePrizeView");
		m_Controller = controller;
		completeView();
		setLayout();
		setTabButtonRes();
		setListAdapter();
		// initImageFetcher runs after setListAdapter. loadImage copes with a missing fetcher by
		// logging and skipping the load.
		initImageFetcher();
	}
	
	/**
	 * 主要用于资源清理 
	 */
	private void clean() {
		Logger.info(TAG, "clean in");
		
		clearImageFetcher();
	}
	
	private void clearImageFetcher(){
		// The cache is flushed, cleared and closed, then the field is nulled. A later loadImage
		// then only logs, and initImageFetcher would build a fresh fetcher.
		if (mImageFetcher != null) {
			mImageFetcher.flushCache();
			mImageFetcher.clearCache();
			mImageFetcher.closeCache();
			mImageFetcher = null;
		}
	}
	
	/**
	 * 按钮的图片设置
	 * 只需要设置一次
	 * 
	 */
	private void completeView(){
		setViewBg(R.id.exchage_tabbtn_layout, R.drawable.commom_tab_btn_bg);
		setViewBg(R.id.btn_exchange_prize_centerl, R.drawable.commom_tab_btn_selected);
		setViewBg(R.id.btn_my_exchange_prize, R.drawable.warecompse_bottom_btn_bg);
	}
	
	/**
	 * 初始化ImageFetcher对象
	 */
	private void initImageFetcher() {
		Logger.info(TAG, "initImageFetcher in");
		if (mImageFetcher == null) {
			int imgHeight = CommonDimen.m_nPsnHeadImg_Grid_Height;
			ImageCacheParams m_CacheParams = new ImageCacheParams(
					MainController.getInstance().getContext(),
					"warecompose");
			// Memory cache is a quarter of app memory under the name "warecompose". Disk entries
			// are stored as PNG at quality 100, and fetched images are sized to the grid
			// head-image height.
			m_CacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to
															// 25% of app
															// memory
			m_CacheParams.compressFormat = Bitmap.CompressFormat.PNG;
			m_CacheParams.compressQuality = 100;
			
			mImageFetcher = new ImageFetcher(MainController.getInstance()
					.getContext(), imgHeight);
			
			mImageFetcher.setLoadingImage(R.drawable.empty_photo);
			mImageFetcher.addImageCache(m_CacheParams);
		}
	}
	
	/**
	 * Package-private so the nested WareListAdapter can load row icons through this view's single
	 * fetcher.
	 */
	final void loadImage(String a_szUrl, ImageView a_ImageView){
		Logger.info(TAG, "loadImage in");
		if(mImageFetcher != null){
			mImageFetcher.loadImage(a_szUrl, a_ImageView);
		}else{
			Logger.info(TAG, "loadImage out ,erro: mImageFetcher is null.");
		}
	}
	
	/**
	 * 刷新界面
	 */
	private void refreshView(){
		Logger.debug(TAG, "refreshView");
		if(m_ExchagePrizeListAdapter != null){
			Logger.debug(TAG, "refreshView listadapter not null");
			m_ExchagePrizeListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 设置尺寸，位置。大小
	 */
	private void setLayout() {
		setLayoutTopMargin(R.id.exchage_tabbtn_layout, 60);
		setLayoutWidth(R.id.exchage_tabbtn_layout, 287);
		setLayoutHeight(R.id.exchage_tabbtn_layout, 60);
		
		setLayoutWidth(R.id.btn_exchange_prize_centerl, 128);
		setLayoutHeight(R.id.btn_exchange_prize_centerl, 60);
		setLayoutLeftMargin(R.id.btn_exchange_prize_centerl, 15);
		setLayoutBottomPadding(R.id.btn_exchange_prize_centerl, 2);
		
		setLayoutWidth(R.id.btn_exchange_div, 2);
		setLayoutHeight(R.id.btn_exchange_div, 34);
		setLayoutTopMargin(R.id.btn_exchange_div, 10);
		
		setLayoutWidth(R.id.btn_my_exchange_prize, 128);
		setLayoutHeight(R.id.btn_my_exchange_prize, 60);
		setLayoutRightMargin(R.id.btn_my_exchange_prize, 15);
		setLayoutBottomPadding(R.id.btn_my_exchange_prize, 2);
		
		//兑换布局相关元素
		setLayoutMargin(R.id.exchange_prize_layout, 5, 5, 5, 30);
		setLayoutLeftMargin(R.id.exchange_prize_list, 10);
		setLayoutPadding(R.id.exchange_prize_list, 0, 15, 0, 15);
		//我的兑换布局
		setLayoutLeftMargin(R.id.my_exchange_prize_list, 10);
		setLayoutPadding(R.id.my_exchange_prize_list, 0, 15, 0, 15);
	}
	
	/**
	 * 设置ListView的adapter
	 */
	private void setListAdapter(){
		Logger.debug(TAG, "setListAdapter");
		
		WareComposelistView = (ListView)findViewById(R.id.exchange_prize_list);
		ExchagePrizelistView = (ListView)findViewById(R.id.my_exchange_prize_list);
		
		// Only the current tab's list gets an adapter and is made VISIBLE, and the other is set
		// GONE. Each adapter is created lazily once and reused on later switches.
		if(TYPE_WARE == m_Controller.getCurrentType())
		{
			Logger.debug(TAG, "setListAdapter ware list!");			
			if(WareComposelistView != null)
			{
				Logger.debug(TAG, "setListAdapter ware list not null!");		
				if(m_ListWareAdapter == null)
				{
					
					m_ListWareAdapter = new WareListAdapter(this);
				}
				WareComposelistView.setAdapter(m_ListWareAdapter);
				// This runs after setAdapter because refreshWareList calls notifyDataSetChanged on
				// m_ListWareAdapter, which must already exist.
				setWareList();
				WareComposelistView.setVisibility(View.VISIBLE);
				
				if(ExchagePrizelistView != null)
				{
					ExchagePrizelistView.setVisibility(View.GONE);
				}
			}
		}
		else
		{			
			Logger.debug(TAG, "setListAdapter exchange list!");
			if(ExchagePrizelistView != null)
			{	
				Logger.debug(TAG, "setListAdapter exchange list not null!");
				if(m_ExchagePrizeListAdapter == null)
				{
					Logger.debug(TAG, "setListAdapter exchange set adapter!");
					m_ExchagePrizeListAdapter = new ExchangePrizeListAdapter(this);
				}
				ExchagePrizelistView.setAdapter(m_ExchagePrizeListAdapter);
				ExchagePrizelistView.setVisibility(View.VISIBLE);
				
				if(WareComposelistView != null)
				{
					WareComposelistView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void setPauseWork(boolean playPauseWork) {
		if (mImageFetcher != null) {
			mImageFetcher.setPauseWork(playPauseWork);
		}
	}
	
	/**
	 * 设置空数据提示文字
	 */
	private void setPromptText(boolean bIsShow){
		// The empty-data prompt is shown only by setData when the record list is null or empty.
		// refreshWareList hides it.
		TextView textView = (TextView)this.findViewById(R.id.Prompt_msg);
		if(textView != null){
		    if(bIsShow){
		        textView.setVisibility(View.VISIBLE);
		    }else{
		        textView.setVisibility(View.GONE);
		    }
		}
	}
	
	/**
	 * 设置顶部按钮的状态
	 * 
	 */
	private void setTabButtonRes(){
		// The current tab gets black text and the selected background, and the other tab gets
		// white text and the plain background.
		if(TYPE_WARE == m_Controller.getCurrentType()){
			Button _btn = (Button)this.findViewById(R.id.btn_my_exchange_prize);
			if (_btn != null) {
				_btn.setTextColor(MainController
						.getColor(R.color.textcolor_white));
			}
			_btn = (Button)this.findViewById(R.id.btn_exchange_prize_centerl);
			if (_btn != null) {
				_btn.setTextColor(MainController
						.getColor(R.color.textcolor_black));
			}
			
			setViewBg(R.id.btn_exchange_prize_centerl, R.drawable.commom_tab_btn_selected);
			setViewBg(R.id.btn_my_exchange_prize, R.drawable.warecompse_bottom_btn_bg);
		}else{
			Button _btn = (Button)this.findViewById(R.id.btn_my_exchange_prize);
			if (_btn != null) {
				_btn.setTextColor(MainController
						.getColor(R.color.textcolor_black));
			}
			_btn = (Button)this.findViewById(R.id.btn_exchange_prize_centerl);
			if (_btn != null) {
				_btn.setTextColor(MainController
						.getColor(R.color.textcolor_white));
			}
			setViewBg(R.id.btn_exchange_prize_centerl, R.drawable.warecompse_bottom_btn_bg);
			setViewBg(R.id.btn_my_exchange_prize, R.drawable.commom_tab_btn_selected);
		}
	}
		
	/**
	 * 设置列表内容
	 * 
	 */
	private void setWareList(){
		// The ware list is reloaded and scrolled back to the first row only while the ware tab is
		// current.
		if(m_Controller.getCurrentType() == TYPE_WARE){
			refreshWareList();
			if(WareComposelistView != null){
				WareComposelistView.setSelection(0);
			}
		}
	}
	
	/**
	 * 获取界面资料文件索引
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.exchange_prize;
	}
	
	/**
	 * 获得界面标题索引
	 */
	@Override
	protected int getTitleId() {
		return R.drawable.exchange_prize_title;
	}
	
	/**
	 * 子控件按钮事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Logger.info(TAG, "onClick IN, v.id=" + v.getId());
		int nViewId = v.getId();
		
		// Tapping the tab that is already current changes no data. Switching to the ware tab
		// reloads synchronously from the service. Switching to the record tab also asks the
		// controller for the list through showMyExchagePrizeList.
		if (nViewId == R.id.btn_exchange_prize_centerl) {
			//兑换
			Logger.info(TAG, "onClick IN, TYPE_WARE");
			if (TYPE_WARE != m_Controller.getCurrentType())
			{				
				m_Controller.setCurrentType(TYPE_WARE);
				setListAdapter();
			}
		
		} else if (nViewId == R.id.btn_my_exchange_prize) {
			//我的兑换
			Logger.info(TAG, "onClick IN, TYPE_EXCHANGE");
			if (TYPE_EXCHANGE != m_Controller.getCurrentType())
			{				
				m_Controller.setCurrentType(TYPE_EXCHANGE);
				setListAdapter();
				m_Controller.showMyExchagePrizeList();
			}

		}
		
		// This repaint runs after every click that reaches this handler, whichever view was
		// tapped.
		setTabButtonRes();
	}	
	
	/**
	 * 当关闭窗口时，调用
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The image cache is released when the panel leaves the window.
		clean();
	}
	
	/**
	 * 刷新财富合成列表
	 */
	@Override
	public void refreshWareList(){
		//获取物品列表
		setPromptText(false);
		// The whole list is replaced by the service result. The adapter reads the field on every
		// call, so the new list is seen after notifyDataSetChanged, and a null result counts as an
		// empty list.
		m_WareComposeItemList = JJServiceInterface.getInstance().askGetWareComposeItem(2);
		m_ListWareAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置兑换记录数据
	 * 
	 * @param m_List
	 */
	@Override
	public void setData(List m_List) {
		Logger.debug(TAG, "setData m_Controller.getCurrentType() = " + m_Controller.getCurrentType());
		// Record data is ignored unless the record tab is current. For example, if the user has
		// moved back to the ware tab, a later setData call does nothing.
		if(TYPE_EXCHANGE == m_Controller.getCurrentType())
		{
			this.m_List = m_List;
			setTabButtonRes();
			setListAdapter();
			
			// A null or empty list shows the prompt and hides the record list. A list with at
			// least one entry hides the prompt and shows the list.
			if(this.m_List != null && this.m_List.size() > 0)
			{
				Logger.debug(TAG, "setData size > 0");
				setPromptText(false);
				if(ExchagePrizelistView != null)
				{		
					ExchagePrizelistView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				Logger.debug(TAG, "setData size = 0");
				setPromptText(true);
				if(ExchagePrizelistView != null)
				{
					ExchagePrizelistView.setVisibility(View.GONE);
				}
				
			}
			refreshView();
		}		
	}
	
	/**
	 * 安装监听器
	 */
	@Override
	protected void setupListen() {
		Logger.debug(TAG, "setuplisten");
		super.setupListen();
		// Both tab buttons route their clicks to this view's onClick, after the base class
		// installs its own listeners.
		Button _btn = (Button)findViewById(R.id.btn_my_exchange_prize);
		if (_btn != null)
			_btn.setOnClickListener(this);
		
		_btn = (Button)findViewById(R.id.btn_exchange_prize_centerl);
		if (_btn != null)
			_btn.setOnClickListener(this);
	}

	/**
	 * 物品合成列表
	 * 
	 */
	static class WareListAdapter extends JJBaseAdapter {
		/**
		 * The adapter keeps the outer view so it reads m_WareComposeItemList live and shares its
		 * image fetcher.
		 */
		final ExchangePrizeView exchangePrizeView;
	
		/**
		 * 构造函数
		 * 
		 */
		WareListAdapter(ExchangePrizeView exchangePrizeView) {
			super();
			this.exchangePrizeView = exchangePrizeView;
		}
	
		/**
		 * 获得列表项大小
		 * 
		 */
		@Override
		public int getCount() {
			int nCount = 0;
			// A null item list counts as zero rows.
			if(exchangePrizeView.m_WareComposeItemList != null){
				nCount = exchangePrizeView.m_WareComposeItemList.size();
			}
			return nCount;
		}
	
		/**
		 * 获取列表项
		 * 
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		/**
		 * 获取项编号
		 * 
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		/**
		 * 获取列表项布局
		 * 
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			// A position past the current list, or a null item, returns no row view.
			if(exchangePrizeView.m_WareComposeItemList != null && exchangePrizeView.m_WareComposeItemList.size() > position)
			{
				WareComposeItem m_UserInfo = (WareComposeItem) exchangePrizeView.m_WareComposeItemList.get(position);
				if (m_UserInfo == null) {
					return null;
				}
			
				WareComposeItemView view = null;
				// A new row gets its click listener once. A reused row keeps that listener and
				// only receives the new item.
				if (convertView == null) { //生成新的布局
					view = new WareComposeItemView(exchangePrizeView.getContext());
					view.setOnClickWareItemViewListener(new ExchangePrizeWareClickListener(this));
				} else { //重用Convert布局
					view = (WareComposeItemView) convertView;
				}
				view.setWareComposeItem(m_UserInfo);
				ImageView image = view.getIconImg();
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Logger.info("ExchangePrizeView", "position=" + position + " URL = " + view.getImageUrl());
			
				// An icon load starts only when the row has a URL and an image view. Loads go
				// through loadImage, so nothing loads once the fetcher is gone.
				if (view.getImageUrl() != null && image != null) {
					exchangePrizeView.loadImage(view.getImageUrl(), image);
				}
			
				return view;
			}else
			{
				return null;
			}
		
		
		}
	}
}
