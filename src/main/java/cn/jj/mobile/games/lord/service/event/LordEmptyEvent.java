package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

/**
* @ClassName LordEmptyEvent
* 
* @Description 空事件
*/
public class LordEmptyEvent extends JJEvent {
}
