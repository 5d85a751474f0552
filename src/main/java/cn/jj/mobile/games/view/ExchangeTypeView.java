/*
 * Offers two ways to exchange one ware: for gold or for the physical item. The constructor
 * inflates the layout, styles the two buttons and keeps the ware id. It also keeps the controller,
 * but only when it is one of two known controller types. A tap on either button calls the
 * controller's doAction with an action code and that ware id. setGoldNums fills the gold amount
 * label.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.view.impl.IExchangeTypeView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 兑换type View
 */
public class ExchangeTypeView extends JJView implements IExchangeTypeView {
	/**
	 * 奖励类型
	 */
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_THING = 2;
	
	/**
	 * These action codes are passed to doAction: 1 for the gold button and 2 for the physical-item
	 * button.
	 */
	private static final int EXCHANGE_MONEY = 1;
	private static final int EXCHANGE_THING = 2;
	
	private static String TAG = "ExchangeTypeView";
	
	//点击监听
	private OnClickExchangeTypeListener m_Listener = null;
	
	//物品id
	private int m_WareId = 0;
	
	private ViewController m_Controller = null;
	
	/**
	 * 构造函数
	 * Context context 上下文 
	 * int wareId 物品id
	 */
	public ExchangeTypeView(String userInfoUrl, Context context, int wareId, ViewController controller) {
		super(context);
		
		Logger.info(TAG, "ExchangeTypeView IN");
		
		// Only these two controller types are kept. Any other leaves m_Controller null, and
		// onClick uses it without a check.
		if(controller instanceof  ExchangePrizeViewContrller)
		{
		    m_Controller = (ExchangePrizeViewContrller)controller;
		}
		else if(controller instanceof InventoryViewController)
		{
			m_Controller = (InventoryViewController)controller;
		}
		
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.exchange_type, this); // 层叠进当前布局
		completeView();
		setLayout();
		
		View m_TypeLayout = this.findViewById(R.id.exchange_type_layout);
		// Drawable alpha runs from 0 to 255, so 100 leaves the panel background about 39 percent
		// opaque.
		m_TypeLayout.getBackground().setAlpha(100);
		
		m_WareId = wareId;
		
		Button m_Btn = (Button)this.findViewById(R.id.exchange_money);
		if(m_Btn != null){
			m_Btn.setOnClickListener(this);
		}
		
		m_Btn = (Button)this.findViewById(R.id.exchange_thing);
		if(m_Btn != null){
			m_Btn.setOnClickListener(this);
		}
	}
	
	private void completeView(){
		// Each button gets a selector built by ImageCache from two drawables.
		setViewBg(R.id.exchange_money,  
				ImageCache.getInstance().getSelector(R.drawable.exchange_money_btn_n,R.drawable.exchange_money_btn_d));
		setViewBg(R.id.exchange_thing,  
				ImageCache.getInstance().getSelector(R.drawable.exchange_thing_btn_n,R.drawable.exchange_thing_btn_d));
	}
	private void setLayout(){
		setLayoutWidth(R.id.exchange_money, 249);
		setLayoutHeight(R.id.exchange_money, 148);
		setLayoutTopMargin(R.id.exchange_money_value, 93);
		
		setLayoutWidth(R.id.exchange_thing, 249);
		setLayoutHeight(R.id.exchange_thing, 148);
		setLayoutLeftMargin(R.id.exchange_thing, 60);
	}
	
	/**
	 * 响应事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getId() == R.id.exchange_money){
			//金币
			//调用兑换
			m_Controller.doAction(EXCHANGE_MONEY, m_WareId);
		}else if(v.getId() == R.id.exchange_thing){
			//实物
			m_Controller.doAction(EXCHANGE_THING, m_WareId);
		}
	}
	
	public void reset() {
		
	}

	@Override
	public void setGoldNums(int nums) {
		TextView textView = (TextView) this.findViewById(R.id.exchange_money_value);
		if (textView != null) {
			String sGoldUnit = "金币";
			// For example, nums 500 produces the text "(500)金币".
			textView.setText("("+String.valueOf(nums)+")" + sGoldUnit);
		}
	}

	/** Told which exchange type was chosen for a ware. */
	public interface OnClickExchangeTypeListener {
		void onClickExchangeType(int type, int wareId);
	}
}
