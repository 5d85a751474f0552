/*
 * Draws a bitmap banner above the player's own cards in one of two modes chosen by setType: a
 * give-up-lead notice showing a count and a multiple, or a give-card notice showing how many cards
 * are given and how many remain. setType must be called first, because it builds every drawing
 * rectangle for the chosen mode and only then stores the mode that doDraw switches on. Each doDraw
 * reads live values from the controller's PKLordData. It renders every number as single-digit
 * images from CARD_NUM_RES, so each value is range-checked against 0..9 before use.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.games.pklord.controller.IPKLordViewController;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.pklord.service.data.PKLordPlayerInfo;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class GiveCardsPrompt extends JJComponent {
	
    public static final int TYPE_GIVE_UP_LEAD = 0;			//放弃领出
    public static final int TYPE_GIVE_CARD = 1;			//送牌提示
	
    //送牌数和剩牌数的数字资源
    private static final int CARD_NUM_RES[] = {
            R.drawable.pklord_give_card_prompt_num_0,
            R.drawable.pklord_give_card_prompt_num_1,
            R.drawable.pklord_give_card_prompt_num_2,
            R.drawable.pklord_give_card_prompt_num_3,
            R.drawable.pklord_give_card_prompt_num_4,
            R.drawable.pklord_give_card_prompt_num_5,
            R.drawable.pklord_give_card_prompt_num_6,
            R.drawable.pklord_give_card_prompt_num_7,
            R.drawable.pklord_give_card_prompt_num_8,
            R.drawable.pklord_give_card_prompt_num_9,
    };

	private Rect m_rectPromptBG = null;				//底板区域
	private Rect m_rectGivaCardNum = null;			//送牌数
    private Rect m_rectLastCardNum_unit = null;     //剩牌数
    private Rect m_rectLastCardNum_ten = null;      //剩牌数
    private Rect m_rectGivaCardNumLord = null;          //送牌数
    private Rect m_rectLastCardNumLord_unit = null;     //剩牌数
    private Rect m_rectLastCardNumLord_ten = null;      //剩牌数

    private Rect m_rectGiveUpLeadCardNum_ten = null;    //放弃领出牌数
    private Rect m_rectGiveUpLeadMulti = null;          // 倍数

	/**
	 * -1 means no count has been set yet. It fails the 0..9 check in doDraw, so the background and
	 * given-count digit are not drawn until setGiveCardsCount supplies a value.
	 */
	private int giveCardCount = -1;	//送牌数
	
	/**
	 * Cached hand sizes, refreshed in doDraw from player info. When that info is null they keep
	 * their last value, which is 17 after reset.
	 */
	private int selfHandCardCount = 17;	//自己手牌数
	private int againstHandCardCount = 17;	//对家手牌数

    private IPKLordViewController ipklVC = null;

    private int m_ShowType = -1;            //显示类型  0--放弃领出  1--送牌
    private Paint m_Paint = new Paint();
    /**
     * @param strName
     * @param vc
     */
    public GiveCardsPrompt(String strName, IPKLordViewController vc) {
        super(strName);
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        ipklVC = vc;
    }

    private void initGiveCard()
    {
        // The give-card layout divides the banner width into 13 equal steps, and the digit
        // rectangles are placed at multiples of this step.
        int nDrawStepReserve = JJDimenGame.getDimen(R.dimen.give_card_prompt_width)
                / 13;

        //送牌底板的宽高
        int nPromptWidth = JJDimenGame.getDimen(R.dimen.give_card_prompt_width);
        int nPromptHeight = JJDimenGame.getDimen(R.dimen.cannot_takeout_prompt_height);

        //数字的宽
        int nNumberW = JJDimenGame.getDimen(R.dimen.give_card_num_prompt_width);

        m_nWidth = nPromptWidth;
        m_nHeight = nPromptHeight;
        // Anchors the banner just above the own-card row and the bottom info bar, and centers it
        // in the width left between the two icon columns. For example, screen width 800, icon
        // width 100 and banner width 520 give left = 100 + (800 - 200 - 520) / 2 = 140.
        m_nTop = JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nOwnCard_Height - nPromptHeight - JJDimenGame.m_nBottomInfobar_Height;
        m_nLeft = JJDimenGame.m_nIconWidth + (JJDimenGame.m_nHWScreenWidth - 2*JJDimenGame.m_nIconWidth - nPromptWidth) / 2;
        //送牌底板位置
        m_rectPromptBG = new Rect(m_nLeft, m_nTop, m_nLeft + m_nWidth,
                m_nTop + m_nHeight);
        //送牌数位置
        m_rectGivaCardNum = new Rect(m_nLeft + nDrawStepReserve * 3 + nDrawStepReserve/4, m_nTop, m_nLeft + nDrawStepReserve * 3 + nDrawStepReserve/4 + nNumberW,
                m_nTop + m_nHeight);
        //剩牌数位置
        int startX = m_nLeft + nDrawStepReserve * 8 + JJDimenGame.getDimen(R.dimen.give_card_num_last_card_left_offset) - JJDimenGame.getZoom(6);
        // The remaining count uses two adjacent digit cells, tens then units, each nNumberW wide.
        m_rectLastCardNum_ten = new Rect(startX, m_nTop,
                startX+nNumberW, m_nTop + m_nHeight);
        m_rectLastCardNum_unit = new Rect(startX + nNumberW, m_nTop,
                startX + 2*nNumberW, m_nTop + m_nHeight);

        startX = m_nLeft + JJDimenGame.getDimen(R.dimen.give_card_num_last_card_left_offset2);
        m_rectGivaCardNumLord = new Rect(m_nLeft + nDrawStepReserve * 2 + nDrawStepReserve / 4, m_nTop, m_nLeft + nDrawStepReserve * 2 + nDrawStepReserve / 4 + nNumberW,
                m_nTop + m_nHeight);
        startX = nDrawStepReserve*9 + startX - JJDimenGame.getZoom(12);
        m_rectLastCardNumLord_ten = new Rect(startX, m_nTop,
                startX + nNumberW, m_nTop + m_nHeight);
        // The lord's units cell starts one pixel left of where the tens cell ends, so the two
        // digits overlap by a pixel.
        m_rectLastCardNumLord_unit = new Rect(startX + nNumberW - 1, m_nTop,
                startX + 2 * nNumberW, m_nTop + m_nHeight);

        // Called last, so it runs only after m_nLeft, m_nTop, m_nWidth and m_nHeight hold this
        // layout's values.
        initLocation();
    }

    private void initGiveUpLead()
    {
        // The give-up-lead banner is split into 25 steps of its zoomed 650 width. The count digit
        // sits 14 steps in, and the multiple digit sits two steps short of the right edge.
        int nDrawStepReserve = JJDimenGame.getZoom(650) / 25;

        //底板的宽高
        int nPromptWidth = JJDimenGame.getZoom(650);
        int nPromptHeight = JJDimenGame.getZoom(29);

        //数字的宽
        int nNumberW = JJDimenGame.getZoom(18);

        m_nWidth = nPromptWidth;
        m_nHeight = nPromptHeight;
        m_nTop = JJDimenGame.m_nHWScreenHeight - JJDimenGame.m_nOwnCard_Height - nPromptHeight - JJDimenGame.m_nBottomInfobar_Height;
        m_nLeft = JJDimenGame.m_nIconWidth + (JJDimenGame.m_nHWScreenWidth - 2*JJDimenGame.m_nIconWidth - m_nWidth) / 2;
        //底板位置
        m_rectPromptBG = new Rect(m_nLeft, m_nTop, m_nLeft + nPromptWidth,
                m_nTop + m_nHeight);
        //放弃领出数
        m_rectGiveUpLeadCardNum_ten = new Rect(m_nLeft + nDrawStepReserve * 14, m_nTop,
                m_nLeft+nDrawStepReserve*14+nNumberW, m_nTop + m_nHeight);

        //倍数
        int startX = (m_nLeft + nPromptWidth) - nDrawStepReserve*2;
        m_rectGiveUpLeadMulti = new Rect(startX, m_nTop, startX + nNumberW, m_nTop + m_nHeight);

        initLocation();
    }

	@Override
	public void doDraw(Canvas canvas) {
        super.doDraw(canvas);

		PKLordData pkLordData = ipklVC.getPKLordData();
		if(pkLordData != null)
		{

			// m_ShowType stays -1 until setType runs, and no case matches -1, so nothing is drawn
			// before then.
			switch(m_ShowType){
			case TYPE_GIVE_UP_LEAD:
                             //放弃领出的数字需要越界处理
                               if(pkLordData.getGiveUpLeadCardCount() >= 0 &&
                                  pkLordData.getGiveUpLeadCardCount() < CARD_NUM_RES.length)
                               {
                                 canvas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.pklord_give_up_lead_prompt),
                                         null, m_rectPromptBG, m_Paint);

                                 canvas.drawBitmap(ImageCache.getInstance().
                                         getBitmap(CARD_NUM_RES[pkLordData.getGiveUpLeadCardCount()]),
                                         null, m_rectGiveUpLeadCardNum_ten, m_Paint);

                                 // 倍数
                                 if(pkLordData.getMultiple() >= 0 && pkLordData.getMultiple() < CARD_NUM_RES.length)
                                 {
                                     canvas.drawBitmap(ImageCache.getInstance().
                                                           getBitmap(CARD_NUM_RES[pkLordData.getMultiple()]),
                                                   null, m_rectGiveUpLeadMulti, m_Paint);
                                 }
                               }

				break;
			case TYPE_GIVE_CARD:
                //update remain card count
                PKLordPlayerInfo selfInfo = pkLordData.getPlayerInfo(pkLordData.getSelfSeat());
                if(selfInfo != null)
                {
                    selfHandCardCount = selfInfo.getCardCount();
                }
                PKLordPlayerInfo againstInfo = pkLordData.getPlayerInfo(pkLordData.getNextSeat(pkLordData.getSelfSeat()));
                if(againstInfo != null)
                {
                    againstHandCardCount = againstInfo.getCardCount();
                }

                //送牌数需要越界处理
                if(giveCardCount >= 0 && giveCardCount < CARD_NUM_RES.length)
                {
                    // The lord gets a different background image and the digit in
                    // m_rectGivaCardNumLord; every other seat uses the farmer rectangles.
                    if(pkLordData.getSelfSeat() == pkLordData.getLordSeat())
                    {
                        //自己是地主
                        canvas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.pklord_give_card_prompt_lord),
                                null, m_rectPromptBG, m_Paint);


                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[giveCardCount]),
                                null, m_rectGivaCardNumLord, m_Paint);
                    }
                    else
                    {

                        canvas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.pklord_give_card_prompt),
                                null, m_rectPromptBG, m_Paint);
                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[giveCardCount]),
                                null, m_rectGivaCardNum, m_Paint);

                    }
                }

                Logger.debug("qiubin-givecardprompt handCardCount="+selfHandCardCount);

                int handCardCountTen = 0;
                int handCardCountUnit = 0;

                // The remaining count is hand size minus given count, split into decimal digits.
                // As lord with 17 opposite cards and 3 given, 14 gives tens 1 and units 4. A
                // remaining count of 9 gives tens 0, which is still drawn as a leading zero.
                if(pkLordData.getSelfSeat() == pkLordData.getLordSeat())
                {
                    //自己是地主，显示对家的剩余手牌数
                    handCardCountTen = (againstHandCardCount - giveCardCount)/10;
                    handCardCountUnit = (againstHandCardCount - giveCardCount)%10;
                }
                else
                {
                    //自己是农民，显示自己的剩余手牌数
                    handCardCountTen = (selfHandCardCount - giveCardCount)/10;
                    handCardCountUnit = (selfHandCardCount - giveCardCount)%10;
                }


                //剩余手牌数--十位需要越界处理
                if(handCardCountTen >= 0 && handCardCountTen < CARD_NUM_RES.length)
                {
                    if(pkLordData.getSelfSeat() == pkLordData.getLordSeat())
                    {
                        //自己是地主，显示对家的剩余手牌数
                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[handCardCountTen]),
                                null, m_rectLastCardNumLord_ten, m_Paint);
                    }
                    else
                    {
                        //自己是农民，显示自己的剩余手牌数
                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[handCardCountTen]),
                                null, m_rectLastCardNum_ten, m_Paint);
                    }

                }


                //剩余手牌数--个位需要越界处理
                if(handCardCountUnit >= 0 && handCardCountUnit < CARD_NUM_RES.length)
                {
                    if(pkLordData.getSelfSeat() == pkLordData.getLordSeat())
                    {
                        //自己是地主，显示对家的剩余手牌数
                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[handCardCountUnit]),
                                null, m_rectLastCardNumLord_unit, m_Paint);
                    }
                    else
                    {
                        //自己是农民，显示自己的剩余手牌数
                        canvas.drawBitmap(ImageCache.getInstance().
                                getBitmap(CARD_NUM_RES[handCardCountUnit]),
                                null, m_rectLastCardNum_unit, m_Paint);
                    }
                }

				break;
			}

            Logger.debug("qiubin-card draw give card count end");
		}
	}

	public int getGiveCardCount() {
		return giveCardCount;
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Restores the defaults that the draw code falls back on and hides the component.
		// m_ShowType and the layout rectangles are left as they are, so the last mode is reused
		// unless setType is called again.
		giveCardCount = -1;
		selfHandCardCount = 17;
		againstHandCardCount = 17;
		setVisible(false);
	}
	
	public void setDirtyRegion(){
		addDirtyRegion();
	}

	public void setGiveCardsCount(int giveCardCount) {
		// Stores the count and flags the area through addDirtyRegion, so the next doDraw picks up
		// the new digit.
		this.giveCardCount = giveCardCount;
		addDirtyRegion();
	}

    /**
     * 显示不同的提示
     * @param type
     */
	public void setType(int type) {
        // Builds the rectangles for the requested mode before recording it. An unknown type leaves
        // the previous layout in place but is still stored, and doDraw then draws nothing for it.
        switch (type)
        {
            case TYPE_GIVE_UP_LEAD:
                initGiveUpLead();
                break;
            case TYPE_GIVE_CARD:
                initGiveCard();
                break;
        }
		m_ShowType = type;
	}


}
