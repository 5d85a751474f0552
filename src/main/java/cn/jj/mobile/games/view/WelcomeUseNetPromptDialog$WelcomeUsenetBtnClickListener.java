package cn.jj.mobile.games.view;

/**
 * @Description: (欢迎界面打开或者关闭网络对话框的点击事件监听)
 */
public interface WelcomeUseNetPromptDialog$WelcomeUsenetBtnClickListener {
    /**
     * 点击事件处理
     */
    public void onClick();
}
