package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 斗地主开始等待地主亮牌的EVENT
 *
 */
public class WaitLordShowCardEvent extends JJEvent {
}
