package cn.jj.mobile.common.httpdownload;

/**
 * Told, on the download thread, when a queued download ends.
 */
public interface HttpDownloadCB {
	public void onDownloadFinished(HttpDownloadReq req, boolean success);
}
