/*
 * Task event carrying either a task description or a finished-task record of seat, task id, bonus
 * and task type, with each value stored and returned unchanged.
 */
package cn.jj.mobile.games.pklord.service.event;

import cn.jj.service.events.JJEvent;

public class PKLordTaskinfoEvent extends JJEvent
{
	// 多人任务描述event
	private String m_nTaskContent = null;
	/**
	 * Type code 1 for description events; it is a non-static, non-final field, so it is read
	 * through an instance and can be reassigned.
	 */
	public int EVENT_TYPE_DESCRIPTION = 1;
	// 多人任务完成event
	private int m_nSeat = 0;
	private int m_nTaskId = 0;
	private int m_nBounus = 0;
	public int EVENT_TYPE_FINISHED = 2;
	private int m_nTaskType = 0 ;

	public int getFinishedTaskBounus()
	{
		return m_nBounus;
	}

	public int getFinishedTaskID()
	{
		return m_nTaskId;
	}

	public int getFinishedTaskUserSeat()
	{
		return m_nSeat;
	}

	public String getTaskContent()
	{
		return m_nTaskContent;
	}

	public int getTaskType()
	{
		return m_nTaskType;
	}

	public void setFinishedTaskBounus(int m_nBounus)
	{
		this.m_nBounus = m_nBounus;
	}

	public void setFinishedTaskID(int m_nTaskId)
	{
		this.m_nTaskId = m_nTaskId;
	}

	public void setFinishedTaskUserSeat(int m_nSeat)
	{
		this.m_nSeat = m_nSeat;
	}

	public void setTaskContent(String m_nTaskContent)
	{
		this.m_nTaskContent = m_nTaskContent;
	}

	public void setTaskType(int m_nTaskType)
	{
		this.m_nTaskType = m_nTaskType;
	}
}
