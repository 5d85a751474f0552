/*
 * The base of the custom widget system: a rectangle with position, size, visibility and a normal,
 * down or disabled status. Any change to geometry, status or visibility queues the component's
 * bound in RefreshQueue for redraw, but only while it is visible and attached to a parent layer.
 * doTouch runs a small down, move, up state machine that turns a press released without leaving
 * the bound into a click posted to MainController's handler.
 */
package cn.jj.mobile.common.component.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.log.Logger;

public class JJComponent {
	/**
	 * Told of a click on a component; the component's id tells which one.
	 */
	public interface OnClick {
		public void onClick(JJComponent component);
	}

	private final String TAG = "JJComponet";
	// record the tag for the view.
	protected String m_strTag = null;

	protected int m_nId = 0;

	// delegate the view that this receipt drawer belong to.
	protected JJLayer m_Parent = null;

	// the width of the drawer.
	protected int m_nWidth = 0;

	// the height of the drawer.
	protected int m_nHeight = 0;

	// the position of the top of the drawer.
	protected int m_nTop = 0;

	// the position of the left of the drawer.
	protected int m_nLeft = 0;

	/**
	 * Built lazily by getBound from the position fields and rebuilt by initLocation. setBounds
	 * writes it directly without updating those fields, so getLeft or getWidth can differ from
	 * getBound until a later setter calls initLocation.
	 */
	private Rect m_Bound = null;

	// whether is alive.
	protected boolean m_bAlive = true;

	// whether is visible.
	protected boolean m_bVisible = true;

	// whether can be triggered to response touch return true: can; false: can't.
	protected boolean m_bTouchEnable = true;

	// whether handle touch event on the surface
	protected boolean m_bOnSurface = true;

	protected static final int TOUCH_STATE_IDLE = 0;

	protected static final int TOUCH_STATE_DOWN = 1;

	public int m_nTouchState = TOUCH_STATE_IDLE;

	public static final int STATUS_NORMAL = 0;

	public static final int STATUS_DOWN = 1;

	public static final int STATUS_DISABLE = 2;

	/**
	 * The number of status values, one past the last.
	 */
	public static final int STATUS_MAX = 3;

	protected int m_nStatus = STATUS_NORMAL;

	OnClick m_Listener = null;

	/**
	 * Both constructors call initialize last. A subclass override therefore runs before that
	 * subclass's own field initializers and sees its fields at their default values.
	 */
	public JJComponent(String sTag) {
		m_strTag = sTag;
		initialize();
	}

	public JJComponent(String sTag, int nWidth, int nHeight, int nTop, int nLeft) {
		m_strTag = sTag;
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		m_nTop = nTop;
		m_nLeft = nLeft;
		initialize();
	}

	public void addDirtyRegion() {
		Rect rc = getBound();
		addDirtyRegion(rc);
	}

	public void addDirtyRegion(int x, int y, int width, int height) {
		Rect rc = new Rect(x, y, x + width, y + height);
		addDirtyRegion(rc);
	}

	public void addDirtyRegion(Rect rect) {
		// Nothing is queued while the component is invisible or detached, or for an empty rect,
		// for example the bound of a component with zero width.
		if (!m_bVisible || null == m_Parent || rect.isEmpty()) {
			return;
		}
		
		Logger.trace(TAG, getTag()+": addDrityRegion: region=" + rect + ", this=" + this);
		RefreshQueue.getInstanse().queueRefresh(rect);
	}

	public void doDraw(Canvas canvas) {
		Logger.trace(TAG, getTag()+": doDraw, this=" + this);
	}

	public void doTick(long lTimely) {

	}

	/**
	 * When m_bOnSurface is false, every event is ignored and false is returned.
	 */
	public boolean doTouch(TouchEvent Event) {
		boolean bRet = false;
		if (!m_bOnSurface){
			return bRet;
		}
		
		switch (Event.getAction()) {
		case 0: // down
			m_nTouchState = TOUCH_STATE_DOWN;
			setStatus(STATUS_DOWN);
			bRet = true;
			break;
		case 1: // up
			if (isTouchDown()) {
				m_nTouchState = TOUCH_STATE_IDLE;
				setStatus(STATUS_NORMAL);
				onClick();
				bRet = true;
			}
			break;
		case 2: // move
			if (isTouchDown()){
				// Dragging out of the bound cancels the press, and moving back in does not re-arm
				// it. For example: down inside, then a move to a point outside, sets the state to
				// idle, so the later up returns false with no click.
				if(!getBound().contains((int)Event.getX(), (int)Event.getY())) {
					m_nTouchState = TOUCH_STATE_IDLE;
					setStatus(STATUS_NORMAL);
					//还要继续处理，需要重绘
				}
				bRet = true;
			}
			break;
		default:
			break;
		}
		return bRet;
	}
	
	public void doTouchOutSide(int x, int y){}

	public int getBottom() {
		return (m_nTop + m_nHeight);
	}

	public Rect getBound() {
		if (null == m_Bound) {
			m_Bound = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth, m_nTop
					+ m_nHeight);
		}
		return m_Bound;
	}

	public int getHeight() {
		return m_nHeight;
	}

	public int getId() {
		return m_nId;
	}

	public int getLeft() {
		return m_nLeft;
	}

	public int getRight() {
		return (m_nLeft + m_nWidth);
	}

	public int getStatus() {
		return m_nStatus;
	}

	public String getTag() {
		return m_strTag;
	}

	public int getTop() {
		return m_nTop;
	}

	public int getTouchState() {
		return m_nTouchState;
	}

	public int getWidth() {
		return m_nWidth;
	}

	/**
	 * Called by every size and position setter after it changes its fields. Only the new area is
	 * queued.
	 */
	protected void initLocation() {
		if (m_Bound == null) {
			m_Bound = new Rect();
		}
		m_Bound.left = m_nLeft;
		m_Bound.top = m_nTop;
		m_Bound.right = m_nLeft + m_nWidth;
		m_Bound.bottom = m_nTop + m_nHeight;

		addDirtyRegion();
	}

	protected void initialize() {

	}

	public boolean isAlive() {
		return m_bAlive;
	}

	public boolean isOnSurface() {
		return m_bOnSurface;
	}

	public boolean isTouchDown() {
		return (m_nTouchState == TOUCH_STATE_DOWN);
	}

	public boolean isTouchEnable() {
		return m_bTouchEnable;
	}

	public boolean isVisible() {
		return m_bVisible;
	}

	/**
	 * ClickTask is posted to the handler's queue, so the click runs later rather than inside
	 * doTouch.
	 */
	protected void onClick() {
		ClickTask task = new ClickTask(this);
		MainController.getHandler().post(task);
	}

	/**
	 * Once the parent is gone, addDirtyRegion does nothing.
	 */
	public void recyle() {
		m_Parent = null;
		m_Listener = null;
	}

	/**
	 * Clears touch state and status without queueing a redraw, unlike setStatus.
	 */
	public void resetState() {
		m_nTouchState = TOUCH_STATE_IDLE;
		m_nStatus = STATUS_NORMAL;
	}

	public void setAlive(boolean bAlive) {
		m_bAlive = bAlive;
		if (m_bAlive == false) {
			addDirtyRegion();
		}
	}

	public void setBounds(int left, int top, int width, int height) {
		if (m_Bound == null) {
			m_Bound = new Rect();
		}

		m_Bound.left = left;
		m_Bound.top = top;
		m_Bound.right = left + width;
		m_Bound.bottom = top + height;

		addDirtyRegion();
	}

	public void setDisable(boolean bDisable) {
		if (bDisable) {
			setStatus(STATUS_DISABLE);
			setTouchEnable(false);
		} else {
			setStatus(STATUS_NORMAL);
			setTouchEnable(true);
		}
	}

	public void setHeight(int nHeight) {
		m_nHeight = nHeight;
		initLocation();
	}

	public void setId(int nId) {
		m_nId = nId;
	}

	public void setLeft(int nLeft) {
		m_nLeft = nLeft;
		initLocation();
	}

	public void setLocation(int top, int left) {
		m_nTop = top;
		m_nLeft = left;
		initLocation();
	}

	public void setOnClickListener(OnClick listener) {
		m_Listener = listener;
	}

	public void setOnSurface(boolean bOnSurface) {
		m_bOnSurface = bOnSurface;
	}

	public void setParent(JJLayer parent) {
		m_Parent = parent;
	}

	public void setSize(int nWidth, int nHeight) {
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		initLocation();
	}

	protected void setStatus(int nStatus) {
		m_nStatus = nStatus;
		addDirtyRegion();
	}

	public void setTop(int nTop) {
		m_nTop = nTop;
		initLocation();
	}

	public void setTouchEnable(boolean bEnable) {
		m_bTouchEnable = bEnable;
	}

	public void setTouchState(int state) {
		m_nTouchState = state;
	}

	/**
	 * When showing, the flag is set first because addDirtyRegion skips invisible components. When
	 * hiding, the area is queued before the flag is cleared, so the vacated space is redrawn.
	 */
	public void setVisible(boolean bVisible) {
		if (m_bVisible != bVisible) {
			if (bVisible) {
				m_bVisible = bVisible;
				addDirtyRegion();
			} else {
				addDirtyRegion();
				m_bVisible = bVisible;
			}
		}

	}

	public void setWidth(int nWidth) {
		m_nWidth = nWidth;
		initLocation();
	}
}
