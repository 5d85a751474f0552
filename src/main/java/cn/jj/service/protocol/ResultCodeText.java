/*
 * Maps the numeric result codes the server refuses a request with to the Chinese text the client
 * shows. getText switches on the constants declared here. OK gives an empty string. Any code
 * without its own case falls to a generic failure text with the number in brackets: getText(42)
 * returns 操作失败（42）.
 */
package cn.jj.service.protocol;

/** The text the client shows for a result code the server refuses a request with. */
public class ResultCodeText {
    public static final int OK = 0;
    public static final int WRONG_PASSWORD = 1;
    public static final int NO_SUCH_USER = 2;
    public static final int NAME_TAKEN = 3;
    public static final int ALREADY_SIGNED_UP = 4;
    public static final int NOT_SIGNED_UP = 5;
    public static final int NO_SUCH_TOURNEY = 6;
    public static final int NOT_LOGGED_IN = 7;
    public static final int NOT_ENOUGH_GOLD = 8;
    public static final int WRONG_SMS_CODE = 9;

    public static String getText(int code) {
        switch (code) {
            case OK:
                return "";
            case WRONG_PASSWORD:
                return "密码错误，请重新输入";
            case NO_SUCH_USER:
                return "用户名不存在";
            case NAME_TAKEN:
                return "该用户名已被注册";
            case ALREADY_SIGNED_UP:
                return "您已报名该比赛，请勿重复报名";
            case NOT_SIGNED_UP:
                return "您没有报名该比赛";
            case NO_SUCH_TOURNEY:
                return "该比赛不存在";
            case NOT_LOGGED_IN:
                return "请先登录";
            case NOT_ENOUGH_GOLD:
                return "金币不足，无法报名";
            case WRONG_SMS_CODE:
                return "短信验证码不正确，请重新输入";
            default:
                // The code is appended as-is, so a negative or unexpected value still yields a
                // readable message rather than an error.
                return "操作失败（" + code + "）";
        }
    }
}
