/*
 * Routes server acknowledgement messages to the client state that records them and to the UI or
 * game code that reacts to them. handleMsg checks which kind of payload a LobbyAckMsg carries and
 * passes it to the lobby, match, tourney, HTTP, config, match-info, match-view or HBase handler;
 * any other message goes to the per-game controller registered through setGameController. Handlers
 * write results into shared singletons such as MatchDataContainer, LobbyTourneyData, RoarData and
 * MatchTableData, then announce them by building JJEvent objects and passing them to
 * MainController. Signed-up and waiting matches are restored from the service once, on the first
 * player-amount reply, through addSignupedMatch and addWaitSignupedMatch.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.games.util.HonorDataXMLUtil;
import cn.jj.service.data.model.HonorData;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.TopicData;
import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.state.MatchState;
import cn.jj.service.data.db.AccountStatementContainer;
import cn.jj.service.data.lobby.DynamicTimeMatchManager;
import cn.jj.service.data.lobby.LobbyData;
import cn.jj.service.data.lobby.MatchPointManager;
import cn.jj.service.data.match.GameCountAwardInfoItem;
import cn.jj.service.data.match.GameCountAwardInfoRuler;
import cn.jj.service.data.match.IslandData;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.match.RoundInfo;
import cn.jj.service.data.matchtable.MatchTableData;
import cn.jj.service.data.model.AccountStatementData;
import cn.jj.service.data.model.CVAwardItem;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.MatchTableInfo;
import cn.jj.service.data.model.MatchTableItem;
import cn.jj.service.data.model.MatchTablePlayerItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.RoarGroupInfoBean;
import cn.jj.service.data.model.RoarGroupMemberInfoBean;
import cn.jj.service.data.model.RoarGroupMemberPageInfo;
import cn.jj.service.data.model.RoarGroupPageInfo;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarNewsCatagoryBean;
import cn.jj.service.data.model.RoarOfflineCcpInfo;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.model.RoarReplyInfo;
import cn.jj.service.data.model.RoarReplyInfoBean;
import cn.jj.service.data.model.SignupedMatchBean;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.log.Logger;
import cn.jj.service.model.product.IProductInfo;
import cn.jj.service.events.JJEvent;
import cn.jj.service.events.game.GameNetBreakEvent;
import cn.jj.service.events.game.GameNetResumeEvent;
import cn.jj.service.events.lobby.AnonymousBrowseEvent;
import cn.jj.service.events.lobby.GetAccountStatementEvent;
import cn.jj.service.events.lobby.GetHeadImgEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.events.lobby.GetSignupMatchStartInfoEvent;
import cn.jj.service.events.lobby.MatchTableInfoChangeEvent;
import cn.jj.service.events.lobby.MatchTablePlayerInfoChangeEvent;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.RoarApplyGroupEvent;
import cn.jj.service.events.lobby.RoarDeleteEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.events.lobby.RoarGroupChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupCommonEvent;
import cn.jj.service.events.lobby.RoarGroupDetailInfoEvent;
import cn.jj.service.events.lobby.RoarGroupMemberChangeInfoEvent;
import cn.jj.service.events.lobby.RoarGroupSdkCloudEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;
import cn.jj.service.events.lobby.SignoutResultEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.match.AddHematinicResultEvent;
import cn.jj.service.events.match.BaseRaiseTimeEvent;
import cn.jj.service.events.match.CloseMatchEvent;
import cn.jj.service.events.match.ContinueResultEvent;
import cn.jj.service.events.match.GameCVAwardEvent;
import cn.jj.service.events.match.GameCVAwardInfoEvent;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.events.match.IslandRestEvent;
import cn.jj.service.events.match.MatchAwardEvent;
import cn.jj.service.events.match.MatchViewEvent;
import cn.jj.service.events.match.NotifyGuestRegisterEvent;
import cn.jj.service.events.match.PlayerInfoEvent;
import cn.jj.service.events.match.PlayerOrderChangedEvent;
import cn.jj.service.events.match.PlayerPositionChangedEvent;
import cn.jj.service.events.match.PlayerReliveEvent;
import cn.jj.service.events.match.RoundInfoChangedEvent;
import cn.jj.service.events.match.StageBontResultEvent;
import cn.jj.service.events.match.StagePlayerOrderAckEvent;
import cn.jj.service.events.match.TipMessageEvent;
import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.hbase.HbaseAck;
import cn.jj.service.protocol.hbase.HbaseAckParser;
import cn.jj.service.protocol.hbase.TechStatisticsAck;
import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.protocol.http.AppConfigItem;
import cn.jj.service.protocol.http.CcpConfigItem;
import cn.jj.service.protocol.http.GetHeadImgAck;
import cn.jj.service.protocol.http.GetMoreGameAck;
import cn.jj.service.protocol.http.RankAck;
import cn.jj.service.protocol.http.RoarApplyGroupAck;
import cn.jj.service.protocol.http.RoarDeleteAck;
import cn.jj.service.protocol.http.RoarFeedBackAck;
import cn.jj.service.protocol.http.RoarGetAck;
import cn.jj.service.protocol.http.RoarGetAppConfigAck;
import cn.jj.service.protocol.http.RoarGroupCommonAck;
import cn.jj.service.protocol.http.RoarGroupDetailAck;
import cn.jj.service.protocol.http.RoarGroupDetailItem;
import cn.jj.service.protocol.http.RoarGroupListAck;
import cn.jj.service.protocol.http.RoarGroupListItem;
import cn.jj.service.protocol.http.RoarGroupMemberItem;
import cn.jj.service.protocol.http.RoarGroupMemberListAck;
import cn.jj.service.protocol.http.RoarGroupSdkCloudAck;
import cn.jj.service.protocol.http.RoarItemData2;
import cn.jj.service.protocol.http.RoarOfflineCcpAck;
import cn.jj.service.protocol.http.RoarOfflineCcpItem;
import cn.jj.service.protocol.http.RoarSearchAck;
import cn.jj.service.protocol.http.RoarSearchItem;
import cn.jj.service.protocol.http.RoarUserInfoAck;
import cn.jj.service.protocol.http.RoarUserInfoItem;
import cn.jj.service.protocol.http.TopicAck;
import cn.jj.service.protocol.message.AccountStatementAck;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.ConfigAckMsg;
import cn.jj.service.protocol.message.EnterMatchAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.GameCVAwardAck;
import cn.jj.service.protocol.message.GameCVAwardInfoAck;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.HbaseCommonAck;
import cn.jj.service.protocol.message.HbaseCommonMsg;
import cn.jj.service.protocol.message.HematinicAck;
import cn.jj.service.protocol.message.HttpAckMsg;
import cn.jj.service.protocol.message.HttpCommonAck;
import cn.jj.service.protocol.message.IslandRestAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LockdownAck;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.MatchAwardAck;
import cn.jj.service.protocol.message.MatchInfoAckMsg;
import cn.jj.service.protocol.message.MatchPlayerInfoAck;
import cn.jj.service.protocol.message.MatchPoint;
import cn.jj.service.protocol.message.MatchPointAck;
import cn.jj.service.protocol.message.MatchPointItem;
import cn.jj.service.protocol.message.MatchPointSignupAck;
import cn.jj.service.protocol.message.MatchServiceTimeAck;
import cn.jj.service.protocol.message.MatchTableAckItem;
import cn.jj.service.protocol.message.MatchTablePlayerAckItem;
import cn.jj.service.protocol.message.MatchUpdateViewAck;
import cn.jj.service.protocol.message.MatchViewAckMsg;
import cn.jj.service.protocol.message.MatchViewAttrItem;
import cn.jj.service.protocol.message.NetBreakAck;
import cn.jj.service.protocol.message.NetResumeAck;
import cn.jj.service.protocol.message.NotifyGuestRegisterAck;
import cn.jj.service.protocol.message.PlayerAmountAck;
import cn.jj.service.protocol.message.PlayerAmountItem;
import cn.jj.service.protocol.message.ReliveCostAck;
import cn.jj.service.protocol.message.RoundPlayerOrderAck;
import cn.jj.service.protocol.message.RoundRulerInfoAck;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.ScoreBaseRaiseAck;
import cn.jj.service.protocol.message.SignupCountAck;
import cn.jj.service.protocol.message.SignupData;
import cn.jj.service.protocol.message.StageBoutResultAck;
import cn.jj.service.protocol.message.StageBoutResultItem;
import cn.jj.service.protocol.message.StagePlayerOrderAck;
import cn.jj.service.protocol.message.StagePositionAck;
import cn.jj.service.protocol.message.TableListAck;
import cn.jj.service.protocol.message.TablePlayerAck;
import cn.jj.service.protocol.message.TipMsgAck;
import cn.jj.service.protocol.message.TourneyAckMsg;
import cn.jj.service.protocol.message.TourneyDetailAck;
import cn.jj.service.protocol.message.TourneyItem;
import cn.jj.service.protocol.message.TourneyListAck;
import cn.jj.service.protocol.message.TourneySignoutAck;
import cn.jj.service.protocol.message.TourneySignupAck;
import cn.jj.service.protocol.message.UserInterfixedTourneyAck;
import cn.jj.service.protocol.message.UserPlaceOrderPositionAck;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import rank.jj.mobile.view.RankActivity;

/**
 * 消息分发服务
 *
 */
public class MsgController {
	private static final String TAG = "MsgController";
	
	/**
	 * Map from game id to the IGameController that receives raw messages for that game. It is null
	 * until setGameController runs, and while it is null or empty, sendToGameController drops
	 * every message without any log.
	 */
	private static Map m_mapGameController = null;
	
	/**
	 * Becomes true the first time a player-amount reply is handled in the lobby. While it is
	 * false, that reply also starts the restore of signed-up and waiting matches, so the flag
	 * keeps that restore from running a second time on later amount updates.
	 */
	public static boolean receiveAmountMsg = false;
	
	public static boolean receiveAmountMsgLord = false;
	
	public static boolean receiveAmountMsgLordHL = false;
	
	public static boolean receiveAmountMsgLordPK = false;
	
	public static boolean receiveAmountMsgLordLZ = false;

	/**
	 * 服务端已报名比赛信息
	 * @param listBean
	 */
	public static void addSignupedMatch(List listBean){
		// Restores matches the service already reports as signed up. Each bean is paired with its
		// product info, stale timed entries are dropped, and each survivor becomes a MatchBean in
		// MatchDataContainer, with its product status set to 4. One ProductInfoChangedEvent lists
		// the tourney ids of all kept beans. Unlike addWaitSignupedMatch it tells the server
		// nothing. A null list returns at once; an empty list, or one where every bean is filtered
		// out, posts no event.
		if(Logger.debugEnabled){
			Logger.info(TAG, "addSignupedMatch, list=" + listBean);
		}
		if(listBean == null){
			return;
		}
		// Created lazily on the first kept bean, so a pass that keeps nothing posts no event at
		// all.
		ProductInfoChangedEvent pice = null;
		for(Iterator it = listBean.iterator(); it.hasNext();){
			SignupedMatchBean bean = (SignupedMatchBean)it.next();
			//若已报名比赛对应的比赛列表中没有相应数据，则过滤掉
			IProductInfo pi = LobbyTourneyData.getInstance().getProductInfoByTourneyId(bean.getTourneyId());
			if(Logger.debugEnabled){
				Logger.info(TAG, "addSignupedMatch, bean=" + bean + ", pi=" + pi);
			}
			// A bean whose tourney is not in the lobby tourney list is skipped, so the result
			// depends on the tourney data having been loaded before this runs.
			if(pi == null){
				continue;
			}
			/**
			 * 将对应时间的定时赛过滤掉
			 * 报名时间 < 系统时间
			 */
			if(bean.getMatchpoint() != 0 ){
				// For a timed match the match point is its start time in seconds. The entry
				// survives only if MatchPointManager knows that point, the point's status is 1,
				// and the point is not earlier than the server time divided by 1000. Example:
				// match point 1000 with a server time of 1005000 gives 1000 < 1005, so the bean is
				// dropped.
				MatchPoint mp = MatchPointManager.getInstance().getMatchPoint(bean.getTourneyId(), (int)bean.getMatchpoint());
				if(mp == null || mp.getStatus() != 1 || bean.getMatchpoint() < JJServiceInterface.getInstance().askGetJJTime()/1000 ){
					Logger.error(TAG, "addSignupedMatch, return 1");
					continue;
				}
			}
			// A positive start time that is already in the past, in seconds, also drops the bean;
			// this check runs on its own, after the match point check.
			if(bean.getMatchStartTime() > 0){
				if(bean.getMatchStartTime() < JJServiceInterface.getInstance().askGetJJTime()/1000 ){
					Logger.error(TAG, "addSignupedMatch, return 2");
					continue;
				}
			}
			
			MatchBean md = new MatchBean();
			md.setTourneyID(bean.getTourneyId());
			md.setProductID(pi.getProductID());
			md.setProductName(pi.getProductName());
			md.setMatchPoint(bean.getMatchpoint());
			// A timed match takes its start time from the match point; any other match asks
			// DynamicTimeMatchManager and uses the answer only when it is positive, so a bean with
			// neither keeps whatever start time a new MatchBean holds.
			if(md.getMatchPoint() > 0){
				md.setMatchStartServerTime(bean.getMatchpoint());
			}else{
				long startTime = DynamicTimeMatchManager.getInstance().getMatchStartTime(pi.getTourneyID());
                if (startTime > 0) {
                	md.setMatchStartServerTime(startTime);
                }
			}
			md.setProductName(pi.getProductName());
			md.setMatchType(pi.getMatchType());
			// The bean is added to the container first, and the product then copies its start time
			// from the bean, so the product list and the container report the same start.
			MatchDataContainer.getInstance().addSignupedMatch(md);

			((ProductInfo)pi).setMatchStartTime(md.getMatchStartServerTime());
			//设置比赛信息中 ，赛事的状态
			((ProductInfo)pi).setStatus(4);

			if(pice == null){
				pice = new ProductInfoChangedEvent(2);
			}
			pice.addTourneyId(bean.getTourneyId());
		}
		if(pice != null){
			// The event is posted to the main handler wrapped in TransferEventRunnable rather than
			// passed to dispatchEvent, so delivery happens from the handler's queue and not inside
			// this call.
			MainController.getHandler().post(new TransferEventRunnable(pice));
		}
	}
	
	/**
	 * 待报名的记录 ，先和服务器同步数据
	 * @param listBean
	 */
	public static void addWaitSignupedMatch(List listBean){
		// Applies the same filtering and bookkeeping as addSignupedMatch to matches waiting for
		// signup, with three differences: null beans are skipped, a match without a match point is
		// dropped when its positive dynamic start time is already past, and each kept match is
		// also reported to the server through askAddSignupedMatch before it is added locally.
		if(Logger.debugEnabled){
			Logger.info(TAG, "addWaitSignupedMatch, list=" + listBean);
		}
		if(listBean == null){
			return;
		}
		ProductInfoChangedEvent pice = null;
		UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
		int userId = 0;
		if(ui != null){
			userId = ui.getUserID();
		}

		for(Iterator it = listBean.iterator(); it.hasNext();){
			SignupedMatchBean bean = (SignupedMatchBean)it.next();
			if(bean == null){
				continue;
			}
			//若已报名比赛对应的比赛列表中没有相应数据，则过滤掉
			IProductInfo pi = LobbyTourneyData.getInstance().getProductInfoByTourneyId(bean.getTourneyId());
			if(Logger.debugEnabled){
				Logger.info(TAG, "addWaitSignupedMatch, bean=" + bean + ", pi=" + pi);
			}
			if(pi == null){
				continue;
			}
			/**
			 * 将对应时间的定时赛过滤掉
			 * 报名时间 < 系统时间
			 */
			if(bean.getMatchpoint() != 0 ){
				MatchPoint mp = MatchPointManager.getInstance().getMatchPoint(bean.getTourneyId(), (int)bean.getMatchpoint());
				if(Logger.verbose){
					Logger.info(TAG, "addWaitSignupedMatch, mp=" + mp);
				}
				if(mp == null || mp.getStatus() != 1 || bean.getMatchpoint() < JJServiceInterface.getInstance().askGetJJTime()/1000 ){
					Logger.error(TAG, "addWaitSignupedMatch, return 1");
					continue;
				}
			}else{
				/**
				 * 开赛时间 < 系统时间
				 */
				long startTime = DynamicTimeMatchManager.getInstance().getMatchStartTime(pi.getTourneyID());
				if(startTime > 0 && startTime < JJServiceInterface.getInstance().askGetJJTime()/1000){
					Logger.error(TAG, "addWaitSignupedMatch, return 2");
					continue;
				}
			}
			
			MatchBean md = new MatchBean();
			md.setTourneyID(bean.getTourneyId());
			md.setProductID(pi.getProductID());
			md.setProductName(pi.getProductName());
			md.setMatchPoint(bean.getMatchpoint());
			if(md.getMatchPoint() > 0){
				md.setMatchStartServerTime(bean.getMatchpoint());
			}else{
				long startTime = DynamicTimeMatchManager.getInstance().getMatchStartTime(pi.getTourneyID());
				if(startTime > 0){
					md.setMatchStartServerTime(startTime);
				}
			}
			md.setProductName(pi.getProductName());
			md.setMatchType(pi.getMatchType());
			//通知服务器上线已报名的比赛
	 		JJServiceInterface.getInstance().askAddSignupedMatch(md.getTourneyID(), md.getProductID(), (int)md.getMatchPoint(), md.getMatchStartServerTime());
			MatchDataContainer.getInstance().addSignupedMatch(md);

			((ProductInfo)pi).setMatchStartTime(md.getMatchStartServerTime());
			//设置比赛信息中 ，赛事的状态
			((ProductInfo)pi).setStatus(4);

			if(pice == null){
				pice = new ProductInfoChangedEvent(2);
			}
			pice.addTourneyId(bean.getTourneyId());
		}
		if(pice != null){
			MainController.getHandler().post(new TransferEventRunnable(pice));
		}
	}
	
	/**
	 * Passes an event to MainController.onEvent from the calling thread. Every event in this class
	 * goes through here except the two that addSignupedMatch and addWaitSignupedMatch post through
	 * the main handler.
	 */
	private static void dispatchEvent(JJEvent event){
		MainController.getInstance().onEvent(event);
	}
	
	/**
	 * 处理大厅消息包
	 * @param lam
	 */
	public static void handleLobbyMsg(LobbyAckMsg lam){
		// Handles lobby messages. Exactly one branch runs, in the order anonymous browse,
		// interfixed tourney list, match-point signup list, signup result, signout result and
		// start-client; a message that matches none of them is ignored without a log. lam must
		// carry a lobby body, since getLobbyMsgBody is read without a null check.
		Logger.info(TAG, "handleLobbyMsg IN");
        LobbyMsgBody lobbyMsg = lam.getLobbyMsgBody();
        if (lobbyMsg.isAnonymous()) {
            Logger.info(TAG, "handleMessage IN, AnonymousAck");
            AnonymousBrowseEvent jEvent = new AnonymousBrowseEvent();
            dispatchEvent(jEvent);
        } else if (lobbyMsg.hasUserInterfixTourneyList()) { 	//获取当前用户指定赛事id
            Logger.info(TAG, "handleLobbyMsg, hasGetuserinterfixtourneylistAckMsg");
            UserInterfixedTourneyAck listAck = lobbyMsg.getUserInterfixTourneyList();
            //保存当前用户指定赛事id
            List infixedTourneyIds = LobbyTourneyData.getInstance().setUserInterfixedTourneys(listAck.getTourneyIds());
            // setUserInterfixedTourneys stores the ids and returns the list to announce. All ids
            // are collected into a single ProductInfoChangedEvent; a null or empty returned list
            // sends nothing.
            if (listAck != null && infixedTourneyIds != null && infixedTourneyIds.size() > 0) {
            	//通知界面
                ProductInfoChangedEvent pice = null;
                for (Iterator it = infixedTourneyIds.iterator(); it.hasNext();) {
                    int tourneyId = ((Integer) it.next()).intValue();
                    if (pice == null) {
                        pice = new ProductInfoChangedEvent(2);
                    }
                    pice.addTourneyId(tourneyId);
                }
                if (pice != null) {
                    dispatchEvent(pice);
                }
            }

        } else if (lobbyMsg.hasMatchPointSignupList()) { 	//获取当前用户报名信息
            Logger.info(TAG, "handleLobbyMsg, hasGetusermatchpointsignuptourneylistAckMsg");
            MatchPointSignupAck listAck = lobbyMsg.getMatchPointSignupList();
            //保存当前用户报名信息
            List signedUpTourneyIds = LobbyTourneyData.getInstance().setUserMatchPointTourneys(listAck.getTourneyIds());
            // Same pattern for the user's match-point signups: the stored ids come back from
            // setUserMatchPointTourneys and are announced in one event, or not at all when the
            // list is null or empty.
            if (listAck != null && signedUpTourneyIds != null && signedUpTourneyIds.size() > 0) {
            	//通知界面
                ProductInfoChangedEvent pice = null;
                for (Iterator it = signedUpTourneyIds.iterator(); it.hasNext();) {
                    int tourneyId = ((Integer) it.next()).intValue();
                    if (pice == null) {
                        pice = new ProductInfoChangedEvent(2);
                    }
                    pice.addTourneyId(tourneyId);
                }
                if (pice != null) {
                    dispatchEvent(pice);
                }
            }

        } else if (lobbyMsg.isTourneySignupEx()) {  // 报名
            Logger.info(TAG, "handleLobbyMsg, hasTourneysignupexAckMsg");
            TourneySignupAck signupAck = lobbyMsg.getSignupAck();
            SignupResultEvent sre = new SignupResultEvent();
            //处理服务器信息
            if (signupAck != null) {
                sre.setTourneyID(signupAck.getTourneyId());
                sre.setMatchPoint(signupAck.getMatchPoint());
                //上报结果
				if ((lam.isSuccess() && lam.getResultCode() == 0) || (!lam.isSuccess())) {
					// Success rule used for every result in this class: the result counts as a
					// success when the message is not marked successful at all, or when it is
					// marked successful with result code 0. Example: isSuccess true and code 0
					// gives success; isSuccess true and code 12 gives failure; isSuccess false
					// gives success whatever the code.
					sre.setSuccess(true);
				} else {
					sre.setSuccess(false);
				}
                // On failure the text for the result code is attached for the UI, the pending
                // signup is removed from the signing-up list, and the product status is set back
                // to 1.
                if (!sre.isSuccess()) {
                	//根据返回结果标识，获得相对应的描述
                	sre.setAttachMsg(ResultCodeText.getText(lam.getResultCode()));
                    //从正报名列表中移除
                    MatchDataContainer.getInstance().removeSignupingMatch(signupAck.getTourneyId());
                    //设置比赛信息中 ，赛事的状态
                    IProductInfo pi = LobbyTourneyData.getInstance().getProductInfoByTourneyId(signupAck.getTourneyId());
                    if(pi != null){
                    	((ProductInfo)pi).setStatus(1);
                    }
                } else {
                	//从正报名列表中移除，并添加到已报名列表中
                    MatchBean signuping = MatchDataContainer.getInstance().removeSignupingMatch(signupAck.getTourneyId());
                    // removeSignupingMatch returns the pending bean, which is handed straight to
                    // addSignupedMatch and then updated in place below. When nothing was pending
                    // it is null, the block below is skipped, and only the product status changes.
                    MatchDataContainer.getInstance().addSignupedMatch(signuping);

                    //设置比赛信息中 ，赛事的状态
                    IProductInfo pi = LobbyTourneyData.getInstance().getProductInfoByTourneyId(signupAck.getTourneyId());
                  if (null != pi) {
                      ((ProductInfo)pi).setStatus(4);
                  }
                  if (signuping != null) {
                      signuping.setMatchPoint(signupAck.getMatchPoint());
                      // The match id is cleared to 0. A started match gets its id later from the
                      // start-client branch, which builds a new MatchBean rather than reusing this
                      // one.
                      signuping.setMatchID(0);
                      if (signuping.getMatchPoint() > 0) {
                    	  //从ack中拿到服务器返回的开赛时间
                          signuping.setMatchStartServerTime(signupAck.getMatchPoint());
                      } else {
                          long startTime = DynamicTimeMatchManager.getInstance().getMatchStartTime(signupAck.getTourneyId());
                          if (null != pi && startTime > 0) {
                              signuping.setMatchStartServerTime(startTime);
                          }
                      }
                      //根据GameID更新已报名列表到服务器
                      if(MatchPointManager.getInstance().conainMatch(sre.getTourneyID())){
                      	// Only tourneys that MatchPointManager holds are sent back to the server,
                      	// as a one-element array paired with the bean's game id.
                      	int[] arrTourneyIds = new int[1];
                      	arrTourneyIds[0] = sre.getTourneyID();
                      	JJServiceInterface.getInstance().askUpdateMatchPoint(arrTourneyIds, signuping.getGameID());
                      }
                  }
                  if (Logger.debugEnabled) {
                      Logger.info("SIGN UP", "SIGN UP SUCCESS mathcPoint=" + signupAck.getMatchPoint());
                  }
                  // For a non-timed match the event borrows the product's start time when that
                  // time is still ahead of the server time in seconds, so the UI receives a start
                  // time either way. Example: event match point 0, product start 2000, server time
                  // 1500000 ms gives 2000 > 1500, so the event carries 2000.
                  if (sre.getMatchPoint() == 0 && null != pi && ((ProductInfo) pi).getMatchStartTime() > JJServiceInterface.getInstance().askGetJJTime()/1000) {
                      sre.setMatchPoint(((ProductInfo) pi).getMatchStartTime());
                  }
                }
                //通知界面
                dispatchEvent(sre);
            }
        } else if (lobbyMsg.isTourneySignoutEx()) { 	//已经取消报名的比赛信息
            Logger.info(TAG, "handleMessage, hasTourneyunsignupAckMsg");
            TourneySignoutAck ackResult = lobbyMsg.getSignoutAck();
            SignoutResultEvent sres = new SignoutResultEvent();
            sres.setTourneyID(ackResult.getTourneyId());
            sres.setMatchPoint(ackResult.getMatchPoint());
            if (ackResult != null) {
            	// Same success rule as signup. The result event is dispatched before the container
            	// changes; only on success is the match removed from the signed-up list and its
            	// tourney refreshed through a ProductInfoChangedEvent.
            	if ((lam.isSuccess() && lam.getResultCode() == 0) || (!lam.isSuccess())) {
					sres.setSuccess(true);
				} else {
					sres.setSuccess(false);
				}

                dispatchEvent(sres);
                if(sres.isSuccess()){
                	MatchDataContainer.getInstance().removeSignupdedMatch(ackResult.getTourneyId());
                	ProductInfoChangedEvent pice = new ProductInfoChangedEvent(2);
                	pice.addTourneyId(ackResult.getTourneyId());
                	dispatchEvent(pice);
                }
            }
        } else if (lobbyMsg.hasStartClientEx()) {
            Logger.info(TAG, "handleMessage, hasStartclientexAckMsg");
            GameStartInfo gameStartInfo = lobbyMsg.getStartClientAck();
            boolean self = false;// 是否是本游戏
            if (gameStartInfo != null) {
                // The match id to game id pairing is saved on every start message, before the self
                // check. handleMatchMsg later reads it to route that match's messages to the
                // matching game controller.
                LobbyTourneyData.getInstance().addAppMatchIdToGameId(gameStartInfo.getMatchId(), gameStartInfo.getGameId());
                Logger.info(TAG, "handleMessage, hasStartclientexAckMsg, gameId=" + gameStartInfo.getGameId()+ ", App=" + JJUtil.getGameID()+", matchId="+gameStartInfo.getMatchId());
                // Decides whether this app runs the game itself. In the lobby, game 1001 counts as
                // self only when isLobbyAndLord holds; any other game is launched as a separate
                // app package with the message parameter, and self stays false. Outside the lobby,
                // a game id equal to the app's own, or a lord collection receiving one of the four
                // listed ids, counts as self; anything else is only logged.
                if(JJUtil.isLobby()){
                	Logger.info(TAG, "handleMessage, hasStartclientexAckMsg, isLobby");
                	if(gameStartInfo.getGameId()== 1001 && JJUtil.isLobbyAndLord()) {
                		self = true;
                	}else{
                		JJUtil.startAppGame(JJUtil.getPackageName(gameStartInfo.getGameId()),lam.getParam());
                	}

                } else if (JJUtil.getGameID() == gameStartInfo.getGameId()) {
                    self = true;
                } else if(JJUtil.isLordCollection()
                		&& (gameStartInfo.getGameId() == 1001
                				||gameStartInfo.getGameId() == 1035
                				||gameStartInfo.getGameId() == 1019
                				||gameStartInfo.getGameId() == 1010)){
                	Logger.info(TAG, "------isLordCollection----");
                	ViewStack barstack = MainController.getInstance().getViewStack();
                	// The active game id is switched only when a view stack with a top view exists
                	// and that view's identifier is neither 100 nor 301; self is set in either
                	// case.
                	if (barstack != null && barstack.getTop() != null && barstack.getTop().getIdentifier() != 100 && barstack.getTop().getIdentifier() != 301) {
                		MainController.getInstance().setActiveGameId(gameStartInfo.getGameId());
                	}
                	self = true;
                }else{
                	Logger.error(TAG, "ERROR: hasStartclientexAckMsg, gameId=" + gameStartInfo.getGameId());
                }

                Logger.info(TAG, "handleMessage, hasStartclientexAckMsg, self=" + self);
                if (self) {
                    // For a self-hosted start, a new MatchBean carrying the ticket value and match
                    // id replaces the signed-up record: the signed-up entry is removed, the
                    // started match is added, and the product status returns to 1. The local clock
                    // in milliseconds marks the start time.
                    MatchBean mi = new MatchBean();// 保存比赛信息
                    mi.setGameID(gameStartInfo.getGameId());
                    mi.setProductID(gameStartInfo.getProductId());
                    mi.setTourneyID(gameStartInfo.getTourneyId());
                    if (gameStartInfo.getTicket() != null) {
                        mi.setTicket(gameStartInfo.getTicket().getValue());
                    }
                    mi.setMatchID(gameStartInfo.getMatchId());

                    mi.setMatchStartTime(System.currentTimeMillis());
                    MatchDataContainer.getInstance().removeSignupdedMatch(gameStartInfo.getTourneyId());
                    MatchDataContainer.getInstance().addStartedMatch(mi);

                    IProductInfo pi = LobbyTourneyData.getInstance().getProductInfoByTourneyId(gameStartInfo.getTourneyId());
                    if(pi != null){
                    	((ProductInfo)pi).setStatus(1);
                    }
                    Logger.info(TAG, "hasStartclientexAckMsg m.getGameid()=" + gameStartInfo.getGameId() + ",matchId=" + gameStartInfo.getMatchId());
                    // The raw message is forwarded to the game controller before the
                    // product-change and start-game events below are dispatched.
                    sendToGameController(gameStartInfo.getGameId(), lam);
                    {
                    	ProductInfoChangedEvent pice = new ProductInfoChangedEvent(2);
                    	pice.addTourneyId(gameStartInfo.getTourneyId());
                    	dispatchEvent(pice);
                    	
                    	StartGameEvent sge = new StartGameEvent();
                    	sge.setProductID(gameStartInfo.getProductId());
                    	sge.setMatchID(gameStartInfo.getMatchId());
                    	sge.setGameID(gameStartInfo.getGameId());
                    	sge.setTourneyID(gameStartInfo.getTourneyId());
                    	dispatchEvent(sge);
                    }
                    
                }
            }
        }
        
	}
	
	/**
	 * 处理HTTP回应消息
	 * @param lam
	 * @param ham
	 */
	private static void handleHttpAckMsg(LobbyAckMsg lam, HttpAckMsg ham){
		// HTTP replies: common acks go to handleCommonHttpAck, and account statement replies are
		// parsed here from a JSON body. Any other HTTP content is ignored.
		if(ham.hasCommonAck()){
			handleCommonHttpAck(lam, ham.getCommonAck());
		}else if(ham.hasAccountStatement()){
			AccountStatementAck gasa = ham.getAccountStatement();
            GetAccountStatementEvent statementEvent = new GetAccountStatementEvent();
            if (gasa != null) {
                try {
                    // Expected body: REV is the string "true" on success; INFO holds page_no and
                    // count; DATA is an array of rows; MSG holds a GBK URL-encoded error text. A
                    // missing key or a parse error lands in the catch below, and the event goes
                    // out with success false.
                    JSONObject jsObj = new JSONObject(gasa.getContent());
                    String retSuccess = jsObj.getString("REV");
                    if ("true".equals(retSuccess)) {
                    	statementEvent.setSuccess(true);
                    	//转换成对象，存储相关数据
                    	AccountStatementData accountData = AccountStatementContainer.getInstance().getAccountStatementData();
                    	if(accountData == null){
                    		accountData = new AccountStatementData();
                    		AccountStatementContainer.getInstance().setAccountStatementData(accountData);
                    	}
                    	JSONObject infoObj = jsObj.getJSONObject("INFO");
                    	// Page 1 clears the stored statement, so rows accumulate from a clean
                    	// start; later pages append to what is already held. Example: page 1 with
                    	// 10 rows then page 2 with 10 rows leaves 20; a new page 1 brings it back
                    	// to 10.
                    	if(infoObj.getInt("page_no") == 1){
                    		//当前页=1，重置以前的数据
                    		accountData.reset();
                    	}
                    	accountData.setCount(infoObj.getInt("count"));
                    	accountData.setCurPage(infoObj.getInt("page_no"));
                    	
                    	JSONArray arr = jsObj.getJSONArray("DATA");
                    	Logger.info(TAG, "hasGetaccountstatementAckMsg return arr is " + arr.toString());
                    	if(arr != null){
                    		JSONObject json;
                    		for (int i = 0; i < arr.length(); i++) {
	                            json = arr.getJSONObject(i);
	                            // The text fields are URL-encoded in GBK and decoded with that
	                            // charset; a bad escape throws, and the catch turns the whole
	                            // reply into a failure after rows already added stay in the store.
	                            String dateStr = json.getString("date");
	                            //目前只支持GBK编码
	                            String accTypeName = URLDecoder.decode(json.getString("accTypeName"), "GBK");
	                            String currencyName = URLDecoder.decode(json.getString("currencyName"), "GBK");
	                            String note = URLDecoder.decode(json.getString("note"), "GBK");
	                            // Each amount defaults to 0 when its string is empty; a
	                            // non-numeric string throws NumberFormatException, which ends the
	                            // loop in the catch and drops the remaining rows. Example:
	                            // debitAmount "" gives 0, "150" gives 150.
	                            int temp = 0;
	                            String tempStr = json.getString("debitAmount");
	                            if(tempStr != null && tempStr.length() > 0){
	                            	temp = Integer.valueOf(tempStr);
	                            }
	                            int debit = temp;
	                            temp = 0;
	                            tempStr = json.getString("creditAmount");
	                            if(tempStr != null && tempStr.length() > 0){
	                            	temp = Integer.valueOf(tempStr);
	                            }
	                            int credit = temp;
	                            temp = 0;
	                            tempStr = json.getString("balance");
	                            if(tempStr != null && tempStr.length() > 0){
	                            	temp = Integer.valueOf(tempStr);
	                            }
	                            int balance = temp;
	                            accountData.addItem(dateStr, accTypeName, currencyName, debit, credit, balance, note);
	                        }
                    	}
                    } else {
                    	//重置以前的数据
                		AccountStatementData accountData = AccountStatementContainer.getInstance().getAccountStatementData();
                		// On a server-side failure the stored statement is cleared too, so no rows
                		// from an earlier request remain next to the error message.
                		if(accountData != null){
                			accountData.reset();
                		}
                        String retMsg = jsObj.getString("MSG");
                        Logger.info(TAG, "hasGetaccountstatementAckMsg return retMsg is " + retMsg);
                        statementEvent.setMsg(URLDecoder.decode(retMsg, "GBK"));
                    }

                } catch (Exception e1) {
                	statementEvent.setSuccess(false);
                	Logger.error(TAG, "hasGetaccountstatementAckMsg, msg=" + e1.getMessage());
                    e1.printStackTrace();
                }

                // Dispatched whenever the ack is non-null, whether parsing succeeded, the server
                // reported failure, or an exception was caught.
                dispatchEvent(statementEvent);
            }
			
		}
	}

	/**
	 * 处理HTTP通用回应消息
	 * @param msg
	 * @param cp
	 */
	private static void handleCommonHttpAck(LobbyAckMsg msg, HttpCommonAck cp) {
        // Decodes the common HTTP result into a message id and a typed ack, then branches on the
        // id first and on the ack's class after that. Only one branch runs; an ack that matches no
        // branch is dropped without an event.
        int protoType = -1;
        protoType = AckTypeResolver.getMsgId(cp.getResult());
        AckBase ack = AckTypeResolver.getAck(cp.getResult());
        Logger.info(TAG, "handleCommonHttpAck in cp=" + ack);
        Logger.info(TAG, "handleCommonHttpAck in msgId=" + protoType);
        // Ids from 1 to 46 are ranking replies: they go to the open rank activity, if there is
        // one, and always to the static ranking-rule handler. Example: id 12 takes this branch and
        // no other; id 0 or 47 falls through to the instanceof checks.
        if (protoType > 0 && protoType < 47) {
            if(MainController.getInstance().getRankActivity()!=null) {
            	Logger.info(TAG, "handleCommonHttpAck in msg.getResult()=" + cp.getResult());
            	MainController.getInstance().getRankActivity().handleRankingHttpAck(cp.getResult());
            }
        	
        	RankActivity.handleRankingRuleHttpAck(cp.getResult());
        	
        } else if (ack instanceof RankAck) {
            RankAck m = (RankAck)ack;
            if(m.isSuccess()){
                RankInMatchEvent rime = new RankInMatchEvent();
                rime.setUserId(m.getUserId());
                rime.setRank(m.getRank());
                rime.setScore(m.getScore());
                rime.setGameId(m.getGameId());
                Logger.info(TAG, "handleCommonHttpAck,RankInMatchEvent,UserId="+m.getUserId()+",Rank="+m.getRank()+",score="+m.getScore()+",gameId="+m.getGameId());
                dispatchEvent(rime);
            }
        } else if(ack instanceof RoarGetAck) {
        	Logger.info(TAG, "handleMessage IN, PaoxiaoAckMsg, CPRoarGetAck");
            RoarGetAck m = (RoarGetAck)ack;
            if (m == null) {
                return;
            }

            // Types 30, 31, 32, 33 and 42 are reply listings, type 40 is a news category listing,
            // and any other type is a post listing. Each stores into RoarData only on success,
            // while the RoarInfoChangedEvent at the end is sent whether the request succeeded or
            // not.
            int type = m.getType();
            if(m.isSuccess()) {
                if (type == 30 || type == 31 || type == 33 || type == 32||type == 42) {
                    Logger.info(TAG, "handleMessage IN, Reply");
                    List items = m.getItems();
                    List replyInfoList = new ArrayList();
                    if (items != null && items.size() > 0) {
                        RoarReplyInfoBean replyInfo;
                        for (Iterator it2 = items.iterator(); it2.hasNext(); ) {
                            RoarItemData2 item = (RoarItemData2) it2
                                    .next();
                            // Floor 0 is the original post rather than a reply; it is stored on
                            // its own through setLordInfo and left out of the reply list.
                            if (item.getFloor() == 0) {// 标沙发
                                RoarInfoBean info = new RoarInfoBean();
                                //去除服务器返回内容末尾的0字节
                                byte[] data = item.getContent() == null? null : item.getContent().getBytes();
                                // Trailing zero byte removal, repeated wherever server text
                                // arrives: when the bytes end in 0 and there is more than one
                                // byte, the first length-1 bytes are copied into a new array.
                                // Example: bytes 0x61 0x62 0x00 become 0x61 0x62, giving "ab". A
                                // single 0 byte is kept as it is. Conversion both ways uses the
                                // platform default charset.
                                if(data != null && data.length > 1 && data[data.length - 1] == 0){
                                	ByteArrayBuffer buffer = new ByteArrayBuffer(data.length - 1);
                                	buffer.append(data, 0, data.length-1);
                                	data = buffer.buffer();
                                }
                                String content = data == null ? "" : new String(data);
                                info.setPostID(item.getReplyPostId());
                                info.setUserID(item.getUserId());
                                info.setNickName(item.getNickName());
                                info.setContent(content);
                                info.setcTime(item.getCTime());
                                info.setReplyCount(item.getReplyCount());
                                info.setAgreeNum(item.getAgreeNum());
                                info.setDisagreeNum(item.getDisagreeNum());
                                info.setNewsPic(item.getNewsPic());
                                info.setThembPic(item.getThembPic());
                                RoarData.getInstance().setLordInfo(info);
                                continue;
                            }
                            //去除服务器返回内容末尾的0字节
                            byte[] data = item.getContent() == null? "".getBytes() : item.getContent().getBytes();
                            if(data != null && data.length > 1 && data[data.length - 1] == 0){
                            	ByteArrayBuffer buffer = new ByteArrayBuffer(data.length - 1);
                            	buffer.append(data, 0, data.length-1);
                            	data = buffer.buffer();
                            }
                            String content = new String(data);

                            replyInfo = new RoarReplyInfoBean();
                            replyInfo.setFloor(item.getFloor());
                            replyInfo.setNickName(item.getReplyNickName());// 回帖的昵称（UserName）
                            replyInfo.setContent(content);
                            replyInfo.setTime(item.getCTime());
                            replyInfo.setTop(item.getFlag()); // 该资讯是否置顶，1
                            // 表示置顶,0
                            // 表示未置
                            replyInfoList.add(replyInfo);
                        }
                    }
                    RoarReplyInfo info = RoarData.getInstance()
                            .getRoarReplyInfo();
                    if (info != null) {
                        Logger.info(TAG, "handleMessage IN, RoarReplyInfo type = " + type);
                    }
                    // The stored reply info is replaced when this is page 1, when begin id is 0,
                    // or when nothing is stored yet; otherwise the page is added to the existing
                    // object, so paging accumulates. Example: page 3 with begin id 55 and an
                    // existing object appends page 3.
                    if ((m.getPage() == 1 ) || (m.getBeginId() == 0) || (info == null)) {
                        Logger.info(TAG, "handleMessage IN, new RoarReplyInfo()");
                        info = new RoarReplyInfo();
                        RoarData.getInstance().setRoarReplyInfo(info);
                        info.setAddReplayInfoListFlag(false);
                    }
                    info.setCurPage(m.getPage());
                    info.setPageCount(m.getPageCount());
                    info.setReplyCount(m.getReplyCount());// 回帖数
                    info.setPostId(m.getPostId());

                    Logger.info(TAG, "handleMessage IN, Reply getEndid = "
                            + m.getEndId() + ", getBeginId="
                            + m.getBeginId() + ", pages = "
                            + m.getPageCount());

                    info.setEndId(m.getEndId());
                    info.setBeginId(m.getBeginId());
                    info.addRoarInfoList(m.getPage(), replyInfoList);

                } else if (type == 40) {
                    Logger.info(TAG, "handleMessage IN, news category");
                    List items = m.getItems();
                    List catagoryList = new ArrayList();
                    if (items != null && items.size() > 0) {
                        RoarNewsCatagoryBean newsInfo;
                        for (Iterator it2 = items.iterator(); it2
                                .hasNext(); ) {
                            RoarItemData2 item = (RoarItemData2) it2
                                    .next();
                            newsInfo = new RoarNewsCatagoryBean();
                            Logger.info(TAG, "handleMessage IN, news category item.getCatId() = " +item.getCatId()+" "+item.getCatName());
                            newsInfo.setCatID(item.getCatId());
                            newsInfo.setName(item.getCatName());
                            newsInfo.setSort(item.getSort());
                            catagoryList.add(newsInfo);
                        }
                    }
                    RoarPageInfo info = RoarData.getInstance()
                            .getRoarPageInfo();

                    if (info != null) {
                        Logger.info(TAG, "handleMessage IN, roar type = " + type
                                + ", info.getType()=" + info.getType());
                    }

                    // Same reset rule for the category page object, and a new object also takes
                    // the reply's type.
                    if ((m.getPage() == 1 ) || (m.getBeginId() == 0) || (info == null)) {
                        Logger.info(TAG, "handleMessage IN, new RoarPageInfo()");
                        info = new RoarPageInfo();
                        RoarData.getInstance().setRoarPageInfo(info);
                        info.setType(type);
                        info.setAddReplayInfoListFlag(false);
                    }

                    // The category list is replaced as a whole on every successful reply, not
                    // appended per page.
                    info.setRoarCatagoryList(catagoryList);

                } else {
                    List items = m.getItems();
                    List infoList = new ArrayList();
                    if (items != null && items.size() > 0) {
                        // index numbers posts from 0 within this reply only, so every page starts
                        // again at 0.
                        int index = 0;
                        for (Iterator it2 = items.iterator(); it2
                                .hasNext(); ) {
                            RoarItemData2 item = (RoarItemData2) it2
                                    .next();
                            RoarInfoBean newsInfo = new RoarInfoBean();
                            newsInfo.setPostID(item.getPostId());

                            newsInfo.setUserID(item.getUserId());
                            newsInfo.setNickName(item.getNickName());
                            newsInfo.setNewsPic(item.getNewsPic());
                            newsInfo.setThembPic(item.getThembPic());
                            newsInfo.setNewsID(item.getNewsId());
                            newsInfo.setTypeName(item.getTypeName());
                            newsInfo.setTypeFlag(item.getTypeFlag());
                            newsInfo.setElite(item.getElite());
                            newsInfo.setRswitch(item.getRswitch());
                            newsInfo.setVoiceLong(item.getVoiceLong());
                            newsInfo.setVoiceName(item.getVoiceName());
                            //去除服务器返回内容末尾的0字节
                            byte[] data = item.getContent() == null? null : item.getContent().getBytes();
                            if(data != null && data.length > 1 && data[data.length-1] == 0){
                            	ByteArrayBuffer buffer = new ByteArrayBuffer(data.length-1);
                            	buffer.append(data, 0, data.length-1);
                            	data = buffer.buffer();
                            }
                            String content = data == null ? "" : new String(data);
                            newsInfo.setContent(content);
                            newsInfo.setAgreeNum(item.getAgreeNum());
                            newsInfo.setDisagreeNum(item.getDisagreeNum());
                            newsInfo.setcTime(item.getCTime());
                            newsInfo.setmTime(item.getMTime());
                            newsInfo.setFlag(item.getFlag());
                            newsInfo.setIndex(index);
                            newsInfo.setReplyCount(item.getReplyCount());
                            infoList.add(newsInfo);
                            index++;
                        }
                    }
                    RoarPageInfo info = RoarData.getInstance()
                            .getRoarPageInfo();

                    if (info != null) {
                        Logger.info(TAG, "handleMessage IN, roar type = " + type
                                + ", info.getType()=" + info.getType());
                    }

                    // Unlike the reply branch, the post page object also resets when the listing
                    // type differs from the stored one, so one object never holds posts of two
                    // types; begin id plays no part in this rule here.
                    if ((m.getPage() == 1 ) || (info == null) || (info
                            .getType() != type)) {
                        Logger.info(TAG, "handleMessage IN, new RoarPageInfo()");
                        info = new RoarPageInfo();
                        RoarData.getInstance().setRoarPageInfo(info);
                        info.setType(type);
                        info.setAddReplayInfoListFlag(false);
                    }

                    info.setRoarImgAddress(m.getImgAddress());
                    info.setPage(m.getPage());
                    info.setPageCount(m.getPageCount());

                    Logger.info(TAG, "handleMessage IN, roar " + "nMinTime = " + m.getEndId()
                            + ", nMaxTime=" + m.getBeginId()
                            + ",pages = " + m.getPageCount()
                            + ", imgaddress = " + m.getImgAddress());

                    info.setEndId(m.getEndId());
                    info.setBeginId(m.getBeginId());
                    info.addRoarInfoList(m.getPage(), infoList);
                }
            }
            // Ret 0 signals success; on failure the server's result code and reason are forwarded.
            // msg id lets the listener tell which request this reply answers.
            RoarInfoChangedEvent event = new RoarInfoChangedEvent();
            event.setType(type);
            event.setMsgId(m.getMsgId());
            if (m.isSuccess()) {
                event.setRet(0);
            } else {
                event.setRet(m.getResultCode());
                event.setReason(m.getReason());
            }
            dispatchEvent(event);
        } else if (ack instanceof RoarFeedBackAck) {
            RoarFeedBackAck m = (RoarFeedBackAck) ack;
            if (m != null) {
                RoarFeedBackEvent event = new RoarFeedBackEvent();
                if (m.isSuccess()) {
                    // The allow flag is read from the ack data only on success; a failed reply
                    // carries just the code and reason.
                    event.setRet(0);
                    event.setAllow(m.getData().isAllow());
                } else {
                    event.setRet(m.getResultCode());
                    event.setReason(m.getReason());
                }
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarUserInfoAck) {
            RoarUserInfoAck m = (RoarUserInfoAck) ack;
            if (m != null) {
                List items = m.getItems();
                // One RoarGetUserInfoEvent is dispatched per item, so a reply with three items
                // produces three events and an empty or null list produces none.
                if(items!=null&&items.size()>0){
                	for (Iterator it2 = items.iterator(); it2
                            .hasNext(); ) {
                		RoarUserInfoItem item = (RoarUserInfoItem) it2.next();
                		RoarGetUserInfoEvent event = new RoarGetUserInfoEvent();
                		event.setRoar(item.getRoar());
                		event.setGlory(item.getGlory());
                		event.setQiushi(item.getQiushi());
                		event.setOffice(item.getOffice());
                		event.setGroup(item.getGroup());
                		dispatchEvent(event);
                	}
                }
            }
        } else if (ack instanceof RoarDeleteAck) {
            RoarDeleteAck m = (RoarDeleteAck) ack;
            if (m != null) {
                RoarDeleteEvent event = new RoarDeleteEvent();
                if (m.isSuccess()) {
                    event.setRet(0);
                } else {
                    event.setRet(m.getResultCode());
                    event.setReason(m.getReason());
                }
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarGroupListAck) {
            RoarGroupListAck m = (RoarGroupListAck)ack;
            // Group list replies: items are converted only on success, and the change event
            // carrying success, message and code is sent for success and failure alike.
            List roarGroupInfoList = new ArrayList();
            if (m != null) {
            	if(m.isSuccess()){
            		List items = m.getItems();
                    if (items != null && items.size() > 0) {
                    	// The loop holds the lock of the item list itself, so any other code that
                    	// locks on the same list cannot change it while it is copied.
                    	synchronized(items){
                    		for (Iterator iterator
                                 = items.iterator(); iterator.hasNext(); ) {
                            RoarGroupListItem roarGroupListItem
                                    = (RoarGroupListItem) iterator.next();
                            RoarGroupInfoBean roarGroupInfoBean = new RoarGroupInfoBean();
                            roarGroupInfoBean.setGroupId(roarGroupListItem.getGroupId());
                            roarGroupInfoBean.setGroupName(roarGroupListItem.getGroupName());
                            roarGroupInfoBean.setUserId(roarGroupListItem.getUserId());
                            roarGroupInfoBean.setUserName(roarGroupListItem.getUserName());
                            roarGroupInfoBean.setCreateDate(roarGroupListItem.getCreateDate());
                            roarGroupInfoBean.setCreateTime(roarGroupListItem.getCreateTime());
                            roarGroupInfoBean.setIntroduce(roarGroupListItem.getIntroduce());
                            roarGroupInfoBean.setLevel(roarGroupListItem.getLevel());
                            roarGroupInfoBean.setAllow(roarGroupListItem.getAllow());
                            roarGroupInfoBean.setState(roarGroupListItem.getState());
                            roarGroupInfoBean.setFilter(roarGroupListItem.getFilter());
                            roarGroupInfoBean.setNum(roarGroupListItem.getNum());
                            roarGroupInfoBean.setNotice(roarGroupListItem.getNotice());
                            roarGroupInfoBean.setAdd(roarGroupListItem.getAdd());
                            roarGroupInfoList.add(roarGroupInfoBean);
                        }
                    	}
                    }
                    RoarGroupPageInfo info = RoarData.getInstance()
                            .getRoarGroupPageInfo();
                    if (info != null) {
                        Logger.info(TAG, "handleMessage IN, CPRoarGetGroupListAck info != null");
                    }

                    // The group page object resets when the page is 1 or less, when nothing is
                    // stored, or when the reply has an empty item list. Example: page 2 with 0
                    // items resets; page 2 with 5 items appends them as page 2 of the existing
                    // object.
                    if ((m.getPage() <= 1 ) || (info == null) || (items != null && items
                            .size() == 0)) {
                        Logger.info(TAG, "handleMessage IN, new RoarGroupPageInfo()");
                        info = new RoarGroupPageInfo();
                        RoarData.getInstance().setRoarGroupPageInfo(info);
                        info.setAddInfoListFlag(false);
                    }

                    info.setPage(m.getPage());
                    info.setPageCount(m.getPageCount());

                    info.addRoarGroupInfoList(m.getPage(), roarGroupInfoList);
                    
            	}
                RoarGroupChangeInfoEvent event = new RoarGroupChangeInfoEvent();
                event.setSuccess(m.isSuccess());
                event.setMsg(m.getMsg());
                event.setCode(m.getCode());
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarGroupCommonAck) {
            RoarGroupCommonAck m = (RoarGroupCommonAck) ack;
            if (m != null) {
                RoarGroupCommonEvent event = new RoarGroupCommonEvent();
                if (m.isSuccess()) {
                    event.setRet(0);
                } else {
                    event.setRet(m.getResultCode());
                    event.setReason(m.getReason());
                }
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarApplyGroupAck) {
            RoarApplyGroupAck m = (RoarApplyGroupAck) ack;
            if (m != null) {
                RoarApplyGroupEvent event = new RoarApplyGroupEvent();
                if (m.isSuccess()) {
                    event.setRet(0);
                    event.setGroupId(m.getGroupId());
                } else {
                    event.setRet(m.getResultCode());
                    event.setReason(m.getReason());
                }
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarGroupMemberListAck) {
            RoarGroupMemberListAck m = (RoarGroupMemberListAck)ack;
            // Member list replies follow the same shape as group lists: convert on success, store
            // into the member page object with the same reset rule, and send a change event for
            // every reply.
            List roarGroupMemberInfoList = new ArrayList();
            if (m != null) {
            	if(m.isSuccess()){
            		List items = m.getItems();
                    if (items != null && items.size() > 0) {
                    	synchronized(items){
                    		for (Iterator iterator
                                 = items.iterator(); iterator.hasNext(); ) {
                            RoarGroupMemberItem roarGroupMemberItem
                                    = (RoarGroupMemberItem) iterator.next();
                            RoarGroupMemberInfoBean roarGroupMemberInfoBean = new RoarGroupMemberInfoBean();
                            roarGroupMemberInfoBean.setGroupId(roarGroupMemberItem.getGroupId());
                            roarGroupMemberInfoBean.setGroupName(roarGroupMemberItem.getGroupName());
                            roarGroupMemberInfoBean.setUserId(roarGroupMemberItem.getUserId());
                            roarGroupMemberInfoBean.setUserName(roarGroupMemberItem.getUserName());
                            roarGroupMemberInfoList.add(roarGroupMemberInfoBean);
                        }
                    	}
                    }
                    RoarGroupMemberPageInfo info = RoarData.getInstance()
                            .getRoarGroupMemberPageInfo();
                    if (info != null) {
                        Logger.info(TAG, "handleMessage IN, CPRoarGetGroupListAck info != null");
                    }

                    // Example: page 1 always resets; page 4 with a stored object and 8 items
                    // appends 8 members as page 4.
                    if ((m.getPage() <= 1 ) || (info == null) || (items != null && items
                            .size() == 0)) {
                        Logger.info(TAG, "handleMessage IN, new RoarGroupPageInfo()");
                        info = new RoarGroupMemberPageInfo();
                        RoarData.getInstance().setRoarGroupMemberPageInfo(info);
                        info.setAddInfoListFlag(false);
                    }

                    info.setPage(m.getPage());
                    info.setPageCount(m.getPageCount());

                    info.addRoarGroupMemberInfoList(m.getPage(), roarGroupMemberInfoList);
            	}
                RoarGroupMemberChangeInfoEvent event = new RoarGroupMemberChangeInfoEvent();
                event.setSuccess(m.isSuccess());
                event.setMsg(m.getMsg());
                event.setCode(m.getCode());
                dispatchEvent(event);
            }
        } else if (ack instanceof RoarGroupDetailAck) {
            RoarGroupDetailAck m = (RoarGroupDetailAck)ack;
            // Group detail is not stored in RoarData; the converted list travels inside the event
            // instead, and it is empty when the request failed.
            List roarGroupDetailInfoList = new ArrayList();
            if (m != null) {
            	if(m.isSuccess()){
            		List items = m.getItems();
	                if (items != null && items.size() > 0) {
	                	synchronized(items){
	                		for (Iterator iterator
	                                = items.iterator(); iterator.hasNext(); ) {
	                            RoarGroupDetailItem roarGroupDetailItem
	                                    = (RoarGroupDetailItem) iterator.next();
	                            RoarGroupInfoBean roarGroupDetailInfoBean = new RoarGroupInfoBean();
	                            roarGroupDetailInfoBean.setGroupId(roarGroupDetailItem.getGroupId());
	                            roarGroupDetailInfoBean.setGroupName(roarGroupDetailItem.getGroupName());
	                            roarGroupDetailInfoBean.setUserId(roarGroupDetailItem.getUserId());
	                            roarGroupDetailInfoBean.setUserName(roarGroupDetailItem.getUserName());
	                            roarGroupDetailInfoBean.setCreateDate(roarGroupDetailItem.getCreateDate());
	                            roarGroupDetailInfoBean.setCreateTime(roarGroupDetailItem.getCreateTime());
	                            roarGroupDetailInfoBean.setIntroduce(roarGroupDetailItem.getIntroduce());
	                            roarGroupDetailInfoBean.setLevel(roarGroupDetailItem.getLevel());
	                            roarGroupDetailInfoBean.setAllow(roarGroupDetailItem.getAllow());
	                            roarGroupDetailInfoBean.setState(roarGroupDetailItem.getState());
	                            roarGroupDetailInfoBean.setFilter(roarGroupDetailItem.getFilter());
	                            roarGroupDetailInfoBean.setNum(roarGroupDetailItem.getNum());
	                            roarGroupDetailInfoBean.setNotice(roarGroupDetailItem.getNotice());
	                            roarGroupDetailInfoBean.setAdd(roarGroupDetailItem.getAdd());
	                            roarGroupDetailInfoList.add(roarGroupDetailInfoBean);
	                        }
	                	}
	                }
            	}
            	RoarGroupDetailInfoEvent event = new RoarGroupDetailInfoEvent();
                event.setSuccess(m.isSuccess());
                event.setMsg(m.getMsg());
                event.setCode(m.getCode());
                // The list is attached for success and failure; listeners must check success
                // before relying on it.
                event.setRoarGroupDetailInfoList(roarGroupDetailInfoList);
                dispatchEvent(event);
            }
        } else if (ack instanceof TopicAck) {
            // Topic replies are passed whole to TopicData; this branch dispatches no event.
            TopicData.getInstance().update((TopicAck)ack);
        } else if (ack instanceof RoarSearchAck) {
            RoarSearchAck m = (RoarSearchAck)ack;
            if(m!=null){
            	List items = m.getItems();
                List searchInfoList = new ArrayList();
                if (items != null && items.size() > 0) {
                    int index = 0;
                    for (Iterator it2 = items.iterator(); it2
                            .hasNext(); ) {
                        RoarSearchItem item = (RoarSearchItem) it2
                                .next();
                        RoarInfoBean searchInfo = new RoarInfoBean();
                        searchInfo.setPostID(item.getPostId());
                        searchInfo.setUserID(item.getUserId());
                        searchInfo.setNickName(item.getNickName());
                        searchInfo.setsTime(item.getSTime());
                        //去除服务器返回内容末尾的0字节
                        byte[] data = item.getContent() == null? null : item.getContent().getBytes();
                        if(data != null && data.length > 1 && data[data.length-1] == 0){
                        	ByteArrayBuffer buffer = new ByteArrayBuffer(data.length-1);
                        	buffer.append(data, 0, data.length-1);
                        	data = buffer.buffer();
                        }
                        String content = data == null ? "" : new String(data);
                        searchInfo.setContent(content);
                        searchInfo.setIndex(index);
                        searchInfoList.add(searchInfo);
                        index++;
                    }
                }
                RoarPageInfo info = RoarData.getInstance()
                        .getSearchRoarPageInfo();

                // Search results use their own page object from getSearchRoarPageInfo, so a search
                // never replaces the main post listing. The reset rule matches the group lists:
                // page 1 or less, nothing stored, or an empty item list.
                if((m.getPage() <= 1 ) || (info == null) || (items!= null && items.size()==0)){
                    Logger.info(TAG, "handleMessage IN, new RoarPageInfo()");
                    info = new RoarPageInfo();
                    RoarData.getInstance().setSearchRoarPageInfo(info);
                    info.setAddReplayInfoListFlag(false);
                }

                info.setPage(m.getPage());
                info.setPageCount(m.getPageCount());

                Logger.info(TAG, "handleMessage IN, roar,pages = " + m.getPageCount());
                info.addRoarInfoList(m.getPage(), searchInfoList);
            }
            // The event is sent for every search reply, with msg id identifying the request and
            // ret 0 meaning success.
            RoarInfoChangedEvent event = new RoarInfoChangedEvent();
            event.setMsgId(m.getMsgId());
            if (m.isSuccess()) {
                event.setRet(0);
            } else {
                event.setRet(m.getResultCode());
                event.setReason(m.getReason());
            }
            dispatchEvent(event);
        }else if(ack instanceof RoarGroupSdkCloudAck){
        	RoarGroupSdkCloudAck m = (RoarGroupSdkCloudAck)ack;
        	if(m!=null){
        		List items = m.getItems();
        		if(items!=null&&items.size()>0){
        			for (Iterator it2 = items.iterator(); it2
                            .hasNext(); ) {
        				CcpConfigItem item = (CcpConfigItem)it2
                                .next();
        				// Each config item is written through CCPConfig.writeProperties with its
        				// first four values, then one event reports the overall result.
        				CCPConfig.writeProperties(item.getFirstValue(), item.getSecondValue(), item.getThirdValue(), item.getFourthValue());
        			}
        		}
        	}
        	RoarGroupSdkCloudEvent event = new RoarGroupSdkCloudEvent();
            event.setMsgId(m.getMsgId());
            if (m.isSuccess()) {
                event.setRet(0);
            } else {
                event.setRet(m.getResultCode());
                event.setReason(m.getReason());
            }
            dispatchEvent(event);
        }else if(ack instanceof RoarGetAppConfigAck){
        	Logger.info(TAG, "handleMessage IN, CPRoarGetAppConfigAck");
        	RoarGetAppConfigAck m = (RoarGetAppConfigAck)ack;
        	if(m!=null){
        		Logger.info(TAG, "handleMessage IN, CPRoarGetAppConfigAck 2");
        		List items = m.getItems();
        		if(items!=null&&items.size()>0){
        			Logger.info(TAG, "handleMessage IN, CPRoarGetAppConfigAck 3");
        			for (Iterator it2 = items.iterator(); it2
                            .hasNext(); ) {
        				Logger.info(TAG, "handleMessage IN, CPRoarGetAppConfigAck 4");
        				AppConfigItem item = (AppConfigItem)it2
                                .next();
        				// Each item passes eleven values, with the third value given last; this
        				// reply dispatches no event.
        				CCPConfig.getAppConfigInfo(item.getFirstValue(), item.getSecondValue(), item.getFourthValue(), item.getFifthValue(), item.getSixthValue(), item.getSeventhValue(), item.getEighthValue(),item.getNinthValue(), item.getTenthValue(), item.getEleventhValue(), item.getThirdValue());
        			}
        		}
        	}
        }else if(ack instanceof RoarOfflineCcpAck){
        	RoarOfflineCcpAck m = (RoarOfflineCcpAck)ack;
        	List roarOfflineCcpInfo = new ArrayList();
        	if(m!=null){
        		if(m.isSuccess()){
        			List items = m.getItems();
        			if(items!=null&&items.size()>0){
                		synchronized(items){
                			for(Iterator iterator
                                    = items.iterator(); iterator.hasNext(); ){
                				RoarOfflineCcpItem roarOfflineCcpItem
                                		= (RoarOfflineCcpItem) iterator.next();
                				RoarOfflineCcpInfo roarOfflineCcpBean = new RoarOfflineCcpInfo();
                				roarOfflineCcpBean.setGroupId(roarOfflineCcpItem.getGroupId());
                				roarOfflineCcpBean.setCount(roarOfflineCcpItem.getCount());
                				roarOfflineCcpInfo.add(roarOfflineCcpBean);
                			}
                		}
        			}
        		}
        		// The offline list is stored even for a failed request, in which case an empty
        		// list replaces any earlier data.
        		RoarData.getInstance().setRoarOfflineCCpInfo(roarOfflineCcpInfo);
        	}
        }else if(ack instanceof GetHeadImgAck){
        	GetHeadImgAck m = (GetHeadImgAck)ack;
        	// The head image id and source go straight into the event with no checks.
        	GetHeadImgEvent event =  new GetHeadImgEvent();
        	event.setHeadId(m.getHeadId());
        	event.setHeadSrc(m.getHeadSrc());
        	dispatchEvent(event);
        }else if(ack instanceof GetMoreGameAck){
        	GetMoreGameAck m = (GetMoreGameAck)ack;
        	GetMoreGameEvent event = new GetMoreGameEvent();
        	event.setDatas(m.getDatas());
        	event.setIsDisplay(m.isDisplay());
        	Logger.info(TAG, "CPGetMoreGameAck is display is "+m.isDisplay());
        	dispatchEvent(event);
        }
    }

	/**
	 * 处理配置信息
	 * @param cam
	 */
    private static void handleConfigAckMsg(ConfigAckMsg cam){
    	if(cam == null){
    		Logger.error(TAG, "handleMessage OUT, msg is NULL!!!");
    		return;
    	}
    	
    	// process does all the work for config messages; an unknown message is only logged.
    	cam.process();
    	if(!cam.isKnownMsg()){
    		Logger.info(TAG, "Unknow Message!!!");
    	}
    }

	/**
	 * 处理HBase通用消息
	 * @param msg
	 */
	public static void handleHbaseCommonMsg(HbaseCommonMsg msg) {
		if(msg == null){
			Logger.error(TAG, "handleMessage OUT, msg is NULL!!!");
			return;
		}
		if(msg != null && msg.hasAck()){
			Logger.info(TAG, "handleMessage IN, hbaseMsg, hasHbasecommonAckMsg");
			HbaseCommonAck ack = msg.getAck();
			if (ack != null) {
				String strAckMsg = ack.getAckMsg();
				if (Logger.debugEnabled) {
					Logger.info(TAG, "strAckMsg=" + strAckMsg);
				}
				// The raw ack string is first offered to the open rank activity, before parsing,
				// so ranking replies are handled even when the parser returns nothing.
				if (MainController.getInstance().getRankActivity() != null) {
					Logger.info(TAG,
							"handleCommonHttpAck in msg.strAckMsg()=" + strAckMsg);
					MainController.getInstance().getRankActivity().handleHbaseRankingMsg(strAckMsg);
				}
				// Only a successful TechStatisticsAck produces an event; any other parsed type, a
				// null parse result or a failed statistics reply is dropped.
				HbaseAck hbaseAck = HbaseAckParser.parse(ack.getAckMsg());
				if (hbaseAck != null) {
					if(Logger.debugEnabled){
						Logger.info(TAG, "cp !=null");
					}else{
						Logger.info(TAG, "cp==null");
					}
					if (hbaseAck instanceof TechStatisticsAck) {
						TechStatisticsAck m = (TechStatisticsAck)hbaseAck;
						Logger.info(TAG, "handleHbaseCommonMsg in,CPTechStatisticsAck,ack.isSuccess="
								+ m.isSuccess());
						if (m.isSuccess()) {
							Logger.info(TAG,
									"handleHbaseCommonMsg in, winhand=" + m.getWinHand()
											+ ", totalhand=" + m.getTotalHand()
											+ ",userid=" + m.getUserId()
											+ ", allin=" + m.getAllIn()
											+ ", giveup=" + m.getGiveUp());
							TechStatisticsEvent event = new TechStatisticsEvent();
							// The user id arrives as a string and is parsed to int; a non-numeric
							// value throws NumberFormatException out of this method.
							event.setUserId(Integer.parseInt(m.getUserId()));
							event.setGameid(m.getGameId());
							event.setTotalhand(m.getTotalHand());
							event.setWinhand(m.getWinHand());
							event.setAllinhand(m.getAllIn());
							event.setGiveuphand(m.getGiveUp());
							dispatchEvent(event);
						}

					}
				}

			}
		}
	}
	
	/**
	 * 设置所有游戏的控制器列表
	 * @param controllerMap
	 */
    public static void setGameController(Map controllerMap){
    	// Stores the given map itself as the game controller table; callers own the map, and later
    	// changes to it are visible here.
    	m_mapGameController = controllerMap;
    }
    
    /**
     * 处理消息
     */
    public static void handleMsg(LobbyAckMsg lam){
    	if(Logger.verbose){
    		Logger.info(TAG, "handleMsg, msg=" + lam);
    	}
    	// Checks run in this order and only the first true one acts. Ignored and history-only
    	// messages are dropped; anything not matched by a named kind goes to a game controller.
    	if(lam.isLobbyMsg()){
    		handleLobbyMsg(lam);
    	}else if(lam.isIgnored()){
    		// 忽略该消息
    	}else if(lam.isMatchMsg()){
    		Logger.info(TAG, "   ----------handleMsg  -------hasMatchAckMsg-------------- ");
    		handleMatchMsg(lam, lam.getMatchMsg());
    	}else if(lam.isTourneyMsg()){
    		handleTourneyAckMsg(lam.getTourneyMsg());
    	}else if(lam.isHttpMsg()){
    		handleHttpAckMsg(lam, lam.getHttpMsg());
    	}else if(lam.isConfigMsg()){
    		handleConfigAckMsg(lam.getConfigMsg());
    	}else if(lam.isMatchInfoMsg()){
    		// Poker and three-card builds keep tables in the MatchTableInfo singleton from the
    		// common data package; every other build uses MatchTableData.
    		if(JJUtil.isPoker() || JJUtil.isTKThreeCard()){
    			handleMatchInfoMsgPoker(lam.getMatchInfoMsg());
    		} else {
    			handleMatchInfoMsg(lam.getMatchInfoMsg());
    		}
    	}
    	else if(lam.isHistoryOnly())
    	{
    		// 不处理
    	}    	
    	else if(lam.isMatchViewMsg()){
    		handleMatchViewMsg(lam.getMatchViewMsg());
    	}else if(lam.isHbaseMsg()){
    		Logger.info(TAG, "---msg controller HBaseAckMsg");
    		handleHbaseCommonMsg(lam.getHbaseMsg());
    	}else{
    		// The game id comes from the message when it carries one; 0 means none, and the app's
    		// own game id is used instead.
    		int gameId = JJUtil.getGameIdFromMsg(lam);
    		if(gameId == 0){
    			gameId = JJUtil.getGameID();
    		}
    		sendToGameController(gameId, lam);
    	}
    }
    
    //发送消息到响应的游戏控制器
    private static void sendToGameController(int gameId, LobbyAckMsg msg){
    	// The int game id is boxed to Integer for the lookup; with no controller for that id the
    	// message is dropped.
    	if(m_mapGameController != null && m_mapGameController.size() > 0){
    		if(m_mapGameController.get(gameId) != null){
    			((IGameController)m_mapGameController.get(gameId)).handleMessage(msg);
    		}
    	}
    }

	/**
	 * 处理比赛信息消息
	 * @param msg
	 */
	public static void handleMatchInfoMsg(MatchInfoAckMsg msg) {
		// Table list: tables are split into star tables, type 1, and normal tables. Star tables
		// are placed after all normal tables in the stored list, and the star table count is set
		// only when at least one exists.
		if (msg.hasTableList()) {
			Logger.info(TAG, "handleMessage IN, GettablelistAck");
			TableListAck ack = msg.getTableList();
			if (ack != null) {
				
				MatchTableInfo mti = MatchTableData.getInstance().getMatchTableInfo();
				new MatchTableInfo();
				mti.setTourneyId(ack.getTourneyId());
				mti.setTableCount(ack.getTableCount());
				
				List playerList = new ArrayList();
				{
					MatchTableItem mti2;
					String bulbeNote = null;
					List playerStarList = new ArrayList();
					List l = ack.getItems();
					for (Iterator it = l.iterator(); it.hasNext();) {
						MatchTableAckItem machTaItem = (MatchTableAckItem) it
								.next();
						if (machTaItem != null) {
							mti2 = new MatchTableItem();
							// A star table uses only its own note. A normal table with a note
							// remembers it, and any later table of either kind without a note
							// inherits the last remembered normal note. Example: normal A with
							// note "x", then normal B without a note gives B "x"; a table before
							// any normal note gets null.
							if (machTaItem.hasNote()) {
								if (machTaItem.getType() == 1) {
									mti2.setNote(machTaItem.getNote());
								} else {
									bulbeNote = machTaItem.getNote();
									Logger.info(TAG, "Normal note="+bulbeNote);
									mti2.setNote(bulbeNote);
								}
							} else {
								mti2.setNote(bulbeNote);
							}
							mti2.setTableId(machTaItem.getTableId());
							mti2.setCurPlayerNum(machTaItem.getCurPlayerNum());
							mti2.setMaxPlayerNum(machTaItem.getMaxPlayerNum());
							mti2.setJoinGold(machTaItem.getJoinGold());
							mti2.setType(machTaItem.getType());
							if (mti2.getType() == 1) {
								playerStarList.add(mti2);
							} else {
								playerList.add(mti2);
							}
						}

					}
					// Example: items normal, star, normal give the stored order normal, normal,
					// star, with a star table count of 1.
					if (playerStarList.size() > 0) {
						playerList.addAll(playerStarList);
						mti.setStarTableCount(playerStarList.size());
					}

					mti.setTables(playerList);
					MatchTableData.getInstance().setMatchTableInfo(mti);
				}
				dispatchEvent(new MatchTableInfoChangeEvent(ack.getTourneyId()));
			}
		} else if (msg.hasTablePlayer()) {
			Logger.info(TAG, "handleMessage IN, GetplayerAck");
			TablePlayerAck ack = msg.getTablePlayer();
			if(ack != null){
				// Players are attached to the table found by tourney id and table id; an unknown
				// table stores nothing and sends no event.
				MatchTableItem mti = MatchTableData.getInstance().findMatchTableItem(ack.getTourneyId(), ack.getTableId());
				if(mti != null){
					List pl = new ArrayList();
					MatchTablePlayerItem mpp2;
					List l = ack.getItems();
					for(Iterator it = l.iterator(); it.hasNext(); ){
						MatchTablePlayerAckItem mpp = (MatchTablePlayerAckItem)it.next();
						if(mpp != null){
							mpp2 = new MatchTablePlayerItem();
							mpp2.setNickName(mpp.getNickName());
							mpp2.setScore(mpp.getScore());
							
							pl.add(mpp2);
						}
					}
					mti.setPlayers(pl);
					dispatchEvent(new MatchTablePlayerInfoChangeEvent(ack.getTourneyId(), ack.getTableId()));
				}
			}
		} else if (msg.hasSignupCount()) {
			SignupCountAck ack = msg.getSignupCount();
			if(ack != null){
				// The signup count fields pass straight through to the event; nothing is stored
				// here.
				GetSignupMatchStartInfoEvent event = new GetSignupMatchStartInfoEvent();
				event.setMatchCreateInterval(ack.getMatchCreateInterval());
				event.setMatchPlayerCount(ack.getMatchPlayerCount());
				event.setMatchpoint(ack.getMatchpoint());
				event.setSignupPlayer(ack.getSignupPlayer());
				event.setTourneyId(ack.getTourneyId());
				Logger.info(TAG, "GetsigncountAckMsg event is "+event.toString());
				dispatchEvent(event);
			}
		} else {
			Logger.info(TAG, "Unknow Message!!!");
		}

	}
	
	public static void handleMatchInfoMsgPoker(MatchInfoAckMsg msg){
		if (msg.hasTableList()) {
			Logger.info(TAG, "handleMessage IN, GettablelistAck");
			TableListAck ack = msg.getTableList();
			if (ack != null) {
				
				// The poker variant appends tables to the singleton with addTable in the order
				// received; it does not split star tables, record the tourney id or clear earlier
				// tables in this method.
				cn.jj.mobile.common.data.MatchTableInfo mti = cn.jj.mobile.common.data.MatchTableInfo.getInstance();
				mti.setTableCount(ack.getTableCount());
				
				{
					MatchTableItem mti2;
					String bulbeNote = null;
					List l = ack.getItems();
					for (Iterator it = l.iterator(); it.hasNext();) {
						MatchTableAckItem machTaItem = (MatchTableAckItem) it
								.next();
						if (machTaItem != null) {
							mti2 = new MatchTableItem();
							if (machTaItem.hasNote()) {
								if (machTaItem.getType() == 1) {
									mti2.setNote(machTaItem.getNote());
								} else {
									bulbeNote = machTaItem.getNote();
									Logger.info(TAG, "Normal note="+bulbeNote);
									mti2.setNote(bulbeNote);
								}
							} else {
								mti2.setNote(bulbeNote);
							}
							mti2.setTableId(machTaItem.getTableId());
							mti2.setCurPlayerNum(machTaItem.getCurPlayerNum());
							mti2.setMaxPlayerNum(machTaItem.getMaxPlayerNum());
							mti2.setJoinGold(machTaItem.getJoinGold());
							mti2.setType(machTaItem.getType());
							// The same note inheritance as in handleMatchInfoMsg applies before
							// each table is added.
							mti.addTable(mti2);
						}
					}
				}
				dispatchEvent(new MatchTableInfoChangeEvent(ack.getTourneyId()));
			}
		} else if (msg.hasTablePlayer()) {
			Logger.info(TAG, "handleMessage IN, GetplayerAck");
			TablePlayerAck ack = msg.getTablePlayer();
			if(ack != null){
				// Lookup is by table id alone, because the singleton tracks no tourney id.
				MatchTableItem mti = cn.jj.mobile.common.data.MatchTableInfo.getInstance().getTable(ack.getTableId());
				if(mti != null){
					List pl = new ArrayList();
					MatchTablePlayerItem mpp2;
					List l = ack.getItems();
					for(Iterator it = l.iterator(); it.hasNext(); ){
						MatchTablePlayerAckItem mpp = (MatchTablePlayerAckItem)it.next();
						if(mpp != null){
							mpp2 = new MatchTablePlayerItem();
							mpp2.setNickName(mpp.getNickName());
							mpp2.setScore(mpp.getScore());
							
							pl.add(mpp2);
						}
					}
					mti.setPlayers(pl);
					dispatchEvent(new MatchTablePlayerInfoChangeEvent(ack.getTourneyId(), ack.getTableId()));
				}
			}
		} else {
			Logger.info(TAG, "Unknow Message!!!");
		}
	}
	
	/*
	 * 解析CV奖励信息
	 * @return: 解析出来的奖励列表。
	 */
    private static ArrayList parserGameCVAwardInfo(String xmlStr) {
		// Parses CV award XML. The root's direct children named task are read; their name and tip
		// attributes are only logged. Each task's element children become the award list, and
		// every later task replaces the list, so the last task wins. No task gives an empty list;
		// an IO, SAX or parser configuration error is printed and the list built so far is
		// returned.
		ArrayList arrInfo = new ArrayList();

		try {
			DocumentBuilderFactory factory;
			DocumentBuilder builder;
			Document document = null;
			String strTaskName = null;
			String strTaskTip = null;
			NamedNodeMap taskAttrList = null;

			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();

			document = builder
					.parse(new InputSource(new StringReader(xmlStr)));

			if (document != null) {
				Element currentNode = (Element) document.getDocumentElement();
				if (currentNode != null) {
					NodeList nodeList = currentNode.getChildNodes();
					if (nodeList != null) {
						Node node;
						for (int i = 0; i < nodeList.getLength(); i++) {
							node = nodeList.item(i);
							// A null node name is treated as empty, so only an exact "task" name
							// matches.
							if (node != null&&"task".equals(node.getNodeName()==null?"":node.getNodeName())) {
								taskAttrList = node.getAttributes();
								if (taskAttrList != null) {
									Node att = taskAttrList.getNamedItem("name");
									if (att != null) {
										strTaskName = att.getNodeValue();
									}
									att = taskAttrList.getNamedItem("tip");
									if (att != null) {
										strTaskTip = att.getNodeValue();
									}
								}
								if (Logger.debugEnabled) {
									Logger.info(TAG, "m_strTaskName = "+ strTaskName + ",m_strTaskTip = "	+ strTaskTip);
								}
								// Each task element replaces arrInfo, so with two tasks only the
								// second task's awards are returned.
								arrInfo = initCVAwardInfo(node);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return arrInfo;
	}
	    
    /**
     * Builds one CVAwardItem per element child of a task node; CVAwardItem reads its fields from
     * the node.
     */
    private static ArrayList initCVAwardInfo(Node taskNode) {
		ArrayList arrInfo = new ArrayList();
		NodeList nodeList = taskNode.getChildNodes();
		if (nodeList != null&&nodeList.getLength()>0) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				// Text nodes such as whitespace between tags are skipped, so only real award
				// elements become items.
				if (node.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				CVAwardItem cvAwardItem = new CVAwardItem(node);
				if(Logger.debugEnabled){
					Logger.debug(TAG, "initCVAwardInfo IN,CVCounts = "+cvAwardItem.getCVCounts()+ ", ID:" + cvAwardItem.getAwardId()
						+ ", value = " + cvAwardItem.getAwardValue() + ",name = " + cvAwardItem.getAwardName());
				}
				arrInfo.add(cvAwardItem);
			}
		}
		return arrInfo;
	}    
    
    /**
     * Parses game-count award XML: each root child named Item becomes a GameCountAwardInfoItem
     * with optional id, name, style and Note attributes, and each Ruler child of it adds a ruler
     * with optional min and max. Other nodes are skipped. Parser errors are printed, and the list
     * built so far is returned.
     */
    private static List parseGameCountAwardInfo(String xmlStr){
    	List gameCountAwardInfo = new ArrayList();
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document document = null;

		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();

			document = builder
					.parse(new InputSource(new StringReader(xmlStr)));
			if(document != null){
				Element rootElement = document.getDocumentElement();
				if(rootElement != null){
					NodeList listElements =  rootElement.getChildNodes();
					if(listElements != null){
						for(int i = 0; i < listElements.getLength(); i++){
							Node node = listElements.item(i);
							if(node != null){
								GameCountAwardInfoItem gcaii = new GameCountAwardInfoItem();
								// Only nodes named exactly "Item" are added; the item created for
								// any other node is discarded.
								if("Item".equals(node.getNodeName()==null?"":node.getNodeName())){
									NamedNodeMap map = node.getAttributes();
									if(map != null){
										Node atr = map.getNamedItem("id");
										if(atr != null){
											// A non-numeric id, style, min or max throws
											// NumberFormatException, which is not among the caught
											// exceptions and leaves this method.
											gcaii.setId(Integer.valueOf(atr.getNodeValue()));
										}
										atr = map.getNamedItem("name");
										if(atr != null){
											gcaii.setName(atr.getNodeValue());
										}
										atr = map.getNamedItem("style");
										if(atr != null){
											gcaii.setStyle(Integer.valueOf(atr.getNodeValue()));
										}
										atr = map.getNamedItem("Note");
										if(atr != null){
											gcaii.setNote(atr.getNodeValue());
										}
									}
									
									//处理子节点
									NodeList children = node.getChildNodes();
									// Example: an Item with children Ruler min="1" max="5" and
									// Ruler min="6" gets two rulers, the second keeping its
									// default max.
									if(children != null&&children.getLength()>0){
										for(int j = 0; j < children.getLength(); j++){
											GameCountAwardInfoRuler gcair = new GameCountAwardInfoRuler();
											Node son = children.item(j);
											if("Ruler".equals(son.getNodeName())){
												map = son.getAttributes();
												if(map != null){
													Node atr = map.getNamedItem("min");
													if(atr != null){
														gcair.min = Integer.valueOf(atr.getNodeValue());
													}
													atr = map.getNamedItem("max");
													if(atr != null){
														gcair.max = Integer.valueOf(atr.getNodeValue());
													}
												}
												gcaii.addRuler(gcair);
											}
										}
									}
									gameCountAwardInfo.add(gcaii);
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return gameCountAwardInfo;
    		
    }
    
    /**
     * 处理比赛下发消息
     * @param lam
     * @param matchMsg
     */
    public static void handleMatchMsg(LobbyAckMsg lam, MatchAckMsg matchMsg){
    	// Match messages are handled only for matches in the started list, which the start-client
    	// branch fills; a message for any other match id is logged and dropped before any branch.
    	MatchData md = MatchDataContainer.getInstance().getStartedMatch(matchMsg.getMatchId());
		if(md == null){
			Logger.error(TAG, "handleMatchMsg OUT, MD is NULL, id=" + matchMsg.getMatchId());
			return;
		}
	    // The game controller is chosen from the match id pairing saved in the start-client
	    // branch, not from the app's own game id.
	    int n_gameId = LobbyTourneyData.getInstance().getAppGameIdByMatchId(matchMsg.getMatchId());
    	
    	Logger.info(TAG, "handleMatchMsg n_gameId=" + n_gameId + ",matchMsg="+matchMsg);
    	
		if(matchMsg.isEnterMatch()){
			Logger.info(TAG, "handleMessage IN, EntermatchAck");
			EnterMatchAck ack = matchMsg.getEnterMatchAck();
			if(ack != null){
				MatchBean mb = md.getMatchBean();
				if(mb != null){
					mb.setMatchID(ack.getMatchId());
					mb.setMatchName(ack.getMatchName());
					mb.setMatchStartServerTime(ack.getStartTime());
					if(ack.hasTotalPlayer()){
						mb.setTotalMatchPlayer(ack.getTotalPlayer());
					}
				}
				sendToGameController(n_gameId, lam);
			}
		}else if (matchMsg.isGameSimpleAction()) {
			Logger.info(TAG, "QRS: MatchController:: hasGamesimpleactionAckMsg");
			matchMsg.handleGameSimpleAction();
			sendToGameController(n_gameId, lam);
		} 
        else if(matchMsg.isGameJackpot())
        {
        	Logger.info(TAG, "jdoe:hasGamejackpotAckMsg");
        	sendToGameController(n_gameId, lam);
        }
        else if(matchMsg.isGameJackpotCount())
		{
        	Logger.info(TAG, "jdoe:hasGamejackpotcountAckMsg");
        	sendToGameController(n_gameId, lam);
		}
        else if(matchMsg.isGameJackpotWinner())
        {
        	Logger.info(TAG, "jdoe:hasGamejackpotwinnerAckMsg");
        	sendToGameController(n_gameId, lam);
        }
        else if(matchMsg.isPlayerArrived())
        {
        	Logger.info(TAG, "hasGameplayerarrivedAckMsg");
        	sendToGameController(n_gameId, lam);
        }
		else if(matchMsg.isEnterRound()){
			Logger.info(TAG, "handleMessage IN, EnterroundAck");
			EnterRoundAck ack = matchMsg.getEnterRoundAck();
			if(ack != null){
				MatchBean md2 = md.getMatchBean();

				// Entering a round clears the table players before the message is forwarded, so
				// add-player messages that follow fill a fresh list.
				md.clearTablePlayer();
				if(md2 != null){
					md2.setSeat(ack.getSeat());
					md2.setUserType(ack.getUserType());
				}
				sendToGameController(n_gameId, lam);
			}
		    
		}else if(matchMsg.isRoundPlayerOrder() ){	//处理玩家自己的轮次顺序
			Logger.info(TAG, "handleMessage IN, RoundplayerorderAck");
			RoundPlayerOrderAck ack = matchMsg.getRoundPlayerOrderAck();
			if(ack != null ){
				// The current user info is passed along with the order items so the match data can
				// pick out this player.
				md.setRoundplayerorder(ack.getItems(), JJServiceInterface.getInstance().askGetUserInfo());
				dispatchEvent(new StagePlayerOrderAckEvent());
			}
			
		}else if(matchMsg.isPushRoundRuler()){
			Logger.info(TAG, "handleMessage IN, PushroundrulerinfoAck");
			RoundRulerInfoAck ack = matchMsg.getRoundRulerAck();
			if(ack != null){
				RoundInfo ri = new RoundInfo();
				// The round ruler XML is parsed into a new RoundInfo that replaces the previous
				// one before listeners are told.
				ri.parseXML(ack.getXml());
				md.setRoundInfo(ri);
				dispatchEvent(new RoundInfoChangedEvent());
			}
		}else if(matchMsg.isScoreBaseRaise()){
			Logger.info(TAG, "handleMessage IN, ScorebaseraiseAck");
			ScoreBaseRaiseAck ack = matchMsg.getScoreBaseRaiseAck();
			if(ack != null){
				md.getMatchBean().setScoreBase(ack.getScoreBase());
				//调用游戏控制器更改分值
				sendToGameController(n_gameId, lam);
			}
		}else if(matchMsg.isRulerInfo()){
			Logger.info(TAG, "handleMessage IN, RulerinfoAck");
			RulerInfoAck ack = matchMsg.getRulerInfoAck();
			if(ack != null){
				MatchBean mb = md.getMatchBean();
				mb.setScoreBase(ack.getScoreBase());
				//调用游戏控制器更改分值
				sendToGameController(n_gameId, lam);
			}
		}else if(matchMsg.isAddGamePlayer()){
			Logger.info(TAG, "handleMessage IN, AddgameplayerinfoAck");
			AddGamePlayerInfoAck ack = matchMsg.getAddGamePlayerAck();
			if(ack != null){
				md.addTablePlayer(ack.getPlayerInfo());
				sendToGameController(n_gameId, lam);
			}
		}else if(matchMsg.isBeginHand()){
			Logger.info(TAG, "handleMessage IN, BeginhandAck");
			if(matchMsg.getBeginHandAck() != null){
				// A new hand clears the island rest data and the stored award event, so neither is
				// carried over from the previous hand.
				md.setIslandData(null);
				md.setMatchAwardEvent(null);
				sendToGameController(n_gameId, lam);
			}
		}else if(matchMsg.isOverGame()){
			Logger.info(TAG, "handleMessage IN, OvergameAck");
			sendToGameController(n_gameId, lam);
			
		}else if(matchMsg.isTipMsg()){
			Logger.info(TAG, "handleMessage IN, TipmsgAck");
			TipMsgAck ack = matchMsg.getTipMsgAck();
			TipMessageEvent tme = new TipMessageEvent();
			if(ack != null){
				tme.setMsgType(ack.getMsgType());
				tme.setMsgOperation(ack.getMsgOperation());
				try {
					//去除服务器返回内容末尾的0字节
					byte[] data = ack.getMsg() == null? "".getBytes() : ack.getMsg().getBytes();
					// Trailing zero byte removal as elsewhere, then the text between the first '>'
					// and the last '<' is kept when both exist in that order with '>' not first.
					// Example: "<b>hi</b>" has '>' at 2 and '<' at 5, giving "hi". Plain "hi" has
					// neither, so the whole text is kept.
					if(data != null && data.length > 1 && data[data.length-1] == 0){
						ByteArrayBuffer buffer = new ByteArrayBuffer(data.length-1);
						buffer.append(data, 0, data.length-1);
						data = buffer.buffer();
					}
					String content = new String(data);
					int index = content.indexOf(">");
					int index2 = content.lastIndexOf("<");
					// Example: "x>a<" gives index 1 and index2 3, so "a" is shown; ">a<" gives
					// index 0, so the whole text is shown.
					if(index > 0 && index < index2 && index2 > 0 && index2 <= content.length()){
						tme.setMsgContent(content.substring(index+1, index2));
					}else{
						tme.setMsgContent(new String(data));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(Logger.debugEnabled){
					Logger.info(TAG, "TipMessage="+ack.getMsg());
				}
				dispatchEvent(tme);
			}
		}else if(matchMsg.isStagePosition()){
			Logger.info(TAG, "handleMessage IN, PushMatchStagePositionAck");
			StagePositionAck spa = matchMsg.getStagePositionAck();
			if(spa != null){
				if(Logger.debugEnabled){
					Logger.info(TAG, "PushMatchStagePositionAck IN, stageid=" + spa.getStageId() + ", boutid=" + spa.getBoutId() + ", stageboutname=" + spa.getStageBoutName() + ", stagename=" + spa.getStageName() + ", boutname=" + spa.getBoutName());
				}
				String str = spa.getStageName();
				
				if(str != null){
					// The table number follows the last '.' of the stage name. Example: "Stage.12"
					// gives 12. No '.', a leading '.', a trailing '.' or a non-numeric tail leaves
					// the stored number unchanged.
					int index = str.lastIndexOf(".");
					if(Logger.debugEnabled){
						Logger.info(TAG, "PushMatchStagePositionAck,  =" + index);
					}
					if(index > 0 && index < str.length() - 1){
						try {
							if(Logger.debugEnabled){
								Logger.info(TAG, "PushMatchStagePositionAck, str=" + str.substring(index));
							}
							md.setStageBoutTableNO(Integer.valueOf(str.substring(index+1)));
						} catch (Exception e) {
							Logger.error(TAG, "get TableNO ERROR!!!");
						}
					}
				}
				str = spa.getBoutName();
				if(str != null && str.length() >= 3){
						try {
							// The round count is the bout name without its first and last
							// character; names shorter than three characters are skipped. Example:
							// "(5)" gives 5; a non-numeric middle is logged and ignored.
							String str1 = str.substring(1, str.length() - 1);
							if(Logger.debugEnabled){
								Logger.info(TAG, "roundCntString=" + str1);
							}
							md.setRoundCount(Integer.valueOf(str1));
						} catch (Exception e) {
							Logger.error(TAG, "get RoundCount ERROR!!!");
							e.printStackTrace();
						}
				}
			}
		}else if(matchMsg.isUserPlaceOrderPosition()){
			Logger.info(TAG, "handleMessage IN, PushuserplaceorderpositionAck");
			UserPlaceOrderPositionAck ack = matchMsg.getUserPlaceOrderPositionAck();
			if(ack != null){
				MatchBean mb = md.getMatchBean();
				if(mb != null){
					mb.setLeavePlayer(ack.getPlayerCount());
					mb.setMyPosition(ack.getPosition());
				}
				PlayerPositionChangedEvent ppce = new PlayerPositionChangedEvent();
				ppce.setUserPosition(ack.getPosition());
				ppce.setPlayerCount(ack.getPlayerCount());
				dispatchEvent(ppce);
			}
		}else if(matchMsg.isStagePlayerOrder()){
			Logger.info(TAG, "handleMessage IN, StageplayerorderAck");
			StagePlayerOrderAck ack = matchMsg.getStagePlayerOrderAck();
			if(ack != null){
				md.setMatchPlayers(ack.getPlayers(), JJServiceInterface.getInstance().askGetUserInfo());
				dispatchEvent(new StagePlayerOrderAckEvent());
			}
		}else if(matchMsg.isStagePlayerOrderChanged()){
			Logger.info(TAG, "handleMessage IN, StageplayerorderchangedAck");
			dispatchEvent(new PlayerOrderChangedEvent());
		}else if(matchMsg.isMatchAward()){
			Logger.info(TAG, "handleMessage IN, PushmatchawardAck");
			MatchAwardAck ack = matchMsg.getMatchAwardAck();
			if(ack != null){
				// The award message is forwarded to the game controller before the award event is
				// built and dispatched.
				sendToGameController(n_gameId, lam);
				String honor;
				honor = ack.getHonor();
				{
					UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
					String nickName = null;
					if(ui != null){
						nickName = ui.getNickname();
					}
					MatchAwardEvent me = new MatchAwardEvent(ack.getMatchId(), honor,nickName);
					// The honor text is parsed for rank, match name and awards; the awards are
					// copied into a new list, and the event is kept on the match data as well as
					// dispatched.
					HonorData hd = HonorDataXMLUtil.paraserHon(honor);
					me.setRank(hd.getM_nRank());
					me.setMatchName(hd.getM_strMatchName());
					me.setAwards(new ArrayList(hd.getAwards()));
					md.setMatchAwardEvent(me);
					dispatchEvent(me);
				}
			}
		}else if(matchMsg.isNoQueryExit()){
			Logger.info(TAG, "handleMessage IN, NoqueryexitgameAck");
			CloseMatchEvent cme = new CloseMatchEvent();
			cme.setMatchID(matchMsg.getMatchId());
			dispatchEvent(cme);
		}else if(matchMsg.isPushMatchPlayerInfo()){
			Logger.info(TAG, "handleMessage IN, PushmatchplayerinfoAck");
			MatchPlayerInfoAck ack = matchMsg.getMatchPlayerInfoAck();
			sendToGameController(n_gameId, lam);
			if(ack != null)
			{
				dispatchEvent(new PlayerInfoEvent());
			}
		}else if(matchMsg.isRelive()){
			Logger.info(TAG, "handleMessage IN, RelivecostAck");
			ReliveCostAck ack = matchMsg.getReliveAck();
			if(ack != null){
				GameReliveEvent gre = new GameReliveEvent();
				gre.setScore(ack.getScore());
				gre.setLivePlayer(ack.getLivePlayer());
				gre.setTimeOut(ack.getTimeOut());
				UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
				if(ui != null){
					int warId = ack.getWareId();
					int costType = ack.getCostType();
					// Relive cost: cost type 1 pays in gold for ware 2 or in entry points for ware
					// 4, checked against the user's gold or cert; cost type 2 pays in the named
					// ware, checked against the user's ware count. Example: cost 100 with 80 gold
					// makes the relive unavailable. Without user info none of these checks run.
					if(costType == 1){
						if(warId == 2){
							gre.setCost(ack.getCost() + "金币");
							if(ui.getGold() < ack.getCost()){
								gre.setRelivable(false);
							}
						}else if(warId == 4){
							gre.setCost(ack.getCost() + "参赛积分");
							if(ui.getCert() < ack.getCost()){
								gre.setRelivable(false);
							}
						}
					}else if(costType == 2){
						// The ware name is fetched through the service and appended to the cost
						// text.
						String wareName = JJServiceInterface.getInstance().askGetWareName(warId);
						gre.setCost(ack.getCost() + wareName);
						if(JJServiceInterface.getInstance().askGetUserWareCount(ack.getWareId()) < ack.getCost()){
							gre.setRelivable(false);
						}
					}else{ //默认本次复活失败
						// Any other cost type marks the relive as unavailable.
						gre.setRelivable(false);
					}
				}
				// The relive data is stored on the match before the event goes out.
				md.setReliveData(gre);
				dispatchEvent(gre);
			}
		}else if(matchMsg.isPlayerRelive()){
			Logger.info(TAG, "handleMessage IN, PlayerreliveAck");
			PlayerReliveEvent pre = new PlayerReliveEvent();
			// Same success rule as the lobby results.
			if((lam.isSuccess() && lam.getResultCode() == 0) || (!lam.isSuccess())){
				pre.setSuccess(true);
			}else{
				pre.setSuccess(false);
			}
			dispatchEvent(pre);
		}else if(matchMsg.isRest()){
			Logger.info(TAG, "handleMessage IN, RestAck");
			IslandRestAck ack = matchMsg.getRestAck();
			if(ack != null){
				IslandData id = new IslandData();
				id.setCoin(ack.getCoin());
				id.setLife(ack.getLife());
				id.setBottles(ack.getBottles());
				id.setRestTime(ack.getRestTime());
				id.setFinishedGames(ack.getFinishedGames());
				id.setMulti(ack.getMulti());
				id.setNextLevelGames(ack.getNextLevelGames());
				id.setNextLevelMult(ack.getNextLevelMult());
				
				id.setAwardTimeSpan(ack.getAwardTimeSpan());
				id.setNextAwardLeftSecond(ack.getNextAwardLeftSecond());
				id.setStartTime(System.currentTimeMillis());
				
				if(Logger.debugEnabled){
					Logger.debug(TAG, "TK_MSG_GAME_REST, Rate=" + ack.getRate());
				}
				// The exchange rate is life per coin when coins are positive, otherwise 10000
				// divided by the rate when that is positive, otherwise 0. Example: life 500 and
				// coin 50 give 10; coin 0 and rate 250 give 40.
				if(ack.getCoin() > 0){
					id.setExchangeRate(ack.getLife()/ack.getCoin());
				}else if(ack.getRate() > 0){
					id.setExchangeRate(10000 / ack.getRate());
				}else{
					id.setExchangeRate(0);
				}
				// The match is looked up again by id; the island data is stored on it and its lock
				// cleared before the message is forwarded.
				MatchData md2 = MatchDataContainer.getInstance().getStartedMatch(matchMsg.getMatchId());
				if(md2 != null){
					md2.setIslandData(id);
					md2.setIsLock(false);
				}
				sendToGameController(n_gameId, lam);
				IslandRestEvent ire = new IslandRestEvent();
				ire.setRestTime(ack.getRestTime());
				ire.setLife(ack.getLife());
				ire.setCoin(ack.getCoin());	
				dispatchEvent(ire);
			}
		}else if(matchMsg.isContinue()){
			Logger.info(TAG, "handleMessage IN, ContinueAck");
			ContinueResultEvent cre = new ContinueResultEvent();
			// A successful continue is forwarded to the game controller; the result event is
			// dispatched in both cases, with success left at its default otherwise.
			if((lam.isSuccess() && lam.getResultCode() == 0) || (!lam.isSuccess())){
				cre.setSuccess(true);
				sendToGameController(n_gameId, lam);
			}
			dispatchEvent(cre);
		}else if(matchMsg.isLeave()){
			Logger.info(TAG, "handleMessage IN, LeaveAck");
			// Leaving only marks the lobby as active; nothing is forwarded.
			LobbyData.getInstance().setInLobby(true);
		}else if(matchMsg.isHematinic()){
			Logger.info(TAG, "handleMessage IN, HematinicAck");
			HematinicAck ack = matchMsg.getHematinicAck();
			AddHematinicResultEvent ahre = new AddHematinicResultEvent();
			if(ack != null){
				// Adding life fails only when the message is marked successful with result code 1;
				// every other case counts as success and carries the amount.
				if (lam.isSuccess() && lam.getResultCode() == 1) {
					ahre.setSuccess(false);
					Logger.debug(TAG, "加血失败。");
				}else{
					ahre.setSuccess(true);
					ahre.setHematinic(ack.getHematinic());
					Logger.debug(TAG, "加血成功。");
				}
				dispatchEvent(ahre);
			}
		}else if(matchMsg.isGameCVAwardInfo()){
			Logger.info(TAG, "handleMessage IN, GameCVAwardInfoAck");
			GameCVAwardInfoAck ack = matchMsg.getGameCVAwardInfoAck();
			GameCVAwardInfoEvent giae = new GameCVAwardInfoEvent();
			if(ack != null){
				// Newlines, tabs and carriage returns are removed before parsing, so no whitespace
				// text sits between tags.
				ArrayList infList = parserGameCVAwardInfo(ack.getInfo().replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", ""));
				if(md != null){
					md.setCVAwardList(infList);
				}
				giae.setCVAwardList(infList);
				dispatchEvent(giae);
			}
		}else if(matchMsg.isGameCVAward()){
			Logger.info(TAG, "handleMessage IN, GameCVAwardAck");
			GameCVAwardAck ack = matchMsg.getGameCVAwardAck();
			if(ack != null){
				GameCVAwardEvent gcae = new GameCVAwardEvent();
				gcae.setWinCount(ack.getWinCount());
				if(md != null){
					md.setCVWin(ack.getWinCount());
				}
				dispatchEvent(gcae);
				
			}
		}else if(matchMsg.isChangeGameRulerNote()){
			Logger.info(TAG, "handleMessage IN, ChangegamerulernoteAck");
			sendToGameController(n_gameId, lam);
		}else if(matchMsg.isNetBreak()){
			Logger.info(TAG, "handleMessage IN, NetBreakAck");
			NetBreakAck ack = matchMsg.getNetBreakAck();
			if(ack != null){
				GameNetBreakEvent gnbe = new GameNetBreakEvent();
				gnbe.setSeat(ack.getSeat());
				dispatchEvent(gnbe);
			}
		}else if(matchMsg.isNetResume()){
			Logger.info(TAG, "handleMessage IN, NetResumeAck");
			NetResumeAck ack = matchMsg.getNetResumeAck();
			if(ack != null){
				dispatchEvent(new GameNetResumeEvent(ack.getSeat()));
			}
		}else if(matchMsg.isHistoryBegin() || matchMsg.isHistoryEnd()){
			Logger.info(TAG, "handleMessage IN, HistorymsgbeginAck/End");
			sendToGameController(n_gameId, lam);
		}else if(matchMsg.isNotifyGuestRegister()){
			Logger.info(TAG, "handleMessage IN, NotifyguestregisterAck");
			NotifyGuestRegisterAck ack = matchMsg.getNotifyGuestRegisterAck();
			if(ack != null){
				// Only an automatic registration is forwarded to the game controller; the event is
				// stored on the match and dispatched in both cases.
				if(ack.isAutoRegister()){
					sendToGameController(n_gameId, lam);
				}
				NotifyGuestRegisterEvent event = new NotifyGuestRegisterEvent();
				event.setPosition(ack.getPosition());
				event.setAutoRegister(ack.isAutoRegister());
				md.setRegisterEvent(event);
				dispatchEvent(event);
			}
		}else if(matchMsg.isStageBoutResult()){
			Logger.info(TAG, "handleMessage IN, hasStageboutresultAck");
			StageBoutResultAck ack = matchMsg.getStageBoutResultAck();
			int nLeave = 0;
			if(ack != null){
				// The leave count is parsed after zero byte removal. Any parse error leaves it at
				// 0, and 0 or below becomes 1. Example: "3" followed by a zero byte gives 3; empty
				// text gives 1.
				try {
					//去除服务器返回内容末尾的0字节
					byte[] data = ack.getLeave() == null? "".getBytes() : ack.getLeave().getBytes();
					if(data != null && data.length > 1 && data[data.length-1] == 0){
						ByteArrayBuffer buffer = new ByteArrayBuffer(data.length-1);
						buffer.append(data, 0, data.length-1);
						data = buffer.buffer();
					}
					String content = new String(data);
					nLeave = Integer.parseInt(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(nLeave <= 0){
					nLeave = 1;
				}
				List l = ack.getItems();
				UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
				// Scans for the current user by id and stores that row's position; the loop stops
				// at the first match.
				for(Iterator it = l.iterator(); it.hasNext();){
					StageBoutResultItem sbpi = (StageBoutResultItem)it.next();
					if(sbpi != null && sbpi.getUserId() == ui.getUserID()){ //找到玩家，更新玩家信息
						MatchBean mb = md.getMatchBean();
						if(mb != null){
							mb.setMyPosition(sbpi.getPosition());
						}
						break;
					}

				}
				dispatchEvent(new StageBontResultEvent(nLeave));
				if(Logger.debugEnabled){
					Logger.info(TAG, "nLeave="+nLeave);
				}
			}
		}else if(matchMsg.isHistoryEx1() || matchMsg.isHistoryEx2() ||
				matchMsg.isHistoryEx3() || matchMsg.isHistoryEx4() ||
				matchMsg.isHistoryEx5() || matchMsg.isHistoryEx6()){
			sendToGameController(n_gameId, lam);
		}else if (matchMsg.isLockdown()){
			Logger.info(TAG,"handleMessage IN, hasLockdownAckMsg");
			LockdownAck la = matchMsg.getLockdownAck();
			if (la != null){
				// A lockdown ack carries its own processing; nothing is forwarded or dispatched
				// here.
				la.process();
			}
		} else if (matchMsg.isMarkLockdown()){
			Logger.info(TAG,"handleMessage IN, hasMarklockdownAckMsg");
			int matchID = matchMsg.getMatchId();
			MatchData matchData = MatchDataContainer.getInstance().getStartedMatch(matchID);
			// The mark is set on the started match fetched by this message's match id.
			matchData.setIsMarkLockDown(true);
		} else if(matchMsg.isGameCountAwardInfo()) {
			Logger.info(TAG,"handleMessage IN, hasPushgamecountawardinfoAckMsg");
			String cp = matchMsg.getGameCountAwardInfoAck().getInfo();
			// The game-count award info is parsed and stored on the match; no event or forward
			// follows.
			List l = parseGameCountAwardInfo(cp);
			md.setGameCountAwardInfo(l);
		} else if (matchMsg.isPlayerGameData()) {
			Logger.info(TAG,"handleMessage IN, hasPushplayergamedataAckMsg");
			// The finish count is stored before forwarding, so the game controller can read it
			// from the match data.
			md.setFinishCount(matchMsg.getPlayerGameDataAck().getFinishCount());
			sendToGameController(n_gameId, lam);
		} else {
			Logger.info(TAG, "Unknow Message!!!");
		}
    }

	/**
	 * 处理赛事列表相关消息
	 * @param ack
	 */
	public static void handleTourneyAckMsg(TourneyAckMsg ack) {
		// Tourney messages: in the lobby they update LobbyTourneyData and the hall; in a game
		// build the whole ack is queued into ParamData instead. A null ack returns at once.
		Logger.info(TAG, "handleTourneyAckMsg IN");
		if(ack == null){
			return;
		}
		{
			if(JJUtil.isLobby()){	//大厅处理比赛信息
				LobbyTourneyData ltd = LobbyTourneyData.getInstance();
					if (ack != null) {
						if (ack.hasTourneyList()) { 		//请求赛事列表
							Logger
									.info(TAG,
											"handleTourneyAckMsg, hasGettourneylistAckMsg");
							TourneyListAck m = ack.getTourneyList();
							if (m != null) {
								List l2 = m.getItems();

								if (l2 != null && Logger.debugEnabled) {
									for (Iterator it2 = l2.iterator(); it2
											.hasNext();) {
										TourneyItem tourneyItem = (TourneyItem) it2
												.next();
										Logger
												.info(
														TAG,
														"handleTourneyAckMsg, gameid="
																+ tourneyItem
																		.getGameId()
																+ ", productId="
																+ tourneyItem
																		.getProductId()
																+ ", TourneyId="
																+ tourneyItem
																		.getTourneyId());
										// Tourney ids are registered with game id 0 only inside
										// this logging loop, so that registration happens only
										// when debug logging is on.
										LobbyTourneyData.getInstance().addAppTourneyIdToGameId(tourneyItem.getTourneyId(), 0);
									}
								}
								// The whole list is stored under the game id of its first item.
								if(l2 != null && l2.size() > 0){
									TourneyItem firstItem = (TourneyItem)l2.get(0);
									if(firstItem != null){
										ltd.setTourneyList(l2, firstItem.getGameId());
									}
								}
								// The hall is also handed the list, which may be null here.
								if(JJUtil.isLobby()){//通知大厅
									JJGameSpcAPI.hallAddTourneyData(l2);
								}
							}
						} else if (ack.hasTourney()) { 		//返回具体赛事
							Logger.info(TAG,
									"handleTourneyAckMsg, hasGettourneyAckMag");
							TourneyDetailAck m = ack.getTourney();
							if (m != null) {
								TourneyItem ti = m.getTourney();
								if (ti != null) {
									Logger.info(TAG, " Tourney ctrl  gameID="+ti.getGameId());
									// The detail is merged into the product list under its own
									// game id, then a change event names that tourney.
									ltd.setTourneyDataToProductList(ti,	ti.getGameId());
									ProductInfoChangedEvent pice = new ProductInfoChangedEvent(
											2);
									pice.addTourneyId(ti.getTourneyId());
									dispatchEvent(pice);
								}
							}
						} else if (ack.hasPlayerAmount()) { 	//获取当前人数
							Logger
									.info(TAG,
											"handleTourneyAckMsg, hasGettourneyplayeramountexAckMsg, receiveAmountMsg="+receiveAmountMsg);
							PlayerAmountAck m = ack
									.getPlayerAmount();
							if (m != null) {
								List l2 = m.getItems();

								if (l2 != null && l2.size() > 0) {
									PlayerAmountItem pai = (PlayerAmountItem) l2
											.get(0);
									// Amounts are stored and announced only when the count is
									// positive and the first item is valid.
									if ((m.getCount() > 0) && (pai != null)
											&& (pai.isValid())) {
										ltd.setTourneyPlayerAmount(l2);
										dispatchEvent(new PlayerAmountChangeEvent());
									}
									// The restore runs after the first amount reply, once the
									// tourney data it filters against has been loaded.
									if(receiveAmountMsg == false ){ //第一次跟服务器同步数据
										receiveAmountMsg = true;
										// 初始化已经报名的赛事，仅在第一次时进行。
										List listBean = JJServiceInterface
												.getInstance().askGetSignupedMatch();
										MsgController.addSignupedMatch(listBean);
										// 待报名的赛事
										List listBeanWaitSignup = JJServiceInterface
												.getInstance().askGetWaitSignupedMatch();
										MsgController.addWaitSignupedMatch(listBeanWaitSignup);
									}
								}
								if(JJUtil.isLobby()){ //通知大厅
									JJGameSpcAPI.hallAddPlayerAmount(l2);
									// In a lobby-and-lord build with active game 1001 the extra
									// amount event is skipped; otherwise it is sent, so one reply
									// can produce two PlayerAmountChangeEvents.
									if(JJUtil.isLobbyAndLord() && JJServiceInterface.getInstance().askGetActiveGameId()==1001){
										
									}else {
										dispatchEvent(new PlayerAmountChangeEvent());
									}
								}
								
							}
						} else if (ack.hasMatchPoint()) { 	//获取定时赛事
							Logger.info(TAG, "handleTourneyAckMsg, hasGetmatchpointAckMsg");
							MatchPointAck mpa = ack.getMatchPoint();
							List l2 = mpa.getItems();
							if(l2 != null && l2.size() > 0){
								MatchPointItem mpi = (MatchPointItem)l2.get(0);
								// Match points are stored and announced only when the count is
								// positive and the first item is valid; the hall manager gets the
								// list either way.
								if((mpa.getCount() > 0) && (mpi != null) && (mpi.isValid())){
									ltd.addMatchPointList(l2);
									ProductInfoChangedEvent pice = null;
									for(Iterator it2 = l2.iterator(); it2.hasNext(); ){
										if(pice == null){
											pice = new ProductInfoChangedEvent(2);
										}
										MatchPointItem mpi2 = (MatchPointItem)it2.next();
										if(mpi2 != null){
											pice.addTourneyId(mpi2.getTourneyId());
										}
									}
									if(pice != null){
										dispatchEvent(pice);
									}
								}
								if(JJUtil.isLobby()){ //通知大厅
									MatchPointManager.getInstance().addMatchPointList(l2);
								}
							}
						} else if(ack.hasSignupData()){
							Logger.info(TAG, "handleTourneyAckMsg, hasGetsignupdatalistAckMsg");
							SignupData sa = ack.getSignupData();
							// Signup data is stored and handed to the hall without checks;
							// getItems is read directly from the ack.
							ltd.setSignupDataList(sa.getItems());
							if(JJUtil.isLobby()){ //通知大厅
								JJGameSpcAPI.hallAddSignupData(sa.getItems());
							}
						}
					}
			} else { 	//游戏处理比赛信息
				// In a game build the tourney ack is queued for later handling rather than
				// processed here.
				ParamData.getInstance().addMsg(ack);
			}
		}
	}
	
	/**
	 * Applies every attribute of a view update to the match data according to the message's single
	 * info type, then sends one MatchViewEvent. Unknown attribute codes are ignored; unknown info
	 * types are logged for each attribute.
	 */
	private static void handleUpdateViewMsg(MatchUpdateViewAck ack, MatchData md) {
		if(ack == null || md == null){
			return;
		}
		Logger.info(TAG, "handleUpdateViewMsg IN, infotype=" + ack.getInfoType());
			List attrs = ack.getAttrs();
			MatchViewAttrItem attr;
			for(Iterator it = attrs.iterator(); it.hasNext();){
				attr = (MatchViewAttrItem)it.next();
				Logger.info(TAG, "handleUpdateViewMsg, type=" + attr.getType() + ", value=" + attr.getValue());
				if(attr != null){
					// The info type belongs to the whole message, so every attribute in it is read
					// with the same table of codes.
					switch(ack.getInfoType()){
						case 3://玩家信息
							{
								switch(attr.getType()){
									case 103://剩余玩家数量
										md.setMatchPlayerCount(attr.getValue());
										break;
									case 108:
										md.setPotCount(attr.getValue());
										break;
									default:
										break;
								}
							}
							break;
						case 4: //当前阶段信息
							{
								switch(attr.getType()){
									case 200: //当前阶段(现在是第几阶段)
										Logger.info(TAG, "handleUpdateViewMsg, 第几阶段=" + attr.getValue());
										md.setPhase(attr.getValue());
										// A phase change also records the start of the current
										// stage.
										md.setCurrentStageStartTime(true);
										break;
									case 203://阶段名称
										Logger.info(TAG, "handleUpdateViewMsg, 阶段名称=" + attr.getText());
										md.setPhaseName(attr.getText());
										break;
								}
							}
							break;
						case 5:
							{
								switch(attr.getType()){
								case 302: //赛制总共几轮
									Logger.info(TAG, "handleUpdateViewMsg, 总共几轮=" + attr.getValue());
									md.setBoutCount(attr.getValue());
									break;
								case 303: //晋级人数
									Logger.info(TAG, "handleUpdateViewMsg, 晋级人数=" + attr.getValue());
									md.setWinnerCount(attr.getValue());
									break;
								case 301://赛制
									Logger.info(TAG, "handleUpdateViewMsg, 赛制=" + attr.getValue());
									md.setRuler(attr.getValue());
									break;
								case 304://截止人数
									Logger.info(TAG, "handleUpdateViewMsg, 截止人数=" + attr.getValue());
									md.setOverCount(attr.getValue());
									break;
								case 306: //岛屿盘数奖励信息
									Logger.info(TAG, "handleUpdateViewMsg, 岛屿盘数奖励信息=" + attr.getText());
									break;
								case 307: //岛屿任务规则信息
									Logger.info(TAG, "handleUpdateViewMsg, 岛屿任务信息=" + attr.getText());
									break;
								case 317:
									// A base raise time update dispatches its own event at once,
									// in addition to the MatchViewEvent sent after the loop.
									md.setBaseRaiseTime(attr.getValue());
									{
										BaseRaiseTimeEvent bre = new BaseRaiseTimeEvent();
										dispatchEvent(bre);
									}
									break;
								case 326://当前玩家的排名类型
									md.setRankType(attr.getValue());
									break;
								case 327:
									Logger.info(TAG, "ATTR_TYPE_STAGE_PROMOTION_AVERAGE_TIME  value="+attr.getValue());
									md.setAverageTime(attr.getValue());
									break;
								case 328:
									Logger.info(TAG, "ATTR_TYPE_STAGE_PROMOTION_FINISH_PERCENT  value="+attr.getValue());
									md.setFinishPercent(attr.getValue());
									break;
								case 329:
									Logger.info(TAG, "ATTR_TYPE_STAGE_PROMOTION_SCORE  value="+attr.getValue());
									md.setExpectPromotionScore(attr.getValue());
								default:
									break;
								}
							}
							break;
						case 6: //晋级规则
							{
								switch(attr.getType()){
									case 407:
										Logger.info(TAG, "handleUpdateViewMsg, 晋级规则=" + attr.getText());
										md.setPromoteRuler(attr.getText());
										break;
								}
							}
							break;
						case 7:
							{
								switch(attr.getType()){
									case 501: //每轮几局
										Logger.info(TAG, "handleUpdateViewMsg, 每轮几局=" + attr.getValue());
										md.setRoundGameCount(attr.getValue());
										break;
									case 506://低于多少淘汰；
										Logger.info(TAG, "handleUpdateViewMsg, 低于多少淘汰=" + attr.getValue());
										md.setRoundOutScore(attr.getValue());
										break;
								}
							}
							break;
						default:
							Logger.error(TAG, "handleUpdateViewMsg OUT, unknown info type="+ack.getInfoType());
							break;
					}
				}
			}
			
		// Sent once after all attributes are applied, so listeners see the complete update.
		dispatchEvent(new MatchViewEvent());
	}

	/**
	 * 处理比赛界面更新信息
	 * @param msg
	 */
	public static void handleMatchViewMsg(MatchViewAckMsg msg) {
		// Match view messages are applied only to the match MatchState currently tracks, and only
		// if it is in the started list.
		int matchId = msg.getMatchId();
		if( matchId != MatchState.matchId){
			Logger.error(TAG, "handleMatchViewMsg OUT, nMatchId=" + matchId +", m_nMatchId=" + MatchState.matchId);
			return;
		}
		MatchData md = MatchDataContainer.getInstance().getStartedMatch(matchId);
		if(md == null){
			if(Logger.debugEnabled){
				Logger.error(TAG, "handleMatchViewMsg OUT, md is NULL!!! matchid=" + matchId);
			}
			return;
		}
		
		if(msg.isUpdateView()){
			Logger.info(TAG, "handleMessage IN, hasMatchupdateviewAckMsg");
			MatchUpdateViewAck ack = msg.getUpdateViewAck();
			handleUpdateViewMsg(ack, md);
		}else if(msg.isServiceTime()){
			Logger.info(TAG, "handleMessage IN, hasMatchservicetimeAckMsg");
			MatchServiceTimeAck ack = msg.getServiceTimeAck();
			if(ack != null){
				// The offset is server seconds minus local seconds. Example: server time 1000 and
				// local time 990 give an offset of 10.
				md.setMatchServiceTimeOffset(ack.getTime() - (int)(System.currentTimeMillis()/1000));
			}
		}else{
			Logger.info(TAG, "Unknow Message!!!");
		}
	}
}
