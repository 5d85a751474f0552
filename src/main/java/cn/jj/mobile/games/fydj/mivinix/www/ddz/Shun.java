/*
 * Data holder for straights: candidate forms plus weight range, length and card count; the list
 * starts empty and the numbers at zero.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.ArrayList;
import java.util.List;

public class Shun {
	
	/**
	 * 从小到大列出所有可能的顺子形式
	 */
	List shunList;
	
	/**
	 * 顺子的最小权重
	 */
	int min;
	
	/**
	 * 顺子的最大权重
	 */
	int max;
	
	/**
	 * 顺子的长度
	 */
	int size;
	
	/**
	 * 这些顺子包含的牌数
	 */
	int cardsNum;
	
	public Shun(){
		shunList = new ArrayList();		
	}

}
