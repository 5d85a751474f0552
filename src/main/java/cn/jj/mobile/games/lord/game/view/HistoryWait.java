/*
 * Shows a loading screen for history information by inflating its layout and giving it the normal
 * common background.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.util.JJTheme;
import cn.jj.mobile.games.util.JJUtil;

import com.mivinix.www.ddz.R;

/**
 * 历史信息载入中界面
 * 
 * 
 */
public class HistoryWait extends JJView {

	public HistoryWait(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_historywait, this);
		// completeView sets the outer view's background from ImageCache first. initBackground
		// then, only when JJUtil reports whole-theme support, sets the inner history_wait_layout
		// to the theme's image for the same drawable.
		completeView();
		initBackground();
	}

	/**
	 * This view has nothing to release, so the override is empty.
	 */
	@Override
	public void onDestory() {
	}

	private void completeView() {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
				R.drawable.common_bg_normal));
	}

    /**
     * 设置背景主题
     */
    private void initBackground() {
        if (JJUtil.isSupportWholeTheme()) {
            // background
            LinearLayout hwlb_bg = (LinearLayout) findViewById(R.id.history_wait_layout);
            if (null != hwlb_bg) {
                hwlb_bg.setBackgroundResource(JJTheme
                        .getImgId(R.drawable.common_bg_normal));
            }
        }
    }
}
