/*
 * Shows the detailed exchange rules for physical prizes inside the shared main frame. getLayoutId
 * and getTitleId tell the frame which layout and title image to use, and findViews fills the
 * content text from an HTML string resource.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import cn.jj.mobile.common.lobby.controller.ExchangePrizeRealObjectRuler;

import com.mivinix.www.ddz.R;

/**
 * 实物描述（详细兑换规则）
 * @ClassName: ExchangePrizeRealObjectRulerView
 */
public class ExchangePrizeRealObjectRulerView extends MainFrameView {
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param controller
	 *            基本控制器
	 */
	public ExchangePrizeRealObjectRulerView(Context context, ExchangePrizeRealObjectRuler controller) {
		super(context);
	
		setLayout();
	}
	
	/**
	 * 设置图片大小尺寸
	 * 
	 */
	private void setLayout(){
		// The title area gets a fixed size of 500 by 50.
		setLayoutWidth(R.id.common_main_frame_title, 500);
		setLayoutHeight(R.id.common_main_frame_title, 50);
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		
		TextView m_MessageText = (TextView) findViewById(R.id.exchange_prize_real_object_ruler_content); 
		if(m_MessageText != null){
			// Html.fromHtml turns the resource's markup into styled text, so tags are rendered
			// rather than shown literally.
			m_MessageText.setText(Html.fromHtml(getResources().getString(R.string.exchange_prize_real_object_ruler))); 
		}
		
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.exchange_prize_real_object_ruler;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.exchange_prize_real_object_ruler_title;
	}

}
