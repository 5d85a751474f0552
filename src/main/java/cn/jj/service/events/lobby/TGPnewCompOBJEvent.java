/*
 * Holds a prompt type and an object id for the notice tagged MSG_ID_TGP_OBJ_COMPLETE. Both are
 * plain ints that read 0 until set, and nothing limits their range.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TGPnewCompOBJEvent extends JJEvent {
    private int promptType;
    private int oBJId;

    public TGPnewCompOBJEvent() {
        super(MSG_ID_TGP_OBJ_COMPLETE);
    }

    public int getPromptType() {
        return promptType;
    }

    public void setPromptType(int promptType) {
        this.promptType = promptType;
    }

    public int getOBJId() {
        return oBJId;
    }

    public void setOBJId(int oBJId) {
        this.oBJId = oBJId;
    }
}
