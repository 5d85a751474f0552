/*
 * Event tagged with MSG_ID_MODIFY_FIGURE that holds an integer result code and a result string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ModifyFigureAckEvent extends JJEvent {
    /**
     * 0 until setRet is called.
     */
    private int ret;
    /**
     * Null by default.
     */
    private String resultStr;

    public ModifyFigureAckEvent() {
        super(MSG_ID_MODIFY_FIGURE);
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
