/*
 * Holds the settings of one match stage as plain mutable fields and turns some of them into an XML
 * fragment. Every int field starts at 0 and the drop list starts at null. The setters store values
 * as given, with no range checks. toXML writes only id, strategy, score base, round and bout
 * counts, initial chip, winner goto and count, the float-end count and the drop list. The raise,
 * inherit, bomb, relive and regroup settings are kept in memory but are not written.
 */
package cn.jj.mobile.games.singlelord.service.matchconfig;

import java.util.List;

public class SingleMatchStage {

	/**
	 * Named values for m_Strategy; only codes 1, 4 and 5 of the codes listed on m_Strategy have a
	 * constant here.
	 */
	public static final int PLAYING_STAND_OUT = 1; //对局立即淘汰
	public static final int ISLAND_RACE = 4; //孤岛连赛
	public static final int SWISS_SHIFT_RACE = 5; //打破对手换座瑞士赛
	
	private int m_Id = 0; //赛阶ID
	private int m_Strategy = 0; //对局策略（1：PLAYING_STAND_OUT 立即淘汰；2：ORDER_ALL_OVER 有序全淘汰；3：GOLD_SUBSIDE_NO_DIRECTIONS 金字塔无向瑞士末轮晋级；
								//4: ISLAND_RACE 孤岛连赛；5：SWISS_SHIFT_RACE 打破对手换座瑞士赛；6：LADDER_RACE 天梯赛；7：GOLD_SUBSIDE_NO_DIRECTIONS_NO_SPARE金字塔无向瑞士倒数第二轮晋级；
	private int m_Scorebase = 0; //积分底数(与对局策略配合赛阶排动使用，比赛过程中不起作用，暂不使用)
	private int m_Roundcount = 0; //局数(多少局为一个轮，每次计算淘汰率和比例减的单位，暂不使用)
	private int m_Boutcount = 0; //轮数(多少轮确定最大的赛阶，暂不使用)
	private int m_Initialchip = 0; //初始筹码
	private int m_Winnergoto = 0; //下一赛阶id
	private int m_Winnercount = 0; //允许晋级到下一赛阶的人数
	private int m_Overwhenleftwinnercount = 0; //比赛浮动结束的人数(正在对局的人数小于这个数时,就不能再有新的对局)
	
	private int m_Baseraisesecond = 0; //基数涨价时间；单位秒；对局中的桌子达到多少个参赛人数涨一次筹码，和涨价时间无关
	private int m_Baseraiserate = 0; //单位万分比，即20%表示为2000
	
	private int m_Inheritscoremode = 0; //积分继承方式（0：不继承 1：继承）
	private int m_JJBomb = 0; //JJ炸弹 （0：不启用 1：启用）
	private int m_Canrelivecount = 0; //可复活次数 涉及介面显示，不需要控制
	private int m_Inheritscoredev = 0; //分数继承偏差金额(新分数计算为 initChip+(preChip-initChip)*inheritscoredev， 初始筹码为0时 addChip=preChip*inheritscoredev;)
	private int m_Regroupmode = 0; //重组方式（0：不使用 1：使用）
	private int m_Regroupgamecount = 0; //重编组局数
	private int m_Relivecostformula = 0; //复活局费用公式 1）初始筹码*0，本局结束后复活  2）结果＊房间筹码比，当前分数等于已得分数 3）结果＊房费公式值
	private int m_Relivescorerate = 0; //复活局筹码比(复活后积分为初始筹码*复活局筹码比)单位万分比，即20%表示为2000
	private int m_Disablereliveplayercount = 0; //停止接受复活人数(不足停止复活人数)

	//权重值列表
	private List m_roundDrop = null;
	
	public int getM_Baseraiserate() {
		return m_Baseraiserate;
	}
	public int getM_Baseraisesecond() {
		return m_Baseraisesecond;
	}
	public int getM_Boutcount() {
		return m_Boutcount;
	}
	public int getM_Canrelivecount() {
		return m_Canrelivecount;
	}
	public int getM_Disablereliveplayercount() {
		return m_Disablereliveplayercount;
	}
	public int getM_Id() {
		return m_Id;
	}
	public int getM_Inheritscoredev() {
		return m_Inheritscoredev;
	}
	public int getM_Inheritscoremode() {
		return m_Inheritscoremode;
	}
	public int getM_Initialchip() {
		return m_Initialchip;
	}
	public int getM_JJBomb() {
		return m_JJBomb;
	}
	public int getM_Overwhenleftwinnercount() {
		return m_Overwhenleftwinnercount;
	}
	public int getM_Regroupgamecount() {
		return m_Regroupgamecount;
	}
	public int getM_Regroupmode() {
		return m_Regroupmode;
	}
	public int getM_Relivecostformula() {
		return m_Relivecostformula;
	}
	public int getM_Relivescorerate() {
		return m_Relivescorerate;
	}
	public int getM_Roundcount() {
		return m_Roundcount;
	}
	public int getM_Scorebase() {
		return m_Scorebase;
	}
	public int getM_Strategy() {
		return m_Strategy;
	}
	public int getM_Winnercount() {
		return m_Winnercount;
	}
	public int getM_Winnergoto() {
		return m_Winnergoto;
	}
	/**
	 * Returns the stored reference itself, so a caller that changes this list also changes what
	 * toXML writes later.
	 */
	public List getM_roundDrop() {
		return m_roundDrop;
	}
	public void setM_Baseraiserate(int baseraiserate) {
		m_Baseraiserate = baseraiserate;
	}
	public void setM_Baseraisesecond(int baseraisesecond) {
		m_Baseraisesecond = baseraisesecond;
	}
	public void setM_Boutcount(int boutcount) {
		m_Boutcount = boutcount;
	}
	public void setM_Canrelivecount(int canrelivecount) {
		m_Canrelivecount = canrelivecount;
	}
	public void setM_Disablereliveplayercount(int disablereliveplayercount) {
		m_Disablereliveplayercount = disablereliveplayercount;
	}
	public void setM_Id(int id) {
		m_Id = id;
	}
	public void setM_Inheritscoredev(int inheritscoredev) {
		m_Inheritscoredev = inheritscoredev;
	}
	public void setM_Inheritscoremode(int inheritscoremode) {
		m_Inheritscoremode = inheritscoremode;
	}
	public void setM_Initialchip(int initialchip) {
		m_Initialchip = initialchip;
	}
	public void setM_JJBomb(int bomb) {
		m_JJBomb = bomb;
	}
	public void setM_Overwhenleftwinnercount(int overwhenleftwinnercount) {
		m_Overwhenleftwinnercount = overwhenleftwinnercount;
	}
	public void setM_Regroupgamecount(int regroupgamecount) {
		m_Regroupgamecount = regroupgamecount;
	}
	public void setM_Regroupmode(int regroupmode) {
		m_Regroupmode = regroupmode;
	}
	public void setM_Relivecostformula(int relivecostformula) {
		m_Relivecostformula = relivecostformula;
	}
	public void setM_Relivescorerate(int relivescorerate) {
		m_Relivescorerate = relivescorerate;
	}
	public void setM_Roundcount(int roundcount) {
		m_Roundcount = roundcount;
	}
	public void setM_Scorebase(int scorebase) {
		m_Scorebase = scorebase;
	}
	public void setM_Strategy(int strategy) {
		m_Strategy = strategy;
	}
	public void setM_Winnercount(int winnercount) {
		m_Winnercount = winnercount;
	}
	public void setM_Winnergoto(int winnergoto) {
		m_Winnergoto = winnergoto;
	}
	/**
	 * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
	 * list show up in this stage.
	 */
	public void setM_roundDrop(List drop) {
		m_roundDrop = drop;
	}
	
	/**
	 * All fields keep their defaults until the setters are called.
	 */
	public SingleMatchStage() {
		
	}
	
	/**
	 * Builds a single <stage> element with one child per written field, in a fixed order. The int
	 * values are appended in decimal, so id 3 and strategy 5 give
	 * <stage_id>3</stage_id><strategy>5</strategy>.
	 */
	public String toXML() {
		
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("<stage>");
		sbuf.append("<stage_id>").append(m_Id).append("</stage_id>");
		sbuf.append("<strategy>").append(m_Strategy).append("</strategy>");
		sbuf.append("<score_base>").append(m_Scorebase).append("</score_base>");
		sbuf.append("<round_count>").append(m_Roundcount).append("</round_count>");
		sbuf.append("<bout_count>").append(m_Boutcount).append("</bout_count>");
		
		sbuf.append("<initial_chip>").append(m_Initialchip).append("</initial_chip>");
		sbuf.append("<winner_goto>").append(m_Winnergoto).append("</winner_goto>");
		sbuf.append("<winner_count>").append(m_Winnercount).append("</winner_count>");
		sbuf.append("<overwhenleftwinnercount>").append(m_Overwhenleftwinnercount).append("</overwhenleftwinnercount>");
		
		sbuf.append("<round_drop>");
		// The null test sits in the loop condition, so a null list and an empty list both give
		// <round_drop></round_drop>; the list [3, 5] gives
		// <round_drop><drop>3</drop><drop>5</drop></round_drop>.
		for(int i=0; m_roundDrop!=null && i<m_roundDrop.size(); i++) {
			sbuf.append("<drop>").append(m_roundDrop.get(i)).append("</drop>");
		}
		sbuf.append("</round_drop>");
		sbuf.append("</stage>");
		
		return sbuf.toString();
	}
}
