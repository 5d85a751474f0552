/*
 * Shows up to six match entries in one inflated layout. Each entry is a slot whose views are found
 * through one row of RES_ID. addItem appends a MatchItemData to m_Data and fills the slot at the
 * same index, and clean empties the list and hides all six slots. A click on a slot's main layout
 * is mapped by view id back to the entry at that index and handed to the controller. The
 * constructor must inflate first, then apply default backgrounds, then set sizes, because the
 * later steps look up views by id. onMeasure keeps the first measured size and reuses it
 * afterwards.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.data.MatchItemData;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 该类主要作用于游戏大厅界面上的一个竖排Gallery中的item view.
 * */
public class MatchListGalleryItemView extends JJView {
	//The TAG for the logger purpose
	private static final String TAG = MatchListGalleryItemView.class.getSimpleName();
	/**
	 * Receives the match chosen in onClick; it is set only in the constructor and onClick calls it
	 * without a null check.
	 */
	private LobbyViewController m_Controller = null;
	
	
	// Column indices into each row of RES_ID.
    private final static int ID_MAIN = 0;
    /**
     * Column holding the background view, whose drawable initData switches between the normal and
     * signed images by sign-up type.
     */
    private final static int ID_BG = 1;
    
    private final static int ID_NUM = 2;
    private final static int ID_TIME = 3;
    private final static int ID_NAME = 4;
    private final static int ID_STATE = 5;
    /**
     * Column holding the signed-up badge views, which completeView gives a fixed drawable by id.
     */
    private final static int ID_SIGNED_UP = 6;
    
    /**
     * Raw list of MatchItemData; the index of an entry is also its RES_ID row and its onClick
     * case. Entries added past the sixth stay in the list but have no slot, because initData
     * rejects any pos at or above RES_ID.length.
     */
    List m_Data = new ArrayList();
    
    /**
     * Six rows, one per slot of the inflated layout, with columns in the order of the ID_
     * constants. Row order must match onClick, which maps gallery_item_N to m_Data index N-1.
     */
    int RES_ID[][] = {
    	//*******************第一个Item*****************          
            {
                    R.id.lobby_match_list_gallery_item_1,
                    R.id.lobby_match_list_item_bg_1,
                    R.id.lobby_match_item_num_1,
                    R.id.lobby_match_item_time_1,
                    R.id.lobby_match_item_name_1,
                    R.id.lobby_match_item_status_1,
                    R.id.lobby_match_list_item_signed_bg_1
            },
            //******************* 第二个Item ********************          
            {           	
                    R.id.lobby_match_list_gallery_item_2,
                    R.id.lobby_match_list_item_bg_2,
                    R.id.lobby_match_item_num_2,
                    R.id.lobby_match_item_time_2,
                    R.id.lobby_match_item_name_2,
                    R.id.lobby_match_item_status_2,
                    R.id.lobby_match_list_item_signed_bg_2
            },
            //*******************第三个Item*****************          
            {
                    R.id.lobby_match_list_gallery_item_3,
                    R.id.lobby_match_list_item_bg_3,
                    R.id.lobby_match_item_num_3,
                    R.id.lobby_match_item_time_3,
                    R.id.lobby_match_item_name_3,
                    R.id.lobby_match_item_status_3,
                    R.id.lobby_match_list_item_signed_bg_3
            },
            //******************* 第四个Item ********************          
            {
                    R.id.lobby_match_list_gallery_item_4,
                    R.id.lobby_match_list_item_bg_4,
                    R.id.lobby_match_item_num_4,
                    R.id.lobby_match_item_time_4,
                    R.id.lobby_match_item_name_4,
                    R.id.lobby_match_item_status_4,
                    R.id.lobby_match_list_item_signed_bg_4
            },
            //*******************第五个Item*****************          
            {
                    R.id.lobby_match_list_gallery_item_5, 
                    R.id.lobby_match_list_item_bg_5,
                    R.id.lobby_match_item_num_5,
                    R.id.lobby_match_item_time_5, 
                    R.id.lobby_match_item_name_5, 
                    R.id.lobby_match_item_status_5,
                    R.id.lobby_match_list_item_signed_bg_5
            },
            //******************* 第六个Item ********************          
            {           	
                    R.id.lobby_match_list_gallery_item_6,
                    R.id.lobby_match_list_item_bg_6,
                    R.id.lobby_match_item_num_6,
                    R.id.lobby_match_item_time_6,
                    R.id.lobby_match_item_name_6,
                    R.id.lobby_match_item_status_6,
                    R.id.lobby_match_list_item_signed_bg_6
            },
      };
    
    // Size from the first measure pass, reused afterwards
    private int measureHeight = 0;
    /**
     * Cached measured width; zero in either field means no size has been cached yet.
     */
    private int measureWeight = 0;
    
    
    /*
	 * MatchListGalleryItemView's Contructor
	 * */
	public MatchListGalleryItemView(Context context, LobbyViewController controller) {
		// A view built this way only renders data once addItem has been called.
		super(context);
		m_Controller = controller;
		// Inflates the layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view is what lets the findViewById and
        // setView/setLayout calls that follow find the slot views.
        inflater.inflate(R.layout.lobby_match_list_gallery_item, this);
        // Default backgrounds go on before any data arrives, so a slot looks complete the first
        // time initData shows it.
        completeView();
        setLayout();
	}
	
    
    
    
    // 初始化某个View的显示数据.
    private void initData(int pos) {
    	// Fills slot pos from m_Data.get(pos) and makes it visible and clickable; addItem is its
    	// only caller.
    	Logger.log("Perform", "initData IN, index=" + pos);
    	
    	// Any pos outside both the list and the six table rows does nothing but log. For example,
    	// a seventh addItem gives pos 6, which fails pos < RES_ID.length (6), so no slot changes.
    	if(m_Data != null && m_Data.size() > pos && pos >= 0 && pos < RES_ID.length) {
    		MatchItemData data = (MatchItemData)(m_Data.get(pos));
        	// A null entry leaves the slot exactly as it was, including its visibility.
        	if (data == null) {
        		Logger.log(TAG, "initData, data is null");
        		return ;
        	}
    		
        	RelativeLayout mainlayout = (RelativeLayout) findViewById(RES_ID[pos][ID_MAIN]); 
            if (mainlayout != null) {   
            	Logger.log(TAG,"initData, VISIBLE");
                // Records the slot index on the view; onClick itself identifies the slot by view
                // id, not by this tag.
                mainlayout.setTag(pos);
                mainlayout.setVisibility(View.VISIBLE);
                mainlayout.setOnClickListener(this);
                // A new touch listener is made on every fill, replacing the one set by an earlier
                // fill of the same slot.
                mainlayout.setOnTouchListener(new GalleryItemTouchListener(this));
            }
            // Sign-up type 2 gets the signed background
            setViewBg(RES_ID[pos][ID_BG] , data.getSignUpType() == 2 ? R.drawable.lobby_match_item_signed_bg_n : R.drawable.lobby_match_item_normal_bg_n);
    				
    		TextView numText = (TextView) findViewById(RES_ID[pos][ID_NUM]);
    		if (numText != null) {
    			// The player count is followed by the character 人; an amount of 30 shows as "30人".
    			numText.setText(data.getAmount() + "人");
    			Logger.log(TAG, "init match Data amount is " + data.getAmount() + ".");
    		}
    		TextView timeText = (TextView) findViewById(RES_ID[pos][ID_TIME]);

    		if (timeText != null) {
    			String time = "";
    			// The first matching flag wins: island, then timely, then fixed. If none is set,
    			// the time text is cleared to an empty string. For a timely match with a minimum
    			// of 3 players the text becomes "满3人开赛".
    			if(data.isIsland()){
    				time = "散桌";
    			}else if (data.isIsTimely()) {
    				time = "满" + data.getMinPlayer() + "人开赛";
    			} else if (data.isIsFixed()){
    				time = data.getTime();
    			}
    			Logger.log(TAG, "init match Data time is " + time + ".");
    			timeText.setText(time);
    			// The time color is reset to the unsigned color on every fill, whatever the
    			// sign-up type.
    			timeText.setTextColor(getContext().getResources().getColor(R.color.match_item_time_unsigned));
    		}
    		
    		TextView nameView = (TextView) findViewById(RES_ID[pos][ID_NAME]);
    		if (nameView != null) {
    			nameView.setText(data.getName());
    			Logger.log(TAG, "init match Data name is " + data.getName() + ".");
    		}
    		
    		TextView stateView = (TextView) findViewById(RES_ID[pos][ID_STATE]);
    		Logger.log(TAG, "init match Data sing up type is " + data.getSignUpType());
    		
    		if (stateView != null) {
    			Logger.log(TAG, "initData getSignUpType is " + data.getSignUpType());
    			// Both branches show the brand text; only the color differs. Type 2 gets the
    			// signed color, and any other value, including unknown ones, gets the unsigned
    			// color.
    			switch (data.getSignUpType()) {
    			case 2:
    	    		stateView.setText(data.getBrand());
    	    		stateView.setTextColor(getContext().getResources().getColor(R.color.match_item_signup_state_signed));
    	    		break;
    			default:
    	    		stateView.setTextColor(getContext().getResources().getColor(R.color.match_item_signup_state_unsigned));
    	    		stateView.setText(data.getBrand());
    	    		break;
    			}
    		}
    	}
    	Logger.log(TAG, "initData OUT, index=" + pos);
    }
    
    
    // 添加比赛Item
    public void addItem(MatchItemData data) {
    	// Slots fill in call order from index 0. After clean, the next six calls refill slots 0 to
    	// 5.
    	m_Data.add(data);
    	initData(m_Data.size() -1);
    }
    
    // 删除比赛Item
    public void clean() {
    	// Only the list and visibility are reset; backgrounds, texts and listeners stay until
    	// initData refills the slot. INVISIBLE keeps each slot's space in the layout, unlike GONE.
    	m_Data.clear();
    	for (int i = 0; i < RES_ID.length; i++) {
    		// Column 0 is ID_MAIN, the clickable container of the slot.
    		RelativeLayout layout = (RelativeLayout) findViewById(RES_ID[i][0]); 
        	if (layout != null) {
        		layout.setVisibility(View.INVISIBLE);
        	}
        }
    }
    
    // Load backgrounds for all views.
    public void completeView() {
    	// All six normal backgrounds are set here by id, not through RES_ID; initData later
    	// replaces a slot's background when its entry has sign-up type 2.
    	setViewBg(R.id.lobby_match_list_item_bg_1, R.drawable.lobby_match_item_normal_bg_n);
    	setViewBg(R.id.lobby_match_list_item_bg_2, R.drawable.lobby_match_item_normal_bg_n);
    	setViewBg(R.id.lobby_match_list_item_bg_3, R.drawable.lobby_match_item_normal_bg_n);
    	setViewBg(R.id.lobby_match_list_item_bg_4, R.drawable.lobby_match_item_normal_bg_n);
    	setViewBg(R.id.lobby_match_list_item_bg_5, R.drawable.lobby_match_item_normal_bg_n);
    	setViewBg(R.id.lobby_match_list_item_bg_6, R.drawable.lobby_match_item_normal_bg_n);
    	
    	// The badge views get the signed badge drawable once; initData never changes them.
    	setViewBg(R.id.lobby_match_list_item_signed_bg_1, R.drawable.lobby_match_item_signed_bg);
    	setViewBg(R.id.lobby_match_list_item_signed_bg_2, R.drawable.lobby_match_item_signed_bg);
    	setViewBg(R.id.lobby_match_list_item_signed_bg_3, R.drawable.lobby_match_item_signed_bg);
    	setViewBg(R.id.lobby_match_list_item_signed_bg_4, R.drawable.lobby_match_item_signed_bg);
    	setViewBg(R.id.lobby_match_list_item_signed_bg_5, R.drawable.lobby_match_item_signed_bg);
    	setViewBg(R.id.lobby_match_list_item_signed_bg_6, R.drawable.lobby_match_item_signed_bg);
    }
    
    
    // 点击按钮控制范围
    @Override
    public void onClick(View v) {
    	// The superclass handler runs before the match lookup.
    	super.onClick(v);
        // Case N passes m_Data.get(N-1). A slot gets this listener only from initData, which needs
        // m_Data to hold that index. clean hides the slots whenever it empties the list, and
        // invisible views do not take clicks.
        switch(v.getId())
        {
        case R.id.lobby_match_list_gallery_item_1:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(0));
        	break;
        case R.id.lobby_match_list_gallery_item_2:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(1));
        	break;
        case R.id.lobby_match_list_gallery_item_3:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(2));
        	break;
        case R.id.lobby_match_list_gallery_item_4:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(3));
        	break;
        case R.id.lobby_match_list_gallery_item_5:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(4));
        	break;
        case R.id.lobby_match_list_gallery_item_6:
        	m_Controller.onClickMatchItem( (MatchItemData) m_Data.get(5));
        	break;
        }
        
    }
	
	/**
	 * The body is empty and does not call the superclass implementation, so nothing runs here on
	 * detach.
	 */
	@Override
	protected void onDetachedFromWindow() {
		
	}

	/**
	 * Logs under the "Perform" tag, then lays out children through the superclass unchanged.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Logger.log("Perform", TAG + ", onLayout");
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * The first pass with a non-zero width and height measures normally and caches the result.
	 * Every later pass reports the cached size and ignores the new measure specs, and nothing in
	 * this class clears the cache. If the first pass yields zero in either dimension, the next
	 * pass measures again.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Logger.log("Perform", TAG + ", onMeasure");
		// reuse the size of the first measure pass
		if (measureWeight != 0 && measureHeight != 0) {
			setMeasuredDimension(measureWeight, measureHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			measureWeight = getMeasuredWidth();
			measureHeight = getMeasuredHeight();
		}
	}
	
	
	
	
	
	

	
	/* Perform the layout setting work. */
	public void setLayout() {
		// Stays 0 unless the scale was switched below, which tells the end of the method whether
		// to restore it.
		float rate = 0;
		
		// On a 480-pixel-wide screen the JJDimen scale is switched to 2/3 while the sizes below
		// are applied. The value returned by setRate is kept so it can be put back at the end.
		if(JJDimen.m_nScreenWidth == 480) {
			rate = JJDimen.setRate(2/3.0f);
		}
		
		// Every slot gets the same 322 by 98 container and the same text sizes. The per-slot
		// differences are the outer margins (slot 2 left 20, slots 3 and 5 top 10) and the badge
		// right margin of 8, which slot 1 lacks.
		setLayoutWidth(R.id.lobby_match_list_gallery_item_1, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_1, 98);
		
		
		// The background view matches the container height of 98.
		setLayoutHeight(R.id.lobby_match_list_item_bg_1, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_1,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_1,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_1,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_1,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_1,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_1,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_1,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_1,      10);
		
		// The count, time and status texts size to their content; only their margins are fixed
		// here.
		setLayoutWrap(R.id.lobby_match_item_num_1);
		setLayoutWrap(R.id.lobby_match_item_time_1);
		setLayoutWrap(R.id.lobby_match_item_status_1);
		// Slot 1 sets its badge size only once; the other slots set it twice, and their second
		// call decides the size.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_1, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_1, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_1, 10);
		
		// The name text is 22, larger than the 16 used for count, time and status.
		setLayoutTextSize(R.id.lobby_match_item_num_1, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_1, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_1, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_1, 16);
		
		// lobby_match_list_gallery_item_2
		
		setLayoutWidth(R.id.lobby_match_list_gallery_item_2, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_2, 98);
		
		// Only slot 2 gets a left margin on its container.
		setLayoutLeftMargin(R.id.lobby_match_list_gallery_item_2, 20);
		
		setLayoutHeight(R.id.lobby_match_list_item_bg_2, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_2,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_2,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_2,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_2,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_2,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_2,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_2,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_2,      10);
		 
		// These 54 by 38 values are overwritten by the 58 by 20 set a few lines below, because
		// each call replaces the previous size.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_2,  54);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_2,  38);
		
		setLayoutWrap(R.id.lobby_match_item_num_2);
		setLayoutWrap(R.id.lobby_match_item_time_2);
		setLayoutWrap(R.id.lobby_match_item_status_2);
		setLayoutRightMargin( R.id.lobby_match_list_item_signed_bg_2, 8);
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_2, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_2, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_2, 10);
		
		setLayoutTextSize(R.id.lobby_match_item_num_2, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_2, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_2, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_2, 16);
		// lobby_match_list_gallery_item_3
		setLayoutWidth(R.id.lobby_match_list_gallery_item_3, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_3, 98);
		// Slot 3 and slot 5 each add a top margin of 10 to their container.
		setLayoutTopMargin(R.id.lobby_match_list_gallery_item_3, 10);
		
		setLayoutHeight(R.id.lobby_match_list_item_bg_3, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_3,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_3,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_3,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_3,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_3,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_3,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_3,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_3,      10);
		
		setLayoutWrap(R.id.lobby_match_item_num_3);
		setLayoutWrap(R.id.lobby_match_item_time_3);
		setLayoutWrap(R.id.lobby_match_item_status_3);
		// As in slot 2, the later 58 by 20 call decides the final badge size.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_3, 54);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_3, 38);
		setLayoutRightMargin( R.id.lobby_match_list_item_signed_bg_3, 8);
		
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_3, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_3, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_3, 10);
		
		setLayoutTextSize(R.id.lobby_match_item_num_3, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_3, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_3, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_3, 16);
		
		// lobby_match_list_gallery_item_4
		setLayoutWidth(R.id.lobby_match_list_gallery_item_4, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_4, 98);
		
		setLayoutHeight(R.id.lobby_match_list_item_bg_4, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_4,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_4,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_4,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_4,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_4,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_4,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_4,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_4,      10);
		
		setLayoutWrap(R.id.lobby_match_item_num_4);
		setLayoutWrap(R.id.lobby_match_item_time_4);
		setLayoutWrap(R.id.lobby_match_item_status_4);
		// Replaced by the 58 by 20 badge size set after the right margin.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_4, 54);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_4, 38);
		setLayoutRightMargin( R.id.lobby_match_list_item_signed_bg_4, 8);
		
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_4, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_4, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_4, 10);
		
		setLayoutTextSize(R.id.lobby_match_item_num_4, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_4, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_4, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_4, 16);
		// lobby_match_list_gallery_item_5
		
		setLayoutWidth(R.id.lobby_match_list_gallery_item_5, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_5, 98);
		setLayoutTopMargin(R.id.lobby_match_list_gallery_item_5, 10);
		
		setLayoutHeight(R.id.lobby_match_list_item_bg_5, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_5,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_5,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_5,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_5,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_5,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_5,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_5,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_5,      10);
		
		setLayoutWrap(R.id.lobby_match_item_num_5);
		setLayoutWrap(R.id.lobby_match_item_time_5);
		setLayoutWrap(R.id.lobby_match_item_status_5);
		// Replaced by the 58 by 20 badge size below.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_5, 54);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_5, 38);
		setLayoutRightMargin( R.id.lobby_match_list_item_signed_bg_5, 8);
		
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_5, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_5, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_5, 10);
		
		setLayoutTextSize(R.id.lobby_match_item_num_5, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_5, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_5, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_5, 16);
		// lobby_match_list_gallery_item_6
		
		setLayoutWidth(R.id.lobby_match_list_gallery_item_6, 322);
		setLayoutHeight(R.id.lobby_match_list_gallery_item_6, 98);
		
		setLayoutHeight(R.id.lobby_match_list_item_bg_6, 98);
		
		setLayoutLeftMargin(R.id.lobby_match_item_num_6,       10);
		setLayoutTopMargin(R.id.lobby_match_item_num_6,           2);
		setLayoutRightMargin(R.id.lobby_match_item_time_6,       10);
		setLayoutLeftMargin(R.id.lobby_match_item_status_6,       20);
		setLayoutRightMargin(R.id.lobby_match_item_status_6,       20);
		setLayoutLeftMargin(R.id.lobby_match_item_name_6,         10);
		setLayoutRightMargin(R.id.lobby_match_item_name_6,         10);
		
		
		setLayoutBottomMargin(R.id.lobby_match_item_status_6,      10);
		
		setLayoutWrap(R.id.lobby_match_item_num_6);
		setLayoutWrap(R.id.lobby_match_item_time_6);
		setLayoutWrap(R.id.lobby_match_item_status_6);
		// Replaced by the 58 by 20 badge size below, as for slots 2 to 5.
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_6, 54);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_6, 38);
		setLayoutRightMargin( R.id.lobby_match_list_item_signed_bg_6, 8);
		
		setLayoutWidth(R.id.lobby_match_list_item_signed_bg_6, 58);
		setLayoutHeight(R.id.lobby_match_list_item_signed_bg_6, 20);
		setLayoutBottomMargin(R.id.lobby_match_list_item_signed_bg_6, 10);
		
		setLayoutTextSize(R.id.lobby_match_item_num_6, 16);
		setLayoutTextSize(R.id.lobby_match_item_time_6, 16);
		setLayoutTextSize(R.id.lobby_match_item_name_6, 22);
		setLayoutTextSize(R.id.lobby_match_item_status_6, 16);
		
		
		// restore the previous rate
		if(rate != 0){
			// Restores the scale that was in effect before the 480-pixel switch, so later JJDimen
			// users are not left at 2/3.
			JJDimen.setRate(rate);
		}		
	}
}
