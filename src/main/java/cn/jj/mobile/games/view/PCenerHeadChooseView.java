/*
 * Shows a dialog with a grid of head images for the personal center and reports the chosen item to
 * the controller. The constructor inflates and sizes the layout, creates the image fetcher, builds
 * the adapter and only then attaches it to the grid. The fetcher is shared state: it is created on
 * construction and on each attach to a window, and released on detach together with the adapter
 * and grid. A tap on a grid item passes its id to the controller, and the close button asks the
 * controller to destroy the dialog.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache.ImageCacheParams;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 选择头像窗口 listener实现AdapterView.OnItemClickListener, 选头像后调用listener
 */
public class PCenerHeadChooseView extends JJView implements
		AdapterView.OnItemClickListener {
	// 常量
	public static final String TAG = "PCenerHeadChooseView";
	private static final int MIN_IMG_NUM = 8; // 最小头像数量
	private static final int MAX_IMG_NUM = 100; // 最大头像数量

	// 成员变量
	private GridView mGridView;
	private HeadChooseAdapter mAdapter = null;
	/**
	 * Counts the entries in JJUtil.FIGURE_ICON when the view is created.
	 */
	int DEFAULT_HEAD_NUM = JJUtil.FIGURE_ICON.length; // 默认头像个数
	// 图像缓存
	private ImageFetcher mImageFetcher;

	/**
	 * Receives the chosen head id and the close request; it is only assigned after completeView
	 * and setLayout have run.
	 */
	PersonalCenterViewController mController;
	Context mContext;

	public PCenerHeadChooseView(
			PersonalCenterViewController personalCenterController, Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pcenter_head_choose_view, this);
		// Background and close-button drawables are set right after inflation, before setLayout
		// applies sizes to the same views.
		completeView();
		setLayout();

		mController = personalCenterController;
		mContext = context;
		// The fetcher is created before the adapter, so images requested while the grid first
		// fills already have a cache to go to.
		initImageFetcher();
		// The adapter must exist before findViews, which hands it to the grid; swapping these two
		// lines would give the grid a null adapter.
		mAdapter = new HeadChooseAdapter(this);
		findViews();
	}

	/**
	 * 关闭时，资源销毁
	 */
	private void clean() {
		Logger.log(TAG, "clean in");
		// Releases the image cache, then drops the grid and adapter; after this, refresh does
		// nothing because mAdapter is null.
		clearImageFetcher();
		mGridView = null;
		mAdapter = null;
		// Saves the head image data whenever the view is detached, whether or not a head was
		// chosen.
		HeadImgData.getInstance().saveHeadImg();
	}

	/**
	 * 释放ImageFetcher
	 */
	private void clearImageFetcher() {
		if (null != mImageFetcher) {
			// Writes pending cache entries out first, then empties and closes the cache, then
			// nulls the field so loadImage and setPauseWork skip later calls.
			mImageFetcher.flushCache();
			mImageFetcher.clearCache();
			mImageFetcher.closeCache();
			mImageFetcher = null;
		}
	}

	/**
	 * 完善布局
	 */
	private void completeView() {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
				R.drawable.common_dialog_small));
		setViewBg(R.id.pcenter_head_choose_close_btn, ImageCache.getInstance()
				.getSelector(R.drawable.common_dialog_close_btn_n,
						R.drawable.common_dialog_close_btn_n));
	}

	/**
	 * 加载布局
	 */
	private void findViews() {
		mGridView = (GridView) findViewById(R.id.pcenter_head_choose_gridview);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnScrollListener(new HeadChooseScrollListener(this));

		Button button = (Button) findViewById(R.id.pcenter_head_choose_close_btn);
		if (button != null) {
			// Close taps go to this view's onClick, which compares the id with the close button's.
			button.setOnClickListener(this);
		}
	}

	/**
	 * 初始化图片缓存
	 */
	private void initImageFetcher() {
		Logger.log(TAG, "initImageFetcher in");
		// The null check lets both the constructor and onAttachedToWindow call this while keeping
		// a single fetcher; after a detach has nulled it, the next attach builds a new one.
		if (null == mImageFetcher) {
			// Thumbnails are sized to the grid's head image height from CommonDimen.
			int mImageThumbSize = CommonDimen.m_nPsnHeadImg_Grid_Height;
			ImageCacheParams cacheParams = new ImageCacheParams(
					(MainController.getInstance()).getContext(),
					"figure");
			// Gives the memory cache a 0.25 share of the memory, as ImageCacheParams defines it,
			// for the disk cache named "figure".
			cacheParams.setMemCacheSizePercent(0.25f);

			mImageFetcher = new ImageFetcher((MainController.getInstance())
					.getContext(), mImageThumbSize);
			// Shows empty_photo in each ImageView until its image has loaded.
			mImageFetcher.setLoadingImage(R.drawable.empty_photo);
			mImageFetcher.addImageCache(cacheParams);
		}
	}

	/**
	 * 加载图片
	 */
	final void loadImage(final String url, final ImageView imageView) {
		Logger.log(TAG, "loadImage in");
		// Between a detach and the next attach the fetcher is null, so the request is only logged
		// and the ImageView keeps whatever it shows.
		if (null != mImageFetcher) {
			mImageFetcher.loadImage(url, imageView);
		} else {
			Logger.log(TAG, "loadImage out ,erro: mImageFetcher is null.");
		}
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		// Sizes go through JJView's layout helpers by view id, so each id must exist in
		// pcenter_head_choose_view.
		setLayoutWidth(R.id.pcenter_head_choose_layout, 642);
		setLayoutHeight(R.id.pcenter_head_choose_layout, 354);
		setLayoutTopMargin(R.id.pcenter_head_choose_title, 18);
		setLayoutTextSize(R.id.pcenter_head_choose_title, 22);

		setLayoutWidth(R.id.pcenter_head_choose_close_btn, 50);
		setLayoutHeight(R.id.pcenter_head_choose_close_btn, 50);
		setLayoutTopMargin(R.id.pcenter_head_choose_close_btn, 5);

		setLayoutMargin(R.id.pcenter_head_choose_gridview, 25, 80, 25, 30);
		setLayoutColumnWidth(R.id.pcenter_head_choose_gridview, 109);
	}

	/**
	 * 暂停或恢复图片加载
	 */
	final void setPauseWork(boolean pauseWork) {
		if (null != mImageFetcher) {
			// Pausing stops the fetcher from starting image work until it is resumed with false.
			mImageFetcher.setPauseWork(pauseWork);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the fetcher if an earlier detach released it.
		initImageFetcher();
	}

	@Override
	public void onClick(View v) {
		// The base JJView handling runs before the close-button check.
		super.onClick(v);
		Logger.log(TAG, "onclick in,id=" + v.getId());
		if (R.id.pcenter_head_choose_close_btn == v.getId()) {
			mController.askDestroyHeadChooseDialog();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching always releases the cache and saves the head image data through clean.
		clean();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Logger.log(TAG, "onItemClick in,position=" + position + ",id=" + id);
		if (null != mController) {
			// Sends the adapter's item id rather than the grid position; with no controller the
			// tap is only logged.
			mController.onChooseHead(id);
		}
	}

	/**
	 * 刷新头像列表
	 */
	public void refresh() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
