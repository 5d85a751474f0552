package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;

import com.mivinix.www.ddz.R;

/**
 * Base of the framed screens: inflates the screen's layout, shows its title picture in the common
 * title view and takes the common return button back to the screen below.
 */
public abstract class MainFrameView extends JJFullScreenView {

	protected ImageView m_ivTitle = null;

	protected View m_btnReturn = null;

	public MainFrameView(Context context) {
		super(context);
		inflateView();
		setTitle();
		findViews();
		setupListen();
		setBg();
	}

	/** The layout of the screen, 0 when the screen inflates its own. */
	protected int getLayoutId() {
		return 0;
	}

	/** The title picture, 0 for none. */
	protected int getTitleId() {
		return 0;
	}

	protected void inflateView() {
		int layout = getLayoutId();
		if (layout != 0) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(layout, this);
		}
	}

	protected void setTitle() {
		int title = getTitleId();
		View v = findViewById(R.id.common_main_frame_title);
		if (title != 0 && v instanceof ImageView) {
			((ImageView) v).setImageDrawable(ImageCache.getInstance().getJJDrawable(title));
		}
	}

	protected void findViews() {
		View v = findViewById(R.id.common_main_frame_title);
		if (v instanceof ImageView) {
			m_ivTitle = (ImageView) v;
		}
		m_btnReturn = findViewById(R.id.common_main_frame_return_btn);
	}

	protected void setupListen() {
		if (m_btnReturn != null) {
			m_btnReturn.setOnClickListener(this);
		}
	}

	/** Paints the common parts; screens add their own backgrounds. */
	protected void setBg() {
		if (m_btnReturn != null) {
			m_btnReturn.setBackgroundDrawable(ImageCache.getInstance().getSelector(
					R.drawable.common_btn_title_return_n, R.drawable.common_btn_title_return_d));
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.common_main_frame_return_btn) {
			MainController.getInstance().askReturnUpper();
		}
	}
}
