/*
 * Shows a network signal icon, 26 by 13 zoomed units, whose bitmap is chosen from the wifi or
 * mobile level passed to the network-state callback. The constructor registers the listener with
 * MainController and recyle detaches it, so an instance keeps getting updates until it is
 * recycled. Until the first report arrives, the strongest mobile icon is shown.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.NetworkStateChangeListener;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

public class SignalStrength extends JJComponent implements
		NetworkStateChangeListener {

	private int m_nResId = R.drawable.lord_infobar_gprs_strength_4;

	private Paint m_Paint = null;
	private static final int TYPE_WIFI = 0;
	private static final int TYPE_GMS = 1;

	public SignalStrength(final String objectName) {
		super(objectName);
		setSize(JJDimenGame.getZoom(26), JJDimenGame.getZoom(13));
		init();
	}

	private void init() {
		MainController.getInstance().attachNetworkStateChangeListener(this);
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}

	/**
	 * Wifi levels fall into three bands split at -75 and -50, so -60 gives the middle icon. Mobile
	 * levels fall into four bands split at 8, 16 and 24; 24 itself gives strength_3 because the <=
	 * 24 test runs first. Any other type keeps the previous icon.
	 */
	private void setCurSignalStrthLevel(final int type, final int level) {
		switch (type) {
			case TYPE_WIFI:
				if (level < -75) {
					m_nResId = R.drawable.lord_infobar_wifi_strength_1;
				} else if (level >= -75 && level < -50) {
					m_nResId = R.drawable.lord_infobar_wifi_strength_2;
				} else if (level >= -50) {
					m_nResId = R.drawable.lord_infobar_wifi_strength_3;
				}
				break;
			case TYPE_GMS:
				if (level < 8) {
					m_nResId = R.drawable.lord_infobar_gprs_strength_1;
				} else if (level >= 8 && level < 16) {
					m_nResId = R.drawable.lord_infobar_gprs_strength_2;
				} else if (level >= 16 && level <= 24) {
					m_nResId = R.drawable.lord_infobar_gprs_strength_3;
				} else if (level >= 24) {
					m_nResId = R.drawable.lord_infobar_gprs_strength_4;
				}
				break;
		}
		// A redraw is requested only while the component is on the surface.
		if (m_bOnSurface) {
			addDirtyRegion();
		}
	}

	@Override
	public void doDraw(final Canvas canvas) {
		super.doDraw(canvas);
		if (m_nResId != 0) {
			Bitmap bitmap = ImageCache.getInstance().getBitmap(m_nResId);
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, null, getBound(), m_Paint);
			}
		}
	}

	@Override
	public void onNetWorkStateChanged(final int type, final int level) {
		setCurSignalStrthLevel(type, level);
	}

	@Override
	public void recyle() {
		super.recyle();
		MainController.getInstance().dettachNetworkStateChangeListener(this);
	}

}
