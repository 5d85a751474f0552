package cn.jj.service.d.a;

/**
 * The game data of one match as the game screens see it.
 */
public interface GameData2 {
    int getSelfSeat();

    int getState();

    void setState(int state);

    void setPromotion(boolean promotion);

    boolean isAfterPromotion();

    void setOutPlayerAmount(int amount);

    void setIslandWait(boolean islandWait);

    void setAward(boolean award);

    void setRegister(boolean register);

    void setRegisterSuccess(boolean success);

    void setThreePK(boolean threePK);

    void setRelive(boolean relive);

    void setCouldGetStageBout(boolean could);
}
