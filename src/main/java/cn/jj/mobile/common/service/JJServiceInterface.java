/*
 * Holds one shared instance with a single binder slot that setBinder fills or clears. Every ask
 * method reads that slot and passes its arguments unchanged to the binder method of the same name,
 * or skips the call when the slot is null. Void asks are then dropped silently. Getters fall back
 * to 0, false or null by return type. Callers cannot tell such a fallback from a real answer
 * unless they check isBinder.
 */
package cn.jj.mobile.common.service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.db.PayConfigItem;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.push.PushItem;
import cn.jj.service.remote.IRemoteCallback;
import cn.jj.service.remote.IServiceBinder;

/**
 * The views' and controllers' way into JJService: forwards each ask to the binder handed over when
 * the service connects. Before that, or after it goes, asks do nothing and return empty values.
 */
public class JJServiceInterface {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
     * check.
     */
    private static JJServiceInterface instance = new JJServiceInterface();
    /**
     * The only state; it is null until setBinder runs, and passing null later sends every method
     * back to its fallback path.
     */
    private IServiceBinder binder = null;

    public static JJServiceInterface getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier binder without doing anything to it; a null argument disconnects every
     * ask at once.
     */
    public void setBinder(IServiceBinder binder) {
        this.binder = binder;
    }

    /**
     * Lets callers tell a real 0, false or null answer apart from the no-binder fallback, since
     * the getters return the same values in both cases.
     */
    public boolean isBinder() {
        return binder != null;
    }

    /**
     * Four ints forwarded in order; they share one type, so a swapped pair still compiles.
     */
    public void askAddHematinic(int userId, int matchId, int cost, int addBlood) {
        if (binder != null) {
            binder.askAddHematinic(userId, matchId, cost, addBlood);
        }
    }

    /**
     * serverTime is the only long argument and goes through without any check.
     */
    public void askAddSignupedMatch(int tourneyId, int productId, int matchPoint, long serverTime) {
        if (binder != null) {
            binder.askAddSignupedMatch(tourneyId, productId, matchPoint, serverTime);
        }
    }

    public void askCanExchangeGold(int wareId) {
        if (binder != null) {
            binder.askCanExchangeGold(wareId);
        }
    }

    /**
     * Gives false without a binder, which reads the same as a real no-update answer.
     */
    public boolean askCanUpdate() {
        return binder != null ? binder.askCanUpdate() : false;
    }

    /**
     * With no binder this does nothing, even if a download was started through an earlier binder.
     */
    public void askCancelDownloadFile() {
        if (binder != null) {
            binder.askCancelDownloadFile();
        }
    }

    public void askCheckInvalid() {
        if (binder != null) {
            binder.askCheckInvalid();
        }
    }

    /**
     * The two-argument form; the overload below adds replyGameId, and both forward unchanged.
     */
    public void askCommonHttpReq(int gameId, Object request) {
        if (binder != null) {
            binder.askCommonHttpReq(gameId, request);
        }
    }

    public void askCommonHttpReq(int gameId, Object request, int replyGameId) {
        if (binder != null) {
            binder.askCommonHttpReq(gameId, request, replyGameId);
        }
    }

    public void askCommonHttpReqByLua(int gameId, Object request) {
        if (binder != null) {
            binder.askCommonHttpReqByLua(gameId, request);
        }
    }

    public void askCommonHttpReqForStr(int gameId, int msgId, String content) {
        if (binder != null) {
            binder.askCommonHttpReqForStr(gameId, msgId, content);
        }
    }

    /**
     * The raw ArrayList goes to the binder as the same object; this class neither checks nor
     * copies its entries.
     */
    public void askCommonWebReq(int type, ArrayList params) {
        if (binder != null) {
            binder.askCommonWebReq(type, params);
        }
    }

    public void askConnectNetwork() {
        if (binder != null) {
            binder.askConnectNetwork();
        }
    }

    public void askContinueIsland(int userId, int matchId) {
        if (binder != null) {
            binder.askContinueIsland(userId, matchId);
        }
    }

    /**
     * Eighteen arguments go through in the same order; the fourteen Strings share one type, so a
     * swapped pair would still compile and must be kept in step with the binder method.
     */
    public void askConvertAward(int userId, int type, int count, int wareId, String mobile, String code, String verify, String order, String name, String address, String postcode, String remarks, String idcard, String bankName, String bankNum, String bankDes, String qq, String renren) {
        if (binder != null) {
            binder.askConvertAward(userId, type, count, wareId, mobile, code, verify, order, name, address, postcode, remarks, idcard, bankName, bankNum, bankDes, qq, renren);
        }
    }

    public void askDisconnectNetwork() {
        if (binder != null) {
            binder.askDisconnectNetwork();
        }
    }

    /**
     * fileSize is an int, so sizes up to Integer.MAX_VALUE bytes fit this signature.
     */
    public void askDownloadFile(String url, int fileSize) {
        if (binder != null) {
            binder.askDownloadFile(url, fileSize);
        }
    }

    public void askECAComposeReq(int userId, int composeId, int count) {
        if (binder != null) {
            binder.askECAComposeReq(userId, composeId, count);
        }
    }

    public void askEnterAndExitMatch(int matchId) {
        if (binder != null) {
            binder.askEnterAndExitMatch(matchId);
        }
    }

    public void askGetAccessToken(String grantType, String token, String appKey) {
        if (binder != null) {
            binder.askGetAccessToken(grantType, token, appKey);
        }
    }

    /**
     * Falls back to 0 without a binder; askSetActiveGameId writes the value this reads.
     */
    public int askGetActiveGameId() {
        return binder != null ? binder.askGetActiveGameId() : 0;
    }

    public int askGetCanExchangePrizeWareCount() {
        return binder != null ? binder.askGetCanExchangePrizeWareCount() : 0;
    }

    /**
     * Collection getters like this one return null, not an empty list, without a binder, so
     * callers must null-check before iterating.
     */
    public List askGetCanExchangePrizeWares() {
        return binder != null ? binder.askGetCanExchangePrizeWares() : null;
    }

    public int askGetClientSW(int gameId) {
        return binder != null ? binder.askGetClientSW(gameId) : 0;
    }

    /**
     * Array getters return null rather than an empty array when no binder is set.
     */
    public int[] askGetGlobalConfigAnonymousList(int gameId) {
        return binder != null ? binder.askGetGlobalConfigAnonymousList(gameId) : null;
    }

    public int askGetGlobalConfigClockTime(int gameId) {
        return binder != null ? binder.askGetGlobalConfigClockTime(gameId) : 0;
    }

    public String askGetGlobalConfigDownloadUrl(int gameId) {
        return binder != null ? binder.askGetGlobalConfigDownloadUrl(gameId) : null;
    }

    public int[] askGetGlobalConfigFastMatchList(int gameId) {
        return binder != null ? binder.askGetGlobalConfigFastMatchList(gameId) : null;
    }

    /**
     * Boolean config getters return false without a binder, which reads the same as the flag being
     * off.
     */
    public boolean askGetGlobalConfigHao123(int gameId) {
        return binder != null ? binder.askGetGlobalConfigHao123(gameId) : false;
    }

    public int askGetGlobalConfigRoarLimitSec(int gameId) {
        return binder != null ? binder.askGetGlobalConfigRoarLimitSec(gameId) : 0;
    }

    public String askGetGrowName(int growId) {
        return binder != null ? binder.askGetGrowName(growId) : null;
    }

    public String askGetImgHost() {
        return binder != null ? binder.askGetImgHost() : null;
    }

    /**
     * Falls back to 0 without a binder, so a time difference taken from it would start from zero
     * rather than from the service's clock.
     */
    public long askGetJJTime() {
        return binder != null ? binder.askGetJJTime() : 0;
    }

    public int askGetLastLoginMode() {
        return binder != null ? binder.askGetLastLoginMode() : 0;
    }

    public int askGetLoadingState() {
        return binder != null ? binder.askGetLoadingState() : 0;
    }

    /**
     * Returns null without a binder; askSetLoginParam writes the value through the same slot, and
     * no copy is made here.
     */
    public LoginParam askGetLoginParam() {
        return binder != null ? binder.askGetLoginParam() : null;
    }

    /**
     * The map comes back as the binder gives it, or null; mode goes through unchanged.
     */
    public LinkedHashMap askGetLoginRecords(int mode) {
        return binder != null ? binder.askGetLoginRecords(mode) : null;
    }

    /**
     * Reads 0 without a binder; askSetLoginState is the matching setter and is dropped in the same
     * case.
     */
    public int askGetLoginState() {
        return binder != null ? binder.askGetLoginState() : 0;
    }

    public String askGetLotteryURL(int gameId) {
        return binder != null ? binder.askGetLotteryURL(gameId) : null;
    }

    public List askGetMsg() {
        return binder != null ? binder.askGetMsg() : null;
    }

    public int askGetNearest() {
        return binder != null ? binder.askGetNearest() : 0;
    }

    public List askGetNote(int gameId) {
        return binder != null ? binder.askGetNote(gameId) : null;
    }

    public LoginParam askGetOpenPartnerLoginParam(int mode) {
        return binder != null ? binder.askGetOpenPartnerLoginParam(mode) : null;
    }

    public PayConfigItem askGetPayConfigItem(int payType) {
        return binder != null ? binder.askGetPayConfigItem(payType) : null;
    }

    public String askGetPayNotice() {
        return binder != null ? binder.askGetPayNotice() : null;
    }

    public LotteryItem askGetPopupLottery() {
        return binder != null ? binder.askGetPopupLottery() : null;
    }

    public ProductInfo askGetProductInfo(int productId) {
        return binder != null ? binder.askGetProductInfo(productId) : null;
    }

    public int askGetPromoterId() {
        return binder != null ? binder.askGetPromoterId() : 0;
    }

    /**
     * Null here means either no binder or a null answer from the binder; only isBinder tells them
     * apart.
     */
    public PushItem askGetPushItem(int tick) {
        return binder != null ? binder.askGetPushItem(tick) : null;
    }

    public void askGetRandomPWD(String loginName) {
        if (binder != null) {
            binder.askGetRandomPWD(loginName);
        }
    }

    public LoginParam askGetRandomPwdLoginParam(String userName) {
        return binder != null ? binder.askGetRandomPwdLoginParam(userName) : null;
    }

    /**
     * Pairs with askSetRealLoginCount; with no binder the setter is lost and this reads 0.
     */
    public int askGetRealLoginCount() {
        return binder != null ? binder.askGetRealLoginCount() : 0;
    }

    public int askGetRoarGroupThirdVer(int gameId) {
        return binder != null ? binder.askGetRoarGroupThirdVer(gameId) : 0;
    }

    /**
     * Twelve arguments, eleven ints and one String, are forwarded in order; nothing is returned
     * from this call.
     */
    public void askGetRoarInfo(int curPage, int topicId, int postListType, int minId, int maxId, int pageCount, int posterId, int postId, int type, int level, String order, int lastRank) {
        if (binder != null) {
            binder.askGetRoarInfo(curPage, topicId, postListType, minId, maxId, pageCount, posterId, postId, type, level, order, lastRank);
        }
    }

    public List askGetRoarMessage() {
        return binder != null ? binder.askGetRoarMessage() : null;
    }

    public void askGetSSO(int userId) {
        if (binder != null) {
            binder.askGetSSO(userId);
        }
    }

    public void askGetSignupMatchStartInfo(int tourneyId) {
        if (binder != null) {
            binder.askGetSignupMatchStartInfo(tourneyId);
        }
    }

    /**
     * Like the other list getters, this gives null without a binder rather than an empty list.
     */
    public List askGetSignupedMatch() {
        return binder != null ? binder.askGetSignupedMatch() : null;
    }

    public void askGetStagePlayerOrder(int matchId) {
        if (binder != null) {
            binder.askGetStagePlayerOrder(matchId);
        }
    }

    /**
     * Read side of the start-net flag that askSetStartNet writes; without a binder this reads
     * false and the setter does nothing.
     */
    public boolean askGetStartNet() {
        return binder != null ? binder.askGetStartNet() : false;
    }

    public TaskConfigItem askGetTaskConfigItem(int objId) {
        return binder != null ? binder.askGetTaskConfigItem(objId) : null;
    }

    public String askGetTimeStamp(int slot) {
        return binder != null ? binder.askGetTimeStamp(slot) : null;
    }

    /**
     * The unread-count getters give 0 without a binder, so a caller showing them sees zero until
     * setBinder runs.
     */
    public int askGetUnReadMsgNum() {
        return binder != null ? binder.askGetUnReadMsgNum() : 0;
    }

    public int askGetUnReadRoarGroupDisMsgNum() {
        return binder != null ? binder.askGetUnReadRoarGroupDisMsgNum() : 0;
    }

    public int askGetUnReadRoarGroupMsgNum() {
        return binder != null ? binder.askGetUnReadRoarGroupMsgNum() : 0;
    }

    public int askGetUnReadRoarGroupNum() {
        return binder != null ? binder.askGetUnReadRoarGroupNum() : 0;
    }

    public int askGetUnReadRoarMsgNum() {
        return binder != null ? binder.askGetUnReadRoarMsgNum() : 0;
    }

    public int askGetUnReadRoarMsgRoarNum() {
        return binder != null ? binder.askGetUnReadRoarMsgRoarNum() : 0;
    }

    public int askGetUnReadRoarMsgTwNum() {
        return binder != null ? binder.askGetUnReadRoarMsgTwNum() : 0;
    }

    public int askGetUserGrowCount(int growId) {
        return binder != null ? binder.askGetUserGrowCount(growId) : 0;
    }

    public Map askGetUserGrows() {
        return binder != null ? binder.askGetUserGrows() : null;
    }

    /**
     * Null before a binder is set; callers that read fields from it must check first.
     */
    public UserInfoBean askGetUserInfo() {
        return binder != null ? binder.askGetUserInfo() : null;
    }

    public int askGetUserWareCount(int wareId) {
        return binder != null ? binder.askGetUserWareCount(wareId) : 0;
    }

    public List askGetUserWares() {
        return binder != null ? binder.askGetUserWares() : null;
    }

    /**
     * Returns a String, not a number; null without a binder.
     */
    public String askGetVIPLevel() {
        return binder != null ? binder.askGetVIPLevel() : null;
    }

    public List askGetWaitSignupedMatch() {
        return binder != null ? binder.askGetWaitSignupedMatch() : null;
    }

    public List askGetWareComposeItem(int type) {
        return binder != null ? binder.askGetWareComposeItem(type) : null;
    }

    public WareInfo askGetWareInfo(int wareId) {
        return binder != null ? binder.askGetWareInfo(wareId) : null;
    }

    public void askGetWareInfoFromSer(int wareId) {
        if (binder != null) {
            binder.askGetWareInfoFromSer(wareId);
        }
    }

    public String askGetWareName(int wareId) {
        return binder != null ? binder.askGetWareName(wareId) : null;
    }

    public void askLeaveIsland(int userId, int matchId) {
        if (binder != null) {
            binder.askLeaveIsland(userId, matchId);
        }
    }

    /**
     * Name, password, mode and network type go to the binder unchanged; with no binder the login
     * is dropped and nothing reports back from here.
     */
    public void askLogin(String name, String password, int mode, int networkType) {
        if (binder != null) {
            binder.askLogin(name, password, mode, networkType);
        }
    }

    public void askLogout() {
        if (binder != null) {
            binder.askLogout();
        }
    }

    public void askManualOperate(int objId, int param) {
        if (binder != null) {
            binder.askManualOperate(objId, param);
        }
    }

    public void askModifyFigure(int userId, int headId) {
        if (binder != null) {
            binder.askModifyFigure(userId, headId);
        }
    }

    public void askNoRegBindDefault(String userName, String nickName, String password, String verify, int timeFound) {
        if (binder != null) {
            binder.askNoRegBindDefault(userName, nickName, password, verify, timeFound);
        }
    }

    public void askOpenPartnerLoginReq(String userName, int partnerId, String accessToken, String refreshToken) {
        if (binder != null) {
            binder.askOpenPartnerLoginReq(userName, partnerId, accessToken, refreshToken);
        }
    }

    /**
     * Card and payment fields pass straight through in order; clientIp is an int, and nothing is
     * validated in this class.
     */
    public void askPurchaseCardOrder(int userId, String orderNo, int clientIp, int cardType, int amount, int payAmount, int flag, String cardNo, String cardPassword, int schemeId, int endMid) {
        if (binder != null) {
            binder.askPurchaseCardOrder(userId, orderNo, clientIp, cardType, amount, payAmount, flag, cardNo, cardPassword, schemeId, endMid);
        }
    }

    public void askQueryStartGame(boolean start) {
        if (binder != null) {
            binder.askQueryStartGame(start);
        }
    }

    /**
     * remPwd and autoLogin are adjacent booleans and the two tokens are adjacent Strings, so
     * swapping either pair compiles but sends the wrong values.
     */
    public void askRecordUser(String name, String password, boolean remPwd, boolean autoLogin, int mode, String accessToken, String refreshToken) {
        if (binder != null) {
            binder.askRecordUser(name, password, remPwd, autoLogin, mode, accessToken, refreshToken);
        }
    }

    public void askRegister(int matchId, String name, String password, String mobile) {
        if (binder != null) {
            binder.askRegister(matchId, name, password, mobile);
        }
    }

    /**
     * Needs a binder: a callback passed before setBinder is dropped, not kept, so it must be
     * registered again after the binder is set.
     */
    public void askRegisterCallback(int gameId, IRemoteCallback callback) {
        if (binder != null) {
            binder.askRegisterCallback(gameId, callback);
        }
    }

    /**
     * The boolean revive is forwarded as given; this class does not interpret it.
     */
    public void askRevive(int userId, int matchId, boolean revive) {
        if (binder != null) {
            binder.askRevive(userId, matchId, revive);
        }
    }

    public void askSendAction(int postId, int posterId, int topicId, String opinion) {
        if (binder != null) {
            // Post, poster and topic ids share one type, so a swapped pair compiles; opinion goes
            // through as given.
            binder.askSendAction(postId, posterId, topicId, opinion);
        }
    }

    public void askSendCommonHttpMsg(int gameId, int requestId, byte[] data) {
        if (binder != null) {
            binder.askSendCommonHttpMsg(gameId, requestId, data);
        }
    }

    /**
     * The same array object goes to the binder; this method neither checks nor copies it.
     */
    public void askSendMsg(byte[] data) {
        if (binder != null) {
            binder.askSendMsg(data);
        }
    }

    /**
     * Content, topic id, post id, poster name and poster id are forwarded in that order.
     */
    public void askSendReply(String content, int topicId, int postId, String posterName, int posterId) {
        if (binder != null) {
            binder.askSendReply(content, topicId, postId, posterName, posterId);
        }
    }

    public void askSendRoar(String content, int topicId, int posterId) {
        if (binder != null) {
            binder.askSendRoar(content, topicId, posterId);
        }
    }

    /**
     * Two user ids of the same type; swapping them compiles but names the other user.
     */
    public void askSendRoarUserInfoReq(int userId, int roarUserId) {
        if (binder != null) {
            binder.askSendRoarUserInfoReq(userId, roarUserId);
        }
    }

    /**
     * Without a binder the id is lost, and askGetActiveGameId then reads 0.
     */
    public void askSetActiveGameId(int gameId) {
        if (binder != null) {
            binder.askSetActiveGameId(gameId);
        }
    }

    public void askSetLoginParam(LoginParam param) {
        if (binder != null) {
            binder.askSetLoginParam(param);
        }
    }

    public void askSetLoginState(int state) {
        if (binder != null) {
            binder.askSetLoginState(state);
        }
    }

    public void askSetRealLoginCount(int count) {
        if (binder != null) {
            binder.askSetRealLoginCount(count);
        }
    }

    /**
     * The copper and level setters take the same user id first and forward their value unchanged.
     */
    public void askSetSingleLordCopper(int userId, int copper) {
        if (binder != null) {
            binder.askSetSingleLordCopper(userId, copper);
        }
    }

    public void askSetSingleLordLevel(int userId, int level) {
        if (binder != null) {
            binder.askSetSingleLordLevel(userId, level);
        }
    }

    /**
     * Forwards imei and two long times; this class does not check their order.
     */
    public void askSetSingleLordLogoutTime(String imei, long loginTime, long logoutTime) {
        if (binder != null) {
            binder.askSetSingleLordLogoutTime(imei, loginTime, logoutTime);
        }
    }

    public void askSetStartNet(boolean start) {
        if (binder != null) {
            binder.askSetStartNet(start);
        }
    }

    public void askSignoutMatch(int tourneyId) {
        if (binder != null) {
            binder.askSignoutMatch(tourneyId);
        }
    }

    /**
     * signupType and signupParam pass through uninterpreted, with confirmed forwarded as given.
     */
    public void askSignupMatch(int tourneyId, int signupType, int signupParam, boolean confirmed) {
        if (binder != null) {
            binder.askSignupMatch(tourneyId, signupType, signupParam, confirmed);
        }
    }

    public void askStartMatch(int matchId) {
        if (binder != null) {
            binder.askStartMatch(matchId);
        }
    }

    /**
     * With no binder this does nothing, so a callback registered on an earlier binder cannot be
     * removed through this class once the slot is null.
     */
    public void askUnregisterCallback(int gameId, IRemoteCallback callback) {
        if (binder != null) {
            binder.askUnregisterCallback(gameId, callback);
        }
    }

    /**
     * The update asks from here down only pass ids to the binder and return nothing, so any new
     * data must be read through the getters afterwards.
     */
    public void askUpdateAllTourneyInfo(int gameId) {
        if (binder != null) {
            binder.askUpdateAllTourneyInfo(gameId);
        }
    }

    public void askUpdateGlobalConfig(int gameId) {
        if (binder != null) {
            binder.askUpdateGlobalConfig(gameId);
        }
    }

    public void askUpdateMatchConfig(int gameId) {
        if (binder != null) {
            binder.askUpdateMatchConfig(gameId);
        }
    }

    public void askUpdateMatchPlayerAmount(int gameId) {
        if (binder != null) {
            binder.askUpdateMatchPlayerAmount(gameId);
        }
    }

    /**
     * The tourneyIds array goes through as the same object, with no null or length check here.
     */
    public void askUpdateMatchPoint(int[] tourneyIds, int gameId) {
        if (binder != null) {
            binder.askUpdateMatchPoint(tourneyIds, gameId);
        }
    }

    public void askUpdateTourneyData(int tourneyId, int gameId) {
        if (binder != null) {
            binder.askUpdateTourneyData(tourneyId, gameId);
        }
    }

    public void askUpdateTourneyList(int gameId) {
        if (binder != null) {
            binder.askUpdateTourneyList(gameId);
        }
    }

    public void askVerifyLoginName(String loginName) {
        if (binder != null) {
            binder.askVerifyLoginName(loginName);
        }
    }

    /**
     * Post id, content and poster id are forwarded in that order.
     */
    public void asksendDeleteRoarReq(int postId, String content, int posterId) {
        if (binder != null) {
            binder.asksendDeleteRoarReq(postId, content, posterId);
        }
    }

    public void askGetSMSCode(int userId, int type, String mobile) {
        if (binder != null) {
            binder.askGetSMSCode(userId, type, mobile);
        }
    }

    public void askInquiryDrawMoney(int userId) {
        if (binder != null) {
            binder.askInquiryDrawMoney(userId);
        }
    }

    /**
     * Like every void ask, this ends silently without a binder, and the caller gets no sign that
     * the request was dropped.
     */
    public void askDrawMoney(int userId) {
        if (binder != null) {
            binder.askDrawMoney(userId);
        }
    }
}
