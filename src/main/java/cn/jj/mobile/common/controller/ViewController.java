/*
 * Base for screen controllers: it holds one View, builds it lazily through createView when shown,
 * and swaps it into the Activity with slide animations chosen by ViewStack flags. The lifecycle
 * runs as follows: onActive sets the orientation and calls show. onInactive clears the shared
 * dialogs, sets an exit animation, and either destroys the view or forgets it as last shown.
 * onDestroy destroys the view. Context and parent are static, so every controller shares them.
 */
package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.impl.IJJView;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.lobby.view.WelcomeView;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;

import com.mivinix.www.ddz.R;

public abstract class ViewController implements IJJController {
	private static final String TAG = "ViewController";

	/**
	 * Static: each new controller overwrites the context and parent for all instances.
	 */
	public static Context m_Context = null;

	public static MainController m_Parent = null;

	protected int m_nIdentifier = -1;

	public View m_View = null;

	/**
	 * The view last passed to setContentView; show compares against it so the same content is not
	 * set twice.
	 */
	protected View m_LastView = null;

	private boolean active = false;

	protected int m_createDialogID = 0;

	/**
	 * The dialog to open on the next onResume; 0 means none.
	 */
	protected int m_needShowDialogID = 0;

	// 默认非活动页面销毁view
	private boolean m_bDestoryViewWhileInactive = true;

	public ViewController(Context a_Context, MainController a_Parent,
			int a_Identifier) {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "ViewController IN, this=" + this + ", a_Context="
					+ a_Context + ", a_Parent=" + a_Parent);
		m_Context = a_Context;
		m_Parent = a_Parent;
		m_nIdentifier = a_Identifier;
	}

	public void askCreateDialog(int a_Identifier) {

	}

	public void askDestroyDialog(int a_Identifier) {

	}

	protected void changToHelp() {
		m_Parent.askChangeView(20);
	}

	/**
	 * 转到充值页面
	 */
	public void changeToCharge() {
		// A result of 0 leaves the current view in place.
		int chargeId = JJUtil.getChargeViewId();
		if(chargeId != 0){
			m_Parent.askChangeView(chargeId);
		}
	}

	protected abstract void createView();

	public void destroyView() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "destroyView IN, this=" + this);
		// Every view built by createView must implement IJJView, or this cast throws
		// ClassCastException.
		if (m_View != null) {
			((IJJView) m_View).onDestory();
			m_View = null;
			m_LastView = null;
		}
	}

	public void doAction(int a_Type, int a_Action) {

	}

	public int getIdentifier() {
		return m_nIdentifier;
	}

	public void handleEvent(IJJEvent e) {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "handleEvent IN, this=" + this + ", e=" + e);
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * 不活动的时候，是否销毁View
	 * 
	 * @return true or false
	 */
	public boolean isDestoryViewWhileInactive() {
		return m_bDestoryViewWhileInactive;
	}

	/**
	 * Only ever turns keep-screen-on on, and only when a view exists and the background-light
	 * setting is true.
	 */
	public void keepScreenOn() {
		if (m_View != null) {
			if (MainController.getInstance().getConfigManage()
					.getBackGroundLight() == true) {
				m_View.setKeepScreenOn(true);
			}
		}
	}

	public void onActive() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onActive IN, this=" + this);
		active = true;
		// 切换横竖屏显示
		if (JJUtil.isLobby()) {
			if(this instanceof GameViewController
					||this instanceof LobbyViewController
					||this instanceof SwitchViewController)
				JJUtil.requestedLandScape(MainController.getInstance()
						.getActivity());
			else if(this.getIdentifier() == 200
					|| this.getIdentifier() == 204)
				JJUtil.requestedPortirait(MainController.getInstance().getActivity());

		} else {
			// Outside lobby mode only identifier 36 goes portrait; 100 and every other identifier
			// go landscape.
			switch (this.getIdentifier()) {
			case 36:
				JJUtil.requestedPortirait(MainController.getInstance()
						.getActivity());
				break;
			case 100:
				JJUtil.requestedLandScape(MainController.getInstance()
						.getActivity());
				break;
			default:
				JJUtil.requestedLandScape(MainController.getInstance()
						.getActivity());
				break;
			}
		}

		show(m_Parent.getActivity());
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onClickHall() {
		m_Parent.askChangeView(200);

	}

	public void onClickUpper() {
		m_Parent.askReturnUpper();
	}

	public void onDestroy() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onDestroy IN, this=" + this);
		destroyView();
	}

	public void onInactive() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onInactive IN, this=" + this);
		this.active = false;

		// 清除所有的弹出框
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_RECOM_MATCH_PROMPT);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_COMFIRM_SIGNUP);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_NET_CONFIG);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_GUIDE_TO_BIND_NO_REG);
		m_Parent.askDestroyDialog(MainController.DIALOG_ID_WAIT_ORDER);

		// Change View
		Logger.debug(TAG,
				"onInactive, m_View=" + m_View + ", ViewStack.OutFlag="
						+ ViewStack.OutFlag);
		if (m_View != null) {
			// OutFlag 1 slides the view out to the left and 2 to the right; other values leave it
			// without an exit animation.
			switch (ViewStack.OutFlag) {

			case 1: {
				Animation a_Animation = AnimationUtils.loadAnimation(m_Context,
						R.anim.slide_out_left);
				m_View.setAnimation(a_Animation);
				break;
			}
			case 2: {
				Animation a_Animation = AnimationUtils.loadAnimation(m_Context,
						R.anim.slide_out_right);
				m_View.setAnimation(a_Animation);
				break;
			}
			default:
				break;
			}
		}

		// A kept view has m_LastView cleared, so the next show sets it as content again even
		// though m_View is unchanged.
		if (isDestoryViewWhileInactive()) {
			destroyView();
		} else {
			m_LastView = null;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onMenuItemSelected(int featureId) {
		return true;
	}

	public void onPause() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onPause IN, this=" + this);
	}

	public boolean onPrepareOptionsMenu(MenuInflater a_MenuInflater, Menu menu) {
		return false;
	}

	public void onResume() {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onResume IN, this=" + this);

		// The pending dialog is requested once and then reset, so a later resume does not reopen
		// it.
		if (this.m_needShowDialogID != 0) {
			askCreateDialog(this.m_needShowDialogID);
			this.m_needShowDialogID = 0;
		}

	}

	protected void onTransferAnimEnd() {
		Logger.debug(TAG, "onTransferAnimEnd, this=" + this);
		// Turns the back-click check off when the transition animation finishes, then forwards the
		// event to full-screen views.
		MainController.getInstance().setOnclickBackCheck(false);
		if (m_View instanceof JJFullScreenView) {
			((JJFullScreenView) m_View).onTransferAnimEnd();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * 当调为不活动状态时是否销毁View
	 * 
	 * @param m_bDestoryViewWhileInactive
	 *            注意: 默认是TRUE 如果为了避免重复创建view而该为false, 则需要自己重新写处理销毁view 重复创建view的方法
	 */
	public void setDestoryViewWhileInactive(
			boolean m_bDestoryViewWhileInactive) {
		this.m_bDestoryViewWhileInactive = m_bDestoryViewWhileInactive;
	}

	public void show(Activity a_Activity) {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "show IN, a_Activity=" + a_Activity + ", this="
					+ this + ", m_View=" + m_View + ", m_LastView="
					+ m_LastView);
		// Nothing happens when the activity is null or the app is in the background; m_View is
		// then neither created nor attached.
		if ((a_Activity != null) && (MainController.getBackground() == false)) {
			if ((m_View == null)) {
				// createView is expected to assign m_View; if it leaves it null, the branch below
				// logs an error when debug logging is on, and nothing is shown.
				createView();
			}
			if (m_View != null) {
				// If this is the same view as last time, the animation and setContentView are
				// skipped.
				if (m_View != m_LastView) {
					m_LastView = m_View;
					// The welcome view is attached without any entry animation.
					if (!(m_View instanceof WelcomeView)) {
						Logger.debug(TAG, "show, m_View=" + m_View
								+ ", ViewStack.InFlag=" + ViewStack.InFlag);
						switch (ViewStack.InFlag) {
						// InFlag 0 also posts a ShowViewRunnable and then, by fall-through, gets
						// the same slide-in-left animation as InFlag 2; InFlag 1 slides in from
						// the right.
						case 0: {
							MainController.getHandler().post(
									new ShowViewRunnable(this));
						}
							// falls through to the slide-in-left animation
						case 2: {
							Animation a_Animation = AnimationUtils
									.loadAnimation(m_Context,
											R.anim.slide_in_left);
							a_Animation
									.setAnimationListener(new SlideInLeftListener(
											this));
							m_View.setAnimation(a_Animation);
						}
							break;
						case 1: {
							Animation a_Animation = AnimationUtils
									.loadAnimation(m_Context,
											R.anim.slide_in_right);
							a_Animation
									.setAnimationListener(new SlideInRightListener(
											this));
							m_View.setAnimation(a_Animation);
						}
							break;
						default:
							break;
						}
					}
					// Runs for every newly shown view, animated or not.
					a_Activity.setContentView(m_View);

				}
			} else {
				if (Logger.debugEnabled)
					Logger.error(TAG, "show OUT, m_View is NULL!!! m_nIdentifier="
							+ m_nIdentifier);
			}
		}
	}
}
