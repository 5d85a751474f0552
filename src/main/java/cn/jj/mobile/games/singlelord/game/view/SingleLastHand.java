/*
 * Shows a dialog with the last hand played by each of the three seats. The constructor inflates
 * the layout, skins and sizes it, hooks up the close button, and then draws the cards. initData
 * reads the hands from the controller's SingleLordData. It adds one overlapping card image per
 * value into the own-seat, upper-seat and lower-seat containers. The close button hands control
 * back to the controller through onFunction.
 */
package cn.jj.mobile.games.singlelord.game.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.singlelord.controller.SingleGameViewController;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

/**
 * 单机上把信息界面
 */
public class SingleLastHand extends JJView {

    /**
     * Controller that supplies the match data read by initData and receives the close request from
     * onClick; it is assigned before initData runs in the constructor.
     */
    private SingleGameViewController controller = null;


    public SingleLastHand(Context c, SingleGameViewController controller) {
        super(c);
        this.controller = controller;
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must be inflated into this view before completeView, setLayout, setupListener
        // and initData run, because each of them looks up children by id.
        inflate.inflate(R.layout.last_hand, this);
        completeView();
        setLayout();
        setupListener();
        initData();
    }

    private void completeView() {
        // 设置背景
        this.setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_dialog_small));

        // 设置按钮
        int exitBtn = R.id.lord_last_hand_exit_btn;
        // Builds a pressed-state selector from two close-button images and sets it as the exit
        // button's background.
        StateListDrawable backGroudSelecroSubmit = ImageCache.getInstance().getSelector(R.drawable.common_dialog_close_btn_n, R.drawable.common_dialog_close_btn_d);
        setViewBg(exitBtn, backGroudSelecroSubmit);
    }

    /**
     * 初始化根据数据显示每个座位的最后一手牌
     */
    private void initData() {
        SingleLordData data = controller.getLordData();
        if (data != null) {
            // Sizes are in dp, scaled by getOneDP: cards are 36×47dp, and each next card is
            // shifted 16dp right, so neighbours overlap by 20dp; wrapped rows step 16dp down.
            int cardWidth = (int) (MainController.getOneDP() * 36);
            int cardHeight = (int) (MainController.getOneDP() * 47);
            int marginLeft = (int) (MainController.getOneDP() * 16);
            int marginTop = (int) (MainController.getOneDP() * 16);
            /**
             * 显示自己信息
             */
            List<Integer> listSelf = data.getLastHand(data.getSelfSeat());
            Logger.log("single last hand self =" + listSelf);
            RelativeLayout self = (RelativeLayout) findViewById(R.id.last_hand_self);
            // Nothing is drawn for a seat whose hand is null or empty, or whose container is not
            // found.
            if (listSelf != null && self != null && listSelf.size() > 0) {
                int i = 0;
                for (int value : listSelf) {
                    // Each int value goes through Card.setOriginal only to obtain the drawable id
                    // for that card's image.
                    Card c = new Card("");
                    c.setOriginal(value);
                    ImageView img = new ImageView(getContext());
                    img.setBackgroundResource(c.getResId());
                    self.addView(img, new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                    // The params read back are the object passed to addView, so setting its
                    // margins afterwards positions the card inside the container.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    // The own hand is a single row: card i sits at i×16dp, so the fifth card (i=4)
                    // is at 64dp.
                    params.leftMargin = i * marginLeft;
                    i++;
                }
            }

            /**
             * 显示上家信息
             */
            List<Integer> listPre = data.getLastHand(data.getPreSeat(data.getSelfSeat()));
            Logger.log("single last hand pre =" + listPre);
            RelativeLayout pre = (RelativeLayout) findViewById(R.id.last_hand_pre);
            if (listPre != null && pre != null && listPre.size() > 0) {
                int i = 0;
                for (int value : listPre) {
                    Card c = new Card("");
                    c.setOriginal(value);
                    ImageView img = new ImageView(getContext());
                    img.setBackgroundResource(c.getResId());
                    pre.addView(img, new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    int top = 0, left = 0;

                    // The upper seat wraps into rows of seven: i 0–6 is the first row, 7–13 the
                    // second at 16dp, and 14 and up the third at 32dp; e.g. i=9 gives left
                    // (9−7)×16=32dp, top 16dp.
                    if (i >= 14) {
                        left = (i - 14) * marginLeft;
                        top = marginTop * 2;
                    } else if (i >= 7) {
                        left = (i - 7) * (marginLeft);
                        top = marginTop;
                    } else {
                        left = i * (marginLeft);
                    }
                    params.leftMargin = left;
                    params.topMargin = top;
                    i++;
                }
            }

            /**
             * 显示下家信息
             */
            List<Integer> listNext = data.getLastHand(data.getNextSeat(data.getSelfSeat()));
            Logger.log("single last hand next =" + listNext);
            RelativeLayout next = (RelativeLayout) findViewById(R.id.last_hand_next);

            if (listNext != null && next != null && listNext.size() > 0) {
                int i = 0;
                for (int value : listNext) {
                    Card c = new Card("");
                    c.setOriginal(value);
                    ImageView img = new ImageView(getContext());
                    img.setBackgroundResource(c.getResId());

                    next.addView(img, new RelativeLayout.LayoutParams(cardWidth, cardHeight));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
                    int top = 0, left = 0;
                    // The size checks give the same rows as the upper seat for every hand size,
                    // since i always stays below the size; e.g. with 10 cards the seven-per-row
                    // branch runs and i=8 gets left 16dp, top 16dp.
                    if (listNext.size() >= 14) {
                        if (i >= 14) {
                            left = (i - 14) * (marginLeft);
                            top = marginTop * 2;
                        } else if (i >= 7) {
                            left = (i - 7) * (marginLeft);
                            top = marginTop;
                        } else {
                            left = i * (marginLeft);
                        }
                    } else if (listNext.size() >= 7) {
                        if (i >= 7) {
                            left = (i - 7) * (marginLeft);
                            top = marginTop;
                        } else {
                            left = i * (marginLeft);
                        }
                    } else {
                        left = i * (marginLeft);
                    }
                    params.leftMargin = left;
                    params.topMargin = top;

                    i++;
                }
            }
        }
    }

    private void setLayout() {
        // Fixed sizes and margins go through JJView's layout helpers: the upper hand is pinned
        // left, the lower hand right, and the own hand to the bottom of the 642×354 dialog.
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

    private void setupListener() {
        Button exit = (Button) findViewById(R.id.lord_last_hand_exit_btn);
        if (exit != null) {
            // Clicks reach this view's onClick, which identifies the button by id.
            exit.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; the exit button is the only id acted on, and it passes 39
        // to the controller's onFunction.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.lord_last_hand_exit_btn:
                controller.onFunction(39);
                break;
        }
    }
}
