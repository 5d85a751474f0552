/*
 * Shows a dialog with two tabs: notes fetched for the current game and messages fetched from the
 * service. The constructor inflates the layout, styles it, wires clicks, loads both lists, sizes
 * the views and then fills the tab that m_nType selects. Tab clicks go through changeView, which
 * swaps visibility and redraws from the loaded lists. Notes are sorted and drawn as NoteItemView
 * rows whose sign-up clicks come back through OnClickSignup into signup. Messages are wrapped as
 * NoteItemData in m_Msg and drawn by MsgListAdapter, which reads that list from its owner;
 * refreshData reloads both lists and redraws the current tab.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.NoteItemData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.JJBaseAdapter;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.log.Logger;
import cn.jj.service.data.model.ProductInfo;

import com.mivinix.www.ddz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：公告和消息
 */
public class NoteAndMsgView extends JJView implements NoteItemView.OnClickNoteItemViewListener
{
	/** Clicks of the notes and messages dialog that its owner acts on. */
	public interface OnClickNoteAndMsgViewListener
	{
		/** type is one of the TYPE_CLICK_ values. */
		void onClickNoteAndMsgView(int type);

		/** "Check" on a message that points at a roar post. */
		void onClickMsgCheck(int postId);
	}

	private final static String TAG = "NoteAndMsgView";
	// type mark
	public final static int TYPE_CLICK_CLOSE = 0;
	/**
	 * Click types count up by one from zero: CLOSE 0, PRE_NOTE 1, NEXT_NOTE 2, DEL_ALL_MSG 3, NOTE
	 * 4, MSG 5, READ 6, SIGNUP 7. In this class onClick sends only CLOSE, NOTE and MSG to the
	 * listener.
	 */
	public final static int TYPE_CLICK_PRE_NOTE = TYPE_CLICK_CLOSE + 1;
	public final static int TYPE_CLICK_NEXT_NOTE = TYPE_CLICK_PRE_NOTE + 1;
	public final static int TYPE_CLICK_DEL_ALL_MSG = TYPE_CLICK_NEXT_NOTE + 1;
	public final static int TYPE_CLICK_NOTE = TYPE_CLICK_DEL_ALL_MSG + 1;
	public final static int TYPE_CLICK_MSG = TYPE_CLICK_NOTE + 1;
	public final static int TYPE_CLICK_READ = TYPE_CLICK_MSG + 1;
	public final static int TYPE_CLICK_SIGNUP = TYPE_CLICK_READ + 1;
	
	// 界面类型
	public final static int TYPE_NOTE = 0;
	/**
	 * TYPE_NOTE is 0 and TYPE_MSG is 1. Any other value matches no case in initView or refresh, so
	 * neither tab is set up or filled.
	 */
	public final static int TYPE_MSG = TYPE_NOTE + 1;
	/**
	 * Tab now on screen. changeView compares against it and does nothing when the requested tab is
	 * already showing.
	 */
	private int m_nType = TYPE_NOTE;
	
	//点击监听
	OnClickNoteAndMsgViewListener m_Listener = null;
	
	//公告数据
	private List m_Note = new ArrayList();
	
	//消息数据
	List m_Msg = new ArrayList();
	
	//消息列表适配器
	private MsgListAdapter m_MsgListAdapter = null;
	//消息列表
	ListView m_ListView = null;

	/**
	 * @param context	上下文
	 * @param nType		Note消息还是Msg消息
	 * @param listener	回调函数
	 */
	public NoteAndMsgView(Context context, int nType,
			OnClickNoteAndMsgViewListener listener)
	{
		super(context);
		m_nType = nType;
		m_Listener = listener;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this view, which every later
		// findViewById call relies on.
		inflater.inflate(R.layout.notenmsg, this);
		
		// Order matters: styling and the tab visibility come first, then click wiring, then
		// initData loads both lists, so that refresh has data to draw once the sizes are set.
		completeView();
		initView();
		setupListener();
		initData();
		setLayout();

		// Only the tab selected by nType is filled here. The other tab is filled later, when
		// changeView switches to it.
		refresh();
	}

	/**
	 * 功能：在公告和消息界面之间切换
	 * @param	nType	TYPE_MSG或者TYPE_NOTE 公告或者消息内容标识
	 */
	private void changeView(int nType)
	{
		if (Logger.enabled)
		{
			Logger.debug(TAG, "changeView IN"
					 + ", a_nType=" + nType
					 +", m_nType=" + m_nType);
		}
		
		// On a real switch, initView swaps which panel is visible and refresh redraws it from the
		// lists already loaded. Nothing is fetched again here; only refreshData reloads.
		if(m_nType != nType)
		{
			m_nType = nType;
			initView();

			refresh();
		}
	}

	/**
	 * 功能：补充界面
	 */
	private void completeView()
	{
		ImageCache		cache = ImageCache.getInstance();
		
		setBackgroundDrawable(cache.getJJDrawable(R.drawable.common_dialog_small));
		
		setViewBg(R.id.note_and_msg_title_layout, R.drawable.commom_tab_btn_bg);

		setViewBg(R.id.note_and_msg_select_note_img, R.drawable.commom_tab_btn_selected);

		setViewBg(R.id.note_and_msg_select_msg_img, R.drawable.commom_tab_btn_selected);

		setViewBg(R.id.mote_msg_split_line, R.drawable.split_line);
		
		setOnTouchView(R.id.btn_note_and_msg_close, R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);
	}

	/**
	 * 功能：根据时间戳（秒）获取日期
	 * @param	ms	时间戳
	 * @return	日期
	 */
	final String getDateString(int ms)
	{
		// The argument is in seconds. Multiplying by 1000L makes the product a long, so large
		// values do not overflow int; without the L, anything above about 2,147,483 seconds would
		// wrap. Example: 86400 becomes 86,400,000 ms, one day after the epoch, formatted as
		// yyyy.MM.dd in the device's default time zone.
		return new SimpleDateFormat("yyyy.MM.dd")
				.format(new Date(ms * 1000L));
	}

	/**
	 * 功能：获取数据
	 */
	private void initData()
	{
		/**
		 * 获取公告
		 */
		if (m_Note == null)
		{
			// The list created here is replaced on the next step by whatever askGetNote returns.
			m_Note = new ArrayList();
		}
		if (m_Note != null)
		{
			// Notes are fetched for the game id from JJUtil. A null result is left in m_Note, and
			// refreshNote then logs it and draws nothing new.
			m_Note = JJServiceInterface.getInstance().askGetNote(JJUtil.getGameID());
			
			if (Logger.enabled)
			{
				Logger.debug(TAG, "initData in,before sort ,m_Note=" + m_Note);
			}
			
			//序列排序
			if (m_Note != null)
			{
				// NoteComparator receives this view and fixes the row order that refreshNote uses.
				Collections.sort(m_Note, new NoteComparator(this));
			}
		}
		
		/**
		 * 获取消息
		 */
		m_Msg.clear();
		// m_Msg was cleared just above, so repeated calls replace the messages instead of
		// appending to them. A null result leaves m_Msg empty, and refreshMsg then shows the
		// "none" text.
		List l = JJServiceInterface.getInstance().askGetMsg();
		if (l != null)
		{
			Iterator it = l.iterator();
			NoteItem item = null;
			while (it.hasNext())
			{
				// Each element must be a NoteItem; any other type throws ClassCastException here.
				item = (NoteItem) it.next();
				m_Msg.add(new NoteItemData(item));
			}
		}

		if (Logger.enabled)
		{
			Logger.debug(TAG, "initData in,after sort ,m_Note=" + m_Note
							  + ",m_Msg=" + m_Msg);
		}
	}
	
	/**
	 * 功能：初始化消息界面
	 */
	private void initMsgView()
	{
		ImageView image;
		// Mirror of initNoteView: the selection image moves to the message tab, the note
		// ScrollView is hidden and the message layout is shown.
		image = (ImageView) findViewById(R.id.note_and_msg_select_note_img);
		if (image != null)
		{
			image.setVisibility(View.INVISIBLE);
		}

		image = (ImageView) findViewById(R.id.note_and_msg_select_msg_img);
		if (image != null)
		{
			image.setVisibility(View.VISIBLE);
		}

		TextView tv;
		tv = (TextView) findViewById(R.id.note_and_msg_select_note_tv);
		if (tv != null)
		{
			tv.setTextColor(getResources().getColor(
					R.color.noteandmsg_select_btn_color));
		}

		tv = (TextView) findViewById(R.id.note_and_msg_select_msg_tv);
		if (tv != null)
		{
			tv.setTextColor(getResources().getColor(
					R.color.warecompose_item_bottom_btn_select_color));
		}

		ScrollView sv;
		sv = (ScrollView) findViewById(R.id.sv_note_content);
		if (sv != null)
		{
			// GONE rather than INVISIBLE, so the hidden panel takes no space while the other one
			// is shown.
			sv.setVisibility(View.GONE);
		}

		RelativeLayout relative;
		relative = (RelativeLayout) findViewById(R.id.note_and_msg_msg_layout);
		if (relative != null)
		{
			relative.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 功能：初始化公告界面
	 */
	private void initNoteView()
	{
		ImageView image;
		// Mirror of initMsgView: the selection image moves to the note tab, the note ScrollView is
		// shown and the message layout is hidden.
		image = (ImageView) findViewById(R.id.note_and_msg_select_note_img);
		if (image != null)
		{
			image.setVisibility(View.VISIBLE);
		}

		image = (ImageView) findViewById(R.id.note_and_msg_select_msg_img);
		if (image != null)
		{
			image.setVisibility(View.INVISIBLE);
		}

		TextView tv;
		tv = (TextView) findViewById(R.id.note_and_msg_select_note_tv);
		if (tv != null)
		{
			tv.setTextColor(getResources().getColor(
					R.color.warecompose_item_bottom_btn_select_color));
		}

		tv = (TextView) findViewById(R.id.note_and_msg_select_msg_tv);
		if (tv != null)
		{
			tv.setTextColor(getResources().getColor(
					R.color.noteandmsg_select_btn_color));
		}

		ScrollView sv;
		sv = (ScrollView) findViewById(R.id.sv_note_content);
		if (sv != null)
		{
			sv.setVisibility(View.VISIBLE);
		}
		
		RelativeLayout relative;
		relative = (RelativeLayout) findViewById(R.id.note_and_msg_msg_layout);
		if (relative != null)
		{
			relative.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 功能：初始化界面
	 */
	private void initView()
	{
		switch (m_nType)
		{
			case TYPE_NOTE:
				initNoteView();
				break;
			case TYPE_MSG:
				initMsgView();
				break;
		}
	}

	/**
	 * 功能：根据类型刷新公告或者消息
	 */
	final void refresh()
	{
		switch (m_nType)
		{
			case TYPE_NOTE:
				refreshNote();
				break;
			case TYPE_MSG:
				refreshMsg();
				break;
		}
	}

	/**
	 * 功能：获取最新消息
	 */
	private void refreshMsg()
	{
		// 获取listview进行更新
		if (m_MsgListAdapter != null && m_ListView != null)
		{
			// Once the adapter and list exist, later refreshes only notify, so the ListView asks
			// getCount and getView again against the current m_Msg.
			m_MsgListAdapter.notifyDataSetChanged();
		}
		else
		{
			// On the first call the adapter is created and attached. If the layout has no such
			// ListView, m_ListView stays null and every later refresh builds a new adapter again.
			m_MsgListAdapter = new MsgListAdapter(this);
			m_ListView = (ListView) findViewById(R.id.note_and_msg_msg);
			if (m_ListView != null)
			{
				m_ListView.setAdapter(m_MsgListAdapter);
				// The list itself takes no focus, clicks or dividers. Each row's clicks go through
				// the MsgItemClickListener that getView attaches.
				m_ListView.setDividerHeight(0);
				m_ListView.setFocusable(false);
				m_ListView.setFocusableInTouchMode(false);
				m_ListView.setClickable(false);
			}
		}

		// 无消息时显示提示文字
		TextView tv = (TextView) findViewById(R.id.note_and_msg_msg_none);
		// A null or empty message list hides the ListView and shows the "none" text; any message
		// reverses this.
		if (m_Msg == null || (m_Msg != null && m_Msg.size() < 1))
		{
			if (m_ListView != null)
			{
				m_ListView.setVisibility(View.GONE);
			}

			if (tv != null)
			{
				tv.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (m_ListView != null)
			{
				m_ListView.setVisibility(View.VISIBLE);
			}

			if (tv != null)
			{
				tv.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 功能：获取最新公告
	 */
	private void refreshNote()
	{
		Logger.debug(TAG, "refreshNote in,m_Note=" + m_Note);
		
		// When askGetNote returned null, the rows drawn earlier stay as they were.
		if (m_Note == null)
		{
			if (Logger.enabled)
			{
				Logger.error(TAG, "refreshNote OUT, ERROR!!!"
								 + " m_Note=" + m_Note);
			}
			return;
		}
		
		LinearLayout layout;
		layout = (LinearLayout) findViewById(R.id.note_and_msg_note_content_layout);
		
		if (layout == null)
		{
			return;
		}
		
		// Old rows are removed first, so each refresh rebuilds the list instead of adding
		// duplicate rows.
		layout.removeAllViews();
		
		NoteItemView view = null;
		Iterator it = m_Note.iterator();
		NoteItem item = null;
		
		while (it.hasNext())
		{
			item = (NoteItem) it.next();
			if (item != null)
			{
				// One row per non-null note, in sorted order. Each row gets this view as its
				// listener, so its sign-up click lands in OnClickSignup.
				view = new NoteItemView(getContext());
				if (view != null)
				{
					view.setData(item);
					view.setListener(this);
					layout.addView(view);
				}
			}
		}
	}

	/**
	 * 功能：设置界面布局尺寸
	 */
	private void setLayout()
	{
		// main frame
		setLayoutWidth(R.id.note_and_msg_frame, 642);
		setLayoutHeight(R.id.note_and_msg_frame, 354);

		// title layout
		setLayoutWidth(R.id.note_and_msg_title_layout, 287);
		setLayoutHeight(R.id.note_and_msg_title_layout, 60);
		// Both tab buttons are 128 by 60, side by side inside the 287-wide title bar.
		setLayoutWidth(R.id.note_and_msg_select_note, 128);
		setLayoutHeight(R.id.note_and_msg_select_note, 60);
		setLayoutWidth(R.id.note_and_msg_select_msg, 128);
		setLayoutHeight(R.id.note_and_msg_select_msg, 60);

		// close button
		setLayoutWidth(R.id.btn_note_and_msg_close, 50);
		setLayoutHeight(R.id.btn_note_and_msg_close, 50);

		setLayoutTopMargin(R.id.btn_note_and_msg_close, 5);

		// note and msg content
		setLayoutMargin(R.id.sv_note_content, 40, 10, 40, 30);
		setLayoutMargin(R.id.note_and_msg_msg, 40, 10, 40, 30);
	}

	/**
	 * 功能：设置界面监听函数
	 */
	private void setupListener()
	{
		Button button;
		button = (Button) findViewById(R.id.btn_note_and_msg_close);
		if (button != null)
		{
			// The close button and both tab areas are all routed to this class's onClick.
			button.setOnClickListener(this);
		}

		RelativeLayout view;
		view = (RelativeLayout) findViewById(R.id.note_and_msg_select_note);
		if (view != null)
		{
			view.setOnClickListener(this);
		}

		view = (RelativeLayout) findViewById(R.id.note_and_msg_select_msg);
		if (view != null)
		{
			view.setOnClickListener(this);
		}
	}

	/**
	 * 功能：报名比赛的处理
	 */
	private void signup(int nProductID, int nOverTick)
	{
		Logger.debug(TAG, "signup in,productId=" + nProductID
						   + ",overTick=" + nOverTick);

		// The time passed in is the service time divided by 1000, which converts milliseconds to
		// seconds. When no signable product matches the id and over tick, the method returns with
		// no prompt.
		ProductInfo product = LobbyTourneyData.getInstance().canSignupProductInfo(nProductID, nOverTick, 
																		(int) (JJServiceInterface.getInstance().askGetJJTime() / 1000));
		if (product != null)
		{
			// The product is looked up again by tourney id, and that looked-up product's status
			// decides what follows; a null lookup does nothing.
			product = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(product.getTourneyID());
		}
		else
		{
			return;
		}
		
		if (product != null)
		{
			int nProductStatus = product.getStatus();
			int nFeeIndex = 0;
			
			// Status 1 signs up. Status 4 prompts that the user is already signed up. Any other
			// status prompts that sign-up is not possible.
			if (nProductStatus == 1)
			{
				// 选择第一个可用的扣费方式
				ArrayList feeList = product.getEntryFee();
				if (feeList != null)
				{
					EntryFeeItem item = null;
					Iterator iterator = feeList.iterator();
					while (iterator.hasNext())
					{
						item = (EntryFeeItem) iterator.next();
						if (item.getUseable())
						{
							// The fee's type value is passed on, not its position in the list.
							// Example: fees [type 2 unusable, type 5 usable] give nFeeIndex 5; if
							// none are usable or the list is null, 0 is sent.
							nFeeIndex = item.getType();
							break;
						}
					}
				}
				
				MainController.getInstance().onSignup(product.getTourneyID(), nFeeIndex, 0);
			}
			else if (nProductStatus == 4) // 已报名
			{
				JJUtil.prompt(MainController.getInstance().getContext(),"您已经报名！");
			}
			else
			{
				JJUtil.prompt(MainController.getInstance().getContext(),"不能报名！");
			}
		}
	}

	// NoteItem中报名函数
	@Override
	public void OnClickSignup(NoteItem item)
	{
		// The item is the one NoteItemView stored in setData. refreshNote only passes non-null
		// items to rows.
		signup(item.getProductId(), item.getProductOverTick());
	}

	@Override
	public void onClick(View v)
	{
		// JJView's own click handling runs before the dialog's ids are checked.
		super.onClick(v);

		if (Logger.enabled)
		{
			Logger.debug(TAG, "onClick IN, id=" + v.getId());
		}
		
		// Close is reported only when a listener is set. Otherwise the click matches neither tab
		// id and is ignored.
		if (v.getId() == R.id.btn_note_and_msg_close && m_Listener != null)
		{
			m_Listener.onClickNoteAndMsgView(TYPE_CLICK_CLOSE);
		}
		else if (v.getId() == R.id.note_and_msg_select_note)
		{
			// The tab label colors are set on every tap. The view switch and the listener call
			// happen only when the tab actually changes.
			TextView tv;
			tv = (TextView) findViewById(R.id.note_and_msg_select_note_tv);
			if (tv != null)
			{
				tv.setTextColor(getResources().getColor(
						R.color.warecompose_item_bottom_btn_select_color));
			}

			tv = (TextView) findViewById(R.id.note_and_msg_select_msg_tv);
			if (tv != null)
			{
				tv.setTextColor(getResources().getColor(
						R.color.warecompose_item_bottom_btn_unselect_color));
			}

			if (m_nType != TYPE_NOTE)
			{
				changeView(TYPE_NOTE);
				if (m_Listener != null)
				{
					m_Listener.onClickNoteAndMsgView(TYPE_CLICK_NOTE);
				}
			}

		}
		else if (v.getId() == R.id.note_and_msg_select_msg)
		{
			// Same as the note tab with the roles reversed; the listener gets TYPE_CLICK_MSG only
			// on a real switch.
			TextView tv;
			tv = (TextView) findViewById(R.id.note_and_msg_select_note_tv);
			if (tv != null)
			{
				tv.setTextColor(getResources()
								.getColor(R.color.warecompose_item_bottom_btn_unselect_color));
			}

			tv = (TextView) findViewById(R.id.note_and_msg_select_msg_tv);
			if (tv != null)
			{
				tv.setTextColor(getResources()
								.getColor(R.color.warecompose_item_bottom_btn_select_color));
			}

			if (m_nType != TYPE_MSG)
			{
				changeView(TYPE_MSG);
				if (m_Listener != null)
				{
					m_Listener.onClickNoteAndMsgView(TYPE_CLICK_MSG);
				}
			}
		}
	}

	/**
	 * 功能：数据刷新
	 */
	public void refreshData()
	{
		Logger.debug(TAG, "refreshData in");
		// Both lists are reloaded, so the hidden tab also shows fresh data when it is opened
		// later, but only the current tab is redrawn now.
		initData();
		refresh();
	}

	/**
	 * 功能：Msg列表适配器
	 */
	public static class MsgListAdapter extends JJBaseAdapter
	{
		/**
		 * The adapter reads the message list through its owner on every call, so it sees the list
		 * that initData refills.
		 */
		final NoteAndMsgView owner;

		public MsgListAdapter(NoteAndMsgView owner)
		{
			this.owner = owner;
		}

		@Override
		public int getCount()
		{
			// The count is live, which is why notifyDataSetChanged alone is enough after initData
			// runs.
			return owner.m_Msg.size();
		}

		@Override
		public Object getItem(int position)
		{
			// No item object is exposed; getView reads owner.m_Msg by position itself.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (Logger.enabled)
			{
				Logger.debug("NoteAndMsgView", "getView IN"
											   + ", position=" + position
											   + ", convertView=" + convertView);
			}
			if (owner.m_Msg == null || owner.m_Msg.size() == 0)
			{
				return null;
			}
			
			NoteItemData noteItem = (NoteItemData) owner.m_Msg.get(position);
			if (noteItem == null)
			{
				return null;
			}
			
			if (Logger.enabled)
			{
				Logger.debug("NoteAndMsgView", "getView IN"
											   + ", id=" + noteItem.getId()
											   + ", open=" + noteItem.getOpen());
			}

			MsgItemView view = null;
			// A new row gets its click listener once. A recycled row keeps its listener, and every
			// field is set again below so no text from an earlier position remains.
			if (convertView == null)
			{
				view = new MsgItemView(owner.getContext());
				view.setOnClickMsgItemViewListener(new MsgItemClickListener(this));
			}
			else
			{
				view = (MsgItemView) convertView;
			}

			view.setType(noteItem.getType());
			view.setNoteItemId(noteItem.getId());
			view.setTitle(noteItem.getTitle());
			view.setContent(noteItem.getContent());
			// createTime is in seconds and is formatted by the owner's getDateString.
			view.setDate(owner.getDateString(noteItem.getCreateTime()));
			view.setRead(noteItem.getRead());
			view.setOpen(noteItem.getOpen());

			return view;
		}
	}
}
