/*
 * Defines the common base for events passed between the service and its listeners. A single
 * integer message id, chosen from the constants below, identifies the event kind, and it is the
 * only state this class holds. Subclasses pass their id to the constructor and add their own
 * fields. To move an event through an Android Bundle, toBundle writes the id under KEY_MSG_ID and
 * subclasses add to that bundle. fromBundle reads the id back, and subclass overrides call super
 * first so the id is restored before their own keys. The ids fall into numeric bands: small
 * numbers for lobby events, the 10000s and 20000s for in-game events, the 30000s for local events,
 * and 40001 for MSG_ID_PB.
 */
package cn.jj.service.events;

import android.os.Bundle;

/**
 *
 * 事件基类
 */
public abstract class JJEvent implements IJJEvent {

    /**
     * Default id for events built with the no-argument constructor. It is also the value
     * fromBundle gets when the bundle has no KEY_MSG_ID entry, since Bundle.getInt returns 0 for a
     * missing key.
     */
    public static final int MSG_ID_UNKNOW = 0;
    public static final int MSG_ID_LOADING_STATE = 1; // 更新状态

    /**
     * Lobby ids are not contiguous: 2, 27 and 59 are not assigned here, and
     * MSG_ID_RANKING_CHANGE_RULER takes 47. A new id must not reuse a value already listed,
     * because this number is the only field the base class carries to tell event kinds apart.
     */
    public static final int MSG_ID_AUTOUPDATE = 3; // 更新检测
    public static final int MSG_ID_CONVERAWARD_SUBMIT = 4;
    public static final int MSG_ID_DOWNLOAD_FILE_PROGRESS = 5;
    public static final int MSG_ID_ENTER_LOBBY = 6;
    public static final int MSG_ID_GET_ACCOUNT_STATEMENT = 7; // 余额
    public static final int MSG_ID_GET_PUSH = 8;
    public static final int MSG_ID_GET_SMS_CODE = 9; // 获取SMS 验证码
    public static final int MSG_ID_GET_TICKET_TEMP_EX = 10;
    public static final int MSG_ID_GET_VERIFY_CODE = 11;
    public static final int MSG_ID_GROW_CHANGED = 12;
    public static final int MSG_ID_GROW_INFO_CHANGED = 13;
    public static final int MSG_ID_LC_PUSH_AALOW_SYS_BOARD = 14; // 准入系统公告
    public static final int MSG_ID_MATCH_CONFIG_CHANGED = 15;
    public static final int MSG_ID_MATCH_TABLE_INFO_CHANGE = 16;
    public static final int MSG_ID_MATCH_TABLE_PLAYER_INFO_CHANGE = 17;
    public static final int MSG_ID_MODIFY_NICKNAME = 18; // 昵称修改
    public static final int MSG_ID_NOTIFY_MSG_UPDATE = 19; // 消息更新
    public static final int MSG_ID_NOTIFY_NOTE_UPDATE = 20; // 公告更新
    public static final int MSG_ID_PAY_COMMON_ORDER = 21; // 产生非直充类的订单提交成功
    public static final int MSG_ID_PLAYER_AMOUNT_CHANGE = 22;
    public static final int MSG_ID_PRODUCT_INFO_CHANGED = 23;
    public static final int MSG_ID_PURCHASE_CARD_ORDER = 24; // 充值卡提交订单发送成功
    public static final int MSG_ID_RANKING_CHANGE_DETAIL = 25;
    public static final int MSG_ID_RANKING_CHANGE_INFO = 26;
    public static final int MSG_ID_RANKING_CHANGE_RULER = 47;
    public static final int MSG_ID_RECEIVE_CHARGE_SMS = 28; // 短信充值发送成功
    public static final int MSG_ID_REGISTER = 29; // 注册
    public static final int MSG_ID_ROAR_DELETE = 30;
    public static final int MSG_ID_ROAR_FEEDBACK = 31;
    public static final int MSG_ID_ROAR_GET_USER_INFO = 32;
    public static final int MSG_ID_ROAR_INFO_CHANGED = 33;
    public static final int MSG_ID_SIGNOUT_RESULT = 34;
    public static final int MSG_ID_SIGNUP_ALERT = 35;
    public static final int MSG_ID_SIGNUP_REQUIREMENT = 36;// 报名条件
    public static final int MSG_ID_SIGNUP_RESULT = 37;
    public static final int MSG_ID_SMS_PAY_ACK = 38;
    public static final int MSG_ID_START_GAME = 39;
    public static final int MSG_ID_TERMINATE_NOTIFY = 40;
    public static final int MSG_ID_URSSEND_REG_SMS_CODE = 41;
    public static final int MSG_ID_USER_ACCOUNT_CHANGED = 42;
    public static final int MSG_ID_VERIFY_LOGIN_NAME = 43; // 检查用户名
    public static final int MSG_ID_VERIFY_NICK_NAME = 44; // 检查昵称
    public static final int MSG_ID_WARE_COMPOSE_ECA_ACK_RESULT = 45;
    public static final int MSG_ID_WARE_INFO_CHANGE = 46;
    public static final int MSG_ID_EXCHANGE_MONEY_ACTION = 49; //兑换回调
    public static final int MSG_ID_EXCHANGE_MONEY_QUERY = 50; //查询单笔兑换积分
    public static final int MSG_ID_ANONYMOUS_BROWSER = 48; //anonymous browser
    public static final int MSG_ID_COMMON_DOWNLOAD_FILE_PROGRESS = 51;

    public static final int MSG_ID_QUERY_CAN_START_GAME = 52;

    public static final int MSG_ID_RANK_IN_MATCH = 53;// 排名赛
    public static final int MSG_ID_RANKING_MATCH_DETAIL = 54; // 排名赛获取奖品

    public static final int MSG_ID_RANKING_GET_FLOWER = 55; // 排名赛获取小红花数量
    public static final int MSG_ID_RANKING_SEND_FLOWER = 56; // 排名赛送花

    public static final int MSG_ID_INQUIREY_DRAW_MONEY = 57; // 查询提现
    public static final int MSG_ID_DRAW_MONEY = 58; // 申请提现

    public static final int MSG_ID_WO_RANK_CHANGED = 60;
    public static final int MSG_ID_COMMON_WEBACK = 61;
    public static final int MSG_ID_COMMON_HEAD_IMG = 62;
    public static final int MSG_ID_GET_RANDOM_PW = 63;
    public static final int MSG_ID_TGP_DATA_CHANGE = 64;
    public static final int MSG_ID_TGP_OBJ_COMPLETE = 65;
    public static final int MSG_ID_TECH_STATISTICS = 66;

    public static final int MSG_ID_LOGIN_RESULT = 67;// 登陆回包
    public static final int MSG_ID_MODIFY_FIGURE = 68;// 修改头像
    public static final int MSG_ID_GET_ACCESS_TOKEN = 69;// 获得访问令牌
    public static final int MSG_ID_TOKEN_ERR = 70;// 访问令牌错误

    public static final int MSG_ID_USER_WARE_CHANGE = 71; // 用户道具改变
    public static final int MSG_ID_GET_MORE_GAME = 72; //获取推荐游戏
    public static final int MSG_ID_GET_NOTE_AND_MSG = 73; //获取公告及消息
    public static final int MSG_ID_SIGNUP_REQUIREMENT_CHECKED = 74; //报名条件查询回包
    public static final int MSG_ID_GET_REAL_REG_STATUS = 75; // 验证实名制状态
    public static final int MSG_ID_FIRST_SILVERLEAF_PROMPT = 76; // 首次提示银翼换卷

    // 游戏内消息ID从10000开始编号
    public static final int MSG_ID_ADD_HEMATINIC_RESULT = 10001;
    /**
     * In-game ids run from 10001 through 10028 without gaps, so the next free value in this band
     * is 10029.
     */
    public static final int MSG_ID_BASE_RAISE_TIME = 10002;
    public static final int MSG_ID_CLOSE_MATCH = 10003;
    public static final int MSG_ID_CONTINUE_RESULT = 10004;
    public static final int MSG_ID_ENTER_ROUND = 10005;
    public static final int MSG_ID_GAME_CVAWARD = 10006;
    public static final int MSG_ID_GAME_CVAWARD_INFO = 10007;
    public static final int MSG_ID_GAME_OVER = 10008;
    public static final int MSG_ID_RELIVE = 10009;
    public static final int MSG_ID_GUEST_AUTO_REGISTER_RESULT = 10010;
    public static final int MSG_ID_HISTORY_BEGIN = 10011;
    public static final int MSG_ID_HISTORY_END = 10012;
    public static final int MSG_ID_ISLAND_REST = 10013;
    public static final int MSG_ID_LOCK_DOWN = 10014;
    public static final int MSG_ID_MATCH_AWARD = 10015;
    public static final int MSG_ID_MATCH_TEXT = 10016;
    public static final int MSG_ID_NOTIFY_GUEST_REGISTER = 10017;
    public static final int MSG_ID_PLAYER_CHAT = 10018;
    public static final int MSG_ID_PLAYER_INFO = 10019;
    public static final int MSG_ID_PLAYER_ORDER_CHANGED = 10020;
    public static final int MSG_ID_PLAYER_POSITION_CHANGED = 10021;
    public static final int MSG_ID_PLAYER_RELIVE = 10022;
    public static final int MSG_ID_ROUND_INFO_CHANGED = 10023;
    public static final int MSG_ID_STAGE_BONT_RESULT = 10024;
    public static final int MSG_ID_STAGE_PLAYER_ORDER = 10025;
    public static final int MSG_ID_SYS_MESSAGE = 10026;
    public static final int MSG_ID_TIP_MESSAGE = 10027;
    public static final int MSG_ID_MATCH_VIEW = 10028;// 比赛场切换观察场
    /**
     * A second in-game band starts at 20001, and 20003 is not assigned in it.
     */
    public static final int MSG_ID_ADD_GAME_PLAYER_INFO = 20001;
    public static final int MSG_ID_BEGIN_HAND = 20002;
    public static final int MSG_ID_GAME_NET_BREAK = 20004;
    public static final int MSG_ID_GAME_NET_RESUME = 20005;
    public static final int MSG_ID_RULER_INFO = 20006;

    /**
     * Sits alone at 40001, outside every other band, and is declared above the 30000s local ids.
     */
    public static final int MSG_ID_PB = 40001;
    // 本地事件消息，传入applogic 或view
    public static final int MSG_ID_NET_LAZY = 30001;
    public static final int MSG_ID_NET_STATUS = 30002;

    /**
     * Every subclass shares this bundle key because each one starts from super.toBundle(). A
     * subclass key that reused the string "msgid" would overwrite the id.
     */
    public static final String KEY_MSG_ID = "msgid"; // 保存事件的ID

    /**
     * Only state of the base class. It is set at construction, and inside this class only
     * fromBundle replaces it, because no setter is declared.
     */
    private int msgId = MSG_ID_UNKNOW;

    /**
     * Delegates to the int constructor with MSG_ID_UNKNOW, so an event made this way carries id 0
     * until fromBundle overwrites it.
     */
    public JJEvent() {
        this(MSG_ID_UNKNOW);
    }

    public JJEvent(int msgId) {
        this.msgId = msgId;
    }

    /**
     * Restores the id from a bundle made by toBundle. A bundle without the key yields 0
     * (MSG_ID_UNKNOW), and a null bundle throws NullPointerException at the getInt call.
     */
    @Override
    public void fromBundle(Bundle bundle) {
        this.msgId = bundle.getInt(KEY_MSG_ID);
    }

    /**
     * Builds a fresh Bundle on each call holding only the id. Subclasses take the returned bundle
     * and add their own entries, so the result is one flat key space.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MSG_ID, this.msgId);
        return bundle;
    }
}
