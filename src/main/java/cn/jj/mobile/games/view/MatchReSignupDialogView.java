/*
 * Shows a panel inflated from a layout, with a hidden progress bar and its count text, two HTML
 * countdown messages, and a button whose click calls the game controller's sign-out. The
 * constructor inflates first, then applies backgrounds and touch images, scales sizes, wires the
 * button and prepares the progress bar. Each later step looks up views that the inflation created.
 * Callers then push values through setPercent and the two time setters. The bar stays hidden until
 * the first setPercent call.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.view.WelcomeProgress;
import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

public class MatchReSignupDialogView extends JJView {
    private static final String TAG = 
		MatchReSignupDialogView.class.getSimpleName();
    
    private GameViewController m_Controller = null;
    private WelcomeProgress progressView = null;
	private int m_StartMatchAvgTime = 0;
	private int m_StartMatchLastTime = 0;
    
    /**
     * The controller may be null; onClick checks it before calling sign-out.
     */
    public MatchReSignupDialogView(Context context, GameViewController controller) {
    	super(context);
    	m_Controller = controller;
    	LayoutInflater mLayoutInflater = (LayoutInflater)getContext()
    		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflating with this view as parent attaches the layout's children, so the findViewById
		// lookups in the following steps can find them.
		mLayoutInflater.inflate(R.layout.match_resignup_dialog, this);
		completeView();
		setLayout();
		findViews();
		initProgress();
    }
    
    /**
     * 完成 view 相关参数设置 
     */
    private void completeView() {
		setViewBg(R.id.match_resignup_dialog_layout, R.drawable.common_dialog_small);
		setViewBg(R.id.resignup_dialog_progress_bg, R.drawable.match_item_time_progress_bg);
		setOnTouchView(R.id.resignup_dialog_btn, R.drawable.match_item_detail_unsignup_btn_d, R.drawable.match_item_detail_unsignup_btn_n);
    }
    
    private void findViews() {
    	Button btn = (Button) findViewById(R.id.resignup_dialog_btn);
    	if (btn != null) {
    		btn.setOnClickListener(this);
    	}
    }
    
    private void initProgress() {
    	progressView = (WelcomeProgress) findViewById(R.id.resignup_dialog_progress);
    	if (progressView != null) {
    		// Base sizes are scaled by JJDimen.getRatePx and match the 248 by 21 that setLayout
    		// gives the bar's enclosing layout.
    		int width = JJDimen.getRatePx(248);
    		int height = JJDimen.getRatePx(21);
    		progressView.init(width , height, 0, 0, R.drawable.match_item_time_progress, false);
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressView.getLayoutParams(); 
    		if (params != null) {
    			params.width = 0;
    			progressView.setLayoutParams(params);
    		}
    		progressView.setVisibility(View.GONE);
    	}
    }
    
    private void setLayout() {
    	// These numbers are base units handed to JJView helpers, not raw pixels.
    	setLayoutWidth(R.id.match_resignup_dialog_layout, 518);
    	setLayoutHeight(R.id.match_resignup_dialog_layout, 320);
    	setLayoutWidth(R.id.resignup_dialog_progress_layout, 248);
		setLayoutHeight(R.id.resignup_dialog_progress_layout, 21);
		setLayoutTopMargin(R.id.resignup_dialog_progress_layout, 20);
		setLayoutTopMargin(R.id.match_resignup_dialog_count_down_layout, 55);
		setLayoutWidth(R.id.resignup_dialog_btn, 312);
		setLayoutHeight(R.id.resignup_dialog_btn, 76); 
		setLayoutTopMargin(R.id.resignup_dialog_btn, 20);
		setLayoutTextSize(R.id.count_down_avg, 24);
		setLayoutTextSize(R.id.count_down_last, 24);
		setLayoutTextSize(R.id.resignup_dialog_progress_text, 16);
    }
    
    @Override
	public void onClick(View v) {
		// The base handling runs first for every clicked view, before the id switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.resignup_dialog_btn: {
			if (m_Controller != null) {
				// Only the button's id reaches the controller, and with a null controller the
				// click does nothing here.
				m_Controller.onSignOut();
			}
		}
			break;
		default:
			break;
		}
	}
    
    /**
     * 设置进度条百分比
     * @param current
     * @param max
     */
    public void setPercent(int current, int max) {
    	// Visibility is set on every call, so the first call reveals the bar that initProgress
    	// hid.
    	if (progressView != null) {
    		progressView.setVisibility(View.VISIBLE);
    		progressView.setPercent(current, max);
    	}
		TextView view = (TextView) findViewById(R.id.resignup_dialog_progress_text);
		if (view != null) {
			// The text shows the raw pair, so current 3 and max 6 display as "3/6".
			view.setText("" + current + "/" + max);
		}
    }
    
    /** 设置预计开赛时间
     */
	public void setStartMatchAvgTime(int avgTime) {
		m_StartMatchAvgTime = avgTime;
		StringBuffer sb = new StringBuffer();
		// The message is built as HTML so that the number, wrapped in a font tag with color
		// #FFD200, renders highlighted inside the fixed text pieces.
		sb.append("<span>").append("\u76ee\u524d\u5e73\u5747\u5f00\u8d5b\u65f6\u95f4\u4e3a<font color=\"#FFD200\">" + this.m_StartMatchAvgTime + "</font>\u79d2").append("</span>");
		TextView view = (TextView)findViewById(R.id.count_down_avg);
		if (view != null) {
			view.setText(Html.fromHtml(sb.toString()));
		}
	}
	
	 /** 设置预计开赛剩余时间
     */
	public void setStartMatchLastTime(int lastTime) {
		m_StartMatchLastTime = lastTime;
		StringBuffer sb = new StringBuffer();
		// This uses the same HTML approach as the average-time setter, with lastTime as the
		// highlighted number, and each call replaces the previous text.
		sb.append("<span>").append("\u5927\u7ea6\u8fd8\u6709<font color=\"#FFD200\" >" + this.m_StartMatchLastTime + "</font>\u79d2\u5f00\u8d5b...").append("</span>");
		TextView view = (TextView)findViewById(R.id.count_down_last);
		if (view != null) {
			view.setText(Html.fromHtml(sb.toString()));
		}
	}
}
