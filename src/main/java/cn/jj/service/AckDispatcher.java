/*
 * dispatch is the entry point: it syncs the server clock, then tries in turn a typed reply, a game
 * start, a tourney list and a JSON answer, and forwards whatever is left as raw bytes. Typed
 * replies go through handleReply, which handles some types itself and hands the rest to
 * handleLobbyReply or handlePayReply. The handlers write shared singletons (UserData, DataAdapter,
 * LocalStore, CommonNoteManager) before queueing the events that announce the change. Events go to
 * the game in front unless a JSON answer's message id is mapped to another game; the update check
 * goes out as a global event.
 */
package cn.jj.service;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import cn.jj.service.data.config.GlobalConfigManager;
import cn.jj.service.data.db.CommonNoteManager;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.db.TaskConfigItem;
import cn.jj.service.data.task.tgp.TGPEntrance;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.lobby.AutoUpdateEvent;
import cn.jj.service.events.lobby.EnterLobbyEvent;
import cn.jj.service.events.lobby.GetPushEvent;
import cn.jj.service.events.lobby.GetRealRegStatusEvent;
import cn.jj.service.events.lobby.GetVerifyCodeEvent;
import cn.jj.service.events.lobby.LoginResultEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.NotifyNoteUpdate;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.events.lobby.ConvertAwardSubmitEvent;
import cn.jj.service.events.lobby.DrawMoneyEvent;
import cn.jj.service.events.lobby.GetSMSCodeEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.events.lobby.InquiryDrawMoneyEvent;
import cn.jj.service.events.lobby.PurchaseCardOrderEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.events.lobby.CommonWebAckEvent;
import cn.jj.service.events.lobby.ExchangeMoneyActionEvent;
import cn.jj.service.events.lobby.ExchangeMoneyQueryEvent;
import cn.jj.service.events.lobby.ModifyNickNameAckEvent;
import cn.jj.service.events.lobby.URSSendRegSMSCodeEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.VerifyLoginnameEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;
import cn.jj.service.events.lobby.WareInfoChangeEvent;
import cn.jj.service.data.model.LotteryAwardItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.events.lobby.QueryCanStartGameEvent;
import cn.jj.service.events.lobby.RegisterEvent;
import cn.jj.service.events.lobby.TGPDataChangeEvent;
import cn.jj.service.events.lobby.TGPnewCompOBJEvent;
import cn.jj.service.events.pb.PBMsgEvent;
import cn.jj.service.http.request.GetMsgRequest;
import cn.jj.service.http.request.GetNoteRequest;
import cn.jj.service.http.request.JsonRequest;
import cn.jj.service.http.request.UserDataRequest;
import cn.jj.service.log.Logger;
import cn.jj.service.mode.GameModeChecker;
import cn.jj.service.protocol.ResultCodeText;
import cn.jj.service.protocol.http.AckTypeResolver;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyReqMsg;
import cn.jj.service.push.PushItem;
import cn.jj.service.util.LocalStore;
import cn.jj.service.util.ServerClock;

/**
 * Handles each message from the game server inside the service: the answers the service owns
 * (client update, login, register, verify code, real-name status, pay order, user data, notes and
 * messages) become service state and events; the start of a game that no client here plays waits
 * for the client's queryStartGame;
 * everything else, JSON replies included, goes to the client of its game as a PBMsgEvent with the
 * message bytes (MsgController reads them).
 */
public class AckDispatcher {
    private static final String TAG = "AckDispatcher";

    /**
     * lam is the decoded message and data its raw bytes, which are forwarded unchanged when no
     * branch consumes the message. Without a service instance the message is dropped.
     */
    public static void dispatch(LobbyAckMsg lam, byte[] data) {
        JJService service = JJService.getInstance();
        if (service == null) {
            return;
        }
        // A serverTime of zero or less means the message carries no time, and the clock is left as
        // it is.
        if (lam.serverTime > 0) {
            ServerClock.getInstance().sync(lam.serverTime);
        }
        // A message with game id 0 is treated as meant for the game in front.
        int gameId = lam.getGameId() != 0 ? lam.getGameId() : service.getGameId();
        // A typed reply is handled completely here and never forwarded as bytes.
        if (lam.body != null && lam.body.reply != null) {
            handleReply(service, lam, lam.body.reply);
            return;
        }
        if (lam.body != null && lam.body.startInfo != null) {
            GameStartInfo info = lam.body.startInfo;
            // Both mappings are recorded whether the start is then held back or passed on.
            service.setTourneyGameId(info.getTourneyId(), info.getGameId());
            service.setTableGameId(info.getTableId(), info.getGameId());
            // the client of the match's game (the collection's for its four tables) takes the start
            // itself; another game's start waits until the client in front lets it (queryStartGame)
            int g = info.getGameId();
            // Example: the front game is not composite and a start arrives for game g whose client
            // has not started, so the start is held and the front game is asked. If the front game
            // is composite and g is one of the four listed ids, the start falls through and is
            // forwarded even though g's client has not started.
            if (!service.isClientStarted(g) && !(GameModeChecker.isCompositeGame(service.getGameId())
                    && (g == 1001 || g == 1019 || g == 1035 || g == 1010))) {
                // The whole message is kept in the service until the client answers with
                // queryStartGame.
                service.setStartGameEvent(lam);
                QueryCanStartGameEvent event = new QueryCanStartGameEvent();
                ProductInfo product = DataAdapter.getInstance().getProduct(info.getProductId());
                // An unknown product leaves the prompt empty.
                event.setPrompt(product != null ? product.getProductName() : "");
                // The query goes to the game in front, not to the game that is starting.
                service.addEvent(service.getGameId(), event);
                return;
            }
        }
        // The tourney list is stored, and the message still falls through to be forwarded.
        if (lam.tourneyAck != null && lam.tourneyAck.tourneyList != null) {
            DataAdapter.getInstance().setTourneyItems(lam.tourneyAck.tourneyList.items);
        }
        if (lam.httpAck != null && lam.httpAck.jsonAck != null) {
            // The message id in the JSON content selects both the request type and, when the
            // service has one on record, the game to send to.
            int msgId = AckTypeResolver.getMsgId(lam.httpAck.jsonAck.getContent());
            int replyGameId = service.getGameIdByMsgId(msgId);
            // 0 means no game is recorded for that id, so the earlier game id stays.
            if (replyGameId != 0) {
                gameId = replyGameId;
            }
            JsonRequest request = AckTypeResolver.getRequest(msgId);
            // The content is parsed only for a known request; an unknown one leaves reply null and
            // the bytes are forwarded.
            JSONObject reply = request == null ? null : AckTypeResolver.getAck(lam.httpAck.jsonAck.getContent()).getJson();
            // User data, notes and messages are consumed here; any other JSON answer reaches its
            // client as bytes.
            if (request instanceof UserDataRequest) {
                setUserData(reply);
                return;
            }
            if (request instanceof GetNoteRequest || request instanceof GetMsgRequest) {
                setNotes(service, gameId, request instanceof GetNoteRequest, reply);
                return;
            }
        }
        // Covers everything not consumed above, including tourney lists and game starts the client
        // takes itself.
        service.addEvent(gameId, new PBMsgEvent(data));
    }

    /**
     * Chooses the handling by the reply's type string. A result code of 0 counts as success, and
     * every event goes to the game in front except the global update event.
     */
    private static void handleReply(JJService service, LobbyAckMsg lam, LobbyReqMsg reply) {
        Logger.info(TAG, "reply " + reply + ", result=" + lam.getResultCode());
        int gameId = service.getGameId();
        boolean ok = lam.getResultCode() == 0;
        String type = reply.getType();
        if ("login".equals(type)) {
            LoginResultEvent event = new LoginResultEvent();
            event.setSuccess(ok);
            event.setMode(service.getLoginParam().m_nMode);
            // On failure the text comes from the result code; on success the message is empty.
            event.setAttachMsg(ok ? "" : ResultCodeText.getText(lam.getResultCode()));
            event.setAccessToken(reply.s("accessToken"));
            event.setRefreshToken(reply.s("refreshToken"));
            if (ok) {
                UserInfoBean user = new UserInfoBean();
                user.setUserID(reply.i("userId"));
                user.setUsername(reply.s("name"));
                user.setNickname(reply.s("nick"));
                // Only a Boolean true counts; a missing or non-Boolean value means not anonymous.
                user.setAnonymouse(Boolean.TRUE.equals(reply.get("anonymous")));
                user.setScore(reply.i("score"));
                user.setGold(reply.i("gold"));
                UserData.getInstance().setUserInfo(user);
                // A userData string that fails to parse is logged, and the login still counts as
                // successful.
                try {
                    setUserData(new JSONObject(reply.s("userData")));
                } catch (Exception e) {
                    Logger.error(TAG, "login user data, " + e);
                }
                service.getLoginParam().m_bLoginSuccess = true;
                // The state is set before the events below are queued.
                service.setLoginState(2);
                // the game's settings (the quick-start list) for the logged-in user
                GlobalConfigManager.getInstance().updateGlobalConfig(service.getGameId());
            } else {
                service.setLoginState(0);
            }
            // LoginResultEvent always comes first; EnterLobbyEvent follows only on success.
            service.addEvent(gameId, event);
            if (ok) {
                service.addEvent(gameId, new EnterLobbyEvent());
            }
        } else if ("register".equals(type) || "bindDefault".equals(type)) {
            // register and bindDefault share one event kind.
            RegisterEvent event = new RegisterEvent();
            // The raw result code is passed on; no success flag is set here.
            event.setParam(lam.getResultCode());
            event.setNickname(reply.s("nick"));
            // the server's word on success, the refusal's text by its code
            event.setPrompt(reply.s("prompt") != null ? reply.s("prompt") : ResultCodeText.getText(lam.getResultCode()));
            service.addEvent(gameId, event);
        } else if ("verifyLoginName".equals(type)) {
            VerifyLoginnameEvent event = new VerifyLoginnameEvent();
            event.setLoginname(reply.s("name"));
            event.setParam(reply.i("status"));
            service.addEvent(gameId, event);
        } else if ("verifyCode".equals(type)) {
            GetVerifyCodeEvent event = new GetVerifyCodeEvent();
            // A missing bitmap gives an event with length 0.
            byte[] bmp = (byte[]) reply.get("bmp");
            event.setTimefound(reply.i("timeFound"));
            event.setBmp(bmp);
            event.setLen(bmp == null ? 0 : bmp.length);
            service.addEvent(gameId, event);
        } else if ("realNameStatus".equals(type)) {
            service.addEvent(gameId, new GetRealRegStatusEvent(reply.i("status")));
        } else if ("checkUpdate".equals(type)) {
            AutoUpdateEvent event = new AutoUpdateEvent();
            event.setVersionCode(reply.i("versionCode"));
            event.setFileSize(reply.i("fileSize"));
            event.setUrl(reply.s("url"));
            event.setComment(reply.s("comment"));
            event.setCompulsory(Boolean.TRUE.equals(reply.get("compulsory")));
            // The update answer is not tied to any game, and the loading state is set right after
            // it is queued.
            service.addGlobalEvent(event);
            service.setLoadingState(2);
        } else if ("payOrder".equals(type)) {
            PayCommonOrderEvent event = new PayCommonOrderEvent();
            // The order event is sent on failure too, with the flag taken from the result code.
            event.setSuccess(ok);
            event.setOrderID(reply.s("orderId"));
            event.setAmount(reply.i("amount"));
            event.setPayTypeID(reply.i("typeId"));
            event.setPayTypeSubID(reply.i("bankId"));
            event.setParam(reply.s("param"));
            event.setMsgParam(reply.s("msgParam"));
            event.setSyncURL(reply.s("syncURL"));
            service.addEvent(gameId, event);
        } else if ("manualOperate".equals(type)) {
            setTasks(service, gameId, reply);
        } else if ("account".equals(type)) {
            // the server changed the user's money (a fee, its refund): the gold it holds now
            if (UserData.getInstance().getUserInfo() != null) {
                // With no user info held, the gold change is dropped and no event is sent.
                UserData.getInstance().getUserInfo().setGold(reply.i("gold"));
                service.addEvent(gameId, new UserAccountChangedEvent());
            }
        } else if ("roarMessages".equals(type)) {
            setRoarMessages(service, gameId, reply);
        } else if ("push".equals(type)) {
            setPush(service, gameId, reply);
        } else if ("web".equals(type) || "exchangeGold".equals(type)) {
            // Any other type, listed or not, goes to handlePayReply, which ignores types it does
            // not know.
            handleLobbyReply(service, gameId, reply);
        } else {
            handlePayReply(service, gameId, ok, reply);
        }
    }

    /** The lobby's common web answers (by webType) and the ware-for-gold answer. */
    private static void handleLobbyReply(JJService service, int gameId, LobbyReqMsg reply) {
        // Ware and gold changes are applied first, each only on success and only when the reply
        // holds them; then exactly one result event is sent, picked by type and webType.
        UserData data = UserData.getInstance();
        boolean success = Boolean.TRUE.equals(reply.get("success"));
        if (success && reply.get("wareId") != null) {
            // A count above 0 goes to addWare; zero or less removes the ware of that id and type.
            if (reply.i("count") > 0) {
                data.addWare(reply.i("wareId"), reply.i("typeId"), reply.i("count"));
            } else {
                data.removeWare(reply.i("wareId"), reply.i("typeId"));
            }
            service.addEvent(gameId, new UserWareChangedEvent());
        }
        // The reply's gold replaces the held value rather than being added to it.
        if (success && reply.get("gold") != null && data.getUserInfo() != null) {
            data.getUserInfo().setGold(reply.i("gold"));
            service.addEvent(gameId, new UserAccountChangedEvent());
        }
        if ("exchangeGold".equals(reply.getType())) {
            ExchangeMoneyActionEvent event = new ExchangeMoneyActionEvent();
            event.setSuccess(success);
            event.setMsg(reply.s("msg"));
            service.addEvent(gameId, event);
        } else if (reply.i("webType") == 7) {
            if (success && data.getUserInfo() != null) {
                data.getUserInfo().setNickname(reply.s("nick"));
            }
            ModifyNickNameAckEvent event = new ModifyNickNameAckEvent();
            event.setMsg(reply.s("msg"));
            service.addEvent(gameId, event);
        } else if (reply.i("webType") == 10 && success) {
            service.addEvent(gameId, new URSSendRegSMSCodeEvent());
        } else {
            // Any other webType copies all fields as the reply gives them, absent ones included.
            CommonWebAckEvent event = new CommonWebAckEvent();
            event.setType(reply.i("webType"));
            event.setSuccess(success);
            event.setMsg(reply.s("msg"));
            event.setPhoneNumber(reply.s("phone"));
            event.setFcode(reply.s("fcode"));
            event.setOrderID(reply.s("orderId"));
            service.addEvent(gameId, event);
        }
    }

    /** The charge and shop answers: card orders, tickets, SMS codes, prize exchange, draw money, compose, ware info. */
    private static void handlePayReply(JJService service, int gameId, boolean ok, LobbyReqMsg reply) {
        String type = reply.getType();
        UserData data = UserData.getInstance();
        if ("purchaseCardOrder".equals(type)) {
            PurchaseCardOrderEvent event = new PurchaseCardOrderEvent();
            // -1 when the result code is not 0, otherwise the reply's ret.
            event.setRet(ok ? reply.i("ret") : -1);
            event.setNote(reply.s("note"));
            service.addEvent(gameId, event);
        } else if ("getTicket".equals(type)) {
            GetTicketTempExEvent event = new GetTicketTempExEvent();
            event.setUserID(reply.i("userId"));
            event.setTicketCreateTime(reply.i("ticketCreateTime"));
            event.setTicket(reply.s("ticket"));
            event.setType(reply.i("type"));
            service.addEvent(gameId, event);
        } else if ("getSmsCode".equals(type)) {
            GetSMSCodeEvent event = new GetSMSCodeEvent();
            // Success needs both a result code of 0 and the reply's own success set to true.
            event.setSuccess(ok && Boolean.TRUE.equals(reply.get("success")));
            event.setCode(reply.s("code"));
            event.setOrder(reply.s("order"));
            event.setNote(reply.s("note"));
            service.addEvent(gameId, event);
        } else if ("convertAward".equals(type)) {
            ConvertAwardSubmitEvent event = new ConvertAwardSubmitEvent();
            event.setSuccess(ok && Boolean.TRUE.equals(reply.get("success")));
            event.setNote(reply.s("note"));
            // On success the ware change is applied and announced before the submit event.
            if (event.isSuccess()) {
                if (reply.i("count") > 0) {
                    data.addWare(reply.i("wareId"), reply.i("typeId"), reply.i("count"));
                } else {
                    data.removeWare(reply.i("wareId"), reply.i("typeId"));
                }
                service.addEvent(gameId, new UserWareChangedEvent());
            }
            service.addEvent(gameId, event);
        } else if ("canExchangeGold".equals(type)) {
            ExchangeMoneyQueryEvent event = new ExchangeMoneyQueryEvent();
            event.setCanExchange(ok && Boolean.TRUE.equals(reply.get("canExchange")));
            event.setGoldNums(reply.i("goldNums"));
            service.addEvent(gameId, event);
        } else if ("inquiryDrawMoney".equals(type)) {
            InquiryDrawMoneyEvent event = new InquiryDrawMoneyEvent();
            event.setSuccess(ok && Boolean.TRUE.equals(reply.get("success")));
            event.setGold(reply.i("gold"));
            event.setAchieve(reply.i("achieve"));
            event.setOnline(reply.i("online"));
            event.setAll(reply.i("all"));
            service.addEvent(gameId, event);
        } else if ("drawMoney".equals(type)) {
            DrawMoneyEvent event = new DrawMoneyEvent();
            event.setSuccess(ok && Boolean.TRUE.equals(reply.get("success")));
            event.setAll(reply.i("all"));
            service.addEvent(gameId, event);
            // DrawMoneyEvent is queued before the gold update, so a client handling it first still
            // sees the old gold; the account event follows.
            if (event.isSuccess() && data.getUserInfo() != null) {
                data.getUserInfo().setGold(reply.i("gold"));
                service.addEvent(gameId, new UserAccountChangedEvent());
            }
        } else if ("ecaCompose".equals(type)) {
            WareComposeEcaAckResultEvent event = new WareComposeEcaAckResultEvent();
            event.setECAresultid(reply.i("resultId"));
            // -1 when the result code is not 0.
            event.setECAretvalue(ok ? reply.i("retvalue") : -1);
            event.setPrompt(reply.s("prompt"));
            // Only retvalue 0 changes wares and gold.
            if (ok && reply.i("retvalue") == 0) {
                try {
                    // Builds a user-data object: wares must parse, while wareInfo and grows are
                    // left out when absent because putOpt skips null. A parse failure is logged,
                    // and the gold and the ware event still follow.
                    setUserData(new JSONObject().put("wares", new JSONArray(reply.s("wares")))
                            .putOpt("wareInfo", reply.s("wareInfo") == null ? null : new JSONArray(reply.s("wareInfo")))
                            .putOpt("grows", reply.s("grows") == null ? null : new JSONObject(reply.s("grows"))));
                } catch (Exception e) {
                    Logger.error(TAG, "compose wares, " + e);
                }
                // Gold is set here without a UserAccountChangedEvent; only UserWareChangedEvent is
                // sent.
                if (data.getUserInfo() != null) {
                    data.getUserInfo().setGold(reply.i("gold"));
                }
                service.addEvent(gameId, new UserWareChangedEvent());
            }
            service.addEvent(gameId, event);
        } else if ("wareInfo".equals(type) && ok) {
            // A failed result code, or info that does not parse, sends nothing.
            try {
                DataAdapter.getInstance().putWareInfo(wareInfo(new JSONObject(reply.s("info"))));
            } catch (Exception e) {
                Logger.error(TAG, "ware info, " + e);
                // No change event when nothing was stored.
                return;
            }
            WareInfoChangeEvent event = new WareInfoChangeEvent();
            event.setGetted(true);
            service.addEvent(gameId, event);
        }
    }

    /** A ware's info as the server sends it: id, name, explain, prizeType, prizeDes, composable. */
    private static WareInfo wareInfo(JSONObject json) {
        // Missing keys become 0, an empty string or false through the opt getters.
        WareInfo info = new WareInfo();
        info.setWareId(json.optInt("id"));
        info.setWareName(json.optString("name"));
        info.setWareExplain(json.optString("explain"));
        info.setExchangePrizeType(json.optInt("prizeType"));
        info.setExchangePrizeDes(json.optString("prizeDes"));
        info.setComposable(json.optBoolean("composable"));
        return info;
    }

    /**
     * Notes of the game (time stamp slot 0) or the user's messages (slot 1), from the reply's
     * "xml" (root/notes/note...) and "lut" (the newest time).
     */
    private static void setNotes(JJService service, int gameId, boolean notes, JSONObject reply) {
        // Both a true rev and an xml are needed; otherwise nothing is stored, the time stamp stays
        // and no event is sent.
        String xml = reply.optString("xml", null);
        if (!reply.optBoolean("rev") || xml == null) {
            return;
        }
        if (notes) {
            // Notes go through CommonNoteManager and are saved under the game id, while messages
            // are parsed here and added to DataAdapter.
            CommonNoteManager.getInstance().parseNotes(xml);
            CommonNoteManager.getInstance().saveNote(gameId);
        } else {
            List<NoteItem> items = parseNotes(xml);
            if (items == null) {
                // An xml that fails to parse drops the messages without moving the time stamp.
                return;
            }
            DataAdapter.getInstance().addMsgs(items);
        }
        // Written only after the items were taken; for example, lut 1234 in a message reply stores
        // "1234" in slot 1.
        LocalStore.getInstance().setTimeStamp(notes ? 0 : 1, String.valueOf(reply.optInt("lut")));
        service.addEvent(gameId, notes ? new NotifyNoteUpdate() : new NotifyMsgUpdate());
    }

    /**
     * The task system's answer: each task's definition and state ([{id, fsm, type, name, award, ...}]),
     * the tasks completed since the last answer (prompt 1) and the one whose award was taken (prompt 2).
     */
    private static void setTasks(JJService service, int gameId, LobbyReqMsg reply) {
        // The whole answer runs in one try: a parse failure logs and stops, so later steps (gold,
        // events, prompts) may be skipped while task items already stored stay.
        try {
            JSONArray tasks = new JSONArray(reply.s("tasks"));
            // Raw task objects are grouped by fsm id, so each fsm gets one onPushDataChange with
            // all its tasks; for example, fsm ids 3, 3, 5 give two calls, one with two objects and
            // one with one.
            Map<Integer, List> byFsm = new HashMap<Integer, List>();
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                TaskConfigItem item = new TaskConfigItem();
                item.setOBJId(t.optInt("id"));
                item.setFSMId(t.optInt("fsm"));
                item.setType(t.optInt("type"));
                item.setName(t.optString("name"));
                List rewards = new ArrayList();
                // award may be absent, and then the reward list stays empty.
                for (int j = 0; t.optJSONArray("award") != null && j < t.optJSONArray("award").length(); j++) {
                    rewards.add(t.optJSONArray("award").optString(j));
                }
                item.setRewards(rewards);
                DataAdapter.getInstance().putTaskConfigItem(item);
                if (!byFsm.containsKey(item.getFSMId())) {
                    byFsm.put(item.getFSMId(), new ArrayList());
                }
                // The raw JSON object is grouped, not the TaskConfigItem.
                byFsm.get(item.getFSMId()).add(t);
            }
            for (Integer fsmId : byFsm.keySet()) {
                TGPEntrance.getInstance().onPushDataChange(fsmId, null, byFsm.get(fsmId));
            }
            if (UserData.getInstance().getUserInfo() != null) {
                UserData.getInstance().getUserInfo().setGold(reply.i("gold"));
                service.addEvent(gameId, new UserAccountChangedEvent());
            }
            // The data change goes out before the per-task prompts.
            service.addEvent(gameId, new TGPDataChangeEvent());
            // completed must be a JSON array string; each id gives a prompt-type 1 event, in array
            // order.
            JSONArray completed = new JSONArray(reply.s("completed"));
            for (int i = 0; i < completed.length(); i++) {
                service.addEvent(gameId, taskPrompt(1, completed.optInt(i)));
            }
            // 0 means no award was taken.
            if (reply.i("taken") != 0) {
                service.addEvent(gameId, taskPrompt(2, reply.i("taken")));
            }
        } catch (Exception e) {
            Logger.error(TAG, "tasks, " + e);
        }
    }

    private static TGPnewCompOBJEvent taskPrompt(int promptType, int objId) {
        TGPnewCompOBJEvent event = new TGPnewCompOBJEvent();
        event.setPromptType(promptType);
        event.setOBJId(objId);
        return event;
    }

    /** The notes of a root/notes/note... xml, null when it doesn't parse. */
    private static List<NoteItem> parseNotes(String xml) {
        // getElementsByTagName finds note elements at any depth, not only under root/notes.
        List<NoteItem> items = new ArrayList<NoteItem>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName("note");
            for (int i = 0; i < nodes.getLength(); i++) {
                items.add(new NoteItem(nodes.item(i)));
            }
        } catch (Exception e) {
            Logger.error(TAG, "notes, " + e);
            // Any parse error gives null, never a partial list.
            return null;
        }
        return items;
    }

    /**
     * The feed's reminders asked at login: type 2 the notes of replies to the user's posts (counted
     * as roar messages, those of the feed and of questions also apart), type 3 the group requests
     * and type 4 the group chat, counted as group reminders.
     */
    private static void setRoarMessages(JJService service, int gameId, LobbyReqMsg reply) {
        DataAdapter data = DataAdapter.getInstance();
        // Type 2 counts each parsed note; any other type adds the reply's count twice, once to
        // roarGroup and once to one of two group counters.
        if (reply.i("type") == 2) {
            List<NoteItem> items = parseNotes(reply.s("xml"));
            for (NoteItem item : items == null ? new ArrayList<NoteItem>() : items) {
                data.addUnreadCount("roarMsg", 1);
                // Example: notes of types 2, 201 and 5 add 3 to roarMsg, 1 to roar and 1 to
                // roarTw.
                if (item.getType() == 2 || item.getType() == 201) {
                    data.addUnreadCount(item.getType() == 2 ? "roar" : "roarTw", 1);
                }
            }
            data.addRoarMsgs(items == null ? new ArrayList<NoteItem>() : items);
        } else {
            data.addUnreadCount("roarGroup", reply.i("count"));
            // Type 3 goes to roarGroupMsg; any other type except 2 goes to roarGroupDis.
            data.addUnreadCount(reply.i("type") == 3 ? "roarGroupMsg" : "roarGroupDis", reply.i("count"));
        }
        // Sent even when the xml did not parse.
        service.addEvent(gameId, new NotifyMsgUpdate());
    }

    /** The push notes the server sends after a login ([{tick, title, content}]): they replace those held, then the client sets the alarm of the next. */
    private static void setPush(JJService service, int gameId, LobbyReqMsg reply) {
        try {
            // If items does not parse, nothing is removed; a failure partway keeps the items added
            // so far.
            JSONArray items = new JSONArray(reply.s("items"));
            DataAdapter.getInstance().removePushItemsBefore(Integer.MAX_VALUE);
            for (int i = 0; i < items.length(); i++) {
                PushItem item = new PushItem();
                item.tick = items.getJSONObject(i).optInt("tick");
                item.title = items.getJSONObject(i).optString("title");
                item.content = items.getJSONObject(i).optString("content");
                DataAdapter.getInstance().addPushItem(item);
            }
        } catch (Exception e) {
            Logger.error(TAG, "push, " + e);
        }
        // GetPushEvent is sent even when parsing failed.
        service.addEvent(gameId, new GetPushEvent());
    }

    /** The user's grows {"id":value} and wares [[ware id, type id, count]] from a login or user-data answer. */
    private static void setUserData(JSONObject json) {
        // dispatch passes a null reply for an unknown request type, and nothing is changed then.
        if (json == null) {
            return;
        }
        UserData data = UserData.getInstance();
        JSONObject grows = json.optJSONObject("grows");
        for (Iterator<String> it = grows == null ? null : grows.keys(); it != null && it.hasNext();) {
            String key = it.next();
            // Each key must be a decimal id; for example, {"12":5} adds grow 12 with value 5.
            data.addGrows(Integer.parseInt(key), grows.optInt(key));
        }
        // Ware infos are stored before the wares are added.
        JSONArray infos = json.optJSONArray("wareInfo");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            DataAdapter.getInstance().putWareInfo(wareInfo(infos.optJSONObject(i)));
        }
        JSONArray wares = json.optJSONArray("wares");
        for (int i = 0; wares != null && i < wares.length(); i++) {
            JSONArray w = wares.optJSONArray(i);
            // Each ware is [wareId, typeId, count]; a missing entry reads as 0.
            data.addWare(w.optInt(0), w.optInt(1), w.optInt(2));
        }
        // the lottery the user may draw: {id, maxCount, awards: [{no, name}]}
        JSONObject lottery = json.optJSONObject("lottery");
        // Without a lottery key, setLotteryItem is not called.
        if (lottery != null) {
            LotteryItem item = new LotteryItem();
            item.setId(lottery.optInt("id"));
            item.setMaxCount(lottery.optInt("maxCount"));
            JSONArray awards = lottery.optJSONArray("awards");
            for (int i = 0; awards != null && i < awards.length(); i++) {
                LotteryAwardItem award = new LotteryAwardItem();
                award.no = awards.optJSONObject(i).optInt("no");
                award.name = awards.optJSONObject(i).optString("name");
                item.getAwards().add(award);
            }
            DataAdapter.getInstance().setLotteryItem(item);
        }
    }
}
