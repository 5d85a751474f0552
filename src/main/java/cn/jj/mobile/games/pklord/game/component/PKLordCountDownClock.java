/*
 * Runs a countdown clock animation that draws a background frame and a two-digit seconds counter.
 * doTick subtracts the whole seconds elapsed since m_nStartTick from m_nCount, updates the digits,
 * and plays an alert during the last seconds. When the count drops below zero, it hides the clock
 * and calls the timeout listener. setPos must run before drawing, because it creates the Points in
 * mData and computes the frame size, origin and digit positions for position 1 (bottom) or 2
 * (right).
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 闹钟组件
 * 
 */
public class PKLordCountDownClock extends JJAnim {
	/** 间隔 */
	private static final int COUNTDOWN_INTERVAL = 1000;
	/** 超时时间 */
	private int m_nCount = 0;
	/** 超时监听 */
	private OnPKLordTimeOutListen m_TimeOutListen = null;
	/** 位置:1 底 2:右 */
	private int m_nPos = 0;
	/** 警报 */
	private boolean m_bAllowAlert = true;
	/** 帧图宽度 */
	private int m_nFrameWidth = 0;
	/** 帧图高度 */
	private int m_nFrameHeight = 0;
	/** 是否超时 */
	private boolean m_bTimeOut = false;
	/** 数字大小 */
	private int m_nNumSize = 0;
	/** 画笔 */
	private Paint m_Paint = null;
	/** 画笔(字体) */
	private Paint m_tvPaint = null;
	/** 是否使能警报状态标志(托管状态设置为false) */
	private boolean m_bAlertEnable = true;// 默认允许播放闹钟警报声

	/** 缓存变量 */
	private ClockData mData = new ClockData(this);
	/** 上一单位数 */
    private int m_nLastUnit = -1;
    /**
     * 构造
     * @param id
     */
	public PKLordCountDownClock(String id) {
		super(id);
		// The clock starts hidden, so doTick does nothing until it is made visible.
		m_bVisible = false;
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
		// 画笔(字体)
		m_tvPaint = new Paint();
		// The zoomed number size is both the text size and the digit cell width used in setPos.
		m_nNumSize = JJDimenGame.getZoom(30);
		m_tvPaint.setTextSize(m_nNumSize);
		m_tvPaint.setColor(0xff00ff00);
		m_tvPaint.setAntiAlias(true);
		m_tvPaint.setFilterBitmap(true);
	}
	/**
	 * 初始化底部
	 */
	private void initBottom() {
		int _width = JJDimenGame.getDimen(R.dimen.characterinfo_width);
		int _marginLeft = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);

		_marginLeft += JJDimenGame.getZoom(5);

		int _marginBottom = JJDimenGame.getZoom(228);
		mData.origin.x = _width + _marginLeft;
		// Relies on m_nFrameHeight, which setPos assigns before calling this. The clock's bottom
		// edge sits 228 zoomed units above the screen bottom.
		mData.origin.y = JJDimenGame.m_nHWScreenHeight - _marginBottom - m_nFrameHeight;
	}
	/**
	 * 初始化右侧
	 */
	private void initRight() {
		int _width = JJDimenGame.getDimen(R.dimen.characterinfo_width);
		int _marginRight = JJDimenGame.getDimen(R.dimen.play_clock_previous_margin_left);

		_marginRight += JJDimenGame.getZoom(25);
		int _marginTop = JJDimenGame.getDimen(R.dimen.pklord_play_clock_previous_margin_top);

		// Measured from the right edge: screen width minus the info width, the margin plus 25
		// zoomed units, and the frame width.
		mData.origin.x = JJDimenGame.m_nHWScreenWidth - _width - _marginRight - m_nFrameWidth;
		mData.origin.y = _marginTop;
	}
	/**
	 * 添加重绘区域
	 */
	private void setDirtyRegion() {
		addDirtyRegion();
	}
	/*
	 * (non-Javadoc)
	 * @see cn.jj.mobile.common.component.base.JJComponent#doDraw(android.graphics.Canvas)
	 */
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);

		if (m_bOnSurface) {
			// 背景
			Bitmap bitmap = ImageCache.getInstance().getBitmap(R.drawable.lord_clock_bg);
			if (null != bitmap) {
				canvas.drawBitmap(bitmap, null, new Rect(mData.origin.x, mData.origin.y, mData.origin.x + m_nFrameWidth, mData.origin.y
						+ m_nFrameHeight), m_Paint);
			}

			// Digits draw only while both are 0 to 9, so a count of 100 or more (tens of 10 or
			// more) shows only the frame.
			boolean _vResult = ((mData.tens >= 0) && (mData.tens <= 9)) && ((mData.unit >= 0) && (mData.unit <= 9));
			if (_vResult) {
				int _width = 0;
				int _x = 0;
				int _y = 0;

				// 画十位
				_width = (int) m_tvPaint.measureText(String.valueOf(mData.tens));
				_x = mData.tensPos.x;
				_y = mData.tensPos.y;

				// The colour chosen here applies to both digits. It turns red only at 5 seconds or
				// fewer with alerts enabled, such as outside trusteeship.
				if ((mData.tens == 0) && (mData.unit <= 5) && getAlertEnableFlag()) {
					// 亮(红)色
					m_tvPaint.setColor(0xffd12929);
				} else {
					// 暗色
					m_tvPaint.setColor(0xff6c3d06);
				}
				canvas.drawText(String.valueOf(mData.tens), _x, _y, m_tvPaint);

				// 画个位
				_width = (int) m_tvPaint.measureText(String.valueOf(mData.tens));
				_x = mData.unitPos.x;
				_y = mData.unitPos.y;

				canvas.drawText(String.valueOf(mData.unit), _x, _y, m_tvPaint);
			}
		}
	}
	/*
	 * (non-Javadoc)
	 * @see cn.jj.mobile.common.component.base.JJAnim#doTick(long)
	 */
	@Override
	public void doTick(long currTick) {
		super.doTick(currTick);
		if (m_bVisible && m_bOnSurface) {
			int _time = (int) (currTick - m_nStartTick);
			// Elapsed time is truncated to whole seconds. For example, a count of 15 after 7400 ms
			// gives 7, so 8 remains and shows as tens 0 and unit 8.
			_time = _time / COUNTDOWN_INTERVAL;
			int _count = m_nCount - _time;
			if (_count >= 0) {
				mData.tens = _count / 10;
				int uint = _count % 10;
				// Comparing with the previous unit before it is overwritten plays the sound once
				// per second from 5 to 0. This happens only for the bottom clock and only while
				// alerts are allowed.
				if (m_bAllowAlert && (mData.tens == 0) && (uint <= 5) && (uint != mData.unit) && (m_nPos == 1)) {
					SoundManager.getInstance().startSound(122);
				}
				mData.unit = uint;
				// Repaints only when the shown second changes. A tens change always comes with a
				// unit change.
				if (m_nLastUnit != uint) {
				    m_nLastUnit = uint;
				    addDirtyRegion();
				}
			} else {
				// 超时
				setVisible(false);
				// Expects a listener already set through setOnTimeOutListen.
				m_TimeOutListen.onTimeOut(this);
			}
		}
	}
	/**
	 * 获取警报状态标识
	 * @return
	 */
	public boolean getAlertEnableFlag() {
		return m_bAlertEnable;
	}
	/**
	 * 设置是否允许警报状态标志
	 * @param _enabled
	 */
	public void setAlertEnableFlag(boolean _enabled) {
		m_bAlertEnable = _enabled;
	}
	/**
	 * 设置闹钟是否可以发出警报声
	 * @param flag
	 */
	public void setAllowAlert(boolean flag) {
		m_bAllowAlert = flag;
	}
	/**
	 * 设置倒计时
	 * @param count
	 */
	public void setCount(int count) {
		// The count is in seconds, measured from the base class start tick.
		m_nCount = count;
		addDirtyRegion();
	}
	/**
	 * 设置超时监听者
	 * @param timeOutListen
	 */
	public void setOnTimeOutListen(OnPKLordTimeOutListen timeOutListen) {
		m_TimeOutListen = timeOutListen;
	}
	/**
	 * 设置位置
	 * @param _pos
	 */
	public void setPos(int _pos) {
		m_nPos = _pos;
		if (mData != null) {
			mData.origin = new Point();
			mData.unitPos = new Point();
			mData.tensPos = new Point();
			m_nFrameWidth = JJDimenGame.getZoom(81);
			m_nFrameHeight = JJDimenGame.getZoom(92);
			switch (m_nPos) {
			case 1:// 底
				initBottom();
				break;
			case 2:// 右
				initRight();
				break;
			}
			// With a zoom that leaves values unchanged, a 81x92 frame and 30 number size put the
			// tens baseline 61 below the origin. The tens x is at (81-60)/2+14 = 24, and the unit
			// x is 24+30-12 = 42.
			int _ty = (m_nFrameHeight - m_nNumSize) / 2 + JJDimenGame.getZoom(30);
			int _tx = (m_nFrameWidth - m_nNumSize * 2) / 2 + JJDimenGame.getZoom(14);

			// 十位
			mData.tensPos.x = _tx + mData.origin.x;
			mData.tensPos.y = _ty + mData.origin.y;

			// 个位
			mData.unitPos.x = mData.tensPos.x + m_nNumSize - JJDimenGame.getZoom(12);
			mData.unitPos.y = mData.tensPos.y;
		}
		// 基类赋值
		m_nWidth = m_nFrameWidth;
		m_nHeight = m_nFrameHeight;
		m_nLeft = mData.origin.x;
		m_nTop = mData.origin.y;
		initLocation();
	}

	public interface OnPKLordTimeOutListen {

		/**
		 * 超时处理
		 * @param jj
		 */
		public void onTimeOut(JJAnim jj);
	}

	/** Where the clock and its digits stand, and the digits shown. */
	static class ClockData {
		Point origin;
		Point tensPos;
		Point unitPos;
		/**
		 * tens and unit start at 0 until the first tick sets them.
		 */
		int tens;
		int unit;

		ClockData(PKLordCountDownClock clock) {
		}
	}
}
