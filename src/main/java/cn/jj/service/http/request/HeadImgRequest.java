/*
 * Each setter stores one value under its key in the params object that JsonRequest.toJson nests in
 * the request, and parseAck builds a GetHeadImgAck from the server's reply.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.GetHeadImgAck;

/** Asks where a head image is. */
public class HeadImgRequest extends JsonRequest {
    public void setHeadId(int headId) {
        put("headId", headId);
    }

    public void setGameId(int gameId) {
        put("gameId", gameId);
    }

    public void setStatType(int statType) {
        put("statType", statType);
    }

    public void setToken(String token) {
        put("token", token);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new GetHeadImgAck(reply);
    }
}
