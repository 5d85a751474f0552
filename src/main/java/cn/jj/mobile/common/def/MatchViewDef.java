/*
 * Defines only integer constants. The attribute type codes are grouped by hundreds according to
 * the level they belong to (match, phase, stage, bout, round), and info type codes 3 to 8 name
 * those levels plus the table.
 */
package cn.jj.mobile.common.def;

public class MatchViewDef {
    public static final int ATTR_TYPE_MATCH_PLAYER_COUNT = 103;
    public static final int ATTR_TYPE_MATCH_POTCOUNT = 108;

    public static final int ATTR_TYPE_PHASE_INDEX = 200;//比赛阶段索引
    public static final int ATTR_TYPE_PHASE_NAME = 203;

    public static final int ATTR_TYPE_STAGE_RULE = 301;//阶段规则
    public static final int ATTR_TYPE_STAGE_BOUT_COUNT = 302;
    public static final int ATTR_TYPE_STAGE_WINNER_COUNT = 303;//进入下阶段人数
    public static final int ATTR_TYPE_STAGE_OVER_WHEN_LEFT_UNIT_COUNT = 304;//剩多少组出局
    public static final int ATTR_TYPE_STAGE_GAMECOUNT_AWARD_INFO = 306;//比赛阶段固定轮数奖励信息
    public static final int ATTR_TYPE_STAGE_TASK_INFO = 307;
    public static final int ATTR_TYPE_STAGE_BASE_RAISE_TIME = 317;//基本的盲注时间
    public static final int ATTR_TYPE_STAGE_RANK_TYPE = 326;//某阶段晋级排名类型
    public static final int ATTR_TYPE_STAGE_PROMOTION_AVERAGE_TIME = 327;//淘汰赛平均分耗时
    public static final int ATTR_TYPE_STAGE_PROMOTION_FINISH_PERCENT = 328;//当到达此百分比的对局已进行平均分耗时后，才更新平均分耗时
    public static final int ATTR_TYPE_STAGE_PROMOTION_SCORE = 329;//晋级积分


    public static final int ATTR_TYPE_ROUND_GAME_COUNT = 501;//轮次
    public static final int ATTR_TYPE_ROUND_OUT_SCORE = 506;//出局积分

    /**
     * This is a bout attribute, numbered in the 400 range even though it is listed after the round
     * codes.
     */
    public static final int ATTR_TYPE_BOUT_PROMOTE_RULE = 407;//晋级规则

    /**
     * Info levels are numbered consecutively from match (3) to table (8).
     */
    public static final int INFO_TYPE_MATCH = 3;
    public static final int INFO_TYPE_PHASE = 4;
    public static final int INFO_TYPE_STAGE = 5;
    public static final int INFO_TYPE_BOUT = 6;
    public static final int INFO_TYPE_ROUND = 7;
    public static final int INFO_TYPE_TABLE = 8;
}
