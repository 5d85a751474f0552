/*
 * FixedSizeArray of Card objects ordered by a comparator, the shared CardComparator unless one is
 * passed in. It adds bulk add and remove, and a sort that can pull repeated nums into blocks ahead
 * of single cards.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Comparator;

public class CardsArray extends FixedSizeArray
{	
	// 先大再小排序
	private static final CardComparator sCardComparator = new CardComparator();
	
	public static final int SORT_TYPE_INVALID = 0;	// 无效排序
	public static final int SORT_TYPE_NORMAL = 1;	// 正常排序（点数相同的放一块，从大到小）
	public static final int SORT_TYPE_ZHA = 2;		// 炸弹排序（炸弹放最前，王炸放最最前）
	
	private int mSortType = SORT_TYPE_INVALID;
	
	public CardsArray(int capacity)
	{
		super(capacity);
		this.setComparator(sCardComparator);
	}
	
	public CardsArray(int capacity, Comparator comparator)
	{
		super(capacity, comparator);
	}
	
	// 添加多个牌组
	public void addAll(CardsArray cardsArray)
	{
		int count = cardsArray.getCount();
		for (int i = 0; i < count; ++i)
		{
			Card card = (Card)cardsArray.get(i);
			this.add(card);
		}
	}
	
	// 去除多个牌组
	public void removeAll(CardsArray removeCardsArray)
	{
		int count = removeCardsArray.getCount();
		for (int i = 0; i < count; ++i)
		{
			Card removeCard = (Card)removeCardsArray.get(i);		
			this.remove(removeCard, false);
		}
	}
	
	// 重载排序方法，可以选择按炸弹方式排序
	public void sort(int sortType)
	{
		// Skips work only when mSorted is set and the type matches. The ZHA branch clears mSorted,
		// so a repeat ZHA call always regroups.
		if (mSorted && mSortType == sortType)	// 重复排序则直接返回
			return;
		
		mSortType = sortType;
			
		switch (sortType)
		{
			case SORT_TYPE_INVALID:
				break;
			case SORT_TYPE_NORMAL:
				super.sort(false);
				break;
			case SORT_TYPE_ZHA:		
			{
				// 1. 先大小再花色排序（点数大的放在前头，点数相同则花色大的放前面）
				super.sort(false);
				// 2. 挑出火箭、4（同）、3（）、2、1
				int count = this.getCount();
				// If the first two cards have num 17 and 16, they stay at the front and every
				// later scan starts after them.
				int startIndex = 0;
				// 王炸判认
				if (count >= 2)
				{
					Card cardFirst = (Card)this.get(0);
					Card cardSecond = (Card)this.get(1);
					if (cardFirst.num == 17 && cardSecond.num == 16) 
						startIndex = 2;
				}

				// 四个一样的判认
				int lastAvailIndex = startIndex;
				if (count >= 4)
				{
					// The bound count - 3 keeps i + 3 in range, and i += 3 skips a found run.
					// Example: sorted nums 17,16,14,14,14,14,13,12,12,12,10,10,9 already have the
					// four 14s at index 2, so lastAvailIndex becomes 6.
					for (int i = startIndex; i < count - 3; ++i)
					{
						Card curCard = (Card)this.get(i);
						Card nextCard = (Card)this.get(i + 1);
						Card anotherNextCard = (Card)this.get(i + 2);
						Card lastNextCard = (Card)this.get(i + 3);
						if (curCard.num == nextCard.num && nextCard.num == anotherNextCard.num 
							&& anotherNextCard.num == lastNextCard.num)
						{
							if (i == lastAvailIndex)
							{
								lastAvailIndex += 4;
							}
							else
							{
								// Adjacent swaps bubble each card of the run down to
								// lastAvailIndex, so the cards it passes keep their order.
								for (int j = i; j < i + 4; ++j, ++lastAvailIndex)
								{
									for (int k = j; k > lastAvailIndex; --k)
									{
										this.swap(k - 1, k);
									}
								}
							}
							i += 3;
						}
					}
				}
				// 三个一样的判认
				if (count >= 3)
				{
					// In the example, 12,12,12 at 7..9 moves ahead of the 13, giving
					// ...,12,12,12,13,10,10,9 and lastAvailIndex 9.
					for (int i = lastAvailIndex; i < count - 2; ++i)
					{
						Card curCard = (Card)this.get(i);
						Card nextCard = (Card)this.get(i + 1);
						Card anotherNextCard = (Card)this.get(i + 2);
						if (curCard.num == nextCard.num && nextCard.num == anotherNextCard.num)
						{
							if (i == lastAvailIndex)
							{
								lastAvailIndex += 3;
							}
							else
							{
								for (int j = i; j < i + 3; ++j, ++lastAvailIndex)
								{
									for (int k = j; k > lastAvailIndex; --k)
									{
										this.swap(k - 1, k);
									}
								}
							}
							i += 2;
						}
					}
				}
				// Pairs use one direct swap per card. In the example, the 10s trade places with
				// the 13, ending with 17,16,14,14,14,14,12,12,12,10,10,13,9.
				if (count >= 2)
				{
					// 两个一样的判认
					for (int i = lastAvailIndex; i < count - 1; ++i)
					{
						Card curCard = (Card)this.get(i);
						Card nextCard = (Card)this.get(i + 1);
						if (curCard.num == nextCard.num)
						{
							if (i == lastAvailIndex)
							{
								lastAvailIndex += 2;
							}
							else
							{
								for (int j = i; j < i + 2; ++j, ++lastAvailIndex)
								{
									this.swap(lastAvailIndex, j);
								}
							}
							i += 1;
						}
					}
				}
				
				// Clearing mSorted keeps the early return from skipping the next call, since this
				// order no longer follows the comparator alone.
				mSorted = false;
				
				break;
			}
			default:				
				assert(false);
		}		
	}
}
