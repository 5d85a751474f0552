/*
 * Shows the start-up screen: the constructor inflates the welcome layout, sets its background
 * images and finds the progress view, which initProgress sets up as a 417 by 40 scrolling bar
 * starting empty. The controller drives it afterwards through setProgressWidth and setText. The
 * progress getters return 0 when the layout has no progress view, and each setLayout call ends by
 * asking the controller to refresh.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJWelcomeBaseView;
import cn.jj.mobile.common.lobby.controller.WelcomeController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class WelcomeView extends JJWelcomeBaseView {
    private WelcomeProgress m_Progress = null;
    private WelcomeController m_Controller = null;

    /**
     * WelcomeView构造函数
     * @param context Context
     * @param controller WelcomeController
     */
    public WelcomeView(Context context, WelcomeController controller) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.welcome, this);
        // Stored before any setLayout call can happen, since setLayout uses it without a null
        // check.
        m_Controller = controller;
        setViewBg(R.id.welcome_main, R.drawable.welcome_bg_new);
        setViewBg(R.id.welcome_logo, R.drawable.logo_new);
        setViewBg(R.id.welcome_text, R.drawable.welcome_text);
        setViewBg(R.id.progress_bg, R.drawable.welcome_progress_bg);
        initProgress();
    }

    /**
     * 获取进度条总长度
     * @return total
     */
    public int getProgressTotalWidth() {
        if (m_Progress != null) {
            // 417 once initProgress has run, the width passed to init.
            return m_Progress.getTotalWidth();
        } else {
            return 0;
        }
    }

    /**
     * 获取进度条长度
     * @return cur
     */
    public int getProgressWidth() {
        if (m_Progress != null) {
            return m_Progress.getProgressCurrentWidth();
        }
        return 0;
    }

    /**
     * 初始化进度条
     */
    public void initProgress() {
        m_Progress = (WelcomeProgress) this.findViewById(R.id.progress);
        if (m_Progress != null) {
            m_Progress.init(417, 40, 0, 0, R.drawable.welcome_progress, true);//传入宽度、高度、在画布中的坐标、资源图片和是否滚动
        }
    }

    @Override
    public void setLayout() {
        super.setLayout();
        Logger.log("WelcomeView rate is " + JJDimen.getRate());
        // The controller refresh runs after the base class layout on every call.
        m_Controller.refresh();
    }

    /**
     * 设置进度条长度
     * @param width int
     */
    public void setProgressWidth(int width) {
        if (m_Progress != null) {
            m_Progress.setProgressCurrentWidth(width);
        }
    }

    /**
     * 设置文字提示
     * @param text String
     */
    public void setText(String text) {
        TextView showText = (TextView) this.findViewById(R.id.welcome_progress_text);
        if (showText != null) {
            showText.setText(text);
        }
    }
}
