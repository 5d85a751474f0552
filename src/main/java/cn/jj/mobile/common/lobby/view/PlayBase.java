package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.jj.mobile.common.component.base.FPSLabel;
import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJContainer;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.RefreshQueue;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.impl.IJJView;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

/**
 * 游戏视图基类
 */
public abstract class PlayBase extends SurfaceView implements
		SurfaceHolder.Callback, IJJView {
	/** do not draw more than 60fps */
	private static final int FRAME_MAX = 60;

	static final String TAG = PlayBase.class.getSimpleName();
	/** 上下文 */
	public Context m_Context = null;
	/** Game view controller */
	public IGameViewController m_IGVC = null;
	/** SurfaceHolder for SurfaceView */
	SurfaceHolder m_Holder = null;
	/** thread loop interval */
	int m_nDelayPerFrame = 1000 / FRAME_MAX;
	/** run true or not */
	boolean m_bRun = true;
	/** is visaiable */
	boolean m_bVisiable = true;
	/** view are initialized or not */
	protected boolean m_bViewInit = false;
	/** container */
	protected JJContainer m_Container = new JJContainer();
	/** last report error time */
	long m_nLastReportError = 0;
	/** run in on thread or multi thread */
	private boolean NO_MULTI_THREAD = true;

	/** bitmap for snapshot */
	public Bitmap tmpBitmap = null;
	/** canvas for snapshot */
	Canvas tmpCanvas = null;
	/** samll rect for snapshot*/
	Rect screen = null;

	long nStartTick = 0;
	long nEndTick = 0;
	long nPast = 0;
	
	Canvas drawCanvas = null ;
	
	/**
	 * In single-thread mode this runnable is posted to the main handler. onDestory removes it
	 * again.
	 */
	Runnable m_DrawRunnable = new DrawRunnable(this) ;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param igvc
	 *            游戏视图控制器
	 */
	public PlayBase(Context context, IGameViewController igvc) {
		super(context);
		m_Context = context;
		m_IGVC = igvc;
	}

	/**
	 * the decendant of the class should override the method to draw layer
	 * class.
	 * 
	 * @param canvas
	 * canvas to draw
	 * @param dirtyRegions
	 * dirty rectangle array
	 */
	protected void doDraw(Canvas canvas, Rect[] dirtyRegions) {
		// The clip is the union of the rects (a path of them: expanding clip ops such as REPLACE
		// and UNION are refused from API 28 on). An empty rect ends the list, so arrays may be
		// padded with empty rects. callPaint still receives the whole array.
		Path clip = new Path();
		int current = 0;
		for (Rect dirtyRect : dirtyRegions) {
			// when rect is empty, break the loop
			if (dirtyRect.isEmpty()) {
				break;
			}
			clip.addRect(new RectF(dirtyRect), Path.Direction.CW);
			current++;
		}
		if (current > 0) {
			canvas.clipPath(clip);
		}
		// The container is locked because in multi-thread mode painting and ticking run on the
		// draw thread.
		synchronized (m_Container) {
			m_Container.callPaint(canvas, dirtyRegions);
		}
	}

	/**
	 * the decendant of the class should override the method to process the tick
	 * 
	 * @param tick
	 * the current time of the frame (ms), as System.currentTimeMillis gives it
	 */
	protected void doTick(long tick) {
		synchronized (m_Container) {
			m_Container.doTick(tick);
		}
	}

	/**
	 * 获得背景截图
	 * 
	 * @return Bitmap 背景截图
	 */
	protected Bitmap getSnapshotBitmap() {
		// tmpBitmap must be non-null here. onDestory recycles it and sets it to null.
		return Bitmap.createBitmap(tmpBitmap);
	}

	/**
	 * 初始化函数，掉用SurfaceView的方法，并保存SurfaceHolder
	 */
	protected void init() {
		m_Holder = getHolder();
		// Without this registration surfaceCreated is never called, so initView, initData and the
		// draw loop never start.
		m_Holder.addCallback(this);
		// A transparent surface lets content behind the SurfaceView show through wherever nothing
		// is drawn.
		m_Holder.setFormat(PixelFormat.TRANSPARENT);
		Logger.log(TAG, "init IN, m_Holder=" + m_Holder);
	}
	
	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 初始化FPS LAYER
	 */
	protected void initFPSLayer() {
		// The FPS layer is added only when debug logging is on.
		if (Logger.debug) {
			JJLayer fpslayer = new JJLayer("fps-layer");
			m_Container.addChild(fpslayer);
			FPSLabel fpslabel = new FPSLabel("FPSLabel");
			fpslayer.addChild(fpslabel);
		}
	}

	/**
	 * 初始化游戏各层
	 */
	protected abstract void initView();
	
	public boolean isVisiable() {
		return m_bVisiable;
	}
	
	/**
	 * 销毁方法, 需要在提供父类在SurfaceDestroy的时候掉用, 即停掉绘图线程并回收资源
	 */
	@Override
	public void onDestory() {
		Logger.log(TAG, "onDestory IN");
		// m_bRun is cleared first so the draw loop stops before resources are released.
		m_bRun = false;
		if(NO_MULTI_THREAD) {
			// Removing the pending draw post keeps it from running against the recycled bitmap and
			// container.
			MainController.getHandler().removeCallbacks(m_DrawRunnable) ;
		
			tmpCanvas = null;
			if (tmpBitmap != null) {
				if (!tmpBitmap.isRecycled()) {
					tmpBitmap.recycle();
					tmpBitmap = null;
				}
			}
	
			recyle();
			ImageCache.getInstance().recycleBitmap();
	
		}
		// Cleared in both threading modes, so a later surfaceCreated builds the view again.
		m_bViewInit = false;

		MainController.getInstance().askCleanHoldGame();
	}
	
	/**
	 * Called when a touch screen event was not handled by any of the views
	 * under it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handle = false;
		// Touches are dropped, returning false, while the window is not visible or
		// setVisiable(false) is in effect.
		if (getWindowVisibility() == SurfaceView.VISIBLE && isVisiable()) {
			if (Logger.debug) {
				Logger.log(TAG, "onTouchEvent IN, event=" + event);
			}
			TouchEvent touchEvent = null;
			// Touch coordinates are truncated to whole pixels.
			touchEvent = new TouchEvent(event.getAction(), (int) event.getX(),
					(int) event.getY());
			handle = m_Container.doTouch(touchEvent);
		}
		return handle;
	}
	
	/**
	 * 资源回收
	 */
	protected void recyle() {
		Logger.log(TAG, "Recyle start");
		synchronized (m_Container) {
			m_Container.recyle();
		}
		Logger.log(TAG, "Recyle end");
	}
	
	/**
	 * 是否在surface
	 * @param onSurface
	 * flag
	 */
	public void setOnSurface(boolean onSurface) {
		synchronized (m_Container) {
			m_Container.setOnSurface(onSurface);
		}
	}
	
	/**
	 * 设置可见
	 * @param visiable 标识
	 */
	public void setVisiable(boolean visiable) {
		m_bVisiable = visiable;
	}
	
	/**
	 * called when the surface changes, re-initializes the game dimensions
	 * 
	 * @param holder
	 *            SurfaceHolder
	 * @param format
	 *            pixel format
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Logger.log(TAG, "surfaceChanged IN, format=" + format + ", width="
				+ width + ", height=" + height);
		// The game dimensions are re-initialised for the new surface size on every change.
		JJDimenGame.getInstance().init(
				MainController.getInstance().getContext(), width, height);
	}
	
	/**
	 * called when the surface was created, init the view tree and start the
	 * draw loop
	 * 
	 * @param holder
	 *            SurfaceHolder
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceFrame is stored before the dimensions are initialised and the views are built.
		surfaceFrame = holder.getSurfaceFrame();
		if (Logger.debug) {
			Logger.log(TAG, "surfaceCreated IN, rect=" + holder.getSurfaceFrame());
		}

		JJDimenGame.getInstance().init(
				MainController.getInstance().getContext(),
				surfaceFrame.width(), surfaceFrame.height());

		// view init
		if(NO_MULTI_THREAD) {
			// m_bRun is set before the draw runnable is posted so that the loop finds it true.
			m_bRun = true ;
			initView();
			initData();
			MainController.getHandler().post(m_DrawRunnable) ;
		} else {
			// The shared controller lock is held across init and thread start.
			synchronized (IGameViewController.lock) {
				m_bRun = true;
				initView();
				initData();
				Thread ViewDrawThread = new Thread(new GameLoopRunnable(this));
				ViewDrawThread.start();
			}
		}
	}

	/**
	 * called when the surface is destroyed
	 * 
	 * @param holder
	 *            SurfaceHolder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log(TAG, "surfaceDestroyed IN");
		// Destroying the surface runs the full teardown in onDestory.
		onDestory();
	}
	
	/** the rect of the surface */
	Rect surfaceFrame = null;

	/**
	 * One frame of the table: ticks the components by the time passed, paints the dirty regions into
	 * the snapshot bitmap and puts that on the surface. Posts itself again on the main handler
	 * while the view runs (single-thread mode).
	 */
	static class DrawRunnable implements Runnable {
		private final PlayBase m_View;

		DrawRunnable(PlayBase view) {
			m_View = view;
		}

		@Override
		public void run() {
			if (frame()) {
				long wait = m_View.m_nDelayPerFrame - m_View.nPast;
				MainController.getHandler().postDelayed(this, wait > 0 ? wait : 1);
			}
		}

		/** Draws one frame; false once the view has stopped. */
		boolean frame() {
			PlayBase v = m_View;
			if (!v.m_bRun) {
				return false;
			}
			v.nStartTick = System.currentTimeMillis();
			try {
				// the components measure their animations and clocks against the current time
				v.doTick(v.nStartTick);
				Rect frame = v.surfaceFrame;
				if (frame != null && frame.width() > 0 && frame.height() > 0 && v.m_bVisiable) {
					if (v.tmpBitmap == null) {
						v.tmpBitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
						v.tmpCanvas = new Canvas(v.tmpBitmap);
						v.screen = new Rect(0, 0, frame.width(), frame.height());
						RefreshQueue.getInstanse().setWholeDirty(true);
					}
					if (!RefreshQueue.getInstanse().isEmpty()) {
						Rect[] dirty = RefreshQueue.getInstanse().takeRefresh(v.screen);
						v.tmpCanvas.save();
						v.doDraw(v.tmpCanvas, dirty);
						v.tmpCanvas.restore();
						v.drawCanvas = v.m_Holder == null ? null : v.m_Holder.lockCanvas();
						if (v.drawCanvas != null) {
							try {
								v.drawCanvas.drawBitmap(v.tmpBitmap, 0, 0, null);
							} finally {
								v.m_Holder.unlockCanvasAndPost(v.drawCanvas);
								v.drawCanvas = null;
							}
						}
					}
				}
			} catch (RuntimeException e) {
				// a failing frame is reported at most every 10 s; the loop goes on
				if (v.nStartTick - v.m_nLastReportError > 10000) {
					v.m_nLastReportError = v.nStartTick;
					Logger.error(TAG, "draw frame failed: " + e);
				}
			}
			v.nEndTick = System.currentTimeMillis();
			v.nPast = v.nEndTick - v.nStartTick;
			return true;
		}
	}

	/** The draw loop on its own thread (multi-thread mode): a frame, then the rest of the frame time asleep. */
	static class GameLoopRunnable implements Runnable {
		private final PlayBase m_View;

		GameLoopRunnable(PlayBase view) {
			m_View = view;
		}

		@Override
		public void run() {
			DrawRunnable draw = new DrawRunnable(m_View);
			while (true) {
				synchronized (m_View.m_Container) {
					if (!draw.frame()) {
						return;
					}
				}
				long wait = m_View.m_nDelayPerFrame - m_View.nPast;
				try {
					Thread.sleep(wait > 0 ? wait : 1);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
