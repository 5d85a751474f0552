/*
 * Runs the welcome screen. It builds a JJWelcomeView once and reused afterwards.
 * changeToWelcomeView logs the current time and switches to view 1. Back asks the parent to exit
 * the app before the base class handles it.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.JJWelcomeView;
import cn.jj.service.log.Logger;

public class JJWelcomeController extends ViewController {
	public static final String Tag = "JJWelcomeController";

    public JJWelcomeController(Context pContext, MainController pParent) {
        super(pContext, pParent,57);
    }


    @Override
    protected void createView() {
        if (m_View == null) {
        	m_View = new JJWelcomeView(m_Context, this);
        }

    }
    public void changeToWelcomeView(){
    	Logger.debug(Tag, "changeToWelcomeView in");
    	long currentTime = System.currentTimeMillis();
        Logger.debug(Tag, "login input view current time is " + currentTime);
    	m_Parent.askChangeView(1);
    }
    @Override
    public boolean onBackPressed() {
        m_Parent.askExitApp();
        return super.onBackPressed();
    }
	
}
