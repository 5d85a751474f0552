/*
 * Payload-free event that only passes MSG_ID_COMMON_DOWNLOAD_FILE_PROGRESS to JJEvent and adds no
 * fields of its own.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class CommonDownloadFileProgressEvent extends JJEvent {
    public CommonDownloadFileProgressEvent() {
        super(MSG_ID_COMMON_DOWNLOAD_FILE_PROGRESS);
    }
}
