/*
 * Charge-list view bound to layout 47 whose orders go through the controller PayManager returns
 * from getWoVacPayController; it adds nothing else to ChargeListViewController.
 */
package cn.jj.mobile.common.pay.g10010.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

public class WoVACViewController extends ChargeListViewController
{	
	public WoVACViewController(Context context, MainController controller)
	{
		super(context, controller, 47);
	}

	@Override
	public PayController getPayController()
	{
		return PayManager.getInstance().getWoVacPayController();
	}
}
