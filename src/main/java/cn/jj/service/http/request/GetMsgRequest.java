package cn.jj.service.http.request;

/** Asks for the user's messages newer than the time stamp; the reply's "xml" holds them. */
public class GetMsgRequest extends JsonRequest {
    public void setUserId(int userId) {
        put("userId", userId);
    }

    public void setTimeStamp(int timeStamp) {
        put("timeStamp", timeStamp);
    }
}
