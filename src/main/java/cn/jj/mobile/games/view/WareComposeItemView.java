/*
 * A list row that shows one ware-compose recipe: the result name, a "所需:" line built from the
 * recipe's consume list, an icon, and a button. The button's style and label show whether the user
 * can compose it. The constructor inflates the layout into this view, then sizes the children,
 * finds the icon and wires the button. setWareComposeItem fills the texts and icon and then runs
 * initData. initData checks the user's gold and ware counts against the consume and cond lists and
 * sets the two flags that pick the button's look. A button click passes the item to the listener
 * and then re-runs initData.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.RecyclingImageView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.data.db.WareComposeItemWareData;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WareComposeItemView extends JJView {
	private static final String TAG = "WareComposeItemView";
	
	private WareComposeItem m_Item = null;
	/**
	 * Both flags start true, so the constructor's completeView call always picks the compose
	 * style. initData resets both to true on each run and only ever clears them.
	 */
	boolean m_bCanComposeFlag = true; // count enough flag
	/**
	 * Cleared only by cond entries whose id is not in the consume list. Those entries also clear
	 * m_bCanComposeFlag, so this flag being false implies the other is false too.
	 */
	boolean m_bCondCanComposeFlag = true; //cond enough flag
	
	private RecyclingImageView m_Icon = null;
	/**
	 * Set only when the item's URL is non-null, so a later item with no URL keeps the previous
	 * URL.
	 */
	private String m_nIconUrl = null;
	private OnClickWareComposeItemViewListener m_Listener = null;

	public WareComposeItemView(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the children to this view, which completeView,
		// setLayout, findViews and setupListen all need for their lookups by id.
		inflater.inflate(R.layout.warecompose_item, this);
		completeView();

		// set size
		setLayout();
		// find Views
		findViews();
		// setup some event
		setupListen();
	}

	private void completeView() {
		if( m_bCanComposeFlag && m_bCondCanComposeFlag ){
			setOnTouchView(R.id.warecompose_item_prompt_btn, R.drawable.common_signup_small_btn_d,
					R.drawable.common_signup_small_btn_n);
		}else{
			setOnTouchView(R.id.warecompose_item_prompt_btn, R.drawable.common_btn_get_smscode_d,
					R.drawable.common_btn_get_smscode_n);
		}
	}

	private void findViews() {

		m_Icon = (RecyclingImageView) findViewById(R.id.warecompose_item_image);
		
	}

	private void initData() {
		Logger.print(TAG, "---initData----");
		m_bCanComposeFlag = true;
		m_bCondCanComposeFlag = true;
		// With no item the flags stay true and the method returns before touching the button, so
		// its label is left unchanged.
		if(m_Item ==null) return;
		// Maps each consumed id to its required count; a duplicate id keeps the last count. The
		// cond loop uses it to decide whether a failed cond also clears m_bCondCanComposeFlag.
		Map<Integer, Integer> wares_consume = new HashMap<Integer, Integer>();
		UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
		// Stays 0 when no user info is returned, so any gold requirement above zero fails.
		int gold = 0;
		if (uib != null) {
			gold =uib.getGold();
		}
		List<WareComposeItemWareData> list_Consume = m_Item.getConsume();
		if(Logger.debugEnabled)Logger.print(TAG, "list_Consume="+list_Consume);
		// Example: a consume entry with id 2 and count 100 against 80 gold clears
		// m_bCanComposeFlag; the loop still goes on and records every entry.
		for (WareComposeItemWareData ware : list_Consume) {
			// id 2 is gold, taken from the user info instead of the ware list
			if (ware.m_nId == 2) {
				if (gold < ware.m_nCount) {
					m_bCanComposeFlag = false;
				}
			} else {
				int count = JJServiceInterface.getInstance().askGetUserWareCount(
						ware.m_nId);
				Logger.print(TAG," 1  ware id="+ware.m_nId+",count="+count);
				if (count < ware.m_nCount) {
					m_bCanComposeFlag = false;
				}
			}
			Logger.print(TAG," 2  ware id="+ware.m_nId+",ware.m_nCount="+ware.m_nCount);
			wares_consume.put(ware.m_nId, ware.m_nCount);
		}
		List<WareComposeItemWareData> list_cond = m_Item.getCond();
		if(Logger.debugEnabled)Logger.print(TAG, "list_cond="+list_cond+",wares_consume="+wares_consume);
		for (WareComposeItemWareData ware : list_cond) {
			if( !wares_consume.containsKey(ware.m_nId)){ //当材料中不包含此合成条件 ，则直接判断可 否合成，
				if (ware.m_nId == 2) {
					// When min is at least 0, max is above 0 and they differ, the value must lie
					// in [min, max). Otherwise only min is checked. Example: min 100, max 500
					// rejects 500 gold, while min 100, max 0 accepts 100.
					if (ware.m_nMinCount >= 0 && ware.m_nMaxCount > 0 && ware.m_nMinCount != ware.m_nMaxCount) {
						if ( !(gold >= ware.m_nMinCount && gold < ware.m_nMaxCount) ) {
							m_bCanComposeFlag = false;
							m_bCondCanComposeFlag = false;
						}
					} else if (gold < ware.m_nMinCount) {
						m_bCanComposeFlag = false;
						m_bCondCanComposeFlag = false;
					}
				} else {
					int count = JJServiceInterface.getInstance().askGetUserWareCount(ware.m_nId);
					
					if (ware.m_nMinCount >= 0 && ware.m_nMaxCount > 0 && ware.m_nMinCount != ware.m_nMaxCount) {
						if ( !(count >= ware.m_nMinCount && count < ware.m_nMaxCount) ) {
							m_bCanComposeFlag = false;
							m_bCondCanComposeFlag = false;
						}
					} else if (count < ware.m_nMinCount) {
						m_bCanComposeFlag = false;
						m_bCondCanComposeFlag = false;
					}
				}
			}else{
				// The id is also consumed here, so a failed check clears only m_bCanComposeFlag.
				// The button then shows "详情" while m_bCondCanComposeFlag stays true.
				if (ware.m_nId == 2) {
					if (ware.m_nMinCount >= 0 && ware.m_nMaxCount > 0 && ware.m_nMinCount != ware.m_nMaxCount) {
						if ( !(gold >= ware.m_nMinCount && gold < ware.m_nMaxCount) ) {
							m_bCanComposeFlag = false;
						}
					} else if (gold < ware.m_nMinCount) {
						m_bCanComposeFlag = false;
					}
				} else {
					int count = JJServiceInterface.getInstance().askGetUserWareCount(ware.m_nId);
					Logger.print(TAG,"  ware id="+ware.m_nId+",count="+count);
					
					if (ware.m_nMinCount >= 0 && ware.m_nMaxCount > 0 && ware.m_nMinCount != ware.m_nMaxCount) {
						if ( !(count >= ware.m_nMinCount && count < ware.m_nMaxCount) ) {
							m_bCanComposeFlag = false;
						}
					} else if (count < ware.m_nMinCount) {
						m_bCanComposeFlag = false;
					}
				}
			}
		}
		// Both flags true gives the compose style and "可合成"; anything else gives the other
		// drawables and "详情".
		TextView txtView = (TextView) findViewById(R.id.warecompose_item_prompt_btn);
		if( m_bCanComposeFlag && m_bCondCanComposeFlag ){
			setOnTouchView(R.id.warecompose_item_prompt_btn, R.drawable.common_signup_small_btn_d,
					R.drawable.common_signup_small_btn_n);
			txtView.setText("可合成");
		}else{
			setOnTouchView(R.id.warecompose_item_prompt_btn, R.drawable.common_btn_get_smscode_d,
					R.drawable.common_btn_get_smscode_n);
			txtView.setText("详情");
		}
	}
	
	private void setItemIconId(int nResId) {
		setViewBg(R.id.warecompose_item_image, nResId);
	}

	/**
	 * The name and cond text widths are screen width minus the dimen offset. On 3:2 screens the
	 * later call overrides the row height of 80 with 90.
	 */
	private void setLayout() {
		int offset = MainController.getDimen(R.dimen.ware_compose_list_text_offset);
		TextView txtView = (TextView) findViewById(R.id.warecompose_item_name);
		txtView.getLayoutParams().width = JJDimen.m_nScreenWidth
				- offset;
		
		txtView = (TextView) findViewById(R.id.warecompose_item_cond);
		txtView.getLayoutParams().width = JJDimen.m_nScreenWidth
				- offset;
		
		// layout
		setLayoutHeight(R.id.warecompose_item_layout, 80);
		setLayoutWidth(R.id.exchange_prize_item_icon, 60);
		setLayoutHeight(R.id.exchange_prize_item_icon, 60);

		setLayoutWidth(R.id.warecompose_item_image, 80);
		setLayoutHeight(R.id.warecompose_item_image, 80);
		setLayoutLeftMargin(R.id.warecompose_item_image, 5);
		setLayoutRightMargin(R.id.warecompose_item_image, 5);

		// 按鈕
		setLayoutWidth(R.id.warecompose_item_prompt_btn, 125);
		setLayoutHeight(R.id.warecompose_item_prompt_btn, 68);
		setLayoutTextSize(R.id.warecompose_item_prompt_btn, 24);
		setLayoutTopMargin(R.id.warecompose_item_prompt_btn, 5);

		if (JJDimen.isScreenRatio3_2()) {
			setLayoutHeight(R.id.warecompose_item_layout, 90);
		} 
	}

	private void setWareComposeCond(String strCond) {
		TextView v = (TextView) findViewById(R.id.warecompose_item_cond);
		if (v != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("所需:").append(strCond);
			v.setText(sb.toString());
		}
	}

	private void setWareName(String strName) {
		TextView v = (TextView) findViewById(R.id.warecompose_item_name);
		if (v != null) {
			v.setText(strName);
		}
	}

	private void setupListen() {
		// The button gets this view as its click handler, plus a touch listener built around this
		// view.
		Button Prompt_btn = (Button) findViewById(R.id.warecompose_item_prompt_btn);
		if (Prompt_btn != null) {
			Prompt_btn.setOnClickListener(this);
			Prompt_btn.setOnTouchListener(new WareComposeItemTouchListener(this));
		}
	}

	/* Getter */
	public RecyclingImageView getIconImg() {
		return m_Icon;
	}
	public String getImageUrl(){
		return m_nIconUrl;
	}
	/* Setter */
	// Item 点击事件监听
	public void setOnClickWareItemViewListener(
			OnClickWareComposeItemViewListener listener) {
		m_Listener = listener;
	}

	/**
	 * compose_Item must be non-null, since its result name is read at once.
	 */
	public void setWareComposeItem(WareComposeItem compose_Item) {
		m_Item = compose_Item;

		// 设置物品名字.
		setWareName(m_Item.getResultName());

		// 出产条件.
		String strCond = "";
		List<WareComposeItemWareData> list_consume = m_Item.getConsume();
		int i = 0;
		// The consume entries are joined as count followed by name, with "+" between them.
		// Example: counts 100 and 3 with names A and B give "100A+3B", shown as "所需:100A+3B". An
		// empty list shows just "所需:".
		for (WareComposeItemWareData cond : list_consume) {
			if (i != 0)
				strCond += "+";
			strCond += cond.m_nCount;
			strCond += cond.m_strName;
			i++;
		}
		setWareComposeCond(strCond);
		
		// 设置物品Icon.
		String IconURL = m_Item.getIconURL();
		if (IconURL != null) {
			Logger.print(TAG," url = "+IconURL);
			m_nIconUrl = IconURL;
		}
		// Items containing type 0 get the gold drawable in the icon; other items leave the icon as
		// it is.
		if (m_Item.containType(0)) {
			m_Icon.setImageDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.ware_compose_gold));
		}
		
		// 检查可否合成的状态
		initData();

	}

	@Override
	public void onClick(View v) {
		int nId = v.getId();
		switch (nId) {
		// initData is re-run only when a listener is set, after the listener runs, so the button
		// reflects any counts changed by the callback.
		case R.id.warecompose_item_prompt_btn:
			if (m_Listener != null) {
				m_Listener.onClickWareComposeItemView(m_Item);
				Logger.print(TAG," ---- call initdata----");
				// 检查可否合成的状态
				initData();
			}
			break;
		default:
			break;
		}
	}

	/** Told which compose item's button was tapped. */
	public interface OnClickWareComposeItemViewListener {
		void onClickWareComposeItemView(WareComposeItem item);
	}
}
