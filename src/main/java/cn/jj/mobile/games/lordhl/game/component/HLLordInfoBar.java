/*
 * Builds the in-game info bar for the card table and keeps its score read-outs in step with the
 * game state. initView lays out a centred background, three buttons split by dividers, a
 * switchable area and a two-row grid of labels and values. Each setter stores its value, rewrites
 * its own text view and then recomputes the total score. The switchable area shows either the
 * hidden cards or the clock, signal and battery widgets. showHideCard picks the mode, a tap in
 * m_TouchRect toggles it, doTick returns it to the cards once they have been set, and button
 * clicks go to the game view controller as function codes.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Rect;
import android.view.MotionEvent;

import cn.jj.mobile.common.component.base.JJButton;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.component.base.JJComponent.OnClick;
import cn.jj.mobile.common.component.base.JJImageView;
import cn.jj.mobile.common.component.base.JJLayer;
import cn.jj.mobile.common.component.base.JJTextView;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.lord.game.component.Battery;
import cn.jj.mobile.games.lord.game.component.JJGameSystemTime;
import cn.jj.mobile.games.lord.game.component.SignalStrength;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

public class HLLordInfoBar extends JJLayer implements JJComponent.OnClick{
   
    private static String TAG = "InfoBar";
	
    private IGameViewController    m_IGVC = null;
    private JJTextView m_tvMultiple;
    private JJTextView m_tvMatchBase;
    private JJTextView m_tvTotalScore;
    private JJTextView m_tvRank;
    private JJTextView m_tvRankTitle;
    /**
     * m_nMultiple and m_nMatchBase start at 0, so the value views and the total show 0 until
     * setMultiple and setMatchBase are called.
     */
    private int m_nMultiple;
    private int m_nMatchBase;
    private int m_nTotalPlayer;
    private int m_nRank;
    /**
     * Starts at 1 so it leaves the multiple and total unchanged until setCallScore is called;
     * reset puts it back to 1.
     */
    private int m_nCallScore = 1;
   
    private HLLordHideCards m_hideCards;
    private Battery m_battery;//电池电量view
    private SignalStrength m_signalS;//信号
    private JJGameSystemTime        m_Time;
    private boolean m_bLord = false;
    private boolean m_bShowingHideCards = false;
    /**
     * Stamped with System.currentTimeMillis by every showHideCard call; doTick measures from it
     * how long the clock view has been showing.
     */
    private long m_lLastChangeTime = 0;
    private int HIDECARDS_SHOW_DURING = 10 * 1000;
    /**
     * Once the clock, signal and battery have shown for more than this many milliseconds, doTick
     * switches back to the hidden cards.
     */
    private int TIME_SHOW_DURING = 5 * 1000;
	private static final int ID_LOBBY = 1;
	private static final int ID_LAST_HAND = 2;
	private static final int ID_SETTING = 3;
	
	/**
	 * Hit area that toggles the switchable area; built in initView in the same coordinates used to
	 * place the children.
	 */
	private Rect m_TouchRect = null;
    /**
     * Set only by setHideCard with a non-empty list and cleared by reset; while false, doTick
     * never switches to the hidden cards on its own.
     */
    private boolean m_bHideCardInited = false;
    public HLLordInfoBar(String text,IGameViewController igvc, boolean bIsSingleLord) {
        super(text);
        m_bSingleLord = bIsSingleLord;
        m_IGVC = igvc;
        
        // initView must run first, because showHideCard dereferences the hide-card, clock, battery
        // and signal views that initView creates.
        initView();
        showHideCard(false);
    }


	/**
	 * Field initializers run before the constructor body whatever their position in the class, so
	 * this false default does not overwrite the value the constructor assigns.
	 */
	private boolean m_bSingleLord = false;
    private void initView() {
    	// If getZoom returned its argument unchanged on an 800-pixel-wide screen, the 608-wide bar
    	// would start at x = (800 - 608) / 2 = 96.
    	int barWidth = JJDimenGame.getZoom(608);
    	int starX = (JJDimenGame.m_nHWScreenWidth - barWidth) / 2;
    	int barHeight = JJDimenGame.getZoom(65);
    	
    	int nButtonWidth, nButtonHeight, nButtonLeft, nButtonTop;
        
        JJImageView imageView = null;
        imageView = new JJImageView("InfoBar_BG", barWidth, barHeight, 0, starX);
        imageView.setBitmapResId(R.drawable.lord_infobar_bg);
        this.addChild(imageView);
        
    	int imageH, imageW ;
    	imageH = JJDimenGame.getZoom(39);
    	imageW = JJDimenGame.getZoom(2);
    	
    	nButtonHeight = JJDimenGame.getZoom(49);
    	nButtonWidth = JJDimenGame.getZoom(57);
    	nButtonLeft = imageView.getLeft() + JJDimenGame.getZoom(19);
    	// Buttons are centred vertically and then lifted 5 zoomed units; unzoomed, (65 - 49) / 2 -
    	// 5 = 3.
    	nButtonTop = (barHeight - nButtonHeight) / 2 - JJDimenGame.getZoom(5);

		JJButton lordButton = new JJButton("InfoBar_LastHand", ID_LAST_HAND);
		lordButton.setBackgroundRes(0, 
		    R.drawable.lord_infobar_lasthand_n);
		lordButton.setBackgroundRes(1, 
		    R.drawable.lord_infobar_lasthand_d);
        // setLocation takes the top first and the left second, as every call here passes a
        // vertical offset and then a horizontal one.
        lordButton.setLocation(nButtonTop, nButtonLeft);
        lordButton.setSize(nButtonWidth, nButtonHeight);
        this.addChild(lordButton);
		lordButton.setOnClickListener(this);

    	// offsetWidth is zero, so each divider and button starts exactly at the right edge of the
    	// element before it.
    	int offsetWidth;
    	offsetWidth = JJDimenGame.getZoom(0);

		JJImageView divX = new JJImageView("InfoBar_div_1");
		divX.setBitmapResId(R.drawable.lord_infobar_div);
		// Dividers are centred vertically; unzoomed, (65 - 39) / 2 = 13.
		divX.setLocation((barHeight - imageH) / 2, lordButton.getRight() + offsetWidth);
		divX.setSize(imageW, imageH);
		this.addChild(divX);	
		
		JJButton settingBtn = new JJButton("InfoBar_Setting", ID_SETTING);
		settingBtn.setBackgroundRes(0, R.drawable.lord_infobar_setting_n);
		settingBtn.setBackgroundRes(1, R.drawable.lord_infobar_setting_d);
		settingBtn.setLocation(nButtonTop, divX.getRight() + offsetWidth);
		settingBtn.setSize(nButtonWidth, nButtonHeight);
		settingBtn.setOnClickListener(this);
        this.addChild(settingBtn);
        
        JJImageView div2X = new JJImageView("InfoBar_div_2");
		div2X.setBitmapResId(R.drawable.lord_infobar_div);
		div2X.setLocation((barHeight - imageH) / 2, settingBtn.getRight() + offsetWidth);
		div2X.setSize(imageW, imageH);
		this.addChild(div2X);

		//返回大厅
		JJButton lobbyBtn = new JJButton("InfoBar_return", ID_LOBBY);
		lobbyBtn.setBackgroundRes(0, R.drawable.lord_infobar_lobby_n);
		lobbyBtn.setBackgroundRes(1, R.drawable.lord_infobar_lobby_d);
		lobbyBtn.setLocation(nButtonTop, div2X.getRight() + offsetWidth);	    		

		lobbyBtn.setSize(nButtonWidth, nButtonHeight);
		lobbyBtn.setOnClickListener(this);
        this.addChild(lobbyBtn);
		
		JJImageView divX2 = new JJImageView("InfoBar_div_3");
		divX2.setBitmapResId(R.drawable.lord_infobar_div);
		divX2.setLocation((barHeight - imageH) / 2, lobbyBtn.getRight() + offsetWidth);
		divX2.setSize(imageW, imageH);
		this.addChild(divX2);	

		// The switchable area begins right after the third divider. Unzoomed, the touch rectangle
		// is 107 by 53 with top (65 - 53) / 2 = 6, while img_hide below is lifted 4 more units to
		// top 2.
		int hideCardWidth = JJDimenGame.getZoom(107);
		int hideCardHeight = JJDimenGame.getZoom(53);

		// 点击此区域在底牌与时间、信号、电量之间切换
        m_TouchRect = new Rect(
                divX2.getRight() + offsetWidth, 
                (barHeight - hideCardHeight) / 2,
                divX2.getRight() + offsetWidth + hideCardWidth,
 	            (barHeight - hideCardHeight) / 2 +
 	            hideCardHeight);
        
 	    
        JJImageView img_hide = new JJImageView("InfoBar_HideCard_BG", 
            hideCardWidth, hideCardHeight, 
            (barHeight - hideCardHeight) / 2 - 
            JJDimenGame.getZoom(4), divX2.getRight() + offsetWidth);
        img_hide.setBitmapResId(R.drawable.lord_infobar_hidecard_bg);
        this.addChild(img_hide);

        // The hidden-card view takes the same bounds as img_hide and is added after it, so it is
        // drawn over that background.
        m_hideCards = new HLLordHideCards("InfoBar_HideCard", 
            hideCardWidth, hideCardHeight, img_hide.getTop(),
            img_hide.getLeft());
        this.addChild(m_hideCards);
       
         //时间显示
        m_Time = new JJGameSystemTime("InfoBar_Time");
        // The clock is centred horizontally in the area, 10 zoomed units below its top.
        m_Time.setLocation((int)(img_hide.getTop() + JJDimenGame
            .getZoom(10)), img_hide.getLeft() + 
            (img_hide.getWidth() - m_Time.getWidth()) / 2);
        addChild(m_Time);
        m_signalS = new SignalStrength("SignalStrength");
        // The signal widget sits below the clock, centred in the left half of the area.
        m_signalS.setLocation(m_Time.getBottom() + JJDimenGame.getZoom(3), 
            img_hide.getLeft() +
            (hideCardWidth/2-m_signalS.getWidth())/2);
        addChild(m_signalS);
        // The battery mirrors the signal widget in the right half, but its margin is computed from
        // the signal widget's width, so the two line up evenly only when both widgets are equally
        // wide.
        m_battery = new Battery("Battery");
        m_battery.setLocation(m_signalS.getTop(), 
            img_hide.getRight() - m_battery.getWidth() - 
            (hideCardWidth/2-m_signalS.getWidth())/2); 
        addChild(m_battery);
        
            
        int labelFontSize = JJDimenGame.getZoom(19);
        int valueFontSize = labelFontSize;
        int x;
        
        // When CommonUtil reports a large system font, labels and values drop from 19 to 16 zoomed
        // units.
        if (CommonUtil.isBigSysFont()) {
            labelFontSize = JJDimenGame.getZoom(16);
            valueFontSize = labelFontSize;
        }
        int labelWidth   = JJDimenGame.getZoom(48);
        int valueWidth   = JJDimenGame.getZoom(112);
        int labelHeight  = JJDimenGame.getZoom(22);
        // labelHeight1 is reused below as the top offset of each row: 3 for the first label, 2 for
        // the first-row values and 27 for the rank row.
        int labelHeight1 = JJDimenGame.getZoom(3);
        
        JJTextView tvTmp;
        //倍数label
        tvTmp = new JJTextView("multiple", "\u500d\u6570:");
        tvTmp.setLocation(labelHeight1, img_hide.getRight()+
            JJDimenGame.getZoom(0));
        tvTmp.setSize(labelWidth, labelHeight);
        tvTmp.setTextColor(0xFFBDF0FF);
        tvTmp.setTextSize(labelFontSize);
        this.addChild(tvTmp);
        // x marks where the first value column starts; the rank value reuses it so both rows line
        // up.
        x = tvTmp.getRight();
        //倍数数值
    	labelHeight1 = JJDimenGame.getZoom(2);
        m_tvMultiple = new JJTextView("multiple_num", 
            String.valueOf(m_nMultiple));
        m_tvMultiple.setLocation(labelHeight1, x);
        m_tvMultiple.setSize(valueWidth, labelHeight);
        m_tvMultiple.setTextColor(0xFFFFD200);
        m_tvMultiple.setTextSize(valueFontSize);
        this.addChild(m_tvMultiple);
 
        //排名Label
        labelHeight1 = JJDimenGame.getZoom(27);
        m_tvRankTitle = new JJTextView("rank", "\u6392\u540d:");
        m_tvRankTitle.setLocation(labelHeight1, img_hide.getRight()+
            JJDimenGame.getZoom(0));
        m_tvRankTitle.setSize(labelWidth, labelHeight);
        m_tvRankTitle.setTextColor(0xFFBDF0FF);
        m_tvRankTitle.setTextSize(labelFontSize);
        this.addChild(m_tvRankTitle);
        
        //排名数值
        m_tvRank = new JJTextView("rank_num", m_nRank+"/"+m_nTotalPlayer);
        m_tvRank.setLocation(labelHeight1, x);
        m_tvRank.setSize(valueWidth, labelHeight);
        m_tvRank.setTextColor(0xFFFFD200);
        m_tvRank.setTextSize(valueFontSize);
        this.addChild(m_tvRank);

        //基数Label
        tvTmp = new JJTextView("matchBase", "\u57fa\u6570:");
        // The second column starts at the right edge of the multiple value and holds the match
        // base on the first row and the total score on the second.
        tvTmp.setLocation(m_tvMultiple.getTop(), m_tvMultiple.getRight());
        tvTmp.setSize(labelWidth, labelHeight);
        tvTmp.setTextColor(0xFFBDF0FF);
        tvTmp.setTextSize(labelFontSize);
        this.addChild(tvTmp);
        x = tvTmp.getRight();
        //基数数值
        m_tvMatchBase = new JJTextView("matchBase_num", 
            String.valueOf(m_nMatchBase));
        m_tvMatchBase.setLocation(m_tvMultiple.getTop(), x);
        m_tvMatchBase.setSize(valueWidth, labelHeight);
        m_tvMatchBase.setTextColor(0xFFFFD200);
        m_tvMatchBase.setTextSize(valueFontSize);
        this.addChild(m_tvMatchBase);
        
        //总分Label
        tvTmp = new JJTextView("totalScore", "\u603b\u5206:");
        tvTmp.setLocation(m_tvRank.getTop(), m_tvMultiple.getRight());
        tvTmp.setSize(labelWidth, labelHeight);
        tvTmp.setTextColor(0xFFBDF0FF);
        tvTmp.setTextSize(labelFontSize);
        this.addChild(tvTmp);
        x = tvTmp.getRight();
        //总分数值
        m_tvTotalScore = new JJTextView("totalScore_num", "");
        m_tvTotalScore.setLocation(m_tvRank.getTop(), x);
        m_tvTotalScore.setSize(valueWidth, labelHeight);
        m_tvTotalScore.setTextColor(0xFFFFD200);
        m_tvTotalScore.setTextSize(valueFontSize);
        this.addChild(m_tvTotalScore);
        
        refreshTotalScore();
    }
    
    private void refreshTotalScore() {
        // The null check covers calls made before initView has created the view.
        if (m_tvTotalScore != null) {
            // Total = call score × multiple × match base, doubled for the lord; for example call
            // 3, multiple 2 and base 100 as lord give 3 × 2 × 100 × 2 = 1200.
            int tmpScore1 = m_nCallScore * m_nMultiple;
            int tmpScore2 = m_nMatchBase * tmpScore1;
            int tmpScore3 = (m_bLord ? 2 : 1) * tmpScore2;
            m_tvTotalScore.setText("" + tmpScore3);
        }
    }
    
    //显示或隐藏bottomcards
    private void showHideCard(boolean bShow) {
        // The mode and the time stamp are both updated on every switch, taps included, so the
        // timeout in doTick counts from the latest change.
        m_bShowingHideCards = bShow;
        m_lLastChangeTime = System.currentTimeMillis();
        if (m_bShowingHideCards) {
            m_hideCards.setVisible(true);
            m_Time.setVisible(false);
            m_battery.setVisible(false);
            m_signalS.setVisible(false);
        }
        else {
            m_hideCards.setVisible(false);
            m_Time.setVisible(true);
            m_battery.setVisible(true);
            m_signalS.setVisible(true);
        }
    }
    
    @Override
    public void doTick(long pts) {
        super.doTick(pts);
        // No automatic switching happens while the bar is off the surface.
        if (isOnSurface() == false) {
            return;
        }
        if (m_bShowingHideCards == false) {
            // Only the clock view times out. Once the cards have been set and pts is more than
            // 5000 ms past the System.currentTimeMillis stamp, the cards come back.
            if ((m_bHideCardInited) && (pts-m_lLastChangeTime>TIME_SHOW_DURING)) {
                showHideCard(true);
            }            
        }
    }
    
    @Override
    public boolean doTouch(TouchEvent te) {
        boolean bRet = true;
        int xx = te.getX();
        int yy = te.getY();
        int nAction = te.getAction();
        switch(nAction) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the area toggles it and consumes the event: bRet stays true and
                // super is not called.
                if (m_TouchRect.contains(xx, yy)) {
                    if (m_bShowingHideCards) {
                        showHideCard(false);
                    }
                    else {
                        showHideCard(true);
                    }
                    break;
                }
                // 不在底牌区域时交给父类处理
                
            default:
                // Presses outside the area fall through to here, as do all other actions, and
                // JJLayer.doTouch's result is returned.
                bRet = super.doTouch(te);
                break;
        }
        
        return bRet;
    }
    
	@Override
	public void onClick(JJComponent button) {
        // The button sound plays for every click, including ids that match no case.
        SoundManager.getInstance().playButtonSound(); 
		switch(button.getId()) {
		    case ID_LOBBY:
		        // Each button maps to a fixed function code passed to the controller, which
		        // decides what it does.
		        m_IGVC.onFunction(3);
	        
	            break;
    		case ID_LAST_HAND:
    			m_IGVC.onFunction(38);
    			break;
    			
    		case ID_SETTING:
				m_IGVC.onFunction(1);
				break;
		}
	}
    
    public void reset() {
        // setCallScore(1) restores the multiple display and the total before the hide-card state
        // is cleared.
        setCallScore(1);
        m_bShowingHideCards = false;
        // Clearing the flag stops doTick from switching to the cards until setHideCard receives a
        // non-empty list again.
        m_bHideCardInited = false;
        m_hideCards.reset();
        // Leaves the clock, signal and battery showing and restarts the change timer.
        showHideCard(false);
    }
    
    public void setCallScore(int nCallScore) {
        m_nCallScore = nCallScore;
        if (m_tvMultiple != null) {
            // The multiple view shows the product with the call score; multiple 2 and call score 3
            // display 6.
            m_tvMultiple.setText("" + m_nMultiple * m_nCallScore);
        }
        refreshTotalScore();
    }
    
    //设置当前用户排名
    public void setCurrentPlayerRank(int nRank) {
        m_nRank = nRank;
        if (m_tvRank != null) {
            // Rank shows as rank/total, for example 3/50; setTotalPlayerCount writes the same
            // text, so the two setters can be called in either order.
            m_tvRank.setText(m_nRank + "/" + m_nTotalPlayer);
        }
    }
    
    //设置底牌，显示底牌
    public void setHideCard(List listCards) {
        // A null or empty list still reaches m_hideCards and still switches to the cards view, but
        // does not enable the automatic return in doTick.
        if (listCards!=null) {
            if (listCards.size()>0) {
                m_bHideCardInited = true;
            }
        }
        m_hideCards.setHideCard(listCards);
        showHideCard(true);
    }
    
    //设置是否是地主
    public void setLord(boolean flag) {
        Logger.debug(TAG, "setLord, flag=" + flag);
        m_bLord = flag;
        // Lord status only doubles the total; the multiple view is not affected.
        refreshTotalScore();
    }
    
    //设置基数
    public void setMatchBase(int nMatchBase) {
        m_nMatchBase = nMatchBase;
        if (m_tvMatchBase != null) {
            m_tvMatchBase.setText("" + m_nMatchBase);
        }
        refreshTotalScore();
    }
    
    //设置倍数
    public void setMultiple(int nMultiple) {
        m_nMultiple = nMultiple;
        if (m_tvMultiple != null) {
            m_tvMultiple.setText("" + m_nMultiple * m_nCallScore);
        }
        refreshTotalScore();
    }
    
    @Override
    public void setOnSurface(boolean b) {
        super.setOnSurface(b);
        
        // Only the three value views in the grid follow the surface state; the labels and the rank
        // views keep their own visibility, which setRankVisible controls for the rank pair.
        m_tvMultiple.setVisible(b);
        m_tvMatchBase.setVisible(b);
        m_tvTotalScore.setVisible(b);
    }
    
    //设置是否显示排名
    public void setRankVisible(boolean bVisible) {
        m_tvRankTitle.setVisible(bVisible);
        m_tvRank.setVisible(bVisible);
    }
    
    //设置总人数
    public void setTotalPlayerCount(int nTotalCount) {
        m_nTotalPlayer = nTotalCount;
        if (m_tvRank != null) {
            m_tvRank.setText(m_nRank + "/" + m_nTotalPlayer);
        }
    }
}
