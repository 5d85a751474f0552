/*
 * Reuses the base charge list behaviour and supplies the shared telecom SMS pay controller from
 * PayManager as its pay controller.
 */
package cn.jj.mobile.common.pay.telecom;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class TelecomSMSViewController extends ChargeListViewController {
	
	public TelecomSMSViewController(Context a_context, MainController a_parent, int a_identifier) {
		super(a_context, a_parent, a_identifier);
	}

	@Override
	public PayController getPayController() {
		return PayManager.getInstance().getTelecomSmsPayController();
	}
	
}
