package cn.jj.mobile.games.lord.util;

/**
 * 牌相关的数据结构类，用于描述牌的类型，出牌时牌的类型与前者是否符合接牌条件等
 */
public class CardsInfo {

    // 牌的类型
    private int   type   = 0;
    // 牌的值
    private int   value  = 0;
    // 是否为炸弹
    private boolean bomb   = false;
    // 如果是顺或连对或飞机，则需要存储牌的长度
    private int   length = 0;

    /**
     * 构造函数
     * 
     * @param type
     *            牌的类型
     * @param value
     *            牌的值
     */
    public CardsInfo(int type, int value) {
        // Length defaults to 0 and the bomb flag to false, so a sequence built this way only
        // matches the length of another zero-length sequence in greatThan.
        this(type, value, 0, false);
    }

    /**
     * 构造函数
     * 
     * @param type
     *            牌的类型
     * @param value
     *            牌的值
     * @param length
     *            此类牌的长度
     */
    public CardsInfo(int type, int value, int length) {
        this(type, value, length, false);
    }

    /**
     * 构造函数
     * 
     * @param type
     *            牌的类型
     * @param value
     *            牌的值
     * @param length
     *            此类牌的长度
     * @param bomb
     *            牌是否为炸弹
     */
    public CardsInfo(int type, int value, int length, boolean bomb) {
        this.type = type;
        this.value = value;
        this.length = length;
        this.bomb = bomb;
    }

    /**
     * 获取此类牌的长度，事实上此方法仅用于判断顺子的长度
     * 
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * 获取牌的类型
     * 
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * 获取牌的值
     * 
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * 当前牌与传入牌比较大小，若当前牌大则返回true
     * 
     * @param cardsInfo
     *            CardsInfo
     * @return boolean
     */
    public boolean greatThan(CardsInfo cardsInfo) {
        // 如果是双王，则始终大
        boolean ret = true;

        // Type 5 wins without looking at the argument, so it returns true even against another
        // type 5 and even for null. Every other path dereferences cardsInfo.
        if (this.getType() == 5)
            ret = true;
        else {
            // A bomb beats any non-bomb whatever its type. Between two bombs the higher value
            // wins, and equal values do not.
            if (this.isBomb()) {
                if (cardsInfo.isBomb()) {
                    //如果也是双王炸，则不能大
                    if (cardsInfo.getType() == 5)
                        ret = false;
                    else if (this.getValue() > cardsInfo.getValue())
                        ret = true;
                    else
                        ret = false;
                } else
                    ret = true;
            } else {
                // A non-bomb can only beat a card of the same type.
                if (this.getType() != cardsInfo.getType()) {
                    // 类型不同则不能大
                    ret = false;
                } else {

                    // The value must be strictly greater, so equal values lose. For types 20 and
                    // above the lengths must also be equal: a 5-card run of value 10 does not beat
                    // a 6-card run of value 9.
                    ret = this.getValue() > cardsInfo.getValue()
                    // 如果是顺或连对或飞机，则要求两者长度必须相等
                            && (this.getType() >= 20 ? this
                                    .getLength() == cardsInfo.getLength() : true);
                }
            }
        }

        return ret;
    }

    /**
     * 判断当前牌是否为炸弹
     * 
     * @return boolean
     */
    public boolean isBomb() {
        return bomb;
    }

    /**
     * 判断当前牌是否为王炸
     * 
     * @return boolean
     */
    public boolean isDoubleJoker() {
        return type == 5;
    }

    /**
     * 判断当子是否为顺或连对或飞机
     * 
     * @return boolean
     */
    public boolean isDragon() {
        return type >= 20;
    }

    /**
     * 判断当子是否为连对
     * 
     * @return boolean
     */
    public boolean isDuobleDragon() {
        return type == 21;
    }

    /**
     * 判断当子是否为单张顺子
     * 
     * @return boolean
     */
    public boolean isSingleDragon() {
        return type == 20;
    }

    /**
     * 判断当前牌是否为单张顺子，且为最顶端的一张
     * 
     * @return boolean
     *
     */
    public boolean isTopSingleDragon() {
        return (type == 20 && value == 14);
    }

    /**
     * 判断当子是否为三连张
     * 
     * @return boolean
     */
    public boolean isTripleDragon() {
        // Only types above 22 count here, while isDragon already includes types 20 to 22.
        return type > 22;
    }

}
