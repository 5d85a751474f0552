/*
 * Builds the popup card shown when a task is completed or rewards are claimed. The constructor
 * inflates the layout, sizes it and makes the whole card clickable. It then fetches the
 * TaskConfigItem for the object id and composes the title and content from it. The type argument
 * chooses between a completion message keyed by the item's FSM id and a list of the claimed
 * rewards. setType picks the background and text colours, and a tap on the card is forwarded to
 * the listener with ONCLICK_TYPE_MAIN.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.task.JJTaskCompDialogListener;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.Iterator;

public class JJTaskCompleteView extends JJView{
	
	private static final String TAG = "JJTaskCompleteView";
	public final static int TASK_COMPLETE_TYPE_TASK = 1;
	/**
	 * Equals 2; the two type constants are compared both for the message style and for the colour
	 * scheme.
	 */
	public final static int TASK_COMPLETE_TYPE_ACHIEVEMENT = TASK_COMPLETE_TYPE_TASK + 1;
	
	public final static int ONCLICK_TYPE_MAIN = 1;
	
	/**
	 * onClick calls this without a null check, so it must be non-null.
	 */
	private JJTaskCompDialogListener m_Listener = null;

	public JJTaskCompleteView(Context a_Context,int a_nObjId,int a_nType, JJTaskCompDialogListener a_Listener) {
		super(a_Context);
		
		m_Listener = a_Listener;
		
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.task_complete_dialog_view, this);
		// The styling helpers look views up by id, so they have to run after inflation.
		completeView();
		setLayout();
		setupListen();
		
		
		TaskConfigItem i = JJServiceInterface.getInstance().askGetTaskConfigItem(a_nObjId);
		// Without a config item, the title and content keep their layout defaults and the
		// achievement background set by completeView stays.
		if (i != null) {
			
			String strTitle = i.getName();
			int nTitleType = JJTaskCompleteView.TASK_COMPLETE_TYPE_TASK;
			String strContent = "";
			
			if (a_nType == TASK_COMPLETE_TYPE_TASK) {
				
				int nFSMId = i.getFSMId();
				Logger.log(TAG, "JJTaskCompleteView IN,a_nFSMId=" + nFSMId + ",a_strTitle=" + strTitle);
				String strTitleHead = "恭喜您完成";
				// The FSM id picks the heading suffix: four ids give the newbie-task heading, one
				// the daily-task heading, and one the achievement heading plus the achievement
				// colour scheme; any other id keeps the bare heading.
				switch (nFSMId) {
				case 200111000:
				case 200112000:
				case 200113000:
				case 200114000:
					strTitleHead = strTitleHead + "新手任务:";
					break;
				case 200120000:
					strTitleHead = strTitleHead + "每日任务:";
					break;
				case 200130000:
					strTitleHead = strTitleHead + "成就:";
					nTitleType = JJTaskCompleteView.TASK_COMPLETE_TYPE_ACHIEVEMENT;
					break;
				default:
					break;
				}

				// For example, FSM id 200120000 with name "A" yields the heading, the daily-task
				// suffix, then "A" in quotes and a closing exclamation mark.
				strContent = strTitleHead + "\"" + strTitle +"\"！";
				// This object id replaces the whole content with the fixed all-achievements
				// message, whatever the FSM id was.
				if (i.getOBJId() == 200130000) {
					strContent = "恭喜！您已经解锁所有成就！";
				}
			} else if (a_nType == TASK_COMPLETE_TYPE_ACHIEVEMENT) {
				// Each reward's string form is quoted and appended with no separator, so two
				// rewards read as "a""b".
				Iterator iterator = i.getRewards().iterator();
				String strTitleHead = "您已成功领取";
				while(iterator.hasNext()) {
					strTitleHead = strTitleHead + "\"" + iterator.next() + "\"";
				}
				
				strContent = strTitleHead + "，可以去物品栏中查看。";
				// The reward message gets a fixed title and the task colour scheme.
				strTitle = "提示";
				nTitleType = JJTaskCompleteView.TASK_COMPLETE_TYPE_TASK;
			} else {
				// Any other type sets only the task colour scheme; the content stays empty and the
				// title is the item name.
				nTitleType = JJTaskCompleteView.TASK_COMPLETE_TYPE_TASK;
			}
			
			setType(nTitleType);
			setTitle(strTitle);
			setContent(strContent);
		}
		
	}
	
	private void completeView() {
		// Initial background, which setType overwrites whenever a config item is found.
		setViewBg(R.id.task_comp_dialog_bg, R.drawable.task_comp_dialog_bg_achievement);
	}
	
	private void setLayout() {
		setLayoutWidth(R.id.task_comp_dialog_main_layout, 454);
		setLayoutHeight(R.id.task_comp_dialog_main_layout, 156);
		setLayoutLeftMargin(R.id.task_comp_dialog_content, 20);
		setLayoutRightMargin(R.id.task_comp_dialog_content, 20);
		setLayoutTopMargin(R.id.task_comp_dialog_content, 12);
		setLayoutTextSize(R.id.task_comp_dialog_content, 22);
		setLayoutTextSize(R.id.task_comp_dialog_title, 24);
		setLayoutTopMargin(R.id.task_comp_dialog_title, 10);
	}
	
	private void setupListen() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.task_comp_dialog_main_layout);
		if (layout != null) {
			layout.setOnClickListener(this);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_comp_dialog_main_layout:
			m_Listener.onClickTaskCompDialog(this, ONCLICK_TYPE_MAIN);
			break;
			
		default:
			break;
		}
	}
	
	public void setContent(String strContent) {
		TextView tv = (TextView) findViewById(R.id.task_comp_dialog_content);
		if (tv != null) {
			tv.setText(strContent);
		}
	}
	
	public void setTitle(String strTitle) {
		TextView tv = (TextView) findViewById(R.id.task_comp_dialog_title);
		if (tv != null) {
			tv.setText(strTitle);
		}
	}
	
	public void setType(int a_nType) {
		// Task colours and background are the starting values, so an unknown type falls back to
		// the task scheme.
		int nDrawId = R.drawable.task_comp_dialog_bg_task;
		int nTitleColor = MainController.getColor(R.color.task_color_comp_dialog_task_title);
		int nContentColor = MainController.getColor(R.color.task_color_comp_dialog_task_content);
		switch (a_nType) {
		case TASK_COMPLETE_TYPE_TASK:
			nTitleColor = MainController.getColor(R.color.task_color_comp_dialog_task_title);
			nContentColor = MainController.getColor(R.color.task_color_comp_dialog_task_content);
			nDrawId = R.drawable.task_comp_dialog_bg_task;
			break;
		case TASK_COMPLETE_TYPE_ACHIEVEMENT:
			nTitleColor = MainController.getColor(R.color.task_color_comp_dialog_achievement_title);
			nContentColor = MainController.getColor(R.color.task_color_comp_dialog_achievement_content);
			nDrawId = R.drawable.task_comp_dialog_bg_achievement;
			break;
		default:
			nDrawId = R.drawable.task_comp_dialog_bg_task;
			break;
		}
		
		ImageView bgIv = (ImageView) findViewById(R.id.task_comp_dialog_bg);
		if (bgIv != null) {
			bgIv.setBackgroundResource(nDrawId);
		}
		
		TextView tvTitle = (TextView) findViewById(R.id.task_comp_dialog_title);
		if (tvTitle != null) {
			tvTitle.setTextColor(nTitleColor);
		}
		
		TextView tv = (TextView) findViewById(R.id.task_comp_dialog_content);
		if (tv != null) {
			tv.setTextColor(nContentColor);
		}
	}
	
	

}
