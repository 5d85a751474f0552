/*
 * Holds one reply to a roar post: two ints, the nickname, the content and a time string, stored as
 * given.
 */
package cn.jj.service.data.model;

/**
 * A reply to a roar post.
 */
public class RoarReplyInfoBean {
    /**
     * floor and top are independent ints that start at 0, with no range check.
     */
    private int floor;
    private int top;
    private String nickName = "";
    private String content = "";
    /**
     * Kept as text, with no parsing or format check.
     */
    private String time = "";

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
