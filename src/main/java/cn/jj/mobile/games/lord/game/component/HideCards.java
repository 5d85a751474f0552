/*
 * Draws the three bottom cards of a round, face down until setHideCard supplies their values, and
 * an optional pair of multiplier badges. init fixes every drawing rectangle once from the
 * component bounds. setHideCard builds Card objects and picks the badge images through
 * setMultiType, and doDraw paints from that state. reset recycles the cards and clears the badges,
 * and both setHideCard and reset call addDirtyRegion so each change is repainted.
 */
package cn.jj.mobile.games.lord.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class HideCards extends JJComponent {
    private static final String TAG = "HideCards";
    public static final int BOTTOM_CARD_MAX = 3;//底牌只有3张
    /**
     * Holds Card objects, filled three at a time by setHideCard and emptied by reset; doDraw
     * treats an empty list as three face-down cards.
     */
    private List m_arrHideCard = new ArrayList();
    private Paint m_Paint = null;
    private Rect[] m_Rect = new Rect[BOTTOM_CARD_MAX];
    private Rect rectType = null;
    private Rect rectValue = null;
    /**
     * Drawable ids of the multiplier value and type badges; 0 means that badge is not drawn.
     */
    private int m_nMultiValueId = 0;
    private int m_nMultiTypeId = 0;
    /**
     * Active game id captured once in init; doDraw skips both badges when it is 1001.
     */
    private int m_nGameId = 0;

    /**
     * Unlike the bounded constructor, this one does not run init, so no paint, card rectangles or
     * badge rectangles are created.
     */
    public HideCards(String name) {
        super(name);
    }

    public HideCards(String name, int x, int y, int width, int height) {
        super(name, x, y, width, height);
        init();
    }

    private void init() {
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);

        int nMultiTypeWidth = JJDimenGame.getDimen(R.dimen.fundcd_multi_type_width);
        int nMultiTypeHeight = JJDimenGame.getDimen(R.dimen.fundcd_multi_type_height);
        int nMultiValueWidth = JJDimenGame.getDimen(R.dimen.fundcd_multi_value_width);
        int nMultiValueHeight = JJDimenGame.getDimen(R.dimen.fundcd_multi_value_height);

        // The type badge sits flush with the right edge, two zoomed units below the top. The value
        // badge sits three zoomed units in from the left and up from the bottom.
        int nLeft = m_nLeft + m_nWidth - nMultiTypeWidth;
        int nTop = m_nTop + JJDimenGame.getZoom(2);
        rectType = new Rect(nLeft, nTop, nLeft + nMultiTypeWidth, nTop + nMultiTypeHeight);
        nLeft = m_nLeft + JJDimenGame.getZoom(3);
        nTop = m_nTop + m_nHeight - nMultiValueHeight - JJDimenGame.getZoom(3);
        rectValue = new Rect(nLeft, nTop, nLeft + nMultiValueWidth, nTop + nMultiValueHeight);

        //计算扣牌的坐标
        int nCardWidth = JJDimenGame.getZoom(28);
        int nCardHeight = JJDimenGame.getZoom(39);
        // Three cards of 28 by 39 zoomed units are centred as one row. For example, a width of 200
        // and a card width of 28 start the row 58 in from the left, so the cards begin at +58, +86
        // and +114.
        nTop = m_nTop + (m_nHeight - nCardHeight) / 2;
        nLeft = m_nLeft + (m_nWidth - nCardWidth * BOTTOM_CARD_MAX) / 2;
        for (int i = 0; i < m_Rect.length; i++) {
            m_Rect[i] = new Rect();
            m_Rect[i].left = nLeft + i * nCardWidth;
            m_Rect[i].top = nTop;
            m_Rect[i].right = m_Rect[i].left + nCardWidth;
            m_Rect[i].bottom = m_Rect[i].top + nCardHeight;
        }

        m_nGameId = MainController.getInstance().getActiveGameId();
    }

    private void setMultiType(List list) {
        // A result of 0 returns early and keeps any badge ids already set; values outside 1 to 7
        // reach default and also leave them unchanged.
        int nType = LordUtil.getFundCardsMultiple(list);
        if (nType == 0) {
            return;
        }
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
            case 4:
                m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_flush;
                m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                break;
            case 5:
                m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_straight;
                m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                break;
            case 6:
                m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_3;
                m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                break;
            case 7:
                // Type 7 shows a badge only in game 1035; elsewhere both ids are cleared, so
                // nothing is drawn.
                if (MainController.getInstance().getActiveGameId() == 1035) {
                    m_nMultiTypeId = R.drawable.lordhl_infobar_fundcd_type_small;
                    m_nMultiValueId = R.drawable.lordhl_infobar_fundcd_multi_3;
                } else {
                    m_nMultiTypeId = 0;
                    m_nMultiValueId = 0;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        for (int i = 0; i < BOTTOM_CARD_MAX; i++) {
            Bitmap bitmap;
            // With no cards set, the same face-down image fills all three slots; otherwise the
            // first three stored cards are drawn with getBitmap(2).
            if (m_arrHideCard.size() == 0) {
                bitmap = ImageCache.getInstance().getBitmap(R.drawable.lord_card_backface_small);
            } else {
                bitmap = ((Card) m_arrHideCard.get(i)).getBitmap(2);
            }
            // Missing or recycled bitmaps are skipped instead of drawn.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, m_Rect[i], m_Paint);
            }
        }
        if (m_nGameId != 1001) {
            if (m_nMultiTypeId != 0) {
                Bitmap bitmapType = ImageCache.getInstance().getBitmap(m_nMultiTypeId);
                if (bitmapType != null && m_Paint != null && rectType != null) {
                    canvas.drawBitmap(bitmapType, null, rectType, m_Paint);
                }
            }
            if (m_nMultiValueId != 0) {
                Bitmap bitmapValue = ImageCache.getInstance().getBitmap(m_nMultiValueId);
                if (bitmapValue != null && m_Paint != null && rectValue != null) {
                    canvas.drawBitmap(bitmapValue, null, rectValue, m_Paint);
                }
            }
        }
    }

    @Override
    public void recyle() {
        super.recyle();
        reset();
    }

    public void reset() {
        // Each card is recycled before the list is cleared, so doDraw falls back to face-down
        // images and setHideCard can fill the list again.
        for (Object oneCard : m_arrHideCard) {
            ((Card) oneCard).recyle();
        }
        m_arrHideCard.clear();
        m_nMultiValueId = 0;
        m_nMultiTypeId = 0;
        addDirtyRegion();

    }

    public void setHideCard(List list) {
        // Null input, or any count other than three, is rejected before the list changes, so
        // earlier state stays as it was.
        if (list == null) {
            return;
        }
        if (list.size() != BOTTOM_CARD_MAX) {
            if (Logger.isDebug) {
                Logger.error(TAG, "setHideCard IN, ERROR, Bottom card number is " + list.size());
            }
            return;
        }
        if (Logger.isDebug) {
            Logger.info(TAG, "setHideCard IN, Value[" + list.get(0) + "][" + list.get(1) + "][" + list.get(2) + "]");
        }
        for (int i = 0; i < BOTTOM_CARD_MAX; i++) {
            // Each element must be an Integer card value, since the cast fails on any other type.
            Card oneCard = new Card(null);
            oneCard.setOriginal((Integer) list.get(i));
            m_arrHideCard.add(oneCard);
        }
        // Badges are not computed in games 1001 and 1010, so their ids stay as the last reset left
        // them.
        if (MainController.getInstance().getActiveGameId() != 1001
                && MainController.getInstance().getActiveGameId() != 1010) {
            setMultiType(list);
        }
        addDirtyRegion();

    }
}
