/*
 * Signals MSG_ID_SIGNUP_REQUIREMENT_CHECKED with no data beyond the base message id.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

/**
 *
 * 报名条件查询完毕
 */
public class RequirementCheckedEvent extends JJEvent {
    public RequirementCheckedEvent() {
        super(MSG_ID_SIGNUP_REQUIREMENT_CHECKED);
    }
}
