/*
 * A list-item view that inflates its detail layout, shows content text only in certain states,
 * shows a capped reply count, and reports taps on its title area to an OnClickRoarItemListener
 * with a TYPE_BTN code. The state given at construction decides whether setContent does anything.
 */
package cn.jj.mobile.common.roar.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

import cn.jj.service.log.Logger;

public class RoarCjwtItemView extends LinearLayout implements View.OnClickListener{
	private final String TAG = "RoarCjwtItemView";
	/**
	 * Codes handed to the listener; of these, this class sends only TYPE_BTN_TITLE and
	 * TYPE_BTN_REPLY.
	 */
	public final static int TYPE_BTN_TITLE = 1;
	public final static int TYPE_BTN_AGREE = 2;
	public final static int TYPE_BTN_DISAGREE = 3;
	public final static int TYPE_BTN_HONOR_DIPLOMA = 4;
	public final static int TYPE_BTN_SHARE = 5;
	public final static int TYPE_BTN_REPLY = 6;
	public final static int TYPE_BTN_LZ = 7;

	private OnClickRoarItemListener m_Listen;
	private int m_nIndex; 
	private int m_nState;
	public RoarCjwtItemView(Context context, int a_nState) {
		super(context);
		m_Listen = null;
		m_nIndex = 0;
		m_nState = a_nState;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.roar_cjwtitemdetail,this);
		
		setupListen();
	}
	
	private void setupListen() {
		RelativeLayout laytButton = (RelativeLayout)findViewById(R.id.roaritem_title_layout);
		if (laytButton != null) {
			laytButton.setOnClickListener(this);
		}
	}
	
	public int getIndex() {
		return m_nIndex;
	}
	
	@Override
	public void onClick(View a_V) {
		// The check keeps the message string from being built when logging is off.
		if (Logger.enabled) {
			Logger.log(TAG, "onClick IN, v=" + a_V + ", ID=" + a_V.getId());
		}
		int nId = a_V.getId();
		if ( nId == R.id.roaritem_title_layout ) {		
			Logger.log(TAG, "onClick IN, layout_roarlistitem");
			if ( m_Listen != null ){
				// One tap on the title gives two callbacks on the same listener, title first and
				// then reply.
				m_Listen.onClickRoarItem( this, TYPE_BTN_TITLE );
				m_Listen.onClickRoarItem( this, TYPE_BTN_REPLY );
			}
		} 
	}
	
	public void setContent(String a_strContent) {
		if (Logger.enabled) {
			Logger.log(TAG, "m_nIndex = " + m_nIndex + ", setContent IN");
		}
		// In any other state the text is left as it was.
		if (m_nState == 1 || m_nState == 3 || m_nState == 4) {
			TextView tvContent = (TextView)findViewById(R.id.roar_content_tv);
			if (tvContent != null) {
				// The text passes through RoarSmilies.changePrimaryStrToIncludingPic, and its
				// result is what gets displayed.
				tvContent.setText( (RoarSmilies.changePrimaryStrToIncludingPic(a_strContent)));
			}
		}
	}

	public void setIndex(int nIndex) {
		m_nIndex = nIndex;
	}

	public void setOnClickListen(OnClickRoarItemListener a_Listen) {
		m_Listen = a_Listen;
	}

	public void setReplyCount( int a_nCount, boolean a_bShow ) {
		Logger.log(TAG, "setReplyCount IN, a_nCount=" + a_nCount );
		
		String strCount = String.valueOf( a_nCount );
		// Counts above 999 show as "999+": 1200 shows "999+", while 999 shows "999".
		String strShow = a_nCount > 999 ? "999+" : strCount;
		
		// 回帖数量
		TextView tvReplyCount = (TextView)findViewById(R.id.roaritem_floor );
		int nVisibility = a_bShow ? View.VISIBLE : View.GONE ;
		// Hiding changes only visibility; the background, color and text below are still applied.
		tvReplyCount.setVisibility( nVisibility );
		
		// The test is strict: 301 or more gets the "more" background and color, while 300 gets the
		// normal ones.
		if ( a_nCount > 300 ) {
			tvReplyCount.setBackgroundResource( R.drawable.roar_reply_floor_more );
			tvReplyCount.setTextColor(this.getResources().getColor( R.color.roar_reply_floor_more));
		} else {
			tvReplyCount.setBackgroundResource( R.drawable.roar_reply_floor );
			tvReplyCount.setTextColor(this.getResources().getColor( R.color.roar_reply_floor_normal));
		}
		
		if (tvReplyCount != null) {
			tvReplyCount.setText( strShow );
		}
		
	}

}
