/*
 * Shows a dialog-style prompt with a silver-leaf image, two lines of text and one button. The
 * constructor inflates the layout, then sets backgrounds, fixes sizes and wires the button, in
 * that order. A tap on the button is passed to an OnClickToGoAndSeeListener that the caller
 * supplies through setOnClickToGoAndSeeListener.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

public class ExchangePrizeFirstSilverLeafPromptView extends JJView {

	/**
	 * Callback the caller implements to react when the user taps the prompt's button.
	 */
	public interface OnClickToGoAndSeeListener {
		
		/**
		 * 点击触发 方法
		 */
		public abstract void onClickSeeBtn();
	}

	private OnClickToGoAndSeeListener m_Listener=null;
	
	public ExchangePrizeFirstSilverLeafPromptView(Context context) {
		super(context);
		
		// 加载布局
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must come before the steps below, which look up the inflated children by id.
		mInflater.inflate(R.layout.exchangeprize_firstsilverleaf_view,
				ExchangePrizeFirstSilverLeafPromptView.this);
		
		//重设置背影
		completeView();

		//重设置布局参数,间距，大小等
		setLayout();
		
		//初始化监听器
		setupListener();
	}
	
	
	private void completeView() {
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_alert_dialog_bg));
		setViewBg(R.id.exchange_prize_first_silver_leaf_img , R.drawable.exchange_prize_silver_leaf_icon);
		setViewBg(R.id.exchange_prize_first_silver_leaf_btn_go,ImageCache.getInstance().getSelector(
				R.drawable.common_btn_long_green_n,
				R.drawable.common_btn_long_green_d));
	}
	
	
	private void setLayout() {
		// 提示主布局
		setLayoutWidth(R.id.exchange_prize_first_silver_leaf_promt_mainlayout,
				454);
		setLayoutHeight(R.id.exchange_prize_first_silver_leaf_promt_mainlayout,
				303);

		// 标题
		setLayoutTopMargin(R.id.exchange_prize_first_silver_leaf_promt_title, 10);
		setLayoutTextSize(R.id.exchange_prize_first_silver_leaf_promt_title, 26);
		
		// 提示语1
		setLayoutLeftMargin(R.id.exchange_prize_first_silver_leaf_text_prompt_1, 10);
		setLayoutTextSize(R.id.exchange_prize_first_silver_leaf_text_prompt_1, 24);
				
		
		// 提示语2
		setLayoutTextSize(R.id.exchange_prize_first_silver_leaf_text_prompt_2, 24);

		// 按钮
		setLayoutBottomMargin(R.id.exchange_prize_first_silver_leaf_btn_layout, 10);
		setLayoutWidth(R.id.exchange_prize_first_silver_leaf_btn_go, 234);
		setLayoutHeight(R.id.exchange_prize_first_silver_leaf_btn_go, 68);
		
		setLayoutTopMargin(R.id.exchange_prize_first_silver_leaf_text_prompt_layout, 80);
		
		setLayoutTopMargin(R.id.exchange_prize_first_silver_leaf_img_layout, 75);
	}
	
	
	/**
	 * Makes this view the handler so the tap reaches onClick; if the button is not found, no
	 * listener is set.
	 */
	private void setupListener() {
		Button button = (Button) findViewById(R.id.exchange_prize_first_silver_leaf_btn_go);
		if (button != null) {
			button.setOnClickListener(this);
		}
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// m_Listener is used without a null check, so setOnClickToGoAndSeeListener has to be
		// called before the button can be tapped.
		if (v.getId()==R.id.exchange_prize_first_silver_leaf_btn_go) {
			m_Listener.onClickSeeBtn();
		}
	}
	
	public void setOnClickToGoAndSeeListener(OnClickToGoAndSeeListener listener) {
	    m_Listener = listener;
	}
}
