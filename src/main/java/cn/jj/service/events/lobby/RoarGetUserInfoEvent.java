/*
 * Event tagged with MSG_ID_ROAR_GET_USER_INFO that holds five integers (roar, glory, qiushi,
 * office and group), each with a plain getter and setter.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGetUserInfoEvent extends JJEvent {
    private int roar;
    private int glory;
    private int qiushi;
    private int office;
    /**
     * Each field is a separate int that defaults to 0. None is computed from another, so each must
     * be set on its own.
     */
    private int group;

    public RoarGetUserInfoEvent() {
        super(MSG_ID_ROAR_GET_USER_INFO);
    }

    public int getRoar() {
        return roar;
    }

    public void setRoar(int roar) {
        this.roar = roar;
    }

    public int getGlory() {
        return glory;
    }

    public void setGlory(int glory) {
        this.glory = glory;
    }

    public int getQiushi() {
        return qiushi;
    }

    public void setQiushi(int qiushi) {
        this.qiushi = qiushi;
    }

    public int getOffice() {
        return office;
    }

    public void setOffice(int office) {
        this.office = office;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
