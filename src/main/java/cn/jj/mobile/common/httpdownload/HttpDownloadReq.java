package cn.jj.mobile.common.httpdownload;

/**
 * One download: the address, and the folder and file name under the app's files where it is
 * saved.
 */
public class HttpDownloadReq {
	private final String m_strUrl;
	private final String m_strPath;
	private final String m_strName;
	private final HttpDownloadCB m_Callback;

	public HttpDownloadReq(String url, String path, String name, HttpDownloadCB cb) {
		m_strUrl = url;
		m_strPath = path;
		m_strName = name;
		m_Callback = cb;
	}

	public String getUrl() {
		return m_strUrl;
	}

	public String getPath() {
		return m_strPath;
	}

	public String getName() {
		return m_strName;
	}

	public HttpDownloadCB getCallback() {
		return m_Callback;
	}
}
