/*
 * Signals MSG_ID_FIRST_SILVERLEAF_PROMPT with no data beyond the base message id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

/**
 *
 * 第一次提示银叶换卷
 */
public class ShowSilverLeafPromptEvent extends JJEvent {
    public ShowSilverLeafPromptEvent() {
        super(MSG_ID_FIRST_SILVERLEAF_PROMPT);
    }
}
