package cn.jj.service.protocol.message;

import cn.jj.service.JJService;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.net.ConnectionManager;

/**
 * Builds the client's requests (LobbyReqMsg). The methods named build and create return them for
 * the caller to send (as bytes, or to be made bytes); the others, which the service calls as
 * statements, send at once.
 */
public class MessageBuilder {
    private static int gameId() {
        JJService service = JJService.getInstance();
        return service == null ? 0 : service.getGameId();
    }

    private static void send(String type, int gameId, Object... keyValues) {
        ConnectionManager.getInstance().send(new LobbyReqMsg(type, gameId, keyValues).toByteArray());
    }

    private static byte[] build(String type, Object... keyValues) {
        return new LobbyReqMsg(type, gameId(), keyValues).toByteArray();
    }

    // login
    public static void loginByPassword(String name, String pwd) {
        send("login", gameId(), "mode", "password", "name", name, "pwd", pwd);
    }

    public static void loginByRandomPassword(String name, String pwd) {
        send("login", gameId(), "mode", "randomPassword", "name", name, "pwd", pwd);
    }

    public static void loginByToken(String name, String accessToken, String refreshToken) {
        send("login", gameId(), "mode", "token", "name", name, "accessToken", accessToken, "refreshToken", refreshToken);
    }

    /** Login without a registered account (guest); the token names the guest the server made before. */
    public static void loginByPartner(int partnerId, String accessToken) {
        send("login", gameId(), "mode", "partner", "partnerId", partnerId, "accessToken", accessToken);
    }

    // account
    public static byte[] buildRegisterMsg(String name, String nickname, String pwd, String verify, int timeFound, String clientInfo) {
        return build("register", "name", name, "nick", nickname, "pwd", pwd, "verify", verify, "timeFound", timeFound,
                "clientInfo", clientInfo);
    }

    public static byte[] buildGetVerifyCodeMsg() {
        return build("verifyCode");
    }

    public static void requestVerifyCode() {
        send("verifyCode", gameId());
    }

    public static byte[] buildRealNameStatusMsg(int userId) {
        return build("realNameStatus", "userId", userId);
    }

    public static byte[] buildGetRealRegStatusReq(int userId) {
        return buildRealNameStatusMsg(userId);
    }

    public static byte[] buildRealRegStatusReq(int userId) {
        return buildRealNameStatusMsg(userId);
    }

    // tourneys
    public static void requestTourneyList(int gameId) {
        send("tourneyList", gameId);
    }

    /** tourneyIds null asks for every tourney of the game. */
    public static void requestTourneyInfo(int[] tourneyIds, int gameId) {
        send("tourneyInfo", gameId, "tourneyIds", tourneyIds);
    }

    public static void requestTourneyState(int[] tourneyIds, int gameId) {
        send("tourneyState", gameId, "tourneyIds", tourneyIds);
    }

    public static void requestTourneyConfig(int gameId) {
        send("tourneyConfig", gameId);
    }

    public static void signupMatch(int tourneyId, int matchStartTime, int userId, int signupType, int gameId) {
        MatchBean signuping = new MatchBean();
        signuping.setTourneyID(tourneyId);
        signuping.setGameID(gameId);
        signuping.setMatchStartServerTime(matchStartTime);
        MatchDataContainer.getInstance().addSignupingMatch(signuping);
        send("signup", gameId, "tourneyId", tourneyId, "startTime", matchStartTime, "userId", userId, "signupType", signupType);
    }

    public static void unsignupMatch(int tourneyId, int gameId) {
        send("signout", gameId, "tourneyId", tourneyId);
    }

    /**
     * The sign-ups waiting for their answer are kept in MatchDataContainer (signupMatch adds them),
     * which the service clears beside this call; the builder itself holds none.
     */
    public static void resetWaitCheck() {
    }

    public static void declineStartGame(int tourneyId, int matchId, int tableId) {
        send("declineStart", gameId(), "tourneyId", tourneyId, "matchId", matchId, "tableId", tableId);
    }

    // match
    public static byte[] buildMatchMsg(int matchId) {
        return build("match", "matchId", matchId);
    }

    public static byte[] buildMatchRequest(int matchId) {
        return buildMatchMsg(matchId);
    }

    // roar feed
    public static void requestRoarMessages(int gameId, long since, int page, int type, int netType) {
        send("roarMessages", gameId, "since", since, "page", page, "type", type, "netType", netType);
    }

    // pay orders: userId, coin, amount, agent, zone, type, bank, note, then what the channel adds
    public static byte[] buildPayOrderMessage(int userId, Object... fields) {
        return build("payOrder", "userId", userId, "fields", fields);
    }

    public static byte[] buildPayOrderMsg(int userId, Object... fields) {
        return buildPayOrderMessage(userId, fields);
    }

    public static byte[] createPayOrderMsg(int userId, Object... fields) {
        return buildPayOrderMessage(userId, fields);
    }

    public static byte[] buildPayMsg(int userId, Object... fields) {
        return buildPayOrderMessage(userId, fields);
    }

    // JSON and statistics requests
    public static LobbyReqMsg buildMessage(String type, String body, int version, int gameId) {
        return new LobbyReqMsg(type, gameId, "body", body, "version", version);
    }

    public static Builder create(String body) {
        return new Builder(new LobbyReqMsg("hbase", gameId(), "body", body));
    }

    public static class Builder {
        private final LobbyReqMsg msg;

        Builder(LobbyReqMsg msg) {
            this.msg = msg;
        }

        public byte[] build() {
            return msg.toByteArray();
        }
    }
}
