/*
 * A component that draws the three landlord bottom cards in a row, with a card-type label at the
 * top right and a multiple image at the bottom left. The bounds constructor lays out every
 * rectangle once from the given bounds. setHideCard wraps three raw card values as Card objects
 * and chooses both images from LordUtil.getFundCardsMultiple. Until cards are set, doDraw shows
 * card backs. reset, and recyle through it, recycle the cards and clear both images.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJComponent;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.List;

public class HLLordHideCards extends JJComponent {

    /** 底牌最大张数 */
    public static final int BOTTOM_CARD_MAX = 3;

    private static final String TAG = "HLLordHideCards";

    /** 底牌 */
    private List m_arrHideCard = new ArrayList();

    private Paint m_Paint = null;

    /**
     * Set up with size, style and colour, but doDraw does not use it.
     */
    private Paint m_textPaint = null;

    /** 倍数 */
    private int m_nMultiValueId = 0;

    /** 牌型 */
    private int m_nMultiTypeId = 0;

    /** 牌型标题区域 */
    private Rect rectType = null;

    /** 倍数图片区域 */
    private Rect rectValue = null;

    /** 底牌位置 */
    private Rect[] m_Rect = new Rect[BOTTOM_CARD_MAX];

    /**
     * Paints and rectangles stay unset with this constructor, so doDraw skips the cards and both
     * images.
     */
    public HLLordHideCards(String strName) {
        super(strName);
    }

    /**
     * Layout needs the bounds, so init runs after the super constructor has stored them.
     */
    public HLLordHideCards(String strName, int left, int top, int width, int height) {
        super(strName, left, top, width, height);
        initPaint();
        init();
    }

    /**
     * Both images are sized from dimension resources. The cards use fixed zoomed 29x40 slots.
     */
    private void init() {
        // 牌型标题大小
        int typeW = JJDimenGame.getDimen(R.dimen.fundcd_multi_type_width);
        int typeH = JJDimenGame.getDimen(R.dimen.fundcd_multi_type_height);
        int valueW = JJDimenGame.getDimen(R.dimen.fundcd_multi_value_width);
        int valueH = JJDimenGame.getDimen(R.dimen.fundcd_multi_value_height);

        int X = m_nLeft + m_nWidth - typeW;
        int Y = m_nTop + JJDimenGame.getZoom(2);
        rectType = new Rect(X, Y, X + typeW, Y + typeH);

        // 倍数图片位置
        X = m_nLeft + JJDimenGame.getZoom(3);

        // 对齐
        Y = m_nTop + (m_nHeight - valueH) - JJDimenGame.getZoom(3);

        rectValue = new Rect(X, Y, X + valueW, Y + valueH);

        // 3张底牌坐标
        int totalWidth = JJDimenGame.getZoom(29);
        int totalHeight =  JJDimenGame.getZoom(40);

        Y = m_nTop + (m_nHeight - totalHeight) / 2;
        // The three cards are centred as one block. For example, a width of 200 at zoom 1 gives
        // left + (200 - 87) / 2 = left + 56.
        X = m_nLeft + (m_nWidth - totalWidth*3) / 2;

        // Cards are laid edge to edge with no gap, each 29 wide.
        for (int i = 0; i < m_Rect.length; i++) {
            m_Rect[i] = new Rect();
            m_Rect[i].left = i * totalWidth + X;
            m_Rect[i].top = Y;
            m_Rect[i].right = m_Rect[i].left + totalWidth;
            m_Rect[i].bottom = m_Rect[i].top + totalHeight;
        }
    }

    private void initPaint() {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        m_textPaint = new Paint();
        m_textPaint.setAntiAlias(true);
        m_textPaint.setFilterBitmap(true);

        m_textPaint.setTextSize(16);
        m_textPaint.setStyle(Paint.Style.STROKE);
        m_textPaint.setColor(Color.BLUE);
    }

    /**
     * 计算底牌倍数
     * 
     * @param listHideCard
     *            底牌
     */
    private void setMultiType(List listHideCard) {
        // A result of 0, or a value with no case, leaves both ids as they were. Only reset clears
        // them.
        int nType = LordUtil.getFundCardsMultiple(listHideCard);

        if (nType != 0) {
            switch (nType) {
                case 1:

                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_2_joker;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_4;
                    break;
                case 2:
                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_1_joker;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_2;

                    break;
                case 3:
                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_22;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_2;
                    
                    break;
                case 6:
                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_3;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                    
                    break;
                case 7:

                    // The small-card type is shown only under this one active game id. Any other
                    // game clears both images.
                    if (MainController.getInstance().getActiveGameId() == 1035) {
                        m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_small;
                        m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                    } else {
                        m_nMultiTypeId = 0;
                        m_nMultiValueId = 0;

                    }

                    break;
                case 5:

                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_straight;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                    break;
                case 4:
                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_flush;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public void doDraw(Canvas canvas) {

        super.doDraw(canvas);

        // 画底牌
        for (int i = 0; i < BOTTOM_CARD_MAX; i++) {
            
            Logger.debug(TAG, "hidecard draw m_Rect" + m_Rect);
            Logger.debug(TAG, "hidecard draw m_arrHideCard" + m_arrHideCard);
            
            if (m_arrHideCard == null || m_Rect == null || m_Paint == null) {
                continue;
            }
            
            Bitmap bmpHide = null;

            // 未进入底牌界面时底牌显示为背面
            if (m_arrHideCard.size() == 0) {
                bmpHide = ImageCache.getInstance().getBitmap(R.drawable.lord_card_backface_small);
            } else {
                // Reads index 0..2, relying on setHideCard adding exactly three cards at a time.
                bmpHide = ((Card)m_arrHideCard.get(i)).getBitmap(2);
            }

            // 绘制底牌
            if (bmpHide != null && !bmpHide.isRecycled()) {
                canvas.drawBitmap(bmpHide, null, m_Rect[i], m_Paint);
            }

        }

        // An id of 0 means no image is chosen.
        if (m_nMultiTypeId != 0) {

            Bitmap bmpType = ImageCache.getInstance().getBitmap(m_nMultiTypeId);
            // 牌型标题
            if (bmpType != null && m_Paint != null && rectType != null) {
                canvas.drawBitmap(bmpType, null, rectType, m_Paint);
            }

        }

        if (m_nMultiValueId != 0) {
            Bitmap bmpValue = ImageCache.getInstance().getBitmap(m_nMultiValueId);
            // 牌型倍数
            if (bmpValue != null && m_Paint != null && rectValue != null) {
                canvas.drawBitmap(bmpValue, null, rectValue, m_Paint);
            }
        }

    }

    @Override
    public void recyle() {
        // Also releases the cards through reset.
        super.recyle();
        reset();
    }

    /** 重置 */
    public void reset() {
        // Each Card is recycled before the list is cleared, releasing its resources.
        for (Card card : (List<Card>)m_arrHideCard) {
            card.recyle();
        }
        m_arrHideCard.clear();
        m_nMultiValueId = 0;
        m_nMultiTypeId = 0;

        addDirtyRegion();
    }

    /**
     * 设置底牌数据
     * 
     * @param list
     *            底牌
     */
    public void setHideCard(List list) {

        // A null list is ignored. A list of any size other than three is only logged in debug
        // builds and changes nothing.
        if (list != null) {
            // 必须是三张底牌
            if (list.size() != BOTTOM_CARD_MAX) {
                if (Logger.isDebug) {
                    Logger.error(TAG, "setHideCard IN, ERROR, Bottom card number is " + list.size());
                }
                return;
            }
            
            if (Logger.isDebug) {
                Logger.debug(TAG,"setHideCard IN, Value[" + list.get(0) + "][" + list.get(1)
                        + "][" + list.get(2) + "]");
            }

            // Each element must be an Integer, because the cast throws otherwise. setOriginal
            // loads it into a fresh Card.
            for (int i = 0; i < BOTTOM_CARD_MAX; i++) {
                Card card = new Card(null);
                card.setOriginal((Integer)list.get(i));
                m_arrHideCard.add(card);
            }
            
            // The multiple is computed from the raw value list, not from the Card objects.
            setMultiType(list);
            addDirtyRegion();
        }
    }

}
