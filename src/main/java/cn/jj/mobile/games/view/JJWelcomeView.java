/*
 * Shows the full-screen welcome page with a logo and a button strip. A tap on the button, the
 * strip or the main area asks the controller to move on. A WelcomeTimeoutTask is posted on the
 * main handler ten seconds after construction and receives this view. onWindowVisibilityChanged
 * keeps a flag for whether the window is visible.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.JJWelcomeController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 欢迎界面
 */
public class JJWelcomeView extends JJFullScreenView{
	
	private final String TAG = "JJWelcomView";
	
	JJWelcomeController mController = null;
	
	/**
	 * True only while the window visibility is VISIBLE; INVISIBLE and GONE set it to false.
	 */
	boolean m_bVisbleFlag = false;
	
	public JJWelcomeView(Context context, JJWelcomeController controller) {
		// Uses the main activity from MainController as the context, not the context argument.
		super(MainController.getInstance().getActivity());
		LayoutInflater inflate = (LayoutInflater)getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflate.inflate(R.layout.jj_welcome_view, this);
		
		mController = controller;
		completeView();
		setLayout();
		initView();
		//10秒后执行延时任务
		MainController.getHandler().postDelayed(new WelcomeTimeoutTask(this), 10 * 1000L);
	}
	
	private void completeView () {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.lobby_zone_list_bg));
		setViewBg(R.id.JJ_welcome_logo, R.drawable.jj_welcome_center_bg);
		setViewBg(R.id.welcome_btn_layout, R.drawable.jj_welcome_btn_bg);
	}
	
	private void initView(){
		Logger.log(TAG, "--JJWelcomeView---");
		RelativeLayout re = (RelativeLayout) findViewById(R.id.welcome_btn_layout);
		if(re != null){
			re.setOnClickListener(this);
		}

		Button btn = (Button) findViewById(R.id.jj_welcome_btn_yes);
		if(btn != null){
			btn.setOnClickListener(this);
		}
		RelativeLayout r2 = (RelativeLayout) findViewById(R.id.jj_welcome_main);
		if (r2 != null) {
			r2.setOnClickListener(this);
		}
	}
	
	private void setLayout() {
		setLayoutWidth(R.id.JJ_welcome_logo, 418);
		setLayoutHeight(R.id.JJ_welcome_logo, 356);
		
		setLayoutWidth(R.id.welcome_btn_layout, 498);
		setLayoutHeight(R.id.welcome_btn_layout, 46);
		setLayoutBottomMargin(R.id.welcome_btn_layout, 15);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		Logger.log(TAG, " onClick  v.getId()=" + view.getId());
		switch(view.getId()){
		// The three targets share one action, so a tap anywhere on the page advances the same way.
		case R.id.jj_welcome_btn_yes:
		case R.id.welcome_btn_layout:
		case R.id.jj_welcome_main:
			Logger.log(TAG, "current time is " + System.currentTimeMillis());
			mController.changeToWelcomeView();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(visibility == View.VISIBLE){
			m_bVisbleFlag = true;
		}
		else{
			m_bVisbleFlag = false;
		}
	}

}
