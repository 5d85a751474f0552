package cn.jj.service.http.request;

/** Asks for the user's data (grows and wares) in a game. */
public class UserDataRequest extends JsonRequest {
    public void setGameId(int gameId) {
        put("gameId", gameId);
    }
}
