package cn.jj.mobile.common.roar.view;

/** Closes the loading dialog after the delay askDestroyLoadingDialog(int) was given. */
public class DestroyDialogTask implements Runnable {
    private final RoarActivity m_Controller;

    public DestroyDialogTask(RoarActivity controller) {
        m_Controller = controller;
    }

    @Override
    public void run() {
        m_Controller.askDestroyLoadingDialog();
    }
}
