/*
 * Parses a server JSON reply into a status code, timestamp, remaining count and a list of offline
 * messages, all kept as strings. The constructor runs paramAttr for the top-level attributes and
 * then paramDatas over the "OfflineMsg" array. Each runs in its own try, so a failure in one still
 * lets the other run, and errors are printed rather than thrown. Absent keys leave their fields
 * null.
 */
package cn.jj.mobile.common.roar.ccp;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoarIMOfflineMsgAck {
	/**
	 * Created at declaration, so getOfflineMsgs never returns null; paramDatas appends to it, so
	 * calling it twice adds the same messages again.
	 */
	private List<OfflineMsg> datas = new LinkedList<OfflineMsg>();
	
	public String statusCode;	/* 返回码 */
	
	public String timestamp;    /* 时间戳 */
	/**
	 * Kept as the raw JSON string; callers must parse it to use it as a number.
	 */
	public String remainCount;
	
	public RoarIMOfflineMsgAck(JSONObject _obj) {
		statusCode = null;
		timestamp = null;
		remainCount = null;
		
		try {
			paramAttr(_obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// getJSONArray throws JSONException when the key is absent or not an array, which
			// leaves datas empty.
			JSONArray tmpAray = _obj.getJSONArray("OfflineMsg");
			paramDatas(tmpAray);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<OfflineMsg> getOfflineMsgs() {
		return datas;
	}
	
	public String getRemainCount() {
		return remainCount;
	}
	
	public String getStatusCode() {
		return statusCode;
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Only keys present in json overwrite fields, so a repeated call keeps earlier values for keys
	 * it lacks.
	 */
	public void paramAttr(JSONObject json) throws JSONException {
		if (json.has("statusCode")) {
			this.statusCode = json.getString("statusCode");
		}

		if (json.has("timestamp")) {
			this.timestamp = json.getString("timestamp");
		}

		if (json.has("remainCount")) {
			this.remainCount = json.getString("remainCount");
		}
	}
	
	public void paramDatas(JSONArray arry) throws JSONException {
		for (int i = 0; i < arry.length(); i++) {
			// A non-object element throws here and ends the loop; messages added before it stay in
			// the list.
			JSONObject tmpJson = arry.getJSONObject(i);
			OfflineMsg tmpMsg = new OfflineMsg();
			if (tmpJson.has("msgId")) {
				tmpMsg.msgId = tmpJson.getString("msgId");
			}
			
			if (tmpJson.has("sender")) {
				tmpMsg.sender = tmpJson.getString("sender");
			}
			if (tmpJson.has("receiver")) {
				tmpMsg.receiver = tmpJson.getString("receiver");
			}
			if (tmpJson.has("dateCreated")) {
				tmpMsg.dateCreated = tmpJson.getString("dateCreated");
			}
			if (tmpJson.has("text")) {
				tmpMsg.text = tmpJson.getString("text");
			}
			if (tmpJson.has("fileUrl")) {
				tmpMsg.fileUrl = tmpJson.getString("fileUrl");
			}
			if (tmpJson.has("fileSize")) {
				tmpMsg.fileSize = tmpJson.getString("fileSize");
			}
			if (tmpJson.has("fileExt")) {
				tmpMsg.fileExt = tmpJson.getString("fileExt");
			}
			if (tmpJson.has("userData")) {
				tmpMsg.userData = tmpJson.getString("userData");
			}
			getOfflineMsgs().add(tmpMsg);
		}
	}
	
	/**
	 * An inner (non-static) class, so each instance needs an enclosing RoarIMOfflineMsgAck to be
	 * created.
	 */
	public class OfflineMsg {
		public String msgId;
		public String sender;
		public String receiver;
		public String dateCreated;
		public String text;
		
		public String fileUrl;
		public String fileSize;
		public String fileExt;
		public String userData;
		
		public OfflineMsg() {
			msgId = null;
			sender = null;
			receiver = null;
			dateCreated = null;
			text = null;
			
			fileUrl = null;
			fileSize = null;
			fileExt = null;
			userData = null;
		}

		public String getDateCreated() {
			return dateCreated;
		}

		public String getFileExt() {
			return fileExt;
		}

		public String getFileSize() {
			return fileSize;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public String getMsgId() {
			return msgId;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getSender() {
			return sender;
		}

		public String getText() {
			return text;
		}

		public String getUserData() {
			return userData;
		}
	}
}
