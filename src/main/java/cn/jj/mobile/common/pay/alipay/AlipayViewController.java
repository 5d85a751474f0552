/*
 * Shows the Alipay charge list and blocks payment when the plug-in is absent. The constructor
 * fetches the shared AliPayController and checks for the plug-in, and onResume repeats the check.
 * askPay prompts instead of paying when the latest check failed.
 */
package cn.jj.mobile.common.pay.alipay;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.ChargeListViewController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.pay.PayManager;
import cn.jj.mobile.games.util.JJUtil;

/**
 * <p>标题: AlipayViewController</p>
 * <p>描述: 支付面板控制器，支付宝支付方式。</p>
 */
public class AlipayViewController extends ChargeListViewController
{
	private AliPayController  m_payController = null;
	/**
	 * Holds the result of the latest checkAlipay call, refreshed in the constructor and in
	 * onResume.
	 */
	private boolean m_bAlipayOK = false;
	
	public AlipayViewController(Context context, MainController mainController)
	{
		// 调用父类构造方法
		super(context, mainController, 19);
		
		// 获取支付宝支付控制器
		getPayController();
		
		// 查询是否有支付宝插件
		m_bAlipayOK = m_payController.checkAlipay();
	}
	
	@Override
	// 获取支付控制器，支付宝支付
	public PayController getPayController()
	{
		m_payController = PayManager.getInstance().getAliPayController();
		
		return m_payController;
	}
	
	@Override
	protected void askPay(int nPrice, int nMoney, int nGoodsID, int nRateID)
	{
		// Uses the cached flag, so a plug-in installed while the panel is open counts only after
		// the next onResume.
		if(!m_bAlipayOK)
		{
			JJUtil.prompt(m_Context, "支付宝未安装，无法支付！");
		}
		else 
		{
			super.askPay(nPrice, nMoney, nGoodsID, nRateID);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// 查询是否有支付宝插件
		m_bAlipayOK = m_payController.checkAlipay();
	}
}
