package cn.jj.service.http.request;

/** Asks a player's rank in a game, as RankInfoReq does; the type set is the game id. */
public class CommonHttpReq extends RankInfoReq {
    public void setType(int type) {
        put("gameId", type);
    }
}
