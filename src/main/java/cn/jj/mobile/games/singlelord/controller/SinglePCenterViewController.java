/*
 * Controller for view id 302; createView builds SinglePCenterView on the first call and reuses it
 * while m_View stays set.
 */
package cn.jj.mobile.games.singlelord.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.singlelord.view.SinglePCenterView;

public class SinglePCenterViewController extends ViewController {

    public SinglePCenterViewController(Context a_Context,
            MainController a_MainController) {
        super(a_Context, a_MainController, 302);
    }

    @Override
    protected void createView() {
        if (m_View == null)
            m_View = new SinglePCenterView(m_Context, this);
    }

}
