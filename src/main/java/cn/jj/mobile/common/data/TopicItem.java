package cn.jj.mobile.common.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One topic (activity) of the topic list, as the topic service sends it in JSON: id, title,
 * content, pictures, the match it signs up for (productId, 0 none), where its jump button leads
 * (jumpType: 1 compose, 2 bag, 3 prizes, 4 roar, 5 ranking), its time span in server seconds
 * (startTick, endTick) and the seconds left before sign-up opens (countdown). Topics sort newest
 * start first.
 */
public class TopicItem implements Comparable {

	private final int m_nId;
	private final String m_strTitle;
	private final String m_strContent;
	private final String m_strImgUrl;
	private final String m_strSmallImgUrl;
	private final int m_nProductId;
	private final int m_nJumpType;
	private final int m_nStartTick;
	private final int m_nEndTick;
	private final int m_nCountdown;
	private boolean m_bNewMsgFlag;

	public TopicItem(JSONObject json) {
		m_nId = json.optInt("id");
		m_strTitle = json.optString("title", "");
		m_strContent = json.optString("content", null);
		m_strImgUrl = json.optString("imgUrl", null);
		m_strSmallImgUrl = json.optString("smallImgUrl", null);
		m_nProductId = json.optInt("productId");
		m_nJumpType = json.optInt("jumpType");
		m_nStartTick = json.optInt("startTick");
		m_nEndTick = json.optInt("endTick");
		m_nCountdown = json.optInt("countdown");
		m_bNewMsgFlag = json.optBoolean("newMsgFlag", false);
	}

	/** The same fields the constructor reads, so a saved list loads again. */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", m_nId);
		json.put("title", m_strTitle);
		json.put("content", m_strContent);
		json.put("imgUrl", m_strImgUrl);
		json.put("smallImgUrl", m_strSmallImgUrl);
		json.put("productId", m_nProductId);
		json.put("jumpType", m_nJumpType);
		json.put("startTick", m_nStartTick);
		json.put("endTick", m_nEndTick);
		json.put("countdown", m_nCountdown);
		json.put("newMsgFlag", m_bNewMsgFlag);
		return json;
	}

	public int compareTo(Object o) {
		int other = ((TopicItem) o).m_nStartTick;
		return m_nStartTick > other ? -1 : (m_nStartTick == other ? 0 : 1);
	}

	public int getId() {
		return m_nId;
	}

	public String getTitle() {
		return m_strTitle;
	}

	public String getContent() {
		return m_strContent;
	}

	public String getImgUrl() {
		return m_strImgUrl;
	}

	public String getSmallImgUrl() {
		return m_strSmallImgUrl;
	}

	public int getProductId() {
		return m_nProductId;
	}

	public int getJumpType() {
		return m_nJumpType;
	}

	public int getStartTick() {
		return m_nStartTick;
	}

	public int getEndTick() {
		return m_nEndTick;
	}

	public int getCountdown() {
		return m_nCountdown;
	}

	public boolean getNewMsgFlag() {
		return m_bNewMsgFlag;
	}

	public void setNewMsgFlag(boolean flag) {
		m_bNewMsgFlag = flag;
	}
}
