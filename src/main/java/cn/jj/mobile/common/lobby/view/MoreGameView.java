/*
 * Full-screen more-games page with a title, a return button that goes back through the controller,
 * a button that opens an outside games page, and a scrolling row of MoreGameItemView tiles.
 * initData sorts the given entries and rebuilds the row with one tile per entry whose state is 0.
 * setImage then creates the image fetcher once and asks it to load each tile's picture, whose
 * address is the entry's image prefix followed by its image name. The fetcher shows a default
 * drawable until a picture arrives and keeps a cache named moregame.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.MoreGameViewController;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache.ImageCacheParams;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.MoreGameDataItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Collections;
import java.util.List;

public class MoreGameView extends JJFullScreenView {
	/** log use tag **/
	private static final String TAG = "MoreGameView";
	// ImageFetcher for get images from cache or network
	private ImageFetcher mImageFetcher;

	private MoreGameViewController controller = null;

	public MoreGameView(Context context, MoreGameViewController controller) {
		super(context);
		this.controller = controller;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.more_game, this);
		completeView();
		setLayout();
		setupListener();
	}

	private void addView(LinearLayout parent, MoreGameDataItem data) {
		MoreGameItemView mgiv = new MoreGameItemView(getContext(), controller, data);
		parent.addView(mgiv);
	}

	private void completeView() {
		setViewBg(R.id.more_game_title, R.drawable.more_game_title);
		setViewBg(
				R.id.more_game_return_btn,
				ImageCache.getInstance().getSelector(
						R.drawable.more_game_back_n,
						R.drawable.more_game_back_d));
		setViewBg(
				R.id.more_game_link_btn,
				ImageCache.getInstance().getSelector(R.drawable.more_game_all_n,
						R.drawable.more_game_all_d));
	}

	private void initImageFetcher() {
		if (mImageFetcher == null) {
			// The target height is the tile height of 390 passed through JJDimen.getRatePx, the
			// same 390 that setLayout gives the scroll view.
			int v_Height = JJDimen.getRatePx(390) ;
			ImageCacheParams cacheParams = new ImageCacheParams(
					MainController.getInstance().getContext(), "moregame");
			// Sets the memory cache share to 0.25, a quarter.
			cacheParams.setMemCacheSizePercent(0.25f);
			mImageFetcher = new ImageFetcher(MainController.getInstance()
					.getContext(), v_Height);
			mImageFetcher.setLoadingImage(R.drawable.more_game_default);
			mImageFetcher.addImageCache(cacheParams);
		}
	}

	private void loadImage(String url, ImageView panel) {
		Logger.log(TAG, "loadImage in url is " + url);
		// Without a fetcher the tile keeps the default background set in setImage.
		if (mImageFetcher != null) {
			mImageFetcher.loadImage(url, panel);
			Logger.log(TAG, "loadImage in finish");
		} else {
			Logger.log(TAG, "loadImage out ,erro: mImageFetcher is null.");
		}
	}

	private void setImage() {
		initImageFetcher();
		LinearLayout parent = (LinearLayout) findViewById(R.id.more_game_content_layout);
		if (parent != null) {
			int count = parent.getChildCount();
			MoreGameItemView subView = null;
			ImageView panel = null;
			for (int i = 0; i < count; i++) {
				subView = (MoreGameItemView) parent.getChildAt(i);
				panel = subView.getImage();
				if (null != panel) {
					// The default picture goes in as background first, so each tile shows
					// something before its image loads.
					panel.setBackgroundResource(R.drawable.more_game_default);
				}
				if (subView != null) {
					// The address is the prefix followed by the name; for example, prefix "img/"
					// and name "a.png" give "img/a.png".
					String strURL = subView.getImagePreUrl()
							+ subView.getImageUrl();
					loadImage(strURL, subView.getImage());
				}
			}
		}
	}

	private void setLayout() {
		setLayoutHeight(R.id.more_game_scroll_view, 390);

		setLayoutWidth(R.id.more_game_return_btn, 60);
		setLayoutHeight(R.id.more_game_return_btn, 52);

		setLayoutWidth(R.id.more_game_link_btn, 60);
		setLayoutHeight(R.id.more_game_link_btn, 52);

		setLayoutWidth(R.id.more_game_title, 150);
		setLayoutHeight(R.id.more_game_title, 60);
	}

	private void setupListener() {
		Button button = (Button) findViewById(R.id.more_game_return_btn);
		if (button != null) {
			button.setOnClickListener(this);
		}

		button = (Button) findViewById(R.id.more_game_link_btn);
		if (button != null) {
			button.setOnClickListener(this);
		}
	}

	@SuppressWarnings("unchecked")
	public void initData(List moreGameItemList) {
		if (moreGameItemList == null) {
			return;
		}
		// Sorts in place by the items' own ordering, which the tile order then follows, so the
		// caller's list is reordered too; the elements must be mutually comparable or sort throws.
		Collections.sort(moreGameItemList);
		LinearLayout parent = (LinearLayout) findViewById(R.id.more_game_content_layout);
		if (parent != null) {
			// Earlier tiles are removed so that a repeated call replaces the row instead of
			// appending to it.
			parent.removeAllViews();
			for (int i = 0; i < moreGameItemList.size(); i++) {
				MoreGameDataItem data = (MoreGameDataItem) moreGameItemList.get(i);
				Logger.log(TAG, "initData data is " + data.toString());

				// Only entries with state 0 get a tile; for example, states 0, 1, 0 yield two
				// tiles.
				if (data.state == 0) {
					addView(parent, (MoreGameDataItem) moreGameItemList.get(i));
				}
			}
			// Images are requested only after all tiles exist, because setImage walks the row's
			// children.
			setImage();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.more_game_return_btn) {
			controller.onClickUpper();
		} else if (id == R.id.more_game_link_btn) {
			JJUtil.visitUri("http://m.gamecenter.example");
		}
	}
}
