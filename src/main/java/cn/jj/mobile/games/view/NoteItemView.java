/*
 * Shows one note as a row: title, HTML content with tappable links, creation date and an optional
 * sign-up button. The constructor inflates the layout, sets the button background, applies sizes
 * and registers the button click. setData stores the item, fills the texts and shows the button
 * only if LobbyTourneyData finds a product the user can still sign up for. A button click hands
 * the stored item to the listener given by setListener, which NoteAndMsgView sets to itself.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.log.Logger;
import cn.jj.service.data.model.ProductInfo;

import com.mivinix.www.ddz.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：NoteAndMsg的NoteItem界面
 */
public class NoteItemView extends JJView
{
	/** "Sign up" on a note that offers a match. */
	public interface OnClickNoteItemViewListener
	{
		void OnClickSignup(NoteItem item);
	}

	private static final String TAG = "NoteItemView";
	/**
	 * Null until setListener runs; until then, sign-up clicks are ignored.
	 */
	private OnClickNoteItemViewListener mListener;
	private NoteItem mItem = null;

	public NoteItemView(Context context)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.notenmsg_noteitem_view, this);

		completeView();
		setLayout();
		// The button's click is registered here before any data is set; canSignUpMatch later
		// decides whether the button is visible.
		findviews();
	}

	/**
	 * 功能：是否能报名比赛
	 */
	private void canSignUpMatch(NoteItem item)
	{
		Button btnSignup = (Button) findViewById(R.id.notenmsg_btn_signup);
		if (btnSignup != null)
		{
			// The check uses the item's product id, its over tick and the service time in seconds
			// (milliseconds divided by 1000). NoteAndMsgView.signup runs the same check again at
			// click time with the time at that moment.
			ProductInfo product = LobbyTourneyData.getInstance().canSignupProductInfo(item.getProductId(), item.getProductOverTick(), 
																			(int) (JJServiceInterface.getInstance().askGetJJTime() / 1000));
			Logger.debug(TAG, "canSignupProductInfo =" + product);
			
			if(product != null)
			{
				btnSignup.setVisibility(View.VISIBLE);
				btnSignup.setOnClickListener(this);
			}
			else
			{
				btnSignup.setVisibility(View.GONE);
			}
		}
	}	

	/**
	 * 功能：补充界面
	 */
	private void completeView()
	{
		ImageCache cache = ImageCache.getInstance();

		// The button background is a selector built from two drawables taken from ImageCache.
		setViewBg(R.id.notenmsg_btn_signup, cache.getSelector(R.drawable.common_signup_small_btn_n, 
															  R.drawable.common_signup_small_btn_d));
	}

	/**
	 * 功能：寻找界面
	 */
	private void findviews()
	{
		Button button = (Button) findViewById(R.id.notenmsg_btn_signup);
		if (button != null)
		{
			button.setOnClickListener(this);
		}
	}

	/**
	 * 功能：根据时间戳（秒）获取日期
	 * @param	ms	时间戳
	 * @return	日期
	 */
	private String getDateString(int ms)
	{
		// The seconds are multiplied by 1000L, giving long milliseconds, as in
		// NoteAndMsgView.getDateString.
		return new SimpleDateFormat("yyyy.MM.dd").format(new Date(ms * 1000L));
	}

	/**
	 * 功能：设置内容
	 * @param	c	内容
	 */
	private void setContent(String c)
	{
		TextView text = (TextView) findViewById(R.id.tv_note_content);
		if (text != null)
		{
			// The content is parsed as HTML, and LinkMovementMethod makes any links in it
			// tappable.
			text.setText(Html.fromHtml(c));
			text.setMovementMethod(LinkMovementMethod.getInstance()); // 获取该类的实例对象
		}
	}

	/**
	 * 功能：设置时间
	 * @param	c	时间
	 */
	private void setDate(String c)
	{
		TextView text = (TextView) findViewById(R.id.tv_note_date);
		if (text != null)
		{
			text.setText(c);
		}
	}

	/**
	 * 功能：设置界面布局
	 */
	private void setLayout()
	{
		setLayoutRightMargin(R.id.tv_note_date, 20);
		setLayoutTopMargin(R.id.tv_note_date, 10);
		// Date and content text use size 20, and the title uses 22.
		setLayoutTextSize(R.id.tv_note_date, 20);
		setLayoutTextSize(R.id.tv_note_content, 20);
		setLayoutTextSize(R.id.tv_note_title, 22);
		
		setLayoutWidth(R.id.notenmsg_btn_signup, 125);
		setLayoutHeight(R.id.notenmsg_btn_signup, 68);
		setLayoutTopMargin(R.id.notenmsg_btn_signup, 10);
		setLayoutRightMargin(R.id.notenmsg_btn_signup, 4);
		
		setLayoutWidth(R.id.notenmsg_bg_line_img, 330);
		setLayoutTopMargin(R.id.notenmsg_bg_line_img, 10);
		
		setLayoutTopMargin(R.id.tv_note_title, 20);
	}

	/**
	 * 功能：设置标题
	 * @param	c	标题
	 */
	private void setTitle(String c)
	{
		TextView text = (TextView) findViewById(R.id.tv_note_title);
		if (text != null)
		{
			text.setText(c);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		switch (v.getId())
		{
			case R.id.notenmsg_btn_signup:
			{
				if (mListener != null)
				{
					// mItem is whatever setData stored last. If setData received null, the
					// listener receives null.
					mListener.OnClickSignup(mItem);
				}
			}
			break;
		}
	}

	/**
	 * 功能：设置数据
	 * @param	c	数据
	 */
	public void setData(NoteItem c)
	{
		if (Logger.enabled)
		{
			Logger.debug(TAG, "setData in,item=" + c);
		}
		
		mItem = c;
		
		// A null item leaves the earlier texts and button state as they were.
		if (mItem != null)
		{
			setTitle(mItem.getTitle());
			setContent(mItem.getContent());
			setDate(getDateString(mItem.getCreateTime()));
			canSignUpMatch(mItem);
		}
	}

	/**
	 * 功能：设置点击监听
	 * @param	c	监听
	 */
	public void setListener(OnClickNoteItemViewListener c)
	{
		mListener = c;
	}
}
