package cn.jj.service.http.request;

/** Asks for the game's notes newer than the time stamp; the reply's "xml" holds them. */
public class GetNoteRequest extends JsonRequest {
    public void setGameId(int gameId) {
        put("gameId", gameId);
    }

    public void setTimeStamp(int timeStamp) {
        put("timeStamp", timeStamp);
    }
}
