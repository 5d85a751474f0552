/*
 * Runs a single-player landlord card game as a lazily created singleton: the view sends requests
 * through reqEvent, and the server updates the per-hand SingleLordData and the match-wide
 * SingleMatchData, then answers by posting ack events to MainController. Bidding ends on a call of
 * 3 or once isAllCall reports that every seat has called, and a delayed task then declares the
 * lord. Each play updates the multiplier, hand counts and remaining cards; when a seat empties its
 * hand, doResult settles chips and applies the current stage's promotion rule. init and both data
 * setters must run before requests arrive. Achievement alerts are shown one at a time in a dialog
 * that moves to the next alert on a timeout or on cancel.
 */
package cn.jj.mobile.games.singlelord.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.singlelord.event.SingleCallScoreAck;
import cn.jj.mobile.games.singlelord.event.SingleCallScoreReq;
import cn.jj.mobile.games.singlelord.event.SingleDeclearLordAck;
import cn.jj.mobile.games.singlelord.event.SingleReqEvent;
import cn.jj.mobile.games.singlelord.event.SingleResultAck;
import cn.jj.mobile.games.singlelord.event.SingleTakeOutCardAck;
import cn.jj.mobile.games.singlelord.event.SingleTakeOutCardReq;
import cn.jj.mobile.games.singlelord.event.SingleUpdateMultiAck;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayer;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchStage;
import cn.jj.mobile.games.singlelord.view.SingleAchievementAlertView;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.List;

public class SingleServer {
	
	/**
	 * Seat ids used as positions in requests and acks and to pick the next player: turns go 0 to 1
	 * to 2 and back to 0, and PLAYER_SELF is the local user.
	 */
	public static final int PLAYER_PRE = 0;
    public static final int PLAYER_SELF = 1;
    public static final int PLAYER_NEXT = 2;
    
	private static final String TAG = "Server";
	
	public static long loginTime = 0;
	
	/**
	 * Created on the first call to getInstance and never replaced afterwards.
	 */
	private static SingleServer instance = null;
	
	//用户的比赛信息，整个比赛流程中将一直存在
	//金币、经验、赛事信息、晋级信息
	private SingleMatchData matchData = null;
	
	//用户每一局游戏中的数据
	//包括：每个玩家的牌、地主座位、倍数、各家出牌状态
	SingleLordData gameData = null;
	
	/**
	 * Assigned by setChip from the lord's seat and the winning seat, then read by doResult for the
	 * result ack and the promotion step; it keeps its value between hands.
	 */
	private boolean bUserWin = false;
	
	/**
	 * The alert currently or last shown; showAchievementAlert checks isShowing on it so that no
	 * more than one alert is on screen at a time.
	 */
	Dialog achievementViewDialog = null;
	
	/**
	 * A single shared instance, so the cancel listener can remove exactly the dismiss timer that
	 * showAchievementAlert posted.
	 */
	Runnable achievementRunnable = new AchievementDismissTask(this);
	
	private SingleServer(){
	}
	
	public static SingleServer getInstance(){
		if(null == instance){
			instance = new SingleServer();
		}
		return instance;
	}
	
	/**
	 * Loads config, user info and achievement state from the context; the promotion and
	 * achievement code below reads these singletons, so this must run before a match.
	 */
	public void init(Context context){
		SingleMatchConfigManager.getInstance().init(context);
		SingleUserInfo.getInstance().init(context);
		SingleAchievementManager.getInstance().init(context);
	}
	
	public void setMatchData(SingleMatchData mData){
		this.matchData = mData;
	}
	
	public void setGameData(SingleLordData data){
		this.gameData = data;
	}	
	
	public SingleMatchData getMatchData(){
		return this.matchData;
	}
	
	public SingleLordData getGameData(){
		return this.gameData;
	}
	
	
	/**
	 * Dispatches by concrete request type; any other SingleReqEvent subtype is only logged.
	 */
	public void reqEvent(SingleReqEvent e){
		if(Logger.enabled){
			Logger.debug(TAG, "qiubin req event e="+e);
		}
		
		if(e instanceof SingleCallScoreReq){
			callScore((SingleCallScoreReq)e);
		}else if(e instanceof SingleTakeOutCardReq){
			takeOutCard((SingleTakeOutCardReq)e);
		}
		
	}
	
	private void callScore(SingleCallScoreReq e){
		//当三个人都叫完后确定地主
		Logger.debug(TAG, "qiubin lordsingle callScore Score="+e.getScore());
		Logger.debug(TAG, "qiubin lordsingle callScore pos="+e.getPos());
		
		SingleCallScoreAck ack = new SingleCallScoreAck();
		ack.setScore(e.getScore());
		ack.setPos(e.getPos());
		
		// Recording the call before the checks lets isAllCall count this seat.
		gameData.setCallScore(e.getPos(), e.getScore());
		
		// A call of 3 ends bidding even if other seats have not called yet; both ending branches
		// post the ack marked over before the lord is declared.
		if(e.getScore() == 3){
			ack.setOver(true);
			MainController.getInstance().onEvent(ack);
			//叫3分直接确定地主
			sendDeclearLordAckEvent();
		}else if(gameData.isAllCall()){
			ack.setOver(true);
			MainController.getInstance().onEvent(ack);
			
			//通知确定地主
			sendDeclearLordAckEvent();
			
		}else{
			MainController.getInstance().onEvent(ack);
		}
		
		// Clears the out flag that the promotion step reads, so bidding in a new hand starts with
		// the user counted in.
		matchData.setUserOut(false);
	}
	
	private void sendDeclearLordAckEvent(){
		// The task reads gameData when it runs rather than now, so it sees the calls recorded up
		// to that moment.
		MainController.getHandler().postDelayed(new DeclareLordAckTask(this), 1000);
	}
	
	/**
	 * Each bomb adds to the bomb count and doubles the multiplier, so a multiplier of 1 becomes 4
	 * after two bombs; an update ack is then sent so the view can refresh.
	 */
	public void checkIsMulti(SingleTakeOutCardReq e)
	{
		//出牌类型4、5为炸弹
		if(e.getUnitType() == 4 || e.getUnitType() == 5){
			gameData.setBomp(gameData.getBomp() + 1);
			gameData.setMultiple(gameData.getMultiple() * 2);
			
			SingleUpdateMultiAck ack = new SingleUpdateMultiAck();
			MainController.getInstance().onEvent(ack);
		}
	}
	
	/*
	 * 检查当前出牌
	 */
	public void takeOutCard(SingleTakeOutCardReq e){

		//判断是否有炸弹，如果有需要变动倍数
		checkIsMulti(e);
		
		SingleTakeOutCardAck ack = new SingleTakeOutCardAck();
		ack.setCardCount(e.getCardCount());
		ack.setPos(e.getPos());
		
		// Only a bomb from the previous seat is flagged with setTakeOutBomb; checkIsMulti has
		// already counted bombs from every seat.
		if(ack.getPos() == PLAYER_PRE){
			if(e.getUnitType() == 4 || e.getUnitType() == 5){
				gameData.setTakeOutBomb();
			}
		}
		
		// An empty play, a pass, is still stored as the current hand, but only a non-empty play
		// raises the seat's hand count.
		gameData.setCurHand(ack.getPos(), e.getTakeOutCards());
		if(e.getTakeOutCards().size()>0){
			gameData.addHandCount(e.getPos());
		}
		
		ack.setTakeOutCards(e.getTakeOutCards());
		//从玩家手牌中删除出的牌
		gameData.getCardData().delCard(e.getTakeOutCards(), e.getPos());
		
		Logger.debug(TAG, "qiubin lordsingle pos ="+e.getPos());
		Logger.debug(TAG, "qiubin lordsingle isOver card count = "+gameData.getCardData().getPlayerCards(e.getPos()).size());
		
		// The hand ends only when the playing seat has no cards left after delCard, so the removal
		// must come first.
		if(gameData.getCardData().getPlayerCards(e.getPos()).size() == 0){
			ack.setOver(true);
		}else{
			ack.setOver(false);
		}
		
		//确定下一个出牌的玩家
		switch(e.getPos()){
		// Turn order is 0 to 1 to 2 to 0; a pos outside 0 to 2 leaves nextPos unset.
		case PLAYER_PRE:
			ack.setNextPos(PLAYER_SELF);
			break;
		case PLAYER_SELF:
			ack.setNextPos(PLAYER_NEXT);
			break;
		case PLAYER_NEXT:
			ack.setNextPos(PLAYER_PRE);
			break;
		}
		

		// Saves the next seat's current hand as its last hand before that seat plays again.
		gameData.setLastHand(ack.getNextPos(), gameData.getCurHand(ack.getNextPos()));
		
		MainController.getInstance().onEvent(ack);
		
		// Settlement runs after the play ack is posted, so listeners see the final play before the
		// result ack.
		if(ack.isOver()){
			doResult(e.getPos());
		}
		
	}
	
	/**
	 * Settles a finished hand: it records the winner, captures each seat's leftover cards, checks
	 * spring, counts the game, scores chips and applies the stage's promotion rule, and it posts
	 * the result ack last.
	 */
	private void doResult(int winSeat){
		// Reset here so that only the promotion step below decides whether the match ends.
		matchData.setMatchOver(false);
		
		gameData.setWinSeat(winSeat);
		
		SingleResultAck ack = new SingleResultAck();
		//根据每座剩余的牌，判断各家手上的牌是什么
		SingleCardManager cardManager = gameData.getCardData();
		// Without a card manager the ack carries no leftover cards, but settlement still goes
		// ahead.
		if(cardManager!=null){
			ack.setCurrLastCard(cardManager.getPlayerSelfCards());
			ack.setPreLastCard(cardManager.getPlayerPreCards());
			ack.setNextLastCard(cardManager.getPlayerNextCards());
		}
		
		//检查是否春天
		gameData.checkSpring(gameData.getLordSeat(), winSeat);
		//设置打的局数
		matchData.setGameCount(matchData.getGameCount()+1);
		
		//结算用户的游戏筹码
		int multiple = gameData.getMultiple();
		Logger.debug(TAG, "Multiple is"+gameData.getMultiple());
		// Spring doubles the multiplier once more and writes it back, so 4 becomes 8, and later
		// reads of the game data see the settled value.
		if(gameData.isSpring()){
			multiple *= 2;
			gameData.setMultiple(multiple);
		}
		
		SingleMatchStage stage = matchData.getCurrentStage();
		if(stage != null){
			//瑞士轮制(5)之外的赛制记录上一局的积分
			if(stage.getM_Strategy()!= 5){
				SinglePlayer selfPlayer = matchData.getUserPlayer();
				if(selfPlayer!=null){
					matchData.setLastHandSelfScore(selfPlayer.getPlayerScore());
				}
				SinglePlayer prePlayer = matchData.getPrePlayer();
				if(prePlayer!=null){
					matchData.setLastHandPreScore(prePlayer.getPlayerScore());
				}
				SinglePlayer nextPlayer = matchData.getNextPlayer();
				if(nextPlayer!=null){
					matchData.setLastHandNextScore(nextPlayer.getPlayerScore());
				}
			}
			
			// setChip is what assigns bUserWin, so it must run before the flag is read.
			setChip(winSeat, multiple);
			
			ack.setUserWin(bUserWin);

			if(!bUserWin){
				matchData.setHasLose();
			}
			//设置用户输赢之后，进行赛事晋级操作
			doPomotion(stage, bUserWin);

			//如果本局结束，且本局比赛没有输过，那么对“完胜”成就进行检查
			if(matchData.isMatchOver() && !matchData.hasLose() &&
					matchData.getCurMatchItem().getType()==1){
				// The all-win achievement is checked only when the match has just ended, no hand
				// was lost and the match item's type is 1.
				SingleAchievementManager.getInstance().checkAllWinAchievement();
			}
		}
		
		
		// With no current stage the ack goes out without chips, promotion or a win flag being set.
		MainController.getInstance().onEvent(ack);
	}
	
	/**
	 * The chip unit is base score × multiplier × call score, so base 10, multiplier 2 and call 3
	 * give 60. The lord wins or loses twice that unit and each farmer wins or loses one unit, so
	 * the three chips sum to zero in every branch. A lord win is detected by comparing the seat
	 * that played last with the lord's seat.
	 */
	private void setChip(int lastHandSeat, int multiple){
		
		Logger.debug(TAG, "doResult CurrentBaseScore ="+ matchData.getCurrentBaseScore());
		Logger.debug(TAG, "doResult multi ="+multiple);
		int basescore = matchData.getCurrentBaseScore()*multiple*gameData.getCallScore();
		if(lastHandSeat == gameData.getLordSeat()){//地主赢了
			if(gameData.getLordSeat() == SingleServer.PLAYER_SELF){//自己是地主
				bUserWin = true;
				matchData.setSelfChip(basescore*2);
				matchData.setPreChip(-basescore);
				matchData.setNextChip(-basescore);
			}else{//自己是农民
				bUserWin = false;
				if(lastHandSeat == SingleServer.PLAYER_PRE){//上家是地主
					matchData.setPreChip(basescore*2);
					matchData.setSelfChip(-basescore);
					matchData.setNextChip(-basescore);
				}else{//下家是地主
					matchData.setNextChip(basescore*2);
					matchData.setSelfChip(-basescore);
					matchData.setPreChip(-basescore);
				}
			}
		}else{//农民赢了
			if(gameData.getLordSeat() == SingleServer.PLAYER_SELF){//地主是自己
				bUserWin = false;
				//上下家都赢了
				matchData.setPreChip(basescore);
				matchData.setNextChip(basescore);
				matchData.setSelfChip(-2*basescore);
			}else{//地主是上下家中的一家，自己赢了
				bUserWin = true;
				matchData.setSelfChip(basescore);
				if(gameData.getLordSeat() == SingleServer.PLAYER_PRE){//上家是地主
					matchData.setPreChip(-2*basescore);
					matchData.setNextChip(basescore);
				}else{//下家是地主
					matchData.setNextChip(-2*basescore);
					matchData.setPreChip(basescore);
				}
			}
		}
	}
	
	/**
	 * Strategies other than 1, 4 and 5 change nothing here, so matchOver stays false as doResult
	 * set it.
	 */
	private void doPomotion(SingleMatchStage stage, boolean bUserWin){
		Logger.debug(TAG, "doResult, strategy="+stage.getM_Strategy());
		switch(stage.getM_Strategy()){
		case 1://脱颖而出
			doPromotionStandOut(stage, bUserWin);
			break;
		case 4://海岛争霸
			doPromotionIsland(stage, bUserWin);
			break;
		case 5://瑞士轮制
			doPromotionSwitzerland(stage, bUserWin);
			break;
		}
	}
	
	/*
	 * 海岛争霸，用户出局后结束
	 */
	private void doPromotionIsland(SingleMatchStage stage, boolean bUserWin){
		//先随机出本轮中各个玩家的排名
		SinglePromotionController.getInstance().randomWinner(matchData);
		
		//累计场次，并按奖励规则发放奖励
		matchData.setIsLandGameCount(matchData.getIsLandGameCount() + 1);
		// The island game count has just been incremented and is matched against each award's low
		// and high rank, so a count of 3 falls into an award ranging from 1 to 5.
		SingleMatchItemConfig itemInfo = matchData.getCurMatchItem();
		
		if(itemInfo != null){ //依照海岛比赛对应的“奖励”规则生成奖励
			List<SingleMatchAward> configList = itemInfo.getAwardInfoList();
			for(int i = 0; i < configList.size(); i++){
				SingleMatchAward info = configList.get(i);
				if(info != null){
					if(matchData.getIsLandGameCount()>=info.getM_Lowrank() && matchData.getIsLandGameCount()<=info.getM_Highrank()){
						matchData.setIsLandTotalCopper(matchData.getIsLandTotalCopper() + info.getM_Copper());
						matchData.setIsLandTotalEXP(matchData.getIsLandTotalEXP() + info.getM_Experience());
						
						SingleUserInfo.getInstance().addCopper(info.getM_Copper());
						SingleUserInfo.getInstance().addExperience(info.getM_Experience());
						// Only the first matching award is granted; any later overlapping range is
						// ignored.
						break;
					}
				}
			}
		}
		
		
		
		//如果用户是非继续状态，就停止
		if(matchData.isUserOut()){
			// The match ends only when the user-out flag is set.
			matchData.setMatchOver(true);
		}else{
			matchData.setMatchOver(false);
		}
	}
	
	/*
	 * 脱颖而出，剩下规定人数，结束
	 */
	private void doPromotionStandOut(SingleMatchStage stage, boolean bUserWin){
		//先随机出本轮中各个玩家的排名
		SinglePromotionController.getInstance().randomWinner(matchData);
		
		//判断用户是否输了
		if(matchData.isUserOut()){
			//完胜重置的第一个条件，输了
			SingleAchievementManager.getInstance().setLoseBeforeFinalStage(true);
			// Records a loss before the final stage for the all-win achievement and ends the
			// match.
			matchData.setMatchOver(true);
		}else{ //用户没有出局的情况
			Logger.debug(TAG, "doResult, TotalPlayer="+matchData.getTotalPlayers() + ", OverCount="+stage.getM_Overwhenleftwinnercount());
			// The stage ends when the remaining player count equals the stage's finish count; a
			// user ranked below the winner count, for example rank 4 with a winner count of 3,
			// ends the match.
			if(matchData.getTotalPlayers() == stage.getM_Overwhenleftwinnercount()){//剩余人数达到本阶段结束条件
				if(matchData.getUserPlayerRanking() > stage.getM_Winnercount()){//用户没有进入下一轮
					//如果用户没有进去下一轮的比赛，就停止
					matchData.setMatchOver(true);
				}else{ //用户进去下一轮比赛的情况
					// Removes the last two entries of the player list before moving to the next
					// stage.
					matchData.removePlayer(matchData.getTotalPlayers() - 1);
					matchData.removePlayer(matchData.getTotalPlayers() - 1);
					
					matchData.setMatchOver(false);
					matchData.setPromotion(true);
					// The stage index advances before the next stage is read, so nextStage can be
					// null after the last stage.
					matchData.addCurStage();
					SingleMatchStage nextStage = matchData.getCurrentStage();
					
					//准备下一盘，赛事10、11的积分清零
					if(matchData.getCurrMatchId()==10 ||
							matchData.getCurrMatchId()==11){
						matchData.resetAllPlayerScore();
					}
					
					matchData.initRound();
					
					//新一轮的场次和进行局数清零
					matchData.setGameCount(0);
					matchData.setRoundCount(0);
					
					// Entering a strategy-5 stage backs up the scores and takes the first
					// round-drop value as the drop count; with an empty or missing list the
					// previous drop count stays.
					if(nextStage!= null && (nextStage.getM_Strategy() == 5)){
						//如果下一轮为瑞士制，需要进行存储原始数据
						matchData.backUpPlayersScore();
						if(nextStage.getM_roundDrop()!=null && nextStage.getM_roundDrop().size()>0){
							matchData.setDropPlayerCount((Integer) nextStage.getM_roundDrop().get(0));
						}
					}
				}
			}else{//需要继续打
				matchData.setMatchOver(false);
				
				//赛事10、11恢复积分
				if(matchData.getCurrMatchId()==10 ||
				   matchData.getCurrMatchId()==11){
					matchData.recoverAllScore();
				}
			}
			
			
		}
	}
	
	/*
	 * 瑞士轮制，完成规定bout后，结束
	 */
	private void doPromotionSwitzerland(SingleMatchStage stage, boolean bUserWin){
		// The bout-finished flag compares the game count, already incremented by doResult, with
		// the stage's bout count, so with three bouts the third game is the last of the round.
		List<Integer> roundDrop = stage.getM_roundDrop();
		
		//随机排名和计分
		SinglePromotionController.getInstance().randomSwitzerland(matchData, matchData.getGameCount()==
																	stage.getM_Boutcount(), matchData.getDropPlayerCount());
		if(matchData.getGameCount() == stage.getM_Boutcount()){
			//重置场次统计为0
			matchData.setGameCount(0);
			Logger.debug(TAG, "qiubin lordsingle doResult UserLose="+matchData.isUserOut());
			if(matchData.isUserOut()){
				matchData.setMatchOver(true);
			}else{
				//新一轮瑞士轮制，备份所有玩家积分
				matchData.backUpPlayersScore();
				
				matchData.setRoundCount(matchData.getRoundCount()+1);  //轮次在这里发生变化，直接影响drop标志位的取值
				// A round count past the end of the drop list falls back to dropping 2. With a
				// list of length 2, round 1 uses the list's second value and round 2 uses 2.
				if(roundDrop==null || matchData.getRoundCount()>=roundDrop.size()){
					matchData.setDropPlayerCount(2);
				}else if(roundDrop!=null&&roundDrop.size()>matchData.getRoundCount()){
					matchData.setDropPlayerCount(roundDrop.get(matchData.getRoundCount()));
				}
				Logger.debug(TAG, "qiubin lordsingle doResult RoundCount="+matchData.getRoundCount());
				Logger.debug(TAG, "qiubin lordsingle doResult stage RoundCount="+stage.getM_Roundcount());
				
				// A stage whose round count is 1 always ends after its first round; otherwise play
				// continues while the completed rounds stay below the stage's round count, and
				// ending resets the round count to 0.
				if(matchData.getRoundCount()<stage.getM_Roundcount() && 
						stage.getM_Roundcount()!=1 ){
					matchData.setMatchOver(false);
					matchData.setPromotion(true);
				}else{
					matchData.setRoundCount(0);
					matchData.setMatchOver(true);
				}
			}
		}else{
			matchData.setMatchOver(false);
		}
	}
	
	/**
	 * Returns early while an alert is on screen or when the manager returns index 0. Otherwise it
	 * shows the alert and posts the dismiss timer, and both the timer and a cancel call this
	 * method again to present the next alert.
	 */
	public void showAchievementAlert(){
		Logger.debug(TAG, "showAchievementAlert, achievementViewDialog=" + achievementViewDialog);
		if(achievementViewDialog != null){
			Logger.debug(TAG, "showAchievementAlert, showing=" + achievementViewDialog.isShowing());
		}
		
		if(achievementViewDialog != null && achievementViewDialog.isShowing()){
			return;
		}
		
		int achievementIndex = SingleAchievementManager.getInstance().getAlertAchievement();
		
		if(achievementIndex == 0){
			return;
		}
		
		SoundManager.getInstance().startSound(163);
		
		achievementViewDialog = new Dialog(MainController.getInstance().getActivity(), R.style.NoteAndMsgDialog);
		SingleAchievementAlertView alertView = new SingleAchievementAlertView(MainController.getInstance().getActivity(), achievementIndex);
		achievementViewDialog.setContentView(alertView);
		WindowManager.LayoutParams lp = achievementViewDialog.getWindow().getAttributes();	
		if(null != lp){
			//需要设置窗口大小
			lp.width = JJDimen.getRatePx(454);
			lp.height = JJDimen.getRatePx(156);
			lp.gravity = Gravity.CENTER;
			
			achievementViewDialog.onWindowAttributesChanged(lp);
	
		}
		

		// A touch outside cancels the dialog, which runs AchievementCancelListener.
		achievementViewDialog.setCanceledOnTouchOutside(true);
		
		achievementViewDialog.setOnCancelListener(new AchievementCancelListener(this));
		
		achievementViewDialog.show();
		
		// The same Runnable is posted every time, so removeCallbacks in the cancel listener can
		// find it.
		MainController.getHandler().postDelayed(achievementRunnable, 4000);
	}

	/**
	 * 叫分结束一秒后确定地主：叫分最高的一家，叫的分即底分（都不叫时自己做地主，按 1 分）
	 */
	static class DeclareLordAckTask implements Runnable {
		private final SingleServer server;

		DeclareLordAckTask(SingleServer server) {
			this.server = server;
		}

		public void run() {
			SingleLordData data = server.gameData;
			// gameData is read when the task runs, and no event is sent if it was cleared during
			// the delay.
			if (data == null) {
				return;
			}
			SingleDeclearLordAck ack = new SingleDeclearLordAck();
			ack.setPos(data.getMaxCallSeat());
			// Math.max turns a top call of 0 into a score of 1.
			ack.setScore(Math.max(1, data.getMaxCallScore()));
			MainController.getInstance().onEvent(ack);
		}
	}

	/**
	 * 成就提示显示 4 秒后关闭，再显示排队中的下一个
	 */
	static class AchievementDismissTask implements Runnable {
		private final SingleServer server;

		AchievementDismissTask(SingleServer server) {
			this.server = server;
		}

		public void run() {
			// Dismissing first lets showAchievementAlert pass its isShowing check and present the
			// next alert.
			if (server.achievementViewDialog != null && server.achievementViewDialog.isShowing()) {
				server.achievementViewDialog.dismiss();
			}
			server.showAchievementAlert();
		}
	}

	/**
	 * 点外面关掉成就提示：取消定时关闭，显示排队中的下一个
	 */
	static class AchievementCancelListener implements DialogInterface.OnCancelListener {
		private final SingleServer server;

		AchievementCancelListener(SingleServer server) {
			this.server = server;
		}

		public void onCancel(DialogInterface dialog) {
			// The pending dismiss timer is removed first so it cannot fire on the next alert and
			// close it early.
			MainController.getHandler().removeCallbacks(server.achievementRunnable);
			server.showAchievementAlert();
		}
	}
}
