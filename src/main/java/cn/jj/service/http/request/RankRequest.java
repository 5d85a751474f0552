package cn.jj.service.http.request;

/** Asks a player's rank in a game, as RankInfoReq does. */
public class RankRequest extends RankInfoReq {
}
