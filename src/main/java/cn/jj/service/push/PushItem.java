package cn.jj.service.push;

/**
 * A push notification kept for a tick (server seconds).
 */
public class PushItem {
    public int tick;
    public String title;
    public String content;
}
