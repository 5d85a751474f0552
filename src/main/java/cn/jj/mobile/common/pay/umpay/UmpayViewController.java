/*
 * Reuses the charge list screen and its behaviour from ChargeListViewController, supplying only
 * the pay controller that the list uses for this charge channel.
 */
package cn.jj.mobile.common.pay.umpay;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;

/**
 * Umpay支付界面控制器
 * 提供了Umpay的PayController，
 * 其他功能实现由<code>ChargeListViewController</code>来完成
 * 
 * @see cn.jj.mobile.common.pay.PayController
 * @see cn.jj.mobile.common.pay.ChargeListViewController
 */
public class UmpayViewController extends ChargeListViewController {

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param mainController 主控制器
	 */
	public UmpayViewController(Context context, MainController mainController, int chargeChannel) {
		super(context, mainController, chargeChannel);
	}

	/*
	   @see cn.jj.mobile.common.pay.ChargeListViewController#getPayController()
	 */
	@Override
	public PayController getPayController() {
		// Takes the controller kept by PayManager instead of building one, so this screen shares
		// the instance that PayManager hands out elsewhere.
		return PayManager.getInstance().
			getUmPayController();
	}

}
