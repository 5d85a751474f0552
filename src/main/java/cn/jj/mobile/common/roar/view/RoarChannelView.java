/*
 * Channel screen of the roar section. It inflates its layout, wires the four channel tiles and the
 * top menu buttons to itself, and on a click builds the matching RoarBaseView and hands it to the
 * RoarActivity controller through onChangeView, often followed by a page request. The top buttons
 * swap background drawables so that only the chosen one shows its pressed image. Events routed in
 * by the controller clear the progress dialog and then refresh or prompt. The constructor must run
 * setLayout before findViews, because findViews attaches listeners to the button fields that
 * setLayout fills.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.roar.common.RoarRemindIcon;
import cn.jj.mobile.common.roar.common.RoarRemindIcon.OnClickRoarRemindBtnListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;

import com.mivinix.www.ddz.R;

public class RoarChannelView extends RoarBaseView implements
		View.OnClickListener, OnClickRoarRemindBtnListener {
	private static final String TAG = "RoarPersonInforView";

	private Context m_Context = null;
	private RoarActivity m_Controller = null;

	private Button m_btnRoarNew = null;
	private Button m_btnRoarHot = null;
	private RoarRemindIcon m_btnRoarRemind = null;
	private Button m_btnRoarMyfile = null;
	private Button m_btnRoarChannel = null;
	private Button m_btnRoarReturn = null;
	LinearLayout m_RoarMenubar;

	/**
	 * State code supplied by the creator, default 1; it is forwarded unchanged to
	 * RoarPersonInforView when the my-file button opens it.
	 */
	private int m_nState = 1;
	
	public RoarChannelView(Context context, RoarActivity controller, int iState) {
		super(context);

		m_Context = context;
		m_Controller = controller;
		m_nState = iState;

		// The layout is inflated into this view itself, so every later findViewById searches the
		// inflated tree.
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_channel_view, this);
		// This fills the button fields; findViews and setBottomChanelBtnFocused skip any field
		// still null, so the order here decides whether listeners get attached.
		setLayout();

		findViews();

		fillViews();
	}

	/**
	 * Empty, so refreshData, which is called on events and on becoming visible, has no visible
	 * effect at present.
	 */
	private void fillViews() {

	}

	/**
	 * Registers this view as the click listener for the four channel tiles, each looked up by id
	 * and skipped if absent, and for the top buttons cached by setLayout.
	 */
	private void findViews() {
		RelativeLayout reTmpLayout = (RelativeLayout) this
				.findViewById(R.id.roar_channel_group);
		if (null != reTmpLayout) {
			reTmpLayout.setOnClickListener(this);
		}

		reTmpLayout = (RelativeLayout) this
				.findViewById(R.id.roar_channel_new);
		if (null != reTmpLayout) {
			reTmpLayout.setOnClickListener(this);
		}

		reTmpLayout = (RelativeLayout) this
				.findViewById(R.id.roar_channel_honor);
		if (null != reTmpLayout) {
			reTmpLayout.setOnClickListener(this);
		}

		reTmpLayout = (RelativeLayout) this
				.findViewById(R.id.roar_channel_tw);
		if (null != reTmpLayout) {
			reTmpLayout.setOnClickListener(this);
		}

		if (null != m_btnRoarNew) {
			m_btnRoarNew.setOnClickListener(this);
		}
		if (null != m_btnRoarHot) {
			m_btnRoarHot.setOnClickListener(this);
		}
		if (null != m_btnRoarRemind) {
			m_btnRoarRemind.setOnClickListener(this);
			// The remind icon gets a second, dedicated callback so that it can call
			// onClickRoarRemindBtn directly as well as through onClick.
			m_btnRoarRemind.setOnClickRoarRemindBtnListener(this);
		}
		if (null != m_btnRoarMyfile) {
			m_btnRoarMyfile.setOnClickListener(this);
		}
		if (null != m_btnRoarReturn) {
			m_btnRoarReturn.setOnClickListener(this);
		}
		if (null != m_btnRoarChannel) {
			m_btnRoarChannel.setOnClickListener(this);
		}

	}

	/**
	 * Restores the normal images on the new, hot, remind and my-file buttons and shows the channel
	 * button as pressed, the same look that setLayout sets at construction.
	 */
	private void setBottomChanelBtnFocused() {
		if (null != m_btnRoarNew) {
			m_btnRoarNew.setBackgroundResource(R.drawable.roar_btn_new);
		}
		if (null != m_btnRoarHot) {
			m_btnRoarHot.setBackgroundResource(R.drawable.roar_btn_hot);
		}
		if (null != m_btnRoarRemind) {
			m_btnRoarRemind.setBackgroundResource(R.drawable.roar_btn_remind);
		}
		if (null != m_btnRoarMyfile) {
			m_btnRoarMyfile.setBackgroundResource(R.drawable.roar_btn_myfile);
		}
		if (null != m_btnRoarChannel) {
			m_btnRoarChannel.setBackgroundResource(R.drawable.roar_btn_channel_press);
		}
	}
	

	private void setLayout(){
		m_RoarMenubar = (LinearLayout) this.findViewById(R.id.shuoshuo_menubar_roar);
		m_btnRoarNew = (Button) this.findViewById(R.id.top_btn_roar_new);
		m_btnRoarHot = (Button) this.findViewById(R.id.top_btn_roar_hot);
		m_btnRoarRemind = (RoarRemindIcon) this.findViewById(R.id.top_btn_roar_remind);
		m_btnRoarMyfile = (Button) this.findViewById(R.id.top_btn_roar_myfile);
		m_btnRoarChannel = (Button) this.findViewById(R.id.top_btn_roar_channel);
		m_btnRoarReturn = (Button) this.findViewById(R.id.top_btn_roar_return);
		// Unlike findViews, this method does not null-check, so the layout must contain all of
		// these ids or the constructor throws a NullPointerException. The channel button starts
		// pressed because this is the channel screen.
		m_btnRoarChannel.setBackgroundResource(R.drawable.roar_btn_channel_press);
		m_btnRoarNew.getLayoutParams().width = CommonDimen.m_nRoarTopBtnNew_Width;
		m_btnRoarHot.getLayoutParams().width = CommonDimen.m_nRoarTopBtnHot_Width;
		m_btnRoarRemind.getLayoutParams().width = CommonDimen.m_nRoarTopBtnRemind_Width;
		m_btnRoarMyfile.getLayoutParams().width = CommonDimen.m_nRoarTopBtnMyfile_Width;
		m_btnRoarChannel.getLayoutParams().width = CommonDimen.m_nRoarTopBtnReturn_Width;
	}
	
	@Override
	public void handleEvent(IJJEvent event) {
		// The progress dialog is hidden for every event, before the type is inspected, so any
		// reply ends the wait.
		m_Controller.showProgressDialog(false);

		if (event instanceof RoarInfoChangedEvent) {
			RoarInfoChangedEvent ev = (RoarInfoChangedEvent) event;
			int nType = ev.getType();

			Logger.debug(TAG, "RoarInfoChangedEvent IN, ret=" + ev.getRet()
					+ ", type=" + nType);

			// A return code of 0 refreshes from cached data; any other value shows the
			// no-page-info prompt instead.
			if (0 == ev.getRet()) {
				refreshData();
			} else {
				m_Controller.prompt(m_Context,
						m_Context.getString(R.string.roar_no_pageinfo));
			}

		} else if (event instanceof RoarFeedBackEvent) {
			// nothing to do
		} else if (event instanceof RoarGetUserInfoEvent) {
			refreshData();
		} else if (event instanceof NotifyMsgUpdate) {
			// 通知收件箱图标消息提示数量改变
			m_btnRoarRemind.updateRoarMsgNum();
		}
	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		if (Logger.isDebug) {
			Logger.debug(TAG, "onClick IN, nId=" + nId);
		}
		// The four channel tiles differ only in the view class, its state code (5, 7, 2, 3) and,
		// except for the group tile, the second argument to reqSpecifyPage (40, 24, 0). Each new
		// view is marked as not coming from the menu.
		if (nId == R.id.roar_channel_group) {
			//请求全部小组信息
			m_Controller.getRoarGroupByUId(1);
			m_Controller.askCreateLoadingDialog();

			// v is reassigned only inside these branches, so the later else-if tests on v.getId()
			// still see the clicked view.
			v = new RoarGroupMainMyView(m_Context, m_Controller, 5);			
			((RoarGroupMainMyView)v).setFromMenu(false);
			m_Controller.onChangeView((RoarBaseView) v);
		} else if (nId == R.id.roar_channel_new) {
			v = new RoarNewsView(m_Context, m_Controller, 7);			
			((RoarNewsView)v).setFromMenu(false);
			m_Controller.onChangeView((RoarBaseView) v);
			// A page is requested only when MainController reports that roar data is needed;
			// otherwise the new view is shown without a request.
			if(MainController.getInstance().getNeedReqRoarInfo())
				m_Controller.reqSpecifyPage(1, 40, 5);
		} else if (nId == R.id.roar_channel_honor) {
			v = new RoarHonorView(m_Context, m_Controller, 2);			
			((RoarHonorView)v).setFromMenu(false);
			m_Controller.onChangeView((RoarBaseView) v);
			if(MainController.getInstance().getNeedReqRoarInfo())
				m_Controller.reqSpecifyPage(1, 24, 5);
		} else if (nId == R.id.roar_channel_tw) {
			v = new RoarGftwView(m_Context, m_Controller, 3);			
			((RoarGftwView)v).setFromMenu(false);
			m_Controller.onChangeView((RoarBaseView) v);
			if(MainController.getInstance().getNeedReqRoarInfo())
				m_Controller.reqSpecifyPage(1, 0, 5);
		}
		else if (v.getId() == R.id.top_btn_roar_new) {
			
			// New and hot both open RoarRoarView with state 1. They differ only in the flag passed
			// to setIsRoarHotRoar and in the second reqSpecifyPage argument, 0 for new and 1 for
			// hot. Here, unlike the channel tiles, the request is always sent.
			m_btnRoarNew.setBackgroundResource(R.drawable.roar_btn_new_press);
			m_btnRoarHot.setBackgroundResource(R.drawable.roar_btn_hot);
			m_btnRoarRemind.setBackgroundResource(R.drawable.roar_btn_remind);
			m_btnRoarMyfile.setBackgroundResource(R.drawable.roar_btn_myfile);
			m_btnRoarChannel.setBackgroundResource(R.drawable.roar_btn_channel);
			m_Controller.setIsRoarHotRoar(false);
			m_Controller.onChangeView(new RoarRoarView(m_Context, m_Controller, 1));
			m_Controller.reqSpecifyPage(1, 0, 5);
		} else if (v.getId() == R.id.top_btn_roar_hot) {
			
			m_btnRoarNew.setBackgroundResource(R.drawable.roar_btn_new);
			m_btnRoarHot.setBackgroundResource(R.drawable.roar_btn_hot_press);
			m_btnRoarRemind.setBackgroundResource(R.drawable.roar_btn_remind);
			m_btnRoarMyfile.setBackgroundResource(R.drawable.roar_btn_myfile);
			m_btnRoarChannel.setBackgroundResource(R.drawable.roar_btn_channel);
			m_Controller.setIsRoarHotRoar(true);
			m_Controller.onChangeView(new RoarRoarView(m_Context, m_Controller, 1));
			m_Controller.reqSpecifyPage(1, 1, 5);
		} else if (v.getId() == R.id.top_btn_roar_remind) {
			onClickRoarRemindBtn();
		} else if (v.getId() == R.id.top_btn_roar_myfile) {
			// Anonymous users get a prompt and the view does not change.
			if (m_Controller.getIsAnonyMouse()) {
				m_Controller
						.prompt(
								getContext(),
								m_Context
										.getString(R.string.roar_anonymouse_cannot_complain));
				return ;
			}
			// If no user info is available, the click is ignored.
			UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
			if (null != user) {
				int strUserGid = user.getUserID();
				String strUserName = user.getNickname();
				// The user's own id is passed as both ids, so the request asks for the current
				// user's own profile.
				m_Controller.reqRoarUserInfoToSer(strUserGid,
						strUserGid, strUserName);
				RoarPersonInforView reIfV = new RoarPersonInforView(
								m_Context, m_Controller, m_nState);
				// Marked as coming from the menu, unlike the views opened from the channel tiles.
				reIfV.setFromMenu(true);
				m_Controller.onChangeView(reIfV);
			}
		} else if (v.getId() == R.id.top_btn_roar_return) {
			// The return button leaves the roar section through the controller rather than
			// switching views.
			m_Controller.askExit();
		}
	}

	@Override
	public void onClickRoarRemindBtn() {
		if (Logger.isDebug) {
			Logger.debug(TAG, "onClickRoarRemindBtn IN");
		}

		// Shows remind as the only pressed button before the target view is chosen.
		m_btnRoarNew.setBackgroundResource(R.drawable.roar_btn_new);
		m_btnRoarHot.setBackgroundResource(R.drawable.roar_btn_hot);
		m_btnRoarRemind.setBackgroundResource(R.drawable.roar_btn_remind_press);
		m_btnRoarMyfile.setBackgroundResource(R.drawable.roar_btn_myfile);
		m_btnRoarChannel.setBackgroundResource(R.drawable.roar_btn_channel);

		// 先显示未读roar，再显示团委未读roar，然后是小组未读消息
		if (JJServiceInterface.getInstance().askGetUnReadRoarMsgRoarNum() > 0) {
			m_Controller.onChangeView(new RoarRemindRoarView(m_Context,
					m_Controller, 1));
		} else if (JJServiceInterface.getInstance().askGetUnReadRoarMsgTwNum() > 0) {
			m_Controller.onChangeView(new RoarRemindTwView(m_Context,
					m_Controller, 3));
		} else {
			// The group count adds the roar-bar message count from RoarActivity. For example, 0
			// unread group messages plus 2 bar messages gives 2, which opens RoarGroupRemindView.
			// When all counts are 0, the screen falls back to RoarRemindRoarView.
			int iGroupRemindNum = JJServiceInterface.getInstance()
					.askGetUnReadRoarGroupNum()
					+ RoarActivity.getRoarBarMsgNum();
			if (iGroupRemindNum > 0) {
				m_Controller.onChangeView(new RoarGroupRemindView(m_Context,
						m_Controller, 5));
			} else {
				m_Controller.onChangeView(new RoarRemindRoarView(m_Context,
						m_Controller, 1));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this view, so none is passed on to its
		// parent. The y value is only logged.
		int y = (int) event.getY();
		Logger.debug(TAG, "onTouchEvent IN y= " + y);

		return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Logger.debug(TAG, "onWindowVisibilityChanged IN, visibility=" + visibility);

		super.onWindowVisibilityChanged(visibility);
		// Data is refreshed each time the window becomes visible; other visibility changes only
		// reach the superclass.
		if (View.VISIBLE == visibility) {
			refreshData();
		}
	}

	/**
	 * 从当前数据缓存中刷新页面数据
	 */
	public void refreshData() {
		// Re-runs fillViews, which reads nothing and changes nothing at present.
		fillViews();
	}

}
