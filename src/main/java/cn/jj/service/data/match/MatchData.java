package cn.jj.service.data.match;

import cn.jj.service.core.match.MatchDataSource;
import cn.jj.service.d.a.PlayerInfo2;
import cn.jj.service.data.model.GamePlayer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.events.match.GusetAutoRegisterResultEvent;
import cn.jj.service.events.match.MatchAwardEvent;
import cn.jj.service.events.match.NotifyGuestRegisterEvent;
import cn.jj.service.protocol.message.MatchPlayerInfo;
import cn.jj.service.protocol.message.TablePlayerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 封装的比赛数据定义
 * 
 */
public class MatchData implements MatchDataSource{
	//当前阶段的开始时间，单位：秒
	private Map m_mapStartTime;							
	//阶段桌子编号
	private int m_nStageBoutTableNO;
	//比赛总局数
	private int m_nRoundCount;
	//是否标记锁定下来
	private boolean m_bIsMarkLockDown;
	//比赛是否封锁
	private boolean m_bIsLock;
	//报名人数
	private int m_nFinishCount;
	//比赛当前阶段名字
	private String m_strPhaseName;
	//时间偏移( 本地时间与服务器的时间差)，单位：秒
	private int m_nMatchServiceTimeOffset;
	//参赛人数
	private int m_nMatchPlayerCount;
	//奖池
	private int m_nPotCount;
	//当前赛级
	private int m_nPhase;
	private int m_nRuler;
	//排名
	private int m_nBoutCount;
	//晋级人数
	private int m_nWinnerCount;
	//淘汰人数
	private int m_nOverCount;
	//涨盲时间；单位：秒，如果为0，那么不定时涨盲。
	private int m_nBaseRaiseTime;
	//晋级规则
	private String m_strPromoteRuler;
	//本轮游戏局数
	private int m_nRoundGameCount;
	//出局分数
	private int m_nRoundOutScore;
	//奖励类型 1为奖牌
	private int m_nRankType;
	//平均时长
	private int m_nAverageTime;
	//晋级率
	private int m_nFinishPercent;
	//预计晋级分数
	private int m_nExpectPromotionScore;
	//是否显示晋级百分比的标志
	private boolean m_nPromotionWaitDispPercentFlag;
	//晋级等待显示开始时间
	private int m_nShowPromotionStartTime;
	private int m_nPromotionStageCountDownPercentMax;
	private int m_nPromotionBoutCountDownPercentMax;
	private MatchBean matchBean;					//比赛关联的Bean

	private Map tablePlayers;	//本桌选手人数
	private RoundInfo roundInfo;// 比赛每轮对决信息，用于论次赛显示
	private List m_matchPlayers;//参加比赛的选手
	/** 一轮某种牌型次数奖励信息， 此属性只为以轮作为阶段的比赛服务 */
	private List gameCountAwardInfo = new ArrayList();
	private List cvAwardList;
	private int nCVWin;
	/** 岛数据 */
	private IslandData islandData;
	private MatchAwardEvent matchAwardEvent;
	/**断线重连数据**/
	private GameReliveEvent reliveData;
	private NotifyGuestRegisterEvent registerEvent;
	private GusetAutoRegisterResultEvent registerResultEvent;
	
	/** 数据是否已经更新 true表示数据更新 */
	private boolean isRefreshGamePlayer;
	/** 数据是否已经更新 true表示数据更新,只用于DishpatchRoundPlayOrder消息 */
	private boolean isRefreshRoundPlayerOrder;
		
	/**
	 * Null until setReliveData is called.
	 */
	@Override
	public GameReliveEvent getReliveData() {
		return reliveData;
	}

	/**
	 * 构造函数
	 * 
	 * @param bean 比赛Bean
	 */
	public MatchData(MatchBean bean) {
		m_nStageBoutTableNO = 0;
		m_nRoundCount = 0;
		m_bIsMarkLockDown = false;
		m_bIsLock = false;
		m_nFinishCount = 0;
		m_nMatchServiceTimeOffset = 0;
		m_nMatchPlayerCount = 0;
		m_nPotCount = 0;
		m_nPhase = 0;
		m_strPhaseName = null;
		m_nRuler = 0;
		m_nBoutCount = 0;
		m_nWinnerCount = 0;
		m_nOverCount = 0;
		m_nBaseRaiseTime = 0;
		m_strPromoteRuler = null; 
		m_nRoundGameCount = 0;
		m_nRoundOutScore = 0;
		// Rank type starts at 1, the medal type according to the field's comment.
		m_nRankType = 1;
		m_nAverageTime = 0;
		m_nFinishPercent = 0;
		m_nExpectPromotionScore = 0;
		m_nPromotionWaitDispPercentFlag = false;
		m_nPromotionStageCountDownPercentMax = 0;
		m_nPromotionBoutCountDownPercentMax = 0;
		m_nShowPromotionStartTime = 0;
		gameCountAwardInfo = new ArrayList();
		this.matchBean = bean;
		reset();
	}
	
	/**
	* 增加选手
	* 
	* @param playInfo 选手信息
	*/
	public void addTablePlayer(TablePlayerInfo playInfo) {
		if(tablePlayers==null) {
			tablePlayers = new HashMap();
		}
		if(tablePlayers!=null) {
			tablePlayers.put(new Integer(playInfo.getUserId()), new GamePlayer(playInfo));
		}
	}

	/**
	 * 增加选手
	 * 
	 * @param playInfo 选手信息List
	 */
	public void addTablePlayer(List playInfo) {
		if(tablePlayers!=null && tablePlayers.size()>0) {
			tablePlayers.clear();
		}
		if(playInfo!=null) {
			for(final TablePlayerInfo tpi:(List<TablePlayerInfo>)playInfo) {
				addTablePlayer(tpi);
			}
		}
	}
		
	/**
	 * 清除桌子选手
	 */
	public void clearTablePlayer(){
		// After this call the map is never null, so later lookups need no null check.
		if(tablePlayers==null) {
			tablePlayers = new HashMap();
		} else if(tablePlayers!=null && tablePlayers.size()>0) {
			tablePlayers.clear();
		}
	}
	
	/**
	 * 返回平均耗时
	 * @return 平均耗时
	 */
	public int getAverageTime(){
		return m_nAverageTime;
	}

	/**
	 * 返回涨盲时间
	 * @return 下个涨盲时间距离现在还有多少秒
	 */
	public int getBaseRaiseTime(){
		int time = 0;

		if(m_nBaseRaiseTime > 0){
			time = m_nBaseRaiseTime - m_nMatchServiceTimeOffset - (int)(System.currentTimeMillis() / 1000);
			if(time < 0){
				time = 0;
			}
		}
		return time;
	}

	/**
	 * 返回比赛总局数
	 * @return 比赛总局数
	 */
	public int getBoutCount(){
		return m_nBoutCount;
	}

	/**
	 * 获取CV奖励
	 * @return
	 */
	@Override
	public List getCVAwardList() {
		return cvAwardList;
	}

	/**
	 * 获取cv值
	 * @return
	 */
	@Override
	public int getCVWin() {
		return nCVWin;
	}
	
	/**
	 * 返回当前阶段经历时间
	 * @return 单位：秒
	 */
	public int getCurrentStagePastTime(){
		int time = 0;
		if(m_mapStartTime != null && m_mapStartTime.containsKey(m_nPhase)){
			// Map keys are autoboxed Integers, so the lookup matches the keys written by
			// setCurrentStageStartTime.
			time = (int)(System.currentTimeMillis() / 1000) - m_nMatchServiceTimeOffset - (Integer) m_mapStartTime.get(m_nPhase);
			Logger.info("sdkMatchData", "getCurrentStagePastTime m_mapStartTime=" +  m_mapStartTime + ",m_nPhase=" +  m_nPhase + ",pasttime=" + time);			
		}
		return time;
	}

	/**
	 * 返回当前阶段开始时间
	 * @return 单位：秒
	 */
	public int getCurrentStageStartTime(){
		if(m_mapStartTime != null && m_mapStartTime.containsKey(m_nPhase)){
			return (Integer) m_mapStartTime.get(m_nPhase);
		}
		return 0;
	}
	
	/**
	 * 获取预计晋级分数
	 * 
	 * @return 预计晋级分数
	 */
	public int getExpectPromotionScore() {
		return m_nExpectPromotionScore;
	}
	
	/**
	 * 返回报名人数
	 * @return 报名人数
	 */
	public int getFinishCount(){
		return m_nFinishCount;
	}
	
	/**
	 * 获取晋级率
	 * 
	 * @return 晋级率
	 */
	public int getFinishPercent() {
		return m_nFinishPercent;
	}

	/**
	 * 获取一轮某种牌型次数奖励信息
	 * 
	 * @return 一轮某种牌型次数奖励信息
	 */
	public List getGameCountAwardInfo() {
		return gameCountAwardInfo;
	}
	
	/**
	 * 获取比赛是否封锁
	 * 
	 * @return true：封锁 false：未封锁
	 */
	public boolean getIsLock() {
		return m_bIsLock;
	}

	/**
	 * 获取是否标记锁定
	 * 
	 * @return true：标记锁定 false：未标记锁定
	 */
	public boolean getIsMarkLockDown() {
		return m_bIsMarkLockDown;
	}
	
	/**
	 * 获取岛数据
	 * @return 岛数据
	 */
	@Override
	public IslandData getIslandData() {
		return islandData;
	}
	
	/**
	 * 获取比赛结束事件
	 * @return 比赛结束事件
	 */
	@Override
	public MatchAwardEvent getMatchAwardEvent(String lord) {
		return this.matchAwardEvent;
	}

	/**
	 * 返回Match关联的Bean
	 * @return MatchBean实例
	 */
	@Override
	public MatchBean getMatchBean() {
		return matchBean;
	}
	/**
	 * 返回比赛时间
	 * @return 单位：秒
	 */
	public int getMatchPastTime() {
		return (int)(System.currentTimeMillis() / 1000) - (int)(matchBean.getMatchStartServerTime() - m_nMatchServiceTimeOffset);
	}
	
	/**
	 * 返回参赛人数
	 * @return 参赛人数
	 */
	public int getMatchPlayerCount(){
		return  m_nMatchPlayerCount;
	}

	/**
	 * 返回参赛SportPlayer
	 * @return List
	 */
	@Override
	public List getMatchPlayers(){
		return m_matchPlayers;
	}
	
	/**
	 * 返回出局人数
	 * @return 出局人数
	 */
	public int getOverCount(){
		return m_nOverCount;
	}
	
	/**
	 * 返回当前阶段
	 * @return 当前阶段
	 */
	public int getPhase(){
		return m_nPhase;
	}
	
	/**
	 * 返回当前阶段名字
	 * @return 当前阶段名字
	 */
	public String getPhaseName(){
		return m_strPhaseName;
	}
	
	/**
	 * 返回奖池
	 * @return 奖池
	 */
	public int getPotCount(){
		return m_nPotCount;
	}

	/**
	 * 获取晋级规则
	 * 
	 * @return 晋级规则
	 */
	public String getPromoteRuler() {
		return m_strPromoteRuler;
	}
	
	/**
	 * 获取晋级读秒总时长
	 * 
	 * @return 晋级读秒总时长
	 */
	public int getPromotionBoutCountDownPercentMax() {
		return m_nPromotionBoutCountDownPercentMax;
	}

	/**
	 * 获取晋级读秒总时长
	 * 
	 * @return 进入晋级等待读秒总时长
	 */
	public int getPromotionStageCountDownPercentMax() {
		return m_nPromotionStageCountDownPercentMax;
	}
	
	/**
	 * 获取是否显示晋级等待百分比
	 * 
	 * @return true：是 false：否
	 */
	public boolean getPromotionWaitShowPercent() {
		return m_nPromotionWaitDispPercentFlag;
	}
	
	/**
	 * 获取奖励类型
	 * 
	 * @return 奖励类型
	 */
	public int getRankType(){
		return m_nRankType;
	}
	
	/**
	 * 获取注册事件
	 * @return 比赛开始是否已经注册比赛事件
	 */
	public NotifyGuestRegisterEvent getRegisterEvent() {
		return this.registerEvent;
	}

	/**
	 * 获取游客注册结果事件
	 * @return 游客注册结果事件
	 */
	public GusetAutoRegisterResultEvent getRegisterResultEvent() {
		return this.registerResultEvent;
	}

	/**
	 * 返回比赛总局数
	 * @return 比赛总局数
	 */
	public int getRoundCount() {
		return m_nRoundCount;
	}

	/**
	 * 返回本轮游戏局数
	 * @return int
	 */
	public int getRoundGameCount() {
		return m_nRoundGameCount;
	}
	
	/**
	 * 获取每轮对决信息
	 * 
	 * @return 每轮对决信息
	 */
	public RoundInfo getRoundInfo() {
		return roundInfo;
	}

	/**
	 * 获取一轮比赛选手出局分数
	 * 
	 * @return 一轮比赛选手出局分数
	 */
	public int getRoundOutScore() {
		return m_nRoundOutScore;
	}
	
	/**
	 * 获取游戏类别
	 * @return 游戏id
	 */
	public int getRuler(){
		return m_nRuler;		
	}
	
	/**
	 * 获取晋级提示显示开始时间
	 * 
	 * @return 晋级提示显示开始时间
	 */
	public int getShowPromotionStartTime() {
		return m_nShowPromotionStartTime;
	}

	/**
	 * 返回阶段桌子编号
	 * 
	 * @return 阶段桌子编号
	 */
	public int getStageBoutTableNO(){
		return m_nStageBoutTableNO;
	}

	/**
	 * 获取桌子选手信息
	 * 
	 * @return 桌子选手信息
	 */
	public Map getTablePlayer() {
		return tablePlayers;
	}

	/**
	 * 返回晋级人数
	 * @return 晋级人数
	 */
	public int getWinnerCount(){
		return m_nWinnerCount;
	}

	/**
	 * 设置平均耗时
	 * 
	 * @param averageTime 平均耗时
	 */
	public void setAverageTime(int averageTime){
		m_nAverageTime = averageTime;
	}

	/**
	 * 设置涨盲时间
	 * 
	 * @param baseRaiseTime 涨盲时间
	 */
	public void setBaseRaiseTime(int baseRaiseTime){
		m_nBaseRaiseTime = baseRaiseTime;
	}

	/**
	 * 设置比赛总局数
	 * 
	 * @param bountCount 比赛总局数
	 */
	public void setBoutCount(int bountCount){
		m_nBoutCount = bountCount;
	}

	/**
	 * 设置cv奖励
	 * @param arl
	 */
	public void setCVAwardList(List arl) {
		cvAwardList = arl;
	}

	
	/**
	 * 设置cv值
	 * @param cw
	 */
	public void setCVWin(int cw) {
		nCVWin = cw;
	}
	
	/**
	 * 设置当前阶段的开始时间
	 * 
	 * @param bTime 是否存储开始时间
	 */
	public void setCurrentStageStartTime(boolean bTime){
		if(bTime){
			int time = (int)(System.currentTimeMillis() / 1000) - m_nMatchServiceTimeOffset;
			if(m_mapStartTime!=null) {
				m_mapStartTime.put(m_nPhase, time);
			}
			Logger.info("sdkMatchData", "setCurrentStageStartTime m_mapStartTime=" +  m_mapStartTime);			

		}
	}

	/**
	 * 设置预计晋级分数
	 * 
	 * @param expectPromotionScore 预计晋级分数
	 */
	public void setExpectPromotionScore(int expectPromotionScore) {
		m_nExpectPromotionScore = expectPromotionScore;
	}
	
	/**
	 * 设置报名人数
	 * @param finishCount 报名人数
	 */
	public void setFinishCount(int finishCount){
		m_nFinishCount=finishCount;
	}

	/**
	 * 设置晋级率
	 * 
	 * @param finishPercent 晋级率
	 */
	public void setFinishPercent(int finishPercent) {
		m_nFinishPercent = finishPercent;
	}

	/**
	 * 设置一轮某种牌型次数奖励信息
	 * 
	 * @param gameCountAwardInfo 一轮某种牌型次数奖励信息
	 */
	public void setGameCountAwardInfo(List gameCountAwardInfo) {
		this.gameCountAwardInfo = gameCountAwardInfo;
	}

	/**
	 * 设置比赛是否封锁
	 * 
	 * @param isLock true：封锁 false：未封锁
	 */
	public void setIsLock(boolean isLock) {
		m_bIsLock = isLock;
	}
	
	/**
	 * 设置是否标记锁定
	 * 
	 * @param isMarkLockDown true：标记锁定 false：未标记锁定
	 */
	public void setIsMarkLockDown(boolean isMarkLockDown) {
		m_bIsMarkLockDown = isMarkLockDown;
	}
	
	/**
	 * 设置岛数据
	 * @param islandData 岛数据
	 */
	public void setIslandData(IslandData islandData) {
		this.islandData = islandData;
	}
	
	/**
	 * 存储赛事结束数据
	 * 
	 * @param matchAwardEvent 赛事结束数据
	 */
	public void setMatchAwardEvent(MatchAwardEvent matchAwardEvent) {
		this.matchAwardEvent = matchAwardEvent;
	}
	
	/**
	 * 更新比赛人数
	 * @param playerCount 比赛人数  
	 */
	public void setMatchPlayerCount(int playerCount){
		m_nMatchPlayerCount = playerCount;
		// 更新奖池数据
		if(getPotCount()==0){
			setPotCount(getPotCount());
		}
	}
	
	/**
	 * 设置参赛选手数据
	 * 
	 * @param playerinfos playerinfos
	 */
	public void setMatchPlayers(List playerinfos, UserInfoBean userBean) {	
		if(userBean==null || playerinfos==null){
			return;
		}
	
		m_matchPlayers.clear();
		Iterator itor = playerinfos.iterator();
		// The size check stops the copy at 80 players, however long the input list is.
		while(itor.hasNext()&& m_matchPlayers.size() < 80){
			MatchPlayerInfo playerInfo = (MatchPlayerInfo) itor.next();
			m_matchPlayers.add(new GamePlayer(playerInfo));	
		}
		Collections.sort(m_matchPlayers, new MatchPlayerComparator(this)); 
	}
		
	/**
	 * 时间偏移（本地与服务器的时间差，以纠正服务器秒为单位
	 * 
	 * @param serviceTime 偏移量
	 */
	public void setMatchServiceTimeOffset(int serviceTime){
		m_nMatchServiceTimeOffset = serviceTime;
	}

	/**
	 * 设置出局人数
	 * 
	 * @param overCount 出局人数
	 */
	public void setOverCount(int overCount){
		m_nOverCount=overCount;
	}
	
	/**
	 * 设置当前阶段
	 * 
	 * @param phase 当前阶段
	 */
	public void setPhase(int phase){
		m_nPhase = phase;
	}
	
	/**
	 * 设置当前阶段名字
	 * 
	 * @param phaseName 当前阶段名字
	 */
	public void setPhaseName(String phaseName){
		m_strPhaseName=phaseName;
	}
		
	/**
	 * 设置奖池
	 * 
	 * @param potCount 奖池
	 */
	public void setPotCount(int potCount){
		m_nPotCount=potCount;
	}
	
	/**
	 * 设置晋级规则
	 * 
	 * @param strPromoteRuler 晋级规则
	 */
	public void setPromoteRuler(String strPromoteRuler) {
		m_strPromoteRuler = strPromoteRuler;
	}
	
	/**
	 * 设置晋级读秒总时长
	 * 
	 * @param promotionBoutCountDownPercentMax 晋级读秒总时长
	 */
	public void setPromotionBoutCountDownPercentMax(int promotionBoutCountDownPercentMax) {
		m_nPromotionBoutCountDownPercentMax = promotionBoutCountDownPercentMax;
	}

	/**
	 * 设置进入晋级等待读秒总时长
	 * 
	 * @param promotionStageCountDownPercentMax 进入晋级等待读秒总时长
	 */
	public void setPromotionStageCountDownPercentMax(int promotionStageCountDownPercentMax) {
		m_nPromotionStageCountDownPercentMax = promotionStageCountDownPercentMax;
	}
	
	/**
	 * 设置是否显示晋级等待百分比标识
	 * 
	 * @param promotionWaitShowPercent 是否显示晋级等待百分比标识
	 */
	public void setPromotionWaitShowPercent(boolean promotionWaitShowPercent) {
		m_nPromotionWaitDispPercentFlag = promotionWaitShowPercent;
	}

	/**
	 * 设置奖励类型
	 * 
	 * @param rankType 奖励类型
	 */
	public void setRankType(int rankType){
		m_nRankType = rankType;
	}
	
	/**
	 * 返回是否已经更新 如果更新，在游戏中已经使用过一次之后，需要重置
	 * @return true：表示稍后的游戏组件会更新 false：表示稍后的游戏组件不会更新
	 */
	public boolean isRefreshGamePlayer() {
		return isRefreshGamePlayer;
	}
	
	/**
	 * 返回roundPlayerOder是否已经更新,更新之后都需要重置
	 * @return true 表示roundPlayerOrder已经更新
	 */
	public boolean isRefreshRoundPlayerOrder() {
		return isRefreshRoundPlayerOrder;
	}
	
	/**
	 * 去除选手
	 * 
	 * @param userId 选手ID
	 */
	public void removeTablePlayer(int userId) {
		if(tablePlayers != null && tablePlayers.containsKey(userId)) {
			tablePlayers.remove(new Integer(userId));
		}
	}
	
	/**
	 * 重置比赛数据
	 */
	public void reset() {
		tablePlayers = new HashMap();
		m_matchPlayers = new ArrayList();
		m_mapStartTime = new HashMap();
	}
	
	/**
	 * 参数是否刷新 如果刷新，在游戏中已经使用过一次之后，需要重置
	 * @param isRefreshGamePlayer 是否刷新
	 */
	public void setRefreshGamePlayer(boolean isRefreshGamePlayer) {
		this.isRefreshGamePlayer = isRefreshGamePlayer;
	}
	
	/**
	 * 参数是否刷新 如果刷新，在游戏中已经使用过一次之后，需要重置
	 * @param isRefreshRoundPlayerOrder 是否刷新
	 */
	public void setRefreshRoundPlayerOrder(boolean isRefreshRoundPlayerOrder) {
		this.isRefreshRoundPlayerOrder = isRefreshRoundPlayerOrder;
	}
		
	/**
	 * 设置比赛开始事件
	 * @param event 每局未开始之时，来自Service的消息
	 */
	public void setRegisterEvent(NotifyGuestRegisterEvent event) {
		this.registerEvent = event;
	}

	/**
	 * 设置游客注册结果事件
	 * @param event 游客注册结果事件
	 */
	public void setRegisterResultEvent(GusetAutoRegisterResultEvent event) {
		this.registerResultEvent = event;
	}

	/**
	 * 设置断线重连的数据
	 */
	public void setReliveData(GameReliveEvent reliveData) {
		this.reliveData = reliveData;
	}
	
	/**
	 * 设置比赛总局数
	 * 
	 * @param roundCount 比赛总局数
	 */
	public void setRoundCount(int roundCount){
		m_nRoundCount=roundCount;
	}
	
	/**
	 * 保存本局游戏局数
	 * @param roundGameCount 本局游戏局数
	 */
	public void setRoundGameCount(int roundGameCount){
		m_nRoundGameCount=roundGameCount;
	}
	
	/**
	 * 设置每轮对决信息
	 * 
	 * @param roundInfo 每轮对决信息
	 */
	public void setRoundInfo(RoundInfo roundInfo) {
		this.roundInfo = roundInfo;
	}

	/**
	 * 设置一轮出局分数
	 * 
	 * @param roundOutScore 一轮出局分数
	 */
	public void setRoundOutScore(int roundOutScore) {
		m_nRoundOutScore = roundOutScore;
	}
	
	/**
	 * 更新用户桌面排序（按照新牌出局排序）
	 * 
	 * @param playerinfos playerinfos
	 * @param userBean userBean
	 */
	public void setRoundplayerorder(List playerinfos, UserInfoBean userBean) {
		if(userBean==null || playerinfos==null){
			return;
		}
		
		Iterator itor = playerinfos.iterator();		
		List other = new ArrayList();
		List list = new ArrayList();		
		MatchPlayerInfo myplayerInfo = null;
		while(itor.hasNext()){
			MatchPlayerInfo playerInfo = (MatchPlayerInfo) itor.next();
			if(playerInfo.getUserId() == userBean.getUserID()){
				matchBean.setMyPosition(playerInfo.getPosition());
				matchBean.setMyScore(playerInfo.getScore());
				myplayerInfo = playerInfo;
			} else {
				other.add(new GamePlayer(playerInfo, true));
			}		
			// This second list is filled in the loop but not used below.
			list.add(new GamePlayer(playerInfo, true));
		}
		
		// Sorting happens before the current user is added, so the user stays at index 0 whatever
		// the comparator's order.
		Collections.sort(other, new RoundOrderComparator(this));
		
		if(myplayerInfo!=null){
			// A fresh GamePlayer is built for the current user, so the entry placed first is
			// separate from the one in the loop's list.
			other.add(0,new GamePlayer(myplayerInfo, true));
		}
		// 移除已有的同一选手，再把新的排序结果放到最前面
        Iterator it1 = other.iterator();                                                
        while(it1.hasNext()){                                                           
        	PlayerInfo2 removePlayer = (PlayerInfo2)it1.next();                         
            // For each new entry, the first old entry with the same user ID is removed, so a
            // player is not listed twice.
            Iterator itr=m_matchPlayers.iterator();                                     
            while(itr.hasNext()){                                                       
                PlayerInfo2 pl=(PlayerInfo2)itr.next();                                 
                if(pl!=null && removePlayer.getUserID() == pl.getUserID()){                                      
                	// The break right after remove() stops this iterator from being used again;
                	// going on would throw ConcurrentModificationException.
                	m_matchPlayers.remove(pl);                                       
                    break;                                                              
                }                                                                       
            }                                                                           
        }
		
		// The new order goes to the front; old players not in this message stay after it in their
		// previous order.
		m_matchPlayers.addAll(0, other);
	}

	/**
	 * 设置游戏当前级别
	 * @param ruler 游戏级别
	 */
	public void setRuler(int ruler){
		m_nRuler=ruler;
	}

	/**
	 * 设置晋级提示显示开始时间
	 * 
	 * @param promotionShowStartTime 晋级提示显示开始时间
	 */
	public void setShowPromotionStartTime(int promotionShowStartTime) {
		m_nShowPromotionStartTime = promotionShowStartTime;
	}

	/**
	 * 设置阶段桌子编号
	 * 
	 * @param stageBoutTableNO 阶段桌子编号
	 */
	public void setStageBoutTableNO(int stageBoutTableNO){
		// Zero or negative table numbers are ignored and the previous number is kept.
		if(stageBoutTableNO > 0) {
			m_nStageBoutTableNO = stageBoutTableNO;
		}
	}

	/**
	 * 设置晋级人数
	 * 
	 * @param winnerCount 晋级人数
	 */
	public void setWinnerCount(int winnerCount){
		m_nWinnerCount = winnerCount;
	}
}
