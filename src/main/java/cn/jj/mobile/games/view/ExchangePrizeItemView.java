/*
 * Shows one row of a prize-exchange list. The constructor inflates the row layout into this view
 * and then sizes and skins its children once. After that the owner fills the row through setters:
 * name, count, ware id, last-row state and whether exchange is allowed. A tap on the row's button
 * goes to one registered OnClickItemListener. The listener gets TYPE_EXCHANGE while exchange is
 * enabled and TYPE_DES otherwise. setCanExchange changes both the button background and the type
 * reported on click, so the button's look and its meaning always change together.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.common.RecyclingImageView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 兑奖项View
 * 
 */
public class ExchangePrizeItemView extends JJView {
	
	
	/**
	 * These are the values passed as the type argument of OnClickItemListener, chosen in onClick
	 * from m_bCanExchangeFlag.
	 */
	public static final int TYPE_EXCHANGE = 1;//兑换或者物品领取
	public static final int TYPE_DES 	  = 2;//显示描述使用
	
	//物品id
	private int m_nWareId;
	//true为最后一项
	private boolean m_bIsLast = false;
	
	//点击监听
	private OnClickItemListener m_Listener = null;
	/**
	 * 是否可兑奖
	 * 
	 */
	boolean m_bCanExchangeFlag = false;

	/**
	 * 构造函数
	 * Context context 上下文
	 */
	public ExchangePrizeItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root makes the layout's views children of this view. The
		// findViewById calls in completeView, setLayout and every setter rely on that, so this
		// must run first.
		inflater.inflate(R.layout.exchange_prize_item_view, this); // 层叠进当前布局
		
		//设置View
		completeView();
		//设置布局
		setLayout();
		//设置按钮监听
		Button m_Btn = (Button)this.findViewById(R.id.exchange_prize_item_btn);
		if(m_Btn != null){
			m_Btn.setOnClickListener(this);
			// The button gets both this row's click handling and a separate touch listener built
			// with this row.
			m_Btn.setOnTouchListener(new ExchangePrizeButtonTouchListener(this));
	
		}
		
		RelativeLayout m_MainLayout = (RelativeLayout)this.findViewById(R.id.exchange_prize_item_main);
		if(m_MainLayout != null){
		}
	}
	
	/**
	 * 按钮的图片设置
	 * 只需要设置一次
	 * 
	 */
	private void completeView(){
		setViewBg(R.id.exchange_prize_item_icon, R.drawable.exchange_prize_item_icon);
		
		// This starts the button on the same background that setCanExchange uses for the
		// non-exchangeable state. That matches the flag's initial false value.
		setOnTouchView(R.id.exchange_prize_item_btn, 
				R.drawable.common_btn_get_smscode_d, 
				R.drawable.common_btn_get_smscode_n); 
	}
	
	/**
	 * 设置图片大小尺寸
	 * 
	 */
	private void setLayout(){
		// The sizes are fixed numbers passed to JJView's layout helpers: a 60 by 60 icon, a 125 by
		// 68 button with text size 24, and small margins around them.
		setLayoutLeftMargin(R.id.exchange_prize_item_main, 5);
		setLayoutRightMargin(R.id.exchange_prize_item_main, 5);
		
		setLayoutWidth(R.id.exchange_prize_item_icon, 60);
		setLayoutHeight(R.id.exchange_prize_item_icon, 60);
		setLayoutLeftMargin(R.id.exchange_prize_item_icon, 5);
		setLayoutTopMargin(R.id.exchange_prize_item_icon, 5);
		setLayoutLeftMargin(R.id.exchange_prize_item_name, 20);
		
		setLayoutWidth(R.id.exchange_prize_item_btn, 125);
		setLayoutHeight(R.id.exchange_prize_item_btn, 68);
		setLayoutTextSize(R.id.exchange_prize_item_btn, 24);
		setLayoutRightMargin(R.id.exchange_prize_item_num, 50);
	}
	
	/**
	 * 获取图片
	 * 
	 * @return
	 */
	public RecyclingImageView getImageView() {
		return (RecyclingImageView)this.findViewById(R.id.exchange_prize_item_icon);
	}
	
	/**
	 * 获取wareId
	 * @return 
	 */
	public int getWareId(){
		return m_nWareId;
	}
	
	/**
	 * 获取物品名
	 * @return
	 */
	public String  getWareName(){
		TextView m_TextView = (TextView)this.findViewById(R.id.exchange_prize_item_name);
		if(m_TextView != null){
			return m_TextView.getText().toString();
		}
		// If the name view is not found, a fixed text is returned instead of null, so callers
		// always receive a string.
		return "物品获取";
	}
	
	/**
	 * 响应事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		
		// Only the button reports to the listener. setOnClickItemViewListener must be called
		// before the button can be tapped, because m_Listener is used here without a check.
		if(v.getId() == R.id.exchange_prize_item_btn){
			//按钮
			if(m_bCanExchangeFlag){
				//调用兑换
				m_Listener.onClickItemListener(this, TYPE_EXCHANGE);
			}else{
				//物品详情
				m_Listener.onClickItemListener(this, TYPE_DES);
			}			
		}else if(v.getId() == R.id.exchange_prize_item_main){
			if(!m_bIsLast)
			{        
			}
			
		}
	}
	
	/**
	 * 设置是否可兑奖
	 * @param a_bCanExchange
	 */
	public void setCanExchange(boolean a_bCanExchange){
		Logger.info("dev_user", "setCanExchange, a_bCanExchange=" + a_bCanExchange);
		// The background is only reset when the flag really changes. Since the flag starts false
		// and completeView already set the matching image, a first call with false changes nothing
		// visible.
		if(m_bCanExchangeFlag != a_bCanExchange){
			m_bCanExchangeFlag = a_bCanExchange;
			
			
			setViewBg(R.id.exchange_prize_item_btn,  m_bCanExchangeFlag?R.drawable.common_signup_small_btn_n:R.drawable.common_btn_get_smscode_n);
			
		}
		
	}
	
	/**
	 * 设置是否是最后一项，显示不同的行
	 * 
	 * @param a_bIsLast true表示是最后一项
	 */
	public void setLast(boolean a_bIsLast){
		m_bIsLast = a_bIsLast;
		// Last and non-last rows are mirror images. A last row shows the prompt text and hides the
		// main layout, and a non-last row does the reverse. INVISIBLE keeps the hidden view's
		// space in the layout.
		TextView m_TextView = (TextView)this.findViewById(R.id.exchange_prize_item_last_prompt);
		if(m_TextView != null){
			m_TextView.setVisibility(a_bIsLast?VISIBLE:INVISIBLE);
		}
		
		RelativeLayout m_MainLayout = (RelativeLayout)this.findViewById(R.id.exchange_prize_item_main);
		if(m_MainLayout != null){
			m_MainLayout.setVisibility(a_bIsLast?INVISIBLE:VISIBLE);
		}
	}
	
	/**
	 * 设置名字
	 * 
	 * @param a_szName
	 */
	public void setName(String a_szName){
		TextView m_TextView = (TextView)this.findViewById(R.id.exchange_prize_item_name);
		if(m_TextView != null){
			m_TextView.setText(a_szName);
		}
		
	}
	
	/**
	 * 设置数量
	 * 
	 * @param a_nNum
	 */
	public void setNum(int a_nNum){
		TextView m_TextView = (TextView)this.findViewById(R.id.exchange_prize_item_num);
		if(m_TextView != null){
			m_TextView.setText(String.valueOf(a_nNum));
			// A zero count still sets the text "0" but hides it. INVISIBLE, not GONE, keeps the
			// row layout from shifting.
			m_TextView.setVisibility(a_nNum == 0?INVISIBLE:VISIBLE);
		}
	}
	
	/**
	 * 设置点击监听器
	 * 
	 * @param a_Listener 监听器
	 */
	public void setOnClickItemViewListener(OnClickItemListener a_Listener){
		m_Listener = a_Listener;
	}
	
	/**
	 * 设置wareid
	 * 
	 * @param a_nWareId
	 */
	public void setWareId(int a_nWareId){
		// The ware id is only stored here. Listeners read it back through getWareId on the row
		// they receive.
		m_nWareId = a_nWareId;
	}

	/** Told which item's button was tapped, with TYPE_EXCHANGE or TYPE_DES. */
	public interface OnClickItemListener {
		void onClickItemListener(ExchangePrizeItemView view, int type);
	}
}
