/*
 * Reply screen for a roar post, built on RoarReplyBaseView. It inflates its own layout, sets reply
 * type 30, then runs findViews, setLayout and fillViews, and it hides the bottom roar bar. List
 * rows are RoarReplyItemView objects filled from the base class's reply data. Each click first
 * goes through the base onClick; this class then handles the author-profile, refresh, write and
 * agree/disagree buttons. Anonymous users are refused with a prompt for the profile, write and
 * opinion actions.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.mobile.common.roar.common.RoarReplyItemData;
import cn.jj.mobile.common.roar.common.RoarReplyItemView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * roar回复view
 *
 */
public class RoarCjwtReplyView extends RoarReplyBaseView
implements View.OnClickListener
{
	private static final String TAG = "RoarCjwtReplyView";

	public RoarCjwtReplyView(Context context, RoarActivity controller, int iState) {
		super(context, controller, iState);

		this.mInflater = (LayoutInflater) this.getContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mInflater.inflate(R.layout.roar_cjwt_reply, this);
		
		// Set before fillViews and used as the type argument when the refresh button calls
		// reqReply.
		m_nReplayType = 30;
		
		findViews();
		setLayout();

		fillViews();
	}

	@Override
	protected void fillViews() {		
		super.fillViews();		

		// Not null-checked, so the layout must contain this bar; hiding it leaves only the reply
		// controls at the bottom.
		LinearLayout relayout = (LinearLayout)findViewById(R.id.roar_reply_bottom_roar);
		relayout.setVisibility(View.GONE);
	}

	@Override
	protected void findViews() {
		super.findViews();

		RelativeLayout reLayout = (RelativeLayout)findViewById(R.id.roar_reply_person);
		if(reLayout != null){			
			reLayout.setOnClickListener(this);
		}

		Button btnTmp = (Button)findViewById(R.id.roar_reply_bottom_see_ta);
		if(btnTmp != null){
			btnTmp.setOnClickListener(this);
		}
	}

	/**
	 * Returns null when the reply list is empty or its entry at position is null. Otherwise it
	 * reuses convertView, which is cast to RoarReplyItemView, or builds a new one.
	 */
	@Override
	public View getListView(int position, View convertView, ViewGroup parent) {
		if(Logger.isDebug)
			Logger.debug(TAG, "getView IN, position=" + position + ", convertView=" + convertView);

		View v = null;
		
		if(this.getRoarReplyItemData().size() != 0){
			Logger.debug(TAG, "getView IN 1");
			RoarReplyItemData repData = (RoarReplyItemData) this.getRoarReplyItemData().get(position);

			if (null != repData) {
				RoarReplyItemView view = null;
				if (null == convertView) {
					view = new RoarReplyItemView(this.getContext(), m_Controller);
				} else {
					view = (RoarReplyItemView) convertView;
				}

				// Host and content are set on every row, so a recycled view does not keep the
				// previous row's values.
				view.setHost(repData.getHost(), 1);
				view.setContent(repData.getContent());
				view.setFloor(repData.getFloor(), false);
				
				// 隐藏局主的其它面板
				view.hideHostDetail();
				
				// Only rows not flagged as host get the nickname title and setItemLine(false).
				if (!repData.getHost()) {
					// 显示title(用户名)
					view.setTitle(repData.getNickName(), false);
					view.setItemLine(false);
				}
				v = view;
			}
		}	
		return v;
	}

	@Override
	public void onClick(View v) {
		// The base class handles each click first; the branches below then add this screen's own
		// actions.
		super.onClick(v);
		int nId = v.getId();
		if(Logger.isDebug){
			Logger.debug(TAG, "onClick IN, nId=" + nId);
		}
		
		if (nId == R.id.roar_reply_person) {			
			if (m_Controller.getIsAnonyMouse()) {
				m_Controller
						.prompt(
								getContext(),
								m_Context
										.getString(R.string.roar_anonymouse_cannot_complain));
			} else {
				UserInfoBean user = JJServiceInterface.getInstance()
						.askGetUserInfo();
				if (null != user) {

					// Opens the profile of the roar's author, requested with the current user's
					// id; nothing happens if either the user or the roar data is missing.
					RoarItemData roarDate = m_Controller.getReplyRoarInfo();

					if (null != roarDate) {
						int strUserGid = user.getUserID();
						int strFreid = roarDate.getUserId();
						String strUserName = roarDate.getNickName();

						m_Controller.reqRoarUserInfoToSer(strUserGid,
								strFreid, strUserName);

						RoarPersonInforView reIfV = new RoarPersonInforView(
								m_Context, m_Controller, m_nState);
						// setFromMenu is not called, so the new view keeps the default value true.
						m_Controller.onChangeView(reIfV);
					}
				}
			}
			
		} else if (nId == R.id.roar_reply_bottom_new) {			
			// Refresh shows the loading dialog, scrolls the list to the top and requests page 1 of
			// replies for the current post.
			m_Controller.askCreateLoadingDialog();
			if(m_listView != null){
				m_listView.setSelection(0);
			}
			m_Controller.reqReply(1, m_nReplayType,
					4, m_Controller.getRoarPostID());
		}
		else if (nId == R.id.roar_reply_write) {
			if (m_Controller.getIsAnonyMouse()) {
				m_Controller
						.prompt(
								getContext(),
								m_Context
										.getString(R.string.roar_anonymouse_cannot_complain));
			} else {
				// The complain type is set before the editor view is built.
				m_Controller
				.setComplainType(1);
				m_Controller
						.onChangeView(new RoarEditorView(m_Context, m_Controller,
								m_nState));
			}
		}
		else if (nId == R.id.roar_reply_bottom_agree) {
			Logger.debug(TAG, "onClick IN     TYPE_BTN_AGREE");
			if (m_Controller.getIsAnonyMouse()) {
				m_Controller
						.prompt(
								getContext(),
								m_Context
										.getString(R.string.roar_anonymouse_cannot_comment));
			} else {
				// Agree records action 2 and sends opinion 1; disagree records action 3 and sends
				// opinion 2. Both pass the current post id and page index.
				m_Controller.setCurAction(2);
				m_Controller
						.sendOpinionToSer(m_Controller.getRoarPostID(),
								1,
								m_Controller.getIndexOfCurPage());
			}
		}
		else if (nId == R.id.roar_reply_bottom_disagree) {
			Logger.debug(TAG, "onClick IN     TYPE_BTN_DISAGREE");
			if (m_Controller.getIsAnonyMouse()) {
				m_Controller
						.prompt(
								getContext(),
								m_Context
										.getString(R.string.roar_anonymouse_cannot_comment));
			} else {
				m_Controller.setCurAction(3);
				m_Controller.sendOpinionToSer(
						m_Controller.getRoarPostID(),
						2,
						m_Controller.getIndexOfCurPage());
			}
		}
	
	}
}
