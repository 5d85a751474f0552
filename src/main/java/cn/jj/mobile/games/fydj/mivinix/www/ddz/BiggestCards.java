package cn.jj.mobile.games.fydj.mivinix.www.ddz;

/**
 * -1 marks that there is no card of that kind. The two-column arrays start filled with zeros.
 */
public class BiggestCards {
	/**单的牌（单张牌）*/
	int dan = -1;
	/**对子*/
	int dui = -1;
	/**三条*/	
	int san = -1;
	/**三带一对*/	
	int sanWithDui = -1;
	/**顺子*/
	int shun[][] = new int[5][2];
	/**连对*/
	int shun2[][] = new int[4][2];
	/**多对飞机 + 飞机（没有翅膀）*/
	int shun3[][] = new int[3][2];
	int feijiWithDui[][] = new int[2][2];
	/**炸*/	
	int zha = -1;
}
