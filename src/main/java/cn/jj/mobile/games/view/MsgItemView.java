/*
 * Builds one expandable row of the message list. The constructor inflates the row layout into the
 * row itself, wires the click listeners, and sets button backgrounds and sizes. Owners fill the
 * row with setTitle, setContent, setDate, setRead and setType, tag it with setNoteItemId, and
 * switch it between collapsed and expanded with setOpen. A tap on the title or body, the delete
 * button or the check button becomes TYPE_TITLE, TYPE_DEL or TYPE_CHECK and is passed, with the
 * row, to the registered listener. The listener can read getNoteItemId to tell rows apart; with no
 * listener set, taps are ignored.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 留言动态消息列表面板
 */
public class MsgItemView extends JJView
{
	/** A part of a message row was tapped; type is TYPE_TITLE, TYPE_DEL or TYPE_CHECK. */
	public interface OnClickMsgItemViewListener
	{
		void onClickMsgItemView(MsgItemView view, int type);
	}

	/**
	 * Caller-assigned row id, 0 until setNoteItemId is called; the row never reads it itself.
	 */
	private int m_nId = 0;
	/**
	 * Null until setOnClickMsgItemViewListener is called, which is why every onClick branch checks
	 * it before calling.
	 */
	private OnClickMsgItemViewListener m_Listener = null;
	/**
	 * These codes serve both as the click type passed to the listener and as the value setType
	 * compares against.
	 */
	public final static int TYPE_TITLE = 0;
	public final static int TYPE_DEL = 1;
	public final static int TYPE_CHECK = 2;
	
	/**
	* 留言动态消息列表面板创建函数
	* @param context 上下文对象
	*/
	public MsgItemView(Context context)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to the row. setupListen,
		// completeView and setLayout need this because they find those children by id.
		inflater.inflate(R.layout.notenmsg_msgitem_view, this);
		setupListen();
		completeView();
		setLayout();
	}
	
	private void completeView()
	{
		// A new row starts with the read icon until setRead(false) changes it.
		setViewBg(R.id.noteitem_icon, R.drawable.notenmsg_note_item_read_icon);
		setViewBg(R.id.noteitem_check,
				ImageCache.getInstance()
						.getSelector(
								R.drawable.common_signup_small_btn_n,
								R.drawable.common_signup_small_btn_d));
		setViewBg(R.id.noteitem_del,
				ImageCache.getInstance()
						.getSelector(
								R.drawable.common_cancel_small_btn_n,
								R.drawable.common_cancel_small_btn_d));
	}
	
	private void setLayout()
	{
		// 标题行高度
		setLayoutHeight(R.id.noteitem_title_layout, 34);
		// 标题状态图标
		setLayoutWidth(R.id.noteitem_icon, 37);
		setLayoutHeight(R.id.noteitem_icon, 25);
		setLayoutLeftMargin(R.id.noteitem_icon, 2);
		// 标题宽度
		setLayoutWidth(R.id.noteitem_title, 250);
		// 标题右按钮
		setLayoutWidth(R.id.msg_item_title_label, 10);
		setLayoutHeight(R.id.msg_item_title_label, 10);
		setLayoutRightMargin(R.id.msg_item_title_label, 12);
		// 线宽，间距
		setLayoutWidth(R.id.noteitem_line, 330);
		setLayoutLeftMargin(R.id.noteitem_content, 4);
		setLayoutRightMargin(R.id.noteitem_content, 4);
		setLayoutTopMargin(R.id.noteitem_content, 2);

		setLayoutLeftMargin(R.id.noteitem_date, 2);
		setLayoutRightMargin(R.id.noteitem_date, 2);
		setLayoutTopMargin(R.id.noteitem_date, 2);

		// 按钮
		setLayoutWidth(R.id.noteitem_check, 125);
		setLayoutHeight(R.id.noteitem_check, 68);
		setLayoutTopMargin(R.id.noteitem_check, 2);
		setLayoutWidth(R.id.noteitem_del, 125);
		setLayoutHeight(R.id.noteitem_del, 68);
		// 标题字
		setLayoutTextSize(R.id.noteitem_title, 24);
		// 内容字
		setLayoutTextSize(R.id.noteitem_content, 24);
		// 日期字
		setLayoutTextSize(R.id.noteitem_date, 24);
	}

	/**
	* 初始化监听
	*/
	private void setupListen()
	{
		// The title bar and the expanded body both report TYPE_TITLE, so the listener cannot tell
		// which of the two was tapped.
		RelativeLayout noteitem_title_layout = (RelativeLayout)findViewById(R.id.noteitem_title_layout);
		if(noteitem_title_layout != null)
		{
			noteitem_title_layout.setOnClickListener(this);
		}
		RelativeLayout noteitem_content_layout = (RelativeLayout)findViewById(R.id.noteitem_content_layout);
		if(noteitem_content_layout != null)
		{
			noteitem_content_layout.setOnClickListener(this);
		}
		Button btnDel = (Button)findViewById(R.id.noteitem_del);
		if(btnDel != null)
		{
			btnDel.setOnClickListener(this);
		}
		Button btnCheck = (Button)findViewById(R.id.noteitem_check);
		if(btnCheck != null)
		{
			btnCheck.setOnClickListener(this);
		}
	}	
	
	/**
	* 获取留言动态消息列表面板项id
	* @return 留言动态消息列表面板项id
	*/
	public int getNoteItemId()
	{
		return m_nId;
	}
	
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		// The id of the clicked view picks the type. Ids other than these four produce no
		// callback.
		if(view.getId() == R.id.noteitem_title_layout
				|| view.getId() == R.id.noteitem_content_layout)
		{
			if (m_Listener != null)
			{
				m_Listener.onClickMsgItemView(this,TYPE_TITLE);
			}
		}
		else if(view.getId() == R.id.noteitem_del)
		{
			if (m_Listener != null)
			{
				m_Listener.onClickMsgItemView(this,TYPE_DEL);
			}
		}
		else if(view.getId() == R.id.noteitem_check)
		{
			if (m_Listener != null)
			{
				m_Listener.onClickMsgItemView(this,TYPE_CHECK);
			}
		}
	}

	/**
	* 设置留言动态内容
	* @param a_strContent 留言动态内容
	*/
	public void setContent(String a_strContent)
	{
		Logger.log(this.getClass().getSimpleName(), "setContent in,a_strContent"+a_strContent);
		TextView content = (TextView)findViewById(R.id.noteitem_content);
		if(content != null)
		{
			content.setText(a_strContent);
		}
	}
	
	/**
	* 设置时间
	* @param a_strDate 时间
	*/
	public void setDate(String a_strDate)
	{
		TextView date = (TextView)findViewById(R.id.noteitem_date);
		if(date != null)
		{
			date.setText(a_strDate);
		}
	}
	
	/**
	* 设置留言动态消息列表面板项id
	* @param a_nId 留言动态消息列表面板项id
	*/
	public void setNoteItemId(int a_nId)
	{
		m_nId = a_nId;
	}
	
	/**
	* 设置监听器
	* @param a_Listener <link>OnClickMsgItemViewListener</link>
	*/
	public void setOnClickMsgItemViewListener(
			OnClickMsgItemViewListener a_Listener)
	{
		m_Listener = a_Listener;
	}

	/**
	* 设置留言动态界面开启，关闭状态
	* @param a_bOpen true：开启 false关闭
	*/
	public void setOpen(boolean a_bOpen)
	{
		// GONE, unlike INVISIBLE, removes the body's space, so a closed row shrinks to its title
		// bar.
		RelativeLayout content = (RelativeLayout)findViewById(R.id.noteitem_content_layout);
		if(content != null)
		{
			if(a_bOpen)
			{
				content.setVisibility(VISIBLE);
			}
			else
			{
				content.setVisibility(GONE);
			}
		}
		
		RelativeLayout main = (RelativeLayout)findViewById(R.id.msg_item_main);
		if(main != null)
		{
			if(a_bOpen)
			{
				setViewBg(R.id.msg_item_main, R.drawable.notenmsg_note_item_bg);
			}
			else
			{
				// Resource id 0 clears the background, so a closed row has none.
				main.setBackgroundResource(0);
			}
		}
		
		TextView title = (TextView)findViewById(R.id.noteitem_title);
		if(title != null)
		{
			if(a_bOpen)
			{
				// An open title uses a fixed color literal, while a closed one uses the
				// noteandmsg_tile_color_style2 resource color.
				title.setTextColor(0xff046492);
			}
			else
			{
				title.setTextColor(getResources().getColor(R.color.noteandmsg_tile_color_style2));
			}
		}
		
		// The label shows the close image while the row is open and the open image while it is
		// closed, so it is always the opposite of the current state.
		setViewBg(
				R.id.msg_item_title_label,
				a_bOpen ? R.drawable.notenmsg_img_close
						: R.drawable.notenmsg_img_open);
	}

	/**
	* 设置 已读，未读 状态
	* @param a_bRead true 已读，false 未读
	*/
	public void setRead(boolean a_bRead)
	{
		// true selects the read icon and false selects the unread icon, replacing the icon set in
		// completeView.
		setViewBg(R.id.noteitem_icon, a_bRead ? R.drawable.notenmsg_note_item_read_icon
				: R.drawable.notenmsg_note_item_unread_icon);
	}

	/**
	* 设置留言标题
	* @param a_strTitle 留言标题
	*/
	public void setTitle(String a_strTitle)
	{
		TextView title = (TextView)findViewById(R.id.noteitem_title);
		if(title != null)
		{
			title.setText(a_strTitle);
		}
	}

	/**
	* 设置留言类型等
	* @param a_nType <br>0：详细信息关闭状态，点击可详细信息展开<br>
	* <br>1：删除<br>2 确认<br>
	*/
	public void setType(int a_nType)
	{
		// Only TYPE_CHECK shows the check button; TYPE_TITLE, TYPE_DEL or any other value hides
		// it. INVISIBLE keeps the button's space in the layout, and the delete button is never
		// changed here.
		Button btnCheck = (Button)findViewById(R.id.noteitem_check);
		if(btnCheck != null)
		{
			if(a_nType == TYPE_CHECK)
			{
				btnCheck.setVisibility(VISIBLE);
			}
			else
			{
				btnCheck.setVisibility(INVISIBLE);
			}
		}
	}	
}
