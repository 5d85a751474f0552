/*
 * Wraps every server answer: a header of game id, server time, success flag and result code, plus
 * one reference field per kind of part. A caller tests a part with its has or is method before
 * reading it, since each getter returns its field as is, null when that part is absent. parseFrom
 * and toByteArray both go through LobbyReqMsg.Wire, so request and answer messages share one byte
 * format. The four game-type checks compare gameId only; gameId 1035 makes isPKLordMsg true even
 * when gameAck is null.
 */
package cn.jj.service.protocol.message;

import java.io.IOException;
import java.io.Serializable;

/**
 * The one message the game server sends: a header (game id, result) and at most one part. Callers
 * of the different tables spell the same part in several ways; each spelling below reads the same
 * field. On the wire it is the Java serialization of this object.
 */
public class LobbyAckMsg implements Serializable {
    public int gameId;
    /** The server's clock when it sent the message, in ms (0 when not set). */
    public long serverTime;
    /**
     * Starts true, so a message from either constructor reports success until a caller clears it.
     * It is stored apart from resultCode and not derived from it.
     */
    public boolean success = true;
    /** 0 = done; any other code is refused, ResultCodeText gives its text. */
    public int resultCode;
    public String param;
    public boolean error;
    public boolean ignored;
    public boolean historyOnly;

    /**
     * Each part has its own field, and nothing here checks how many are set, so a reader that
     * tests in a fixed order sees the first non-null part it checks.
     */
    public LobbyMsgBody body;
    public MatchAckMsg matchAck;
    public GameAckMsg gameAck;
    public LordHLGameAckMsg hlGameAck;
    public LzAckMsg lzAck;
    public TourneyAckMsg tourneyAck;
    public HttpAckMsg httpAck;
    public ConfigAckMsg configAck;
    public MatchInfoAckMsg matchInfoAck;
    public MatchViewAckMsg matchViewAck;
    public HbaseCommonMsg hbaseMsg;
    public EcaAckMsg ecaAck;

    public LobbyAckMsg() {
    }

    public LobbyAckMsg(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Decodes with LobbyReqMsg.Wire and then casts, so bytes holding another object type fail with
     * ClassCastException rather than IOException.
     */
    public static LobbyAckMsg parseFrom(byte[] data) throws IOException {
        return (LobbyAckMsg) LobbyReqMsg.Wire.fromBytes(data);
    }

    /**
     * Encodes through the same LobbyReqMsg.Wire helper that parseFrom decodes with.
     */
    public byte[] toByteArray() {
        return LobbyReqMsg.Wire.toBytes(this);
    }

    public int getGameId() {
        return gameId;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getParam() {
        return param;
    }

    public boolean hasError() {
        return error;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isHistoryOnly() {
        return historyOnly;
    }

    // lobby body
    public boolean isLobbyMsg() {
        // isLobbyMsg, hasAck, hasLobbyAck, hasRoomAckMsg and hasStartClientEx all test only body.
        // Here hasStartClientEx is true for any lobby body, even one without a start, unlike
        // LobbyMsgBody.hasStartClientEx, which checks startInfo.
        return body != null;
    }

    public boolean hasAck() {
        return body != null;
    }

    public boolean hasLobbyAck() {
        return body != null;
    }

    public boolean hasRoomAckMsg() {
        return body != null;
    }

    public boolean hasStartClientEx() {
        return body != null;
    }

    public LobbyMsgBody getLobbyMsgBody() {
        return body;
    }

    public LobbyMsgBody getAck() {
        return body;
    }

    public LobbyMsgBody getLobbyAck() {
        return body;
    }

    public LobbyMsgBody getRoomAckMsg() {
        return body;
    }

    public LobbyMsgBody getStartClientEx() {
        return body;
    }

    // match
    public boolean isMatchMsg() {
        return matchAck != null;
    }

    public boolean hasMatchAck() {
        return matchAck != null;
    }

    public boolean hasMatchAckMsg() {
        return matchAck != null;
    }

    public MatchAckMsg getMatchMsg() {
        return matchAck;
    }

    public MatchAckMsg getMatchAck() {
        return matchAck;
    }

    public MatchAckMsg getMatchAckMsg() {
        return matchAck;
    }

    // tables
    public boolean hasGameAck() {
        return gameAck != null;
    }

    public GameAckMsg getGameAck() {
        return gameAck;
    }

    /**
     * Despite its likeness to hasGameAck, this tests hlGameAck, and getGameAckMsg returns that
     * part, not gameAck.
     */
    public boolean hasGameAckMsg() {
        return hlGameAck != null;
    }

    public LordHLGameAckMsg getGameAckMsg() {
        return hlGameAck;
    }

    public boolean hasLzMsg() {
        return lzAck != null;
    }

    public LzAckMsg getLzMsg() {
        return lzAck;
    }

    public boolean isLordMsg() {
        // Compares gameId only; 1001 is classic lord, as GameAckMsg notes, and a message with that
        // id may still carry no table part.
        return gameId == 1001;
    }

    public boolean isLordHLMsg() {
        return gameId == 1019;
    }

    public boolean isPKLordMsg() {
        return gameId == 1035;
    }

    public boolean isLZLordMsg() {
        return gameId == 1010;
    }

    // other parts
    public boolean isTourneyMsg() {
        return tourneyAck != null;
    }

    public TourneyAckMsg getTourneyMsg() {
        return tourneyAck;
    }

    public boolean hasTourneyAck() {
        return tourneyAck != null;
    }

    public boolean isHttpMsg() {
        return httpAck != null;
    }

    public boolean hasHttpAck() {
        return httpAck != null;
    }

    public HttpAckMsg getHttpMsg() {
        return httpAck;
    }

    public HttpAckMsg getHttpAck() {
        return httpAck;
    }

    public boolean isConfigMsg() {
        return configAck != null;
    }

    public ConfigAckMsg getConfigMsg() {
        return configAck;
    }

    public boolean isMatchInfoMsg() {
        return matchInfoAck != null;
    }

    public MatchInfoAckMsg getMatchInfoMsg() {
        return matchInfoAck;
    }

    public boolean isMatchViewMsg() {
        return matchViewAck != null;
    }

    public MatchViewAckMsg getMatchViewMsg() {
        return matchViewAck;
    }

    public boolean isHbaseMsg() {
        return hbaseMsg != null;
    }

    public HbaseCommonMsg getHbaseMsg() {
        return hbaseMsg;
    }

    public boolean hasHbaseAck() {
        return hbaseMsg != null;
    }

    public HbaseCommonMsg getHbaseAck() {
        return hbaseMsg;
    }

    public boolean hasEcaAck() {
        return ecaAck != null;
    }

    public EcaAckMsg getEcaAck() {
        return ecaAck;
    }

    @Override
    public String toString() {
        // The game entry shows the first non-null of gameAck, hlGameAck and lzAck, so only one
        // table part appears even if several are set. The config, match info, match view, HBase
        // and ECA parts are left out.
        return "LobbyAckMsg{game=" + gameId + ", result=" + resultCode + ", body=" + body + ", match=" + matchAck
                + ", game=" + (gameAck != null ? gameAck : hlGameAck != null ? hlGameAck : lzAck) + ", tourney=" + tourneyAck
                + ", http=" + httpAck + "}";
    }
}
