/*
 * Shows a dialog with the last hand played at each of three seats: the own seat in one overlapping
 * row, and the previous and next seats in rows of up to seven cards. The constructor inflates the
 * layout, styles it, sizes it and hooks the close button, and only then builds the cards, because
 * initData looks up containers that inflation creates. getLastHand turns the game data's integer
 * card codes into Card objects that give each ImageView its drawable. Clicking the close button
 * hands code 39 to the controller.
 */
package cn.jj.mobile.games.lord.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.data.game.GameData;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LastHand extends JJView {
    /**
     * Game state that supplies the seats and their last hands; when it is null, initData adds no
     * cards.
     */
    protected GameData m_Data = null;
    private GameViewController controller = null;

    public LastHand(Context context, GameData data,
            GameViewController controller) {
        super(context);
        this.controller = controller;
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.last_hand, this);
        m_Data = data;
        completeView();
        setLayout();
        setupListener();
        initData();
    }

    private void completeView() {
        this.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(
                R.drawable.common_dialog_small));
        setViewBg(R.id.lord_last_hand_exit_btn, ImageCache.getInstance()
                .getSelector(R.drawable.common_dialog_close_btn_n,
                        R.drawable.common_dialog_close_btn_d));
    }

    /**
     * 显示三家上一手的牌，上家和下家每行最多7张
     */

    private void initData() {
        if (m_Data != null) {
            // Each card is 36 by 47 scaled by MainController.getOneDP(), while cards step only 16
            // apart, so each card covers part of the one before it. Views added later are drawn
            // above earlier ones.
            int x = (int) (MainController.getOneDP() * 36);
            int y = (int) (MainController.getOneDP() * 47);
            int horizonblank = (int) (MainController.getOneDP() * 16);
            int verticalblank = (int) (MainController.getOneDP() * 16);

            // The own hand goes in a single row: card i gets a leftMargin of i steps, with no
            // wrapping whatever the count.
            List selfhand = getLastHand(m_Data.getSelfSeat());
            RelativeLayout selfRl = (RelativeLayout) findViewById(R.id.last_hand_self);
            if (null != selfhand && null != selfRl && selfhand.size() > 0) {
                Iterator it = selfhand.iterator();
                int iCnt = 0;
                for (; it.hasNext();) {
                    Card item = (Card) it.next();
                    ImageView view = new ImageView(getContext());
                    view.setBackgroundResource(item.getResId());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            x, y);
                    selfRl.addView(view, lp);
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = iCnt
                            * horizonblank;
                    iCnt++;
                }
            }

            // The previous seat's hand wraps after every seven cards.
            List prehand = getLastHand(m_Data.getPreSeat(m_Data.getSelfSeat()));
            RelativeLayout preRl = (RelativeLayout) findViewById(R.id.last_hand_pre);
            if (null != prehand && null != preRl && prehand.size() > 0) {
                Iterator it = prehand.iterator();
                int iCnt = 0;
                for (; it.hasNext();) {
                    Card item = (Card) it.next();
                    ImageView view = new ImageView(getContext());
                    view.setBackgroundResource(item.getResId());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            x, y);
                    preRl.addView(view, lp);


                    RelativeLayout.LayoutParams lpview = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();

                    // The index picks row and column. For example, card 9 goes to row 1 with a
                    // leftMargin of (9-7) steps and a topMargin of one step. Cards 14 and up all
                    // go to row 2 and stay there, so a 22nd card lands at column 7 of that row.
                    if (iCnt >= 14) {
                        lpview.leftMargin = (iCnt - 14) * horizonblank;
                        lpview.topMargin = 2 * verticalblank;
                    }
                    else if (iCnt >= 7) {
                        lpview.leftMargin = (iCnt - 7) * horizonblank;
                        lpview.topMargin = verticalblank;
                    }
                    else {
                        lpview.leftMargin = iCnt * horizonblank;
                    }
                    iCnt++;
                }
            }

            List nexthand = getLastHand(m_Data.getNextSeat(m_Data
                    .getSelfSeat()));
            RelativeLayout nextRl = (RelativeLayout) findViewById(R.id.last_hand_next);
            if (null != nexthand && null != nextRl && nexthand.size() > 0) {
                Iterator it = nexthand.iterator();
                int iCnt = 0;
                for (; it.hasNext();) {
                    Card item = (Card) it.next();
                    ImageView view = new ImageView(getContext());
                    view.setBackgroundResource(item.getResId());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            x, y);
                    nextRl.addView(view, lp);
                    RelativeLayout.LayoutParams lpview = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    // The branches by hand size give each index the same position as the
                    // previous-seat loop does. For example, in a 10-card hand card 8 gets a
                    // leftMargin of one step and a topMargin of one step.
                    if (nexthand.size() >= 14) {
                        if (iCnt >= 14) {
                            lpview.leftMargin = (iCnt - 14) * horizonblank;
                            lpview.topMargin = 2 * verticalblank;
                        }
                        else if (iCnt >= 7) {
                            lpview.leftMargin = (iCnt - 7) * horizonblank;
                            lpview.topMargin = verticalblank;
                        }
                        else {
                            lpview.leftMargin = iCnt * horizonblank;
                        }
                    }
                    else if (nexthand.size() >= 7) {
                        if (iCnt >= 7) {
                            lpview.leftMargin = (iCnt - 7) * horizonblank;
                            lpview.topMargin = verticalblank;
                        }
                        else {
                            lpview.leftMargin = iCnt * horizonblank;
                        }
                    }
                    else {
                        lpview.leftMargin = iCnt * horizonblank;
                    }
                    iCnt++;
                }
            }
        }
    }


    /**
     * Sets fixed sizes for the dialog, title and close button. It also sets the margins that put
     * the previous and next hands 100 from the top and the own hand 50 above the bottom; the card
     * offsets from initData are added inside these containers.
     */
    private void setLayout() {
        setLayoutWidth(R.id.last_hand_main_layout, 642);
        setLayoutHeight(R.id.last_hand_main_layout, 354);
        setLayoutTopMargin(R.id.last_hand_title, 18);
        setLayoutWidth(R.id.lord_last_hand_exit_btn, 50);
        setLayoutHeight(R.id.lord_last_hand_exit_btn, 50);
        setLayoutTopMargin(R.id.lord_last_hand_exit_btn, 5);
        setLayoutRightMargin(R.id.lord_last_hand_exit_btn, 12);
        setLayoutLeftMargin(R.id.last_hand_pre, 50);
        setLayoutTopMargin(R.id.last_hand_pre, 100);
        setLayoutRightMargin(R.id.last_hand_next, 50);
        setLayoutTopMargin(R.id.last_hand_next, 100);
        setLayoutBottomMargin(R.id.last_hand_self, 50);
        setLayoutTextSize(R.id.last_hand_title, 22);
    }


    /**
     * 设置监听
     */

    private void setupListener() {
        Button btn = (Button) findViewById(R.id.lord_last_hand_exit_btn);
        if (null != btn) {
            // The view itself is the listener, and onClick below filters by view id.
            btn.setOnClickListener(this);
        }
    }

    /**
     * 获取卡牌资源
     * 
     * @param no 座位号
     * @return 该座位上一手的牌，没有时为 null
     */

    protected List getLastHand(int no) {
        // Each Integer code becomes a Card through setOriginal. A null or empty source yields null
        // rather than an empty list, which is why initData checks both for null and for size.
        List hand = m_Data.getLastHand(no);
        List poker = null;
        if (null != hand && hand.size() > 0) {
            poker = new ArrayList();
            Iterator it = hand.iterator();
            for (; it.hasNext();) {
                int iTmp = ((Integer) it.next()).intValue();
                Card card = new Card("");
                card.setOriginal(iTmp);
                poker.add(card);
            }
        }
        return poker;
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first for every click; after that, only the close button
        // passes code 39 to the controller.
        super.onClick(v);
        if (v.getId() == R.id.lord_last_hand_exit_btn) {
            controller.onFunction(39);
        }
    }

}
