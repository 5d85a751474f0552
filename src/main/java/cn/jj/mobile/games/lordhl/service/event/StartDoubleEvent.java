package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 斗地主开始加倍的event
 */
public class StartDoubleEvent extends JJEvent {
}
