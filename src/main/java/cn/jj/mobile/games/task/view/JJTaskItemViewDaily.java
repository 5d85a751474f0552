/*
 * Shows a daily task as a compact row with a description, a progress text and bar, a state label
 * and a sign-up button. It also defines the TGP_STATE_INFO_* codes that both this class and
 * JJTaskItemView switch on. The constructor inflates the layout and then sets the button image,
 * sizes and listeners; callers fill the row with setTaskDescription, setProgress and setState.
 * Only the sign-up button reaches OnClickTaskItemDailyListener, as TYPE_CLICK_SIGNUP.
 */
package cn.jj.mobile.games.task.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class JJTaskItemViewDaily extends JJView
{
	private static final String TAG = "JJTaskItemViewDaily";
	/**
	 * Task state codes 0 through 8; setState here and in JJTaskItemView group them into in
	 * progress, completed, claimable and expired.
	 */
	public static final int TGP_STATE_INFO_NONE = 0x0;
    public static final int TGP_STATE_INFO_STARTED = 0x1;
    public static final int TGP_STATE_INFO_STARTED_ACTION_EXECUTED = 0x2;
    public static final int TGP_STATE_INFO_COMPLETED = 0x3;
    public static final int TGP_STATE_INFO_LOOP_DONE_ONCE = 0x4;
    public static final int TGP_STATE_INFO_CONDITION_ACTION_NOT_EXECUTED = 0x5;
    public static final int TGP_STATE_INFO_CONDITION_ACTION_EXECUTED = 0x6;
    public static final int TGP_STATE_INFO_WAIT_CHILD_OBJECTS = 0x7;
    public static final int TGP_STATE_INFO_OVERTIME = 0x8;
	public static final int TYPE_CLICK_SIGNUP = 0x1;
	private OnClickTaskItemDailyListener listener = null;
	private int m_nIndex = 0;
	//本地的类型
	private int m_nType;
	
	public interface OnClickTaskItemDailyListener
	{
		void onClickTaskItemDaily(View view, int nType);
	}
	
	public JJTaskItemViewDaily(Context context)
	{
		super(context);
		LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// The layout must exist before the helpers below look up views by id.
		inflater.inflate(R.layout.task_item_view_daily, this);
		
		completeView();
		setLayout();
		setupListen();
	}

	private void setLayout()
	{
		setLayoutHeight(R.id.task_item_view_daily, 80);
		setLayoutLeftMargin(R.id.task_item_content_layout_daily, 10);			
		setLayoutWidth(R.id.task_item_state_layout, 138);
		setLayoutHeight(R.id.task_item_state_layout, 38);
		setLayoutRightMargin(R.id.task_item_state_layout, 10);
		setLayoutWidth(R.id.task_item_view_daily_signup_btn, 156);
		setLayoutHeight(R.id.task_item_view_daily_signup_btn, 66);
		setLayoutRightMargin(R.id.task_item_view_daily_signup_btn, 10);
		setLayoutTextSize(R.id.task_item_view_instruction_daily, 18);
		setLayoutTextSize(R.id.task_item_view_progress_tv_daily, 18);
		setLayoutTextSize(R.id.task_item_view_state_daily, 18);
		setLayoutTextSize(R.id.task_item_view_daily_signup_btn, 22);
	}
	
	private void setupListen()
	{
		// The row root is registered too, but onClick only handles the sign-up button, so a row
		// tap does nothing.
		RelativeLayout titleLayout = (RelativeLayout) this.findViewById(R.id.task_item_view_daily);
		if(titleLayout != null)
		{
			titleLayout.setOnClickListener(this);
		}
		Button receiveBtn = (Button) findViewById(R.id.task_item_view_daily_signup_btn);
		if(receiveBtn != null)
		{
			receiveBtn.setOnClickListener(this);
		}
	}
	
	public void completeView()
	{
		setOnTouchView(R.id.task_item_view_daily_signup_btn,
				R.drawable.task_item_daily_receive_btn_d,
				R.drawable.task_item_daily_receive_btn_n);
	}
	
	public int getIndex() {
		return m_nIndex;
	}
	
	@Override
	public void onClick(View v)
	{
		// Unlike JJTaskItemView.onClick, the base class onClick is not called here.
		switch(v.getId())
		{
		case R.id.task_item_view_daily_signup_btn:
			SoundManager.getInstance().playButtonSound();
			listener.onClickTaskItemDaily(this, TYPE_CLICK_SIGNUP);
			break;
		default:
			break;
		}
	}
	
	public void setIndex( int index)	{
		m_nIndex = index;
	}
	
	/**
	 * Method name spelled as it stands; callers must use this spelling.
	 */
	public void setOnClickTaskItemDialyListener(OnClickTaskItemDailyListener l)
	{
		listener = l;		
	}
	
	public void setProgress(int nProgress, int nTotal)
	{
		TextView proTextView = (TextView) findViewById(R.id.task_item_view_progress_tv_daily);
		if(proTextView != null)
		{
			if(nProgress > nTotal)
			{
				nProgress = nTotal;
			}
			proTextView.setText(nProgress + "/" + nTotal);
		}
		
		ImageView proImageView = (ImageView) findViewById(R.id.task_item_view_progress_iv_daily);
		if(proImageView != null)
		{
			// Bar width is the dimen width times progress over total, e.g. 3 of 4 with a 200 px
			// width gives 150 px. The clamp above runs only when the text view exists.
			float fPercent = (float)nProgress / nTotal;
			int nWidth = (int)(MainController.getDimen(R.dimen.task_item_progress_width) * fPercent);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) proImageView.getLayoutParams();
			if(params != null)
				params.width = nWidth;
			// Setting the params again applies the new width.
			proImageView.setLayoutParams(params);
		}
	}
	
	public void setState(int nState)
	{
		Logger.log(TAG, "setState IN,a_nState = " + nState);
		String str = null;
		int nBackground = R.color.task_color_state_doing;
		
		// Same grouping as JJTaskItemView.setState, but only the label and color change; claimable
		// keeps the doing color, and an unknown code gives null text.
		switch(nState)
		{
		case TGP_STATE_INFO_NONE:
		case TGP_STATE_INFO_STARTED:
		case TGP_STATE_INFO_STARTED_ACTION_EXECUTED:
		case TGP_STATE_INFO_WAIT_CHILD_OBJECTS:
			str = "努力中";
			break;
		case TGP_STATE_INFO_COMPLETED:
		case TGP_STATE_INFO_LOOP_DONE_ONCE:
		case TGP_STATE_INFO_CONDITION_ACTION_EXECUTED:
			str = "已完成";
			nBackground = R.color.task_color_state_done;
			break;
		case TGP_STATE_INFO_CONDITION_ACTION_NOT_EXECUTED:
			str = "可领奖";
			break;
		case TGP_STATE_INFO_OVERTIME:
			str = "已过期";
			break;
		default:
			break;
		}
		
		TextView stateView = (TextView) findViewById(R.id.task_item_view_state_daily);
		if(stateView != null)
		{
			stateView.setText(str);
			stateView.setTextColor(MainController.getColor(nBackground));
		}
	}
	
	public void setTaskDescription(String strDescription)
	{
		TextView desView = (TextView) findViewById(R.id.task_item_view_instruction_daily);
		if(desView != null)
		{
			desView.setText(strDescription);
		}
	}
}
