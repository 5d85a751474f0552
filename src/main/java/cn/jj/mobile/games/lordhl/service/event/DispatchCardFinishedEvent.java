package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 发牌完成的event
 * 
 */
public class DispatchCardFinishedEvent extends JJEvent {
}
