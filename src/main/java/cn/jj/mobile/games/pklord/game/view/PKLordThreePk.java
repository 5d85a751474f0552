/*
 * Inflates the three-PK layout into this view and fills its labels once, from the PKLordData that
 * the view controller holds. The opponent is found by calling the data's getNextSeat on the local
 * seat. Every label lookup is null-checked, so a layout that lacks one of the ids simply skips
 * that label. Nothing in this class refreshes the labels after construction.
 */
package cn.jj.mobile.games.pklord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.games.pklord.controller.PKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/*
 * 显示自己和对手的昵称、积分以及比赛名称
 */
public class PKLordThreePk extends JJView {
	private PKLordViewController m_LordVC = null;
	private static final String TAG="ThreePk";
	
	public PKLordThreePk(Context context, PKLordViewController vc) {
		super(context);
		m_LordVC = vc;
		
    	// The layout has to be inflated into this view before initData runs, because findViewById
    	// only searches children that are already attached here.
    	LayoutInflater inflater = (LayoutInflater) this.getContext()
        		.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        
        inflater.inflate( R.layout.lord_threepk, this );
        
        initData();
    }

	
    @Override
    public void onDestory()
    {
    	
    }
    
    private void initData() {
    	PKLordData data = m_LordVC.getPKLordData();
    	// When there is no data, the labels keep whatever text the layout gives them.
    	if(null == data) {
    		Logger.e(TAG, "initData OUT, data is NULL!!!");
    		return;
    	}
    	PlayerInfo self=data.getPlayerInfo(data.getSelfSeat());
    	if(null!=self)
    	{
    		TextView nickname = (TextView) findViewById(R.id.threepk_nickname_self);
    		if (null != nickname) {
    			nickname.setText(self.getNickName());
    		}
    		TextView score = (TextView) findViewById(R.id.threepk_score_self);
    		if(null != score) {
    			// The label is the score prefix string with the raw score appended, for example
    			// the prefix followed by 1200.
    			score.setText(getResources().getString(R.string.threepk_score) 
    					+ self.getScore());
    		}
    	}
    	// With two seats, getNextSeat of the local seat returns the opponent's seat, for example 0
    	// gives 1.
    	PlayerInfo pre=data.getPlayerInfo(data.getNextSeat(data.getSelfSeat()));
    	if(null!=pre)
    	{
    		TextView nicknamePre = (TextView) findViewById(R.id.threepk_nickname_pre);
    		if (null != nicknamePre) {
    			nicknamePre.setText(pre.getNickName());
    		}
    		TextView scorePre = (TextView) findViewById(R.id.threepk_score_pre);
    		if(null != scorePre) {
    			scorePre.setText(getResources().getString(R.string.threepk_score) 
    					+ pre.getScore());
    		}
    	}
    	
    	TextView name = (TextView)findViewById(R.id.three_pk_match_name);
    	if(null != name) {
    		// Game name and rule note are joined with no separator between them.
    		name.setText(data.getGameName() + data.getRuleNote());
    	}
		
	}
	
	

}
