/*
 * Shared helper that turns server byte buffers into LZCard lists and encodes cards back into that
 * layout. The plain, per-hand and encrypted buffer forms all use 4 bytes per card: color, value,
 * wild flag, wild value. It also works out bomb multiples from LZConfig. Questions that compare
 * cards are handed to one lazily created LZCardPattern. hasBiggerCards caches its last answer in
 * instance fields, and the encrypted getCards clears that cache, so callers share this state
 * through getInstance.
 */
package cn.jj.mobile.games.lordlz.util;

import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardPattern;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.service.data.LZConfig;
import cn.jj.mobile.games.lordlz.service.data.LZRC4;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LordLZUtil
{
    private final static String TAG = "LordLZUtil";
    private LordLZUtil()
    {
    };
    private static LordLZUtil m_self = null;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static LordLZUtil getInstance()
    {
        if ( null == m_self )
        {
            m_self = new LordLZUtil();
        }
        return m_self;
    }

    /**
     * 获取大过上家的牌
     * 
     * @param selfCards
     *            自己的牌
     * @param lastCardInfo
     *            上一家的牌
     */
    public List getGreaterCards( List selfCards, LZCardsInfo lastCardInfo, boolean bSameLevel )
    {
        // Delegates to the shared pattern object and passes bSameLevel through unchanged.
        LZCardPattern pattern = getCardPattern();
        return pattern.getGreaterCards( selfCards, lastCardInfo, bSameLevel );
    }

    /**
     * 是否还有呼叫分的牌
     * 
     * @param handCards
     *            手里的牌
     * @return 是否有呼叫分的牌
     */
    public boolean hasCallScoreCards( List handCards )
    {
        // Delegates to the same cached LZCardPattern used by the other comparison methods.
        LZCardPattern pattern = getCardPattern();
        return pattern.hasCallScoreCards( handCards );
    }

    /**
     * 判断是否有大过上家的牌
     */
    public boolean hasBiggerCards( LordLZData data )
    {
        // Returns false when data is null.
        boolean bRes = false;
        if ( null != data )
        {
            LZCardsInfo preCards = data.getNeedBiggerCards( data.getSelfSeat() );
            List selfCards = data.getCards();
            // The earlier answer is reused only when the cards to beat are the very same object as
            // before (compared by reference) and the own hand still has the same size. For
            // example, after playing two cards the size drops and the answer is recomputed.
            if ( null != preCards && preCards == m_lastCards
                    && ( null != selfCards && m_lastCardCount == selfCards.size() ) )
            {
                return m_bLastResult;
            }
            else
            {
                // The new target is stored before computing, so the next call with the same object
                // can hit the cache.
                m_lastCards = preCards;
            }
            if ( null != selfCards )
                m_lastCardCount = selfCards.size();
            else
                m_lastCardCount = 0;
            // The result is stored so the next identical query can return it without calling the
            // pattern again.
            bRes = getCardPattern().greaterThan( selfCards, preCards );
            m_bLastResult = bRes;
        }
        return bRes;
    }

    /**
     * 用于缓存结果
     */
    private LZCardPattern m_cardPattern = null;
    /**
     * This is the last target of hasBiggerCards, compared by identity rather than by content.
     */
    private LZCardsInfo m_lastCards = null;
    private boolean m_bLastResult = false;
    /**
     * Holds the own hand size at the last computation, or 0 when the hand was null.
     */
    private int m_lastCardCount = 0;

    /**
     * Builds the pattern on first use and reuses it for every later comparison.
     */
    private LZCardPattern getCardPattern()
    {
        if ( m_cardPattern == null )
            m_cardPattern = new LZCardPattern();
        return m_cardPattern;
    }

    /**
     * Sorts by LZCard's natural order and then reverses, so the list ends up in descending order,
     * changed in place.
     */
    public void sortCards( List cards )
    {
        Collections.sort( cards );
        Collections.reverse( cards );
    }

    /**
     * 解析每家剩余的手牌
     */
    public void getRemainCards( ByteString buf, LordLZData data)
    {
    	int nLen = buf.size();
    	int nStartPos = 0, nHandIndex = 0;
    	// Reads at most three hand blocks. Each block is a 4-byte header whose first byte is the
    	// card count, followed by count × 4 card bytes. Example: counts 2, 0 and 1 put the blocks
    	// at offsets 0, 12 and 16.
    	while( nStartPos<nLen && nHandIndex<3 )
    	{
    		int nOut = (buf.byteAt(nStartPos) & 0xFF);
    		nStartPos += 4;
    		// The count is masked to 0..255, so this branch means an empty hand. It skips only the
    		// header and never calls setFinishHandCards for that index.
    		if( nOut <= 0 )
    		{
    			nHandIndex++;
    			continue;
    		}
    		ArrayList handcards = new ArrayList();
    		for( int nCard =0;nCard < nOut;nCard ++ )
    		{
    			int nColor = buf.byteAt(nStartPos + nCard * 4) &0xff;
    			int nValue = buf.byteAt(nStartPos + nCard * 4 + 1)&0xff;
    			// Invalid cards are dropped, but their bytes are still passed over by the offset
    			// step after the loop.
    			if( isValid( nColor, nValue ) )
    			{
    				boolean bWildCard = buf.byteAt(nStartPos + nCard * 4 + 2) != 0;
    				int nWildValue = 0;
    				if( bWildCard )
    					nWildValue = buf.byteAt(nStartPos + nCard * 4 + 3) & 0xFF;
    				handcards.add(new LZCard(nColor, nValue, bWildCard, nWildValue));
    			}
    		}
    		// Moves to the next block's header even when some cards were rejected.
    		nStartPos += nOut* 4;
    		data.setFinishHandCards(nHandIndex, handcards);
    		nHandIndex ++;
    	}
    }

    /**
     * 整理出牌的顺序
     */
    public void sortTakoutCards( LZCardsInfo lzcardsInfo )
    {
        // Orders the played cards descending first, then lets the pattern reorder them using the
        // whole LZCardsInfo.
        List cards = lzcardsInfo.getLzCardList();
        Collections.sort( cards );
        Collections.reverse( cards );
        LZCardPattern pattern = getCardPattern();
        pattern.sortCards( lzcardsInfo );
    }

    public List getCards( ByteString buf )
    {
        ArrayList cards = new ArrayList();
        int nCount = buf.size();
        // A buffer shorter than one record yields an empty list.
        if ( nCount >= 4 )
        {
            //开始解析牌的顺序
            for ( int i = 0; i < nCount; i += 4 )
            {
                int nColor = buf.byteAt( i + 0 ) & 0xff;
                int nValue = buf.byteAt( i + 1 ) & 0xff;
                // Records that fail isValid are skipped, and parsing continues with the next 4
                // bytes.
                if ( !isValid( nColor, nValue ) )
                    continue;
                // Any nonzero third byte marks a wild card; its fourth byte is read only in that
                // case, otherwise the wild value stays 0.
                boolean bWildCard = buf.byteAt( i + 2 ) != 0;
                int nWildValue = 0;
                if ( bWildCard )
                    nWildValue = buf.byteAt( i + 3 ) & 0xff;
                LZCard card = new LZCard( nColor, nValue, bWildCard, nWildValue );
                cards.add( card );
            }
        }
        return cards;
    }

    public boolean isValid( int nColor, int nValue )
    {
        // Accepts color 0 to 4 and value 0 to 14, since value + 3 must lie within 3 to 17.
        if ( nColor < 0 || nColor > 4 || nValue + 3 < 3 || nValue + 3 > 17 )
            return false;
        return true;
    }

    public LZCard getLZCard( ByteString buf )
    {
        // Reads only the first 4-byte record and returns null when it is not valid.
        int nColor = buf.byteAt( 0 ) & 0xff;
        int nValue = buf.byteAt( 1 ) & 0xff;
        if ( !isValid( nColor, nValue ) )
            return null;

        boolean bWildCard = buf.byteAt( 2 ) != 0;
        int nWildValue = 0;
        if ( bWildCard )
            nWildValue = buf.byteAt( 3 ) & 0xff;
        LZCard card = new LZCard( nColor, nValue, bWildCard, nWildValue );
        return card;
    }
    
    //服务器发牌(加密)
    public List getCards( ByteString buf, int[] pKey, int nIndex )
    {
    	// Clears the hasBiggerCards cache so that an answer computed for the previous hand is not
    	// reused with the newly parsed cards.
    	m_lastCards = null;
    	m_bLastResult = false;
    	m_lastCardCount = 0;
    	ArrayList cards = new ArrayList();
    	// Buffers of 9 bytes or fewer give an empty list.
    	if(buf!=null && buf.size()>9){
    		
    		int[] rc4CardBuf = null ;
    		int nCount = 0;
    		int nStartPos = 0;
    		// Three blocks, each with an 8-byte header: byte 0 holds the card count and byte 4 the
    		// encrypted length, followed by that many bytes. Blocks before nIndex are skipped; for
    		// example, nIndex 1 with a block-0 length of 20 makes block 1 start at 28.
    		for(int i=0;i<3;i++)
    		{
    			int nTmpCount = (buf.byteAt(nStartPos + 4)& 0xff);
    			if(nIndex != i)
    			{
    				nStartPos += nTmpCount + 8;
					continue;
    			}
    			else
    			{
    				nCount = (buf.byteAt(nStartPos)& 0xff);
    	    		rc4CardBuf = new int[nTmpCount];
    	    		for(int j=0;j<nTmpCount;j++)
    	    			rc4CardBuf[j] = buf.byteAt(j+nStartPos+8)& 0xff;
    	    		break;
    			}
    		}
    		// Stays null when nIndex is not 0 to 2, and then no cards are returned.
    		if(rc4CardBuf!=null)
    		{	
    			// After the call with pKey, card records are read from this same array, 4 bytes
    			// per card, for nCount cards.
    			LZRC4.RC4Decrypt(rc4CardBuf, pKey);
        		for(int i=0; i< nCount;++i){
        			int nColor = rc4CardBuf[ i*4 + 0] & 0xff;
                    int nValue = rc4CardBuf[i*4 + 1] & 0xff;
                    if ( !isValid( nColor, nValue ) )
                        continue;
                    
                    boolean bWildCard = rc4CardBuf[i*4 + 2] != 0;
                    int nWildValue = 0;
                    if ( bWildCard )
                        nWildValue = rc4CardBuf[i*4 + 3] & 0xff;
                    
                    LZCard card = new LZCard( nColor, nValue, bWildCard, nWildValue );
                    cards.add( card );
        		}
    		}
          }
        return cards;
    }
    
    /**
     * Passes true for bDecLevel and treats a null or empty result as having nothing to play.
     */
    public boolean canProductCards( List selfcards )
    {
        List cards = getProductCards( selfcards , true );
        return cards != null && cards.size() > 0;
    }

    public List getProductCards( List selfcards, boolean bDecLevel )
    {

        return getCardPattern().getProductCards( selfcards ,bDecLevel);
    }

    /**
     * Writes the same 4-byte layout the parsers read, using getOrgValue for the value byte. A null
     * entry leaves its 4 bytes as zero, and a null list returns null.
     */
    public byte[] getProductCardsList( List cards )
    {

        byte[] bytes = null;
        if ( cards != null )
        {
            bytes = new byte[cards.size() * 4];
            for ( int i = 0; i < cards.size(); ++i )
            {
                LZCard card = (LZCard) cards.get( i );
                if ( card != null )
                {
                    bytes[i * 4 + 0] = (byte) ( card.getColor() & 0xff );
                    bytes[i * 4 + 1] = (byte) ( card.getOrgValue() & 0xff );
                    bytes[i * 4 + 2] = (byte) ( card.isWild() ? 1 : 0 );
                    bytes[i * 4 + 3] = (byte) ( card.getWildValue() & 0xff );
                }
            }
        }
        return bytes;
    }

    /**
     * Computes color × 13 + value, except that color 4 with values 13 and 14 maps to 52 and 53.
     * For example, color 2 and value 5 give 31.
     */
    public static int getCardValue( int nColor, int nValue )
    {
        if ( nColor == 4 && nValue == 13 )
            return 52;
        else if ( nColor == 4 && nValue == 14 )
            return 53;
        return nColor * 13 + nValue;
    }

    /**
     * 获取炸弹的倍数
     * 
     * @param cardsInfo
     */
    public int getMultiple( LZCardsInfo cardsInfo, LordLZData gameData )
    {
        // A null cardsInfo leaves type 0, which matches no case and returns 0. gameData must still
        // be non-null because its config is read first.
        int nType = 0;
        if ( cardsInfo != null )
            nType = cardsInfo.getType();
        LZConfig cf = gameData.getConfig();
        int nMultiple = 0;
        // 6: 炸弹, 7: 火箭
        switch ( nType )
        {
        case 6:
            // Pure soft is tested before soft, so a bomb reporting both gets the pure-soft
            // multiple.
            if ( cardsInfo.IsPureSoftBomb() )
                nMultiple = cf.m_bombMultiPureSoft;
            else if ( cardsInfo.IsSoftBomb() )
                nMultiple = cf.m_bombMultiSoft;
            else
                nMultiple = cf.m_bombMultiHard;
            break;
        case 7:
            nMultiple = cf.m_bombMultMissile;
            break;
        }
        return nMultiple;
    }

    public int getTakeoutCardMultiple( LZCardsInfo TakeOutCardInfo, LordLZData gameData )
    {
        // Starts from the game's current multiple and returns it unchanged when the played cards
        // give no bomb multiple.
        int nBaseMutiple = gameData.getMultiple();
        int nMultiple =getMultiple(TakeOutCardInfo,gameData);
        if( nMultiple != 0 )
        {
            LZConfig config = gameData.getConfig();
            // Mode 0 adds the bomb multiple and any other mode multiplies by it. For example, base
            // 3 with a multiple of 2 gives 5 in mode 0 and 6 otherwise.
            if ( config.m_bombCalcMode == 0 )
            {
            	nBaseMutiple += nMultiple;
            }
            else
            {
            	nBaseMutiple *= nMultiple;
            }
        }
        return nBaseMutiple;
    }
}
