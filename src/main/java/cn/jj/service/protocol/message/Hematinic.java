package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One bottle of life on an island: the life it adds and its price. */
public class Hematinic implements Serializable {
    public Hematinic() {
    }

    public Hematinic(int addBlood, int cost) {
        this.addBlood = addBlood;
        this.cost = cost;
    }

    public int addBlood;
    public int getAddBlood() { return addBlood; }
    public int getBlood() { return addBlood; }
    public int getAmount() { return addBlood; }
    public int cost;
    public int getCost() { return cost; }
}
