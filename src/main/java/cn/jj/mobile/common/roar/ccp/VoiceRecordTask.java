package cn.jj.mobile.common.roar.ccp;

import java.util.UUID;

/** Starts recording a voice clip into a new file of the voice store. */
public class VoiceRecordTask implements Runnable {
    private final RoarGroupCcpReplyView m_View;

    public VoiceRecordTask(RoarGroupCcpReplyView view) {
        m_View = view;
    }

    @Override
    public void run() {
        m_View.currentRecName = UUID.randomUUID().toString().replace("-", "") + ".amr";
        if (m_View.getDevice() != null) {
            m_View.getDevice().startVoiceRecording(m_View.mGroupId, m_View.getCurrentVoicePath().getAbsolutePath(),
                    m_View.isRecordAndSend, m_View.m_Controller.getMyNickName());
        }
    }
}
