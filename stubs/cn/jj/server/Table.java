// Part of the stand-in game server (not the real server): the hook through which a table variant
// plays its hands. See GameServer.registerTable.
package cn.jj.server;

import cn.jj.service.protocol.message.LobbyReqMsg;

/** The play of one started match, made by the factory registered for its game id. */
public interface Table {
    /** Makes the table of a match that has just started (its start message has gone out). */
    interface Factory {
        Table create(Match match);
    }

    /**
     * A "match", "game", "continueIsland", "leaveIsland", "addHematinic" or "revive" request
     * (LobbyReqMsg type) of a seated player about this match.
     */
    void onRequest(Match match, Match.Player from, LobbyReqMsg request);

    /** Deals a hand: the match's first at a user's first "match" request, the next when the match goes on. */
    void start();
}
