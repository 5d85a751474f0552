/*
 * Shows a small dialog with a content list and a close button, and forwards a charge click or a
 * close click to the lobby controller. The constructor inflates the layout, then skins, sizes and
 * finally wires it, so every lookup by id happens after inflation. The list gets a
 * MatchItemCannotSignupAdapter built on this view.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.data.MatchItemData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;

import com.mivinix.www.ddz.R;

public class MatchItemCannotSignupView extends JJView {
	
	static final String TAG = MatchItemCannotSignupView.class.getSimpleName();
	
	private LobbyViewController m_Controller = null;
	
	MatchItemData m_Data = null;

	public MatchItemCannotSignupView(Context context, LobbyViewController controller, MatchItemData data) {
		super(context);
		
		m_Controller = controller;
		m_Data = data;
		
		LayoutInflater inflater = 
    		(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.match_item_cannot_signup, this);
		completeView();
		setLayout();
		findViews();
	}
	
	private void completeView(){
		setSameImgBg(R.id.match_item_cannot_signup_layout, R.drawable.common_dialog_small);
		// The close button gets touch-state images through setOnTouchView.
		setOnTouchView(R.id.match_item_cannot_signup_close_btn,
				R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);
	}
	
	private void findViews(){
		ListView lv = (ListView) findViewById(R.id.match_item_cannot_signup_content);
		if(lv != null){
			lv.setAdapter(new MatchItemCannotSignupAdapter(this));
		}
		
		Button btn = (Button) findViewById(R.id.match_item_cannot_signup_close_btn);
		if(btn != null){
			btn.setOnClickListener(this);
		}
	}
	
	private void setLayout(){
		setLayoutWidth(R.id.match_item_cannot_signup_layout, 568);
		setLayoutHeight(R.id.match_item_cannot_signup_layout, 320);
		
		setLayoutTopMargin(R.id.match_item_cannot_signup_title, 18);
		setLayoutTextSize(R.id.match_item_cannot_signup_title, 22);
		
		setLayoutWidth(R.id.match_item_cannot_signup_close_btn, 50);
		setLayoutHeight(R.id.match_item_cannot_signup_close_btn, 50);
		setLayoutTopMargin(R.id.match_item_cannot_signup_close_btn, 5);
		
		// The list is inset inside the dialog by the four margins given here.
		setLayoutMargin(R.id.match_item_cannot_signup_content, 24, 70, 24, 30);
	}
	
	/**
	 * Super runs first for JJView's own handling. Only the close button's listener is attached in
	 * this class; the charge id is handled here when its view reports to this listener.
	 */
	public void onClick(View v){
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.match_item_cannot_signup_item_charge:
			m_Controller.onClickCharge();
			break;
		case R.id.match_item_cannot_signup_close_btn:
			m_Controller.onCloseMatchItemCannotSignup();
			break;
		}
	}

}
