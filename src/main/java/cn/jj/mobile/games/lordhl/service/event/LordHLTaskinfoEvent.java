/*
 * Carries random-task data for one hand, either a task description or a finished-task record with
 * seat, task ID and bonus. m_nTaskType tells which, using EVENT_TYPE_DESCRIPTION (1) or
 * EVENT_TYPE_FINISHED (2).
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 随机任务的event
 *
 */
public class LordHLTaskinfoEvent extends JJEvent {
    
	// 当前局任务描述
	private String m_nTaskContent =null;
	//座位号
	private int m_nSeat = 0;
	//任务ID
	private int m_nTaskId = 0;
	//奖励
	private int m_nBounus = 0;
	/**
	 * These type codes are public per-instance ints rather than static constants, so they are read
	 * from an event instance; the task type starts at 0, matching neither.
	 */
	public int EVENT_TYPE_DESCRIPTION = 1;
	public int EVENT_TYPE_FINISHED = 2;
	private int m_nTaskType = 0;
	public int getFinishedTaskBounus() {
		return   m_nBounus;
	}
	public void setFinishedTaskBounus(int m_nBounus) {
		this.m_nBounus =  m_nBounus;
	}
	public int getFinishedTaskID() {
		return   m_nTaskId;
	}
	
	public void setFinishedTaskID(int m_nTaskId) {
		this.m_nTaskId =  m_nTaskId;
	}
	public int getFinishedTaskUserSeat() {
		return   m_nSeat;
	}
	public void setFinishedTaskUserSeat(int m_nSeat) {
		this.m_nSeat =  m_nSeat;
	}
	
	/**
	 * Returns null until setTaskContent is called.
	 */
	public String getTaskContent()
	{
		return m_nTaskContent;
	}
	
	public void setTaskContent(String m_nTaskContent)
	{
		this.m_nTaskContent = m_nTaskContent;
	}
	
	public int getTaskType(){
		return m_nTaskType;
	}
	
	public void setTaskType(int nTaskType){
		this.m_nTaskType = nTaskType;
	}

}
