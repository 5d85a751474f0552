/*
 * A list row of up to three text columns whose widths, visibility and colors depend on a mode,
 * with content set through the three string setters. The TextViews are only looked up when setMode
 * changes the mode, so a new view ignores text until setMode has been called with a mode other
 * than MODE_NONE. Reusing a view with the same mode skips the rebuild and keeps its layout.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.LogUtil;

import com.mivinix.www.ddz.R;

public class MatchDescriptionItemView extends LinearLayout {
	public static final String TAG = "MatchDescriptionItemView";
	
	public static final int MODE_NONE = -1;
	public static final int MODE_PLAN_NORMAL = 0;
	public static final int MODE_PLAN_ONLY_TITLE = 1;
	public static final int MODE_RANK_NORMAL = 2;
	public static final int MODE_RANK_DESKMATE = 3;
	public static final int MODE_RANK_OUT_ROUND = 4;
	public static final int MODE_RANK_TITLE = 5;
	public static final int MODE_RANK_SELF = 6;
	
	/**
	 * Starts at MODE_NONE so the first real mode always triggers initView.
	 */
	private int m_nMode = MODE_NONE;
	
	private Context m_Context = null;
	
	public MatchDescriptionItemView(Context context) {
		super(context);
		m_Context = context;
		
		LayoutInflater inflater = 
    		(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
    	inflater.inflate(R.layout.matchdes_itemview, this);
	}
	
	private TextView m_tv1 = null;	
	private TextView m_tv2 = null;
	private TextView m_tv3 = null;
	
	private void initView(){

		
		m_tv1 = (TextView)findViewById(R.id.matchdes_item_tv_1);
		m_tv2 = (TextView)findViewById(R.id.matchdes_item_tv_2);
		m_tv3 = (TextView)findViewById(R.id.matchdes_item_tv_3);
		
		// All three columns are made visible first, so a recycled view switched out of a mode that
		// hid columns shows them again.
		m_tv1.setVisibility(View.VISIBLE);
		m_tv2.setVisibility(View.VISIBLE);
		m_tv3.setVisibility(View.VISIBLE);
		
		// Fixed width for the leading columns, scaled by JJDimen; the last shown column fills the
		// rest.
		int width = JJDimen.getRatePx(180);
		
		switch(m_nMode){
		case MODE_PLAN_NORMAL:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			// Plan modes only recolor under isLord; otherwise the text color stays whatever the
			// layout or a previous mode set.
			if(JJUtil.isLord()){
				m_tv1.setTextColor(0xffbdf0ff);
				m_tv2.setTextColor(0xffbdf0ff);
			}
			m_tv3.setVisibility(View.GONE);
			break;
		case MODE_PLAN_ONLY_TITLE:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT));
			if(JJUtil.isLord()){
				m_tv1.setTextColor(0xffffd200);
			}
			m_tv2.setVisibility(View.GONE);
			m_tv3.setVisibility(View.GONE);
			break;
		// Rank modes share the same column widths, two fixed and one filling, and differ only in
		// text color, taken from a color resource per mode or a fixed value for MODE_RANK_SELF.
		case MODE_RANK_NORMAL:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(
					width, 
					LayoutParams.WRAP_CONTENT));
			m_tv1.setTextColor(getResources().getColor(R.color.matchdesc_normal_order));
			
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(
					width, 
					LayoutParams.WRAP_CONTENT));
			m_tv2.setTextColor(getResources().getColor(R.color.matchdesc_normal_order));
			
			m_tv3.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv3.setTextColor(getResources().getColor(R.color.matchdesc_normal_order));
			break;
		case MODE_RANK_DESKMATE:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv1.setTextColor(getResources().getColor(R.color.matchdesc_deskmate_order));
			
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv2.setTextColor(getResources().getColor(R.color.matchdesc_deskmate_order));
			
			m_tv3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv3.setTextColor(getResources().getColor(R.color.matchdesc_deskmate_order));
			break;
		case MODE_RANK_OUT_ROUND:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv1.setTextColor(getResources().getColor(R.color.matchdesc_outRound));
			
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
			m_tv2.setTextColor(getResources().getColor(R.color.matchdesc_outRound));
			
			m_tv3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv3.setTextColor(getResources().getColor(R.color.matchdesc_outRound));
			break;
		case MODE_RANK_TITLE:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv1.setTextColor(getResources().getColor(R.color.matchdesc_title));
			
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv2.setTextColor(getResources().getColor(R.color.matchdesc_title));
			
			m_tv3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv3.setTextColor(getResources().getColor(R.color.matchdesc_title));
			break;
		case MODE_RANK_SELF:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv1.setTextColor(0xffffd200);
			
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(width, 
					LayoutParams.WRAP_CONTENT));
			m_tv2.setTextColor(0xffffd200);
			
			m_tv3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv3.setTextColor(0xffffd200);
			break;
		}
	}
	
	public void setMode(int nMode){
		if (LogUtil.enabled){
			LogUtil.log(TAG, "setMode IN, a_nMode=" + nMode + ", this=" + this);
		}
		// Skipping an unchanged mode avoids repeated lookups and layout changes when the list
		// recycles rows of the same kind.
		if (nMode != m_nMode){
			m_nMode = nMode;
			initView();
		}		
	}
	
	public void setFirstString(String str){
		// Before setMode has built the view, or for a null string, the call does nothing and the
		// previous text stays.
		if (m_tv1 == null || str == null){
			return;
		}
		m_tv1.setText(str);
	}
	
	public void setSecondString(String str){
		if (m_tv2 == null || str == null){
			return;
		}
		m_tv2.setText(str);
	}
	
	public void setThirdString(String str){
		if (m_tv3 == null || str == null){
			return;
		}
		m_tv3.setText(str);
	}
}
