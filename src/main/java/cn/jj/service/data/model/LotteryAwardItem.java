package cn.jj.service.data.model;

/**
 * An award of the lottery wheel: its number on the wheel and its name.
 */
public class LotteryAwardItem {
    public int no;
    public String name;
}
