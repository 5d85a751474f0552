/*
 * Represents one playing card: setOriginal turns a raw index 0..53 into a suit in m_nColor and a
 * rank in m_nValue, and those two fields drive ordering, drawable lookup and bitmap loading.
 * equals goes by the raw index alone, while compareTo orders by rank, then suit. getBitmap decodes
 * images through ImageCache, scales two of the four sizes, and keeps each size in a per-card slot
 * until recyle releases them. The remaining fields hold UI state (raised, selected, bottom or lord
 * card, index and table position) through plain getters and setters.
 */
package cn.jj.mobile.games.lord.util;

import android.graphics.Bitmap;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.games.util.JJDimenGame;

import com.mivinix.www.ddz.R;

/**
 * 牌  单张
 * 
 */
public class Card implements Comparable
{
    private static final String TAG = "Card";

    /** 红桃 */
    public static final int COLOR_HEART = 2;
    /** 方块 */
    public static final int COLOR_DIAMOND = 0;
    /** 黑桃 */
    public static final int COLOR_SPADE = 3;
    /** 梅花 */  
    public static final int COLOR_CLUB = 1;  
    /** 大小王 */  
    public static final int COLOR_JOKER = 4;
    /**
     * 是否上指
     * 
     */
    private boolean upper = false;

    /**
     * 是否选择
     */
    private boolean selected = false;
    /**
     * 是否是底牌
     */
    private boolean isBottomCard = false;
    /** 原始值，根据它转成value和color */
    private int m_nOriginal = 0;

    /**
     * Suit index 0..3 matching the COLOR_ constants and the rows of the bitmap tables, or 4 for
     * either joker; set by setOriginal or setColor.
     */
    protected int m_nColor = 0;      //花色
    /**
     * Rank used for ordering: 3..15 for 3 through 2 (A is 14, 2 is 15), 16 for the small joker and
     * 17 for the big one, the same scale as the CARD_POINT_ constants.
     */
    protected int m_nValue = 0;  //值大小

    /** 牌在牌堆中的索引 */
    private int m_nIndex = 0;
    /** 相对于牌窗口桌面的横坐标 */
    private int m_cardX = 0;
    /** 相对于牌窗口桌面的纵坐标 */
    private int m_cardY = 0;
    /** 不同大小的图片Bitmap */
    private Bitmap[] m_bitmap = new Bitmap[4];
    
    /**
     * 是否是地主牌
     */
    private boolean isLordCard = false;
    
    /**
     * Rank values on the m_nValue scale produced by setOriginal, so they can be compared directly
     * with getValue().
     */
    public static final int CARD_POINT_3 = 3;
    public static final int CARD_POINT_4 = 4;
    public static final int CARD_POINT_5 = 5;
    public static final int CARD_POINT_6 = 6;
    public static final int CARD_POINT_7 = 7;
    public static final int CARD_POINT_8 = 8;
    public static final int CARD_POINT_9 = 9;
    public static final int CARD_POINT_10 = 10;
    public static final int CARD_POINT_J = 11;
    public static final int CARD_POINT_Q = 12;
    public static final int CARD_POINT_K = 13;
    public static final int CARD_POINT_A = 14;
    public static final int CARD_POINT_2 = 15;
    public static final int CARD_POINT_LITTLE_JOKER = 16;
    public static final int CARD_POINT_BIG_JOKER = 17;
    
    
    /**
     * A second suit numbering in a different order from the COLOR_ constants; setOriginal and the
     * bitmap tables use the COLOR_ order, so the two must not be mixed when indexing.
     */
    public static final int HLLORD_COLOR_HEART = 0;
    public static final int HLLORD_COLOR_DIAMOND = 1;
    public static final int HLLORD_COLOR_SPADE = 2;
    public static final int HLLORD_COLOR_CLUB = 3;
    public static final int HLLORD_COLOR_JOKER = 4;

    /**
     * Full-size drawable ids indexed as [m_nColor][m_nValue - 3]: rows follow COLOR_ order
     * (diamond, club, heart, spade) and columns run from 3 up to K, then A at column 11 and 2 at
     * column 12. Example: the ace of clubs has color 1 and value 14, giving [1][11]. Jokers are
     * not in the table and are handled separately.
     */
    private static final int[][] m_CardsValueBitmap = {
        { 
            R.drawable.lord_card_diamond_3,  R.drawable.lord_card_diamond_4,  R.drawable.lord_card_diamond_5,  R.drawable.lord_card_diamond_6,  R.drawable.lord_card_diamond_7,  R.drawable.lord_card_diamond_8, 
            R.drawable.lord_card_diamond_9, R.drawable.lord_card_diamond_10, R.drawable.lord_card_diamond_j, R.drawable.lord_card_diamond_q, R.drawable.lord_card_diamond_k, R.drawable.lord_card_diamond_1, R.drawable.lord_card_diamond_2 
            
    },  { 
            R.drawable.lord_card_club_3,  R.drawable.lord_card_club_4,  R.drawable.lord_card_club_5,  R.drawable.lord_card_club_6,  R.drawable.lord_card_club_7,  R.drawable.lord_card_club_8, 
            R.drawable.lord_card_club_9, R.drawable.lord_card_club_10, R.drawable.lord_card_club_j, R.drawable.lord_card_club_q, R.drawable.lord_card_club_k, R.drawable.lord_card_club_1, R.drawable.lord_card_club_2 
            
    }, { 
            R.drawable.lord_card_heart_3,  R.drawable.lord_card_heart_4,  R.drawable.lord_card_heart_5,  R.drawable.lord_card_heart_6,  R.drawable.lord_card_heart_7,  R.drawable.lord_card_heart_8, 
            R.drawable.lord_card_heart_9, R.drawable.lord_card_heart_10, R.drawable.lord_card_heart_j, R.drawable.lord_card_heart_q, R.drawable.lord_card_heart_k, R.drawable.lord_card_heart_1, R.drawable.lord_card_heart_2 
            
    }, { 
            R.drawable.lord_card_spade_3,  R.drawable.lord_card_spade_4,  R.drawable.lord_card_spade_5,  R.drawable.lord_card_spade_6,  R.drawable.lord_card_spade_7,  R.drawable.lord_card_spade_8, 
            R.drawable.lord_card_spade_9, R.drawable.lord_card_spade_10, R.drawable.lord_card_spade_j, R.drawable.lord_card_spade_q, R.drawable.lord_card_spade_k, R.drawable.lord_card_spade_1, R.drawable.lord_card_spade_2 
            
    }};
    
    
    // 小牌
    private static final int[][] m_SmallCardsValueBitmap = {
        {  R.drawable.lord_card_diamond_3_small,  R.drawable.lord_card_diamond_4_small,  R.drawable.lord_card_diamond_5_small,  R.drawable.lord_card_diamond_6_small,  R.drawable.lord_card_diamond_7_small,  R.drawable.lord_card_diamond_8_small, 
                R.drawable.lord_card_diamond_9_small, R.drawable.lord_card_diamond_10_small, R.drawable.lord_card_diamond_j_small, R.drawable.lord_card_diamond_q_small, R.drawable.lord_card_diamond_k_small, R.drawable.lord_card_diamond_1_small, R.drawable.lord_card_diamond_2_small 
                
        },  {  R.drawable.lord_card_club_3_small,     R.drawable.lord_card_club_4_small,     R.drawable.lord_card_club_5_small,  R.drawable.lord_card_club_6_small,  R.drawable.lord_card_club_7_small,   R.drawable.lord_card_club_8_small, 
               R.drawable.lord_card_club_9_small,    R.drawable.lord_card_club_10_small,     R.drawable.lord_card_club_j_small,  R.drawable.lord_card_club_q_small,  R.drawable.lord_card_club_k_small,   R.drawable.lord_card_club_1_small, R.drawable.lord_card_club_2_small 
                
        }, {  R.drawable.lord_card_heart_3_small,     R.drawable.lord_card_heart_4_small,  R.drawable.lord_card_heart_5_small,   R.drawable.lord_card_heart_6_small, R.drawable.lord_card_heart_7_small,  R.drawable.lord_card_heart_8_small, 
               R.drawable.lord_card_heart_9_small,  R.drawable.lord_card_heart_10_small, R.drawable.lord_card_heart_j_small,   R.drawable.lord_card_heart_q_small, R.drawable.lord_card_heart_k_small,   R.drawable.lord_card_heart_1_small, R.drawable.lord_card_heart_2_small 
                
        }, {  R.drawable.lord_card_spade_3_small,     R.drawable.lord_card_spade_4_small,  R.drawable.lord_card_spade_5_small,   R.drawable.lord_card_spade_6_small, R.drawable.lord_card_spade_7_small,  R.drawable.lord_card_spade_8_small, 
               R.drawable.lord_card_spade_9_small,  R.drawable.lord_card_spade_10_small, R.drawable.lord_card_spade_j_small,   R.drawable.lord_card_spade_q_small , R.drawable.lord_card_spade_k_small,   R.drawable.lord_card_spade_1_small, R.drawable.lord_card_spade_2_small 
                
        }
    };

    /*
     * 构造方法
     */
    public Card( String szplayer )
    {
        // A new card has color 0 and value 0, which no table column matches, so setOriginal (or
        // setColor and setValue) must run before getResId or getBitmap.
        m_nOriginal = 0;

        m_nColor = 0;
        m_nValue = 0;
    }
    
    /**
     * 判断此牌和指定的牌是否一样
     * 
     * @param o 指定的牌
     * @return true：两牌相同 false：两牌不同
     */
    public boolean equals( Object o )
    {
        // Equality depends only on the raw index, so selection, position and any later setColor or
        // setValue changes are ignored; two cards built from the same index are equal.
        if ( (o instanceof Card) && (m_nOriginal == ((Card)o).m_nOriginal) )
        {
            return true;
        }

        return false;
    }

    /*
     * 比较两张牌大小
     */
    public int compareTo( Card c )
    { 
        // Ranks are compared first and the suit index breaks a tie; heart 5 (value 5, color 2)
        // against diamond 5 (color 0) yields 2, so a spade sorts above the other suits of the same
        // rank. Ranks 3..17 and suits 0..4 keep the subtraction small, so it cannot overflow.
        int nDecr = getValue() - c.getValue();

        return (nDecr == 0) ? (m_nColor - c.m_nColor) : nDecr; 
    }

    // throws ClassCastException,  
    public int compareTo( Object o )
    {  
        // Raw Comparable entry point; the cast throws ClassCastException when given anything other
        // than a Card.
        return compareTo( (Card) o );  
    }

    /*  
     * 设置牌的信息  
     */
    public void setOriginal( int nOriginal ) 
    {
        m_nOriginal = nOriginal;

        // Indices 52 and 53 are the two jokers; every other index is split into 13 ranks per suit.
        switch ( m_nOriginal )
        {
            case 52: // 小王
                 m_nColor = 4;
                 m_nValue = 16;
                break;

            case 53: // 大王
                 m_nColor = 4;
                 m_nValue = 17;
                break;

            default:
                 // Example: index 25 gives color 25 / 13 = 1 (club) and value 25 % 13 + 3 = 15,
                 // the 2 of clubs; index 0 is the 3 of diamonds. Only 0..51 reach here, since 52
                 // and 53 are handled above.
                 m_nColor = nOriginal / 13;
                 m_nValue = nOriginal % 13 + 3; 
                break;
        }
    }
    
    /*
     * 获取牌的原始值，即数组中的牌的值
     */
    public int getOriginal()
    {
        return m_nOriginal;
    }
    
    /*
     * 获取牌的大小
     */
    public int getValue()
    {
        return m_nValue;
    }

    /*
     * 设置值
     */
    public void setValue( int value )
    {
        // Only the rank changes; m_nOriginal keeps its old index, so equals and getOriginal are
        // unaffected.
        m_nValue = value;
    }

    /*
     * 获取牌的颜色
     */
    public int getColor()
    {
        return m_nColor;
    }

    /*
     * 设置颜色
     */
    public void setColor( int color )
    {
        // As with setValue, the raw index is left as it was.
        m_nColor = color;
    }

    public int getResId()
    {
        int id = 0; 
        // Color 4 marks a joker; value 17 picks the big joker image and any other value the small
        // one. Other suits need value 3..15, or the column index value - 3 falls outside the
        // table.
        if ( m_nColor == 4 )
        {
             id = (m_nValue == 17) ? R.drawable.lord_card_joker_big_big : R.drawable.lord_card_joker_small_big;  
        }
        else
        {
             id = m_CardsValueBitmap[m_nColor][m_nValue - 3]; 
        }
        
        return id;
    }

    /**
     * Decodes a fresh source image through ImageCache: size 2 reads the small drawable table, any
     * other size reads the full-size one, so sizes 1 and 3 start from the full-size image and are
     * scaled afterwards by getBitmap.
     */
    protected Bitmap getTmpBitmap(int bitmapSize)
    {
        Bitmap tmpBitmap;
        if ( m_nColor == 4 )
        {
            if ( m_nValue == 17 )
            {
                tmpBitmap = (bitmapSize == 2) ? ImageCache.getInstance().decode( R.drawable.lord_card_joker_big_small) :ImageCache.getInstance().decode( R.drawable.lord_card_joker_big_big);
            }else{
                tmpBitmap = (bitmapSize == 2) ? ImageCache.getInstance().decode( R.drawable.lord_card_joker_small_small) : ImageCache.getInstance().decode( R.drawable.lord_card_joker_small_big);
            }
        }
        else
        {
            tmpBitmap = (bitmapSize == 2) ? ImageCache.getInstance().decode( m_SmallCardsValueBitmap[m_nColor][m_nValue - 3]) : ImageCache.getInstance().decode( m_CardsValueBitmap[m_nColor][m_nValue - 3] ); 
        }
        
        return tmpBitmap;
    }
    
    /*
     * 获取图片信息   size 原图0  中1 小2 中大3
     */
    public Bitmap getBitmap( int bitmapSize )
    {
        // Each size is decoded once per card while the decode succeeds; a null decode leaves the
        // slot empty, so the next call tries again. bitmapSize must be 0..3, the length of
        // m_bitmap, or the array access throws.
        if( m_bitmap[ bitmapSize ] == null) {
            Bitmap tmpBitmap = getTmpBitmap(bitmapSize);
            
            switch (bitmapSize) {
            case 0:
                m_bitmap[ bitmapSize ] = tmpBitmap;
                break;
            case 1:
                if ( tmpBitmap != null )  
                {  
                    // The mid size is scaled from the full-size image to the card_mid dimensions,
                    // and the unscaled source is recycled because only the scaled copy is kept.
                    m_bitmap[ bitmapSize ] = Bitmap.createScaledBitmap( tmpBitmap, JJDimenGame.getDimen( R.dimen.card_mid_width ), JJDimenGame.getDimen( R.dimen.card_mid_height ), true ); 
                    tmpBitmap.recycle();
                }
                break;
            case 2:
                if ( tmpBitmap != null )
                {
                    m_bitmap[ bitmapSize ] = tmpBitmap;
                }
                break;
            case 3:
                if ( tmpBitmap != null )
                {
                    // Same as size 1, but scaled to the card_midbig dimensions.
                    m_bitmap[ bitmapSize ] = Bitmap.createScaledBitmap( tmpBitmap, JJDimenGame.getDimen( R.dimen.card_midbig_width ), JJDimenGame.getDimen( R.dimen.card_midbig_height ), true );
                    tmpBitmap.recycle();
                }
                break;
            default:
                break;
            }
        }

        return m_bitmap[ bitmapSize ];
    }

    /*
     * 回收图片资源
     */
    public void recyle()
    {
        // Recycles every cached size, then swaps in an empty array so a later getBitmap decodes
        // afresh instead of returning a recycled bitmap.
        for( Bitmap bitmap : m_bitmap ) {
        	if (bitmap != null) {
        		bitmap.recycle();
        	}
        }
        
        m_bitmap = new Bitmap[4];
    }

    public int getIndex()
    {
        return m_nIndex;
    }

    public void setIndex( int index )
    {
        m_nIndex = index;
    }

    public boolean isUpper()
    {
        return upper;
    }

    public void setUpper( boolean isUpper )
    {
        this.upper = isUpper;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected( boolean isSelected )
    {
        this.selected = isSelected;
    }

    public int getCardX()
    {
        return m_cardX;
    }

    public void setCardX( int cardX )
    {
        this.m_cardX = cardX;
    }

    public int getCardY()
    {
        return m_cardY;
    }

    public void setCardY( int cardY )
    {
        this.m_cardY = cardY;
    }

    public boolean isBottomCard()
    {
        return isBottomCard;
    }

    public void setIsBottomCard( boolean isBottomCard )
    {
        this.isBottomCard = isBottomCard;
    }
    

    public boolean isLordCard() {
		return isLordCard;
	}
	public void setLordCard(boolean isLordCard) {
		this.isLordCard = isLordCard;
	}
}
