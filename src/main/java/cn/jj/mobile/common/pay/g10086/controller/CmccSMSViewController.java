/*
 * Charge-list view for the SMS path that caches the controller PayManager returns from
 * getCmccPayController. Its handleEvent lets the base class handle every event first, then also
 * forwards login-result events to the cached controller so that controller's login flow can
 * continue.
 */
package cn.jj.mobile.common.pay.g10086.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.common.pay.g10086.event.CmccSmsLoginResultEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;

public class CmccSMSViewController extends ChargeListViewController
{
	private static final String TAG = "CmccSMSViewController";
	private CmccPayController m_payController = null;
	
	public CmccSMSViewController(Context context, MainController controller, int layoutId) 
	{
		super(context, controller, layoutId);
		// Called in the constructor so m_payController is set before handleEvent can forward
		// anything to it.
		getPayController();
	}
	
	/**
	 * Only writes a debug log.
	 */
	public static void setG10086Sound()
	{
		Logger.debug(TAG, "setG10086Sound in");
	}
	
	public PayController getPayController()
	{
		m_payController = PayManager.getInstance().getCmccPayController();
		return m_payController;
	}
	
	public void handleEvent(IJJEvent event)
	{
		Logger.debug(TAG, "handleEvent in");
		// The base class sees every event; only login results get the extra forwarding below.
		super.handleEvent(event);
		
		if (event instanceof CmccSmsLoginResultEvent)
		{
			m_payController.handleEvent(event);
		}
	}
}
