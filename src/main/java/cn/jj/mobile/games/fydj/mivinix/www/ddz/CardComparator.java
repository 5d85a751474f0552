/*
 * Orders cards from high to low: larger num first, and for equal num the larger suit first. The
 * Object overload casts both arguments to Card and delegates.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

public class CardComparator implements Comparator
{	
    public int compare(Card c1, Card c2)
	{
		if (c1.num > c2.num)
			return -1;
		else if (c1.num < c2.num)
			return 1;
		else
		{
			if (c1.suit > c2.suit)
				return -1;
			else if (c1.suit < c2.suit)
				return 1;
			else
				return 0;
		}
	}    
    
	//比较器
	public int compare(Object o1, Object o2)
	{
		Card c1 = (Card)o1;
		Card c2 = (Card)o2;
		return compare(c1, c2);
	}
}
