/*
 * Shows a pop-up detail card for the player at one seat: nickname, experience and level with level
 * icons, ranking, and a win-rate line. The constructor inflates the layout into this view, then
 * fills it with setData and sizes it with setLayout, in that order. setData reads the player from
 * the controller's game data. A ranking or hand count of -1 means the value has not been loaded,
 * so setData sends a request instead of filling that field. refreshData reruns setData, which
 * fills those fields once the player info holds real values.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.util.UserLevel;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lordhl.controller.ILordHLViewController;
import cn.jj.mobile.games.lordhl.controller.LordHLViewController;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.lordhl.service.data.LordHLPlayerInfo;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;
import cn.jj.service.http.request.CommonHttpReq;

import com.mivinix.www.ddz.R;

import java.text.NumberFormat;

public class HLLordCharacterDetailInfo extends JJView {
	
    private static final String TAG = HLLordCharacterDetailInfo.class.getSimpleName();
    
    private LordHLViewController controller = null;
    
	private int seat = 0;
	
    /**
     * The controller argument is cast to LordHLViewController, so passing any other
     * ILordHLViewController implementation fails here with a ClassCastException.
     */
    public HLLordCharacterDetailInfo(Context context,ILordHLViewController controller,int seat) {
        super(context);
        this.controller = (LordHLViewController)controller;
        this.seat = seat;
        
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root must happen before setData, because every findViewById
        // there searches the inflated layout.
        inflater.inflate(R.layout.lord_character_detail_info, this);
        
        setData();
        setLayout();
    }
    
	/** 
	 * 设置技巧内容
	 * @param toatalHand 总手数
	 * @param winHand 赢的手数
	 */
	private void initTechStatictisticsData(int toatalHand, int winHand) {

		Logger.log(TAG, "initTechStatictisticsData in,toatalHand=" + toatalHand
				+ ",winHand=" + winHand);
		// rat stays 0 when toatalHand is not positive or winHand is negative, so an empty record
		// shows 0.00% instead of dividing by zero; for example, 3 wins of 8 hands gives 0.375,
		// formatted with two fraction digits as 37.50% in a typical locale.
		double rat = 0;
		TextView view = (TextView)findViewById(R.id.lord_character_detail_info_win_rate);
		if (view != null) {
			NumberFormat formater = NumberFormat.getPercentInstance();
			formater.setMinimumFractionDigits(2);
			if(toatalHand > 0 && winHand >= 0){
				rat = (double)winHand / (double)toatalHand;
			}
	        view.setText(formater.format(rat));
		}
        
        TextView view_techerSta_winTimes= (TextView)findViewById(R.id.lord_character_detail_info_win_times);     
        if (view_techerSta_winTimes != null) {
        	// Losses are derived as total minus wins, so 8 hands with 3 wins shows 胜3/负5.
        	view_techerSta_winTimes.setText("胜" + winHand + "/" + "负" + (toatalHand - winHand));
		}

	}
    
    private void setData() {
    	
    	LordHLData ddzData = this.controller.getLordData();
    	// With no game data, the view keeps the inflated layout's default contents.
    	if(ddzData == null)
    		return;
    	LordHLPlayerInfo ddzPlayerInfo = ddzData.getPlayerInfo(seat);
        
    	if(ddzPlayerInfo != null){
    		TextView view = (TextView)findViewById(R.id.lord_character_detail_info_nickname);
    		if(view != null){
    			view.setText(ddzPlayerInfo.getNickName());
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)view.getLayoutParams();
                if(params2 != null){
                	params2.topMargin = JJDimenGame.getZoom(10);
                	view.setLayoutParams(params2);
                }
    		}
    		//设置等级等内容的layout
    		LinearLayout layout = (LinearLayout)findViewById(R.id.lord_character_detail_info_detail_content_layout);
    		if(layout != null){
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)layout.getLayoutParams();
                if(params2 != null){
                	params2.topMargin = JJDimenGame.getZoom(4);
                	layout.setLayoutParams(params2);
                }
    		}
    		
    		// Experience starts at -1; the own seat reads it from the logged-in user's grows
    		// through JJUtil.getExperience with code 1019, or uses 0 when no user info is
    		// available, while other seats use the player's match rank value.
    		int exp = -1;
    		//自己的情况
    		if(ddzData.getSelfSeat() == seat){
    			if(JJServiceInterface.getInstance().askGetUserInfo()!=null){
    				exp = JJUtil.getExperience(JJServiceInterface.getInstance().askGetUserGrows(), 1019);
    			}else{
           		 	exp =  0;
           	 	}
    		}else{//其他玩家的
        		exp = ddzPlayerInfo.getMatchRank();
         	}
    		// A negative value from either source is clamped to 0 before it is shown and mapped to
    		// a level.
    		if (exp < 0) {
				exp = 0;
			}
   		 	view = (TextView) findViewById(R.id.lord_character_detail_info_exp);
   		 	if (view != null) {
   		 		view.setText("" + exp);
   		 	}  
    		
    		UserLevel level = JJUtil.getUserLevel(exp);
    		if(level != null){
    			view = (TextView) findViewById(R.id.lord_character_detail_info_level);
       		 	if (view != null) {
       		 		view.setText("Lv" + level.getLevel());
       		 	}  
       		 	int count = level.getLevelImageCount();
       		 	int resid = level.getLevelImage();
       		 	// Icons are set only when the level gives both a positive image count and a
       		 	// positive resource id.
       		 	if(count > 0 && resid > 0){
       		 		// 从count对应的图标起依次向下设置
	       		 	switch (count) {
	   				case 5:
	    				ImageView imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_5);
	    	   		 	imageView.setImageResource(resid);
					case 4:
	    				imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_4);
	    	   		 	imageView.setImageResource(resid);
					case 3:
	    				imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_3);
	    	   		 	imageView.setImageResource(resid);
					case 2:
	    				imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_2);
	    	   		 	imageView.setImageResource(resid);
	    	   		 	imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_1);
	    	   		 	imageView.setImageResource(resid);
						break;
					case 1:
	    				imageView = (ImageView) findViewById(R.id.lord_character_detail_info_level_icon_1);
	    	   		 	imageView.setImageResource(resid);
						break;

					default:
						break;
					}
       		 	}
    		}
    		

    		//赛场排名信息获取:判断是否需要http
   			 if(ddzPlayerInfo.getRank() == -1){
   				// A rank of -1 means the ranking data is absent, so an HTTP request with this
   				// user's ID and type 1019 is sent and both ranking fields are left unchanged.
   				CommonHttpReq httpReq = new CommonHttpReq();
   				httpReq.setUserId(ddzPlayerInfo.getUserID());
   				httpReq.setType(1019);
   				JJServiceInterface.getInstance().askCommonHttpReq(1019, httpReq);
   			 } else {
    			 view = (TextView) findViewById(R.id.lord_character_detail_info_ranking_score);
    			 if (view != null) {
    				 view.setText("" + ddzPlayerInfo.getRankScore());
    			 }
        		 view = (TextView) findViewById(R.id.lord_character_detail_info_ranking);
        		 if (view != null) {
    				 // Rank 0 is shown as 未进榜单; any other value is shown as a place, such as 12名.
    				 if (ddzPlayerInfo.getRank() == 0) {
    					 view.setText("未进榜单");
    				 } else {
    					 view.setText(ddzPlayerInfo.getRank() + "名");
    				 }
    			 }
   			 }
   			// In the same way, a total hand count of -1 triggers a tech-statistics request through
   			// MainController; otherwise the win rate is filled from the stored counts.
   			if(ddzPlayerInfo.getTotalhand() == -1){
   				MainController.getInstance().askGetTechStatistics(ddzPlayerInfo.getUserID(), 1019);
   			} else {
   				initTechStatictisticsData(ddzPlayerInfo.getTotalhand(), ddzPlayerInfo.getWinhand());
   			}
    		
    	}
    }
    
	/**
	 * Sizes the main layout to 354 by 196, or 384 by 226 on screens no larger than 480 by 320, and
	 * sets margins for the content block and the nickname; because it runs after setData, its
	 * margin calls come after the ones setData made.
	 */
	private void setLayout() {
		setLayoutWidth(R.id.character_detail_info_main_layout,
				354);
		setLayoutHeight(R.id.character_detail_info_main_layout,
				196);
		if (JJDimenGame.m_nHWScreenHeight <= 320
				&& JJDimenGame.m_nHWScreenWidth <= 480) {
			setLayoutWidth(R.id.character_detail_info_main_layout,
					384);
			setLayoutHeight(R.id.character_detail_info_main_layout,
					226);
		}
		setLayoutLeftMargin(R.id.lord_character_detail_info_detail_content_layout,
				45);
		setLayoutTopMargin(R.id.lord_character_detail_info_detail_content_layout,
				1);
		setLayoutTopMargin(R.id.lord_character_detail_info_nickname,
				12);
    }
    
    /**
     * 刷新UI数据
     */
    public void refreshData(){
    	// Only setData runs again, so it reapplies its zoomed top margins of 10 and 4 and
    	// setLayout's values are not reapplied; a ranking or statistics request is sent again for
    	// any field still at -1.
    	this.setData();
    }
}
