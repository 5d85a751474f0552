/*
 * Builds a ware-compose dialog by inflating its layout into itself, sizing and wiring its views,
 * then filling a table with the wares the recipe consumes and any extra conditions the user fails
 * that are not themselves consumed. Owned amounts come from JJServiceInterface, and ware id 2 is
 * read as the user's gold instead of a ware count. Any shortfall or failed condition hides the
 * button row and shows a cannot-compose message. Otherwise, if the recipe allows multiples, a
 * count field is shown. Clicks on close or OK go to a WareComposeResultListener with a click type
 * and the entered count.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.common.WareComposeResultListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.data.db.WareComposeItemWareData;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareComposeResultView extends JJView
{
	private static final String TAG = "WareCompose_result_msg_view";

	public static final int COLOR_RED = 0xffff0000;
	public static final int COLOR_GREEN = 0xff5ea26b;
	public static final int COLOR_BLUE = 0xff1111ee;
	public static final int COLOR_BLACK = 0xff000000;
	
	/**
	 * Click types sent as the first argument of onClickComposeBtn: onClick sends CLOSE with a
	 * count of 0, and OK with the count typed in the field.
	 */
	public static final int TYPE_CLICK_CLOSE = 0;  	
	public static final int TYPE_CLICK_OK = 1;  	
	public static final int TYPE_CLICK_CANCEL = 2; 
	
	/**
	 * Overall result: starts true, and any consumed ware or condition the user falls short of
	 * clears it. Nothing sets it back to true, so one failure decides the whole dialog.
	 */
	private boolean m_bCanComposeFlag = true;
	/**
	 * Per-condition result, reset for each condition. It is cleared only for conditions on wares
	 * that are not consumed, and it decides whether that condition gets its own row.
	 */
	private boolean m_bCondCanComposeFlag = true;
	EditText edTimes = null;
	
	CharSequence m_temp = null;
	/**
	 * Smallest number of compositions the consumed wares allow, worked out in initData while
	 * m_bCanComposeFlag is still true; 0 means no ware has set it yet. Like m_temp and edTimes, it
	 * has package access.
	 */
	int edMaxTimes = 0;
	
	private WareComposeItem m_WareComposeItem = null;
	private WareComposeResultListener m_Listener = null;
	   
	/**
	 * 构造函数
	 * @param context
	 */
	public WareComposeResultView(Context context, WareComposeItem item, WareComposeResultListener listener)
	{
		// Inflation must come first, because every later step looks up child views by id. initData
		// runs last and reads the user's gold and ware counts only this once.
		super(context);
		this.m_Listener = listener;
		this.m_WareComposeItem = item;
	    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.warecompose_result_msg, this);
        completeView();
        setLayout();
        setupListener();
        initData();
	}
	
	/**
	 * 补全应用图片 
	 */
	private void completeView()
	{
		// Sets the dialog and count-field backgrounds, and gives the close and OK buttons their
		// two touch images through JJView's helpers.
		setViewBg(R.id.iv_note_and_msg_bg,R.drawable.common_alert_dialog_bg);
		setOnTouchView(R.id.btn_compose_result_close, R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);

		setViewBg(R.id.warecompose_times,R.drawable.warecompose_edit);
		setOnTouchView(R.id.warecompose_result_msg_btn_OK,R.drawable.common_signup_small_btn_d,R.drawable.common_signup_small_btn_n);
	}
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		int color_other_line = getResources().getColor(R.color.warecompose_result_item_other_line_color);
		int color_other_line_digital = getResources().getColor(R.color.warecompose_result_item_other_line_digital_color);
		int color_first_line = getResources().getColor(R.color.warecompose_result_item_first_line_color);
		
		if (m_WareComposeItem != null)
		{
			edTimes = (EditText) findViewById(R.id.warecompose_times);
			// The field is preset to 1 even when it stays hidden, so OK sends a count of 1 unless
			// the user edits it.
			if(edTimes != null)
				edTimes.setText("1");
				
			//设置 标题
			TextView title = (TextView) findViewById(R.id.warecompose_result_msg_title);
			if (title != null)
				title.setText("合成：" + m_WareComposeItem.getResultName());
		
			// 先获取消耗的物品列表, 再检查需要的物品列表
			Map<Integer, Integer> wares_consume = new HashMap<>();
			// 获取用户金币数量
			UserInfoBean user_info = JJServiceInterface.getInstance().askGetUserInfo();
			int userGoldNumber = 0;
			if(user_info != null)
				userGoldNumber = user_info.getGold();
			
			LinearLayout content = (LinearLayout)findViewById(R.id.warecompose_result_content_item);
			if (content != null)
			{
				// Header row; each consumed ware then adds a row with its name, owned count and
				// needed count.
				WareComposeConsumeItemView item = new WareComposeConsumeItemView(getContext());
				item.setWareName("物品名称", color_first_line);
				item.setOwnWareNumber("已有数量", color_first_line);
				item.setNeedWareNumber("所需数量", color_first_line);
				content.addView(item);
				
				List<WareComposeItemWareData> list_Consume = m_WareComposeItem.getConsume();
				if(Logger.enabled){   Logger.log(TAG, "list_Consume=" + list_Consume  ); }

				// 合成次数在各物品间沿用, 数量为 0 的物品不重新计算
				int m_nTimes = 0;
				// Example: gold 1000 with a cost of 300 gives 3, and edMaxTimes goes from 0 to 3.
				// A ware owned 5 times with 2 needed gives 2, and since 2 < 3, edMaxTimes becomes
				// 2. After any shortfall, later wares no longer lower it.
				for (WareComposeItemWareData ware : list_Consume)
				{
					item = new WareComposeConsumeItemView(getContext());
					item.setWareName(ware.m_strName, color_other_line);
					if(Logger.enabled){  Logger.log(TAG, "consume  m_strName=" + ware.m_strName + ",ware.m_nId=" + ware.m_nId ); }
					// 物品 id 2 为金币
					if (ware.m_nId == 2)
					{
						int nGoldNumber = userGoldNumber;
						item.setOwnWareNumber(String.valueOf(nGoldNumber), color_other_line_digital);
						// Owning less than one composition's cost clears the overall flag, but the
						// row is still shown with both numbers.
						if (nGoldNumber < ware.m_nCount)
						{
							m_bCanComposeFlag = false;
						}
						else
						{
							// 计算金币最多可以合成几次
							if (ware.m_nCount != 0)
								m_nTimes = nGoldNumber / ware.m_nCount;
							if ((m_nTimes < edMaxTimes) || (edMaxTimes == 0))
							{
								if (m_bCanComposeFlag)
								{
									edMaxTimes = m_nTimes;
								}
							}
						}
					}
					else
					{
						// Every ware other than id 2 is counted by the service by its id.
						int nCount = JJServiceInterface.getInstance().askGetUserWareCount(ware.m_nId);
						item.setOwnWareNumber(String.valueOf(nCount), color_other_line_digital);
						if (nCount < ware.m_nCount)
						{
							m_bCanComposeFlag = false;
						}
						else
						{
							// 计算物品最多可以合成几次
							if(ware.m_nCount != 0)
								m_nTimes = nCount / ware.m_nCount;
							if(Logger.enabled){   Logger.log(TAG, "nCount=" + nCount + ",ware.m_nCount=" + ware.m_nCount +",m_nTimes =" + m_nTimes); }

							if ((m_nTimes < edMaxTimes) || (edMaxTimes == 0))
							{
								if (m_bCanComposeFlag)
								{
									edMaxTimes = m_nTimes;
								}
							}
						}
					}
					// Records which ids are consumed, so the condition loop can tell consumed
					// wares from condition-only ones. A repeated id overwrites the earlier count.
					wares_consume.put(ware.m_nId,ware.m_nCount);
					
					item.setNeedWareNumber(String.valueOf(ware.m_nCount), color_other_line_digital);
					content.addView(item);
				}

				boolean bFirst = true;
				List<WareComposeItemWareData> list_cond = m_WareComposeItem.getCond();
				if(Logger.enabled){   Logger.log(TAG, "list_cond=" + list_cond  + ",wares_consume=" + wares_consume); }

				for (WareComposeItemWareData ware : list_cond)
				{
					// Cleared below only for condition-only wares, so it must be reset for each
					// condition.
					m_bCondCanComposeFlag = true;
					// 条件里包含的物品, 如果与消耗物品相同, 取消耗; 若消耗中没有, 则显示所需条件
						// 是否包含在消耗列表中
						if (wares_consume.containsKey(ware.m_nId))
						{
							if (ware.m_nId == 2)
							{
								// Range rule: with min >= 0, max > 0 and min != max, the owned
								// amount must lie in [min, max), so min 100 and max 500 accept 100
								// to 499 and reject 500. Any other pair checks only that the
								// amount is at least min.
								if ((ware.m_nMinCount >= 0) && (ware.m_nMaxCount > 0) && (ware.m_nMinCount != ware.m_nMaxCount))
								{
									if ((userGoldNumber < ware.m_nMinCount) || (userGoldNumber >= ware.m_nMaxCount))
									{
										m_bCanComposeFlag = false;
									}
								}
								else
								{
									if (userGoldNumber < ware.m_nMinCount)
									{
										m_bCanComposeFlag = false;
									}
								}
							}
							else
							{
								int nCount = JJServiceInterface.getInstance().askGetUserWareCount(ware.m_nId);
								if ((ware.m_nMinCount >= 0) && (ware.m_nMaxCount > 0) && (ware.m_nMinCount != ware.m_nMaxCount))
								{
									if ((nCount < ware.m_nMinCount) || (nCount >= ware.m_nMaxCount))
									{
										m_bCanComposeFlag = false;
									}
								}
								else
								{
									if (nCount < ware.m_nMinCount)
									{
										m_bCanComposeFlag = false;
									}
								}
							}
						}
						else
						{
							// Owned amount, kept as text for the row shown when the condition
							// fails.
							String strText = "";
							if (ware.m_nId == 2)
							{
								strText = String.valueOf(userGoldNumber);
								if ((ware.m_nMinCount >= 0) && (ware.m_nMaxCount > 0) && (ware.m_nMinCount != ware.m_nMaxCount))
								{
									if ((userGoldNumber < ware.m_nMinCount) || (userGoldNumber >= ware.m_nMaxCount))
									{
										m_bCanComposeFlag = false;
										m_bCondCanComposeFlag = false;
									}
								}
								else
								{
									if (userGoldNumber < ware.m_nMinCount)
									{
										m_bCanComposeFlag = false;
										m_bCondCanComposeFlag = false;
									}
								}
							}
							else
							{
								int nCount = JJServiceInterface.getInstance().askGetUserWareCount(ware.m_nId);
								strText = String.valueOf(nCount);
								if ((ware.m_nMinCount >= 0) && (ware.m_nMaxCount > 0) && (ware.m_nMinCount != ware.m_nMaxCount))
								{
									if ((nCount < ware.m_nMinCount) || (nCount >= ware.m_nMaxCount))
									{
										m_bCanComposeFlag = false;
										m_bCondCanComposeFlag = false;
									}
								}
								else
								{
									if (nCount < ware.m_nMinCount)
									{
										m_bCanComposeFlag = false;
										m_bCondCanComposeFlag = false;
									}
								}
							}
							
							// Only failed condition-only wares get a row; met ones add nothing to
							// the table.
							if (m_bCondCanComposeFlag == false)
							{
								// 显示所需条件标题
								if (bFirst)
								{
									bFirst = false;
									item = new WareComposeConsumeItemView(getContext());
									item.setWareName("", color_first_line);
									item.setOwnWareNumber("", color_first_line);
									item.setNeedWareNumber("", color_first_line);
									item.setSymbol("");// 空行则符号也不显示
									content.addView(item);
									
									item = new WareComposeConsumeItemView(getContext());
									item.setWareName("所需条件", color_first_line);
									item.setOwnWareNumber("已有数量", color_first_line);
									item.setNeedWareNumber("数量范围", color_first_line);
									content.addView(item);
								}
								
								item = new WareComposeConsumeItemView(getContext());
								item.setWareName(ware.m_strName, color_other_line);
								item.setOwnWareNumber(strText, color_other_line_digital);
								
								// The range column uses the same range test as the check above:
								// min 0 and max 10 show "小于10", min 5 and max 10 show "5-10", and
								// anything else shows min alone.
								if ((ware.m_nMinCount >= 0) && (ware.m_nMaxCount > 0) && (ware.m_nMinCount != ware.m_nMaxCount))
								{
									if (ware.m_nMinCount == 0)
									{
										item.setNeedWareNumber("小于" + String.valueOf(ware.m_nMaxCount), color_other_line_digital);
									}
									else
									{
										item.setNeedWareNumber(String.valueOf(ware.m_nMinCount) + "-" + String.valueOf(ware.m_nMaxCount), color_other_line_digital);
									}
								}
								else
								{
									item.setNeedWareNumber(String.valueOf(ware.m_nMinCount), color_other_line_digital);
								}
								content.addView(item);
							}
						}
				}
			}

			// INVISIBLE hides the OK row but keeps its space, and the cannot-compose text is shown
			// in its place.
			if (m_bCanComposeFlag == false)
			{
				RelativeLayout btn_layout = (RelativeLayout) findViewById(R.id.warecompose_result_msg_btn_layout);
				if (btn_layout != null)
					btn_layout.setVisibility(View.INVISIBLE);
				
				TextView tv = (TextView) findViewById(R.id.warecompose_result_cannot);
				if (tv != null)
				{
					tv.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// The count field and its label appear only when the item reports 1 for multiple
				// composition and nothing failed.
				if (m_WareComposeItem.isAllowMultiple() == 1)
				{
					TextView number_info = (TextView) findViewById(R.id.warecompose_number_info);
					if (number_info != null)
					{
						number_info.setVisibility(View.VISIBLE);
					}
					edTimes = (EditText) findViewById(R.id.warecompose_times);
					if (edTimes != null)
					{
						edTimes.setVisibility(View.VISIBLE);
						limitEditable();
					}
				}
			}
		}
	}
	
	/**
	 * 限制输入
	 */
	private void limitEditable()
	{
		// Looks the field up again by id. Select-all on focus makes typing replace the preset
		// text, and the watcher is given this view.
		edTimes = (EditText) findViewById(R.id.warecompose_times);
		if(edTimes != null)
		{
			edTimes.setSelectAllOnFocus(true);// 默认选中文字
			edTimes.addTextChangedListener(new TimesTextWatcher(this));
		}
	}

	/**
	 * 设置布局参数
	 * 
	 */
	private void setLayout()
	{
		// Fixed sizes, margins and text sizes are passed to JJView's layout helpers: the dialog is
		// 454 by 303, and the close button, message, buttons, count field, title and scroll area
		// are placed inside it.
		setLayoutWidth(R.id.warecompose_result_msg_layout, 454);
		setLayoutHeight(R.id.warecompose_result_msg_layout, 303);

		setLayoutWidth(R.id.btn_compose_result_close, 45);
		setLayoutHeight(R.id.btn_compose_result_close, 45);
		setLayoutTopMargin(R.id.btn_compose_result_close, 3);
		setLayoutRightMargin(R.id.btn_compose_result_close, 12);
		
		// 不能合成提示
		setLayoutHeight(R.id.warecompose_result_cannot, 40);
		setLayoutBottomMargin(R.id.warecompose_result_cannot, 22);
		setLayoutLeftMargin(R.id.warecompose_result_cannot, 10);
		setLayoutRightMargin(R.id.warecompose_result_cannot, 10);
		setLayoutTextSize(R.id.warecompose_result_cannot, 24);

		setLayoutHeight(R.id.warecompose_result_msg_btn_layout, 68);
		setLayoutBottomMargin(R.id.warecompose_result_msg_btn_layout, 16); 
		setLayoutLeftMargin(R.id.warecompose_result_msg_btn_layout, 20);
		setLayoutRightMargin(R.id.warecompose_result_msg_btn_layout, 10);

		setLayoutWidth(R.id.warecompose_number_info, 80);
		setLayoutTextSize(R.id.warecompose_number_info, 20);
		
		setLayoutWidth(R.id.warecompose_times, 133);
		setLayoutHeight(R.id.warecompose_times, 50);
		setLayoutTopMargin(R.id.warecompose_times, 3);
		setLayoutRightPadding(R.id.warecompose_times, 6);
		
		setLayoutWidth(R.id.warecompose_result_msg_btn_OK, 125);
		setLayoutHeight(R.id.warecompose_result_msg_btn_OK, 68);
		setLayoutTextSize(R.id.warecompose_result_msg_btn_OK, 20);
		setLayoutBottomMargin(R.id.warecompose_result_msg_btn_OK, 5);
		setLayoutRightMargin(R.id.warecompose_result_msg_btn_OK, 15);
		
		setLayoutTopMargin(R.id.warecompose_result_msg_title, 15);
		setLayoutWidth(R.id.warecompose_result_msg_title, 310);
		setLayoutTextSize(R.id.warecompose_result_msg_title, 22);
		
		setLayoutMargin(R.id.sv_warecompose_result_msg_content, 30, 35, 30, 20);
		
	}
	
	/**
	 * 设置监听器
	 */
	private void setupListener()
	{
        // 关闭按钮
		Button btn = (Button) findViewById(R.id.btn_compose_result_close);
		// Both buttons report to this view's onClick, which tells them apart by id.
		if (btn != null)
			btn.setOnClickListener(this);
		
		TextView tvOk = (TextView) findViewById(R.id.warecompose_result_msg_btn_OK);
		if (tvOk != null)
			tvOk.setOnClickListener(this);
	}
	
	/*
	 * 给view设置点击监听, 当控件被点击时, 回调本方法
	 */
	@Override
	public void onClick(View v) 
	{
		// The base class handles the click first, before this view forwards it to the listener.
		super.onClick(v);

		if(Logger.enabled){  Logger.log(TAG, "onClick IN, id=" + v.getId()); }

		if (v.getId() == R.id.btn_compose_result_close)// 关闭按钮
		{
			// With no listener set, a click on close does nothing.
			if (m_Listener != null)
				m_Listener.onClickComposeBtn(TYPE_CLICK_CLOSE, 0);
		}
		else if (v.getId() == R.id.warecompose_result_msg_btn_OK)
		{
			if (m_Listener != null)
			{
				edTimes = (EditText) findViewById(R.id.warecompose_times);
				if(edTimes != null)
				{
					// The count comes from the text at click time, so a hidden field still gives
					// its preset value.
					String strValue = edTimes.getText().toString();
					if(strValue != null && strValue.length() != 0)
					{
						int nTimesNumber;
						nTimesNumber = Integer.valueOf(strValue);
						// A zero count shows a prompt and does not call the listener; an empty
						// field shows a prompt of its own.
						if(nTimesNumber == 0)
						{
							JJUtil.prompt(getContext(),"合成数量不能为 0, 请输入合成数量！");
						}
						else
						{
							m_Listener.onClickComposeBtn(TYPE_CLICK_OK, nTimesNumber);
						}
					}
					else
					{
						JJUtil.prompt(getContext(),"合成数量不能为空, 请输入合成数量！");
					}
				}
			}
		}
	}
	
	
	
}
