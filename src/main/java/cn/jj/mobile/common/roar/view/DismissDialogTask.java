package cn.jj.mobile.common.roar.view;

/** Closes a loading dialog whose cancel time has passed. */
public class DismissDialogTask implements Runnable {
    private final RoarActivity m_Controller;

    public DismissDialogTask(RoarActivity controller) {
        m_Controller = controller;
    }

    @Override
    public void run() {
        m_Controller.askDestroyLoadingDialog();
    }
}
