/*
 * Shows one task as a list row with name, description, icon, state label, progress, a reward
 * block, a claim button and a fold-out detail area that can hold a grid of day-login entries. The
 * constructor inflates the layout and then applies button images, scaled sizes, click listeners
 * and a hidden progress bar, so the setters work right after construction. Callers fill the row
 * through the setters, and some of them depend on each other: setState reads the id stored by
 * setOBJId, and setCompletedTime reads the type stored by setType. Clicks on the title block or
 * the claim button reach one OnClickTaskItemListener as TYPE_CLICK_TASK or TYPE_CLICK_ACCEPT.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.httpdownload.DynamicImageManager;
import cn.jj.mobile.common.lobby.view.WelcomeProgress;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.task.JJTaskDayLoginItemData;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Iterator;
import java.util.List;

public class JJTaskItemView extends JJView
{
	private static final String TAG = "JJTaskItemView";
	/**
	 * Click kinds passed as nType to OnClickTaskItemListener: 1 for the title block, 2 for the
	 * claim button.
	 */
	public static final int TYPE_CLICK_TASK = 1;
	public static final int TYPE_CLICK_ACCEPT = 2;
	//任务编号
	private int m_nIndex = 0;
	//是否已经点击了领取奖励按钮
	private boolean bAwardReceiveClicked = false;
	//本地用对象ID
	private int m_nOBJId;
	//本地用类型
	private int m_nType;
	//点击回调
	private JJTaskItemView.OnClickTaskItemListener listener = null;
	//GridView
	GridView gridView = null;
	//登录任务适配器
	private LoginTaskGridViewAdapter gridViewAdapter = null;
	//数据列表
	List dayLoginDataList = null;
	//进度条
	private WelcomeProgress progressView = null;
	

	
	/**
	 * Receives the row itself as view, so the handler can read getIndex from it, plus one of the
	 * TYPE_CLICK_* values.
	 */
	public interface OnClickTaskItemListener
	{
		public void onClickTaskItem(View view, int nType);
	}
	
	public JJTaskItemView(Context context)
	{
		super(context);
		// The layout must be inflated first, because every helper called below looks up child
		// views by id.
		LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		inflater.inflate(R.layout.task_item_view, this);
		
		completeView();
		setLayout();
		setupListen();
		initProgress();
	}

	private void completeView()
	{
		setOnTouchView(R.id.task_item_view_receive_btn,
				R.drawable.task_item_daily_receive_btn_d,
				R.drawable.task_item_daily_receive_btn_n);
		
		setViewBg(R.id.task_item_view_progress_bg, R.drawable.task_item_progress_bg);
	}
	
	private void initProgress()
	{
		
		progressView = (WelcomeProgress) findViewById(R.id.task_item_view_progress_iv);
		if(progressView != null)
		{
			Logger.log(TAG, "getRatePx width is " + JJDimen.getRatePx(212));
			Logger.log(TAG, "getRatePx height is " + JJDimen.getRatePx(18));
			// 212 x 18 are the same design sizes that setLayout gives the progress layout, scaled
			// the same way, so the bar fills its container.
			int nProgressWidth = JJDimen.getRatePx(212);
			int nProgressHeight = JJDimen.getRatePx(18);
			
			progressView.init(nProgressWidth, nProgressHeight, 0, 0, R.drawable.task_item_progress, false);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
			if(params != null)
			{
				// The bar starts with width 0 and stays GONE until setProgress makes it visible
				// and sets its percent.
				params.width = 0;
				progressView.setLayoutParams(params);
			}
			
			progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Creates and attaches the adapter only once and only for a non-empty list; if an adapter
	 * already exists it does nothing, and refreshGridView is the path that notifies it of changes.
	 */
	private void setGridViewAdapter()
	{
		Logger.log(TAG, "setGridViewAdapter IN");
		
		if(dayLoginDataList != null && dayLoginDataList.size() > 0)
		{
			Logger.log(TAG, "setGridViewAdapter,list size = " + dayLoginDataList.size());
			
			if(gridViewAdapter == null)
			{
				gridViewAdapter = new LoginTaskGridViewAdapter(this);
				gridView = (GridView) findViewById(R.id.task_item_view_detail_login_gv);
				if(gridView != null)
				{
					gridView.setAdapter(gridViewAdapter);
				}
			}
		}
	}

	private void setLayout()
	{
		// Sizes and text sizes are design values passed to the JJView helpers, which apply them to
		// the views by id.
		setLayoutHeight(R.id.task_item_view_title_layout, 100);
		setLayoutLeftMargin(R.id.task_item_view_title_layout, 10);
		
		setLayoutWidth(R.id.task_item_view_icon, 102);
		setLayoutHeight(R.id.task_item_view_icon, 102);
		
		setLayoutLeftMargin(R.id.task_item_content_layout, 10);
		
		setLayoutWidth(R.id.task_item_view_progress_layout, 212);
		setLayoutHeight(R.id.task_item_view_progress_layout, 18);
		
		setLayoutWidth(R.id.task_item_view_reward_layout, 212);
		setLayoutHeight(R.id.task_item_view_reward_layout, 87);
		setLayoutRightMargin(R.id.task_item_view_reward_layout, 10);
		
		setLayoutWidth(R.id.task_item_view_state_rect_layout, 138);
		setLayoutHeight(R.id.task_item_view_state_rect_layout, 38);
		
		setLayoutWidth(R.id.task_item_view_unfold_sign, 89);
		setLayoutHeight(R.id.task_item_view_unfold_sign, 18);
		setLayoutTopMargin(R.id.task_item_view_unfold_sign, 5);
		
		setLayoutWidth(R.id.task_item_view_receive_btn, 156);
		setLayoutHeight(R.id.task_item_view_receive_btn, 66);
		setLayoutRightMargin(R.id.task_item_view_receive_btn, 10);
		
		setLayoutHeight(R.id.task_item_view_detail_login_gv, 211);
		setLayoutLeftMargin(R.id.task_item_view_detail_login_gv, 10);
		setLayoutRightMargin(R.id.task_item_view_detail_login_gv, 10);
		
		setLayoutTextSize(R.id.task_item_view_name, 20);
		setLayoutTextSize(R.id.task_item_view_description, 18);
		setLayoutTextSize(R.id.task_item_view_reward_prompt, 20);
		setLayoutTextSize(R.id.task_item_view_progress_tv, 15);
		setLayoutTextSize(R.id.task_item_view_reward, 18);
		setLayoutTextSize(R.id.task_item_view_state, 18);
		setLayoutTextSize(R.id.task_item_view_complete_time, 18);
		setLayoutTextSize(R.id.task_item_view_receive_btn, 22);
		
	}
	
	private void setupListen()
	{
		// Both the title block and the claim button are routed to onClick below.
		RelativeLayout titleLayout = (RelativeLayout) this.findViewById(R.id.task_item_view_title_layout);
		if(titleLayout != null)
		{
			titleLayout.setOnClickListener(this);
		}
		
		Button receiveBtn = (Button) findViewById(R.id.task_item_view_receive_btn);
		if(receiveBtn != null)
		{
			receiveBtn.setOnClickListener(this);
		}
	}
	
	public int getIndex() {
		return m_nIndex;
	}
	
	@Override
	public void onClick(View v)
	{
		// The base class handling runs first, before the click is passed to the listener.
		super.onClick(v);
		
		switch(v.getId())
		{
		//点击列表项
		case R.id.task_item_view_title_layout:
			listener.onClickTaskItem(this, TYPE_CLICK_TASK);
			break;
		//点击接受按钮
		case R.id.task_item_view_receive_btn:
			Logger.log(TAG, "onClick receive Award Btn,bAwardReceiveClicked = " + bAwardReceiveClicked);
			SoundManager.getInstance().playButtonSound();
			// Repeated taps on the claim button still play the sound but do not call the listener
			// again.
			if(!bAwardReceiveClicked)
			{
				bAwardReceiveClicked = true;
				listener.onClickTaskItem(this, TYPE_CLICK_ACCEPT);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike setGridViewAdapter, this attaches an adapter even for a null or empty list (getCount
	 * then returns 0); once attached, later calls only notify it so the grid rereads the list.
	 */
	public void refreshGridView()
	{
		if(gridViewAdapter == null)
		{
			gridViewAdapter = new LoginTaskGridViewAdapter(this);
			gridView = (GridView) findViewById(R.id.task_item_view_detail_login_gv);
			if(gridView != null)
			{
				gridView.setAdapter(gridViewAdapter);
			}
		}
		else
		{
			gridViewAdapter.notifyDataSetChanged();
		}
	}
	
	public void setCompletedTime(int nState, String strTime)
	{
		TextView timeView = (TextView) findViewById(R.id.task_item_view_complete_time);
		// Only acts for type other than 1 and state COMPLETED; otherwise the time view keeps the
		// visibility setState gave it. Call this after setState, because setState resets that
		// visibility.
		if(timeView != null && m_nType != 1 && nState == JJTaskItemViewDaily.TGP_STATE_INFO_COMPLETED)
		{
			if(strTime == null || strTime.equals(""))
			{
				timeView.setVisibility(View.INVISIBLE);
			}
			else
			{
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(strTime);
			}
		}
	}
	
	/**
	 * Only stores the reference; the grid shows the new data after setOBJId or refreshGridView.
	 */
	public void setDayLoginDataList(List dataList)
	{
		this.dayLoginDataList = dataList;
	}
	
	public void setDetail(String strDetail)
	{
		TextView detailView = (TextView) findViewById(R.id.task_item_view_detail_tv);
		if(detailView != null)
		{
			detailView.setText(strDetail);
		}
	}
	
	public void setHasDetail(boolean bHasDetail)
	{
		ImageView unfoldSign = (ImageView) findViewById(R.id.task_item_view_unfold_sign);
		if(unfoldSign != null)
		{
			// INVISIBLE keeps the sign's space in the layout, so the row does not shift.
			unfoldSign.setVisibility(bHasDetail ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	public void setIcon(String strPath)
	{
		ImageView iconView = (ImageView) findViewById(R.id.task_item_view_icon);
		if(iconView != null)
		{
			// A null or empty path leaves the current icon in place.
			if (strPath != null && !"".equals(strPath))
			{
				// For example "abc" is looked up as "tgpicon/abc.png".
				Drawable drawable = DynamicImageManager.getInstance().getDrawable("tgpicon/"+strPath + ".png");
				iconView.setBackgroundDrawable(drawable);
			}
		}
	}
	
	public void setIndex(int index)	{
		m_nIndex = index;
	}
	
	public void setMode(int nMode)
	{
		ImageView unfoldSign = (ImageView) findViewById(R.id.task_item_view_unfold_sign);
		if(unfoldSign != null)
		{
			// Mode 2 shows the fold image and the detail layout; any other value shows the unfold
			// image and sets the detail layout to GONE.
			unfoldSign.setBackgroundResource(nMode == 2 ? R.drawable.task_item_view_fold : R.drawable.task_item_view_unfold);
		}
		
		RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.task_item_view_detail_layout);
		if(detailLayout != null)
		{
			int nVisible = (nMode == 2 ? View.VISIBLE : View.GONE);
			detailLayout.setVisibility(nVisible);
		}
	}
	
	public void setOBJId(int nOBJId)
	{
		Logger.log(TAG, "setOBJID = " + nOBJId);
		m_nOBJId = nOBJId;
		// The grid is shown only for object id 200111000 and is GONE for any other id. For that id
		// the adapter is attached only if a non-empty list was already given through
		// setDayLoginDataList.
		gridView = (GridView) findViewById(R.id.task_item_view_detail_login_gv);
		if(gridView != null)
		{
			setViewBg(R.id.task_item_view_detail_login_gv, R.drawable.task_show_bg);
			gridView.setVisibility(nOBJId == 200111000 ? View.VISIBLE : View.GONE);
		}
		if(nOBJId == 200111000)
		{
			setGridViewAdapter();
		}
		
	}

	public void setOnClickTaskItemListener(JJTaskItemView.OnClickTaskItemListener l)
	{
		listener = l;		
	}
	
	public void setProgress(int nProgress, int nTotal)
	{
		TextView proTextView = (TextView) findViewById(R.id.task_item_view_progress_tv);
		if(proTextView != null)
		{
			// Clamps the shown count, e.g. 7 of 5 shows "5/5"; the clamped value is also passed to
			// setPercent.
			if(nProgress > nTotal)
			{
				nProgress = nTotal;
			}
			proTextView.setText(nProgress + "/" + nTotal);
		}
		
		// Runs the setup again in case the bar was not found at construction.
		if(progressView == null)
		{
			initProgress();
		}

		if(progressView != null)
		{
			progressView.setVisibility(View.VISIBLE);
			progressView.setPercent(nProgress, nTotal);
		}
	}
	
	public void setReward(String strName,List  list)
	{
		TextView prompView = (TextView) findViewById(R.id.task_item_view_reward_prompt);
		if(prompView != null)
		{
			prompView.setText(strName);
		}
		TextView rewardView = (TextView) findViewById(R.id.task_item_view_reward);
		if(rewardView != null)
		{
			
			String str = "";
			// Joins the entries with no separator, e.g. ["100", "金币"] gives "100金币"; each entry is
			// cast to String. A null or empty list clears the text.
			if(list != null && list.size() > 0)
			{
				Iterator itr = list.iterator();
				while(itr.hasNext())
				{
					str += (String) itr.next();
				}
			}
			rewardView.setText(str);
		}
	}
	
	public void setState(int nState, String strIcon, String strIconComplete)
	{
		String str = null;
		int nBackground = R.color.task_color_state_doing;
		int nReceiveVisible = View.INVISIBLE;
		int nProgressVisible = View.INVISIBLE;
		int nLayoutVisible = View.VISIBLE;
		// Maps state codes from JJTaskItemViewDaily to label, color, claim button, time view and
		// state layout; an unknown code gives null text with the doing color and both button and
		// time view hidden.
		switch(nState)
		{
		case JJTaskItemViewDaily.TGP_STATE_INFO_NONE:
		case JJTaskItemViewDaily.TGP_STATE_INFO_STARTED:
		case JJTaskItemViewDaily.TGP_STATE_INFO_STARTED_ACTION_EXECUTED:
		case JJTaskItemViewDaily.TGP_STATE_INFO_WAIT_CHILD_OBJECTS:
			// For object id 200111000 the in-progress states read "今日已领" (claimed today) instead
			// of "努力中" (in progress).
			str = (m_nOBJId == 200111000) ? "今日已领" : "努力中";
			break;
		case JJTaskItemViewDaily.TGP_STATE_INFO_COMPLETED:
		case JJTaskItemViewDaily.TGP_STATE_INFO_LOOP_DONE_ONCE:
		case JJTaskItemViewDaily.TGP_STATE_INFO_CONDITION_ACTION_EXECUTED:
			str = "已完成";
			// Completed states swap in the completed icon, use the done color and show the
			// completion time view.
			strIcon = strIconComplete;
			nBackground = R.color.task_color_state_done;
			nProgressVisible = View.VISIBLE;
			break;
		case JJTaskItemViewDaily.TGP_STATE_INFO_CONDITION_ACTION_NOT_EXECUTED:
			// Only this state shows the claim button, and it hides the state layout in its place.
			str = "可领奖";
			nReceiveVisible = View.VISIBLE;
			nLayoutVisible = View.INVISIBLE;
			break;
		case JJTaskItemViewDaily.TGP_STATE_INFO_OVERTIME:
			str = "已过期";
			break;
		default:
			break;
		}
		
		Button receiveBtn = (Button) findViewById(R.id.task_item_view_receive_btn);
		if(receiveBtn != null)
		{
			receiveBtn.setVisibility(nReceiveVisible);
		}
		TextView stateView = (TextView) findViewById(R.id.task_item_view_state);
		if(stateView != null)
		{
			stateView.setText(str);
			stateView.setTextColor(MainController.getColor(nBackground));
		}
		TextView timeView = (TextView) findViewById(R.id.task_item_view_complete_time);
		if(timeView != null)
		{
			timeView.setVisibility(nProgressVisible);
		}
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.task_item_view_state_layout);
		if (layout != null)
		{
			layout.setVisibility(nLayoutVisible);
		}
		// Runs last so the completed icon chosen above is the one shown.
		setIcon(strIcon);
	}
	
	public void setTaskDescription(String strDescription)
	{
		TextView desView = (TextView) findViewById(R.id.task_item_view_description);
		if(desView != null)
		{
			desView.setText(strDescription);
		}
	}
	
	/**
	 * 设置任务的名称
	 * 
	 * @param strName 任务的名称
	 */
	public void setTaskName(String strName)
	{
		TextView nameView = (TextView) findViewById(R.id.task_item_view_name);
		if(nameView != null)
		{
			nameView.setText(strName);
		}
	}
	
	/**
	 * 设置显示样式
	 * 
	 * @param nType 显示样式，为1时显示报酬部分
	 */
	public void setType(int nType)
	{
		m_nType = nType;
		//设置报酬部分的显示
		RelativeLayout rewardLayout = (RelativeLayout) findViewById(R.id.task_item_view_reward_layout);
		if(rewardLayout != null)
		{
			// Only type 1 shows the reward layout; it stays INVISIBLE otherwise, keeping its
			// space.
			if(nType != 1)
			{
				rewardLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				rewardLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Reads the owner's list on each call, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	public static class LoginTaskGridViewAdapter extends JJBaseAdapter 
	{
		final JJTaskItemView owner;
		
		public LoginTaskGridViewAdapter(JJTaskItemView parent) {
			owner = parent;
		}

		@Override
		public int getCount() {
			return owner.dayLoginDataList != null ? owner.dayLoginDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// getView reads the owner's list directly instead of going through this method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			JJTaskDayLoginItemView itemView;
			
			// A recycled view is cast back, so this grid must only hold JJTaskDayLoginItemView
			// rows.
			if (convertView == null)
			{
				itemView = new JJTaskDayLoginItemView(owner.getContext());
			}
			else
			{
				itemView = (JJTaskDayLoginItemView) convertView;
			}
			
			// The bounds check covers a list that shrank; a null entry leaves a recycled view
			// showing its old content.
			if (owner.dayLoginDataList != null && position < owner.dayLoginDataList.size()) {
				JJTaskDayLoginItemData data = (JJTaskDayLoginItemData) (owner.dayLoginDataList.get(position));
				if (data != null)
				{
					itemView.setReward(data.getReward());
					itemView.setIsCompleted(data.isCompleted());
				}
			}
			return itemView;
		}
	}
	
	
}
