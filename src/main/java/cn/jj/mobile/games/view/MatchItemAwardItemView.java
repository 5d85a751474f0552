/*
 * A two-column award line whose layout is set by setMode: the normal mode gives the first column a
 * fixed width, wider for a single item, and lets the second fill the rest, while the content-only
 * mode hides the second column. Text setters do nothing until setMode has found the views.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

public class MatchItemAwardItemView extends LinearLayout {
	
	public static final int MODE_PLAN_NORMAL = 0;
	public static final int MODE_PLAN_ONLY_CONTENT = 1;
		
	private int m_nMode= MODE_PLAN_NORMAL;
	
	public MatchItemAwardItemView(Context context, boolean isSingle) {
		super(context);
		m_IsSingle = isSingle;
		
		LayoutInflater inflater = 
    		(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.matchitemawarditemview, this);
	}
	
	private TextView m_tv1 = null;	
	private TextView m_tv2 = null;
	private boolean m_IsSingle = false;
	
	private void initView(){
		
		m_tv1 = (TextView)findViewById(R.id.match_item_award_item_tv_1);
		m_tv2 = (TextView)findViewById(R.id.match_item_award_item_tv_2);
		// Text size and visibility are reset on every setMode, since each call rebuilds even when
		// the mode is unchanged.
		m_tv1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, JJDimen.getRatePx(22));
		m_tv2.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, JJDimen.getRatePx(22));
		
		m_tv1.setVisibility(View.VISIBLE);
		m_tv2.setVisibility(View.VISIBLE);
		
		switch(m_nMode){
		case MODE_PLAN_NORMAL:
			// Single items get a first column of 110 times MainController.getOneDP(), others 100
			// times it, truncated to int.
			if(m_IsSingle){
				m_tv1.setLayoutParams(new LinearLayout.LayoutParams(
					 (int)(110 * MainController.getOneDP()), LayoutParams.WRAP_CONTENT));
			} else {
				m_tv1.setLayoutParams(new LinearLayout.LayoutParams(
						 (int)(100 * MainController.getOneDP()), LayoutParams.WRAP_CONTENT));
			}
			m_tv2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
					LayoutParams.WRAP_CONTENT));
			break;
		case MODE_PLAN_ONLY_CONTENT:
			m_tv1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT));
			m_tv2.setVisibility(View.GONE);
			break;
		}
	}
	
	public void setMode(int nMode){
		m_nMode = nMode;
		initView();
	}
	
	public void setFirstString(String str){
		// Null strings and calls made before setMode are ignored.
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
}
