/*
 * Classifies a played set of cards into a play type and returns a CardsInfo built from the type, a
 * key rank and usually the card count. parseCards branches on the number of cards and tries the
 * shape checks in a fixed order, returning on the first match, with ILLEGAL_CARDS when none fits.
 * The checks read ranks by position, so they expect cards grouped by rank with runs in descending
 * order; several reorder the array in place so the main group comes first, which lets parseCards
 * take cardsArr[0] as the key rank after a match. The Integer[] overload first turns raw indices
 * into Card objects.
 */
package cn.jj.mobile.games.lord.util;

import cn.jj.service.log.Logger;

public class CardPattern
{
    private static final String TAG = "CardPattern";

    // /////////////////////////////////出牌类型///////////////////////

    /** 非法牌型 */
    public static final int ILLEGAL_CARDS = -1;
    /** 不出 */
    public static final int PASS = 0;
    /** 单牌 */
    public static final int SINGLE_CARD = 1;
    /** 对子 */
    public static final int DOUBLE_CARDS = 2;
    /** 三张 */
    public static final int THREE_CARDS = 3;
    /** 四张牌 */
    public static final int FOUR_CARDS = 4;
    /* 大小王 */
    public static final int DOUBLE_JOKER = 5;

    /////////////////////////////欢乐斗地主////////////////////////////////////
    
    /** 单张 */  
    public static final int HLLORD_SINGLE_CARD = 0;  
    /** 单连 */  
    public static final int HLLORD_SINGLE_DRAGON = 1;
    /** 对子 */  
    public static final int HLLORD_DOUBLE_CARDS = 2;
    /** 对连 */  
    public static final int HLLORD_DOUBLE_DRAGON = 3;  
    /** 三张 */  
    public static final int HLLORD_THREE_CARDS = 4;  
    /** 三带一 */  
    public static final int HLLORD_THREE_WITH_ONE = 5;
    /** 三带一对 */  
    public static final int HLLORD_THREE_WITH_TWO = 6;  
    /** 三连 */  
    public static final int HLLORD_THREE_DRAGON = 7;
    /** 三带一连对 */  
    public static final int HLLORD_THREE_ONE_DRAGON = 8;
    /** 三带一对连对 */  
    public static final int HLLORD_THREE_TWO_DRAGON = 9;
    /** 炸弹 */  
    public static final int HLLORD_FOUR_CARDS = 10;  
    /** 四带两单牌 */  
    public static final int HLLORD_FOUR_WITH_ONE = 11;
    /** 四带两对牌 */  
    public static final int HLLORD_FOUR_WITH_TWO = 12;
    /** 火箭 */  
    public static final int HLLORD_DOUBLE_JOKER = 13;

    // (5) 四带两对  
    public static final int FOUR_WITH_TWO_TWO = 14;  

    // (6) 四带两张  
    public static final int FOUR_WITH_TWO = 13;

    // (7) 单顺  
    public static final int SINGLE_DRAGON = 20;
    // (8) 双顺
    public static final int DOUBLE_DRAGON = 21;
    // (9) 三顺  
    public static final int THREE_DRAGON = 22;
    // (10) 三顺带一
    public static final int THREE_ONE_DRAGON = 23;
    // (11) 三顺带二  
    public static final int THREE_TWO_DRAGON = 24;  
    // /////////////////////////////////////////////////////////////
    // (12) 最大顺子  
    public static final int BIGGESTSTRAIGHT = 30;  
    // (13) 三带一  
    public static final int THREE_WITH_ONE = 10;  
    // (14) 三带二  
    public static final int THREE_WITH_TWO = 11;

    
    /**
     * Four cards as a triple plus one kicker. The triple must sit at 0..2 or 1..3, so [1] and [2]
     * always belong to it; in the A333 layout the kicker is rotated to the end, giving 333A so
     * that [0] holds the triple's rank. The array changes only on success, and at least four
     * entries are read.
     */
    protected static boolean isThreeWithOne( Card[] cardsArr )
    {
        if ( cardsArr[1].getValue() != cardsArr[2].getValue() )
        {
            return false;
        }

        if ( cardsArr[0].getValue() == cardsArr[1].getValue() )// 333A
        {
            return true;
        }
        else if ( cardsArr[2].getValue() == cardsArr[3].getValue() )// A333
        {
            Card temp = cardsArr[0];
            cardsArr[0] = cardsArr[1];
            cardsArr[1] = cardsArr[2];
            cardsArr[2] = cardsArr[3];
            cardsArr[3] = temp;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Five cards as a triple plus a pair, with the pair at either end, so [0]=[1] and [3]=[4] are
     * required first. For AA333 the triple is moved to 0..2 and the pair to 3..4; for example
     * 5,5,9,9,9 becomes 9,9,9,5,5.
     */
    protected static boolean isThreeWithTwo( Card[] cardsArr )
    {
        if ( cardsArr[0].getValue() != cardsArr[1].getValue() || cardsArr[3].getValue() != cardsArr[4].getValue() )
        {
            return false;
        }

        if ( cardsArr[1].getValue() == cardsArr[2].getValue() )// 333AA
        {
            return true;
        }
        else if ( cardsArr[3].getValue() == cardsArr[2].getValue() )// AA333
        {
            // 如果前面二个不同，后面三个相同，则得交换位置
            Card temp = cardsArr[0];
            Card temp1 = cardsArr[1];
            cardsArr[0] = cardsArr[2];
            cardsArr[1] = cardsArr[3];
            cardsArr[2] = cardsArr[4];
            cardsArr[3] = temp;
            cardsArr[4] = temp1;
            return true;
        }
        else
        {
            return false;
        }
    }

    // 四带二 4444AA
    protected static boolean isFourWithTwo( Card[] cardsArr )
    {
        // Six cards as four of a kind plus two other cards, which need not match each other. The
        // quad covers four of six places, so [2] and [3] are always part of it; the layouts
        // checked are quad first, quad last and quad in the middle, and the last two are reordered
        // so the quad is at 0..3. Example: 7,4,4,4,4,9 becomes 4,4,4,4,7,9.
        if ( (cardsArr.length != 6) || (cardsArr[2].getValue() != cardsArr[3].getValue()) )
        {
            return false;
        }

        if ( (cardsArr[0].getValue() == cardsArr[1].getValue()) && (cardsArr[0].getValue() == cardsArr[2].getValue()) )
        {
            return true;
        }
        else if ( (cardsArr[4].getValue() == cardsArr[5].getValue()) && (cardsArr[4].getValue() == cardsArr[2].getValue()) )
        {
            // AA4444
            Card temp = cardsArr[0];
            Card temp1 = cardsArr[1];

            cardsArr[0] = cardsArr[2];
            cardsArr[1] = cardsArr[3];
            cardsArr[2] = cardsArr[4];
            cardsArr[3] = cardsArr[5];
            cardsArr[4] = temp;
            cardsArr[5] = temp1;
            return true;
        }
        else if ( (cardsArr[1].getValue() == cardsArr[4].getValue()) && (cardsArr[4].getValue() == cardsArr[2].getValue()) )
        {
            // A4444A
            Card temp = cardsArr[0];

            cardsArr[0] = cardsArr[1];
            cardsArr[1] = cardsArr[2];
            cardsArr[2] = cardsArr[3];
            cardsArr[3] = cardsArr[4];
            cardsArr[4] = temp;
            return true;
        }

        return false;
    }

    // 四带两对 44445566
    protected static boolean isFourWithTwoTwo( Card[] cardsArr )
    {
        // Eight cards as four adjacent pairs, where two neighbouring pairs of equal rank form the
        // quad. Those two pairs are moved to 0..3 and the rest follow; 9,9,5,5,5,5,3,3 becomes
        // 5,5,5,5,9,9,3,3, and 9,9,7,7,5,5,5,5 swaps its two halves.
        if ( (cardsArr.length != 8) || (cardsArr[0].getValue() != cardsArr[1].getValue()) || (cardsArr[2].getValue() != cardsArr[3].getValue())
                        || (cardsArr[4].getValue() != cardsArr[5].getValue()) || (cardsArr[6].getValue() != cardsArr[7].getValue()) )
        {
            return false;
        }
        if ( cardsArr[0].getValue() == cardsArr[2].getValue() )
        {
            return true;
        }

        else if ( cardsArr[2].getValue() == cardsArr[4].getValue() )
        {
            Card temp = cardsArr[0];
            Card temp1 = cardsArr[1];
            cardsArr[0] = cardsArr[2];
            cardsArr[1] = cardsArr[3];
            cardsArr[2] = cardsArr[4];
            cardsArr[3] = cardsArr[5];
            cardsArr[4] = temp;
            cardsArr[5] = temp1;

            return true;
        }
        else if ( cardsArr[6].getValue() == cardsArr[4].getValue() )
        {
            Card temp = cardsArr[0];
            Card temp1 = cardsArr[1];
            cardsArr[0] = cardsArr[4];
            cardsArr[1] = cardsArr[5];
            cardsArr[4] = temp;
            cardsArr[5] = temp1;
            temp = cardsArr[2];
            temp1 = cardsArr[3];
            cardsArr[2] = cardsArr[6];
            cardsArr[3] = cardsArr[7];
            cardsArr[6] = temp;
            cardsArr[7] = temp1;
            return true;
        }
        return false;
    }

    // 判断三顺：张数须是3的倍数，且每三张相同、相邻两组依次减一
    protected static boolean isThreeDragon( Card[] cardsArr )
    {

        int length = cardsArr.length;
        if ( length % 3 != 0 )
        {
            return false;
        }

        int card = cardsArr[0].getValue();
        if ( card > 14 || card < 3 )
        {
            return false;
        }
        // Each group of three must share a rank in 3..14, so 2s and jokers are rejected, and each
        // group must be exactly one lower than the group before it. Example: 8,8,8,7,7,7 passes,
        // while 8,8,8,6,6,6 fails on the gap.
        for ( int i = 0 ; i < length / 3 ; i++ )
        {
            int abc = cardsArr[i * 3].getValue();
            if ( abc > 14 || abc < 3 )
            {
                return false;
            }
            if ( cardsArr[i * 3 + 1].getValue() != abc )
            {

                return false;
            }
            else if ( cardsArr[i * 3 + 2].getValue() != abc )
            {
                return false;
            }
            else if ( i > 0 && cardsArr[i * 3 - 1].getValue() - abc != 1 )
            {
                return false;
            }
        }
        return true;
    }

    // 三顺带一，三顺的组数须是总张数的四分之一
    protected static boolean isThreeOneDragon( Card[] cardsArr )
    {

        int length = cardsArr.length;
        if ( length % 4 != 0 )
        {
            return false;
        }
        // 提前判断三顺是不是合法
        int count = sortThreeWith( cardsArr );
        // sortThreeWith reorders the array even when the count does not match. Eight cards need
        // two consecutive triples: K,7,7,7,6,6,6,3 becomes 7,7,7,6,6,6,K,3 with count 2 = 8 / 4.
        if ( count == length / 4 )
        {
            return true;
        }
        return false;
    }

    // 判断是不是三顺带二
    protected static boolean isThreeTwoDragon( Card[] cardsArr )
    {
        int length = cardsArr.length;

        if ( length % 5 != 0 )
        {
            return false;
        }
        // 提前判断三顺是不是合法
         int count = sortThreeWith(cardsArr);
        if( count==length/5 ){//判断ABBCC的格式,这里不用判断位数，在上一步有判断了
            // After sorting, the triples fill the first 3 * count = length * 3 / 5 places, so the
            // remaining cards are checked two at a time as pairs; for ten cards that means places
            // 6-7 and 8-9.
            for(int i=length*3/5;i<length;i+=2){//判断是否满足对子
                if(cardsArr[i].getValue() != cardsArr[i+1].getValue()){
                    return false;
                }
            }
            
            return true;
        }
        return false;
    }

    
    // 判断是不是四张牌的炸弹
    protected static boolean isFourCardBomb( Card[] cardsArr )
    {

        // Only the first four cards are read, so parseCards calls it with exactly four.
        return (cardsArr[0].getValue() == cardsArr[1].getValue() && cardsArr[1].getValue() == cardsArr[2].getValue() && cardsArr[3].getValue() == cardsArr[2]
                        .getValue());
    }

    // 判断是不是单顺
    protected static boolean isSingleDragon( Card[] cardsArr )
    {
        // 牌须按从大到小排列
        int card = cardsArr[0].getValue();
        // The first rank must be at most 14 (A) and each following card exactly one lower, so no 2
        // or joker can appear anywhere in the run. Example: 9,8,7,6,5 passes, while 9,8,6,5,4
        // fails at the 8-to-6 step.
        if ( card > 14 || card < 3 )
        {
            return false;
        }
        for ( int i = 1 ; i < cardsArr.length ; i++ )
        {
            int temp = cardsArr[i].getValue();
            if ( card > 14 || card < 3 )
            {
                return false;
            }
            int dead = card - temp;
            if ( dead != 1 )
            {
                return false;
            }
            else
            {
                card = temp;
            }
        }
        return true;

    }

    // 对连：牌按从大到小排列，每两张相同，相邻两对依次减一
    protected static boolean isDoubleDragon( Card[] cardsArr )
    {
        if ( cardsArr.length % 2 != 0 )
        {
            return false;
        }
        int card = cardsArr[0].getValue();
        if ( card > 14 || card < 3 )
        {
            return false;
        }
        for ( int i = 1 ; i < cardsArr.length ; i++ )
        {
            int temp = cardsArr[i].getValue();
            if ( card > 14 || card < 3 )
            {
                return false;
            }

            // Odd positions must repeat the rank before them and even positions must drop by one.
            // Example 7,7,6,6,5,5: i=1 matches 7, i=2 steps to 6, i=3 matches 6, i=4 steps to 5,
            // i=5 matches 5.
            if ( i % 2 > 0 )
            {
                if ( card != temp )
                {
                    return false;
                }
            }
            else
            {
                int dead = card - temp;
                if ( dead != 1 )
                {
                    return false;
                }
                else
                {
                    card = temp;
                }
            }

        }
        return true;
    }

    // 将传入的三顺排列在最前，返回三顺的数量，方便做其他判断
    protected static int sortThreeWith( Card[] cardsArr )
    {
        int effectNum = 0;
        // Fixed buffers of 20 entries, so the input must hold at most 20 cards.
        Card[] effect = new Card[20];
        Card[] noEffect = new Card[20];
        int lastValue = -1, noEffectNum = 0;// 上一次三顺牌的值，非三顺的数量
        for ( int i = 0 ; i < cardsArr.length ; i++ )
        {
            // 保证后面不越界
            if ( i < cardsArr.length - 2 )
            {
                // A triple counts only for ranks 3..14. Cards that begin no triple, and the last
                // two places, go to noEffect one at a time; a found triple advances i past its
                // other two cards.
                if ( cardsArr[i].getValue() == cardsArr[i + 1].getValue() && cardsArr[i].getValue() == cardsArr[i + 2].getValue() && (cardsArr[i].getValue() < 15  && cardsArr[i].getValue() >= 3))
                {
                	// 与上一组三张不连续
                	if (lastValue >= 0 && cardsArr[i].getValue() != lastValue - 1) {
                		// A triple that breaks the run: if it starts in the first half of the
                		// array, the run found so far is moved to noEffect and a new run starts
                		// here; otherwise the new triple itself goes to noEffect. Example:
                		// Q,Q,Q,9,9,9,8,8,8 first keeps QQQ, then at i=3 (below 9 / 2 = 4) drops
                		// it and restarts from 9, ending as 9,9,9,8,8,8,Q,Q,Q.
                		if (i < (cardsArr.length / 2)) {
                			for (int j = 0; j < effectNum; ++j) {
                    			noEffect[noEffectNum] = effect[j];
                    			++noEffectNum;
                    		}
                			effect[0] = cardsArr[i];
                			++i;
                			effect[1] = cardsArr[i];
                			++i;
                			effect[2] = cardsArr[i];
                			lastValue = effect[2].getValue();
                			effectNum = 3;
                		}
                		else {
                			noEffect[noEffectNum] = cardsArr[i];
                            ++i;
                            ++noEffectNum;
                            noEffect[noEffectNum] = cardsArr[i];
                            ++i;
                            ++noEffectNum;
                            noEffect[noEffectNum] = cardsArr[i];
                            ++noEffectNum;
                		}
                	}
                	else {
	                    effect[effectNum] = cardsArr[i];
	                    ++i;
	                    ++effectNum;
	                    effect[effectNum] = cardsArr[i];
	                    ++i;
	                    ++effectNum;
	                    effect[effectNum] = cardsArr[i];
	                    ++effectNum;
	                    lastValue = effect[effectNum - 1].getValue();
                	}
                }
                else
                {
                    noEffect[noEffectNum] = cardsArr[i];
                    ++noEffectNum;
                }
            }
            else
            {
                noEffect[noEffectNum] = cardsArr[i];
                ++noEffectNum;
            }
        }

        // Writes the kept run back in front and every other card after it in scan order, then
        // converts the run's card count into a count of triples. Example: Q,9,9,9,8,8,8,3 becomes
        // 9,9,9,8,8,8,Q,3 and returns 2.
        for ( int j = 0 ; j < cardsArr.length ; j++ )
        {
            if ( j < effectNum )
            {
                cardsArr[j] = effect[j];
            }
            else
            {
                cardsArr[j] = noEffect[j - effectNum];
            }
        }
        effectNum /= 3;
        return effectNum;
    }

    /**
     * 判断出牌的类型
     * 
     * @param cardsArr
     *            cardsArr
     * 
     * @return 出牌类型
     */
    public static CardsInfo parseCards( Card[] cardsArr )
    {
    	if (Logger.isDebug && cardsArr != null) {
    		 Logger.debug(TAG, "parseCards the length of cards = " + cardsArr.length );
    	}
       
        // Empty or null input counts as a pass.
        if ( cardsArr == null || cardsArr.length == 0 )
        {
            return new CardsInfo( PASS, 0 );
        }
        else if ( cardsArr.length == 1 )
        {
            //如果只出一个，为单牌
            return new CardsInfo( SINGLE_CARD, cardsArr[0].getValue(), 1 );
        }
        else if ( cardsArr.length == 2 )
        {
            // Two cards of color 4 are the two jokers; this rocket and the bomb are the only
            // results built with the fourth argument true.
            if ( cardsArr[0].getColor() == 4 && cardsArr[1].getColor() == 4 )
            {
                //出大小王
                return new CardsInfo( DOUBLE_JOKER, cardsArr[0].getValue(), 2, true );
            }
            else if ( cardsArr[0].getValue() != cardsArr[1].getValue() )
            {
                
                return new CardsInfo( ILLEGAL_CARDS, 0 );
            }
            else
            {
                return new CardsInfo( DOUBLE_CARDS, cardsArr[0].getValue() );
            }
        }
        else if ( cardsArr.length == 3 )
        {
            if ( (cardsArr[0].getValue() != cardsArr[1].getValue()) || (cardsArr[0].getValue() != cardsArr[2].getValue()) )
            {
                //如果三张牌中有一张不相同
                return new CardsInfo( ILLEGAL_CARDS, 0 );
            }
            return new CardsInfo( THREE_CARDS, cardsArr[0].getValue(), 3 );
        }
        else if ( cardsArr.length == 4 )
        {
            // The bomb test runs first, since four equal ranks would also satisfy the
            // triple-plus-one layout.
            if ( isFourCardBomb( cardsArr ) )  
            {  
                return new CardsInfo( FOUR_CARDS, cardsArr[0].getValue(), 4, true ); 
            }  
            else if ( isThreeWithOne( cardsArr )  )
            {
                // isThreeWithOne has moved the triple to the front, so [0] is the triple's rank
                // rather than the kicker's.
                return new CardsInfo( THREE_WITH_ONE, cardsArr[0].getValue(), 4 );
            }
            else
            { 
                return new CardsInfo( ILLEGAL_CARDS, 0 );
            }
        }
        else if ( cardsArr.length >= 5 && cardsArr.length <= 12 )
        {
            // A straight of 5..12 cards is accepted first; five cards that are neither a straight
            // nor a triple plus pair return as illegal here, so only 6..12 cards fall through to
            // the checks below.
            if ( isSingleDragon( cardsArr ) )// 判断是否是单顺，5-12张
            {
                return new CardsInfo( SINGLE_DRAGON, cardsArr[0].getValue(), cardsArr.length );
            }
            else if ( cardsArr.length == 5 )
            {
                if (isThreeWithTwo( cardsArr ))
                {
                    return new CardsInfo( THREE_WITH_TWO, cardsArr[0].getValue(), cardsArr.length );
                }
                else
                {
                    return new CardsInfo( ILLEGAL_CARDS, 0 );
                }
            }
            
        }
        // The remaining checks run in order and return on the first match: pairs run, triples run,
        // four plus two, four plus two pairs, triples with single kickers, then triples with
        // pairs. Counts above 12 reach only these checks. sortThreeWith inside the single-kicker
        // test reorders the array even on failure, so for 20 cards the triple-pair test sees that
        // order.
        if ( cardsArr.length >= 6 && cardsArr.length % 2 == 0 ) // 张数是不是符合
        {
             Logger.debug(TAG, "judge is dobuleDragon");
            if ( isDoubleDragon( cardsArr ) )
            {
                return new CardsInfo( DOUBLE_DRAGON, cardsArr[0].getValue(), cardsArr.length );
            }
            
        }
        if ( cardsArr.length >= 6 && cardsArr.length % 3 == 0 )
        {
             Logger.debug(TAG, "the card length great than 6 triple Dragon");
            if ( isThreeDragon( cardsArr ) )// 比较好判断
            {
                return new CardsInfo( THREE_DRAGON, cardsArr[0].getValue(), cardsArr.length );
            }
            
        }
        
        if ( cardsArr.length == 6 )
        {
            if ( isFourWithTwo( cardsArr ) )// 判断四带二
            {
                return new CardsInfo( FOUR_WITH_TWO, cardsArr[0].getValue(), cardsArr.length );
            }
            
        }
        if ( cardsArr.length == 8 )
        {
            if ( isFourWithTwoTwo( cardsArr ) ) // 判断四带两对
            {
                return new CardsInfo( FOUR_WITH_TWO_TWO, cardsArr[0].getValue(), cardsArr.length );
            }
           
        }
      
        if ( cardsArr.length >= 8 && cardsArr.length % 4 == 0 )//判断三顺带一

	    {
        	if ( isThreeOneDragon( cardsArr ) )
	        {
	            return new CardsInfo( THREE_ONE_DRAGON, cardsArr[0].getValue(), cardsArr.length );
	        }
	    }
        if ( cardsArr.length >= 10 && cardsArr.length % 5 == 0 )//判断三顺带二
        {
            
            if ( isThreeTwoDragon(cardsArr) )
            {
                return new CardsInfo( THREE_TWO_DRAGON, cardsArr[0].getValue(), cardsArr.length );
            }
        }
        // Any count or layout matched by none of the checks, such as 7 or 11 cards that form no
        // straight, is illegal.
        return new CardsInfo( ILLEGAL_CARDS, 0 );
    }

    /**
     * 按原始值判断出牌的类型
     * 
     * @param arr 牌的原始值
     * 
     * @return 出牌类型
     */
    public static CardsInfo parseCards( Integer[] arr )
    {
        // arr must be non-null with no null entries, since its length and each unboxed value are
        // read directly. Each index goes through setOriginal, so ranks follow the same 3..17 scale
        // as any other Card.
        Card[] cardsArr = new Card[arr.length];
        for ( int i = 0 ; i < arr.length ; i++ )
        {
            cardsArr[i] = new Card("");
            cardsArr[i].setOriginal( arr[i] );
        }
        return parseCards( cardsArr );
    }

}
