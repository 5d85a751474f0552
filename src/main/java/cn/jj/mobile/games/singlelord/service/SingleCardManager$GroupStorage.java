package cn.jj.mobile.games.singlelord.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 牌型组合的类
 */
public class SingleCardManager$GroupStorage implements Comparable {

	final SingleCardManager cardManager;

	private List groupList = null; // 牌型列表
	private int weight;
	private Map weightMap;

	/**
	 * 构造方法
	 */
	public SingleCardManager$GroupStorage(SingleCardManager singleCardManager) {
		cardManager = singleCardManager;
		groupList = null;
		weight = 0;
		weightMap = null;

		// Weight per card type. getWeight unboxes this lookup, so any type other than -1 that is
		// missing here, including the -2 default, throws NullPointerException.
		weightMap = new HashMap();
		weightMap.put(1, 1);
		weightMap.put(2, 2);
		weightMap.put(3, 3);
		weightMap.put(10, 3);
		weightMap.put(11, 3);
		weightMap.put(20, 4);
		weightMap.put(21, 5);
		weightMap.put(22, 6);
		weightMap.put(23, 6);
		weightMap.put(24, 6);
		weightMap.put(4, 7);
		weightMap.put(5, 7);
		// 初始化列表
		groupList = new ArrayList();
	}

	/**
	 * 添加一个牌型
	 * 
	 * @param group
	 *            牌型
	 */
	public void addGroup(SingleCardManager$CardGroup group) {
		if (getGroupList() == null) {
			return;
		}
		getGroupList().add(group);
	}

	/**
	 * compareTo 排序算法：1) 按手数从少到多； 2) 手数相同，按权重从大到小排序
	 * 
	 * @return int
	 */
	public int compareTo(SingleCardManager$GroupStorage group) {
		int iRet = 0;
		// Fewer groups sort first. On a tie the higher weight comes first: two three-group splits
		// weighing 10 and 8 sort as 10, 8.
		iRet = getHandCount() - group.getHandCount();
		if (iRet == 0) {
			iRet = group.getWeight() - getWeight();
		}
		return iRet;
	}

	@Override
	public int compareTo(Object obj) {
		SingleCardManager$GroupStorage newObj = (SingleCardManager$GroupStorage) obj;
		return compareTo(newObj);
	}

	/**
	 * 获取指定索引的牌型
	 * 
	 * @param index
	 * @return 牌类型
	 */
	public SingleCardManager$CardGroup getCardGroup(int index) {
		SingleCardManager$CardGroup group = null;

		if (index < getGroupList().size()) {
			group = (SingleCardManager$CardGroup) getGroupList().get(index);
		}
		return group;
	}

	/**
	 * getGroupList 获取牌型列表
	 * 
	 * @return 牌型列表
	 */
	public List getGroupList() {
		if (groupList == null) {
			return new ArrayList();
		}
		return groupList;
	}

	/**
	 * 获取剩余手数
	 * 
	 * @return 剩余手数
	 */
	public int getHandCount() {
		return getGroupList().size();
	}

	/**
	 * 获取权重
	 * 
	 * @return 权重
	 */
	public int getWeight() {
		SingleCardManager$CardGroup group = null;
		int size = getGroupList().size();
		// Recomputed on every call and overwrites the field.
		weight = 0;
		int count = 0;
		List cardList = null;
		for (int i = 0; i < size; i++) {
			group = (SingleCardManager$CardGroup) getGroupList().get(i);
			// Groups of type -1 add nothing.
			if (group != null && -1 != group.cardType) {
				cardList = group.getCardList();
				if (cardList != null) {
					count = cardList.size();
					weight += (Integer) weightMap.get(group.cardType);
					// Type 3 counts 2. Type 20 counts count - 1, so 5 cards give 4 and 7 give 6.
					// Types 21 and 22 gain one per card beyond six; type 21 with 8 cards gives 7.
					// Types 23 and 24 stay at 6.
					if (3 == group.cardType) {
						weight--;
					} else if (20 == group.cardType) {
						weight += count - 5;
					} else if (21 == group.cardType) {
						weight += count - 6;
					} else if (22 == group.cardType) {
						weight += count - 6;
					}
				}

			}
		}
		return weight;
	}
}
