/*
 * Builds and drives a three-tab task screen (beginner 1, daily 2, achievement 3), with the
 * selected tab kept in the controller rather than in this view. The constructor styles and sizes
 * the views, may force the achievement tab, and then switches to the controller's current type.
 * Each switch loads that type's list from the JJTaskData singleton into taskDataList and shows
 * either the shared list view or the daily panel. It then zeroes that type's new-completion count,
 * redraws the badges and restyles the tab buttons. Both inner adapters read taskDataList directly,
 * so whichever list was set last is what they show.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.task.JJTaskData;
import cn.jj.mobile.common.task.JJTaskItemData;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.games.task.controller.JJTaskViewController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.view.MainFrameView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JJTaskView extends MainFrameView{
	private final static String TAG = "JJTaskView";
	/**
	 * Every tab decision in this view reads the current task type back from this controller.
	 */
	JJTaskViewController m_Controller;
	ListView listView;
	/**
	 * Shared state: replaced wholesale by setTaskDataList and read by both inner adapters; entries
	 * are cast to JJTaskItemData when read.
	 */
	List taskDataList = new ArrayList();
	private ListView listViewDaily;
	private TaskInfoListAdapter m_ListAdapter;
	private TaskInfoDailyListAdapter m_listAdapterDaily;
	/**
	 * Set on the first tap of the daily accept button; nothing in this class clears it.
	 */
	private boolean bAwardReceiveClicked = false;
	
	/**
	 * Order matters: hideTaskIfNotHave may set the controller's type to 3, and switchTaskType then
	 * reads that type back, so swapping them would open a tab meant to be hidden. setAdapter at
	 * the end replaces the adapter refreshView just created whenever the list is non-empty.
	 */
	public JJTaskView(final Context context, final JJTaskViewController controller) {
		super(context);
		m_Controller=controller;
		completeView();
		setLayout();
		hideTaskIfNotHave();
		switchTaskType(m_Controller.getCurTaskType());
		setAdapter();
	}
	private void completeView() {
		// 设置ImageView的背景
		setViewBg(R.id.task_close_btn,
        		ImageCache.getInstance().getSelector(R.drawable.common_btn_title_return_n, R.drawable.common_btn_title_return_d));
		
		setViewBg(R.id.task_content_layout,
				 R.drawable.task_content_bg);
	
		setViewBg(R.id.task_bt_btn_beginner,
				R.drawable.commom_tab_btn_selected );
		
		setViewBg(R.id.task_bt_new_comp_prompt_iv_beginner,
				R.drawable.topic_remind_new);
		
		setViewBg(R.id.task_bt_btn_daily,
				R.drawable.commom_tab_btn_selected );

		setViewBg(R.id.task_bt_new_comp_prompt_iv_daily,
				R.drawable.topic_remind_new);

		setViewBg(R.id.task_bt_btn_achievement,
				R.drawable.commom_tab_btn_selected );
		
		setViewBg(R.id.task_bt_new_comp_prompt_iv_achievement,
				R.drawable.topic_remind_new);
	}
	
	
	/**
	 * Example: growth count 5 skips all hiding and selects achievements. Count 50 with daily tasks
	 * unavailable hides the daily panel, shows its prompt with the layout's text and selects
	 * achievements. At 10000 or more the prompt text is replaced.
	 */
	private void hideTaskIfNotHave() {
		int gameid = 201;
		int curgrowCount = JJServiceInterface.getInstance().askGetUserGrowCount(gameid);
		if (curgrowCount>=10){
			if (!JJTaskData.getInstance().canShowBeginnerTask()){//新手隐藏
				RelativeLayout beginnerLayout = (RelativeLayout)findViewById(R.id.task_bt_beginner_layout);
				if (beginnerLayout!=null) {
					beginnerLayout.setClickable(false);
					beginnerLayout.setVisibility(View.GONE);
				}
				ImageView beginnerDivide = (ImageView)findViewById(R.id.task_bt_beginner_divide);
				if (beginnerDivide!=null) {
					beginnerDivide.setVisibility(View.GONE);
				}
				// With the beginner tab gone, the tab bar background is narrowed from its laid-out
				// width to 300.
				setLayoutWidth(R.id.task_bt_bg,300);
			} 
			if (!JJTaskData.getInstance().canShowDailyTask()){//每日隐藏
				RelativeLayout dailyLayout = (RelativeLayout)findViewById(R.id.task_daily_view_layout);
				if (dailyLayout!=null) {
					dailyLayout.setVisibility(View.INVISIBLE);
				}
				TextView dailyTaskhidePrompt =(TextView)findViewById(R.id.task_daily_view_hide_prompt);
				if (dailyTaskhidePrompt!=null) {
					dailyTaskhidePrompt.setVisibility(View.VISIBLE);
					if (curgrowCount>=10000) {
						dailyTaskhidePrompt.setText("这个任务已经不适合您这样的高手了，稍后即将推出为您量身打造的高级任务，敬请期待！");
					}
				}
			}
			// Either type being hidden forces the achievement tab, even if the controller held a
			// type that is still shown.
			if (!JJTaskData.getInstance().canShowBeginnerTask() || !JJTaskData.getInstance().canShowDailyTask()) {//有任务类型被隐藏
				m_Controller.setCurTaskType(3);
			}
		}else {//10下只显示成就
			m_Controller.setCurTaskType(3);
		}
	}

	/**
	 * Switches on the controller's current type, not on the parameter; switchTaskType sets both to
	 * the same value just before calling this.
	 */
	private void setBottomBtn(int curTaskType) {
		
		int fontColorSelected = MainController.getColor(R.color.task_color_bt_btn_text_selected);
		int fontColorUnselected = MainController.getColor(R.color.textcolor_white);
		Button beginnerBtn = (Button) findViewById(R.id.task_bt_btn_beginner);
		Button dailyBtn = (Button) findViewById(R.id.task_bt_btn_daily);
		Button achievementBtn = (Button) findViewById(R.id.task_bt_btn_achievement);
		switch (m_Controller.getCurTaskType()) {
		case 1:// 新手
			
			setViewBg(R.id.task_bt_btn_beginner,
					R.drawable.commom_tab_btn_selected );
			dailyBtn.setBackgroundColor(Color.TRANSPARENT);
			achievementBtn.setBackgroundColor(Color.TRANSPARENT);
			
			beginnerBtn.setTextColor(fontColorSelected);
			dailyBtn.setTextColor(fontColorUnselected);
			achievementBtn.setTextColor(fontColorUnselected);
			
			break;
		case 2:// 每日
			beginnerBtn.setBackgroundColor(Color.TRANSPARENT);
			setViewBg(R.id.task_bt_btn_daily,
					R.drawable.commom_tab_btn_selected ); 
			achievementBtn.setBackgroundColor(Color.TRANSPARENT);
			
			beginnerBtn.setTextColor(fontColorUnselected);
			dailyBtn.setTextColor(fontColorSelected);
			achievementBtn.setTextColor(fontColorUnselected);
			break;
		case 3:// 成就
			beginnerBtn.setBackgroundColor(Color.TRANSPARENT);
			dailyBtn.setBackgroundColor(Color.TRANSPARENT);
			setViewBg(R.id.task_bt_btn_achievement,
					R.drawable.commom_tab_btn_selected );
			
			
			beginnerBtn.setTextColor(fontColorUnselected);
			dailyBtn.setTextColor(fontColorUnselected);
			achievementBtn.setTextColor(fontColorSelected);
			break;
		// Any other type leaves all three buttons styled as they were.
		default:
			break;
		}
	}
	
	/**
	 * Daily (type 2) swaps the shared list view for the daily panel; beginner and achievement
	 * share the one list view.
	 */
	private void setContent() {
		ListView listview = (ListView) findViewById(R.id.task_main_listview);
		RelativeLayout dailyLayout = (RelativeLayout) findViewById(R.id.task_main_daily);
		if (listview != null && dailyLayout != null) {
			if (m_Controller.getCurTaskType() == 2) {
				listview.setVisibility(View.GONE);
				dailyLayout.setVisibility(View.VISIBLE);
				// When daily tasks are unavailable the panel is still made visible, but
				// hideTaskIfNotHave has already hidden its content and shown the prompt.
				if (JJTaskData.getInstance().canShowDailyTask())
					setDailyContent();
			} else {
				listview.setVisibility(View.VISIBLE);
				dailyLayout.setVisibility(View.GONE);
			}
		}
		// Viewing a type zeroes its new-completion count before the badges are redrawn, so the
		// open tab's badge is cleared.
		JJTaskData.getInstance().setTaskNewCompCount( m_Controller.getCurTaskType(), 0);
		setNewCompPrompt();
	}

	private void setDailyContent() {
		// 更新数据
		if (taskDataList != null && taskDataList.size() > 0) {
			// The first entry becomes the headline task and is taken out of taskDataList, so the
			// daily list adapter shows only the rest. For example, three daily entries give one
			// headline and two list rows.
			JJTaskItemData taskItemData = (JJTaskItemData) taskDataList.remove(0);
			TextView titleTv = (TextView) findViewById(R.id.task_daily_view_instruction);
			if (titleTv != null) {
				titleTv.setText(taskItemData.getInstruction());
			}

			TextView rewardTv = (TextView) findViewById(R.id.task_daily_reward_tv);
			if (rewardTv != null) {
				String strReward = "";
				List list = taskItemData.getAward();
				if (list != null && list.size() > 0) {
					// Award strings are joined with no separator, so ["a","b"] shows as "ab".
					for (Iterator iter = list.iterator(); iter.hasNext();) {
						String strtmp = (String) iter.next();
						strReward += strtmp;
					}
				}
				rewardTv.setText(strReward);
			}

			int state = taskItemData.getState();
			boolean canReceive = false;
			Button receiveBtn = (Button) findViewById(R.id.task_daily_reward_accept_btn);
			if (receiveBtn != null) {
				// Only states 4 and 5 change anything: 4 hides the button and shows the state
				// layout, 5 makes the button tappable, and any other state shows a disabled,
				// non-clickable button.
				receiveBtn.setVisibility(state == 4 ? View.INVISIBLE : View.VISIBLE);

				if (state == 5) {
					canReceive = true;
				}

				if (canReceive) {
					setOnTouchView(
							R.id.task_daily_reward_accept_btn,
							R.drawable.task_item_daily_receive_btn_d,
							R.drawable.task_item_daily_receive_btn_n);
				} else {
					setViewBg(R.id.task_daily_reward_accept_btn,
							R.drawable.task_item_daily_receive_btn_disable);
				}
				receiveBtn.setClickable(canReceive);
			}
			
			RelativeLayout stateLayout = (RelativeLayout) findViewById(R.id.task_daily_view_state_layout);
			if (stateLayout != null) {
				stateLayout.setVisibility(state != 4 ? View.INVISIBLE : View.VISIBLE);
			}
		}
		// Runs even when no entry was there, but only installs a new adapter if entries remain
		// after the removal; otherwise any earlier adapter stays attached.
		setDailyAdapter();

	}
	/**
	 * Sizes are passed to the base class's helpers; a 3:2 screen overrides the tab bar and each
	 * tab width after the defaults are applied (430 to 465, 128 to 140).
	 */
	private void setLayout() {
		setLayoutWidth(R.id.task_close_btn,100);
		setLayoutHeight(R.id.task_close_btn,70);
		setLayoutRightMargin(R.id.task_close_btn,10);
		
		setLayoutTopMargin(R.id.task_content_layout,10);
		setLayoutLeftMargin(R.id.task_content_layout, 10);
		setLayoutRightMargin(R.id.task_content_layout, 10);

		setLayoutWidth(R.id.task_bt_layout, 430);
		setLayoutHeight(R.id.task_bt_layout, 60);
		setLayoutTopMargin(R.id.task_bt_layout, 10);
		setLayoutWidth(R.id.task_bt_beginner_layout, 128);
		setLayoutWidth(R.id.task_bt_daily_layout, 128);
		setLayoutWidth(R.id.task_bt_achievement_layout, 128);
		setLayoutWidth(R.id.task_bt_btn_beginner, 128);
		setLayoutWidth(R.id.task_bt_btn_daily, 128);
		setLayoutWidth(R.id.task_bt_btn_achievement, 128);
		
		
		if (JJDimen.isScreenRatio3_2()) {
			setLayoutWidth(R.id.task_bt_layout, 465);
			setLayoutHeight(R.id.task_bt_layout, 70);
			setLayoutWidth(R.id.task_bt_beginner_layout, 140);
			setLayoutWidth(R.id.task_bt_daily_layout, 140);
			setLayoutWidth(R.id.task_bt_achievement_layout, 140);
			setLayoutWidth(R.id.task_bt_btn_beginner, 140);
			setLayoutWidth(R.id.task_bt_btn_daily, 140);
			setLayoutWidth(R.id.task_bt_btn_achievement, 140);
			
		}
		
		setLayoutWidth(R.id.task_bt_new_comp_prompt_iv_beginner, 34);
		setLayoutHeight(R.id.task_bt_new_comp_prompt_iv_beginner, 34);
		
		setLayoutWidth(R.id.task_bt_new_comp_prompt_iv_daily, 34);
		setLayoutHeight(R.id.task_bt_new_comp_prompt_iv_daily, 34);
		
		setLayoutWidth(R.id.task_bt_new_comp_prompt_iv_achievement, 34);
		setLayoutHeight(R.id.task_bt_new_comp_prompt_iv_achievement, 34);
	}
	
	/**
	 * 设置各个任务类型是否有新完成任务的 提示图标 
	 */
	private void setNewCompPrompt(){

		ImageView imageView = (ImageView) findViewById(R.id.task_bt_new_comp_prompt_iv_beginner);
		int newCompCount = JJTaskData.getInstance().getTaskNewCompCount(1);
		if (imageView != null) {
			imageView.setVisibility(newCompCount>0 ? View.VISIBLE : View.INVISIBLE);
			// Uses the same growth threshold of 10 for game 201 as hideTaskIfNotHave, so beginner
			// and daily badges never show while only achievements are offered.
			if (JJServiceInterface.getInstance().askGetUserGrowCount(201)<10) {
				imageView.setVisibility(View.INVISIBLE);
			}
		}
		
		imageView = (ImageView) findViewById(R.id.task_bt_new_comp_prompt_iv_daily);
		newCompCount = JJTaskData.getInstance().getTaskNewCompCount(2);
		if (imageView != null) {
			imageView.setVisibility(newCompCount>0 ? View.VISIBLE : View.INVISIBLE);
			if (JJServiceInterface.getInstance().askGetUserGrowCount(201)<10) {
				imageView.setVisibility(View.INVISIBLE);
			}
		}
		
		// The achievement badge has no growth check and depends only on its new-completion count.
		imageView = (ImageView) findViewById(R.id.task_bt_new_comp_prompt_iv_achievement);
		newCompCount = JJTaskData.getInstance().getTaskNewCompCount(3);
		if (imageView != null) {
			imageView.setVisibility(newCompCount>0 ? View.VISIBLE : View.INVISIBLE);
		}
		
	}
	/**
	 * Wires the tab and close buttons to onClick after the base class has done its own lookups;
	 * the accept button is wired separately in setupListen.
	 */
	protected void findViews() {
		super.findViews();
		
		Button btn = (Button) findViewById(R.id.task_bt_btn_beginner);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button) findViewById(R.id.task_bt_btn_daily);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button) findViewById(R.id.task_bt_btn_achievement);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
		
		btn = (Button) findViewById(R.id.task_close_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}
	
	
	
	@Override
	protected int getTitleId() {
		return 0;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.task_view;
	}
	
	/**
	 * Tab taps only report the type to the controller; this method does not switch tabs itself.
	 */
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.task_close_btn:
			m_Controller.onClickUpper();
			break;

		case R.id.task_bt_btn_beginner:
			m_Controller.onClickBtBtn(1);
			break;
		case R.id.task_bt_btn_daily:
			m_Controller.onClickBtBtn(2);
			break;
		case R.id.task_bt_btn_achievement:
			m_Controller.onClickBtBtn(3);
			break;
		case R.id.task_daily_reward_accept_btn:
			Logger.log(TAG,"onClick receive Award Btn,"+"bAwardReceiveClicked = " + bAwardReceiveClicked);
			// Once set, further taps in this view instance do not call onReceiveAward again.
			if(!bAwardReceiveClicked){
				bAwardReceiveClicked = true;
				m_Controller.onReceiveAward(200120000);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The daily accept button gets the same click handler, which is routed by its id in onClick.
	 */
	protected void setupListen() {
		super.setupListen();
		
		Button btn = (Button) findViewById(R.id.task_daily_reward_accept_btn);
		if (btn!= null) {
			btn.setOnClickListener(this);
		}
	}
	
	/**
	 * Without a controller the old list is kept, but setContent still runs and then reads the
	 * controller's type.
	 */
	public void refreshData(){
		if(m_Controller != null){
			setTaskDataList(JJTaskData.getInstance().getCurTaskInfoDataList(m_Controller.getCurTaskType()));
		}
		setContent();
	}
	/**
	 * The first call creates and attaches the main adapter; later calls only notify it, since it
	 * reads taskDataList live.
	 */
	public void refreshView(){
		if(m_ListAdapter==null){
			m_ListAdapter = new TaskInfoListAdapter(this);
			listView = ((ListView)findViewById(R.id.task_main_listview));
			if (listView != null) {
				listView.setAdapter(m_ListAdapter);
			}
		}else{
			m_ListAdapter.notifyDataSetChanged();
			
		}
	}
	
	/**
	 * Unlike refreshView, this always builds a fresh adapter when the list has entries, and does
	 * nothing on an empty or null list.
	 */
	public void setAdapter(){
		if(taskDataList != null && taskDataList.size()>0){
			m_ListAdapter = new TaskInfoListAdapter(this);
			listView = ((ListView)findViewById(R.id.task_main_listview));
			if (listView != null) {
				listView.setAdapter(m_ListAdapter);
			}
		}
	}
	
	/**
	 * A new daily adapter is created on each call that finds entries; with none, the list view
	 * keeps its previous adapter.
	 */
	public void setDailyAdapter(){
		if(taskDataList != null && taskDataList.size()>0){
			m_listAdapterDaily = new TaskInfoDailyListAdapter(this);
			listViewDaily = ((ListView)findViewById(R.id.task_daily_listview));
			if (listViewDaily != null) {
				listViewDaily.setAdapter(m_listAdapterDaily);
			}
		}
	}
	
	/**
	 * Stores the reference as given, so later changes to the list by JJTaskData or by
	 * setDailyContent are seen by the adapters.
	 */
	public void setTaskDataList(List taskDataList) {
		this.taskDataList = taskDataList;
	}

	/**
	 * Sets the controller's type first because refreshData, setContent and setBottomBtn all read
	 * it back from the controller.
	 */
	public void switchTaskType(int taskType) {
		m_Controller.setCurTaskType(taskType);
		refreshData();
		refreshView();
		setBottomBtn(taskType);		
	}
	
	/**
	 * Rows for the beginner and achievement types; the count follows taskDataList and is 0 when it
	 * is null.
	 */
	public class TaskInfoListAdapter extends JJBaseAdapter {
		final JJTaskView taskView;
		public TaskInfoListAdapter(JJTaskView taskView){
			this.taskView = taskView;
		}
	    public int getCount() {
	        return null != taskView.taskDataList ? taskView.taskDataList.size() : 0;
	    }

	    /**
	     * Returns null, so row data is read straight from taskDataList in getView.
	     */
	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	JJTaskItemView itemView;
	        // Recycled rows are cast back to JJTaskItemView, which only holds if this list view
	        // receives rows from this adapter alone.
	        if (null == convertView) {
	        	itemView = new JJTaskItemView(taskView.getContext());
	        } else {
	        	itemView = (JJTaskItemView)convertView;
	        }
	        
	        // Guards against a position past the end if taskDataList was replaced with a shorter
	        // list before the rows were redrawn; such a row keeps its old content.
	        if (null != taskView.taskDataList && position < taskView.taskDataList.size()) {
	        	JJTaskItemData taskData = (JJTaskItemData) taskView.taskDataList.get(position);
	        	if (null != taskData) {
	        		// A new listener is attached on every bind, so a recycled row does not keep
	        		// the listener from its previous position.
	        		itemView.setOnClickTaskItemListener(new TaskItemClickListener(this));
	        		itemView.setIndex(position);
	        		itemView.setType(taskData.getType());
		            itemView.setTaskName(taskData.getName());
		            itemView.setTaskDescription(taskData.getInstruction());
		            itemView.setHasDetail(taskData.isHasDetail());
		            itemView.setDetail(taskData.getDetail());
		            itemView.setMode(taskData.getMode());
		            itemView.setProgress(taskData.getProgressCur(), taskData.getProgressTotal());
		            itemView.setReward("任务奖励", taskData.getAward());
		            
		            // Day-login entries are looked up in JJTaskData by the task's object id, not
		            // taken from the item itself.
		            itemView.setDayLoginDataList(JJTaskData.getInstance().getDayLoginDataList(taskData.getOBJId()));
		            itemView.setOBJId(taskData.getOBJId());
		            
		            itemView.setState(taskData.getState(), taskData.getIconUrlDoing(), taskData.getIconUrlDone());
		            itemView.setCompletedTime(taskData.getState(), taskData.getCompletedTime());
	        	}
	        }
	        
	        return itemView;
	    }
	}

	
	/**
	 * Rows for the daily list, which holds the daily entries left after setDailyContent removed
	 * the headline one.
	 */
	public class TaskInfoDailyListAdapter extends JJBaseAdapter {
		final JJTaskView taskView;
		public TaskInfoDailyListAdapter(JJTaskView taskView){
			this.taskView = taskView;
		}
	    public int getCount() {
	        return null != taskView.taskDataList ? taskView.taskDataList.size() : 0;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	JJTaskItemViewDaily itemView;
	        if (null == convertView) {
	        	itemView = new JJTaskItemViewDaily(taskView.getContext());
	        } else {
	        	itemView = (JJTaskItemViewDaily)convertView;
	        }
	        
	        if (null != taskView.taskDataList && position < taskView.taskDataList.size()) {
	        	JJTaskItemData taskData = (JJTaskItemData) taskView.taskDataList.get(position);
	        	if (null != taskData) {
	        		// As in the main adapter, a fresh listener is attached for each bind; each row
	        		// shows only its description, progress and state.
	        		itemView.setOnClickTaskItemDialyListener(new GroupTakeOutCheck(this));
	        		itemView.setIndex(position);
		            itemView.setTaskDescription(taskData.getInstruction());
		            itemView.setProgress(taskData.getProgressCur(), taskData.getProgressTotal());
		            itemView.setState(taskData.getState());
	        	}
	        }
	        return itemView;
	    }
	}
}
