/*
 * A mutable holder for one task. JJTaskData builds it from a service JSON record with the id, type
 * and name, then sets the text, progress, state, award and product. The task screen reads it back
 * and switches its fold mode. Fields that are never set keep their defaults: an empty instruction,
 * a null detail, icons and completed time, zero counters and folded mode.
 */
package cn.jj.mobile.common.task;

import java.util.ArrayList;
import java.util.List;

/**
 * One task as the task screen shows it. Type: 1 beginner, 2 daily, 3 achievement. State: 4 award
 * taken, 5 award ready to take, anything else under way.
 */
public class JJTaskItemData {

	/** Detail closed. */
	public static final int MODE_FOLD = 1;
	/** Detail open. */
	public static final int MODE_UNFOLD = 2;

	/**
	 * Set only by the constructor; JJTaskData sorts each type's list by this id, and the type
	 * picks which list holds the task.
	 */
	private int m_nOBJId;
	private int m_nType;
	private String m_strName = "";
	private String m_strInstruction = "";
	/**
	 * Null until setDetail; isHasDetail treats null and an empty string alike as no detail.
	 */
	private String m_strDetail = null;
	/**
	 * Every task starts folded, and only setMode changes it.
	 */
	private int m_nMode = MODE_FOLD;
	private int m_nProgressCur;
	private int m_nProgressTotal;
	private List m_Award = new ArrayList();
	private int m_nState;
	private String m_strIconUrlDoing = null;
	private String m_strIconUrlDone = null;
	private String m_strCompletedTime = null;
	private int m_nProductId;

	public JJTaskItemData(int objId, int type, String name) {
		m_nOBJId = objId;
		m_nType = type;
		m_strName = name;
	}

	public int getOBJId() {
		return m_nOBJId;
	}

	public int getType() {
		return m_nType;
	}

	public String getName() {
		return m_strName;
	}

	public String getInstruction() {
		return m_strInstruction;
	}

	public void setInstruction(String instruction) {
		m_strInstruction = instruction;
	}

	public boolean isHasDetail() {
		return m_strDetail != null && m_strDetail.length() > 0;
	}

	public String getDetail() {
		return m_strDetail;
	}

	public void setDetail(String detail) {
		m_strDetail = detail;
	}

	public int getMode() {
		return m_nMode;
	}

	public void setMode(int mode) {
		m_nMode = mode;
	}

	public int getProgressCur() {
		return m_nProgressCur;
	}

	public int getProgressTotal() {
		return m_nProgressTotal;
	}

	public void setProgress(int cur, int total) {
		m_nProgressCur = cur;
		m_nProgressTotal = total;
	}

	/** The award lines (text). */
	public List getAward() {
		return m_Award;
	}

	public void setAward(List award) {
		// A null list becomes an empty one, so getAward never returns null and callers can iterate
		// it without a check.
		m_Award = award != null ? award : new ArrayList();
	}

	public int getState() {
		return m_nState;
	}

	public void setState(int state) {
		m_nState = state;
	}

	public String getIconUrlDoing() {
		return m_strIconUrlDoing;
	}

	public String getIconUrlDone() {
		return m_strIconUrlDone;
	}

	public void setIconUrls(String doing, String done) {
		m_strIconUrlDoing = doing;
		m_strIconUrlDone = done;
	}

	public String getCompletedTime() {
		return m_strCompletedTime;
	}

	public void setCompletedTime(String time) {
		m_strCompletedTime = time;
	}

	/** The match a daily task asks to play, 0 for none. */
	public int getProductId() {
		return m_nProductId;
	}

	public void setProductId(int productId) {
		m_nProductId = productId;
	}
}
