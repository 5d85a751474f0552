package cn.jj.service.http.request;

/** Asks a player's rank in a game, as RankInfoReq does (type names the rank list, e.g. "total"). */
public class RankInMatchRequest extends RankInfoReq {
    public void setType(String type) {
        put("type", type);
    }
}
